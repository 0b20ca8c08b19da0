package eldetia.game.browser.video;

import android.view.TextureView;

/**
 * Creates the surface's TextureView on the UI thread and adds it to the surface's layout.
 */
public class VideoSurfaceInitRunnable implements Runnable {
	private final VideoSurface videoSurface;
	private final TextureView.SurfaceTextureListener listener;

	public VideoSurfaceInitRunnable(VideoSurface videoSurface, TextureView.SurfaceTextureListener listener) {
		this.videoSurface = videoSurface;
		this.listener = listener;
	}

	@Override
	public void run() {
		TextureView textureView = new TextureView(videoSurface.context);
		textureView.setSurfaceTextureListener(listener);
		videoSurface.textureView = textureView;
		videoSurface.layout.addView(textureView);
	}
}
