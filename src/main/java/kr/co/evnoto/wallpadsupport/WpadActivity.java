package kr.co.evnoto.wallpadsupport;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.util.LogUtil;

import java.util.ArrayList;

import kr.co.evnoto.wallpadaddservice.Menu;

/**
 * Base of the wall-pad activities. It hosts one current WpadScreen and hands it the touches of
 * the registered views, the broadcasts of its receiver, key releases and the results of the
 * popups and manuals it starts. It also runs the auto-finish timer: the activity finishes after
 * the set number of seconds without a touch or a timer reset.
 */
public class WpadActivity extends Activity {
	private static final String TAG = "WpadActivity";

	/** Extras that API_Menu.startSubScreenActivity puts in the launching intent. */
	private static final String EXTRA_MENU_START_ID = "START_ID";
	private static final String EXTRA_MENU_START_OPTION = "START_OPTION";
	/** Extra of a popup's launching intent that holds the intent for its screen. */
	private static final String EXTRA_POPUP_SCREEN_DATA = "PopupScreenDataIntent";

	private WpadScreen mCurrentScreen = null;
	/** Handed to the next screen built (WpadScreen.getScreenIntent). */
	private Intent mNextScreenIntent = null;
	private RelativeLayout mAllLayout = null;
	private WpadSound mWpadSound = null;

	private final Handler mFinishTimerHandler = new Handler(Looper.getMainLooper());
	/** Seconds of the auto-finish timer; 0 while there is none. */
	private int mFinishTimerSec = 0;
	private final Runnable mFinishTimerRun = new Runnable() {
		@Override
		public void run() {
			Log.i(TAG, "[FinishTimer] " + mFinishTimerSec + " sec without activity, finish");
			mFinishTimerSec = 0;
			finish();
		}
	};

	private final ArrayList<String> mBrActions = new ArrayList<String>();
	private boolean mBrRegistered = false;
	private final BroadcastReceiver mBrReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			onBrReceive(intent);
		}
	};

	private final View.OnTouchListener mViewTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			setFinishTimerReset();
			onTouchEvent(v, event);
			return true;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mNextScreenIntent = getIntent().getParcelableExtra(EXTRA_POPUP_SCREEN_DATA);
	}

	@Override
	protected void onDestroy() {
		setCurrentScreen(null);
		setFinishTimerDestroy();
		if(mBrRegistered) {
			unregisterReceiver(mBrReceiver);
			mBrRegistered = false;
		}
		if(mWpadSound != null) {
			mWpadSound.Release();
			mWpadSound = null;
		}
		super.onDestroy();
	}

	/** Logs the application's version name and code. */
	public void AppVersionLogOut() {
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			Log.i(TAG, "[AppVersion] " + getPackageName() + " " + info.versionName + " (" + info.versionCode + ")");
		} catch (Exception e) {
			LogUtil.errorLogInfo("", TAG, e);
		}
	}

	/**
	 * The menu start the launching intent asks for (API_Menu.startSubScreenActivity), or null
	 * when it asks for none.
	 */
	public Menu getIntentParsingMenu(Intent intent) {
		if(intent == null || !intent.hasExtra(EXTRA_MENU_START_ID)) {
			return null;
		}
		Menu menu = new Menu();
		menu.StartId = intent.getIntExtra(EXTRA_MENU_START_ID, -1);
		menu.Opiton = intent.getIntExtra(EXTRA_MENU_START_OPTION, -1);
		return menu;
	}

	/** Registers the activity's root layout; a touch outside it closes the activity. */
	public void setAllLayoutRegistration(RelativeLayout layout) {
		mAllLayout = layout;
	}

	/**
	 * Makes screen the current one (null clears it). The screen it replaces is closed.
	 */
	public void setCurrentScreen(WpadScreen screen) {
		WpadScreen oldScreen = mCurrentScreen;
		mCurrentScreen = screen;
		if(oldScreen != null && oldScreen != screen) {
			oldScreen.Close();
		}
		if(screen != null) {
			mNextScreenIntent = null;
		}
	}

	/** Switches to the screen nScreenId through onChangeScreen. */
	public boolean ChangeScreen(int nScreenId) {
		return onChangeScreen(nScreenId);
	}

	protected boolean onChangeScreen(int nScreenId) {
		return false;
	}

	Intent getNextScreenIntent() {
		return mNextScreenIntent;
	}

	void setNextScreenIntent(Intent data) {
		mNextScreenIntent = data;
	}

	/**
	 * A popup's result for the screen that called it. It is not RESULT_OK, which the caller
	 * keeps for a screen change.
	 */
	void setPopupResult(Intent data) {
		setResult(RESULT_FIRST_USER, data);
	}

	/** Adds view to parent at (x, y) in design pixels; its touches come to onTouchEvent(View, MotionEvent). */
	public void ViewRegistration(RelativeLayout parent, WpadImageView view, int x, int y) {
		WpadUtil.AddView(parent, view, view.mWidth, view.mHeight, x, y);
		view.mWpadTouchListener = mViewTouchListener;
	}

	public void ViewRegistration(RelativeLayout parent, WpadTextView view, int x, int y) {
		WpadUtil.AddView(parent, view, view.mWidth, view.mHeight, x, y);
		view.mWpadTouchListener = mViewTouchListener;
	}

	/** Sizes the window to w x h pixels. */
	public void WindowReSize(int w, int h, boolean bFlag) {
		getWindow().setLayout(w, h);
	}

	public WpadSound Sound() {
		if(mWpadSound == null) {
			mWpadSound = new WpadSound(this);
		}
		return mWpadSound;
	}

	/** Starts or restarts the auto-finish timer with nSec seconds. */
	public void setFinishTimerCreate(int nSec) {
		mFinishTimerHandler.removeCallbacks(mFinishTimerRun);
		mFinishTimerSec = nSec;
		if(nSec > 0) {
			mFinishTimerHandler.postDelayed(mFinishTimerRun, nSec * 1000L);
		}
	}

	/**
	 * Restarts the count of a running auto-finish timer.
	 * @return true when a running timer was restarted
	 */
	public boolean setFinishTimerReset() {
		if(mFinishTimerSec <= 0) return false;
		setFinishTimerCreate(mFinishTimerSec);
		return true;
	}

	public void setFinishTimerDestroy() {
		mFinishTimerHandler.removeCallbacks(mFinishTimerRun);
		mFinishTimerSec = 0;
	}

	void addBrActionFilter(String action) {
		if(mBrActions.contains(action)) return;
		mBrActions.add(action);
		registerBrReceiver();
	}

	void removeBrActionFilter(String action) {
		if(mBrActions.remove(action) == false) return;
		registerBrReceiver();
	}

	private void registerBrReceiver() {
		if(mBrRegistered) {
			unregisterReceiver(mBrReceiver);
			mBrRegistered = false;
		}
		if(mBrActions.isEmpty()) return;

		IntentFilter filter = new IntentFilter();
		for(String action : mBrActions) {
			filter.addAction(action);
		}
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mBrReceiver, filter, Context.RECEIVER_EXPORTED);
		} else {
			registerReceiver(mBrReceiver, filter);
		}
		mBrRegistered = true;
	}

	/** A broadcast for one of the added actions; passed on to the current screen. */
	protected void onBrReceive(Intent intent) {
		if(mCurrentScreen != null) {
			mCurrentScreen.onBrReceive(intent);
		}
	}

	/** A touch on a registered view; passed on to the current screen. */
	protected void onTouchEvent(View v, MotionEvent event) {
		if(mCurrentScreen != null) {
			mCurrentScreen.onTouchEvent(v, event);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		setFinishTimerReset();
		return super.dispatchTouchEvent(event);
	}

	/**
	 * A touch outside the root layout (a popup window) tells the screen and closes the activity.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean bOutside = (event.getAction() == MotionEvent.ACTION_OUTSIDE);
		if(event.getAction() == MotionEvent.ACTION_UP && mAllLayout != null && mAllLayout.getWidth() > 0) {
			float x = event.getX();
			float y = event.getY();
			bOutside = (x < 0 || y < 0 || x >= mAllLayout.getWidth() || y >= mAllLayout.getHeight());
		}
		if(bOutside) {
			if(mCurrentScreen != null) {
				mCurrentScreen.onOutSideTouchExit();
			}
			finish();
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if(mCurrentScreen != null) {
			mCurrentScreen.onKeyUp(keyCode, event);
		}
		return super.onKeyUp(keyCode, event);
	}

	/** Hands the result of a popup or manual to the current screen. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(mCurrentScreen != null) {
			mCurrentScreen.onPopupResult(data);
		}
	}
}
