/*
 * Shows a caution popup with two message lines and a single OK button. The constructor reads
 * Message01 and Message02 from the screen intent and places the background, caution icon, button
 * and the two lines. onTouchEvent waits for the OK button to be released, returns a result
 * carrying the popup's screen id 59000, and closes the popup.
 */
package kr.co.evnoto.wallpadaddservice.screen;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

public class PopupCameraView extends WpadScreen {
	String TAG = "PopupCameraView";

	WpadImageView Background;
	WpadImageView Image;
	WpadImageView OkBtn;

	WpadTextView Text1;
	WpadTextView Text2;

	/**
	 * Both stay empty strings when there is no screen intent. getStringExtra returns null for a
	 * missing key, so an intent that lacks a message leaves null here.
	 */
	private String m_Message01 = "";
	private String m_Message02 = "";

	public PopupCameraView(Context context, RelativeLayout _layout,
			WallPadAPI _wallpadapi, int _cmp) {

		super(context, _layout);
		Log.d(TAG, "[PopupNormalOk] START");

		Intent intent = super.getScreenIntent();
		if (intent != null) {
			m_Message01 = intent.getStringExtra("Message01");
			m_Message02 = intent.getStringExtra("Message02");
		} else {
			Log.d(TAG, "[intent] -- NULL: ");
		}

		Background = new WpadImageView(context, 0, 990, 576,
				R.drawable.bg_new_popupalarm, 0, 59100);
		ViewRegistration(_layout, Background, 0, 0);

		Image = new WpadImageView(context, 0, 180, 180, R.drawable.icon_caution, 0, 59101);
		ViewRegistration(_layout, Image, Common.PopupAlarmMarginLEFT(550), Common.PopupAlarmMarginTOP(329));

		OkBtn = new WpadImageView(context, 1, 360, 80,
				R.drawable.popup_btn_ok_normal,
				R.drawable.popup_btn_ok_pressed, 59200);
		ViewRegistration(_layout, OkBtn, Common.PopupAlarmMarginLEFT(460), Common.PopupAlarmMarginTOP(585));

		Text1 = new WpadTextView(context, false, 990, 87, 17, Color.WHITE, 46, true, 59300);
		ViewRegistration(_layout, Text1, Common.PopupAlarmMarginLEFT(145), Common.PopupAlarmMarginTOP(115));
		Text1.setText(m_Message01);

		Text2 = new WpadTextView(context, false, 990, 87, 17, Color.WHITE, 46, true, 59301);
		// Offset by 87, the height given to Text1, so the second line sits directly under the
		// first.
		ViewRegistration(_layout, Text2, Common.PopupAlarmMarginLEFT(145), Common.PopupAlarmMarginTOP(115)+87);
		Text2.setText(m_Message02);
	}

	protected void onClose() {
		super.onClose();
	}

	protected void onTouchEvent(View v, MotionEvent event) {
		super.onTouchEvent(v, event);

		int action = event.getAction();
		int id = v.getId();
		if (action == MotionEvent.ACTION_UP) {
			// Only the OK button (id 59200) reacts. Touches on other views get nothing beyond the
			// base class handling.
			if (id == 59200) {
				MainActivity.mSound.Play(101);

				Intent intent = new Intent();
				intent.putExtra("POPUP_SCREEN_ID", 59000);
				setPopupResult(intent);
				finish();
			}
		}
	}
}
