package eldetia.game.browser;

import android.util.Log;

/**
 * Stand-in for the game engine's Java-to-script callback (the engine is not rebuilt here): the
 * class, method name and value the game would receive go to the log under ConchJNI's tag.
 */
public class ExportJavaFunction {
    public static void CallBackToJS(Class cls, String method, Object value) {
        Log.i(ConchJNI.TAG, cls.getSimpleName() + "." + method + "(" + value + ")");
    }
}
