/*
 * Runs the video-memo screen: record, stop, play and save buttons built around a single temporary
 * MP4 file, driven by a VIDEO_STATE field that moves between Stop, Record and Play. Touches on the
 * button IDs start or stop recording through MainActivity's media calls, play the temp file in a
 * VideoView, or post a save message to MemoHandler. The save moves the file into the memo folder
 * and raises the stored memo count. One CountDownTimer, shared by recording and playback, advances
 * m_CurRecTime each second, updates the seek bar and time labels, and stops the active mode at 60
 * seconds or at the recorded length. While recording, the screen is kept on, the light API's Wi-Fi
 * module is switched off and buttons are locked for a few seconds around start and stop; Close and
 * onClose undo these.
 */
package kr.co.evnoto.wallpadaddservice.screen;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;
import android.widget.VideoView;

import com.artncore.WallPadDataMgr.WallpadDeviceSet;
import com.artncore.WallPadDataMgr.WallpadStatusData;
import com.artncore.commons.define;
import com.artncore.wallpadapi.Sdb_LivingRoomLightAPI;
import com.artncore.wallpadapi.WallPadAPI;
import com.util.LogUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Calendar;

import kr.co.evnoto.wallpadaddservice.MainActivity;
import kr.co.evnoto.wallpadaddservice.R;
import kr.co.evnoto.wallpadaddservice.declare.Common;
import kr.co.evnoto.wallpadsupport.Version;
import kr.co.evnoto.wallpadsupport.WpadImageView;
import kr.co.evnoto.wallpadsupport.WpadRelativeLayoutParams;
import kr.co.evnoto.wallpadsupport.WpadScale;
import kr.co.evnoto.wallpadsupport.WpadScreen;
import kr.co.evnoto.wallpadsupport.WpadTextView;

public class MemoMakeVideo extends WpadScreen {
    String TAG = "MemoMakeVideo";
    /**
     * Bound to the main looper, so every message runs on the UI thread and may touch views; the
     * what codes come from HANDLERMSG, and arg1 and arg2 are only logged.
     */
    public Handler MemoHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Log.d(TAG, "[MemoHandler] what [" + msg.what + "], arg1 [" + msg.arg1 + "], arg2 [" + msg.arg2 + "]");
            switch (msg.what) {
                // Posted from the save button's touch-up rather than run inline, so the save and
                // the screen change it triggers run as a later UI-thread message, outside
                // onTouchEvent.
                case HANDLERMSG.SAVE_FILE:
                    SaveRecordingFile();
                    break;
                // Posted 3 s after StopVideoRecording to re-enable the top-bar buttons together
                // with record, play and save.
                case HANDLERMSG.ENABLE_BTN:
                    setBtnStatus(true);
                    break;
                // Posted 3 s after StartVideoRecording; until then setBtnStatus(Record) keeps the
                // stop button in its disabled image, so a recording cannot be stopped in its first
                // seconds.
                case HANDLERMSG.ENABLE_STOP_BTN:
                    Log.d(TAG, "[ENABLE_STOP_BTN]");
                    m_BtnStop.setButtonEventOffDisable();
                    break;
                // Posted 1 s after the start-recording message box. That box has no hide timer, so
                // swapping its text keeps it up for the rest of the recording. The null check
                // covers a box already removed by MsgBoxHide.
                case HANDLERMSG.SET_TEXT:
                    if(m_MsgBoxText != null) {
                        m_MsgBoxText.setText("영상녹화를 진행중입니다.");
                    }
                    break;
            }
        }
    };
    Context mContext;
    WpadImageView BG;
    WpadImageView Background;
    WpadImageView m_BtnRecord;
    WpadImageView m_BtnStop;
    WpadImageView m_BtnPlay;
    WpadImageView m_BtnSave;
    WpadTextView m_RunTime;
    WpadTextView m_MaxTime;
    /**
     * Every recording overwrites this one file; playback reads it and SaveRecordingFile moves it
     * away, so after a save there is nothing to play until the next recording.
     */
    private final String VIDEO_TEMP_PATH = define.BESTIN_LOCATION + "VideoRecorded.mp4";
    private final String VIDEO_RECORDING_PATH = define.MEMO_LOCATION;
    /**
     * Only Stop, Record and Play are assigned here; each start method checks this first, so
     * recording and playback never overlap.
     */
    private VIDEO_STATE m_VideoState = VIDEO_STATE.Stop;
    WpadImageView m_MsgBoxBG;
    WpadTextView m_MsgBoxText;

    /**
     * Shared one-second timer for both recording and playback, re-created by CheckRecordingTimer;
     * cancel() followed by start() restarts the full countdown.
     */
    private CountDownTimer _timer;
    /**
     * Hide timer for the current message box; the start-recording box never gets one.
     */
    private CountDownTimer _MsgTimer;
    /**
     * 61 seconds of countdown gives the one-second ticks room to count up to 60, the recording
     * limit shown as 1:00; the seek bar max is this minus one.
     */
    private final int MAX_RECORDING_TIME = 60 + 1;
    /**
     * Seconds elapsed in the current recording or playback, incremented by each timer tick and
     * reset to 0 at each start.
     */
    private int m_CurRecTime = 0;
    /**
     * Length in seconds of the last recording, copied from m_CurRecTime at stop; playback ends
     * when the tick count reaches it.
     */
    private int m_PlayTime = 0;

    private VideoView m_VideoView;
    private SeekBar seekBar;

    /**
     * Gates recording: read from a system property on model 31610, assumed true on other models,
     * and updated on that model by the camera key.
     */
    private boolean mbCameraONOFF = false;

    /**
     * Count of failed connection polls in mWallPadApiCheckHandler; polling gives up once it passes
     * 100.
     */
    int nHandlerCheck = 0;

    /**
     * Set only on the model types listed in the constructor; when it is null, the Wi-Fi switching
     * around recording is skipped with a warning.
     */
    Sdb_LivingRoomLightAPI sdbLivingRoomLightAPI;

    WallPadAPI mWallPadApi;

    /**
     * Builds the screen's views and the recording timer on the given layout; any exception is
     * logged and leaves the screen partly built.
     */
    public MemoMakeVideo(Context _pContext, RelativeLayout _Layout, WallPadAPI mWallPadAPI, int nNoticeCount) {
        super(_pContext, _Layout);
        mContext = _pContext;
        mWallPadApi = mWallPadAPI;

        try {
            Log.d(TAG, "[MemoMakeVideo] START");
            ((MainActivity) mContext).setTopTitleText("영상메모");
            // Only these model types get the light API, whose Wi-Fi module is switched off during
            // recording.
            if (Version.getModelType() == 31100 || Version.getModelType() == 31500 || Version.getModelType() == 31170 ||
                    Version.getModelType() == 31570  || Version.getModelType() == 31630 ) {

                initAPI();
            }

            // Only this model reads the camera power from a system property; every other model
            // treats the camera as on.
            if (Version.getModelType() == 31610) {
                initWallPadCamConfig();
            } else {
                mbCameraONOFF = true;
            }

            // The last numeric argument of each view is its ID; onTouchEvent dispatches on 9200 to
            // 9203 for record, stop, play and save.
            ViewRegistration(_Layout, BG = new WpadImageView(_pContext, 0, 1280, 690, R.drawable.bg_body, R.drawable.bg_body, 1100), 0, 0);
            ViewRegistration(_Layout, Background = new WpadImageView(_pContext, 0, 722, 544, R.drawable.bg_video, 0, 9100),
                    Common.ImgPosition.GetX(93), Common.ImgPosition.GetY(110));

            // Each button gets two image pairs; setBtnStatus switches buttons between their pairs
            // as the state changes.
            int[] nBtnSelectedImg = {
                    R.drawable.btn_record_2_normal, R.drawable.btn_record_2_pressed
            };
            int[] nBtnRearImg = {
                    R.drawable.btn_record_2_selected, R.drawable.btn_record_2_selected
            };
            int[] nBtnOffEnable = {
                    R.drawable.btn_stop_normal, R.drawable.btn_stop_pressed
            };
            int[] nBtnFrontImg = {
                    R.drawable.btn_stop_selected, R.drawable.btn_stop_selected
            };
            int[] nBtnStopSelectedImg = {
                    R.drawable.btn_memo_play_normal, R.drawable.btn_memo_play_pressed
            };
            int[] nBtnStopRearImg = {
                    R.drawable.btn_memo_play_selected, R.drawable.btn_memo_play_selected
            };

            ViewRegistration(_Layout, m_BtnRecord = new WpadImageView(_pContext, 1, 186, 272, nBtnSelectedImg, nBtnRearImg, 9200),
                    Common.ImgPosition.GetX(815), Common.ImgPosition.GetY(110));
            ViewRegistration(_Layout, m_BtnStop = new WpadImageView(_pContext, 1, 186, 272, nBtnOffEnable, nBtnFrontImg, 9201),
                    Common.ImgPosition.GetX(815), Common.ImgPosition.GetY(382));
            // Stop, play and save start in their disabled images, so only record responds until
            // something has been recorded.
            m_BtnStop.setButtonEventOffEnable(R.drawable.btn_memo_stop_disabled);
            ViewRegistration(_Layout, m_BtnPlay = new WpadImageView(_pContext, 1, 186, 272, nBtnStopSelectedImg, nBtnStopRearImg, 9202),
                    Common.ImgPosition.GetX(1001), Common.ImgPosition.GetY(110));
            m_BtnPlay.setButtonEventOffEnable(R.drawable.btn_memo_play_disabled);
            ViewRegistration(_Layout, m_BtnSave = new WpadImageView(_pContext, 1, 186, 272, R.drawable.btn_ab_save_normal, R.drawable.btn_ab_save_pressed, 9203),
                    Common.ImgPosition.GetX(1001), Common.ImgPosition.GetY(382));
            m_BtnSave.setButtonEventOffEnable(R.drawable.btn_ab_save_disabled);

            // Add Seekbar
            LayoutInflater vi = (LayoutInflater) _pContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // The seek bar comes from an inflated layout and is added straight to the layout
            // rather than through ViewRegistration, positioned by scaled margins.
            LinearLayout mVideoSeekBar = (LinearLayout) vi.inflate(R.layout.seekbar_layout, null);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(WpadScale.getWidth(Common.ImgPosition.GetX(319)), WpadScale.getHeight(Common.ImgPosition.GetY(721)), 0, 0);
            mVideoSeekBar.setLayoutParams(layoutParams);

            seekBar = (SeekBar) mVideoSeekBar.findViewById(R.id.SeekBar);
            // 60 steps, one per second of recording; StopVideoRecording narrows it to the recorded
            // length for playback.
            seekBar.setMax(MAX_RECORDING_TIME - 1);
            // Consuming every touch keeps the user from dragging the bar; only the timer moves it.
            seekBar.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View arg0, MotionEvent arg1) {
                    return true;
                }
            });

            if (_Layout != null) {
                _Layout.addView(mVideoSeekBar);
            }

            ViewRegistration(_Layout, m_RunTime = new WpadTextView(_pContext, false, 100, 47, Gravity.RIGHT, -1, 36, false, 9301),
                    Common.ImgPosition.GetX(211), Common.ImgPosition.GetY(707));
            m_RunTime.setText("0:00");
            ViewRegistration(_Layout, m_MaxTime = new WpadTextView(_pContext, false, 100, 47, Gravity.LEFT, -1, 36, false, 9302),
                    Common.ImgPosition.GetX(597), Common.ImgPosition.GetY(707));
            // Labels use m:ss; the maximum starts at the 60-second limit and becomes the recorded
            // length after a stop.
            m_MaxTime.setText("1:00");

            // create the recording timer
            CheckRecordingTimer();

            ((MainActivity)mContext).setTopBackBtnVisible(true);
            ((MainActivity)mContext).setManualBtnVisible(((MainActivity)mContext).getManualUse(), 893);
        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
        } catch (Exception e) {
            Log.d(TAG, "[Exception] MakeMemoVideo");
        }
    }
    /**
     * Reverts what recording or playback changed at screen level: the volume code, the
     * keep-screen-on flag, the title and back button, and the Wi-Fi module. It then stops the API
     * polling handler.
     */
    protected void onClose() {
        super.onClose();

        setAudioMemoPlayVol(false);

        ((MainActivity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ((MainActivity)mContext).setTopTitleText("메모");
        ((MainActivity)mContext).setTopBackBtnVisible(false);

        // Turned back on here as well as in StopVideoRecording, so leaving the screen during a
        // recording still restores it.
        if(sdbLivingRoomLightAPI != null) {
            Log.d(TAG, "[onClose] sdbLivingRoomLightAPI.SetWifiModuleOnOff [TRUE]");
            sdbLivingRoomLightAPI.SetWifiModuleOnOff(true);
        }

        // 핸들러 종료
        if(mWallPadApiCheckHandler != null) {
            // Removing both message codes drops any poll or fetch still queued.
            mWallPadApiCheckHandler.removeMessages(0);
            mWallPadApiCheckHandler.removeMessages(1);
            mWallPadApiCheckHandler = null;

            Log.d(TAG, "[onClose] mWallPadApiCheckHandler is null");
        }

        //카카오 오프 값 재 확인
        if(getKakaoHomeCheck()){
            // The broadcast is sent only when the flag from getKakaoHomeCheck is set and
            // Get_KakaoShow is also true; each WallpadDeviceSet opens its own DB handle, which is
            // closed after use.
            WallpadDeviceSet _WallpadDeviceSet = new WallpadDeviceSet(getContext());
            if(_WallpadDeviceSet.Get_KakaoShow())
                mContext.sendBroadcast(new Intent("com.kakao.i.hdc.use"));
            _WallpadDeviceSet.closeDB();
        }
    }
    /**
     * Reads one flag from the device settings DB; a failure while reading is logged and returns
     * false, and the DB is closed either way.
     */
    public boolean getKakaoHomeCheck() {
        //카카오 홈 재실행 여부 확인
        WallpadDeviceSet _WallpadDeviceSet = new WallpadDeviceSet(getContext());
        boolean isCheck = false;
        try {
            isCheck = _WallpadDeviceSet.Get_KakaoUse();
        } catch (Exception e) {
            LogUtil.errorLogInfo("", TAG, e);
        }
        _WallpadDeviceSet.closeDB();
        return isCheck;
    }

    /**
     * Stops the active mode first, while _timer still exists, because StopVideoRecording and
     * StopVideoPlay both cancel it; only then are the timers dropped.
     */
    public void Close() {
        Log.d(TAG, "[Close] m_VideoState ["+m_VideoState+"]");
        super.Close();

        if(m_VideoState == VIDEO_STATE.Record) {
            StopVideoRecording();
        } else if(m_VideoState == VIDEO_STATE.Play) {
            StopVideoPlay();
        }

        if(_timer != null) {
            _timer.cancel();
            _timer = null;
        }

        // MsgBoxHide runs before the cancel because a cancelled CountDownTimer never reaches
        // onFinish, which is what normally removes the box.
        if(_MsgTimer != null) {
            MsgBoxHide();
            _MsgTimer.cancel();
            _MsgTimer = null;
        }
    }

    /**
     * Runs getprop as a child process and keeps only the last line of its output; exactly "1"
     * enables recording, and any other value disables it.
     */
    private void initWallPadCamConfig() {
        try {
            String strCommand = "getprop get.camera.onoff";
            String strTempResult = null, strResult = null;

            Runtime runtime = Runtime.getRuntime();
            Process process = runtime.exec(strCommand);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));

            while ((strTempResult = bufferedReader.readLine()) != null){
                strResult = strTempResult;
            }
            bufferedReader.close();
            process.destroy();
            Log.d(TAG, "[initWallPadCamConfig] strResult ["+strResult+"]");
            if(strResult.equals("1")) { // 1 - 카메라ON, 0 - 카메라OFF
                mbCameraONOFF = true;
            } else {
                mbCameraONOFF = false;
            }

        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
        }  catch (Exception e) {
            Log.e(TAG, "[Exception] initWallPadCamConfig()");
            LogUtil.errorLogInfo("", TAG, e);
        }
    }

    /**
     * Resets the seek bar and labels for a new recording and replaces _timer with a fresh one;
     * called on every record touch-up just before StartVideoRecording.
     */
    private void initRecordingTime() {
        try {
            seekBar.setMax(MAX_RECORDING_TIME - 1);
            m_RunTime.setText("0:00");
            m_MaxTime.setText("1:00");
            CheckRecordingTimer();
        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
        } catch (Exception e) {
            Log.e(TAG, "[Exception] initRecordingTime()");
            LogUtil.errorLogInfo("", TAG, e);
        }
    }

    /**
     * Recording is split across the touch. On down, the camera state is checked and MainActivity
     * prepares its media surface, or a power-off popup is shown. On up, recording actually starts.
     * The other buttons act only on up, after the click sound.
     */
    protected void onTouchEvent(View v, MotionEvent event) {
        super.onTouchEvent(v, event);

        try {
            int nID = v.getId();

            int action = event.getAction();
            if(action == MotionEvent.ACTION_DOWN) {
                if(nID == 9200) {
                    if(mbCameraONOFF) {
                        // Preparing the surface only in Stop leaves an active recording or
                        // playback alone.
                        if(m_VideoState == VIDEO_STATE.Stop) {
                            ((MainActivity) getContext()).mediaSurface();
                        }
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("Message01", "카메라 전원이 꺼져 있습니다.");
                        intent.putExtra("Message02", "전원을 켠 후 다시 시도해주세요.");
                        ((MainActivity) getContext()).StartPopup(59000, intent);
                    }
                }
            } else if(action == MotionEvent.ACTION_UP) {
                MainActivity.mSound.Play(101);
                if(nID == 9200) {
                    if (mbCameraONOFF) {
                        // With the camera off, the popup was already shown on down, so up does
                        // nothing.
                        initRecordingTime();
                        StartVideoRecording();
                    }
                } else if(nID == 9201) {
                    Log.d(TAG, "[onTouchEvent] m_VideoState ["+m_VideoState+"]");
                    // The stop button ends whichever mode is running; in Stop it does nothing.
                    if(m_VideoState == VIDEO_STATE.Play) {
                        StopVideoPlay();
                    } else if(m_VideoState == VIDEO_STATE.Record) {
                        StopVideoRecording();
                    }
                } else if(nID == 9202) {
                    StartVideoPlay();
                } else if(nID == 9203) {
                    sendHandlerMsg(HANDLERMSG.SAVE_FILE, 0, 0);
                }
            }
        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
        } catch (Exception e) {
            Log.e(TAG, "[Exception] onTouchEvent(View v, MotionEvent event)");
            LogUtil.errorLogInfo("", TAG, e);
        }
    }

    /**
     * These overloads only forward to WpadScreen; MsgBoxShow also uses them to add its views.
     */
    public void ViewRegistration(RelativeLayout layout, WpadImageView view, int xpos, int ypos) {
        super.ViewRegistration(layout, view, xpos, ypos);
    }

    public void ViewRegistration(RelativeLayout layout, WpadTextView view, int xpos, int ypos) {
        super.ViewRegistration(layout, view, xpos, ypos);
    }

    protected void onKeyUp(int keyCode, KeyEvent event) {
        super.onKeyUp(keyCode, event);

        Log.d(TAG, "[onKeyUp] onKeyUp ["+keyCode+"]");
        // Only model 31610 re-reads the camera state, on key-up of code 267.
        if(Version.getModelType() == 31610 ) {
            if(keyCode == 267) {  // 카메라 ON/OFF 키
                StateCamera();
            }
        }
    }

    /**
     * Waits 500 ms on the calling thread, then re-reads the property the same way
     * initWallPadCamConfig does. If the camera is now off during a recording, a toast is shown and
     * the recording is stopped.
     */
    private void StateCamera() {
        try {
            Thread.sleep(500);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
        String strCommand = "getprop get.camera.onoff";
        String strTempResult = null, strResult = null;
        Runtime runtime = Runtime.getRuntime();
        try {
            Process process = runtime.exec(strCommand);

            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));

            while ((strTempResult = bufferedReader.readLine()) != null) {
                strResult = strTempResult;
            }
            bufferedReader.close();
            process.destroy();

            if (strResult.equals("1")) { // 1 - 카메라ON, 0 - 카메라OFF
                mbCameraONOFF = true;
            } else {
                mbCameraONOFF = false;
                if(m_VideoState == VIDEO_STATE.Record) {
                    Toast.makeText(mContext, "카메라 전원이 꺼져 영상녹화를 중지합니다. ", Toast.LENGTH_SHORT).show();
                    StopVideoRecording();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the light API from the WallPadAPI passed in when there is one; otherwise it asks
     * mWallPadApiCheckHandler to start polling.
     */
    private void initAPI() {
        try {
            if (mWallPadApi != null) {
                Log.w(TAG, "[initAPI] --------------- sdbLivingRoomLightAPI is connected!! ---------------");
                sdbLivingRoomLightAPI = mWallPadApi.Get_Sdb_LivingRoomLightAPI();
            } else {
                Log.w(TAG, "[initAPI] --------------- mWallPadAPI is null ---------------");
                if(mWallPadApiCheckHandler != null){
                    mWallPadApiCheckHandler.sendEmptyMessage(0);
                }
            }
        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
        } catch (Exception e) {
            Log.e(TAG, "[Exception] initAPI()");
            LogUtil.errorLogInfo("", TAG, e);
        }
    }

    /**
     * Created without a looper, so it binds to the looper of the thread constructing this screen;
     * as a field initializer, it exists before the constructor body calls initAPI. Code 0 polls
     * Check_Connect every 100 ms and counts failures; code 1 fetches the light API once connected.
     */
    protected Handler mWallPadApiCheckHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 0){
                // Polling continues while the failure count is 100 or less, so up to 101 failed
                // checks, about 10 s, are made before giving up.
                if (nHandlerCheck <= 100){
                    if(mWallPadApi != null) {
                        if(mWallPadApi.Check_Connect() == true){
                            mWallPadApiCheckHandler.sendEmptyMessageDelayed(1, 100);
                        } else {
                            nHandlerCheck++;
                            mWallPadApiCheckHandler.sendEmptyMessageDelayed(0, 100);
                        }
                    }
                } else {
                    Log.w(TAG, "[mWallPadApiCheckHandler.handleMessage] handler is over!!");
                    mWallPadApiCheckHandler.removeMessages(0);
                    mWallPadApiCheckHandler.removeMessages(1);
                }
            } else if (msg.what == 1) {
                sdbLivingRoomLightAPI = mWallPadApi.Get_Sdb_LivingRoomLightAPI();
                Log.d(TAG, "[mWallPadApiCheckHandler.handleMessage] sdbLivingRoomLightAPI is connected !!!");
            }

        }
    };

    /**
     * Message codes for MemoHandler; any other what value falls through its switch and is ignored.
     */
    public final class HANDLERMSG {
        public static final int SAVE_FILE = 100;
        public static final int ENABLE_BTN = 200;
        public static final int ENABLE_STOP_BTN = 210;
        public static final int SET_TEXT = 300;
    }

    // Audio, Video Method
    private void StartVideoRecording() {
        // Refuses to start unless the state is Stop, telling the user only when playback is
        // running. Otherwise the state flips to Record before anything else, so a repeated touch
        // hits this guard.
        try {
            super.setFinishTimerDestroy();
            Log.d(TAG, "[StartVideoRecording] m_VideoState: " + m_VideoState);

            if(m_VideoState != VIDEO_STATE.Stop) {
                if(m_VideoState == VIDEO_STATE.Play) {
                    MsgBoxShow("녹화파일 재생중입니다.");
                }
                return;
            }

            m_VideoState = VIDEO_STATE.Record;

            // Cancelled here and started again below, so the countdown restarts from the full 61
            // seconds for this recording.
            _timer.cancel();

            try {
                if(sdbLivingRoomLightAPI != null) {
                    Log.d(TAG, "[StartVideoRecording] sdbLivingRoomLightAPI.SetWifiModuleOnOff [FALSE]");
                    sdbLivingRoomLightAPI.SetWifiModuleOnOff(false);
                }else {
                    Log.w(TAG, "[StartVideoRecording] sdbLivingRoomLightAPI is null");
                }

                ((MainActivity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                ((MainActivity) getContext()).mediaStartRecording();

                // Top-bar, record, play and save buttons are disabled here and stay so until
                // ENABLE_BTN after the stop. setBtnStatus(Record) also puts stop in its disabled
                // image, which ENABLE_STOP_BTN lifts after 3 s.
                setBtnStatus(false);

                MsgBoxShow("영상녹화를 시작합니다.");
                setBtnStatus(m_VideoState);
                sendHandlerMsgDelayed(HANDLERMSG.ENABLE_STOP_BTN, 0, 0, 3000);

                // Counting from 0 means the first tick shows 0:01.
                m_CurRecTime = 0;
                _timer.start();
            } catch (RuntimeException e) {
                LogUtil.errorLogInfo("", TAG, e);
            } catch (Exception e) {
                Log.e(TAG, "[Exception] StartVideoRecording [1]");
                LogUtil.errorLogInfo("", TAG, e);
            }
        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
        } catch (Exception e) {
            Log.e(TAG, "[Exception] startVideoRecording [2]");
            LogUtil.errorLogInfo("", TAG, e);
        }
    }

    /**
     * Always re-creates the finish timer with 30 and clears keep-screen-on, even when nothing was
     * recording; the rest runs only in Record.
     */
    private void StopVideoRecording() {
        try {
            super.setFinishTimerCreate(30);
            ((MainActivity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            Log.d(TAG, "[StopVideoRecording] m_VideoState: " + m_VideoState);

            if(m_VideoState == VIDEO_STATE.Record) {
                m_VideoState = VIDEO_STATE.Stop;
                // The start-recording box has no hide timer, so it is removed explicitly here.
                if (m_MsgBoxBG != null) {
                    MsgBoxHide();
                }

                if(sdbLivingRoomLightAPI != null) {
                    Log.d(TAG, "[StopVideoRecording] sdbLivingRoomLightAPI.SetWifiModuleOnOff [TRUE]");
                    sdbLivingRoomLightAPI.SetWifiModuleOnOff(true);
                }else {
                    Log.w(TAG, "[StopVideoRecording] sdbLivingRoomLightAPI is null");
                }

                ((MainActivity) getContext()).mediaStopRec();

                // Stop-state images are set first, then setBtnStatus(false) disables the buttons
                // again until ENABLE_BTN 3 s later, matching the wait message shown below.
                setBtnStatus(m_VideoState);
                setBtnStatus(false);
                sendHandlerMsgDelayed(HANDLERMSG.ENABLE_BTN, 0, 0, 3000);

                // Example: stopping after 12 ticks sets m_PlayTime to 12, the max label to 0:12
                // and the seek bar max to 12, so playback will end at tick 12.
                m_PlayTime = m_CurRecTime;
                Log.w(TAG, "[StopVideoRecording] m_PlayTime [" + m_PlayTime + "], m_CurRecTime ["+m_CurRecTime+"]");
                seekBar.setProgress(0);
                _timer.cancel();

                String sTextRunTime = m_RunTime.getText().toString();
                m_MaxTime.setText(sTextRunTime);
                m_RunTime.setText("0:00");

                seekBar.setMax(m_PlayTime);

                MsgBoxShow("영상녹화를 중지합니다.\n녹화파일을 재생하거나 저장하려면 잠시만 기다려주세요.");
                // Under 3 seconds the temp file is deleted, so StartVideoPlay finds no file and
                // SaveRecordingFile returns without saving; this second MsgBoxShow replaces the
                // wait message.
                if( m_CurRecTime < 3 ){
                    MsgBoxShow("녹화시간이 짧아 재생되지 않습니다.");

                    File file = new File(VIDEO_TEMP_PATH);
                    file.delete();
                }
            } else {
                Log.w(TAG, "[StopVideoRecording] m_VideoState is not record!! ->  " + m_VideoState);
            }
        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
        } catch (Exception e) {
            Log.e(TAG, "[Exception] StopVideoRecording");
            LogUtil.errorLogInfo("", TAG, e);
        }
    }

    /**
     * Plays the temp file in a new VideoView only from Stop and returns true. It returns false
     * when busy, when no temp file exists, or on an exception.
     */
    private boolean StartVideoPlay() {
        RelativeLayout.LayoutParams videoparams = null;

        try {
            if(m_VideoState == VIDEO_STATE.Stop) {
                _timer.cancel();

                File mRestoreDataFile = new File(VIDEO_TEMP_PATH);
                if(!mRestoreDataFile.exists()) {
                    return false;
                }

                // The playback volume code is sent before the state changes; StopVideoPlay and
                // onClose send the other code.
                setAudioMemoPlayVol(true);

                m_VideoState = VIDEO_STATE.Play;
                m_VideoView = new VideoView(getContext());

                // 720 x 540 at (95, 112) places the video inside the 722 x 544 background drawn at
                // (93, 110).
                videoparams = new WpadRelativeLayoutParams(720, 540);

                videoparams.setMargins(Common.ImgPosition.GetX(95), Common.ImgPosition.GetY(112), 0, 0);
                m_VideoView.setVideoPath(VIDEO_TEMP_PATH);
                m_VideoView.requestFocus();
                getLayout().addView(m_VideoView, videoparams);
                m_VideoView.start();

                ((MainActivity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                Log.d(TAG, "[StartVideoPlay] m_PlayTime [" + m_PlayTime + "]");

                // The finish timer is given the recorded length plus 10 instead of the 30 used
                // elsewhere.
                super.setFinishTimerCreate(m_PlayTime + 10);

                // The same tick counter now counts playback seconds, and onTick ends playback once
                // it reaches m_PlayTime.
                m_CurRecTime = 0;
                _timer.start();

                MsgBoxShow("녹화된 영상파일을 재생합니다.");
                setBtnStatus(m_VideoState);
                return true;
            }
        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
        } catch (Exception e) {
            Log.e(TAG, "[Exception] StartVideoPlay");
            LogUtil.errorLogInfo("", TAG, e);
        }
        return false;
    }

    /**
     * Returns true only when playback was running; the VideoView is removed and dropped, so the
     * next play builds a fresh one.
     */
    private boolean StopVideoPlay() {

        try {
            Log.d(TAG, "[StopVideoPlay] m_VideoState: " + m_VideoState);

            if (m_VideoState == VIDEO_STATE.Play) {
                m_VideoState = VIDEO_STATE.Stop;
                if (m_VideoView != null) {
                    m_VideoView.suspend();
                    getLayout().removeView(m_VideoView);
                    m_VideoView = null;
                }
                setAudioMemoPlayVol(false);

                ((MainActivity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                super.setFinishTimerCreate(30);
                _timer.cancel();
                m_RunTime.setText("0:00");
                setBtnStatus(m_VideoState);
                seekBar.setProgress(0);

                MsgBoxShow("영상 녹화 파일 재생을 중지합니다.");
                return true;
            }
        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
        } catch (Exception e) {
            Log.e(TAG, "[Exception] StopVideoPlay ");
            LogUtil.errorLogInfo("", TAG, e);
        }
        return false;
    }

    /**
     * Any running mode is stopped first, so recording or playback has ended before the temp file
     * is moved.
     */
    private boolean SaveRecordingFile() {
        if(m_VideoState == VIDEO_STATE.Play) {
            StopVideoPlay();
        } else if(m_VideoState == VIDEO_STATE.Record) {
            StopVideoRecording();
        }

        try {
            MsgBoxShow("녹화된 영상파일 저장합니다.");
            // Make Video Title
            File f = new File(VIDEO_TEMP_PATH);
            Calendar calendar = Calendar.getInstance();
            String saveDate = "";
            String saveTime = "";
            // Calendar.MONTH is zero-based, hence the +1.
            String date = String.format("%04d%02d%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
            saveDate = date;
            int addtime = 0;
            // HOUR runs from 0 to 11, so 12 is added in the afternoon to get a 24-hour value; at
            // 3:05:09 PM the time part is 150509, giving a name ending in _150509.mp4.
            if (calendar.get(Calendar.AM_PM) == Calendar.AM) {
                addtime = 0;
            } else if (calendar.get(Calendar.AM_PM) == Calendar.PM) {
                addtime = 12;
            }
            date = String.format("%02d%02d%02d", calendar.get(Calendar.HOUR) + addtime,calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
            saveTime = date;
            Log.d(TAG, "File Write Time :" + saveDate + " === " + saveTime);
            File newPath = new File(VIDEO_RECORDING_PATH + "Video_" + saveDate + "_" + saveTime + ".mp4");

            // Move Temp File to save Folder
            if(!f.isFile()) {
                // Without a temp file, for example after a short recording was deleted, nothing is
                // moved, the count is unchanged and the screen stays.
                return false;
            }
            move(f, newPath);

            // Increase memo count
            WallpadStatusData _WpadStatusData = new WallpadStatusData(getContext());
            // The count is increased only after a temp file was moved.
            int curNoticeCount = _WpadStatusData.GetMemoCNT();
            Log.d(TAG, "File curNoticeCount " + curNoticeCount);

            // The count is written back raised by one; for example, 4 stored memos become 5.
            _WpadStatusData.SetMemoCNT(++curNoticeCount);
            _WpadStatusData.closeDB();

            // Leaves this screen for screen 5031 once the file is moved and counted.
            setChangeScreen(5031);
        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
        } catch (Exception e) {
            Log.e(TAG, "[Exception] SaveRecordingFile");
            LogUtil.errorLogInfo("", TAG, e);
        }
        return false;
    }

    /**
     * Creates only the immediate parent directory when it is missing, since mkdir makes no further
     * ancestors, then renames the temp file into place.
     */
    private void move(File chk, File newChk) {
        try {
            if(!newChk.isFile()) {
                File temp = new File(newChk.getParent());
                if(!temp.exists()) {
                    temp.mkdir();
                }
            }
            chk.renameTo(newChk);
        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
        } catch (Exception e) {
            Log.e(TAG, "Exception : " + e.toString());
        }
    }

    /**
     * Shows one message box at a time, removing any box that still has a hide timer. Size and
     * position depend on content. Among this class's messages, only the stop-recording wait
     * message contains the long marker and gets the bigger box, and only the start-recording
     * message sets bStart.
     */
    private void MsgBoxShow(String msg) {
        int nBoxWidth, nTextSize, xpos, ypos;
        boolean bLong = false, bStart = false;;

        Log.i(TAG, "[MsgBoxShow] msg ["+msg+"]");

        if(_MsgTimer != null) {
            MsgBoxHide();
            _MsgTimer.cancel();
            _MsgTimer = null;
        }

        if(msg.contains("잠시만")) {
            nBoxWidth = 682;
            nTextSize = 74;
            xpos = 114;
            ypos = 546;
            bLong = true;
        } else {
            nBoxWidth = 452;
            nTextSize = 37;
            xpos = 229;
            ypos = 553;
            bLong = false;
        }

        if(msg.contains("시작")) { // 영상녹화를 시작합니다.
            bStart = true;
        }

        // On a 1280-pixel-wide display the long box is 84 high instead of 74 and sits 5 units
        // higher.
        if(bLong && WpadScale.getWidthPixels() == 1280){
            Log.i(TAG, "[MsgBoxShow] 1280!!!");
            nTextSize = 84;
            ypos = 541;
        }

        // When no hide timer was pending, as after the start-recording message, an existing box is
        // reused with its earlier size and only the text changes.
        if(m_MsgBoxBG == null) {
            m_MsgBoxBG = new WpadImageView(super.getContext(), 0, nBoxWidth, nTextSize, R.drawable.memo_msg, 0, 9101);
            ViewRegistration(super.getLayout(), m_MsgBoxBG, Common.ImgPosition.GetX(xpos), Common.ImgPosition.GetY(ypos));
            m_MsgBoxBG.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        if(m_MsgBoxText == null) {
            // The text is one unit shorter than the box and drawn one unit higher, keeping it
            // inside the background image.
            m_MsgBoxText = new WpadTextView(super.getContext(), false, nBoxWidth, nTextSize - 1, Gravity.CENTER, -1, 26, false, 9300);
            ViewRegistration(super.getLayout(), m_MsgBoxText, Common.ImgPosition.GetX(xpos), Common.ImgPosition.GetY(ypos-1));
        }
        m_MsgBoxText.setText(msg);

        MsgBoxShowEndTimer(bLong, bStart);
    }

    /**
     * Skips views already removed; nulling the fields makes the next MsgBoxShow build new views.
     */
    private void MsgBoxHide() {
        if(m_MsgBoxBG != null) {
            super.getLayout().removeView(m_MsgBoxBG);
            m_MsgBoxBG = null;
        }
        if(m_MsgBoxText != null) {
            super.getLayout().removeView(m_MsgBoxText);
            m_MsgBoxText = null;
        }
    }

    /**
     * Long boxes stay 3 s and others 2 s; onTick is empty, so the 2000 ms interval has no effect.
     * The start-recording box gets no hide timer and instead has its text swapped after 1 s by
     * SET_TEXT.
     */
    private void MsgBoxShowEndTimer(boolean bLong, boolean bStart) {
        Log.d(TAG, "[MsgBoxShowEndTimer] bLong: " + bLong + ", bStart: " + bStart);

        int nTime = bLong ? 3000 : 2000;

        if(bStart != true) {
            _MsgTimer = new CountDownTimer(nTime, 2000) {
                public void onTick(long millisUntilFinished) {
                }
                public void onFinish() {
                    Log.d(TAG, "[MsgBoxShowEndTimer] onFinish");
                    MsgBoxHide();
                }
            }.start();
        } else {
            sendHandlerMsgDelayed(HANDLERMSG.SET_TEXT, 0, 0, 1000);
        }
    }

    /**
     * Builds a new 61-second timer without starting it; callers start it after resetting
     * m_CurRecTime.
     */
    private void CheckRecordingTimer() {
        _timer = new CountDownTimer(MAX_RECORDING_TIME * 1000, 1000) {
            public void onTick(long millisUntilFinished) {

                // Ticks in Stop are ignored, so a timer still running after a state change does
                // not move the counter.
                if (m_VideoState == VIDEO_STATE.Play || m_VideoState == VIDEO_STATE.Record) {
                    String s;
                    m_CurRecTime++;
                    Log.d(TAG, "[CheckRecordingTimer] m_CurRecTime : " + m_CurRecTime);

                    s = String.format("%02d", m_CurRecTime);

                    seekBar.setProgress(m_CurRecTime);
                    // At 60 the label shows 1:00 and the finish timer is re-created; past 60 the
                    // label shows 0:00. Below 60 the count is zero-padded, so 7 gives 0:07.
                    if(m_CurRecTime == 60) {
                        m_RunTime.setText("1:00");
                        MemoMakeVideo.super.setFinishTimerCreate(30);
                    } else if(m_CurRecTime > 60) {
                        m_RunTime.setText("0:00");
                    } else {
                        m_RunTime.setText("0:" + s);

                        // Playback ends on the tick that reaches the recorded length; calling
                        // onFinish directly runs StopVideoPlay, which cancels this timer.
                        if(m_VideoState == VIDEO_STATE.Play && m_CurRecTime >= m_PlayTime) {
                            setAudioMemoPlayVol(false);
                            onFinish();
                        }
                    }
                }
            }
            // Reached when the 61-second countdown runs out, or called from onTick; it stops
            // whichever mode is active, which ends a recording at its limit.
            public void onFinish() {
                Log.d(TAG, "[CheckRecordingTimer onFinish] m_VideoState: " + m_VideoState);
                if(m_VideoState == VIDEO_STATE.Record) {
                    StopVideoRecording();
                } else if(m_VideoState == VIDEO_STATE.Play) {
                    StopVideoPlay();
                }
            }
        };
    }

    /**
     * Only Stop, Play and Record are assigned in this class; any other value takes the last branch
     * of setBtnStatus(VIDEO_STATE).
     */
    public enum VIDEO_STATE {
        Stop(0),
        Play(1),
        Record(2),
        Other(100);

        private int mIdx = 0;

        VIDEO_STATE(int _idx) {
            mIdx = _idx;
        }
    }

    /**
     * Enables or disables the top-bar buttons and record, play and save together, leaving stop to
     * its own calls. Disabling passes each button's disabled image to setButtonEventOffEnable, and
     * setButtonEventOffDisable undoes it; the null checks allow calls before a button exists.
     */
    private void setBtnStatus(boolean bEnable) {
        try {
            ((MainActivity) mContext).setTopHomeBtnStatus(bEnable);
            ((MainActivity) mContext).setTopBackBtnStatus(bEnable);
            ((MainActivity) mContext).setTopMenuBtnStatus(bEnable);
            ((MainActivity) mContext).setTopManualBtnStatus(bEnable);

            if(bEnable != true) {
                if(m_BtnRecord != null) {
                    m_BtnRecord.setButtonEventOffEnable(R.drawable.btn_record_2_disabled);
                }
                if(m_BtnPlay != null) {
                    m_BtnPlay.setButtonEventOffEnable(R.drawable.btn_memo_play_disabled);
                }
                if(m_BtnSave != null) {
                    m_BtnSave.setButtonEventOffEnable(R.drawable.btn_ab_save_disabled);
                }
            } else {
                if(m_BtnRecord != null) {
                    m_BtnRecord.setButtonEventOffDisable();
                }
                if(m_BtnPlay != null) {
                    m_BtnPlay.setButtonEventOffDisable();
                }
                if(m_BtnSave != null) {
                    m_BtnSave.setButtonEventOffDisable();
                }

            }

        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
        } catch (Exception e) {
            Log.e(TAG, "[Exception] setBtnStatus(boolean bEnable)");
            LogUtil.errorLogInfo("", TAG, e);
        }
    }

    /**
     * Sets button images for a state. Play disables record and switches play and stop images.
     * Record also puts stop in its disabled image until ENABLE_STOP_BTN. Stop re-enables record
     * and restores the images. Unlike the boolean overload, it has no null checks and relies on
     * the constructor having built the buttons.
     */
    private void setBtnStatus(VIDEO_STATE eVideoStatus) {
        try {
            if(eVideoStatus == VIDEO_STATE.Play) {
                m_BtnRecord.setButtonEventOffEnable(R.drawable.btn_record_2_disabled);
                m_BtnPlay.setButtonRearImage();
                m_BtnStop.setButtonFrontImage();
            } else if(eVideoStatus == VIDEO_STATE.Record) {
                m_BtnRecord.setButtonRearImage();
                m_BtnStop.setButtonFrontImage();
                m_BtnStop.setButtonEventOffEnable(R.drawable.btn_memo_stop_disabled);
            } else if(eVideoStatus == VIDEO_STATE.Stop) {
                m_BtnRecord.setButtonEventOffDisable();
                m_BtnRecord.setButtonFrontImage();

                m_BtnPlay.setButtonFrontImage();

                m_BtnStop.setButtonRearImage();
            } else {
                m_BtnRecord.setButtonEventOffDisable();
                m_BtnRecord.setButtonFrontImage();

                m_BtnStop.setButtonRearImage();
            }

        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
        } catch (Exception e) {
            Log.e(TAG, "[Exception] setBtnStatus(VIDEO_STATE eVideoStatus)");
            LogUtil.errorLogInfo("", TAG,e);
        }
    }

    /**
     * obtainMessage takes a pooled Message targeted at MemoHandler; it is handled on the main
     * looper after the current work finishes.
     */
    public void sendHandlerMsg(int _What, int _arg1, int _arg2) {
        try {
            Log.d(TAG, "[sendHandlerMsg] what ["+_What+"], arg1 ["+_arg1+"], arg2 ["+_arg2+"]");
            Message message = MemoHandler.obtainMessage();
            message.what = _What;
            message.arg1 = _arg1;
            message.arg2 = _arg2;
            MemoHandler.sendMessage(message);
        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
        } catch (Exception e) {
            Log.e(TAG, "[Exception] sendHandlerMsg(int what, int arg1, int arg2)");
            LogUtil.errorLogInfo("", TAG,e);
        }
    }

    /**
     * Same as sendHandlerMsg, but delivered after delay milliseconds.
     */
    public void sendHandlerMsgDelayed(int _What, int _arg1, int _arg2, long delay) {
        try {
            Log.d(TAG, "[sendHandlerMsgDelayed] what ["+_What+"], arg1 ["+_arg1+"], arg2 ["+_arg2+"], delay ["+delay+"]");
            Message message = MemoHandler.obtainMessage();
            message.what = _What;
            message.arg1 = _arg1;
            message.arg2 = _arg2;
            MemoHandler.sendMessageDelayed(message,delay);
        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
        } catch (Exception e) {
            Log.e(TAG, "[Exception] sendHandlerMsgDelayed(int what, int arg1, int arg2, long delay");
            LogUtil.errorLogInfo("", TAG,e);
        }
    }

    /**
     * Sends one of two fixed volume codes to MainActivity.mV40IF: true before playback, false when
     * playback stops and on close.
     */
    private void setAudioMemoPlayVol(boolean bMemoPlay) {
        try {
            Log.d(TAG, "[setAudioMemoPlayVol] bMemoPlay ["+bMemoPlay+"]");

            if(bMemoPlay == true) {
                MainActivity.mV40IF.setWallPadVolume_V40("0x0700");
            } else {
                MainActivity.mV40IF.setWallPadVolume_V40("0x0100");
            }
        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
        } catch (Exception e) {
            Log.e(TAG, "[Exception] sendHandlerMsgDelayed(int what, int arg1, int arg2, long delay");
            LogUtil.errorLogInfo("", TAG,e);
        }
    }
}
