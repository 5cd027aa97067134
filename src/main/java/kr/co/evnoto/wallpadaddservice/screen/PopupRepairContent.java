/*
 * Shows the status of a repair request: a title chosen from the action, the request, acceptance
 * and completion times, and a scrollable contents box. Every string field starts as "Error", and
 * the screen intent overwrites them when one exists. The display then turns "Error" into an error
 * text, the literal string "null" into a blank, and anything else into a formatted value. Touching
 * the contents box resets the popup's auto-finish timer. The close button finishes the popup.
 */
package kr.co.evnoto.wallpadaddservice.screen;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.artncore.wallpadapi.WallPadAPI;
import com.util.LogUtil;

import kr.co.evnoto.wallpadaddservice.MainActivity;
import kr.co.evnoto.wallpadaddservice.R;
import kr.co.evnoto.wallpadaddservice.declare.Common;
import kr.co.evnoto.wallpadsupport.WpadImageView;
import kr.co.evnoto.wallpadsupport.WpadScreen;
import kr.co.evnoto.wallpadsupport.WpadTextView;

public class PopupRepairContent extends WpadScreen {
	String TAG = "PopupRepairContent";
	private final boolean DEBUG_LOG_ON = true;
	
	private final int ContentsFontSize = 19;  //In
	private final int OpinionFontSize = 24;	//SubTitle
	private final int TitleFontSize = 26;		//MainTitle

	
	/**
	 * This flag records whether a screen intent arrived. Without one, only the retry title is set
	 * and every other text stays empty.
	 */
	private boolean ResultGetIntent = false;

	private String bResult = "Error";
	private String Action = "Error";
	private String DateTime_Req = "Error";
	private String DateTime_Acc = "Error";
	private String DateTime_Don = "Error";
	private String Contents = "Error";
	
	//*************************************************************************
	//Background
	WpadImageView Background;
	WpadImageView Background2;
	WpadImageView Background3;
	//Buttons
	WpadImageView AgreeBtn;
	WpadImageView DeclineBtn;
	WpadImageView CancelBtn;
	//Text
	WpadTextView TextTitle;
	WpadTextView TextDateTime_Req;
	WpadTextView TextDateTime_Acc;
	WpadTextView TextDateTime_Don;
	WpadTextView TextContents;
	//*************************************************************************
			
	public PopupRepairContent(Context context, RelativeLayout layout, WallPadAPI wp, int operationMode) {
		super(context, layout);
		Log.d("PopupRepairContent", "[START - Screen] --------------------------------------------");
		
		Intent Received = super.getScreenIntent();
		 
		if(Received != null){
			ResultGetIntent = true;
			bResult = Received.getStringExtra("result");
			Action = Received.getStringExtra("action");
			DateTime_Req = Received.getStringExtra("DateTime_Req");
			DateTime_Acc = Received.getStringExtra("DateTime_Acc");
			DateTime_Don = Received.getStringExtra("DateTime_Don");
			Contents = Received.getStringExtra("contents");
			
		}		
		else{
			Log.d(TAG, "[intent] -- NULL: ");
		}
		
		//*************************************************************************
		//Background
		Background = new WpadImageView(context, 0, 594, 559, R.drawable.bg_new_popup, 0,21100);
		ViewRegistration(layout, Background, 0, 0);
		Background2 = new WpadImageView(context, 0, 555, 186, R.drawable.add_repair_popup_box1, 0,21100);
		ViewRegistration(layout, Background2, Common.PopupNormalMarginLEFT(235), Common.PopupNormalMarginTOP(107));
		Background3 = new WpadImageView(context, 0, 555, 248, R.drawable.add_repair_popup_box2, 0,21100);
		ViewRegistration(layout, Background3, Common.PopupNormalMarginLEFT(235), Common.PopupNormalMarginTOP(306));
		//*************************************************************************
		//Buttons	
		ViewRegistration(layout, CancelBtn = new WpadImageView(context, 1, 54, 54, R.drawable.but_close, R.drawable.but_close_p, 21202), Common.PopupNormalMarginLEFT(731), Common.PopupNormalMarginTOP(31));
		//*************************************************************************
		//Text
		ViewRegistration(layout, TextTitle = new WpadTextView(context, false, 585, 66, 17, Color.parseColor("#000000"), 26, false, 21300), Common.PopupNormalMarginLEFT(220), Common.PopupNormalMarginTOP(25));
		ViewRegistration(layout, TextDateTime_Req = new WpadTextView(context, false, 404, 42, 17, Color.parseColor("#000000"), 24, false, 21300), Common.PopupNormalMarginLEFT(352), Common.PopupNormalMarginTOP(128));
		ViewRegistration(layout, TextDateTime_Acc = new WpadTextView(context, false, 404, 42, 17, Color.parseColor("#000000"), 24, false, 21300), Common.PopupNormalMarginLEFT(352), Common.PopupNormalMarginTOP(179));
		ViewRegistration(layout, TextDateTime_Don = new WpadTextView(context, false, 404, 42, 17, Color.parseColor("#000000"), 24, false, 21300), Common.PopupNormalMarginLEFT(352), Common.PopupNormalMarginTOP(230));
		// This box is 218 high. It gets the ID 24302 and a different third argument from the
		// single-line texts above it.
		ViewRegistration(layout, TextContents = new WpadTextView(context, false, 478, 218, 3, Color.parseColor("#000000"), 19, false, 24302), Common.PopupNormalMarginLEFT(254), Common.PopupNormalMarginTOP(324));
		
		// Eleven lines, top-left alignment and a scrolling movement method let long contents
		// scroll inside the fixed box.
		TextContents.setLines(11);
		TextContents.setGravity(Gravity.TOP|Gravity.LEFT);
		TextContents.setMovementMethod(new ScrollingMovementMethod());
		
		// Returns false so the touch still reaches the scrolling behaviour. Each release resets
		// the finish timer, so the popup keeps running while the user scrolls.
		TextContents.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP)	
					TimerReset();
				
				return false;
			}
			
		});
		
		
		// The result must equal "OK" exactly. Any other value shows the retry title and leaves the
		// time and contents boxes empty.
		if (ResultGetIntent == true && bResult.equals("OK")) {
			
			// Only "Error", "request", "accept" and "done" set a title. Any other action leaves it
			// blank.
			if (Action.equals("Error")) {
				TextTitle.setText("다시 시도해 주십시요.");
			}
			else if (Action.equals("request")) {
				TextTitle.setText("접수 신청 하였습니다.");
			}
			else if (Action.equals("accept")) {
				TextTitle.setText("관리사무소에서 접수 확인 하였습니다.");	
			}
			else if (Action.equals("done")) {
				TextTitle.setText("보수 완료 되었습니다."); 
			}
			
			
			// Each time field follows the same three-way rule: "Error" shows an error text, the
			// string "null" shows nothing, and anything else is formatted.
			if (DateTime_Req.equals("Error")) {
				TextDateTime_Req.setText("수신에러");
			}
			else if (DateTime_Req.equals("null")) {
				TextDateTime_Req.setText("");
			}
			else {
				TextDateTime_Req.setText(DivideAndMakeDateTimeFunc(DateTime_Req));
			}
			
			
			if (DateTime_Acc.equals("Error")) {
				TextDateTime_Acc.setText("수신에러");
			}
			else if (DateTime_Acc.equals("null")) {
				TextDateTime_Acc.setText("");
			}
			else {
				TextDateTime_Acc.setText(DivideAndMakeDateTimeFunc(DateTime_Acc));
			}
			
			
			if (DateTime_Don.equals("Error")) {
				TextDateTime_Don.setText("수신에러");
			}
			else if (DateTime_Don.equals("null")) {
				TextDateTime_Don.setText("");
			}
			else {
				TextDateTime_Don.setText(DivideAndMakeDateTimeFunc(DateTime_Don));
			}
			
			
			if (Contents.equals("Error")) {
				TextContents.setText("수신에러");
			}
			else if (Contents.equals("null")) {
				TextContents.setText("");
			}
			else {
				TextContents.setText(Contents);
			}
			
		}
		else {
			TextTitle.setText("다시 시도해 주십시요.");	
		}
		
	}
	
	private void DebugLogOutput(String data) {
		if (DEBUG_LOG_ON) 
			Log.d(TAG, data);
	}
	
	/**
	 * Splits on a literal dot (escaped because split takes a regex) and formats only when there
	 * are exactly five parts. For example, "1.2.3.4.5" becomes "1년 2월 3일 4시 5분", while "1.2.3"
	 * returns "-". Trailing empty parts are dropped, so "1.2.3.4.5." still formats. A null input
	 * throws, and the catch returns "-".
	 */
	String DivideAndMakeDateTimeFunc(String data) {
		String ReValue = "-";
		
		try {
			String SplitTime[] = data.split("\\.");
			int SplitNumber = SplitTime.length;
			if (SplitNumber == 5) 
				ReValue = SplitTime[0] + "년 " + SplitTime[1] + "월 " + SplitTime[2] + "일 " + SplitTime[3] + "시 " + SplitTime[4] + "분";

		} 
        catch(RuntimeException e) { 
            LogUtil.errorLogInfo("", TAG, e);
            return "-";
		} 
        catch(Exception ex) {
            LogUtil.errorLogInfo("", TAG, ex);
            return "-";
		} 		
		
		return ReValue;
	}
	
	
	/**
	 * Delegates to the base screen's finish-timer reset, which is called on every release inside
	 * the contents box.
	 */
	private void TimerReset() {
		DebugLogOutput("setFinishTimerReset");
		// Popup Finish Timer Reset
		super.setFinishTimerReset();
	}
	
	
	
	@Override
	protected void onClose() {
		super.onClose();
		Log.d(TAG, "[END   - Screen] ********************************************");
	}
	
	@Override
	protected void onTouchEvent(View v, MotionEvent event) {
		super.onTouchEvent(v, event);
		
		int iSelectedButtonID = v.getId();
		
		if(event.getAction()==MotionEvent.ACTION_UP) {
			// 21202 is the close button, the only button this popup reacts to.
			if (iSelectedButtonID==21202) {
				MainActivity.mSound.Play(101);
				Log.d(TAG, "CANCEL BUTTON !!!");
				super.finish();
			}	
		}
	}
}
