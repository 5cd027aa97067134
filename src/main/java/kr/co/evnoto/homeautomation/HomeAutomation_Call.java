package kr.co.evnoto.homeautomation;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.artncore.WallPadDataMgr.WallpadStatusData;

import java.util.List;

public class HomeAutomation_Call {

	private static final String TAG = "HomeAutomation_Call";

	public static final String BR_ACTION_NAME = "HOME_AUTOMATION_CALL"; 		// 호출 BroadCast Name
	public static final String BR_ACTION_NAME_OPTION = "HOME_AUTOMATION_CALL_OPTION";	// 옵션 설정 Broadcast Name
	public static final String BR_TYPE_CALL = "TYPE_CALL";
	public static final String BR_DEVICE = "DEVICE";
	public static final String BR_ID_DONG = "ID_DONG";
	public static final String BR_ID_HO = "ID_HO";
	public static final String BR_BLOCK_NEWCALL = "BLOCK_NEWCALL";
	public static final String BR_BLOCK_NEWCALL_RELEASESEC = "BLOCK_NEWCALL_RELEASESEC";
	
	public static final String APP_NAME_WALLPADDEVSERVICE = "WallPadDevService";
	public static final String APP_NAME_WALLPADCALL = "WallPadCall";
	
	public static final int DEVICE_NONE = 0;
	public static final int DEVICE_GUARD = 1;
	public static final int DEVICE_LOBBY = 2;
	public static final int DEVICE_NEIBOR = 3;

	public static final int CALLTYPE_NONE = 0;
	
	/**
	 * The numeric codes are not grouped by direction. The RECEIVE_* types are 1, 5, 8, 9, 10 and
	 * 12, and the SEND_* types are 2, 3, 4, 6, 7 and 11. BR_Parsing relies on this split and
	 * accepts only values 0..12.
	 */
	public static final int CALLTYPE_RECEIVE_CALL_REQUEST = 1;
	public static final int CALLTYPE_RECEIVE_CALL_END = 5;
	
	public static final int CALLTYPE_SEND_CALL_ACK = 2;
	public static final int CALLTYPE_SEND_CALL_START = 4;

	public static final int CALLTYPE_RECEIVE_CALL_START = 10;

	public static final int CALLTYPE_SEND_CALL_END = 6;

	public static final int CALLTYPE_SEND_CALL_REQUEST = 7;
	public static final int CALLTYPE_SEND_DOOR_OPEN = 11;
	public static final int CALLTYPE_RECEIVE_DOOR_OPEN_ACK = 12;
	
	public static final int CALLTYPE_SEND_CALL_ACK_FAIL = 3;
	public static final int CALLTYPE_RECEIVE_CALL_ACK = 8;
	public static final int CALLTYPE_RECEIVE_CALL_ACK_FAIL = 9;

	int m_nCallType = CALLTYPE_NONE;
	String strWallPadAnalogCallPakageName = "kr.co.evnoto.wallpadcall"; 		//WallPadAnalog CallApp PakageName
	
	Context context;

	public HomeAutomation_Call(Context context) {
		this.context = context;
		Log.d(TAG, "HomeAutomation_Call API Start");
	}

	/**
	 * @Method   : BR RSP을 Parsing 하는 함수 
	 * @Return   : Call_Info 
	 */
	public Call_Info BR_Parsing(Intent intent, String packageName){
		Log.e(TAG, "[BR_Parsing] AppName : " + packageName);

		int nType_Device = 0;					//0:NONE, 1:Guard, 2:Lobby, 3:NEIBOR
		int nType_Call = 0;						//0:NONE, 1~12
		int nID_Dong = 0;
		int nID_Ho = 0;
		
		/////////////////////////////////////////////////////////////////////////////////////////////
		// 장치종류 Check
		nType_Device = intent.getIntExtra(BR_DEVICE, 0);
		// DEVICE_NONE (0) is accepted here. receiveNewCall, however, drops a call request whose
		// device is NONE.
		if(nType_Device < DEVICE_NONE || nType_Device > DEVICE_NEIBOR) {
			Log.e(TAG, "BR_Parsing - Device is error : " + nType_Device);
			return null;
		}

		/////////////////////////////////////////////////////////////////////////////////////////////
		// CallType Check
		nType_Call = intent.getIntExtra(BR_TYPE_CALL, 0);
        // This is only a range check. Type 0 (CALLTYPE_NONE) passes here and is rejected later
        // only for the two named senders.
        if(nType_Call < 0 || nType_Call > 12) {
			Log.e(TAG, "BR_Parsing - CallType is error : " + nType_Call);
			return null;
		}

		// The allowed call types depend on the sender, matched case-insensitively.
		// WallPadDevService may only send the SEND_* types and WallPadCall only the RECEIVE_*
		// types. Any other package name skips this check, so every type from 0 to 12 passes,
		// including CALLTYPE_NONE.
		if(packageName.equalsIgnoreCase(APP_NAME_WALLPADDEVSERVICE)) {
			if(nType_Call != CALLTYPE_SEND_CALL_ACK
			&& nType_Call != CALLTYPE_SEND_CALL_ACK_FAIL
			&& nType_Call != CALLTYPE_SEND_CALL_START
			&& nType_Call != CALLTYPE_SEND_CALL_END
			&& nType_Call != CALLTYPE_SEND_CALL_REQUEST
			&& nType_Call != CALLTYPE_SEND_DOOR_OPEN) {
				Log.e(TAG, "BR_Parsing - " + APP_NAME_WALLPADDEVSERVICE +" - CallType is error : " + nType_Call);
				return null;
			}
		} else if(packageName.equalsIgnoreCase(APP_NAME_WALLPADCALL)) {
			if(nType_Call != CALLTYPE_RECEIVE_CALL_REQUEST
					&& nType_Call != CALLTYPE_RECEIVE_CALL_END
					&& nType_Call != CALLTYPE_RECEIVE_CALL_ACK
					&& nType_Call != CALLTYPE_RECEIVE_CALL_ACK_FAIL
					&& nType_Call != CALLTYPE_RECEIVE_CALL_START
					&& nType_Call != CALLTYPE_RECEIVE_DOOR_OPEN_ACK) {
				Log.e(TAG, "BR_Parsing - " + APP_NAME_WALLPADCALL +" - CallType is error : " + nType_Call);
				return null;
			}
		}
		
		
		/////////////////////////////////////////////////////////////////////////////////////////////
		// 입력동 Check
		nID_Dong = intent.getIntExtra(BR_ID_DONG, 0xffffffff);
		// Dong and ho are limited to 0..9999, that is, at most four decimal digits.
		if(nID_Dong < 0 || nID_Dong > 9999) {
			Log.e(TAG, "BR_Parsing - Dong is error : " + nID_Dong);
			return null;
		}
		// 경비 장치인데 입력동 값이 0이 아닐 경우 Error
		if(nType_Device == DEVICE_GUARD && nID_Dong != 0) {
			Log.e(TAG, "BR_Parsing - Dong is error : " + nID_Dong + "("+ "DEVICE_GUARD)");
			return null;
		}
		
		/////////////////////////////////////////////////////////////////////////////////////////////
		// 입력호 Check
		nID_Ho = intent.getIntExtra(BR_ID_HO, 0xffffffff);
		if(nID_Ho < 0 || nID_Ho > 9999) {
			Log.e(TAG, "BR_Parsing - Ho is error : " + nID_Ho);
			return null;
		}

		
		Call_Info call_info = new Call_Info();
		call_info.Type_Device = nType_Device;
		call_info.Type_Call = nType_Call;
		call_info.ID_Dong = nID_Dong;
		call_info.ID_Ho = nID_Ho;

		Log.d(TAG, "BR_Parsing - call_info.Type_Device : " + call_info.Type_Device);
		Log.d(TAG, "BR_Parsing - call_info.Type_Call : " + call_info.Type_Call);
		Log.d(TAG, "BR_Parsing - call_info.ID_Dong : " + call_info.ID_Dong);
		Log.d(TAG, "BR_Parsing - call_info.ID_Ho : " + call_info.ID_Ho);
		
		return call_info;
	}

	
	/**
	 * @Method   : 콜 장치로 Call BroadCast 전송 함수 
	 * @Return   : boolean 
	 * @param nDeviceType
	 * @param nCallType
	 * @param nID_Dong
	 * @param nID_Ho
	 */
	public boolean BR_Send(int nDeviceType, int nCallType, int nID_Dong, int nID_Ho){
		
		// 장치 확인
		if(nDeviceType < DEVICE_NONE || nDeviceType > DEVICE_NEIBOR) {
			// BR_Send returns false without sending anything if any argument is out of range. It
			// returns true once sendCallBR has been called, even if that call fails internally.
			Log.e(TAG, "BR_Send - DeviceType is error : " + nDeviceType);
			return false;
		}

		// CallType 확인
		if(nCallType < CALLTYPE_NONE || nCallType > CALLTYPE_RECEIVE_DOOR_OPEN_ACK) {
			Log.e(TAG, "BR_Send - CallType is error : " + nCallType);
			return false;
		}
		
		// 입력동 확인
		if(nID_Dong < 0 || nID_Dong > 9999) {
			Log.e(TAG, "BR_Send - ID_Dong is error : " + nID_Dong);
			return false;
		}

		// 경비 장치인데 입력동 값이 0이 아닐 경우 Error
		if(nDeviceType == DEVICE_GUARD && nID_Dong != 0) {
			Log.e(TAG, "BR_Send - ID_Dong is error : " + nID_Dong + "("+ "DEVICE_GUARD)");
			return false;
		}

		// 입력호 확인
		if(nID_Ho < 0 || nID_Ho > 9999) {
			Log.e(TAG, "BR_Send - ID_Dong is error : " + nID_Ho);
			return false;
		}
		
		// 로그
		Log.d(TAG, "BR_Send - DeviceType : " + nDeviceType);
		Log.d(TAG, "BR_Send - CallType : " + nCallType);
		Log.d(TAG, "BR_Send - ID_Dong : " + nID_Dong);
		Log.d(TAG, "BR_Send - ID_Ho : " + nID_Ho);
		
		// The device type goes into sendCallBR's first parameter. That method writes it to the
		// BR_DEVICE extra, not to BR_TYPE_CALL.
		sendCallBR(nDeviceType, nCallType, nID_Dong, nID_Ho);
		
		return true;
	}
	
	/**
	 * @Method   : set CallStaus . 
	 * @Return   : void
	 * @param nStatus
	 */
	public void setCallStaus(int nStatus) {
		// This value decides whether receiveNewCall starts the call app (CALLTYPE_NONE) or
		// forwards the request by broadcast (any other value).
		m_nCallType = nStatus;
		Log.d(TAG, "BR_Send - CallType1 : " + m_nCallType);
	}


	/**
	 * @Method   : sendCallBR
	 * 			-호출 요청은 receiveNewCall로 처리하고, 그 외 Event는 "HOME_AUTOMATION_CALL" BroadCast로 전송
	 * @Return   : void
	 * @param nCallType
	 * @param nEventType
	 * @param nDong
	 * @param nHo
	 */
	public void sendCallBR(int nCallType, int nEventType, int nDong, int nHo) {
		try {
			Log.i(TAG, "[sendCallBR] nCallType [" + nCallType + "], nEventType [" + nEventType + "], nDong [" + nDong + "], nHo [" + nHo + "]");

			// Only an incoming call request is routed through receiveNewCall, which may launch the
			// call app. Every other event is broadcast as-is on BR_ACTION_NAME.
			if(nEventType == CALLTYPE_RECEIVE_CALL_REQUEST) {
				receiveNewCall(nCallType, nEventType, nDong, nHo);
			} else {
				Intent br_intent = new Intent();
				br_intent.setAction(BR_ACTION_NAME);					// 호출 BroadCAST
				br_intent.putExtra(BR_DEVICE, nCallType);
				br_intent.putExtra(BR_TYPE_CALL, nEventType);
				br_intent.putExtra(BR_ID_DONG, nDong);
				br_intent.putExtra(BR_ID_HO, nHo);

				context.sendBroadcast(br_intent);
			}
		} catch (Exception e) {
			Log.e(TAG, "[Exception] sendCallBR(int nCallType, int nEventType, int nDong, int nHo)");
			e.printStackTrace();
		}
	}

	
	/**
	 * @Method   : sendBlockCallFalg
	 * 			-신규 Call 차단 여부를 BR_ACTION_NAME_OPTION BroadCast로 송신
	 * @Return   : void
	 * @param bBlock - (T)신규 Call 차단
	 * 				(F)신규 Call 차단 해제
	 * @param nAutoReleaseSec - 차단 자동 해제 시간(초)
	 */
	public void sendBlockCallFalg(boolean bBlock, int nAutoReleaseSec) {
		try {
			Log.i(TAG, "[sendBlockCallFalg] bBlock ["+bBlock+"], nAutoReleaseSec ["+nAutoReleaseSec+"]");

			Intent br_intent = new Intent();
			br_intent.setAction(BR_ACTION_NAME_OPTION);
			// The receiver decides how the block and release-seconds extras are used. No range
			// check is applied to nAutoReleaseSec here.
			br_intent.putExtra(BR_BLOCK_NEWCALL, bBlock);
			br_intent.putExtra(BR_BLOCK_NEWCALL_RELEASESEC, nAutoReleaseSec);
			context.sendBroadcast(br_intent);
		} catch (Exception e) {
			Log.e(TAG, "[Exception] sendBlockCallFalg(boolean bBlock, int nAutoReleaseSec)");
			e.printStackTrace();
		}
	}
	
	
	/**
	 * @Method   : receiveNewCall
	 * 			-"HOME_AUTOMATION_CALL" BroadCast의 EventType이 CALLTYPE_RECEIVE_CALL_REQUEST일 때 사용
	 * 			-Call App이 실행 중이 아니면 Call App을 실행하고, 실행 중이면 BroadCast로 전달
	 * @Return   : void
	 * @param nCallType
	 * @param nEventType
	 * @param nDong
	 * @param nHo
	 */
	public void receiveNewCall(int nCallType, int nEventType, int nDong, int nHo) {
		try {
			Log.i(TAG, "[receiveNewCall] nCallType [" + nCallType + "], nEventType [" + nEventType + "], nDong [" + nDong + "], nHo [" + nHo + "]], m_nCallType ["+m_nCallType + "]");


			CALLEVENTTYPE callEventType = CALLEVENTTYPE.RECEIVE_CALL;
			CALLTYPE callType = CALLTYPE.NONE;

			// NeiBor 폰
			if(nCallType == DEVICE_NEIBOR) {
				callType = CALLTYPE.RESIDENCE;
			}
			// Guard 폰
			else if(nCallType == DEVICE_GUARD) {
				callType = CALLTYPE.GUARD;
			}
			// Lobby 현관
			else if(nCallType == DEVICE_LOBBY) {
				callType = CALLTYPE.LOBBY;
			}
			// 기타
			else {
				Log.e(TAG, "[receiveNewCall] SIPID is not correct!!!");
				return;
			}
			
			// m_nCallType changes only through setCallStaus. While it is CALLTYPE_NONE, a new
			// request launches the call app. Any other value means a call is in progress, so the
			// request is broadcast to the running app instead.
			if(m_nCallType == CALLTYPE_NONE) {
				Log.w(TAG, "[runCallMainActivity] ########## START ##########");

				WallpadStatusData wsData = new WallpadStatusData(context);
				int iAlarmStatus = wsData.GetAlarmStatus();
				wsData.closeDB();

				// Unless the stored alarm status is 3, other apps are asked to finish before the
				// call screen opens.
				if(iAlarmStatus != 3) {
					// 종료 요청 전송
					sendBR_AppFinish(context);
				}

				//-먼저 CallAck를 전송함
				sendDirectACKBR(nCallType, CALLTYPE_SEND_CALL_ACK, nDong, nHo);

				// Call App 실행
				ComponentName componentName = new ComponentName("kr.co.evnoto.wallpadcall","kr.co.evnoto.wallpadcall.MainActivity");
				Intent i = new Intent(Intent.ACTION_MAIN);
				// The enum values travel as their name strings and are turned back into enums by
				// the getCALL* lookups. Renaming an enum constant therefore breaks the receiving
				// side.
				i.putExtra(CALLTRIGGER.CALLOWNER, CALLOWNER.NONE.toString());
				i.putExtra(CALLTRIGGER.CALLEVENTTYPE, callEventType.toString());				// CALLTRIGGER(RECEIVE_CALL, RECEIVE_CALL_2ND, CANCEL_CALL, CANCEL_CALL_2ND) 
				i.putExtra(CALLTRIGGER.CALLTYPE, callType.toString());								// CALLTYPE(RESIDENCE, LOBBY, GUARD, PSTN)
				i.putExtra(CALLTRIGGER.REMOTEINFO_DONG, nDong);
				i.putExtra(CALLTRIGGER.REMOTEINFO_HO, nHo);
				// FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a
				// Context that may not be an Activity. Without it, startActivity throws.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.setComponent(componentName);
				context.startActivity(i);
			} else {
				Log.w(TAG, "[runCallMainActivity] wallpadcall is already running!!");
				Log.e(TAG, "[runCallMainActivity] ############################## RUNNING ##############################");
				
				// 만약 CallApp이 실행 중일 경우에는 직접 전송
				Intent br_intent = new Intent();
				br_intent.setAction(BR_ACTION_NAME);					// 호출 BroadCAST
				br_intent.putExtra(BR_DEVICE, nCallType);
				br_intent.putExtra(BR_TYPE_CALL, nEventType);
				br_intent.putExtra(BR_ID_DONG, nDong);
				br_intent.putExtra(BR_ID_HO, nHo);

				context.sendBroadcast(br_intent);
			}
		} catch (Exception e) {
			Log.e(TAG, "[Exception] runCallMainActivity()");
			e.printStackTrace();
		}
	}

	
	/**
	 * @Method   : isCallAppRunning
	 * 			-해당 API 사용에 대해 연구 필요함
	 * @Return   : boolean
	 */
	private boolean isCallAppRunning() {
		try {
			// The top package is polled up to 5 times, 100 ms apart, about 500 ms at most. This
			// returns true as soon as the top package differs from strWallPadAnalogCallPakageName.
			// It returns false after 5 matches, or if getTopActivity returns null, because the
			// resulting exception is caught.
			for(int i = 0; i < 5; i++) {
				Log.w(TAG, "[isCallAppRunning] Check Count [" + i + "]");
				
				String strTopAPP = getTopActivity();
				if(strTopAPP.equals(strWallPadAnalogCallPakageName)) {
					Thread.sleep(100);
				} else {
					return true;
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "[Exception] isCallAppRunning()");
			e.printStackTrace();
		}
		return false;
	}

	
	/**
	 * @Method   : sendDirectACKBR
	 * 			- 아날로그Call App을 실행함과 동시에 "HOME_AUTOMATION_CALL" BroadCast 송신 하기 위한 함수
	 * @Return   : void
	 * @param nCallType
	 * @param nEventType
	 * @param nDong
	 * @param nHo
	 */
	private void sendDirectACKBR(int nCallType, int nEventType, int nDong, int nHo) {
		try {
			Log.i(TAG, "[sendDirectACKBR] nCallType [" + nCallType + "], nEventType [" + nEventType + "], nDong [" + nDong + "], nHo [" + nHo + "]");
			
			Intent br_intent = new Intent();
			br_intent.setAction(BR_ACTION_NAME);					// 호출 BroadCAST
			br_intent.putExtra(BR_DEVICE, nCallType);
			br_intent.putExtra(BR_TYPE_CALL, nEventType);
			br_intent.putExtra(BR_ID_DONG, nDong);
			br_intent.putExtra(BR_ID_HO, nHo);

			context.sendBroadcast(br_intent);
		} catch (Exception e) {
			Log.e(TAG, "[Exception] sendDirectACKBR(int nCallType, int nEventType, int nDong, int nHo)");
			e.printStackTrace();
		}
	}
	
	
	/**
	 * @Method   : getTopActivity
	 * 			- 현재 최상위 Activity의 Package name을 가져오는 함수
	 * @Return   : String
	 */
	private String getTopActivity() {
		try {
			ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			// getRunningTasks is deprecated since API 21, and for apps without system privileges
			// it returns only the caller's own tasks. An empty list makes get(0) throw, which is
			// caught, and null is returned.
			List<ActivityManager.RunningTaskInfo> runningTasks = manager.getRunningTasks(1);

            Log.i(TAG, "[getTopActivity] getClassName = " + runningTasks.get(0).topActivity.getClassName());
            
			ActivityManager.RunningTaskInfo info = runningTasks.get(0);
			ComponentName componentName = info.topActivity;

			Log.i(TAG, "[getTopActivity] getPackageName = " + componentName.getPackageName());

			return componentName.getPackageName();
		} catch (Exception e) {
			Log.e(TAG, "[Exception] getTopActivity()");
			e.printStackTrace();
			return null;
		}
	}
	
	
	/**
	 * @Method   : sendBR_AppFinish
	 * 			-App 종료 요청 BroadCast 송신
	 * @Return   : void
	 * @param context
	 */
	private void sendBR_AppFinish(Context context) {
		try {
			Log.w(TAG, "[sendBR_AppFinish] Send App Finish!!");
			
			Intent br_intent = new Intent(); 
			br_intent.setAction("kr.co.evnoto.wallpad.BR_APP_FINISH");
			context.sendBroadcast(br_intent);
		} catch (Exception e) {
			Log.e(TAG, "[Exception] sendBR_AppFinish(Context context)");
			e.printStackTrace();
		}
	}

	/**
	 * This is an inner (non-static) class, so creating one needs an enclosing HomeAutomation_Call
	 * instance. The fields hold values already range-checked by BR_Parsing.
	 */
	public class Call_Info
	{
		public int Type_Device = DEVICE_NONE;
		public int Type_Call = CALLTYPE_NONE;
		public int ID_Dong = 0;
		public int ID_Ho = 0;
	}
	
	
	/******************************************* CALL APP에서 참조되는 Enum Type Data *******************************************/
	// CallOwner
	public enum CALLOWNER {
		NONE, WALLPAD, SUB_WALLPAD, KITCHEN_TV, BATH_PHONE, BATH_TV, UNIVERSAL_DEVICE, ERROR;

		/**
		 * These lookups behave like valueOf, except that an unknown name returns null instead of
		 * throwing. A null argument throws inside the try block and also returns null.
		 */
		public static CALLOWNER getCALLOWNER(String strOwner) {
			try {
				if (strOwner.equals(NONE.toString()))
					return NONE;
				if (strOwner.equals(WALLPAD.toString()))
					return WALLPAD;
				if (strOwner.equals(SUB_WALLPAD.toString()))
					return SUB_WALLPAD;
				if (strOwner.equals(KITCHEN_TV.toString()))
					return KITCHEN_TV;
				if (strOwner.equals(BATH_PHONE.toString()))
					return BATH_PHONE;
				if (strOwner.equals(BATH_TV.toString()))
					return BATH_TV;
				if (strOwner.equals(UNIVERSAL_DEVICE.toString()))
					return UNIVERSAL_DEVICE;
				if (strOwner.equals(ERROR.toString()))
					return ERROR;
			} catch (Exception e) {
				Log.e(TAG, "[Exception] getCALLOWNER()");
				e.printStackTrace();
				return null;
			}
			return null;
		}
	}
	
	
	// CallEventType
	public enum CALLEVENTTYPE {
		RECEIVE_CALL, 					// Call 수신(호출시작)
		TRYING_CALL, 					// Call 연결요청
		RECEIVE_CALL_2ND, 			// 자동통화중 Call 수신
		RECEIVE_CALL_ACK, 			// Caller에서 Call Ack 수신
		REQUEST_FRONT_MONITORING,	// 현관기 SIP Server에 전면부 모니터링 화면을 보내달라고 요청
		CONNECT_CALL, 				// Call 연결
		TERMINATE_CALL, 				// Call 끊김(종료)
		CANCEL_CALL, 					// Call 취소
		CANCEL_CALL_2ND, 			// 2번째 Call 취소
		REJECT_CALL, 					// Call 거절
		REJECT_BUSY_CALL, 			// Call 수신 거절 BUSY MODE
		FORWARD_CALL,					// Call 수신 호전달
		CALLERID,						// 발신호가 DB에 존재함을 알리는 Event Type
		TIMEOUT_1STCALL,				// 1차 Call 송신 시도 TimeOut 발생 
		TIMEOUT_2NDCALL, 			// 2차 Call 송신 시도 TimeOut 발생 
		TIMEOUT_3RDCALL, 			// 3차 Call 송신 시도 TimeOut 발생 
		MOIP_VIDEO_SET, 				// MOIP Camera Setting 정보를 SIP Call과 연동하여 가져오기 위한 EventType 
		DOOR_OPEN,						// Call에 대한 OK 신호를 DTMF Flag에 의한 Door Open 신호를 수신
		PSTN_RING,
		PSTN_DTMF,
		NONE;
		
		public static CALLEVENTTYPE getCALLEVENTTYPE(String strEventType) {
			try {
				if (strEventType.equals(RECEIVE_CALL.toString()))
					return RECEIVE_CALL;
				if (strEventType.equals(TRYING_CALL.toString()))
					return TRYING_CALL;
				if (strEventType.equals(RECEIVE_CALL_2ND.toString()))
					return RECEIVE_CALL_2ND;
				if (strEventType.equals(RECEIVE_CALL_ACK.toString()))
					return RECEIVE_CALL_ACK;
				if (strEventType.equals(REQUEST_FRONT_MONITORING.toString()))
					return REQUEST_FRONT_MONITORING;
				if (strEventType.equals(CONNECT_CALL.toString()))
					return CONNECT_CALL;
				if (strEventType.equals(TERMINATE_CALL.toString()))
					return TERMINATE_CALL;
				if (strEventType.equals(CANCEL_CALL.toString()))
					return CANCEL_CALL;
				if (strEventType.equals(CANCEL_CALL_2ND.toString()))
					return CANCEL_CALL_2ND;
				if (strEventType.equals(REJECT_CALL.toString()))
					return REJECT_CALL;
				if (strEventType.equals(REJECT_BUSY_CALL.toString()))
					return REJECT_BUSY_CALL;
				if (strEventType.equals(FORWARD_CALL.toString()))
					return FORWARD_CALL;
				if (strEventType.equals(CALLERID.toString()))
					return CALLERID;
				if (strEventType.equals(TIMEOUT_1STCALL.toString()))
					return TIMEOUT_1STCALL;
				if (strEventType.equals(TIMEOUT_2NDCALL.toString()))
					return TIMEOUT_2NDCALL;
				if (strEventType.equals(TIMEOUT_3RDCALL.toString()))
					return TIMEOUT_3RDCALL;
				if (strEventType.equals(MOIP_VIDEO_SET.toString()))
					return MOIP_VIDEO_SET;
				if (strEventType.equals(DOOR_OPEN.toString()))
					return DOOR_OPEN;
				if (strEventType.equals(PSTN_RING.toString()))
					return PSTN_RING;
				if (strEventType.equals(PSTN_DTMF.toString()))
					return PSTN_DTMF;
				if (strEventType.equals(NONE.toString()))
					return NONE;
			} catch (Exception e) {
				Log.e(TAG, "[Exception] getCALLEVENTTYPE()");
				e.printStackTrace();
				return null;
			}
			return null;
		}
	}
	
	// CallType
	public enum CALLTYPE {
		NONE, 
		FRONT,				// 현관기 일부일 경우(방문자 Monitoring 일경우)
		RESIDENCE, 		// 세대(Neibor) 기기
		LOBBY, 				// 현관기(SIP)
		GUARD, 				// 경비기기
		PSTN,				// PSTN (전화망 연동)
		IHUB,
		HISTORY_CALL,
		HISTORY_VISITORPIC,
		ERROR;		

		public static CALLTYPE getCALLTYPE(String strCallType) {
			try {
				if (strCallType.equals(NONE.toString()))
					return NONE;
				if (strCallType.equals(FRONT.toString()))
					return FRONT;
				if (strCallType.equals(RESIDENCE.toString()))
					return RESIDENCE;
				if (strCallType.equals(LOBBY.toString()))
					return LOBBY;
				if (strCallType.equals(GUARD.toString()))
					return GUARD;
				if (strCallType.equals(PSTN.toString()))
					return PSTN;
				if (strCallType.equals(IHUB.toString()))
					return IHUB;
				if (strCallType.equals(HISTORY_CALL.toString()))
					return HISTORY_CALL;
				if (strCallType.equals(HISTORY_VISITORPIC.toString()))
					return HISTORY_VISITORPIC;
				if (strCallType.equals(ERROR.toString()))
					return ERROR;
			} catch (Exception e) {
				Log.e(TAG, "[Exception] getCALLTYPE()");
				e.printStackTrace();
				return null;
			}
			return null;
		}
	}
	
	// Start Call Trigger (nTriggerType, nSource, sipInfo)
	public static class CALLTRIGGER {
		// nTriggerType
		public enum TYPE {MENU, FRONT, LOBBY, GUARD, RESIDENCE, PSTN}
		
		// nSource 
		public enum SOURCE {USER, CALL_RECEIVE, SUBPHONE}		// USER: 메뉴에서 직접 선택(Extra에 UserID 필요) 
								// CALL_RECEIVE: Call 수신에 의한 call 진행
		
		public static String CALLOWNER = "CALLOWNER"; 						// CALLOWNER type 구분자
		public static String CALLEVENTTYPE = "CALLEVENTTYPE";			// CALLTRIGGER type 구분자
		public static String CALLTYPE = "CALLTYPE";								// CALLTYPE type 구분자
		public static String REMOTEINFO = "REMOTEINFO";					// SIP 정보 전달을 위한 명명자

		public static String REMOTEINFO_DONG = REMOTEINFO + "_DONG";		// uDong
		public static String REMOTEINFO_HO = REMOTEINFO + "_HO";			// uHo
	}
	/******************************************* CALL APP에서 참조되는 Enum Type Data *******************************************/
}
