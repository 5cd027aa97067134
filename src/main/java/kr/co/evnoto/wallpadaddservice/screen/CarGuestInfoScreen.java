/*
 * Shows a paged table of registered visitor vehicles, five rows per page, with register, delete,
 * delete-all and previous/next buttons. The list is filled by serverRequest from an
 * iMAPCarGuestInfo reply, or with three fixed entries in sample mode. drawUpdate then renders the
 * current page through ChartView and switches the buttons to match. mData holds the list and page
 * indexes shared by the touch handler, the request callbacks and the drawing code, while ChartView
 * tracks which row is highlighted. Button touches open popups through MainActivity, and
 * onPopupResult restarts the screen timer and reloads the list when the popup asks for a refresh.
 */
package kr.co.evnoto.wallpadaddservice.screen;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.artncore.wallpadapi.WallPadAPI;
import com.artncore.wallpadimap.RetProci;
import com.util.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import kr.co.evnoto.wallpadaddservice.MainActivity;
import kr.co.evnoto.wallpadaddservice.R;
import kr.co.evnoto.wallpadaddservice.declare.Common;
import kr.co.evnoto.wallpadaddservice.imap.iMAPCarGuestInfo;
import kr.co.evnoto.wallpadsupport.WpadImageView;
import kr.co.evnoto.wallpadsupport.WpadScale;
import kr.co.evnoto.wallpadsupport.WpadScreen;
import kr.co.evnoto.wallpadsupport.WpadTextView;

public class CarGuestInfoScreen extends WpadScreen {
	private static String TAG = "CarGuestInfoScreen";

	private int mSampleMode = 0; // 0: 일반모드, 1: 샘플모드

	/**
	 * Cast to MainActivity throughout, so the context passed to the constructor must be a
	 * MainActivity.
	 */
	Context mContext;

	// 배경 및 상단, 리스트 Image
	private WpadImageView IMG_BACKGROUND;
	private WpadImageView IMG_BACK_CHART;

	// 버튼
	private WpadImageView BTN_REGISTRATION;
	private WpadImageView BTN_DELETE;
	private WpadImageView BTN_DELETE_ALL;
	private WpadImageView BTN_PREVIOUS;
	private WpadImageView BTN_NEXT;

	// 페이지, 상단 텍스트
	private WpadTextView TXT_PAGE;
	private WpadTextView TXT_LIST_NO;
	private WpadTextView TXT_LIST_CARINFO;
	private WpadTextView TXT_LIST_REGIDATE;
	private WpadTextView TXT_LIST_EXPIRDATE;

	// 프리뷰, 선택 리스트 그래프
	private ChartView chartView = null;
	/**
	 * Holds the whole list; the rows on screen are DataList entries CurPageIdx*5 through
	 * CurPageIdx*5+4.
	 */
	private DATA mData = null;

	/**
	 * Created only in normal mode; in sample mode it stays null.
	 */
	private iMAPCarGuestInfo imapCarGuestInfo;

	/**
	 * Shared list and paging state: CurPageIdx is 0-based, and MaxPageIdx is the last valid page
	 * index, recomputed by drawChartUpdate and 0 also for an empty list.
	 */
	private class DATA
	{
		private int CurPageIdx = 0;
		private int MaxPageIdx = 0;
		private ArrayList<Common.CarGuestClass> DataList = new ArrayList<>();

		public DATA() {}
	}

	/**
	 * A fixed set of ROWS_COUNT table rows reused for every page, so only their text changes on
	 * page flips. CurEnabledIndex is the highlighted row on screen (0..4), or -1 when none is
	 * highlighted.
	 */
	private class ChartView
	{
		public static final int ROWS_COUNT = 5; // 최대 5개 리스트
		private ListView[] listView = null;
		/**
		 * Row origins for a 1280-pixel-wide display; rows are 90 units apart, each one unit higher
		 * than the matching entry in mPos.
		 */
		private int[][] mPos_1280 = {{Common.ImgPosition.GetX( 48), Common.ImgPosition.GetY(202)},
				{Common.ImgPosition.GetX( 48), Common.ImgPosition.GetY(292)},
				{Common.ImgPosition.GetX( 48), Common.ImgPosition.GetY(382)},
				{Common.ImgPosition.GetX( 48), Common.ImgPosition.GetY(472)},
				{Common.ImgPosition.GetX( 48), Common.ImgPosition.GetY(562)}};
		private int[][] mPos = { {Common.ImgPosition.GetX( 48), Common.ImgPosition.GetY(203)},
				{Common.ImgPosition.GetX( 48), Common.ImgPosition.GetY(293)},
				{Common.ImgPosition.GetX( 48), Common.ImgPosition.GetY(383)},
				{Common.ImgPosition.GetX( 48), Common.ImgPosition.GetY(473)},
				{Common.ImgPosition.GetX( 48), Common.ImgPosition.GetY(563)}};

		private int CurEnabledIndex = -1;

		public int getCurEnabledIndex()
		{
			return CurEnabledIndex;
		}

		/**
		 * One table row: four text cells side by side at x offsets 6, 117, 385 and 653, plus a
		 * 912-wide button behind them that shows the highlight and takes the touch. For row index
		 * 0..4 the button ids are 17205..17209, which onTouchEvent maps back to rows.
		 */
		private class ListView
		{
			WpadTextView NumText;
			WpadTextView CarNumText;
			WpadTextView RegDateText;
			WpadTextView ExpDateText;
			WpadImageView ListBtn;

			private ListView(int x, int y, int index)
			{
				if( WpadScale.getWidthPixels() == 1280 ) {
					NumText = new WpadTextView(getContext(), false, 110, 88, Gravity.CENTER, Color.WHITE, 36, false, 17302 + index);
					ViewRegistration(getLayout(), NumText, x + 6, y);

					CarNumText = new WpadTextView(getContext(), false, 265, 88, Gravity.CENTER, Color.WHITE, 36, false, 17307 + index);
					ViewRegistration(getLayout(), CarNumText, x + 117, y);

					RegDateText = new WpadTextView(getContext(), false, 265, 88, Gravity.CENTER, Color.WHITE, 34, false, 17312 + index);
					ViewRegistration(getLayout(), RegDateText, x + 385, y);

					ExpDateText = new WpadTextView(getContext(), false, 266, 88, Gravity.CENTER, Color.WHITE, 34, false, 17317 + index);
					ViewRegistration(getLayout(), ExpDateText, x + 653, y);

					ListBtn = new WpadImageView(getContext(), 1, 912, 88, 0, 0, 17205 + index);
					ViewRegistration(getLayout(), ListBtn, x + 10, y + 2);
				} else {
					NumText = new WpadTextView(getContext(), false, 110, 88, Gravity.CENTER, Color.WHITE, 36, false, 17302 + index);
					ViewRegistration(getLayout(), NumText, x + 6, y);

					CarNumText = new WpadTextView(getContext(), false, 265, 88, Gravity.CENTER, Color.WHITE, 36, false, 17307 + index);
					ViewRegistration(getLayout(), CarNumText, x + 117, y);

					RegDateText = new WpadTextView(getContext(), false, 265, 88, Gravity.CENTER, Color.WHITE, 34, false, 17312 + index);
					ViewRegistration(getLayout(), RegDateText, x + 385, y);

					ExpDateText = new WpadTextView(getContext(), false, 266, 88, Gravity.CENTER, Color.WHITE, 34, false, 17317 + index);
					ViewRegistration(getLayout(), ExpDateText, x + 653, y);

					ListBtn = new WpadImageView(getContext(), 1, 912, 88, 0, 0, 17205 + index);
					ViewRegistration(getLayout(), ListBtn, x + 10, y + 2);
				}
			}

			/**
			 * Shows the highlight image on the button, or clears it with resource 0. bringToFront
			 * is called on the button first and then on each text, so the texts stay above the
			 * highlight and the whole row stays above views registered after it, such as the
			 * background.
			 */
			private void Enable(boolean Enable)
			{
				if(Enable) {
					ListBtn.setImageResource(R.drawable.bar_press_guestvehicle);
					ListBtn.setScaleType(ImageView.ScaleType.FIT_XY);
				}
				else {
					ListBtn.setImageResource(0);
				}
				ListBtn.bringToFront();
				NumText.bringToFront();
				CarNumText.bringToFront();
				RegDateText.bringToFront();
				ExpDateText.bringToFront();
			}
		}

		/**
		 * Rows are registered in the layout here, before the screen constructor registers the
		 * background and chart images; this is why ListView.Enable raises them again.
		 */
		private ChartView()
		{
			listView = new ListView[ChartView.ROWS_COUNT];
			for(int i = 0; i < ChartView.ROWS_COUNT; i++)
			{
				if( WpadScale.getWidthPixels() == 1280 )
					listView[i] = new ListView(mPos_1280[i][0], mPos_1280[i][1], i);
				else
					listView[i] = new ListView(mPos[i][0], mPos[i][1], i);
			}
			CurEnabledIndex = -1;
		}

		/**
		 * Moves the highlight: the previously highlighted row is cleared first, so only one row
		 * shows it. An index outside 0..4 returns false and leaves the current highlight as it
		 * was; for example, Enable(7) changes nothing.
		 */
		private boolean Enable( int index )
		{
			Log.d(TAG, "[ChartView.Enable] index [" + index + "]");
			if(index < 0 || index >= ChartView.ROWS_COUNT)
				return false;
			if(listView == null)
				return false;
			if(listView.length <= index)
				return false;

			if(CurEnabledIndex >= 0)
				listView[CurEnabledIndex].Enable(false);

			listView[index].Enable(true);
			CurEnabledIndex = index;

			return true;
		}

		/**
		 * Clears the highlight and resets the index to -1; used when the reloaded list comes back
		 * empty.
		 */
		private void Disable()
		{
			if(CurEnabledIndex >= 0)
				listView[CurEnabledIndex].Enable(false);

			CurEnabledIndex = -1;
		}

		/**
		 * Fills one row. Num is the 1-based position in the whole list and 0 blanks the row; for
		 * example, row 0 of page 1 gets 6. CarNum, RegDate and expDate may be null only when Num
		 * is 0.
		 */
		private boolean Input(int index, int Num, String CarNum, String RegDate, String expDate )
		{
			Log.d(TAG, "[ChartView.Input] index [" + index + "], Num [" + Num + "], CarNum [" + CarNum + "], RegDate [" + RegDate + "], expDate [" + expDate + "]");

			if(index < 0 || index >= ChartView.ROWS_COUNT) {
				Log.e(TAG, "[ChartView.Input] index Out of range (" + index + ")");
				return false;
			}
			if(listView == null) {
				Log.e(TAG, "[ChartView.Input] listView is null !!!");
				return false;
			}
			if(listView.length <= index) {
				Log.e(TAG, "[ChartView.Input] index Out of range#2 (" + index + ")");
				return false;
			}

			if(Num == 0)
			{
				listView[index].NumText.setText("");
				listView[index].CarNumText.setText("");
				listView[index].RegDateText.setText("");
				listView[index].ExpDateText.setText("");
				// Blank rows get setButtonEventOffEnable, the call drawUpdate also makes on the
				// delete buttons for an empty list; filled rows get setButtonEventOffDisable
				// below.
				listView[index].ListBtn.setButtonEventOffEnable();
			}
			else
			{
				if(CarNum == null) {
					Log.e(TAG, "[ChartView.Input] CarNum is null !!!");
					return false;
				}
				if(RegDate == null) {
					Log.e(TAG, "[ChartView.Input] RegDate is null !!!");
					return false;
				}
				if(expDate == null) {
					Log.e(TAG, "[ChartView.Input] expDate is null !!!");
					return false;
				}

				// In the new registration mode expDate carries the validPeriod text, and only the
				// part after the first '/' is shown. A value without '/' throws at index 1 before
				// any cell is written, and drawChartUpdate's catch logs it.
				if(Common.bNewVisitorVehicleRegi) {
					String[] expDateParams = expDate.split("/");
					expDate = expDateParams[1];
					Log.d(TAG, "[ChartView.Input] expDate [" + expDate + "]");
				}

				// A RuntimeException while setting cells is logged and the method still returns
				// true; any other exception returns false.
				try {
				listView[index].NumText.setText(String.format("%d", Num));
				listView[index].CarNumText.setText(CarNum);
				listView[index].RegDateText.setText(RegDate);
				listView[index].ExpDateText.setText(expDate);
				listView[index].ListBtn.setButtonEventOffDisable();
				} catch (RuntimeException re) {
					LogUtil.errorLogInfo("", TAG, re);
				} catch ( Exception e) {
					Log.e(TAG, "[Exception Error] - [ChartView.Input]");
					LogUtil.errorLogInfo("", TAG, e);
					return false;
				}
			}

			return true;
		}
	}

	/**
	 * Builds the layout, then loads data. mData and chartView are created before any drawUpdate
	 * call, which depends on both. Any exception is logged and leaves the screen partly built.
	 */
	public CarGuestInfoScreen(Context context, RelativeLayout screenRelativeLayout, WallPadAPI wpapi, int operationMode) {
		super(context, screenRelativeLayout);
		try {
			Log.d(TAG, "[CarGuestInfoScreen] ==================== START ====================");

			mContext = context;

			if( Common.GetAddFuncSampleMode(context)) mSampleMode = 1;
			else mSampleMode = 0;

			((MainActivity) mContext).setManualBtnVisible( ((MainActivity) mContext).getManualUse(), 1019);

			mData = new DATA();
			chartView = new ChartView();

			// The background and chart images both use id 17100, which onTouchEvent does not
			// handle.
			IMG_BACKGROUND = new WpadImageView(context, 0, 1280, 690, R.drawable.bg_body, R.drawable.bg_body, 17100);
			ViewRegistration(screenRelativeLayout, IMG_BACKGROUND, 0, 0);

			IMG_BACK_CHART = new WpadImageView(context, 0, 912, 542, R.drawable.bg_chart, R.drawable.bg_chart, 17100);
			ViewRegistration(screenRelativeLayout, IMG_BACK_CHART, Common.ImgPosition.GetX(58), Common.ImgPosition.GetY(112));

			BTN_REGISTRATION = new WpadImageView(context, 1, 230, 181, R.drawable.btn_regi_normal, R.drawable.btn_regi_pressed, 17200);
			ViewRegistration(screenRelativeLayout, BTN_REGISTRATION, Common.ImgPosition.GetX(1002), Common.ImgPosition.GetY(110));

			BTN_DELETE = new WpadImageView(context, 1, 230, 182, R.drawable.btn3_del_normal, R.drawable.btn3_del_pressed, 17201);
			ViewRegistration(screenRelativeLayout, BTN_DELETE, Common.ImgPosition.GetX(1002), Common.ImgPosition.GetY(291));

			BTN_DELETE_ALL = new WpadImageView(context, 1, 230, 181, R.drawable.btn3_all_del_normal, R.drawable.btn3_all_del_pressed, 17202);
			ViewRegistration(screenRelativeLayout, BTN_DELETE_ALL, Common.ImgPosition.GetX(1002), Common.ImgPosition.GetY(473));

			BTN_PREVIOUS = new WpadImageView(context, 1, 110, 110, R.drawable.btn_back_normal, R.drawable.btn_back_pressed, 17203);
			ViewRegistration(screenRelativeLayout, BTN_PREVIOUS, Common.ImgPosition.GetX(262), Common.ImgPosition.GetY(670));

			BTN_NEXT = new WpadImageView(context, 1, 110, 110, R.drawable.btn_next_normal, R.drawable.btn_next_pressed, 17204);
			ViewRegistration(screenRelativeLayout, BTN_NEXT, Common.ImgPosition.GetX(636), Common.ImgPosition.GetY(670));

			TXT_PAGE = new WpadTextView(context, false, 264, 110, Gravity.CENTER, Color.WHITE, 36, false, 17300);
			ViewRegistration(screenRelativeLayout, TXT_PAGE, Common.ImgPosition.GetX(372), Common.ImgPosition.GetY(670) );
			TXT_PAGE.setText("0/0");

			TXT_LIST_NO = new WpadTextView(context, false, 110, 88, Gravity.CENTER, 0xFF966432, 36, false, 17301);
			ViewRegistration(screenRelativeLayout, TXT_LIST_NO, Common.ImgPosition.GetX(53), Common.ImgPosition.GetY(114) );
			TXT_LIST_NO.setText("순번");

			TXT_LIST_CARINFO = new WpadTextView(context, false, 265, 88, Gravity.CENTER, 0xFF966432, 36, false, 17301);
			ViewRegistration(screenRelativeLayout, TXT_LIST_CARINFO, Common.ImgPosition.GetX(170), Common.ImgPosition.GetY(114) );
			TXT_LIST_CARINFO.setText("차량 번호");

			TXT_LIST_REGIDATE = new WpadTextView(context, false, 265, 88, Gravity.CENTER, 0xFF966432, 36, false, 17301);
			ViewRegistration(screenRelativeLayout, TXT_LIST_REGIDATE, Common.ImgPosition.GetX(438), Common.ImgPosition.GetY(114));
			TXT_LIST_REGIDATE.setText("등록 일시");

			TXT_LIST_EXPIRDATE = new WpadTextView(context, false, 266, 88, Gravity.CENTER, 0xFF966432, 36, false, 17301);
			ViewRegistration(screenRelativeLayout, TXT_LIST_EXPIRDATE, Common.ImgPosition.GetX(706), Common.ImgPosition.GetY(114) );
			TXT_LIST_EXPIRDATE.setText("만료일");

			// Normal mode: drawUpdate runs right after the request is started and renders whatever
			// DataList holds at that moment; ProcSuccess redraws once the reply has been handled.
			if( mSampleMode == 0 ) {
				imapCarGuestInfo = new iMAPCarGuestInfo(context);

				serverRequest();
				drawUpdate();
				if(mData.DataList.size() > 0)
				{
					chartView.Enable(0);
				}
			} else{
				// Sample mode: three fixed entries with validDate already filled in, so no request
				// object is created.
				Common.CarGuestClass tempCarGuestClass = new Common.CarGuestClass();
				tempCarGuestClass.carNum = "48부8192";
				tempCarGuestClass.regDate = "2020-08-08 13:05:26";
				tempCarGuestClass.validDate = "2020-08-20 16:11:47";
				mData.DataList.add(tempCarGuestClass);

				Common.CarGuestClass tempCarGuestClass2 = new Common.CarGuestClass();
				tempCarGuestClass2.carNum = "30거3117";
				tempCarGuestClass2.regDate = "2020-10-11 10:29:14";
				tempCarGuestClass2.validDate = "2020-10-23 17:53:36";
				mData.DataList.add(tempCarGuestClass2);

				Common.CarGuestClass tempCarGuestClass3 = new Common.CarGuestClass();
				tempCarGuestClass3.carNum = "60조5149";
				tempCarGuestClass3.regDate = "2020-10-15 17:29:14";
				tempCarGuestClass3.validDate = "2020-10-16 00:00:00";
				mData.DataList.add(tempCarGuestClass3);

				drawUpdate();
				if(mData.DataList.size() > 0)
				{
					// Each Enable(i) clears the previous highlight, and calls with i of 5 or more
					// return false, so after the loop and the final Enable(0) only row 0 is
					// highlighted.
					for(int i = 0; i < mData.DataList.size(); i++){
						chartView.Enable(i);
					}
					chartView.Enable(0);
				}
			}

		} catch (RuntimeException re) {
			LogUtil.errorLogInfo("", TAG, re);
		} catch ( Exception e) {
			Log.e(TAG, "[Exception] CarGuestInfoScreen(Context context, RelativeLayout layout, WallPadAPI wpapi, int operationMode)");
			LogUtil.errorLogInfo("", TAG, e);
		}
	}

	/**
	 * Clears the keep-screen-on flag that the register and delete handlers set when a popup opens.
	 */
	@Override
	protected void onClose() {
		super.onClose();
		((MainActivity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		Log.i(TAG, "[END   - Screen] ********************************************");
	}

	/**
	 * Acts only on ACTION_UP and dispatches by view id: 17200 register, 17201 delete, 17202 delete
	 * all, 17203/17204 previous/next, and 17205..17209 table rows. Exceptions are logged rather
	 * than rethrown.
	 */
	@Override
	protected void onTouchEvent(View v, MotionEvent event) {
		super.onTouchEvent(v, event);
		try {
			int id = v.getId();
			if (event.getAction() == MotionEvent.ACTION_UP) {
				if (id == 17200)
				{
					Log.d(TAG, "[onTouchEvent] [REGISTER] BUTTON !!!");

					// Two limits are checked in order, the total cap first and then the credit
					// cap; in the new mode both come from serverRequest. For example, with total
					// 10 and credit 3, a list of 3 shows the credit message, not the total one.
					if(mData.DataList.size() >= Common.VISITORVEHICLE_TOTAL_CNT) {
						MainActivity.mSound.Play(105);
						Toast.makeText(getContext(), "방문객 차량은 " + Common.VISITORVEHICLE_TOTAL_CNT + "대를 초과할 수 없습니다.", Toast.LENGTH_LONG).show();
					}
					else if(mData.DataList.size() >= Common.VISITORVEHICLE_CREDIT_CNT) {
						MainActivity.mSound.Play(105);
						String tempStr = "";

						// A period word is added only for week, month or year, ignoring case; any
						// other value leaves it empty.
						if(Common.VISITORVEHICLE_CREDIT_PERIOD.equalsIgnoreCase("week")) tempStr = "주간 ";
						else if(Common.VISITORVEHICLE_CREDIT_PERIOD.equalsIgnoreCase("month")) tempStr = "월간 ";
						else if(Common.VISITORVEHICLE_CREDIT_PERIOD.equalsIgnoreCase("year")) tempStr = "연간 ";

						Toast.makeText(getContext(), "방문객 차량은 " + tempStr + Common.VISITORVEHICLE_CREDIT_CNT + "대를 초과할 수 없습니다.", Toast.LENGTH_LONG).show();
					}
					else {
						MainActivity.mSound.Play(101);
						if(Common.bNewVisitorVehicleRegi) {
							// When StartPopup returns true, the screen's finish timer is stopped
							// and the display is kept on until onPopupResult restores both; when
							// it returns false, neither changes.
							if (((MainActivity) getContext()).StartPopup(39000)) {
								super.setFinishTimerDestroy();
								((MainActivity) getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
							}
						} else {
							if (((MainActivity) getContext()).StartPopup(37000)) {
								super.setFinishTimerDestroy();
								((MainActivity) getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
							}
						}
					}
				}
				else if (id == 17201)
				{
					Log.d(TAG, "[onTouchEvent] [DELETE] BUTTON !!!");
					MainActivity.mSound.Play(101);

					Intent intent = new Intent();

					// Converts the highlighted row to a 1-based list position, where 5 equals
					// ROWS_COUNT. For example, row 2 on page 1 gives 3 + 5 = 8, so DataList.get(7)
					// is sent.
					int tempInt = (chartView.getCurEnabledIndex() + 1) + (mData.CurPageIdx * 5);
					Log.d(TAG, "[onTouchEvent] Number [" + tempInt + "]");

					ArrayList<Common.CarGuestClass> tempCarGuestList = new ArrayList<Common.CarGuestClass>();
					// Only the selected entry goes to the popup, as a one-item list under the same
					// CarGuestList key and popup id the delete-all path uses.
					tempCarGuestList.add(mData.DataList.get(tempInt-1));

					intent.putExtra("CarGuestList", tempCarGuestList);

					if(((MainActivity) getContext()).StartPopup(38000, intent))
					{
						super.setFinishTimerDestroy();
						((MainActivity) getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
					}
				}
				else if (id == 17202)
				{
					Log.d(TAG, "[onTouchEvent] [ALL_DELETE] BUTTON !!!");
					MainActivity.mSound.Play(101);

					Intent intent = new Intent();
					// Delete all sends the full list under the CarGuestList key.
					intent.putExtra("CarGuestList", mData.DataList);
					// 팝업창 호출
					if(((MainActivity) getContext()).StartPopup(38000, intent))
					{
						super.setFinishTimerDestroy();
						((MainActivity) getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
					}
				}
				else if (id == 17203 || id == 17204)
				{
					Log.d(TAG, "[onTouchEvent] [PREV/NEXT] BUTTON !!!");
					// With a single page MaxPageIdx is 0, and the buttons do nothing, not even
					// play a sound.
					if(mData.MaxPageIdx > 0)
					{
						MainActivity.mSound.Play(101);
						// Previous (17203) subtracts one and next adds one. For example, with
						// MaxPageIdx 2, pressing next on page 2 gives 3, which is reset to 0
						// below.
						mData.CurPageIdx += (id == 17203) ? -1 : 1;
						// Paging wraps back to page 0 after MaxPageIdx, and to MaxPageIdx before page 0.
						if(mData.CurPageIdx > mData.MaxPageIdx)
						{
							mData.CurPageIdx = 0;
						}
						if(mData.CurPageIdx < 0) mData.CurPageIdx = mData.MaxPageIdx;
						// 선택 캔슬
						chartView.Enable(0);

						// 그래프 리드로우
						drawUpdate();
					}
				}
				else if ( (17205 <= id) && (id <= 17209) )
				{
					// Row buttons have ids 17205..17209, so id minus 17205 is the row 0..4 on the
					// current page. Tapping the row that is already highlighted plays no sound.
					int Index = id - 17205;
					Log.d(TAG, "[onTouchEvent] [LIST" + (Index+1) + "] BUTTON !!!");

					if(chartView.getCurEnabledIndex() != Index)
					{
						MainActivity.mSound.Play(101);

						chartView.Enable(Index);
					}
				}
			}
		} catch (RuntimeException re) {
			LogUtil.errorLogInfo("", TAG, re);
		} catch ( Exception e) {
			Log.e(TAG, "[Exception] onTouchEvent(View v, MotionEvent event)");
			LogUtil.errorLogInfo("", TAG, e);
		}
	}

	/**
	 * Handles results only from the three popups opened here, identified by the SCREEN extra. The
	 * finish timer is recreated with 30 and keep-screen-on is cleared, undoing what the touch
	 * handler did; a REFRESH of true reloads the list from the server.
	 */
	@Override
	protected void onPopupResult(Intent intent) {
		if(intent != null)
		{
			try {
				int ScreenId = intent.getIntExtra("SCREEN", -1);
				if( ScreenId == 37000 || ScreenId == 39000 || ScreenId == 38000 )
				{
					super.setFinishTimerCreate(30);
					((MainActivity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

					boolean bRefresh = intent.getBooleanExtra("REFRESH", false);
					if(bRefresh) {

						serverRequest();
					}
				}
			} catch (RuntimeException re) {
				LogUtil.errorLogInfo("", TAG, re);
			} catch ( Exception e) {
				Log.e(TAG, "[Exception] onPopupResult(Intent intent)");
				LogUtil.errorLogInfo("", TAG, e);
			}
		}
	}

	/**
	 * Empties the list and returns to page 0 before starting the request. The RetProci callbacks
	 * passed to SetRetCtr then fill DataList and redraw the table.
	 */
	private void serverRequest()
	{
		mData.DataList.clear();
		mData.CurPageIdx = 0;

		imapCarGuestInfo.DoWork();
		imapCarGuestInfo.SetRetCtr(new RetProci() {
			@Override
			public void ProcSuccess() {
				try {
					Log.d(TAG, "[serverRequest] ProcSuccess");

					// SetItem's result is used as the item count for GetAttributeVal. A negative
					// value adds nothing, and the table is redrawn empty.
					int SetItemResult = imapCarGuestInfo.SetItem("params");
					Log.d(TAG, "[serverRequest] SetItemResult [" + SetItemResult + "]");
					if(SetItemResult >= 0)
					{
						// In the new mode the limits come from the reply and overwrite the shared
						// Common values that onTouchEvent checks. limit_time is divided by 24 with
						// integer division; for example, 72 gives 3 and 30 gives 1.
						if(Common.bNewVisitorVehicleRegi) {
							Common.VISITORVEHICLE_TOTAL_CNT = Integer.parseInt(imapCarGuestInfo.limit_car_regi);
							Common.VISITORVEHICLE_PERIOD = Integer.parseInt(imapCarGuestInfo.limit_time) / 24;
							Common.VISITORVEHICLE_RESERVEDATE = Integer.parseInt(imapCarGuestInfo.limit_duration);
							Log.e(TAG, "[serverRequest] imapCarGuestInfo.limit_credit [" + imapCarGuestInfo.limit_credit + "]");
							if(imapCarGuestInfo.limit_credit != null) {
								// limit_credit is split on '/': the first part is the credit count
								// and the second is the period word matched in onTouchEvent. When
								// limit_credit is null, the count is set to 999.
								String[] tempStr = imapCarGuestInfo.limit_credit.split("\\/");
								if (tempStr != null) {
									Common.VISITORVEHICLE_CREDIT_CNT = Integer.parseInt(tempStr[0]);
									Common.VISITORVEHICLE_CREDIT_PERIOD = tempStr[1];
								}
							} else{
								Common.VISITORVEHICLE_CREDIT_CNT = 999;
							}
							Log.d(TAG, "[serverRequest] VISITORVEHICLE_TOTAL_CNT [" + Common.VISITORVEHICLE_TOTAL_CNT + "], VISITORVEHICLE_PERIOD [" + Common.VISITORVEHICLE_PERIOD + "], VISITORVEHICLE_RESERVEDATE [" + Common.VISITORVEHICLE_RESERVEDATE + "], VISITORVEHICLE_CREDIT_CNT [" + Common.VISITORVEHICLE_CREDIT_CNT + "]");
						}
						for(int i = 0; i < SetItemResult; i++)
						{
							Common.CarGuestClass tempCarGuestClass = new Common.CarGuestClass();
							tempCarGuestClass.carNum = imapCarGuestInfo.GetAttributeVal(i, "car_num");
							tempCarGuestClass.regDate = imapCarGuestInfo.GetAttributeVal(i, "date");
							// The period field is kept as text in the new mode and parsed as a day
							// count otherwise. A non-numeric value throws, and the catch below
							// logs it without reaching drawUpdate.
							if(Common.bNewVisitorVehicleRegi) tempCarGuestClass.validPeriod = imapCarGuestInfo.GetAttributeVal(i, "period");
							else tempCarGuestClass.validDay = Integer.parseInt(imapCarGuestInfo.GetAttributeVal(i, "period"));

							// Only the old mode uses the parsed date: validDate is regDate plus
							// validDay days, in the same pattern. For example, 2020-08-08 13:05:26
							// plus 12 gives 2020-08-20 13:05:26. A regDate that does not match the
							// pattern throws ParseException.
							SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							Date date = originalFormat.parse(tempCarGuestClass.regDate);
							Calendar cal = Calendar.getInstance();
							cal.setTime(date);

							Log.d(TAG, "[serverRequest] tempCarGuestClass.validPeriod [" + tempCarGuestClass.validPeriod + "]");
							if(!Common.bNewVisitorVehicleRegi) {
								cal.add(Calendar.DAY_OF_MONTH, tempCarGuestClass.validDay);
								tempCarGuestClass.validDate = originalFormat.format(cal.getTime());
							}

							mData.DataList.add(tempCarGuestClass);
						}
					}

					drawUpdate();

					Log.d(TAG, "[serverRequest] mData.DataList.size() [" + mData.DataList.size() + "]");

					if(mData.DataList.size() > 0)
					{
						// Same sequence as in the constructor: after the loop and Enable(0), only
						// row 0 is highlighted.
						for (int i = 0; i < mData.DataList.size(); i++) {
							chartView.Enable(i);
						}
						chartView.Enable(0);
					}
					else
					{
						chartView.Disable();
					}
				} catch (RuntimeException re) {
					LogUtil.errorLogInfo("", TAG, re);
				} catch ( Exception e) {
					Log.e(TAG, "[Exception] serverRequest.ProcSuccess()");
					LogUtil.errorLogInfo("", TAG, e);
				}
			}

			@Override
			public void ProcError() {
				Log.d(TAG, "[serverRequest] ProcError");

				// On error the table is redrawn from DataList, which serverRequest emptied before
				// starting the request.
				drawUpdate();

				if(mData.DataList.size() > 0) {
					chartView.Enable(0);
				}
			}

			@Override
			public void ProcDoing() {
				Log.d(TAG, "[serverRequest] ProcDoing");
			}
		});
	}

	/**
	 * Redraws the rows and page label through drawChartUpdate, then sets the delete buttons by
	 * whether the list is empty and the page buttons by whether MaxPageIdx is 0. The chart is
	 * drawn first because that call recomputes MaxPageIdx, which the page-button check reads.
	 */
	private void drawUpdate()
	{
		try {
			Log.d(TAG, "[drawUpdate]");

			if(mData == null) return;
			if(mData.DataList == null) return;

			// 그래프 그리기
			drawChartUpdate();

			if(mData.DataList.size() == 0)
			{
				BTN_DELETE.setButtonEventOffEnable(R.drawable.btn3_del_disabled);
				BTN_DELETE_ALL.setButtonEventOffEnable(R.drawable.btn3_all_del_disabled);
			}
			else
			{
				BTN_DELETE.setButtonEventOffDisable();
				BTN_DELETE_ALL.setButtonEventOffDisable();
			}

			if(mData.MaxPageIdx == 0)
			{
				BTN_NEXT.setButtonEventOffEnable(R.drawable.btn_next_disabled);
				BTN_PREVIOUS.setButtonEventOffEnable(R.drawable.btn_back_disabled);
			}
			else
			{
				BTN_NEXT.setButtonEventOffDisable();
				BTN_PREVIOUS.setButtonEventOffDisable();
			}
		} catch (RuntimeException re) {
			LogUtil.errorLogInfo("", TAG, re);
		} catch ( Exception e) {
			Log.e(TAG, "[Exception] drawUpdate()");
			LogUtil.errorLogInfo("", TAG, e);
		}

	}

	/**
	 * Recomputes MaxPageIdx from the list size, writes the five rows of page CurPageIdx, blanks
	 * rows past the end of the list and updates the page label.
	 */
	private void drawChartUpdate()
	{
		try {
			if(chartView == null) return;
			if(mData.DataList == null) return;

			int iSize = 0;
			iSize = mData.DataList.size();
			// Ceiling of size/5, minus one. For example, 11 entries give 2 + 1 - 1 = 2, so pages
			// 0..2; 10 entries give 2 + 0 - 1 = 1; 0 entries give -1, which is clamped to 0.
			mData.MaxPageIdx = ((iSize / ChartView.ROWS_COUNT) + ((iSize % ChartView.ROWS_COUNT) > 0 ? 1 : 0)) - 1;
			if(mData.MaxPageIdx < 0) mData.MaxPageIdx = 0;
			Log.d(TAG, "[drawChartUpdate] size [" + iSize + "], MaxPageIdx [" + mData.MaxPageIdx + "]");

			for (int i = 0; i < ChartView.ROWS_COUNT; i++) {
				// Absolute list index of row i; for example, page 2 row 3 is 13, and the row shows
				// its 1-based number 14.
				int index = (mData.CurPageIdx * ChartView.ROWS_COUNT) + i;

				if (index < iSize) {
					try {
						// The new mode shows validPeriod in the last column; the old mode shows
						// the computed validDate.
						if (Common.bNewVisitorVehicleRegi)
							chartView.Input(i, index + 1, mData.DataList.get(index).carNum, mData.DataList.get(index).regDate, mData.DataList.get(index).validPeriod);
						else
							chartView.Input(i, index + 1, mData.DataList.get(index).carNum, mData.DataList.get(index).regDate, mData.DataList.get(index).validDate);
					} catch (RuntimeException re) {
						LogUtil.errorLogInfo("", TAG, re);
					} catch (Exception e) {
						Log.e(TAG, "[ExceptionError] drawChartUpdate - chartView.input");
						chartView.Input(i, 0, null, null, null);

						LogUtil.errorLogInfo("", TAG, e);
					}
				} else {
					chartView.Input(i, 0, null, null, null);
				}
			}

			// With an empty list, the page label is reset to "0/0", the same text the constructor
			// sets.
			if (iSize > 0) {
				// CurEnabledIndex is set to 0 directly here, without calling Enable, so no
				// highlight image changes.
				if (chartView.CurEnabledIndex < 0)
					chartView.CurEnabledIndex = 0;

				// The label is 1-based; for example, page index 1 with MaxPageIdx 2 shows 2/3.
				TXT_PAGE.setText((mData.CurPageIdx + 1) + "/" + (mData.MaxPageIdx + 1));
			} else {
				TXT_PAGE.setText("0/0");
			}
		} catch (RuntimeException re) {
			LogUtil.errorLogInfo("", TAG, re);
		} catch ( Exception e) {
			Log.e(TAG, "[Exception] drawChartUpdate()");
			LogUtil.errorLogInfo("", TAG, e);
		}
	}
}
