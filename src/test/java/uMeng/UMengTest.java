/*
 * Exercises the share, login and analytics entry points of UMengJSBridge and UMengManager on a
 * started app. Shares are checked from the lines logged under ShareAction.TAG, one per share,
 * giving the platform, the text, then the web page or image. Login is checked from the callback
 * the game receives, and events from the analytics log.
 */
package uMeng;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.util.Base64;

import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;

import commen.Constants;

import demo.Game;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UMengTest {
    /**
     * This is the prefix of the login callback, whose single argument is the user info as JSON.
     */
    private static final String LOGIN = "UMengManager.ins.onLoginBack(";

    @Before
    public void start() {
        Game.start();
    }

    /** Opens the share board and picks WeChat, its first entry. */
    private static void pickWeChat() {
        // Runs the posted request so that the share board is showing.
        Game.idle();
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        // The board lists four platforms in this order, so item 0 is WeChat.
        assertArrayEquals(new CharSequence[]{"WEIXIN", "WEIXIN_CIRCLE", "QQ", "QZONE"}, shadowOf(board).getItems());
        shadowOf(board).clickOnItem(0);
        Game.idle();
    }

    @Test
    public void openShareSharesThePagePicked() throws JSONException {
        UMengJSBridge.openShare("{\"url\":\"https://example.com/game\",\"title\":\"Play\",\"description\":\"Come\"}");
        pickWeChat();
        assertEquals(Arrays.asList("WEIXIN text= web url=https://example.com/game title=Play description=Come thumb=null"),
                Game.log(ShareAction.TAG));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        // Leaving out description makes openShare throw JSONException.
        assertThrows(JSONException.class, () -> UMengJSBridge.openShare("{\"url\":\"https://example.com/game\",\"title\":\"Play\"}"));
    }

    @Test
    public void openShareImgSharesTheDecodedImage() {
        // The image travels as Base64 text, and the share log shows it decoded back to its 5
        // bytes.
        UMengManager.openShareImg(Base64.encodeToString(new byte[]{1, 2, 3, 4, 5}, Base64.DEFAULT));
        pickWeChat();
        assertEquals(Arrays.asList("WEIXIN text= image 5 bytes"), Game.log(ShareAction.TAG));
    }

    @Test
    public void directSharesReachTheirOwnPlatform() {
        // These shares skip the board. The WeChat circle share takes no description, so its line
        // shows null, and the QZone share adds the logo2 drawable as its thumbnail.
        UMengManager.toShareWX("https://example.com/a", "A", "to friends");
        UMengManager.toShareWXCricle("https://example.com/b", "B");
        UMengManager.toShareQQZone("https://example.com/c", "C", "to zone");
        Game.idle();
        assertEquals(Arrays.asList(
                "WEIXIN text= web url=https://example.com/a title=A description=to friends thumb=null",
                "WEIXIN_CIRCLE text= web url=https://example.com/b title=B description=null thumb=null",
                "QZONE text= web url=https://example.com/c title=C description=to zone thumb=image drawable logo2"),
                Game.log(ShareAction.TAG));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weChatLoginHandsTheUserInfoToTheGame() throws JSONException {
        UMengJSBridge.weChatLogin();
        Game.idle();
        String call = Game.received().get(0);
        assertTrue(call, call.startsWith(LOGIN) && call.endsWith(")"));
        // Cuts off the prefix and the closing parenthesis to parse the user info.
        JSONObject user = new JSONObject(call.substring(LOGIN.length(), call.length() - 1));
        assertEquals("WEIXIN", user.getString("platform"));
        assertEquals(Constants.WX_APP_ID, user.getString("appid"));

        // Empty WeChat keys make the next login fail: an error toast shows, and the game gets no
        // second callback.
        PlatformConfig.setWeixin("", "");
        UMengJSBridge.weChatLogin();
        Game.idle();
        assertEquals("错误no app id for WEIXIN", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Game.received().size());
    }

    @Test
    public void reportEventRecordsEventsAndTheSignIn() throws Exception {
        // An empty array is passed first and must not throw.
        UMengManager.reportEvent(new JSONArray());
        UMengManager.reportEvent(new JSONArray("[{\"accountId\":7,\"eventId\":\"level\",\"eventDesc\":\"won 3\"}]"));
        // The login event for account 7 is what puts the signed-in user, puid 7, into the
        // analytics log.
        UMengManager.reportEvent(new JSONArray("[{\"accountId\":7,\"eventId\":\"login\",\"eventDesc\":\"\"}]"));
        String analytics = "";
        // Analytics are written off the test thread. The log is therefore polled up to 100 times,
        // with the looper run each time, until both the sign-in and the level event appear.
        for (int i = 0; i < 100 && !(analytics.contains("\"puid\":\"7\"") && analytics.contains("\"id\":\"level\"")); i++) {
            Thread.sleep(100);
            Game.idle();
            analytics = String.join("\n", Game.log("MobclickAgent"));
        }
        assertTrue(analytics, analytics.contains("\"active_user\":{\"provider\":\"_adhoc\",\"puid\":\"7\"}"));
        assertTrue(analytics, analytics.matches("(?s).*\\{\"id\":\"level\",[^}]*\"eventDesc\":\"won 3\".*"));
    }
}
