/*
 * Shows a popup that asks the server to delete the visitor cars passed in through the screen
 * intent, then reports the outcome back to the caller. The constructor reads the list, builds the
 * views and calls sendRequestServer, which starts a ten-second countdown and hands the list to
 * iMAPCarGuestInfo. Its RetProci callbacks switch the message and icon through setRegModeChange
 * and record a refresh flag through setPopupResult. Success or failure starts a three-second timer
 * that closes the popup, while the countdown or the exit button can close it earlier. onClose
 * cancels both timers so neither fires after the screen is gone.
 */
package kr.co.evnoto.wallpadaddservice.screen;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.artncore.wallpadapi.WallPadAPI;
import com.artncore.wallpadimap.RetProci;
import com.util.LogUtil;

import java.util.ArrayList;

import kr.co.evnoto.wallpadaddservice.MainActivity;
import kr.co.evnoto.wallpadaddservice.R;
import kr.co.evnoto.wallpadaddservice.declare.Common;
import kr.co.evnoto.wallpadaddservice.imap.iMAPCarGuestInfo;
import kr.co.evnoto.wallpadsupport.WpadImageView;
import kr.co.evnoto.wallpadsupport.WpadScreen;
import kr.co.evnoto.wallpadsupport.WpadTextView;

public class PopupCarGuestDel extends WpadScreen {
	
	private static final String TAG = "PopupCarGuestDel";
	
	/**
	 * Display states passed to setRegModeChange; each selects the message text, and the last two
	 * also select the icon, the sound and the closing timer.
	 */
	final public class MODE{
		public static final int SERVER_REQUEST = 0;
		public static final int SERVER_WAIT = 1;
		public static final int DEL_DONE = 2;
		public static final int DEL_ERROR = 3;
	}
	
	private Context mContext;
	private iMAPCarGuestInfo imapCarGuestInfo;
	
	/**
	 * Length of the deletion countdown in seconds; remainTimerReset turns it into milliseconds for
	 * the timer.
	 */
	private int nRemainTime = 10;
	
	private CountDownTimer mRemainTimer;
	/**
	 * Holds the constructor's mode argument; in the code shown it is only written to the log.
	 */
	private int OPERATION_MODE = -1;
	
	//>>>>>>>>>>>>>>------------------------------------------------------<<<<<<<<<<<<<<
	WpadImageView Background;
	WpadImageView ExitBtn;
	WpadImageView StatusImg;
	
	WpadTextView TitleText;
	WpadTextView TEXT1;
	WpadTextView TEXT2;
	
	WpadTextView RemainText;
	
	WpadTextView MentText;
	//>>>>>>>>>>>>>>------------------------------------------------------<<<<<<<<<<<<<<
	
	CountDownTimer mEndTimer = new CountDownTimer(3000, 1000) {
		public void onTick(long millisUntilFinished) {
			int nRemainSec = (int)(millisUntilFinished / 1000);
			if(nRemainSec <= 10)
			{
				Log.d(TAG, "[mEndTimer] - onTick!!! "+nRemainSec);
			}
		}

		public void onFinish() {
			Log.d(TAG, "[mEndTimer] - onFinish !!!");
			finish();
		}
	};
	
	/**
	 * Starts empty but is replaced by the list carried in the screen intent, and the whole list is
	 * what gets sent for deletion.
	 */
	private ArrayList<Common.CarGuestClass> arrayList = new ArrayList<Common.CarGuestClass>();
	
	public PopupCarGuestDel(Context context, RelativeLayout layout, WallPadAPI wpapi, int nMode)
	{
		super(context, layout);
		try {
			Log.d(TAG, "[PopupCarGuestDel] ------------------------- START -------------------------");
			
			mContext = context;
			OPERATION_MODE = nMode;
			// Registers for keyboard-touch broadcasts so that onBrReceive sees them.
			super.addBrActionFilter("WallPadKeyBoard_KeyTouched");
			if(nMode == 0){
				Log.d(TAG, "[PopupCarGuestDel] OPERATION_MODE [MODE_NORMAL]");
			}
			else if(nMode == 1){
				Log.d(TAG, "[PopupCarGuestDel] OPERATION_MODE [MODE_BUSINESS_SAMPLE]");
			}
			else{
				// An unknown mode is only logged; construction carries on.
				Log.e(TAG, "[PopupCarGuestDel] OPERATION_MODE ["+OPERATION_MODE+"] Out of range !!!");
			}

			Intent intent = super.getScreenIntent();
			// Without an intent there is nothing to delete, so the popup closes before any view is
			// built or any request is sent.
			if(intent == null){
				Log.e(TAG, "[Exception] PopupCarGuestDel - getScreenIntent data is null !!!");
				finish();
				return;
			}
			else{
				// If the intent has no "CarGuestList" extra this yields null, the size() call
				// throws, and the catch below logs it, so no views are built and no request is
				// sent.
				arrayList = (ArrayList<Common.CarGuestClass>) intent.getSerializableExtra("CarGuestList");
				for(int i=0; i<arrayList.size(); i++){
					Log.d(TAG, "[PopupCarGuestDel] CarGuestList("+i+") = "+arrayList.get(i).ToDebugString());
				}
			}
			
			//>>>>>>>>>>>>>>------------------------------------------------------<<<<<<<<<<<<<<
			//Background
			ViewRegistration(layout, Background = new WpadImageView(mContext, 0, 990, 680, R.drawable.bg_popup, 0, 38100), 0, 0);
			//ExitBtn
			ViewRegistration(layout, ExitBtn = new WpadImageView(mContext, 1, 80, 80, R.drawable.topbar_icon_close_normal, R.drawable.topbar_icon_close_pressed, 38200),
							Common.PopupNormalMarginLEFT(1048), Common.PopupNormalMarginTOP(67));
			//StatusImg
			ViewRegistration(layout, StatusImg = new WpadImageView(mContext, 0, 100, 100, R.drawable.icon_hourglass, 0, 38101),
							Common.PopupAlarmMarginLEFT(583), Common.PopupAlarmMarginTOP(485));
			
			//TitleText
			ViewRegistration(layout, TitleText = new WpadTextView(mContext, false, 990, 90, Gravity.CENTER, Color.WHITE, 46, true, 38300), 0, 0);
			TitleText.setText("방문객 차량 삭제");
			
			//TEXT1
			ViewRegistration(layout, TEXT1 = new WpadTextView(mContext, false, 233, 45, Gravity.CENTER, Color.WHITE, 36, false, 38301),
							Common.PopupAlarmMarginLEFT(380), Common.PopupAlarmMarginTOP(308));
			TEXT1.setText("삭제 남은 시간");
			
			//TEXT2
			ViewRegistration(layout, TEXT2 = new WpadTextView(mContext, false, 37, 45, Gravity.CENTER, Color.WHITE, 36, false, 38302),
							Common.PopupAlarmMarginLEFT(852), Common.PopupAlarmMarginTOP(308));
			TEXT2.setText("초");
			
			//RemainText
			ViewRegistration(layout, RemainText = new WpadTextView(mContext, false, 178, 118, Gravity.CENTER, Color.WHITE, 100, true, 38303),
							Common.PopupAlarmMarginLEFT(661), Common.PopupAlarmMarginTOP(237));
			RemainText.setText("---");
			
			//MentText
			ViewRegistration(layout, MentText = new WpadTextView(mContext, false, 990, 160, Gravity.CENTER, Color.WHITE, 36, false, 38304), 0, Common.PopupAlarmMarginTOP(577));
			//>>>>>>>>>>>>>>------------------------------------------------------<<<<<<<<<<<<<<
			
			
			//방문객 차량 삭제를 서버로 요청합니다.
			sendRequestServer();
		} catch (RuntimeException e) {
			LogUtil.errorLogInfo("", TAG, e);
		}
		catch (Exception e) {
			Log.e(TAG, "[Exception] PopupCarGuestDel(Context context, RelativeLayout layout, WallPadAPI wpapi, int operationMode)");
			LogUtil.errorLogInfo("", TAG, e);
		}
	}
	
	@Override
	protected void onClose() {
		super.onClose();
		
		// Cancelling both timers stops a late onFinish from calling setPopupResult or finish on a
		// closed screen.
		remainTimerDestroy();
		mEndTimer.cancel();
		
		Log.i(TAG, "[END - Screen] --------------------------------------------------");
	}
	
	@Override
	protected void onOutSideTouchExit() {
		super.onOutSideTouchExit();
		
		// An outside touch reports a refresh request to the caller, the same result the exit
		// button gives.
		setPopupResult(true);
	}
	
	@Override
	protected void onTouchEvent(View v, MotionEvent event) {
		super.onTouchEvent(v, event);

		try {
			int id = v.getId();
			// Only the release of the exit button is acted on; presses and other views go to the
			// base class alone.
			if(event.getAction() == MotionEvent.ACTION_UP)
			{
				if(id == 38200) 
				{ 
					Log.d(TAG, "[onTouchEvent] EXIT BUTTON!!"); 
					MainActivity.mSound.Play(101);
					setPopupResult(true);
					finish();
				}
			}
		} catch (RuntimeException e) {
			LogUtil.errorLogInfo("", TAG, e);
		}
		catch (Exception e) 	{
			Log.e(TAG, "[Exception] onTouchEvent(View v, MotionEvent event)");
			LogUtil.errorLogInfo("", TAG, e);
		}
	}
	
	@Override
	protected void onBrReceive(Intent intent) {
		super.onBrReceive(intent);
		
		String strAction = intent.getAction();
		Log.d(TAG, "[onBrReceive]  strAction ["+strAction+"]");
		if(strAction.equals("WallPadKeyBoard_KeyTouched"))
		{
			// Each keyboard touch calls the base class's setFinishTimerReset.
			setFinishTimerReset();
		}
	}
	
	private void sendRequestServer()
	{
		// The countdown starts before the request, so if no answer comes within ten seconds its
		// onFinish reports a refresh and closes the popup anyway.
		remainTimerReset();
		setRegModeChange(MODE.SERVER_REQUEST);
		imapCarGuestInfo = new iMAPCarGuestInfo(mContext);
		// The whole list goes in one request, and the result arrives through the RetProci set
		// next.
		imapCarGuestInfo.DoWork(2, arrayList);
		imapCarGuestInfo.SetRetCtr(new RetProci() {
			@Override
			public void ProcSuccess() {	//서버로 부터 정상적인 결과 값
				Log.d(TAG, "[sendRequestServer] - ProcSuccess");
				try {
					// Success reports a refresh and leads to closing about three seconds later
					// through mEndTimer.
					setRegModeChange(MODE.DEL_DONE);
					setPopupResult(true);
					mEndTimer.start();
				}
				catch (RuntimeException e) {
					LogUtil.errorLogInfo("", TAG, e);
				}
				catch (Exception e) {
					Log.e(TAG, "[Exception] sendRequestServer - ProcSuccess");
					LogUtil.errorLogInfo("", TAG, e);
				}
			}

			@Override
			public void ProcError() {	//서버로 부터 이상한 결과 값
				Log.d(TAG, "[sendRequestServer] - ProcError");
				// A failure reports false, so the caller is told not to refresh; the popup still
				// closes through mEndTimer.
				setRegModeChange(MODE.DEL_ERROR);
				setPopupResult(false);
			}

			@Override
			public void ProcDoing() {	//서버로 부터 결과값을 기다리는 중
				Log.d(TAG, "[sendRequestServer] - ProcDoing");
			}
		});
	}
	
	private void setPopupResult(boolean bRefresh)
	{
		try {
			// The result carries the fixed SCREEN value 38000 and the REFRESH flag, and the base
			// class setPopupResult delivers it.
			Intent intent = new Intent();
			intent.putExtra("SCREEN", 38000);
			intent.putExtra("REFRESH", bRefresh);
			super.setPopupResult(intent);
		} catch (RuntimeException e) {
			LogUtil.errorLogInfo("", TAG, e);
		}
		catch (Exception e) {
			Log.e(TAG, "[Exception] setPopupResult(boolean bRefresh)");
			LogUtil.errorLogInfo("", TAG, e);
		}
	}
	
	private void setRegModeChange(int nMode)
	{
		// SERVER_REQUEST and SERVER_WAIT only change the message; the two result modes also swap
		// the icon, play a sound and start the closing timer; any other value is only logged.
		switch (nMode) 
		{
			case MODE.SERVER_REQUEST:
				MentText.setText("방문객 차량 삭제를 서버로 요청합니다.");
				break;
			case MODE.SERVER_WAIT:
				MentText.setText("서버로부터 응답을 기다리고 있습니다.");
				break;
			case MODE.DEL_DONE:
				MentText.setText("방문객 차량 삭제를 성공하였습니다.");
				StatusImg.setImageResource(R.drawable.icon_regi);
				MainActivity.mSound.Play(103);
				mEndTimer.start();
				break;
			case MODE.DEL_ERROR:
				MentText.setText("방문객 차량 삭제를 실패하였습니다.");
				StatusImg.setImageResource(R.drawable.icon_caution);
				MainActivity.mSound.Play(105);
				mEndTimer.start();
				break;
			default:
				Log.w(TAG, "[setRegModeChange] mode ["+nMode+"] Out Of Range !!!");
				break;
		}
	}
	
	private void remainTimerReset()
	{
		try {
			// Cancelling the previous timer keeps a single countdown running when this is called
			// again.
			if(mRemainTimer != null)
				mRemainTimer.cancel();
			
			RemainText.setText(String.valueOf(nRemainTime));
			// With nRemainTime at 10 this counts down 10,000 ms in one-second ticks.
			mRemainTimer = new CountDownTimer(nRemainTime*1000, 1000){
				public void onTick(long millisUntilFinished){
					// Integer division truncates, so a tick at 2,990 ms left shows 2; from 3
					// seconds down each tick also plays a sound.
					int nRemainSec = (int)(millisUntilFinished/1000);
					if(nRemainSec <= 3) { 
						MainActivity.mSound.Play(100);
						Log.d(TAG, "[remainTimerReset] onTick!!! "+nRemainSec); 
					}
					RemainText.setText(String.format("%d", nRemainSec));
				}
				// Reaching zero without being cancelled reports a refresh and closes the popup,
				// whatever the server state.
				public void onFinish(){
					RemainText.setText("0");
					setPopupResult(true);
					Log.d(TAG, "[remainTimerReset] - onFinish !!!");
					finish();
				}
			}.start();
		} catch (RuntimeException e) {
			LogUtil.errorLogInfo("", TAG, e);
		}
		catch (Exception e) {
			Log.e(TAG, "[Exception] remainTimerReset()");
			LogUtil.errorLogInfo("", TAG, e);
		}
	}
	private void remainTimerDestroy()
	{
		if(mRemainTimer != null)
		{
			mRemainTimer.cancel();
			// Setting the field to null makes a second call do nothing.
			mRemainTimer = null;
		}
	}
}
