/*
 * Loads and shows one interstitial express ad, with state in static fields of a lazily created
 * singleton. isload turns true when the current ad has rendered. isShowAd marks that a show was
 * asked for before that point, so onRenderSuccess shows the ad as soon as it is ready. When a
 * shown ad is dismissed it is destroyed, and loadInteractAd preloads the next one with isShowAd
 * cleared, so that one waits for the next showInteractAd.
 */
package ad;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import commen.Constants;

import demo.MainActivity;

import java.util.List;

public class InteractionAd {
    private static InteractionAd _ins;
    private static Context _context;
    private static Activity _activity;
    private static TTAdNative mTTAdNative;
    /**
     * Latest loaded ad; replaced by each load and set to null after dismissal.
     */
    private static TTNativeExpressAd mTTAd;// 插屏
    private static boolean mHasShowDownloadActive = false;
    /**
     * True once the current ad has rendered and is ready to show.
     */
    private static boolean isload = false;
    /**
     * When true, the ad is shown as soon as it renders.
     */
    private static boolean isShowAd = false;
    private static View InteractionView; // 插屏

    public static InteractionAd ins() {
        if (_ins == null) {
            _ins = new InteractionAd();
        }
        return _ins;
    }

    public void init(MainActivity ac, TTAdNative adNative) {
        _activity = ac;
        _context = ac.getApplicationContext();
        mTTAdNative = adNative;
    }

    public void loadInteractAd() {
        // Both cleared: this is a preload, so the result is kept until showInteractAd.
        isload = false;
        isShowAd = false;
        loadInteractionAd(Constants.INTERACTION_ID);
    }

    public void showInteractAd() {
        if (mTTAd != null && isload) {
            mTTAd.showInteractionExpressAd(_activity);
        } else {
            // Not ready: start a new request and show it as soon as it renders.
            isload = false;
            isShowAd = true;
            loadInteractionAd(Constants.INTERACTION_ID);

        }
    }

    public void loadInteractionAd(String codeId) {
        float expressViewWidth = 350; // 单位dp
        float expressViewHeight = 350;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight) // 期望插屏view的size,单位dp
                .setImageAcceptedSize(350, 350)//期望插屏广告图片的size,单位物理px
                .build();
        // onError is empty, so after a failed request isShowAd stays set and the next successful
        // render still shows.
        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }
                mTTAd = ads.get(0);
                // The listener is bound before render so the render result reaches
                // onRenderSuccess.
                bindAdListener(mTTAd);
                mTTAd.render();
            }
        });
    }


    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onAdDismiss() {
                // The dismissed ad is destroyed and cleared before the next preload replaces it.
                if (mTTAd != null) {
                    mTTAd.destroy();
                    mTTAd = null;
                }
                loadInteractAd();
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                isload = true;
                if (isShowAd) {
                    // Shows mTTAd, the most recently loaded ad, not the view passed to this
                    // callback.
                    mTTAd.showInteractionExpressAd(_activity);
                }
            }
        });

        // Only download-type ads get the download listener.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {

            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }
        });
    }
}
