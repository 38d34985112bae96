/*
 * Shows the details of one course sign-up order, whose id comes from the "id" intent extra. The
 * order is reloaded from the server on every resume, and each reload redraws the labels, images
 * and bottom action button according to the order's use-state code. Taps on the confirm button
 * branch on that same code to open evaluation, re-application, drop-out, check-in scanning or
 * confirmation dialogs. Confirmations hand off to MyCoursePresent, whose results return through
 * the MyCourseView callbacks. Check-in results arrive as OrderSignEvent over EventBus, which is
 * registered in initData and unregistered in onDestroy. The id, state and infoBean fields are
 * shared by all these paths, and infoBean stays null until the first successful load.
 */
package com.elveza.app.ui.activity.user;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xdroidmvp.utils.DialogUtil;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.elveza.app.R;
import com.elveza.app.bean.MyCourseBean;
import com.elveza.app.bean.MyCourseInfoBean;
import com.elveza.app.interfaces.MyCourseView;
import com.elveza.app.ui.activity.training.CourseEvaluateActivity;
import com.elveza.app.ui.activity.training.TrainingDetailsActivity;
import com.elveza.app.ui.present.MyCoursePresent;
import com.elveza.app.utils.SystemUtils;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.bean.event.OrderSignEvent;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.utils.NavigationDialogtUtil;
import com.elveza.commonlib.utils.RxTimeUtils;
import com.zbar.lib.ActivityScanerCode;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.BaseSubscriber;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

public class MyCourseInfoActivity extends BaseActivity<MyCoursePresent> implements MyCourseView {
    @BindView(R.id.apply_time_tv)
    TextView applyTimeTv;
    @BindView(R.id.state_tv)
    TextView stateTv;
    @BindView(R.id.order_number_tv)
    TextView orderNumberTv;
    @BindView(R.id.cope_tv)
    TextView copeTv;
    @BindView(R.id.course_name_tv)
    TextView courseNameTv;
    @BindView(R.id.periods_tv)
    TextView periodsTv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.location_tv)
    TextView locationTv;
    @BindView(R.id.phone_iv)
    ImageView phoneIv;
    @BindView(R.id.cover_img)
    QMUIRadiusImageView coverImg;
    @BindView(R.id.navigation_iv)
    ImageView navigationIv;
    @BindView(R.id.venue_tv)
    TextView venueTv;
    @BindView(R.id.venue_location_tv)
    TextView venueLocationTv;
    @BindView(R.id.course_info_layout)
    RelativeLayout courseInfoLayout;
    @BindView(R.id.drop_out_btn)
    Button dropOutBtn;
    @BindView(R.id.student_picture)
    ImageView studentPicture;
    @BindView(R.id.student_mark_tv)
    TextView studentMarkTv;
    @BindView(R.id.student_text)
    TextView studentText;
    @BindView(R.id.student_name_tv)
    TextView studentNameTv;
    @BindView(R.id.student_sex_tv)
    TextView studentSexTv;
    @BindView(R.id.student_birthday_tv)
    TextView studentBirthdayTv;
    @BindView(R.id.student_area_tv)
    TextView studentAreaTv;
    @BindView(R.id.student_tel_tv)
    TextView studentTelTv;
    @BindView(R.id.student_idcard_tv)
    TextView studentIdcardTv;
    @BindView(R.id.student_idcard_layout)
    LinearLayout studentIdcardLayout;
    @BindView(R.id.student_front_img)
    ImageView studentFrontImg;
    @BindView(R.id.student_reverse_img)
    ImageView studentReverseImg;
    @BindView(R.id.guardian_layout)
    CardView guardianLayout;
    @BindView(R.id.confirm_btn)
    Button confirmBtn;
    @BindView(R.id.guardian_text)
    TextView guardianText;
    @BindView(R.id.guardian_name_tv)
    TextView guardianNameTv;
    @BindView(R.id.guardian_occupation_tv)
    TextView guardianOccupationTv;
    @BindView(R.id.guardian_idcard_tv)
    TextView guardianIdcardTv;
    @BindView(R.id.guardian_area_tv)
    TextView guardianAreaTv;
    @BindView(R.id.guardian_tel_tv)
    TextView guardianTelTv;
    @BindView(R.id.guardian_mark_tv)
    TextView guardianMarkTv;
    @BindView(R.id.guardian_front_img)
    ImageView guardianFrontImg;
    @BindView(R.id.guardian_reverse_img)
    ImageView guardianReverseImg;
    @BindView(R.id.reject_layout)
    CardView rejectLayout;
    @BindView(R.id.cause_tv)
    TextView causeTv;
    @BindView(R.id.bottom_layout)
    RelativeLayout bottomLayout;
    @BindView(R.id.reject_text)
    TextView rejectText;

    /**
     * Order id read from the intent. It is sent as the request key in getData and passed to the
     * presenter for the delete, cancel-apply and cancel-drop-out calls.
     */
    private String id;
    /**
     * Starts from the "state" extra (default 0) and is overwritten with the server's use-state on
     * each load. The rendering and click code read infoBean.getUseState() rather than this field.
     */
    private int state;
    /**
     * Latest order returned by getData. Most click handlers and dialogs dereference it, so they
     * rely on a load having completed first.
     */
    private MyCourseInfoBean infoBean;
    /**
     * Keeps the toolbar delete icon from being added again when onResume reloads the order. One
     * flag is shared by the 103 and 101 cases, so at most one icon is added per activity instance.
     */
    private boolean deleteButtonAdded;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The id must be set before onResume runs getData, because the request body is built from
        // it.
        id = getIntent().getStringExtra("id");
        state = getIntent().getIntExtra("state", 0);
        getIntent().getIntExtra("page", 0);
        toolbar.setTitle("订单详情");
        // Pairs with the unregister call in onDestroy; signEventBus receives check-in results only
        // between the two.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here refreshes the screen after the user returns from the scanner, evaluation,
        // drop-out or course screens. A new request is posted on each resume.
        getData();
    }

    /**
     * Maps a use-state code to the state label, the confirm button text and which sections are
     * shown. A code not listed falls to the empty default and leaves the views untouched. Each
     * case changes only the views it names, so visibility set by an earlier load carries over. For
     * example, bottomLayout hidden by 103 stays hidden after a reload into state 1, because case 1
     * sets only the two texts.
     */
    @SuppressLint("SetTextI18n")
    private void updateOrderSateView(int state) {
        switch (state) {
            case 107:
                stateTv.setText("退学失败");
                confirmBtn.setText("退学");
                break;
            case 103:
                stateTv.setText("已完成");
                bottomLayout.setVisibility(View.GONE);
                // The first of 103 or 101 to run adds the icon. Later reloads in either state see
                // the flag and skip this block.
                if (!deleteButtonAdded) {
                    deleteButtonAdded = true;
                    toolbar.addRightImageButton(R.drawable.icon_subscribe_order_info_delete,103).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The toolbar icon opens the same delete confirmation that the confirm
                            // button uses for state 4.
                            showDeleteConfirmDialog();
                        }
                    });
                }
                break;
            case 102:
                bottomLayout.setVisibility(View.VISIBLE);
                stateTv.setText("已培训");
                confirmBtn.setText("点评");
                break;
            case 106:
                // Rewrites the apply-time line from infoBean, which getData has already assigned
                // before it calls this method.
                applyTimeTv.setText("报名时间：" + infoBean.getStrCreateTime());
                stateTv.setText("退学成功");
                confirmBtn.setText("再次报名");
                break;
            case 101:
                stateTv.setText("驳回");
                confirmBtn.setText("重新报名");
                rejectLayout.setVisibility(View.VISIBLE);
                if (!deleteButtonAdded) {
                    deleteButtonAdded = true;
                    toolbar.addRightImageButton(R.drawable.icon_subscribe_order_info_delete,102).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showDeleteConfirmDialog();
                        }
                    });
                }
                break;
            case 104:
                stateTv.setText("退学审核中");
                confirmBtn.setText("取消退学");
                bottomLayout.setVisibility(View.VISIBLE);
                break;
            case 100:
                stateTv.setText("待培训");
                confirmBtn.setText("签到");
                // This is the only place dropOutBtn is made visible, so the separate drop-out
                // entry appears only for state 100.
                dropOutBtn.setVisibility(View.VISIBLE);

                break;
            case 5:
                stateTv.setText("培训中");
                // For state 5 the bottom bar is hidden, which matches the confirm handler doing
                // nothing for this code.
                bottomLayout.setVisibility(View.GONE);

                break;
            case 4:
                stateTv.setText("失效");
                confirmBtn.setText("删除");
                break;
            case 1:
                stateTv.setText("待审核");
                confirmBtn.setText("取消报名");
                break;
            default:
        }
    }

    /**
     * Single handler for the bound views. Every branch except drop_out_btn, and confirm in state
     * 107, reads infoBean, so a tap before the first load finishes depends on infoBean already
     * being set.
     */
    @OnClick({R.id.cope_tv, R.id.phone_iv, R.id.navigation_iv, R.id.student_picture, R.id.drop_out_btn, R.id.confirm_btn, R.id.course_info_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cope_tv:
                // Puts the order number on the system clipboard as plain text under a fixed label,
                // then confirms with a toast.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText("Label", infoBean.getOrdernNum()));
                showToast("复制成功");
                break;
            case R.id.phone_iv:
                // Hands the venue phone number to SystemUtils.diallPhone along with this activity.
                SystemUtils.diallPhone(activity, infoBean.getVenueTel());
                break;
            case R.id.navigation_iv:
                double Latitude = infoBean.getLatitude();
                double Longitude = infoBean.getLongitude();

                // The values are passed longitude first and latitude second, which is the reverse
                // of the order in which they are read above. The venue address goes along for the
                // dialog.
                NavigationDialogtUtil.showSuccessDialog(activity, Longitude, Latitude, infoBean.getVenueAddress());
                break;
            /*************************************底部状态处理***********************************************/
            case R.id.confirm_btn:
                // Dispatches on the loaded order's use-state. Codes 103 and 5 do nothing, and any
                // code not listed falls out of the switch with no action.
                switch (infoBean.getUseState()) {
                    case 107:
                        // State 107 opens the same drop-out application screen as drop_out_btn,
                        // with the intent's order id and type 17.
                        Router.newIntent(activity )
                                .putString("orderId", id)
                                .putInt("type", 17)
                                .to(DropOutApplyActivity.class)
                                .launch();
                        /*退学失败*/
                        break;
                    case 103:
                        /*完成*/
                        break;
                    case 102:
                        /*已培训*/
                        try {
                            // CourseEvaluateActivity receives the teachers under "teacher" as
                            // MyCourseBean teacher beans. Each MyCourseInfoBean teacher is
                            // therefore copied field by field (id, name, photo). A null teacher
                            // list sends an empty list.
                            ArrayList<MyCourseBean.DatasBean.TrainSignupInfoBean.TeachersBean> teacherBeans = new ArrayList<>();
                            if (infoBean.getTeachers() != null)
                            for(MyCourseInfoBean.TeachersBean bean : infoBean.getTeachers()){
                                MyCourseBean.DatasBean.TrainSignupInfoBean.TeachersBean teacherBean = new MyCourseBean.DatasBean.TrainSignupInfoBean.TeachersBean();
                                teacherBean.setId(bean.getId());
                                teacherBean.setName(bean.getName());
                                teacherBean.setPhoto(bean.getPhoto());
                                teacherBeans.add(teacherBean);
                            }
                            Router.newIntent(activity )
                                    .putString("id", infoBean.getCourseId())
                                    .putString("orderId", id)
                                    .putInt("type", 17)
                                    .putInt("childType", 18)
                                    .putParcelableArrayList("teacher",teacherBeans)
                                    .to(CourseEvaluateActivity.class)
                                    .launch();
                        }catch (Exception e){
                            // Any exception from the copy or the launch is only printed, and the
                            // user stays on this screen.
                            e.printStackTrace();
                        }

                        break;
                    case 101:
                        /*驳回*/
                        Router.newIntent(activity)
                                .putString("id", infoBean.getCourseId())
                                .to(TrainingDetailsActivity.class)
                                .launch();
                        break;
                    case 100:
                        // The camera permission is requested before the scanner opens. If it is
                        // granted, the scanner gets infoBean.getId() as orderId, the course id as
                        // objectId and type 17. If it is refused, only a toast is shown.
                        // signEventBus reacts to events whose index is 17, the same value passed
                        // here.
                        getRxPermissions().request(Manifest.permission.CAMERA).subscribe(new BaseSubscriber<Boolean>() {
                            @Override
                            public void onNext(Boolean isGranted) {
                                super.onNext(isGranted);
                                if (isGranted) {
                                    Router.newIntent(activity )
                                            .putString("orderId", infoBean.getId())
                                            .putString("objectId", infoBean.getCourseId())
                                            .putInt("type", 17)
                                            .to(ActivityScanerCode.class)
                                            .launch();
                                } else {
                                    showToast("未授权");
                                }
                            }

                            @Override
                            public void onError(ApiException e) {

                            }
                        });

                        break;
                    case 5:
                        /*培训中*/
                        break;
                    case 104:
                        /*退学审核中*/
                        showConfirmDialog(infoBean.getTitle(), infoBean.getStrTrainStartTime() + "至" + infoBean.getStrTrainEndTime(), false);
                        break;
                    case 4:
                        /*失效*/
                        showDeleteConfirmDialog();
                        break;
                    case 1:
                        /*待审核*/
                        showConfirmDialog(infoBean.getTitle(), infoBean.getStrTrainStartTime() + "至" + infoBean.getStrTrainEndTime(), true);
                        break;
                    case 106:
                        /*再次报名,跳课程详情*/
                        Router.newIntent(activity)
                                .putString("id", infoBean.getCourseId())
                                .to(TrainingDetailsActivity.class)
                                .launch();
                        break;

                }
                break;
            case R.id.drop_out_btn:
                /*退学*/
                Router.newIntent(activity )
                        .putString("orderId", id)
                        .putInt("type", 17)
                        .to(DropOutApplyActivity.class)
                        .launch();
                break;
            case R.id.course_info_layout:
                /*课程详情*/
                Router.newIntent(activity )
                        .putString("id", infoBean.getCourseId())
                        .to(TrainingDetailsActivity.class)
                        .launch();
                break;

        }
    }

    /**
     * Posts {"id": id} as JSON to the sign-up info endpoint and parses the reply as
     * MyCourseInfoBean. On a non-null result it caches the bean, fills the header, course, venue
     * and applicant sections, and then applies the state-specific changes.
     */
    private void getData() {
        BaseJsonObject requestBase = new BaseJsonObject();
        // If put throws a JSONException, it is printed and the request is still sent with whatever
        // the object holds.
        try {
            requestBase.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager
                .post("/api/SignupInfos/v1/pcOrAppAdmin-getSignupInfo")
                .upJson(requestBase.toString())
                .execute(MyCourseInfoBean.class)
                .subscribe(new ProgressSubscriber<MyCourseInfoBean>(activity) {
                    @Override
                    public void onSuccess(MyCourseInfoBean infoBeanPublic) {
                        if (infoBeanPublic != null) {
                            // Caching the bean here is what lets the click handlers and dialogs
                            // work. Keeping state in step means it holds the server value rather
                            // than the intent extra after the first load.
                            infoBean = infoBeanPublic;
                            state = infoBeanPublic.getUseState();
                            applyTimeTv.setText("报名时间：" + infoBeanPublic.getStrCreateTime());
                            orderNumberTv.setText("订单编号：" + infoBeanPublic.getOrdernNum());
                            courseNameTv.setText(infoBeanPublic.getTitle());
                            // The plan period is followed by a period suffix, so a value of 3
                            // shows as "3期".
                            periodsTv.setText(infoBeanPublic.getPlanPeriod() + "期");
                            // Start and end date strings are joined with a hyphen, unlike the
                            // dialogs, which join them with "至".
                            timeTv.setText(infoBeanPublic.getStrTrainStartTime() + "-" + infoBeanPublic.getStrTrainEndTime());
                            locationTv.setText(infoBeanPublic.getAddress());
                            GlideImageLoader.getInstance().displayImage(activity, infoBeanPublic.getCover(), coverImg);
                            venueTv.setText(infoBeanPublic.getVenue());
                            venueLocationTv.setText(infoBeanPublic.getVenueAddress());
                            // The rejection reason is always filled in, but rejectLayout only
                            // becomes visible when updateOrderSateView handles state 101.
                            causeTv.setText(infoBeanPublic.getApprovalComments());

                            // The first entry is taken as the student. With exactly one entry, the
                            // student's ID card row and images are shown and the guardian card is
                            // hidden. Otherwise the second entry fills the guardian card and the
                            // student's ID number row is hidden. For example, a list of size 2
                            // shows the guardian from index 1.
                            List<MyCourseInfoBean.StudentInfosBean> studentInfosBeans = infoBeanPublic.getStudentInfos();
                            if (studentInfosBeans != null) {
                                int studentSize = studentInfosBeans.size();
                                MyCourseInfoBean.StudentInfosBean studentInfosBean = studentInfosBeans.get(0);
                                studentNameTv.setText("姓名：" + studentInfosBean.getName());
                                // A sex value of 1 shows "男"; any other value, including 0 or 2,
                                // shows "女".
                                studentSexTv.setText("性别：" + (studentInfosBean.getSex() == 1 ? "男" : "女"));
                                studentBirthdayTv.setText("出生日期：" + studentInfosBean.getStrBirthday());
                                studentAreaTv.setText("所在区域：" + studentInfosBean.getAddress());
                                studentTelTv.setText("联系电话：" + studentInfosBean.getTel());
                                // Empty or null remarks hide the row instead of showing a bare
                                // label. Guardian remarks below are shown without this check.
                                if (!TextUtils.isEmpty(studentInfosBean.getRemarks())) {
                                    studentMarkTv.setText("备注：" + studentInfosBean.getRemarks());
                                } else {
                                    studentMarkTv.setVisibility(View.GONE);
                                }
                                GlideImageLoader.getInstance().displayImage(activity, studentInfosBean.getPhoto(), studentPicture);

                                if (studentSize == 1) {
                                    guardianLayout.setVisibility(View.GONE);
                                    studentIdcardLayout.setVisibility(View.VISIBLE);
                                    studentIdcardTv.setText(studentInfosBean.getIdCardNo());
                                    GlideImageLoader.getInstance().displayImage(activity, studentInfosBean.getIdCardFrontUrl(), studentFrontImg);
                                    GlideImageLoader.getInstance().displayImage(activity, studentInfosBean.getIdCardBackUrl(), studentReverseImg);
                                } else {
                                    studentIdcardTv.setVisibility(View.GONE);
                                    MyCourseInfoBean.StudentInfosBean guardianInfosBean = studentInfosBeans.get(1);
                                    guardianNameTv.setText("姓名：" + guardianInfosBean.getName());
                                    guardianOccupationTv.setText("职业：" + guardianInfosBean.getProfession());
                                    guardianIdcardTv.setText("身份证：" + guardianInfosBean.getIdCardNo());
                                    guardianAreaTv.setText("所在区域：" + guardianInfosBean.getAddress());
                                    guardianTelTv.setText("联系电话：" + guardianInfosBean.getTel());
                                    guardianMarkTv.setText("备注：" + guardianInfosBean.getRemarks());
                                    GlideImageLoader.getInstance().displayImage(activity, guardianInfosBean.getIdCardFrontUrl(), guardianFrontImg);
                                    GlideImageLoader.getInstance().displayImage(activity, guardianInfosBean.getIdCardBackUrl(), guardianReverseImg);
                                }
                            }
                        }

                        // Runs after the fields above are filled, so cases such as 106 can read
                        // the freshly cached infoBean.
                        updateOrderSateView(infoBeanPublic.getUseState());
                    }
                });

    }

    /**
     * Presenter callback after a cancel request. If the loaded state is 104, the request was the
     * cancel-drop-out path, so the screen just closes. Any other state was the cancel-sign-up path
     * and shows the success dialog.
     */
    @Override
    public void cancelApplyResult() {
        if (infoBean.getUseState() != 104) {
            showCancelSuccessDialog();
        } else {
            /*取消退学*/
            finish();
        }

    }

    @Override
    public void deleteOrder() {
        finish();
    }

    /**
     * Builds the delete confirmation. Confirm closes the dialog and asks the presenter to delete
     * the intent's order id, with the result coming back through deleteOrder. Back and close only
     * dismiss the dialog.
     */
    private void showDeleteConfirmDialog(){
        DialogUtil confrimDialog = new DialogUtil(activity,true);
        confrimDialog.setContentView(R.layout.dialog_delete_confrim);
        confrimDialog.setGravity(Gravity.CENTER);
        confrimDialog.setWH(-1, -1);
        confrimDialog.setText(R.id.msg_tv,"您正在删除此订单");
        confrimDialog.setOnclickListener(R.id.confirm, new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                confrimDialog.close();
                // The dialog is closed before the request starts, so a second tap cannot reach
                // this listener again from the same dialog.
                getP().deleteOrder(activity,id);

            }
        });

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
        confrimDialog.show();
    }


    /**
     * 取消报名/取消退学确认框
     * @param title
     * @param time
     * @param flag true 取消报名，false 取消退学
     */
    private void showConfirmDialog(String title, String time, boolean flag) {
        DialogUtil confrimDialog = new DialogUtil(activity,true);
        confrimDialog.setContentView(R.layout.dialog_common);
        confrimDialog.setGravity(Gravity.CENTER);
        // Message body: course title on the first line and the date range on the second.
        confrimDialog.setText(R.id.msg_tv, title + "\n" + time);
        // The flag changes only the heading here and the presenter call on confirm; the layout and
        // the other buttons are the same for both prompts.
        if (flag) {
            confrimDialog.setText(R.id.dialog_top_title, "确定取消报名？");
        } else {
            confrimDialog.setText(R.id.dialog_top_title, "确定取消退学？");
        }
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
                // Cancel sign-up sends only the intent's order id. Cancel drop-out also sends
                // infoBean.getId(), so it needs the loaded order.
                if (flag) {
                    getP().cancelApply(activity, id);
                } else {
                    getP().cancelDropOutApply(activity, id, infoBean.getId());
                }
            }
        });
        confrimDialog.show();
    }

    /**
     * 取消报名成功
     */
    private void showCancelSuccessDialog() {
        // Every button closes this screen. Back first opens the course detail page using
        // infoBean's course id, and confirm and close just close the dialog and finish.
        DialogUtil successDialog = new DialogUtil(activity,true);
        successDialog.setContentView(R.layout.dialog_course_cancel_success);
        successDialog.setGravity(Gravity.CENTER);
        successDialog.setWH(-1, -1);
        successDialog.setOnclickListener(R.id.back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                successDialog.close();
                // The detail screen is launched before finish, so it opens on top while this
                // activity is removed.
                Router.newIntent(activity)
                        .putString("id", infoBean.getCourseId())
                        .to(TrainingDetailsActivity.class)
                        .launch();
                finish();
            }
        });

        successDialog.setOnclickListener(R.id.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                successDialog.close();
                finish();
            }
        });

        successDialog.setOnclickListener(R.id.close, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                successDialog.close();
                finish();
            }
        });
        successDialog.show();
    }

    /**
     * 签到成功
     */
    private void showSignSuccessDialog() {
        DialogUtil successDialog = new DialogUtil(activity, true);
        successDialog.setContentView(R.layout.dialog_course_signin_success);
        successDialog.setGravity(Gravity.CENTER);

        // Start and end dates go on separate lines under the training-time heading.
        String time = infoBean.getStrTrainStartTime() + " \n "+ infoBean.getStrTrainEndTime();
        successDialog.setText(R.id.go_to_class, "培训时间 \n "+time);
        // The sign-in time is the device's current clock formatted as year, month and day, not a
        // time returned by the server.
        successDialog.setText(R.id.sign_time, "签到时间 \n "+RxTimeUtils.formatTime(System.currentTimeMillis(), "yyyy年MM月dd日"));

        successDialog.setWH(-1, -1);

        successDialog.setOnclickListener(R.id.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                successDialog.close();
            }
        });
        successDialog.setOnclickListener(R.id.close, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                successDialog.close();
            }
        });
        successDialog.show();
    }

    /**
     * 签到失败
     */
    private void showSignErrorDialog() {
        // The failure dialog only dismisses itself; the reload after the event refreshes the state
        // either way.
        DialogUtil successDialog = new DialogUtil(activity, true);
        successDialog.setContentView(R.layout.dialog_course_signin_error);
        successDialog.setGravity(Gravity.CENTER);
        successDialog.setWH(-1, -1);
        successDialog.setOnclickListener(R.id.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                successDialog.close();
            }
        });
        successDialog.setOnclickListener(R.id.close, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                successDialog.close();
            }
        });
        successDialog.show();
    }

    /**
     * Receives check-in results on the main thread so it can build dialogs and touch views
     * directly. Null events, and events whose index is not 17, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void signEventBus(OrderSignEvent orderSignEvent) {
        if (orderSignEvent != null) {
            /** 课程签到返回参数*/
            if (orderSignEvent.getIndex() == 17) {
                // A state of 1 shows the success dialog and any other value shows the failure
                // dialog. Both then reload the order so the label and button follow the new
                // use-state.
                if (orderSignEvent.getState() == 1) {
                    showSignSuccessDialog();
                } else {
                    showSignErrorDialog();
                }
                /** 刷新界面*/
                getData();
            }
        }
    }

    @Override
    public MyCoursePresent newP() {
        return new MyCoursePresent();
    }

    @Override
    public int getLayoutId() {
        // Layout whose view ids are bound to the fields above.
        return R.layout.activity_my_course_info;
    }

    /**
     * List callback from MyCourseView that this detail screen does nothing with.
     */
    @Override
    public void loadListData(MyCourseBean myCourseBean) {

    }

}
