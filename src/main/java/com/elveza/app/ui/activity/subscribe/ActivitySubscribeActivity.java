/*
 * Collects a phone number checked by SMS code, plus a ticket choice, for an activity session that
 * is already picked, then posts the booking. initData reads the activity, session text, event id
 * and seat mode from the launching intent. In seat mode the preselected seats fix the ticket
 * count; otherwise the user picks 1 or 2 tickets with the plus and minus buttons. The code is
 * requested through a web page in a dialog, which calls JsInterface back when the SMS is sent.
 * Confirming opens a summary dialog whose confirm button runs validateCode; only a state of 1
 * there leads to postSubscribe, and only its own state 1 shows the success dialog.
 */
package com.elveza.app.ui.activity.subscribe;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xdroidmvp.utils.DialogUtil;
import cn.droidlover.xdroidmvp.utils.StringUtils;

import com.elveza.app.R;
import com.elveza.app.bean.ActivityDetailsBean;
import com.elveza.app.ui.activity.MainActivity;
import com.elveza.app.ui.activity.user.MyActivityActivity;
import com.elveza.app.weight.AutoClearEditText;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.common.Constants;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.UserManager;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.utils.TMWebViewClient;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动预约
 */
public class ActivitySubscribeActivity extends BaseActivity {

    @BindView(R.id.auth_code)
    EditText authCode;
    @BindView(R.id.get_code)
    TextView getCode;
    @BindView(R.id.cover)
    ImageView cover;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.sessiton_tv)
    TextView sessitonTv;
    @BindView(R.id.seat_tv)
    TextView seatTv;
    @BindView(R.id.seat_tv2)
    TextView seatTv2;
    @BindView(R.id.seat_tv3)
    TextView seatTv3;
    @BindView(R.id.poll_tv)
    TextView pollTv;
    @BindView(R.id.location)
    TextView location;
    @BindView(R.id.phone_et)
    AutoClearEditText phoneEt;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.change_tv)
    TextView changeTv;
    @BindView(R.id.number)
    TextView number;
    @BindView(R.id.add_btn)
    ImageView addBtn;
    @BindView(R.id.minus_btn)
    ImageView minusBtn;
    @BindView(R.id.poll_layout)
    RelativeLayout pollLayout;

    /**
     * Serializable activity passed under the "info" extra; initView, the confirm dialog and
     * postSubscribe all read it without a null check.
     */
    private ActivityDetailsBean activityBean;
    private String time;
    /**
     * Chooses between the fixed-seat flow, where seatList drives the count, and the random-seat
     * flow, where the user sets voteCount.
     */
    private boolean isSeat;
    private String event;

    /**
     * Request code passed when launching the session picker from change_tv.
     */
    private final int SESSTION_REQUEST = 1001;
    /**
     * Holds the summary dialog so that its button listeners can close it; each call to
     * showConfirmDialog replaces it.
     */
    private DialogUtil dialogUtil;
    /**
     * Ticket count sent as votesCount. In random-seat mode the buttons keep it between 1 and 2; in
     * seat mode initData sets it to the number of seats.
     */
    private int voteCount = 1;
    /**
     * Set only when isSeat is true; elsewhere it is read only inside isSeat branches.
     */
    private ArrayList<String> seatList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_subscribe_activity;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("填写申请信息");
        activityBean = (ActivityDetailsBean) getIntent().getSerializableExtra("info");
        time = getIntent().getStringExtra("time");
        event = getIntent().getStringExtra("event");
        isSeat = getIntent().getBooleanExtra("isSeat", false);
        if (isSeat) {
            // Expects at least one entry, since index 0 is read without a size check; with exactly
            // one seat the second seat view is hidden.
            seatList = getIntent().getStringArrayListExtra("seatList");
            int size = seatList.size();
            if (size == 1) {
                seatTv2.setText(seatList.get(0));
                seatTv3.setVisibility(View.GONE);
            } else {
                seatTv2.setText(seatList.get(0));
                seatTv3.setText(seatList.get(1));
            }
            // In seat mode the count comes from the seats, so two seats give voteCount 2 whatever
            // the buttons did before.
            voteCount = size;
            String s1 = "票数" + size + "张";
            // The offset 2 skips the two-character prefix and the length is the count's digit
            // count, so size 2 gives "票数2张" with offset 2 and length 1, pointing at "2".
            StringUtils.setText(pollTv, s1, 2, (size + "").length());
        } else {
            // Random-seat mode hides the seat list and fixed count and shows the plus/minus layout
            // instead.
            seatTv.setVisibility(View.VISIBLE);
            seatTv2.setVisibility(View.GONE);
            seatTv3.setVisibility(View.GONE);
            pollTv.setVisibility(View.GONE);
            pollLayout.setVisibility(View.VISIBLE);
        }
        initView();
    }

    private void initView() {
        GlideImageLoader.getInstance().displayImage(activity, activityBean.getCover(), cover);
        title.setText(activityBean.getTitle());
        sessitonTv.setText("预定场次 "+time);
        location.setText(activityBean.getAddress());
        // Prefills the phone field from the stored user info; the user can still edit it before
        // asking for a code.
        phoneEt.setText(UserManager.getInstance().getUserInfo().getTelphone());
    }


    @OnClick({R.id.get_code, R.id.change_tv, R.id.btn_confirm,R.id.add_btn, R.id.minus_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.get_code:
                String phone = phoneEt.getText().toString().trim();
                // The trimmed phone must be exactly 11 characters; an empty or 10-character entry
                // only shows the toast and no code page opens.
                if (!TextUtils.isEmpty(phone) && phone.length()==11) {
                    showVerificationCode(phone);
                } else {
                    showToast("请填写联系电话!");
                }
                break;
            case R.id.change_tv:
                Router.newIntent(activity)
                        .putSerializable("info", activityBean)
                        .requestCode(SESSTION_REQUEST)
                        .to(SelectActivitySessionActivity.class)
                        .launch();
                break;
            case R.id.add_btn://加号
                // Caps the count at 2; at the cap it returns early, so the number view keeps
                // showing 2.
                if(voteCount==2){
                    showToast("最多只能预订2张");
                    return;
                }
                voteCount=voteCount+1;
                number.setText(voteCount+"");
                break;
            case R.id.minus_btn://减号
                // Floor of 1: pressing minus at 1 does nothing.
                if(voteCount>1){
                    voteCount=voteCount-1;
                    number.setText(voteCount+"");
                }
                break;
            case R.id.btn_confirm:
                // The confirm path checks only that the phone is non-empty, not its length, so any
                // non-empty number reaches the summary dialog.
                if (TextUtils.isEmpty(phoneEt.getText().toString())) {
                    showToast("请输入手机号");
                } else if (TextUtils.isEmpty(authCode.getText().toString().trim())) {
                    showToast("请输入短信验证码");
                } else {
                    showConfirmDialog();
                }
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void showVerificationCode(String phone) {
        // The raw phone string is appended straight to the end of the code URL.
        String url = Constants.getVERIFICATION_CODE_URL() + phone;
        // A local instance that shadows the field, so opening the code page does not replace the
        // summary dialog kept in the field.
        DialogUtil dialogUtil = new DialogUtil(activity);
        dialogUtil.setContentView(R.layout.dialog_verify_code);
        WebView webView = (WebView) dialogUtil.getView(R.id.webView);
        WebSettings settings = webView.getSettings();
        // The code page needs JavaScript and DOM storage enabled to run in the dialog.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new TMWebViewClient());
        // The page reaches get() through the global name "android".
        webView.addJavascriptInterface(new JsInterface(dialogUtil), "android");
        webView.loadUrl(url);
        dialogUtil.show();
    }

    /**
     * Bridge object handed to the code page; it keeps the dialog that hosts the page so it can
     * dismiss it.
     */
    public class JsInterface {
        private DialogUtil dialogUtil;

        public JsInterface(DialogUtil dialogUtil) {
            this.dialogUtil = dialogUtil;
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void get() {
            showToast("验证码发送成功");
            dialogUtil.close();
        }
    }


    /**
     * 校验短信验证码
     */
    private void validateCode() {
        // Sends the phone and typed code to the server; the booking request is only made from this
        // callback's success branch.
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            jsonObject.put("mobileOrEmail", phoneEt.getText().toString().trim());
            jsonObject.put("validateCode", authCode.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest request = HttpManager.post("/api/publics/v1/validateCode").upJson(jsonObject.toString());
        request.execute(String.class)
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onError(ApiException e) {
                        XLog.d("错误结果：" + e.getMessage());
                        showToast("网络异常，请稍后重试");
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // A state of 1 means the code was accepted; any other state shows the
                            // server's msg text and stops the flow.
                            if (jsonObject.optInt("state") == 1) {//成功
                                postSubscribe();
                            } else {
                                showToast(jsonObject.optString("msg"));
                            }
                        } catch (JSONException e) {
                            // A response that is not valid JSON is only logged, so the user gets
                            // no message and no booking is made.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 二次确认弹框
     */
    private void showConfirmDialog() {
        // Built fresh on each confirm tap, so the seat texts and count always match the current
        // state.
        dialogUtil = new DialogUtil(activity, true);
        dialogUtil.setGravity(Gravity.TOP);
        dialogUtil.setContentView(R.layout.activity_activity_confirm_dialog);
        dialogUtil.setAlpha(0.5f);
        dialogUtil.setWHCenter(-1, -2);
        dialogUtil.setText(R.id.title_tv, activityBean.getTitle());
        dialogUtil.setText(R.id.ground_tv, time);
        dialogUtil.setText(R.id.phone_tv, phoneEt.getText().toString().trim());
        // Mirrors the seat display in initData, with the same one-or-two seat rule and the same
        // styled ticket count.
        if (isSeat) {
            int size = seatList.size();
            if (size == 1) {
                dialogUtil.setText(R.id.seat_tv, seatList.get(0));
                dialogUtil.setVisible(R.id.seat2_tv, false);
            } else {
                dialogUtil.setText(R.id.seat_tv, seatList.get(0));
                dialogUtil.setText(R.id.seat2_tv, seatList.get(1));
            }
            String s1 = "票数" + size + "张";
            StringUtils.setText((TextView)dialogUtil.getView(R.id.ticket_count_tv), s1, 2, (size + "").length());
        } else {
            TextView seat = (TextView)dialogUtil.getView(R.id.seat_tv);
            // Removes the seat background so the random-seat label shows as plain themed text
            // rather than as a seat tag.
            seat.setBackgroundResource(0);
            seat.setText("座位随机");
            seat.setTextColor(getResources().getColor(R.color.theme_color));
            dialogUtil.setVisible(R.id.seat2_tv, false);
            // Random-seat mode shows the count chosen with the buttons, for example "票数2张" after
            // one plus tap.
            String s1 = "票数" + voteCount + "张";
            StringUtils.setText((TextView)dialogUtil.getView(R.id.ticket_count_tv), s1, 2, (voteCount+"").length());
        }
        dialogUtil.setOnclickListener(R.id.close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogUtil.close();
            }
        });
        dialogUtil.setOnclickListener(R.id.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogUtil.close();
            }
        });
        dialogUtil.setOnclickListener(R.id.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the summary first, then starts code validation; postSubscribe follows
                // only if validation succeeds.
                dialogUtil.close();
                validateCode();
            }
        });
        dialogUtil.show();
    }


    /**
     * 开始预约
     */
    private void postSubscribe() {
        // Builds the booking payload: activity id, the event id string from the intent, an
        // optional seat array, the ticket count and the phone.
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            jsonObject.put("activityId", activityBean.getId());
            jsonObject.put("eventId", event);
            // The seatNumes array is added only in seat mode, one row/column object per selected
            // seat; random-seat bookings send just votesCount.
            if (isSeat) {
                JSONArray array = new JSONArray();
                for (int i = 0; i < seatList.size(); i++) {
                    // Each seat entry must contain 排. The text before it is the row, and the
                    // leading digits after it are read as the column. For example "12排3" gives row
                    // 12 and column 3. A missing 排 or a non-digit throws, and only JSONException
                    // is caught here.
                    String[] split = seatList.get(i).split("排");
                    String row = split[0];
                    String column = split[1].replaceAll("\\D.*", "");
                    JSONObject object = new JSONObject();
                    object.put("row", Integer.parseInt(row));
                    object.put("column", Integer.parseInt(column));
                    array.put(object);
                }
                jsonObject.putOpt("seatNumes", array);
            }
            jsonObject.put("votesCount", voteCount);
            jsonObject.put("tel", phoneEt.getText().toString().trim());
        } catch (JSONException e) {
            // If building the JSON fails, the request still goes out with whatever fields were
            // added before the failure.
            e.printStackTrace();
        }
        PostRequest request = HttpManager.post("/api/activities/v1/PcOrApp-addActivityReservat").upJson(jsonObject.toString());
        request.execute(String.class)
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onError(ApiException e) {
                        XLog.d("错误结果：" + e.getMessage());
                        showToast("网络异常，请稍后重试");
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // A state of 1 confirms the reservation and opens the success dialog;
                            // otherwise the server's msg text is shown.
                            if (jsonObject.optInt("state") == 1) {//成功
                                showSuccessDialog();
                            } else {
                                showToast(jsonObject.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Offers three exits, all of which close the dialog and finish this screen: back opens the
     * user's activity list, confirm opens MainActivity with Tab set to 3, and close just finishes.
     */
    private void showSuccessDialog() {
        DialogUtil successDialog = new DialogUtil(activity, true);
        successDialog.setContentView(R.layout.dialog_training_apply_success);
        successDialog.setWH(-1, -1);
        successDialog.setOnclickListener(R.id.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                successDialog.close();
                Router.newIntent(activity).to(MyActivityActivity.class).launch();
                finish();
            }
        });
        successDialog.setOnclickListener(R.id.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                successDialog.close();
                Router.newIntent(activity).putInt("Tab", 3).to(MainActivity.class).launch();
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
     * A second click binding on change_tv that finishes this screen; the same id is also listed in
     * the larger click handler above.
     */
    @OnClick(R.id.change_tv)
    public void onViewClicked() {
        finish();
    }
}
