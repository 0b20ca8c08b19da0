package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Stand-in for the ad SDK (an ad service, not rebuilt here): the "video" is a plain dialog.
 * Closing it counts as watched: complete, reward verified, then closed.
 */
public class TTRewardVideoAd {
    private final AdSlot slot;
    private RewardAdInteractionListener listener;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onVideoComplete();

        void onRewardVerify(boolean rewardVerify);

        void onAdClose();
    }

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        AlertDialog dialog = new AlertDialog.Builder(activity).setMessage("Video " + slot.codeId).create();
        dialog.setOnDismissListener(d -> {
            listener.onVideoComplete();
            listener.onRewardVerify(true);
            listener.onAdClose();
        });
        dialog.show();
        listener.onAdShow();
    }
}
