/*
 * Hosts one popup screen in a resizable window, picked by the integer ScreenId extra of the
 * launching intent. onCreate resets the shared static state and creates the WallPadAPI in normal
 * mode. It then registers a root RelativeLayout with the base activity and hands the id to a
 * handler that polls Check_Connect before building the screen. setChangeScreen removes the
 * previous screen, builds the popup class that matches the id on the shared layout, resizes the
 * window when the popup style changes, and arms the base class's auto-finish timer except for
 * style 2. Static getters give other classes the context, the creation flag and the
 * manual-activity state, and StartManual either launches ManualActivity or forwards an id to it.
 */
package kr.co.evnoto.wallpadaddservice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.artncore.WallPadDataMgr.WallpadDeviceSet;
import com.artncore.wallpadapi.WallPadAPI;
import com.util.LogUtil;

import kr.co.evnoto.wallpadaddservice.declare.Common;
import kr.co.evnoto.wallpadaddservice.screen.PopupAsAutoPictureSubDelete;
import kr.co.evnoto.wallpadaddservice.screen.PopupAsScheduleItemShow;
import kr.co.evnoto.wallpadaddservice.screen.PopupCameraView;
import kr.co.evnoto.wallpadaddservice.screen.PopupCarGuestAdd;
import kr.co.evnoto.wallpadaddservice.screen.PopupCarGuestDel;
import kr.co.evnoto.wallpadaddservice.screen.PopupMemoPicPreview;
import kr.co.evnoto.wallpadaddservice.screen.PopupNewMemo;
import kr.co.evnoto.wallpadaddservice.screen.PopupNoiseLog;
import kr.co.evnoto.wallpadaddservice.screen.PopupNormalOk;
import kr.co.evnoto.wallpadaddservice.screen.PopupRegVisitorVehicle;
import kr.co.evnoto.wallpadaddservice.screen.PopupRepairContent;
import kr.co.evnoto.wallpadaddservice.screen.PopupRepairRequest;
import kr.co.evnoto.wallpadaddservice.screen.PopupVoteContent;
import kr.co.evnoto.wallpadsupport.WpadActivity;
import kr.co.evnoto.wallpadsupport.WpadScale;

public class PopupActivity extends WpadActivity {

	private final String TAG = "PopupActivity";
	/**
	 * This is a true constant, so DebugLogOutput writes every message it gets; turning it off
	 * silences only those calls, not the direct Log calls elsewhere in the class.
	 */
	private final boolean DEBUG_LOG_ON = true;
	
	// WallPadAPI 연결 확인 핸들러 메시지
	private static final int CHECK_METHOD = 0;
	/**
	 * Sent once Check_Connect succeeds; the handler then builds the screen held in
	 * mTempCurrentScreenId.
	 */
	private static final int RUN_METHOD = 1;
	/**
	 * Milliseconds between connection polls, and also the wait between a successful poll and the
	 * screen build.
	 */
	private static final long ON_CHECK_DELAY = 10L;
	
	private WallPadAPI wpapi = null;
	/**
	 * Nothing in this class reassigns it, so it stays 0 and onCreate always takes the normal
	 * branch: it creates WallPadAPI and waits for the connection. Mode 1 would skip the API and
	 * build the screen at once.
	 */
	private int OPERATION_MODE = 0; 			// 원래의 작동 모드 
	
	/**
	 * Set only after setChangeScreen succeeds and reset to -1 when a popup constructor throws;
	 * onPause and the remove-only pass read it.
	 */
	private int mCurrentScreenId = -1;	// 현재 화면	(화면 생성시 셋팅)
	/**
	 * Starts at -1, so the first successful build always resizes the window, because every case
	 * produces style 0, 1 or 2.
	 */
	private int mCurrentStyle = -1;	// 현재 팝업창의 타입
	/**
	 * Holds the requested id while the handler waits for the API connection, because the build
	 * happens later in RUN_METHOD.
	 */
	private int mTempCurrentScreenId = -1; 	// 현재 화면	(실제 화면Load시 셋팅)
	
	/**
	 * Set to this in onCreate after the static reset and nulled again on destroy, so getContext
	 * returns null before creation and after teardown.
	 */
	private static Context mContext = null;
	/**
	 * Gate for setChangeScreen. It becomes true only once onCreate has accepted a non-negative
	 * ScreenId and is cleared on destroy.
	 */
	private static boolean mCreateComplete = false;
	private static boolean ManualActivityRun = false;
	/**
	 * Last screen id requested from StartManual; -1 means none, and setManualActivityRun(false)
	 * restores it.
	 */
	private static int mCurrentManualScreenId = -1;
	
	/**
	 * Every popup class draws into this one container, which is replaced in onCreate and emptied
	 * and nulled on destroy.
	 */
	private RelativeLayout AllLayout;		// 전체 레이아웃
	
	/**
	 * Each field keeps the latest popup built for its id; a later build of the same id replaces
	 * it, and nothing here clears it.
	 */
	private PopupNewMemo m_NewMemo; 
	private PopupMemoPicPreview m_popupMemoPicPreview;
	private PopupRepairContent popupRepairContent;
	private PopupRepairRequest popupRepairRequest;
	private PopupVoteContent popupVoteContent;
	private PopupAsAutoPictureSubDelete popupAsAutoPictureSubDelete;
	private PopupAsScheduleItemShow popupAsScheduleItemShow;
	private PopupNoiseLog popupNoiseLog;
	private PopupNormalOk popupNormalOK;
	private PopupCarGuestDel popupCarGuestDel;
	private PopupCarGuestAdd popupCarGuestAdd;
	private PopupRegVisitorVehicle popupRegVisitorVehicle;
	private PopupCameraView popupCameraView;
	

	private void DebugLogOutput(String msg) {
		if (DEBUG_LOG_ON) {
			Log.d(TAG, msg);
		}
	}
	
	/** Activity제어 - 공유 변수 참조 함수들  ------------------------------------------------------*/
	public static Context getContext() {
		return mContext;
	}
	
	
	public static boolean getManualActivityRun() {
		return ManualActivityRun;
	}
	
	
	/**
	 * Turning the flag off also clears the remembered manual screen id, so the next StartManual
	 * launches again even for the same id.
	 */
	public static void setManualActivityRun(boolean run) {
		ManualActivityRun = run;
		if (!run) {
			resetCurrentManualScreenID();
		}
	}
	/* --------------------------------------------------------------------------------------- */

	
	
	/** 사운드 제어  --------------------------------------------------------*/
	private void setAudioMemoPlayVol(boolean bMemoPlay) {
		
		try {
			
			// Sends one of two fixed volume codes through MainActivity.mV40IF: the first when
			// bMemoPlay is true, the second otherwise. Errors are logged and swallowed, so
			// onPause, which always passes false, is never interrupted by a failing volume call.
			Log.d(TAG, "[setAudioMemoPlayVol] bMemoPlay ["+ bMemoPlay +"]");
			
			if (bMemoPlay) {
				MainActivity.mV40IF.setWallPadVolume_V40("0x0700");
			}
			else {	
				MainActivity.mV40IF.setWallPadVolume_V40("0x0100");	
			}
		}
		catch (RuntimeException ex) {
			LogUtil.errorLogInfo("", TAG, ex);
		}
		catch (Exception e) {
			Log.e(TAG, "[Exception] sendHandlerMsgDelayed(int what, int arg1, int arg2, long delay");
			LogUtil.errorLogInfo("", TAG, e);
		}
	}
	
	
	
	/**
	 * If ManualActivity is already marked running, the id is recorded and passed to that
	 * activity's ChangeScreen, and its result is returned. Otherwise a repeat of the recorded id
	 * returns false with no launch; a new id marks manual running before starting ManualActivity
	 * for a result, so later calls take the forwarding branch.
	 */
	public boolean StartManual(int ScreenId) {
		
		Log.d(TAG, "[StartManual] ScreenId ["+ScreenId+"], mCurrentManualScreenId ["+mCurrentManualScreenId+"]");
		
		if (getManualActivityRun()) {
			// Start ChangeScreen
			mCurrentManualScreenId = ScreenId;
			return ((WpadActivity)ManualActivity.getContext()).ChangeScreen(ScreenId);
		}
		else {
			if (mCurrentManualScreenId == ScreenId) {
				return false;
			}
			else {
				mCurrentManualScreenId = ScreenId;
				// Start Manual 
				setManualActivityRun(true);
				
				Intent intent = new Intent(mContext, ManualActivity.class);
				intent.putExtra("ScreenId", ScreenId);
				// Requests no transition animation for the switch to ManualActivity.
				overridePendingTransition(0, 0);
				startActivityForResult(intent, 0);
				
				return true;
			}
		}
	}
	
	
	public static void resetCurrentManualScreenID() {
		mCurrentManualScreenId = -1;
	}
	
	
	public boolean getManualUse() {

		// The database handle is closed before the row is inspected, so only the returned array is
		// used afterward.
		WallpadDeviceSet deviceDB = new WallpadDeviceSet(getContext());
		String[] dbInfoManual = deviceDB.GetSettingData("매뉴얼");
		deviceDB.closeDB();

		if (dbInfoManual != null) {

			// The second element of the settings row is searched for the enabled text; the method
			// returns true only when indexOf is greater than zero, and a null row logs a warning
			// and returns false.
			int count = dbInfoManual[1].indexOf("사용함");

			if (count > 0) {
				Log.d(TAG, "[getManualUse] Use Manual");
				return true;
			}
			else {
				Log.d(TAG, "[getManualUse] Not Use Manual");
				return false;
			}
		}
		else {
			Log.w(TAG, "[getManualUse] DBInfo is null");
		}

		return false;
	}
	
	
	protected static boolean getCreateComplete() {
		return mCreateComplete;
	}
	
	
	/**
	 * Clears the shared context and creation flag, and empties and drops the root layout. onCreate
	 * runs it first so nothing from an earlier instance survives, and onDestroy runs it after the
	 * remove-only pass, which still needs AllLayout.
	 */
	private void setStaticVariablesInit() {
		
		mContext = null;
		mCreateComplete = false;
		
		
		if(AllLayout != null)
		{
			AllLayout.removeAllViews();
			AllLayout = null;
		}
	}
	
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		Log.i(TAG, "-------------------------------------------------------------");
		Log.i(TAG, "------------------ [START - PopupActivity] ------------------");
		Log.i(TAG, "-------------------------------------------------------------");
		
		super.onCreate(savedInstanceState);
		
		Intent mintent = null;
		int mScreenId = 0;
		
		DebugLogOutput("[Create] - Step1 : Data Create");
		
		WpadScale.setAutoScale(true);		//이 프로젝트는 무조건 AutoScale기능을 사용함
		
		setStaticVariablesInit();
		setManualActivityRun(false);
		
		// Must come after setStaticVariablesInit, which nulls mContext.
		mContext = this;
		
		
		DebugLogOutput("[Create] - Step2 : Auto Finish Setting");

		DebugLogOutput("[Create] - Step3 : API Call");
		
		if (OPERATION_MODE == 0) // MODE_NORMAL
		{
			Log.d(TAG, "OperationMode = MODE_NORMAL");
			
			try {
				// If construction fails, wpapi stays null, and the first CHECK_METHOD message then
				// finishes the activity.
				wpapi = new WallPadAPI(PopupActivity.this);
			}
			catch (RuntimeException ex) {
				LogUtil.errorLogInfo("", TAG, ex);
			}
			catch (Exception ex) {
				// API Disconnect
				Log.e(TAG, "[ExceptionError] - new WallPadAPI : " +ex);
			}
		}
		else if (OPERATION_MODE == 1) // MODE_BUSINESS_SAMPLE
		{
			Log.d(TAG, "OperationMode = MODE_BUSINESS_SAMPLE");
		}

		
		DebugLogOutput("[Create] - Step4 : Layout registration");

		AllLayout = new RelativeLayout(this); //전체 레이아웃 생성
		AllLayout.setId(2001);
		
		super.setAllLayoutRegistration(AllLayout);

		
		mintent = getIntent();
		
		// A missing extra yields -1, which the range check below rejects by finishing at once.
		mScreenId = mintent.getIntExtra("ScreenId", -1);
		
		Log.d(TAG, "ScreenId = "+mScreenId);
		
		if (mScreenId < 0) { //  Wrong Layout
			
			Log.e(TAG, "[Error] ScreenId  Out of range ("+mScreenId+")");
			finish();
		}
		else {
			
			// Set before any build is attempted, because setChangeScreen returns false while this
			// flag is false.
			mCreateComplete = true;
			if (OPERATION_MODE == 0) {
				// API 연결 확인 후 화면 생성
				mTempCurrentScreenId = mScreenId;
				// The build is deferred: the handler keeps polling the API connection and only
				// then calls setChangeScreen with mTempCurrentScreenId.
				mWallPadApiCheckHandler.sendEmptyMessage(CHECK_METHOD);
			}
			else {
				if (!setChangeScreen(mScreenId, false)) {
					Log.e(TAG, "[Error] setChangeScreen false...");
					finish();	
				}	
			}
		}
	}
	
	
	/**
	 * Does not switch screens here. It stores the id in the intent's ChangeScreen extra and sets
	 * result code -1, which is Activity.RESULT_OK, so the activity that started this one for a
	 * result receives the id when this one finishes. Always returns true.
	 */
	public boolean StartChangeScreen(int ScreenId) {
		
		Intent in = getIntent();
		
		in.putExtra("ChangeScreen", ScreenId);
		
		this.setResult(-1, in);
		
		return true;
	}
	
	
	
	@Override
	protected void onDestroy() {
		
		// The remove-only pass runs while mCreateComplete and AllLayout are still set; after
		// setStaticVariablesInit it would return false without removing anything.
		setChangeScreen(mCurrentScreenId, true);
		// Drops pending CHECK_METHOD and RUN_METHOD messages, so no build or finish runs after
		// destruction.
		mWallPadApiCheckHandler.removeCallbacksAndMessages(null);
		
		setStaticVariablesInit();
		
		setManualActivityRun(false);
		MainActivity.setPopupActivityRun(false);
		mCreateComplete = false;	// 바로 setChangeLayout함수가 호출되는 경우를 대비
		
		super.onDestroy();
		
		Log.i(TAG, "*************************************************************");
		Log.i(TAG, "****************** [END   - PopupActivity] ******************");
		Log.i(TAG, "*************************************************************");
	}
	
	
	@Override
	protected void onResume() {
			
		super.onResume();
		
		// wpapi is null when its construction failed or in mode 1, so both resume and pause are
		// guarded.
		if (wpapi != null) {
			wpapi.Resume();
		}
		
		Log.d(TAG, "[onResume]");
	}
	
	
	@Override
	protected void onPause() {
		
		Log.d(TAG, "[onPause]");
		// The volume is reset before super.onPause, on every pause and whatever screen is shown.
		setAudioMemoPlayVol(false);	
		
		super.onPause();
		
		if (wpapi != null) {
			wpapi.Pause();
		}
		
		
		/*
		* 메모 미리보기 화면에서 남아있는 음성메모 재생기 해제
		*/
		if (mCurrentScreenId == 32000) {
			
			// The player is stopped, reset and released, then the static reference is nulled so a
			// later preview does not reuse a released player.
			if (PopupMemoPicPreview.mMediaPlayer != null) {
				
				Log.w(TAG, "[onPause] MediaPlayer is not null!");
				
				PopupMemoPicPreview.mMediaPlayer.stop();
				PopupMemoPicPreview.mMediaPlayer.reset();
				PopupMemoPicPreview.mMediaPlayer.release();
				PopupMemoPicPreview.mMediaPlayer = null;
			}
		}
	}

	
	
	
	@Override
	protected void onBrReceive(Intent data) {
		
		super.onBrReceive(data);
		
		Log.d(TAG, "Receive alert BR "+data.getAction());
		
	}
	
	
	@Override
	protected void onTouchEvent(View v, MotionEvent event) {
		super.onTouchEvent(v, event);
		
	}
	
	/**
	 * Key눌림 처리 함수
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		DebugLogOutput("onKeyDown -  / keyCode : "+keyCode+" / Action : "+ event.getAction());
		
		return super.onKeyDown(keyCode, event);
	}
	
	
	
	/**
	 * Layout변경
	 */
	@Override
	protected boolean onChangeScreen(int ScreenId) {
		
		// The base handler runs first, its result is ignored, and the returned value comes only
		// from the rebuild.
		super.onChangeScreen(ScreenId);
		return setChangeScreen(ScreenId, false);
	}
	
	
	
	
	private boolean setChangeScreen(int ScreenId, boolean OnlyRemove) {
		
		DebugLogOutput("setChangeLayout - CurrentScreenId : "+mCurrentScreenId+" / NextLayoutId : "+ScreenId+" / OnlyRemove : "+OnlyRemove);
		
		// Before creation completes, or after destroy clears the flag, nothing is removed and the
		// call reports failure.
		if (!getCreateComplete()) { 
			Log.w(TAG, "[Waring] setChangeLayout - CreateComplete is false !!!");
			return false;
		}
		
		// Runs whenever a screen is showing, even if the new id later fails or is unknown, so a
		// failed switch leaves an empty popup.
		if(mCurrentScreenId > 0)
		{
			AllLayout.removeAllViews();
			super.setCurrentScreen(null);
		}
		
		if (OnlyRemove) {

			return true;	
		}
		
		// 팝업 스타일 : 0 = 일반, 1 = 공통, 2 = 특수(자동 종료 없음)
		int Style = 0;
		// Value passed to setFinishTimerCreate: 10 by default and 60 for the visitor vehicle
		// register and add screens.
		int FinishTime = 10;
		
		// Each case builds its popup on AllLayout and makes it the base class's current screen. A
		// constructor exception sets mCurrentScreenId to -1 and returns false before the style and
		// timer code runs.
		switch (ScreenId)
		{
		case 22000: // 수리 요청
			
			Style = 1;

			try {
				popupRepairRequest = new PopupRepairRequest(mContext,AllLayout,wpapi,OPERATION_MODE);
				super.setCurrentScreen(popupRepairRequest);
			} catch (RuntimeException ex) {					
				
				LogUtil.errorLogInfo("", TAG, ex);
				mCurrentScreenId = -1;
				return false;
			} catch (Exception ex) {
				
				Log.e(TAG, "[ExceptionError] - setChangeScreen->Screen Create : " +ex);
				mCurrentScreenId = -1;
				return false;
			}
			
			break;
		
		case 21000: // 수리 내용
			
			try {
				popupRepairContent = new PopupRepairContent(mContext,AllLayout,wpapi,OPERATION_MODE);
				super.setCurrentScreen(popupRepairContent);
			} catch (RuntimeException ex) {					
					
				LogUtil.errorLogInfo("", TAG, ex);
				mCurrentScreenId = -1;
				return false;
			} catch (Exception ex) {
					
				Log.e(TAG, "[ExceptionError] - setChangeScreen->Screen Create : " +ex);
				mCurrentScreenId = -1;
				return false;
			}
		
			break;
			
		case 24000: // 투표 내용
			
			try {
				popupVoteContent = new PopupVoteContent(mContext,AllLayout,wpapi,OPERATION_MODE);
				super.setCurrentScreen(popupVoteContent);
			} catch (RuntimeException ex) {					
					
				LogUtil.errorLogInfo("", TAG, ex);
				mCurrentScreenId = -1;
				return false;
			} catch (Exception ex) {
					
				Log.e(TAG, "[ExceptionError] - setChangeScreen->Screen Create : " +ex);
				mCurrentScreenId = -1;
				return false;
			}
			
			break;
			
		case 31000: // 자동 사진 삭제
			
			Style = 1;
			
			try {
				popupAsAutoPictureSubDelete = new PopupAsAutoPictureSubDelete(mContext,AllLayout,wpapi,OPERATION_MODE);
				super.setCurrentScreen(popupAsAutoPictureSubDelete);	
			}				
			catch (RuntimeException ex) {
				
				LogUtil.errorLogInfo("", TAG, ex);
				mCurrentScreenId = -1;
				return false;
			}
			catch (Exception ex) {				
				
				Log.e(TAG, "[ExceptionError] - setChangeScreen->Screen Create : " +ex);
				mCurrentScreenId = -1;				
				return false;
			}

			break;
			
		case 33000: // 일정 항목
		
			try {
				popupAsScheduleItemShow = new PopupAsScheduleItemShow(mContext,AllLayout,wpapi,OPERATION_MODE);
				super.setCurrentScreen(popupAsScheduleItemShow);
			} catch (RuntimeException ex) {					
				
				LogUtil.errorLogInfo("", TAG, ex);
				mCurrentScreenId = -1;
				return false;
			} catch (Exception ex) {
				
				Log.e(TAG, "[ExceptionError] - setChangeScreen->Screen Create : " +ex);
				mCurrentScreenId = -1;
				return false;
			}
				
			break;
			
		case 32000: // 메모 미리보기
			try {
				m_popupMemoPicPreview = new PopupMemoPicPreview(mContext,AllLayout,wpapi,OPERATION_MODE);
				super.setCurrentScreen(m_popupMemoPicPreview);
			} 				
			catch (RuntimeException ex) {					
				
				LogUtil.errorLogInfo("", TAG, ex);
				mCurrentScreenId = -1;
				return false;
				
			} catch (Exception ex) {
				
				Log.e(TAG, "[ExceptionError] - setChangeScreen->Screen Create : " +ex);
				mCurrentScreenId = -1;
				return false;
			}
			// Style is set only after construction succeeds, so a failed memo preview leaves
			// mCurrentStyle untouched.
			Style = 2;
			
			break;
			
		case 30000: // 새 메모
			
			Style = 1;
			
			try {
				m_NewMemo = new PopupNewMemo(mContext,AllLayout,wpapi,OPERATION_MODE);
				super.setCurrentScreen(m_NewMemo);
			} catch (RuntimeException ex) {					
				
				LogUtil.errorLogInfo("", TAG, ex);
				mCurrentScreenId = -1;
				return false;
				
			} catch (Exception ex) {
				
				Log.e(TAG, "[ExceptionError] - setChangeScreen->Screen Create : " +ex);
				mCurrentScreenId = -1;
				return false;
			}

			break;
			
		case 39000: // 방문 차량 등록
			
			FinishTime = 60;
			
			try {
				popupRegVisitorVehicle = new PopupRegVisitorVehicle(mContext,AllLayout,wpapi,OPERATION_MODE);
				super.setCurrentScreen(popupRegVisitorVehicle);
			} catch (RuntimeException ex) {					
				
				LogUtil.errorLogInfo("", TAG, ex);
				mCurrentScreenId = -1;
				return false;
				
			} catch (Exception ex) {
				
				Log.e(TAG, "[ExceptionError] - setChangeScreen->Screen Create : " +ex);
				mCurrentScreenId = -1;
				return false;
			}
			
			break;
			
		case 38000: // 방문 차량 삭제
			try {
				popupCarGuestDel = new PopupCarGuestDel(mContext,AllLayout,wpapi,OPERATION_MODE);
				super.setCurrentScreen(popupCarGuestDel);
			} catch (RuntimeException ex) {					
				
				LogUtil.errorLogInfo("", TAG, ex);
				mCurrentScreenId = -1;
				return false;
				
			} catch (Exception ex) {
				
				Log.e(TAG, "[ExceptionError] - setChangeScreen->Screen Create : " +ex);
				mCurrentScreenId = -1;
				return false;
			}
			
			break;
			
		
		case 37000: // 방문 차량 추가
			
			FinishTime = 60;
			
			try {
				popupCarGuestAdd = new PopupCarGuestAdd(mContext,AllLayout,wpapi,OPERATION_MODE);
				super.setCurrentScreen(popupCarGuestAdd);
			} catch (RuntimeException ex) {					
				
				LogUtil.errorLogInfo("", TAG, ex);
				mCurrentScreenId = -1;
				return false;
				
			} catch (Exception ex) {
				
				Log.e(TAG, "[ExceptionError] - setChangeScreen->Screen Create : " +ex);
				mCurrentScreenId = -1;
				return false;
			}
			
			break;
			
			
			
		case 36000: // 소음 기록
			
			Style = 1;
			
			try {
				// Unlike the other popups, this one gets no API handle or operation mode.
				popupNoiseLog = new PopupNoiseLog(mContext,AllLayout);
				super.setCurrentScreen(popupNoiseLog);
			} catch (RuntimeException ex) {					
				
				LogUtil.errorLogInfo("", TAG, ex);
				mCurrentScreenId = -1;
				return false;
				
			} catch (Exception ex) {
				
				Log.e(TAG, "[ExceptionError] - setChangeScreen->Screen Create : " +ex);
				mCurrentScreenId = -1;
				return false;
			}
			
			break;
			
		case 35000: // 일반 확인 메시지
			
			Style = 1;
			
			try {
				popupNormalOK = new PopupNormalOk(mContext,AllLayout,wpapi,OPERATION_MODE);
				super.setCurrentScreen(popupNormalOK);
			} catch (RuntimeException ex) {					
				
				LogUtil.errorLogInfo("", TAG, ex);
				mCurrentScreenId = -1;
				return false;
				
			} catch (Exception ex) {
				
				Log.e(TAG, "[ExceptionError] - setChangeScreen->Screen Create : " +ex);
				mCurrentScreenId = -1;
				return false;
			}
			
			break;
			
		case 59000: // 카메라 보기
			
			Style = 1;
			
			try {
				popupCameraView = new PopupCameraView(mContext,AllLayout,wpapi,OPERATION_MODE);
				super.setCurrentScreen(popupCameraView);
			} catch (RuntimeException ex) {					
				
				LogUtil.errorLogInfo("", TAG, ex);
				mCurrentScreenId = -1;
				return false;
				
			} catch (Exception ex) {
				
				Log.e(TAG, "[ExceptionError] - setChangeScreen->Screen Create : " +ex);
				mCurrentScreenId = -1;
				return false;
			}
			
			break;

		default:
			// Unknown ids return false after the old views were already removed, and
			// mCurrentScreenId keeps the previous id.
			Log.e(TAG, "[Error] setChangeLayout - OnlyRemove Input ID Not found!!!");
			return false;
		}
		
		// Resizing happens only on a style change. Going from 22000 (style 1) to 35000 (style 1)
		// keeps the window size, while 21000 (style 0) after either recomputes it.
		if (mCurrentStyle != Style) { 
			
			int ScreenWidth = WpadScale.getWidth(Common.getPopupScreenSize_W(Style));
			int ScreenHeight = WpadScale.getHeight(Common.getPopupScreenSize_H(Style));
			Log.d(TAG, "[setChangeScreen] ScreenWidth ["+ScreenWidth+"], ScreenHeight ["+ScreenHeight+"]");
			// A non-positive scaled size from Common for this style aborts before mCurrentStyle
			// changes, so the next call tries the resize again.
			if (ScreenWidth <= 0  ||  ScreenHeight <= 0) {  
				
				Log.e(TAG, "[Error] Style  UnDefined !!! ("+Style+")");
				return false; 
			} 
			
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenWidth, ScreenHeight);
			
			AllLayout.setLayoutParams(params);
			// The same root layout is set as the content view again each time its size changes.
			setContentView(AllLayout);
			
			// 스타일이 바뀌면 팝업창 크기 재설정
			super.WindowReSize(ScreenWidth, ScreenHeight, false);
			mCurrentStyle = Style;
		}
		
		// A timer is created on every successful build except style 2, so each screen change asks
		// the base class for a fresh timer.
		if (mCurrentStyle != 2) {
			
			super.setFinishTimerCreate(FinishTime);
		}else	// 메모 미리보기 화면은 자동 종료 타이머를 쓰지 않음
			Log.d(TAG, "[setChangeScreen] mCurrentStyle == Common.POPUP_STYLE_SPECIAL");
		
		// Recorded last, so the id only reflects a screen that was fully built and sized.
		mCurrentScreenId = ScreenId;
		return true;
	}
	
	
	
	
	
	
	/**
	 * Polls every ON_CHECK_DELAY ms until Check_Connect succeeds, then builds
	 * mTempCurrentScreenId. If wpapi is null, the popup is closed.
	 */
	protected Handler mWallPadApiCheckHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			if (msg.what == CHECK_METHOD) {

				if (wpapi != null) {

					if (wpapi.Check_Connect()) {

						// Even after connecting, the build waits one more ON_CHECK_DELAY through a
						// RUN_METHOD message instead of running inline.
						mWallPadApiCheckHandler.sendEmptyMessageDelayed(RUN_METHOD, ON_CHECK_DELAY);
					}
					else {

						mWallPadApiCheckHandler.sendEmptyMessageDelayed(CHECK_METHOD, ON_CHECK_DELAY);
					}
				}
				else {
					finish();
				}
			}
			else if (msg.what == RUN_METHOD) {

				// A failed build closes the popup rather than leaving an empty window.
				if (!setChangeScreen(mTempCurrentScreenId, false)) {
					Log.e(TAG, "[Error] setChangeScreen false...");
					finish();
				}
			}
		}
	};
	
	
	
}
