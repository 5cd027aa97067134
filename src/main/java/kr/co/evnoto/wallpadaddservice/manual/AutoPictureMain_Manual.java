/*
 * Builds a full-screen screen of marker images, each paired with a text label, over a background
 * view, and closes it on the first finger release. The constructor creates every view and
 * registers it through WpadScreen's ViewRegistration. Each position goes through
 * Common.ManualMarginLEFT and ManualMarginTOP, except the background, which sits at 0, 0. After
 * construction the screen holds no state beyond its view fields. onTouchEvent lets WpadScreen
 * handle each event and then calls finish on ACTION_UP, and onClose only logs before passing to
 * WpadScreen.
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

public class AutoPictureMain_Manual extends WpadScreen{

	static String TAG = "AutoPictureMain_Manual";
	
	/**
	 * Kept only to read the label strings through getString; it is the same context that is handed
	 * to the super constructor.
	 */
	Context mContext;
	
	WpadImageView 	   BACKGROUND				;

	WpadImageView 	   IMG_MANUAL_MENU			;
	WpadTextView 	   TXT_MANUAL_MENU			;

	/**
	 * Marker images paired with the TXT_MANUAL_* labels below; the four left-column markers share
	 * raw left 181 and differ in raw top and in the last constructor argument.
	 */
	WpadImageView 	   IMG_MANUAL_DAY			;
	WpadImageView 	   IMG_MANUAL_TIME			;
	WpadImageView 	   IMG_MANUAL_INTERVAL		;
	WpadImageView 	   IMG_MANUAL_EFFECT		;
	WpadImageView 	   IMG_MANUAL_VIEW			;

	WpadTextView	   TXT_MANUAL_AUTOPICTURE	;
	WpadTextView 	   TXT_MANUAL_DAY			;
	WpadTextView 	   TXT_MANUAL_TIME			;
	WpadTextView 	   TXT_MANUAL_INTERVAL		;
	WpadTextView 	   TXT_MANUAL_EFFECT		;
	WpadTextView 	   TXT_MANUAL_VIEW			;
	
	/**
	 * Each view is built, then registered, then given its text. If any step throws, the catch
	 * blocks log it and the views after that point are never created, so their fields stay null
	 * while the screen object is still returned.
	 */
	public AutoPictureMain_Manual(Context context, RelativeLayout layout){
		super(context, layout);
		
		try{
			
			Log.d(TAG, "[AutoPictureMain_Manual] =============== START ===============");
			
			mContext = context;
			
			BACKGROUND = new WpadImageView(context, 1, 1280, 800, 0, 0, 47100); 
			// The only view registered at raw 0, 0 without the ManualMargin helpers.
			ViewRegistration(layout, BACKGROUND, 0, 0);
			
			IMG_MANUAL_MENU = new WpadImageView(context, 1, 106, 75, R.drawable.cir_s_3, 0, 47106);
			// The menu marker and its label share raw top 18, and the label's raw left 139 equals
			// the marker's 33 plus the 106 passed to the marker.
			ViewRegistration(layout, IMG_MANUAL_MENU, Common.ManualMarginLEFT(33), Common.ManualMarginTOP(18));
			TXT_MANUAL_MENU = new WpadTextView(context, false, 270, 75, 3, -1, 20, false, 47300);
			ViewRegistration(layout, TXT_MANUAL_MENU, Common.ManualMarginLEFT(139), Common.ManualMarginTOP(18));
			TXT_MANUAL_MENU.setText(mContext.getString(R.string.manual_wallpadaddservice));
			
			// Worked layout: raw left 181 plus the 106 passed here is 287, and the day label
			// starts at 291, 4 units further right. Each row label's top sits 5 to 7 raw units
			// above its marker's, for example 173 against 178.
			IMG_MANUAL_DAY = new WpadImageView(context, 0, 106, 75, R.drawable.cir_s_3, 0, 47101);
			ViewRegistration(layout, IMG_MANUAL_DAY, Common.ManualMarginLEFT(181), Common.ManualMarginTOP(178));
			IMG_MANUAL_TIME = new WpadImageView(context, 0, 106, 75, R.drawable.cir_s_3, 0, 47102);
			ViewRegistration(layout, IMG_MANUAL_TIME, Common.ManualMarginLEFT(181), Common.ManualMarginTOP(267));
			IMG_MANUAL_INTERVAL = new WpadImageView(context, 0, 106, 75, R.drawable.cir_s_3, 0, 47103);
			ViewRegistration(layout, IMG_MANUAL_INTERVAL, Common.ManualMarginLEFT(181), Common.ManualMarginTOP(447));
			IMG_MANUAL_EFFECT = new WpadImageView(context, 0, 106, 75, R.drawable.cir_s_3, 0, 47104);
			ViewRegistration(layout, IMG_MANUAL_EFFECT, Common.ManualMarginLEFT(181), Common.ManualMarginTOP(537));
			// Unlike the left column, this marker uses cir_s_2, sits at raw left 1049, and has its
			// label TXT_MANUAL_VIEW placed to its left.
			IMG_MANUAL_VIEW  = new WpadImageView(context, 0, 106, 75, R.drawable.cir_s_2, 0, 47105);
			ViewRegistration(layout, IMG_MANUAL_VIEW, Common.ManualMarginLEFT(1049), Common.ManualMarginTOP(409));
			
			// Heading text with no marker of its own, placed at raw top 105, above the marker
			// column that starts at 178.
			TXT_MANUAL_AUTOPICTURE	= new WpadTextView(context, false,  800,  55, 3, -1, 20, false, 47300);
			ViewRegistration(layout, TXT_MANUAL_AUTOPICTURE, Common.ManualMarginLEFT(123), Common.ManualMarginTOP(105));
			TXT_MANUAL_AUTOPICTURE.setText(mContext.getString(R.string.manual_autopic));
			
			TXT_MANUAL_DAY          = new WpadTextView(context, false,  330,  85, 3, -1, 20, false, 47300);
			ViewRegistration(layout, TXT_MANUAL_DAY, Common.ManualMarginLEFT(291), Common.ManualMarginTOP(173));
			TXT_MANUAL_DAY.setText(mContext.getString(R.string.manual_autopic_day));

			TXT_MANUAL_TIME         = new WpadTextView(context, false,  370,  85, 3, -1, 20, false, 47300);
			ViewRegistration(layout, TXT_MANUAL_TIME, Common.ManualMarginLEFT(291), Common.ManualMarginTOP(262));
			TXT_MANUAL_TIME.setText(mContext.getString(R.string.manual_autopic_time));

			TXT_MANUAL_INTERVAL     = new WpadTextView(context, false,  330,  85, 3, -1, 20, false, 47300);
			ViewRegistration(layout, TXT_MANUAL_INTERVAL, Common.ManualMarginLEFT(291), Common.ManualMarginTOP(440));
			TXT_MANUAL_INTERVAL.setText(mContext.getString(R.string.manual_autopic_interval));

			// Passes 105 as its fourth argument where the other row labels pass 85.
			TXT_MANUAL_EFFECT       = new WpadTextView(context, false,  350, 105, 3, -1, 20, false, 47300);
			ViewRegistration(layout, TXT_MANUAL_EFFECT, Common.ManualMarginLEFT(291), Common.ManualMarginTOP(530));
			TXT_MANUAL_EFFECT.setText(mContext.getString(R.string.manual_autopic_effect));

			// The fifth argument is 5 here, while the labels that sit right of a marker pass 3.
			// The same split holds on all these screens: 5 wherever the label lies left of its
			// marker.
			TXT_MANUAL_VIEW         = new WpadTextView(context, false,  330,  85, 5, -1, 20, false, 47300);
			ViewRegistration(layout, TXT_MANUAL_VIEW, Common.ManualMarginLEFT(710), Common.ManualMarginTOP(404));
			TXT_MANUAL_VIEW.setText(mContext.getString(R.string.manual_autopic_view));


		} catch (RuntimeException e) {
			// Runtime failures while building views are logged and swallowed, so construction
			// never fails outward.
			LogUtil.errorLogInfo("", "", e);
		} catch (Exception e) {
			Log.e(TAG, "[Exception] AutoPictureMain_Manual(Context context, RelativeLayout layout");
			LogUtil.errorLogInfo("", TAG, e);
		}
	}
	
	/**
	 * Adds only a log line; all closing work is left to WpadScreen.onClose.
	 */
	protected void onClose(){
		Log.d(TAG, "[onClose]");
		super.onClose();
	}
	
	/**
	 * The base handler runs first for every event, and this override then closes the screen on
	 * release, whichever registered view was touched.
	 */
	protected void onTouchEvent(View v, MotionEvent event){
		super.onTouchEvent(v, event);
		
		try{
			
			int nEvent  = event.getAction();
			// The id is read only for the log line below; no branch depends on it.
			int nID     = v.getId();

			Log.v(TAG, "[onTouchEvent] nEvent ["+ nEvent + "], nID ["+ nID + "]");
			
			// getAction returns the raw action, so a second finger lifting arrives as a pointer-up
			// value and reaches default. Only ACTION_UP, the last finger leaving, calls finish.
			switch(nEvent) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:
					break;
				case MotionEvent.ACTION_UP:
					// Because DOWN and MOVE do nothing, a press followed by any amount of movement
					// still closes the screen once it is lifted.
					super.finish(); 
					break; 
				default :
					break;
			}
			
		} catch (RuntimeException e) {
			// Any runtime failure in the base handler or in finish is logged here and does not
			// propagate out of the touch callback.
			LogUtil.errorLogInfo("", "", e);
		} catch (Exception e) {
			Log.e(TAG, "[Exception] onTouchEvent(View v, MotionEvent event)");
			LogUtil.errorLogInfo("", TAG, e);
		}
	}
	
}
