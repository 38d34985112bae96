/*
 * Collects a guardian's details for a student who is already chosen for a course, then submits
 * both as one signup request. initData reads the course and student from the intent extras and
 * fills the course header. Taps on the form open a sex dialog, an address picker, a contacts
 * picker or an image picker. Each picked image is shown at once and passed to UploadUtil with tag
 * 1, 2 or 3, and the bus subscription from rxBus later stores the returned server path in Picture,
 * IdCardFrontUrl or IdCardBackUrl. The confirm button checks the fields and opens a confirmation
 * dialog, and only that dialog's confirm button calls apply, which posts the student entry and the
 * guardian entry and then shows a success dialog that leaves the screen.
 */
package com.elveza.app.ui.activity.training;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.elveza.commonlib.pickers.util.AddressPickTask;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.subsciber.BaseSubscriber;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加监护人
 */
public class AddGuardianActivity extends BaseActivity {
    /**
     * Request codes for the image picker. onActivityResult switches on them, so they must stay
     * distinct from each other and from PHONE; IMAGE_PICKER is the guardian's head photo.
     */
    private static final int IMAGE_PICKER = 1002;
    private static final int IMAGE_COVER = 1004;//身份证正面
    private static final int IMAGE_REVERSE = 1005;//身份证反面
    /**
     * Request code for the contacts pick started from the phone icon and handled in the PHONE case
     * of onActivityResult.
     */
    private final int PHONE = 1003;

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.site_tv)
    TextView siteTv;
    @BindView(R.id.cost_tv)
    TextView costTv;
    @BindView(R.id.cover_img)
    ImageView coverImg;
    @BindView(R.id.name_et)
    EditText nameEt;
    @BindView(R.id.sex_tv)
    TextView sexTv;
    @BindView(R.id.occupation_et)
    EditText occupationEt;
    @BindView(R.id.idnumber_et)
    EditText idnumberEt;
    @BindView(R.id.front_img)
    ImageView frontImg;
    @BindView(R.id.front_delete)
    ImageView frontDelete;
    @BindView(R.id.reverse_img)
    ImageView reverseImg;
    @BindView(R.id.reverse_delete)
    ImageView reverseDelete;
    @BindView(R.id.area_tv)
    TextView areaTv;
    @BindView(R.id.address_et)
    EditText addressEt;
    @BindView(R.id.select_phone_tv)
    EditText selectPhoneTv;
    @BindView(R.id.phone_iv)
    ImageView phoneIv;
    @BindView(R.id.remark_et)
    EditText remarkEt;
    @BindView(R.id.show_head_img)
    ImageView showHeadImg;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.select_phone_layout)
    RelativeLayout selectPhoneLayout;
    @BindView(R.id.area_layout)
    RelativeLayout areaLayout;

    /**
     * Both come from the intent extras in initData and are used without null checks here, in the
     * confirm dialog and in apply, so the caller must always supply them.
     */
    private CourseDetailsBean course;
    private TrainingApplyBean.StudentInfosBean student;
    /**
     * Written twice: by a contact pick and again by confirmRequest from the text field. apply
     * sends the value read at confirm time, so hand edits after a pick win.
     */
    private String phoneNumber;
    /**
     * Server-side relative paths set by the upload bus events, not local file paths. The delete
     * buttons clear them, and confirmRequest blocks while either is empty.
     */
    private String IdCardFrontUrl;
    private String IdCardBackUrl;
    private DialogUtil sexDialog;
    private DialogUtil successDialog;
    private DialogUtil confrimDialog;
    /**
     * -1 means not chosen yet and stops confirmRequest. It is sent unchanged as the guardian's
     * "sex" value.
     */
    private int selectSex = -1;//0女1男
    /**
     * Relative path of the uploaded head photo (upload tag 1). Nothing validates it, so it may
     * still be null when apply runs.
     */
    private String Picture;
    /**
     * Kept so that onDestroy can end the bus subscription started in rxBus.
     */
    private Disposable uploadDisposable;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_guardian;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("添加监护人信息");
        // A missing extra gives null here, and the next lines would then throw.
        course = (CourseDetailsBean) getIntent().getSerializableExtra("course");
        student = (TrainingApplyBean.StudentInfosBean) getIntent().getSerializableExtra("student");
        titleTv.setText(course.getTitle());
        timeTv.setText(course.getStrTrainStartTime() + "至" + course.getStrTrainEndTime());
        siteTv.setText(course.getAddress());
        // A cost of 0 shows the free label, and any other value gets the currency suffix, for
        // example 50 shows "50元".
        costTv.setText(course.getCost() == 0 ? "免费" : course.getCost() + "元");
        GlideImageLoader.getInstance().displayImage(activity, course.getCover(), coverImg);
        // Subscribes before any picker can start an upload, so no upload result arrives before a
        // listener exists.
        rxBus();
        getPermission();
    }

    @OnClick({R.id.sex_layout, R.id.front_img, R.id.front_delete, R.id.reverse_img, R.id.reverse_delete, R.id.btn_confirm, R.id.area_layout, R.id.phone_iv, R.id.show_head_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sex_layout:
                showSelectSex();
                break;
            case R.id.front_img:
                SelectPictureUtils.selectOneImg(activity, IMAGE_COVER);
                break;
            // Resets the slot to the add icon and hides the delete button. Clearing the path makes
            // validation fail until a new image is uploaded.
            case R.id.front_delete:
                IdCardFrontUrl = null;
                frontImg.setImageResource(R.drawable.icon_upload_add);
                frontDelete.setVisibility(View.GONE);
                break;
            case R.id.reverse_img:
                SelectPictureUtils.selectOneImg(activity, IMAGE_REVERSE);
                break;
            case R.id.reverse_delete:
                IdCardBackUrl = null;
                reverseImg.setImageResource(R.drawable.icon_upload_add);
                reverseDelete.setVisibility(View.GONE);
                break;
            case R.id.btn_confirm:
                confirmRequest();
                break;
            case R.id.area_layout:
                AddressPickTask task = new AddressPickTask(this);
                task.setHideProvince(false);
                task.setHideCounty(false);
                task.setCallback(new AddressPickTask.Callback() {
                    @Override
                    public void onAddressInitFailed() {
                        showToast("数据初始化失败");
                    }

                    @Override
                    public void onAddressPicked(Province province, City city, County county) {
                        // With no county, only province and city names are joined. Names are
                        // joined with no separator.
                        if (county == null) {
                            areaTv.setText(province.getAreaName() + city.getAreaName());
                        } else {
                            areaTv.setText(province.getAreaName() + city.getAreaName() + county.getAreaName());
                        }
                    }
                });
                task.execute("重庆市", "重庆市", "沙坪坝区");
                break;
            case R.id.phone_iv:
                // Asks for contacts permission on every tap. When granted it starts the system
                // contact pick with request code PHONE; when refused it shows a toast and calls
                // getPermission again.
                getRxPermissions().request(Manifest.permission.READ_CONTACTS)
                        .subscribe(new BaseSubscriber<Boolean>() {
                            @Override
                            public void onNext(Boolean aBoolean) {
                                super.onNext(aBoolean);
                                if (aBoolean) {
                                    startActivityForResult(new Intent(
                                                    Intent.ACTION_PICK,
                                                    ContactsContract.Contacts.CONTENT_URI),
                                            PHONE);
                                } else {
                                    showToast("未授权");
                                    getPermission();
                                }
                            }

                            // Errors from the permission request are ignored.
                            @Override
                            public void onError(ApiException e) {

                            }
                        });
                break;
            case R.id.show_head_img:
                SelectPictureUtils.selectOneImg(activity, IMAGE_PICKER);
                break;
        }
    }

    /**
     * Checks run in a fixed order, and the first failure shows its toast and stops. Only when
     * every check passes is the confirmation dialog shown; nothing is sent from here.
     */
    private void confirmRequest() {
        String name = nameEt.getText().toString().trim();
        String idnumber = idnumberEt.getText().toString().trim();
        String occupation = occupationEt.getText().toString().trim();
        phoneNumber = selectPhoneTv.getText().toString().trim();
        final String remark = remarkEt.getText().toString().trim();
        final String area = areaTv.getText().toString().trim();
        String address = addressEt.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast("请填写你的姓名");
        } else if (selectSex == -1) {
            showToast("请选择性别");
        } else if (TextUtils.isEmpty(occupation)) {
            showToast("请填写你的职业");
        } else if (TextUtils.isEmpty(idnumber) || !idnumber.matches("^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9Xx])$")) {
            showToast("请填写18位正确的身份证号码");
        } else if (TextUtils.isEmpty(IdCardFrontUrl)) {
            showToast("请上传你身份证的正面");
        } else if (TextUtils.isEmpty(IdCardBackUrl)) {
            showToast("请上传你身份证的反面");
        } else if ("请选择".equals(area)) {
            showToast("请选择你的地址");
        } else if (TextUtils.isEmpty(address)) {
            showToast("请填写你的详细地址");
        } else if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() != 11) {
            showToast("请填写正确的联系电话");
        } else {
            //弹出确定的dialog 根据数据填充
            showConfrimDialog(name, occupation, idnumber, area + address, remark);
        }
    }

    /**
     * Builds a new dialog on every call. Checking the man radio sets 1 and any other radio sets 0,
     * then the dialog closes itself.
     */
    private void showSelectSex() {
        sexDialog = new DialogUtil(activity, true);
        sexDialog.setContentView(R.layout.dialog_select_sex);
        sexDialog.setGravity(Gravity.CENTER);
        RadioButton man_rbt = (RadioButton) sexDialog.getView(R.id.man_rbt);
        sexDialog.setWH(-1, -1);
        sexDialog.getView(R.id.man_rbt);
        sexDialog.setOnclickListener(R.id.close, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sexDialog.close();
            }
        });
        RadioGroup sex_rgp = (RadioGroup) sexDialog.getView(R.id.sex_rgp);
        sex_rgp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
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
     * Tags match the uploads started in onActivityResult: 1 head photo, 2 ID front, 3 ID back.
     * Events with null or empty data and unknown tags change nothing, and only the first returned
     * item is used.
     */
    private void rxBus() {
        uploadDisposable = BusProvider.getBus().toObserverable(UploadEvent.class)
                .subscribe(uploadEvent -> {
                    int i = uploadEvent.getTag();
                    List<UploadBean> data = uploadEvent.getData();
                    if (data == null || data.size() <= 0) {
                        return;
                    }
                    switch (i) {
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
                });
    }

    /**
     * Shows the course, the student summary and a guardian summary read again from the fields.
     * Back and close only dismiss it; confirm dismisses it and passes the already checked values
     * to apply.
     */
    private void showConfrimDialog(final String name, final String occupation, final String idnumber, final String location, final String remark) {
        confrimDialog = new DialogUtil(activity, true);
        confrimDialog.setContentView(R.layout.dialog_training_apply_confrim2);

        confrimDialog.setGravity(Gravity.CENTER);
        confrimDialog.setText(R.id.title_tv, course.getTitle());
        TextView time_tv = (TextView) confrimDialog.getView(R.id.time_tv);
        String stringTime = "培训时间：" + course.getStrTrainStartTime() + "至" + course.getStrTrainEndTime();
        // 5 is the length of the "培训时间：" label at the start of stringTime.
        StringUtils.setText(time_tv, stringTime, 5, stringTime.length() - 5);
        // Student sex 1 shows 男, and any other value shows 女.
        confrimDialog.setText(R.id.infomation_tv, student.getName() + " " + (student.getSex() == 1 ? "男" : "女") + "\n" + student.getTel());
        confrimDialog.setText(R.id.guardian_tv, nameEt.getText().toString() + " " + (selectSex == 1 ? "男" : "女") + "\n" + selectPhoneTv.getText().toString().trim() + "\n" + idnumberEt.getText().toString());
        confrimDialog.setWH(-1, -1);
        confrimDialog.setOnclickListener(R.id.back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confrimDialog.close();
            }
        });
        confrimDialog.setOnclickListener(R.id.close, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confrimDialog.close();
            }
        });
        confrimDialog.setOnclickListener(R.id.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confrimDialog.close();
                //请求报名
                apply(name, occupation, idnumber, location, remark);
            }
        });
        confrimDialog.show();
    }

    /**
     * Builds the request body: courseId plus a studentInfos array holding the student entry (type
     * 0) first and the guardian entry (type 1) second. Each entry leaves out "remarks" when it is
     * empty.
     */
    private void apply(String name, String occupation, String idnumber, String location, String remark) {
        /**
         * {
         *       "courseId": 0,
         *       "studentInfos": [
         *         {
         *           "type": 0,
         *           "remarks": "string"
         *         }
         *       ]
         *     }
         */
        final BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            jsonObject.put("courseId", course.getId());
            JSONArray jsonArray = new JSONArray();

            JSONObject item_student = new JSONObject();
            item_student.put("type", 0);
            item_student.put("photo", student.getPhoto());
            item_student.put("name", student.getName());
            item_student.put("sex", student.getSex());
            item_student.put("birthday", student.getBirthday());
            item_student.put("address", student.getAddress());
            item_student.put("tel", student.getTel());
            if (!TextUtils.isEmpty(student.getRemarks())) {
                item_student.put("remarks", student.getRemarks());
            }

            JSONObject item_GuardianInfos = new JSONObject();
            item_GuardianInfos.put("type", 1);
            // On Android, JSONObject.put with a null value removes the key, so a missing head
            // photo or ID path leaves that field out.
            item_GuardianInfos.put("photo", Picture);
            item_GuardianInfos.put("name", name);
            item_GuardianInfos.put("sex", selectSex);
            item_GuardianInfos.put("profession", occupation);
            item_GuardianInfos.put("idCardNo", idnumber);
            item_GuardianInfos.put("idCardFrontUrl", IdCardFrontUrl);
            item_GuardianInfos.put("idCardBackUrl", IdCardBackUrl);
            item_GuardianInfos.put("address", location);
            item_GuardianInfos.put("tel", phoneNumber);
            if (!TextUtils.isEmpty(remark)) {
                item_GuardianInfos.put("remarks", remark);
            }
            jsonArray.put(item_student);
            jsonArray.put(item_GuardianInfos);
            jsonObject.putOpt("studentInfos", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posts the body as JSON. A non-null parsed result counts as success and opens the success
        // dialog.
        PostRequest request = HttpManager.post("/api/SignupInfos/v1/pcOrApp-addSignupinfo");
        request.upJson(jsonObject.toString());
        request.execute(TrainingApplyBean.class)
                .subscribe(new ProgressSubscriber<TrainingApplyBean>(activity) {
                    @Override
                    public void onSuccess(TrainingApplyBean bean) {
                        if (bean != null) {
                            //提交成功
                            showSuccessDialog();
                        }
                    }
                });
    }

    /**
     * Built once and reused on later calls. Back opens MyCourseActivity and finishes this screen,
     * confirm finishes it and opens MainActivity with Tab 3, and close only finishes it.
     */
    private void showSuccessDialog() {
        if (successDialog == null) {
            successDialog = new DialogUtil(activity, true);
            successDialog.setContentView(R.layout.dialog_training_apply_success);
            successDialog.setGravity(Gravity.CENTER);
            successDialog.setWH(-1, -1);
            successDialog.setOnclickListener(R.id.back, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    successDialog.close();
                    Router.newIntent(activity).to(MyCourseActivity.class).launch();
                    finish();
                }
            });
            successDialog.setOnclickListener(R.id.confirm, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    successDialog.close();
                    finish();
                    Router.newIntent(activity).putInt("Tab", 3).to(MainActivity.class).launch();
                }
            });
            successDialog.setOnclickListener(R.id.close, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    successDialog.close();
                    finish();
                }
            });
        }
        successDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Stops the bus from delivering upload events to this activity after it is destroyed.
        if (uploadDisposable != null && !uploadDisposable.isDisposed()) {
            uploadDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When no result intent comes back, nothing happens for any request code.
        if (data != null) {

            // Parsed for every request code, including PHONE, but used only by the image cases.
            List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
            switch (requestCode) {
                case PHONE:
                    // Any failure to read the contact is logged, and the phone field keeps its old
                    // text.
                    try {
                        // 得到联系人电话
                        phoneNumber = SystemUtils.getContactPhone(activity, data)
                                .replaceAll(" ", "");
                        selectPhoneTv.setText(phoneNumber);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case IMAGE_PICKER:
                    List<String> logos = new ArrayList<>();
                    // Uses the compressed path of the first picked image. The preview appears at
                    // once, while the server path arrives later through rxBus under tag 1.
                    logos.add(localMedias.get(0).getCompressPath());
                    GlideImageLoader.getInstance().displayImage(activity, localMedias.get(0).getCompressPath(), showHeadImg, true);
                    UploadUtil.upload(activity, 1, logos, 1);
                    break;
                case IMAGE_COVER:
                    List<String> fronts = new ArrayList<>();
                    fronts.add(localMedias.get(0).getCompressPath());
                    GlideImageLoader.getInstance().displayImage(activity, localMedias.get(0).getCompressPath(), frontImg, true);
                    frontDelete.setVisibility(View.VISIBLE);
                    // Tag 2 routes the returned path to IdCardFrontUrl in rxBus.
                    UploadUtil.upload(activity, 1, fronts, 2);
                    break;
                case IMAGE_REVERSE:
                    List<String> backs = new ArrayList<>();
                    backs.add(localMedias.get(0).getCompressPath());
                    GlideImageLoader.getInstance().displayImage(activity, localMedias.get(0).getCompressPath(), reverseImg, true);
                    reverseDelete.setVisibility(View.VISIBLE);
                    // Tag 3 routes the returned path to IdCardBackUrl in rxBus.
                    UploadUtil.upload(activity, 1, backs, 3);
                    break;
            }
        }
    }
}
