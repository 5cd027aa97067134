/*
 * Holds shared settings and helpers for the wallpad add-service: popup and manual screen sizes by
 * style, offsets that shift a layout position into a popup's or control area's own frame,
 * timeouts, broadcast names, and a visitor-vehicle guest record that can travel in an Intent.
 * Static helpers also filter logs by level, send the car-parking broadcast, check the memo folder
 * against its file limit, and read the sample-mode and easy-mode flags from the wallpad databases,
 * closing each database handle after reading. logLevel and the visitor-vehicle fields are mutable
 * statics, so a change made by any caller applies to the whole process.
 */
package kr.co.evnoto.wallpadaddservice.declare;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.artncore.WallPadDataMgr.WallpadDeviceSet;
import com.artncore.WallPadDataMgr.WallpadSalesSampleData;
import com.artncore.WallPadDataMgr.WallpadStatusData;
import com.artncore.commons.define;
import com.util.LogUtil;

import java.io.File;
import java.io.Serializable;

public final class Common 
{
	/**
	 * String
	 */
	
	private static final String MEMO_PATH = define.MEMO_LOCATION;
	/**
	 * Upper bound on entries in the memo folder; CheckSaveCapacityMemo allows a new memo only
	 * while the count stays below it.
	 */
	private static final int MEMO_MAX_COUNT = 100;

	public static final String BR_CCTV_INFO_BR =		"kr.co.evnoto.wallpad.BR_CCTV_INFO_BR";

	public static final String WALLPAD_KEYBOARD_EVENT =	"WallPadKeyBoard_KeyTouched";
	public static final String PAINTBOARDEVENT =		"PAINTBOARD";
	public static final String NOTIFY_CAR =				"NOTIFY_CAR";
	public static final String NOTIFY_SMARTKEY =		"NOTIFY_SMARTKEY";



	/**
	 * Normal mode UX
	 */
	public static final int NORMALMODE_UX = 0;
	// 1 : NEW UX, 0 : 좌측 Text가 있는 매뉴얼화면..

	/**
	 * EasyMode UX
	 */
	public static final int EASYTMODE_UX = 1;
	// 1 : NEW UX, 0 : 좌측 Text가 있는 매뉴얼화면..
	public static final boolean OPTION_TAB_ANMI_ENABLE = true;
	
	/**
	 * MODE is a compile-time constant equal to MODE_NORMAL; the sample setting stored at run time
	 * is read separately by GetAddFuncSampleMode.
	 */
	public static final int MODE = 0;
	public static final int MODE_NORMAL = 0;						// 정상 모드
	public static final int MODE_BUSINESS_SAMPLE = 1;

	/**
	 * Threshold for iLog: a message prints only when its level is at least this value, so the
	 * default 0 lets every non-negative level through.
	 */
	public static int logLevel = 0;

	/**
	 * 방문차량 등록 설정
	 */
	public static boolean bNewVisitorVehicleRegi = true;
	/**
	 * Visitor-vehicle limits are mutable statics, so other code can overwrite these defaults at
	 * run time and every later reader sees the latest value.
	 */
	public static int VISITORVEHICLE_TOTAL_CNT = 5;
	public static int VISITORVEHICLE_PERIOD = 2;
	public static int VISITORVEHICLE_RESERVEDATE = 7;
	public static int VISITORVEHICLE_CREDIT_CNT = 999;
	public static String VISITORVEHICLE_CREDIT_PERIOD = "month";

	/**
	 * 팝업 Style
	 */
	public static final int POPUP_STYLE_NORMAL	= 0;
	public static final int POPUP_STYLE_ALARM		= 1;
	public static final int POPUP_STYLE_SPECIAL	= 2;
	
	// 메뉴얼 Style
	public static final int MANUAL_STYLE_NORMAL	= 0;

	/**
	 * 팝업 SIZE (노말피니쉬)
	 */
	public static final int SCREEN_SIZE_POPUP_NORMAL_W 	= 990;
	public static final int SCREEN_SIZE_POPUP_NORMAL_H 	= 680;

	/**
	 * 팝업 SIZE (알람피니쉬)
	 */
	public static final int SCREEN_SIZE_POPUP_ALARM_W 		= 990;
	public static final int SCREEN_SIZE_POPUP_ALARM_H 		= 576;

	/**
	 * 팝업 SIZE (특수피니쉬)
	 */
	public static final int SCREEN_SIZE_POPUP_SPECIAL_W	= 701;
	public static final int SCREEN_SIZE_POPUP_SPECIAL_H	= 614;

	/**
	 * 로그 레벨이 logLevel 이상인 경우에만 출력 (태그는 10자로 맞춤)
	 */
	public static void iLog(int level, String tag, String msg) {
		String tagStr = "";
		try {
			// The tag is cut to its first 10 characters and right-aligned in a 10-wide field, so
			// "Net" becomes seven spaces plus "Net" and "ABCDEFGHIJKL" becomes "ABCDEFGHIJ".
			if(tag.length() > 10) {
				tagStr = String.format("%10s", tag.substring(0, 10));
			} else {
				tagStr = String.format("%10s", tag);
			}
			// Accepted messages are always written at error priority under "[AddService]",
			// whatever their level; with logLevel 2, level 1 is dropped and level 3 printed.
			if(logLevel <= level) {
				Log.e("[AddService]", "[" + tagStr + "][devuser]" + msg);
			}
		} catch(RuntimeException e) {
			// A null tag throws NullPointerException at tag.length() and lands here, so the
			// message itself is not logged.
			LogUtil.errorLogInfo("", "", e);
		} catch(Exception e) {
			Log.e("[Exception]", "[" + tagStr + "][devuser]" + msg);
		}
	}

	/**
	 * 팝업 Style 별 가로 크기
	 * @return 범위를 벗어나면 0
	 */
	public static int getPopupScreenSize_W(int style) {
		// NORMAL and ALARM share the width 990, and SPECIAL gets 701.
		if(style == POPUP_STYLE_NORMAL) {
			return SCREEN_SIZE_POPUP_NORMAL_W;
			}
		if(style == POPUP_STYLE_ALARM) {
			return SCREEN_SIZE_POPUP_ALARM_W;
			}
		if(style == POPUP_STYLE_SPECIAL) {
			return SCREEN_SIZE_POPUP_SPECIAL_W;
			}
		// Any other style, such as 3, is logged and yields 0, so a caller sizing a window from it
		// gets a zero width instead of an exception.
		Log.e("Common", "getPopupScreenSize_W - Out of range !!! "+"("+style+")");
		return 0;
		}

	/**
	 * 팝업 Style 별 세로 크기
	 * @return 범위를 벗어나면 0
	 */
	public static int getPopupScreenSize_H(int style) {
		// Heights follow the same mapping: 680 for NORMAL, 576 for ALARM and 614 for SPECIAL, with
		// 0 for unknown styles.
		if(style == POPUP_STYLE_NORMAL) {
			return SCREEN_SIZE_POPUP_NORMAL_H;
			}
		if(style == POPUP_STYLE_ALARM) {
			return SCREEN_SIZE_POPUP_ALARM_H;
			}
		if(style == POPUP_STYLE_SPECIAL) {
			return SCREEN_SIZE_POPUP_SPECIAL_H;
			}
		Log.e("Common", "getPopupScreenSize_H - Out of range !!! "+"("+style+")");
		return 0;
		}

	/**
	 * 매뉴얼 Style 별 가로 크기
	 * @return 범위를 벗어나면 0
	 */
	public static int getManualScreenSize_W(int style) {
		// MANUAL_STYLE_NORMAL is the only manual style, giving the full 1280 width; every other
		// value logs and returns 0.
		if(style == MANUAL_STYLE_NORMAL) {
			return SCREEN_SIZE_MANUAL_W;
			}
		Log.e("Common", "getManualScreenSize_W - Out of range !!! "+"("+style+")");
		return 0;
		}

	/**
	 * 매뉴얼 Style 별 세로 크기
	 * @return 범위를 벗어나면 0
	 */
	public static int getManualScreenSize_H(int style) {
		// Same rule for the height: 800 for MANUAL_STYLE_NORMAL and 0 otherwise.
		if(style == MANUAL_STYLE_NORMAL) {
			return SCREEN_SIZE_MANUAL_H;
			}
		Log.e("Common", "getManualScreenSize_H - Out of range !!! "+"("+style+")");
		return 0;
		}

	/**
	 * 컨트롤 시작 좌표
	 * @return x 좌표
	 */
	public static int CtrlMarginLEFT(int pos) {
		// Removes the 200-pixel left control margin and clamps at 0: 260 gives 60, while 150 would
		// give -50, so it is logged and 0 is returned.
		int res = (pos - CTRL_MARGIN_LEFT);
		if(res < 0) {
			Log.e("Common", "CtrlMarginLEFT - Out of range !!! "+"("+pos+")");
			return 0;
			}
		return res;
		}

	/**
	 * 컨트롤 시작 좌표
	 * @return y 좌표
	 */
	public static int CtrlMarginTOP(int pos) {
		// Same clamp using the 61-pixel top margin: 100 gives 39, and 40 gives 0.
		int res = (pos - CTRL_MARGIN_TOP);
		if(res < 0) {
			Log.e("Common", "CtrlMarginTOP - Out of range !!! "+"("+pos+")");
			return 0;
			}
		return res;
		}
	
	/**
     * 팝업 (NORMAL, ALARM, SPECIAL) 다른 UI 정보들 View 에 시작 좌표
	 * @return x 좌표
     */
	public static int PopupNormalMarginLEFT(int pos) {
		// The popup content's left offset is 145, so 200 becomes 55 and anything below 145 becomes
		// 0.
		int res = (pos - 145);
		if(res < 0) {
			Log.e("Common", "PopupNormalMarginLEFT - Out of range !!! "+"("+pos+")");
			return 0;
			}
		return res;
		}
	/**
     * 팝업 (NORMAL, ALARM, SPECIAL) 다른 UI 정보들 View 에 시작 좌표
	 * @return y 좌표
     */
	public static int PopupNormalMarginTOP(int pos) {
		// Only negative results are clamped, so pos 60 returns exactly 0 without a log line.
		int res = (pos - 60);
		if(res < 0) {
			Log.e("Common", "PopupNormalMarginTOP - Out of range !!! "+"("+pos+")");
			return 0;
			}
		return res;
		}
	/**
     * 알람 팝업 (공통 컨트롤) 시작 좌표
	 * @return x 좌표
     */
	public static int PopupAlarmMarginLEFT(int pos) {
		int res = (pos - 145);
		if(res < 0) {
			Log.e("Common", "PopupAlarmMarginLEFT - Out of range !!! "+"("+pos+")");
			return 0;
			}
		return res;
	    }
	/**
     * 알람 팝업 (공통 컨트롤) 시작 좌표
	 * @return y 좌표
     */
	public static int PopupAlarmMarginTOP(int pos) {
		// The alarm popup's top offset is 112, larger than the normal popup's 60; for example, 150
		// gives 38.
		int res = (pos - 112);
		if(res < 0) {
			Log.e("Common", "PopupAlarmMarginTOP - Out of range !!! "+"("+pos+")");
			return 0;
			}
		return res;
		}

	/**
	 * Serializable lets a guest-vehicle record go into an Intent extra, and the fixed
	 * serialVersionUID keeps sender and receiver compatible while the fields stay the same.
	 */
	public static class CarGuestClass implements Serializable 
	{
		private static final long serialVersionUID = 1L;
		/**
		 * seq starts at -1, and every string field, including validPeriod, starts as null until
		 * the caller fills it.
		 */
		public int seq = -1;
		public String carNum = null;
		public String regDate = null;
		public String validDate = null;
		public int validDay = 0;
		public String validPeriod;
		public String message = null;
	    // Intent 에 object 를 넣으려면 해당 object 를 가져오는 Class 에서 implement 필요
		
        public String ToDebugString() {
        	// Prints each field on its own CRLF-terminated line between separator rules; null
        	// fields print as the text "null".
        	StringBuilder sb = new StringBuilder();
        	sb.append(
        		"==========================\r\n" + 
        		"seq             : " + seq       + "\r\n" + 
        		"==========================\r\n" + 
        		"carNum            : " + carNum + "\r\n" + 
        		"regDate           : " + regDate + "\r\n" + 
        		"validDate         : " + validDate + "\r\n" + 
        		"validDay          : " + validDay + "\r\n" + 
        		"validPeriod       : " + validPeriod + "\r\n" + 
        		"message           : " + message + "\r\n" + 
        		"==========================\r\n" +   		
        		"\r\n"
        		);
        	return sb.toString();
        }	
	}

	public static final int CTRL_MARGIN_LEFT	= 200;
	public static final int CTRL_MARGIN_TOP		= 61;

	public static class ImgPosition {
		int x = 0;
		int y = 0;
		
		public static int GetX(int param) { return param + 0; }
		/**
		 * GetX returns its input unchanged, while GetY moves the value up by 110 without clamping,
		 * so GetY(100) is -10.
		 */
		public static int GetY(int param) { return param - 110; }
	}
	
	public final class fontsize
	{
		public static final int _100 = 100;
		public static final int _60 = 60;
		public static final int _50 = 50;
		public static final int _46 = 46;
		public static final int _44 = 44;
		public static final int _40 = 40;
		public static final int _36 = 36;
		public static final int _35 = 35;
		public static final int _34 = 34;
		public static final int _30 = 30;
		public static final int _29 = 29;
		public static final int _28 = 28;
		public static final int _26 = 26;
		public static final int _22 = 22;
		public static final int _21 = 21;
		public static final int _20 = 20;
		public static final int _18 = 18;
	}

	/**
	 * Auto-close times in seconds: manual screens close after 10 and other screens after 30.
	 */
	public static final int FINISH_TIME_MANUAL_SEC = 10;
	public static final int FINISH_TIME_SEC = 30;

	public static final boolean FINISH_TIME_ENABLE = true;

	/**
	 * 알럿 창 Finish 시간
	 */
	public static final int FINISH_TIME_POPUP_NORMAL_SEC = 30;
	public static final int FINISH_TIME_POPUP_ALARM_SEC = 10;
	/**
	 * Visitor-vehicle popups stay open for 60 seconds, twice as long as normal popups and six
	 * times as long as alarm popups.
	 */
	public static final int FINISH_TIME_POPUP_VISITORVEHICLE_SEC = 60;

	public static final int BTN_DELAY_DEVCTRL = 300;
	public static final int BTN_DELAY_SHOWPOPUP = 500;
	
	// 차량 주차 알림 브로드캐스트 전송
	public static void SendCarParkingBR(Context ctx) {
		// Receivers must match the WALLPAD_NOTIFY action and read the integer KIND extra to tell
		// this notice apart from others.
		Intent intent = new Intent();
		intent.setAction("WALLPAD_NOTIFY");
		intent.putExtra("KIND", 1048);
		ctx.sendBroadcast(intent);
		}

	public static final int SCREEN_SIZE_MANUAL_W = 1280;
	public static final int SCREEN_SIZE_MANUAL_H = 800;


	/**
	 * 매뉴얼 화면 시작 좌표
	 * @return 원시값 그대로
     */
	public static int ManualMarginLEFT(int pos) { 
		// Manual screens use absolute coordinates, so both margin helpers return pos unchanged,
		// negative values included.
		return pos; 
		}
	/**
	 * 매뉴얼 화면 시작 좌표
	 * @return 원시값 그대로
     */
	public static int ManualMarginTOP(int pos) { 
		return pos; 
		}

	/**
	 * 	Common : 메모 최대 갯수 미만인지 확인
	 */
	public static boolean CheckSaveCapacityMemo() {
		final String dir = MEMO_PATH;
		File dirFile = new File(dir);
		
		Log.d("[Common]", "[MEMO_PATH] " + MEMO_PATH + ", [isDirectory()] " + dirFile.isDirectory());
		
		// Creates the memo directory when it is missing before listing it; for an existing
		// directory mkdirs returns false, which only leads to a second mkdirs call.
		if (!dirFile.exists() || !dirFile.mkdirs()) dirFile.mkdirs();
		
		if (dirFile.isDirectory()) {
			File arrFile[] = dirFile.listFiles();
			// listFiles returns null on an I/O error, and that case is treated as having no room.
			if (arrFile == null) return false;
			Log.d("[Common]", "[CheckSaveCapacityMemo] arrFile.length: " + arrFile.length);
			// Counts every entry, subfolders included: 99 entries returns true, and 100 returns
			// false.
			return arrFile.length < MEMO_MAX_COUNT;
		} else 
			Log.w("[Common]", "[CheckSaveCapacityMemo] " + dir + " is not directory!!");

		// Reached when the path is still not a directory, for example after mkdirs failed, so
		// saving is refused.
		return false;
	}

	/**
	 * DataBase 에서 Sample 모드 및 Normal 모드를 확인하기 위함
	 */
	public static boolean GetAddFuncSampleMode(Context context) {
		boolean retValue = false;
		
		try {
			WallpadSalesSampleData samplemgr = new WallpadSalesSampleData(context);
			// Only a value of 1 in item 7 of the sales sample data turns sample mode on; any other
			// value or any exception leaves the result false.
			int mode = samplemgr.getSalesSampleData(7);
			samplemgr.closeDB();
			Log.d("Common", "[GetSampleMode] mode = " + mode);
			if(mode == 1) {
				retValue = true;
				}
		
		} catch(RuntimeException e) {
			LogUtil.errorLogInfo("", "", e);
		} catch(Exception e) { 
			Log.e("Common", "[ExceptionError] - new WallpadStatusData : " + e);
			LogUtil.errorLogInfo("", "", e);
			}
		
		return retValue;
		}	
	
	/**
	 * EasyMode UX 사용여부를 리턴해준다.
	 * @param context
	 * @return 쉬운모드의 사용여부를 리턴
	 */
	public static boolean GetEasyModeUXUse(Context context) {
		boolean bSupport = false;
		boolean bUse = false;
		
		try {
			WallpadDeviceSet wallpadDevSet = new WallpadDeviceSet(context);
			// Easy mode needs both the device support flag and the user's status setting, and each
			// database is closed right after it is read.
			bSupport = wallpadDevSet.Get_EasyModeUX_Support();
			wallpadDevSet.closeDB();
			WallpadStatusData statusData = new WallpadStatusData(context);
			bUse = statusData.GetEasyModeUxUse();
			statusData.closeDB();
			Log.d("Common", "[GetEasyModeUXUse] bSupport [" + bSupport + "], bUse [" + bUse + "]"); 
		} catch(RuntimeException e) {
			// A failure at any step, even after the first read succeeded, returns false instead of
			// a partial answer.
			LogUtil.errorLogInfo("", "", e);
			return false;
		} catch(Exception e) { 
			Log.e("Common", "[GetEasyModeUXUse] - new WallpadStatusData : " + e);
			LogUtil.errorLogInfo("", "", e);
			return false;
			}
		// Both flags must be true: a device that supports easy mode but has it switched off gives
		// false.
		return bSupport & bUse;
		}

	public static void Sleep(int time){
		try {
			// Blocks the calling thread for time milliseconds; an interrupt is only logged, and
			// the method returns early with the interrupt status cleared.
			Thread.sleep(time);
		} catch (InterruptedException e) {
			Log.d("Common", "Thread Exception : " + e);
		}
	}
	}
