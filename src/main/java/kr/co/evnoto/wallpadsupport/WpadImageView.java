package kr.co.evnoto.wallpadsupport;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Image view sized in design pixels. Type 0 is a plain image that takes no touch. Type 1 is a
 * button: it shows its pressed image while pressed, and reports and consumes every touch. Type 3
 * is a touch area whose image the code sets itself: it reports and consumes touches but keeps its
 * image. Resource id 0 means no image. Touches are reported to whoever registered the view
 * (WpadActivity or WpadScreen ViewRegistration).
 */
public class WpadImageView extends ImageView {
	private final int mType;
	final int mWidth;
	final int mHeight;

	private int mNormalRes;
	private int mPressedRes;
	private int[] mFrontRes = null;
	private int[] mRearRes = null;

	/** Switched off: touches are ignored. */
	private boolean mEventOff = false;
	private boolean mDisabledImageShown = false;

	private int mTouchDelayMs = 0;
	private long mTouchBlockedUntil = 0;
	private boolean mIgnoreGesture = false;
	private boolean mPressedShown = false;
	private Drawable mImageBeforePress = null;

	/** Set by ViewRegistration; receives the touches of type 1 and 3. */
	View.OnTouchListener mWpadTouchListener = null;

	public WpadImageView(Context context, int type, int w, int h, int normalResId, int pressedResId, int id) {
		super(context);
		mType = type;
		mWidth = w;
		mHeight = h;
		mNormalRes = normalResId;
		mPressedRes = pressedResId;
		setId(id);
		setScaleType(ScaleType.FIT_XY);
		showImage(mNormalRes);
	}

	/**
	 * frontRes and rearRes are two {normal, pressed} pairs; setButtonFrontImage and
	 * setButtonRearImage switch between them. The front pair is used first.
	 */
	public WpadImageView(Context context, int type, int w, int h, int[] frontRes, int[] rearRes, int id) {
		this(context, type, w, h, frontRes[0], frontRes[1], id);
		mFrontRes = frontRes;
		mRearRes = rearRes;
	}

	private void showImage(int nResId) {
		if(nResId == 0) {
			setImageDrawable(null);
		} else {
			setImageResource(nResId);
		}
	}

	/**
	 * Switches the button off and shows disabledResId (0 keeps the image).
	 */
	public void setButtonEventOffEnable(int disabledResId) {
		mEventOff = true;
		if(disabledResId != 0) {
			showImage(disabledResId);
			mDisabledImageShown = true;
		}
	}

	/**
	 * Switches the button off and keeps its image.
	 */
	public void setButtonEventOffEnable() {
		setButtonEventOffEnable(0);
	}

	/**
	 * Switches the button back on; the normal image returns if a disabled image was shown.
	 */
	public void setButtonEventOffDisable() {
		mEventOff = false;
		if(mDisabledImageShown) {
			mDisabledImageShown = false;
			showImage(mNormalRes);
		}
	}

	public void setButtonFrontImage() {
		if(mFrontRes == null) return;
		setImageChange(mFrontRes[0], mFrontRes[1]);
	}

	public void setButtonRearImage() {
		if(mRearRes == null) return;
		setImageChange(mRearRes[0], mRearRes[1]);
	}

	/**
	 * After each reported touch release, touches are ignored for nMs milliseconds.
	 */
	public void setTouchDelayMs(int nMs) {
		mTouchDelayMs = nMs;
	}

	/**
	 * Replaces the normal and pressed images and shows the normal one; (0, 0) clears them.
	 */
	public void setImageChange(int normalResId, int pressedResId) {
		mNormalRes = normalResId;
		mPressedRes = pressedResId;
		mPressedShown = false;
		mDisabledImageShown = false;
		showImage(mNormalRes);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(mType != 1 && mType != 3) {
			return super.onTouchEvent(event);
		}

		int nAction = event.getActionMasked();
		if(nAction == MotionEvent.ACTION_DOWN) {
			// A gesture that starts while the button is off or within the touch delay is ignored
			// as a whole.
			mIgnoreGesture = mEventOff || (SystemClock.uptimeMillis() < mTouchBlockedUntil);
			if(!mIgnoreGesture && mType == 1 && mPressedRes != 0) {
				mImageBeforePress = getDrawable();
				setImageResource(mPressedRes);
				mPressedShown = true;
			}
		}
		if(mIgnoreGesture) {
			return true;
		}

		if(nAction == MotionEvent.ACTION_UP || nAction == MotionEvent.ACTION_CANCEL) {
			if(mPressedShown) {
				mPressedShown = false;
				setImageDrawable(mImageBeforePress);
			}
			mImageBeforePress = null;
			if(nAction == MotionEvent.ACTION_UP && mTouchDelayMs > 0) {
				mTouchBlockedUntil = SystemClock.uptimeMillis() + mTouchDelayMs;
			}
		}

		if(mWpadTouchListener != null) {
			mWpadTouchListener.onTouch(this, event);
		}
		return true;
	}
}
