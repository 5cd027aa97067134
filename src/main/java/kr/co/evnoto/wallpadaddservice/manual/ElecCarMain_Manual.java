/*
 * Builds a help overlay for the electric car screen, whose content follows the tab selected there.
 * The constructor creates every view up front, including three tab captions stacked at one spot.
 * It then calls updateScreen, which reads ElecCarMainScreen.CurrentIndex and leaves visible only
 * the matching caption, plus the detail marker and caption for the list tab. The index is read
 * once, so switching tabs behind the overlay does not change it. A finger lift on any view closes
 * the overlay.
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
import kr.co.evnoto.wallpadaddservice.screen.ElecCarMainScreen;
import kr.co.evnoto.wallpadsupport.WpadImageView;
import kr.co.evnoto.wallpadsupport.WpadScreen;
import kr.co.evnoto.wallpadsupport.WpadTextView;

public class ElecCarMain_Manual extends WpadScreen{

	WpadImageView BACKGROUND;
	
	WpadImageView IMG_MANUAL_MENU;
	WpadTextView TXT_MANUAL_MENU;
	
	WpadImageView IMG_MANUAL_ELECCAR_MENU;
	WpadTextView TXT_MANUAL_ELECCAR_MENU;
	
	/**
	 * There is one caption per tab. updateScreen keeps exactly one of them visible for indices 0
	 * to 2.
	 */
	WpadTextView TXT_MANUAL_ELECCAR_STATE;
	WpadTextView TXT_MANUAL_ELECCAR_LIST;
	WpadTextView TXT_MANUAL_ELECCAR_CHARGER;
	
	/**
	 * The detail marker and caption apply only to the list tab, index 1.
	 */
	WpadImageView IMG_MANUAL_LIST_DETAIL;
	WpadTextView TXT_MANUAL_LIST_DETAIL;
	
	static String TAG = ElecCarMain_Manual.class.getSimpleName();
	Context mContext;
	public ElecCarMain_Manual(final Context context, RelativeLayout layout) {
		super(context, layout);
		try{
			Log.d(TAG, "[ElecCarMain_Manual] =============== START ===============");
			
			mContext = context;
			
			BACKGROUND = new WpadImageView(context, 1, 1280, 800, 0, 0, 53100);

			ViewRegistration(layout, BACKGROUND, 0, 0);
			
			IMG_MANUAL_MENU = new WpadImageView(context, 1, 106, 75, R.drawable.cir_s_3, 0, 53101);
			ViewRegistration(layout, IMG_MANUAL_MENU, Common.ManualMarginLEFT(33), Common.ManualMarginTOP(18));
			
			TXT_MANUAL_MENU = new WpadTextView(context, false, 270, 75, 3, Color.WHITE, 20, false, 53300);
			ViewRegistration(layout, TXT_MANUAL_MENU, Common.ManualMarginLEFT(139), Common.ManualMarginTOP(18));
			TXT_MANUAL_MENU.setText(mContext.getString(R.string.manual_wallpadaddservice));
			
			// The tab menu marker uses cir_s_4 at 75 by 106, the swapped size of the other
			// markers, at left 1016, top 122. Its caption sits lower, at top 206.
			IMG_MANUAL_ELECCAR_MENU = new WpadImageView(context, 1, 75, 106, R.drawable.cir_s_4, 0, 53101);
			ViewRegistration(layout, IMG_MANUAL_ELECCAR_MENU, Common.ManualMarginLEFT(1016), Common.ManualMarginTOP(122));
			
			TXT_MANUAL_ELECCAR_MENU = new WpadTextView(context, false, 415, 100, 3, Color.WHITE, 20, false, 53300);
			ViewRegistration(layout, TXT_MANUAL_ELECCAR_MENU, Common.ManualMarginLEFT(820), Common.ManualMarginTOP(206));
			TXT_MANUAL_ELECCAR_MENU.setText(mContext.getString(R.string.manual_eleccar_menu));
			
			// The state, list and charger captions share width 800 and position left 103, top 123.
			// Because they overlap exactly, visibility alone decides which one is read.
			TXT_MANUAL_ELECCAR_STATE = new WpadTextView(context, false, 800, 100, 3, Color.WHITE, 20, false, 53300);
			ViewRegistration(layout, TXT_MANUAL_ELECCAR_STATE, Common.ManualMarginLEFT(103), Common.ManualMarginTOP(123));
			TXT_MANUAL_ELECCAR_STATE.setText(mContext.getString(R.string.manual_eleccar_state));
			
			TXT_MANUAL_ELECCAR_LIST = new WpadTextView(context, false, 800, 100, 3, Color.WHITE, 20, false, 53300);
			ViewRegistration(layout, TXT_MANUAL_ELECCAR_LIST, Common.ManualMarginLEFT(103), Common.ManualMarginTOP(123));
			TXT_MANUAL_ELECCAR_LIST.setText(mContext.getString(R.string.manual_eleccar_list));
									
			TXT_MANUAL_ELECCAR_CHARGER = new WpadTextView(context, false, 800, 100, 3, Color.WHITE, 20, false, 53300);
			ViewRegistration(layout, TXT_MANUAL_ELECCAR_CHARGER, Common.ManualMarginLEFT(103), Common.ManualMarginTOP(123));
			TXT_MANUAL_ELECCAR_CHARGER.setText(mContext.getString(R.string.manual_eleccar_charger));
			
			// The list detail marker sits at left 1070, top 316, with its caption to its left at
			// 885, top 313.
			IMG_MANUAL_LIST_DETAIL = new WpadImageView(context, 1, 106, 75, R.drawable.cir_s_2, 0, 53101);
			ViewRegistration(layout, IMG_MANUAL_LIST_DETAIL, Common.ManualMarginLEFT(1070), Common.ManualMarginTOP(316));
			
			TXT_MANUAL_LIST_DETAIL = new WpadTextView(context, false, 200, 100, 3, Color.WHITE, 20, false, 53300);
			ViewRegistration(layout, TXT_MANUAL_LIST_DETAIL, Common.ManualMarginLEFT(885), Common.ManualMarginTOP(313));
			TXT_MANUAL_LIST_DETAIL.setText(mContext.getString(R.string.manual_eleccar_list_detail));
			
			// This must run after every switchable view exists, since it sets visibility on each
			// one. If an earlier step throws, this call is skipped and the views keep the
			// visibility they were created with.
			updateScreen();
			
		} catch (RuntimeException e) {
			LogUtil.errorLogInfo("","", e);
		} catch (Exception e) {
			Log.e(TAG, "[Exception] ElecCarMain_Manual(Context context, RelativeLayout layout)");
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
				// A lift ends the overlay no matter which view was touched.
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
	
	// Shows the help text matching the current tab of the electric car screen
	private void updateScreen()
	{
		try {
			// Each case sets all five switchable views explicitly, so the result never depends on
			// earlier state. For example, CurrentIndex 1 shows the list caption plus the detail
			// marker and caption, and hides state and charger. Any value outside 0 to 2 matches no
			// case and changes nothing.
			switch(ElecCarMainScreen.CurrentIndex)
			{
				case 0:
				{
					TXT_MANUAL_ELECCAR_STATE.setVisibility(View.VISIBLE);
					TXT_MANUAL_ELECCAR_LIST.setVisibility(View.INVISIBLE);
					TXT_MANUAL_ELECCAR_CHARGER.setVisibility(View.INVISIBLE);
					IMG_MANUAL_LIST_DETAIL.setVisibility(View.INVISIBLE);
					TXT_MANUAL_LIST_DETAIL.setVisibility(View.INVISIBLE);
				}
				break;
				case 1:
				{
					TXT_MANUAL_ELECCAR_STATE.setVisibility(View.INVISIBLE);
					TXT_MANUAL_ELECCAR_LIST.setVisibility(View.VISIBLE);
					TXT_MANUAL_ELECCAR_CHARGER.setVisibility(View.INVISIBLE);
					IMG_MANUAL_LIST_DETAIL.setVisibility(View.VISIBLE);
					TXT_MANUAL_LIST_DETAIL.setVisibility(View.VISIBLE);
				}
				break;
				case 2:
				{
					
					TXT_MANUAL_ELECCAR_STATE.setVisibility(View.INVISIBLE);
					TXT_MANUAL_ELECCAR_LIST.setVisibility(View.INVISIBLE);
					TXT_MANUAL_ELECCAR_CHARGER.setVisibility(View.VISIBLE);
					IMG_MANUAL_LIST_DETAIL.setVisibility(View.INVISIBLE);
					TXT_MANUAL_LIST_DETAIL.setVisibility(View.INVISIBLE);
				}
				break;
			}
		}catch (RuntimeException e) {
			// A null field left by a failed constructor surfaces here as a logged RuntimeException
			// rather than escaping.
			LogUtil.errorLogInfo("","", e);
		} catch (Exception e) {
			Log.e(TAG, "[Exception] updateScreen()");
			LogUtil.errorLogInfo("", TAG, e);
		}
	}
}
