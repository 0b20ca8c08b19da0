/*
 * Drives ADManager through the app as Game.start launches it, with the ad SDK's answers coming
 * from the stub classes. Loads are counted from the SDK's log tag, and calls into the game are
 * read from what the engine received. Most tests first hand over ids with initAds. They then call
 * one ADManager entry point, run the main looper with Game.idle, and check the views, dialogs and
 * logs this produced.
 */
package ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.lwhy.jsfc.R;

import commen.Constants;

import demo.Game;
import demo.JSBridge;
import demo.MainActivity;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ADManagerTest {
    /**
     * The missing-key test swaps the GDT_SPLASH_ID key for another one and expects initVideoAd to
     * throw before anything is stored.
     */
    private static final String IDS = "{\"VIDEO_ID\":\"v1\",\"BANNER_ID\":\"b1\",\"FEED_ID\":\"f1\","
            + "\"INTERACTION_ID\":\"i1\",\"SPLASH_ID\":\"s1\",\"GDT_SPLASH_ID\":\"g1\"}";
    private MainActivity activity;

    @Before
    public void start() {
        activity = Game.start();
    }

    /**
     * Runs answers still queued on the main looper before the test ends.
     */
    @After
    public void finishPendingAnswers() {
        Game.idle();
    }

    /** The game hands over its ids; the loads they start are answered. */
    private static void initAds() throws JSONException {
        ADManager.initVideoAd(IDS);
        Game.idle();
    }

    /**
     * Counts log lines equal to "load " plus the request; for example, "load reward v1" is a
     * reward load with id v1.
     */
    private static int loads(String request) {
        return Collections.frequency(Game.log(TTAdNative.TAG), "load " + request);
    }

    @Test
    public void initVideoAdStoresIdsAndLoadsAllFourKinds() throws JSONException {
        // No Game.idle runs here, so each load request is already logged when initVideoAd returns,
        // before any answer runs.
        ADManager.initVideoAd(IDS);
        assertEquals(Arrays.asList("v1", "b1", "f1", "i1"),
                Arrays.asList(Constants.VIDEO_ID, Constants.BANNER_ID, Constants.FEED_ID, Constants.INTERACTION_ID));
        for (String request : new String[]{"reward v1", "banner b1", "feed f1", "interaction i1"}) {
            assertEquals(request, 1, loads(request));
        }
        SharedPreferences splash = activity.getSharedPreferences("SET_SPLASH_ID", Context.MODE_PRIVATE);
        assertEquals("s1", splash.getString("SPLASH_ID", null));
        assertEquals("g1", splash.getString("GDT_SPLASH_ID", null));
        // initVideoAd also asks for permissions, and the stub TTAdManager requests those the
        // activity does not hold.
        assertNotNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void initVideoAdWithAKeyMissingStoresNothing() {
        // v1 becomes v2 so that a partial store would show up in Constants.
        String missing = IDS.replace("v1", "v2").replace("\"GDT_SPLASH_ID\":\"g1\"", "\"OTHER\":\"g1\"");
        assertThrows(JSONException.class, () -> ADManager.initVideoAd(missing));
        assertFalse("v2".equals(Constants.VIDEO_ID));
        assertTrue(Game.log(TTAdNative.TAG).stream().noneMatch(line -> line.startsWith("load")));
        assertNull(activity.getSharedPreferences("SET_SPLASH_ID", Context.MODE_PRIVATE).getString("SPLASH_ID", null));
    }

    @Test
    public void rewardVideoClosesWithRewardAndSwitchesChannelWhenNoneIsReady() throws JSONException {
        initAds();
        // The first show finds the ad loaded by initAds and opens it as a dialog.
        ADManager.showVideoAd("{\"ADChannelType\":\"a\"}");
        Game.idle();
        Dialog video = ShadowDialog.getLatestDialog();
        assertTrue(video.isShowing());

        // The shown ad was dropped, so this second request finds none. It switches the channel
        // from a to b and starts a second reward load.
        ADManager.showVideoAd("{\"ADChannelType\":\"a\"}");
        Game.idle();
        assertTrue(Game.received().contains("ADManager.ins.asSetADChannelType({\"channelType\":\"b\"})"));
        assertEquals(2, loads("reward v1"));

        // Closing the video reports the verified reward to the game and starts a third reward
        // load.
        video.dismiss();
        Game.idle();
        assertTrue(Game.received().contains("ADManager.ins.onVideoAdClose(true)"));
        assertEquals(3, loads("reward v1"));
    }

    @Test
    public void modifyChannelWaitsForTheBridge() {
        // With the bridge not ready, modifyChannel sends nothing to the game.
        JSBridge.isInit = false;
        ADManager.modifyChannel();
        assertTrue(Game.received().isEmpty());

        JSBridge.isInit = true;
        // Flag b is sent to the game as channel a, the reverse of the a-to-b switch in the reward
        // test.
        ADManager.ADChannelFlag = "b";
        ADManager.modifyChannel();
        assertEquals(Collections.singletonList("ADManager.ins.asSetADChannelType({\"channelType\":\"a\"})"), Game.received());
    }

    @Test
    public void bannerShowsAndHidesThenReloads() throws JSONException {
        FrameLayout banner = activity.findViewById(R.id.banner_container);
        initAds();
        ADManager.showBanner();
        Game.idle();
        // The stub banner shows its slot id as text.
        assertEquals("b1", ((TextView) banner.getChildAt(0)).getText().toString());

        ADManager.hideBanner();
        Game.idle();
        assertEquals(0, banner.getChildCount());
        // After hiding, two banner loads are logged: the one from initAds and one more.
        assertEquals(2, loads("banner b1"));
    }

    @Test
    public void feedCardShowsTheAdAndHides() throws JSONException {
        FrameLayout feed = activity.findViewById(R.id.feed_container);
        initAds();
        ADManager.showBannerExpress();
        Game.idle();
        View card = feed.getChildAt(0);
        // The stub feed ad's title and source both carry the slot id f1.
        assertEquals("Ad f1", ((TextView) card.findViewById(R.id.tv_listitem_ad_title)).getText().toString());
        assertEquals("slot f1", ((TextView) card.findViewById(R.id.tv_listitem_ad_source)).getText().toString());
        assertEquals("查看详情", ((Button) card.findViewById(R.id.btn_listitem_creative)).getText().toString());

        ADManager.hideBannerExpress();
        Game.idle();
        assertEquals(0, feed.getChildCount());
        // Hiding empties the container, and a second feed load is logged.
        assertEquals(2, loads("feed f1"));
    }

    /** A load that brings no ad, or only a video ad, still lets the card show on a later request. */
    @Test
    public void feedShowsAfterALoadWithNoAdAndOneWithAVideoAd() {
        FrameLayout feed = activity.findViewById(R.id.feed_container);
        ADManager.hideBannerExpress();
        Game.idle();
        // Answers right away: true gives a video ad, false no ad; once empty, loads go to the SDK.
        Deque<Boolean> videoAnswers = new ArrayDeque<>(Arrays.asList(true, false, true));
        FeedAd.ins().init(activity, feed, new TTAdNative(activity) {
            @Override
            public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
                Boolean video = videoAnswers.poll();
                if (video == null) {
                    super.loadFeedAd(slot, listener);
                    return;
                }
                listener.onFeedAdLoad(!video ? Collections.emptyList() : Collections.singletonList(new TTFeedAd(slot) {
                    @Override
                    public int getImageMode() {
                        return 5;
                    }
                }));
            }
        });
        FeedAd.ins().loadFeedAd(); // the video ad clears any card left from an earlier load
        // Two requests in a row, with the looper run between them, must leave exactly one card
        // rather than one per request.
        ADManager.showBannerExpress();
        Game.idle();
        ADManager.showBannerExpress();
        Game.idle();
        assertEquals(1, feed.getChildCount());
    }

    @Test
    public void interstitialShowsAndPreloadsTheNextAfterDismiss() throws JSONException {
        initAds();
        // loadInteractAd shows the interstitial as a dialog.
        ADManager.loadInteractAd();
        Game.idle();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());

        ad.dismiss();
        Game.idle();
        // Dismissing starts the second interstitial load for i1 and does not show a new dialog.
        assertEquals(2, loads("interaction i1"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
