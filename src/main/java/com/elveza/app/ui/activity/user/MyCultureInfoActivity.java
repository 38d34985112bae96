/*
 * Shows one culture-delivery order, fetched by the id in the intent, and sets what the user may do
 * next from its numeric use state. initData reads the id, registers for EventBus and calls
 * getData. On success, getData stores the response in infoBean, fills the text views, builds the
 * evaluation list for state 103 and then calls updateOrderSateView, which sets the status label,
 * the buttons and the toolbar delete icon. Clicks on the confirm button branch on infoBean's state
 * again, and the presenter callbacks cancelApplyResult and deleteOrder close the screen. Most
 * handlers read infoBean, so they rely on getData having succeeded first.
 */
package com.elveza.app.ui.activity.user;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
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
import cn.droidlover.xdroidmvp.utils.StringUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.elveza.app.R;
import com.elveza.app.adapter.evaluate.OrderEvaluateAdapter;
import com.elveza.app.bean.MyCultureBean;
import com.elveza.app.bean.MyCultureInfoBean;
import com.elveza.app.interfaces.MyCultureView;
import com.elveza.app.ui.activity.subscribe.CultureDetailsActivity;
import com.elveza.app.ui.activity.training.CourseEvaluateActivity;
import com.elveza.app.ui.present.MyCulturePresent;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

/**
 * @Object 文化配送信息界面
 */
public class MyCultureInfoActivity extends BaseActivity<MyCulturePresent> implements MyCultureView {
    /**
     * These view fields are filled by the ButterKnife.bind call in onCreate.
     */
    @BindView(R.id.state_tv)
    TextView stateTv;
    @BindView(R.id.apply_time_tv)
    TextView applyTimeTv;
    @BindView(R.id.order_number_tv)
    TextView orderNumberTv;
    @BindView(R.id.course_name_tv)
    TextView courseNameTv;
    @BindView(R.id.duration_tv)
    TextView durationTv;
    @BindView(R.id.people_num_tv)
    TextView peopleNumTv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.clube_tv)
    TextView clubTv;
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
    @BindView(R.id.undertake_unit_tv)
    TextView undertakeUnitTv;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.confirm_btn)
    Button confirmBtn;
    @BindView(R.id.cancel_btn)
    Button cancelBtn;
    @BindView(R.id.bottom_layout)
    RelativeLayout bottomLayout;

    /**
     * Order id from the intent extra "id". It is the only key in the getData request body, the
     * argument to the presenter's cancel and delete calls, and the orderId passed to
     * DropOutApplyActivity.
     */
    private String id;
    /**
     * Holds the last non-null response from getData and stays null until the first one arrives. It
     * is replaced on each reload, so handlers and dialogs see the latest loaded state.
     */
    private MyCultureInfoBean infoBean;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must be read before getData runs, because the request body is built from it.
        id = getIntent().getStringExtra("id");
        toolbar.setTitle("订单详情");
        // Paired with the unregister in onDestroy, so signEventBus gets OrderSignEvent posts only
        // while this activity exists.
        EventBus.getDefault().register(this);
        getData();
    }


    /**
     * 更新状态
     */
    private void updateOrderSateView(int useState) {
        // Clearing the right-side views first stops delete icons from piling up when getData
        // reruns after a sign event, since cases 4, 101, 103 and 106 each add one.
        toolbar.removeAllRightViews();
        // Each case sets only the views it names. Visibility not set here, such as bottomLayout in
        // cases 1, 100, 101, 106 and 107, or cancelBtn outside cases 100 and 102, keeps whatever
        // the layout or an earlier call left. A state with no case only clears the toolbar and
        // leaves stateTv unchanged.
        switch (useState) {
            case 1://待审核
                stateTv.setText("待审核");
                confirmBtn.setText("取消申请");
                break;
            case 4://已失效
                stateTv.setText("已失效");
                // The delete icon opens showDeleteConfirmDialog, and the bottom bar is hidden
                // because confirm has no branch for this state.
                toolbar.addRightImageButton(R.drawable.icon_subscribe_order_info_delete, 103).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDeleteConfirmDialog();
                    }
                });
                bottomLayout.setVisibility(View.GONE);
                break;
            case 5://配送中
                stateTv.setText("配送中");
                bottomLayout.setVisibility(View.GONE);
                break;
            // Awaiting delivery: confirm starts the camera permission request and code scanner in
            // onViewClicked, and cancel opens DropOutApplyActivity.
            case 100:
                stateTv.setText("待配送");
                confirmBtn.setText("确认");
                cancelBtn.setText("退订");
                cancelBtn.setVisibility(View.VISIBLE);
                break;
            case 101:
                stateTv.setText("驳回");
                confirmBtn.setText("重新预约");
                toolbar.addRightImageButton(R.drawable.icon_subscribe_order_info_delete, 102).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDeleteConfirmDialog();
                    }
                });
                break;
            // The bar is made visible here, and cancelBtn is hidden because an earlier state-100
            // render may have left it visible.
            case 102:
                stateTv.setText("已配送");
                confirmBtn.setText("点评");
                cancelBtn.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
                break;
            // For completed orders, onSuccess has already built the evaluation list with
            // initEvalute before this call.
            case 103:
                stateTv.setText("已完成");
                toolbar.addRightImageButton(R.drawable.icon_subscribe_order_info_delete, 103).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDeleteConfirmDialog();
                    }
                });
                bottomLayout.setVisibility(View.GONE);
                break;
            // Confirm leads to showConfirmDialog(false), which withdraws the unsubscribe request.
            case 104:
                stateTv.setText("退订审核中");
                confirmBtn.setText("取消退订");
                bottomLayout.setVisibility(View.VISIBLE);
                break;
            case 106:
                stateTv.setText("退订成功");
                confirmBtn.setText("再次预约");
                toolbar.addRightImageButton(R.drawable.icon_subscribe_order_info_delete, 104).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDeleteConfirmDialog();
                    }
                });
                break;
            case 107:
                stateTv.setText("退订失败");
                confirmBtn.setText("退订");
                break;
        }
    }

    /**
     * Every branch reads infoBean, so these actions assume getData has loaded an order.
     * R.id.cancel_btn is the only one that uses the intent id instead.
     */
    @OnClick({R.id.phone_iv, R.id.navigation_iv, R.id.cope_tv, R.id.cancel_btn, R.id.confirm_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.phone_iv:
                // Dials the brand's phone number, not the contact number shown in phoneTv.
                SystemUtils.diallPhone(activity, infoBean.getBrandTel());
                break;
            case R.id.navigation_iv:
                double longitude = infoBean.getLongitude();
                double latitude = infoBean.getLatitude();
                // Navigation uses the brand's coordinates and address, the same address shown in
                // venueLocationTv.
                NavigationDialogtUtil.showSuccessDialog(activity, longitude, latitude, infoBean.getBrandAddress());
                break;
            case R.id.cope_tv://复制
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the order number returned by the server, not the id taken from the
                // intent.
                cm.setPrimaryClip(ClipData.newPlainText("Label", infoBean.getOrdernNum()));
                showToast("复制成功");
                break;
            case R.id.cancel_btn:
                // 退订
                Router.newIntent(activity).putString("orderId", id).putInt("type", 22).to(DropOutApplyActivity.class).launch();
                break;
            case R.id.confirm_btn:
                // Branches on the stored state to match the labels set by updateOrderSateView.
                // States 4, 5 and 103 have no branch, so a tap there does nothing.
                int useState = infoBean.getUseState();
                switch (useState) {
                    case 1://待审核
                        showConfirmDialog(true);
                        break;
                    case 100:
                        // The scanner needs the camera, so permission is asked first. If it is
                        // granted, the scanner gets the order id, brand info id and delivery time.
                        // If it is denied, only a toast is shown.
                        getRxPermissions().request(Manifest.permission.CAMERA).subscribe(new BaseSubscriber<Boolean>() {
                            @Override
                            public void onNext(Boolean o) {
                                super.onNext(o);
                                if (o) {
                                    Router.newIntent(MyCultureInfoActivity.this.activity)
                                            .putString("orderId", infoBean.getId())
                                            .putString("objectId", infoBean.getCultureBrandInfoId())
                                            .putString("useTime", infoBean.getStrDistributeTime())
                                            .putInt("type", 22)
                                            .to(ActivityScanerCode.class)
                                            .launch();
                                } else {
                                    showToast("未授权");
                                }
                            }

                            @Override
                            public void onError(ApiException t) {

                            }
                        });
                        break;
                    case 101://重新预约
                        // Rebooking opens the culture details page for the same brand info id.
                        Router.newIntent(activity).putString("id", infoBean.getCultureBrandInfoId()).to(CultureDetailsActivity.class).launch();
                        break;
                    case 104://取消退订
                        showConfirmDialog(false);
                        break;
                    case 102://点评
                        // CourseEvaluateActivity receives Leagues items of the MyCultureBean type,
                        // so each league's id, cover and title are copied into that type.
                        List<MyCultureBean.DatasBean.CultureDistributeInfoBean.Leagues> list = new ArrayList<>();
                        // As in onSuccess, a null getLeagues leaves the list empty.
                        if (infoBean.getLeagues() != null)
                        for (MyCultureInfoBean.Leagues leagues : infoBean.getLeagues()) {//遍历投给点评界面需要的数据
                            MyCultureBean.DatasBean.CultureDistributeInfoBean.Leagues leagues1 = new MyCultureBean.DatasBean.CultureDistributeInfoBean.Leagues();
                            leagues1.setId(leagues.getId());
                            leagues1.setCover(leagues.getCover());
                            leagues1.setTitle(leagues.getTitle());
                            list.add(leagues1);
                        }
                        // Any exception raised while building or launching the intent is only
                        // printed, and this screen stays as it is.
                        try {
                            Router.newIntent(activity)
                                    .putParcelableArrayList("clubs", (ArrayList<? extends Parcelable>) list)
                                    .putString("orderId", infoBean.getId())
                                    .putInt("type", 22)
                                    .putInt("childType", 14)
                                    .putString("id", infoBean.getCultureBrandInfoId())
                                    .to(CourseEvaluateActivity.class)
                                    .launch();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 106:
                        // 再次预约
                        Router.newIntent(activity).putString("id", infoBean.getCultureBrandInfoId()).to(CultureDetailsActivity.class).launch();
                        break;
                    case 107:
                        // 退订
                        Router.newIntent(activity).putString("orderId", id).putInt("type", 22).to(DropOutApplyActivity.class).launch();
                        break;
                }
                break;
        }
    }

    /**
     * 获取数据
     */
    private void getData() {
        // The request body is a JSON object whose only key is "id".
        BaseJsonObject baseJsonObject = new BaseJsonObject();
        try {
            baseJsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // ProgressSubscriber is given the activity, and onSuccess receives the response parsed as
        // MyCultureInfoBean.
        HttpManager.post("/api/culturebrands/v1/pcOrApp-getCultureDistribute")
                .upJson(baseJsonObject.toString())
                .execute(MyCultureInfoBean.class)
                .subscribe(new ProgressSubscriber<MyCultureInfoBean>(activity) {
                    @Override
                    public void onSuccess(MyCultureInfoBean bean) {
                        // A null body leaves infoBean and every view as they were.
                        if (bean == null) return;
                        infoBean = bean;
                        applyTimeTv.setText("提交时间：" + bean.getCreateTime());
                        orderNumberTv.setText("订单编号：" + bean.getOrdernNum());
                        courseNameTv.setText(bean.getTitle());
                        durationTv.setText(bean.getDuration() + "分钟");
                        String msg = bean.getStrDistributeTime() + " 配送";
                        // The range 0 to the time's length marks only the time part of the
                        // message. For a 16-character time the range is 0 to 16, which leaves "
                        // 配送" outside it.
                        StringUtils.setText(timeTv, msg, 0, bean.getStrDistributeTime().length());
                        String msg1 = bean.getAudiences() + "人 受众";
                        // With 30 audiences the message is "30人 受众" and the range is 0 to 3, which
                        // covers "30人".
                        StringUtils.setText(peopleNumTv, msg1, 0, (bean.getAudiences() + "人").length());
                        // The titles are joined with a trailing comma that substring then removes,
                        // so titles A and B give "A,B," and then "A,B". With no leagues, clubTv
                        // keeps its previous text.
                        if(bean.getLeagues()!=null&&bean.getLeagues().size()>0){
                            StringBuffer str = new StringBuffer();
                            for(int i=0;i<bean.getLeagues().size();i++){
                                str.append(bean.getLeagues().get(i).getTitle()+",");
                            }
                            String title = str.substring(0, str.length() - 1).toString();
                            clubTv.setText("文化社团："+title);
                        }

                        venueLocationTv.setText(bean.getBrandAddress());
                        GlideImageLoader.getInstance().displayImage(activity, bean.getCover(), coverImg);
                        siteUseTv.setText(bean.getPurpose());
                        unitNameTv.setText("申请单位：" + bean.getApplicationUnit());
                        unitAddressTv.setText("配送地址：" + bean.getAddress());
                        contactTv.setText("联 系 人：" + bean.getContact());
                        phoneTv.setText("联系电话：" + bean.getTel());
                        undertakeUnitTv.setText("承办单位：" + bean.getOrganizer());
                        // The evaluation list is built only for completed orders. For other states
                        // the RecyclerView is left untouched.
                        if (bean.getUseState() == 103) {//已完成
                            initEvalute(bean);
                        }
                        // Runs last, after the fields are filled. infoBean is the same object as
                        // bean at this point.
                        updateOrderSateView(infoBean.getUseState());
                    }
                });
    }

    @Override
    public void loadListData(MyCultureBean infoBean) {

    }

    /**
     * Presenter callback after either cancel request. infoBean has not been reloaded, so state 104
     * still means the unsubscribe withdrawal just succeeded and the screen closes. Any other
     * state, in practice 1, shows the success dialog that offers rebooking.
     */
    @Override
    public void cancelApplyResult() {
        if (infoBean.getUseState() != 104){
            showCancelSuccessDialog();
        }else{
            finish();
        }
    }

    @Override
    public void deleteOrder() {
        // Presenter callback after the delete request sent from showDeleteConfirmDialog. The order
        // is gone, so the screen closes.
        finish();
    }

    /**
     * 删除订单确认对话框
     */
    private void showDeleteConfirmDialog() {
        // Confirm closes the dialog and then asks the presenter to delete the order by the intent
        // id, which leads to deleteOrder and finish. Back and close only dismiss the dialog.
        DialogUtil confrimDialog = new DialogUtil(activity, true);
        confrimDialog.setContentView(R.layout.dialog_delete_confrim);
        confrimDialog.setGravity(Gravity.CENTER);
        confrimDialog.setWH(-1, -1);
        confrimDialog.setText(R.id.msg_tv, "您正在删除此订单");
        confrimDialog.setOnclickListener(R.id.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confrimDialog.close();
                getP().deleteOrder(activity, id);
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
     * 取消预约对话框
     */
    private void showConfirmDialog(boolean isApply) {
        // The isApply flag picks both the title and the request: true (state 1) cancels the
        // booking through cancelApply, and false (state 104) withdraws the unsubscribe through
        // cancelDropOutApply.
        DialogUtil confrimDialog = new DialogUtil(activity, true);
        confrimDialog.setContentView(R.layout.dialog_common);
        // This dialog is a question, so the success icon in the shared dialog_common layout is
        // hidden.
        View image = confrimDialog.getView(R.id.success_iv);
        image.setVisibility(View.GONE);
        if (isApply) {
            confrimDialog.setText(R.id.dialog_top_title, "取消预订");
        } else {
            confrimDialog.setText(R.id.dialog_top_title, "取消退订");
        }
        TextView msgTv = (TextView) confrimDialog.getView(R.id.msg_tv);
        // Up to six lines lets a long course title and the delivery time both fit.
        msgTv.setMaxLines(6);
        confrimDialog.setGravity(Gravity.CENTER);
        confrimDialog.setText(R.id.msg_tv, infoBean.getTitle() + "\n" + infoBean.getStrDistributeTime());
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
                // The dialog closes before the request is sent. The result comes back through
                // cancelApplyResult.
                confrimDialog.close();
                if (isApply) {
                    getP().cancelApply(activity, id);
                } else {
                    getP().cancelDropOutApply(activity, id);
                }
            }
        });
        confrimDialog.show();
    }

    private void showCancelSuccessDialog() {
        // Reuses dialog_common with the back button relabelled as rebooking. Every button closes
        // the activity as well as the dialog.
        DialogUtil successDialog = new DialogUtil(activity, true);
        successDialog.setContentView(R.layout.dialog_common);
        successDialog.setText(R.id.dialog_top_title, "取消成功");
        successDialog.setText(R.id.back, "重新预订");
        // Here the message text is hidden, while showConfirmDialog hides the icon instead.
        View image = successDialog.getView(R.id.msg_tv);
        image.setVisibility(View.GONE);
        successDialog.setGravity(Gravity.CENTER);
        successDialog.setWH(-1, -1);
        successDialog.setOnclickListener(R.id.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                successDialog.close();
                // Opens the details page for the same brand info id before finishing, so the user
                // lands on a fresh booking flow.
                Router.newIntent(activity).putString("id", infoBean.getCultureBrandInfoId()).to(CultureDetailsActivity.class).launch();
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

    @Override
    public MyCulturePresent newP() {
        return new MyCulturePresent();
    }

    /**
     * Shown for a sign event with state 1. The use time converts the stored distribute time from
     * yyyy-MM-dd HH:mm:ss to a yyyy年MM月dd日 date.
     */
    private void showSignSuccessDialog() {
        DialogUtil successDialog = new DialogUtil(activity, true);
        successDialog.setContentView(R.layout.dialog_subscribe_signin_success);
        successDialog.setGravity(Gravity.CENTER);
        successDialog.setWH(-1, -1);
        successDialog.setText(R.id.use_time, "使用时间:" + RxTimeUtils.formatTime(infoBean.getDistributeTime(), "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日"));
        // The confirm time is the device's current date in the same pattern, not a time from the
        // server.
        successDialog.setText(R.id.confirm_time, "确认时间:" + RxTimeUtils.getCurTimeString(new SimpleDateFormat("yyyy年MM月dd日")));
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
     * Shown for any sign event whose state is not 1. The close and confirm buttons only dismiss
     * it.
     */
    private void showSignErrorDialog() {
        DialogUtil successDialog = new DialogUtil(activity, true);
        successDialog.setContentView(R.layout.dialog_subscribe_signin_error);
        successDialog.setText(R.id.fail_text, "对不起，你还没有预约");
        successDialog.setGravity(Gravity.CENTER);
        successDialog.setWH(-1, -1);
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

    //已完成状态时显示
    public void initEvalute(MyCultureInfoBean bean) {
        // Builds an overall-rating row from the order's own content, stars and media. It is
        // inserted at index 0, ahead of the per-league evaluations.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("name", "综合评分");
        jsonObject.put("cover", "1");
        jsonObject.put("content", bean.getContent());
        jsonObject.put("stars", bean.getStars());
        jsonObject.put("imageOrVideoUrls", bean.getImageOrVideoUrls());

        // The league evaluations are serialized and parsed back with fastjson, so the adapter gets
        // a JSONArray of JSONObjects instead of bean objects.
        JSONArray jsonStr = JSONArray.parseArray(JSON.toJSONString(bean.getLeagueEvaluations()));
        jsonStr.add(0, jsonObject);

        OrderEvaluateAdapter OrderEvaluateAdapter = new OrderEvaluateAdapter(jsonStr, activity);
        // A new adapter and layout manager are set on each call, which replaces any list from a
        // previous load.
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(OrderEvaluateAdapter);
        recyclerview.setNestedScrollingEnabled(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in initData, so no further sign events reach this activity after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void signEventBus(OrderSignEvent event) {
        // Only events with index 22 are handled. That is the same type value passed to the scanner
        // from this screen.
        if (event == null) return;
        if (event.getIndex() == 22) {
            if (event.getState() == 1) {
                showSignSuccessDialog();
            } else {
                showSignErrorDialog();
            }
            // Reloads after either dialog so the new use state redraws the status label and
            // buttons.
            getData();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields after the base onCreate has run.
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        // The layout that holds every view bound above.
        return R.layout.activity_my_culture_info;
    }
}
