// Stand-in for Umeng's WeChat callback screen (WeChat and its SDK can't be had here). WeChat never
// calls back, so when started it has nothing to hand on and finishes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
