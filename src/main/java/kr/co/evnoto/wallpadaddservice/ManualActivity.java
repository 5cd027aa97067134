/*
 * Shows one manual page at a time inside a single RelativeLayout sized from the normal manual
 * style. onCreate builds and registers that layout, sizes the window, and opens the page from the
 * intent; an unknown id finishes at once. Each page change empties the layout, closes the old
 * page, builds the new one and restarts the finish timer. The static mContext and
 * MainActivity.mManualActivity point at the running instance. setManualEnd, called from both
 * finish and onDestroy, clears them only when they still point here, and resets the run flags of
 * MainActivity and PopupActivity.
 */
package kr.co.evnoto.wallpadaddservice;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;

import kr.co.evnoto.wallpadaddservice.declare.Common;
import kr.co.evnoto.wallpadaddservice.manual.AutoPictureMain_Manual;
import kr.co.evnoto.wallpadaddservice.manual.AutoPictureShow_Manual;
import kr.co.evnoto.wallpadaddservice.manual.BandLocationList_Manual;
import kr.co.evnoto.wallpadaddservice.manual.BandLocationMain_Manual;
import kr.co.evnoto.wallpadaddservice.manual.CarGuestInfo_Manual;
import kr.co.evnoto.wallpadaddservice.manual.CarInfoList_Manual;
import kr.co.evnoto.wallpadaddservice.manual.CarInfoMain_Manual;
import kr.co.evnoto.wallpadaddservice.manual.CctvMain_Manual;
import kr.co.evnoto.wallpadaddservice.manual.ElecCarMain_Manual;
import kr.co.evnoto.wallpadaddservice.manual.MemoAudio_Manual;
import kr.co.evnoto.wallpadaddservice.manual.MemoDrawing_Manual;
import kr.co.evnoto.wallpadaddservice.manual.MemoMain_Manual;
import kr.co.evnoto.wallpadaddservice.manual.MemoVideo_Manual;
import kr.co.evnoto.wallpadaddservice.manual.NoticeMain_Manual;
import kr.co.evnoto.wallpadaddservice.manual.NoticeSub_Manual;
import kr.co.evnoto.wallpadaddservice.manual.PopupNewMemo_Manual;
import kr.co.evnoto.wallpadaddservice.manual.SafeStreetLight_Manual;
import kr.co.evnoto.wallpadaddservice.manual.ScheduleMain_Manual;
import kr.co.evnoto.wallpadaddservice.manual.WeatherMain_Manual;
import kr.co.evnoto.wallpadsupport.WpadActivity;
import kr.co.evnoto.wallpadsupport.WpadScale;
import kr.co.evnoto.wallpadsupport.WpadScreen;

/**
 * Shows the manual page given by the "ScreenId" extra as a transparent overlay of 1280x800
 * design pixels over the calling screen. A page closes on a touch, after
 * Common.FINISH_TIME_MANUAL_SEC seconds, or with ScreenId 99999.
 */
public class ManualActivity extends WpadActivity {
	private static final String TAG = "ManualActivity";

	/**
	 * Static so getContext works without an instance; cleared by setManualEnd.
	 */
	private static Context mContext = null;

	private RelativeLayout AllLayout;
	/**
	 * -1 while no page is shown.
	 */
	private int mCurrentScreenId = -1;

	public static Context getContext() {
		return mContext;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i(TAG, "[START - ManualActivity]");
		super.onCreate(savedInstanceState);
		WpadScale.setAutoScale(true);

		// A newer instance overwrites these; setManualEnd compares against them before clearing.
		mContext = this;
		MainActivity.mManualActivity = this;

		int nWidth = WpadScale.getWidth(Common.getManualScreenSize_W(Common.MANUAL_STYLE_NORMAL));
		int nHeight = WpadScale.getHeight(Common.getManualScreenSize_H(Common.MANUAL_STYLE_NORMAL));
		AllLayout = new RelativeLayout(this);
		AllLayout.setLayoutParams(new RelativeLayout.LayoutParams(nWidth, nHeight));
		// The base class uses this layout's bounds to close the activity on a touch outside it.
		super.setAllLayoutRegistration(AllLayout);
		setContentView(AllLayout);
		super.WindowReSize(nWidth, nHeight, false);

		// A missing extra gives -1, which matches no page and finishes the activity.
		if(setChangeScreen(getIntent().getIntExtra("ScreenId", -1)) == false) {
			finish();
		}
	}

	@Override
	protected boolean onChangeScreen(int nScreenId) {
		// The base method only returns false, so its result is ignored.
		super.onChangeScreen(nScreenId);
		return setChangeScreen(nScreenId);
	}

	/**
	 * Replaces the page shown with the page nScreenId; 99999 closes the manual.
	 */
	private boolean setChangeScreen(int nScreenId) {
		Log.d(TAG, "[setChangeScreen] " + mCurrentScreenId + " -> " + nScreenId);
		// Finishes without touching the layout and counts as handled.
		if(nScreenId == 99999) {
			finish();
			return true;
		}

		AllLayout.removeAllViews();
		// Closes the old page before the new one is built, so the new page starts on an empty
		// layout.
		super.setCurrentScreen(null);
		mCurrentScreenId = nScreenId;

		WpadScreen page;
		switch(nScreenId) {
			case 40000: page = new NoticeMain_Manual(this, AllLayout); break;
			case 41000: page = new NoticeSub_Manual(this, AllLayout); break;
			case 42000: page = new WeatherMain_Manual(this, AllLayout); break;
			case 43000: page = new MemoMain_Manual(this, AllLayout); break;
			case 44000: page = new MemoDrawing_Manual(this, AllLayout); break;
			case 45000: page = new MemoAudio_Manual(this, AllLayout); break;
			case 46000: page = new MemoVideo_Manual(this, AllLayout); break;
			case 47000: page = new AutoPictureMain_Manual(this, AllLayout); break;
			case 48000: page = new AutoPictureShow_Manual(this, AllLayout); break;
			case 49000: page = new ScheduleMain_Manual(this, AllLayout); break;
			case 50000: page = new CctvMain_Manual(this, AllLayout); break;
			case 51000: page = new CarInfoMain_Manual(this, AllLayout); break;
			case 52000: page = new CarInfoList_Manual(this, AllLayout); break;
			case 53000: page = new ElecCarMain_Manual(this, AllLayout); break;
			case 54000: page = new CarGuestInfo_Manual(this, AllLayout); break;
			case 55000: page = new PopupNewMemo_Manual(this, AllLayout); break;
			case 56000: page = new BandLocationMain_Manual(this, AllLayout); break;
			case 57000: page = new BandLocationList_Manual(this, AllLayout); break;
			case 58000: page = new SafeStreetLight_Manual(this, AllLayout); break;
			default:
				Log.e(TAG, "[Error] setChangeScreen - ScreenId Not found!!! (" + nScreenId + ")");
				// The layout is already empty and no page is current; onCreate finishes on false.
				mCurrentScreenId = -1;
				return false;
		}
		// Called only after the page is built, because setCurrentScreen clears the next-screen
		// intent that the page may still read.
		super.setCurrentScreen(page);
		// Each page restarts the timer; touches reset it through the base class's
		// dispatchTouchEvent.
		super.setFinishTimerCreate(Common.FINISH_TIME_MANUAL_SEC);
		return true;
	}

	/**
	 * Lets both starters open a manual again as soon as this one closes.
	 */
	private void setManualEnd() {
		// Both finish and onDestroy call this; the check turns the second call into a no-op. It
		// also keeps an older instance from clearing a newer one's state.
		if(mContext != this) return;
		mContext = null;
		if(MainActivity.mManualActivity == this) {
			MainActivity.mManualActivity = null;
		}
		MainActivity.setManualActivityRun(false);
		PopupActivity.setManualActivityRun(false);
	}

	@Override
	public void finish() {
		// Clears the flags as soon as closing starts, not only on destruction.
		setManualEnd();
		super.finish();
	}

	@Override
	protected void onDestroy() {
		// Also covers destruction without a call to finish.
		setManualEnd();
		super.onDestroy();
		Log.i(TAG, "[END - ManualActivity]");
	}
}
