/*
 * Shows one activity booking's details, fetched by the id passed in the intent, and offers actions
 * that depend on the booking's use-state code. initData reads the intent, registers with EventBus
 * and calls getData. getData fills the views, stores the response in infoBean and applies the
 * state through updateOrderSateView. Click handlers read infoBean to copy the order number,
 * navigate, dial or open the next screen. The presenter handles delete and cancel and calls back
 * deleteOrder and cancelApplyResult, and a sign-in event with index 15 shows a result dialog and
 * fetches the details again.
 */
package com.elveza.app.ui.activity.user;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xdroidmvp.utils.DialogUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.qmuiteam.qmui.util.RxTimeUtils;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.elveza.app.R;
import com.elveza.app.adapter.evaluate.OrderEvaluateAdapter;
import com.elveza.app.bean.MyActivityBean;
import com.elveza.app.bean.MyActivityInfoBean;
import com.elveza.app.interfaces.MyActivityView;
import com.elveza.app.ui.activity.GoEvaluateActivity;
import com.elveza.app.ui.activity.subscribe.ActivityDetailsActivity;
import com.elveza.app.ui.present.MyActivityPresent;
import com.elveza.app.utils.SystemUtils;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.bean.event.OrderSignEvent;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.utils.NavigationDialogtUtil;
import com.zbar.lib.ActivityScanerCode;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.BaseSubscriber;

import java.text.SimpleDateFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

public class MyActivityInfoActivity extends BaseActivity<MyActivityPresent> implements MyActivityView{

    @BindView(R.id.code_tv)
    TextView codeTv;
    @BindView(R.id.apply_time_tv)
    TextView applyTimeTv;
    @BindView(R.id.order_number_tv)
    TextView orderNumberTv;
    @BindView(R.id.state_tv)
    TextView stateTv;
    @BindView(R.id.course_name_tv)
    TextView courseNameTv;
    @BindView(R.id.cover_img)
    QMUIRadiusImageView coverImg;
    @BindView(R.id.qrcode_iv)
    ImageView qrcodeIv;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.seat_tv)
    TextView seatTv;
    @BindView(R.id.seat1_tv)
    TextView seat1Tv;
    @BindView(R.id.seat2_tv)
    TextView seat2Tv;
    @BindView(R.id.event_tv)
    TextView eventTv;
    @BindView(R.id.duration_tv)
    TextView durationTv;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.venue_name_tv)
    TextView venueNameTv;
    @BindView(R.id.venue_location_tv)
    TextView venueLocationTv;
    @BindView(R.id.cancel_btn)
    Button cancelBtn;
    @BindView(R.id.confirm_btn)
    Button confirmBtn;
    @BindView(R.id.bottom_layout)
    RelativeLayout bottomLayout;

    private int state;
    /**
     * The order id from the intent. It is used for the detail request, delete, cancel and
     * DropOutApplyActivity, so those work even before infoBean loads.
     */
    private String id;
    /**
     * The last successful detail response. It is null until getData succeeds, and most click
     * handlers depend on it.
     */
    private MyActivityInfoBean infoBean;

    @Override
    public void initData(Bundle savedInstanceState) {
        id = getIntent().getStringExtra("id");
        state = getIntent().getIntExtra("state", 0);
        getIntent().getIntExtra("page", 0);

        toolbar.setTitle("订单详情");

        // Paired with unregister in onDestroy; signEventBus receives events only while this
        // activity is registered.
        EventBus.getDefault().register(this);
        getData();
    }

    /**
     * Clears the toolbar's right views first, so repeated calls after a refetch do not stack
     * delete buttons. Each case sets only the views it names, and other views keep their earlier
     * text and visibility. A code with no case leaves the state text as it was.
     */
    private void updateOrderSateView(int useState) {
        toolbar.removeAllRightViews();
        switch (useState) {
            case 1:
                stateTv.setText("待使用");
                break;

            case 100:   //待使用
                stateTv.setText("待使用");
                cancelBtn.setVisibility(View.VISIBLE);
                confirmBtn.setText("确认");
                break;

            case 5:  //使用中
                stateTv.setText("使用中");
                bottomLayout.setVisibility(View.GONE);
                break;

            case 102: //已使用
                stateTv.setText("已使用");
                confirmBtn.setText("点评");
                cancelBtn.setVisibility(View.GONE);
                break;

            case 103:     //已完成
                stateTv.setText("已完成");
                // The second argument differs between cases (103, 104 or 102), but every one of
                // these buttons opens the same delete dialog.
                toolbar.addRightImageButton(R.drawable.icon_subscribe_order_info_delete, 103)
                        .setOnClickListener(v -> showDeleteConfirmDialog());
                bottomLayout.setVisibility(View.GONE);
                break;

            case 4:  //已失效
                stateTv.setText("已失效");
                toolbar.addRightImageButton(R.drawable.icon_subscribe_order_info_delete, 103)
                        .setOnClickListener(v -> showDeleteConfirmDialog());
                bottomLayout.setVisibility(View.GONE);
                break;

            case 106:  //退订成功
                stateTv.setText("退订成功");
                confirmBtn.setText("再次预约");
                toolbar.addRightImageButton(R.drawable.icon_subscribe_order_info_delete, 104)
                        .setOnClickListener(v -> showDeleteConfirmDialog());
                break;

            case 101:   //驳回
                stateTv.setText("驳回");
                confirmBtn.setText("重新预约");
                toolbar.addRightImageButton(R.drawable.icon_subscribe_order_info_delete, 102)
                        .setOnClickListener(v -> showDeleteConfirmDialog());
                break;

            case 104:     //退订审核中
                stateTv.setText("退订审核中");
                confirmBtn.setText("取消退订");
                bottomLayout.setVisibility(View.GONE);
                break;

            case 107:     //退订失败
                stateTv.setText("退订失败");
                confirmBtn.setText("退订");
                break;
        }
    }

    @OnClick({R.id.cope_tv, R.id.navigation_iv, R.id.phone_iv, R.id.cancel_btn, R.id.confirm_btn})
    public void onViewClicked(View view) {
        // cancel_btn uses only the intent id, so it works before the details load; every other
        // button needs infoBean.
        if (infoBean == null && view.getId() != R.id.cancel_btn) {
            return;
        }
        switch (view.getId()) {
            case R.id.cope_tv:  //复制
                ClipboardManager cm = (ClipboardManager) getSystemService(activity.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setPrimaryClip(ClipData.newPlainText("Label", infoBean.getOrdernNum()));
                showToast("复制成功");
                break;
            case R.id.navigation_iv:    //导航
                double longitude = infoBean.getLongitude();
                double latitude = infoBean.getLatitude();
                // Coordinates are passed longitude first, then latitude, along with the venue
                // address.
                NavigationDialogtUtil.showSuccessDialog(activity, longitude, latitude, infoBean.getVenueAddress());
                break;
            case R.id.phone_iv: //拨打电话
                SystemUtils.diallPhone(activity, infoBean.getVenueMobile());
                break;
            case R.id.cancel_btn:   //取消
                // Opens DropOutApplyActivity with the intent id and type 15; the confirm button
                // does the same for state 107.
                Router.newIntent(activity)
                        .putString("orderId", id)
                        .putInt("type", 15)
                        .to(DropOutApplyActivity.class)
                        .launch();
                break;

            case R.id.confirm_btn:  //确认

                // Branches on the loaded state from infoBean, not on the intent's state. Codes
                // with no case here, such as 103 or 104, make the button do nothing.
                switch (infoBean.getUseState()) {
                    case 100:       //待使用
                        // The scanner opens only after camera permission is granted; a denial
                        // shows a toast instead.
                        getRxPermissions().request(Manifest.permission.CAMERA)
                                .subscribe(new BaseSubscriber<Boolean>(){
                                    @Override
                                    public void onNext(Boolean aBoolean) {
                                        super.onNext(aBoolean);
                                        if (aBoolean) {
                                            // Type 15 is the same value signEventBus checks with
                                            // event.getIndex(). The event's use time later shows
                                            // in the sign-in dialog.
                                            Router.newIntent(activity)
                                                    .putString("orderId", infoBean.getId())
                                                    .putString("objectId", infoBean.getActivityId())
                                                    .putInt("type", 15)
                                                    .putString("useTime", infoBean.getEvent())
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

                    case 101:   //已驳回
                        // States 101 and 106 both reopen the activity's detail page by its
                        // activity id.
                        Router.newIntent(activity)
                                .putString("id", infoBean.getActivityId())
                                .to(ActivityDetailsActivity.class)
                                .launch();
                        break;

                    case 102:   //已使用
                        try {
                            // Opens GoEvaluateActivity with both the order id and the activity id;
                            // any exception while launching is only logged.
                            Router.newIntent(activity)
                                    .putString("orderId", infoBean.getId())
                                    .putString("id", infoBean.getActivityId())
                                    .putInt("type", 15)
                                    .to(GoEvaluateActivity.class)
                                    .launch();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case 106:  //退订成功

                        Router.newIntent(activity)
                                .putString("id", infoBean.getActivityId())
                                .to(ActivityDetailsActivity.class)
                                .launch();
                        break;

                    case 107:    //退订失败
                        Router.newIntent(activity)
                                .putString("orderId", id)
                                .putInt("type", 15)
                                .to(DropOutApplyActivity.class)
                                .launch();
                        break;
                }

                break;
        }
    }

    //查看预约详情
    private void getData() {
        // The request body is {"id": id}. A JSONException is only logged, and the request is still
        // sent.
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpManager.post("/api/activities/v1/pcOrApp-getActivityOrderDetails")
                .upJson(jsonObject.toString())
                .execute(MyActivityInfoBean.class)
                .subscribe(new ProgressSubscriber<MyActivityInfoBean>(activity) {
                    @Override
                    public void onSuccess(MyActivityInfoBean myActivityInfoBean) {
                        // A null response leaves infoBean and all views unchanged.
                        if (myActivityInfoBean != null) {
                            infoBean = myActivityInfoBean;

                            codeTv.setText("取票码: " + myActivityInfoBean.getTicketCode());
                            applyTimeTv.setText("提交时间：" + myActivityInfoBean.getCreateTime());
                            orderNumberTv.setText("订单编号：" + myActivityInfoBean.getOrdernNum());

                            courseNameTv.setText(myActivityInfoBean.getTitle());
                            eventTv.setText(myActivityInfoBean.getEvent());
                            durationTv.setText(myActivityInfoBean.getHourLong() + "分钟");
                            addressTv.setText(myActivityInfoBean.getAddress());
                            List<MyActivityInfoBean.SeatList> seatNum = infoBean.getSeatNum();
                            // At most two seats are shown. Size 1 shows seat1Tv, size 2 adds
                            // seat2Tv, and size 3 or more shows just the first, because the second
                            // check is size == 2. A seat with row 5 and column 8 reads 5排8座.
                            int size = seatNum.size();
                            if (size > 0) {
                                seatTv.setVisibility(View.GONE);
                                seat1Tv.setVisibility(View.VISIBLE);
                                seat1Tv.setText(seatNum.get(0).getRow() + "排" + seatNum.get(0).getColumn() + "座");

                                if (size == 2) {
                                    seat2Tv.setVisibility(View.VISIBLE);
                                    seat2Tv.setText(seatNum.get(1).getRow() + "排" + seatNum.get(1).getColumn() + "座");
                                }
                            } else {
                                // With no seats, the generic seat label stays visible and shows
                                // the random-seat text.
                                seatTv.setText("随机选座");
                            }

                            venueNameTv.setText(myActivityInfoBean.getVenueName());
                            venueLocationTv.setText(myActivityInfoBean.getVenueAddress());

                            GlideImageLoader.getInstance().displayImage(activity, myActivityInfoBean.getCover(), coverImg);
                            GlideImageLoader.getInstance().displayImage(activity, myActivityInfoBean.getTicketQrCode(), qrcodeIv);

                            // The evaluation list is built only for state 103, and before the
                            // state view is applied.
                            if (myActivityInfoBean.getUseState() == 103) {
                                initEvalute(myActivityInfoBean);
                            }
                            updateOrderSateView(myActivityInfoBean.getUseState());
                        }
                    }
                });
    }

    //取消预约
    @Override
    public void cancelApplyResult() {
        // MyActivityView callback from the presenter; it shows the cancel-success dialog.
        showCancelSuccessDialog();
    }

    //删除订单
    @Override
    public void deleteOrder() {
        // MyActivityView callback after the presenter's deleteOrder; it closes this screen.
        finish();
    }

    //删除订单确认对话框
    private void showDeleteConfirmDialog() {
        DialogUtil confrimDialog = new DialogUtil(activity, true);
        confrimDialog.setContentView(R.layout.dialog_delete_confrim);
        confrimDialog.setGravity(Gravity.CENTER);
        confrimDialog.setWH(-1, -1);
        confrimDialog.setText(R.id.msg_tv,"您正在删除此订单");
        // Confirm closes the dialog, then asks the presenter to delete by the intent id. Back and
        // close only dismiss the dialog.
        confrimDialog.setOnclickListener(R.id.confirm, v -> {
            confrimDialog.close();
            getP().deleteOrder(activity, id);
        });
        confrimDialog.setOnclickListener(R.id.back, v -> confrimDialog.close());
        confrimDialog.setOnclickListener(R.id.close, v -> confrimDialog.close());
        confrimDialog.show();
    }

    //取消预约确认对话框
    private void showConfirmDialog(String tip, String time, boolean oneOnOne) {
        DialogUtil confrimDialog = new DialogUtil(activity, true);
        confrimDialog.setContentView(R.layout.dialog_subscribe_cancel_confrim);
        confrimDialog.setGravity(Gravity.CENTER);
        // The tip and the time are shown on two lines.
        confrimDialog.setText(R.id.msg_tv, tip + "\n" + time);
        confrimDialog.setWH(-1, -1);
        confrimDialog.setOnclickListener(R.id.back, v -> confrimDialog.close());
        confrimDialog.setOnclickListener(R.id.close, v -> confrimDialog.close());
        confrimDialog.setOnclickListener(R.id.confirm, v -> {
            confrimDialog.close();
            // Uses the intent id, and the result arrives through cancelApplyResult.
            getP().cancelApply(activity, id);
        });

        confrimDialog.show();
    }

    //取消预约成功对话框
    private void showCancelSuccessDialog() {
        DialogUtil successDialog = new DialogUtil(activity, true);
        successDialog.setContentView(R.layout.dialog_course_cancel_success);
        successDialog.setGravity(Gravity.CENTER);
        successDialog.setWH(-1, -1);
        // Back opens the activity's detail page and then finishes, while confirm and close only
        // finish. Back reads infoBean, which is set once the details have loaded.
        successDialog.setOnclickListener(R.id.back, v -> {
            successDialog.close();
            Router.newIntent(activity)
                    .putString("id", infoBean.getActivityId())
                    .to(ActivityDetailsActivity.class)
                    .launch();
            finish();
        });
        successDialog.setOnclickListener(R.id.confirm, v -> {
            successDialog.close();
            finish();
        });
        successDialog.setOnclickListener(R.id.close, v -> {
            successDialog.close();
            finish();
        });
        successDialog.show();
    }

    //签到成功对话框
    private void showSignSuccessDialog(String useTime) {
        DialogUtil successDialog = new DialogUtil(activity, true);
        successDialog.setContentView(R.layout.dialog_subscribe_signin_success);
        successDialog.setGravity(Gravity.CENTER);
        successDialog.setWH(-1, -1);
        successDialog.setText(R.id.use_time, "使用时间:" + useTime);
        // The confirm time is the device clock at the moment the dialog is built, formatted with
        // year, month, day and 24-hour time.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        successDialog.setText(R.id.confirm_time, "确认时间:" + RxTimeUtils.getCurTimeString(format));
        successDialog.setOnclickListener(R.id.confirm, v -> {
            successDialog.close();
        });
        successDialog.setOnclickListener(R.id.close, v -> {
            successDialog.close();
        });
        successDialog.show();
    }

    //签到失败对话框
    private void showSignErrorDialog() {
        DialogUtil errorDialog = new DialogUtil(activity, true);
        errorDialog.setContentView(R.layout.dialog_subscribe_signin_error);
        errorDialog.setGravity(Gravity.CENTER);
        errorDialog.setWH(-1, -1);
        errorDialog.setText(R.id.fail_text, "对不起，你还没有预约");
        errorDialog.setOnclickListener(R.id.confirm, v -> errorDialog.close());
        errorDialog.setOnclickListener(R.id.close, v -> errorDialog.close());
        errorDialog.show();
    }

    /**
     * Builds a one-item JSON array with the keys name, cover, content, stars and imageOrVideoUrls
     * for OrderEvaluateAdapter. The list then shows a single overall-rating row taken from this
     * order's own review fields.
     */
    private void initEvalute(MyActivityInfoBean infoBean){
        JSONObject itemObject = new JSONObject();
        itemObject.put("name", "综合评分");
        itemObject.put("cover", "1");
        itemObject.put("content", infoBean.getContent());
        itemObject.put("stars", infoBean.getStars());
        itemObject.put("imageOrVideoUrls", infoBean.getImageOrVideoUrls());

        JSONArray array = new JSONArray();
        array.add(itemObject);
        OrderEvaluateAdapter adapter = new OrderEvaluateAdapter(array, activity);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(adapter);
        recyclerview.setNestedScrollingEnabled(false);
    }

    /**
     * Runs on the main thread, so it can show dialogs and update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void signEventBus(OrderSignEvent event) {
        if (event != null) {
            // Only index 15 is handled, the same type this screen passes to the scanner. State 1
            // shows the success dialog, and any other value shows the error dialog.
            if (event.getIndex() == 15) {
                if (event.getState() == 1) {
                    showSignSuccessDialog(event.getUseTime());
                } else {
                    showSignErrorDialog();
                }

                // Fetches again after either outcome, so the displayed state and buttons are
                // reloaded.
                getData();
            }
        }
    }

    @Override
    public void loadListData(MyActivityBean myActivityBean) {

    }

    @Override
    public MyActivityPresent newP() {
        // Creates the presenter that getP() returns in the delete and cancel dialogs.
        return new MyActivityPresent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the destroyed activity stops receiving sign events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_activity_info;
    }


}
