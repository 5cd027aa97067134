/*
 * Plays a native media handle on a SurfaceView with three worker threads that share the handle and
 * the mRun flag: one reads into a native buffer, one pulls audio, and one decodes video into a
 * bitmap and draws it scaled onto the surface, with an optional fps overlay. Callers open() a path
 * to get a handle, then call startPlayback(). stopPlayback() or close() clears mRun and joins the
 * threads, and close() also frees the handle. Errors from the read and video threads are posted
 * through a Handler to the CctvPlayerEventListener, and the surface callbacks gate drawing and
 * supply the display size.
 */
package co.kr.pelvania;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ralledor.cam.common.player.FFMpeg;

public class FFMpegView extends SurfaceView implements SurfaceHolder.Callback {
	/**
	 * Display modes set with setDisplayMode and read in destRect; each is compared as a whole
	 * value, not as bits.
	 */
	public static final int SIZE_STANDARD = 1;
	public static final int SIZE_BEST_FIT = 4;
	public static final int SIZE_FULLSCREEN = 8;

	/**
	 * Positions are bit sets: 1 picks the upper edge and 8 the left edge, so 9 = 1|8 is upper left
	 * and 6 = 2|4, with neither bit, is lower right.
	 */
	public static final int POSITION_UPPER_LEFT  = 9;
	public static final int POSITION_UPPER_RIGHT = 3;
	public static final int POSITION_LOWER_LEFT = 12;
	public static final int POSITION_LOWER_RIGHT = 6;
	/**
	 * Refilled by the video thread on each drawn frame; getBmNow returns this same object, so its
	 * pixels can change while a caller reads it.
	 */
	private Bitmap bmNow;
	private SurfaceHolder mSurfaceHolder;
	private FFMpegReadThread  readThread;
	private FFMpegVideoThread videoThread;
	private FFMpegAudioThread audioThread;

	private CctvPlayerEventListener cctvPlayerEventListener;
	private Context cont;

	public void setCctvEventListener(CctvPlayerEventListener _cctvPlayerEventListener){
		this.cctvPlayerEventListener = _cctvPlayerEventListener;
	}
	public Bitmap getBmNow() {
		return bmNow;
	}

	public boolean test_flag = false;

	/**
	 * Milliseconds open() keeps retrying before it gives up.
	 */
	public int CONNECTION_TIMEOUT = 11000;

	/**
	 * A value above 0 or below -8 counts as an open handle, while 0 and -1 through -8 mean no
	 * stream; open, close, startPlayback and the video thread all use this test.
	 */
	private int ffHandle = 0;

	private boolean showFps = false;
	/**
	 * Volatile so each worker thread sees the false written by stopPlayback and leaves its loop.
	 */
	private volatile boolean mRun = false;
	/**
	 * Set by surfaceCreated and cleared by surfaceDestroyed; the video thread locks the canvas
	 * only while it is true.
	 */
	private boolean surfaceDone = false;

	private Paint overlayPaint;
	private int   overlayTextColor,overlayBackgroundColor;
	private int   ovlPos;
	private int   dispWidth,dispHeight;
	private int   displayMode;

	/**
	 * Pulls audio from the handle in a loop until mRun turns false; any pacing comes from
	 * FFMpeg.getAudioData.
	 */
	public class FFMpegAudioThread extends Thread {

		@Override
		public void run() {
			while (mRun) {
		        FFMpeg.getAudioData(ffHandle);
			}
		}
		
	}

	public class FFMpegReadThread extends Thread {

		@Override
		public void run() {
			while (mRun) {
				try {
								
		            // The buffer limit is 20*1024*1024 = 20,971,520 bytes.
		            final int readResult = FFMpeg.readFrameToBuffer(ffHandle, 20*1024*1024);
					
		            // -8 ends reading: the listener hears it on the handler's thread, then close()
		            // stops the other threads and frees the handle, and stopPlayback skips joining
		            // this thread because it is the caller.
		            if (readResult == -8) {	// end of stream
		            	try {
		            		handler.post(new Runnable() {
		    					public void run() {
		    						cctvPlayerEventListener.onCctvPlayerException(new CctvPlayerException(readResult));
		    					}
		    				});
		    			} catch (Throwable e) {
		    			}
		            	
						FFMpegView.this.close();
		            	break;
		            }
				} catch (final Throwable e) {
					try {
						handler.post(new Runnable(){
	    					public void run() {
	    						cctvPlayerEventListener.onCctvPlayerException(new CctvPlayerException(e));
	    					}
	    				});
					} catch (Throwable e1) {
						continue;
					}
				}
			}
		}
		
	}
	public class FFMpegVideoThread extends Thread {
		private Paint paint;
		private long start;
		private int  frameCounter = 0;
		private Bitmap ovl;
		
		public FFMpegVideoThread(SurfaceHolder sh,Context ctx) {
			super();
			// Stores the holder on the outer view; setSurfaceSize and the draw loop both lock on
			// it.
			FFMpegView.this.mSurfaceHolder=sh;
		}

		/**
		 * Standard centres the bitmap at its own size. Best fit fills the width and falls back to
		 * the full height when too tall: 640x480 on 1920x1080 gives height 1440 > 1080, so the
		 * frame is 1440x1080 at x=240, y=0. Fullscreen covers the display plus 12 extra rows.
		 */
		private Rect destRect(int bmpw,int bmph) {
			int tempx;
			int tempy;
			if (displayMode == SIZE_STANDARD) {
				tempx = (dispWidth / 2) - (bmpw / 2);
				tempy = (dispHeight / 2) - (bmph / 2);
				return new Rect(tempx, tempy, bmpw + tempx, bmph + tempy);
			}
			if (displayMode == SIZE_BEST_FIT) {
				float bmpy = (float) bmpw / (float) bmph;
				tempx  = dispWidth;
				tempy  = (int) (dispWidth / bmpy);
				if (tempy > dispHeight) {
					tempy = dispHeight;
					tempx = (int) (dispHeight * bmpy);
				}
				int x  = (dispWidth /2) - (tempx / 2);
				int y  = (dispHeight/2) - (tempy / 2);
				return new Rect(x, y, tempx + x, tempy + y);
			}
			if (displayMode == SIZE_FULLSCREEN){
				return new Rect(0, 0, dispWidth, dispHeight + 12);
			}
			
			return null;
		}

		public void setSurfaceSize(int width, int height) {
			// Same lock as the draw loop, so the size can't change while a frame is being placed.
			synchronized (mSurfaceHolder) {
				dispWidth  = width;
				dispHeight = height;
			}
		}
		
		/**
		 * Draws the text on a bitmap 2 px larger than its bounds, filled with
		 * overlayBackgroundColor. Text size is forced to 24 on the given paint, which is the
		 * shared overlayPaint. The baseline centres the text: bheight/2 minus the mean of ascent
		 * (negative) and descent.
		 */
		private Bitmap makeFpsOverlay(Paint p,String text) {
			Rect b = new Rect();
			p.setTextSize(24);
		    p.getTextBounds(text,0,text.length(),b);
			int bwidth  = b.width()+2;
			int bheight = b.height()+2;
			Bitmap bm = Bitmap.createBitmap(bwidth, bheight, Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(bm);
			p.setColor(overlayBackgroundColor);
			c.drawRect(0, 0, bwidth, bheight, p);
			p.setColor(overlayTextColor);
			c.drawText(text, -b.left+1, (bheight/2) - ((p.ascent() + p.descent()) / 2) + 1, p);
			return bm;
		}

		@Override
		public void run() {
	        //============= video thread stuff ============//
	        start = System.currentTimeMillis(); 
	        
	        
	        Canvas canvas = null;
	        Rect dst = null;
			PorterDuffXfermode pdMode = new PorterDuffXfermode(PorterDuff.Mode.DST_OVER);
			paint = new Paint();
			
			// Uses the stream's size when the handle is open and both dimensions are positive;
			// otherwise the bitmap is 800x480.
			if (ffHandle > 0 || ffHandle < -8){
				int width = FFMpeg.getVideoWidth(ffHandle);
				int height = FFMpeg.getVideoHeight(ffHandle);
				if (width > 0 && height > 0){
					bmNow = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
				}
				else{
					bmNow = Bitmap.createBitmap(800, 480, Bitmap.Config.RGB_565);
				}
			}
			else{
				bmNow = Bitmap.createBitmap(800, 480, Bitmap.Config.RGB_565);
			}
			while (mRun ) {
				if (Thread.currentThread().isInterrupted())
					break;
	            if (surfaceDone) {
	            	try {
	            		canvas = mSurfaceHolder.lockCanvas();
		            	synchronized(mSurfaceHolder) {
		            		try {
		            		// A result above 0 marks a new frame; it only feeds the fps count.
		            		int got = FFMpeg.getVideoData(ffHandle,bmNow);

	            			dst = destRect(bmNow.getWidth(),bmNow.getHeight());
			    	        // don't forget to CLEAR THE CANVAS!!!
			    	        canvas.drawColor(Color.BLACK);
		            		canvas.drawBitmap(bmNow, null, dst, paint);
		            				            		
		            		// The overlay shown is from the last finished second, so nothing
		            		// appears during the first second.
		            		if (showFps){
								paint.setXfermode(pdMode);
				        		if (ovl != null){
				        			int x = 0;
				        			int y = 0;
				        			// bit 1 selects the upper edge, bit 8 the left edge
				        			if ((ovlPos & 1) == 1)
				        				y = dst.top;
				        			else
				        				y = dst.bottom - ovl.getHeight();
				        			if ((ovlPos & 8) == 8)
				        				x = dst.left;
				        			else
				        				x = dst.right - ovl.getWidth();
				        			// Moves the overlay 10 px up and left of the corner; lower
				        			// right with dst.right 1440 and a 60 px wide overlay gives x =
				        			// 1440 - 60 - 10 = 1370.
				        			y = y - 10;
				        			x = x - 10;
		            				canvas.drawBitmap(ovl,x,y,null);
				        		}
								paint.setXfermode(null);
			    	        
			            		// Frames are counted only while showFps is on, and start is not
			            		// reset while it is off, so the first check after enabling can
			            		// fire at once with a small count.
			            		if (got > 0) 
			            			frameCounter++;
			            		
			            		if (System.currentTimeMillis() - start >= 1000) {
			            			String fps = String.valueOf(frameCounter) + " fps ";
			            			frameCounter = 0;
		            				start = System.currentTimeMillis();
		            				ovl = makeFpsOverlay(overlayPaint, fps);
			            		}
		            		}
		            		} catch (final Throwable t) {
			    				// The failure goes to the listener and the draw loop goes on.
			    				try {
				    				handler.post(new Runnable() {
										
										public void run() {
											cctvPlayerEventListener.onCctvPlayerException(new CctvPlayerException(t));
										}
									});
			    				} catch (Throwable e) {
								}
		            		}
		            	}
					} finally {
						// do this in a finally so that if an exception is thrown
						// during the above, we don't leave the Surface in an
						// inconsistent state
						if (canvas != null)
							mSurfaceHolder.unlockCanvasAndPost(canvas);
					}	            	
	            }
			}
		}
		
	}


	/**
	 * Created while the view is built, so posted callbacks run on that thread's Looper, normally
	 * the UI thread.
	 */
	final Handler handler = new Handler();
	public FFMpegView(Context context) {
		super(context);
		init(context);
	}
	public FFMpegView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	/**
	 * The threads are built here but not started. getWidth and getHeight are 0 before layout, so
	 * the display size stays 0 until surfaceChanged.
	 */
	private void init(Context ctx) {
        cont = ctx;
		SurfaceHolder holder = getHolder();
		holder.addCallback(this);

		readThread = new FFMpegReadThread();
		videoThread = new FFMpegVideoThread(holder, ctx);
		audioThread = new FFMpegAudioThread();
		setFocusable(true);
		
		overlayPaint = new Paint();
		overlayPaint.setTextAlign(Paint.Align.LEFT);
		overlayPaint.setTextSize(12);
		overlayPaint.setTypeface(Typeface.DEFAULT);

		overlayTextColor = Color.WHITE;
		overlayBackgroundColor = Color.TRANSPARENT;
		ovlPos = POSITION_LOWER_RIGHT;
		displayMode = SIZE_BEST_FIT;
		dispWidth  = getWidth();
		dispHeight = getHeight();
	}

	/**
	 * Does nothing unless a handle is open. A Thread can run only once, so a finished thread is
	 * replaced before start.
	 */
	public void startPlayback()
	{
		if (ffHandle > 0 || ffHandle < -8) {
			mRun = true;
			
			if (readThread.getState() == Thread.State.TERMINATED) {
				readThread = new FFMpegReadThread();			
				readThread.start();
			} else {
				readThread.start();
			}
			
			if (videoThread.getState() == Thread.State.TERMINATED) {
				if (mSurfaceHolder != null)
					videoThread = new FFMpegVideoThread(mSurfaceHolder,cont);
				else {
					SurfaceHolder holder = getHolder();
					holder.addCallback(FFMpegView.this);
					videoThread = new FFMpegVideoThread(holder,cont);
				}
				videoThread.start();
			} else {
				videoThread.start();
			}

			
			if (audioThread.getState() == Thread.State.TERMINATED) {
				audioThread = new FFMpegAudioThread();
				audioThread.start();
			} else {
				audioThread.start();
			}
		}
	}

	/**
	 * Clearing mRun ends all three loops; the joins then block until each thread finishes its
	 * current pass.
	 */
	public void stopPlayback() {
		mRun = false;
		
		// Only started threads are interrupted: on Android interrupting an unstarted thread has no
		// effect, but a Java VM keeps the flag, and the video thread would end as soon as it starts.
		try {if (readThread.isAlive()) readThread.interrupt();} catch (Throwable e) {}
		try {if (videoThread.isAlive()) videoThread.interrupt();} catch (Throwable e) {}
		try {if (audioThread.isAlive()) audioThread.interrupt();} catch (Throwable e) {}
		// a thread that stops playback itself must not wait for its own end
		Thread current = Thread.currentThread();
		if (readThread != current)
			try {readThread.join();} catch (Throwable e) {e.printStackTrace();}
		if (videoThread != current)
			try {videoThread.join();} catch (Throwable e) {e.printStackTrace();}
		if (audioThread != current)
			try {audioThread.join();} catch (Throwable e) {e.printStackTrace();}
		
	}
	public void setSurfaceSize(int width, int height) {
		videoThread.setSurfaceSize(width, height);
	}
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// The real surface size arrives here.
		videoThread.setSurfaceSize(width, height);
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceDone = false;
	}

	public void surfaceCreated(SurfaceHolder holder) {
		surfaceDone = true;
	}
	
	public void showFps(boolean val) {
		showFps = val;
	}
	
	public void setOverlayPaint(Paint p) {
		overlayPaint = p;
	}
	public void setOverlayTextColor(int clr) {
		overlayTextColor = clr;
	}
	public void setOverlayBackgroundColor(int clr) {
		overlayBackgroundColor = clr;
	}
	public void setOverlayPosition(int pos) {
		ovlPos = pos;
	}
	public void setDisplayMode(int mode) {
		displayMode = mode;
	}

	/**
	 * Can also hold the error code left by the last open().
	 */
	public int getHandle(){
		return ffHandle;
	}

    @Override
    protected void finalize() throws Throwable {
    	// Stops the threads and frees the handle if the view is collected without close().
    	close();
    	super.finalize();
    }
	
	/////////////////////////////////////////////////////////////////////
	//JNI functions
	/////////////////////////////////////////////////////////////////////
	public final String getJniVersion() {
		return FFMpeg.getVersion();
	}
	
	/**
	 * Closes any open handle, then retries openFile until it returns an open handle,
	 * CONNECTION_TIMEOUT ms pass, or test_flag is set. The last result is returned, so a failure
	 * returns its error code, and with test_flag already true no attempt is made.
	 */
	public final int open(String path) {
		if (ffHandle > 0 || ffHandle < -8){
			close();
		}
		long startTime = System.currentTimeMillis(); 
		while (System.currentTimeMillis() - startTime < CONNECTION_TIMEOUT && !test_flag){
			ffHandle = FFMpeg.openFile(path);
			if (ffHandle > 0 || ffHandle < -8){
				break;
			}
		}
		return ffHandle;
	}
	/**
	 * Threads stop before the handle is freed, so none uses it after closeHandle; if closeHandle
	 * throws, ffHandle keeps its value.
	 */
	public final void close() {
		stopPlayback();
	
		if (ffHandle > 0 || ffHandle < -8){
				try{
					FFMpeg.closeHandle(ffHandle);
					ffHandle = 0;
				}catch(Throwable e){}
		}
	}

	public FFMpegReadThread getReadThread() {
		return readThread;
	}

	public FFMpegVideoThread getVideoThread() {
		return videoThread;
	}

	public FFMpegAudioThread getAudioThread() {
		return audioThread;
	}

}
