package demo;

import android.os.Handler;
import android.os.Looper;

/**
 * The game's side of the bridge: the engine calls back into this class by name. isInit turns true
 * once MainActivity has set everything up.
 */
public class JSBridge {
    public static Handler m_Handler = new Handler(Looper.getMainLooper());
    public static boolean isInit = false;
}
