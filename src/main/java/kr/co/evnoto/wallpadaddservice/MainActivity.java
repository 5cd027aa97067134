/*
 * Hosts the wall pad's add-on feature screens inside one activity. onCreate builds a fixed
 * 1280x800 layout: a top bar above a screen area. It reads device settings to decide which feature
 * ids go into the side menu, stores that menu through wallpaddbmgr, and shows the start screen
 * named by the launching intent. setChangeScreen is the single place where a numeric id becomes a
 * screen object in the screen area; the back button, the menu broadcast, onActivityResult and
 * onChangeScreen all pass through it. Video memo recording joins a SurfaceView callback that opens
 * the camera to a Handler that polls every 10 ms for that camera before it configures and starts a
 * MediaRecorder.
 */
package kr.co.evnoto.wallpadaddservice;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.artncore.WallPadDataMgr.WallpadDeviceSet;
import com.artncore.WallPadDataMgr.WallpadStatusData;
import com.artncore.WallPadDataMgr.wallpaddbmgr;
import com.artncore.commons.API_Menu;
import com.artncore.commons.define;
import com.artncore.wallpadapi.Sdb_LivingRoomLightAPI;
import com.artncore.wallpadapi.WallPadAPI;
import com.priveria.neighbor.ipolis.PlayerSurfaceView;
import com.util.LogUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import kr.co.evnoto.v40ioctl.V40IF;
import kr.co.evnoto.wallpadaddservice.declare.Common;
import kr.co.evnoto.wallpadaddservice.screen.AutoPictureMainScreen;
import kr.co.evnoto.wallpadaddservice.screen.AutoPictureSubShowScreen;
import kr.co.evnoto.wallpadaddservice.screen.BandLocationListScreen;
import kr.co.evnoto.wallpadaddservice.screen.BandLocationMainScreen;
import kr.co.evnoto.wallpadaddservice.screen.CarGuestInfoScreen;
import kr.co.evnoto.wallpadaddservice.screen.CarInfoMainScreen;
import kr.co.evnoto.wallpadaddservice.screen.CarParkingAccessList;
import kr.co.evnoto.wallpadaddservice.screen.CctvMainScreen;
import kr.co.evnoto.wallpadaddservice.screen.ConfigNoiseLogMainScreen;
import kr.co.evnoto.wallpadaddservice.screen.CostScreen;
import kr.co.evnoto.wallpadaddservice.screen.LocalInfoScreen;
import kr.co.evnoto.wallpadaddservice.screen.MemoMainScreen;
import kr.co.evnoto.wallpadaddservice.screen.MemoMakeAudio;
import kr.co.evnoto.wallpadaddservice.screen.MemoMakeDrawing;
import kr.co.evnoto.wallpadaddservice.screen.MemoMakeVideo;
import kr.co.evnoto.wallpadaddservice.screen.NoticeContentsScreen;
import kr.co.evnoto.wallpadaddservice.screen.NoticeMainScreen;
import kr.co.evnoto.wallpadaddservice.screen.RepairScreen;
import kr.co.evnoto.wallpadaddservice.screen.SafeStreetLightMainScreen;
import kr.co.evnoto.wallpadaddservice.screen.ScheduleMainScreen;
import kr.co.evnoto.wallpadaddservice.screen.UCityScreen;
import kr.co.evnoto.wallpadaddservice.screen.VIPElecCarMainScreen;
import kr.co.evnoto.wallpadaddservice.screen.VoteScreen;
import kr.co.evnoto.wallpadaddservice.screen.WeatherMainScreen;
import kr.co.evnoto.wallpadaddservice.subwallpadscreen.WeatherScreen_SubWallPad;
import kr.co.evnoto.wallpadsupport.Version;
import kr.co.evnoto.wallpadsupport.WpadActivity;
import kr.co.evnoto.wallpadsupport.WpadImageView;
import kr.co.evnoto.wallpadsupport.WpadRelativeLayoutParams;
import kr.co.evnoto.wallpadsupport.WpadScale;
import kr.co.evnoto.wallpadsupport.WpadSound;
import kr.co.evnoto.wallpadsupport.WpadTextView;
import kr.co.evnoto.wallpadsupport.WpadUtil;

public class MainActivity extends WpadActivity {
	private static final String TAG = "MainActivity";

	/**
	 * Because this flag is true, DebugLogOutput writes every message at debug level. Setting it to
	 * false silences only DebugLogOutput calls; the direct Log calls in this class keep logging.
	 */
	private final boolean DEBUG_LOG_ON = true;
	private void DebugLogOutput(String Msg) {
		if(DEBUG_LOG_ON != true) return;
		Log.d(TAG, Msg);
	}

	/**
	 * Events a screen can be told about through MainEventListener. This class only stores or
	 * clears the listener in mMainEventListener.
	 */
	public enum MAINEVENT {
		BTN_HOME,
		BTN_BACK,
		BTN_MENU
	}

	/**
	 * Callback that a screen registers with setMainEventListener and removes with
	 * releaseMainEventListener.
	 */
	public interface MainEventListener {
		void onMainTouchEvent(MAINEVENT eEvent);
	}

	protected Context mContext = null;
	public Context getContext()	{ return this.mContext; }

	/**
	 * These are static so that other classes can reach the manual activity, the sound player and
	 * the V40 interface without a MainActivity reference. onCreate replaces mSound and mV40IF on
	 * every creation. FinishManualActivity acts on mManualActivity only when it is non-null.
	 */
	public static ManualActivity mManualActivity;
	public static WpadSound mSound;
	public static V40IF mV40IF;

	/**
	 * wpapi stays null when OPERATION_MODE is not 0 or when the WallPadAPI constructor throws. The
	 * lifecycle methods and the connection poll check it for null before using it. OPERATION_MODE
	 * starts at 0, which selects the device path in onCreate; 1 only logs.
	 */
	private WallPadAPI wpapi = null;
	private int OPERATION_MODE = 0;
	private WallpadStatusData wdb = null;

	/**
	 * Root layout that is passed to setContentView and to the base class. The top bar, the screen
	 * area and the slide-in menu overlay are all children of it.
	 */
	private RelativeLayout	AllLayout;				//ALL 레이아웃

	private RelativeLayout	TopLayout;				//상단메뉴레이아웃
    private WpadImageView	TopBackground;
    WpadTextView TopTitle;
    WpadImageView TopHomeBtn;
    WpadImageView	TopBackBtn;
    WpadImageView	TopMenuBtn;
    WpadImageView	TopManualBtn;

    private RelativeLayout	ScreenLayout;			//Screen 레이아웃
    WpadImageView ScreenBackground;

	/**
	 * mMenu carries the start screen id parsed from the launching intent. MenuOpen guards
	 * OpenMenuLayout and CloseMenuLayout so that a second open or close does nothing.
	 */
	private Menu mMenu = null;
	private boolean MenuOpen = false;
	private RelativeLayout	MenuLayout;				//매뉴 레이아웃
    private WpadImageView MenuBackground;
    private WpadTextView MenuTitle;
    private WpadImageView MenuClose;
    private Menu_AdptMain adptMain;

	/**
	 * A value of -1 means no screen is shown, and setChangeScreen removes views only when this id
	 * is above zero. mTempCurrentScreenId keeps the start id so that the connection poll can
	 * switch to it later.
	 */
	private int mCurrentScreenId = -1;
	private int mTempCurrentScreenId = -1;
	/**
	 * Taken from the CARD_NUM intent extra when the start id is 5171; otherwise it stays 0.
	 */
	public int nCardNum = 0;

	private NoticeMainScreen noticeMainScreen = null;
	private NoticeContentsScreen noticeContentsScreen = null;
	private WeatherMainScreen weatherMainScreen = null;
	private WeatherScreen_SubWallPad weatherSubScreen = null;
	private MemoMainScreen memoMainScreen = null;
	private MemoMakeDrawing memoMainDrawingScreen = null;
	private MemoMakeAudio memoMainAudioScreen = null;
	private MemoMakeVideo memoMainVideoScreen = null;
	private AutoPictureMainScreen autoPictureMainScreen = null;
	private AutoPictureSubShowScreen autoPictureSubShowScreen = null;
	private ScheduleMainScreen scheduleMainScreen = null;
	private CctvMainScreen cctvMainScreen = null;
	private CarInfoMainScreen carInfoMainScreen = null;
	private CarParkingAccessList carParkingAccessListScreen = null;
	private VIPElecCarMainScreen elecCarMainScreen = null;
	private ConfigNoiseLogMainScreen configNoiseLogMainScreen = null;
	private CarGuestInfoScreen carGuestInfoScreen = null;
	private BandLocationMainScreen bandLocationMainScreen = null;
	private BandLocationListScreen bandLocationListScreen = null;
	private SafeStreetLightMainScreen safeStreetLightMainScreen = null;
	private RepairScreen repairScreen = null;
	private VoteScreen voteScreen = null;
	private LocalInfoScreen localInfoScreen = null;
	private CostScreen costScreen = null;
	private UCityScreen uCityScreen = null;

    //SubScreen
	private static boolean PopupActivityRun = false;
	/**
	 * These flags are static, so they outlive any one instance; onCreate resets both to false.
	 * PopupActivityRun decides whether StartPopup reuses the running popup. ManualActivityRun
	 * decides whether StartManual reuses the running manual.
	 */
	private static boolean ManualActivityRun = false;

	/**
	 * Id of the last manual screen requested, or -1 when there is none. StartManual uses it to
	 * skip relaunching the same manual, and finishManual uses it to decide whether to close the
	 * manual.
	 */
	private static int mCurrentManualScreenId = -1;

	MainEventListener mMainEventListener;
	
	/**
	 * Request code for the storage permission. Location uses REQUEST_ACCESS_COARSE_LOCATION (101),
	 * declared near the end of the class. onRequestPermissionsResult tells the two apart by these
	 * values.
	 */
	private static final int REQUEST_EXTERNAL_STORAGE = 100;

	private API_Menu.MenuListDataClass menuListDataClass;
	/**
	 * Static and replaced each time OpenMenuLayout runs. SetListViewGroupExpand_Collapse therefore
	 * needs the menu to have been opened at least once.
	 */
	private static ExpandableListView mListView;
	Sdb_LivingRoomLightAPI sdbLivingRoomLightAPI;

	/**
	 * The order of steps matters. The API and status objects are created before any screen,
	 * because setChangeScreen passes wpapi to each screen. The menu list is written before
	 * OpenMenuLayout can read it. The start screen is attached to ScreenLayout before
	 * setContentView shows AllLayout.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		Log.i(TAG, "[START - MainActivity]");
        super.onCreate(savedInstanceState);
        WpadScale.setAutoScale(true);

 		super.AppVersionLogOut();

		DebugLogOutput("[Create] - Step1 : Data Create");
		PopupActivityRun = false;
		ManualActivityRun = false;
		
		mContext = this;
		
		mSound = new WpadSound(this);

        //V40 Interface
		mV40IF = new V40IF();

		DebugLogOutput("[Create] - Step2 : Auto Finish Setting");
		// Arms the base class's automatic finish timer with the value 30. The menu touch handlers
		// and the dial receiver call setFinishTimerReset to push the timer back.
		super.setFinishTimerCreate(30);

		DebugLogOutput("[Create] - Step3 : API Call");
		//기기에서 동작 시
		if(OPERATION_MODE == 0) {
	    	Log.d(TAG, "OperationMode = MODE_NORMAL");
        	// A failure here is only logged. The activity continues with wpapi null, and every
        	// screen then receives a null API object.
        	try {
				wpapi = new WallPadAPI(this);
			} catch (RuntimeException e) {
				LogUtil.errorLogInfo("", TAG, e);
			} catch (Exception e) {
				Log.e(TAG, "[Exception] - new WallPadAPI : " + e);
			}
		}
		//통수용 예제 동작 시
		else if(OPERATION_MODE == 1) {
        	Log.d(TAG, "OperationMode = MODE_BUSINESS_SAMPLE");
		}


		try {
			// wdb is kept only so that onDestroy can close its database.
			wdb = new WallpadStatusData(this);
		} catch (RuntimeException e) {
			LogUtil.errorLogInfo("", TAG, e);
		} catch (Exception e) {
			Log.e(TAG, "[ExceptionError] - onCreate->WallpadStatusData Create : " + e);
		}

		DebugLogOutput("[Create] - Step4 : Layout registration");
		//전체 레이아웃
		AllLayout = new RelativeLayout(this);
	    // AllLayout spans the full scaled screen. The top bar takes 110 pixels at y 0 and the
	    // screen area takes 690 at y 110, which together fill the 800-pixel height that the menu
	    // overlay also uses.
	    RelativeLayout.LayoutParams lp_all = new RelativeLayout.LayoutParams(WpadScale.getWidthPixels(), WpadScale.getHeightPixels());
	    AllLayout.setLayoutParams(lp_all);
	    AllLayout.setId(11000);
	    super.setAllLayoutRegistration(AllLayout);

		//전체스크린 공통영역
   		TopLayout = new RelativeLayout(this);
   		WpadUtil.LayoutRegistration(AllLayout, TopLayout, 1280, 110, 0, 0, 21000);
	    
   		ScreenLayout = new RelativeLayout(this);
   		WpadUtil.LayoutRegistration(AllLayout, ScreenLayout, 1280, 690, 0, 110, 41000);
	    // The body background sits at the bottom of ScreenLayout. Screen objects add their own
	    // views to the same layout.
	    ScreenBackground = new WpadImageView(this, 0, 1280, 690, R.drawable.bg_body, R.drawable.bg_body, 1100);
	    ViewRegistration(ScreenLayout, ScreenBackground, 0, 0);

		DebugLogOutput("[Create] - Step5 : Top Menu - ImageView registration");
		//Top Background
	    TopBackground = new WpadImageView(this, 0, 1280, 110, R.drawable.bg_topbar, 0, 21100);
	    ViewRegistration(TopLayout, TopBackground, 0, 0);
	    
	    //Title Text
	    TopTitle = new WpadTextView(this, false, 297, 80, Gravity.LEFT, Color.WHITE, 44, true, 21300);
	    ViewRegistration(TopLayout, TopTitle, 133, 15);



		//Select Home
	    TopHomeBtn = new WpadImageView(this, 1, 110, 110,
	    		R.drawable.topbar_icon_home_normal, R.drawable.topbar_icon_home_pressed, 21200);
	    // Home sits at the right edge (1145 + 110 = 1255). Back sits at left 1019 and starts
	    // hidden; screens can show it through setTopBackBtnVisible.
	    ViewRegistration(TopLayout, TopHomeBtn, 1145, 0);

	    //Back
	    TopBackBtn = new WpadImageView(this, 1, 110, 110,
	    		R.drawable.topbar_icon_back_normal, R.drawable.topbar_icon_back_pressed, 21202);
	    ViewRegistration(TopLayout, TopBackBtn, 1019, 0);
	    setTopBackBtnVisible(false);

		//Select Menu
		TopMenuBtn = new WpadImageView(this, 1, 110, 110,
		    		R.drawable.topbar_icon_menu_normal, R.drawable.topbar_icon_menu_pressed, 21201);
		ViewRegistration(TopLayout, TopMenuBtn, 0, 0);
		
		//Select Manual
		TopManualBtn = new WpadImageView(this, 1, 110, 110,
				R.drawable.topbar_icon_manual_normal, R.drawable.topbar_icon_manual_pressed, 21203);
		// The manual button goes to the same left margin, 1019, as the back button. It is visible
		// only when getManualUse finds the manual setting enabled.
		setManualBtnVisible(getManualUse(), 1019);


		// Feature switches come from the device settings database, which is closed right after
		// reading. For most features the value 2 adds the menu entry, but the noise sensor uses 1.
		int nNoiseUse, nNoticeUse, nAutoPictureUse, nMemoUse, nScheduleUse, nCCTVUse, nParkingUse, nBDCGuestUse, nBandLocUse, nElecCarUse, nSafeStreetLightUse;
		boolean bNonInternetUse;
		WallpadDeviceSet WDS = new WallpadDeviceSet(mContext);
		nNoiseUse = WDS.Get_NoiseSensor_Use();
		nNoticeUse = WDS.GetDeviceSetted("공지사항");
		nAutoPictureUse = WDS.GetDeviceSetted("전자액자");
		nMemoUse = WDS.GetDeviceSetted("메모");
		nScheduleUse = WDS.GetDeviceSetted("일정표");
		nCCTVUse = WDS.GetDeviceSetted("CCTV");
		nParkingUse = WDS.GetDeviceSetted("주차확인");
		nBDCGuestUse = WDS.GetDeviceSetted("방문객차량등록");
		nBandLocUse = WDS.GetDeviceSetted("밴드위치확인");
		nElecCarUse = WDS.GetDeviceSetted("전기차충전");
		nSafeStreetLightUse = WDS.GetDeviceSetted("안전가로등");
		bNonInternetUse = WDS.Get_NonInternetSupportUse();
		WDS.closeDB();
		Log.d(TAG, "[onCreate]"
				+ " noiseUse [" + nNoiseUse + "]"
				+ ", cctvUse [" + nCCTVUse + "]"
				+ ", parkingUse [" + nParkingUse + "]"
				+ ", carGuestUse [" + nBDCGuestUse + "]"
				+ ", bandLocUse [" + nBandLocUse + "]"
				+ ", elecCarUse [" + nElecCarUse + "]"
				+ ", bNonInternetUse [" + bNonInternetUse + "]"
				+ ", safeStreetLightUse [" + nSafeStreetLightUse + "]");


		//Menu Loading
		DebugLogOutput("[Create] - Step6 : Menu Loading");
		wallpaddbmgr DBMgr_MenuList = new wallpaddbmgr(getApplicationContext());
		// The stored menu list is deleted and rebuilt on every launch, so entries of features
		// switched off since the previous run do not remain.
		DBMgr_MenuList.DeleteMenuList();

		//Create Menu Data 
		ArrayList<ArrayList<Integer>> menudata = new ArrayList<ArrayList<Integer>>();
		// One group of child ids, in menu order. For example, an internet model with notice and
		// CCTV set to 2 and noise set to 0 yields [5011, 5021, 5061], because weather (5021) is
		// always added on internet models. A non-internet model gets at most notice and memo.
		ArrayList<Integer> data_child = new ArrayList<Integer>();
		if(bNonInternetUse == true) {
			//비인터넷 모델 메뉴
			if(nNoticeUse == 2) { data_child.add(5011);	}				//공지사항
			if(nMemoUse == 2) { data_child.add(5031); }	//메모

		} else {
			//인터넷 모델 메뉴
			if(nNoticeUse == 2) { data_child.add(5011);	}				//공지사항
			data_child.add(5021);															//날씨
			if(nMemoUse == 2) { data_child.add(5031); }	//메모
			if(nAutoPictureUse == 2) { data_child.add(5041);	}				//전자액자
			if(nScheduleUse == 2) { data_child.add(5051);	}				//일정표
			//CCTV Menu(현관문,주차장,엘리베이터)
			if(nCCTVUse == 2) { data_child.add(5061); }
			//주차확인
			if(nParkingUse == 2) { data_child.add(5071); }
			//Noise Sensor
			if(nNoiseUse == 1) { data_child.add(5151); }
			//방문객 차량 등록
			if(nBDCGuestUse == 2) { Log.d(TAG, "[onCreate] ====== 방문객차량등록 ======");
				data_child.add(5161); }
			//밴드 위치 확인
			if(nBandLocUse == 2) { Log.d(TAG, "[onCreate] ====== 밴드위치확인 ======");
				data_child.add(5171); }
			//전기차 충전
			if(nElecCarUse == 2) { data_child.add(5141); }
			//안전가로등
			if(nSafeStreetLightUse == 2) { Log.d(TAG, "[onCreate] ====== 안전가로등 ======");
				data_child.add(5181); }

		}
		menudata.add(data_child);
		DBMgr_MenuList.SetMenuList(menudata);

		// Reading the list back supplies the group names, child names and id mapping table that
		// OpenMenuLayout and the menu broadcast depend on. If the read returns null, a one-entry
		// default menu is used.
		menuListDataClass = DBMgr_MenuList.GetMenuList();
		DBMgr_MenuList.closeDB();
		if(menuListDataClass == null) {
			Log.w(TAG, "[onCreate] menuListDataClass == null");
			menuListDataClass = LoadDefaultMenuList();
		}

		//Get Menu
		mMenu = new Menu();
		// The base class parses the menu from the launching intent. When that yields null,
		// DefaultMenuListSetting creates a Menu with start id 5011 and rewrites the stored menu
		// list.
		mMenu = super.getIntentParsingMenu(getIntent());
		if(mMenu == null) {			//매뉴 Null 예외처리
			Log.w(TAG, "[onCreate] mMenu == null");
			DefaultMenuListSetting();		//Default 매뉴 생성
		}
		mTempCurrentScreenId = mMenu.getStartId();

		// On the listed model types, a memo start does not switch screens here. The connection
		// poll switches once wpapi reports a connection, and only then obtains
		// sdbLivingRoomLightAPI. Every other case switches at once.
		if(mMenu.getStartId() == 5031) {	//메모로 시작 시 일부 모델은 WallPadAPI 연결을 기다린 뒤 화면 전환
			int nModelType = Version.getModelType();
			if(nModelType == 31100 || nModelType == 31500 || nModelType == 31170 || nModelType == 31570
					|| nModelType == 31630) {
				mWallPadApiCheckHandler.sendEmptyMessage(0);
			} else {
				setChangeScreen(mTempCurrentScreenId, false);
			}
		} else {		//다른 서브아이디를 사용하는 경우
			if(mMenu.getStartId() == 5171) {
				// The card number defaults to 0 when the intent has no CARD_NUM extra.
				nCardNum = getIntent().getIntExtra("CARD_NUM", 0);
				Log.d(TAG, "[onCreate] nCardNum [" + nCardNum + "]");
			} 
			setChangeScreen(mTempCurrentScreenId, false);
		}


		DebugLogOutput("[Create] - Step7 : setContentView");
		setContentView(AllLayout);

		DebugLogOutput("[Create] - Step8 : Window ReSize");

		DebugLogOutput("[Create] - Step9 : Permission Check");
		//안드로이드 6.0 이상에서는 위험권한을 실행 중에 요청해야 한다.
		boolean bHasPermission = (ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
		Log.d(TAG, "[onCreate] hasPermission: " + bHasPermission);
		if (!bHasPermission) {
			ActivityCompat.requestPermissions(this,
					new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
					REQUEST_EXTERNAL_STORAGE);
		}
		// Runtime location permission exists from API 23. The inner check repeats the outer
		// condition, so the request is made whenever the permission is not granted.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				boolean bHasPermission_ACCESS_COARSE_LOCATION = (ContextCompat.checkSelfPermission(this,
						Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
				Log.d(TAG, "[onCreate] hasPermission: " + bHasPermission_ACCESS_COARSE_LOCATION);
				if (!bHasPermission_ACCESS_COARSE_LOCATION) {
					ActivityCompat.requestPermissions(this,
							new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
							REQUEST_ACCESS_COARSE_LOCATION);
				}
			}
		}


		// Registers the menu and dial receivers, which onDestroy unregisters, then applies the
		// resident safety setting.
		reg_Receiver();

		getResidentSafetyCheckSetting();
	}


	protected void onResume() {
		DebugLogOutput("[onResume]");
		// Passing false makes setAudioMemoPlayVol send only its second volume code.
		setAudioMemoPlayVol(false);
        super.onResume();
		if(wpapi != null) {
			wpapi.Resume();
		}

	}
	protected void onPause() {
		DebugLogOutput("[onPause]");
        super.onPause();
		if(wpapi != null) {
			wpapi.Pause();
		}

        // Leaving the activity stops any memo recording in progress and releases its camera. The
        // surface reference is then dropped.
        mediaStopRec();
        ReleaseSurface();

	}
	protected void onDestroy() {
		DebugLogOutput("[onDestroy]");
		// OnlyRemove true clears the current screen's views and the base class's current screen
		// without building another; mCurrentScreenId keeps its value.
		setChangeScreen(mCurrentScreenId, true);


		//Receiver Release
        unregisterReceiver(mWallPadAlertBR);
        unregisterReceiver(mWallPadJogBR);
		mSound.Release();

		// sdbLivingRoomLightAPI is set only by the connection poll, so this call happens only when
		// the activity started on the memo screen of a listed model and the poll finished.
		if(sdbLivingRoomLightAPI != null) {
			Log.d(TAG, "[onDestroy] sdbLivingRoomLightAPI.SetWifiModuleOnOff [TRUE]");
			sdbLivingRoomLightAPI.SetWifiModuleOnOff(true);
		}

		if(wdb != null) {
			wdb.closeDB();
		}

		// Removing both message codes stops the 10 ms polling loops so that they do not touch the
		// camera, recorder or API after destruction.
		if(mCameraOpenCheckHandler != null) {
			mCameraOpenCheckHandler.removeMessages(0);
			mCameraOpenCheckHandler.removeMessages(1);
		}

		if(mWallPadApiCheckHandler != null) {
			mWallPadApiCheckHandler.removeMessages(0);
			mWallPadApiCheckHandler.removeMessages(1);
		}

		super.setFinishTimerDestroy();
        super.onDestroy();
    }
	
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "[onActivityResult]");
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==RESULT_OK) {
        	// Popup and manual activities started with startActivityForResult report the next
        	// screen here. A missing extra gives 0; setChangeScreen then falls to its default
        	// branch, sets the id to -1 and leaves the screen area empty, because the previous
        	// screen was already removed.
        	int nNextScreenId = data.getIntExtra("ChangeScreen", 0);
			Log.d(TAG, "ChangeScreen : " + nNextScreenId);
				setChangeScreen(nNextScreenId, false);

        }
    }

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {
		Log.d(TAG, "[onRequestPermissionsResult] requestCode: " + requestCode);
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Both request codes only log the outcome. A cancelled request arrives with empty arrays
		// and is logged as not granted.
		switch (requestCode) {
			case REQUEST_EXTERNAL_STORAGE: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					Log.d(TAG, "[onRequestPermissionsResult] PERMISSION_GRANTED");
				} else {
					Log.d(TAG, "[onRequestPermissionsResult] PERMISSION_NOT_GRANTED");
				}
				return;
			}
			case REQUEST_ACCESS_COARSE_LOCATION: {
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					Log.d(TAG, "[onRequestPermissionsResult] PERMISSION_GRANTED");
				} else {
					Log.d(TAG, "[onRequestPermissionsResult] PERMISSION_NOT_GRANTED");
				}
				return;
			}
		}
	}

    protected void onBrReceive(Intent intent) {
    	super.onBrReceive(intent);
    	DebugLogOutput("[onBrReceive] Receive alert BR " + intent.getAction());
    }
    
    /**
     * This is the base class's touch hook, not View.onTouchEvent. Only ACTION_UP acts, and the
     * touched view's id chooses the action: 21200 home, 21202 back, 21201 menu, 31200 menu close,
     * 21203 manual.
     */
    protected void onTouchEvent(View view, MotionEvent event) {
		super.onTouchEvent(view, event);

		int nViewId = view.getId();

		if(event.getAction() == MotionEvent.ACTION_UP) {
    	
			//Top Menu Activity - Set Function
			if(nViewId == 21200) {
				DebugLogOutput("onTouchEvent [HOME] BUTTON !!!");
				Sound().Play(101);

				// Home returns RESULT_OK with Finish_Kind HomeButton to the caller, then finishes
				// this activity.
				Intent AckIntent = new Intent();
				AckIntent.putExtra("Finish_Kind", "HomeButton");
				setResult(RESULT_OK, AckIntent);

				finish();
			}

			else if (nViewId == 21202) {
				DebugLogOutput("onTouchEvent [BACK] BUTTON !!!");
				mSound.Play(101);

				// Back steps from a detail screen to its parent: the drawing, audio and video memo
				// screens go to memo main (5031), 11000 to 5041, 4000 to 5011 and 19000 to 5171.
				// On any other screen back does nothing.
				if (mCurrentScreenId == 7000 || mCurrentScreenId == 8000
						|| mCurrentScreenId == 9000) {
					setChangeScreen(5031, false);
				} else if (mCurrentScreenId == 11000) {
					setChangeScreen(5041, false);
				} else if (mCurrentScreenId == 4000) {
					setChangeScreen(5011, false);
				} else if(mCurrentScreenId == 19000) {
					setChangeScreen(5171, false);
				}

			}

			else if(nViewId == 21201) {
				DebugLogOutput("onTouchEvent [MENU] BUTTON !!!");
				// Ignores the menu button while the menu is open; the sound plays only when the
				// menu actually opens.
				if(MenuOpen == true) return;
				mSound.Play(101);
				OpenMenuLayout();
			}
			//Menu Layout - Set Function
			else if(nViewId == 31200) {
				DebugLogOutput("onTouchEvent [CLOSE] BUTTON");
				if(MenuOpen == false) return;
				mSound.Play(101);
				CloseMenuLayout();
			}

			else if (nViewId == 21203) {
				DebugLogOutput("onTouchEvent [MANUAL] BUTTON mCurrentScreenId ["+mCurrentScreenId+"]");
				mSound.Play(101);
				// Maps the current screen id to a manual screen id, for example 7000 to 44000 and
				// 5181 to 58000. A screen without an entry, such as 5151, opens no manual, though
				// the click sound has already played.
				if(mCurrentScreenId == 5011) {
					StartManual(40000);

				} else if(mCurrentScreenId == 4000) {
					StartManual(41000);

				} else if(mCurrentScreenId == 5021) {
					StartManual(42000);

				} else if(mCurrentScreenId == 5031) {
					StartManual(43000);

				} else if(mCurrentScreenId == 7000) {
					StartManual(44000);

				} else if(mCurrentScreenId == 8000) {
					StartManual(45000);

				} else if(mCurrentScreenId == 9000) {
					StartManual(46000);

				} else if(mCurrentScreenId == 5041) {
					StartManual(47000);

				} else if(mCurrentScreenId == 11000) {
					StartManual(48000);

				}else if(mCurrentScreenId == 5051) {
					StartManual(49000);

				}else if(mCurrentScreenId == 5061) {
					StartManual(50000);

				}else if(mCurrentScreenId == 5141) {
					StartManual(53000);

				}else if(mCurrentScreenId == 5071) {
					StartManual(51000);

				}else if(mCurrentScreenId == 5081) {
					StartManual(52000);

				}else if(mCurrentScreenId == 5161) {
					StartManual(54000);

				} else if(mCurrentScreenId == 5171) {
					StartManual(56000);

				} else if(mCurrentScreenId == 19000) {
					StartManual(57000);

				} else if(mCurrentScreenId == 5181) {
					StartManual(58000);

				}

			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i(TAG, "[onKeyDown] keyCode : " + keyCode + ", Action : " + event.getAction());
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * The visibility changes only when it differs. bringToFront draws the back button over other
	 * top-bar views, including the manual button at the same left margin. It always returns true.
	 */
	public boolean setTopBackBtnVisible(boolean bVisible) {
		if(bVisible == true) {
			if(TopBackBtn.getVisibility() != View.VISIBLE)
				TopBackBtn.setVisibility(View.VISIBLE);

			TopBackBtn.bringToFront();
		} else {
			if(TopBackBtn.getVisibility() != View.INVISIBLE)
				TopBackBtn.setVisibility(View.INVISIBLE);
		}
		return true;
	}
	
	/**
	 * Same pattern as setTopBackBtnVisible, applied to the menu button at the left edge.
	 */
	public boolean setTopMenuBtnVisible(boolean bVisible) {
		if(bVisible == true) {
			if(TopMenuBtn.getVisibility() != View.VISIBLE)
				TopMenuBtn.setVisibility(View.VISIBLE);

			TopMenuBtn.bringToFront();
		} else {
			if(TopMenuBtn.getVisibility() != View.INVISIBLE)
				TopMenuBtn.setVisibility(View.INVISIBLE);
		}
		return true;
	}

	/**
	 * Public title setter for screens. It skips the call when the title view is not yet built,
	 * unlike the private setTitleText used by setChangeScreen.
	 */
	public void setTopTitleText(String strText) {
		try {
			if(TopTitle != null) {
				TopTitle.setText(strText);
			}
		} catch (RuntimeException e) {
			LogUtil.errorLogInfo("", TAG, e);
		} catch (Exception e) {
			Log.e(TAG, "[Exception] setTopTitleText(String strText)");
			LogUtil.errorLogInfo("", TAG, e);
		}
	}

	public void setTopHomeBtnStatus(boolean bEnable) {
		try {
			if(TopHomeBtn != null) {
				// false disables the button and shows the disabled drawable through
				// setButtonEventOffEnable; true restores it through setButtonEventOffDisable. The
				// three setters below follow the same pattern.
				if(bEnable == false) TopHomeBtn.setButtonEventOffEnable(R.drawable.topbar_icon_home_disabled);
				else TopHomeBtn.setButtonEventOffDisable();
			}
		} catch (RuntimeException e) {
			LogUtil.errorLogInfo("", TAG, e);
		} catch (Exception e) {
			Log.e(TAG, "[Exception] setTopHomeBtnStatus(boolean bEnable)");
			LogUtil.errorLogInfo("", TAG, e);
		}
	}

	public void setTopBackBtnStatus(boolean bEnable) {
		try {
			if(TopBackBtn != null) {
				if(bEnable == false) TopBackBtn.setButtonEventOffEnable(R.drawable.topbar_icon_back_disabled);
				else TopBackBtn.setButtonEventOffDisable();
			}
		} catch (RuntimeException e) {
			LogUtil.errorLogInfo("", TAG, e);
		} catch (Exception e) {
			Log.e(TAG, "[Exception] setTopBackBtnStatus(boolean bEnable)");
			LogUtil.errorLogInfo("", TAG, e);
		}
	}

	public void setTopMenuBtnStatus(boolean bEnable) {
		try {
			if(TopMenuBtn != null) {
				if(bEnable == false) TopMenuBtn.setButtonEventOffEnable(R.drawable.topbar_icon_menu_disabled);
				else TopMenuBtn.setButtonEventOffDisable();
			}
		} catch (RuntimeException e) {
			LogUtil.errorLogInfo("", TAG, e);
		} catch (Exception e) {
			Log.e(TAG, "[Exception] setTopMenuBtnStatus(boolean bEnable)");
			LogUtil.errorLogInfo("", TAG, e);
		}
	}

	public void setTopManualBtnStatus(boolean bEnable) {
		try {
			if(TopManualBtn != null) {
				if(bEnable == false) TopManualBtn.setButtonEventOffEnable(R.drawable.topbar_icon_manual_disabled);
				else TopManualBtn.setButtonEventOffDisable();
			}
		} catch (RuntimeException e) {
			LogUtil.errorLogInfo("", TAG, e);
		} catch (Exception e) {
			Log.e(TAG, "[Exception] setTopManualBtnStatus(boolean bEnable)");
			LogUtil.errorLogInfo("", TAG, e);
		}
	}
	
	//팝업화면실행
		public boolean StartPopup(int nChageScreenId) {
 
			// While a popup is running, the request goes to that popup's ChangeScreen and its
			// result is returned. Otherwise the flag is set before launch and PopupActivity starts
			// for result with request code 0; the flag stays true until setPopupActivityRun(false)
			// is called.
			if (getPopupActivityRun()) {
				WpadActivity WC = (WpadActivity) PopupActivity.getContext();
				return WC.ChangeScreen(nChageScreenId);
			}
			else 
			{
				setPopupActivityRun(true);
				
				Intent AckIntent = new Intent(mContext, PopupActivity.class);
				AckIntent.putExtra("ScreenId", nChageScreenId);
				//팝업화면 애니메이션이 안나오게하려면 밑라인의 overridePendingTransition()함수를 사용한다.
				overridePendingTransition(0,0);
				startActivityForResult(AckIntent, 0);
			}
			return true;
		}
		
		/**
		 * Unlike the single-argument version, this one does not reroute to a running popup: it
		 * returns false and drops DataIntent. Otherwise it passes DataIntent to PopupActivity as
		 * the PopupScreenDataIntent extra.
		 */
		public boolean StartPopup(int nChageScreenId, Intent DataIntent) {
			 
			//팝업이 이미 실행중이면 실행하지 않는다.
			if (getPopupActivityRun()) {
				return false;
			}
			else 
			{
				setPopupActivityRun(true);
				Intent AckIntent = new Intent(mContext, PopupActivity.class);
				AckIntent.putExtra("ScreenId", nChageScreenId);
				AckIntent.putExtra("PopupScreenDataIntent", DataIntent);
				
				//팝업화면 애니메이션이 안나오게하려면 밑라인의 overridePendingTransition()함수를 사용한다.
				overridePendingTransition(0,0);
				startActivityForResult(AckIntent, 0);
			}
			return true;
		}
		
		public static boolean getPopupActivityRun() {
			return PopupActivityRun;
		}
		
		public static void setPopupActivityRun(boolean bData) {
			PopupActivityRun = bData;
		}
		//팝업화면여기까지
		

		//Manual [S]
			public static boolean getManualActivityRun() {
				// Logs on every call, including the call made from StartManual.
				Log.d(TAG, "[getManualActivityRun] ManualActivityRun: " + ManualActivityRun);
				return ManualActivityRun;
			}

			public static void setManualActivityRun(boolean bData) {
				// Clearing the flag also resets the stored manual screen id, so the next
				// StartManual for the same id launches again.
				ManualActivityRun = bData;
				if (bData == false)
					resetCurrentManualScreenID();
			}

			public boolean StartManual(int nScreenId) {
				// A running manual is redirected with its ChangeScreen and the id is recorded.
				// With no manual running, a request for the id already stored returns false
				// without launching; otherwise the id and flag are set and ManualActivity starts
				// for result with request code 0.
				Log.d(TAG, "[StartManual] " + "screenId [" + nScreenId + "], mCurrentManualScreenId [" + mCurrentManualScreenId + "]");
				//매뉴얼이 실행중이면 매뉴얼의 ChangeScreen함수를 호출하여 화면을 전환한다.
				if (getManualActivityRun()) {
					mCurrentManualScreenId = nScreenId;
					WpadActivity MA = (WpadActivity) ManualActivity.getContext();
					return MA.ChangeScreen(nScreenId);
				}
				else {
					if (mCurrentManualScreenId == nScreenId) {
						return false;
					}

					mCurrentManualScreenId = nScreenId;
					setManualActivityRun(true);
					Intent AckIntent = new Intent(mContext, ManualActivity.class);
					AckIntent.putExtra("ScreenId", nScreenId);
					//매뉴얼화면 애니메이션이 안나오게하려면 밑라인의 overridePendingTransition()함수를 사용한다.
					overridePendingTransition(0, 0);
					startActivityForResult(AckIntent, 0);
				}

				return true;
			}

			/**
			 *  @brief  Manual 기능 사용 유무 설정 값
			 */
			public boolean getManualUse() {
				// Reads the setting record for the manual and opens the database only for this
				// read. The setting counts as on only when the record exists and its second field
				// contains 사용함 at an index above zero; a null record gives false.
				WallpadDeviceSet dset = new WallpadDeviceSet(mContext);
				String[] setData = null;
				setData = dset.GetSettingData("매뉴얼");
				dset.closeDB();
				if(setData != null) {
					if(setData[1].indexOf("사용함") > 0) {
						Log.d(TAG, "[getManualUse] Use Manual");
						return true;
					} else {
						Log.d(TAG, "[getManualUse] Not Use Manual [1]");
						return false;
					}
				} else {
					Log.d(TAG, "[getManualUse] Not Use Manual [2]");
					return false;
				}
			}

			/**
			 * The button is removed and registered again so that a new left margin takes effect.
			 * ViewGroup.removeView does nothing for a view that is not a child, so the first call
			 * from onCreate is harmless.
			 */
			public void setManualBtnVisible(boolean bEnable, int nLeftMargin) {
				try {
					Log.d(TAG, "[setManualBtnVisible] bEnable [" + bEnable + "], marginLeft [" + nLeftMargin + "]");
					if(bEnable == true)
						TopManualBtn.setVisibility(View.VISIBLE);
					else
						TopManualBtn.setVisibility(View.INVISIBLE);

					TopLayout.removeView(TopManualBtn);
					ViewRegistration(TopLayout, TopManualBtn, nLeftMargin, 0);

				} catch (RuntimeException e) {
					LogUtil.errorLogInfo("", TAG, e);
				} catch (Exception e) {
					Log.e(TAG, "[Exception] setManualBtnVisible(boolean bEnable)");
					LogUtil.errorLogInfo("", TAG, e);
				}
			}

			public static void resetCurrentManualScreenID() {
				try {
					// Sets -1, the value that means no manual screen; StartManual then treats any
					// id as new.
					mCurrentManualScreenId = -1;
				} catch (RuntimeException e) {
					LogUtil.errorLogInfo("", TAG, e);
				} catch (Exception e) {
					Log.e(TAG, "[Exception] resetCurrentManualScreenID()");
					LogUtil.errorLogInfo("", TAG, e);
				}
			}

			/**
			 * 99999 closes the manual whatever it shows. Any other id closes it only when it
			 * equals the stored manual screen id, so a screen cannot close a manual opened for
			 * another screen.
			 */
			public void finishManual(int nScreenId) {
				try {
					Log.d(TAG, "[finishManual] mCurrentManualScreenId [" + mCurrentManualScreenId + "], screenId [" + nScreenId + "]");
					if (nScreenId == 99999)
						FinishManualActivity();
					else {
						if (mCurrentManualScreenId != nScreenId) {
							return;
						}
						else {
							FinishManualActivity();
						}
					}
				} catch (RuntimeException e) {
					LogUtil.errorLogInfo("", TAG, e);
				} catch (Exception e) {
					Log.e(TAG, "[Exception] finishManual(int screenId)");
					LogUtil.errorLogInfo("", TAG, e);
				}
			}

			/**
			 * Static so that other classes can close the manual. It clears the stored id before
			 * finishing, and does nothing when no manual activity is recorded.
			 */
			public static void FinishManualActivity() {

				Log.i(TAG, "[FinishManualActivity]");
				try {

					if (mManualActivity != null) {
						mCurrentManualScreenId = -1;
						mManualActivity.finish();
					}
				} catch (RuntimeException e) {
					LogUtil.errorLogInfo("", TAG, e);
				} catch (Exception e) {
					Log.e(TAG, "[Exception] FinishManualActivity()");
					LogUtil.errorLogInfo("", TAG, e);
				}
			}
		//Manual [E]

	@Override
	protected boolean onChangeScreen(int ChangeScreenId) {
		super.onChangeScreen(ChangeScreenId);
		return setChangeScreen(ChangeScreenId, false);
	}

	/**
	 * Removes the current screen when one is shown, then, unless OnlyRemove is true, builds the
	 * screen for nNextLayoutId in ScreenLayout. Returns false for an unknown id or when
	 * construction throws; in both cases the screen area is left empty.
	 */
	private boolean setChangeScreen(int nNextLayoutId, boolean OnlyRemove) {
		
		DebugLogOutput("setChangeScreen - CurrentSelectDeviceId : " + mCurrentScreenId + " / NextLayoutId : " + nNextLayoutId + " / OnlyRemove : " + OnlyRemove);
		
		//현재 보여지고 있는 단말 레이아웃은 삭제
		if(mCurrentScreenId > 0) {
			// removeAllViews clears the old screen's views, and setCurrentScreen(null) stops the
			// base class from forwarding events to the old screen.
			ScreenLayout.removeAllViews();
			super.setCurrentScreen(null);
		}
		
		//현재 보여지고 있는 단말을 삭제만 할경우 여기서 그냥 리턴
		if(OnlyRemove == true) {
			return true;
		}
		
		//새로 보여질 단말 레이아웃 Set
		mCurrentScreenId = nNextLayoutId;
		
		try{
		// Menu-level ids set the title. Detail ids (4000, 7000, 8000, 9000, 11000, 19000) and the
		// 20000-27000 screens leave the previous title in place. Each case stores the new screen
		// in its field and registers it with the base class.
		switch(nNextLayoutId) {
			case 5011:			//공지사항
				setTitleText("공지사항");
			    super.setCurrentScreen(noticeMainScreen = new NoticeMainScreen(this, ScreenLayout, wpapi, OPERATION_MODE));
				break;
			case 4000:		//공지사항 상세
			    super.setCurrentScreen(noticeContentsScreen = new NoticeContentsScreen(this, ScreenLayout, wpapi, OPERATION_MODE));
				break;
			case 5021:			//날씨
				setTitleText("날씨");
				// getAsSubWallPad opens the settings database on each weather switch to choose the
				// sub wall pad layout.
				if(getAsSubWallPad() == true)
					super.setCurrentScreen(weatherSubScreen = new WeatherScreen_SubWallPad(this, ScreenLayout));
				else
					super.setCurrentScreen(weatherMainScreen = new WeatherMainScreen(this, ScreenLayout, wpapi, OPERATION_MODE));
				break;
			case 5031:				//메모메인
				setTitleText("메모");
				super.setCurrentScreen(memoMainScreen = new MemoMainScreen(this, ScreenLayout, wpapi, OPERATION_MODE));
				break;
			case 7000:			//그림메모
				super.setCurrentScreen(memoMainDrawingScreen = new MemoMakeDrawing(this, ScreenLayout, wpapi, OPERATION_MODE));
				break;
			case 8000:			//음성메모
				super.setCurrentScreen(memoMainAudioScreen = new MemoMakeAudio(this, ScreenLayout, wpapi, OPERATION_MODE));
				break;
			case 9000:		//영상메모
				super.setCurrentScreen(memoMainVideoScreen = new MemoMakeVideo(this, ScreenLayout, wpapi, OPERATION_MODE));
				break;
			case 5041:		//전자액자
				setTitleText("전자액자");
				super.setCurrentScreen(autoPictureMainScreen = new AutoPictureMainScreen(this, ScreenLayout, wpapi, OPERATION_MODE));
				break;
			case 11000:	//전자액자
				super.setCurrentScreen(autoPictureSubShowScreen = new AutoPictureSubShowScreen(this, ScreenLayout, wpapi, OPERATION_MODE));
				break;
			case 5051:			//일정표
				setTitleText("일정표");
				super.setCurrentScreen(scheduleMainScreen = new ScheduleMainScreen(this, ScreenLayout, wpapi, OPERATION_MODE));
				break;
			case 5061:				//CCTV
				setTitleText("CCTV");
				super.setCurrentScreen(cctvMainScreen = new CctvMainScreen(this, ScreenLayout, wpapi, OPERATION_MODE));
				break;
			case 5071:			//주차확인
				setTitleText("주차확인");
				super.setCurrentScreen(carInfoMainScreen = new CarInfoMainScreen(this, ScreenLayout, wpapi, OPERATION_MODE));
				break;
			case 5081:			//차량출입내역				
				setTitleText("차량출입내역");
				super.setCurrentScreen(carParkingAccessListScreen = new CarParkingAccessList(this, ScreenLayout, wpapi, OPERATION_MODE));
				break;
			case 5141:			//전기차
				setTitleText("전기차");
				super.setCurrentScreen(elecCarMainScreen = new VIPElecCarMainScreen(this, ScreenLayout, wpapi, OPERATION_MODE));
				break;
			case 5151:	//층간소음 설정 및 로그
				setTitleText("층간소음 내역");
				super.setCurrentScreen(configNoiseLogMainScreen = new ConfigNoiseLogMainScreen(this, ScreenLayout, wpapi, OPERATION_MODE));
				break;
			case 5161:	//방문객 차량 등록
				setTitleText("방문객차량등록");
				super.setCurrentScreen(carGuestInfoScreen = new CarGuestInfoScreen(this, ScreenLayout, wpapi, OPERATION_MODE));
				break;
			case 5171:	//밴드 위치 확인 메인
				setTitleText("밴드위치확인");
				super.setCurrentScreen(bandLocationMainScreen = new BandLocationMainScreen(this, ScreenLayout, wpapi, OPERATION_MODE));
				break;
			case 19000:	//밴드 위치 확인 리스트
				super.setCurrentScreen(bandLocationListScreen = new BandLocationListScreen(this, ScreenLayout, wpapi, OPERATION_MODE));
				break;
			case 5181:	//안전가로등
				setTitleText("안전가로등");
				super.setCurrentScreen(safeStreetLightMainScreen = new SafeStreetLightMainScreen(this, ScreenLayout, wpapi, OPERATION_MODE));
				break;
			case 20000:			//입주민 점검 및 수리
				super.setCurrentScreen(repairScreen = new RepairScreen(this, ScreenLayout, wpapi, OPERATION_MODE));
				break;
			case 23000:				//입주자 의결권 행사
				super.setCurrentScreen(voteScreen = new VoteScreen(this, ScreenLayout, wpapi, OPERATION_MODE));
				break;
			case 25000:		//지역정보
				super.setCurrentScreen(localInfoScreen = new LocalInfoScreen(this, ScreenLayout, wpapi, OPERATION_MODE));
				break;
			case 26000:				//관리비
				super.setCurrentScreen(costScreen = new CostScreen(this, ScreenLayout, wpapi, OPERATION_MODE));
				break;
			case 27000:			//U-City
				super.setCurrentScreen(uCityScreen = new UCityScreen(this, ScreenLayout, wpapi, OPERATION_MODE));
				break;
			default:
				Log.e(TAG, "[Error] setChangeScreen - nScreenId Not found!!! (" + mCurrentScreenId + ")");
				mCurrentScreenId = -1;
				return false;
		}
		} catch (RuntimeException e) {
			LogUtil.errorLogInfo("", TAG, e);
			ScreenLayout.removeAllViews();
			return false;
		} catch (Exception e) {
			Log.e(TAG, "[ExceptionError] - setChangeScreen->Screen Create : "+e);
			LogUtil.errorLogInfo("", TAG, e);
			return false;
		}
		
		return true;
	}

	private void setTitleText(String strTitle) {
		if(strTitle != null) {
			TopTitle.setText(strTitle);
		}
	}

	/**
	 * Fallback used when the intent holds no menu. It rebuilds the stored menu with fixed entries
	 * that ignore the feature switches: notice and memo on non-internet models, plus weather,
	 * photo frame and schedule otherwise. It replaces menuListDataClass and starts on 5011 with
	 * option -1. An exception leaves whatever was set before it.
	 */
	private void DefaultMenuListSetting() {
		try {
			Log.d(TAG, "[DefaultMenuListSetting()]");
			//시작ID
			mMenu = new Menu(7);	//빈매뉴 길이만들기
			wallpaddbmgr DBMgr_MenuList = new wallpaddbmgr(getApplicationContext());
			DBMgr_MenuList.DeleteMenuList();
			
			//Create Menu Data 
			ArrayList<ArrayList<Integer>> menudata = new ArrayList<ArrayList<Integer>>();
			ArrayList<Integer> data_child = new ArrayList<Integer>();
			boolean bNonInternetUse;
			WallpadDeviceSet WDS = new WallpadDeviceSet(mContext);
			bNonInternetUse = WDS.Get_NonInternetSupportUse();
			WDS.closeDB();
			if(bNonInternetUse == true) { 
				data_child.add(5011);		//공지사항
				data_child.add(5031);		//메모
				
			} else {
				data_child.add(5011);		//공지사항
				data_child.add(5021);	//날씨
				data_child.add(5031);		//메모
				data_child.add(5041);//전자액자
				data_child.add(5051);//일정표
			}
			menudata.add(data_child);
			
			DBMgr_MenuList.SetMenuList(menudata);
			
			menuListDataClass = DBMgr_MenuList.GetMenuList();
			DBMgr_MenuList.closeDB();

			mMenu.StartId = 5011;
			mMenu.Opiton = -1;
		} catch (RuntimeException e) {
			LogUtil.errorLogInfo("", TAG, e);
		} catch (Exception e) {
			Log.e(TAG, "[Exception] DefaultMenuSetting()");
			LogUtil.errorLogInfo("", TAG, e);
		}
	}

	private void OpenMenuLayout() {

	    // Opens only once at a time, and only when a menu list was loaded.
	    if(MenuOpen == true) return;
	    if(menuListDataClass == null) return;

		// Finds the index of the group named for id 5000; when no group matches, the index stays
		// 0.
		String tempGroupName = API_Menu.GetGroupNameByID(5000);
		int TempGroupId = 0;
		for (int ii = 0; ii < menuListDataClass.arrayGroup.size(); ii++) {
			if(menuListDataClass.arrayGroup.get(ii).equals(tempGroupName) == true) {
				TempGroupId = ii;
				break;
			}
		}
		String TempChildName = null;
		// Looks up the menu name of the current screen. Detail screens that are not in the table
		// map to their parent entry in the 부가 group; for example 8000 opens the menu with memo
		// selected. When no name is found, the menu stays closed.
		for (int ii = 0; ii < menuListDataClass.idMappingTable.length; ii++) {
			if(menuListDataClass.idMappingTable[ii].Id == mCurrentScreenId) {
				TempChildName = menuListDataClass.idMappingTable[ii].Name;
				break;
			} else {
				if((7000 == mCurrentScreenId) || (8000 == mCurrentScreenId) || (9000 == mCurrentScreenId)) {
					tempGroupName = "부가";
					TempChildName = "메모";
					break;
				}
				else if(4000 == mCurrentScreenId) {
					tempGroupName = "부가";
					TempChildName = "공지사항";
					break;
				}
				else if(11000 == mCurrentScreenId) {
					tempGroupName = "부가";
					TempChildName = "전자액자";
					break;
				}
				else if(19000 == mCurrentScreenId) {
					tempGroupName = "부가";
					TempChildName = "밴드위치확인";
				}
				else if(5081 == mCurrentScreenId) {
					tempGroupName = "부가";
					TempChildName = "주차확인";
				}
				//안전가로등
				else if(5181 == mCurrentScreenId) {
					tempGroupName = "부가";
					TempChildName = "안전가로등";
				}
			}
		}
		if(TempChildName == null) {
			Log.e(TAG, "[OpenMenuLayout] TempChildName == null");
			return;
		}

		int TempChildId = 0;
		// Index of the current child within its group, used for highlighting; it stays 0 when no
		// name matches.
		for (int ii = 0; ii < menuListDataClass.arrayChild.get(tempGroupName).size(); ii++) {
			if(menuListDataClass.arrayChild.get(tempGroupName).get(ii).equals(TempChildName) == true) {
				TempChildId = ii;
				break;
			}
		}
	    
	    // Dims the top bar and the screen behind the menu; CloseMenuLayout restores full opacity.
	    TopLayout.setAlpha(0.5F);
	    ScreenLayout.setAlpha(0.5F);
	    
	    MenuLayout = new RelativeLayout(this);
	    WpadUtil.LayoutRegistration(AllLayout, MenuLayout, 1280, 800, 0, 0, 31000);
	    // The overlay covers the whole 1280x800 screen. A release anywhere outside the list closes
	    // the menu and resets the finish timer, and returning true keeps the touch from reaching
	    // the screen below.
	    MenuLayout.setOnTouchListener(new View.OnTouchListener() {
	        public boolean onTouch(View v, MotionEvent event) {

	        	if(event.getAction() == MotionEvent.ACTION_UP) {
	        		setFinishTimerReset();
	        		CloseMenuLayout();
	        	}

				return true;
	        }
	    });
		MenuBackground = new WpadImageView(this, 1, 460, 800,
				R.drawable.bg_menu, R.drawable.bg_menu, 31100);
		
	    // Slides in from the scaled -460 offset, the panel width, to 0 over 200 ms.
	    TranslateAnimation animation = new TranslateAnimation(WpadScale.getWidth(-460), 0, 0, 0);
		animation.setDuration(200L);
		animation.setInterpolator(new AccelerateInterpolator());
		MenuLayout.setAnimation(animation);
	    ViewRegistration(MenuLayout, MenuBackground, 0, 0);

	    //Title Text
	    MenuTitle = new WpadTextView(this, false, 247, 80, Gravity.LEFT, Color.WHITE, 44, true, 21300);
	    ViewRegistration(MenuLayout, MenuTitle, 133, 15);
	    MenuTitle.setText(tempGroupName);

	    //Close Btn
	    MenuClose = new WpadImageView(this, 1, 80, 80,
				R.drawable.topbar_icon_close_normal, R.drawable.topbar_icon_close_pressed, 31200);
	    // Sets a 1000 ms touch delay on the close button, which reaches onTouchEvent as id 31200.
	    MenuClose.setTouchDelayMs(1000);
		ViewRegistration(MenuLayout, MenuClose, 380, 15);
        
		// The list fills the 460-wide panel below the title row, starting at y 112 with a height
		// of 690.
		mListView = new ExpandableListView(this);
        AbsListView.LayoutParams	listParams = new AbsListView.LayoutParams(WpadScale.getWidth(460), WpadScale.getHeight(690));
        mListView.setLayoutParams(listParams);
        mListView.setX(WpadScale.getWidth(0));
        mListView.setY(WpadScale.getHeight(112));
        mListView.setBackgroundColor(Color.BLACK);
        mListView.setId(31300);
        mListView.setGroupIndicator(null);
        mListView.setDividerHeight(0);
        mListView.setDivider(null);
        mListView.setFocusable(true);
        mListView.setSmoothScrollbarEnabled(true);
        mListView.setTranscriptMode(ExpandableListView.TRANSCRIPT_MODE_DISABLED);
        mListView.setScrollbarFadingEnabled(true);

        MenuLayout.addView(mListView);

        // The adapter receives the group and child indices found above, and that group is selected
        // and expanded so the current screen shows on opening.
        adptMain = new Menu_AdptMain(this, menuListDataClass.arrayGroup, menuListDataClass.arrayChild, TempGroupId, TempChildId);
        mListView.setAdapter(adptMain); //Row데이터와 Row Layout 연결
        mListView.setSelectedGroup(TempGroupId);
        mListView.expandGroup(TempGroupId);

        // Returns false so the list still scrolls and receives clicks; the timer reset is a side
        // effect.
        mListView.setOnTouchListener(new View.OnTouchListener() {	//매뉴영역 터치 시 자동종료 타이머 리셋
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) {
					setFinishTimerReset();
				}
				return false;
			}
        });
        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
				setFinishTimerReset();
				return false;
			}
		});
		mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
				setFinishTimerReset();
				return false;
			}
		});
        mListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int i) {
				mSound.Play(101);
				setFinishTimerReset();
			}
		});
        mListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
			@Override
			public void onGroupCollapse(int i) {
				mSound.Play(101);
				setFinishTimerReset();
			}
		});

	    MenuOpen = true;
	}

	private void CloseMenuLayout()
	{
		// MenuOpen is cleared when the slide-out starts. The overlay is removed and full opacity
		// restored only when the animation ends.
		if(MenuOpen == false) return;
		
		TranslateAnimation animation = new TranslateAnimation(0, WpadScale.getWidth(-460), 0, 0);
		animation.setDuration(200L);
		animation.setInterpolator(new AccelerateInterpolator());
		animation.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationEnd(Animation animation) {
				AllLayout.removeView(MenuLayout);
				TopLayout.setAlpha(1.0F);
				ScreenLayout.setAlpha(1.0F);
			}
			public void onAnimationRepeat(Animation animation) {}
			public void onAnimationStart(Animation animation) {
				MenuOpen = false; 
			}
		});
		MenuLayout.startAnimation(animation);
	}

	/**
	 * Static entry point for menu code; it acts on the list from the most recent OpenMenuLayout.
	 */
	static public void SetListViewGroupExpand_Collapse(int nGroup, boolean bExpand) {
		if(bExpand)
			mListView.expandGroup(nGroup);
		else
			mListView.collapseGroup(nGroup);
	}

	/**
	 * One-group, one-entry menu whose only child maps to the schedule screen, 5051. It is used
	 * when the stored menu cannot be read back.
	 */
	private API_Menu.MenuListDataClass LoadDefaultMenuList() {
		int nTempListCount = 1;
		API_Menu.MenuListDataClass ReturnData = new API_Menu.MenuListDataClass();
		ReturnData.SetArrayGroup("부가");
		ArrayList<String> NewList = new ArrayList<String>();
		NewList.add("일정표");
		ReturnData.SetArrayChild("부가", NewList);

		ReturnData.idMappingTable = new API_Menu.MenuListDataClass.ChildIDMapping[nTempListCount];
		for (int ii = 0; ii < nTempListCount; ii++) {
			ReturnData.idMappingTable[ii] = new API_Menu.MenuListDataClass.ChildIDMapping();
			if(NewList.get(ii).equals("일정표") == true) {
				ReturnData.idMappingTable[ii].Id = 5051;
				ReturnData.idMappingTable[ii].Name = "일정표";
			}
		}
		return ReturnData;
	}

    private void reg_Receiver() {
    	try {
    		// MENU_EVENT carries menu item selections. The two dial actions only keep the activity
    		// alive by resetting its finish timer.
    		IntentFilter filters = new IntentFilter();	
    		filters.addAction("MENU_EVENT");
          	registerReceiver(mWallPadAlertBR, filters);
          	IntentFilter filters2 = new IntentFilter();
          	filters2.addAction("WALLPAD_DIAL");
	        	filters2.addAction("WALLPAD_DIAL_GLOBALSCREEN_TOUCH");
          	registerReceiver(mWallPadJogBR, filters2);
      	} catch (RuntimeException e) {
			LogUtil.errorLogInfo("", TAG, e);
      	} catch (Exception e) {
      		Log.e(TAG, "[Exception] reg_Receiver");
      		LogUtil.errorLogInfo("", TAG, e);
      	}
    }
    
	BroadcastReceiver mWallPadAlertBR = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent data) {
			// Positions default to -1 when missing, so an incomplete broadcast is ignored. Nothing
			// happens unless the menu is open; the menu is closed before any bounds check.
			int ParentsPosition = data.getIntExtra("groupPosition",	-1);
			int ChildPosition = data.getIntExtra("childPosition",	-1);
			Log.i(TAG, "groupPosition :" + ParentsPosition + ", childPosition :" + ChildPosition);

			if((ParentsPosition >= 0) && (ChildPosition >= 0) && (MenuOpen == true)) {
				mSound.Play(101);
				CloseMenuLayout();
				
				if(menuListDataClass == null) return;
				if(menuListDataClass.arrayGroup == null || menuListDataClass.arrayChild == null
						|| menuListDataClass.idMappingTable == null) return;
				// Each index is checked against the loaded menu before use, so a stale or
				// out-of-range position returns after only closing the menu.
				if(ParentsPosition >= menuListDataClass.arrayGroup.size()) return;
				if(menuListDataClass.arrayChild.get(menuListDataClass.arrayGroup.get(ParentsPosition)) == null) return;
				if(ChildPosition >= menuListDataClass.arrayChild.get(menuListDataClass.arrayGroup.get(ParentsPosition)).size()) return;
				
				String TempChildName = menuListDataClass.arrayChild.get(menuListDataClass.arrayGroup.get(ParentsPosition)).get(ChildPosition);
				for (int kk = 0; kk < menuListDataClass.idMappingTable.length; kk++) {
					if(menuListDataClass.idMappingTable[kk].Name.equals(TempChildName) == true) {
						API_Menu TempAPI_Menu = new API_Menu();
						int MyGroupId = TempAPI_Menu.GetMyGroupID(getApplicationContext().getPackageName());
						int TempChildId = menuListDataClass.idMappingTable[kk].Id;
						// Rounds the child id down to its thousand-based group. For example, 5031
						// gives 5000: if this package's group id is 5000 the screen switches in
						// place; a child whose group differs launches the package that owns that
						// group.
						int TempFullChildId = (TempChildId / 1000) * 1000;

						Log.i(TAG,"Child Id :" +TempChildId);
						// A group id of 0 for this package stops handling; the menu has already
						// closed.
						if(MyGroupId == 0) break;
						if(TempFullChildId == MyGroupId) {
							// If the chosen screen cannot be built, the start screen from the
							// intent is shown instead.
							if(setChangeScreen(TempChildId, false) == false)
								setChangeScreen(mMenu.getStartId(), false);
							setFinishTimerReset();
						} else {
							
							// The item belongs to another package: its sub screen starts there,
							// then this activity returns HomeButton and finishes.
							TempAPI_Menu.startSubScreenActivity(getApplicationContext(), menuListDataClass.idMappingTable[kk].Id,
									API_Menu.MENU_START_OPTION_1, TempAPI_Menu.GetAPK_Name_ByID(TempFullChildId));
							
							Intent AckIntent = new Intent();
							AckIntent.putExtra("Finish_Kind", "HomeButton");
							MainActivity.this.setResult(RESULT_OK, AckIntent);
							MainActivity.this.finish();
						}
						break;
					}
				}
				
			}
		}
    };

    BroadcastReceiver mWallPadJogBR = new BroadcastReceiver() {
    	@Override
      	public void onReceive(Context context, Intent data) {
	    	// Any dial activity resets the auto-finish timer, whatever the action.
	    	setFinishTimerReset();
      	}
    };

	/**
	 * Polls the wall pad API every 10 ms. Message 0 checks the connection and sends 1 once
	 * connected, or 0 again; message 1 shows the deferred start screen and takes the living-room
	 * light API. When wpapi is null, message 0 sends nothing and polling ends.
	 */
	protected Handler mWallPadApiCheckHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 0) {
				if(wpapi != null) {
					boolean bConnect = wpapi.Check_Connect();
					if(bConnect == true) {
						mWallPadApiCheckHandler.sendEmptyMessageDelayed(1, 10);
					} else {
						mWallPadApiCheckHandler.sendEmptyMessageDelayed(0, 10);
					}
				}
			} else if (msg.what == 1) {
				Log.d(TAG, "[mWallPadApiCheckHandler] Finish!! sdbLivingRoomLightAPI is connected!!");
				setChangeScreen(mTempCurrentScreenId, false);
				sdbLivingRoomLightAPI = wpapi.Get_Sdb_LivingRoomLightAPI();
			}
		}
	};

    /*
     * 메모 녹화
     */
    private final String VIDEO_TEMP_PATH = (define.BESTIN_LOCATION + "VideoRecorded.mp4");

	/**
	 * Recorder, camera and surface state shared by mediaSurface, mediaStartRecording,
	 * mediaStopRec, the surface callback and the camera poll. wpCamera becomes non-null only in
	 * surfaceCreated.
	 */
	private MediaRecorder m_mediaRecorder;
	Camera wpCamera = null;
	private SurfaceHolder holder;
	private SurfaceView surface;

	/**
	 * Searches this activity's view hierarchy by id; findViewById returns null when no view with
	 * that id is attached, since the content here is built in code.
	 */
	public PlayerSurfaceView getPriveRiaSurfaceView() {
		PlayerSurfaceView tSurfaceView;
		tSurfaceView = (PlayerSurfaceView)findViewById(R.id.PlayerView);
		return tSurfaceView;
	}    

	/**
	 * Replaces any earlier preview surface with a new 720x540 SurfaceView in the screen area.
	 * Registering the callback leads to surfaceCreated, which opens the camera the recording poll
	 * waits for. setZOrderOnTop places it above the screen's other views.
	 */
	public void mediaSurface() {	
		Log.d(TAG, "[mediaSurface]");
		try{
			if (surface != null) {
				Log.v(TAG, "[mediaSurface] surface isn't null");
				surface.getHolder().removeCallback(wpVideoCallback);
				ScreenLayout.removeView(surface);
			}

			surface = new SurfaceView(this);
			holder = surface.getHolder();

			WpadRelativeLayoutParams relativeParams = new WpadRelativeLayoutParams(720, 540);
			relativeParams.setMargins(Common.ImgPosition.GetX(95), Common.ImgPosition.GetY(112), 0, 0);
			ScreenLayout.addView(surface, relativeParams);
			surface.getHolder().addCallback(wpVideoCallback);

			surface.setZOrderOnTop(true);
		} catch (RuntimeException e) {
			LogUtil.errorLogInfo("", TAG, e);
		} catch (Exception e) {
			Log.e(TAG, "[Exception] mediaSurface()");
			LogUtil.errorLogInfo("", TAG, e);
		}
	}

	/**
	 * True only when the door camera info has 56 as its second element; a null array gives false.
	 * The database is closed on the normal path and again after a caught exception.
	 */
	public boolean getSmartIoTCameraUsage() {
		WallpadDeviceSet wdsObj = new WallpadDeviceSet(getApplicationContext());

		try {
			int[] anFrontCameraType = wdsObj.Get_RFDoorCAM_Info();
			wdsObj.closeDB();
			if(anFrontCameraType != null) {
				return anFrontCameraType[1] == 56;
			} else {
				Log.w(TAG, "[getSmartIoTCameraUsage] anFrontCameraType is null!!");
				return false;
			}

		} catch (RuntimeException e) {
			LogUtil.errorLogInfo("", TAG, e);
		} catch (Exception e) {
			Log.e(TAG, "[Exception] getSmartIoTCameraUsage()");
			LogUtil.errorLogInfo("", TAG, e);
		}
		wdsObj.closeDB();
		return false;
	}

	/**
	 * Only logs the current mic gain, and only on the listed model types; other models log a
	 * warning.
	 */
	public void getV40MicGain() {
		try {
			Log.d(TAG, "[getV40MicGain]");
			int nModelType = Version.getModelType();
			if( nModelType == 31100 || nModelType == 31500 || nModelType == 31170 ||
					nModelType == 31570 || nModelType == 31120 || nModelType == 31520 ||
					nModelType == 31640 || nModelType == 31660 || nModelType == 31630 ) {
				if(mV40IF != null) {
					Log.d(TAG, "[getV40MicGain] getMICGain() ["+mV40IF.getMICGain()+"]");
				}
			} else {
				Log.w(TAG, "[getV40MicGain] Not Supported MODEL!! MODEL_TYPE [" + nModelType + "]");
			}

		} catch (RuntimeException e) {
			LogUtil.errorLogInfo("", TAG, e);
		} catch (Exception e) {
			Log.e(TAG, "[Exception] getV40MicGain()");
			LogUtil.errorLogInfo("", TAG, e);
		}
	}

	/**
	 * Writes the mic gain on the same model list as getV40MicGain; other models only log.
	 */
	public void setV40MicGain(int nValue) {
		try {
			Log.d(TAG, "[setV40MicGain] nValue [" + nValue + "]");
			int nModelType = Version.getModelType();
			if( nModelType == 31100 || nModelType == 31500 || nModelType == 31170 ||
					nModelType == 31570 || nModelType == 31120 || nModelType == 31520 ||
					nModelType == 31640 || nModelType == 31660 || nModelType == 31630 ) {
				if(mV40IF != null) {
					mV40IF.setMICGain(nValue);
				}
			} else {
				Log.w(TAG, "[setV40MicGain] Not Supported MODEL!! MODEL_TYPE [" + nModelType + "]");
			}

		} catch (RuntimeException e) {
			LogUtil.errorLogInfo("", TAG, e);
		} catch (Exception e) {
			Log.e(TAG, "[Exception] setV40MicGain(int nValue)");
			LogUtil.errorLogInfo("", TAG, e);
		}
	}

	/**
	 * Any earlier recorder is stopped and released first. The new recorder is only created here;
	 * the camera poll configures and starts it once wpCamera exists. Because surfaceCreated sets
	 * that camera, mediaSurface must have produced a surface, or the poll keeps running.
	 */
	public void mediaStartRecording()
	{
		try{
			if(m_mediaRecorder != null) {
				Log.d(TAG, "[mediaStartRecording] m_mediaRecorder isn't null!");
				m_mediaRecorder.stop();
				m_mediaRecorder.reset();
				m_mediaRecorder.release();
				m_mediaRecorder = null;
			}

			m_mediaRecorder = new MediaRecorder();

			Log.d(TAG,"[mediaStartRecording] ====== setAudioSource =====");

			mCameraOpenCheckHandler.sendEmptyMessage(0);


		} catch (RuntimeException e) {
			LogUtil.errorLogInfo("", TAG, e);
		} catch (Throwable t) {
			LogUtil.errorLogInfo("", TAG, t);
			Log.w("printStackTrace : ", t);
		}
	}

	/**
	 * MediaRecorder.stop throws a RuntimeException when no valid data has been recorded, so it has
	 * its own try, and reset and release still run. The camera is powered off and released only
	 * when a recorder existed.
	 */
	public void mediaStopRec()
	{
		if(m_mediaRecorder != null)
		{
			try {
				m_mediaRecorder.stop();
			} catch (RuntimeException e) {
				LogUtil.errorLogInfo("", TAG, e);
			}
			m_mediaRecorder.reset();
			m_mediaRecorder.release();
			ScreenLayout.removeView(surface);
			m_mediaRecorder = null;
			if(mV40IF != null) mV40IF.ctrlWallPadCamPower(false);
			if(wpCamera != null) {
				wpCamera.stopPreview();
				wpCamera.release();
				wpCamera = null;
			}
		}
	}

	/**
	 * Drops only the field reference; removing the view and releasing the camera are left to
	 * mediaStopRec and surfaceDestroyed.
	 */
	public void ReleaseSurface() {
		if (surface != null) surface = null;
	}

	private SurfaceHolder.Callback wpVideoCallback = new SurfaceHolder.Callback() {
		// Powers the camera on before opening it, and surfaceDestroyed powers it off. Camera.open
		// throwing leaves wpCamera null.
		public void surfaceCreated(SurfaceHolder holder) {
		Log.d(TAG , "[wpVideoCallback.surfaceCreated]");

		if(mV40IF != null) {
			mV40IF.ctrlWallPadCamPower(true);
		}

		try
		{
			boolean bAOS7 = false;
			// Any SDK above 23 takes the newer-platform camera choice below.
			if(Build.VERSION.SDK_INT > 23) bAOS7 = true;

			// Model 31100 always opens the front camera. On SDK above 23, the other models open
			// the front camera, except 31590 and 31560 whose firmware is older than the given
			// build date, which open the back camera. On SDK 23 or lower they open the back
			// camera.
			if(Version.getModelType() == 31100) {
				Log.d(TAG, "[openCamera] Build.VERSION.SDK_INT [" + Build.VERSION.SDK_INT + "]" + ", bAOS7 [" + bAOS7 + "]");
				if(bAOS7)	wpCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
				else		wpCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
			} else {
				if(bAOS7) {
					if(Version.getModelType() == 31590 && getCompareBSPVersion("2020.09.08") == false)
						wpCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
					else if(Version.getModelType() == 31560 && getCompareBSPVersion("2020.06.11") == false)
						wpCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
					else
						wpCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
				}
				else						wpCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
			}

			Camera.Parameters parameters = wpCamera.getParameters();

			// Picture size 640x480 matches the 640x480 video size set on the recorder in the
			// camera poll.
			parameters.setPictureSize(640, 480);		//V41XX비디오 녹화사이즈결정

			wpCamera.setParameters(parameters);

			wpCamera.setPreviewDisplay(holder);			// Live 미리보기 SurfaceHolder 설정
		} catch (RuntimeException e) {
			LogUtil.errorLogInfo("", TAG, e);
		} catch (Exception e) {
			Log.e(TAG, "[Exception] wpVideoCallback.surfaceCreated()");
			LogUtil.errorLogInfo("", TAG, e);
		}
	}

		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
			Log.d(TAG , "[wpVideoCallback.surfaceChanged]");
			// Starts the preview once the surface has its size; it relies on surfaceCreated having
			// opened wpCamera.
			wpCamera.startPreview();
		}

		// Powers the camera off and releases it when the surface goes away. Clearing wpCamera
		// makes a later camera poll wait again.
		public void surfaceDestroyed(SurfaceHolder holder) {
			Log.d(TAG , "[wpVideoCallback.surfaceDestroyed]");
			if(mV40IF != null) {
				mV40IF.ctrlWallPadCamPower(false);
			}
			if(wpCamera != null) {
				wpCamera.stopPreview();
				wpCamera.release();
				wpCamera = null;
			}
		}
	};

	/**
	 *  @brief  메모 녹화 시 카메라가 Open 될때까지 기다리는 Handler
	 */
	private Handler mCameraOpenCheckHandler = new Handler() {
		// Message 0 re-checks every 10 ms until wpCamera exists, then sends 1. Message 1 performs
		// the MediaRecorder setup in the order the MediaRecorder state machine requires: sources,
		// then output format, then size, bit rate and encoders, then output file and preview, then
		// prepare and start.
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				if(wpCamera != null) {
					mCameraOpenCheckHandler.sendEmptyMessageDelayed(1, 10);
				} else {
					mCameraOpenCheckHandler.sendEmptyMessageDelayed(0, 10);
				}
			} else if (msg.what == 1) {
				Log.d(TAG, "[mCameraOpenCheckHandler.handleMessage] Handler finish!! [CAMERA OPEN]");

				// The camera must be unlocked before MediaRecorder.setCamera can use it.
				wpCamera.unlock();
				m_mediaRecorder.setCamera(wpCamera);
				m_mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);		//V41XX뷰오디오녹음결정
				m_mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
				m_mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
				m_mediaRecorder.setVideoSize(640, 480);
				m_mediaRecorder.setVideoEncodingBitRate(1024*1024);
				m_mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
				m_mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.DEFAULT);
				// The 24 fps frame rate is set only on SDK above 23.
				if(Build.VERSION.SDK_INT > 23) m_mediaRecorder.setVideoFrameRate(24);
				m_mediaRecorder.setOutputFile(VIDEO_TEMP_PATH);
				m_mediaRecorder.setPreviewDisplay( holder.getSurface() );


				try {
					Log.d(TAG,"[mediaStartRecording] m_mediaRecorder.prepare");
					// If prepare fails, the handler returns without starting. The recorder is left
					// for mediaStopRec or the next mediaStartRecording to release.
					m_mediaRecorder.prepare();

				} catch (IllegalStateException ed) {
					Log.e(TAG, "[IllegalStateException] mediaStartRecording: " + ed.toString());
					return;
				} catch (IOException io) {
					Log.e(TAG, "[IOException] mediaStartRecording: " + io.toString());
					return;
				}
				// start() runs only after prepare() has succeeded.
				m_mediaRecorder.start();

			}
		}};

	/**
	 * Decodes the JPEG or other encoded bytes between offset and offset+length and shows them in
	 * the ImageView with the given id. A failed decode yields a null bitmap, which clears the
	 * image.
	 */
	public void DisplayImageCam(byte[] byteArray, int offset, int length, int ImageViewId) {
		Log.d("test", "DisplayImageCam1");
		ImageView IV = (ImageView) findViewById(ImageViewId);
		IV.setImageBitmap(BitmapFactory.decodeByteArray(byteArray, offset, length));
	}

	/**
	 * Holds one listener at a time; a new call replaces the previous one.
	 */
	public void setMainEventListener(MainEventListener eventListener) {
		mMainEventListener = eventListener;
	}

	public void releaseMainEventListener() {
		mMainEventListener = null;
	}
	
	//서브월패드 설정값사용여부
	public boolean getAsSubWallPad() {
		// Same rule as getManualUse, applied to the sub wall pad setting. It returns false when
		// the record is missing or the lookup throws.
		boolean bResult = false;
		try {
			WallpadDeviceSet WDS = new WallpadDeviceSet(MainActivity.this);
			String[] setData = null;
			setData = WDS.GetSettingData("서브월패드");

			WDS.closeDB();

			if(setData != null) {
				if(setData[1].indexOf("사용함") > 0) bResult = true;
			}
		} catch (RuntimeException e) {
			LogUtil.errorLogInfo("", TAG, e);
		} catch (Exception e) {
			Log.e("Common", "[Exception] getAsSubWallPad()");
			LogUtil.errorLogInfo("", TAG, e);
		}

		Log.i(TAG, "[GetWallPadType] bResult [" + bResult + "]");
		return bResult;
	}

	/**
	 * Always sends the second volume code. With bMemoPlay true, the first code is sent just before
	 * it.
	 */
	private void setAudioMemoPlayVol(boolean bMemoPlay) {
		try {
			Log.d(TAG, "[setAudioMemoPlayVol] bMemoPlay [" + bMemoPlay + "]");
			if(bMemoPlay) {
				mV40IF.setWallPadVolume_V40("0x0A00");
			}
			mV40IF.setWallPadVolume_V40("0x0100");
		} catch (RuntimeException e) {
			LogUtil.errorLogInfo("", TAG, e);
		} catch (Exception e) {
			Log.e(TAG, "[Exception] sendHandlerMsgDelayed(int what, int arg1, int arg2, long delay");
			LogUtil.errorLogInfo("", TAG, e);
		}
	}

	private static final int REQUEST_ACCESS_COARSE_LOCATION = 101;

	/**
	 * Parses the start of Build.DISPLAY and the argument with the yyyy.MM.dd pattern and returns
	 * true when the device's date is the same or later. A display string that does not begin with
	 * such a date throws a ParseException, which is caught, so the result is false.
	 */
	public static boolean getCompareBSPVersion(String CompareVersion) {
		boolean result = false;
		try {
			StringBuffer versionName = new StringBuffer();
			versionName.append(Build.DISPLAY);
			String strApplianceVer = versionName + "";
			Log.d(TAG, "[getCompareBSPVersion] result [" + strApplianceVer + "]");
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
			Date d1 = formatter.parse(strApplianceVer);
			Date d2 = formatter.parse(CompareVersion);
			int compare = d1.compareTo(d2);
			if (compare >= 0) {
				Log.d(TAG, "[getCompareBSPVersion] BSP VERSION OVER!");
				result = true;
			}

		} catch (RuntimeException e) {
			LogUtil.errorLogInfo("", TAG, e);
		} catch (Exception e) {
			Log.e(TAG, "[Exception] getCompareBSPVersion");
			LogUtil.errorLogInfo("", TAG, e);
		}
		return result;
	}

	//공동현관 입주민안전확인 사용여부
	public static int nResidentSafetyCheckSetting = 150;
	/**
	 * The static field holds 150 until this runs. A stored value of 151 turns the resident safety
	 * mode on in Version; any other value turns it off.
	 */
	private void getResidentSafetyCheckSetting() {
		try {

			WallpadDeviceSet WDS = new WallpadDeviceSet(getApplicationContext());
			nResidentSafetyCheckSetting = WDS.getResidentSafetyCheck();
			WDS.closeDB();
			Log.e(TAG, "[getResidentSafetyCheckSetting] nResidentSafetyCheckSetting: "+nResidentSafetyCheckSetting);
			if(nResidentSafetyCheckSetting == 151) {
				Version.setResidentSafety();
			} else {
				Version.unsetResidentSafety();
			}
		} catch (RuntimeException e) {
			LogUtil.errorLogInfo("", TAG, e);
		} catch (Exception e) {
			Log.e(TAG, "[Exception] getResidentSafetyCheckSetting()");
			LogUtil.errorLogInfo("", TAG, e);
		}
	}

}
