/*
 * Shows a delete-confirmation popup for a picture file and reports the user's choice back through
 * setPopupResult. The constructor reads the caller's screen id, file path and message from the
 * screen intent, lays out a background, icon, two buttons and two text lines, then picks the
 * prompt text. onTouchEvent reacts only when a finger is lifted. OK returns the file path with a
 * delete flag, Cancel returns only the screen id, and both then close the popup.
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

public class PopupAsAutoPictureSubDelete extends WpadScreen {
	String TAG = "PopupAsAutoPictureSubDelete";

	WpadImageView Background;
	WpadImageView Image;
	WpadImageView OkBtn;
	WpadImageView CancelBtn;

	WpadTextView Text1;
	WpadTextView Text2;

	private int m_CallerScreenID = 0;
	/**
	 * Starts as an empty string, so without an intent the text check below still runs and takes
	 * the generic branch.
	 */
	private String m_ReceiveFilePath = "";
	private String m_Message = "";

	public PopupAsAutoPictureSubDelete(Context context,
			RelativeLayout _layout, WallPadAPI _wallpadapi, int _cmp) {

		super(context, _layout);
		Log.d(TAG, "[PopupAsAutoPictureSubDelete] START");

		Intent intent = super.getScreenIntent();
		if (intent != null) {
			// Defaults to -1 when the caller sent no id, which never matches 6000.
			m_CallerScreenID = intent.getIntExtra("CallerScreenID", -1);
			m_ReceiveFilePath = intent.getStringExtra("FilePath");
			m_Message = intent.getStringExtra("Message");
			if (!(m_ReceiveFilePath == null)) {
				Log.d(TAG, "[PopupAsAutoPictureSubDelete] m_ReceiveFilePath: "
						+ m_ReceiveFilePath);
			}
		}

		Background = new WpadImageView(context, 0, 990, 576,
				R.drawable.bg_new_popupalarm, 0, 31100);
		ViewRegistration(_layout, Background, 0, 0);

		Image = new WpadImageView(context, 0, 180, 180,
				R.drawable.icon_del, 0, 31101);
		ViewRegistration(_layout, Image, Common.PopupAlarmMarginLEFT(550),
				Common.PopupAlarmMarginTOP(329));

		// The last constructor argument is the view id that onTouchEvent compares against: 31200
		// here and 31201 for Cancel.
		OkBtn = new WpadImageView(context, 1, 360, 80,
				R.drawable.popup_btn_ok_normal,
				R.drawable.popup_btn_ok_pressed, 31200);
		ViewRegistration(_layout, OkBtn, Common.PopupAlarmMarginLEFT(275),
				Common.PopupAlarmMarginTOP(585));

		CancelBtn = new WpadImageView(context, 1, 360, 80,
				R.drawable.popup_btn_cancel_normal,
				R.drawable.popup_btn_cancel_pressed, 31201);
		ViewRegistration(_layout, CancelBtn,
				Common.PopupAlarmMarginLEFT(645), Common.PopupAlarmMarginTOP(585));

		Text1 = new WpadTextView(context, false, 984, 90,
				17, Color.WHITE, 46, true, 31300);
		ViewRegistration(_layout, Text1, Common.PopupAlarmMarginLEFT(147),
				Common.PopupAlarmMarginTOP(127));

		Text2 = new WpadTextView(context, false, 984, 174,
				17, Color.WHITE, 46, true, 31301);
		ViewRegistration(_layout, Text2, Common.PopupAlarmMarginLEFT(147),
				Common.PopupAlarmMarginTOP(163));

		// A null path, meaning the FilePath extra is absent, leaves both text lines empty. Caller
		// 6000 with path "a.jpg" shows the caller's message above a delete question. Caller 6000
		// with an empty path, or any other caller, shows only the generic question in Text1.
		if (m_ReceiveFilePath != null) {
			if (m_CallerScreenID == 6000 && m_ReceiveFilePath.length() > 0) {
				Text1.setText(m_Message);
				Text2.setText("삭제하시겠습니까?");
			} else {
				Text1.setText("선택된 사진을 삭제하시겠습니까?");
			}
		}
	}

	protected void onClose() {
		super.onClose();
	}

	protected void onTouchEvent(View v, MotionEvent event) {
		super.onTouchEvent(v, event);

		int action = event.getAction();
		int id = v.getId();
		if (action == MotionEvent.ACTION_UP) {
			if (id == 31200) {
				MainActivity.mSound.Play(101);
				Log.d(TAG, "OK BUTTON !!!");

				Intent intent = new Intent();
				intent.putExtra("AUTO_PICTURE_POPUP_SCREEN", 31000);
				// The file path travels under the key TYPE. Together with DELETE set to true, it
				// is the only thing that separates this result from the Cancel result.
				intent.putExtra("TYPE", m_ReceiveFilePath);
				intent.putExtra("DELETE", true);
				setPopupResult(intent);
				finish();
			} else if (id == 31201) {
				MainActivity.mSound.Play(101);
				Log.d(TAG, "CANCEL BUTTON !!!");

				Intent intent = new Intent();
				intent.putExtra("AUTO_PICTURE_POPUP_SCREEN", 31000);
				setPopupResult(intent);
				finish();
			}
		}
	}
}
