/*
 * Shows a confirmation popup for deleting floor-noise log entries, either all of them or a single
 * numbered entry. The constructor reads the delete type and number from the screen intent and
 * builds an OK/Cancel layout whose two text lines name what will be deleted. OK hands the same
 * type and number back through setPopupResult and finishes. Cancel only finishes. With no screen
 * intent, no views are built and the popup finishes at once.
 */
package kr.co.evnoto.wallpadaddservice.screen;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import kr.co.evnoto.wallpadaddservice.MainActivity;
import kr.co.evnoto.wallpadaddservice.R;
import kr.co.evnoto.wallpadaddservice.declare.Common;
import kr.co.evnoto.wallpadsupport.WpadImageView;
import kr.co.evnoto.wallpadsupport.WpadScreen;
import kr.co.evnoto.wallpadsupport.WpadTextView;

public class PopupNoiseLog extends WpadScreen {
	
	//***************************************************************
	private final String TAG = "PopupNoiseLog";
	private final boolean DEBUG_LOG_ON = true;
	//***************************************************************
	private String TARGET_NAME = "층간소음 내역";
	/**
	 * 0 means delete all and 1 means delete one numbered entry, as the message texts below show.
	 * The number stays -1 unless type 1 supplies a positive one.
	 */
	private int mDelType = 0;
	private int mDelNumber = -1;
	
	//Background
	private WpadImageView Background;
	
	private WpadImageView Image;
	
	//Buttons
	private WpadImageView OkBtn;
	private WpadImageView CancelBtn;
	
	//Text
	private WpadTextView Text1;
	private WpadTextView Text2;
	
	
	public PopupNoiseLog(Context context, RelativeLayout layout) {
		super(context, layout);
		Log.i(TAG, "[START - Screen] --------------------------------------------");
		
		DebugLogOutput("[Create] - Step1 : Data Create");
		Intent Received = super.getScreenIntent();
		if (Received != null) {
			
			//*************************************************************************
			// Intent Data Loading 
			//*************************************************************************
			int nNumber = Received.getIntExtra("DEL_TYPE", -1);
			// Only positive values override the default, so a missing extra (-1) or an explicit 0
			// both keep type 0, which is delete all.
			if (nNumber > 0)
				mDelType = nNumber;
			if (mDelType == 1) {
				// The number is read only for type 1. For every other type it stays -1, yet it is
				// still sent back on OK.
				int nNumber2 = Received.getIntExtra("DEL_NUMBER", -1);
				if (nNumber2 > 0)
					mDelNumber = nNumber2;
			}
			//*************************************************************************			
			DebugLogOutput("[Create] - Step2 : Device API Load & Update");
						
			//*************************************************************************			
			DebugLogOutput("[Create] - Step3 : Image Create");
			//Background
			Background = new WpadImageView(context, 0, 
					990, 576
					, R.drawable.bg_popupalarm, 0, 36100);
			ViewRegistration(layout, Background, 0, 0);
			//Image
			Image = new WpadImageView(context, 0, 180, 180, R.drawable.image_del, 0, 36101);
			ViewRegistration(layout, Image, Common.PopupAlarmMarginLEFT(550), Common.PopupAlarmMarginTOP(329));
			
			
			//*************************************************************************
			DebugLogOutput("[Create] - Step4 : Button Create");
			OkBtn = new WpadImageView(context, 1, 
					360, 80,
					R.drawable.but_ok, R.drawable.but_ok_p, 36200);
			// At left 275 and 645 with width 360, the pair spans 275 to 1005, centred on 640.
			ViewRegistration(layout, OkBtn, Common.PopupAlarmMarginLEFT(275), Common.PopupAlarmMarginTOP(585));
			
			CancelBtn = new WpadImageView(context, 1, 
					360, 80, 
					R.drawable.but_popup_cancel, R.drawable.but_popup_cancel_p, 36201);
			ViewRegistration(layout, CancelBtn, Common.PopupAlarmMarginLEFT(645), Common.PopupAlarmMarginTOP(585));
			
			//*************************************************************************
			DebugLogOutput("[Create] - Step5 : Text Create");
			Text1 = new WpadTextView(context, false, 984, 
					87, 17, 
					0xffffffff, 46, true, 
					36300);
			ViewRegistration(layout, Text1, Common.PopupAlarmMarginLEFT(148), Common.PopupAlarmMarginTOP(130));
			Text2 = new WpadTextView(context, false, 984, 
					87, 17, 
					0xffffffff, 46, true, 
					36301);
			// The second line sits 87 pixels lower, exactly the height of the first text view, so
			// the two lines stack without overlap.
			ViewRegistration(layout, Text2, Common.PopupAlarmMarginLEFT(148), Common.PopupAlarmMarginTOP(130)+87);
			
			// A type other than 0 or 1, for example 2, sets neither text line, so the popup shows
			// no message.
			if (mDelType == 0) {
				Text1.setText("전체 " + TARGET_NAME + "을");
				Text2.setText("삭제 하시겠습니까?");
			}
			else if (mDelType == 1) {
				// For example, DEL_NUMBER 3 makes the first line read "3 번" followed by the target
				// name.
				String formattedString = String.format("%d 번 " + TARGET_NAME + "을", mDelNumber);
				Text1.setText(formattedString);
				Text2.setText("삭제 하시겠습니까?");
			}
			//*************************************************************************
		}
		else {
			Log.e(TAG, "getScreenIntent - data null !!!");
			// Finishing here skips all view creation, so the view fields stay null for this
			// instance.
			super.finish();			
		}	
		 
	}
	
	private void DebugLogOutput(String data) {
		if (DEBUG_LOG_ON) 
			Log.d(TAG, data);
	}
	
	
	@Override
	protected void onClose() {
		super.onClose();
		Log.i(TAG, "[END   - Screen] ********************************************");
	}
	
	
	@Override
	protected void onBrReceive(Intent data) {
		super.onBrReceive(data);
	}
	

	
	@Override
	protected void onTouchEvent(View v, MotionEvent event) {
		super.onTouchEvent(v, event);
		
		int iSelectedButtonID = v.getId();
		
		if(event.getAction()==MotionEvent.ACTION_UP) {
			// Only the two button IDs react. A release anywhere else plays no sound and does
			// nothing.
			if (iSelectedButtonID==36200) {
				DebugLogOutput("onTouchEvent [OK] BUTTON !!!");
				MainActivity.mSound.Play(101);
				
				Intent toPopupActivity = new Intent();
				
				// 36000 identifies this popup's result to whoever reads it, next to the delete
				// parameters.
				toPopupActivity.putExtra("SCREEN", 36000);
				toPopupActivity.putExtra("DEL_TYPE", mDelType);
				toPopupActivity.putExtra("DEL_NUMBER", mDelNumber);
				
				// To Popup Screen Result Ok Button 
				super.setPopupResult(toPopupActivity);
				
				super.finish();
			}
			else if (iSelectedButtonID==36201) {
				DebugLogOutput("onTouchEvent [CANCEL] BUTTON !!!");
				MainActivity.mSound.Play(101);
				super.finish();
			}
		}	
	}
	
}
