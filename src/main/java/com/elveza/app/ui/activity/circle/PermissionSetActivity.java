/*
 * Lets the user pick who can see a post from three fixed labels: 公开, 好友圈 and 私密. Clicking a row
 * checks that row's radio button, unchecks the other two and records the label in select. initData
 * first restores the label stored under the shared preference key "permission", defaulting to 公开,
 * and checks the matching button. The toolbar save button writes select back to that key and
 * returns it as the "permission" extra with result code 102.
 */
package com.elveza.app.ui.activity.circle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.cache.SharedPref;

import com.elveza.app.R;
import com.elveza.commonlib.base.BaseActivity;

/**
 * Desc： 设置权限
 */

public class PermissionSetActivity extends BaseActivity {
    /**
     * Label of the current choice; it is what gets saved and returned, so it must stay in step
     * with whichever radio button is checked.
     */
    private String select;

    @Override
    public int getLayoutId() {
        return R.layout.activity_permission_set;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("设置权限");
        toolbar.addRightTextButton("保存", 101).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Persisting before finishing makes the next opening of this screen restore the
                // same choice.
                SharedPref.getInstance(activity).putString("permission", select);
                Intent intent = new Intent();
                intent.putExtra("permission", select);
                // The publishing screen switches on result code 102 to read the permission extra,
                // so the code and the extra key must change together.
                setResult(102,intent);
                finish();
            }
        });


        String permission = SharedPref.getInstance(activity).getString("permission", "公开");
        // start from the stored choice so saving without a change keeps it
        select = permission;
        // A stored value that matches none of the three labels checks no button here, while select
        // still holds that value.
        switch (permission) {
            case "公开":
                radio1.setChecked(true);
                radio2.setChecked(false);
                radio3.setChecked(false);
                break;
            case "好友圈":
                radio2.setChecked(true);
                radio1.setChecked(false);
                radio3.setChecked(false);
                break;
            case "私密":
                radio3.setChecked(true);
                radio1.setChecked(false);
                radio2.setChecked(false);
                break;
        }
    }


    @BindView(R.id.radio1)
    RadioButton radio1;
    @BindView(R.id.radio2)
    RadioButton radio2;
    @BindView(R.id.radio3)
    RadioButton radio3;
    @BindView(R.id.layout1)
    RelativeLayout layout1;
    @BindView(R.id.layout2)
    RelativeLayout layout2;
    @BindView(R.id.layout3)
    RelativeLayout layout3;

    /**
     * The whole rows are the click targets, and the buttons are set by hand here, so the
     * one-of-three rule is kept only by this code.
     */
    @OnClick({R.id.layout1, R.id.layout2, R.id.layout3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout1:
                radio1.setChecked(true);
                radio2.setChecked(false);
                radio3.setChecked(false);
                select = "公开";
                break;
            case R.id.layout2:
                radio2.setChecked(true);
                radio1.setChecked(false);
                radio3.setChecked(false);
                select = "好友圈";
                break;
            case R.id.layout3:
                radio3.setChecked(true);
                radio1.setChecked(false);
                radio2.setChecked(false);
                select = "私密";
                break;
        }
    }
}
