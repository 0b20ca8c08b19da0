package demo;

import eldetia.game.browser.ConchJNI;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** Starts the app as the launcher does and reads what the game receives through the engine. */
public final class Game {
    public static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Runs what is posted to the main looper. */
    public static void idle() {
        ShadowLooper.idleMainLooper();
    }

    public static List<String> log(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The scripts and callbacks the game receives. */
    public static List<String> received() {
        return log(ConchJNI.TAG);
    }
}
