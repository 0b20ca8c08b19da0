/*
 * Fills each field from the slot or a fixed value, where the SDK takes them from the served ad,
 * and reports the ad shown right after registerViewForInteraction rather than on real exposure.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the ad SDK (an ad service, not rebuilt here): a large-image feed ad whose texts and
 * images come from the slot. Its image URLs name a framework resource, so they need no network.
 */
public class TTFeedAd implements TTNativeAd {
    private static final String IMAGE_URL = ContentResolver.SCHEME_ANDROID_RESOURCE + "://android/" + android.R.drawable.sym_def_app_icon;
    private final AdSlot slot;

    public TTFeedAd(AdSlot slot) {
        this.slot = slot;
    }

    public int getImageMode() {
        return TTAdConstant.IMAGE_MODE_LARGE_IMG;
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_LANDING_PAGE;
    }

    public String getTitle() {
        return "Ad " + slot.codeId;
    }

    public String getDescription() {
        return "Feed ad " + slot.codeId + ", image " + slot.imageWidth + "x" + slot.imageHeight;
    }

    public String getSource() {
        return "slot " + slot.codeId;
    }

    public TTImage getIcon() {
        return new TTImage(64, 64, IMAGE_URL);
    }

    public List<TTImage> getImageList() {
        return Collections.singletonList(new TTImage(slot.imageWidth, slot.imageHeight, IMAGE_URL));
    }

    public Bitmap getAdLogo() {
        return Bitmap.createBitmap(new int[]{Color.GRAY}, 1, 1, Bitmap.Config.ARGB_8888);
    }

    public void setActivityForDownloadApp(Activity activity) {
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        for (View view : creativeViews) {
            view.setOnClickListener(v -> listener.onAdCreativeClick(v, this));
        }
        TTAdNative.MAIN.post(() -> listener.onAdShow(this));
    }
}
