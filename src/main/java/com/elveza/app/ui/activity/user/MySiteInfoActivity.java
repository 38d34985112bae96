/*
 * Shows the details of one site reservation order and lets the user act on it according to its
 * status. The order id comes from the intent, and each onResume posts it to the reserve-info
 * endpoint, stores the reply in infoBean, fills the views and lets updateOrderSateView set the
 * status text and buttons from the server's useState. Button taps branch on that same useState,
 * either opening other screens or showing dialogs whose confirm buttons call MySitePresent. The
 * presenter answers through cancelApplyResult and deleteOrder. Sign-in results arrive as
 * OrderSignEvent through EventBus, registered in initData and unregistered in onDestroy, and each
 * one triggers a fresh fetch.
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
import com.elveza.app.bean.MySiteBean;
import com.elveza.app.bean.MySiteInfoBean;
import com.elveza.app.interfaces.MySiteView;
import com.elveza.app.ui.activity.GoEvaluateActivity;
import com.elveza.app.ui.activity.subscribe.SiteDetailsActivity;
import com.elveza.app.ui.present.MySitePresent;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

public class MySiteInfoActivity extends BaseActivity<MySitePresent> implements MySiteView {

    @BindView(R.id.state_tv)
    TextView stateTv;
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
    @BindView(R.id.equipment_tv)
    TextView equipmentTv;
    @BindView(R.id.venue_location_tv)
    TextView venueLocationTv;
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
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.bottom_layout)
    RelativeLayout bottomLayout;
    @BindView(R.id.cancel_btn)
    Button cancelBtn;
    @BindView(R.id.confirm_btn)
    Button confirmBtn;
    @BindView(R.id.cover_img)
    QMUIRadiusImageView coverImg;
    /**
     * Order id from the intent extra "id"; it is sent in the info request, to the presenter's
     * cancel and delete calls, and as "orderId" to the refund screen.
     */
    private String id;
    private int state;
    /**
     * Null until the first successful fetch, which is why every click handler checks it, and
     * replaced by each later fetch.
     */
    private MySiteInfoBean infoBean;
    /**
     * Starts as "" but is overwritten by the "useTime" intent extra, which is null when the extra
     * is absent; getData replaces it with the joined events only while it equals "".
     */
    private String useTime ="";
    /**
     * updateOrderSateView runs after every fetch, so this flag keeps the toolbar delete button
     * from being added more than once; it is never reset.
     */
    private boolean deleteButtonAdded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @BindView fields stay null until this call, so no view may be touched before it.
        ButterKnife.bind(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        id = getIntent().getStringExtra("id");
        state = getIntent().getIntExtra("state", 0);
        useTime =getIntent().getStringExtra("useTime");
        toolbar.setTitle("订单详情");
        // Registration is needed for signEventBus to receive OrderSignEvent; onDestroy undoes it.
        EventBus.getDefault().register(this);

    }

    /**
     * 根据状态修改按钮内容
     *
     * @param state
     */
    private void updateOrderSateView(int state) {
        // The delete button appears only for states 101, 100, 103, 106 and 4; once added it stays,
        // even if a later fetch returns a state outside that set.
        if (!deleteButtonAdded && (state == 101 || state == 100 || state == 103 || state == 106 || state == 4)) {
            deleteButtonAdded = true;
            toolbar.addRightImageButton(R.drawable.icon_subscribe_order_info_delete, R.id.qmui_toolbar_right_option).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDeleteConfirmDialog();
                }
            });
        }
        // No case resets what another case changed: bottomLayout hidden for state 4 stays hidden
        // if a refetch returns 100, and only case 104 makes it visible again. States not listed
        // keep the layout's defaults.
        switch (state) {
            case 100:
                stateTv.setText("待使用");
                // Only state 100 shows the cancel button; tapping it opens the refund application
                // screen.
                cancelBtn.setVisibility(View.VISIBLE);
                confirmBtn.setText("确认");

                break;
            case 101:
                stateTv.setText("驳回");
                confirmBtn.setText("重新预订");
                break;
            case 102:
                stateTv.setText("已使用");
                confirmBtn.setText("点评");
                cancelBtn.setVisibility(View.GONE);
                break;
            case 106:
                confirmBtn.setText("再次预定");
                stateTv.setText("退订成功");
                break;
            case 4:
                bottomLayout.setVisibility(View.GONE);
                stateTv.setText("已失效");
                break;
            case 5:
                bottomLayout.setVisibility(View.GONE);
                stateTv.setText("使用中");
                break;
            case 103:
                bottomLayout.setVisibility(View.GONE);
                stateTv.setText("已完成");

                break;
            case 104:
                bottomLayout.setVisibility(View.VISIBLE);
                stateTv.setText("退订审核中");
                confirmBtn.setText("取消退订");
                break;
            case 1:
                stateTv.setText("待审核");
                confirmBtn.setText("取消申请");
                break;
            case 107:
                stateTv.setText("退订失败");
                confirmBtn.setText("退订");
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.cope_tv, R.id.navigation_iv, R.id.phone_iv, R.id.cancel_btn, R.id.confirm_btn})
    public void onViewClicked(View view) {
        // Each branch does nothing while infoBean is null, that is, before the first fetch has
        // returned.
        switch (view.getId()) {
            case R.id.cope_tv:
                if (infoBean == null) break;
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the order number to the clipboard as plain text so it can be pasted
                // elsewhere.
                ClipData clipData = ClipData.newPlainText("Label", infoBean.getOrdernNum());
                clipboardManager.setPrimaryClip(clipData);
                showToast("复制成功");
                break;
            case R.id.navigation_iv:
                if (infoBean == null) break;
                double longitude = infoBean.getLongitude();
                double latitude = infoBean.getLatitude();
                // The navigation dialog takes longitude first, then latitude, then the address as
                // label.
                NavigationDialogtUtil.showSuccessDialog(activity, longitude, latitude, infoBean.getSiteAddress());
                break;
            case R.id.phone_iv:
                if (infoBean == null) break;
                SystemUtils.diallPhone(activity, infoBean.getSiteTel());
                break;
            case R.id.cancel_btn:
                // Cancel acts only in state 100: it opens DropOutApplyActivity with type 16 and
                // closes this screen, so the next visit reloads from scratch.
                if (infoBean != null && infoBean.getUseState() == 100) {
                    Router.newIntent(activity).putString("orderId", id).putInt("type", 16).to(DropOutApplyActivity.class).launch();
                    finish();
                }

                break;

            case R.id.confirm_btn:
                if (infoBean != null) {
                    // Branches on the useState from the last fetch and matches the labels set in
                    // updateOrderSateView, for example 101 "重新预订" and 104 "取消退订". States 4, 5 and
                    // 103 have no branch, and their bottom layout is hidden.
                    switch (infoBean.getUseState()) {
                        case 101:
                            Router.newIntent(activity).putString("id", infoBean.getSiteId()).to(SiteDetailsActivity.class).launch();
                            //重新预订
                            break;
                        case 107:
                            //退订失败
                            Router.newIntent(activity).putString("orderId", id).putInt("type", 16).to(DropOutApplyActivity.class).launch();
                            finish();
                            break;
                        case 102:
                            try {
                                //点评
                                Router.newIntent(activity) .
                                        putString("orderId", infoBean.getId()).
                                        putString("id", infoBean.getSiteId()).
                                        putInt("type", 16).
                                        to(GoEvaluateActivity.class).launch();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            break;
                        case 100:
                            // Signing in needs the camera. Only if permission is granted does the
                            // scanner open with the order id, the site id as "objectId", useTime
                            // and type 16; signEventBus acts only on events with that same index
                            // 16.
                            getRxPermissions().request(Manifest.permission.CAMERA).subscribe(new BaseSubscriber<Boolean>() {
                                @Override
                                public void onError(ApiException e) {

                                }

                                @Override
                                public void onNext(Boolean aBoolean) {
                                    super.onNext(aBoolean);
                                    if (aBoolean) {
                                        //签到
                                        Router.newIntent(activity).putString("orderId", infoBean.getId()).putString("objectId", infoBean.getSiteId()).putString("useTime", useTime).putInt("type", 16).to(ActivityScanerCode.class).launch();
                                    } else {
                                        showToast("未授权");
                                    }
                                }
                            });

                            break;
                        case 106:
                            //再次预定
                            Router.newIntent(activity).putString("id", infoBean.getSiteId()).to(SiteDetailsActivity.class).launch();
                            break;
                        case 1:
                            //取消申请
                            showConfirmDialog(infoBean.getTitle(), true);
                            break;
                        case 104:
                            //取消退订

                            showConfirmDialog(infoBean.getTitle(), false);

                            break;

                    }
                } else {
                    // Reached when the fetch has not succeeded yet, so there is no state to act
                    // on.
                    showToast("请重新进入此页面");
                }


                break;
        }
    }

    @Override
    public void loadListData(MySiteBean list) {

    }

    /**
     * Posts {"id": id} as JSON and fills the screen from the MySiteInfoBean reply. It runs from
     * onResume and after every sign event, so returning from any launched screen refreshes the
     * status.
     */
    private void getData() {
        BaseJsonObject baseJsonObject = new BaseJsonObject();
        try {
            baseJsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/reserve/v1/pcOrApp-getSiteReserveInfo").upJson(baseJsonObject.toString()).execute(MySiteInfoBean.class).subscribe(new ProgressSubscriber<MySiteInfoBean>(activity) {
            @Override
            public void onSuccess(MySiteInfoBean mySiteInfoBean) {
                if (mySiteInfoBean != null) {
                    // Stored before the views are filled, because the click handlers and the later
                    // dialogs read the order from this field.
                    infoBean = mySiteInfoBean;
                    applyTimeTv.setText("提交时间：" + mySiteInfoBean.getCreateTime());
                    orderNumberTv.setText("订单编号：" + mySiteInfoBean.getOrdernNum());
                    courseNameTv.setText(mySiteInfoBean.getTitle());




                    int eventSize = infoBean.getEvents().size();
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int i = 0; i < eventSize; i++) {
                        stringBuffer.append(infoBean.getEvents().get(i) + "\n");
                    }
                    // Joins the events one per line and drops the last newline, e.g. ["A","B"]
                    // builds "A\nB\n" and shows "A\nB". An empty events list shows an empty
                    // text.
                    eventTv.setText(stringBuffer.toString().substring(0, Math.max(0, stringBuffer.length() - 1)));
                    // For example, area 120 and contain 50 produce "120平米 容纳50人".
                    areaTv.setText(mySiteInfoBean.getArea() + "平米 " + "容纳" + mySiteInfoBean.getContain() + "人");
                    equipmentTv.setText(mySiteInfoBean.getEquipments());
                    venueLocationTv.setText(mySiteInfoBean.getSiteAddress());
                    GlideImageLoader.getInstance().displayImage(activity, mySiteInfoBean.getCover(), coverImg);
                    siteUseTv.setText(mySiteInfoBean.getUse());
                    unitNameTv.setText("预订单位：" + mySiteInfoBean.getApplicationUnit());
                    unitAddressTv.setText("单位地址：" + mySiteInfoBean.getAddress());
                    contactTv.setText("联 系 人：" + mySiteInfoBean.getContact());
                    phoneTv.setText("联系电话：" + mySiteInfoBean.getTel());
                    //state 100-待使用 101-驳回 102-已使用 103-已完成 104-退订审核中 106-退订成功 107-退订失败 1-待审核 4-已失效 5-使用中
                    if (mySiteInfoBean.getUseState() == 103) {
                        //展示评价
                        initEvalute(mySiteInfoBean);
                    }
                    // Runs after infoBean is set, so the buttons it relabels act on the order just
                    // loaded.
                    updateOrderSateView(mySiteInfoBean.getUseState());
                    // Fallback for when no use time was passed: the joined event lines become the
                    // time sent to the scanner, for example ["A","B"] becomes "A\nB". Later
                    // fetches keep it unless it is "" again.
                    if(("").equals(useTime)){
                        useTime =stringBuffer.substring(0, Math.max(0, stringBuffer.length()-1)).toString();
                    }

                }
            }
        });
    }

    /**
     * Presenter callback after a cancel request. It checks the state from the last fetch, so
     * cancelling an application (state 1) shows the success dialog, while withdrawing a refund
     * (104) shows nothing here.
     */
    @Override
    public void cancelApplyResult() {
        if (infoBean.getUseState() != 104) {
            showCancelSuccessDialog();
        }
    }

    @Override
    public void deleteOrder() {
        // Presenter callback after the delete request: the order is gone, so the screen closes.
        finish();
    }

    @Override
    public void confrimResult() {

    }

    @Override
    public MySitePresent newP() {
        return new MySitePresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_site_info;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here, not in initData, reloads the order every time the screen returns to the
        // foreground, for example after the refund or review screens.
        getData();
    }

    private void showDeleteConfirmDialog() {
        // Confirming closes the dialog first and then asks the presenter to delete the order by
        // id; back and close only dismiss it.
        final DialogUtil confrimDialog = new DialogUtil(activity, true);
        confrimDialog.setContentView(R.layout.dialog_delete_confrim);
        confrimDialog.setGravity(Gravity.CENTER);
        confrimDialog.setWH(-1, -1);
        confrimDialog.setText(R.id.msg_tv, "您正在删除此订单");
        confrimDialog.setOnclickListener(R.id.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confrimDialog.close();
                getP().deleteOrder(activity, id);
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
     * @param courseName 取消申请的场馆场地名称
     * @param index      是否为申请中 true-申请中
     */
    private void showConfirmDialog(final String courseName, final boolean index) {
        final DialogUtil confrimDialog = new DialogUtil(activity, true);
        confrimDialog.setContentView(R.layout.dialog_common);
        // Hides the success icon because this dialog asks for confirmation rather than reporting a
        // result.
        confrimDialog.getView(R.id.success_iv).setVisibility(View.GONE);
        if (index) {
            confrimDialog.setText(R.id.dialog_top_title, "取消预订");
        } else {
            confrimDialog.setText(R.id.dialog_top_title, "取消退订");
        }
        confrimDialog.setGravity(Gravity.CENTER);



        int eventSize = infoBean.getEvents().size();
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < eventSize; i++) {
            stringBuffer.append(infoBean.getEvents().get(i) + "\n");
        }
        // Same joining as in getData: each event on its own line with the trailing newline cut
        // off, for example ["A","B"] gives "A\nB".
        String event = stringBuffer.toString().substring(0, stringBuffer.length() - 1);


        TextView msg = (TextView) confrimDialog.getView(R.id.msg_tv);
        // Six lines fit the course name plus up to five event lines.
        msg.setMaxLines(6);
        confrimDialog.setText(R.id.msg_tv, courseName + "\n" + event);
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

        // The index chosen in onViewClicked decides which presenter request is sent: true cancels
        // the application, false withdraws the refund request.
        confrimDialog.setOnclickListener(R.id.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confrimDialog.close();
                if (index) {
                    getP().cancelApply(activity, id);

                } else {
                    getP().cancelDropOutApply(activity, id);

                }

            }
        });
        confrimDialog.show();
    }

    /**
     * Each button closes the screen. "重新预订" first opens the site details for the same site id, so
     * the user can book again.
     */
    private void showCancelSuccessDialog() {
        final DialogUtil successDialog = new DialogUtil(activity, true);
        successDialog.setContentView(R.layout.dialog_course_cancel_success);
        successDialog.setText(R.id.back, "重新预订");
        successDialog.setWH(-1, -1);
        successDialog.setOnclickListener(R.id.back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                successDialog.close();
                Router.newIntent(activity).putString("id", infoBean.getSiteId()).to(SiteDetailsActivity.class).launch();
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
     * The parameter shadows the field, so the dialog shows the use time carried by the sign event;
     * the confirmation time is the current device time in the given pattern.
     */
    private void showSignSuccessDialog(String useTime) {
        final DialogUtil successDialog = new DialogUtil(activity, true);
        successDialog.setContentView(R.layout.dialog_subscribe_signin_success);
        successDialog.setGravity(Gravity.CENTER);
        successDialog.setWH(-1, -1);
        successDialog.setText(R.id.use_time, "使用时间:" + useTime);
        successDialog.setText(R.id.confirm_time, "确认时间:" + RxTimeUtils.getCurTimeString(new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss")));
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
     * 显示签到失败的dialog
     */
    private void showSignErrorDialog() {
        // Each button only dismisses the dialog; the refetch in signEventBus updates the screen
        // either way.
        final DialogUtil successDialog = new DialogUtil(activity, true);
        successDialog.setContentView(R.layout.dialog_subscribe_signin_error);
        successDialog.setText(R.id.fail_text, "对不起，你还没有预约这个场地");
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
     * OrderEvaluateAdapter takes a JSONArray, so the order's single overall rating, its text,
     * stars and media URLs are wrapped as a one-element array.
     */
    private void initEvalute(MySiteInfoBean infoBean) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("name", "综合评分");
        jsonObject.put("cover", "1");
        jsonObject.put("content", infoBean.getContent());
        jsonObject.put("stars", infoBean.getStars());
        jsonObject.put("imageOrVideoUrls", infoBean.getImageOrVideoUrls());
        JSONArray arrayList = new JSONArray();
        arrayList.add(jsonObject);
        OrderEvaluateAdapter adapter = new OrderEvaluateAdapter(arrayList, activity);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(adapter);
        // With nested scrolling off, the list does not scroll on its own, and the enclosing page
        // scrolls it along with the other content.
        recyclerview.setNestedScrollingEnabled(false);

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void signEventBus(OrderSignEvent orderSignEvent) {
        // Only events with index 16, the type passed to the scanner, are handled. State 1 means
        // success and anything else failure, and both cases refetch so the status text follows the
        // sign-in.
        if (orderSignEvent != null && orderSignEvent.getIndex() == 16) {
            if(orderSignEvent.getState()==1){
                //成功
                showSignSuccessDialog(orderSignEvent.getUseTime());
            }else {
                //失败
                showSignErrorDialog();
            }
            getData();

        }
    }

}
