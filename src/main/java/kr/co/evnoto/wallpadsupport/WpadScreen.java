package kr.co.evnoto.wallpadsupport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * One screen of a WpadActivity. Its views go into the layout it is given, and the host activity
 * hands it the touches of its views, the broadcasts, key releases and popup results. The host
 * calls Close() once when the screen is replaced or cleared; that runs onClose().
 */
public class WpadScreen {
	private final Context mContext;
	private final RelativeLayout mLayout;
	/** The intent handed to this screen by whoever asked for it (see getScreenIntent). */
	private final Intent mScreenIntent;

	private final View.OnTouchListener mViewTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			setFinishTimerReset();
			onTouchEvent(v, event);
			return true;
		}
	};

	public WpadScreen(Context context, RelativeLayout layout) {
		mContext = context;
		mLayout = layout;
		WpadActivity host = getHost();
		mScreenIntent = (host != null) ? host.getNextScreenIntent() : null;
	}

	private WpadActivity getHost() {
		if(mContext instanceof WpadActivity) {
			return (WpadActivity)mContext;
		}
		return null;
	}

	public Context getContext() {
		return mContext;
	}

	public RelativeLayout getLayout() {
		return mLayout;
	}

	/**
	 * Adds view to parent at (x, y) in design pixels; its touches come to this screen's
	 * onTouchEvent.
	 */
	public void ViewRegistration(RelativeLayout parent, WpadImageView view, int x, int y) {
		WpadUtil.AddView(parent, view, view.mWidth, view.mHeight, x, y);
		view.mWpadTouchListener = mViewTouchListener;
	}

	public void ViewRegistration(RelativeLayout parent, WpadTextView view, int x, int y) {
		WpadUtil.AddView(parent, view, view.mWidth, view.mHeight, x, y);
		view.mWpadTouchListener = mViewTouchListener;
	}

	/** Moves a registered view to (x, y) in design pixels. */
	public void ViewMove(WpadImageView view, int x, int y) {
		WpadUtil.MoveView(view, x, y);
	}

	/** Closes the host window (popup or manual). A result already set is kept. */
	protected void finish() {
		if(mContext instanceof Activity) {
			((Activity)mContext).finish();
		}
	}

	public WpadSound Sound() {
		WpadActivity host = getHost();
		return (host != null) ? host.Sound() : null;
	}

	/**
	 * In a popup, the intent the caller handed over with the popup; on a full screen, the intent
	 * given to setChangeScreen(id, intent) by the screen before. null when there is none.
	 */
	public Intent getScreenIntent() {
		return mScreenIntent;
	}

	/**
	 * Sets the result the calling screen gets in onPopupResult when this popup closes.
	 */
	public void setPopupResult(Intent data) {
		WpadActivity host = getHost();
		if(host != null) host.setPopupResult(data);
	}

	public boolean setChangeScreen(int nScreenId) {
		return setChangeScreen(nScreenId, null);
	}

	/**
	 * Asks the host to show another screen; data is handed to that screen's getScreenIntent.
	 */
	public boolean setChangeScreen(int nScreenId, Intent data) {
		WpadActivity host = getHost();
		if(host == null) return false;
		host.setNextScreenIntent(data);
		return host.ChangeScreen(nScreenId);
	}

	public void setFinishTimerCreate(int nSec) {
		WpadActivity host = getHost();
		if(host != null) host.setFinishTimerCreate(nSec);
	}

	/** @return true when a running timer was restarted */
	public boolean setFinishTimerReset() {
		WpadActivity host = getHost();
		return (host != null) && host.setFinishTimerReset();
	}

	public void setFinishTimerDestroy() {
		WpadActivity host = getHost();
		if(host != null) host.setFinishTimerDestroy();
	}

	/** The host's receiver also listens for action; the broadcasts arrive in onBrReceive. */
	public void addBrActionFilter(String action) {
		WpadActivity host = getHost();
		if(host != null) host.addBrActionFilter(action);
	}

	public void removeBrActionFilter(String action) {
		WpadActivity host = getHost();
		if(host != null) host.removeBrActionFilter(action);
	}

	/** Called by the host once, when this screen is replaced or cleared. */
	public void Close() {
		onClose();
	}

	protected void onClose() {
	}

	protected void onTouchEvent(View v, MotionEvent event) {
	}

	/** The result of a popup or manual started from this screen; data may be null. */
	protected void onPopupResult(Intent data) {
	}

	protected void onBrReceive(Intent intent) {
	}

	/** The user touched outside the popup window; the popup closes after this. */
	protected void onOutSideTouchExit() {
	}

	protected void onKeyUp(int keyCode, KeyEvent event) {
	}
}
