/*
 * Shows parked vehicles one at a time, either as a parking map with a position marker and a
 * pillar-number label, or as a vehicle photo, paged with back and next buttons. The constructor
 * registers a broadcast receiver, sends a parking request through Common.SendCarParkingBR, builds
 * ParkedVehicleInfoArray in InputParkingInfo and renders index 0. A WALLPAD_NOTIFY broadcast with
 * KIND 1018 makes getParkingData reload rows through WallpadParkInfo, rebuild the list, clamp
 * m_CurrentIdx and render again. An image that is not a local file is fetched by
 * HttpCarImgDownLoadThread into Loc_Car.jpg, and a NOTIFY_CAR broadcast then makes DrawCarImage
 * show and delete it. The static ParkingSystemType, read from settings, decides which menu buttons
 * exist, how taps are handled and how each row is parsed.
 */
package kr.co.evnoto.wallpadaddservice.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.artncore.WallPadDataMgr.WallpadDeviceSet;
import com.artncore.WallPadDataMgr.WallpadParkInfo;
import com.artncore.commons.DataClasses;
import com.artncore.wallpadapi.WallPadAPI;
import com.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import kr.co.evnoto.wallpadaddservice.MainActivity;
import kr.co.evnoto.wallpadaddservice.R;
import kr.co.evnoto.wallpadaddservice.declare.Common;
import kr.co.evnoto.wallpadaddservice.imap.iMAPServerAddr;
import kr.co.evnoto.wallpadsupport.WpadImageView;
import kr.co.evnoto.wallpadsupport.WpadScale;
import kr.co.evnoto.wallpadsupport.WpadScreen;
import kr.co.evnoto.wallpadsupport.WpadTextView;

public class CarInfoMainScreen extends WpadScreen 
{
	String TAG = "CarInfoMainScreen";
	
	/**
	 * Parking system types this screen handles. The constant chosen in InputParkingInfo decides
	 * the menu layout in the constructor, the touch branch in onTouchEvent and how each parking
	 * row is turned into a ParkedVehicleInfo.
	 */
	public enum PARKING_KIND
	{
		EVNOTO (0, "아이콘트롤스"),
		BELDEMEX     (1, "넥스파"),
		SUHO	  (2, "수호"),
		UPIS	  (3, "UPIS"),
		IES_100   (3, "비상벨"),
		TWOWINSCOM   (4, "투윈스컴"),
		DARAM       (5, "다람정보");
		
		private int mIdx;
		private String mTextContents;
		
		PARKING_KIND(int Idx, final String str) 
		{
			mIdx = Idx;
			mTextContents = str;
		}		
	}
	
   	/**
   	 * Static, so it is shared by all instances and outlives the screen. BELDEMEX is used until a
   	 * setting is read.
   	 */
   	public static PARKING_KIND ParkingSystemType = PARKING_KIND.BELDEMEX;
	/**
	 * One display record per parked vehicle, built by InputParkingInfo. location_map and car_photo
	 * hold a local file path, an http URL or the literal text "null" (IES_100 for both, TWOWINSCOM
	 * for the photo). loc_x and loc_y are map coordinates that place the marker, and idx counts
	 * from 1.
	 */
	public class ParkedVehicleInfo
	{
		public int idx;
		public String car_number;
		public String location_map;
		public String car_photo;			
		public String location_text;
		public int loc_x;
		public int loc_y;

		public ParkedVehicleInfo(int Index, String Number, String Location, String Photo, String Text, int x, int y)
		{
			 idx = Index;
			 car_number = Number;
			 car_photo = Photo;
			 location_map = Location;
			 location_text = Text;
			 loc_x = x;
			 loc_y = y;
		}
	}
	
	Context mContext;
	
	/**
	 * External storage root with a trailing slash. Downloads are written here as Loc_Car.jpg,
	 * after a temporary name, and DrawCarImage reads that file back.
	 */
	private final String PARKING_DOWN_PATH = Environment.getExternalStorageDirectory().getPath() + "/";
	
	WpadImageView BG;
	
	WpadImageView Background_Map;
	
	WpadImageView pageBack;
	WpadImageView pageNext;
	
	WpadImageView accessListIcon;
	WpadImageView carLocationIcon;		// 차량위치 메뉴 아이콘
	WpadImageView carPhotoIcon;			// 넥스파, 수호 전용 차량사진 메뉴 아이콘
		
	WpadTextView CarNumText;
	
	WpadTextView LocationText;
	
	WpadImageView parking_loc_img;
	
	/**
	 * Base URL for map images on port 8080, with the host from iMAPServerAddr.Host for the COMPLEX
	 * entry. The file name parsed from location_map is appended, so a parsed "b1.png" gives
	 * ".../Parking/b1.png". A field initializer runs after the superclass constructor, so
	 * getContext() is called on an initialised screen.
	 */
	private final String CAR_LOC_IP = "http://" + iMAPServerAddr.Host(getContext(), iMAPServerAddr.COMPLEX, "10.0.1.1") + ":8080/Parking/";		// 넥스파일 경우 전재하는 지도 이미지 실제파일 IP
	/**
	 * Same base URL on port 8081, used when Get8081PortInfoFromDB returns true.
	 */
	private final String CAR_LOC_IP_8081 = "http://" + iMAPServerAddr.Host(getContext(), iMAPServerAddr.COMPLEX, "10.0.1.1") + ":8081/Parking/";	// 넥스파일 경우 전재하는 지도 이미지 실제파일 IP
	
	WpadImageView IES_100_img;		// IES-100
	
	WpadImageView car_position;
	
	/**
	 * Set to 1 when Common.GetAddFuncSampleMode is true. Four hard-coded records and bundled
	 * drawables then replace database rows and downloads.
	 */
	private int m_SampleMode = 0;
	
	/**
	 * Position in ParkedVehicleInfoArray of the record on screen. Back and next wrap it at both
	 * ends, and getParkingData resets it to 0 when a refresh leaves it past the end.
	 */
	private int m_CurrentIdx = 0;
	
	/**
	 * Most recently started download. A finished thread publishes its file only while it is still
	 * this one, so a slower download for an earlier vehicle cannot replace the current image.
	 * volatile makes the UI-thread write visible to the download threads.
	 */
	private volatile HttpCarImgDownLoadThread m_LatestDownload = null;
	
	/**
	 * Changed only by taps on 14201 and 14202, which exist for BELDEMEX and SUHO. Every other type
	 * keeps 0 and shows the map.
	 */
	private int m_Beldemex_Menu = 0;		// 0 : [지도] 메뉴, 1 : [차량사진] 메뉴 으로 네스파 에서만 사용
	
	/**
	 * Cleared and refilled on each InputParkingInfo call. While it is empty,
	 * updateParkedVehicleInfo draws nothing.
	 */
	private List<ParkedVehicleInfo> ParkedVehicleInfoArray = new ArrayList<ParkedVehicleInfo>();		
																									
	/**
	 * Translucent box behind LocationText, recreated on every update.
	 */
	private DrawRect drawRect;					
	
	/**
	 * Raw rows from WallpadParkInfo. This stays null until getParkingData runs, so outside sample
	 * mode the list built during the constructor is empty, and real records first appear after a
	 * KIND 1018 notification.
	 */
	private DataClasses.CarParkingData []mParkedVehicleData = null;
	
	public CarInfoMainScreen(Context context, RelativeLayout layout, WallPadAPI uiAPI, int operationMode) 
	{
		super(context, layout);
		Log.d(TAG, "[CarInfoMainScreen] START");
		
		mContext = context;
		
		// Must be set before InitInfo, because InputParkingInfo chooses between sample records and
		// database rows by this flag.
		if(Common.GetAddFuncSampleMode(context))
		{
			m_SampleMode = 1;
		}
		else
		{
			m_SampleMode = 0;
		}
		
		// InitInfo can change ParkingSystemType, so it has to run before the menu buttons below
		// are chosen from that type.
		InitInfo();
		
		// Paired with removeBrActionFilter in onClose.
		super.addBrActionFilter("aaaaa");
		
		((MainActivity)mContext).setManualBtnVisible(((MainActivity)mContext).getManualUse(), 1019);
				
		//////////////////////////////////////////////////////////////////
		//Back Image
		ViewRegistration(layout, BG = new WpadImageView(context, 0, 1280, 690, R.drawable.bg_body, R.drawable.bg_body, 1100), 0, 0);
		
		ViewRegistration(layout, Background_Map = new WpadImageView(context, 0, 724, 544, R.drawable.bg_map, 0, 14100), Common.ImgPosition.GetX(142), Common.ImgPosition.GetY(110));

		
		// The menu column takes one of three layouts: a single 544-high history button, three
		// stacked buttons (181, 182, 181 high) for BELDEMEX and SUHO, or two 272-high buttons for
		// UPIS and DARAM. The view ids 14200 to 14204 are what onTouchEvent dispatches on.
		Log.d(TAG, "[CarInfoMainScreen] m_CarCompany: " + ParkingSystemType);
		
		//////////////////////////////////////////////////////////////////
		// Menu Image
		if( ParkingSystemType == PARKING_KIND.EVNOTO 
				|| ParkingSystemType == PARKING_KIND.IES_100 
				|| ParkingSystemType == PARKING_KIND.TWOWINSCOM)
		{
			ViewRegistration(layout, accessListIcon = new WpadImageView(context, 1, 230, 544, R.drawable.btn_history_normal, R.drawable.btn_history_pressed, 14200), //실행
								Common.ImgPosition.GetX(908), Common.ImgPosition.GetY(110));
		}
		else if(ParkingSystemType == PARKING_KIND.BELDEMEX || ParkingSystemType == PARKING_KIND.SUHO)
		{
			ViewRegistration(layout, accessListIcon = new WpadImageView(context, 1, 230, 181, R.drawable.btn_history_normal3, R.drawable.btn_history_pressed3, 14200), //실행
					Common.ImgPosition.GetX(908), Common.ImgPosition.GetY(110));

			int[] carLocImgID = new int[2];
			carLocImgID[0] = R.drawable.btn_parking_normal3;
			carLocImgID[1] = R.drawable.btn_parking_pressed3;
			int[] carLocFrontImgID = new int[2];
			carLocFrontImgID[0] = R.drawable.btn_parking_selected3;
			carLocFrontImgID[1] = R.drawable.btn_parking_selected3;
			ViewRegistration(layout, carLocationIcon = new WpadImageView(context, 1, 230, 182, carLocImgID, carLocFrontImgID, 14201), //실행
					Common.ImgPosition.GetX(908), Common.ImgPosition.GetY(291));
			
			int[] carPhotoImgID = new int[2];
			carPhotoImgID[0] = R.drawable.btn_car_normal3;
			carPhotoImgID[1] = R.drawable.btn_car_pressed3;
			int[] carPothoFrontImgID = new int[2];
			carPothoFrontImgID[0] = R.drawable.btn_car_selected3;
			carPothoFrontImgID[1] = R.drawable.btn_car_selected3;
			ViewRegistration(layout, carPhotoIcon = new WpadImageView(context, 1, 230, 181, carPhotoImgID, carPothoFrontImgID, 14202), //실행
					Common.ImgPosition.GetX(908), Common.ImgPosition.GetY(473));
			
			// Same image pairing that the 14201 tap sets for menu 0, matching the initial
			// m_Beldemex_Menu.
			carLocationIcon.setButtonRearImage();
			carPhotoIcon.setButtonFrontImage();
		}
		else if(ParkingSystemType == PARKING_KIND.UPIS || ParkingSystemType == PARKING_KIND.DARAM)
		{
			ViewRegistration(layout, accessListIcon = new WpadImageView(context, 1, 230, 272, R.drawable.btn_history_normal2, R.drawable.btn_history_pressed2, 14200), //실행
					Common.ImgPosition.GetX(908), Common.ImgPosition.GetY(110));
			
			int[] carLocImgID = new int[2];
			carLocImgID[0] = R.drawable.btn_parking_normal2;
			carLocImgID[1] = R.drawable.btn_parking_pressed2;
			int[] carLocFrontImgID = new int[2];
			carLocFrontImgID[0] = R.drawable.btn_parking_selected2;
			carLocFrontImgID[1] = R.drawable.btn_parking_selected2;
			ViewRegistration(layout, carLocationIcon = new WpadImageView(context, 1, 230, 272, carLocImgID, carLocFrontImgID, 14201), //실행
					Common.ImgPosition.GetX(908), Common.ImgPosition.GetY(382));
			
			// No photo button exists for these types, so m_Beldemex_Menu stays 0 and only the map
			// is shown.
			carLocationIcon.setButtonRearImage();
		}
			
		ViewRegistration(layout, pageBack = new WpadImageView(context, 1, 110, 110, R.drawable.btn_back_normal, R.drawable.btn_back_pressed, 14203), 
				Common.ImgPosition.GetX(262), Common.ImgPosition.GetY(670));    //◀
		ViewRegistration(layout, pageNext = new WpadImageView(context, 1, 110, 110, R.drawable.btn_next_normal, R.drawable.btn_next_pressed, 14204), 
				Common.ImgPosition.GetX(636), Common.ImgPosition.GetY(670));    //▶
		
		ViewRegistration(layout, CarNumText = new WpadTextView(context, false, 264, 110, 17, Color.WHITE, 36, false, 14300), Common.ImgPosition.GetX(372), Common.ImgPosition.GetY(670));
		
		// With an empty list this returns at once, leaving only the background, menu buttons and
		// pager.
		updateParkedVehicleInfo(0);
	}
	
	/**
	 * Registers the receiver before Common.SendCarParkingBR, so a notification that follows the
	 * request is already caught. Close() undoes the registration. Exceptions are logged and leave
	 * the screen with whatever list was built.
	 */
	private void InitInfo()
	{
		try
		{
			IntentFilter Filter = new IntentFilter();
			
			Filter.addAction("WALLPAD_NOTIFY");
			Filter.addAction("NOTIFY_CAR"); 
			getContext().registerReceiver(m_EventNotiUpdateBR, Filter);
			
			Common.SendCarParkingBR(getContext());
			
			InputParkingInfo();
		}
		catch (RuntimeException e)
		{
			LogUtil.errorLogInfo("", TAG, e);
		}
		catch (Exception e)
		{
			Log.e(TAG, "[Exception] InitInfo");
			LogUtil.errorLogInfo("", TAG, e);
		}
	}
	
	@Override
	protected void onBrReceive(Intent intent) {
		super.onBrReceive(intent);
	}

	/**
	 * Removes the "aaaaa" filter added in the constructor.
	 */
	@Override
	protected void onClose()
	{
		super.onClose();
		super.removeBrActionFilter("aaaaa");
	}
	
	/**
	 * Must run once per screen, since unregisterReceiver throws IllegalArgumentException for a
	 * receiver that is no longer registered.
	 */
	public void Close() 
	{	
		super.Close();
		getContext().unregisterReceiver(m_EventNotiUpdateBR);
	}
	
	/**
	 * Only ACTION_UP is acted on, so each tap counts once. Accepted taps play sound 101, and 14200
	 * switches to screen 5081. Back and next wrap: with 3 records, back from 0 gives -1 and then
	 * 2, and next from 2 gives 3 and then 0. With fewer than 2 records both do nothing.
	 */
	@Override
	protected void onTouchEvent(View v, MotionEvent event) 
	{
		super.onTouchEvent(v, event);
		int id = v.getId();
		
		if(event.getAction() != MotionEvent.ACTION_UP)
			return;
		
		// TWOWINSCOM is handled with BELDEMEX and SUHO here, but the constructor gives it only the
		// history, back and next views, so only 14200, 14203 and 14204 can come from its own
		// views.
		if(ParkingSystemType == PARKING_KIND.BELDEMEX || ParkingSystemType == PARKING_KIND.SUHO || ParkingSystemType == PARKING_KIND.TWOWINSCOM)
		{
			if(id == 14200)
			{
				Sound().Play(101);
				super.setChangeScreen(5081);
			}
			else if(id == 14201)
			{
				// Tapping the menu that is already active returns early, so the view is not
				// rebuilt and no sound plays.
				if(m_Beldemex_Menu == 0)
					return;
				
				Sound().Play(101);
				m_Beldemex_Menu = 0;
				carLocationIcon.setButtonRearImage();
				carPhotoIcon.setButtonFrontImage();
				updateParkedVehicleInfo(m_CurrentIdx);
			}
			else if(id == 14202)
			{
				if(m_Beldemex_Menu == 1)
					return;
				
				Sound().Play(101);
				m_Beldemex_Menu = 1;
				carLocationIcon.setButtonFrontImage();
				carPhotoIcon.setButtonRearImage();
				updateParkedVehicleInfo(m_CurrentIdx);
			}
			else if(id == 14203) 
			{
				if(ParkedVehicleInfoArray.size() > 1)
				{
					Sound().Play(101);
					
					m_CurrentIdx--;
					
					if(m_CurrentIdx < 0)
					{
						m_CurrentIdx = ParkedVehicleInfoArray.size() - 1;
					}

					Log.d(TAG, "[BACK BUTTON] m_CurrentIdx: " + m_CurrentIdx);
					
					updateParkedVehicleInfo(m_CurrentIdx);
				}
			}
			else if(id == 14204) 
			{
				if(ParkedVehicleInfoArray.size() > 1)
				{
					Sound().Play(101);
					
					m_CurrentIdx++;
					
					if(m_CurrentIdx > ParkedVehicleInfoArray.size() - 1)
					{	
						m_CurrentIdx = 0;
					}
					
					Log.d(TAG, "[NEXT BUTTON] m_CurrentIdx: " + m_CurrentIdx);

					updateParkedVehicleInfo(m_CurrentIdx);
				}
			}
		}
		else if(ParkingSystemType == PARKING_KIND.UPIS || ParkingSystemType == PARKING_KIND.DARAM)
		{
			// Same history, back and next handling as above, without menu toggles because these
			// types have no photo button.
			if(id == 14200)
			{
				Sound().Play(101);
				super.setChangeScreen(5081);
			}
			else if(id == 14203) 
			{
				if(ParkedVehicleInfoArray.size() > 1)
				{
					Sound().Play(101);
					
					m_CurrentIdx--;
					
					if(m_CurrentIdx < 0)
					{
						m_CurrentIdx = ParkedVehicleInfoArray.size() - 1;
					}

					Log.d(TAG, "[BACK BUTTON] m_CurrentIdx: " + m_CurrentIdx);
					
					updateParkedVehicleInfo(m_CurrentIdx);
				}
			}
			else if(id == 14204) 
			{
				if(ParkedVehicleInfoArray.size() > 1)
				{
					Sound().Play(101);
					
					m_CurrentIdx++;
					
					if(m_CurrentIdx > ParkedVehicleInfoArray.size() - 1)
					{	
						m_CurrentIdx = 0;
					}
					
					Log.d(TAG, "[NEXT BUTTON] m_CurrentIdx: " + m_CurrentIdx);

					updateParkedVehicleInfo(m_CurrentIdx);
				}
			}
		}
		else if(ParkingSystemType == PARKING_KIND.EVNOTO || ParkingSystemType == PARKING_KIND.IES_100)	// 아이콘트롤스 , IES-100
		{
			// Same handling again, for the types whose only menu button is the full-height history
			// button.
			if(id == 14200)
			{
				Sound().Play(101);
				super.setChangeScreen(5081);
			}
			else if(id == 14203) 
			{
				if(ParkedVehicleInfoArray.size() > 1)
				{
					Sound().Play(101);
					
					m_CurrentIdx--;
					
					if(m_CurrentIdx < 0)
					{
						m_CurrentIdx = ParkedVehicleInfoArray.size() - 1;
					}
					
					Log.d(TAG, "[BACK BUTTON] m_CurrentIdx: " + m_CurrentIdx);
					
					updateParkedVehicleInfo(m_CurrentIdx);
				}
			}
			else if(id == 14204) 
			{
				if(ParkedVehicleInfoArray.size() > 1)
				{
					Sound().Play(101);
					
					m_CurrentIdx++;
					
					if(m_CurrentIdx > ParkedVehicleInfoArray.size() - 1)
					{	
						m_CurrentIdx = 0;
					}
					
					Log.d(TAG, "[NEXT BUTTON] m_CurrentIdx: " + m_CurrentIdx);
					
					updateParkedVehicleInfo(m_CurrentIdx);
				}
			}
		}
	}
	
	public void ViewRegistration(RelativeLayout Layout, WpadImageView v, int x, int y) 
	{
		super.ViewRegistration(Layout, v, x, y);	
	}
	
	public void ViewRegistration(RelativeLayout Layout, WpadTextView v, int x, int y) 
	{
		super.ViewRegistration(Layout, v, x, y);
	}
	
	//BROADCAST RECEIVER
	BroadcastReceiver m_EventNotiUpdateBR = new BroadcastReceiver() 
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			String brAction = intent.getAction();
			if(brAction.equals("WALLPAD_NOTIFY"))
			{
				int packetKind = intent.getIntExtra("KIND", 0);
				// Only KIND 1018 reloads parking data. Other kinds are ignored.
				if(packetKind == 1018) {
					getParkingData();
				}
			}
			else if (brAction.equals("NOTIFY_CAR"))
			{
				Log.i(TAG, "[m_EventNotiUpdateBR] NOTIFY_CAR");
				// Sent by HttpCarImgDownLoadThread after its file was renamed to Loc_Car.jpg.
				DrawCarImage();
			}
		}
	};
	
	/**
	 * Returns the text between findStr plus one character and the next ")" after it. For source
	 * "a,K(UPIS)" and findStr "K": Ndx is 2, CutString is "K(UPIS)", Ndx2 is 6, and substring(2,
	 * 6) gives "UPIS". Returns null unless findStr occurs after the first character, or when the
	 * substring throws, which is logged.
	 */
	private String getExtractData(String sourceStr,String findStr)
	{
		int Ndx = 0;
		int Ndx2 = 0;
		String CutString = "";
		String  subString = null;
		try {
			Ndx = sourceStr.indexOf(findStr);
			if (Ndx > 0)
			{
				CutString = sourceStr.substring(Ndx);
				Log.d(TAG, "CutString : "+CutString);
				
				Ndx2 = CutString.indexOf(")");
				subString = CutString.substring((findStr.length() +1), Ndx2);
				Log.d(TAG, "subString : "+subString);
			}
		} 
		catch (RuntimeException e)
		{
			LogUtil.errorLogInfo("", TAG, e);
		}
		catch (Exception e)
		{
			LogUtil.errorLogInfo("", TAG, e);
		}
		
		return subString;
	}
	
	/**
	 * Reads the "(x,y)" part of a location_map value: "m=b1.png(200,140)" gives retStr "200,140"
	 * and then {200, 140}. Missing parentheses, non-numbers or fewer than two parts throw. Nothing
	 * here catches them, so they reach InputParkingInfo's catch and end that rebuild.
	 */
	private int[] getParserPosition(String str)
	{		
		Log.d(TAG, "[getParserPosition] input  mapInfo : " + str);		
		String retStr = str.substring(str.indexOf("(") + 1, str.indexOf(")"));
		Log.d(TAG, "[getParserPosition] retStr  retStr : " + retStr);				
		int [] nPosition = {0, 0};
		
		String [] nSplitIdx= retStr.split(",");
		if(nSplitIdx != null)
		{
			nPosition[0] = Integer.parseInt(nSplitIdx[0].trim());
			nPosition[1] = Integer.parseInt(nSplitIdx[1].trim());
		}
		
		return nPosition;
	}
	
	/**
	 * Returns the text between the first "=" and the first "(", so "m=b1.png(200,140)" gives
	 * "b1.png". With no "=" it starts at index 0.
	 */
	private String getParserFileName(String str)
	{
		Log.d(TAG, "[getParserFileName] input  mapInfo : " + str);		
		String retStr = str.substring(str.indexOf("=") + 1, str.indexOf("("));
		Log.d(TAG, "[getParserFileName] retStr  retStr : " + retStr);
		
		return retStr;
	}
	
	/**
	 * Vehicle label for the types not handled by the card_sn rules: everything after the first
	 * "s/", or after the first "d/" if there is no "s/", otherwise empty. For "x s/ABC" the result
	 * is "ABC". A null input is caught and gives "".
	 */
	private String getParserVehicleInfo(String str)
	{
		Log.d(TAG, "[getParserVehicleInfo] input  mapInfo : " + str);		
		String retStr = "";

		try
		{
			// 차량번호
			int nIndex_1 = str.indexOf("s/");
			int nIndex_2 = str.indexOf("d/");
			
			if(nIndex_1 >= 0)
			{			
				retStr = str.substring(nIndex_1 + 2);
			}
			else if(nIndex_2 >= 0)
			{			
				retStr = str.substring(nIndex_2 + 2);
			}
			else
			{
				retStr = "";
			}
				
			Log.d(TAG, "[getParserVehicleInfo] retStr  retStr : " + retStr);
		}
		catch (RuntimeException e)
		{
			LogUtil.errorLogInfo("", TAG, e);
		}
		catch (Exception e)
		{
			LogUtil.errorLogInfo("", TAG, e);
		}
		
		return retStr;
	}
	
	private void getParkingData()
	{
		try
		{
			WallpadParkInfo mWallpadParkinfo = new WallpadParkInfo(getContext());
			
			// The database is closed right after reading. The rows stay cached in
			// mParkedVehicleData for InputParkingInfo.
			mParkedVehicleData = mWallpadParkinfo.getCarParkingData();
			
			mWallpadParkinfo.closeDB();
			
			if(mParkedVehicleData != null)
			{
				for(int i = 0; i < mParkedVehicleData.length; i++)
				{
					Log.d(TAG, "[getParkingData] mParkedVehicleData[" + i + "] = " + mParkedVehicleData[i].ToDebugString());
				}
			}
			
			InputParkingInfo();						// 아파트 주차 정보를 받아와서 객체형태로 만든다
			// A refresh can shrink the list. Showing index 3 of 4 and then receiving 2 records
			// resets the view to index 0 rather than indexing past the end.
			if(m_CurrentIdx >= ParkedVehicleInfoArray.size())
				m_CurrentIdx = 0;
			updateParkedVehicleInfo(m_CurrentIdx);
		}
		catch (RuntimeException e)
		{
			LogUtil.errorLogInfo("", TAG, e);
		}
		catch (Exception e)
		{
			LogUtil.errorLogInfo("", TAG, e);
		}
	}
	
	/**
	 * Reads the parking type from settings first, because each row below is parsed according to
	 * it. It then rebuilds ParkedVehicleInfoArray from the sample set or from mParkedVehicleData.
	 * An exception part-way leaves the list holding only the rows added before it.
	 */
	private void InputParkingInfo()
	{
		try
		{
			Log.d(TAG, "[InputParkingInfo]");
			
			String strValue = "";
			
			WallpadDeviceSet mWallpadDeviceset = new WallpadDeviceSet(getContext());
			
			String[] parkingInfoData = mWallpadDeviceset.GetSettingData("주차확인");
			
			mWallpadDeviceset.closeDB();;
			
			if(parkingInfoData != null)
			{
				for(int i = 0; i < parkingInfoData.length ; i++)
				{
					//키값 : 주차확인, 벨류값 : 넥스파(종류),<IP>(IP),,,
					Log.d(TAG,"[InputParkingInfo] i : " + i + " , strValue : " + parkingInfoData[i]);
				}
			
				// The type label is taken from element 1 of the setting. A null result fails the
				// length check below, and an array shorter than 2 throws into the catch before the
				// list is cleared.
				strValue = getExtractData(parkingInfoData[1], "종류");
				getExtractData(parkingInfoData[1], "IP");
			}
			else
			{
				strValue = "";
			}
			
			// An empty or unrecognised type keeps the current ParkingSystemType. Because it is
			// static, that value carries over from an earlier screen, and it is BELDEMEX when nothing
			// has been set.
			if(strValue != null && strValue.length() > 0)
			{
				if(strValue.equals("넥스파"))  			
				{
					ParkingSystemType = PARKING_KIND.BELDEMEX;		// 넥스파                   /// 전자주차 종류 
				}
				else if(strValue.equals("수호"))  
				{
					ParkingSystemType = PARKING_KIND.SUHO;		// 수호 
				}
				else if(strValue.equals("아이콘트롤스"))  
				{
					ParkingSystemType = PARKING_KIND.EVNOTO;	// 아이콘트롤스 
				}
				else if(strValue.equals("UPIS"))  
				{
					ParkingSystemType = PARKING_KIND.UPIS;		// UPIS
				}
				else if(strValue.equals("비상벨"))  
				{
					ParkingSystemType = PARKING_KIND.IES_100;	// IES-100 
				}
				else if(strValue.equals("투윈스컴"))  
				{
					ParkingSystemType = PARKING_KIND.TWOWINSCOM;	// 투윈스컴 
				}
				else if(strValue.equals("다람정보"))  
				{
					ParkingSystemType = PARKING_KIND.DARAM;	// 다람정보
				}
			}
			
			Log.d(TAG, "[InputParkingInfo] ParkingSystemType [" + ParkingSystemType + "]");
			
			// Cleared only after the type is known. Every path below then refills it from scratch.
			ParkedVehicleInfoArray.clear();
			
			if(m_SampleMode == 1)
			{
				ParkedVehicleInfo [] parkedVehicleInfo = {
						new ParkedVehicleInfo( 1, "16루 2519", "sdcard/sample_parking1.PNG", "sdcard/car03.png", "B3 A22-44",  80,  90),
						new ParkedVehicleInfo( 2, "87묘 2519", "sdcard/sample_parking2.PNG", "sdcard/car01.png", "B1 E2-1",   400, 300),
						new ParkedVehicleInfo( 3, "47하 7261", "sdcard/sample_parking1.PNG", "sdcard/car02.png", "B2 F3-31",  200, 140),
						new ParkedVehicleInfo( 4, "95너 4444", "sdcard/sample_parking2.PNG", "sdcard/car04.png", "B4 C1-4",   500, 350),
				} ;
				
				// The sample paths are not files on a fresh device. In sample mode
				// updateParkedVehicleInfo shows drawables by index and never opens them.
				for (int i = 0; i < 4; i++)
				{
					ParkedVehicleInfoArray.add( parkedVehicleInfo[i] );
				}
			}
			else
			{
				if(mParkedVehicleData != null)
				{
					ParkedVehicleInfo []parkedVehicleInfo = new ParkedVehicleInfo[mParkedVehicleData.length];
					
					for(int i = 0; i < mParkedVehicleData.length; i++)
					{
						String parkingFileName = "";
						String veicleName = "";
						int nPosition[] = null;
						
						// IES_100 rows are not parsed for a map. nPosition stays null, which is
						// safe because only the non-IES branches below read it.
						if(ParkingSystemType != PARKING_KIND.IES_100)
						{
							nPosition = getParserPosition(mParkedVehicleData[i].location_map);
							parkingFileName = getParserFileName(mParkedVehicleData[i].location_map);
						}
						
						if(ParkingSystemType == PARKING_KIND.EVNOTO || ParkingSystemType == PARKING_KIND.IES_100)// 아이콘트롤스, 비상벨
						{
							// ICARD rows are named "CAR-" plus card_num. Other rows use the last
							// three characters of card_sn, so "ABC12345" becomes "BAND-345". A
							// card_sn shorter than three characters throws and ends the rebuild.
							if(mParkedVehicleData[i].card_sn.equals("ICARD"))	// ICARD 일경우 card_num 으로 "CAR-XX" 생성
							{
									veicleName = "CAR-" + mParkedVehicleData[i].card_num;
							}
							else					// BAND 일경우 card_sn 뒤 3자리로 "BAND-XXX" 생성
							{	
									String str = mParkedVehicleData[i].card_sn;
									Log.d(TAG, "[InputParkingInfo] str [" + str + "]");
								
									veicleName = "BAND-" + str.substring(str.length() - 3);
							}
						}
						else if(ParkingSystemType == PARKING_KIND.UPIS || ParkingSystemType == PARKING_KIND.DARAM)
						{
							// These types show card_sn unchanged as the vehicle name.
							veicleName = mParkedVehicleData[i].card_sn;
						}
						else
						{
							veicleName = getParserVehicleInfo(mParkedVehicleData[i].vehicle_info);
						}
						Log.d(TAG, "[InputParkingInfo] fileName: " + parkingFileName + ", card_num: " + mParkedVehicleData[i].card_num);
						Log.d(TAG, "[InputParkingInfo] location_text: " + mParkedVehicleData[i].location_text);
						// IES_100 gets the text "null" for both paths and position 0,0, since only
						// its location text is shown.
						if(ParkingSystemType == PARKING_KIND.IES_100)
						{
							// IES-100 은 지도, 사진 경로를 "null" 로 설정
							parkedVehicleInfo[i] = new ParkedVehicleInfo(i+1, veicleName, "null", "null", mParkedVehicleData[i].location_text, 0, 0);
						}
						else if(Get8081PortInfoFromDB() == true)
						{
							// Get8081PortInfoFromDB opens and closes the settings database once
							// for every row.
							Log.d(TAG, "[InputParkingInfo] Use ParkingPort [8081]");
							
							if (ParkingSystemType == PARKING_KIND.TWOWINSCOM)	// TWOWINSCOM 은 차량사진 없음
							{
								parkedVehicleInfo[i] = new ParkedVehicleInfo(i+1, veicleName, CAR_LOC_IP_8081 + parkingFileName, "null", mParkedVehicleData[i].location_text, nPosition[0], nPosition[1]);
							}
							else
							{
								parkedVehicleInfo[i] = new ParkedVehicleInfo(i+1, veicleName, CAR_LOC_IP_8081 + parkingFileName, mParkedVehicleData[i].ftp_path, mParkedVehicleData[i].location_text, nPosition[0], nPosition[1]);
							}
						}
						else
						{
							Log.d(TAG, "[InputParkingInfo] Use ParkingPort [8080]");				
							if (ParkingSystemType == PARKING_KIND.TWOWINSCOM)	// TWOWINSCOM 은 차량사진 없음
							{
								parkedVehicleInfo[i] = new ParkedVehicleInfo(i+1, veicleName, CAR_LOC_IP + parkingFileName, "null", mParkedVehicleData[i].location_text, nPosition[0], nPosition[1]);
							}
							else
							{
								parkedVehicleInfo[i] = new ParkedVehicleInfo(i+1, veicleName, CAR_LOC_IP + parkingFileName, mParkedVehicleData[i].ftp_path, mParkedVehicleData[i].location_text, nPosition[0], nPosition[1]);
							}
						}
						ParkedVehicleInfoArray.add(parkedVehicleInfo[i]);
					}
				}
				else
				{
					Log.w(TAG, "[InputParkingInfo] mParkedVehicleData is null!!");
				}
			}
		}
		catch (RuntimeException e)
		{
			LogUtil.errorLogInfo("", TAG, e);
		}
		catch (Exception e)
		{
			Log.e(TAG, "[Exception] InputParkingInfo()");
			LogUtil.errorLogInfo("", TAG, e);
		}
	}
	
	/**
	 * Replaces the displayed record with ParkedVehicleInfoArray[nIndex]. Callers keep nIndex
	 * inside the list. The views from the last call are removed first so repeated calls do not
	 * stack them, then the image, label box, location text and marker are rebuilt for the active
	 * menu.
	 */
	private void updateParkedVehicleInfo(int nIndex)
	{
		try
		{
			Log.d(TAG, "[updateParkedVehicleInfo] nIndex ["+nIndex+"]");
					
			if(ParkedVehicleInfoArray.size() < 1)
			{
				Log.w(TAG, "[updateParkedVehicleInfo] no data");
				return;
			}
			
			if(parking_loc_img != null)
			{
				getLayout().removeView(parking_loc_img);
				parking_loc_img = null;
			}
			
			if(LocationText != null)
			{
				getLayout().removeView(LocationText);
				LocationText = null;
			}
			
			if(car_position != null)
			{
				getLayout().removeView(car_position);
				car_position = null;
			}
			
			if(drawRect != null)
			{
				getLayout().removeView(drawRect);
				drawRect = null;
			}
			
			if(IES_100_img != null)
			{
				getLayout().removeView(IES_100_img);
				IES_100_img = null;
			}
			
			// IES_100 shows a fixed box image instead of the map view. Either way the image view
			// sits at (144, 112) with size 720 by 540.
			if(ParkingSystemType == PARKING_KIND.IES_100)
			{
				IES_100_img = new WpadImageView(getContext(), 0, 720, 540, R.drawable.add_parking_box_bgr_2, 0, 14102);
				ViewRegistration(getLayout(), IES_100_img, Common.ImgPosition.GetX(144), Common.ImgPosition.GetY(112));
			}
			else
			{
				parking_loc_img = new WpadImageView(getContext(), 0, 720, 540, R.drawable.img_rec, 0, 14102);
				ViewRegistration(getLayout(), parking_loc_img, Common.ImgPosition.GetX(144), Common.ImgPosition.GetY(112));
			}
			
			Log.d(TAG, "[updateParkedVehicleInfo] ParkedVehicleInfoArray.size() = " + ParkedVehicleInfoArray.size());
			
			// With 0 or 1 records both pager buttons get their disabled images, matching the size
			// > 1 checks in onTouchEvent.
			if(ParkedVehicleInfoArray.size() < 2)
			{
				pageBack.setButtonEventOffEnable(R.drawable.btn_back_disabled);
				pageNext.setButtonEventOffEnable(R.drawable.btn_next_disabled);
			}
			else
			{
				pageBack.setButtonEventOffDisable();
				pageNext.setButtonEventOffDisable();
			}
			
			if(m_SampleMode == 1)
			{	
				int sample = R.drawable.sample_parking1;
				
				// Photo menu: indices 0 to 3 map to car01 to car04. Any other index keeps
				// sample_parking1.
				if(m_Beldemex_Menu == 1)
				{				
					if(nIndex == 0)
					{
						sample = R.drawable.car01;
					}
					else if(nIndex == 1)
					{
						sample = R.drawable.car02;
					}
					else if(nIndex == 2)
					{
						sample = R.drawable.car03;
					}
					else if(nIndex == 3)
					{
						sample = R.drawable.car04;
					}
				}
				else
				{
					// Map menu: indices 0 and 2 show sample_parking1, and every other index shows
					// sample_parking2.
					if(nIndex == 0 || nIndex == 2)
					{
						sample = R.drawable.sample_parking1;
					}
					else
					{
						sample = R.drawable.sample_parking2;
					}
				}
				
				if(ParkingSystemType == PARKING_KIND.IES_100)
				{
					IES_100_img.setImageResource(R.drawable.add_parking_box_bgr_2);
				}
				else
				{
					parking_loc_img.setImageResource(sample);
				}
			}
			else
			{
				// IES_100 returns early, so CarNumText shows "n/total", for example "2/5", instead
				// of a vehicle name, and no label box or marker is drawn.
				if(ParkingSystemType == PARKING_KIND.IES_100)
				{
					String location = ParkedVehicleInfoArray.get(nIndex).location_text;
					Log.d(TAG, "[updateParkedVehicleInfo] ParkedVehicleInfoArray.get(" + nIndex + ").location_text = " + location);
					getLayout().removeView(IES_100_img);
					IES_100_img = new WpadImageView(getContext(), 0, 720, 540, R.drawable.add_parking_box_bgr_2, 0, 14102);
					ViewRegistration(getLayout(), IES_100_img, Common.ImgPosition.GetX(144), Common.ImgPosition.GetY(112));
										
					LocationText = new WpadTextView(getContext(), false, 720, 60, 3, Color.WHITE, 36, false, 0);
					ViewRegistration(getLayout(), LocationText, Common.ImgPosition.GetX(160), Common.ImgPosition.GetY(120));

					LocationText.setText("기둥번호 : " + location);
					
					CarNumText.setText((nIndex+1)+"" + "/" +  ParkedVehicleInfoArray.size());
					
					return;
				}
				
				File file = null;
				String path = null;
				
				// Photo menu reads car_photo and map menu reads location_map. Each can be a local
				// path or an http URL.
				if(m_Beldemex_Menu == 1)
				{
					file = new File(ParkedVehicleInfoArray.get(nIndex).car_photo);
					path = ParkedVehicleInfoArray.get(nIndex).car_photo;
				}
				else
				{
					file = new File(ParkedVehicleInfoArray.get(nIndex).location_map);
					path = ParkedVehicleInfoArray.get(nIndex).location_map;
				}

				// A path naming an existing file is decoded at 720 by 540 right away. An http URL
				// is never a file, so it takes the download branch, and the image appears later
				// via NOTIFY_CAR.
				if(file.isFile())
				{
					Bitmap car_photo = MemoMainScreen.decodeFile(file, 720, 540);
					parking_loc_img.setImageBitmap(car_photo);
				}
				else
				{
					// m_LatestDownload is set before start(), so the new thread's identity check
					// already sees itself. Every download targets the same Loc_Car.jpg.
					m_LatestDownload = new HttpCarImgDownLoadThread(getContext(), path, PARKING_DOWN_PATH + "Loc_Car.jpg");
					m_LatestDownload.start();
				}
			}
			
			CarNumText.setText(ParkedVehicleInfoArray.get(nIndex).car_number);
			
			int textSize = 0;
			
			if(ParkedVehicleInfoArray.get(nIndex).location_text != null && ParkedVehicleInfoArray.get(nIndex).location_text.length() > 0)
			{
				// Box width is 20 per character plus 170, so the 8-character "B2 F3-31" gives 160
				// + 170 = 330 before WpadScale scaling. Null or empty text gives 170.
				textSize = ParkedVehicleInfoArray.get(nIndex).location_text.length() * 20;
			}
			
			textSize += 170;
			
			drawRect = new DrawRect(getContext(), textSize);
			// Added with addView rather than ViewRegistration, because DrawRect places itself by
			// translating the canvas in onDraw.
			getLayout().addView(drawRect);
			
			LocationText = new WpadTextView(getContext(), false, 720, 60, 3, Color.WHITE, 36, false, 0);
			ViewRegistration(getLayout(), LocationText, Common.ImgPosition.GetX(160), Common.ImgPosition.GetY(120));
			
			LocationText.setText("기둥번호: " + ParkedVehicleInfoArray.get(nIndex).location_text );
			
			Log.d(TAG, "[updateParkedVehicleInfo] m_Beldemex_Menu [" + m_Beldemex_Menu + "]");
			
			if(m_Beldemex_Menu == 0)
			{
				// The marker position is the record's map coordinate shifted by +110 and -72. For
				// (200, 140) it lands at (310, 68). Unlike the other views, the position is not
				// passed through Common.ImgPosition.
				car_position = new WpadImageView(getContext(), 0, 73, 77, R.drawable.parking_sign_pink, R.drawable.parking_sign_pink_1, 14101); 
				ViewRegistration(getLayout(), car_position, 
									ParkedVehicleInfoArray.get(nIndex).loc_x + 110, 
									ParkedVehicleInfoArray.get(nIndex).loc_y - 72);
				
				Log.d(TAG, "[updateParkedVehicleInfo] ParkedVehicleInfoArray.get(" + nIndex + ").loc_x : " + ParkedVehicleInfoArray.get(nIndex).loc_x + " , ParkedVehicleInfoArray.get(" + nIndex + ").loc_y : " + ParkedVehicleInfoArray.get(nIndex).loc_y);
				
				// Reached for IES_100 only in sample mode, because the live IES_100 path returns
				// earlier.
				if(ParkingSystemType == PARKING_KIND.IES_100)
				{
					car_position.setVisibility(View.INVISIBLE);
				}
				
				drawRect.setVisibility(View.VISIBLE);
				LocationText.setVisibility(View.VISIBLE);
			}
			else
			{
				// The photo menu hides the pillar label and its box, and creates no marker.
				drawRect.setVisibility(View.INVISIBLE);
				LocationText.setVisibility(View.INVISIBLE);
			}
		}
		catch (RuntimeException e)
		{
			LogUtil.errorLogInfo("", TAG, e);
		}
		catch (Exception e)
		{
			Log.e(TAG, "[Exception] updateParkedVehicleInfo(int nIndex)");
			LogUtil.errorLogInfo("", TAG, e);
		}
	}
	
	/**
	 * Handles NOTIFY_CAR by showing Loc_Car.jpg. DARAM loads it with Drawable.createFromPath
	 * without resizing, IES_100 keeps the fixed box image, and other types decode it at 404 by
	 * 290. The file is deleted in every case, so a later NOTIFY_CAR without a new download draws
	 * nothing.
	 */
	private void DrawCarImage()
	{
		Log.i(TAG, "[DrawCarImage]");
		
		File file = new File(PARKING_DOWN_PATH + "Loc_Car.jpg");
		
		if(file.isFile())
		{
			if(ParkingSystemType == PARKING_KIND.DARAM)
			{
				Drawable car_photo = Drawable.createFromPath(PARKING_DOWN_PATH + "Loc_Car.jpg");;
				parking_loc_img.setImageDrawable(car_photo);
			}
			else if(ParkingSystemType == PARKING_KIND.IES_100)
			{
				IES_100_img.setImageResource(R.drawable.add_parking_box_bgr_2);
			}
			else
			{
				Bitmap car_photo = MemoMainScreen.decodeFile(file, 404, 290);
				parking_loc_img.setImageBitmap(car_photo);
			}
		}
		
		file.delete();
	}
	
	/**
	 * One thread per image request. It writes to a temporary file and renames it to m_MakeFile
	 * only if it is still m_LatestDownload.
	 */
	private class HttpCarImgDownLoadThread extends Thread 
	{
		private String m_Url;
		private String m_MakeFile;		 
		private Context mCtx;
		
		public HttpCarImgDownLoadThread(Context ctx, String url, String filePath)
		{	
			this.m_Url = url;
			this.m_MakeFile = filePath;
			mCtx = ctx;
		}
		
		public void run()
		{
			try
			{
				requestImgDown();
			}
			catch (RuntimeException e)
			{
				LogUtil.errorLogInfo("", TAG, e);
			}
			catch (Exception e)
			{
				LogUtil.errorLogInfo("", TAG, e);
			}
		}
		
		private void requestImgDown()
		{
			URL urlFile = null;
			FileOutputStream ImgFileOutputStream = null;
			InputStream is = null;
			// The thread id suffix gives each running download its own temporary file, such as
			// "Loc_Car.jpg.57", so overlapping downloads never write the same file.
			File tmpFile = new File(m_MakeFile + "." + getId());
			try 
			{
				Log.i(TAG ,"[requestImgDown] m_Url: " + m_Url);
				
				urlFile = new URL(m_Url);
				is = urlFile.openStream();
				
				ImgFileOutputStream = new FileOutputStream(tmpFile);
				
				byte[] buffer = new byte[1024 * 40];
				int count;
				// read returns -1 at end of stream, which ends the loop. Each pass writes only the
				// count bytes just read from the 40 KB buffer.
				while ((count = is.read(buffer, 0, buffer.length)) > 0) 
				{
					ImgFileOutputStream.write(buffer, 0, count);
				}
				
				ImgFileOutputStream.flush();
				
				Log.i(TAG ,"[requestImgDown] end");
				
				// An older thread or a failed rename sends no broadcast, so DrawCarImage is not
				// triggered.
				if(this == m_LatestDownload && tmpFile.renameTo(new File(m_MakeFile)))
				{
					Intent carIntent = new Intent();
					carIntent.setAction("NOTIFY_CAR");
					mCtx.sendBroadcast(carIntent);
				}
			}
			catch (RuntimeException e)
			{
				LogUtil.errorLogInfo("", TAG, e);
			}
			catch (Exception e) 
			{
				LogUtil.errorLogInfo("", TAG, e);
			}
			finally 
			{
				if (ImgFileOutputStream != null) 
				{
					try 
					{
						ImgFileOutputStream.close();
					} 
					catch (IOException e) 
					{
						LogUtil.errorLogInfo("", TAG, e);
					}
				}
				// Runs after the stream is closed. After a successful rename the temporary name no
				// longer exists, and after a failure this removes the partial file.
				tmpFile.delete();
				if (is != null)
				{
					try 
					{
						is.close();
					} 
					catch (IOException e)
					{
						LogUtil.errorLogInfo("", TAG, e);
					}
				}
			}
		}
	}
	
	/**
	 * Draws a black rectangle with alpha 150 of 255 behind the pillar-number text. It sits at base
	 * (155, 125) plus Y_Coordinate, is Size wide and RectHeight high, and every value is scaled by
	 * WpadScale.
	 */
	public class DrawRect extends View
	{
		Paint mLinePaint;
		
		boolean init_flag = false;
		
		private final int X_Base = Common.ImgPosition.GetX(155);
		private final int Y_Base = Common.ImgPosition.GetY(125);
		
		int Y_Coordinate = 0;
		
		int RectHeight = 55;
		int Size;
		
		public DrawRect(Context context, int size)
		{	
			super(context);
			Size = size;
		}

		@Override
		protected void onDraw(Canvas canvas)
		{		
			super.onDraw(canvas);

			//initializations 
			if (init_flag == false)
			{
				// The Paint is created on the first draw and reused. Color and alpha are set again
				// on every draw.
				init_flag = true;

				mLinePaint = new Paint();

				//antialias
				mLinePaint.setAntiAlias(true);
				mLinePaint.setStyle(Paint.Style.FILL);
			}
			
			
			mLinePaint.setColor(Color.parseColor("#000000"));
			mLinePaint.setAlpha(150);
			
		   // 기둥번호 배경 사각형
			
			canvas.translate(WpadScale.getWidth(X_Base), WpadScale.getHeight(Y_Base+Y_Coordinate));
			// The translate above moves the origin, so the rectangle is drawn from (0, 0) in
			// translated coordinates.
			canvas.drawRect(0, 0, WpadScale.getWidth(Size), WpadScale.getHeight(RectHeight), mLinePaint);
		}
					
	}
	
	/**
	 * 차량위치 8081 Port를 사용하고 있는지 여부를 DB로 부터 가져옴
	 */
	private boolean Get8081PortInfoFromDB() 
	{
		Log.d(TAG, "Get8081PortInfo");
		boolean use8081 = false;
		WallpadDeviceSet mWallpadDeviceset = new WallpadDeviceSet(getContext());
		int value = mWallpadDeviceset.GetDeviceSetted("주차정보8081포트");
		mWallpadDeviceset.closeDB();
		
		// Only a stored value of 2 selects port 8081. Any other value means 8080.
		if(value == 2)
			use8081 = true;
		
		return use8081;
	}
}
