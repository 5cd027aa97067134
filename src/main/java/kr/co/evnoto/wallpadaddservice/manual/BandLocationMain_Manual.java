/*
 * Builds a full-screen screen over a background view. It holds a menu marker with its title, a
 * block of main text, and two marker images in one column, each labelled to its left. Everything
 * is created and registered in the constructor through ViewRegistration, with positions run
 * through Common.ManualMarginLEFT and ManualMarginTOP except the background at 0, 0. onTouchEvent
 * runs the base handler and then calls finish on ACTION_UP, and onClose only logs and delegates.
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

public class BandLocationMain_Manual extends WpadScreen{

	static String TAG = "BandLocationMain_Manual";

	/**
	 * Used only for getString lookups of the label texts.
	 */
	Context mContext;

	WpadImageView 		IMG_MANUAL_MENU;
	WpadTextView 		TXT_MANUAL_MENU;

	WpadTextView 		TXT_MANUAL_MAIN;
	WpadImageView 		IMG_MANUAL_LIST;
	WpadImageView 		IMG_MANUAL_LIST_MENU;
	WpadTextView 		TXT_MANUAL_LIST;
	
	WpadTextView TXT_MANUAL_LIST_MENU;
	
	WpadImageView BACKGROUND;

	/**
	 * If any view fails to build, the exception is logged and later fields stay null, while the
	 * screen is still returned.
	 */
	public BandLocationMain_Manual(Context context, RelativeLayout layout){
		super(context, layout);

		try{

			Log.d(TAG, "[BandLocationMain_Manual] =============== START ===============");

			mContext = context;

			// The only view registered at raw 0, 0 without the ManualMargin helpers.
			BACKGROUND = new WpadImageView(context, 1, 1280, 800, 0, 0, 56100);
			ViewRegistration(layout, BACKGROUND, 0, 0);

			IMG_MANUAL_MENU = new WpadImageView(context, 1, 106, 75, R.drawable.cir_s_3, 0, 56101);
			ViewRegistration(layout, IMG_MANUAL_MENU, Common.ManualMarginLEFT(33), Common.ManualMarginTOP(18));
			TXT_MANUAL_MENU = new WpadTextView(context, false, 270,  75, 3, -1, 20, false, 56300);
			ViewRegistration(layout, TXT_MANUAL_MENU, Common.ManualMarginLEFT(139), Common.ManualMarginTOP(18));
			TXT_MANUAL_MENU.setText(mContext.getString(R.string.manual_wallpadaddservice));

			// Main text without a marker, at raw top 171 just below the menu row at 18.
			TXT_MANUAL_MAIN = new WpadTextView(context, false, 750,  80, 3, -1, 20, false, 56300);
			ViewRegistration(layout, TXT_MANUAL_MAIN, Common.ManualMarginLEFT(150), Common.ManualMarginTOP(171));
			TXT_MANUAL_MAIN.setText(mContext.getString(R.string.manual_bandlocation_main));

			// Both markers share raw left 955: LIST sits at top 527 and LIST_MENU at top 156, so
			// the one declared second is the upper one.
			IMG_MANUAL_LIST = new WpadImageView(context, 1, 106, 75, R.drawable.cir_s_2, 0, 56102);
			ViewRegistration(layout, IMG_MANUAL_LIST, Common.ManualMarginLEFT(955), Common.ManualMarginTOP(527));
			IMG_MANUAL_LIST_MENU = new WpadImageView(context, 1, 106, 75, R.drawable.cir_s_2, 0, 56103);
			ViewRegistration(layout, IMG_MANUAL_LIST_MENU, Common.ManualMarginLEFT(955), Common.ManualMarginTOP(156));
			
			
			// Raw left 755 plus the 200 passed here is 955, the LIST marker's left, so the label
			// ends at the marker. It passes 5, like the other left-side labels.
			TXT_MANUAL_LIST = new WpadTextView(context, false, 200, 75, 5, -1, 20, false, 56300);
			ViewRegistration(layout, TXT_MANUAL_LIST, Common.ManualMarginLEFT(755), Common.ManualMarginTOP(527));
			TXT_MANUAL_LIST.setText(mContext.getString(R.string.manual_bandlocation_history));
			
			// Placed at raw 753, 154 rather than 755, 156, so this label ends at 953 and sits 2
			// units above its marker's top.
			TXT_MANUAL_LIST_MENU = new WpadTextView(context, false, 200, 75, 5, -1, 20, false, 56300);
			ViewRegistration(layout, TXT_MANUAL_LIST_MENU, Common.ManualMarginLEFT(753), Common.ManualMarginTOP(154));
			TXT_MANUAL_LIST_MENU.setText(mContext.getString(R.string.manual_bandlocation_menu_list));
			

		} catch (RuntimeException e) {
			// Runtime failures during construction are logged and never rethrown.
			LogUtil.errorLogInfo("", "", e);
		} catch (Exception e) {
			Log.e(TAG, "[Exception] CctvMain_Manual(Context context, RelativeLayout layout)");
			LogUtil.errorLogInfo("", TAG, e);
		}
	}

	protected void onClose(){
		Log.d(TAG, "[onClose]");
		super.onClose();
	}

	/**
	 * The base handler runs on every event; then ACTION_UP finishes the screen, whichever view was
	 * hit.
	 */
	protected void onTouchEvent(View v, MotionEvent event){
		super.onTouchEvent(v, event);

		try{

			int nEvent  = event.getAction();
			// Only logged; no decision depends on the view id.
			int nID     = v.getId();

			Log.v(TAG, "[onTouchEvent] nEvent ["+ nEvent + "], nID ["+ nID + "]");

			switch(nEvent) {		
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:
					break;

				// Only the last finger leaving produces ACTION_UP, so a secondary finger lifting
				// does not close the screen.
				case MotionEvent.ACTION_UP:
					super.finish(); 
					break;
			}

		} catch (RuntimeException e) {
			LogUtil.errorLogInfo("", "", e);
		} catch (Exception e) {
			Log.e(TAG, "[Exception] onTouchEvent(View v, MotionEvent event)");
			LogUtil.errorLogInfo("", TAG, e);
		}
	}

}
