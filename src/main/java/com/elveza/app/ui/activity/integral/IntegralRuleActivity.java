package com.elveza.app.ui.activity.integral;

import android.os.Bundle;

import com.elveza.app.R;
import com.elveza.commonlib.base.BaseActivity;

/**
 * 积分规则: how points are earned and spent (text of the layout).
 */
public class IntegralRuleActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_integral_rule;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("积分规则");
    }
}
