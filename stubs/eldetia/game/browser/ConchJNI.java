package eldetia.game.browser;

import android.util.Log;

/**
 * Stand-in for the game engine's script bridge (the engine is not rebuilt here): the script the
 * game would run is handed to the log under {@link #TAG}.
 */
public class ConchJNI {
    public static final String TAG = "ConchJNI";

    public static void RunJS(String js) {
        Log.i(TAG, js);
    }
}
