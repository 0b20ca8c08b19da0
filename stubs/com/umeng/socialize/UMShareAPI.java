package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the share and sign-in SDK (a service, not rebuilt here). Sign-in answers on the
 * main looper: an error for a platform without an app id, else user info made from the platform
 * and its id (no real account).
 */
public class UMShareAPI {
    public static final int ACTION_GET_PROFILE = 2;
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static UMShareAPI get(Context context) {
        return new UMShareAPI();
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        MAIN.post(() -> {
            listener.onStart(platform);
            String appId = PlatformConfig.APP_IDS.get(platform);
            if (TextUtils.isEmpty(appId)) {
                listener.onError(platform, ACTION_GET_PROFILE, new IllegalStateException("no app id for " + platform));
                return;
            }
            Map<String, String> info = new HashMap<>();
            info.put("platform", platform.name());
            info.put("appid", appId);
            info.put("uid", platform.name().toLowerCase() + "_" + appId);
            listener.onComplete(platform, ACTION_GET_PROFILE, info);
        });
    }
}
