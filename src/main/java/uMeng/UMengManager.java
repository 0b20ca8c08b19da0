/*
 * Bridges the game's script layer to the UMeng analytics and social-share SDKs through static
 * state set up once by init. init stores the Activity, turns on manual page collection, registers
 * the share platforms and builds one ShareAction whose display list and callback every share
 * method reuses. It must run before any other static method, since those read _activity and
 * mShareAction without checks. Share requests run on the UI thread, analytics events on JSBridge's
 * handler, and login results go back to script through ConchJNI.RunJS.
 */
package uMeng;

import android.app.Activity;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.lwhy.jsfc.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import commen.Constants;

import demo.JSBridge;

import java.util.HashMap;
import java.util.Map;

import eldetia.game.browser.ConchJNI;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.TToast;

public class UMengManager  {

    private static UMengManager _ins;
    private static UMShareAPI _umengApi;
    private static Activity _activity;
    private static ShareAction mShareAction;

    /**
     * Lazily creates the single instance; only login and onLoginEnd are instance methods,
     * everything else is static.
     */
    public static UMengManager ins()
    {
        if(_ins == null)
        {
            _ins = new UMengManager();
        }
        return _ins;

    }

    public static void init(Activity act) {
        _activity = act;
        // The last argument is the push secret, passed empty here.
        UMConfigure.init(act, Constants.UM_App_Key,"umeng", UMConfigure.DEVICE_TYPE_PHONE,"");
        // In manual mode, page statistics are recorded only where the app reports pages itself.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);

        UMConfigure.setProcessEvent(true);
        UMConfigure.setLogEnabled(true);

        _umengApi = UMShareAPI.get(_activity);
        PlatformConfig.setWeixin(Constants.WX_APP_ID, Constants.WX_APP_SECRET);
        PlatformConfig.setQQZone(Constants.QQ_APP_ID, Constants.QQ_App_Key);
        // umShareListener is already set here despite being declared later, because static
        // initializers finish before any static method runs; each share method sets media, and for
        // direct shares the platform, on this same object.
        mShareAction = new ShareAction(act)
                .withText("")
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE)
                .setCallback(umShareListener);
    }

    /**
     * Expects a JSON array whose first element holds accountId (int), eventId and eventDesc; the
     * work is posted to JSBridge.m_Handler, so this returns before the event is reported.
     */
    public static void reportEvent(final JSONArray eventBody) {
        JSBridge.m_Handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    dealReportEvent(eventBody);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private static void dealReportEvent(JSONArray eventBody) throws JSONException {
        // Elements after the first are ignored; an empty array throws JSONException.
        JSONObject data = eventBody.getJSONObject(0);
        int accountId = data.getInt("accountId");
        String eventId = data.getString("eventId");
        String eventDesc = data.getString("eventDesc");

        // A login id is not sent as an event: it signs the profile in with the account id as text,
        // e.g. 1024 becomes "1024", though eventDesc must still be present.
        if(eventId.equals("login")){
            MobclickAgent.onProfileSignIn(accountId+"");
        }else {
            // Any other id is reported as a custom event carrying one attribute, eventDesc.
            Map<String,Object> map = new HashMap<>();
            map.put("eventDesc",eventDesc);

            MobclickAgent.onEventObject(_activity, eventId, map);
        }

    }

    /**
     * Requests the user's profile from the given platform; on success the returned string map
     * becomes a JSON object handed to script, while errors and cancels only show a toast.
     */
    void login(final SHARE_MEDIA shareMedia) {
        _umengApi.getPlatformInfo(_activity, shareMedia, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }
            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                JSONObject obj=new JSONObject(data);
                onLoginEnd(obj.toString());
            }
            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                TToast.show(_activity, "错误" + t.getMessage());
            }
            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                TToast.show(_activity, "用户已取消");
            }
        });
    }

    public static void openShare(final String shareURL,final String shareTitle,final String shareDescription){



        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                UMWeb web = new UMWeb(shareURL);
                web.setTitle(shareTitle);//标题
                web.setDescription(shareDescription);//描述

                mShareAction.setCallback(umShareListener).withMedia(web)
                        .open();
            }
        });
    }

    /**
     * The argument is Base64 text of the image bytes, decoded with default flags; malformed input
     * makes Base64.decode throw IllegalArgumentException on the UI thread.
     */
    public static void openShareImg(final String url) {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                byte[] bytes = url.getBytes();
                byte[] data = Base64.decode(bytes, Base64.DEFAULT);

                UMImage image = new UMImage(_activity,data);//分享图片对象
                mShareAction.setCallback(umShareListener).withMedia(image).open();
                Toast.makeText(_activity, "打开分享栏-图片", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Shares straight to the WEIXIN target without showing the panel.
     */
    public static void toShareWX(final String url, final String title, final String description){

        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UMWeb web = new UMWeb(url);
                web.setTitle(title);//标题
                web.setDescription(description);//描述
                mShareAction.setCallback(umShareListener).withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .share();
                Toast.makeText(_activity, "分享到微信", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Same as toShareWX but for WEIXIN_CIRCLE, and no description is set.
     */
    public static void toShareWXCricle(final String url, final String title){
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UMWeb web = new UMWeb(url);
                web.setTitle(title);//标题
                mShareAction.setCallback(umShareListener).withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .share();
                Toast.makeText(_activity, "分享到微信朋友圈", Toast.LENGTH_LONG).show();
            }
        });
    }

    public static void toShareQQZone(final String url, final String title, final String description){
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UMWeb web = new UMWeb(url);
                web.setTitle(title);//标题
                // Only the QZONE share attaches a thumbnail, taken from the logo2 drawable.
                web.setThumb(new UMImage(UMengManager._activity, R.drawable.logo2 ));  //缩略图
                web.setDescription(description);//描述
                mShareAction.setCallback(umShareListener).withMedia(web)
                        .setPlatform(SHARE_MEDIA.QZONE)
                        .share();
                Toast.makeText(_activity, "分享到QQ空间", Toast.LENGTH_LONG).show();
            }
        });
    }


    private void onLoginEnd(String str) {
        // The JSON text is spliced in as an object literal, e.g. {"uid":"7"} yields
        // UMengManager.ins.onLoginBack({"uid":"7"}).
        ConchJNI.RunJS("UMengManager.ins.onLoginBack("+ str +")");
    }


    /**
     * Shared by all share methods; its toasts use _activity, so it relies on init having run.
     */
    private static UMShareListener umShareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Log.d("yzdh","umshare onStart");
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {

            Toast.makeText(_activity,
                    "分享成功"
                    ,Toast.LENGTH_LONG).show();
            Log.d("yzdh","umshare onResult");
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(_activity, "失败" + t.getMessage(),Toast.LENGTH_LONG).show();
            Log.d("yzdh","umshare onError");
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Log.d("yzdh","umshare onCancel");
        }
    };



}
