package eldetia.game.browser.video;

/**
 * Takes the surface's TextureView out of its layout on the UI thread.
 */
public class VideoSurfaceDisposeRunnable implements Runnable {
	private final VideoSurface videoSurface;

	public VideoSurfaceDisposeRunnable(VideoSurface videoSurface) {
		this.videoSurface = videoSurface;
	}

	@Override
	public void run() {
		videoSurface.layout.removeView(videoSurface.textureView);
	}
}
