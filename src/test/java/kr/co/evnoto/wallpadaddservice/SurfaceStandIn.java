package kr.co.evnoto.wallpadaddservice;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.VideoView;

import java.util.concurrent.locks.ReentrantLock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Stand-in for the surfaces the window manager gives SurfaceViews, which Robolectric lacks (its
 * holders never report a surface and lockCanvas gives null): once laid out, a SurfaceView gets a
 * bitmap of its size and its holder's callbacks hear surfaceCreated and surfaceChanged;
 * lockCanvas draws on that bitmap, and the view shows it where the compositor would. Leaving the
 * window destroys the surface. A VideoView keeps Robolectric's own VideoView shadow (Video below;
 * SurfaceView's shadow methods run on a VideoView's shadow too, so that must be a SurfaceStandIn).
 */
@Implements(SurfaceView.class)
public class SurfaceStandIn extends ShadowVideoView {
	@RealObject private SurfaceView view;
	private final Holder holder = new Holder();

	@Override
	@Implementation
	protected SurfaceHolder getHolder() {
		return holder;
	}

	@Override
	public FakeSurfaceHolder getFakeSurfaceHolder() {
		return holder;
	}

	@Implementation
	protected boolean setFrame(int left, int top, int right, int bottom) {
		boolean changed = reflector(Real.class, view).setFrame(left, top, right, bottom);
		holder.resize(right - left, bottom - top);
		return changed;
	}

	@Implementation
	protected void onDetachedFromWindow() {
		reflector(Real.class, view).onDetachedFromWindow();
		holder.resize(0, 0);
	}

	@Implementation
	protected void dispatchDraw(Canvas canvas) {
		reflector(Real.class, view).dispatchDraw(canvas);
		holder.lock.lock();
		try {
			if(holder.surface != null) canvas.drawBitmap(holder.surface, 0, 0, null);
		} finally {
			holder.lock.unlock();
		}
	}

	@ForType(SurfaceView.class)
	interface Real {
		@Direct boolean setFrame(int left, int top, int right, int bottom);
		@Direct void onDetachedFromWindow();
		@Direct void dispatchDraw(Canvas canvas);
	}

	static class Holder extends FakeSurfaceHolder {
		final ReentrantLock lock = new ReentrantLock();
		Bitmap surface;

		void resize(int width, int height) {
			if(surface != null && surface.getWidth() == width && surface.getHeight() == height) return;
			boolean had = surface != null;
			lock.lock();
			try {
				surface = width > 0 && height > 0 ? Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888) : null;
			} finally {
				lock.unlock();
			}
			for(Callback c : getCallbacks()) {
				if(had) c.surfaceDestroyed(this);
				if(surface != null) {
					c.surfaceCreated(this);
					c.surfaceChanged(this, PixelFormat.RGBA_8888, width, height);
				}
			}
		}

		@Override
		public Canvas lockCanvas() {
			lock.lock();
			if(surface != null) return new Canvas(surface);
			lock.unlock();
			return null;
		}

		@Override
		public Canvas lockCanvas(Rect dirty) {
			return lockCanvas();
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			if(lock.isHeldByCurrentThread()) lock.unlock();
		}

		@Override
		public Rect getSurfaceFrame() {
			Bitmap s = surface;
			return s == null ? new Rect() : new Rect(0, 0, s.getWidth(), s.getHeight());
		}
	}

	/**
	 * A VideoView's shadow: Robolectric's VideoView shadow on a surface of its own. Robolectric
	 * looks no further than SurfaceStandIn for it, so the methods that the app calls are named here.
	 */
	@Implements(VideoView.class)
	public static class Video extends SurfaceStandIn {
		@Override @Implementation protected void setVideoPath(String path) { super.setVideoPath(path); }
		@Override @Implementation protected void start() { super.start(); }
		@Override @Implementation protected void suspend() { super.suspend(); }
	}
}
