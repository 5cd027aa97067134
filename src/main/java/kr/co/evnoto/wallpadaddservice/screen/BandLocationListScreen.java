/*
 * Shows a paged list of recorded locations for one selected band, with a dropdown for switching
 * bands, page arrows and a button that leaves for another screen. Initialize picks the band from
 * MainActivity.nCardNum before any view is built. MakeMenuList then builds the dropdown title and
 * hands off to the inner ListBox. In live mode ListBox.initData sends a request through
 * iMAPBandLocationInfo, and its ProcSuccess callback fills BAND_LIST, BAND_LIST_CNT and
 * mBandLocList; in sample mode fixed rows are shown instead. The outer screen and ListBox share
 * mCurrentIndex, BAND_LIST, BAND_LIST_CNT, mBandLocList and the two arrow buttons.
 */
package kr.co.evnoto.wallpadaddservice.screen;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.artncore.wallpadapi.WallPadAPI;
import com.artncore.wallpadimap.RetProci;
import com.util.LogUtil;

import java.util.ArrayList;

import kr.co.evnoto.wallpadaddservice.MainActivity;
import kr.co.evnoto.wallpadaddservice.R;
import kr.co.evnoto.wallpadaddservice.declare.Common;
import kr.co.evnoto.wallpadaddservice.imap.iMAPBandLocationInfo;
import kr.co.evnoto.wallpadsupport.WpadImageView;
import kr.co.evnoto.wallpadsupport.WpadScreen;
import kr.co.evnoto.wallpadsupport.WpadTextView;

/**
 * Touch handling goes by view id: 19200 to 19203 are the map, history, previous and next buttons,
 * 19204 is the dropdown title, 19205 the second entry, and 19206 onward the extra entries, one per
 * band beyond two.
 */
public class BandLocationListScreen extends WpadScreen {
	private final String TAG = "BandLocationListScreen";
	Context mContext;
	WpadImageView Background;
	WpadImageView BG_Line;
	WpadImageView BTN_MAP;
	WpadImageView BTN_HISTORY;
	WpadImageView BTN_MENU;
	WpadImageView BTN_MENU_02;
	/**
	 * Sized to BAND_LIST_CNT, but only the first BAND_LIST_CNT - 2 slots are filled; slot i gets
	 * id 19206 + i and sits at y 219 + 55 * i.
	 */
	WpadImageView BTN_ADD_MENU[];
	WpadImageView BTN_PREV;
	WpadImageView BTN_NEXT;
	WpadTextView  TXT_NO_TITLE;
	WpadTextView  TXT_LOCATION_TITLE;
	WpadTextView  TXT_TIME_TITLE;
	WpadTextView  TXT_MENU;
	WpadTextView  TXT_MENU_02;
	WpadTextView  TXT_ADD_MENU[];
	/**
	 * Set to 1 when Common.GetAddFuncSampleMode is true; ListBox then fills fixed rows and
	 * MakeContent sends no server request.
	 */
	private int m_SampleMode = 0;
	/**
	 * Dropdown labels; the label at mCurrentIndex is the one shown on the title.
	 */
	ArrayList<String> BAND_LIST = new ArrayList<String>();
	/**
	 * Stays at 2 until ProcSuccess replaces it with the server's key_cnt; it sets how many
	 * dropdown entries are built and removed.
	 */
	int BAND_LIST_CNT = 2;
	/**
	 * Zero-based band index; MainActivity.nCardNum holds the same choice one-based, so nCardNum 3
	 * gives index 2, and nCardNum 0 is clamped to 0.
	 */
	int mCurrentIndex = 0;
	boolean bMenuListOpen = false;
	private iMAPBandLocationInfo miMAPBandLocationInfo;
	/**
	 * Entries of the selected band only, rebuilt on each successful reply and read by ListBox by
	 * page.
	 */
	private BandLocList mBandLocList[] = null;
	private ListBox mListBox = null;

	public BandLocationListScreen(Context context, RelativeLayout layoutBase, WallPadAPI wpapi, int operationMode) {
		super(context, layoutBase);

		try {
			mContext = context;
			// Must run first: it sets mCurrentIndex and fills BAND_LIST, which MenuListOpen reads
			// when MakeMenuList builds the title.
			Initialize();
			ViewRegistration(layoutBase, Background = new WpadImageView( mContext, 0, 1280, 690, R.drawable.bg_body, R.drawable.bg_body, 1100), 0, 0);
			ViewRegistration(layoutBase, BG_Line = new WpadImageView( mContext, 0, 912, 542, R.drawable.bg_band_history, 0, 19100), Common.ImgPosition.GetX(48), Common.ImgPosition.GetY(112)); // 라인 배경
			ViewRegistration(layoutBase, BTN_MAP = new WpadImageView( mContext, 1, 230, 225, R.drawable.btn_bandloc_map_normal, R.drawable.btn_bandloc_map_pressed, 19200), Common.ImgPosition.GetX(1002), Common.ImgPosition.GetY(205)); // 리스트 맵
			ViewRegistration(layoutBase, BTN_HISTORY = new WpadImageView( mContext, 1, 230, 225, new int[]{R.drawable.btn_bandloc_list_normal, R.drawable.btn_bandloc_list_pressed}, new int[]{R.drawable.btn_bandloc_list_selected,R.drawable.btn_bandloc_list_selected}, 19201), Common.ImgPosition.GetX(1002), Common.ImgPosition.GetY(430)); // 리스트 히스토리 아이콘
			BTN_HISTORY.setButtonRearImage();
			ViewRegistration(layoutBase, BTN_PREV = new WpadImageView( mContext, 1, 110, 110, R.drawable.btn_back_normal, R.drawable.btn_back_pressed, 19202), Common.ImgPosition.GetX(262), Common.ImgPosition.GetY(670)); // 이전
			ViewRegistration(layoutBase, BTN_NEXT = new WpadImageView( mContext, 1, 110, 110, R.drawable.btn_next_normal, R.drawable.btn_next_pressed, 19203), Common.ImgPosition.GetX(636), Common.ImgPosition.GetY(670)); // 다음
			ViewRegistration(layoutBase, TXT_NO_TITLE = new WpadTextView( mContext, false, 110, 88, 17, Color.parseColor("#966432"), 36, false, 19301), Common.ImgPosition.GetX(48), Common.ImgPosition.GetY(114));
			TXT_NO_TITLE.setText("번호");
			ViewRegistration(layoutBase, TXT_LOCATION_TITLE = new WpadTextView( mContext, false, 399, 88, 17, Color.parseColor("#966432"), 36, false, 19301), Common.ImgPosition.GetX(160), Common.ImgPosition.GetY(114));
			TXT_LOCATION_TITLE.setText("위치");
			ViewRegistration(layoutBase, TXT_TIME_TITLE = new WpadTextView( mContext, false, 399, 88, 17, Color.parseColor("#966432"), 36, false, 19301), Common.ImgPosition.GetX(561), Common.ImgPosition.GetY(114));
			TXT_TIME_TITLE.setText("시간");

			// Runs after BTN_PREV and BTN_NEXT exist, because the ListBox it creates disables or
			// enables those buttons.
			MakeMenuList();

		} catch (RuntimeException e){
			LogUtil.errorLogInfo("", "", e);
		} catch (Exception e) {
			Log.e(TAG, "[Exception] BandLocationListScreen(Context context, RelativeLayout layout, WallPadAPI wpapi, int operationMode)");
			LogUtil.errorLogInfo("", TAG, e);
		}
	}

	private void Initialize() {
		try {

			((MainActivity)mContext).setTopBackBtnVisible(true);
			// A card number of 4 gives index 3; a number of 0 or less gives 0.
			mCurrentIndex = Math.max(((MainActivity)mContext).nCardNum - 1, 0);
			if(Common.GetAddFuncSampleMode(mContext)){
				m_SampleMode = 1;
			} else {
				m_SampleMode = 0;
			}
			((MainActivity) mContext).setManualBtnVisible(((MainActivity) mContext).getManualUse(), 893);

			// Keeps BAND_LIST long enough for mCurrentIndex before any reply arrives. With index 3
			// the loop adds the third and fourth labels, giving size 4, so get(mCurrentIndex) in
			// MenuListOpen cannot go out of range.
			BAND_LIST.clear();
			BAND_LIST.add("밴드1");
			BAND_LIST.add("밴드2");
			for (int i = BAND_LIST.size(); i <= mCurrentIndex; i++) {
				BAND_LIST.add("밴드" + (i + 1));
			}

		} catch (RuntimeException e){
			LogUtil.errorLogInfo("", "", e);
		} catch (Exception e) {
			Log.e(TAG, "[Exception] Initialize()");
			LogUtil.errorLogInfo("", TAG, e);
		}
	} //Initialize()

	@Override
	protected void onClose() {
		// Hides the top back button again, which Initialize showed.
		super.onClose();
		((MainActivity)mContext).setTopBackBtnVisible(false);
	}

	@Override
	public void Close() {
		super.Close();
	}

	@Override
	protected void onTouchEvent(View v, MotionEvent event) {

		try {
			super.onTouchEvent(v, event);

			int id = v.getId();
			// Buttons act only when the finger lifts.
			if(event.getAction() == MotionEvent.ACTION_UP) {

				if (id == 19200) {
					MainActivity.mSound.Play(101);

					super.setChangeScreen(5171);

				} else if (id == (19200 + 2)) {
					// The arrows do nothing when everything fits on one page. Any open dropdown is
					// closed before the page changes; PageMove(true) steps backward and
					// PageMove(false) forward.
					if(mListBox.mTotalPage > 1) {
						MainActivity.mSound.Play(101);

						checkMenuListOpen();
						mListBox.PageMove(true);
					}

				} else if (id == (19200 + 3)) {
					if(mListBox.mTotalPage > 1) {
						MainActivity.mSound.Play(101);

						checkMenuListOpen();
						mListBox.PageMove(false);
					}

				} else if (id == (19200 + 4)) {
					MainActivity.mSound.Play(101);

					// Opening rebuilds the title with swapped images and orange text, then stacks
					// one button for each other band below it in 55-pixel steps: the second entry
					// at y 164 and extra i at y 219 + 55 * i. MenuListTextWrite adds the labels
					// after the buttons.
					if(!bMenuListOpen) {
						bMenuListOpen = true;
						// Removes the closed-state title first, so MenuListOpen(true) does not
						// leave the old title views behind.
						RemoveMenuList();

						MenuListOpen(true);
						if (BAND_LIST_CNT > 1) {
							BTN_MENU_02 = new WpadImageView(getContext(), 1, 230, 55, R.drawable.menu_list_normal, R.drawable.menu_list_pressed, (19200 + 5));
							ViewRegistration(getLayout(), BTN_MENU_02, Common.ImgPosition.GetX(1002), Common.ImgPosition.GetY(164));
						}
						if (BAND_LIST_CNT > 2) {
							BTN_ADD_MENU = new WpadImageView[BAND_LIST_CNT];
							for (int i = 0; i < (BAND_LIST_CNT - 2); i++) {
								BTN_ADD_MENU[i] = new WpadImageView(getContext(), 1, 230, 55, R.drawable.menu_list_normal, R.drawable.menu_list_pressed, (19200 + 6 + i));
								ViewRegistration(getLayout(), BTN_ADD_MENU[i], Common.ImgPosition.GetX(1002), Common.ImgPosition.GetY(219 + (55 * i)));
							}
						}
						MenuListTextWrite();
					} else {
						MenuListClose();
					}
				} else if (id == (19200 + 5)) {
					MainActivity.mSound.Play(101);

					MenuListClickEvent(TXT_MENU_02);
				} else if ((id >= (19200 + 6)) && (id < (19200 + 6 + BAND_LIST_CNT - 2))) {
					// 추가 메뉴 버튼 (19206 부터 순서대로)
					MainActivity.mSound.Play(101);

					Log.d(TAG, "[onTouchEvent] BAND_LIST_CNT [" + BAND_LIST_CNT + "]");
					// The arrays exist only once the dropdown has been opened with more than two
					// bands.
					if ((BAND_LIST_CNT > 2) && (BTN_ADD_MENU != null) && (TXT_ADD_MENU != null)) {
						MenuListClickEvent(TXT_ADD_MENU[id - (19200 + 6)]);
					}
				}
			}

		} catch (RuntimeException e){
			LogUtil.errorLogInfo("", "", e);
		} catch (Exception e) {
			Log.e(TAG, "[Exception] onTouchEvent(View v, MotionEvent event)");
			LogUtil.errorLogInfo("", TAG, e);
		}

	}

	/**
	 * Rebuilds the title in its closed state for the current band, then reloads the list (a new
	 * request in live mode).
	 */
	private void MakeMenuList() {
		try {
			RemoveMenuList();
			MenuListOpen(false);
			MakeContent();

		} catch (RuntimeException e){
			LogUtil.errorLogInfo("", "", e);
		} catch (Exception e) {
			Log.e(TAG, "[Exception] MakeMenuList(int page)");
			LogUtil.errorLogInfo("", TAG, e);
		}
	}

	/**
	 * Removes only the title button and text; dropdown entries are removed by MenuListClose.
	 */
	private void RemoveMenuList() {
		if(BTN_MENU != null) {
			getLayout().removeView(BTN_MENU);
		}
		if(TXT_MENU != null) {
			getLayout().removeView(TXT_MENU);
		}
	}

	/**
	 * The open and closed states swap the normal and selected image sets and switch the text
	 * colour between orange and white. Both use ids 19204 and 19303, so touch routing stays the
	 * same either way.
	 */
	private void MenuListOpen(boolean bOpen) {
		if(!bOpen) {
			BTN_MENU = new WpadImageView(getContext(), 1, 230, 54, new int[]{R.drawable.menu_list_title_normal, R.drawable.menu_list_title_pressed}, new int[]{R.drawable.menu_list_title_selected,R.drawable.menu_list_title_selected}, (19200 + 4));
			ViewRegistration(getLayout(), BTN_MENU, Common.ImgPosition.GetX(1002), Common.ImgPosition.GetY(110));
			TXT_MENU = new WpadTextView(getContext(), false, 230, 54, 17, Color.WHITE, 36, false, (19200 + 103));
			ViewRegistration(getLayout(), TXT_MENU, Common.ImgPosition.GetX(1001), Common.ImgPosition.GetY(110));
		} else {
			BTN_MENU = new WpadImageView(getContext(), 1, 230, 54, new int[]{R.drawable.menu_list_title_selected,R.drawable.menu_list_title_selected}, new int[]{R.drawable.menu_list_title_normal, R.drawable.menu_list_title_pressed}, (19200 + 4));
			ViewRegistration(getLayout(), BTN_MENU, Common.ImgPosition.GetX(1002), Common.ImgPosition.GetY(110));
			TXT_MENU = new WpadTextView(getContext(), false, 230, 54, 17, Color.parseColor("#ff7d00"), 36, false, (19200 + 103));
			ViewRegistration(getLayout(), TXT_MENU, Common.ImgPosition.GetX(1001), Common.ImgPosition.GetY(110));
		}
		TXT_MENU.setText(BAND_LIST.get(mCurrentIndex));
	}

	/**
	 * Entry removal loops over the current BAND_LIST_CNT. If a reply changes that count while the
	 * list is open, the number of slots walked changes with it.
	 */
	private void MenuListClose() {
		try {
			bMenuListOpen = false;
			RemoveMenuList();
			MenuListOpen(false);

			if (BTN_MENU_02 != null) {
				getLayout().removeView(BTN_MENU_02);
			}
			if (TXT_MENU_02 != null) {
				getLayout().removeView(TXT_MENU_02);
			}

			Log.d(TAG, "[MenuListClose] BAND_LIST_CNT [" + BAND_LIST_CNT + "]");
			if (BAND_LIST_CNT > 2) {
				for (int i = 0; i < (BAND_LIST_CNT - 2); i++) {
					if (BTN_ADD_MENU != null) {
						getLayout().removeView(BTN_ADD_MENU[i]);
					}
					if (TXT_ADD_MENU != null) {
						getLayout().removeView(TXT_ADD_MENU[i]);
					}
				}
			}
		} catch (RuntimeException e){
			LogUtil.errorLogInfo("", "", e);
		} catch (Exception e) {
			Log.e(TAG, "[Exception] MenuListClose()");
			LogUtil.errorLogInfo("", TAG, e);
		}
	}

	private void checkMenuListOpen() {
		if(bMenuListOpen) {
			MenuListClose();
		}
	}

	/**
	 * Entries list the other bands in turn, starting after the current one. With 4 bands and index
	 * 2, the second entry shows (2+1)%4 = 3, the fourth label, and the extras show indices
	 * (2+2+0)%4 = 0 and (2+2+1)%4 = 1, so the current band never repeats.
	 */
	private void MenuListTextWrite() {
		try {
			Log.d(TAG, "[MenuListTextWrite] mCurrentIndex [" + mCurrentIndex + "]");

			if (BAND_LIST_CNT > 1) {
				TXT_MENU_02 = new WpadTextView(getContext(), false, 230, 55, 17, Color.WHITE, 36, false, (19200 + 104));
				ViewRegistration(getLayout(), TXT_MENU_02, Common.ImgPosition.GetX(1001), Common.ImgPosition.GetY(164));

				TXT_MENU_02.setText(BAND_LIST.get((mCurrentIndex + 1) % BAND_LIST_CNT));
			}

			if (BAND_LIST_CNT > 2) {
				Log.d(TAG, "[MenuListTextWrite] BAND_LIST.size() [" + BAND_LIST.size() + "]");
				TXT_ADD_MENU = new WpadTextView[BAND_LIST_CNT];
				for (int i = 0; i < (BAND_LIST_CNT - 2); i++) {
					BAND_LIST.add("밴드" + String.valueOf(i + 3));
					TXT_ADD_MENU[i] = new WpadTextView(getContext(), false, 230, 55, 17, Color.WHITE, 36, false, (19200 + 105 + i));
					if (TXT_ADD_MENU[i] != null) {
						ViewRegistration(getLayout(), TXT_ADD_MENU[i], Common.ImgPosition.GetX(1001), Common.ImgPosition.GetY(219 + (55 * i)));
						// The modulo keeps every lookup below BAND_LIST_CNT, whatever size
						// BAND_LIST has grown to.
						TXT_ADD_MENU[i].setText(BAND_LIST.get((mCurrentIndex + 2 + i) % BAND_LIST_CNT));
					}
				}
			}
		} catch (RuntimeException e){
			LogUtil.errorLogInfo("", "", e);
		} catch (Exception e) {
			Log.e(TAG, "[Exception] MenuListTextWrite()");
			LogUtil.errorLogInfo("", TAG, e);
		}
	}

	/**
	 * Finds the band by comparing the clicked label with the first BAND_LIST_CNT labels. With no
	 * match, mCurrentIndex is unchanged; with duplicates, the last match wins. The choice is
	 * written back one-based to nCardNum, the content is reloaded, and the dropdown is closed.
	 */
	private void MenuListClickEvent(WpadTextView menuTitleText) {
		try {
			int i = 0;
			Log.d(TAG, "[MenuListClickEvent] BAND_LIST_CNT [" + BAND_LIST_CNT + "]");
			for (i = 0; i < BAND_LIST_CNT; i++) {
				if (menuTitleText.getText().equals(BAND_LIST.get(i))) {
					mCurrentIndex = i;
					Log.d(TAG, "[MenuListClickEvent] mCurrentIndex [" + mCurrentIndex + "]");
				}
			}
			((MainActivity)mContext).nCardNum = mCurrentIndex + 1;
			MakeMenuList();

			MenuListClose();
		} catch (RuntimeException e){
			LogUtil.errorLogInfo("", "", e);
		} catch (Exception e) {
			Log.e(TAG, "[Exception] MenuListClickEvent(WpadTextView menuTitleText)");
			LogUtil.errorLogInfo("", TAG, e);
		}
	}

	/**
	 * The ListBox is created only once, so its row views are not duplicated on reload. Live mode
	 * makes a fresh request object on each call. Sample mode builds a new ListBox so its
	 * constructor refills the fixed rows for the current band.
	 */
	private void MakeContent() {
		try {

			if(mListBox == null) {
				mListBox = new ListBox(getContext(), getLayout());
			}

			// Sample Mode Check
			if(m_SampleMode == 0){

				miMAPBandLocationInfo = new iMAPBandLocationInfo(mContext);

				mListBox.initData();

			} else {
				mListBox.UpdateList();
				mListBox = new ListBox(getContext(), getLayout());
			}
		} catch (RuntimeException e){
			LogUtil.errorLogInfo("", "", e);
		} catch (Exception e) {
			Log.e(TAG, "[Exception] MakeContent()");
			LogUtil.errorLogInfo("", TAG, e);
		}
	}

	/**
	 * The server returns one flat loc_info list for all bands, so the selected band starts after
	 * the entries of every earlier band. With counts [3, 5, 2] and index 2, the result is 3 + 5 =
	 * 8. On an exception it returns -1, and the caller stops.
	 */
	private int getLocationListIndex(ArrayList<Integer> arrayList) {
		int idx = 0;
		try {
			int i = 0;
			Log.d(TAG, "[getLocationListIndex] arrayList.size() [" + arrayList.size() + "]");
			Log.d(TAG, "[getLocationListIndex] mCurrentIndex [" + mCurrentIndex + "]");
			for (i = 0; i < mCurrentIndex; i++) {
				idx += arrayList.get(i);
			}
			Log.d(TAG, "[getLocationListIndex] idx [" + idx + "]");
		} catch (RuntimeException e){
			LogUtil.errorLogInfo("", "", e);
			idx = -1;
		} catch (Exception e) {
			Log.e(TAG, "[Exception] getLocationListIndex(ArrayList<Integer> arrayList)");
			LogUtil.errorLogInfo("", TAG, e);
			idx = -1;
		}
		return idx;
	}

	/**
	 * One row of the list: a location text and its time text.
	 */
	public class BandLocList {
		public String location;
		public String time;
	}

	/**
	 * Five fixed rows of number, location and time; the same row views are reused for every page.
	 * mCurrentPage is 1-based.
	 */
	public class ListBox {
		String TAG = "ListBox";
		static final int LINE_MAX_COUNT = 5;
		int LIST_CNT = 5 ;
		WpadTextView[] TXT_NO = null;
		WpadTextView[] TXT_LOCATION = null;
		WpadTextView[] TXT_TIME = null;
		WpadTextView TXT_PAGE = null;
		private int mCurrentPage = 1;
		private int mTotalPage = 1;
		private int mListTotalCount = 0;
		private final static int HISTORY_MAX_CNT = 30;

		/**
		 * Rows are placed every 90 pixels starting at y 204, with the time column 3 pixels higher.
		 * Sample mode shows the first fixed set for band index 0 and the second for any other
		 * band. In live mode rows are filled only if data is already loaded; otherwise UpdateList
		 * fills them after the reply.
		 */
		public ListBox(final Context cxt, RelativeLayout layout) {
			try {
				String strName[][] = {{"놀이터 A기둥", "2019.06.05 11.36.25"},
						{"놀이터 C기둥", "2019.06.18 17:29:30"},
						{"놀이터 A기둥", "2019.06.17 14:50:17"},
						{"놀이터 B기둥", "2019.06.17 10:42:51"},
						{"놀이터 B기둥", "2019.06.05 16:35:27"}};

				String strName2[][] = { {"놀이터 B기둥", "2019.06.18 16.21.34"},
										{"놀이터 A기둥", "2019.06.27 20:29:30"},
										{"놀이터 C기둥", "2019.06.25 17:50:17"},
										{"놀이터 C기둥", "2019.06.25 15:42:51"},
										{"놀이터 A기둥", "2019.06.21 08:35:27"} };

				LIST_CNT = 5;
				TXT_NO = new WpadTextView[LIST_CNT];
				TXT_LOCATION = new WpadTextView[LIST_CNT];
				TXT_TIME = new WpadTextView[LIST_CNT];

				for (int i = 0; i < LIST_CNT; i++) {
					TXT_NO[i] = new WpadTextView(cxt, true, 110, 88, 17, Color.WHITE, 36, false, (19200 + 102 + i));
					ViewRegistration(layout, TXT_NO[i], Common.ImgPosition.GetX(48), Common.ImgPosition.GetY(204 + (90 * i)));

					TXT_LOCATION[i] = new WpadTextView(cxt, true, 399, 88, 17, Color.WHITE, 36, false, (19200 + 102 + i));
					ViewRegistration(layout, TXT_LOCATION[i], Common.ImgPosition.GetX(160), Common.ImgPosition.GetY(204 + (90 * i)));

					TXT_TIME[i] = new WpadTextView(cxt, true, 399, 88, 17, Color.WHITE, 36, false, (19200 + 102 + i));
					ViewRegistration(layout, TXT_TIME[i], Common.ImgPosition.GetX(561), Common.ImgPosition.GetY(201 + (90 * i)));

					if(m_SampleMode == 1) {
						for (int j = 0; j < LIST_CNT; j++) {
							if (mCurrentIndex == 0) {
								TXT_NO[i].setText(String.valueOf(i + 1));
								TXT_LOCATION[i].setText(strName[i][0]);
								TXT_TIME[i].setText(strName[i][1]);
							} else {
								TXT_NO[i].setText(String.valueOf(i + 1));
								TXT_LOCATION[i].setText(strName2[i][0]);
								TXT_TIME[i].setText(strName2[i][1]);
							}
						}
					} else {
						Log.d(TAG, "[ListBox] mListTotalCount [" + mListTotalCount + "]");
						if ((mBandLocList != null) && (i < mListTotalCount)) {
							TXT_NO[i].setText(String.valueOf(i+1));
							TXT_LOCATION[i].setText(mBandLocList[i].location);
							TXT_TIME[i].setText(mBandLocList[i].time);
						}
					}
				}

				TXT_PAGE = new WpadTextView(cxt, false, 264, 110, 17, Color.WHITE, 36, false, (19200 + 100));
				ViewRegistration(layout, TXT_PAGE, Common.ImgPosition.GetX(372), Common.ImgPosition.GetY(670));

				if(m_SampleMode == 1){
					BTN_PREV.setButtonEventOffEnable(R.drawable.btn_back_disabled);
					BTN_NEXT.setButtonEventOffEnable(R.drawable.btn_next_disabled);
					TXT_PAGE.setText("1/1");
				}

			} catch (RuntimeException e){
				LogUtil.errorLogInfo("", "", e);
			} catch (Exception e) {
				Log.e(TAG, "[Exception] ListBox(Context context, RelativeLayout layout)");
				LogUtil.errorLogInfo("", TAG, e);
			}
		}

		/**
		 * Starts the request and registers callbacks. ProcSuccess reads the reply's items in
		 * order: service (result must be "ok", case-insensitive), home_info (key_cnt bands),
		 * key_info (loc_info_cnt per band), then loc_info (all entries).
		 */
		private void initData(){
			miMAPBandLocationInfo.DoWork();
			miMAPBandLocationInfo.SetRetCtr(new RetProci() {

				@Override
				public void ProcSuccess() {
					Log.d(TAG, "[initData] ProcSuccess");
					try {

						miMAPBandLocationInfo.SetItem("service");
						String result = miMAPBandLocationInfo.GetAttributeVal(0, "result");
						Log.d(TAG, "[initData] result [" + result + "]");
						// Any result other than "ok" leaves the labels, entries and page as they
						// were.
						if (result.equalsIgnoreCase("ok")) {

							miMAPBandLocationInfo.SetItem("home_info");
							// A non-numeric count throws NumberFormatException, which the
							// RuntimeException handler below logs.
							int regCnt = Integer.parseInt(miMAPBandLocationInfo.GetAttributeVal(0, "key_cnt"));
							BAND_LIST_CNT = regCnt;
							Log.d(TAG, "[initData] BAND_LIST_CNT [" + BAND_LIST_CNT + "]");

							// BAND_LIST_CNT is already 0 at this point, so later dropdowns add no
							// entries, while the labels and list keep their old contents.
							if (BAND_LIST_CNT == 0) return;
							if (BAND_LIST != null) {
								BAND_LIST.clear();
							}
							for (int i = 0; i < BAND_LIST_CNT; i++) {
								String bandName = "밴드" + String.valueOf(i + 1);
								BAND_LIST.add(bandName);
							}

							miMAPBandLocationInfo.SetItem("key_info");

							ArrayList<Integer> arrayList = new ArrayList<Integer>();
							for (int i = 0; i < BAND_LIST_CNT; i++) {
								int locCnt = Integer.parseInt(miMAPBandLocationInfo.GetAttributeVal(i, "loc_info_cnt"));
								arrayList.add(locCnt);
								Log.d(TAG, "[initData] locCnt [" + locCnt + "]");
							}

							int idx = getLocationListIndex(arrayList);
							if (idx < 0) return;

							miMAPBandLocationInfo.SetItem("loc_info");
							mBandLocList = new BandLocList[arrayList.get(mCurrentIndex)];
							for (int i = 0; i < mBandLocList.length; i++) {
								mBandLocList[i] = new BandLocList();
								// idx moves one entry per row, so with counts [3, 5, 2] and index
								// 1, rows 0 to 4 read loc_info entries 3 to 7.
								mBandLocList[i].time = miMAPBandLocationInfo.GetAttributeVal(idx, "time");
								mBandLocList[i].location = miMAPBandLocationInfo.GetAttributeVal(idx, "location");
								Log.d(TAG, "[initData] mBandLocList[" + i + "].time = " + mBandLocList[i].time + ", mBandLocList[" + i + "].location = " + mBandLocList[i].location);
								idx++;
							}

							mListTotalCount = mBandLocList.length;
							// Rounds up: 12 entries give 2 + 1 = 3 pages, 10 give 2, and 0 give 0.
							mTotalPage = (mListTotalCount / LIST_CNT) + (mListTotalCount % LIST_CNT != 0 ? 1 : 0);
							Log.d(TAG, "[initData] mListTotalCount [" + mListTotalCount  + "], mTotalPage [" + mTotalPage + "]");

							// Each reload starts again on the first page.
							mCurrentPage = 1;
							UpdateList();
						}
					} catch (RuntimeException e){
						LogUtil.errorLogInfo("", "", e);
					} catch (Exception e) {
						Log.e(TAG, "[Exception] initData.ProcSuccess()");
						LogUtil.errorLogInfo("", TAG, e);
					}
				}

				@Override
				public void ProcError() {
					Log.e(TAG, "[initData] ProcError");
					Toast.makeText(mContext, "서버 응답 오류", Toast.LENGTH_LONG).show();
				}

				@Override
				public void ProcDoing() {
					Log.d(TAG, "[initData] ProcDoing");
				}
			});
		}

		public void UpdateList() {
			Log.d(TAG, "[UpdateList] mCurrentPage [" + mCurrentPage + "], mListTotalCount [" + mListTotalCount + "]");
			int j = 0;
			// Page p covers entries (p - 1) * 5 up to four more, stopping at the total. On page 3
			// of 12 entries, entries 10 and 11 go to rows 0 and 1, numbered 11 and 12.
			for(int i = ((mCurrentPage - 1) * LIST_CNT); (i < (((mCurrentPage-1) * LIST_CNT) + LIST_CNT)) && (i < mListTotalCount); i++) {
				if(mBandLocList != null) {
					TXT_NO[j].setText(String.valueOf(i + 1));
					TXT_LOCATION[j].setText(mBandLocList[i].location);
					TXT_TIME[j].setText(mBandLocList[i].time);
				}
				j++;
			}
			// Remaining rows are set to a single space so the previous page's text does not
			// linger.
			for(int i=j; i<LIST_CNT; i++) {
				TXT_NO[i].setText(" ");
				TXT_LOCATION[i].setText(" ");
				TXT_TIME[i].setText(" ");
			}

			// The page label is only written here in live mode; in sample mode the constructor
			// sets "1/1". With no entries, both arrow buttons are disabled and "0/0" is shown;
			// with entries they are enabled again.
			if(m_SampleMode == 0){
				if(mListTotalCount == 0) {
					BTN_PREV.setButtonEventOffEnable(R.drawable.btn_back_disabled);
					BTN_NEXT.setButtonEventOffEnable(R.drawable.btn_next_disabled);
					TXT_PAGE.setText("0/0");
				} else {
					BTN_PREV.setButtonEventOffDisable();
					BTN_NEXT.setButtonEventOffDisable();
					TXT_PAGE.setText(mCurrentPage+"/"+mTotalPage);
				}
			}
		}

		/**
		 * Paging wraps around: going back from page 1 goes to the last page, and going forward
		 * from the last page goes to page 1. The rows and label are then redrawn.
		 */
		public void PageMove(boolean prev) {
			if(prev) {
				mCurrentPage--;
				if (mCurrentPage < 1) mCurrentPage = mTotalPage;
			}
			else {
				mCurrentPage++;
				if (mCurrentPage > mTotalPage) mCurrentPage = 1;
			}
			UpdateList();
		}
	}

}
