package kr.co.evnoto.wallpadsupport;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Text view sized in design pixels; the text size is in design pixels too. A touchable one
 * reports and consumes its touches to whoever registered it.
 */
public class WpadTextView extends TextView {
	private final boolean mTouchable;
	final int mWidth;
	final int mHeight;

	/** Set by ViewRegistration; receives the touches when touchable. */
	View.OnTouchListener mWpadTouchListener = null;

	public WpadTextView(Context context, boolean touchable, int w, int h, int gravity, int textColor, int textSize, boolean bold, int id) {
		super(context);
		mTouchable = touchable;
		mWidth = w;
		mHeight = h;
		setGravity(gravity);
		setTextColor(textColor);
		setTextSize(TypedValue.COMPLEX_UNIT_PX, WpadScale.getHeight(textSize));
		if(bold == true) {
			setTypeface(Typeface.DEFAULT_BOLD);
		}
		setId(id);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(mTouchable == false) {
			return super.onTouchEvent(event);
		}
		if(mWpadTouchListener != null) {
			mWpadTouchListener.onTouch(this, event);
		}
		return true;
	}
}
