/*
 * Shows a paged table of cost items for three consecutive months ending at a selected month, with
 * a total per month. The table is filled either from fixed sample rows or from an iMAPCostInfo
 * request, depending on a mode read once in the constructor. The constructor builds every view and
 * calls ShowItems. In server mode the table is cleared and a request is started for the selected
 * month; the success callback splits the returned records into COST_INFO objects, works out the
 * page count and renders the current page through ShowItemFromServer. Touches page through the
 * data with wrap-around, or move mCal by one month and reload; both paths share mCal, Cost_Info,
 * CurrentPage, TotalPage and SendReqest.
 */
package kr.co.evnoto.wallpadaddservice.screen;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.artncore.wallpadapi.WallPadAPI;
import com.artncore.wallpadimap.RetProci;
import com.util.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import kr.co.evnoto.wallpadaddservice.MainActivity;
import kr.co.evnoto.wallpadaddservice.R;
import kr.co.evnoto.wallpadaddservice.declare.Common;
import kr.co.evnoto.wallpadaddservice.imap.iMAPCostInfo;
import kr.co.evnoto.wallpadsupport.WpadImageView;
import kr.co.evnoto.wallpadsupport.WpadScreen;
import kr.co.evnoto.wallpadsupport.WpadTextView;

public class CostScreen extends WpadScreen {
	private final String TAG = "CostScreen";
	private final boolean DEBUG_LOG_ON = true;

	private final int ContentsFontSize = 24;
	private final int TitleFontSize = 26;

	// 샘플 데이터 사용 여부
	private int m_SampleMode = 0;
	/**
	 * Each array holds one column of the four visible rows, so a page shows at most four cost
	 * items.
	 */
	WpadTextView[] mNumber = new WpadTextView[4];
	WpadTextView[] mItemName = new WpadTextView[4];
	WpadTextView[] mFirstMonth = new WpadTextView[4];
	WpadTextView[] mSecondMonth = new WpadTextView[4];
	WpadTextView[] mThirdMonth = new WpadTextView[4];
	WpadImageView Background_CostTable;
	WpadImageView Background_Date;
	WpadImageView mBtnBack;
	WpadImageView mBtnNext;
	WpadImageView mMonthMinus;
	WpadImageView mMonthPlus;
	/**
	 * mCal is the selected month that month buttons move; CalendarYear and CalendarMonth are
	 * copies taken from it, and CalendarMonth is zero-based as Calendar.MONTH returns it.
	 */
	Calendar mCal;
	int CalendarYear;
	int CalendarMonth;
	WpadImageView mPageBg;
	WpadTextView mYearMonth;
	WpadTextView mTitleNo;
	WpadTextView mTitleItem;
	WpadTextView mTitleFirstMonth;
	WpadTextView mTitleSecondMonth;
	WpadTextView mTitleThirdMonth;
	WpadTextView mTotalItemName;
	WpadTextView mTotalFirstMonth;
	WpadTextView mTotalSecondMonth;
	WpadTextView mTotalThirdMonth;
	WpadTextView mPageNumber;
	WpadImageView Background_01;
	iMAPCostInfo imapCostInfo;
	/**
	 * Cost_Info keeps the last successful response so paging can redraw without a new request;
	 * index 2 is read as the selected month, 1 as the month before and 0 as two months before.
	 */
	COST_INFO Cost_Info[];
	int CurrentPage;
	int TotalPage;
	/**
	 * Set only after a response has been parsed; the page buttons do nothing while it is false.
	 */
	boolean SendReqest;

	public CostScreen(Context context, RelativeLayout layout, WallPadAPI ACLG, int operationMode) {
		super(context, layout);

		// 샘플 데이터 사용 여부를 결정한다.
		DebugLogOutput("[CostScreen] START");

		// The mode is fixed here for the life of the screen; ShowItems branches on it every time
		// data is reloaded.
		if (true == Common.GetAddFuncSampleMode(context)) {
			m_SampleMode = 1;
		}
		else {
			m_SampleMode = 0;
		}

		// All positions pass through ImgPosion, which shifts them by -200 on x and -61 on y, so
		// GetX(244) and GetY(138) place this table at 44, 77. The ids 26200 to 26203 given to the
		// four buttons are the values onTouchEvent compares against v.getId().
		Background_CostTable = new WpadImageView(context, 0, 736, 366, R.drawable.add_cost_bg, 0, 26101);
		ViewRegistration(layout, Background_CostTable, ImgPosion.GetX(244), ImgPosion.GetY(138));

		Background_Date = new WpadImageView(context, 0, 200, 44, R.drawable.blank, 0, 26102);
		ViewRegistration(layout, Background_Date, ImgPosion.GetX(512), ImgPosion.GetY(77));

		mBtnBack = new WpadImageView(context, 1, 194, 62, R.drawable.btn_back_normal, R.drawable.btn_back_pressed, 26200);
		ViewRegistration(layout, mBtnBack, ImgPosion.GetX(362), ImgPosion.GetY(538));

		mBtnNext = new WpadImageView(context, 1, 194, 62, R.drawable.btn_next_normal, R.drawable.btn_next_pressed, 26201);
		ViewRegistration(layout, mBtnNext, ImgPosion.GetX(670), ImgPosion.GetY(538));

		mMonthMinus = new WpadImageView(context, 1, 58, 44, R.drawable.btn_box_back_normal,
				R.drawable.btn_box_back_disabled, 26202);
		ViewRegistration(layout, mMonthMinus, ImgPosion.GetX(447), ImgPosion.GetY(77));

		mMonthPlus = new WpadImageView(context, 1, 58, 44, R.drawable.btn_box_next_normal,
				R.drawable.btn_box_next_disabled, 26203);
		ViewRegistration(layout, mMonthPlus, ImgPosion.GetX(719), ImgPosion.GetY(77));

		mCal = Calendar.getInstance();
		CalendarYear = mCal.get(Calendar.YEAR);
		CalendarMonth = mCal.get(Calendar.MONTH);

		mYearMonth = new WpadTextView(context, false, 200, 44, 17, Color.BLACK, 26, false, 26300);
		ViewRegistration(layout, mYearMonth, ImgPosion.GetX(512), ImgPosion.GetY(77));
		// Calendar.MONTH counts from 0, so 1 is added for display; a zero-based 2 shows as 3월.
		mYearMonth.setText(CalendarYear + "년 " + (CalendarMonth + 1) + "월");

		mTitleNo = new WpadTextView(context, false, 58, 38, 17, Color.parseColor("#3e628d"), ContentsFontSize, false, 26300);
		ViewRegistration(layout, mTitleNo, ImgPosion.GetX(246), ImgPosion.GetY(140));
		mTitleNo.setText("No");

		mTitleItem = new WpadTextView(context, false, 231, 38, 17, Color.parseColor("#3e628d"), ContentsFontSize, false,
				26300);
		ViewRegistration(layout, mTitleItem, ImgPosion.GetX(306), ImgPosion.GetY(140));
		mTitleItem.setText("항목");

		mTitleFirstMonth = new WpadTextView(context, false, 145, 38, 17, Color.parseColor("#3e628d"), ContentsFontSize,
				false, 26300);
		ViewRegistration(layout, mTitleFirstMonth, ImgPosion.GetX(539), ImgPosion.GetY(140));

		mTitleSecondMonth = new WpadTextView(context, false, 145, 38, 17, Color.parseColor("#3e628d"), ContentsFontSize,
				false, 26300);
		ViewRegistration(layout, mTitleSecondMonth, ImgPosion.GetX(686), ImgPosion.GetY(140));

		mTitleThirdMonth = new WpadTextView(context, false, 145, 38, 17, Color.parseColor("#3e628d"), ContentsFontSize,
				false, 26300);
		ViewRegistration(layout, mTitleThirdMonth, ImgPosion.GetX(833), ImgPosion.GetY(140));

		// Row i sits at y = 64*i + 180 before the offset, so row 3 lands at 372, which becomes 311
		// on screen.
		for (int i = 0; i < 4; i++) {
			mNumber[i] = new WpadTextView(context, false, 58, 62, 17, Color.parseColor("#000000"), ContentsFontSize, false,
					26300);
			ViewRegistration(layout, mNumber[i], ImgPosion.GetX(246), ImgPosion.GetY((64 * i + 180)));

			mItemName[i] = new WpadTextView(context, false, 231, 62, 17, Color.parseColor("#000000"), ContentsFontSize, false,
					26300);
			ViewRegistration(layout, mItemName[i], ImgPosion.GetX(306), ImgPosion.GetY((64 * i + 180)));

			mFirstMonth[i] = new WpadTextView(context, false, 145, 62, 5, Color.parseColor("#000000"), ContentsFontSize,
					false, 26300);
			ViewRegistration(layout, mFirstMonth[i], ImgPosion.GetX(539), ImgPosion.GetY((64 * i + 180)));

			mSecondMonth[i] = new WpadTextView(context, false, 145, 62, 5, Color.parseColor("#000000"), ContentsFontSize,
					false, 26300);
			ViewRegistration(layout, mSecondMonth[i], ImgPosion.GetX(686), ImgPosion.GetY((64 * i + 180)));

			mThirdMonth[i] = new WpadTextView(context, false, 145, 62, 5, Color.parseColor("#000000"), ContentsFontSize,
					false, 26300);
			ViewRegistration(layout, mThirdMonth[i], ImgPosion.GetX(833), ImgPosion.GetY((64 * i + 180)));

		}
		mTotalItemName = new WpadTextView(context, false, 231, 62, 17, Color.parseColor("#ffffff"), ContentsFontSize, false,
				26300);
		ViewRegistration(layout, mTotalItemName, ImgPosion.GetX(306), ImgPosion.GetY(438));
		mTotalItemName.setText("총액");

		mTotalFirstMonth = new WpadTextView(context, false, 145, 62, 5, Color.parseColor("#ffffff"), ContentsFontSize,
				false, 26300);
		ViewRegistration(layout, mTotalFirstMonth, ImgPosion.GetX(539), ImgPosion.GetY(438));

		mTotalSecondMonth = new WpadTextView(context, false, 145, 62, 5, Color.parseColor("#ffffff"), ContentsFontSize,
				false, 26300);
		ViewRegistration(layout, mTotalSecondMonth, ImgPosion.GetX(686), ImgPosion.GetY(438));

		mTotalThirdMonth = new WpadTextView(context, false, 145, 62, 5, Color.parseColor("#ffffff"), ContentsFontSize,
				false, 26300);
		ViewRegistration(layout, mTotalThirdMonth, ImgPosion.GetX(833), ImgPosion.GetY(438));

		mPageNumber = new WpadTextView(context, false, 112, 62, 17, Color.WHITE, 26, false, 26300);
		ViewRegistration(layout, mPageNumber, ImgPosion.GetX(557), ImgPosion.GetY(538));

		imapCostInfo = new iMAPCostInfo(context);

		ShowItems();
	}

	private void DebugLogOutput(String msg)
	{
		if( true == DEBUG_LOG_ON )
		{
			Log.d(TAG, msg);
		}
	}

  /**
   * Gets the calendar info.
   */
  private void GetCalendarInfo() {
		// Rebuilds the header from mCal: the third column is the selected month and the second and
		// first are one and two months earlier, written as year.MM. If the selected month is
		// January, the columns read previous year .11, previous year .12, then selected year .01.
		CalendarYear = mCal.get(Calendar.YEAR);
		CalendarMonth = mCal.get(Calendar.MONTH);

		mYearMonth.setText(CalendarYear + "년 " + (CalendarMonth + 1) + "월");

		Calendar cal;
		cal = Calendar.getInstance();
		// The day is set to 1 before the year and month so that a current day such as 31 cannot
		// roll the date into the following month when the month is shorter.
		cal.set(cal.DAY_OF_MONTH, 1);
		cal.set(cal.YEAR, CalendarYear);
		cal.set(cal.MONTH, CalendarMonth);

		int ThirdYear = cal.get(Calendar.YEAR);
		int ThridMonth = cal.get(Calendar.MONTH) + 1;

		// Months below 10 get a leading zero, so 3 becomes .03 and 11 stays .11.
		if (ThridMonth < 10)
			mTitleThirdMonth.setText(ThirdYear + ".0" + ThridMonth);
		else
			mTitleThirdMonth.setText(ThirdYear + "." + ThridMonth);

		// Calendar.add carries across the year, so stepping back from January gives December of
		// the previous year.
		cal.add(Calendar.MONTH, -1);
		int SecondYear = cal.get(Calendar.YEAR);
		int SecondMonth = cal.get(Calendar.MONTH) + 1;

		if (SecondMonth < 10)
			mTitleSecondMonth.setText(SecondYear + ".0" + SecondMonth);
		else
			mTitleSecondMonth.setText(SecondYear + "." + SecondMonth);

		cal.add(Calendar.MONTH, -1);
		int Year = cal.get(Calendar.YEAR);
		int Month = cal.get(Calendar.MONTH) + 1;

		if (Month < 10)
			mTitleFirstMonth.setText(Year + ".0" + Month);
		else
			mTitleFirstMonth.setText(Year + "." + Month);
	}

	/**
	 * Sample mode fills the table synchronously; server mode clears it and fills it later from the
	 * request callback.
	 */
	private void ShowItems() {
		// 샘플 데이터 사용 여부에 따라 표시할 데이터를 결정한다.
		if (true == (1 == m_SampleMode)) {
			// 달력을 갱신한다.
			GetCalendarInfo();

			// 고지서 항목을 표시한다.
			LoadSampleData();
		}
		else if ( false == (1 == m_SampleMode) ) {
			LoadListDataFromServer();
		}
	}

	/**
	 * Load sample data.
	 */
	private void LoadSampleData()
	{
		// 달력을 갱신한다.
		GetCalendarInfo();

		// 임의의 고지서 데이터를 생성한다.
		mNumber[0].setText(String.valueOf(1));
		// The total cells set below are the column sums of these rows, for example 4,320 + 46,000
		// + 5,000 + 4,000 = 59,320 for the first month.
		mItemName[0].setText("승강기비용");
		mFirstMonth[0].setText("4,320원");
		mSecondMonth[0].setText("2,120원");
		mThirdMonth[0].setText("3,210원");
		mNumber[1].setText(String.valueOf(2));
		mItemName[1].setText("개별난방");
		mFirstMonth[1].setText("46,000원");
		mSecondMonth[1].setText("51,000원");
		mThirdMonth[1].setText("55,000원");
		mNumber[2].setText(String.valueOf(3));
		mItemName[2].setText("단지청소");
		mFirstMonth[2].setText("5,000원");
		mSecondMonth[2].setText("5,000원");
		mThirdMonth[2].setText("5,000원");
		mNumber[3].setText(String.valueOf(4));
		mItemName[3].setText("가스사용료");
		mFirstMonth[3].setText("4,000원");
		mSecondMonth[3].setText("3,000원");
		mThirdMonth[3].setText("2,000원");
		mPageNumber.setText("1 / 1");
		mTotalFirstMonth.setText("59,320원");
		mTotalSecondMonth.setText("61,120원");
		mTotalThirdMonth.setText("65,210원");
	}

  /**
   * Load list data from server.
   */
  private void LoadListDataFromServer() {
		// 달력을 갱신한다.
		GetCalendarInfo();

		try
		{
			// Paging is blocked until the new response arrives, so old Cost_Info is not paged
			// against the new month.
			SendReqest = false;

			for (int i = 0; i < 4; i++) {

				if( mNumber[i] != null )
					mNumber[i].setText("");

				if( mItemName[i] != null )
					mItemName[i].setText("");

				if( mFirstMonth[i] != null )
					mFirstMonth[i].setText("");

				if( mSecondMonth[i] != null )
					mSecondMonth[i].setText("");

				if( mThirdMonth[i] != null )
					mThirdMonth[i].setText("");
			}

			// The page counters are reset here and set again when a response succeeds.
			CurrentPage = 1;
			TotalPage = 1;

			if( mTotalFirstMonth != null )
				mTotalFirstMonth.setText("");

			if( mTotalSecondMonth != null )
				mTotalSecondMonth.setText("");

			if( mTotalThirdMonth != null )
				mTotalThirdMonth.setText("");

			if( mPageNumber != null )
				mPageNumber.setText("");

			// The request is started for the current mCal and the callback is registered right
			// after; every table update in server mode happens inside ProcSuccess.
			imapCostInfo.DoWork(3, mCal);
			imapCostInfo.SetRetCtr(new RetProci() {

				@Override
				public void ProcSuccess() {
					DebugLogOutput("ProcSuccess");

					int i,k = 0;

					// SetItem selects the named record group for the GetAttributeVal calls that
					// follow and returns how many records it has; with none the table stays
					// cleared and SendReqest stays false.
					int dateListCount = imapCostInfo.SetItem("date");

					if(dateListCount == 0) // 값이 없으면 빠져나간다.
						return ;

					// Each date record carries its year, month, total and the count of list
					// entries that belong to it.
					COST_INFO[] cost_info = new COST_INFO[dateListCount];
					for(k = 0; k < dateListCount; k++){

						cost_info[k] = new COST_INFO(imapCostInfo.GetAttributeVal(k, "year"),
								imapCostInfo.GetAttributeVal(k, "month"),
								imapCostInfo.GetAttributeVal(k, "total_cost"),
								Integer.parseInt(imapCostInfo.GetAttributeVal(k, "count")));
					}

					// From here GetAttributeVal indexes the flat "list" group rather than the date
					// group.
					int itemListCount = imapCostInfo.SetItem("list");
					DebugLogOutput("listCount" + itemListCount);

					int attributeVal = 0;

					// The list is consumed in order with one running index, so counts of 2, 3 and
					// 1 give entries 0–1 to the first month, 2–4 to the second and 5 to the third.
					for(k = 0; k < dateListCount; k++){
						for (i = 0; i < cost_info[k].getcount(); i++) {

							cost_info[k].inputArrayMethod(imapCostInfo.GetAttributeVal(attributeVal, "name"), imapCostInfo.GetAttributeVal(attributeVal, "cost"));

							attributeVal++;
						}
					}


					SendReqest = true;

					Cost_Info = cost_info;

					// Only the first three months are used, and their item counts are sorted so
					// arr[2] is the largest. Sizes 5, 9 and 2 give arr[2] = 9, remainder 1, and
					// TotalPage = 9/4 + 1 = 3.
					int[] arr = {cost_info[0].arraylist.size(), cost_info[1].arraylist.size(), cost_info[2].arraylist.size()};

					Arrays.sort(arr);

					int remainder;		//나머지 값

					// A partial last page counts as a full page. When the largest month is empty,
					// TotalPage stays 1.
					remainder = arr[2] % 4;

					if(remainder > 0)
						TotalPage = arr[2] / 4 + 1;
					else
						TotalPage = Math.max(arr[2] / 4, 1);

					CurrentPage = 1;

					ShowItemFromServer(Cost_Info);
				}

				@Override
				public void ProcError() {
					DebugLogOutput("ProcError");
				}

				@Override
				public void ProcDoing() {
					DebugLogOutput("ProcDoing");
				}

			});
		}
		catch (RuntimeException re)
		{
			LogUtil.errorLogInfo("", TAG, re );
		}
		catch (Exception e)
		{
			LogUtil.errorLogInfo("", TAG, e );
		}
	}

  /**
   * Show item from server.
   *
   * @param Cost_Info
   *            the cost info
   */
  private void ShowItemFromServer(COST_INFO[] Cost_Info) {

		// Redraws the current page from the given data. Each column is written only when its
		// record's year and month match the month that column stands for; otherwise that column's
		// cells and total are left as they are after clearing.
		try
		{
	  boolean ThisPage = false;
	  int i;

	  for (i = 0; i < 4; i++) {
		mNumber[i].setText("");
		mItemName[i].setText("");
		mFirstMonth[i].setText("");
		mSecondMonth[i].setText("");
		mThirdMonth[i].setText("");
	  }

	  // Items for a page start at (CurrentPage-1)*4, so page 2 shows entries 4–7 and numbers them
	  // 5–8.
	  if ((CalendarYear == Integer.parseInt(Cost_Info[2].getyear()))
		  && (CalendarMonth + 1 == Integer.parseInt(Cost_Info[2].getmonth()))) {
		mTotalThirdMonth.setText(Cost_Info[2].gettotal_cost() + "원");
		for (i = 0; i < 4; i++) {
		  if ((((CurrentPage - 1) * 4) + i) < Cost_Info[2].arraylist.size()) {
			// Only the selected-month column sets this, so the page label appears only when that
			// month has items on the current page.
			ThisPage = true;
			mNumber[i].setText(Integer.toString((i + 1) + ((CurrentPage - 1) * 4)));
			mItemName[i].setText((Cost_Info[2].arraylist.get((i + ((CurrentPage - 1) * 4))).getname()));
			mThirdMonth[i].setText((Cost_Info[2].arraylist.get((i + ((CurrentPage - 1) * 4))).getcost()) + "원");
		  }
		}
	  }

	  Calendar cal;
	  cal = Calendar.getInstance();
	  cal.set(cal.DAY_OF_MONTH, 1);
	  cal.set(cal.YEAR, CalendarYear);
	  cal.set(cal.MONTH, CalendarMonth);

	  cal.add(Calendar.MONTH, -1);

	  int SecondYear = cal.get(Calendar.YEAR);
	  // This month is zero-based as Calendar returns it, hence the +1 in the comparison with the
	  // record's month.
	  int SecondMonth = cal.get(Calendar.MONTH);

	  if ((SecondYear == Integer.parseInt(Cost_Info[1].getyear()))
		  && (SecondMonth + 1 == Integer.parseInt(Cost_Info[1].getmonth()))) {

		mTotalSecondMonth.setText(Cost_Info[1].gettotal_cost() + "원");
		for (i = 0; i < 4; i++) {
		  if ((((CurrentPage - 1) * 4) + i) < Cost_Info[1].arraylist.size()) {
			mSecondMonth[i].setText((Cost_Info[1].arraylist.get((i + ((CurrentPage - 1) * 4))).getcost())
				+ "원");
		  }
		}
	  }

	  // Steps back one more month from the second column's month to get the first column's month.
	  cal.add(Calendar.MONTH, -1);
	  int FirstYear = cal.get(Calendar.YEAR);
	  int FirstMonth = cal.get(Calendar.MONTH);

	  if ((FirstYear == Integer.parseInt(Cost_Info[0].getyear()))
		  && (FirstMonth + 1 == Integer.parseInt(Cost_Info[0].getmonth()))) {

		mTotalFirstMonth.setText(Cost_Info[0].gettotal_cost() + "원");
		for (i = 0; i < 4; i++) {
		  if ((((CurrentPage - 1) * 4) + i) < Cost_Info[0].arraylist.size()) {
			mFirstMonth[i].setText((Cost_Info[0].arraylist.get((i + ((CurrentPage - 1) * 4))).getcost())
				+ "원");
		  }
		}
	  }

	  // An empty selected-month page clears the label instead of showing a page number.
	  if (ThisPage == true) {
		mPageNumber.setText(CurrentPage + " / " + TotalPage);
	  }
	  else {
		mPageNumber.setText("");
	  }
	}
	catch (RuntimeException re)
	{
		LogUtil.errorLogInfo("", TAG, re );
	}
	catch (Exception e)
	{
		LogUtil.errorLogInfo("", TAG, e );
	}
	}

	@Override
	protected void onClose() {
		super.onClose();
	}

	@Override
	protected void onTouchEvent(View v, MotionEvent me) {
		super.onTouchEvent(v, me);

		// Nothing happens on press; on release a sound plays and the view id picks the action.
		int id = v.getId();
		switch (me.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_UP:
			MainActivity.mSound.Play(101);

			// Next page wraps from the last page to the first; with TotalPage 3, pressing it on
			// page 3 shows page 1.
			if (id == 26201) {
				DebugLogOutput("Touched DOWN");
				if (SendReqest) {
					if (CurrentPage == TotalPage) {
						CurrentPage = 1;
					}
					else {
						CurrentPage = CurrentPage + 1;
					}
					ShowItemFromServer(Cost_Info);
				}
			}
			else if (id == 26200) {
				DebugLogOutput("Touched UP");
				if (SendReqest) {
					if (CurrentPage == 1) {
						CurrentPage = TotalPage;
					}
					else {
						CurrentPage = CurrentPage - 1;
					}
					ShowItemFromServer(Cost_Info);
				}
			}
			else if (id == 26202) {
				DebugLogOutput("Touched MONTH_MINUS");
				// Moving mCal and calling ShowItems redraws the headers and, in server mode,
				// clears the table and requests the new month.
				mCal.add(Calendar.MONTH, -1);
				ShowItems();
			}
			else if (id == 26203) {
				DebugLogOutput("Touched MONTH_PLUS");
				mCal.add(Calendar.MONTH, +1);
				ShowItems();
			}
			break;
		}
	}

	/**
	 * 화면에 이미지 뷰를 배치합니다.
	 * 
	 * @param layout
	 *            - 뷰들을 포함하고 있는 LAYOUT
	 * @param iv
	 *            - 등록할 이미지 뷰
	 * @param x
	 *            - 화면의 X축 배치값
	 * @param y
	 *            - 화면의 Y축 배치값
	 */
	@Override
	public void ViewRegistration(RelativeLayout layout, WpadImageView iv, int x, int y) {
		super.ViewRegistration(layout, iv, x, y);
	}

	/**
	 * 화면에 텍스트 뷰를 배치합니다.
	 * 
	 * @param layout
	 *            - 뷰들을 포함하고 있는 LAYOUT
	 * @param tv
	 *            - 등록할 텍스트 뷰
	 * @param x
	 *            - 화면의 X축 배치값
	 * @param y
	 *            - 화면의 Y축 배치값
	 */
	@Override
	public void ViewRegistration(RelativeLayout layout, WpadTextView tv, int x, int y) {
		super.ViewRegistration(layout, tv, x, y);
	}

	/**
	 * Converts layout coordinates by fixed offsets; both methods are static and read only their
	 * argument.
	 */
	static class ImgPosion {
		int x = 0;
		int y = 0;

		/**
		 * Gets the x.
		 *
		 * @param x
		 *            the x
		 * @return the x
		 */
		public static int GetX(int x) {
			// The compound assignment changes only the parameter copy, so this returns x - 200.
			return x -= 200;
		}

		/**
		 * Gets the y.
		 *
		 * @param y
		 *            the y
		 * @return the y
		 */
		public static int GetY(int y) {
			return y -= 61;
		}
	}

	/**
	 * One month's record. count is the number of list entries assigned to it during parsing, while
	 * the size of arraylist is what paging and display read.
	 */
	class COST_INFO {

		private String year;
		private String month;
		private String total_cost;
		private int count;

		private ArrayList<ITEM> arraylist = new ArrayList<ITEM>();

		public COST_INFO(String year, String month, String total_cost, int count) {
			this.year = year;
			this.month = month;
			this.total_cost = total_cost;
			this.count = count;
		}

		public String getyear() {
			return this.year;
		}

		public String getmonth() {
			return this.month;
		}

		public String gettotal_cost() {
			return this.total_cost;
		}

		public int getcount() {
			return this.count;
		}

		/**
		 * Items keep the order in which they were parsed, which is the order they are numbered on
		 * screen.
		 */
		void inputArrayMethod(String name, String cost) {

			this.arraylist.add(new ITEM(name, cost));
		}

		/**
		 * Name and cost are kept as received strings; the 원 suffix is added only when shown.
		 */
		class ITEM { // inner class

			private String name;
			private String cost;

			public ITEM(String name, String cost) {
				this.name = name;
				this.cost = cost;
			}

			public String getname() {
				return this.name;
			}

			public String getcost() {
				return this.cost;
			}

		}
	}
}
