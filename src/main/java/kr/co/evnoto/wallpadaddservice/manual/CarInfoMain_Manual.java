/*
 * Builds a full-screen help overlay for the car information screen. It holds a background, a menu
 * marker with its caption, and a set of list, location and car photo markers with captions. How
 * many of these appear, and where, depends on the parking system type read from CarInfoMainScreen
 * during construction. The overlay is passive: a touch that ends with the finger lifting closes it
 * through finish(). Construction errors are logged and swallowed, so the screen still opens with
 * whatever views were created before the failure.
 */
package kr.co.evnoto.wallpadaddservice.manual;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.util.LogUtil;

import kr.co.evnoto.wallpadaddservice.R;
import kr.co.evnoto.wallpadaddservice.declare.Common;
import kr.co.evnoto.wallpadaddservice.screen.CarInfoMainScreen;
import kr.co.evnoto.wallpadsupport.WpadImageView;
import kr.co.evnoto.wallpadsupport.WpadScreen;
import kr.co.evnoto.wallpadsupport.WpadTextView;

public class CarInfoMain_Manual extends WpadScreen{
	static String TAG = CarInfoMain_Manual.class.getSimpleName();
	
	WpadImageView BACKGROUND;
	
	/**
	 * The menu marker and caption are created in every case, at the same left 33 / 139 and top 18
	 * margins the other manual screens use.
	 */
	WpadImageView IMG_MANUAL_MENU;
	WpadTextView TXT_MANUAL_MENU;
	
	WpadImageView IMG_MANUAL_LIST;
	WpadTextView TXT_MANUAL_LIST;
	
	/**
	 * The location and car photo pairs are created only in some constructor branches. In the other
	 * branches these fields stay null, so any later code that touches them must check first.
	 */
	WpadImageView IMG_MANUAL_LOCATION;
	WpadTextView TXT_MANUAL_LOCATION;
		
	WpadImageView IMG_MANUAL_CARPHOTO;
	WpadTextView TXT_MANUAL_CARPHOTO;
	
	Context mContext;
	public CarInfoMain_Manual(final Context context, RelativeLayout layout) {
		super(context, layout);
		
		try {
			Log.d(TAG, "[CarInfoMain_Manual] =============== START ===============");
			mContext = context;
			
			// The full 1280 by 800 background is registered at the origin before any marker or
			// caption.
			BACKGROUND = new WpadImageView(context, 1, 1280, 800, 0, 0, 51100);
			ViewRegistration(layout, BACKGROUND, 0, 0);
			
			IMG_MANUAL_MENU = new WpadImageView(context, 1, 106, 75, R.drawable.cir_s_3, 0, 51104);
			ViewRegistration(layout, IMG_MANUAL_MENU, Common.ManualMarginLEFT(33), Common.ManualMarginTOP(18));
			
			TXT_MANUAL_MENU = new WpadTextView(context, false, 270, 75, 3, Color.WHITE, 20, false, 51300);
			ViewRegistration(layout, TXT_MANUAL_MENU, Common.ManualMarginLEFT(139), Common.ManualMarginTOP(18));
			TXT_MANUAL_MENU.setText(mContext.getString(R.string.manual_wallpadaddservice));
			
			// The parking system type is read only here, so a change after construction does not
			// add or move markers. EVNOTO, IES_100 and TWOWINSCOM get one list pair. UPIS gets
			// list and location pairs. Any other value, including a new PARKING_KIND entry, gets
			// all three pairs.
			Log.d(TAG, "[CarInfoMain_Manual] " + "m_CarCompany [" + CarInfoMainScreen.ParkingSystemType + "]");
			if(CarInfoMainScreen.ParkingSystemType == CarInfoMainScreen.PARKING_KIND.EVNOTO || 
					CarInfoMainScreen.ParkingSystemType == CarInfoMainScreen.PARKING_KIND.IES_100 ||
					CarInfoMainScreen.ParkingSystemType == CarInfoMainScreen.PARKING_KIND.TWOWINSCOM)
			{
				// This single pair places the marker at top 306 and the caption at top 301. Every
				// caption in this constructor sits a few pixels above its marker, with markers at
				// left 955 and captions at left 472.
				IMG_MANUAL_LIST = new WpadImageView(context, 0, 106, 75, R.drawable.cir_s_2, 0, 51101);
				ViewRegistration(layout, IMG_MANUAL_LIST, Common.ManualMarginLEFT(955), Common.ManualMarginTOP(306));
				TXT_MANUAL_LIST = new WpadTextView(context, false, 480, 85, 5, Color.WHITE, 20, false, 51300);
				ViewRegistration(layout, TXT_MANUAL_LIST, Common.ManualMarginLEFT(472), Common.ManualMarginTOP(301));
				TXT_MANUAL_LIST.setText(mContext.getString(R.string.manual_parking_list));
			}else if(CarInfoMainScreen.ParkingSystemType == CarInfoMainScreen.PARKING_KIND.UPIS)
			{
				// Two pairs are spread down the right side, with markers at tops 182 and 455 and
				// captions at 178 and 450.
				IMG_MANUAL_LIST = new WpadImageView(context, 0, 106, 75, R.drawable.cir_s_2, 0, 51101);
				ViewRegistration(layout, IMG_MANUAL_LIST, Common.ManualMarginLEFT(955), Common.ManualMarginTOP(182));
				IMG_MANUAL_LOCATION = new WpadImageView(context, 0, 106, 75, R.drawable.cir_s_2, 0, 51102);
				ViewRegistration(layout, IMG_MANUAL_LOCATION, Common.ManualMarginLEFT(955), Common.ManualMarginTOP(455));
				
				TXT_MANUAL_LIST = new WpadTextView(context, false, 480, 85, 5, Color.WHITE, 20, false, 51300);
				ViewRegistration(layout, TXT_MANUAL_LIST, Common.ManualMarginLEFT(472), Common.ManualMarginTOP(178));
				TXT_MANUAL_LIST.setText(mContext.getString(R.string.manual_parking_list));
				
				TXT_MANUAL_LOCATION = new WpadTextView(context, false, 480, 85, 5, Color.WHITE, 20, false, 51300);
				ViewRegistration(layout, TXT_MANUAL_LOCATION, Common.ManualMarginLEFT(472), Common.ManualMarginTOP(450));
				TXT_MANUAL_LOCATION.setText(mContext.getString(R.string.manual_parking_location));
			}else
			{
				// Three pairs have markers at tops 136, 317 and 498, with captions 5 higher at
				// 131, 312 and 493.
				IMG_MANUAL_LIST = new WpadImageView(context, 0, 106, 75, R.drawable.cir_s_2, 0, 51101);
				ViewRegistration(layout, IMG_MANUAL_LIST, Common.ManualMarginLEFT(955), Common.ManualMarginTOP(136));
				IMG_MANUAL_LOCATION = new WpadImageView(context, 0, 106, 75, R.drawable.cir_s_2, 0, 51102);
				ViewRegistration(layout, IMG_MANUAL_LOCATION, Common.ManualMarginLEFT(955), Common.ManualMarginTOP(317));
				IMG_MANUAL_CARPHOTO = new WpadImageView(context, 0, 106, 75, R.drawable.cir_s_2, 0, 51103);
				ViewRegistration(layout, IMG_MANUAL_CARPHOTO, Common.ManualMarginLEFT(955), Common.ManualMarginTOP(498));
				
				TXT_MANUAL_LIST = new WpadTextView(context, false, 480, 85, 5, Color.WHITE, 20, false, 51300);
				ViewRegistration(layout, TXT_MANUAL_LIST, Common.ManualMarginLEFT(472), Common.ManualMarginTOP(131));
				TXT_MANUAL_LIST.setText(mContext.getString(R.string.manual_parking_list));
				
				TXT_MANUAL_LOCATION = new WpadTextView(context, false, 480, 85, 5, Color.WHITE, 20, false, 51300);
				ViewRegistration(layout, TXT_MANUAL_LOCATION, Common.ManualMarginLEFT(472), Common.ManualMarginTOP(312));
				TXT_MANUAL_LOCATION.setText(mContext.getString(R.string.manual_parking_location));
				
				TXT_MANUAL_CARPHOTO = new WpadTextView(context, false, 480, 85, 5, Color.WHITE, 20, false, 51300);
				ViewRegistration(layout, TXT_MANUAL_CARPHOTO, Common.ManualMarginLEFT(472), Common.ManualMarginTOP(493));
				TXT_MANUAL_CARPHOTO.setText(mContext.getString(R.string.manual_parking_carphoto));
			}
		} catch (RuntimeException e) {
			// A RuntimeException is logged and construction stops at the failing step, so every
			// field assigned after it stays null.
			LogUtil.errorLogInfo("","", e);
		} catch (Exception e) {
			// Any other exception gets an error line with the tag plus the detailed log.
			Log.e(TAG, "[Exception] CarInfoMain_Manual(Context context, RelativeLayout layout");
			LogUtil.errorLogInfo("", TAG, e);
		}
	}

	@Override
	protected void onClose() {
		// Closing only adds a log line and then defers entirely to WpadScreen.
		Log.d(TAG, "[onClose]");
		super.onClose();
	}
	
	@Override
	protected void onTouchEvent(View v, MotionEvent event) {
		// The base handler runs first for every event. The close decision below ignores which view
		// was touched, and nID is only logged.
		super.onTouchEvent(v, event);
		
		try {
			int nEvent = event.getAction();
			int nID = v.getId();
			Log.v(TAG, "[onTouchEvent] " + "nEvent [" + nEvent + "], nID [" + nID + "]");
			
			switch(nEvent)
			{
				// Only a lift ends the overlay, because down and move events match no case. A tap
				// anywhere therefore closes it once the finger comes up.
				case MotionEvent.ACTION_UP:
					super.finish();
				break;
			
			}
		}catch (RuntimeException e) {
			LogUtil.errorLogInfo("","", e);
		} catch (Exception e) {
			Log.e(TAG, "[Exception] onTouchEvent(View v, MotionEvent event)");
			LogUtil.errorLogInfo("", TAG, e);
		}
	}
}
