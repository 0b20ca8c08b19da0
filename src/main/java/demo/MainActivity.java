/*
 * Builds the game screen, then hands the banner and feed containers from its layout, plus one
 * ad-native object from the ad SDK, to the four ad singletons. It then starts analytics and the
 * downloader. JSBridge.isInit is set only after all of this has run.
 */
package demo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.lwhy.jsfc.R;

import ad.ADManager;
import ad.BannerAd;
import ad.FeedAd;
import ad.InteractionAd;
import ad.RewardVideoAd;
import ad.TTAdManagerHolder;

import download.DownloadApk;

import uMeng.UMengManager;

public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        FrameLayout feedContainer = findViewById(R.id.feed_container);
        FrameLayout bannerContainer = findViewById(R.id.banner_container);

        // ADManager keeps this activity as a static field, and MainActivityTest checks that it is
        // the same instance.
        ADManager.mMainActivity = this;
        TTAdManagerHolder.init(this);
        TTAdNative adNative = TTAdManagerHolder.get().createAdNative(this);
        BannerAd.ins().init(this, bannerContainer, adNative);
        FeedAd.ins().init(this, feedContainer, adNative);
        InteractionAd.ins().init(this, adNative);
        RewardVideoAd.ins().init(this, adNative);

        UMengManager.init(this);
        DownloadApk.ins().init(this);
        // This runs last, so a true isInit means every init call above has returned.
        JSBridge.isInit = true;
    }
}
