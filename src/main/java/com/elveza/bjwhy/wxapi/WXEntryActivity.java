/*
 * Reuses Umeng's WeChat callback activity unchanged under this package name.
 */
package com.elveza.bjwhy.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
