/*
 * Collects a volunteer application form, checks it, and posts it as JSON to the volunteer
 * registration endpoint. initData builds the birth-date picker, subscribes to upload events,
 * requests the venue list and sets up two grids: a 7-column week grid for service time slots and a
 * 4-column specialty tile list with an add placeholder tile. Taps on form rows open bottom sheets
 * or dialogs that write both a visible label and a selection field. Results from the photo picker,
 * the contacts picker and AddSpecialityActivity come back through onActivityResult. The photo path
 * reaches the form only after the upload finishes and its event comes back on the bus. On submit,
 * confirmApply checks the fields in a fixed order and apply builds the request from the views and
 * from those shared fields.
 */
package com.elveza.app.ui.activity.volunteer;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xdroidmvp.utils.DialogUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.elveza.app.R;
import com.elveza.app.adapter.DateAdapter;
import com.elveza.app.adapter.VolunteerAddAdapter;
import com.elveza.app.bean.ScreenBean;
import com.elveza.app.bean.SpecialityBean;
import com.elveza.app.ui.activity.MainActivity;
import com.elveza.app.utils.SelectPictureUtils;
import com.elveza.app.utils.SystemUtils;
import com.elveza.app.utils.UploadUtil;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.bean.UploadBean;
import com.elveza.commonlib.bean.event.UploadEvent;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.pickers.picker.DatePicker;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.widget.recyclerview.DividerItemDecoration;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.BaseSubscriber;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 志愿者申请
 */
public class VolunteerApplyActivity extends BaseActivity {

    @BindView(R.id.photo_iv)
    ImageView photoIv;
    @BindView(R.id.name_et)
    EditText nameEt;
    @BindView(R.id.sex_tv)
    TextView sexTv;
    @BindView(R.id.birth_tv)
    TextView birthTv;
    @BindView(R.id.email_et)
    EditText emailEt;
    @BindView(R.id.education_tv)
    TextView educationTv;
    @BindView(R.id.workunit_tv)
    EditText workunitTv;
    @BindView(R.id.job_title_tv)
    EditText jobTitleTv;
    @BindView(R.id.occupation_tv)
    TextView occupationTv;
    @BindView(R.id.venue_tv)
    TextView venueTv;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;
    @BindView(R.id.select_phone_tv)
    EditText selectPhoneTv;
    @BindView(R.id.phone_iv)
    ImageView phoneIv;
    @BindView(R.id.sever_time_tv)
    TextView severTimeTv;
    @BindView(R.id.data_recyclerview)
    PRecyclerView dataRecyclerview;
    @BindView(R.id.introduce_et)
    EditText introduceEt;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    /**
     * Request codes that onActivityResult uses to tell apart results from the image picker, the
     * contacts picker and AddSpecialityActivity; each launch must use the matching constant or its
     * result is ignored.
     */
    private final int IMAGE_PICKER = 1002;
    private final int PHONE = 1003;
    private final int SPECIALITY = 1004;
    private VolunteerAddAdapter adapter;
    private List<SpecialityBean> specialityBeanList;
    private HashSet<SpecialityBean> specialityBeans;
    private List<String> specialityList;
    private DatePicker picker;

    /**
     * Sent as "sex" in the request: showSelectSex sets 1 when the man button is checked and 0
     * otherwise, so 0 is also the value if the dialog is never opened.
     */
    private int selectSex = 0;

    @BindView(R.id.right4)
    ImageView right;
    @BindView(R.id.time_rule_tv)
    TextView timeRuleTv;
    /**
     * Read from the launching Intent's "id" extra and sent as "leagueId"; it is null if the extra
     * is missing.
     */
    String id;

    private int selectEducation = 0;
    /**
     * Relative path of the uploaded photo, set only by the upload event handler in rxBus;
     * confirmApply refuses to submit while it is empty, so picking an image is not enough until
     * its upload finishes.
     */
    private String picture;

    @BindView(R.id.serve_time_layout)
    LinearLayout serveTimeLayout;
    /**
     * Index chosen in the service time sheet: 0 means any time, 1 means specific slots; only 1
     * makes apply add the "serviceTime" array from the week grid.
     */
    private int selectSeverTime = 0;

    /**
     * Venue sheet, built only when the venue request succeeds; until then, or if it fails, tapping
     * the venue row does nothing because of the null check.
     */
    private QMUIBottomSheet bottomSheet;
    private int selectOccupation = 0;
    /**
     * Both are set together in the venue sheet listener: the index keeps the sheet's checked row,
     * and the key is what apply sends as "intentionVenueId".
     */
    private int selectVunue = 0;
    private String vunueId;
    private boolean isUpdate;

    private DialogUtil sexDialog, confrimDialog, successDialog;


    @Override
    public int getLayoutId() {
        return R.layout.activity_volunteer_apply;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Setup order matters only in that the picker, bus subscription and adapters must exist
        // before any click or result can arrive; getFiltrate runs asynchronously and fills
        // bottomSheet later.
        id = getIntent().getStringExtra("id");
        toolbar.setTitle("填写申请表");


        initWheelYearMonthDayDialog();
        rxBus();

        getFiltrate();
        initRecyclerView();
    }

    /**
     * Backing list for the 28-cell week grid: indices 0–6 are the weekday headers starting from
     * Sunday, 7–13 morning, 14–20 afternoon and 21–27 evening, so any index modulo 7 gives its
     * weekday column.
     */
    private List<String> dateList;
    private DateAdapter dateAdapter;

    /**
     * Sets up the week-slot grid and the specialty list; the specialty list starts with one add
     * placeholder so the user has a tile to tap before any specialty exists.
     */
    private void initRecyclerView() {

        specialityBeanList = new ArrayList<>();
        specialityBeans = new HashSet<>();

        dateList = new ArrayList<>();
        dateList.add("日");
        dateList.add("一");
        dateList.add("二");
        dateList.add("三");
        dateList.add("四");
        dateList.add("五");
        dateList.add("六");

        for (int i = 0; i < 7; i++) {
            dateList.add("上午");
        }
        for (int i = 0; i < 7; i++) {
            dateList.add("下午");
        }
        for (int i = 0; i < 7; i++) {
            dateList.add("晚上");
        }
        dateAdapter = new DateAdapter(R.layout.activity_volunteer_apply_date_list_item, dateList);
        dataRecyclerview.addItemDecoration(new DividerItemDecoration(activity, Color.WHITE));
        // Seven columns line up each row of seven dateList entries under the weekday headers, so
        // the cell at position p sits under header p % 7.
        dataRecyclerview.gridLayoutManager(activity, 7);
        dataRecyclerview.setAdapter(dateAdapter);
        dateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Selection state lives in DateAdapter and is read back in apply through
                // getSelectedItem.
                dateAdapter.setSelect(position);

                // Positions 0–6 are header cells, so only slot cells are logged; for example
                // position 15 gives 15 % 7 = 1, the Monday header, in the afternoon row.
                if (position > 6) {
                    int i = position % 7;
                    XLog.d("选择的星期：" + dateList.get(i));
                }
            }
        });


        // The placeholder is a bean with isAdd set; tapping it opens AddSpecialityActivity, and
        // apply skips it when building the specialties array.
        SpecialityBean specialityBean = new SpecialityBean();
        specialityBean.setAdd(true);
        specialityBeanList.add(specialityBean);

        adapter = new VolunteerAddAdapter(activity, R.layout.activity_publish_img_item, specialityBeanList);
        recyclerview.setLayoutManager(new GridLayoutManager(activity, 4));
        recyclerview.setAdapter(adapter);
        recyclerview.setNestedScrollingEnabled(false);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A real entry opens a detail dialog whose confirm button starts editing it; the
                // placeholder starts adding a new one, and both return under SPECIALITY.
                SpecialityBean specialityBean = specialityBeanList.get(position);
                if (specialityBean.isAdd()) {
                    Router.newIntent(activity)
                            .requestCode(SPECIALITY)
                            .to(AddSpecialityActivity.class)
                            .launch();
                } else {
                    showConfirmDialog(specialityBean);
                }
            }
        });


        adapter.setDeleteOnclickListener(new VolunteerAddAdapter.DeleteOnclickListener() {
            @Override
            public void onDelete(int position) {
                // After a removal the placeholder is put back at index 0 when fewer than four
                // entries remain and none of them is a placeholder. Example: four real entries
                // with no placeholder, delete one, three remain, so the placeholder is inserted at
                // 0.
                specialityBeanList.remove(position);
                if (specialityBeanList.size() < 4) {
                    boolean empty = true;
                    for (SpecialityBean specialityBean : specialityBeanList) {
                        if (specialityBean.isAdd()) {
                            empty = false;
                        }
                    }

                    if (empty) {
                        SpecialityBean specialityBean = new SpecialityBean();
                        specialityBean.setAdd(true);
                        // Index 0 is where addSpecialityBeanList expects the placeholder, since it
                        // drops the entry at index 0 once the list reaches five.
                        specialityBeanList.add(0, specialityBean);
                    }
                }

                adapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Click handler for the form rows; the education, occupation and service time sheets are
     * rebuilt on each tap, with the stored index passed as the checked row so the previous choice
     * stays marked.
     */
    @OnClick({R.id.birth_layout, R.id.btn_confirm, R.id.sex_layout, R.id.education_layout, R.id.venue_layout, R.id.occupation_layout, R.id.select_sever_time_layout, R.id.photo_iv, R.id.phone_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                confirmApply();
                break;
            case R.id.photo_iv:
                SelectPictureUtils.selectOneImg(activity, IMAGE_PICKER);
                break;
            case R.id.phone_iv:
                // Asks for READ_CONTACTS at runtime; the contact picker starts only when it is
                // granted, and its result is read in onActivityResult under PHONE.
                getRxPermissions()
                        .request(Manifest.permission.READ_CONTACTS)
                        .subscribe(new BaseSubscriber<Boolean>() {
                            @Override
                            public void onNext(Boolean granted) {
                                super.onNext(granted);
                                if (granted) {
                                    //授权成功，进入手机联系人界面
                                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                                    startActivityForResult(intent, PHONE);
                                } else {
                                    //授权失败
                                    showToast("未授权");
                                    getPermission();
                                }
                            }

                            @Override
                            public void onError(ApiException e) {

                            }
                        });

                break;
            case R.id.birth_layout:
                picker.show();
                break;
            case R.id.sex_layout:
                showSelectSex();
                break;

            case R.id.venue_layout:
                if (bottomSheet != null) {
                    bottomSheet.show();
                }
                break;
            case R.id.education_layout:
                // The chosen label, not its index, is what apply sends as "education";
                // selectEducation only marks the checked row the next time the sheet opens.
                new QMUIBottomSheet.BottomListSheetBuilder(activity, true)
                        .addItem("博士")
                        .addItem("硕士")
                        .addItem("本科")
                        .addItem("大专")
                        .addItem("高中")
                        .addItem("中专")
                        .addItem("初中")
                        .addItem("小学")
                        .setCheckedIndex(selectEducation)
                        .setOnSheetItemClickListener((dialog, itemView, position, tag) -> {
                            dialog.dismiss();
                            // The same label-plus-index pattern is used below for occupation; its
                            // label becomes "joboccupation" in the request.
                            educationTv.setText(tag);
                            selectEducation = position;
                        })
                        .build()
                        .show();
                break;

            case R.id.occupation_layout:
                new QMUIBottomSheet.BottomListSheetBuilder(activity, true)
                        .addItem("公务员")
                        .addItem("自由职业者")
                        .addItem("专业技术")
                        .addItem("学生")
                        .addItem("其它")
                        .setCheckedIndex(selectOccupation)
                        .setOnSheetItemClickListener((dialog, itemView, position, tag) -> {
                            dialog.dismiss();
                            occupationTv.setText(tag);
                            selectOccupation = position;
                        })
                        .build()
                        .show();
                break;
            case R.id.select_sever_time_layout:
                new QMUIBottomSheet.BottomListSheetBuilder(activity, true)
                        .addItem("时间不限")
                        .addItem("具体时间")
                        .setCheckedIndex(selectSeverTime)
                        .setOnSheetItemClickListener((dialog, itemView, position, tag) -> {
                            dialog.dismiss();
                            severTimeTv.setText(tag);
                            selectSeverTime = position;

                            // Choosing specific time turns the arrow to 90 degrees and shows the
                            // slot grid; setFillAfter keeps the rotated pose after the 500 ms
                            // animation ends.
                            if (position == 1) {
                                RotateAnimation animation = new RotateAnimation(0, 90);
                                animation.setDuration(500);
                                animation.setFillAfter(true);
                                right.startAnimation(animation);
                                serveTimeLayout.setVisibility(View.VISIBLE);
                            } else {
                                // A 0-to-0 rotation with fillAfter turns the arrow back to its
                                // resting pose while the grid is hidden, whatever angle was shown
                                // before.
                                RotateAnimation animation = new RotateAnimation(0, 0);
                                animation.setDuration(500);
                                animation.setFillAfter(true);
                                right.startAnimation(animation);
                                serveTimeLayout.setVisibility(View.GONE);
                            }
                        })
                        .build()
                        .show();
                break;

            default:
                break;
        }
    }

    /**
     * 确定申请
     */
    private void confirmApply() {
        // Values are trimmed, so input made only of spaces counts as empty. Checks run in a fixed
        // order and stop at the first failure with a toast; email, education, job title and
        // occupation are sent without any check.
        String name = nameEt.getText().toString().trim();
        String birth = birthTv.getText().toString().trim();
        String email = emailEt.getText().toString().trim();
        String education = educationTv.getText().toString().trim();
        String workunit = workunitTv.getText().toString().trim();
        String job_title = jobTitleTv.getText().toString().trim();
        String occupation = occupationTv.getText().toString().trim();
        String venue = venueTv.getText().toString().trim();
        String servetime = severTimeTv.getText().toString().trim();
        String mobile = selectPhoneTv.getText().toString().trim();
        String introduce = introduceEt.getText().toString().trim();

        if (TextUtils.isEmpty(name)) {
            showToast("请输入你的姓名");
            return;
        }
        if (TextUtils.isEmpty(birth)) {
            showToast("请选择你的出生日期");
            return;
        }

        if (TextUtils.isEmpty(picture)) {
            showToast("请上传你的寸照");
            return;
        }

        if (TextUtils.isEmpty(mobile)) {
            showToast("请输入或选择手机号");
            return;
        }
        // Length is measured after trimming; a number picked from contacts has its spaces removed
        // in onActivityResult, so "138 0000 0000" becomes 11 digits and passes.
        if (mobile.length() != 11) {
            showToast("手机号格式不准确");
            return;
        }
        if (TextUtils.isEmpty(workunit)) {
            showToast("请输入你的工作单位");
            return;
        }

        if (TextUtils.isEmpty(venue)) {
            showToast("请选择意向场馆");
            return;
        }

        if (TextUtils.isEmpty(introduce)) {
            showToast("请填写自我介绍");
            return;
        }
        // Counts Java chars, so ten Chinese characters are enough.
        if (introduce.length() < 10) {
            showToast("自我介绍至少输入10个字");
            return;
        }


        // The venue, photo, sex and service slots are not passed as arguments; apply reads them
        // from fields.
        apply(name, birth, mobile, email, education, workunit, job_title, occupation, introduce);
    }


    private void apply(String name, String birth, String mobile, String email, String education, String workunit, String job_title, String occupation, String introduce) {
        // Builds the request body from the arguments and from the selection fields. A
        // JSONException during the build is only printed, and the request is still sent with
        // whatever was put before the failure.
        BaseJsonObject jsonObject = new BaseJsonObject();

        try {
            jsonObject.put("leagueId", id);
            jsonObject.put("name", name);
            jsonObject.put("sex", selectSex);
            jsonObject.put("photo", picture);
            jsonObject.put("birthday", birth);
            jsonObject.put("jobTitle", job_title);
            jsonObject.put("joboccupation", occupation);
            jsonObject.put("education", education);
            jsonObject.put("employer", workunit);
            jsonObject.put("tel", mobile);
            jsonObject.put("mailbox", email);
            jsonObject.put("intentionVenueId", vunueId);
            jsonObject.put("type", 1);
            jsonObject.put("introduction", introduce);

            // Each selected grid position p becomes one {type, week, event} object: week is
            // dateList[p % 7] and event is dateList[p]. For example p = 22 gives week "一" and
            // event "晚上".
            if (selectSeverTime == 1) {

                ArrayList<Integer> selest = dateAdapter.getSelectedItem();
                JSONArray jsonArray = new JSONArray();


                for (int i = 0; i < selest.size(); i++) {
                    String week = dateList.get(selest.get(i) % 7);

                    String event = dateList.get(selest.get(i));
                    XLog.d("选择的星期：" + week + ",场次：" + event);

                    JSONObject jsonObject1 = new JSONObject();

                    try {
                        jsonObject1.put("type", 3);
                        jsonObject1.put("week", week);
                        jsonObject1.put("event", event);
                        jsonArray.put(jsonObject1);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                jsonObject.put("serviceTime", jsonArray);
            }

            JSONArray jsonArray = new JSONArray();
            // Placeholder tiles are skipped; each real specialty becomes one object in list order.
            for (SpecialityBean bean : specialityBeanList) {
                if (!bean.isAdd()) {
                    JSONObject jsonObject1 = new JSONObject();
                    // A typeId that is not empty is sent as an integer, and an empty one is sent
                    // as an empty string.
                    if (!"".equals(bean.getTypeId())) {
                        jsonObject1.put("typeId", Integer.parseInt(bean.getTypeId()));
                    } else {
                        jsonObject1.put("typeId", "");
                    }

                    jsonObject1.put("theme", bean.getTheme());
                    jsonObject1.put("duration", bean.getDuration());
                    jsonObject1.put("introduction", bean.getIntroduce());
                    jsonObject1.put("photo", bean.getPicture());
                    jsonArray.put(jsonObject1);
                }
            }
            jsonObject.put("specialties", jsonArray);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        // ProgressSubscriber is given the activity; errors go to its default handling, since only
        // onSuccess is overridden here.
        HttpManager.post("/api/volunteers/v1/pcOrAppOrAdmin-addVolunteer")
                .upJson(jsonObject.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int state = jsonObject.optInt("state");
                            String msg = jsonObject.optString("msg");
                            // A state of 1 means the application was accepted, and the
                            // "objects.id" value is handed to the success dialog; any other state
                            // shows the server's msg. A body that is not JSON is only printed, so
                            // nothing is shown to the user.
                            if (state == 1) {
                                JSONObject objects = jsonObject.optJSONObject("objects");
                                String id = objects.optString("id");
                                showSuccessDialog(id);
                            } else {
                                showToast(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }


    /**
     * Requests the filter parameters and turns the returned venue list into the venue bottom
     * sheet; the sheet is built once per successful response and kept in bottomSheet.
     */
    public void getFiltrate() {
        BaseJsonObject jsonObject = new BaseJsonObject();

        try {
            jsonObject.put("key", "1006");
            jsonObject.put("areaName", "毕节市");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpManager.post("/api/publics/v1/get-queryParams")
                .upJson(jsonObject.toString())
                .execute(ScreenBean.class)
                .subscribe(new ProgressSubscriber<ScreenBean>(activity) {

                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(ScreenBean bean) {
                        if (bean != null) {
                            List<ScreenBean.VenuesBean> venues = bean.getVenues();
                            if (venues != null) {
                                QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(activity, true);
                                for (int i = 0; i < venues.size(); i++) {
                                    builder.addItem(venues.get(i).getValue());
                                }
                                // selectVunue is read while the sheet is built, so the checked row
                                // reflects the value at build time.
                                builder.setCheckedIndex(selectVunue);
                                bottomSheet = builder.setOnSheetItemClickListener((dialog, itemView, position, tag) -> {
                                    dialog.dismiss();
                                    venueTv.setText(tag);
                                    selectVunue = position;
                                    // The venue key is looked up by the same position as the
                                    // label, so the sheet rows and the venues list must stay in
                                    // the same order.
                                    vunueId = venues.get(position).getKey();
                                })
                                        .build();
                            }
                        }
                    }
                });
    }

    /**
     * A new dialog is built on every call; checking a radio button writes selectSex and the label,
     * then closes the dialog, and the close button dismisses it without changing anything.
     */
    private void showSelectSex() {
        sexDialog = new DialogUtil(activity, true);
        sexDialog.setContentView(R.layout.dialog_select_sex);
        sexDialog.setGravity(Gravity.CENTER);
        RadioButton man_rbt = (RadioButton) sexDialog.getView(R.id.man_rbt);
        sexDialog.setWH(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        RadioButton woman_rbt = (RadioButton) sexDialog.getView(R.id.man_rbt);

        sexDialog.setOnclickListener(R.id.close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sexDialog.close();
            }
        });

        RadioGroup sexRgp = (RadioGroup) sexDialog.getView(R.id.sex_rgp);
        sexRgp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the man button is taken as woman, value 0.
                if (checkedId == R.id.man_rbt) {
                    selectSex = 1;
                    sexTv.setText("男");
                } else {
                    selectSex = 0;
                    sexTv.setText("女");
                }
                sexDialog.close();
            }
        });
        sexDialog.show();
    }

    /**
     * Builds the birth-date picker once; picked dates go through the age checks before they reach
     * birthTv, and a date that fails clears any earlier value so confirmApply will refuse to
     * submit.
     */
    private void initWheelYearMonthDayDialog() {

        picker = new DatePicker(this);
        picker.setCanLoop(false);//禁用循环
        picker.setWheelModeEnable(true);
        picker.setTopPadding(15);

        // The wheels only offer dates from 1945-01-01 to 2018-01-01.
        picker.setRangeStart(1945, 1, 1);//开始范围
        picker.setRangeEnd(2018, 1, 1);//结束范围

        picker.setWeightEnable(true);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {

                // The picker supplies numeric strings, which are parsed to compare against today's
                // date from Calendar; Calendar.MONTH is zero-based, hence the +1.
                int yea = Integer.parseInt(year);
                int mo = Integer.parseInt(month);
                int da = Integer.parseInt(day);

                Calendar cal = Calendar.getInstance();
                int yearNow = cal.get(Calendar.YEAR);
                int monthNow = cal.get(Calendar.MONTH) + 1;
                int dayNow = cal.get(Calendar.DAY_OF_MONTH);

                // The first check uses the difference in years only. For example, with the current
                // year 2030 and a birth year of 2015 the difference is 15, which is below 17, so
                // the date is rejected.
                int age = yearNow - yea;

                if (age < 17 || age > 64) {
                    birthTv.setText("");
                    showToast("年龄在18周岁至65周岁之间才可申请参加!");
                    return;
                }

                // The month and day checks then compare each part with today's month and day
                // separately, and any part that is larger rejects the date.
                if (mo > monthNow) {
                    birthTv.setText("");
                    showToast("年龄在18周岁至65周岁之间才可申请参加!");
                    return;
                }

                if (da > dayNow) {
                    birthTv.setText("");
                    showToast("年龄在18周岁至65周岁之间才可申请参加!");
                    return;
                }


                // The stored text is year-month-day as the picker supplied it, and apply sends it
                // unchanged as "birthday".
                birthTv.setText(year + "-" + month + "-" + day);
            }
        });
        // While the wheels move, the title is rebuilt from the wheel that changed plus the
        // picker's current values for the other two.
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }

            @Override
            public void onMonthWheeled(int index, String month) {
                picker.setTitleText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
            }

            @Override
            public void onDayWheeled(int index, String day) {
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
            }
        });

    }


    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Takes upload results from the bus; tag 994 matches the value passed to UploadUtil.upload for
     * the photo, so uploads with other tags are ignored here.
     */
    private void rxBus() {
        BusProvider.getBus().toObserverable(UploadEvent.class).subscribe(event -> {
            int tag = event.getTag();
            List<UploadBean> data = event.getData();

            if (data != null && data.size() > 0) {
                if (tag == 994) {

                    // Only the first uploaded item is used, because the photo picker sends a
                    // single file.
                    picture = data.get(0).getRelativePath();
                    GlideImageLoader.getInstance().displayImage(activity, picture, photoIv);
                }
            }
        });
    }

    /**
     * Shows the details of an existing specialty; confirming reopens AddSpecialityActivity with
     * that bean and remembers it in updateBean, so the result replaces it instead of being added
     * beside it.
     */
    private void showConfirmDialog(SpecialityBean bean) {
        confrimDialog = new DialogUtil(activity, true);
        confrimDialog.setContentView(R.layout.dialog_speciality_layout);
        confrimDialog.setGravity(Gravity.CENTER);
        confrimDialog.setText(R.id.type_tv, "特长类型：" + bean.getTypeName());
        confrimDialog.setText(R.id.theme_tv, "主题：" + bean.getTheme());
        confrimDialog.setText(R.id.duration_tv, "时长：" + bean.getDuration());
        confrimDialog.setText(R.id.introduce_tv, "简介：" + bean.getIntroduce());
        GlideImageLoader.getInstance().displayImage(activity, bean.getPicture(), (ImageView) confrimDialog.getView(R.id.cover_img));


        confrimDialog.setWH(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        confrimDialog.setOnclickListener(R.id.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confrimDialog.close();
            }
        });

        confrimDialog.setOnclickListener(R.id.close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confrimDialog.close();
            }
        });

        confrimDialog.setOnclickListener(R.id.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confrimDialog.close();

                Router.newIntent(activity)
                        .requestCode(SPECIALITY)
                        .putSerializable("bean", bean)
                        .to(AddSpecialityActivity.class)
                        .launch();


                // Set after launch but before any result can return, since onActivityResult only
                // runs after this click handler has finished.
                updateBean = bean;
            }
        });
        confrimDialog.show();

    }

    /**
     * Entry being edited; addSpecialityBeanList removes it from the list and clears it, so the
     * next result counts as a new addition.
     */
    private SpecialityBean updateBean;

    /**
     * The dialog is built once and reused on later calls. Close and back end this screen, and
     * confirm opens MainActivity before finishing; the back button is hidden, so only close and
     * confirm can be tapped.
     */
    private void showSuccessDialog(String id) {
        if (successDialog == null) {
            successDialog = new DialogUtil(activity, true);
            successDialog.setContentView(R.layout.dialog_common);
            successDialog.setText(R.id.dialog_top_title, "提交成功");
            successDialog.setText(R.id.msg_tv, "审核中，请耐心等待......");
            successDialog.setText(R.id.confirm, "返回首页");
            successDialog.getView(R.id.back).setVisibility(View.GONE);

            successDialog.setGravity(Gravity.CENTER);
            successDialog.setWH(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            successDialog.setOnclickListener(R.id.close, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    successDialog.close();
                    finish();
                }
            });
            successDialog.setOnclickListener(R.id.back, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    successDialog.close();
                    finish();
                }
            });

            successDialog.setOnclickListener(R.id.confirm, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    successDialog.close();

                    startActivity(new Intent(activity, MainActivity.class));

                    finish();
                }
            });

        }
        successDialog.show();


    }

    /**
     * A null data Intent, as when the user backs out of a picker, is ignored for all three request
     * codes, so the branches below can assume it is present.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null) {

            if (requestCode == PHONE) {//联系人
                try {
                    // Exceptions while reading the contact are only printed, which leaves the
                    // phone field unchanged.
                    String phoneNumber = SystemUtils.getContactPhone(activity, data).replaceAll(" ", "");
                    selectPhoneTv.setText(phoneNumber);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == SPECIALITY) {//特长
                // The returned bean comes from the "bean" extra, the same key used when launching
                // the edit.
                SpecialityBean bean = (SpecialityBean) data.getSerializableExtra("bean");
                addSpecialityBeanList(bean);

                btnConfirm.setBackgroundResource(R.drawable.common_bt_bg_solid_theme_color);

            } else if (requestCode == IMAGE_PICKER) {//选择图片
                if (data != null) {

                    // Only the first selected image is used, and its compressed path is uploaded;
                    // picture is set later, when the upload event with tag 994 arrives.
                    List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                    String filePath = images.get(0).getCompressPath();
                    List<String> imgs = new ArrayList<>();
                    imgs.add(filePath);

                    UploadUtil.upload(activity, 1, imgs, 994);

                } else {
                    Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private boolean isFirst = true;

    /**
     * Replaces the edited entry if there is one, then appends the result at the end. When the list
     * reaches five, index 0 is removed; the placeholder sits there, so four real entries leave no
     * add tile. Example: placeholder plus three entries, add one, five items, placeholder dropped.
     */
    private void addSpecialityBeanList(SpecialityBean bean) {
        if (updateBean != null) {
            specialityBeanList.remove(updateBean);
            updateBean = null;
        }

        // An edited entry therefore moves to the end of the list rather than keeping its position.
        specialityBeanList.add(bean);

        if (specialityBeanList.size() >= 5) {
            specialityBeanList.remove(0);
        }

        adapter.notifyDataSetChanged();

    }
}
