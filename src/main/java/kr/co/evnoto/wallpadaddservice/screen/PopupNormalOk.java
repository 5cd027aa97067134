/*
 * Shows a message popup with one OK button and two text lines taken from the screen intent extras.
 * Pressing OK plays the click sound, returns a result intent carrying a fixed popup screen ID, and
 * finishes. If there is no screen intent, both lines stay empty strings.
 */
package kr.co.evnoto.wallpadaddservice.screen;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.artncore.wallpadapi.WallPadAPI;

import kr.co.evnoto.wallpadaddservice.MainActivity;
import kr.co.evnoto.wallpadaddservice.R;
import kr.co.evnoto.wallpadaddservice.declare.Common;
import kr.co.evnoto.wallpadsupport.WpadImageView;
import kr.co.evnoto.wallpadsupport.WpadScreen;
import kr.co.evnoto.wallpadsupport.WpadTextView;

public class PopupNormalOk extends WpadScreen {
	String TAG = "PopupNormalOk";
	/**
	 * The empty defaults only survive when there is no intent. With an intent, the extras replace
	 * them even when they are absent.
	 */
	private String m_Message01 = "";
	private String m_Message02 = "";
	
	//Background
	WpadImageView Background;
	//Image
	WpadImageView Image;
	//Buttons
	WpadImageView OkBtn;
	//Text
	WpadTextView Text1;
	WpadTextView Text2;
			
	public PopupNormalOk(Context _Context, RelativeLayout layout, WallPadAPI wp, int tid) {
		super(_Context, layout);
		
		Log.d("PopupNormalOk", "[PopupNormalOk] START");
		
		Intent getIntent = super.getScreenIntent();		
		if(getIntent!=null){
			m_Message01 = getIntent.getStringExtra("Message01");
			m_Message02 = getIntent.getStringExtra("Message02");
		}
		else{
			Log.d(TAG, "[intent] -- NULL: ");
		}
		
		//Background
		Background = new WpadImageView(_Context, 0, 990, 576, R.drawable.bg_new_popupalarm, 0,31100);
		ViewRegistration(layout, Background, 0, 0);
		//Image
		Image = new WpadImageView(_Context, 0, 180, 180, R.drawable.icon_del, 0,31101);
		ViewRegistration(layout, Image, Common.PopupAlarmMarginLEFT(550), Common.PopupAlarmMarginTOP(329));
		//Buttons		
		ViewRegistration(layout, OkBtn = new WpadImageView(_Context, 1, 360, 80, R.drawable.popup_btn_ok_normal, R.drawable.popup_btn_ok_pressed, 31200), Common.PopupAlarmMarginLEFT(460), Common.PopupAlarmMarginTOP(585));
		//Text
		ViewRegistration(layout, Text1 = new WpadTextView(_Context, false, 990, 87, 17, 0xffffffff, 46, true, 31300), Common.PopupAlarmMarginLEFT(145), Common.PopupAlarmMarginTOP(115));
		Text1.setText(m_Message01);
		// Offset by 87, the first line's height, so the second line sits directly beneath it.
		ViewRegistration(layout, Text2 = new WpadTextView(_Context, false, 990, 87, 17, 0xffffffff, 46, true, 31301), Common.PopupAlarmMarginLEFT(145), Common.PopupAlarmMarginTOP(115)+87);
		Text2.setText(m_Message02);
	}
	
	@Override
	protected void onClose() {
		super.onClose();
	}
	
	@Override
	protected void onTouchEvent(View v, MotionEvent event) {
		super.onTouchEvent(v, event);
		
		int iSelectedButtonID = v.getId();
		
		if(event.getAction()==MotionEvent.ACTION_UP) {
			
			// Sound and result are produced only for the OK button. Releases elsewhere are
			// ignored.
			if(iSelectedButtonID==31200){
				MainActivity.mSound.Play(101);	
				Intent toPopupActivity = new Intent();
				// The popup always returns the fixed value 35000, whatever message it showed.
				toPopupActivity.putExtra("POPUP_SCREEN_ID", 35000);
				super.setPopupResult(toPopupActivity);
				super.finish();
			}
		}
	}	
}
