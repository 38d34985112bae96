// Stand-in for Umeng's SHARE_MEDIA (the share and sign-in service can't be had here): the
// third-party platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, QQ, SINA
}
