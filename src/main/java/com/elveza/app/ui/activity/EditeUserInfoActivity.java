/*
 * Shows the signed-in user's profile and edits its nickname, detailed address, sex, avatar and
 * signature. On start it fetches the profile from the server, copies it into the cached user in
 * UserManager and fills the views. Text and sex edits update the view and pass the new value to
 * the presenter at once. A picked avatar is shown locally and uploaded. The upload result comes
 * back as an UploadEvent on the bus, and rxBus forwards its relative path to the presenter. The
 * signature comes back through onActivityResult. The area picker only logs the chosen city.
 */
package com.elveza.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xdroidmvp.utils.DialogUtil;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.elveza.app.R;
import com.elveza.app.ui.activity.user.SignatureActivity;
import com.elveza.app.ui.present.UserInfoPresent;
import com.elveza.app.utils.SelectPictureUtils;
import com.elveza.app.utils.UploadUtil;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.bean.PersonBean;
import com.elveza.commonlib.bean.UploadBean;
import com.elveza.commonlib.bean.event.UploadEvent;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.UserManager;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

public class EditeUserInfoActivity extends BaseActivity<UserInfoPresent> {

    @BindView(R.id.head_img)
    ImageView headImg;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.sex)
    TextView sex;
    @BindView(R.id.birthday)
    TextView addressTv;
    @BindView(R.id.area_tv)
    TextView areaTv;
    @BindView(R.id.signature)
    TextView signature;

    /**
     * Created with the activity but only usable after init(activity) in initData.
     */
    CityPickerView mPicker=new CityPickerView();

    private final int UPLOAD_HEADER_IMG = 1001;
    /**
     * TYPE_NICK_NAME and TYPE_ADDRESS tell showEditTextDialog which field its confirm action
     * updates.
     */
    private final int TYPE_NICK_NAME = 101;
    private final int TYPE_ADDRESS = 102;
    /**
     * Request code for SignatureActivity, checked first in onActivityResult.
     */
    private final int REQUEST_SIGN = 103;
    /**
     * Holds the uploaded avatar's relative path once rxBus receives it, not the local file path.
     */
    private String headIcon = "";
    /**
     * The sex dialog sends 1 for 男 and 0 for 女.
     */
    private int selectSex = 1;//修改的性别


    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("编辑个人资料");
        mPicker.init(activity);
        rxBus();
        getPermission();
        getUserInfo();
    }

    @OnClick({R.id.nickname_layout, R.id.address_layout, R.id.area_layout,
            R.id.head_img_layout, R.id.sex_layout, R.id.signature_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.nickname_layout://昵称

                // The current nickname is shown as the placeholder, or a prompt if the field is
                // empty. The address case below works the same way.
                showEditTextDialog("修改昵称",
                        TextUtils.isEmpty(userName.getText().toString()) ? "请在此输入昵称" :
                                userName.getText().toString(), TYPE_NICK_NAME);
                break;
            case R.id.address_layout://详细地址

                showEditTextDialog("修改详细地址",
                        TextUtils.isEmpty(addressTv.getText().toString()) ? "请在此输入详细地址" :
                                addressTv.getText().toString(), TYPE_ADDRESS);
                break;
            case R.id.area_layout://地区
                // A new default config and listener are set on each tap. The selected city's id
                // and name are only logged, and no view or presenter value changes.
                CityConfig cityConfig = new CityConfig.Builder().build();
                mPicker.setConfig(cityConfig);
                mPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
                    @Override
                    public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                        super.onSelected(province, city, district);

                        String msg = city.getId() + city.getName();
                        XLog.d("呵呵：" + msg);
                    }
                });
                mPicker.showCityPicker();
                break;
            case R.id.head_img_layout://头像
                // The result arrives in onActivityResult under PictureConfig.CHOOSE_REQUEST.
                SelectPictureUtils.selectOneImg(activity, PictureConfig.CHOOSE_REQUEST);
                break;
            case R.id.sex_layout: //性别
                showSelectSex();
                break;
            case R.id.signature_layout:
                // Launched for a result so the new signature can be read back from the "sign"
                // extra.
                Router.newIntent(activity).requestCode(REQUEST_SIGN).to(SignatureActivity.class).launch();
                break;
            default:
                break;
        }
    }

    /**
     * 性别
     */
    private void showSelectSex() {
        // A new dialog is built on each call. Choosing a radio button closes it, so one tap both
        // picks and saves.
        DialogUtil sexDialog = new DialogUtil(activity, true);
        sexDialog.setContentView(R.layout.dialog_select_sex);
        sexDialog.setGravity(Gravity.CENTER);
        RadioButton manRbt = (RadioButton) sexDialog.getView(R.id.man_rbt);
        sexDialog.setWH(-1, -1);
        sexDialog.getView(R.id.man_rbt);
        sexDialog.setOnclickListener(R.id.close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sexDialog.close();
            }
        });
        RadioGroup rbg = (RadioGroup) sexDialog.getView(R.id.sex_rgp);
        rbg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int radioId) {
                // man_rbt maps to 1 and any other button to 0. The view text and the presenter
                // change together.
                if (radioId == R.id.man_rbt) {
                    selectSex = 1;
                    sex.setText("男");
                } else {
                    selectSex = 0;
                    sex.setText("女");
                }
                getP().setSex(selectSex);
                sexDialog.close();
            }
        });
        sexDialog.show();
    }


    /**
     * Any type other than TYPE_NICK_NAME is treated as the address.
     */
    private void showEditTextDialog(String title, String hintText, int type) {
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(activity);
        builder.setTitle(title)
                .setPlaceholder(hintText)
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // Trimmed input must be non-empty. Otherwise a toast is shown and the
                        // dialog stays open, so the user can retry without reopening it.
                        CharSequence input = builder.getEditText().getText().toString().trim();
                        if (input != null && input.length() > 0) {
                            if (type == TYPE_NICK_NAME) {
                                userName.setText(input.toString());
                                getP().setNickName(input.toString());
                            } else {
                                addressTv.setText(input.toString());
                                getP().setAddress(input.toString());
                            }
                            dialog.dismiss();
                        } else {
                            getToast().toastShort("输入的值不能为空");
                        }
                    }
                })
                .show();
    }

    private void rxBus() {

        // Only events with tag 0 are used. Tag 0 is the last argument passed to UploadUtil.upload
        // in onActivityResult. An empty or null data list is ignored.
        BusProvider.getBus().toObserverable(UploadEvent.class).subscribe(event -> {

            int type = event.getTag();
            List<UploadBean> datas = event.getData();
            if (null == datas || datas.size() <= 0) return;
            if (type == 0) {
                // Only the first uploaded item is used, and its relative path is kept in the
                // field.
                headIcon = datas.get(0).getRelativePath();
                getP().setHeadImg(headIcon);
            }

        });
    }

    private void getUserInfo() {
        // Posts an empty JSON object. The server reply is the full profile.
        BaseJsonObject jsonObject = new BaseJsonObject();
        PostRequest request = HttpManager.post("/api/accounts/v1/pcOrApp-getUserInfo")
                .upJson(jsonObject.toString());
        request.execute(PersonBean.class).subscribe(new ProgressSubscriber<PersonBean>(activity, false) {
            @Override
            public void onSuccess(PersonBean bean) {
                // Server values overwrite the cached user's fields one by one and the object is
                // saved back. Fields not copied here keep their cached values.
                PersonBean personBean = UserManager.getInstance().getUserInfo();
                personBean.setIcon(bean.getIcon());
                personBean.setNickName(bean.getNickName());
                personBean.setAddress(bean.getAddress());
                personBean.setSex(bean.getSex());
                personBean.setSign(bean.getSign());
                personBean.setTelphone(bean.getTelphone());
                personBean.setAuthenState(bean.getAuthenState());
                personBean.setFansNo(bean.getFansNo());
                personBean.setAttentNo(bean.getAttentNo());
                personBean.setCollectionNo(bean.getCollectionNo());
                personBean.setWorkNo(bean.getWorkNo());
                UserManager.getInstance().setUserInfo(personBean);
                if(null != bean){
                    GlideImageLoader.getInstance().displayHeadImage(activity, bean.getIcon(), headImg);
                    userName.setText(bean.getNickName());
                    // A server value of 1 shows 男, and any other value shows 女.
                    sex.setText(bean.getSex() == 1 ? "男" : "女");
                    addressTv.setText(bean.getAddress());
                    signature.setText(bean.getSign());
                }
            }
        });
    }

    @Override
    public UserInfoPresent newP() {
        return new UserInfoPresent();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edite_user_info;
    }

    /**
     * The signature case runs for any result code. A null intent means no change. Other codes need
     * RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //编辑页面更新签名后的结果
        if (requestCode == REQUEST_SIGN) {
            if (data != null) {
                String sign = data.getStringExtra("sign");
                signature.setText(sign);
            }
        } else {
            if (resultCode == RESULT_OK) {
                // A RESULT_OK from any request other than CHOOSE_REQUEST, or one with no intent,
                // shows the "没有数据" toast.
                if (data != null && requestCode == PictureConfig.CHOOSE_REQUEST) {
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // The first selected image's compressed file is shown right away from local
                    // storage, before the upload finishes.
                    String headIcon = selectList.get(0).getCompressPath();
                    GlideImageLoader.getInstance().displayImage(activity,
                            headIcon, headImg, true);
                    List<String> result = new ArrayList<>();
                    result.add(headIcon);
                    UploadUtil.upload(activity, 1, result, 0);
                } else {
                    Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
