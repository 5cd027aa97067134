package kr.co.evnoto.wallpadaddservice.screen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.io.OutputStream;

/**
 * Board of the drawing memo: the finger draws lines on a white image with the brush set by
 * updatePaintProperty. Save writes the image as a JPEG.
 */
public class BestPaintBoard extends View {
	private Bitmap mBitmap = null;
	private Canvas mCanvas = null;
	/** The brush; none until updatePaintProperty is called. */
	private Paint mPaint = null;
	private float mLastX;
	private float mLastY;

	public BestPaintBoard(Context context) {
		super(context);
	}

	/** Sets the brush colour and width (pixels). */
	public void updatePaintProperty(int color, int strokeWidth) {
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setColor(color);
		mPaint.setStrokeWidth(strokeWidth);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
	}

	/** The board keeps no undo history, so there is nothing to drop. */
	public void clearUndo() {
	}

	/** Replaces the drawing with a blank white image of w x h pixels. */
	public void newImage(int w, int h) {
		mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		mBitmap.eraseColor(Color.WHITE);
		mCanvas = new Canvas(mBitmap);
		invalidate();
	}

	/** Writes the drawing to out as a JPEG. */
	public boolean Save(OutputStream out) {
		if(mBitmap == null) return false;
		return mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if(mBitmap == null && w > 0 && h > 0) {
			newImage(w, h);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(mBitmap != null) {
			canvas.drawBitmap(mBitmap, 0, 0, null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(mPaint == null || mCanvas == null) return false;

		float x = event.getX();
		float y = event.getY();
		switch(event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mCanvas.drawPoint(x, y, mPaint);
				break;
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_UP:
				for(int i = 0; i < event.getHistorySize(); i++) {
					float hx = event.getHistoricalX(i);
					float hy = event.getHistoricalY(i);
					mCanvas.drawLine(mLastX, mLastY, hx, hy, mPaint);
					mLastX = hx;
					mLastY = hy;
				}
				mCanvas.drawLine(mLastX, mLastY, x, y, mPaint);
				break;
			default:
				return true;
		}
		mLastX = x;
		mLastY = y;
		invalidate();
		return true;
	}
}
