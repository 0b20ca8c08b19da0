package com.umeng.socialize.media;

import android.content.Context;

/** Stand-in for the share and sign-in SDK (a service, not rebuilt here). */
public class UMImage {
    private final String source;

    public UMImage(Context context, byte[] data) {
        source = data.length + " bytes";
    }

    public UMImage(Context context, int resId) {
        source = "drawable " + context.getResources().getResourceEntryName(resId);
    }

    @Override
    public String toString() {
        return "image " + source;
    }
}
