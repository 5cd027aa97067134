/*
 * Shows a popup where a visitor's car number is typed in, a start day and a number of days are
 * picked, and the entry is submitted through iMAPCarGuestInfo. The constructor builds the image
 * buttons, text views and a native EditText on the given layout. onTouchEvent then routes releases
 * on view ids 39200 to 39205 to the date and period steppers, the submit step or the close step.
 * strRegPeriodStart, count and nRegPeriod are the state shared between the steppers and
 * sendRequestServer, which turns them into a "start/end" period string. A server success shows the
 * success state, sets the popup result and starts a 3-second timer that closes the popup; an error
 * shows either a no-response text or the deny reason.
 */
package kr.co.evnoto.wallpadaddservice.screen;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.artncore.wallpadapi.WallPadAPI;
import com.artncore.wallpadimap.RetProci;
import com.util.LogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kr.co.evnoto.wallpadaddservice.MainActivity;
import kr.co.evnoto.wallpadaddservice.R;
import kr.co.evnoto.wallpadaddservice.declare.Common;
import kr.co.evnoto.wallpadaddservice.imap.iMAPCarGuestInfo;
import kr.co.evnoto.wallpadsupport.WpadImageView;
import kr.co.evnoto.wallpadsupport.WpadScale;
import kr.co.evnoto.wallpadsupport.WpadScreen;
import kr.co.evnoto.wallpadsupport.WpadTextView;

/**
 * WpadScreen subclass that works through its hooks: broadcast receipt, touch, outside-touch exit
 * and close.
 */
public class PopupRegVisitorVehicle extends WpadScreen {
	
	private final static String TAG = "PopupRegVisitorVehicle";

	private Context 		mContext;

	private RelativeLayout 	mLayout;
	
	/**
	 * Set from the constructor argument; 0 and 1 are logged as named modes and any other value is
	 * logged as out of range but still stored.
	 */
	private int OPERATION_MODE = -1;
	
	private iMAPCarGuestInfo imapCarGuestInfo;
	
	/**
	 * Registration length in days, kept in the range 1 to Common.VISITORVEHICLE_PERIOD by
	 * changePeriod; a period of 3 starting on day D ends on day D+2.
	 */
	private int 	nRegPeriod = 1;
	/**
	 * Highest number of days the start date may be moved forward from today; the constructor
	 * replaces the default with Common.VISITORVEHICLE_RESERVEDATE.
	 */
	private int 	nReservPeriod = 7;
	/**
	 * Held as "yyyy-MM-dd HH:mm:ss". It starts at the creation time and is moved in whole days,
	 * and sendRequestServer may rewrite it to midnight of the chosen day.
	 */
	String strRegPeriodStart;
	String strRegPeriodEnd;
	
	/**
	 * Full-timestamp formatter shared by the constructor, changeRegDate and sendRequestServer;
	 * mCalendar is reused as scratch space for day arithmetic in both methods.
	 */
	SimpleDateFormat mRegStartDate;
	Date mDate;
	Calendar mCalendar;
	
	WpadImageView Background;
	WpadImageView ExitBtn;
	WpadTextView TitleText;
	WpadImageView RegisterBtn;
	
	WpadImageView RegPrevBtn;
	WpadImageView RegNextBtn;
	WpadTextView RegDateText;
	
	WpadImageView PeriodPrevBtn;
	WpadImageView PeriodNextBtn;
	WpadTextView PeriodText;
	
	EditText	carNumEditText;
	
	WpadImageView StatusImg;
	WpadTextView WarningText;

	private InputMethodManager inputMethodManager;

	/**
	 * Any exception is only logged, so a failure partway leaves the popup with only the views
	 * built up to that point.
	 */
	public PopupRegVisitorVehicle(Context context, RelativeLayout layout, WallPadAPI wpapi, int operationMode) {
		super(context, layout);
		
		try {
			Log.d(TAG, "[PopupRegVisitorVehicle] ------------------------- START -------------------------");
			
			OPERATION_MODE = operationMode;
			
			mContext = context;
			mLayout = layout;
			// Keyboard key broadcasts reach onBrReceive through this filter; onClose removes it
			// again.
			super.addBrActionFilter("WallPadKeyBoard_KeyTouched");

			if(operationMode==0)
				Log.d(TAG, "[PopupRegVisitorVehicle] OPERATION_MODE ["+"MODE_NORMAL]");
			else if(operationMode==1)
				Log.d(TAG, "[PopupRegVisitorVehicle] OPERATION_MODE ["+"MODE_BUSINESS_SAMPLE]");
			else
				Log.e(TAG, "[PopupRegVisitorVehicle] OPERATION_MODE ["+OPERATION_MODE+"] Out of range !!!");
			
			nReservPeriod = Common.VISITORVEHICLE_RESERVEDATE;
			Log.d(TAG, "[PopupRegVisitorVehicle] VISITORVEHICLE_AVAIABLE_PERIOD ["+Common.VISITORVEHICLE_PERIOD+"]"+", VISITORVEHICLE_AVAIABLE_RESERVEDATE ["+Common.VISITORVEHICLE_RESERVEDATE+"]");
			
			// Each view gets a numeric id (39100 and up); onTouchEvent matches the button ids
			// 39200 to 39205.
			Background = new WpadImageView(context, 0, 990, 680, R.drawable.bg_car_regi2, 0, 39100);
			ViewRegistration(layout, Background, 0, 0);
			
			TitleText = new WpadTextView(context, false, 990, 90,  Gravity.CENTER, -1, 46, true, 39300);
			ViewRegistration(getLayout(), TitleText, 0, 0);
			if (TitleText != null) TitleText.setText("방문객 차량 등록");

			RegisterBtn= new WpadImageView(context, 1, 174, 54, R.drawable.btn_popup_regi_normal, R.drawable.btn_popup_regi_pressed, 39200);
			ViewRegistration(layout, RegisterBtn, Common.PopupNormalMarginLEFT(165), Common.PopupNormalMarginTOP(80));
			
			// Front arrays hold the normal and pressed images and rear arrays the disabled image;
			// drawRegDate and drawPeriod switch a stepper to its rear images when it is at its
			// limit.
			int[] arrPrevBtnFrontImg = {R.drawable.btn_popup_box_back_normal, R.drawable.btn_popup_box_back_pressed};
			int[] arrPrevBtnRearImg = {R.drawable.btn_popup_box_back_disabled, R.drawable.btn_popup_box_back_disabled};
			
			int[] arrNextBtnFrontImg = {R.drawable.btn_popup_box_next_normal, R.drawable.btn_popup_box_next_pressed};
			int[] arrNextBtnRearImg = {R.drawable.btn_popoup_box_next_disabled, R.drawable.btn_popoup_box_next_disabled};
			
			RegPrevBtn= new WpadImageView(context, 1, 80, 54, arrPrevBtnFrontImg, arrPrevBtnRearImg, 39201);
			ViewRegistration(layout, RegPrevBtn, Common.PopupNormalMarginLEFT(467), Common.PopupNormalMarginTOP(256));
			RegNextBtn= new WpadImageView(context, 1, 80, 54, arrNextBtnFrontImg, arrNextBtnRearImg, 39202);
			ViewRegistration(layout, RegNextBtn, Common.PopupNormalMarginLEFT(757), Common.PopupNormalMarginTOP(256));
			PeriodPrevBtn= new WpadImageView(context, 1, 80, 54, arrPrevBtnFrontImg, arrPrevBtnRearImg, 39203);
			ViewRegistration(layout, PeriodPrevBtn, Common.PopupNormalMarginLEFT(853), Common.PopupNormalMarginTOP(256));
			PeriodNextBtn= new WpadImageView(context, 1, 80, 54, arrNextBtnFrontImg, arrNextBtnRearImg, 39204);
			ViewRegistration(layout, PeriodNextBtn, Common.PopupNormalMarginLEFT(1035), Common.PopupNormalMarginTOP(256));

			WarningText = new WpadTextView(context, false, 990, 260,  Gravity.CENTER, -1, 36, false, 39304);
			ViewRegistration(mLayout, WarningText, 0, Common.PopupAlarmMarginTOP(560));
			if (WarningText != null) WarningText.setText("차량번호를 정확히 입력하시고,\r\n등록버튼을 눌러주세요.\r\n(예시 12가1234)");

			StatusImg = new WpadImageView(mContext, 0, 100, 100, R.drawable.icon_input, 0, 39101);
			ViewRegistration(mLayout, StatusImg, Common.PopupAlarmMarginLEFT(583), Common.PopupAlarmMarginTOP(482));

			//키패드
			inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
			
			// editText 생성.
			carNumEditText = new EditText(mContext);

			// Sized and placed through WpadScale with the same popup margins as the Wpad views, so
			// the native EditText lines up with them.
			RelativeLayout.LayoutParams  layoutParams = new RelativeLayout.LayoutParams(WpadScale.getWidth(286), WpadScale.getHeight(59));
			layoutParams.setMargins(WpadScale.getWidth(Common.PopupNormalMarginLEFT(165)), WpadScale.getHeight(Common.PopupNormalMarginTOP(256)), 0, 0);
			
			if (carNumEditText != null) {
				carNumEditText.setLayoutParams(layoutParams);
				carNumEditText.setGravity(Gravity.CENTER);
				carNumEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 26);
				carNumEditText.setTextColor(Color.BLACK);
				carNumEditText.setSingleLine(true);
			}

			InputFilter[] editFilters = new InputFilter[1];
			// A limit of 10 characters fits the longest accepted form: a two-syllable region, 3
			// digits, one syllable and 4 digits.
			editFilters[0] = new InputFilter.LengthFilter(10);
			carNumEditText.setFilters(editFilters);
			
			if (mLayout != null) mLayout.addView(carNumEditText);
									
			// The start string is formatted and parsed with this one formatter, so the round trip
			// gives back the same instant.
			mRegStartDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			mCalendar = Calendar.getInstance();
			// The start begins at the current time, which is why count starts at 0 (today).
			strRegPeriodStart = mRegStartDate.format(mCalendar.getTime());
						
			mDate = mRegStartDate.parse(strRegPeriodStart);
			
			RegDateText= new WpadTextView(mContext, false, 210, 54, Gravity.CENTER, Color.WHITE, 36, false, 39302);
			ViewRegistration(layout, RegDateText, Common.PopupNormalMarginLEFT(547), Common.PopupNormalMarginTOP(256));
			// Must come after RegDateText exists; with count 0 the previous-date button shows its
			// disabled image.
			drawRegDate(strRegPeriodStart);
			
			PeriodText = new WpadTextView(mContext, false, 102, 54, Gravity.CENTER, Color.WHITE, 36, false, 39303);
			ViewRegistration(layout, PeriodText, Common.PopupNormalMarginLEFT(933), Common.PopupNormalMarginTOP(256));
			// With nRegPeriod 1 the previous-period button starts disabled.
			drawPeriod(nRegPeriod);
			
			ExitBtn = new WpadImageView(context, 1, 80, 80, R.drawable.topbar_icon_close_normal,
					R.drawable.topbar_icon_close_pressed, 39205);
			ViewRegistration(layout, ExitBtn, Common.PopupNormalMarginLEFT(1048), Common.PopupNormalMarginTOP(67));
			
		}
		catch (RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);			
		}
		catch(Exception e) {
			Log.e(TAG, "[Exception] PopupRegVisitorVehicle(Context context, RelativeLayout layout, WallPadAPI wpapi, int operationMode)");
			LogUtil.errorLogInfo("", TAG, e);			
		}	
	}
	
	/**
	 * Started only from ProcSuccess. It ticks each second for 3 seconds, logging the seconds left,
	 * and then closes the popup.
	 */
	CountDownTimer mEndTimer = new CountDownTimer(3000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            int seconds = (int) (millisUntilFinished / 1000);
            if(seconds <=10 ) Log.d(TAG, "[mEndTimer] onTick!!! " + seconds);
        }

        @Override
        public void onFinish() {
        	Log.d(TAG, "[mEndTimer] - onFinish !!!");
        	finish();
        }
    };	

	/**
	 * Each key touch from the wall-pad keyboard is passed to setFinishTimerReset.
	 */
	@Override
	protected void onBrReceive(Intent intent) {
		super.onBrReceive(intent);
		
		String strAction = intent.getAction();
        
		Log.d(TAG, "[onBrReceive]  strAction ["+strAction+"]");
		
		if (strAction.equals("WallPadKeyBoard_KeyTouched")) {
			setFinishTimerReset();
        }
    }
	
	/**
	 * Touching outside the popup closes it with REFRESH set to true.
	 */
	@Override
	protected void onOutSideTouchExit() {
		super.onOutSideTouchExit();
		setPopupResult(true);
	}
	
	/**
	 * The timer is cancelled here so it cannot call finish after the screen has closed.
	 */
	@Override
	protected void onClose() {
		super.onClose();
		removeBrActionFilter("WallPadKeyBoard_KeyTouched");
		mEndTimer.cancel();
		
		Log.i(TAG, "[END - Screen] --------------------------------------------------");
	}
	
    /**
     * Only ACTION_UP acts. A ParseException thrown by sendRequestServer is caught by the second
     * handler and logged.
     */
    @Override
    protected void onTouchEvent(View v, MotionEvent event) {
    	super.onTouchEvent(v, event);
    	
    	try 
    	{
	        int nID = v.getId();
	
	        if(event.getAction() == MotionEvent.ACTION_UP) {
	            if (nID == 39200) {
	           		MainActivity.mSound.Play(101);
	           		Log.d(TAG,"[onTouchEvent] REGISTER BUTTON!!");
	           		// The soft keypad is hidden before the request goes out.
	           		inputMethodManager.hideSoftInputFromWindow(carNumEditText.getWindowToken(), 0);	//키패드 숨김
	           		sendRequestServer();
	            }
	            else if (nID == 39201) {
	            	changeRegDate(false);
	            }
				else if (nID == 39202) {
					changeRegDate(true);
				}
				else if (nID == 39203) {
					changePeriod(false);
				}
				else if (nID == 39204) {
					changePeriod(true);
				}
				else if (nID == 39205) {
					MainActivity.mSound.Play(101);	
					Log.d(TAG,"[onTouchEvent] EXIT BUTTON!!");
					// The result is set before finish so the closing popup hands back REFRESH
					// true.
					setPopupResult(true);
					finish();
				}
			}
		} 
    	catch (RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);			
		}
    	catch(Exception e) {
    		Log.e(TAG, "[Exception] onTouchEvent(View v, MotionEvent event)");
			LogUtil.errorLogInfo("", TAG, e);			
    	}
    } 
	    
	/**
	 * Validates the car number, builds the period from the chosen start day and nRegPeriod, sends
	 * one entry, and attaches callbacks that update the popup.
	 */
	private void sendRequestServer() throws ParseException
	{
		// A new iMAPCarGuestInfo is built for each submission.
		imapCarGuestInfo = new iMAPCarGuestInfo(mContext);
    	List<Common.CarGuestClass> carguestInfoList = new ArrayList<Common.CarGuestClass>();
    	
		Common.CarGuestClass carGuestInfo = new Common.CarGuestClass();
		
		String strCarNum = carNumEditText.getText().toString();
		
		if(strCarNum==null)
		{
			Toast.makeText(getContext(), "차량 번호를 정확히 입력하세요.", Toast.LENGTH_SHORT).show();	
			MainActivity.mSound.Play(105);			
			return;
		}
		else
		{	
			// Surrounding spaces are trimmed; a number that fails isValidCarNumber gets a toast
			// and a sound, and returns without sending.
			strCarNum = strCarNum.trim();
			if(isValidCarNumber(strCarNum) == false)
			{
				Toast.makeText(getContext(), "차량 번호를 정확히 입력하세요.", Toast.LENGTH_SHORT).show();	
				MainActivity.mSound.Play(105);			
				return;
			}
			else
			{
				carGuestInfo.carNum = strCarNum;
			}
		}
		// validPeriod
		// 등록일이 현재일 이후면 등록일의 00:00:00
		// 등록일이 현재일이면 현재시간
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		// Today and the chosen start are compared as "yyyy-MM-dd" strings. When they match, the
		// start keeps its time of day; otherwise it moves to 00:00:00.
		Date currentDate = new Date();
		String strCurrentDate = format.format(currentDate);
		
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
		// Only the leading date part is read, so startDate is midnight of the chosen day.
		Date startDate = fmt.parse(strRegPeriodStart);
		String strStartDate = fmt.format(startDate);
		
		Log.e(TAG, "[sendRequestServer] strCurrentDate ["+strCurrentDate+"], strStartDate ["+strStartDate+"]");
		if(strCurrentDate.equalsIgnoreCase(strStartDate) == false)
		{
			String delims = " ";
			// strStartDate has no space, so tokens[0] is the whole date; with count 2, the start
			// becomes day D+2 at 00:00:00.
			String[] tokens = strStartDate.split(delims);	//start 시간 +00:00:00		
			strRegPeriodStart = tokens[0];	// 날짜
			strRegPeriodStart += " 00:00:00";
		}
		
		// The end is startDate plus nRegPeriod - 1 days with the time replaced by 23:59:59, so 3
		// days from day D ends at D+2 23:59:59.
		mCalendar.setTime(startDate);
		mCalendar.add(Calendar.DATE, ((nRegPeriod - 1)));	// 시작일에서 등록일수 만큼 더해줌
		strRegPeriodEnd = mRegStartDate.format(mCalendar.getTime());	// 종료일 설정
		
		String delims = " ";
		String[] tokens = strRegPeriodEnd.split(delims);	//end 시간 +23:59:59		
		strRegPeriodEnd = tokens[0];	// 날짜
		strRegPeriodEnd += " 23:59:59";

		// Sent as "yyyy-MM-dd HH:mm:ss/yyyy-MM-dd 23:59:59".
		carGuestInfo.validPeriod = strRegPeriodStart+"/"+strRegPeriodEnd;

		Log.e(TAG, "[sendRequestServer] validPeriod ["+carGuestInfo.validPeriod+"]");
		
		carguestInfoList.add(carGuestInfo);
		// Submits the single-entry list with mode 1; the result callbacks are attached right
		// after.
		imapCarGuestInfo.DoWork(1, carguestInfoList);
		imapCarGuestInfo.SetRetCtr(new RetProci() {

			@Override
			public void ProcSuccess() {
				Log.d(TAG, "[sendRequestServer] - ProcSuccess");
				
				try {
					MainActivity.mSound.Play(103);
					setSuccessMode();
					setPopupResult(true);
					mEndTimer.start();
				}
				catch(RuntimeException e) {
		            LogUtil.errorLogInfo("", TAG, e);
		        }
		        catch(Exception e) {
		        	Log.e(TAG, "[Exception] sendRequestServer - ProcSuccess");
		        	LogUtil.errorLogInfo("", TAG, e);
		        }				
			}

			@Override
			public void ProcError() {
				Log.d(TAG, "[sendRequestServer] - ProcError");
				
				MainActivity.mSound.Play(105);
				if(iMAPCarGuestInfo.mDenyReason == iMAPCarGuestInfo.DENY.NONE)
					setFailMode();
				else
					setDenyMode();
				setPopupResult(false);
				setFinishTimerReset();
			}

			@Override
			public void ProcDoing() {
				Log.d(TAG, "[sendRequestServer] - ProcDoing");
			}
			
		});
	}
	

    private void setSuccessMode()
    {
		StatusImg.setImageResource(R.drawable.icon_regi);
		WarningText.setText("등록 성공");
    }
	
    private void setFailMode()
    {
		StatusImg.setImageResource(R.drawable.icon_caution);
		WarningText.setText("서버로부터 응답이 없습니다.\r\n잠시 후 다시 시도해주세요.");
    }
    
    /**
     * Appends the getReason text of the matching DENY value under the heading; a value outside the
     * six listed leaves only the heading.
     */
    private void setDenyMode()
    {
		StatusImg.setImageResource(R.drawable.icon_caution);
		String strDenyString = "등록 거절\r\n";
		
		if(iMAPCarGuestInfo.mDenyReason == iMAPCarGuestInfo.DENY.REGISTERED)
			strDenyString += iMAPCarGuestInfo.DENY.REGISTERED.getReason();
		else if(iMAPCarGuestInfo.mDenyReason == iMAPCarGuestInfo.DENY.RESIDENT)
			strDenyString += iMAPCarGuestInfo.DENY.RESIDENT.getReason();
		else if(iMAPCarGuestInfo.mDenyReason == iMAPCarGuestInfo.DENY.LIMIT_CAR)
			strDenyString += iMAPCarGuestInfo.DENY.LIMIT_CAR.getReason();
		else if(iMAPCarGuestInfo.mDenyReason == iMAPCarGuestInfo.DENY.LIMIT_TIME)
			strDenyString += iMAPCarGuestInfo.DENY.LIMIT_TIME.getReason();
		else if(iMAPCarGuestInfo.mDenyReason == iMAPCarGuestInfo.DENY.LIMIT_DURATION)
			strDenyString += iMAPCarGuestInfo.DENY.LIMIT_DURATION.getReason();
		else if(iMAPCarGuestInfo.mDenyReason == iMAPCarGuestInfo.DENY.UNKNOWN)
			strDenyString += iMAPCarGuestInfo.DENY.UNKNOWN.getReason();
		
		WarningText.setText(strDenyString);
    }
    
	/**
	 * Spaces are removed, then the whole string must match one of four forms: 2 or 3 digits, one
	 * listed syllable, then 4 digits, each optionally prefixed by a region name. For example,
	 * "12가1234" matches the first form and "서울123가1234" matches the fourth.
	 */
	public boolean isValidCarNumber(String strCarNumber) {
		String strRegCarNumber ="";
		strRegCarNumber = strCarNumber.replaceAll(" ","");	//allow space
		try {
			String regExpression = "^\\d{2}[가나다라마거너더러머버서어저고노도로모보소오조구누두루무부수우주바사아자허배호하\\x20]\\d{4}$"+
                     		 		"|^\\d{3}[가나다라마거너더러머버서어저고노도로모보소오조구누두루무부수우주바사아자허배호하\\x20]\\d{4}$"+
                     		 		"|^(서울|부산|대구|인천|대전|광주|울산|제주|경기|강원|충남|충북|전남|전북|경남|경북|세종)\\d{2}[가나다라마거너더러머버서어저고노도로모보소오조구누두루무부수우주바사아자허배호하\\x20]\\d{4}$"+
                     		 		"|^(서울|부산|대구|인천|대전|광주|울산|제주|경기|강원|충남|충북|전남|전북|경남|경북|세종)\\d{3}[가나다라마거너더러머버서어저고노도로모보소오조구누두루무부수우주바사아자허배호하\\x20]\\d{4}$";
			Pattern pattern = Pattern.compile(regExpression);
			Matcher matcher = pattern.matcher(strRegCarNumber);
			if (matcher.matches()) {
				return true;
			} else {
				return false;
			}
		} 
        catch (RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
            return false;
		} 
        catch (Exception e) {
        	Log.e(TAG, "[Exception] isValidCarNumber(String carNum)");
        	LogUtil.errorLogInfo("", TAG, e);
        	return false;
		}
	}	
	
	/**
	 * Hands WpadScreen a result Intent with SCREEN 39000 and the REFRESH flag.
	 */
	private void setPopupResult(boolean bRefresh)
	{
		try {
			Intent result = new Intent();
			result.putExtra("SCREEN", 39000);
			result.putExtra("REFRESH", bRefresh);
			super.setPopupResult(result);
		} 
      	catch (RuntimeException e) {
      		LogUtil.errorLogInfo("", TAG, e);
      	} 
      	catch(Exception e) {
      		Log.e(TAG, "[Exception] setPopupResult(boolean bRefresh)");
      		LogUtil.errorLogInfo("", TAG, e);
      	}
	}  
	
     /**
      * 등록일자 변경
      */
	int count=0;
	/**
	 * count is how many days the start lies ahead of today, from 0 to nReservPeriod. It is changed
	 * first and the date moves only if count stays in range; otherwise count is clamped and
	 * nothing else happens. With nReservPeriod 7 and count 7, next makes count 8, which is reset
	 * to 7 with no sound.
	 */
	private void changeRegDate(boolean bNext)
	{
		try{
			if(bNext)
			{
				count++;
				if(count<=nReservPeriod)
				{
					MainActivity.mSound.Play(101);	
					
					Date date = mRegStartDate.parse(strRegPeriodStart);
					mCalendar.setTime(date);
					// Calendar.add keeps the time of day, so the start keeps the creation time
					// until sendRequestServer.
					mCalendar.add(Calendar.DATE, 1);
					strRegPeriodStart = mRegStartDate.format(mCalendar.getTime());
				}
				else
					count=nReservPeriod;
			}
			else
			{
				count--;
				if(count>=0)
				{
					MainActivity.mSound.Play(101);		
					
					Date date = mRegStartDate.parse(strRegPeriodStart);
					mCalendar.setTime(date);
					mCalendar.add(Calendar.DATE, -1);
					strRegPeriodStart = mRegStartDate.format(mCalendar.getTime());
				}
				else
					count=0;
			}
			drawRegDate(strRegPeriodStart);
		}
      	catch (RuntimeException e) {
      		LogUtil.errorLogInfo("", TAG, e);
      	} 
      	catch(Exception e) {
      		Log.e(TAG, "[Exception] changeRegDate(boolean bNext)");
      		LogUtil.errorLogInfo("", TAG, e);
      	}	
	}
	
	/**
	 * Shows the full timestamp string. The limit checks use count, not the date: the stepper side
	 * that cannot move more shows its disabled images.
	 */
	private void drawRegDate(String strRegPeriodStart)
	{
		Log.d(TAG,"[drawRegDate] date ["+strRegPeriodStart+"]");
		RegDateText.setText(strRegPeriodStart);
		if(count==nReservPeriod)
		{
			RegPrevBtn.setButtonFrontImage();
			RegNextBtn.setButtonRearImage();	
		}
		else if(count==0)
		{
			RegPrevBtn.setButtonRearImage();
			RegNextBtn.setButtonFrontImage();
		}
		else
		{
			RegPrevBtn.setButtonFrontImage();
			RegNextBtn.setButtonFrontImage();	
		}
	}
    
     /**
      * 등록기간 변경
      */
	private void changePeriod(boolean bNext)
	{
		if(bNext)
		{
			if(nRegPeriod!=Common.VISITORVEHICLE_PERIOD) MainActivity.mSound.Play(101);	
			nRegPeriod++;
			if(nRegPeriod>=Common.VISITORVEHICLE_PERIOD) nRegPeriod=Common.VISITORVEHICLE_PERIOD;
		}
		else
		{
			if(nRegPeriod!=1) MainActivity.mSound.Play(101);	
			nRegPeriod--;
			if(nRegPeriod<=1) nRegPeriod=1;
		}
		
		drawPeriod(nRegPeriod);
	}
	
	/**
	 * Shows the number followed by a day suffix and sets the stepper images the same way
	 * drawRegDate does, using 1 and Common.VISITORVEHICLE_PERIOD as the limits.
	 */
	private void drawPeriod(int period)
	{
		Log.d(TAG,"[drawPeriod] period ["+period+"]");
		PeriodText.setText(period+"일");
		if(period==Common.VISITORVEHICLE_PERIOD)
		{
			PeriodPrevBtn.setButtonFrontImage();
			PeriodNextBtn.setButtonRearImage();
		}
		else if(period==1)
		{
			PeriodPrevBtn.setButtonRearImage();
			PeriodNextBtn.setButtonFrontImage();
		}
		else
		{
			PeriodPrevBtn.setButtonFrontImage();
			PeriodNextBtn.setButtonFrontImage();	
		}
	}
}
