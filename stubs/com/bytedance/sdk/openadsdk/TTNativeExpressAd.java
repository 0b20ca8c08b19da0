/*
 * The express ad's render always succeeds at the slot's size, unlike the SDK, which can report
 * onRenderFail.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the ad SDK (an ad service, not rebuilt here): an express ad whose view is a plain
 * text view of the slot's express size. A destroyed ad answers nothing more.
 */
public class TTNativeExpressAd {
    private final AdSlot slot;
    private final View view;
    private ExpressAdInteractionListener listener;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.slot = slot;
        float density = context.getResources().getDisplayMetrics().density;
        TextView textView = new TextView(context);
        textView.setText(slot.codeId);
        textView.setTextColor(Color.BLACK);
        textView.setBackgroundColor(Color.LTGRAY);
        textView.setLayoutParams(new ViewGroup.LayoutParams((int) (slot.expressWidth * density), (int) (slot.expressHeight * density)));
        view = textView;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        TTAdNative.MAIN.post(() -> {
            if (listener != null) {
                listener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight);
            }
        });
    }

    /** Shows the ad in a plain dialog; dismissing it tells an AdInteractionListener. */
    public void showInteractionExpressAd(Activity activity) {
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).create();
        dialog.setOnDismissListener(d -> {
            if (listener instanceof AdInteractionListener) {
                ((AdInteractionListener) listener).onAdDismiss();
            }
        });
        dialog.show();
        listener.onAdShow(view, getInteractionType());
    }

    /**
     * Only drops the listener; the SDK also frees the ad's view and resources.
     */
    public void destroy() {
        listener = null;
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_LANDING_PAGE;
    }

    /** The stand-in's ads carry no dislike reasons. */
    public List<FilterWord> getFilterWords() {
        return Collections.emptyList();
    }

    /**
     * Empty body: the SDK uses this interval to rotate banner ads.
     */
    public void setSlideIntervalTime(int intervalTime) {
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
    }

    public void setDislikeDialog(TTDislikeDialogAbstract dialog) {
    }

    /**
     * Ignored here, so no dislike choice is ever reported, unlike the SDK.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }
}
