package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Stand-in for the share and sign-in SDK (a service, not rebuilt here). A share is logged under
 * {@link #TAG} (platform, text and media) and answered on the main looper: onStart, then onResult.
 */
public class ShareAction {
    public static final String TAG = "UMShare";
    private final Activity activity;
    private String text;
    private Object media;
    private SHARE_MEDIA platform;
    private SHARE_MEDIA[] displayList = {};
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        media = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        media = image;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        shareTo(platform);
    }

    /** The share board: a plain list of the display list; the pick is shared. */
    public void open() {
        String[] names = new String[displayList.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = displayList[i].name();
        }
        new AlertDialog.Builder(activity).setItems(names, (dialog, which) -> shareTo(displayList[which])).show();
    }

    private void shareTo(SHARE_MEDIA target) {
        String shared = target + " text=" + text + " " + media;
        UMShareListener listener = callback;
        UMShareAPI.MAIN.post(() -> {
            listener.onStart(target);
            Log.i(TAG, shared);
            listener.onResult(target);
        });
    }
}
