/*
 * Connects script-side ad requests to the native ad classes. initVideoAd reads placement ids from
 * a JSON string into Constants, asks for permissions, starts a first load of each ad type, and
 * saves the two splash ids to shared preferences. It needs mMainActivity to be set first. Show,
 * hide and load calls are wrapped in runnables posted to m_Handler, while closeVideoAd and
 * modifyChannel send script text back through ConchJNI.RunJS.
 */
package ad;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import commen.Constants;

import demo.JSBridge;

import eldetia.game.browser.ConchJNI;

import org.json.JSONException;
import org.json.JSONObject;

public class ADManager {
    public static Activity mMainActivity;
    /**
     * Bound to the main looper, so every posted runnable runs on the UI thread whatever thread the
     * caller is on.
     */
    public static Handler m_Handler = new Handler(Looper.getMainLooper());
    /**
     * Last channel type taken from showVideoAd; modifyChannel reads it to choose the other value.
     */
    public static String ADChannelFlag = "a";

    public static void initVideoAd(String params) throws JSONException {
        JSONObject jsonObject = new JSONObject(params);
        // Every key is read before anything is assigned, so a missing key throws JSONException and
        // leaves Constants and the preferences unchanged.
        String videoid = jsonObject.getString("VIDEO_ID");
        String bannerid = jsonObject.getString("BANNER_ID");
        String feedid = jsonObject.getString("FEED_ID");
        String interactid = jsonObject.getString("INTERACTION_ID");
        String splashid = jsonObject.getString("SPLASH_ID");
        String splashGDTid = jsonObject.getString("GDT_SPLASH_ID");
        Constants.VIDEO_ID = videoid;
        Constants.BANNER_ID = bannerid;
        Constants.FEED_ID = feedid;
        Constants.INTERACTION_ID = interactid;

        // Unlike the other entry points, these first loads run on the calling thread, not through
        // m_Handler.
        TTAdManagerHolder.get().requestPermissionIfNecessary(mMainActivity);
        RewardVideoAd.ins().loadVideoAd();
        BannerAd.ins().loadBannerAd();
        FeedAd.ins().loadFeedAd();
        InteractionAd.ins().loadInteractAd();

        SharedPreferences sharedPreferences = mMainActivity.getSharedPreferences("SET_SPLASH_ID", Context.MODE_PRIVATE);
        // The splash ids are not put in Constants; each key is written by its own editor and
        // applied asynchronously.
        sharedPreferences.edit().putString("SPLASH_ID", splashid).apply();
        sharedPreferences.edit().putString("GDT_SPLASH_ID", splashGDTid).apply();

    }

    static public void loadVideoAd() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                RewardVideoAd.ins().loadVideoAd();
            }
        });
    }

    static public void showVideoAd(String params) throws JSONException {
        JSONObject jsonObject = new JSONObject(params);
        // Read before posting, so a missing key throws and no show is queued.
        ADChannelFlag = jsonObject.getString("ADChannelType");

        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                RewardVideoAd.ins().showVideoAd();
            }
        });
    }

    static public void closeVideoAd(boolean closed) {
        // Example: closed true gives the script ADManager.ins.onVideoAdClose(true).
        String js = "ADManager.ins.onVideoAdClose(" + closed + ")";
        ConchJNI.RunJS(js);
    }

    public static void showBanner() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                BannerAd.ins().showBanner();
            }
        });
    }

    public static void hideBanner() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                BannerAd.ins().hideBanner();
            }
        });
    }

    public static void showBannerExpress() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                FeedAd.ins().showFeed();
            }
        });
    }

    public static void hideBannerExpress() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                FeedAd.ins().hideFeed();
            }
        });
    }

    /**
     * Despite the name, this calls showInteractAd, which shows a rendered ad or loads one and
     * shows it once rendered.
     */
    public static void loadInteractAd() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                InteractionAd.ins().showInteractAd();
            }
        });
    }

    public static void modifyChannel() {
        if (!JSBridge.isInit) {
            return;
        }
        // Example: flag a gives b; any other value, including b, gives a. ADChannelFlag itself is
        // not changed here.
        String newFlag = "a".equals(ADChannelFlag) ? "b":"a";
        try{
            JSONObject jsonObject = new JSONObject("{}");
            jsonObject.put("channelType",newFlag);
            String js = "ADManager.ins.asSetADChannelType(" + jsonObject.toString()+ ")";
            ConchJNI.RunJS(js);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
