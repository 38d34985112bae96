/*
 * Shows one exhibition hall reservation order and lets the user act on it according to its state.
 * initData reads the order id and an optional use time from the intent, registers for EventBus and
 * calls getData. getData posts the id, fills the views from the returned MyGalleryInfoBean, stores
 * it in infoBean and passes its useState to updateOrderSateView. Most click handlers read
 * infoBean, so they do nothing until the first load succeeds. Cancel and delete requests go
 * through the presenter, which calls back cancelApplyResult or deleteOrder; a sign event with
 * index 23 shows a result dialog and reloads the order.
 */
package com.elveza.app.ui.activity.user;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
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
import com.elveza.app.bean.MyGalleryBean;
import com.elveza.app.bean.MyGalleryInfoBean;
import com.elveza.app.interfaces.MyGalleryView;
import com.elveza.app.ui.activity.GoEvaluateActivity;
import com.elveza.app.ui.activity.subscribe.GalleryDetailsActivity;
import com.elveza.app.ui.present.MyGalleryPresent;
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
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.subsciber.BaseSubscriber;

import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

public class MyGalleryInfoActivity extends BaseActivity<MyGalleryPresent> implements MyGalleryView {
    @BindView(R.id.state_tv)
    TextView stateTv;
    @BindView(R.id.confirm_btn)
    Button confirmBtn;
    @BindView(R.id.apply_time_tv)
    TextView applyTimeTv;
    @BindView(R.id.order_number_tv)
    TextView orderNumberTv;
    @BindView(R.id.course_name_tv)
    TextView courseNameTv;
    @BindView(R.id.event_tv)
    TextView eventTv;
    @BindView(R.id.area_tv)
    TextView areaTv;
    @BindView(R.id.venue_location_tv)
    TextView venueLocationTv;
    @BindView(R.id.cover_img)
    QMUIRadiusImageView coverImg;
    @BindView(R.id.site_use_tv)
    TextView siteUseTv;
    @BindView(R.id.unit_name_tv)
    TextView unitNameTv;
    @BindView(R.id.unit_address_tv)
    TextView unitAddressTv;
    @BindView(R.id.contact_tv)
    TextView contactTv;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.cancel_btn)
    Button cancelBtn;
    @BindView(R.id.bottom_layout)
    RelativeLayout bottomLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * Order id from the intent. It is the key for the detail request and for the delete, cancel
     * and drop-out calls, and is passed as orderId to DropOutApplyActivity.
     */
    private String id;
    /**
     * Last successfully loaded order, null until getData succeeds. Every click branch except
     * cancel_btn checks it for null before use.
     */
    private MyGalleryInfoBean infoBean;
    /**
     * Use time shown in the cancel and sign dialogs and passed to the scanner. It starts empty,
     * becomes null when the intent lacks the extra, and getData then fills it from the event list.
     */
    private String useTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the onViewClicked handler to this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    public MyGalleryPresent newP() {
        // Presenter that carries out the cancelApply, cancelDropOutApply and deleteOrder requests
        // made from the dialogs below.
        return new MyGalleryPresent();
    }

    @Override
    public void loadListData(MyGalleryBean data) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_gallery_info;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        id = getIntent().getStringExtra("id");
        useTime = getIntent().getStringExtra("useTime");
        getIntent().getIntExtra("page",0);
        toolbar.setTitle("订单详情");
        // Registered before the first load so that a sign result posted while this screen is open
        // reaches signEventBus; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        getData();
    }

    /**
     * Maps the order state to the status text, the confirm button label and the toolbar delete
     * button. Right-side toolbar views are removed first because this runs again after each reload
     * and would otherwise add a second delete button. Only some cases touch cancelBtn and
     * bottomLayout, so their visibility carries over from the layout or from the previous state.
     * An unlisted state changes nothing except removing the toolbar buttons.
     */
    private void updateOrderSateView(int useState){
        toolbar.removeAllRightViews();
        switch (useState){
            case 1://待审核
                stateTv.setText("待审核");
                confirmBtn.setText("取消申请");
                break;
            case 100://待参观
                stateTv.setText("待参观");
                // Only this state shows the cancel button, which opens the drop-out form.
                cancelBtn.setVisibility(View.VISIBLE);
                confirmBtn.setText("确认");
                break;
            case 101://驳回
                stateTv.setText("驳回");
                confirmBtn.setText("重新预约");
                toolbar.addRightImageButton(R.drawable.icon_subscribe_order_info_delete, 102)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showDeleteConfirmDialog();
                            }
                        });
                break;
            case 102://已参观
                stateTv.setText("已参观");
                confirmBtn.setText("点评");
                cancelBtn.setVisibility(View.GONE);
                break;
            case 103://已完成
                stateTv.setText("已完成");
                toolbar.addRightImageButton(R.drawable.icon_subscribe_order_info_delete, 103)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showDeleteConfirmDialog();
                            }
                        });
                // The whole bottom bar is hidden, so no confirm label is needed for this state.
                bottomLayout.setVisibility(View.GONE);
                break;
            case 104://退订审核中
                stateTv.setText("退订审核中");
                // Shown explicitly because an earlier state on the same screen may have hidden the
                // bar.
                bottomLayout.setVisibility(View.VISIBLE);
                confirmBtn.setText("取消退订");
                break;
            case 106://退订成功
                stateTv.setText("退订成功");
                confirmBtn.setText("再次预约");
                toolbar.addRightImageButton(R.drawable.icon_subscribe_order_info_delete, 104)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showDeleteConfirmDialog();
                            }
                        });
                break;
            case 107://退订失败
                stateTv.setText("退订失败");
                confirmBtn.setText("退订");
                break;
            case 4://已失效

                stateTv.setText("已失效");
                toolbar.addRightImageButton(R.drawable.icon_subscribe_order_info_delete, 103)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showDeleteConfirmDialog();
                            }
                        });
                bottomLayout.setVisibility(View.GONE);
                break;
            case 5://使用中
                stateTv.setText("使用中");
                bottomLayout.setVisibility(View.GONE);
                break;
        }
    }

    @OnClick({R.id.confirm_btn, R.id.cancel_btn, R.id.navigation_iv, R.id.phone_iv,R.id.cope_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.confirm_btn:
                if (infoBean == null) break;
                switch (infoBean.getUseState()){
                    case 1:
                        showConfirmDialog(true);
                        break;
                    case 100:
                        // In state 100 the button label decides the action. Text equal to 退订 opens
                        // the drop-out form. Any other label, such as the 确认 that
                        // updateOrderSateView sets, asks for the camera and then opens the
                        // scanner.
                        String confirm_text = ((TextView)view).getText().toString();
                        if("退订".equals(confirm_text)){
                            Router.newIntent(activity).putString("orderId", id).putInt("type", 23).to(DropOutApplyActivity.class).launch();
                        }else{
                            getRxPermissions().request(Manifest.permission.CAMERA).subscribe(new BaseSubscriber<Boolean>() {
                                @Override
                                public void onNext(Boolean aBoolean) {
                                    super.onNext(aBoolean);
                                    if(aBoolean){
                                        // The scanner gets the order id, the hall id, type 23 and
                                        // useTime. signEventBus only reacts to events whose index
                                        // is 23, the same value passed here as type.
                                        Router.newIntent(activity).putString("orderId", infoBean.getId()).putString("objectId", infoBean.getExhibitionHallId()).putInt("type", 23).putString("useTime", useTime).to(ActivityScanerCode.class).launch();
                                    }else{
                                        showToast("未授权");
                                    }
                                }

                                @Override
                                public void onError(ApiException e) {

                                }
                            });
                        }

                        break;
                    case 104:
                        showConfirmDialog(false);
                        break;
                    case 101://重新预约
                        Router.newIntent(activity)
                                .putString("id", infoBean.getExhibitionHallId())
                                .to(GalleryDetailsActivity.class)
                                .launch();
                        break;
                    case 102://点评
                        try {
                            Router.newIntent(activity)
                                    .putString("orderId", infoBean.getId())
                                    .putString("id", infoBean.getExhibitionHallId())
                                    .putInt("type", 23)
                                    .to(GoEvaluateActivity.class)
                                    .launch();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 106://重新预约

                        Router.newIntent(activity)
                                .putString("id", infoBean.getExhibitionHallId())
                                .to(GalleryDetailsActivity.class)
                                .launch();
                        break;
                    case 107://退订失败
                        Router.newIntent(activity)
                                .putString("orderId", id)
                                .putInt("type", 23)
                                .to(DropOutApplyActivity.class)
                                .launch();
                        break;

                }
                break;
            case R.id.cancel_btn:
                Router.newIntent(activity)//退订
                        .putString("orderId", id)
                        .putInt("type", 23)
                        .to(DropOutApplyActivity.class)
                        .launch();
                break;
            case R.id.navigation_iv:
                if (infoBean == null) break;
                // Longitude is passed first, then latitude, then the hall address.
                double start_longitude = infoBean.getLongitude();//经度
                double start_latitude = infoBean.getLatitude();//纬度
                NavigationDialogtUtil.showSuccessDialog(activity, start_longitude, start_latitude,infoBean.getEhbtHallAddress());
                break;
            case R.id.phone_iv:
                if (infoBean == null) break;
                SystemUtils.diallPhone(activity,infoBean.getEhbtHallTel());
                break;
            case R.id.cope_tv:
                if (infoBean == null) break;
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setPrimaryClip(ClipData.newPlainText("Label", infoBean.getOrdernNum()));
                showToast("复制成功");
                break;
        }
    }

    /**
     * Posts {"id": id} as JSON to the reservation info endpoint, with a ProgressSubscriber built
     * on this activity. The response fills every text view and the cover image, fills the review
     * list for state 103, then updates the state controls. All of this sits in one try block. An
     * exception partway through leaves the earlier views filled and infoBean already set. A null
     * bean changes nothing.
     */
    private void getData() {
        BaseJsonObject j = new BaseJsonObject();
        // put only declares JSONException here; the request is sent even if it is thrown.
        try {
            j.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest postRequest = HttpManager.post("/api/exhibitionealls/v1/pcOrApp-getEhbtHallReserveInfo").upJson(j.toString());
        postRequest.execute(MyGalleryInfoBean.class).subscribe(new ProgressSubscriber<MyGalleryInfoBean>(activity) {
            @Override
            public void onSuccess(MyGalleryInfoBean bean) {
                if (bean != null) {
                    try {
                        infoBean = bean;
                        applyTimeTv.setText("提交时间：" + bean.getCreateTime());
                        orderNumberTv.setText("订单编号：" + bean.getOrdernNum());
                        courseNameTv.setText(bean.getTitle());
                        // Events are joined one per line. A single event is appended bare, while
                        // two or more each get a trailing newline, e.g. [A, B] gives "A\nB\n".
                        int eventSize = infoBean.getEvents() == null ? 0 : infoBean.getEvents().size();
                        StringBuffer buffer = new StringBuffer();
                        for (int i = 0; i < eventSize; i++) {
                            if (eventSize == 1) {
                                buffer.append(infoBean.getEvents().get(i));
                            } else {
                                buffer.append(infoBean.getEvents().get(i) + "\n");
                            }
                        }
                        eventTv.setText(buffer.toString());
                        areaTv.setText(bean.getArea() + "平米 " + "容纳" + bean.getContain() + "人");
                        venueLocationTv.setText(bean.getEhbtHallAddress());
                        GlideImageLoader.getInstance().displayImage(activity, bean.getCover(), coverImg);
                        siteUseTv.setText(bean.getUse());
                        unitNameTv.setText("预订单位：" + bean.getApplicationUnit());
                        unitAddressTv.setText("单位地址：" + bean.getAddress());
                        contactTv.setText("联 系 人：" + bean.getContact());
                        phoneTv.setText("联系电话：" + bean.getTel());
                        // The review list is built only for state 103.
                        if(bean.getUseState() == 103){
                            initEvalute(bean);
                        }
                        updateOrderSateView(bean.getUseState());
                        // A use time from the intent takes priority. Only an empty or missing one
                        // is replaced by the joined events with the final newline cut off, so [A,
                        // B] becomes "A\nB".
                        if("".equals(useTime) || useTime == null){
                            // a single event has no trailing line break to strip
                            useTime = eventSize <= 1 ? buffer.toString() : buffer.substring(0,buffer.length() - 1).toString();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void cancelApplyResult() {
        if(infoBean.getUseState() != 104){
            showCancelSuccessDialog();
        }else{
            finish();
        }
    }

    @Override
    public void deleteOrder() {
        finish();
    }

    private void showDeleteConfirmDialog() {
        // Asks before deleting. Only the confirm button calls the presenter; back and close just
        // dismiss the dialog.
        DialogUtil confrimDialog = new DialogUtil(activity, true);
        confrimDialog.setContentView(R.layout.dialog_delete_confrim);
        confrimDialog.setGravity(Gravity.CENTER);
        confrimDialog.setWH(MATCH_PARENT, MATCH_PARENT);
        confrimDialog.setText(R.id.msg_tv, "您正在删除此订单");
        confrimDialog.setOnclickListener(R.id.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confrimDialog.close();
                getP().deleteOrder(activity,id);
            }
        });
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
        confrimDialog.show();
    }

    /**
     * isApply is true for a pending application (state 1) and false for a pending drop-out (state
     * 104). It picks both the title and the presenter call the confirm button makes. The message
     * shows the title and useTime, allowing up to six lines because useTime can hold several
     * events.
     */
    private void showConfirmDialog(boolean isApply) {
        DialogUtil confrimDialog = new DialogUtil(activity, true);
        confrimDialog.setContentView(R.layout.dialog_common);
        confrimDialog.getView(R.id.success_iv).setVisibility(View.GONE);
        if(isApply) {
            confrimDialog.setText(R.id.dialog_top_title,"取消申请");
        } else {
            confrimDialog.setText(R.id.dialog_top_title,"取消退订");
        }
        TextView msg_tv =  ((TextView) confrimDialog.getView(R.id.msg_tv));
        msg_tv.setMaxLines(6);
        confrimDialog.setGravity(Gravity.CENTER);
        confrimDialog.setText(R.id.msg_tv, infoBean.getTitle() + "\n" + useTime);
        confrimDialog.setWH(MATCH_PARENT, MATCH_PARENT);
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
                if(isApply){
                    getP().cancelApply(activity,id);
                }else {
                    getP().cancelDropOutApply(activity,id);
                }
            }
        });
        confrimDialog.show();
    }

    /**
     * 取消订单结果
     */
    private void showCancelSuccessDialog() {
        // Re-book opens the hall's detail page and then finishes this screen. Confirm and close
        // also finish, so every button leaves the cancelled order.
        DialogUtil successDialog = new DialogUtil(activity, true);
        successDialog.setContentView(R.layout.dialog_course_cancel_success);
        successDialog.setGravity(Gravity.CENTER);
        successDialog.setText(R.id.back, "重新预订");
        successDialog.setWH(MATCH_PARENT, MATCH_PARENT);
        successDialog.setOnclickListener(R.id.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                successDialog.close();
                Router.newIntent(activity)
                        .putString("id", infoBean.getExhibitionHallId())
                        .to(GalleryDetailsActivity.class)
                        .launch();
                finish();
            }
        });
        successDialog.setOnclickListener(R.id.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                successDialog.close();
                finish();
            }
        });
        successDialog.setOnclickListener(R.id.close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                successDialog.close();
                finish();
            }
        });
        successDialog.show();
    }

    /**
     * 签到结果
     */
    private void showSignSuccessDialog() {
        DialogUtil successDialog = new DialogUtil(activity, true);
        successDialog.setContentView(R.layout.dialog_subscribe_signin_success);
        successDialog.setGravity(Gravity.CENTER);
        successDialog.setText(R.id.use_time, "使用时间:" + useTime);
        // Confirmation time is the device's current time when the dialog opens, formatted with the
        // pattern given here.
        successDialog.setText(R.id.confirm_time, "确认时间:" + RxTimeUtils.getCurTimeString(new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss")));
        successDialog.setWH(MATCH_PARENT, MATCH_PARENT);
        successDialog.setOnclickListener(R.id.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                successDialog.close();
            }
        });
        successDialog.setOnclickListener(R.id.close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                successDialog.close();
            }
        });
        successDialog.show();
    }

    private void showSignErrorDialog() {
        // Shown for any sign event with index 23 whose state is not 1.
        DialogUtil successDialog = new DialogUtil(activity, true);
        successDialog.setContentView(R.layout.dialog_subscribe_signin_error);
        successDialog.setGravity(Gravity.CENTER);
        successDialog.setText(R.id.fail_text, "对不起，你还没有预约");
        successDialog.setWH(MATCH_PARENT, MATCH_PARENT);
        successDialog.setOnclickListener(R.id.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                successDialog.close();
            }
        });
        successDialog.setOnclickListener(R.id.close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                successDialog.close();
            }
        });
        successDialog.show();
    }

    /**
     * 点评已完成  展示评论数据
     */
    private void initEvalute(MyGalleryInfoBean bean) {
        // Wraps the order's own review in a one-item fastjson array under a fixed overall-rating
        // name. Its keys (content, stars, imageOrVideoUrls) are the ones OrderEvaluateAdapter is
        // given.
        JSONObject item = new JSONObject();
        item.put("name","综合评分");
        item.put("cover","1");

        item.put("content",bean.getContent());
        item.put("stars",bean.getStars());
        item.put("imageOrVideoUrls",bean.getImageOrVideoUrls());

        JSONArray array = new JSONArray();
        array.add(item);

        OrderEvaluateAdapter evaluateAdapter = new OrderEvaluateAdapter(array,activity);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(evaluateAdapter);
        recyclerview.setNestedScrollingEnabled(false);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData so the bus stops delivering events to this
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void signEventBus(OrderSignEvent orderSignEvent) {
        if (orderSignEvent != null) {
            if(orderSignEvent.getIndex() == 23){
                if (orderSignEvent.getState() == 1) {
                    showSignSuccessDialog();
                } else {
                    showSignErrorDialog();
                }
                getData();
            }
        }
    }
}
