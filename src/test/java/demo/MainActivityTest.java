/*
 * Starts MainActivity through Robolectric and checks that onCreate ran to its end. Both ad
 * containers must exist in the layout, ADManager must hold this very activity, and JSBridge.isInit
 * must be set.
 */
package demo;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lwhy.jsfc.R;

import ad.ADManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startJoinsTheApp() {
        // setup() runs the activity through create, start and resume.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.feed_container));
        assertNotNull(activity.findViewById(R.id.banner_container));
        assertSame(activity, ADManager.mMainActivity);
        assertTrue(JSBridge.isInit);
    }
}
