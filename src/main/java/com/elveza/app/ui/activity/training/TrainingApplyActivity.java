/*
 * Collects a training-course application form, validates it and either submits it or, for
 * applicants under 18, hands it on to a guardian screen. initData fills the course summary from
 * the "course" extra and prepares the address task, date picker and upload listener. Picked photos
 * are previewed at once and uploaded; rxBus later stores each returned relative path in Picture,
 * IdCardFrontUrl or IdCardBackUrl by tag. The birthday picker sets isAdult, which decides which
 * fields confirmRequest demands. Adults go through a confirm dialog to apply(), which posts JSON
 * and shows a success dialog; minors go to skipNext().
 */
package com.elveza.app.ui.activity.training;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xdroidmvp.utils.DialogUtil;
import cn.droidlover.xdroidmvp.utils.StringUtils;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.elveza.app.R;
import com.elveza.app.bean.CourseDetailsBean;
import com.elveza.app.bean.TrainingApplyBean;
import com.elveza.app.ui.activity.MainActivity;
import com.elveza.app.ui.activity.user.MyCourseActivity;
import com.elveza.app.utils.SelectPictureUtils;
import com.elveza.app.utils.SystemUtils;
import com.elveza.app.utils.UploadUtil;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.bean.UploadBean;
import com.elveza.commonlib.bean.event.UploadEvent;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.pickers.entity.City;
import com.elveza.commonlib.pickers.entity.County;
import com.elveza.commonlib.pickers.entity.Province;
import com.elveza.commonlib.pickers.picker.DatePicker;
import com.elveza.commonlib.pickers.util.AddressPickTask;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.BaseSubscriber;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrainingApplyActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.site_tv)
    TextView siteTv;
    @BindView(R.id.cost_tv)
    TextView costTv;
    @BindView(R.id.name_et)
    EditText nameEt;
    @BindView(R.id.sex_tv)
    TextView sexTv;
    @BindView(R.id.birthday_tv)
    TextView birthdayTv;
    @BindView(R.id.idnumber_et)
    EditText idnumberEt;
    @BindView(R.id.area_tv)
    TextView areaTv;
    @BindView(R.id.address_et)
    EditText addressEt;
    @BindView(R.id.select_phone_tv)
    EditText selectPhoneTv;
    @BindView(R.id.remark_et)
    EditText remarkEt;
    @BindView(R.id.phone_iv)
    ImageView phoneIv;
    @BindView(R.id.birthday_layout)
    RelativeLayout birthdayLayout;
    @BindView(R.id.adult_layout)
    LinearLayout adultLayout;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    /**
     * 封面
     */
    @BindView(R.id.cover_img)
    ImageView coverImg;
    /**
     * Tapping this view starts the single-image picker for the applicant's photo; the compressed
     * result is also previewed here.
     */
    @BindView(R.id.show_head_img)
    ImageView showHeadImg;
    /**
     * Preview of the ID card front; frontDelete next to it is only made visible after an image has
     * been picked.
     */
    @BindView(R.id.front_img)
    ImageView frontImg;
    @BindView(R.id.front_delete)
    ImageView frontDelete;
    @BindView(R.id.reverse_img)
    ImageView reverseImg;
    @BindView(R.id.reverse_delete)
    ImageView reverseDelete;
    @BindView(R.id.sex_layout)
    RelativeLayout sexLayout;
    @BindView(R.id.area_layout)
    RelativeLayout areaLayout;

    /**
     * Course being applied for, read from the "course" extra; its id, title and training dates are
     * reused in the request and the confirm dialog.
     */
    private CourseDetailsBean course;

    private DatePicker picker;
    private AddressPickTask task;

    /**
     * Request codes that onActivityResult uses to tell the contact pick apart from the three image
     * picks.
     */
    private final int PHONE = 1003;
    private static final int IMAGE_PICKER = 1002;
    private static final int IMAGE_COVER = 1004;
    private static final int IMAGE_REVERSE = 1005;
    /**
     * 是否年满18岁
     */
    private boolean isAdult = false;

    /**
     * -1 means no choice yet and blocks confirmRequest; the sex dialog sets 1 for the male button
     * and 0 otherwise.
     */
    private int selectSex = -1;
    /**
     * Shared between the contact picker, confirmRequest, the confirm dialog and apply, so it holds
     * whichever value was read last.
     */
    private String phoneNumber;

    private DialogUtil dialog;

    private DialogUtil confrimDialog;
    private DialogUtil successDialog;
    private DialogUtil sexDialog;
    /**
     * Relative paths of finished uploads, written only by rxBus and cleared by the delete buttons;
     * empty or null means the image is still missing.
     */
    private String Picture;
    private String IdCardFrontUrl;
    private String IdCardBackUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_training_apply;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("填写申请单");
        // Every setup step sits in one try, so any exception, such as a missing course extra, is
        // printed and all steps after it are skipped.
        try {
            course = (CourseDetailsBean) getIntent().getSerializableExtra("course");
            titleTv.setText(course.getTitle());
            timeTv.setText(course.getStrTrainStartTime() + "至" + course.getStrTrainEndTime());
            siteTv.setText(course.getAddress());
            // A cost of 0 shows the free label; any other value is shown with the currency suffix,
            // e.g. 200 becomes "200元".
            costTv.setText(course.getCost() == 0 ? "免费" : course.getCost() + "元");
            GlideImageLoader.getInstance().displayImage(activity, course.getCover(), coverImg);
            task = new AddressPickTask(this);
            getPermission();
            initWheelYearMonthDayDialog();

            // Subscribes to upload events here so results of uploads started in onActivityResult
            // can be stored in the path fields.
            rxBus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @OnClick({R.id.area_layout, R.id.sex_layout, R.id.birthday_layout,
            R.id.show_head_img, R.id.front_img, R.id.reverse_img,
            R.id.front_delete, R.id.reverse_delete, R.id.phone_iv, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.area_layout:
                try {
                    // A new task is created on every tap and the callback writes the chosen names
                    // straight into areaTv.
                    task = new AddressPickTask(this);
                    task.setCallback(new AddressPickTask.Callback() {

                        @Override
                        public void onAddressInitFailed() {
                            showToast("数据初始化失败");
                        }

                        @Override
                        public void onAddressPicked(final Province province, City city, County county) {
                            // When no county level is returned only province and city names are
                            // concatenated, without separators.
                            if (county == null) {
                                areaTv.setText(province.getAreaName() + city.getAreaName());
                            } else {
                                areaTv.setText(province.getAreaName() + city.getAreaName() + county.getAreaName());
                            }

                        }
                    });
                    task.execute();

                } catch (Exception e) {

                }
                break;
            case R.id.sex_layout:
                showSelectSex();
                break;
            case R.id.birthday_layout:
                picker.show();
                break;
            case R.id.show_head_img:
                //头像
                SelectPictureUtils.selectOneImg(activity, IMAGE_PICKER);
                break;
            case R.id.front_img:
                //正面
                SelectPictureUtils.selectOneImg(activity, IMAGE_COVER);
                break;
            case R.id.reverse_img:
                //反面
                SelectPictureUtils.selectOneImg(activity, IMAGE_REVERSE);
                break;
            // The preview, its delete button and the stored upload path are all reset here.
            case R.id.front_delete:
                frontImg.setImageResource(R.drawable.icon_upload_add);
                frontDelete.setVisibility(View.GONE);
                IdCardFrontUrl = null;
                break;
            case R.id.reverse_delete:
                reverseImg.setImageResource(R.drawable.icon_upload_add);
                reverseDelete.setVisibility(View.GONE);
                IdCardBackUrl = null;
                break;
            case R.id.phone_iv:
                //选择电话
                getRxPermissions().request(Manifest.permission.READ_CONTACTS)
                        .subscribe(new BaseSubscriber<Boolean>() {

                            @Override
                            public void onError(ApiException e) {
                            }

                            @Override
                            public void onNext(Boolean aBoolean) {
                                super.onNext(aBoolean);
                                if (aBoolean) {
                                    // The picked contact comes back to onActivityResult under the
                                    // PHONE request code.
                                    startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), PHONE);
                                } else {
                                    showToast("未授权");
                                    getPermission();
                                }
                            }
                        });

                break;
            case R.id.btn_confirm:
                //确认
                confirmRequest();
                break;
        }
    }

    private void confirmRequest() {
        // All inputs are trimmed, and the checks below stop at the first failure with a toast.
        // Common checks run in the order name, sex, birthday, photo; only adults then need the ID
        // number and both ID images.
        String name = nameEt.getText().toString().trim();
        String birthday = birthdayTv.getText().toString().trim();
        String idnumber = idnumberEt.getText().toString().trim();
        String area = areaTv.getText().toString().trim();
        String address = addressEt.getText().toString().trim();
        phoneNumber = selectPhoneTv.getText().toString().trim();
        String remark = remarkEt.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast("请填写你的姓名");
            return;
        }
        if (selectSex == -1) {
            showToast("请选择你的性别");
            return;
        }

        // The birthday and area text views still show the placeholder text until a value is
        // picked, so comparing with it detects an unset field.
        if ("请选择".equals(birthday)) {
            showToast("请选择你的出生日期");
            return;
        }

        if (TextUtils.isEmpty(Picture)) {
            showToast("请上传你的寸照");
            return;
        }

        if (isAdult) {
            if (TextUtils.isEmpty(idnumber)) {
                showToast("请输入18位正确的身份证号码");
                return;
            }
            // Accepts six digits not starting with 0, a four-digit year not starting with 0, a
            // two-digit month up to 12, a two-digit day up to 31, three digits and a final digit,
            // X or x, which totals 18 characters.
            String pettern = "^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9Xx])$";
            if (!idnumber.matches(pettern)) {
                showToast("请输入18位正确的身份证号码");
                return;
            }
            if (idnumber.length() != 18) {
                showToast("请输入18位正确的身份证号码");
                return;
            }
            if (TextUtils.isEmpty(IdCardFrontUrl)) {
                showToast("请上传你身份证的正面");
                return;
            }

            if (TextUtils.isEmpty(IdCardBackUrl)) {
                showToast("请上传你身份证的反面");
                return;
            }
            if ("请选择".equals(area)) {
                showToast("请选择你的地址");
                return;
            }

            if (TextUtils.isEmpty(address)) {
                showToast("请填写详细地址");
                return;
            }

            // The phone must be exactly 11 characters after trimming; spaces inside a number
            // picked from contacts are removed earlier in onActivityResult.
            if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() != 11) {
                showToast("请填写正确的联系电话");
                return;
            }
            // Adults are not submitted directly: the confirm dialog calls apply() only when its
            // confirm button is pressed.
            showConfirmDialog(name, selectSex, birthday, idnumber, area + address, remark);
        } else {
            if ("请选择".equals(area)) {
                showToast("请选择你的地址");
                return;
            }

            if (TextUtils.isEmpty(address)) {
                showToast("请填写详细地址");
                return;
            }

            if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() != 11) {
                showToast("请填写正确的联系电话");
                return;
            }

            // Minors skip the ID checks, so idnumber may be empty when it is passed on.
            skipNext(name, selectSex, birthday, idnumber, area + address, phoneNumber, remark);
        }

    }

    /**
     * Packs the minor's details into a StudentInfosBean and opens AddGuardianActivity with it and
     * the course; no request is sent from this screen on this path, and the ID image paths are not
     * included.
     */
    private void skipNext(String name, int sex, String birthday, String idnumber, String address, String phoneNumber, String remark) {
        TrainingApplyBean.StudentInfosBean student = new TrainingApplyBean.StudentInfosBean();
        student.setPhoto(Picture);
        student.setName(name);
        student.setSex(sex);
        student.setBirthday(birthday);
        student.setIdCardNo(idnumber);
        student.setAddress(address);
        student.setTel(phoneNumber);
        student.setRemarks(remark);

        Router.newIntent(activity)
                .putSerializable("course", course)
                .putSerializable("student", student)
                .to(AddGuardianActivity.class)
                .launch();
    }

    /**
     * Builds a body with courseId and a one-element studentInfos array whose entry has type 0. ID
     * number and both ID image paths are added only for adults, and remarks only when non-empty. A
     * JSONException is just printed and the request is still posted with whatever was put.
     */
    private void apply(String name, int sex, String birthday, String idnumber, String address, String phoneNumber, String remark) {
        BaseJsonObject object = new BaseJsonObject();
        try {
            object.put("courseId", course.getId());
            JSONObject json = new JSONObject();

            json.put("type", 0);
            json.put("name", name);
            json.put("sex", sex);
            json.put("birthday", birthday);
            json.put("photo", Picture);
            if (isAdult) {
                json.put("idCardNo", idnumber);
                json.put("idCardFrontUrl", IdCardFrontUrl);
                json.put("idCardBackUrl", IdCardBackUrl);
            }

            json.put("address", address);
            json.put("tel", phoneNumber);
            if (!TextUtils.isEmpty(remark)) {
                json.put("remarks", remark);
            }

            JSONArray students = new JSONArray();
            students.put(json);
            object.put("studentInfos", students);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/SignupInfos/v1/pcOrApp-addSignupinfo")
                .upJson(object.toString())
                .execute(TrainingApplyBean.class)
                .subscribe(new ProgressSubscriber<TrainingApplyBean>(activity) {
                    @Override
                    public void onSuccess(TrainingApplyBean bean) {
                        // A null bean on success is treated as a failed application and only a
                        // toast is shown.
                        if (bean != null) {
                            showSuccessDialog();
                        } else {
                            showToast("报名失败");
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        showToast("报名失败:" + e.getMessage());
                        Log.d(TAG, "onError: " + e.getMessage());
                    }
                });
    }


    /**
     * 接收上传成功的图片
     */
    private void rxBus() {
        // Only the first UploadBean of each event is used; events with null or empty data are
        // ignored. Tags 1, 2 and 3 are the values passed to UploadUtil.upload for the photo, ID
        // front and ID back, and any other tag is ignored.
        BusProvider.getBus().toObserverable(UploadEvent.class).subscribe(uploadEvent -> {
            int tag = uploadEvent.getTag();
            List<UploadBean> data = uploadEvent.getData();
            if (data != null && data.size() > 0) {
                switch (tag) {
                    case 1:
                        Picture = data.get(0).getRelativePath();
                        break;
                    case 2:
                        IdCardFrontUrl = data.get(0).getRelativePath();
                        break;
                    case 3:
                        IdCardBackUrl = data.get(0).getRelativePath();
                        break;
                }
            }
        });
    }

    /**
     * 设置年日期界面
     */
    private void initWheelYearMonthDayDialog() {
        // The year range is bounded by January 1 of the current year and December 31 of 1900.
        Calendar calendar = Calendar.getInstance();
        int current_year = calendar.get(Calendar.YEAR);

        picker = new DatePicker(this);
        picker.setCanLoop(false);
        picker.setWheelModeEnable(true);
        picker.setTopPadding(15);
        picker.setRangeStart(current_year, 1, 1);
        picker.setRangeEnd(1900, 12, 31);
        picker.setWeightEnable(true);


        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // Year, month and day arrive as strings and are parsed to compare with today. For
                // example, with today being month 6 day 10 and a birth year 18 years earlier, a
                // pick of month 6 day 10 counts as adult, while month 6 day 11 does not.
                int selectYear = Integer.parseInt(year);
                int selectMonth = Integer.parseInt(month);
                int selectDay = Integer.parseInt(day);

                Calendar ca = Calendar.getInstance();//获取当前日期

                int currentyear = ca.get(Calendar.YEAR);//获取年
                int currentmonth = ca.get(Calendar.MONTH) + 1;//获取月
                int currentday = ca.get(Calendar.DATE);//获取日


                // Adulthood is decided from the full date: the 18th birthday must have been
                // reached by today. It also shows or hides the ID section.
                if (currentyear - selectYear > 18 || (currentyear - selectYear == 18 && (currentmonth > selectMonth || (currentmonth == selectMonth && currentday >= selectDay)))) {
                    isAdult = true;
                    adultLayout.setVisibility(View.VISIBLE);
                } else {
                    isAdult = false;
                    adultLayout.setVisibility(View.GONE);
                }

                // Written in the picker's own string form, so a placeholder comparison in
                // confirmRequest can tell a picked date from none.
                birthdayTv.setText(year + "-" + month + "-" + day);
            }
        });
        // While scrolling, the title shows the moved wheel's value combined with the other two
        // current selections, as year-month-day.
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


    /**
     * 性别选择弹窗
     */
    private void showSelectSex() {
        // The dialog is rebuilt on every call, so no earlier radio selection is restored when it
        // reopens.
        sexDialog = new DialogUtil(activity, true);
        sexDialog.setContentView(R.layout.dialog_select_sex);
        sexDialog.setGravity(Gravity.CENTER);
        RadioButton manRbt = (RadioButton) sexDialog.getView(R.id.man_rbt);
        sexDialog.setWH(-1, -1);
        RadioButton manrbt = (RadioButton) sexDialog.getView(R.id.man_rbt);
        sexDialog.setOnclickListener(R.id.close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sexDialog.close();
            }
        });
        RadioGroup genderRgp = (RadioGroup) sexDialog.getView(R.id.sex_rgp);

        genderRgp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {


                // Any checked id other than the male button counts as female; the dialog closes as
                // soon as a choice is made.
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
     * 范围提示弹窗
     */
    private void showScopeDialog() {
        // Built once and reused; its go_home button closes the dialog and finishes this activity.
        if (dialog == null) {
            dialog = new DialogUtil(activity, true);
            dialog.setContentView(R.layout.activity_training_apply_scope_dialog);
            dialog.setAlpha(0.5f);
            dialog.setGravity(Gravity.CENTER);
            dialog.setWHCenter(-1, -2);
            dialog.setOnclickListener(R.id.go_home, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.close();
                    finish();
                }
            });
        }
        dialog.show();

    }

    /**
     * 培训预报名确认弹窗
     *
     * @param name
     * @param selectSex
     * @param birthday
     * @param idnumber
     * @param address
     * @param remark
     */
    private void showConfirmDialog(String name, int selectSex, String birthday, String idnumber, String address, String remark) {
        // Rebuilt on each confirm so it shows current values; the summary reads the name and ID
        // number from the EditTexts and the phone from the phoneNumber field.
        confrimDialog = new DialogUtil(activity, true);
        confrimDialog.setContentView(R.layout.dialog_training_apply_confrim1);
        confrimDialog.setGravity(Gravity.CENTER);
        confrimDialog.setText(R.id.title_tv, course.getTitle());
        TextView time = (TextView) confrimDialog.getView(R.id.time_tv);
        String str = "培训时间：" + course.getStrTrainStartTime() + "至" + course.getStrTrainEndTime();
        // The label in front of the dates is five characters long, which is where offset 5 starts.
        StringUtils.setText(time, str, 5, str.length() - 5);
        confrimDialog.setText(R.id.infomation_tv, "" + nameEt.getText().toString() + "  " + (TrainingApplyActivity.this.selectSex == 1 ? "男" : "女") + "\n" + phoneNumber + "\n" + idnumberEt.getText().toString());
        confrimDialog.setWH(-1, -1);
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
                // Passes the selectSex field as it is when confirm is pressed rather than the
                // method parameter.
                apply(name, TrainingApplyActivity.this.selectSex, birthday, idnumber, address, phoneNumber, remark);
            }
        });

        confrimDialog.show();
    }

    /**
     * 培训预报名成功弹窗
     */
    private void showSuccessDialog() {
        // Built once; each of its three buttons closes it and finishes this screen. The back
        // button also opens MyCourseActivity, and confirm opens MainActivity with "Tab" set to 3.
        if (successDialog == null) {
            successDialog = new DialogUtil(activity, true);
            successDialog.setContentView(R.layout.dialog_training_apply_success);
            successDialog.setGravity(Gravity.CENTER);
            successDialog.setWH(-1, -1);
            successDialog.setOnclickListener(R.id.back, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    successDialog.close();
                    Router.newIntent(activity).to(MyCourseActivity.class).launch();

                    finish();
                }
            });
            successDialog.setOnclickListener(R.id.confirm, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    successDialog.close();
                    finish();
                    Router.newIntent(activity).putInt("Tab", 3).to(MainActivity.class).launch();


                }
            });
            successDialog.setOnclickListener(R.id.close, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    successDialog.close();
                    finish();
                }
            });
        }
        successDialog.show();


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The contact result is handled before the resultCode check and returns early; a null data
        // intent, as from a cancelled pick, changes nothing.
        if (requestCode == PHONE) {
            if (data != null) {
                try {
                    phoneNumber = SystemUtils.getContactPhone(activity, data);
                    // Removes spaces, so a number stored as groups of 3, 4 and 4 digits becomes
                    // the 11 characters the phone check expects; any exception here is printed and
                    // the field is left unchanged.
                    phoneNumber = phoneNumber.replaceAll(" ", "");
                    selectPhoneTv.setText(phoneNumber);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return;
        }
        if (resultCode == RESULT_OK) {
            if (data != null) {
                // 图片选择结果回调
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                String compressPath = selectList.get(0).getCompressPath();
                List<String> list = new ArrayList<>();
                list.add(compressPath);
                switch (requestCode) {
                    case IMAGE_PICKER:
                        //头像
                        GlideImageLoader.getInstance().displayImage(activity, compressPath, showHeadImg, true);

                        // The last argument is the tag rxBus switches on, so 1 here leads to
                        // Picture and the next cases use 2 and 3 for the ID front and back.
                        UploadUtil.upload(activity,1, list, 1);
                        break;
                    case IMAGE_COVER:
                        //正面
                        GlideImageLoader.getInstance().displayImage(activity, compressPath, frontImg, true);
                        frontDelete.setVisibility(View.VISIBLE);
                        UploadUtil.upload(activity,1, list, 2);
                        break;
                    case IMAGE_REVERSE:
                        //反面
                        GlideImageLoader.getInstance().displayImage(activity, compressPath, reverseImg, true);
                        reverseDelete.setVisibility(View.VISIBLE);

                        UploadUtil.upload(activity,1, list, 3);
                        break;
                }
            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
