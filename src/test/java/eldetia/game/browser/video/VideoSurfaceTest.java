/*
 * Builds a VideoSurface on a layout added to the activity and drives its TextureView listener by
 * hand. Making the texture available must call the added listener and yield a surface. Captured
 * frames must take the width and height that were set. The surface must become ready only after a
 * texture update, and dispose must take the view out of the layout.
 */
package eldetia.game.browser.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import demo.Game;
import demo.MainActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoSurfaceTest {
    @Test
    public void surfaceGivesTheEngineFramesOfTheSetSize() {
        MainActivity activity = Game.start();
        AbsoluteLayout layout = new AbsoluteLayout(activity);
        activity.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        VideoSurface surface = new VideoSurface(activity, layout);
        // The constructor has already added the TextureView as the layout's first child, with no
        // looper idle needed.
        TextureView view = (TextureView) layout.getChildAt(0);
        AtomicBoolean created = new AtomicBoolean();
        surface.addListener(() -> created.set(true));

        view.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 200, 100);
        assertTrue(created.get());
        assertNotNull(surface.getSurface());

        surface.setWidth(200);
        assertEquals(200, surface.captureFrame().getWidth());
        surface.setHeight(100);
        assertEquals(100, surface.captureFrame().getHeight());
        // The surface is not ready until the first texture update arrives.
        assertFalse(surface.isReady());
        view.getSurfaceTextureListener().onSurfaceTextureUpdated(view.getSurfaceTexture());
        assertTrue(surface.isReady());

        surface.dispose();
        assertEquals(0, layout.getChildCount());
    }
}
