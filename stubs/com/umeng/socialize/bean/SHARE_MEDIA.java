package com.umeng.socialize.bean;

/** Stand-in for the share and sign-in SDK (a service, not rebuilt here). */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE
}
