/*
 * Entry points that take share data as a JSON string or start a platform login, handing the work
 * to UMengManager.
 */
package uMeng;

import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONException;
import org.json.JSONObject;

public class UMengJSBridge {

    private static Handler m_Handler = new Handler(Looper.getMainLooper());


    /**
     * Reads url, title and description before posting, so a missing key throws JSONException to
     * the caller and nothing is shared; the share itself is queued on the main looper.
     */
    public static void openShare(String info) throws JSONException {
        JSONObject data = initData(info);
        final String url = data.getString("url");
        final String title = data.getString("title");
        final String desc = data.getString("description");
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                UMengManager.openShare(url,title,desc);
            }
        });

    }

    /**
     * A parse failure is printed and null is returned.
     */
    private static JSONObject initData(String info) {
        JSONObject data = null;
        try {
            data = new JSONObject(info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }


    public static void weChatLogin()
    {
        UMengManager.ins().login(SHARE_MEDIA.WEIXIN);
    }

    public static void qqLogin()

    {
        UMengManager.ins().login(SHARE_MEDIA.QQ);
    }

}
