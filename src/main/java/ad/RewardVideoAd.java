package ad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import commen.Constants;

import demo.MainActivity;

/**
 * Rewarded video singleton. A loaded ad is kept until it is shown; when it closes the game is told
 * whether the reward was verified, and the next one loads.
 */
public class RewardVideoAd {
    private static RewardVideoAd _ins;
    private static Activity _activity;
    private static TTAdNative mTTAdNative;
    private static TTRewardVideoAd mttRewardVideoAd;
    private static boolean mRewardVerify = false;

    public static RewardVideoAd ins() {
        if (_ins == null) {
            _ins = new RewardVideoAd();
        }
        return _ins;
    }

    public void init(MainActivity ac, TTAdNative adNative) {
        _activity = ac;
        mTTAdNative = adNative;
    }

    public void loadVideoAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(Constants.VIDEO_ID)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(1080, 1920)
                .build();
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                mttRewardVideoAd = ad;
                bindAdListener(ad);
            }
        });
    }

    /**
     * With no ad ready the game is asked to switch channel, using the flag showVideoAd set, and a
     * load starts.
     */
    public void showVideoAd() {
        if (mttRewardVideoAd == null) {
            ADManager.modifyChannel();
            loadVideoAd();
            return;
        }
        mttRewardVideoAd.showRewardVideoAd(_activity);
        mttRewardVideoAd = null;
    }

    private static void bindAdListener(TTRewardVideoAd ad) {
        ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                mRewardVerify = false;
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onRewardVerify(boolean rewardVerify) {
                mRewardVerify = rewardVerify;
            }

            @Override
            public void onAdClose() {
                ADManager.closeVideoAd(mRewardVerify);
                RewardVideoAd.ins().loadVideoAd();
            }
        });
    }
}
