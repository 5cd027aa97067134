/*
 * Builds a full-screen help overlay for the CCTV screen. It has a background, the shared menu
 * marker and caption, and one caption explaining the CCTV view, with no per-item markers. A finger
 * lift on any view closes it, and construction errors are only logged.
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
import kr.co.evnoto.wallpadsupport.WpadImageView;
import kr.co.evnoto.wallpadsupport.WpadScreen;
import kr.co.evnoto.wallpadsupport.WpadTextView;

public class CctvMain_Manual extends WpadScreen{

	WpadImageView BACKGROUND;
	
	WpadImageView IMG_MANUAL_MENU;
	WpadTextView TXT_MANUAL_MENU;
	
	WpadTextView TXT_MANUAL_CCTV;	
	
	static String TAG = CctvMain_Manual.class.getSimpleName();
	Context mContext;
	public CctvMain_Manual(final Context context, RelativeLayout layout) {
		super(context, layout);
		try{
			Log.d(TAG, "[WeatherMain_Manual] =============== START ===============");
			
			mContext = context;
			
			// The full 1280 by 800 background is registered at the origin before the marker and
			// captions.
			BACKGROUND = new WpadImageView(context, 1, 1280, 800, 0, 0, 50100);

			ViewRegistration(layout, BACKGROUND, 0, 0);
			
			IMG_MANUAL_MENU = new WpadImageView(context, 1, 106, 75, R.drawable.cir_s_3, 0, 50101);
			ViewRegistration(layout, IMG_MANUAL_MENU, Common.ManualMarginLEFT(33), Common.ManualMarginTOP(18));
			
			TXT_MANUAL_MENU = new WpadTextView(context, false, 270, 75, 3, Color.WHITE, 20, false, 50300);
			ViewRegistration(layout, TXT_MANUAL_MENU, Common.ManualMarginLEFT(139), Common.ManualMarginTOP(18));
			TXT_MANUAL_MENU.setText(mContext.getString(R.string.manual_wallpadaddservice));
			
			// The CCTV caption is 600 wide, against 270 for the menu caption, and is placed at
			// left 292, top 123.
			TXT_MANUAL_CCTV = new WpadTextView(context, false, 600, 85, 3, Color.WHITE, 20, false, 50300);
			ViewRegistration(layout, TXT_MANUAL_CCTV, Common.ManualMarginLEFT(292), Common.ManualMarginTOP(123));
			TXT_MANUAL_CCTV.setText(mContext.getString(R.string.manual_cctv));
						
		} catch (RuntimeException e) {
			// On failure the constructor stops at the failing step and logs. The screen still
			// exists, holding only the views made so far.
			LogUtil.errorLogInfo("","", e);
		} catch (Exception e) {
			Log.e(TAG, "[Exception] CctvMain_Manual(Context context, RelativeLayout layout)");
			LogUtil.errorLogInfo("", TAG, e);
		}
	}

	@Override
	protected void onClose() {
		Log.d(TAG, "[onClose]");
		super.onClose();
	}
	
	@Override
	protected void onTouchEvent(View v, MotionEvent event) {
		super.onTouchEvent(v, event);
		
		try {
			int nEvent = event.getAction();
			int nID = v.getId();
			Log.v(TAG, "[onTouchEvent] " + "nEvent [" + nEvent + "], nID [" + nID + "]");
			
			switch(nEvent)
			{
				// A lift on any view closes the overlay, and the view id is only logged.
				case MotionEvent.ACTION_UP:
					super.finish();
				break;
			
			}
		} catch (RuntimeException e) {
			LogUtil.errorLogInfo("","", e);
		} catch (Exception e) {
			Log.e(TAG, "[Exception] onTouchEvent(View v, MotionEvent event)");
			LogUtil.errorLogInfo("", TAG, e);
		}
	}	
}
