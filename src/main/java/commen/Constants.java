package commen;

/**
 * App keys and ad ids. The keys are placeholders; the four ad ids stay empty until the game
 * hands them to ADManager.initVideoAd.
 */
public class Constants {
    public static final String TT_APP_ID = "5000000";
    public static final String UM_App_Key = "000000000000000000000000";
    public static final String WX_APP_ID = "wx0000000000000000";
    public static final String WX_APP_SECRET = "00000000000000000000000000000000";
    public static final String QQ_APP_ID = "100000000";
    public static final String QQ_App_Key = "0000000000000000";

    public static String VIDEO_ID = "";
    public static String BANNER_ID = "";
    public static String FEED_ID = "";
    public static String INTERACTION_ID = "";
}
