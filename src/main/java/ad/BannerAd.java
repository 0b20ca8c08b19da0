/*
 * Shows one express banner ad inside a container passed to init, keeping all state in static
 * fields behind a lazily created singleton; init must run before any load, show or hide.
 * loadBannerAd requests a single ad and renders it, and the render-success callback swaps the new
 * view into bannerView, attaching it only while showBanner is true. showBanner and hideBanner set
 * that flag. Hiding also drops the current view, destroys the current ad and starts loading the
 * next, so a fresh banner is usually ready for the next show.
 */
package ad;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import commen.Constants;

import demo.MainActivity;

import dialog.DislikeDialog;

import java.util.ArrayList;
import java.util.List;

public class BannerAd {
    private static BannerAd _ins;
    private static Context _context;
    private static Activity _activity;
    private static FrameLayout mBannerContainer;
    private static TTAdNative mTTAdNative;
    private static List<TTNativeExpressAd> mTTAdList; // banner
    private static boolean mHasShowDownloadActive = false;
    /**
     * Most recently loaded ad; hideBanner destroys this one.
     */
    private static TTNativeExpressAd mTTAd;
    /**
     * Set when an ad loads, used only to log render time in milliseconds.
     */
    private static long startTime;
    /**
     * Latest rendered view, or null before the first render and after hideBanner.
     */
    private static View bannerView; // banner
    /**
     * Whether the banner should be visible; render callbacks arriving later attach the view only
     * when this is true.
     */
    private static boolean showBanner = false;
    private static FrameLayout mExpressContainer;

    public static BannerAd ins() {
        if (_ins == null) {
            _ins = new BannerAd();
        }
        return _ins;
    }

    public void init(MainActivity ac, FrameLayout bannerContainer, TTAdNative adNative) {
        _activity = ac;
        _context = ac.getApplicationContext();
        mBannerContainer = bannerContainer;
        mTTAdNative = adNative;

        // A new list each call, so calling init again forgets the ads tracked so far.
        mTTAdList = new ArrayList<>();
    }

    /**
     * Requests one banner. Every call starts a new request, and each loaded ad is also kept in
     * mTTAdList until hideBanner destroys it.
     */
    public void loadBannerAd() {
        float expressViewWidth = 720; // 单位dp
        float expressViewHeight = 200;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(Constants.BANNER_ID) // 广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) // Banner广告个数
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight) // 期望模板广告view的size,单位dp
                .setImageAcceptedSize(720, 300)
                .build();
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("a", "a");
            }

            //bn广告加载回调
            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty or null result leaves the current banner and bannerView untouched.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // The slot asks for one ad, so only the first is used.
                mTTAd = ads.get(0);
                mTTAdList.add(mTTAd);
                // Rotation interval of 30 * 1000 = 30000 ms.
                mTTAd.setSlideIntervalTime(30 * 1000);
                // The listener is bound before render so the render result reaches onRenderSuccess
                // or onRenderFail.
                bindAdListener(mTTAd);
                startTime = System.currentTimeMillis();
                mTTAd.render();
            }
        });
    }

    private static void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("ExpressView", "render fail:" + (System.currentTimeMillis() - startTime));
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e("ExpressView", "render suc:" + (System.currentTimeMillis() - startTime));
                // The old view is detached before the field is replaced; otherwise it would stay
                // in the container with no reference left to remove it.
                mBannerContainer.removeView(bannerView);
                bannerView = view;
                // While hidden, the view is only stored, and showBanner attaches it later.
                if (showBanner) {
                    mBannerContainer.addView(bannerView);
                }
            }
        });
        //dislike设置
        bindDislike(ad, false);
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

    private static void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        // bindAdListener passes false, so from this file only the default dislike path below runs.
        if (customStyle) {
            //使用自定义样式
            List<FilterWord> words = ad.getFilterWords();
            // No filter words means no custom dialog is set.
            if (words == null || words.isEmpty()) {
                return;
            }

            final DislikeDialog dislikeDialog = new DislikeDialog(_activity, words);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(_activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                // Removes the view but keeps bannerView, so a later showBanner re-adds the same
                // banner.
                mBannerContainer.removeView(bannerView);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    public void showBanner() {
        showBanner = true;
        // Removed first because addView throws if the view already has a parent, so repeated
        // showBanner calls stay valid.
        mBannerContainer.removeView(bannerView);
        if (bannerView != null) {
            mBannerContainer.addView(bannerView);
        } else {
            // No view yet: load one, and onRenderSuccess attaches it since showBanner is now true.
            loadBannerAd();
        }

    }

    /**
     * Order: detach and forget the view, start the next load, then destroy the current ad and drop
     * it from mTTAdList.
     */
    public void hideBanner() {
        showBanner = false;
        mBannerContainer.removeView(bannerView);
        bannerView = null;
        loadBannerAd(); // 再加载一次广告
        if (mTTAd != null) {
            mTTAd.destroy();
            mTTAdList.remove(mTTAd);
        }
    }
}
