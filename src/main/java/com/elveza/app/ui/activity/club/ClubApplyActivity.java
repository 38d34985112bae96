/*
 * Collects an application form for the league whose id arrives in the launching intent, checks it
 * and posts it to the server as JSON. The form state is filled from several sources: a wheel date
 * picker for the birthday, bottom sheets for education and free time, a radio dialog for sex, the
 * contacts app for the phone number, and an image picker whose upload result comes back through an
 * event bus. Tapping confirm runs confirm, which checks the required fields in a fixed order
 * before apply sends the request. On success, apply shows a dialog whose buttons lead to another
 * screen and finish this one.
 */
package com.elveza.app.ui.activity.club;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xdroidmvp.utils.DialogUtil;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.elveza.app.R;
import com.elveza.app.ui.activity.MainActivity;
import com.elveza.app.ui.activity.user.MyClubActivity;
import com.elveza.app.utils.SystemUtils;
import com.elveza.app.utils.UploadUtil;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.bean.UploadBean;
import com.elveza.commonlib.bean.event.UploadEvent;
import com.elveza.commonlib.common.Constants;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.pickers.picker.DatePicker;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.BaseSubscriber;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 姓名、男、出生日期、手机号、毕业学校、学历、专业、工作单位、特长/爱好、自我简介
 */

public class ClubApplyActivity extends BaseActivity {
    @BindView(R.id.name_et)
    EditText nameEt;
    @BindView(R.id.sex_tv)
    TextView sexTv;
    @BindView(R.id.birth_tv)
    TextView birthTv;
    @BindView(R.id.phone_iv)
    ImageView phoneIv;
    @BindView(R.id.school_tv)
    EditText schoolTv;
    @BindView(R.id.education_tv)
    TextView educationTv;
    @BindView(R.id.specialty_tv)
    EditText specialtyTv;
    @BindView(R.id.workunit_tv)
    EditText workunitTv;
    @BindView(R.id.hobby_tv)
    EditText hobbyTv;
    @BindView(R.id.introduce_et)
    EditText introduceEt;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    /**
     * League id read from the intent extra "id" in initData and sent as leagueId; it is null when
     * the extra is absent.
     */
    private String id;
    /**
     * Birthday wheel picker, built once in initData so it exists before any tap on birth_layout
     * tries to show it.
     */
    private DatePicker picker;
    @BindView(R.id.photo_iv)
    ImageView photoIv;
    @BindView(R.id.idle_time)
    TextView idleTime;
    @BindView(R.id.select_phone_tv)
    EditText selectPhoneTv;

    /**
     * Last number read from the contacts picker, with spaces removed; the text of selectPhoneTv,
     * not this field, is what gets submitted.
     */
    private  String phoneNumber;
    /**
     * Relative path of the uploaded photo, set only by rxBus when an UploadEvent with tag 1
     * arrives. confirm refuses to submit while it is empty, so choosing a picture is not enough
     * until its upload reports back.
     */
    private String picture;

    /**
     * Request code for the contacts pick; onActivityResult uses it to tell that result apart from
     * the image picker's CHOOSE_REQUEST.
     */
    private final int PHONE = 1003;
    /**
     * Recreated by showSelectSex on every tap of sex_layout.
     */
    private DialogUtil sexDialog;
    /**
     * Built lazily on the first successful submit and reused after that.
     */
    private DialogUtil successDialog;
    private int selectSex = 0;// 0:女 1:男
    /**
     * Index into the four free-time items; apply sends it plus one, so the first item goes out as
     * 1.
     */
    private int selectFreeTime = 0;
    /**
     * Index of the chosen education item, used only to pre-check that item when the sheet reopens;
     * the item text itself is what apply sends.
     */
    private int selectEducation = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_club_apply;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Runs setup in order: reads the league id, builds the date picker and subscribes to upload
     * events, so that later taps and uploads have somewhere to land.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("填写申请表");
        id = getIntent().getStringExtra("id");
        initWheelYearMonthDayDialog();
        rxBus();
        introduceEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Switches the confirm button to the theme background once the introduction has
                // text; clearing the text later does not switch it back.
                if (!TextUtils.isEmpty(editable.toString())) {
                    btnConfirm.setBackgroundResource(R.drawable.common_bt_bg_solid_theme_color);
                }
            }
        });

    }

    /**
     * Single click handler for the form's tappable views; each case opens the matching picker or
     * dialog, or submits the form.
     */
    @OnClick({R.id.sex_layout,R.id.birth_layout, R.id.photo_iv, R.id.phone_iv, R.id.education_layout, R.id.specialty_layout, R.id.time_layout, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.birth_layout:
                picker.show();
                break;
            case R.id.btn_confirm:
                confirm();

                break;
            case R.id.education_layout:
                // Education sheet: the tapped item's text goes into educationTv and its index into
                // selectEducation. For example, picking the third item (index 2) shows its text
                // and pre-checks it the next time the sheet opens. Because selectEducation starts
                // at 0, the first item appears checked before any choice is made.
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
                        .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                            @Override
                            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                                dialog.dismiss();
                                educationTv.setText(tag);
                                selectEducation =position;
                            }
                        })
                        .build()
                        .show();
                break;
            case R.id.phone_iv:
                // Requests the listed permissions. Only a true result opens the contacts picker
                // under PHONE; otherwise it shows a not-authorised toast and calls getPermission.
                // Errors from the request are ignored.
                getRxPermissions().request(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.GET_ACCOUNTS).subscribe(new BaseSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean granted) {
                        super.onNext(granted);
                        if (granted) {
                            startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), PHONE);
                        } else {
                            showToast("未授权");
                            getPermission();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {

                    }

                });
                break;
            case R.id.photo_iv:
                // Opens the gallery in single-selection mode with the camera and compression
                // enabled; the chosen picture comes back through onActivityResult under
                // CHOOSE_REQUEST.
                PictureSelector.create(activity)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(6)
                        .minSelectNum(1)
                        .imageSpanCount(4)
                        .selectionMode(PictureConfig.SINGLE)
                        .previewImage(true)// 是否可预览图片 true or false
                        .previewVideo(true)// 是否可预览视频 true or false
                        .isCamera(true)
                        .isZoomAnim(true)
                        .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
                        .setOutputCameraPath(Constants.IMAGE_CACHE_PATH)// 自定义拍照保存路径
                        .compress(true)// 是否压缩
                        .previewEggs(true)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case R.id.sex_layout:
                showSelectSex();
                break;
            case R.id.time_layout:
                // Free-time sheet: shows the chosen text in idleTime, whose text confirm checks
                // for emptiness, and stores the index that apply sends.
                new QMUIBottomSheet.BottomListSheetBuilder(activity, true)
                        .addItem("上午(09:00-12:00)")
                        .addItem("中午(12:00-14:00)")
                        .addItem("下午(14:00-17:00)")
                        .addItem("晚上(19:00-22:00)")
                        .setCheckedIndex(selectFreeTime)
                        .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                            @Override
                            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                                dialog.dismiss();
                                idleTime.setText(tag);
                                selectFreeTime = position;
                            }
                        })
                        .build()
                        .show();
                break;
        }
    }

    /**
     * Reads every field trimmed, then checks them in a fixed order: name, birth date, uploaded
     * photo, free time, phone present, phone exactly 11 characters, employer, hobby, introduction.
     * Only the first failing check shows its toast; with both name and birth empty, the user sees
     * just the name message. School, education and profession are not checked and are sent as they
     * are, even when empty.
     */
    private void confirm() {
        String name = nameEt.getText().toString().trim();
        String birth = birthTv.getText().toString().trim();
        String freeTime = idleTime.getText().toString().trim();
        String school = schoolTv.getText().toString().trim();
        String education = educationTv.getText().toString().trim();
        String profession = specialtyTv.getText().toString().trim();
        String selectPhone = selectPhoneTv.getText().toString().trim();
        String employer = workunitTv.getText().toString().trim();
        String hobby = hobbyTv.getText().toString().trim();
        String selfIntroduction = introduceEt.getText().toString().trim();

        if (!TextUtils.isEmpty(name)) {
            if (!TextUtils.isEmpty(birth)) {
                if (!TextUtils.isEmpty(picture)) {
                    if (!TextUtils.isEmpty(freeTime)) {
                        if (!TextUtils.isEmpty(selectPhone)) {
                            // Only the length is checked: "13812345678" passes, "+8613812345678"
                            // (14 characters) fails, and any 11 characters, digits or not, pass.
                            if(selectPhone.length()==11) {
                                if (!TextUtils.isEmpty(employer)) {
                                    if (!TextUtils.isEmpty(hobby)) {
                                        if (!TextUtils.isEmpty(selfIntroduction)) {
                                            apply(name, birth, school, hobby, education, profession, employer, selectPhone, selfIntroduction);
                                        } else {
                                            showToast("请填写自我介绍");
                                        }
                                    } else {
                                        showToast("请填写特长/爱好");
                                    }
                                } else {
                                    showToast("请输入你的工作单位");
                                }
                            }else {
                                showToast("手机号格式不准确");
                            }
                        } else {
                            showToast("请输入或选择手机号");
                        }
                    } else {
                        showToast("请选择空闲时段");
                    }
                } else {
                    showToast("请上传你的寸照");
                }
            } else {
                showToast("请选择你的出生日期");
            }
        } else {
            showToast("请输入你的姓名");
        }
    }

    /**
     * Builds the request body from the arguments plus activity state (id, selectSex, picture,
     * selectFreeTime) and posts it. On state 1 it reads objects.id and opens the success dialog;
     * any other state shows the server's msg as a toast.
     */
    private void apply(String name, String birth, String school, String hobby, String education, String profession, String employer, String selectPhone, String selfIntroduction) {
        BaseJsonObject baseJsonObject = new BaseJsonObject();
        try {
            baseJsonObject.put("leagueId",id);
            baseJsonObject.put("name",name);
            // Sent as 0 or 1; it stays 0 if the sex dialog was never used.
            baseJsonObject.put("sex",selectSex);
            baseJsonObject.put("photo",picture);
            baseJsonObject.put("birthday",birth);
            baseJsonObject.put("graduatedSchool",school);
            // Shifts the index to start at 1: the third item, index 2, is sent as 3.
            baseJsonObject.put("freeTime",selectFreeTime+1);
            baseJsonObject.put("hobbies",hobby);
            baseJsonObject.put("education",education);
            baseJsonObject.put("profession",profession);
            baseJsonObject.put("employer",employer);
            baseJsonObject.put("tel",selectPhone);
            if(!TextUtils.isEmpty(selfIntroduction)){
                baseJsonObject.put("selfIntroduction",selfIntroduction);
            }
        } catch (JSONException e) {
            // A failure while filling the body is only printed; the request still goes out with
            // whatever was put before the failure.
            e.printStackTrace();
        }

        // The raw response string is parsed here rather than by the HTTP layer, so a body that is
        // not JSON ends in the catch below with no message to the user.
        HttpManager.post("/api/leagues/v1/pcOrApp-addLeagueApply").upJson(baseJsonObject.toString()).execute(String.class).subscribe(new ProgressSubscriber<String>(activity) {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int state = jsonObject.optInt("state");
                    if(state==1){
                        JSONObject object = jsonObject.optJSONObject("objects");
                        String applyId = object.optString("id");
                        showSuccessDialog(applyId);
                    }else {
                        String msg = jsonObject.optString("msg");
                        showToast(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds a fresh full-size dialog on every call. Checking a radio button sets selectSex and
     * sexTv and closes the dialog; the close view dismisses it without changing anything.
     */
    private void showSelectSex() {
        sexDialog = new DialogUtil(activity, true);
        sexDialog.setContentView(R.layout.dialog_select_sex);
        sexDialog.setGravity(Gravity.CENTER);
        RadioButton manRbt = (RadioButton) sexDialog.getView(R.id.man_rbt);
        sexDialog.setWH(-1, -1);
        sexDialog.getView(R.id.man_rbt);
        sexDialog.setOnclickListener(R.id.close, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sexDialog.close();
            }
        });
        RadioGroup radioGroup = (RadioGroup) sexDialog.getView(R.id.sex_rgp);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Any checked id other than man_rbt counts as female.
                if (i == R.id.man_rbt) {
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
     * Each of the three buttons closes the dialog and finishes this activity. Close just finishes;
     * back, relabelled to view the application, first opens MyClubActivity with selectTab 1;
     * confirm first opens MainActivity.
     */
    private void showSuccessDialog(String applyId) {
        if (successDialog == null) {
            successDialog = new DialogUtil(activity, true);
            successDialog.setContentView(R.layout.dialog_training_apply_success);
            successDialog.setText(R.id.back, "查看申请");
            successDialog.setGravity(Gravity.CENTER);
            successDialog.setWH(-1, -1);
            successDialog.setOnclickListener(R.id.close, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    successDialog.close();
                    finish();
                }
            });
            successDialog.setOnclickListener(R.id.back, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    successDialog.close();
                    Router.newIntent(activity).putInt("selectTab",1).to(MyClubActivity.class).launch();
                    finish();
                }
            });
            successDialog.setOnclickListener(R.id.confirm, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    successDialog.close();
                    startActivity(new Intent(activity, MainActivity.class));
                    finish();
                }
            });
        }
        successDialog.show();
    }

    /**
     * 选择日期
     */
    private void initWheelYearMonthDayDialog() {
        // Limits birthdays to the range 1945-01-01 to 2018-01-01. A pick writes year-month-day
        // text into birthTv, and that text is what apply sends as birthday.
        picker = new DatePicker(this);
        picker.setCanLoop(false);//禁用循环
        picker.setWheelModeEnable(true);
        picker.setTopPadding(15);
        picker.setRangeStart(1945, 1, 1);//开始日期
        picker.setRangeEnd(2018, 1, 1);//结束日期
        picker.setWeightEnable(true);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                int y = Integer.parseInt(year);
                int m = Integer.parseInt(month);
                int d = Integer.parseInt(day);
                birthTv.setText(year + "-" + month + "-" + day);
            }
        });
        // While the wheels turn, the title shows the date being formed: the wheel that moved
        // supplies its new value, and the other two keep their current selection.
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

    private void rxBus() {
        // Listens for upload results on the shared bus. Only a non-empty list with tag 1 is used,
        // and its first item's relative path becomes picture.
        BusProvider.getBus().toObserverable(UploadEvent.class).subscribe(response -> {
            int tag = response.getTag();
            List<UploadBean> data = response.getData();
            if (data != null && data.size() > 0 && tag == 1) {
                picture = data.get(0).getRelativePath();
            }
        });
    }


    /**
     * Contact picks are handled whenever data is present, whatever the result code; other requests
     * are handled only on RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PHONE) {
            if (data != null) {
                // Any exception while reading or cleaning the number is printed, and the phone
                // field is left unchanged.
                try {
                    phoneNumber = SystemUtils.getContactPhone(activity, data);
                    // Strips spaces, so a number stored as "138 1234 5678" becomes "13812345678"
                    // and can pass the 11-character check.
                    phoneNumber = phoneNumber.replaceAll(" ", "");
                    selectPhoneTv.setText(phoneNumber);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case PictureConfig.CHOOSE_REQUEST:
                        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                        // Only the first selected item is used, read through its compressed path
                        // to match the compress(true) set when the gallery opened.
                        String compressPath = selectList.get(0).getCompressPath();
                        GlideImageLoader.getInstance().displayImage(activity, compressPath, photoIv, true);
                        List<String> pictures = new ArrayList<>();
                        pictures.add(compressPath);
                        // Starts the upload; picture is not set here but later, by rxBus, when the
                        // upload event arrives.
                        UploadUtil.upload(activity, 1, pictures, 1);
                        break;

                    default:
                        // Any other successful request code just shows a no-data toast.
                        Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }
    }
}
