/*
 * Provides a video render target: a Surface built on a TextureView's SurfaceTexture that a player
 * can draw into, plus a reusable Bitmap into which the current frame is copied. The constructor
 * sizes the Bitmap from the default display and posts setup to the UI thread. Once the
 * SurfaceTexture becomes available, a Surface is wrapped around it and each listener registered so
 * far is notified. The ready flag marks a new frame: texture availability and each texture update
 * set it, and captureFrame clears it, so isReady tells whether a frame arrived since the last
 * capture.
 */
package eldetia.game.browser.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;

import java.util.ArrayList;

public final class VideoSurface implements TextureView.SurfaceTextureListener, VideoRenderTarget {
	private ArrayList<VideoRenderTargetListener> listeners = new ArrayList<>();
	/**
	 * Read by captureFrame but never assigned in this class, so it must be set before the first
	 * capture or that call throws NullPointerException.
	 */
	TextureView textureView;
	Context context;
	AbsoluteLayout layout = null;

	/**
	 * 是否准备好
	 */
	private boolean ready;

	Surface surface;
	/**
	 * Reused destination for captureFrame; a new ARGB_8888 bitmap replaces it whenever setWidth or
	 * setHeight changes a dimension.
	 */
	Bitmap bitmap;

	/**
	 * 当前宽度
	 */
	int width;
	/**
	 * 当前高度
	 */
	int height;

	public VideoSurface(Context context, AbsoluteLayout layout) {
		this.context = context;
		this.layout = layout;

		ready = false;

		WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		
		width = outMetrics.widthPixels;
		height = outMetrics.heightPixels;
		// Starts at full display size, e.g. a 1080x2340 display gives 1080*2340*4 = 10,108,800
		// bytes of pixel memory.
		bitmap = Bitmap.createBitmap(outMetrics.widthPixels,outMetrics.heightPixels, Bitmap.Config.ARGB_8888);
		
		// 建立一个textureview，这个主要是为了视频播放
		((Activity) context).runOnUiThread(new VideoSurfaceInitRunnable(this, this));
	}

	@Override
	public void dispose() {
		Log.i("LayaVideo", "[Debug][Video] dispose");

		((Activity) context).runOnUiThread(new VideoSurfaceDisposeRunnable(this));
	}

	@Override
	public void onStateChanged(int state) {
	}

	/*
	 * @see
	 * android.view.TextureView.SurfaceTextureListener#onSurfaceTextureAvailable
	 * (android.graphics.SurfaceTexture, int, int)
	 */
	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture texture, int arg1, int arg2) {
		// Listeners are notified only here, so one added after the texture is available never gets
		// onRenderTargetCreated.
		this.surface = new Surface(texture);

		ready = true;

		for (int i = 0; i < listeners.size(); i++) {
			VideoRenderTargetListener listener = listeners.get(i);
			listener.onRenderTargetCreated();
		}
	}

	/*
	 * @see
	 * android.view.TextureView.SurfaceTextureListener#onSurfaceTextureDestroyed
	 * (android.graphics.SurfaceTexture)
	 */
	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture arg0) {
		// Returning false tells TextureView not to release the SurfaceTexture itself.
		return false;
	}

	/*
	 * @see
	 * android.view.TextureView.SurfaceTextureListener#onSurfaceTextureSizeChanged
	 * (android.graphics.SurfaceTexture, int, int)
	 */
	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture arg0, int arg1, int arg2) {
	}

	/*
	 * @see
	 * android.view.TextureView.SurfaceTextureListener#onSurfaceTextureUpdated
	 * (android.graphics.SurfaceTexture)
	 */
	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture arg0) {
		this.ready = true;
	}

	@Override
	public void addListener(VideoRenderTargetListener listener) {
		this.listeners.add(listener);
	}

	@Override
	public void onModeChanged(int mode) {
	}

	@Override
	public boolean isReady() {
		return this.ready;
	}

	@Override
	public Bitmap captureFrame() {
		this.ready = false;
		// getBitmap scales the view content to this bitmap's dimensions, so the frame follows
		// width and height rather than the view's size.
		this.textureView.getBitmap(bitmap);
		return bitmap;
	}

	@Override
	public void setWidth(int width) {
		if( this.width != width )
		{
			// Height is kept as is, so changing both dimensions allocates twice, once here and
			// once in setHeight.
			this.bitmap = Bitmap.createBitmap(width, this.height, Bitmap.Config.ARGB_8888);
			
			this.width = width;
		}
	}

	@Override
	public Surface getSurface() {
		return this.surface;
	}

	@Override
	public void setHeight(int height) {
		if( this.height != height )
		{
			this.bitmap = Bitmap.createBitmap(this.width, height, Bitmap.Config.ARGB_8888);
			
			this.height = height;
		}
	}
}
