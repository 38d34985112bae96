/*
 * Builds the screen for forwarding an existing circle post, previewing it from the launching
 * intent's id, content, name and cover extras. A location lookup runs in the background and posts
 * its result to locationHandle, which fills the address line and the list of nearby places. The
 * user can tap the address to pick a place and open a separate screen to choose visibility. The
 * toolbar button then sends one forward request whose body reads circleId, releaseType,
 * locationInfo and the address text, all set by these earlier callbacks.
 */
package com.elveza.app.ui.activity.circle;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xdroidmvp.utils.DialogUtil;

import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.elveza.app.R;
import com.elveza.app.bean.Location;
import com.elveza.app.utils.LocationUitls;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.UserManager;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.zhouyou.http.exception.ApiException;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 转发圈子
 */
public class TranspondCircleActivity extends BaseActivity {

    private boolean isFirst = true;
    /**
     * Visibility sent with the forward: 0 public (the default), 1 friends circle, 2 private, set
     * only from the label returned by the permission screen.
     */
    private int releaseType = 0;
    private boolean isVideo = false;
    private String videoCoverName = "video_cover.jpg";
    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.content_layout)
    RelativeLayout contentLayout;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.cover_img)
    QMUIRadiusImageView coverImg;
    @BindView(R.id.location_tv)
    TextView locationTv;
    @BindView(R.id.permission_layout)
    RelativeLayout permissionLayout;
    @BindView(R.id.permission_tv)
    TextView permissionTv;

    /**
     * Id of the post being forwarded, taken from the "id" extra and reused both as
     * forwardedObjectId and to open the post's detail screen.
     */
    private String circleId;
    private String coverUrl;
    private String videoPath;
    private String mimetype;
    private List<String> list, poiList;
    private LocationUitls locationUitls;
    /**
     * Stays null until a lookup succeeds, which decides whether tapping the address retries
     * locating or opens the place sheet, and whether coordinates go into the request.
     */
    private Location locationInfo;
    /**
     * Created on the first place-sheet open and reused after that, so its items come from the
     * poiList present at that moment.
     */
    private QMUIBottomSheet bottomSheet;

    @Override
    public int getLayoutId() {
        return R.layout.activity_transpond_circle;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        toolbar.setTitle("转发圈子");
        // The forward action only calls publish when the typed text is non-empty; otherwise it
        // just shows a toast.
        toolbar.addRightImageButton(R.drawable.icon_topbar_transpond, 102).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(etContent.getText().toString())) {
                    publish();
                } else {
                    showToast("请填写有意思的内容!");
                }
            }
        });

        circleId = getIntent().getStringExtra("id");
        String content = getIntent().getStringExtra("content");
        String name = getIntent().getStringExtra("name");
        String cover = getIntent().getStringExtra("cover");
        contentTv.setText(content);
        nameTv.setText("@" + name);
        // With no cover the image view is hidden entirely instead of showing an empty placeholder.
        if (TextUtils.isEmpty(cover)) {
            coverImg.setVisibility(View.GONE);
        } else {
            GlideImageLoader.getInstance().displayImage(activity, cover, coverImg);
        }
        locationUitls = new LocationUitls();
        // Starts the asynchronous lookup; nothing here waits, and the result arrives later through
        // locationHandle on this activity.
        locationUitls.location(activity, locationHandle);
    }

    /**
     * 定位的handle对象
     */
    public Handler locationHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The message carries either the fixed failure text or a JSON string that Gson maps
            // onto Location.
            String result = (String) msg.obj;
            if ("定位失败".equals(result)) {
                showToast("定位失败!");
            } else {
                XLog.d("定位结果:" + result);
                Gson gson = new Gson();
                locationInfo = gson.fromJson(result, Location.class);

                // Guards against a result that parses to null or arrives after the views are gone;
                // poiList is only refreshed inside this guard.
                if (null != locationTv && null != locationInfo) {
                    // City, district and street are joined with no separator to form the default
                    // address text.
                    locationTv.setText(locationInfo.city + locationInfo.district + locationInfo.street);
                    poiList = locationInfo.poiList;
                }
            }
        }
    };

    @OnClick({R.id.content_layout, R.id.location_tv, R.id.permission_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.content_layout:
                Router.newIntent(activity).putString("id", circleId).to(CircleDetaileActivity.class).launch();
                break;
            case R.id.location_tv:
                // Without a location yet, tapping the address repeats the lookup instead of
                // opening a sheet.
                if (null == locationInfo) {
                    locationUitls.location(activity, locationHandle);
                } else {
                    showPoiDialog();
                }
                break;
            case R.id.permission_layout:
                // Opened with request code 101; the chosen label comes back through
                // onActivityResult.
                Router.newIntent(activity).requestCode(101).to(PermissionSetActivity.class).launch();
                break;
        }
    }

    /**
     * Builds the request body from current screen state and posts it, with the outcome handled in
     * the subscriber below.
     */
    private void publish() {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            jsonObject.put("forwardId", UserManager.getInstance().getUserInfo().getId());
            jsonObject.put("content", etContent.getText().toString());
            jsonObject.put("forwardedObjectId", circleId);
            jsonObject.put("releaseType", releaseType);
            // The address is whatever the location view shows, so it is either the joined
            // city/district/street or a place picked from the sheet.
            jsonObject.put("address", locationTv.getText().toString());
            if (null != locationInfo) {
                jsonObject.put("longitude", locationInfo.longitude);
                // Latitude is sent under the key "dimension", and both coordinates are left out
                // when no lookup has succeeded.
                jsonObject.put("dimension", locationInfo.latitude);
            }

        } catch (JSONException e) {
            // A JSON error here is only printed; the request is still sent with whatever fields
            // were already added.
            e.printStackTrace();
        }
        HttpManager.post("/api/circles/v1/pcOrApp-forwardCircle")
                .upJson(jsonObject.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String msg = jsonObject.optString("msg");
                            int state = jsonObject.optInt("state", 0);
                            // Only a state of 1 counts as success; any other state, or a missing
                            // one that defaults to 0, shows the server's msg text.
                            if (state == 1) {
                                showSuccessDialog();
                            } else {
                                showToast(msg);
                            }
                        } catch (Exception e) {
                            // A reply body that is not valid JSON is treated the same as a network
                            // error.
                            showToast("转发失败!");
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        showToast("转发失败!");
                    }
                });
    }

    private void showSuccessDialog() {

        DialogUtil dialogUtil = new DialogUtil(activity, true);
        dialogUtil.getDialog().setCanceledOnTouchOutside(true);
        dialogUtil.getDialog().setCancelable(true);
        dialogUtil.setContentView(R.layout.dialog_show_toast);

        dialogUtil.setGravity(Gravity.CENTER);
        dialogUtil.setWH(-1, -1);
        dialogUtil.show(2).start();
        // Dismissing the success dialog, by tap outside or back, is what closes this screen after
        // a forward.
        dialogUtil.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
    }

    private void showPoiDialog() {
        // A null or empty place list makes the tap do nothing.
        if (null != poiList && poiList.size() > 0) {
            if (null == bottomSheet) {
                QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(activity)
                        .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                            @Override
                            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                                dialog.dismiss();
                                // The picked place name replaces the address text, which publish
                                // later sends as "address".
                                locationTv.setText(poiList.get(position));
                            }
                        });
                for (int i = 0; i < poiList.size(); i++) {
                    builder.addItem(poiList.get(i));
                }
                bottomSheet = builder.build();
            }
            bottomSheet.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The branch runs on result code 102 whatever the request code was, and reads the
        // "permission" extra from the returned intent.
        if (resultCode == 102) {
            String per = data.getStringExtra("permission");
            permissionTv.setText(per);
            // The label sets the visible text first; a label other than the three known ones
            // leaves releaseType at its previous value.
            switch (per) {
                case "公开":
                    releaseType = 0;
                    break;
                case "好友圈":
                    releaseType = 1;
                    break;
                case "私密":
                    releaseType = 2;
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
