/*
 * Collects a real name, an ID number and photos of both sides of an ID card, and submits them for
 * identity verification. When the isAuth extra is true it only shows the already-verified card.
 * Otherwise it draws a local captcha and adds a toolbar submit button. Picking a photo shows it at
 * once in onActivityResult and starts an upload tagged 1 for the front or 2 for the back; the
 * rxBus subscription stores each returned relative path in IdCardFrontUrl or IdCardBackUrl. The
 * submit button calls auth only after the name, ID number, captcha and both stored paths pass, and
 * a state-1 reply swaps the form for a success icon.
 */
package com.elveza.app.ui.activity.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.elveza.app.R;
import com.elveza.app.utils.CodeUtils;
import com.elveza.app.utils.SelectPictureUtils;
import com.elveza.app.utils.UploadUtil;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.bean.UploadBean;
import com.elveza.commonlib.bean.event.UploadEvent;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CertificationActivity extends BaseActivity {

    @BindView(R.id.front_img)
    ImageView frontImg;
    @BindView(R.id.reverse_img)
    ImageView reverseImg;
    @BindView(R.id.code_et)
    EditText codeEt;
    @BindView(R.id.code_img)
    ImageView codeImg;
    @BindView(R.id.auth_info)
    CardView authInfo;
    @BindView(R.id.auth_success_iv)
    ImageView authSuccessIv;
    @BindView(R.id.auth_success_info)
    CardView authSuccessInfo;
    @BindView(R.id.hint_tv)
    TextView hintTv;
    @BindView(R.id.id_card_et)
    EditText idCardEt;
    @BindView(R.id.name_et)
    EditText nameEt;
    @BindView(R.id.contentLayout)
    LinearLayout contentLayout;

    /**
     * Request codes for the front and back pickers; onActivityResult tells the sides apart only by
     * comparing with IMAGE_PICKER.
     */
    private int IMAGE_PICKER = 1001;
    private int IMAGE_PICKER2 = 1002;
    /**
     * Relative paths of finished uploads, not local files; they stay null until the matching
     * UploadEvent arrives, so submitting before an upload completes hits the upload prompts.
     */
    private String IdCardFrontUrl;
    private String IdCardBackUrl;
    /**
     * Text of the captcha currently drawn, compared with the typed code; replaced each time the
     * image is redrawn.
     */
    private String codeAuth;

    @Override
    public void initData(Bundle savedInstanceState) {

        toolbar.setTitle("实名认证");
        // Defaults to false, so starting without the extra shows the form.
        boolean isAuth = getIntent().getBooleanExtra("isAuth", false);

        String hint = "1.请上传文字清晰，四角齐全的照片\n" +
                "2.照片格式为JPG/PNG,大小不得超过1M";
        hintTv.setText(hint);

        if (isAuth){
            authInfo.setVisibility(View.GONE);
            authSuccessInfo.setVisibility(View.VISIBLE);
            hintTv.setVisibility(View.GONE);
        }else {
            Bitmap bitmap = CodeUtils.getInstance().createBitmap();
            // Read from the same CodeUtils instance straight after drawing; this is the value the
            // submit button compares the input with.
            codeAuth = CodeUtils.getInstance().getCode();
            codeImg.setImageBitmap(bitmap);

            toolbar.addRightImageButton(R.drawable.icon_topbar_auth,101).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String nameStr = nameEt.getText().toString().trim();
                    String idCardStr = idCardEt.getText().toString().trim();
                    String code = codeEt.getText().toString();
                    // Checks run in a fixed order: name, ID number, captcha, front path, back
                    // path. Only the first failure is reported.
                    if (!TextUtils.isEmpty(nameStr)){
                        if (!TextUtils.isEmpty(idCardStr)){
                            // Exact, case-sensitive match against the untrimmed input; unlike the
                            // name and ID number, the captcha field is not trimmed.
                            if (codeAuth.equals(code)){
                                if (!TextUtils.isEmpty(IdCardFrontUrl)){
                                    if (!TextUtils.isEmpty(IdCardBackUrl)){
                                        auth(nameStr, idCardStr);
                                    }else {
                                        showToast("请上传身份证反面");
                                    }
                                }else {
                                    showToast("请上传身份证正面");
                                }
                            }else {
                                showToast("请输入正确的验证码");
                            }
                        }else {
                            showToast("请输入正确的身份证号码");
                        }
                    }else {
                        showToast("请输入真实姓名");
                    }
                }
            });
        }

        // Subscribed in both branches, although uploads are only started from the form.
        rxBus();
    }

    @OnClick({R.id.front_img, R.id.front_delete, R.id.reverse_img, R.id.reverse_delete, R.id.code_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.code_img:
                // Tapping the captcha draws a new one and replaces codeAuth, so a code typed for
                // the old image no longer matches unless it equals the new text.
                Bitmap bitmap = CodeUtils.getInstance().createBitmap();
                codeAuth = CodeUtils.getInstance().getCode();
                codeImg.setImageBitmap(bitmap);
                break;
            case R.id.front_img:
                // The request code passes through the picker and comes back to onActivityResult to
                // pick the side.
                SelectPictureUtils.selectOneImg(activity, IMAGE_PICKER);
                break;
            case R.id.reverse_img:
                SelectPictureUtils.selectOneImg(activity, IMAGE_PICKER2);
                break;
        }
    }

    /**
     * Sends the stored server paths, not the local images; the submit handler has already checked
     * that both are set.
     */
    public void auth(String name, String idCard) {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            jsonObject.put("realName", name);
            jsonObject.put("idCard", idCard);
            jsonObject.put("frontPhoto", IdCardFrontUrl);
            jsonObject.put("backPhoto", IdCardBackUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpManager.post("/api/accounts/v1/pcOrApp-submitAuthen")
                .upJson(jsonObject.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onSuccess(String json) {
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            int status = jsonObject.optInt("state");
                            String msg = jsonObject.optString("msg");

                            // On state 1 the form is hidden and the toolbar buttons are removed,
                            // so the same data cannot be sent again from this screen; msg is shown
                            // whatever the state.
                            if (status==1){
                                authSuccessIv.setVisibility(View.VISIBLE);
                                contentLayout.setVisibility(View.GONE);
                                toolbar.removeAllRightViews();
                            }

                            showToast(msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Request failures show the exception's message, not a server msg.
                        showToast(e.getMessage());
                    }
                });
    }

    private void rxBus() {
        BusProvider.getBus() // 开启RxBus对事件的监听，注册一个Consumer
                .toObserverable(UploadEvent.class)
                .subscribe(event -> {
                    int tag = event.getTag();
                    List<UploadBean> data = event.getData();
                    // Events with no data are ignored and only the first bean is used. Tags 1 and
                    // 2 match the last argument given to UploadUtil.upload in onActivityResult,
                    // and other tags, such as the 101 used by ChangeCoverActivity, change nothing
                    // here.
                    if (data != null && data.size()>0){
                        switch (tag){
                            case 1:
                                IdCardFrontUrl = data.get(0).getRelativePath();
                                break;
                            case 2:
                                IdCardBackUrl = data.get(0).getRelativePath();
                                break;
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-null result is treated as a finished pick, and the compressed path of its first
        // item is used.
        if (data!=null){
            List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
            LocalMedia localMedia = localMedias.get(0);
            String path = localMedia.getCompressPath();
            List<String> list = new ArrayList<>();
            list.add(path);
            // Any request code other than IMAGE_PICKER is handled as the back side.
            if (requestCode == IMAGE_PICKER){
                // The preview comes from the local file at once; the field checked on submit is
                // filled only when the upload event arrives.
                GlideImageLoader.getInstance().displayImage(activity, path, frontImg, true);
                UploadUtil.upload(activity, 1, list, 1);
            }else {
                GlideImageLoader.getInstance().displayImage(activity, path, reverseImg, true);
                UploadUtil.upload(activity, 1, list, 2);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_certification;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }
}
