/*
 * Draws a month calendar with day numbers, touch cells, a box on today's date and up to three
 * coloured schedule bars per day, filled from the wallpad schedule database. ShowCalendar builds a
 * 42-cell grid of positions and places each day by the weekday of the 1st. It then fetches that
 * month's entries and draws them, counting entries per day in DayCountArray. The prev, next and
 * today buttons first remove the current views with RemoveViews and then call ShowCalendar again.
 * Touching a day that has entries opens a popup listing all of that day's messages.
 */
package kr.co.evnoto.wallpadaddservice.screen;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.artncore.WallPadDataMgr.WallpadScheduleData;
import com.artncore.wallpadapi.WallPadAPI;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kr.co.evnoto.wallpadaddservice.MainActivity;
import kr.co.evnoto.wallpadaddservice.R;
import kr.co.evnoto.wallpadaddservice.declare.Common;
import kr.co.evnoto.wallpadsupport.WpadImageView;
import kr.co.evnoto.wallpadsupport.WpadScreen;
import kr.co.evnoto.wallpadsupport.WpadTextView;

public class ScheduleMainScreen extends WpadScreen
{
	/*==================================================================================
	ScheduleMainScreen
	==================================================================================*/
	private final String 	TAG          = "ScheduleMainScreen";
	private final boolean 	DEBUG_LOG_ON = true;
	
	/**
	 * The three buttons carry ids 12203 (previous), 12204 (next) and 12205 (today), and
	 * onTouchEvent switches on these ids.
	 */
	WpadImageView Background, 			  //:   (093, 221) (1094,532)
				  MonthMinus,			  //:   (417,	 132) ( 80, 54)
				  MonthPlus,			  //:   (783,  132) ( 80, 54) 
				  TodayButton;		      //:   (957,  132) (230, 54)
	
	WpadTextView  mYearMonth;			  //:   (497,  132) (286, 54)
					  
	/**
	 * Indexed by day-1, unlike TouchDay and the Show_Item arrays, which use the day number itself.
	 */
	WpadTextView[]  mTextDay = new WpadTextView[31];
	WpadImageView Show_Today;
	
	int DayOfWeekColor;
	/*control variable*/
	Calendar mCal;
	int CalendarYear;
	/**
	 * Uses Calendar.MONTH numbering, 0-11, so every label and database query adds 1.
	 */
	int CalendarMonth;
	int CalendarDay;
	
	/**
	 * Captured once in the constructor. ShowCalendar uses these to decide whether the month on
	 * display contains today.
	 */
	int TodayYear;
	int TodayMonth;
	int TodayDay;
	
	/**
	 * Indexed by day 1..31, with index 0 unused. Each day has three text slots at day*3+slot, so
	 * 32*3 = 96 entries cover day 31 slot 2, which is index 95.
	 */
	WpadImageView[]   Show_Item_Green = new WpadImageView[32];
	WpadImageView[]   Show_Item_BlueSky = new WpadImageView[32];
	WpadImageView[]   Show_Item_Blue = new WpadImageView[32];
	WpadTextView[]	   Show_Item_Text = new WpadTextView[96];
	
	WpadImageView[]   TouchDay = new WpadImageView[32];
	
	WallpadScheduleData 		DBMGR   = null;
	List<WallpadScheduleData.ScheduleData> 	ScData;
	/**
	 * Number of schedule entries seen per day in the shown month. This decides which bar slot the
	 * next entry gets and which days RemoveViews clears.
	 */
	int[] DayCountArray = new int[32];
	
	private WpadImageView 		        BG;

	RelativeLayout relativeLayout;
	
	/**
	 * Grid cell positions. Index 0 is a placeholder, so cell k (1..42) sits at row (k-1)/7 and
	 * column (k-1)%7.
	 */
	ArrayList<CalendarClass> arrayList = new ArrayList<CalendarClass>();
	
	Context mContext;
	public ScheduleMainScreen(Context context, RelativeLayout relativeLayout,  WallPadAPI wapi, int operationMode)
	{
		super(context, relativeLayout);
		this.relativeLayout = relativeLayout;
		this.mContext = context;
		
		if(DEBUG_LOG_ON) DebugLogOutput("[ScheduleMainScreen] START");
		
		ViewRegistration(relativeLayout, BG 			  = new WpadImageView(context, 0, 1280, 690, R.drawable.bg_body, R.drawable.bg_body, 1100						  ), 0									, 0						   );
		ViewRegistration(relativeLayout, Background 	  = new WpadImageView(context, 0, 1094, 532, R.drawable.bg_schedule, 0	, 5100						  ), Common.ImgPosition.GetX(93)          , Common.ImgPosition.GetY(221)  );
		ViewRegistration(relativeLayout, MonthMinus 	  = new WpadImageView(context, 1, 80, 54, R.drawable.btn_box_back_normal, R.drawable.btn_box_back_pressed, 12203), Common.ImgPosition.GetX(417)  , Common.ImgPosition.GetY(132)  );
		ViewRegistration(relativeLayout, MonthPlus	  	  = new WpadImageView(context, 1, 80, 54, R.drawable.btn_box_next_normal, R.drawable.btn_box_next_pressed, 12204), Common.ImgPosition.GetX(783)  , Common.ImgPosition.GetY(132)  );
		ViewRegistration(relativeLayout, TodayButton 	  = new WpadImageView(context, 1, 230, 54, R.drawable.btn_today_normal	, R.drawable.btn_today_pressed, 12205), Common.ImgPosition.GetX(957)  , Common.ImgPosition.GetY(132)  );
		
		mCal = Calendar.getInstance();
		
		CalendarYear  = mCal.get(Calendar.YEAR);
		CalendarMonth = mCal.get(Calendar.MONTH);
		CalendarDay   = mCal.get(Calendar.DATE);
		
		TodayYear     = CalendarYear;
		TodayMonth    = CalendarMonth;
		TodayDay 	  = CalendarDay;
		
		ShowCalendar();
	}
	
	private void DebugLogOutput(String text)
	{
	     if(DEBUG_LOG_ON)
	     {
	    	  Log.d(TAG, text);
	     }
	}
	
	/**
	 * Also moves mCal to the 1st of the month. Later code reads DAY_OF_WEEK and getActualMaximum
	 * from mCal, so it must run before the day loop.
	 */
	public void LoadCalendarArray(int year, int month)
	{
		mCal.set(year, month, 1);
		// The placeholder makes DAY_OF_WEEK of the 1st (Sunday = 1 … Saturday = 7) land directly
		// on that column's cell in row 0.
		arrayList.add(new CalendarClass(0, 0, 0));
		for(int i =0; i <6; i++)
		{
			for(int j =0; j <7; j++)
			{	
					// Columns are 156 apart and rows 82 apart. For example, cell 9 (i=1, j=1) is
					// at x 94+156 = 250 and y 345+82 = 427.
					arrayList.add(new CalendarClass(Common.ImgPosition.GetX(94+j*156), Common.ImgPosition.GetY(345+i*82), 0));			   			   
			}
		}
	}
	
	public void ShowCalendar()
	{   	
		mYearMonth = new WpadTextView(mContext, false, 286, 54, Gravity.CENTER, Color.WHITE, 36, false, 12300);
		ViewRegistration(relativeLayout, mYearMonth, Common.ImgPosition.GetX(497), Common.ImgPosition.GetY(132));
		mYearMonth.setText(CalendarYear+"년 "+(CalendarMonth+1)+"월");
		LoadCalendarArray(CalendarYear, CalendarMonth);
		
		// The color test uses DAY_OF_WEEK(1st)+i-1 mod 7, where 1 is Sunday and 0 is Saturday. If
		// the 1st is a Wednesday (4), day 5 gives 8%7 = 1, which is red for Sunday, and day 4
		// gives 7%7 = 0, which is blue for Saturday.
		for(int i=1; i<= mCal.getActualMaximum(Calendar.DATE); i++){
			
		if((mCal.get(Calendar.DAY_OF_WEEK)+i-1)%7 == 1){
			DayOfWeekColor = Color.parseColor("#ff5050");     //sun
		}else if((mCal.get(Calendar.DAY_OF_WEEK)+i-1)%7 == 0){
			DayOfWeekColor = Color.parseColor("#1eaaff");     //sat
		}else{
			DayOfWeekColor = Color.WHITE;                    //mon-fri
		}

		mTextDay[i-1]  = new WpadTextView(mContext, false,   36,  30,  Gravity.CENTER,  DayOfWeekColor,  22, false, 12300);
		// The cell index is DAY_OF_WEEK(1st)+day-1. With a Wednesday 1st, day 5 is cell 8, which
		// is row 1, column 0.
		ViewRegistration(relativeLayout, mTextDay[i-1]   , Common.ImgPosition.GetX(arrayList.get(mCal.get(Calendar.DAY_OF_WEEK)+i-1).getStart_X()), Common.ImgPosition.GetY(arrayList.get(mCal.get(Calendar.DAY_OF_WEEK)+i-1).getStart_Y()+28) );
		
		if(mTextDay[i-1] != null)
			mTextDay[i-1].setText(Integer.toString(i));
		
		// Touch ids run from 12210 for day 1 up to 12240 for day 31. onTouchEvent turns an id back
		// into a day as id-12210+1.
		TouchDay[i]	      = new WpadImageView(getContext(), 1,  154,  80, R.drawable.today_blank, R.drawable.today, 12210+i-1);
		ViewRegistration(getLayout(), TouchDay[i],		   Common.ImgPosition.GetX(arrayList.get(mCal.get(Calendar.DAY_OF_WEEK)+i-1).getStart_X()+1), Common.ImgPosition.GetY(arrayList.get(mCal.get(Calendar.DAY_OF_WEEK)+i-1).getStart_Y())+26  );
		}
		/*today box*/
		if(TodayYear == CalendarYear && TodayMonth == CalendarMonth)
		{
			Show_Today = new WpadImageView(mContext, 0, 154, 80, R.drawable.box_today, R.drawable.today, 12105);
			ViewRegistration(relativeLayout, Show_Today, Common.ImgPosition.GetX(arrayList.get(CalendarDay+mCal.get(Calendar.DAY_OF_WEEK)-1).getStart_X()+1), Common.ImgPosition.GetY(arrayList.get(CalendarDay+mCal.get(Calendar.DAY_OF_WEEK)-1).getStart_Y()+26));
		}
		NewGetDataFromDB();
	}
	
	private void NewGetDataFromDB()
	{
		DBMGR = new WallpadScheduleData(getContext());
		// The month is sent 1-based. The database is closed straight away, and ScData is kept for
		// the touch popup.
		ScData = DBMGR.NewGetScheduleData(CalendarYear, (CalendarMonth+1));
		DBMGR.closeDB();
		
		DebugLogOutput("CalendarYear "+CalendarYear);
		DebugLogOutput("CalendarMonth+1 "+(CalendarMonth+1));
		// Counts are cleared before drawing, so each month starts at slot 0 for every day.
		for(int i=0; i<32; i++)
		{
			DayCountArray[i] = 0;
		}
		
		 if (ScData != null)
		 {
			 DebugLogOutput("ScData Length is " + ScData.size());
			 for(int j= 0; j<ScData.size(); j++)
			 {
				 DebugLogOutput("ScData index is " + j);
				 DebugLogOutput("ScData month is " + ScData.get(j).inqmonth);
				 DebugLogOutput("ScData day is " + ScData.get(j).inqday);
				 DebugLogOutput("ScData msg is " + ScData.get(j).inqmsg);
				 DebugLogOutput("ScData Seq is " + ScData.get(j).seqnum);
				 DebugLogOutput("ScData moon is " + ScData.get(j).inqttype);
				 DebugLogOutput("DayCountArray[ScData.get(i).inqday] " + DayCountArray[ScData.get(j).inqday]);
				 
				 // The prefix is written into ScData itself, so the popup text for that entry
				 // carries it as well.
				 if(ScData.get(j).inqttype.equalsIgnoreCase("moon"))
				 {
					 ScData.get(j).inqmsg = "[음]"+ScData.get(j).inqmsg; 
				 }
				 // The slot is the number of earlier entries for the same day. A fourth or later
				 // entry is still counted, but DrawSchedule does not draw it.
				 DrawSchedule(ScData.get(j).inqday, DayCountArray[ScData.get(j).inqday], ScData.get(j).inqmsg);
				 DayCountArray[ScData.get(j).inqday]++;
			 }
		 }
	}
	
	private void DrawSchedule(int inqday, int CountIndex, String msg)
	{
		DebugLogOutput("[DrawSchedule]");
		// Days above 31 and slots above 2 are dropped without drawing.
		if(inqday > 31) return; // 0-31
		if(CountIndex > 2) return; // 0~2 
		
		int textLen = msg.length();
		// Messages longer than 5 characters keep their first 4 and get "..." added, so "ABCDEFG"
		// becomes "ABCD...". A 5-character message is shown whole.
		if(textLen > 5)
		{
			msg = msg.substring(0, 4);
			msg = msg+"...";
		}
		
		// Slots 0, 1 and 2 are green, sky-blue and blue bars, each placed 28 pixels below the one
		// before, with the text drawn over the bar.
		if(CountIndex == 0 )
		{
			Show_Item_Green[inqday]       = new WpadImageView(mContext, 0, 118,  24,  R.drawable.day_green, 0, 12106); 
			ViewRegistration(relativeLayout, Show_Item_Green[inqday]      	, Common.ImgPosition.GetX(arrayList.get(mCal.get(Calendar.DAY_OF_WEEK)+inqday-1).getStart_X()+37), Common.ImgPosition.GetY(arrayList.get(mCal.get(Calendar.DAY_OF_WEEK)+inqday-1).getStart_Y()+26) );
			
			Show_Item_Text[inqday*3+0] 	   = new WpadTextView(mContext,  false,  	  118,  25,  Gravity.CENTER,  Color.WHITE, 20, false, 12301);
			ViewRegistration(relativeLayout, Show_Item_Text[inqday*3+0],	        Common.ImgPosition.GetX(arrayList.get(mCal.get(Calendar.DAY_OF_WEEK)+inqday-1).getStart_X()+36), Common.ImgPosition.GetY(arrayList.get(inqday+mCal.get(Calendar.DAY_OF_WEEK)-1).getStart_Y()+22)); 
			Show_Item_Text[inqday*3+0].setText(msg);
		}else if(CountIndex == 1)
		{
			Show_Item_BlueSky[inqday]       = new WpadImageView (mContext, 0, 118,  24,  R.drawable.day_bluesky, 0, 12107); 
			ViewRegistration(relativeLayout,    Show_Item_BlueSky[inqday]      	, Common.ImgPosition.GetX(arrayList.get(mCal.get(Calendar.DAY_OF_WEEK)+inqday-1).getStart_X()+37), Common.ImgPosition.GetY(arrayList.get(mCal.get(Calendar.DAY_OF_WEEK)+inqday-1).getStart_Y()+26+28) );
			
			Show_Item_Text[inqday*3+1] 	   = new WpadTextView(mContext,  false,  	  118,  25,  Gravity.CENTER,  Color.WHITE,20,false, 12301);
			ViewRegistration(relativeLayout, Show_Item_Text[inqday*3+1],	        Common.ImgPosition.GetX(arrayList.get(mCal.get(Calendar.DAY_OF_WEEK)+inqday-1).getStart_X()+36), Common.ImgPosition.GetY(arrayList.get(inqday+mCal.get(Calendar.DAY_OF_WEEK)-1).getStart_Y()+22+28)); 
			Show_Item_Text[inqday*3+1].setText(msg);
		}else if(CountIndex == 2)
		{
			Show_Item_Blue[inqday]     	  = new WpadImageView(mContext, 0, 118,  24,  R.drawable.day_blue, 0, 12108); 
			ViewRegistration(relativeLayout,    Show_Item_Blue[inqday]      	, Common.ImgPosition.GetX(arrayList.get(mCal.get(Calendar.DAY_OF_WEEK)+inqday-1).getStart_X()+37), Common.ImgPosition.GetY(arrayList.get(mCal.get(Calendar.DAY_OF_WEEK)+inqday-1).getStart_Y()+26+28+28) );
			Show_Item_Text[inqday*3+2]     = new WpadTextView(mContext,  false,  	  118,  25,  Gravity.CENTER,  Color.WHITE,20, false, 12301);
			ViewRegistration(relativeLayout, Show_Item_Text[inqday*3+2],	        Common.ImgPosition.GetX(arrayList.get(mCal.get(Calendar.DAY_OF_WEEK)+inqday-1).getStart_X()+36), Common.ImgPosition.GetY(arrayList.get(inqday+mCal.get(Calendar.DAY_OF_WEEK)-1).getStart_Y()+22+28+28)); 
			Show_Item_Text[inqday*3+2].setText(msg);
			
		}
	}
	
	/**
	 * MonthCount has to be the day count of the month now shown. Callers read mCal before
	 * ShowCalendar moves it, because mCal still points at the old month's 1st.
	 */
	public void RemoveViews(int MonthCount)
	{
		relativeLayout.removeView(mYearMonth);
		DebugLogOutput("MonthCount : " + MonthCount);
		for(int i=1; i<=MonthCount;i++)
		{
			relativeLayout.removeView(mTextDay[i-1]);
			relativeLayout.removeView(TouchDay[i]);
		}
		relativeLayout.removeView(Show_Today);
		
		for(int i=0; i<32;i++)
		{
			// The inner loop only decides whether day i had any entries. Its body removes all
			// three bars and texts for that day.
			for(int j=0; j<DayCountArray[i];j++)
			{
				relativeLayout.removeView(Show_Item_Green[i]);
				relativeLayout.removeView(Show_Item_BlueSky[i]);
				relativeLayout.removeView(Show_Item_Blue[i]);
				relativeLayout.removeView(Show_Item_Text[i*3+0]);
				relativeLayout.removeView(Show_Item_Text[i*3+1]);
				relativeLayout.removeView(Show_Item_Text[i*3+2]);
				
			}
		}
	}
	
	
	/*================================================================================== 
	onClose
	==================================================================================*/
	@Override
	protected void onClose()
	{
		super.onClose();
		
		if(DBMGR != null)
		{
			DBMGR.closeDB();
		}
	}
	@Override
	protected void onTouchEvent(View v, MotionEvent event) {
		super.onTouchEvent(v, event);
		
		int id = v.getId();
		
		// Sound 101 plays on every release delivered here, whichever view was touched.
		if(event.getAction() == MotionEvent.ACTION_UP ) {
			MainActivity.mSound.Play(101);
			if(id == 12204) //+ button
			{
				// Moving forward from December (11) goes to January (0) of the next year. Moving
				// back from January goes to December of the year before.
				switch (CalendarMonth) {
				case 11:
					CalendarYear++;
					CalendarMonth = 0;
					break;
	
					default: 
						CalendarMonth++;
				
				}
				// The old views must be removed first, because ShowCalendar overwrites the view
				// arrays and DayCountArray, which RemoveViews needs to find them.
				RemoveViews(mCal.getActualMaximum(Calendar.DATE));
				ShowCalendar();
			}
			else if( id== 12203)//-button
			{
				switch (CalendarMonth) {
				case 0:
					CalendarYear--;
					CalendarMonth = 11;
					break;
	
					default: 
						CalendarMonth--;
				
				}
				RemoveViews(mCal.getActualMaximum(Calendar.DATE));
				ShowCalendar();
			}
			else if(id == 12205)//today button
			{
				//initMonth
				RemoveViews(mCal.getActualMaximum(Calendar.DATE));
				// mCal is reset only after RemoveViews has read the old month's length.
				mCal = Calendar.getInstance();
				CalendarYear  = mCal.get(Calendar.YEAR);
				CalendarMonth = mCal.get(Calendar.MONTH);
				ShowCalendar();
			}
			else if(12210<=id && id <= 12240 )//show date popup
			{
				// Turns the cell id back into a day of the month, for example 12214 becomes day 5.
				int TouchDay = id - 12210 + 1;	
				DebugLogOutput("Touch Day : " + TouchDay );
				if(ScData == null) return;
				int Count = 0;
				for(int j= 0; j< ScData.size(); j++)
				{
					if(ScData.get(j).inqday == TouchDay) Count++;
				}	
				int index =0;
				// The first pass counts the matches so that the array can be sized exactly. The
				// second pass fills it in ScData order.
				String[] EventText = new String[Count];
				for(int i= 0; i< ScData.size(); i++)
				{
					if(ScData.get(i).inqday == TouchDay)
					{
						DebugLogOutput("i = "+ i);
						 DebugLogOutput("ScData.get(i).inqmsg = " + ScData.get(i).inqmsg);
						 EventText[index] = ScData.get(i).inqmsg; 	
						 DebugLogOutput("index = "+ index);
						 DebugLogOutput("EventText[] = " + EventText[index]);
						 index ++;
					 }
				}
				// Days with no entries open no popup. The popup gets this screen's id 12000, a
				// formatted date, the count and the messages.
				if(Count >0)
				{
					Intent popupIntent = new Intent();
					popupIntent.putExtra("CallerScreenID", 12000);
					popupIntent.putExtra("DATE", CalendarYear+"년 "+(CalendarMonth+1)+"월 "+TouchDay+"일");
					popupIntent.putExtra("EVENT_COUNT", Count);  
					popupIntent.putExtra("EVENT_TEXT", EventText);  
					((MainActivity)((MainActivity) getContext())).StartPopup(33000,  popupIntent);
				}
			}
		}
	}
	@Override
	protected void onPopupResult(Intent intent) {
		super.onPopupResult(intent);
		
		if (intent != null ) {
			// A result from popup 33000 with OK set is only logged.
			if(intent.getIntExtra("SEND_ID", -1) == 33000)
			{
				if(intent.getBooleanExtra("OK", false)) 
				{     		  
					DebugLogOutput("Show Item All!");
				}
			}
		}
	}
	
	/**
	 * Both overloads only pass the call on to WpadScreen.
	 */
	@Override
	public void ViewRegistration(RelativeLayout parent, WpadImageView view, int x, int y){
		super.ViewRegistration(parent, view, x, y);
	}
	@Override
	public void ViewRegistration(RelativeLayout parent, WpadTextView view, int x, int y){
		super.ViewRegistration(parent, view, x, y);
	}
}
