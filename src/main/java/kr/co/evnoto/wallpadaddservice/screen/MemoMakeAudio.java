/*
 * Records a voice memo from the microphone into one fixed temporary MPEG-4 file, plays it back,
 * and on save moves it into the memo folder under a timestamped name, raises a stored memo count
 * and changes screen. Touch handlers, timer callbacks and Close post HANDLERMSG codes to
 * MemoHandler, which runs StartRecording, StopRecording, StartPlay, StopPlay and SaveRecordingFile
 * on the main looper. m_State (Stop, Record or Play) decides which touches act and which button
 * images setBtnStatus shows. A 61-second CountDownTimer moves the seek bar and time label once a
 * second and ends recording or playback. A second short timer hides the pop-up message box.
 */
package kr.co.evnoto.wallpadaddservice.screen;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.artncore.WallPadDataMgr.WallpadDeviceSet;
import com.artncore.WallPadDataMgr.WallpadStatusData;
import com.artncore.commons.define;
import com.artncore.wallpadapi.Sdb_LivingRoomLightAPI;
import com.artncore.wallpadapi.WallPadAPI;
import com.util.LogUtil;

import java.io.File;
import java.util.Calendar;

import kr.co.evnoto.wallpadaddservice.MainActivity;
import kr.co.evnoto.wallpadaddservice.R;
import kr.co.evnoto.wallpadaddservice.declare.Common;
import kr.co.evnoto.wallpadsupport.Version;
import kr.co.evnoto.wallpadsupport.WpadImageView;
import kr.co.evnoto.wallpadsupport.WpadScale;
import kr.co.evnoto.wallpadsupport.WpadScreen;
import kr.co.evnoto.wallpadsupport.WpadTextView;

public class MemoMakeAudio extends WpadScreen
{	
	String TAG = MemoMakeAudio.class.getSimpleName();
	
	/**
	 * Recording and playback both use this one path, and each new recording targets it again;
	 * SaveRecordingFile moves it away.
	 */
	private final String AUDIO_TEMP_PATH = define.BESTIN_LOCATION + "recorded.mp4";
	/**
	 * Directory prefix for saved memos; SaveRecordingFile appends "Audio_<yyyyMMdd>_<HHmmss>.mp4".
	 */
	private final String AUDIO_RECORDING_PATH = define.MEMO_LOCATION;

	WpadImageView Background;
	/**
	 * Starts at Stop; the shown code assigns only Stop, Record and Play.
	 */
	private AUDIO_STATE m_State = AUDIO_STATE.Stop;
	
	/**
	 * CheckRecordingTimer multiplies this by 1000, giving a 61,000 ms countdown with 1,000 ms
	 * ticks, while the seek bar and labels top out at 60 seconds ("1:00").
	 */
	private final int MAX_RECORDING_TIME = 61;  // 초 단위 유의
	/**
	 * Seconds elapsed in the current recording or playback; zeroed on each start and advanced by
	 * one per timer tick.
	 */
	private int m_CurRecTime = 0;
	/**
	 * Progress timer built by CheckRecordingTimer; started by StartRecording and StartPlay,
	 * cancelled on stop and in Close.
	 */
	private CountDownTimer _timer;
	/**
	 * Hides the message box after 2 or 3 seconds; null while no hide is pending.
	 */
	private CountDownTimer _MsgTimer;

	private SeekBar seekBar;
	
	WpadImageView m_BtnRecord;
	WpadImageView m_BtnPlay;
	WpadImageView m_BtnStop;
	WpadImageView m_BtnSave;
	
	WpadTextView m_RunTime;
	WpadTextView m_MaxTime;

	/**
	 * Set by initAPI or mWallPadApiCheckHandler only on the listed model types and stays null
	 * otherwise; each use checks for null first.
	 */
	Sdb_LivingRoomLightAPI sdbLivingRoomLightAPI;

	Context mContext;
	private MediaRecorder recorder;
	private MediaPlayer player;
	
	WallPadAPI mWallPadApi; // 월패드 API
	
	WpadImageView m_MsgBoxBG; // 메시지 박스	
	WpadTextView m_MsgBoxText; // 메시지
	
	WpadImageView BG;
	
	public MemoMakeAudio(Context context, RelativeLayout rLayout, WallPadAPI wallPadAPI, int operationMode) {
		super(context, rLayout);
		mContext = context;
		mWallPadApi = wallPadAPI;

		try {
			Log.d(TAG, "[MemoMakeAudio] START");
	        ((MainActivity)mContext).setTopTitleText("음성메모");

			// Only these model types fetch the light API whose Wi-Fi module is switched off while
			// recording.
			if( Version.getModelType() == 31100 ||
					Version.getModelType() == 31500 ||
					Version.getModelType() == 31170 || 
					Version.getModelType() == 31570 ||
					Version.getModelType() == 31630 )
			{
				initAPI();
			}

			BG = new WpadImageView(context, 0, 1280, 690, R.drawable.bg_body, R.drawable.bg_body, 1100);
			ViewRegistration(rLayout, BG,0,0);

			Background = new WpadImageView(mContext, 0, 722, 544, R.drawable.bg_audio, 0, 8100);	//Audio Bar
			ViewRegistration(rLayout, Background, Common.ImgPosition.GetX(93), Common.ImgPosition.GetY(110));


			// Each button gets an up and a down image pair; 8200 to 8203 are the ids onTouchEvent
			// switches on.
			int imgUp[] = {R.drawable.btn_record_normal,  R.drawable.btn_record_pressed};
			int imgDown[] = {R.drawable.btn_record_selected,  R.drawable.btn_record_selected};
			m_BtnRecord = new WpadImageView(context, 1, 186, 272, imgUp, imgDown, 8200);
			ViewRegistration(rLayout, m_BtnRecord, Common.ImgPosition.GetX(815), Common.ImgPosition.GetY(110));

			int imgUp3[] = {R.drawable.btn_stop_normal,  R.drawable.btn_stop_pressed};
			int imgDown3[] = {R.drawable.btn_stop_selected,  R.drawable.btn_stop_selected};
			m_BtnStop = new WpadImageView(context, 1, 186, 272, imgUp3, imgDown3, 8201);
			ViewRegistration(rLayout, m_BtnStop, Common.ImgPosition.GetX(815), Common.ImgPosition.GetY(382));
			// Stop, Play and Save start with their disabled images; Record stays live, and
			// onTouchEvent re-enables Stop when recording begins.
			m_BtnStop.setButtonEventOffEnable(R.drawable.btn_memo_stop_disabled);

			int imgUp4[] = {R.drawable.btn_memo_play_normal,  R.drawable.btn_memo_play_pressed};
			int imgDown4[] = {R.drawable.btn_memo_play_selected, R.drawable.btn_memo_play_selected};
			m_BtnPlay = new WpadImageView(context, 1, 186, 272, imgUp4, imgDown4, 8202);
			ViewRegistration(rLayout, m_BtnPlay, Common.ImgPosition.GetX(1001), Common.ImgPosition.GetY(110));
			m_BtnPlay.setButtonEventOffEnable(R.drawable.btn_memo_play_disabled);

			m_BtnSave = new WpadImageView(context, 1, 186, 272, R.drawable.btn_ab_save_normal, R.drawable.btn_ab_save_pressed, 8203);
			ViewRegistration(rLayout, m_BtnSave, Common.ImgPosition.GetX(1001), Common.ImgPosition.GetY(382));
			m_BtnSave.setButtonEventOffEnable(R.drawable.btn_ab_save_disabled);

			// The seek bar comes from an inflated layout and is placed with scaled margins instead
			// of through ViewRegistration.
			LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			LinearLayout llBar = (LinearLayout)vi.inflate(R.layout.seekbar_layout,null);

			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(WpadScale.getWidth(Common.ImgPosition.GetX(319)), WpadScale.getHeight(Common.ImgPosition.GetY(721)), 0, 0);
			llBar.setLayoutParams(layoutParams);

			seekBar = (SeekBar)llBar.findViewById(R.id.SeekBar);
			// One step per second of the 60-second limit; StopRecording later lowers the max to
			// the recorded length for playback.
			seekBar.setMax(60);
			// Returning true consumes every touch, so the user cannot drag the bar and only the
			// timer moves it.
			seekBar.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View view, MotionEvent event) {
					return true;
				}
			});

			if( rLayout != null ) {
				rLayout.addView(llBar);
			}
			
			m_RunTime = new WpadTextView(mContext, false, 100, 47, 5, Color.WHITE, 36, false, 8302);
			ViewRegistration(rLayout, m_RunTime, Common.ImgPosition.GetX(211), Common.ImgPosition.GetY(707));
			if( m_RunTime != null )
			{
				m_RunTime.setText("0:00");
			}
			m_MaxTime = new WpadTextView(mContext, false, 100, 47, 3, Color.WHITE, 36, false, 8303);
			ViewRegistration(rLayout, m_MaxTime, Common.ImgPosition.GetX(597), Common.ImgPosition.GetY(707));
			if( m_MaxTime != null )
			{
				m_MaxTime.setText("1:00");
			}
			
			// Builds _timer now so StartPlay and StartRecording find one; the record button
			// rebuilds it through initRecordingTime.
			CheckRecordingTimer();
        	
        	// UTILITY TOP을 활성화한다.
			((MainActivity)mContext).setTopBackBtnVisible(true);
	    	
	    	((MainActivity)mContext).setManualBtnVisible(((MainActivity)mContext).getManualUse(), 893);
		} catch (RuntimeException re) {
			LogUtil.errorLogInfo("", TAG, re);
		} catch (Exception e) {
			Log.d(TAG, "[Exception] " + e.toString());
		}
		
		// 카카오홈 사용 중이면 사용 중지 알림
		try {
			// Sends the "not in use" broadcast when the stored flag is set; onClose sends the
			// matching "use" action only when Get_KakaoShow is also true.
			if( getKakaoHomeCheck() )
			{
				mContext.sendBroadcast(new Intent("com.kakao.i.hdc.notuse"));
			}
		}catch(Exception e){}
	}

	/**
	 * Opens the device-set database, reads the flag, and closes it even when the read throws; a
	 * failed read is logged and gives false.
	 */
	public boolean getKakaoHomeCheck() {
		boolean bReturn = false;
		WallpadDeviceSet wdDB = new WallpadDeviceSet(getContext());
		try {
			bReturn = wdDB.Get_KakaoUse();
		} catch (Exception e) {
			LogUtil.errorLogInfo("", TAG, e);
		}
		wdDB.closeDB();

		return bReturn;
	}
		
	/**
	 * Teardown clears keep-screen-on, restores the title and back button, switches the Wi-Fi
	 * module back on and releases any recorder still held.
	 */
	@Override
	protected void onClose() {
	    super.onClose();
	    
	    ((MainActivity)mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	    ((MainActivity)mContext).setTopTitleText("메모");
	    ((MainActivity)mContext).releaseMainEventListener();
	    ((MainActivity)mContext).setTopBackBtnVisible(false);

	    if( sdbLivingRoomLightAPI != null )
		{
	    	Log.d(TAG, "[onClose] sdbLivingRoomLightAPI.SetWifiModuleOnOff [TRUE]");
	    	sdbLivingRoomLightAPI.SetWifiModuleOnOff(true);
		}
	    
		if( recorder != null ) // 녹음 중
		{
			// stop() has its own try because MediaRecorder throws RuntimeException when no valid
			// audio was captured; reset and release must still run afterwards.
			try {
				recorder.stop();
			} catch (RuntimeException re) {
				LogUtil.errorLogInfo("", TAG, re);
			}
	        recorder.reset();
	        recorder.release();
	        recorder = null;
		}
		
		if( getKakaoHomeCheck() )
		{
			WallpadDeviceSet wdDB = new WallpadDeviceSet(getContext());
			if( wdDB.Get_KakaoShow() )
			{
				mContext.sendBroadcast(new Intent("com.kakao.i.hdc.use"));
			}
			wdDB.closeDB();
		}
	}

	/**
	 * Restores normal volume, posts the stop message that fits the current state and cancels both
	 * timers; the stop itself runs later on MemoHandler.
	 */
	@Override
	public void Close() {
    	Log.d(TAG, "[Close] m_State: " + m_State);
		super.Close();

		setAudioMemoPlayVol(false);

		if( m_State == AUDIO_STATE.Record )				// 녹음 중일때 >> 녹음 중지
		{
    		sendHandlerMsg(HANDLERMSG.STOP_RECORD, 0, 0);
		}
		else if( m_State == AUDIO_STATE.Play )			// 재생 중일때 >> 재생 중지
		{			
    		sendHandlerMsg(HANDLERMSG.STOP_PLAY, 0, 0);		
		}

		if( _timer != null )
		{
			_timer.cancel();
			_timer = null;
		}
		
		if( _MsgTimer != null )
		{
			MsgBoxHide();
			_MsgTimer.cancel();
			_MsgTimer = null;
		}
	}

	/**
	 * Used by the record button: puts the seek bar and labels back to 0:00 / 1:00 and replaces
	 * _timer with a fresh one, undoing the shorter max StopRecording set for playback.
	 */
	private void initRecordingTime() {
		try {
			seekBar.setMax(60);
			m_RunTime.setText("0:00");
			m_MaxTime.setText("1:00");
			CheckRecordingTimer();
		}
		catch(RuntimeException re) {
			LogUtil.errorLogInfo("", TAG, re);
		}
		catch(Exception e) {
			Log.e(TAG, "[Exception] initRecordingTime()");
			LogUtil.errorLogInfo("", TAG, e);
		}
	}

	/**
	 * Acts on finger release only, and each button acts only in the states listed; for example
	 * Record pressed during Play does nothing.
	 */
	@Override
	protected void onTouchEvent(View v, MotionEvent motionEvent) {
		super.onTouchEvent(v, motionEvent);
		int id = v.getId();

		if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
			Log.d(TAG, "[onTouchEvent] m_State [" + m_State + "]");
			if( id == 8200 )  // 녹음
			{
				if( m_State == AUDIO_STATE.Stop )
				{
					MainActivity.mSound.Play(101); // BTN Sound
					// START_RECORD is only queued, so initRecordingTime below runs first and
					// StartRecording then starts the freshly built _timer.
					sendHandlerMsg(HANDLERMSG.START_RECORD, 0, 0);
					initRecordingTime();
					m_BtnStop.setButtonEventOffDisable();
				}
			}
			else if( id == 8201 )  // 정지
			{
				if( m_State == AUDIO_STATE.Record )
				{
					MainActivity.mSound.Play(101); // BTN Sound
					sendHandlerMsg(HANDLERMSG.STOP_RECORD, 0, 0);
				}
				else if( m_State == AUDIO_STATE.Play )
				{
					MainActivity.mSound.Play(101); // BTN Sound
					sendHandlerMsg(HANDLERMSG.STOP_PLAY, 0, 0);				
				}
			}
			else if( id == 8202 ) // 재생
			{
				if( m_State == AUDIO_STATE.Stop )
				{
					MainActivity.mSound.Play(101); // BTN Sound
					sendHandlerMsg(HANDLERMSG.START_PLAY, 0, 0);
				}
			}
			else if( id == 8203 ) // 저장
			{
				// Save while playing uses a combined message so playback stops, with its stop
				// message, before the file is moved; Save during recording does nothing.
				if( m_State == AUDIO_STATE.Stop )
				{
					sendHandlerMsg(HANDLERMSG.SAVE_FILE, 0, 0);
				}
				else if( m_State == AUDIO_STATE.Play )
				{
					sendHandlerMsg(HANDLERMSG.STOP_PLAY_SAVE_FILE, 0, 0);
				}
			}
		}
	}
	
	@Override
	public void ViewRegistration(RelativeLayout rLayout, WpadImageView mView, int _x, int _y) {
		super.ViewRegistration(rLayout, mView, _x, _y);
	}
	
	@Override
	public void ViewRegistration(RelativeLayout rLayout, WpadTextView mTView, int _x, int _y) {
		super.ViewRegistration(rLayout, mTView, _x, _y);
	}
	
	/**
	 * Checks the connection, reposting message 0 every 10 ms until Check_Connect is true, then
	 * message 1 fetches the light API. It uses the looper of the thread that created the screen.
	 * If mWallPadApi is null when message 0 arrives, nothing more is posted.
	 */
	protected Handler mWallPadApiCheckHandler = new Handler(){
		@Override
		public void handleMessage(Message msg)
		{
			if ( msg.what == 0 )
			{
				if( mWallPadApi != null )
				{
					if(mWallPadApi.Check_Connect())
					{
						mWallPadApiCheckHandler.sendEmptyMessageDelayed(1, 10);
					}
					else
					{
						mWallPadApiCheckHandler.sendEmptyMessageDelayed(0, 10);
					}
				}
			} else if( msg.what == 1 ) { // connected
				sdbLivingRoomLightAPI = mWallPadApi.Get_Sdb_LivingRoomLightAPI();
				Log.d(TAG, "[mWallPadApiCheckHandler.handleMessage] sdbLivingRoomLightAPI is connected !!!");
			}
		}
	};
	
	/**
	 * With an API object at hand the light API is fetched at once; otherwise the polling handler
	 * is started with message 0.
	 */
	private void initAPI() {
		try {
			if(mWallPadApi != null)
			{
				Log.w(TAG, "[initAPI] --------------- sdbLivingRoomLightAPI is connected!! ---------------");
				sdbLivingRoomLightAPI = mWallPadApi.Get_Sdb_LivingRoomLightAPI();
			}
			else
			{
				Log.w(TAG, "[initAPI] --------------- mWallPadAPI is null ---------------");
				if( mWallPadApiCheckHandler != null )
				{
					mWallPadApiCheckHandler.sendEmptyMessage(0);
				}
			}
		}
		catch(RuntimeException re) {
			LogUtil.errorLogInfo("", TAG, re);
		}
		catch(Exception e) {
			Log.e(TAG, "[Exception] initAPI()");
			LogUtil.errorLogInfo("", TAG, e);
		}
	}

	/**
	 * Records only from Stop; in Play it just shows a "playing" message and in Record it does
	 * nothing. The base screen's finish timer is destroyed before the state check, and on the
	 * recording path StopRecording or abortRecording recreates it.
	 */
	private void StartRecording()
	{
		Log.d(TAG, "[StartRecording] m_State: " + m_State);
		
		super.setFinishTimerDestroy();

		if( m_State == AUDIO_STATE.Stop )
		{
			// State becomes Record before setup; if setup fails, abortRecording sets it back to
			// Stop. setBtnStatus(false) locks the top bar and the Record, Play and Save buttons.
			m_State = AUDIO_STATE.Record;
			((MainActivity)mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			setBtnStatus(false);
			// A leftover recorder is stopped and freed before a new one is made.
			if (recorder != null) {
				recorder.stop();
				recorder.reset();
				recorder.release();
				recorder = null;
			}

			try {
				// The Wi-Fi module stays off while recording; StopRecording, abortRecording and
				// onClose switch it back on.
				if( sdbLivingRoomLightAPI != null )
				{
					Log.d(TAG, "[StartRecording] sdbLivingRoomLightAPI.SetWifiModuleOnOff [FALSE]");
					sdbLivingRoomLightAPI.SetWifiModuleOnOff(false);
				}
				else
				{
					Log.w(TAG, "[StartRecording] sdbLivingRoomLightAPI is null");
				}
				// Microphone capture to MPEG-4 at 44.1 kHz and 96 kbit/s into the temp file;
				// MediaRecorder needs source, then format, then encoder and output set before
				// prepare().
				recorder = new MediaRecorder();
				recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
				recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
				recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
				recorder.setAudioSamplingRate(44100);
				recorder.setAudioEncodingBitRate(96000);
				recorder.setOutputFile(this.AUDIO_TEMP_PATH);
			} catch (RuntimeException re) {
				LogUtil.errorLogInfo("", TAG, re);
			} catch (Exception e) {
				Log.e(TAG, "[Exception] StartRecording [1]");
				LogUtil.errorLogInfo("", TAG, e);
			}
			
			// Any failure in prepare, start or the timer start rolls everything back through
			// abortRecording.
			try
			{
				MsgBoxShow("음성녹음을 시작합니다.");
				setBtnStatus(m_State);

				recorder.prepare();
				recorder.start();

				// The counter is zeroed right before the timer starts so the first tick shows
				// 0:00.
				m_CurRecTime = 0;
				_timer.start();
				
			} catch (RuntimeException re) {
				LogUtil.errorLogInfo("", TAG, re);
				abortRecording();
			} catch (Exception e) {
				Log.e(TAG, "[Exception] StartRecording [2]");
				LogUtil.errorLogInfo("", TAG, e);
				abortRecording();
			}
		}
		else if( m_State == AUDIO_STATE.Play ) // 재생 중이라면 재생을 하고 있다고 메시지 출력
		{
			MsgBoxShow("녹음파일 재생중입니다.");
		}
	}
	
	/**
	 * Undoes a failed start: back to Stop, keep-screen-on cleared, message box hidden, Wi-Fi on,
	 * and recorder reset and released without stop(). Buttons are re-enabled with Stop-state
	 * images and the finish timer is recreated with 30.
	 */
	private void abortRecording()
	{
		m_State = AUDIO_STATE.Stop;
		try {
			((MainActivity)mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			MsgBoxHide();
			if( sdbLivingRoomLightAPI != null )
			{
				sdbLivingRoomLightAPI.SetWifiModuleOnOff(true);
			}
			if( recorder != null )
			{
				recorder.reset();
				recorder.release();
				recorder = null;
			}
		} catch (RuntimeException re) {
			LogUtil.errorLogInfo("", TAG, re);
			recorder = null;
		}
		setBtnStatus(true);
		setBtnStatus(m_State);
		super.setFinishTimerCreate(30);
	}

	/**
	 * Acts only in Record; the finish timer and the keep-screen-on flag are reset in any state.
	 */
	private void StopRecording()
	{
		try {
			super.setFinishTimerCreate(30);
			((MainActivity)mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			
			if( m_State == AUDIO_STATE.Record )
			{
				m_State = AUDIO_STATE.Stop;
				
				if( m_MsgBoxBG != null )
				{
					MsgBoxHide();
				}
				
				if( recorder != null )
				{
					if( sdbLivingRoomLightAPI != null )
					{
						Log.d(TAG, "[StopRecording] sdbLivingRoomLightAPI.SetWifiModuleOnOff [TRUE]");
						sdbLivingRoomLightAPI.SetWifiModuleOnOff(true);
					}
					else
					{
						Log.w(TAG, "[StopRecording] sdbLivingRoomLightAPI is null");
					}

					// Record, Play and Save stay locked for 3000 ms through a delayed ENABLE_BTN,
					// the wait the closing message asks for.
					m_BtnRecord.setButtonFrontImage();
					m_BtnStop.setButtonRearImage();
					setBtnStatus(false);
					sendHandlerMsgDelayed(HANDLERMSG.ENABLE_BTN, 0, 0, 3000L);

					seekBar.setProgress(0);
					try {
						recorder.stop();
					} catch (RuntimeException re) {
						LogUtil.errorLogInfo("", TAG, re);
					}
					recorder.reset();
					recorder.release();
					recorder = null;

					if(_timer!=null)
						_timer.cancel();
					// The elapsed label becomes the length label and is parsed into the seek bar
					// max for playback: "0:42" gives 0 + 42 = 42, "1:00" gives 60 + 0 = 60, and
					// "0:00" leaves a max of 0.
					String NoticeText = m_RunTime.getText().toString();
					int sec, min;

					m_MaxTime.setText(NoticeText);
					m_RunTime.setText("0:00");
					String [] NoticeTextAry = NoticeText.split(":");

					if( Integer.parseInt(NoticeTextAry[0]) > 0 )
					{
						min = 60;
					}
					else
					{
						min = 0;
					}
					
					if( Integer.parseInt(NoticeTextAry[1]) > 0 )
					{
						sec = Integer.parseInt(NoticeTextAry[1]);
						min = min + sec; 
					}
					seekBar.setMax(min);
					MsgBoxShow("음성녹음을 중지합니다.\n녹음파일을 재생하거나 저장하려면 잠시만 기다려주세요.");
				}
			}
		}
		catch(RuntimeException re) {
			LogUtil.errorLogInfo("", TAG, re);
		}
		catch(Exception e) {
			Log.e(TAG, "[Exception] StopRecording()");
			LogUtil.errorLogInfo("", TAG, e);
		}
	}
	
	/**
	 * Plays the temp file only from Stop and only if the file exists; in Record it shows a
	 * "recording" message and in any other state it returns.
	 */
	private void StartPlay()
	{
		if( m_State == AUDIO_STATE.Record ) // 녹음 중일 때 >> 녹음 중이라고 메시지 출력
		{
			MsgBoxShow("음성녹음을 진행중입니다.");
		}
		else if( m_State != AUDIO_STATE.Stop ) // 그 외 상태일 때 >> 무시
		{
			return;
		}
		else
		{
			File file = new File(AUDIO_TEMP_PATH);
			if(!file.isFile())
			{
				MsgBoxShow("음성녹음 파일이 없습니다.");	
				return;
			}
			
			// The playback volume command goes out before the state change; StopPlay, Close and
			// the end-of-file tick send the other command.
			setAudioMemoPlayVol(true);
			m_State = AUDIO_STATE.Play;
			if (player != null) {
				player.stop();
				player.release();
				player = null;
			}

			try {
				// prepare() is synchronous, so getDuration is valid straight after; the finish
				// timer gets the duration in seconds plus 10, e.g. 42,300 ms gives 42 + 10 = 52.
				player = new MediaPlayer();
				player.setDataSource(AUDIO_TEMP_PATH);
				player.prepare();
				player.start();
				
				((MainActivity)mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				Log.d("SampleAudioRecorder", "MAX_RECORDING_TIME : " + player.getDuration());
				super.setFinishTimerCreate((player.getDuration() / 1000) + 10);  // 재생시간 + 10초 을 버퍼로 사용
				m_CurRecTime = 0;
				// _timer is reused here rather than rebuilt; its tick posts STOP_PLAY once the
				// player is no longer playing.
				_timer.start();
				MsgBoxShow("녹음파일을 재생합니다.");
				setBtnStatus(m_State);
			}
			catch(RuntimeException re) {
				LogUtil.errorLogInfo("", TAG, re);
			}
			catch(Exception e) {
				Log.e(TAG, "[Exception] StartPlay");
				LogUtil.errorLogInfo("", TAG, e);
			}
		}
	}
	
	/**
	 * bSaveFile 1 (from SaveRecordingFile) suppresses the "stopped" message and any other value
	 * shows it. Nothing happens outside Play, and the labels, buttons and seek bar reset only when
	 * a player exists.
	 */
	private void StopPlay(int bSaveFile)
	{
		if( m_State == AUDIO_STATE.Play ) // 재생 중일 때만 정지 진행
		{
			super.setFinishTimerCreate(30);
			((MainActivity)mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			setAudioMemoPlayVol(false);
			m_State = AUDIO_STATE.Stop;
			if (player != null) {
				player.stop();
				player.release();
				player = null;

				if( _timer!= null )
				{
					_timer.cancel();
				}

				m_RunTime.setText("0:00");
				setBtnStatus(m_State);
				seekBar.setProgress(0);
				if( bSaveFile == 0 )
				{
					MsgBoxShow("녹음파일 재생을 중지합니다.");
				}
			}
		}
	}
	
	/**
	 * Stopping for Play or Record is only posted to MemoHandler, so it runs after this method
	 * returns.
	 */
	private void SaveRecordingFile()
	{
		Log.d(TAG, "[SaveRecordingFile] m_State: " + m_State);
		
		// 재생 or 녹음 중일 때 >> 각각 상태에 맞게 중지
		if( m_State == AUDIO_STATE.Play )
		{
			sendHandlerMsg(HANDLERMSG.STOP_PLAY, 1, 0);		
		}
		else if( m_State == AUDIO_STATE.Record )
		{
			sendHandlerMsg(HANDLERMSG.STOP_RECORD, 0, 0);
		}
		
		try
		{
			MsgBoxShow("녹음파일을 저장합니다.");

			final File sizeFile = new File(AUDIO_TEMP_PATH);
			Calendar calendar = Calendar.getInstance();

			// Calendar months are 0-based, hence the +1.
			String date = String.format("%04d%02d%02d", calendar.get(Calendar.YEAR), (calendar.get(Calendar.MONTH) + 1), calendar.get(Calendar.DATE));

			// 오전 0, 오후 1
			int apm = 0;
			// HOUR runs 0 to 11, so adding 12 after noon gives a 24-hour value: 3:05:09 PM becomes
			// "150509", and 12:30 PM gives 0 + 12 = 12.
			if(calendar.get(Calendar.AM_PM) == 1)
				apm = 12;

			String time = String.format("%02d%02d%02d", calendar.get(Calendar.HOUR) + apm, calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
			Log.d(TAG, "File Write Time :" + date + " === " + time);

			File targetFile = new File(AUDIO_RECORDING_PATH + "Audio_" + date + "_" + time+ ".mp4");
			// The name is built first; with no temp file nothing is moved, counted or switched.
			if (!sizeFile.isFile()) {
				MsgBoxShow("음성녹음 파일이 없습니다.");
				return;
			}
			// The count broadcast and the switch to screen 5031 follow the move.
			move(sizeFile, targetFile);

			BroadcastCount();
			setChangeScreen(5031);
		} catch(RuntimeException re) {
			LogUtil.errorLogInfo("", TAG, re);
		}
		catch (Exception e) {
			Log.e(TAG, "Exception : " + e.toString() );
		}
	}
	
	/**
	 * Increments the stored memo count by one and broadcasts the new total. It runs only after
	 * the temp file was moved.
	 */
	private void BroadcastCount()
	{
		try {
			WallpadStatusData wsData = new WallpadStatusData(getContext());
			int iMemoCount = wsData.GetMemoCNT();
			Log.d(TAG, "[BroadcastCount] curMemoCount: " + iMemoCount);
			iMemoCount++;
			wsData.SetMemoCNT(iMemoCount);
			wsData.closeDB();
        	
        	// The database is written before the broadcast, so a failed broadcast still leaves the
        	// count raised.
        	mWallPadApi.BroadcastNotiCount(getContext(), "ISD_NotiInfo", "MemoCNT", iMemoCount);
			Log.d(TAG, "New Drawing Memo Save & ISD intent sent");
		}
		catch(RuntimeException re) {
			LogUtil.errorLogInfo("", TAG, re);
		}
		catch(Exception e) {
			Log.e(TAG, "[Exception] BroadcastCount");
			LogUtil.errorLogInfo("", TAG, e);
		}
	}
	
	/**
	 * When the target isn't already a file, creates only its direct parent directory (mkdir, not
	 * mkdirs), then renames the source to the target.
	 */
	private void move(File f1, File f2) {
		try{
			if(!f2.isFile()){
				String path = f2.getParent();
				File dir = new File(path);
				if(!dir.exists())
					dir.mkdir();
			}
			f1.renameTo(f2);
		}
		catch(RuntimeException re) {
			LogUtil.errorLogInfo("", TAG, re);
		}
		catch (Exception e) {
			Log.e(TAG, "Exception : " + e.toString());
		}
	}
	
	/**
	 * Cancels any pending hide first. Messages containing "잠시만" get the large box, 682×74 at
	 * (114,546), or 84 high at y 541 when the screen is 1280 px wide; others get 452×37 at
	 * (229,553).
	 */
	private void MsgBoxShow(String mgs)
	{
		Log.i(TAG, "[MsgBoxShow] msg [" + mgs + "]");
		
		// 타이머가 돌고있으면 중지 후 팝업창 생성
		if( _MsgTimer != null )
		{
			MsgBoxHide();
			_MsgTimer.cancel();
			_MsgTimer = null;
		}
		
		boolean bLong = mgs.contains("잠시만");
		boolean bStart = false;
		int width = bLong ? 682:452;
		int height =  bLong ? 74:37;
		int x = bLong ? 114:229;
		int y = bLong ? 546:553;

		if( mgs.contains("시작") ) {
			bStart = true;
		}

		if ( bLong && WpadScale.getWidthPixels() == 1280) {
			Log.i(TAG, "[MsgBoxShow] 1280!!!");
			height = 84;
			y = 541;
		}

		// Views are created only when absent, so a box still on screen, such as one kept after a
		// start message, is reused at its first size and only its text changes.
		if( m_MsgBoxBG == null )
		{
			m_MsgBoxBG = new WpadImageView(super.getContext(), 0, width, height, R.drawable.memo_msg, 0, 8104);
			ViewRegistration(super.getLayout(), m_MsgBoxBG, Common.ImgPosition.GetX(x), Common.ImgPosition.GetY(y));
			m_MsgBoxBG.setScaleType(ImageView.ScaleType.FIT_XY);
		
		}
		if( m_MsgBoxText == null )
		{
			m_MsgBoxText = new WpadTextView(super.getContext(), false, width, height-1, 17, Color.WHITE, 26, false, 8301);
			ViewRegistration(super.getLayout(), m_MsgBoxText, Common.ImgPosition.GetX(x), Common.ImgPosition.GetY(y-1));
		}
		m_MsgBoxText.setText(mgs);
		
		MsgBoxShowEndTimer(bLong, bStart);
	}
	
	/**
	 * Removes and nulls both views so the next MsgBoxShow rebuilds them at the size that message
	 * needs.
	 */
	private void MsgBoxHide()
	{
		if( m_MsgBoxBG != null ) 
		{
			super.getLayout().removeView(m_MsgBoxBG);
			m_MsgBoxBG = null;
		}
		
		if( m_MsgBoxText != null )
		{
			super.getLayout().removeView(m_MsgBoxText);
			m_MsgBoxText = null;
		}
	}
	
	/**
	 * Other messages hide after 2000 ms, or 3000 ms when long. A start message gets no hide timer;
	 * after 1000 ms SET_TEXT swaps its text to the in-progress message.
	 */
	private void MsgBoxShowEndTimer(boolean bLong, boolean bStart)
	{
    	Log.d(TAG, "[MsgBoxShowEndTimer] bLong: " + bLong + ", bStart: " +  bStart);
		int iTime = bLong ? 3000:2000;
		if( bStart != true )
		{
			_MsgTimer = new CountDownTimer(iTime, 2000L) {

				@Override
				public void onFinish() {
			    	Log.d(TAG, "[MsgBoxShowEndTimer] onFinish");
		    		MsgBoxHide();
				}

				@Override
				public void onTick(long millisUntilFinished) {
				}
			}.start();
		}
		else
		{
			sendHandlerMsgDelayed(HANDLERMSG.SET_TEXT, 0, 0, 1000L);
		}
	}
	
	/**
	 * Builds, without starting, the one-second progress timer that recording and playback share;
	 * onFinish posts the stop for whichever mode is running.
	 */
	private void CheckRecordingTimer()
	{
		_timer = new CountDownTimer(MAX_RECORDING_TIME * 1000L, 1000L) {

			@Override
			public void onFinish() {
		    	Log.d(TAG, "[onFinish] m_State: " + m_State);
				if( m_State == AUDIO_STATE.Record ) // 녹음 중
				{
		    		sendHandlerMsg(HANDLERMSG.STOP_RECORD, 0, 0);		
				}
				else if( m_State == AUDIO_STATE.Play ) // 재생 중
				{
		    		sendHandlerMsg(HANDLERMSG.STOP_PLAY, 0, 0);		
				}
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Acts only while recording or playing. SeekBar clamps progress to its max, so
				// counter 7 shows "0:07", while during playback of a 42-second memo counter 50
				// still shows "0:42". At 60 the label reads "1:00" and the finish timer is reset
				// to 30.
				if( m_State == AUDIO_STATE.Play || m_State == AUDIO_STATE.Record ) // 재생 중이거나 녹음 중일때 진행 표시
				{
					String.format("%02d", m_CurRecTime);
					seekBar.setProgress(m_CurRecTime);	
					if( m_CurRecTime == 60 )
					{
						m_RunTime.setText("1:00");
						MemoMakeAudio.super.setFinishTimerCreate(30);
					}
					else if( m_CurRecTime > 60 )
					{
						m_RunTime.setText("0:00");
					}	
					else
					{
						m_RunTime.setText("0:" + String.format("%02d", seekBar.getProgress()));	
						// During playback each tick checks the player; once it has finished,
						// STOP_PLAY is posted and the normal volume command sent.
						if( m_State == AUDIO_STATE.Play )
						{
							if( player != null )
							{
								if( player.isPlaying() != true )
								{
									sendHandlerMsg(HANDLERMSG.STOP_PLAY, 0, 0);
									setAudioMemoPlayVol(false);
								}	
							}
						}
					}
					m_CurRecTime += 1;
				}

				Log.i(TAG, "[CheckRecordingTimer] seekBar.getProgress() : " + seekBar.getProgress() + ", seekBar.getMax() : " + seekBar.getMax());
			}
		};
	}

	/**
	 * Toggles the top bar's home, back and menu buttons together with Record, Play and Save; Stop
	 * is left alone, so it stays usable while recording.
	 */
	private void setBtnStatus(boolean bEnable)
	{
		try{
			((MainActivity)mContext).setTopHomeBtnStatus(bEnable);
			((MainActivity)mContext).setTopBackBtnStatus(bEnable);
			((MainActivity)mContext).setTopMenuBtnStatus(bEnable);
			if( !bEnable )
			{
				if(m_BtnRecord!=null)m_BtnRecord.setButtonEventOffEnable(R.drawable.btn_memo_record_disabled);
				if(m_BtnPlay!=null)m_BtnPlay.setButtonEventOffEnable(R.drawable.btn_memo_play_disabled);
				if(m_BtnSave!=null)m_BtnSave.setButtonEventOffEnable(R.drawable.btn_ab_save_disabled);
			}
			else
			{
				if(m_BtnRecord!=null)m_BtnRecord.setButtonEventOffDisable();
				if(m_BtnPlay!=null)m_BtnPlay.setButtonEventOffDisable();
				if(m_BtnSave!=null)m_BtnSave.setButtonEventOffDisable();
			}
		}
		catch(RuntimeException re) {
			LogUtil.errorLogInfo("", TAG, re);
		}
		catch(Exception e){
			Log.e(TAG, "[Exception] setBtnStatus(boolean bEnable)");
			LogUtil.errorLogInfo("", TAG, e);
		}
	}

	/**
	 * Sets images per state; the Other branch does the same as Stop.
	 */
	private void setBtnStatus(AUDIO_STATE eAudioStatus)
	{
		try
		{
			if( eAudioStatus == AUDIO_STATE.Play ) // 재생 중
			{
				m_BtnRecord.setButtonEventOffEnable(R.drawable.btn_memo_record_disabled);
				m_BtnPlay.setButtonRearImage();
				m_BtnStop.setButtonFrontImage();
			}
			else if( eAudioStatus == AUDIO_STATE.Record ) // 녹음 중
			{
				m_BtnRecord.setButtonRearImage();
				m_BtnStop.setButtonFrontImage();
			}
			else if( eAudioStatus == AUDIO_STATE.Stop ) // 중지
			{
				m_BtnRecord.setButtonEventOffDisable();
				m_BtnRecord.setButtonFrontImage();
				m_BtnPlay.setButtonFrontImage();
				m_BtnStop.setButtonRearImage();
			}
			else
			{
				m_BtnRecord.setButtonEventOffDisable();
				m_BtnRecord.setButtonFrontImage();
				m_BtnPlay.setButtonFrontImage();
				m_BtnStop.setButtonRearImage();
			}
		}
		catch(RuntimeException re) {
			LogUtil.errorLogInfo("", TAG, re);
		}
		catch(Exception e)
		{
			Log.e(TAG, "[Exception] setBtnStatus(AUDIO_STATE eAudioStatus)");
			LogUtil.errorLogInfo("", TAG, e);
		}
	}

	/**
	 * Codes for MemoHandler's msg.what; arg1 is read only for STOP_PLAY and STOP_PLAY_SAVE_FILE,
	 * as StopPlay's bSaveFile.
	 */
	public final class HANDLERMSG
	{
		public static final int START_PLAY	= 100;
		public static final int STOP_PLAY	= 110;
		public static final int START_RECORD	= 200;
		public static final int STOP_RECORD	= 210;
		public static final int SAVE_FILE	= 300;
		public static final int STOP_PLAY_SAVE_FILE	= 310;
		public static final int ENABLE_BTN	= 400;
		public static final int SET_TEXT	= 500;
	}

	public enum AUDIO_STATE
	{
		Stop(0),
		Play(1),
		Record(2),
		Other(100);
		
    	private int mIdx;
		
    	private AUDIO_STATE(int idx)
    	{
    		mIdx = idx;    		
    	}
	}
		
	/**
	 * Bound to the main looper, so the recorder, player and view changes posted by touches, timers
	 * and Close run on the UI thread one at a time, in posting order.
	 */
	public Handler MemoHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			Log.d(TAG, "[MemoHandler] what [" + msg.what + "], arg1 [" + msg.arg1 + "], arg2 [" + msg.arg2 + "]");
			switch( msg.what ) {
				case HANDLERMSG.START_PLAY:
					StartPlay();
					break;
				case HANDLERMSG.STOP_PLAY:
					StopPlay(msg.arg1);
					break;
				case HANDLERMSG.START_RECORD:
					StartRecording();
					break;
				case HANDLERMSG.STOP_RECORD:
					StopRecording();
					break;
				case HANDLERMSG.SAVE_FILE:
					SaveRecordingFile();
					break;
				// StopPlay runs first with arg1 0 from the touch path, so its stop message shows,
				// and the save then finds the state already Stop.
				case HANDLERMSG.STOP_PLAY_SAVE_FILE:
					StopPlay(msg.arg1);
					SaveRecordingFile();
					break;
				case HANDLERMSG.ENABLE_BTN:
					setBtnStatus(true);
					break;
				case HANDLERMSG.SET_TEXT:
		        	if( m_MsgBoxText!=null)
		        	{
		        		m_MsgBoxText.setText("음성녹음을 진행중입니다.");
		        	}
					break;
			}
		}
	};

	/**
	 * obtainMessage takes a pooled Message bound to MemoHandler; sendMessage only queues it, so
	 * the action runs later, not inside this call.
	 */
	public void sendHandlerMsg(final int what, final int arg1, final int arg2)  {
		try {
			Log.d(TAG, "[sendHandlerMsg] what [" + what + "], arg1 [" + arg1 + "], arg2 [" + arg2 + "]");
			Message msg = MemoHandler.obtainMessage();
			msg.what = what;
			msg.arg1 = arg1;
			msg.arg2 = arg2;
			MemoHandler.sendMessage(msg);
		} catch(RuntimeException re) {
			LogUtil.errorLogInfo("", TAG, re);
		} catch (Exception e) {
			Log.e(TAG, "[Exception] sendHandlerMsg(int what, int arg1, int arg2)");
			LogUtil.errorLogInfo("", TAG, e);
		}
	}

	/**
	 * Like sendHandlerMsg but delivered after delayMillis; used for the 3000 ms button unlock and
	 * the 1000 ms start-text swap.
	 */
	public void sendHandlerMsgDelayed(final int what, final int arg1, final int arg2, long delayMillis)  {
		try {
			Log.d(TAG, "[sendHandlerMsgDelayed] what [" + what + "], arg1 [" + arg1 + "], arg2 [" + arg2 + "], delay [" + delayMillis + "]");
			Message msg = MemoHandler.obtainMessage();
			msg.what = what;
			msg.arg1 = arg1;
			msg.arg2 = arg2;
			MemoHandler.sendMessageDelayed(msg, delayMillis);
		} catch(RuntimeException re) {
			LogUtil.errorLogInfo("", TAG, re);
		} catch (Exception e) {
			Log.e(TAG, "[Exception] sendHandlerMsgDelayed(int what, int arg1, int arg2, long delay");
			LogUtil.errorLogInfo("", TAG, e);
		}
	}

	/**
	 * Sends one of two fixed volume command strings to the wall-pad interface: the first for memo
	 * playback, the second when playback ends or the screen closes.
	 */
	private void setAudioMemoPlayVol(boolean bMemoPlay) {
		try{
			Log.d(TAG, "[setAudioMemoPlayVol] bMemoPlay [" + bMemoPlay + "]");
			if( bMemoPlay ) {
				MainActivity.mV40IF.setWallPadVolume_V40("0x0700");	
			} else {
				MainActivity.mV40IF.setWallPadVolume_V40("0x0100");	
			}
		} catch(RuntimeException re) {
			LogUtil.errorLogInfo("", TAG, re);
		} catch (Exception e) {
			Log.e(TAG, "[Exception] sendHandlerMsgDelayed(int what, int arg1, int arg2, long delay");
			LogUtil.errorLogInfo("", TAG, e);
		}
	}
}
