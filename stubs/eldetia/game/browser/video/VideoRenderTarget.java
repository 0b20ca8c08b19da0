package eldetia.game.browser.video;

import android.graphics.Bitmap;
import android.view.Surface;

/**
 * Stand-in for the game engine's video player type (the engine is not rebuilt here): what the
 * player calls on the target it draws into.
 */
public interface VideoRenderTarget {
    void dispose();

    void onStateChanged(int state);

    void addListener(VideoRenderTargetListener listener);

    void onModeChanged(int mode);

    boolean isReady();

    Bitmap captureFrame();

    void setWidth(int width);

    Surface getSurface();

    void setHeight(int height);
}
