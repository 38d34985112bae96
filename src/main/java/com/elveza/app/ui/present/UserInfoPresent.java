/*
 * Sends one changed user field to the server, with a JSON body holding only that key. On success
 * it copies nickname, address, sex and icon from the returned person into the cached user and
 * stores it again. Nickname, address and sex share the update-info path, while the head image goes
 * to the set-icon path under "icon".
 */
package com.elveza.app.ui.present;

import com.elveza.app.ui.activity.EditeUserInfoActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.bean.PersonBean;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.UserManager;

import org.json.JSONException;

import cn.droidlover.xdroidmvp.mvp.XPresent;

/**
 * Saves each field of the user info as the edit screen changes it; the stored user takes the
 * server's answer.
 */
public class UserInfoPresent extends XPresent<EditeUserInfoActivity> {

    public void setNickName(String nickName) {
        update("/api/accounts/v1/pcOrApp-updateUserInfo", "nickName", nickName);
    }

    public void setAddress(String address) {
        update("/api/accounts/v1/pcOrApp-updateUserInfo", "address", address);
    }

    public void setSex(int sex) {
        update("/api/accounts/v1/pcOrApp-updateUserInfo", "sex", sex);
    }

    public void setHeadImg(String icon) {
        update("/api/accounts/v1/pcOrApp-setIcon", "icon", icon);
    }

    /**
     * value is an Object, so sex is written as a JSON number and the other fields as strings.
     */
    private void update(String path, String key, Object value) {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post(path)
                .upJson(jsonObject.toString())
                .execute(PersonBean.class)
                .subscribe(new ProgressSubscriber<PersonBean>(getV(), false) {
                    @Override
                    public void onSuccess(PersonBean bean) {
                        // With no cached user, or no person in the reply, nothing is stored, but
                        // the success toast still shows.
                        PersonBean user = UserManager.getInstance().getUserInfo();
                        if (user != null && bean != null) {
                            user.setNickName(bean.getNickName());
                            user.setAddress(bean.getAddress());
                            user.setSex(bean.getSex());
                            user.setIcon(bean.getIcon());
                            UserManager.getInstance().setUserInfo(user);
                        }
                        // The screen may already be detached when the reply arrives.
                        if (getV() != null) {
                            getV().showToast("修改成功");
                        }
                    }
                });
    }
}
