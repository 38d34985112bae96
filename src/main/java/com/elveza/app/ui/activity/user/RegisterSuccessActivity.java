/*
 * Completes a new account's profile: the user enters a nickname, picks a gender, and confirm posts
 * both to the server. If the reply has state 1, it opens MainActivity on tab 4 and closes itself.
 * Otherwise it shows the server's message or a default one. Network or API errors show a fixed
 * retry message.
 */
package com.elveza.app.ui.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.router.Router;

import com.elveza.app.R;
import com.elveza.app.ui.activity.MainActivity;
import com.elveza.app.weight.AutoClearEditText;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.http.HttpManager;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.exception.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录注册完成的界面，添加用户昵称，选择性别
 */
public class RegisterSuccessActivity extends BaseActivity {

    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.man_rbt)
    RadioButton manRbt;
    @BindView(R.id.woman_rtb)
    RadioButton womanRtb;
    @BindView(R.id.confirm)
    Button confirm;
    @BindView(R.id.et_name)
    AutoClearEditText etName;

    /**
     * Gender code sent to the server: 1 for the man button, 0 for any other checked button. It
     * starts at 1 and keeps that value if the group is never changed.
     */
    int sex = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_success;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("完善个人资料");
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the man button maps to 1, so checking womanRtb, or any other id, gives 0.
                if (checkedId == manRbt.getId()) {
                    sex = 1;
                } else {
                    sex = 0;
                }
            }
        });
    }

    @OnClick(R.id.confirm)
    public void onViewClicked() {//确定修改
        // Only emptiness is checked, so a nickname made only of spaces is still sent.
        if (!TextUtils.isEmpty(etName.getText().toString())){

          JSONObject jsonObject = new JSONObject();
          try {
            // A JSONException is only logged, so the request may go out missing a field.
            jsonObject.put("nickName",etName.getText().toString());
            jsonObject.put("sex",sex);
          } catch (JSONException e) {
            e.printStackTrace();
          }
          HttpManager.post("/api/accounts/v1/pcOrApp-setNickNameAndSex")
            .upJson(jsonObject.toString())
            .execute(new ProgressDialogCallBack<String>(mProgressDialog) {
              @Override
              public void onError(ApiException e) {
                // The error detail goes only to the log; the user sees a fixed message.
                XLog.d("错误结果："+e.getMessage());
                showToast("提交失败，请稍后重试");
              }

              @Override
              public void onSuccess(String s) {
                try {
                  JSONObject jsonObject = new JSONObject(s);
                  int state = jsonObject.optInt("state");
                  if (state==1){
                    // Passes 4 under the "Tab" extra and then finishes, so Back does not return to
                    // this screen.
                    Router.newIntent(activity)
                      .putInt("Tab", 4)
                      .to(MainActivity.class)
                      .launch();
                    finish();
                  }else {
                    JSONObject result = jsonObject.optJSONObject("objects");
                    String msg = jsonObject.optString("msg");
                    // Falls back to a default hint about checking the nickname when the server's
                    // msg is empty.
                    showToast(TextUtils.isEmpty(msg) ? "设置失败，请检查昵称后重试" : msg);
                  }
                } catch (JSONException e) {
                  e.printStackTrace();
                }
              }
            });
        }else {
          showToast("请输入昵称");
        }
    }
}
