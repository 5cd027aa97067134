/*
 * Shows a two-slot electric car charging screen. It places two car images, plug icons, status
 * labels and start-time lines on the layout, then fills them from built-in sample entries or from
 * two iMAP requests. In sample mode the charging data and the charger data are loaded and drawn
 * one after the other. Otherwise the charging request is sent first and the charger request is
 * posted one second later on a Handler, and each one draws inside its ProcSuccess callback. The
 * slot is charger_num minus one, so only chargers 1 and 2 appear, and chargingRatio carries the
 * percentage from the charging pass into the charger pass.
 */
package kr.co.evnoto.wallpadaddservice.screen;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.artncore.wallpadapi.WallPadAPI;
import com.artncore.wallpadimap.RetProci;
import com.util.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import kr.co.evnoto.wallpadaddservice.MainActivity;
import kr.co.evnoto.wallpadaddservice.R;
import kr.co.evnoto.wallpadaddservice.declare.Common;
import kr.co.evnoto.wallpadaddservice.imap.iMAPElecCarChargerInfo;
import kr.co.evnoto.wallpadaddservice.imap.iMAPElecCarChargingInfo;
import kr.co.evnoto.wallpadaddservice.imap.iMAPElecCarHistoryInfo;
import kr.co.evnoto.wallpadsupport.WpadImageView;
import kr.co.evnoto.wallpadsupport.WpadScreen;
import kr.co.evnoto.wallpadsupport.WpadTextView;

/**
 * The constructor does all the setup, ending in MakeContent, so a new instance starts loading data
 * as soon as it is built.
 */
public class VIPElecCarMainScreen extends WpadScreen {
	private final String TAG = "VIPElecCarMainScreen";
	private final boolean DEBUG_LOG_ON = true;
	
	/**
	 * Set once in the constructor and read only by MakeContent to choose between sample and server
	 * data.
	 */
	private int m_SampleMode = 0;	//1 이면 샘플모드
	Context mContext;
	
	iMAPElecCarChargingInfo imapElecCarChargingInfo;
	iMAPElecCarChargerInfo imapElecCarChargerInfo;
	iMAPElecCarHistoryInfo imapElecCarHistoryInfo;	

	WpadImageView BG, ELEC_CAR_1, ELEC_CAR_2;

	/**
	 * Index 0 is the left slot and index 1 is the right slot. Every loop below maps charger_num
	 * "1" to 0 and "2" to 1 and skips any other number.
	 */
	WpadImageView[] 	ELEC_CHARGER	= new WpadImageView[2];
	WpadTextView[] 		TXT_ChargerStatus	= new WpadTextView[2];
	WpadTextView[] 		TXT_ChargingInfo	= new WpadTextView[2];;

	WpadTextView Page1_RemainTime;

	int Page1_CarIdx = 0;
	
	String sPage2_Request_Month;
	
	Calendar mCal;
	
	private final int PageMode3_Charger_All = 2;
	
	/**
	 * Static, so the value is shared by all instances. onClose resets it to 0.
	 */
	public static int CurrentIndex;
	int idx = 0;
	boolean bEasyModeUse = false;
	private Handler delayHandler;
	
	/**
	 * The order matters: the views, date fields and iMAP objects must all exist before MakeContent
	 * runs, because both the sample and server paths write to the views and call the iMAP objects.
	 */
	public VIPElecCarMainScreen(Context context, RelativeLayout layout,
			WallPadAPI wallPadAPI, int operationMode) {
		super(context, layout);
		mContext = context;
		DebugLogOutput("[ElecCarMainScreen] START");
		((MainActivity)mContext).setManualBtnVisible(((MainActivity)mContext).getManualUse(), 1019);
		
		if(Common.GetAddFuncSampleMode(context))
		{
			m_SampleMode = 1;
		}
		else
		{
			m_SampleMode = 0;
		}
		
		bEasyModeUse = Common.GetEasyModeUXUse(getContext());
		if(bEasyModeUse)
			idx =1;		
		Log.d(TAG, "[ElecCarMainScreen] bEasyModeUse [" + bEasyModeUse + "], idx [" + idx + "]");
		
		// Design coordinates go through Common.ImgPosition before placement. The left car sits at
		// x 93 and is 547 wide, so the right car at x 640 starts exactly where the left one ends
		// (93 + 547 = 640).
		ViewRegistration(layout, BG = new WpadImageView(mContext, 0, 1280, 690, R.drawable.bg_body, R.drawable.bg_body, 1100), 0, 0);
				
		ViewRegistration(layout, ELEC_CAR_1 = new WpadImageView(mContext, 0, 547, 544, R.drawable.bg_car_1, R.drawable.bg_car_1, 16101), (int)Common.ImgPosition.GetX(93), (int)Common.ImgPosition.GetY(169));
		ViewRegistration(layout, ELEC_CAR_2 = new WpadImageView(mContext, 0, 547, 544, R.drawable.bg_car_2, R.drawable.bg_car_2, 16102), (int)Common.ImgPosition.GetX(640), (int)Common.ImgPosition.GetY(169));

		// mChargerImg is a field initializer, so it has already run when the constructor body
		// reaches this line, and both plugs start on the green image at index 0.
		ELEC_CHARGER[0] = new WpadImageView(mContext, 0, 46, 44, mChargerImg[0], mChargerImg[0], 16103);
		ViewRegistration(layout, ELEC_CHARGER[0], (int)Common.ImgPosition.GetX(344), (int)Common.ImgPosition.GetY(422));
		ELEC_CHARGER[1] = new WpadImageView(mContext, 0, 46, 44, mChargerImg[0], mChargerImg[0], 16104);
		ViewRegistration(layout, ELEC_CHARGER[1], (int)Common.ImgPosition.GetX(891), (int)Common.ImgPosition.GetY(422));
		
		// Each status label shows the waiting text until server or sample data replaces it.
		TXT_ChargerStatus[0] = new WpadTextView(getContext(), false, 547, 46, 17, Color.WHITE, 36, true, 16304);
		ViewRegistration(getLayout(),  TXT_ChargerStatus[0], (int)Common.ImgPosition.GetX(93), (int)Common.ImgPosition.GetY(575));
		TXT_ChargerStatus[0].setText("충전 대기");
		
		TXT_ChargerStatus[1] = new WpadTextView(getContext(), false, 547, 46, 17, Color.WHITE, 36, true, 16305);
		ViewRegistration(getLayout(),  TXT_ChargerStatus[1], (int)Common.ImgPosition.GetX(640), (int)Common.ImgPosition.GetY(575));
		TXT_ChargerStatus[1].setText("충전 대기");
		
		// The start-time lines stay GONE until MakeContentPage1_Image parses a five-part start
		// time and makes them VISIBLE.
		TXT_ChargingInfo[0] = new WpadTextView(getContext(), false, 547, 46, 17, Color.WHITE, 30, false, 16306);
		ViewRegistration(getLayout(),  TXT_ChargingInfo[0], (int)Common.ImgPosition.GetX(93), (int)Common.ImgPosition.GetY(624));
		TXT_ChargingInfo[0].setText("");
		TXT_ChargingInfo[0].setVisibility(View.GONE);
		
		TXT_ChargingInfo[1] = new WpadTextView(getContext(), false, 547, 46, 17, Color.WHITE, 30, false, 16307);
		ViewRegistration(getLayout(),  TXT_ChargingInfo[1], (int)Common.ImgPosition.GetX(640), (int)Common.ImgPosition.GetY(624));
		TXT_ChargingInfo[1].setText("");
		TXT_ChargingInfo[1].setVisibility(View.GONE);

		// Written only when the charging response reports a count below 1.
		Page1_RemainTime = new WpadTextView(getContext(), false, 1094, 50, 17, Color.WHITE, 36, false, 16300);
		ViewRegistration(getLayout(), Page1_RemainTime, (int)Common.ImgPosition.GetX(93), (int)Common.ImgPosition.GetY(115));

		/* 충전 내역 요청에 필요한 날짜 변수를 지정한다. */
		mCal = Calendar.getInstance();
		
		// Calendar.MONTH is zero-based, so June gives 5 + 1 = 6. The "MM" format on the next line
		// pads it to "06".
		Page2_Request_Year = mCal.get(Calendar.YEAR);
		nPage2_Request_Month = mCal.get(Calendar.MONTH) + 1;

		sPage2_Request_Month = monthFormat.format(mCal.getTime());
		Page2_Request_Date = mCal.get(Calendar.DATE);

		/* iMAP 지정 */
		imapElecCarChargingInfo = new iMAPElecCarChargingInfo(mContext);
		imapElecCarChargerInfo = new iMAPElecCarChargerInfo(mContext);
		imapElecCarHistoryInfo = new iMAPElecCarHistoryInfo(mContext);
		
		MakeContent();	
	}

	/**
	 * DEBUG_LOG_ON is a constant, so this either always logs at debug level or never does.
	 */
	private void DebugLogOutput(String strFull){
		if(DEBUG_LOG_ON){
			Log.d(TAG, strFull);
		}
	}
	@Override
	protected void onClose() {
		CurrentIndex = 0;
		if(delayHandler != null)
			delayHandler.removeCallbacksAndMessages(null);
		super.onClose();
	}
	
	@Override
	protected void onTouchEvent(View sender, MotionEvent event) {
		super.onTouchEvent(sender, event);
    	sender.getId();
    	event.getAction();
	}
	@Override
	public void ViewRegistration(RelativeLayout vLayout, WpadImageView vImage,
			int nX, int nY) {
		super.ViewRegistration(vLayout, vImage, nX, nY);
	}


	@Override
	public void ViewRegistration(RelativeLayout vLayout, WpadTextView vText,
			int nX, int nY) {
		super.ViewRegistration(vLayout, vText, nX, nY);
	}

	/**
	 * The try only covers starting the work. The delayed Runnable runs later, outside this try,
	 * and the iMAP callbacks have their own catches.
	 */
	void MakeContent() {
		try {
			if(m_SampleMode == 1){
				/* 충전 정보 샘플 내용 */
				LoadSampleData_Page1();
				MakeContentPage1_Image();
				/* 충전기 정보 샘플 내용 */
				LoadSampleData_Page3();
				MakeContentPage3_Image();
			} else {			
				/* 충전 정보 내용 */
				LoadDataFromServerCharging();

				// new Handler() binds to the Looper of the thread running the constructor, so the
				// charger request runs on that same thread one second after the charging request.
				delayHandler = new Handler();
				delayHandler.postDelayed(new Runnable() {
				     @Override
				     public void run() {
				    	/* 충전기 정보 내용 */
						LoadDataFromServerCharger();
				     }
				}, 1000); // 1 second delay (takes milliseconds)

			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	
	}
	
	
	CAR_CHARGING_INFO Car_Charging_Info;
	/**
	 * Two sample cars on chargers 1 and 2 with ratios 10 and 30, so the left label becomes
	 * 충전중(10%) and the right becomes 충전중(30%).
	 */
	void LoadSampleData_Page1(){
		Car_Charging_Info = new CAR_CHARGING_INFO(6,"This is Test Message");
		Car_Charging_Info.inputArrayMethod("1111-1111", "57부 9719", "1", "1단지", "slow", "10", "2015.06.22.08.10", "90", "10,000", "Car Index 1");
		Car_Charging_Info.inputArrayMethod("1111-1111", "4 즈 1111", "2", "1단지", "fast", "30", "2015.06.22.09.10", "60", "11,000", "Car Index 2");
	}
	/**
	 * Filled by MakeContentPage1_Image and read by MakeContentPage3_Image for its "charging"
	 * label. Each slot stays 0 until a ratio is parsed for it.
	 */
	int[] chargingRatio = new int[2];
	/**
	 * A null list means no data has arrived, so the labels are left alone. An empty list resets
	 * both slots to waiting. Otherwise, the first loop sets the status labels and the second loop
	 * sets the start-time lines.
	 */
	void MakeContentPage1_Image(){
		DebugLogOutput("MakeContentPage1_Image");

		try {
			if(Car_Charging_Info == null)
				return;
			
			if(Car_Charging_Info.arraylist.size() == 0){//차량이 없을시
				TXT_ChargerStatus[0].setText("충전 대기");
				TXT_ChargerStatus[1].setText("충전 대기");
				TXT_ChargingInfo[0].setText("");
				TXT_ChargingInfo[1].setText("");
				return;
			}

			DebugLogOutput("Car_Charging_Info.arraylist.size(): "+Car_Charging_Info.arraylist.size());
			DebugLogOutput("Page1_CarIdx: "+Page1_CarIdx);
			
			// Each entry is drawn in the slot of its charger (charger_num 1 or 2); entries for
			// other chargers are skipped.
			for(int n=0;n < Car_Charging_Info.arraylist.size();n++){
				// "1" gives slot 0 and "3" gives 2, which is skipped. A non-numeric value throws
				// NumberFormatException, which the outer RuntimeException catch only logs, so
				// slots written before it keep their text.
				int i = Integer.parseInt(Car_Charging_Info.arraylist.get(n).get_charger_num()) - 1;
				if(i < 0 || i > 1)
					continue;
				// "no_service" clears the start-time line and leaves the status label as it was.
				// The second loop can still fill that line again if start_time parses.
				if(Car_Charging_Info.arraylist.get(n).get_charging_ratio().equals("no_service")) {
					TXT_ChargingInfo[i].setText("");
				} else {
					String sTmp = Car_Charging_Info.arraylist.get(n).get_charging_ratio();
					// For example, "90" gives 90 and the label 충전중(90%). A non-numeric ratio
					// throws and stops the remaining entries through the outer catch.
					chargingRatio[i] = Integer.parseInt(sTmp);
					sTmp = "충전중(" + chargingRatio[i] + "%)";
					TXT_ChargerStatus[i].setText(sTmp);
				}
			}

			for(int n = 0 ; n < Car_Charging_Info.arraylist.size() ; n++){
				try {
					int i = Integer.parseInt(Car_Charging_Info.arraylist.get(n).get_charger_num()) - 1;
					if(i < 0 || i > 1)
						continue;
					String time = Car_Charging_Info.arraylist.get(n).start_time; //2015.06.22.09.32
					// The dot is escaped because split takes a regex. Only exactly five parts
					// (year, month, day, hour, minute) produce text; any other count leaves the
					// line unchanged.
					String [] parse = time.split("\\.");
					if(parse != null && parse.length == 5){
						String result = parse[0]+"년 "+parse[1]+"월"+parse[2]+"일 "+parse[3]+"시"+parse[4]+"분";
						if(TXT_ChargingInfo[i] != null) {
							TXT_ChargingInfo[i].setText(result);
							TXT_ChargingInfo[i].setVisibility(View.VISIBLE);
						}
					}			
				} catch (RuntimeException re) {
					LogUtil.errorLogInfo("", TAG, re);
					break;
				} catch (Exception e) {
					Log.e(TAG,"[Exception] MakeContentPage1_Image");
					LogUtil.errorLogInfo("", TAG, e);
					break;
				}
			}
		} catch (RuntimeException re) {
			LogUtil.errorLogInfo("", TAG, re);
		} catch (Exception e) {
			Log.e(TAG,"[Exception] MakeContentPage1_Image");
			LogUtil.errorLogInfo("", TAG, e);
			TXT_ChargerStatus[0].setText("충전 대기");
			TXT_ChargerStatus[1].setText("충전 대기");
			TXT_ChargingInfo[0].setText("");
			TXT_ChargingInfo[1].setText("");
		}
	}
	/**
	 * Sends the charging request and registers the callback. A response is accepted only if
	 * "charging_cnt" yields exactly 1 value, that count is at least 1, and "charging_info" returns
	 * the same count. For example, a count of "2" with SetItem returning 2 builds two entries from
	 * attribute indexes 0 and 1.
	 */
	void LoadDataFromServerCharging(){
		DebugLogOutput("LoadDataFromServerCharging");
		imapElecCarChargingInfo.DoWork();
		imapElecCarChargingInfo.SetRetCtr(new RetProci() {
			public void ProcSuccess() {
				Log.i(TAG,"[ProcSuccess]");
				try {
					int SetItemResult = imapElecCarChargingInfo.SetItem("charging_cnt");
					if(SetItemResult == 1){
						int intChargingCount = Integer.parseInt(imapElecCarChargingInfo.GetItemVal(0));
						if(intChargingCount >= 1){
							SetItemResult = imapElecCarChargingInfo.SetItem("charging_info");
							if(SetItemResult == intChargingCount){
								// The previous Car_Charging_Info is replaced only when the counts
								// match. On any earlier exit, the old data and the labels stay as
								// they were.
								Car_Charging_Info = new CAR_CHARGING_INFO(intChargingCount,"null");
								for(int i = 0 ; i < intChargingCount ; i++){
									Car_Charging_Info.inputArrayMethod(imapElecCarChargingInfo.GetAttributeVal(i, "card_num"),
									 imapElecCarChargingInfo.GetAttributeVal(i, "car_num"),
									 imapElecCarChargingInfo.GetAttributeVal(i, "charger_num"),
									 imapElecCarChargingInfo.GetAttributeVal(i, "charger_loc"),
									 imapElecCarChargingInfo.GetAttributeVal(i, "charger_sort"),
								     imapElecCarChargingInfo.GetAttributeVal(i, "charging_ratio"),
									 imapElecCarChargingInfo.GetAttributeVal(i, "start_time"),
									 imapElecCarChargingInfo.GetAttributeVal(i, "remain_time"),
									 imapElecCarChargingInfo.GetAttributeVal(i, "unit_price"),
									 imapElecCarChargingInfo.GetAttributeVal(i, "c_msg"));
								}
								// The return value for "message" is not checked before
								// GetItemVal(0) is read.
								SetItemResult = imapElecCarChargingInfo.SetItem("message");
								Car_Charging_Info.message = imapElecCarChargingInfo.GetItemVal(0);
								// Redraws the status and start-time lines, and refreshes
								// chargingRatio for the later charger pass.
								MakeContentPage1_Image();
							}else{
								Log.w(TAG,"[ProcSuccess] Error 3 -> SetItemResult ["+SetItemResult+"]");
							}
						}else{
							// Zero or a negative count shows this text and leaves
							// Car_Charging_Info untouched.
							Page1_RemainTime.setText("현재 충전 중인 차량 정보가 없습니다.");
							Log.w(TAG,"[ProcSuccess] Error 2 -> intChargingCount ["+intChargingCount+"]");
						}
					}else{
						Log.w(TAG,"[ProcSuccess] Error 1 -> SetItemResult ["+SetItemResult+"]");
					}
				} catch (RuntimeException re) {
					LogUtil.errorLogInfo("", TAG, re);
				} catch (Exception e) {
					LogUtil.errorLogInfo("", TAG, e);
				}
			}
			// Only logs, so the screen keeps its current labels.
			public void ProcError() {
				DebugLogOutput("ProcError");
			}
			public void ProcDoing() {
				DebugLogOutput("ProcDoing");
			}
		});
	}

	/**
	 * Index 0 is the green plug and index 1 is the red plug, as chosen in MakeContentPage3_Image.
	 */
	private int[] mChargerImg = {R.drawable.plug_green,
			R.drawable.plug_red};

	CHARGER_INFO Charger_Info;

	CHARGING_HISTORY_INFO Charging_History_Info;

	/**
	 * "MM" gives a zero-padded two-digit month. As a field initializer, it is ready before the
	 * constructor uses it.
	 */
	SimpleDateFormat monthFormat = new SimpleDateFormat("MM");

	/**
	 * Passed to DoWork for the charger request. It has the same value as PageMode3_Charger_All.
	 */
	int Page3_Request_ChargerType = 2;
	int Page2_Request_Year;
	int nPage2_Request_Month;
	int Page2_Request_Date;
	/**
	 * Charger 1 is "charged", giving a green plug, and charger 2 is "charging", giving a red plug.
	 * Because sample mode runs Page1 first, the right label reads 충전중(30%) from chargingRatio[1].
	 */
	void LoadSampleData_Page3() {
		Charger_Info = new CHARGER_INFO(5,"This is Charger Info");
		Charger_Info.inputArrayMethod("1", "B-1", "slow", "charged", "5,400", "this is 1");
		Charger_Info.inputArrayMethod("2", "B-2", "fast", "charging", "5,500", "this is 2");
	}
	/**
	 * Maps each slot's charger_status, ignoring case, to a label and a plug image. Green (index 0)
	 * is used for full, charged and stop. Red (index 1) is used for charging, ready, service_out,
	 * check, commerror and any unknown value. Only "full" also clears the info line. Each entry
	 * goes to the slot of its charger_num (1 or 2).
	 */
	void MakeContentPage3_Image() {
		String MessageDisplay, sChargerStatus;
		// Charger_Info must be non-null here. The sample loader sets it, and the server path sets
		// it before the request. A non-numeric charger_num or a null status throws, and this
		// method has no catch of its own.
		for(int n = 0; n < Charger_Info.arraylist.size(); n++){
			int i = Integer.parseInt(Charger_Info.arraylist.get(n).get_charger_num()) - 1;
			if(i < 0 || i > 1)
				continue;
			sChargerStatus = Charger_Info.arraylist.get(n).get_charger_status();
			if(sChargerStatus.equalsIgnoreCase("charging")){
				MessageDisplay = "충전중(";
				// Uses whatever ratio the charging pass last stored for this slot, or 0 if none
				// was parsed.
				MessageDisplay += chargingRatio[i] + "%)";
				ELEC_CHARGER[i].setImageResource(mChargerImg[1]);
			} else if(sChargerStatus.equalsIgnoreCase("ready")){
				MessageDisplay = "충전 대기";
				ELEC_CHARGER[i].setImageResource(mChargerImg[1]);
			} else if(sChargerStatus.equalsIgnoreCase("full")){
				MessageDisplay = "충전 완료";
				ELEC_CHARGER[i].setImageResource(mChargerImg[0]);
				// Only "full" clears the start-time line written by MakeContentPage1_Image.
				TXT_ChargingInfo[i].setText("");
			} else if(sChargerStatus.equalsIgnoreCase("charged")) {
				MessageDisplay = "충전 완료 지속";
				ELEC_CHARGER[i].setImageResource(mChargerImg[0]);
			} else if(sChargerStatus.equalsIgnoreCase("stop")) {
				MessageDisplay = "충전 중지";
				ELEC_CHARGER[i].setImageResource(mChargerImg[0]);
			} else if(sChargerStatus.equalsIgnoreCase("service_out")) {
				MessageDisplay = "운영 정지";
				ELEC_CHARGER[i].setImageResource(mChargerImg[1]);
			} else if(sChargerStatus.equalsIgnoreCase("check")) {
				MessageDisplay = "점검 중";
				ELEC_CHARGER[i].setImageResource(mChargerImg[1]);
			} else if(sChargerStatus.equalsIgnoreCase("commerror")) {
				MessageDisplay = "통신 미 연결";
				ELEC_CHARGER[i].setImageResource(mChargerImg[1]);
			} else {
				MessageDisplay = "에러";
				ELEC_CHARGER[i].setImageResource(mChargerImg[1]);
			}

			// Overwrites any status text set by MakeContentPage1_Image for the same slot.
			TXT_ChargerStatus[i]	.setText(MessageDisplay);
		}
	}

	/**
	 * Uses the same count-then-list check as LoadDataFromServerCharging, with "charger_cnt" and
	 * "charger_info".
	 */
	void LoadDataFromServerCharger(){
		DebugLogOutput("LoadDataFromServerCharger");

		// Set to an empty list before the request, so a rejected or failed response leaves no
		// charger entries.
		Charger_Info = new CHARGER_INFO(0,"null");
		imapElecCarChargerInfo.DoWork(Page3_Request_ChargerType);
		imapElecCarChargerInfo.SetRetCtr(new RetProci() {
			public void ProcSuccess() {
				DebugLogOutput("ProcSuccess");
				try{
					int SetItemResult = imapElecCarChargerInfo.SetItem("charger_cnt");
					if(SetItemResult == 1){
						int intChargingCount = Integer.parseInt(imapElecCarChargerInfo.GetItemVal(0));

						if(intChargingCount >= 1){
							SetItemResult = imapElecCarChargerInfo.SetItem("charger_info");
							// On a mismatch, Charger_Info keeps the empty list from the start of
							// this method and no slot is redrawn.
							if(SetItemResult == intChargingCount){
								Charger_Info = new CHARGER_INFO(intChargingCount,"null");
								for(int i = 0 ; i<intChargingCount;i++){
									Charger_Info.inputArrayMethod(imapElecCarChargerInfo.GetAttributeVal(i, "charger_num"),
									 imapElecCarChargerInfo.GetAttributeVal(i, "charger_loc"),
									 imapElecCarChargerInfo.GetAttributeVal(i, "charger_sort"),
									 imapElecCarChargerInfo.GetAttributeVal(i, "charger_status"),
									 imapElecCarChargerInfo.GetAttributeVal(i, "unit_price"),
									 imapElecCarChargerInfo.GetAttributeVal(i, "c_mst"));
								}
								SetItemResult = imapElecCarChargerInfo.SetItem("message");
								Charger_Info.message = imapElecCarChargerInfo.GetItemVal(0);
								MakeContentPage3_Image();
							}else{
								DebugLogOutput("Error3 - SetItemResult : "+SetItemResult);
							}
						}else{
							DebugLogOutput("Error2 - intChargingCount : "+intChargingCount);
						}
					}else{
						DebugLogOutput("Error1 - SetItemResult : "+SetItemResult);
					}

				} catch (RuntimeException re) {
					LogUtil.errorLogInfo("", TAG, re);
				} catch (Exception e) {
					LogUtil.errorLogInfo("", TAG, e);
				}
			}
			public void ProcError() {
				DebugLogOutput("ProcError");
			}
			public void ProcDoing() {
				DebugLogOutput("ProcDoing");
			}
		});
	}


	//전기차 (충전 정보) 데이터 리스트 클래스
	class CAR_CHARGING_INFO{
		/**
		 * One charging response. Entries are kept in arrival order, and each entry is drawn in the
		 * slot of its charger_num. num and message are stored as given and do not limit the list.
		 */
		public CAR_CHARGING_INFO(int num,String message) {
			this.message = message;
			this.num = num;
		}
		/**
		 * Stored only and returned by getnum. The list size, not this value, decides how many
		 * entries are drawn.
		 */
		private int num;
		private String message;

		public String getMessage() {
			return message;
		}

		public int getnum() {
			return num;
		}

		void inputArrayMethod(String card_num,String car_num,String charger_num, String charger_loc, String charger_sort, String charging_ratio, String start_time, String remain_time, String unit_price, String c_msg){
			arraylist.add(new ITEM(card_num,car_num,charger_num, charger_loc, charger_sort, charging_ratio, start_time, remain_time, unit_price, c_msg));
		}

		/**
		 * Although private, the enclosing screen reads it directly, which Java allows for nested
		 * classes.
		 */
		private ArrayList<ITEM> arraylist = new ArrayList<ITEM>();

		/**
		 * Every value is kept as the string received. MakeContentPage1_Image reads start_time
		 * directly and parses charger_num and charging_ratio as integers.
		 */
		class ITEM{
			public ITEM(String card_num,String car_num,String charger_num, String charger_loc, String charger_sort, String charging_ratio, String start_time, String remain_time, String unit_price, String c_msg) {
				this.card_num = card_num;
				this.car_num = car_num;
				this.charger_num = charger_num;
				this.charger_loc = charger_loc;
				this.charger_sort = charger_sort;
				this.charging_ratio = charging_ratio;
				this.start_time = start_time;
				this.remain_time = remain_time;
				this.unit_price = unit_price;
				this.c_msg = c_msg;
			}
			private String card_num;
			private String car_num;
			private String charger_num;
			private String charger_loc;
			private String charger_sort;
			private String charging_ratio;
			private String start_time;
			private String remain_time;
			private String unit_price;
			private String c_msg;

			public String get_card_num() {
				return card_num;
			}
			public String get_car_num() {
				return car_num;
			}
			public String get_charger_num() {
				return charger_num;
			}
			public String get_charger_loc() {
				return charger_loc;
			}
			public String get_charger_sort() {
				return charger_sort;
			}
			public String get_charging_ratio() {
				return charging_ratio;
			}
			public String get_start_time() {
				return start_time;
			}
			public String get_remain_time() {
				return remain_time;
			}
			public String get_unit_price() {
				return unit_price;
			}
			public String get_c_msg() {
				return c_msg;
			}
		}
	}

	//전기차 (충전기 정보) 데이터 리스트 클래스
	class CHARGER_INFO{
		/**
		 * One charger response. Entries are kept in arrival order, and each entry is drawn in the slot
		 * of its charger_num. num and message are stored as given and do not limit the list.
		 */
		public CHARGER_INFO(int num,String message) {
			this.message = message;
			this.num = num;
		}
		private int num;
		private String message;

		public String getMessage() {
			return message;
		}

		public int getnum() {
			return num;
		}

		void inputArrayMethod(String charger_num, String charger_loc, String charger_sort, String charger_status, String unit_price, String c_msg){
			arraylist.add(new ITEM(charger_num, charger_loc, charger_sort, charger_status, unit_price, c_msg));
		}

		/**
		 * Filled in arrival order by inputArrayMethod and read directly by MakeContentPage3_Image.
		 */
		private ArrayList<ITEM> arraylist = new ArrayList<ITEM>();

		/**
		 * All values are strings as received. Only charger_num is parsed as a number;
		 * charger_status is compared ignoring case.
		 */
		class ITEM{
			public ITEM(String charger_num, String charger_loc, String charger_sort, String charger_status, String unit_price, String c_msg) {
				this.charger_num = charger_num;
				this.charger_loc = charger_loc;
				this.charger_sort = charger_sort;
				this.charger_status = charger_status;
				this.unit_price = unit_price;
				this.c_msg = c_msg;
			}

			private String charger_num;
			private String charger_loc;
			private String charger_sort;
			private String charger_status;
			private String unit_price;
			private String c_msg;

			public String get_charger_num() {
				return charger_num;
			}
			public String get_charger_loc() {
				return charger_loc;
			}
			public String get_charger_sort() {
				return charger_sort;
			}
			public String get_charger_status() {
				return charger_status;
			}
			public String get_unit_price() {
				return unit_price;
			}
			public String get_c_msg() {
				return c_msg;
			}
		}
	}


	//전기차 (충전 내역) 데이터 리스트 클래스
	class CHARGING_HISTORY_INFO{

		/**
		 * Stores the request fields and history_cnt as given. Entries are added separately through
		 * inputArrayMethod.
		 */
		public CHARGING_HISTORY_INFO(String distinguish, String year, String month,String day, String classify, int history_cnt, String message){
			this.distinguish = distinguish;
			this.year = year;
			this.month = month;
			this.day = day;
			this.classify = classify;
			this.history_cnt = history_cnt;
			this.message = message;
		}
		private String distinguish;
		private String year;
		private String month;
		private String day;
		private String classify;
		private int history_cnt ;

		public String getDistinguish() {
			return distinguish;
		}

		public String getYear() {
			return year;
		}

		public String getMonth() {
			return month;
		}

		public String getDay() {
			return day;
		}

		public String getClassify() {
			return classify;
		}

		public int getHistory_cnt() {
			return history_cnt;
		}

		public String getMessage() {
			return message;
		}

		private String message;


		/**
		 * Appends one summary entry. Per-session details are added to that entry afterwards
		 * through its inputInner_ArrayMethod.
		 */
		void inputArrayMethod(String card_num, String car_num, String charger_sum_cnt, String charger_sum_cost, String charger_sum_kwh, String c_msg){
			arraylist.add(new ITEM(card_num,car_num,charger_sum_cnt,charger_sum_cost,charger_sum_kwh, c_msg));
		}

		private ArrayList<ITEM> arraylist = new ArrayList<ITEM>();

		class ITEM{
			public ITEM(String card_num, String car_num, String charger_sum_cnt, String charger_sum_cost, String charger_sum_kwh, String c_msg) {
				this.card_num = card_num;
				this.car_num = car_num;
				this.charger_sum_cnt = charger_sum_cnt;
				this.charger_sum_cost = charger_sum_cost;
				this.charger_sum_kwh = charger_sum_kwh;
				this.c_msg = c_msg;
			}
			private String card_num;
			private String car_num;
			private String charger_sum_cnt;
			private String charger_sum_cost;
			private String charger_sum_kwh;
			private String c_msg;

			public String get_Card_num() {
				return card_num;
			}
			public String get_Car_num() {
				return car_num;
			}
			public String get_Charger_sum_cnt() {
				return charger_sum_cnt;
			}
			public String get_Charger_sum_cost() {
				return charger_sum_cost;
			}
			public String get_Charger_sum_kwh() {
				return charger_sum_kwh;
			}
			public String get_C_msg() {
				return c_msg;
			}

			/**
			 * A non-static inner class, so each instance needs an enclosing ITEM.
			 * inputInner_ArrayMethod supplies it by creating the instance inside that ITEM.
			 */
			class INNER_ITEM{
				public INNER_ITEM(String start_time, String end_time, String charge_cost, String charge_kwh, String charge_num) {
					this.start_time = start_time;
					this.end_time = end_time;
					this.charge_cost = charge_cost;
					this.charge_kwh = charge_kwh;
					this.charge_num = charge_num;
				}
				private String start_time;
				private String end_time;
				private String charge_cost;
				private String charge_kwh;
				private String charge_num;

				public String get_Start_time() {
					return start_time;
				}
				public String get_End_time() {
					return end_time;
				}
				public String get_Charge_cost() {
					return charge_cost;
				}
				public String get_Charge_kwh() {
					return charge_kwh;
				}
				public String get_Charge_num() {
					return charge_num;
				}
			}

			/**
			 * Holds the sessions for this one summary entry in insertion order.
			 */
			private ArrayList<INNER_ITEM> Inner_arraylist = new ArrayList<INNER_ITEM>();

			void inputInner_ArrayMethod(String start_time, String end_time, String charge_cost, String charge_kwh, String charge_num){
				Inner_arraylist.add(new INNER_ITEM(start_time,end_time,charge_cost,charge_kwh,charge_num));
			}
		}
	}


}
