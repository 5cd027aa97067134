/*
 * Builds a full-screen screen over a background view, containing a menu marker with its title, an
 * unmarked block of list text, and a map marker with a label to its left. The constructor creates
 * each view and registers it through ViewRegistration, with positions run through
 * Common.ManualMarginLEFT and ManualMarginTOP, except the background at 0, 0. Touching does
 * nothing until the finger lifts, when onTouchEvent calls finish after the base handler has run.
 */
package kr.co.evnoto.wallpadaddservice.manual;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.util.LogUtil;

import kr.co.evnoto.wallpadaddservice.R;
import kr.co.evnoto.wallpadaddservice.declare.Common;
import kr.co.evnoto.wallpadsupport.WpadImageView;
import kr.co.evnoto.wallpadsupport.WpadScreen;
import kr.co.evnoto.wallpadsupport.WpadTextView;

public class BandLocationList_Manual extends WpadScreen{

	static String TAG = "BandLocationList_Manual";

	Context mContext;

	WpadImageView 		IMG_MANUAL_MENU;
	WpadTextView 		TXT_MANUAL_MENU;

	WpadTextView 		TXT_MANUAL_LIST;

	WpadImageView 		IMG_MANUAL_MAP;
	WpadTextView 		TXT_MANUAL_MAP;

	WpadImageView BACKGROUND;

	/**
	 * A failure while building views is logged and leaves the later fields null, but the screen
	 * object is still returned.
	 */
	public BandLocationList_Manual(Context context, RelativeLayout layout){
		super(context, layout);

		try{

			Log.d(TAG, "[BandLocationList_Manual] =============== START ===============");

			mContext = context;

			// Every image view on this screen passes 1 as its second argument.
			BACKGROUND = new WpadImageView(context, 1, 1280, 800, 0, 0, 57100);
			ViewRegistration(layout, BACKGROUND, 0, 0);

			IMG_MANUAL_MENU = new WpadImageView(context, 1, 106, 75, R.drawable.cir_s_3, 0, 57101);
			ViewRegistration(layout, IMG_MANUAL_MENU, Common.ManualMarginLEFT(33), Common.ManualMarginTOP(18));
			TXT_MANUAL_MENU = new WpadTextView(context, false, 270,  75, 3, -1, 20, false, 57300);
			ViewRegistration(layout, TXT_MANUAL_MENU, Common.ManualMarginLEFT(139), Common.ManualMarginTOP(18));
			TXT_MANUAL_MENU.setText(mContext.getString(R.string.manual_wallpadaddservice));

			// Has no marker image and passes the largest pair here, 700 and 210, as its third and
			// fourth arguments.
			TXT_MANUAL_LIST = new WpadTextView(context, false, 700,  210, 3, -1, 20, false, 57300);
			ViewRegistration(layout, TXT_MANUAL_LIST, Common.ManualMarginLEFT(67), Common.ManualMarginTOP(118));
			TXT_MANUAL_LIST.setText(mContext.getString(R.string.manual_bandlocation_list));

			IMG_MANUAL_MAP = new WpadImageView(context, 1, 106, 75, R.drawable.cir_s_2, 0, 57102);
			ViewRegistration(layout, IMG_MANUAL_MAP, Common.ManualMarginLEFT(1049), Common.ManualMarginTOP(247));
			// Raw left 699 plus the 350 passed here is 1049, the map marker's raw left, so the
			// label ends where the marker begins. It passes 5, like the labels lying left of their
			// marker.
			TXT_MANUAL_MAP = new WpadTextView(context, false, 350, 75, 5, -1, 20, false, 57300);
			ViewRegistration(layout, TXT_MANUAL_MAP, Common.ManualMarginLEFT(699), Common.ManualMarginTOP(247));
			TXT_MANUAL_MAP.setText(mContext.getString(R.string.manual_bandlocation_map));

		} catch (RuntimeException e) {
			// Runtime failures are logged and swallowed rather than thrown to the caller.
			LogUtil.errorLogInfo("", "", e);
		} catch (Exception e) {
			Log.e(TAG, "[Exception] CctvMain_Manual(Context context, RelativeLayout layout)");
			LogUtil.errorLogInfo("", TAG, e);
		}
	}

	/**
	 * Only logs before handing closing to WpadScreen.
	 */
	protected void onClose(){
		Log.d(TAG, "[onClose]");
		super.onClose();
	}

	/**
	 * The base handler sees every event first; this override only adds closing the screen on
	 * ACTION_UP, whichever view was touched.
	 */
	protected void onTouchEvent(View v, MotionEvent event){
		super.onTouchEvent(v, event);

		try{

			int nEvent  = event.getAction();
			int nID     = v.getId();

			Log.v(TAG, "[onTouchEvent] nEvent ["+ nEvent + "], nID ["+ nID + "]");

			// Any action not listed, such as a second finger lifting, falls through the switch
			// unchanged because there is no default branch.
			switch(nEvent) {		
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:
					break;

				case MotionEvent.ACTION_UP:
					super.finish(); 
					break;
			}

		} catch (RuntimeException e) {
			// Errors from the base handler or finish are logged here and do not leave the
			// callback.
			LogUtil.errorLogInfo("", "", e);
		} catch (Exception e) {
			Log.e(TAG, "[Exception] onTouchEvent(View v, MotionEvent event)");
			LogUtil.errorLogInfo("", TAG, e);
		}
	}

}
