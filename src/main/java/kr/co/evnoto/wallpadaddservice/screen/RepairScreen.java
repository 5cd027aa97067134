/*
 * Shows a resident's repair-request history as a paged table of five rows, loaded either from
 * built-in sample rows or from server replies through iMAPRepairInfo. Control starts in the
 * constructor and goes through ShowRepairInfo, which either fetches or redraws. Fetches go through
 * LoadListDataFromServer, whose callback parses the reply, stores it in repair_list_info and
 * redraws with ShowInfoOnTable. Touch handlers page through the list, ask for one entry's details
 * (shown in popup 21000), or open category popup 22000. If that popup is agreed to, onPopupResult
 * sends a category request whose reply rebuilds the list. The flags SendListReqest and
 * SendContentReqest and the field ReqeustType are shared between the touch handlers and the reply
 * callback.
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

import com.artncore.wallpadapi.WallPadAPI;
import com.artncore.wallpadimap.RetProci;
import com.util.LogUtil;

import java.util.ArrayList;

import kr.co.evnoto.wallpadaddservice.MainActivity;
import kr.co.evnoto.wallpadaddservice.R;
import kr.co.evnoto.wallpadaddservice.declare.Common;
import kr.co.evnoto.wallpadaddservice.imap.iMAPRepairInfo;
import kr.co.evnoto.wallpadsupport.WpadImageView;
import kr.co.evnoto.wallpadsupport.WpadScreen;
import kr.co.evnoto.wallpadsupport.WpadTextView;

/**
 * A screen built on WpadScreen; each view is given a numeric id, and onTouchEvent uses that id to
 * tell which control was touched.
 */
public class RepairScreen extends WpadScreen {

	private final String TAG = "RepairScreen";
	private final boolean DEBUG_LOG_ON = true;

	private final int ContentsFontSize = 24;
	private final int TitleFontSize = 26;
	/**
	 * Set to 1 when Common reports sample mode and 0 otherwise; ShowRepairInfo only acts for these
	 * two values.
	 */
	private int m_SampleMode = 0;

	// UI Objects
	WpadImageView Background_InfoTable;
	WpadImageView Background_01;
	WpadImageView mBtnBack, mBtnNext;
	WpadImageView mRequestElectric, mRequestBuild, mRequestCivil, mRequestCommunication, mRequestEtc;

	WpadTextView mTitleNo, mTitleItem, mTitleProgress, mTitlePeriod;
	WpadTextView mPageNumber;
	/**
	 * Each row array holds five slots, one per table row on a page; rows are indexed 0..4 and map
	 * to list index (CurrentPage - 1) * 5 + row.
	 */
	WpadImageView[] mItemNewTag = new WpadImageView[5];
	WpadImageView[] mItem = new WpadImageView[5];

	WpadImageView mPageBg;
	WpadTextView[] mItemNo = new WpadTextView[5];
	WpadTextView[] mItemName = new WpadTextView[5];
	WpadTextView[] mItemProgress = new WpadTextView[5];
	WpadTextView[] mItemResult = new WpadTextView[5];
	WpadTextView[] mItemPeriod = new WpadTextView[5];

	WpadTextView mTitleResult;

	/**
	 * CurrentPage is 1-based and TotalPage is the list size divided by five, rounded up; both stay
	 * 0 until a list has been loaded.
	 */
	int CurrentPage;
	int TotalPage;

	/**
	 * Issues server requests and holds the last parsed reply; the callback reads it through
	 * SetItem and GetItemVal or GetAttributeVal.
	 */
	iMAPRepairInfo imapRepairInfo;

	/**
	 * True once a list has been stored; paging buttons do nothing while it is false, and
	 * ShowRepairInfo redraws instead of fetching while it is true.
	 */
	boolean SendListReqest = false;
	/**
	 * Starts true and is cleared while a detail request is pending, so row taps are ignored until
	 * the reply or the error callback sets it back.
	 */
	boolean SendContentReqest = true;
	/**
	 * Type of the most recent request (0 list, 1 detail, 2 category); the shared callback switches
	 * on it, so a newer request changes how an older reply would be handled.
	 */
	int ReqeustType = 0;
	/**
	 * Holds the category number (1..5) after a category button is pressed, or an absolute list
	 * index after a row tap; onPopupResult passes it on as categoryType.
	 */
	int ResultTouchedItem = 0;

	REPAIR_LIST_INFO repair_list_info;
	REPAIR_CONTENTS_INFO repair_contents_info;

	/**
	 * Builds the fixed parts of the screen (background, paging and category buttons, page label,
	 * column headers), then calls ShowRepairInfo for the first load. Row views are not created
	 * here; they are built on each redraw.
	 */
	public RepairScreen(Context context, RelativeLayout layout, WallPadAPI wpadAPI, int operationMode) {
		super(context, layout);

		DebugLogOutput("[RepairScreen] START");

		// The mode is read once, at construction, and is not re-read later.
		if (Common.GetAddFuncSampleMode(context)) {
			m_SampleMode = 1;
		} else {
			m_SampleMode = 0;
		}

		// 백그라운드 이미지 뷰 생성
		Background_InfoTable = new WpadImageView(context, 1, 736, 366, R.drawable.add_repair_bg, 0, 20101);
		// Positions are given in full-screen coordinates and shifted by ImgPosion, so (244, 138)
		// is placed at (44, 77).
		this.ViewRegistration(layout, Background_InfoTable, ImgPosion.GetX(244), ImgPosion.GetY(138));

		// 버튼 생성
		mBtnBack = new WpadImageView(context, 1, 194, 62, R.drawable.btn_back_normal,
				R.drawable.btn_back_pressed, 20200);
		this.ViewRegistration(layout, mBtnBack, ImgPosion.GetX(362), ImgPosion.GetY(538));

		mBtnNext = new WpadImageView(context, 1, 194, 62, R.drawable.btn_next_normal,
				R.drawable.btn_next_pressed, 20201);
		this.ViewRegistration(layout, mBtnNext, ImgPosion.GetX(670), ImgPosion.GetY(538));

		mRequestElectric = new WpadImageView(context, 1, 100, 44,
				R.drawable.add_repair_btn_power_normal, R.drawable.add_repair_btn_power_pressed, 20207);
		this.ViewRegistration(layout, mRequestElectric, ImgPosion.GetX(345), ImgPosion.GetY(77));

		mRequestBuild = new WpadImageView(context, 1, 100, 44, R.drawable.add_repair_btn_archi_normal,
				R.drawable.add_repair_btn_archi_pressed, 20208);
		this.ViewRegistration(layout, mRequestBuild, ImgPosion.GetX(453), ImgPosion.GetY(77));

		mRequestCivil = new WpadImageView(context, 1, 100, 44, R.drawable.add_repair_btn_ce_normal,
				R.drawable.add_repair_btn_ce_pressed, 20209);
		this.ViewRegistration(layout, mRequestCivil, ImgPosion.GetX(561), ImgPosion.GetY(77));

		mRequestCommunication = new WpadImageView(context, 1, 100, 44,
				R.drawable.add_repair_btn_communication_normal, R.drawable.add_repair_btn_communication_pressed, 20210);
		this.ViewRegistration(layout, mRequestCommunication, ImgPosion.GetX(669), ImgPosion.GetY(77));

		mRequestEtc = new WpadImageView(context, 1, 100, 44, R.drawable.add_repair_btn_etc_normal,
				R.drawable.add_repair_btn_etc_pressed, 20211);
		this.ViewRegistration(layout, mRequestEtc, ImgPosion.GetX(777), ImgPosion.GetY(77));

		// The page label is given the same id, 20300, as every text view; onTouchEvent has no
		// branch for 20300.
		mPageNumber = new WpadTextView(context, false, 112, 62, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL,
				Color.WHITE, 26, false, 20300);
		this.ViewRegistration(layout, mPageNumber, ImgPosion.GetX(557), ImgPosion.GetY(538));

		mTitleNo = new WpadTextView(context, false, 58, 38, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL,
				Color.parseColor("#3e628d"), 24, false, 20300);
		ViewRegistration(layout, mTitleNo, ImgPosion.GetX(246), ImgPosion.GetY(140));
		mTitleNo.setText("No");

		mTitleItem = new WpadTextView(context, false, 123, 38, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL,
				Color.parseColor("#3e628d"), 24, false, 20300);
		ViewRegistration(layout, mTitleItem, ImgPosion.GetX(306), ImgPosion.GetY(140));
		mTitleItem.setText("구분");

		mTitleProgress = new WpadTextView(context, false, 222, 38, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL,
				Color.parseColor("#3e628d"), 24, false, 20300);
		ViewRegistration(layout, mTitleProgress, ImgPosion.GetX(431), ImgPosion.GetY(140));
		mTitleProgress.setText("진행");

		mTitlePeriod = new WpadTextView(context, false, 323, 38, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL,
				Color.parseColor("#3e628d"), 24, false, 20300);
		ViewRegistration(layout, mTitlePeriod, ImgPosion.GetX(655), ImgPosion.GetY(140));
		mTitlePeriod.setText("일자");

		// The request object must exist before ShowRepairInfo, because in server mode that call
		// goes straight to LoadListDataFromServer.
		imapRepairInfo = new iMAPRepairInfo(context);

		// In sample mode this fills and draws the table at once; in server mode it only sends
		// request type 0, and the table appears when the reply arrives.
		ShowRepairInfo();
	}

	/**
	 * Sends text to the Android log only while DEBUG_LOG_ON is set; that flag is a constant true.
	 */
	private void DebugLogOutput(String strtext) {
		if (DEBUG_LOG_ON) {
			Log.d(TAG, strtext);
		}
	}

	/**
	 * If no list has been stored yet, loads one (sample rows or server request type 0 with version
	 * "0000.00.00"); if one has, redraws the current page. The paging buttons call this after
	 * changing CurrentPage.
	 */
	private void ShowRepairInfo() {
		if (m_SampleMode == 1) {
			if (SendListReqest == false) {
				LoadSampleData();
			} else {
				ShowInfoOnTable();
			}
		} else if (m_SampleMode == 0) {
			if (SendListReqest == false) {
				LoadListDataFromServer(0, "0000.00.00", 0, 0, 0);
			} else {
				// 서버에서 받은것 보여주기
				ShowInfoOnTable();
			}
		}
	}

	/**
	 * Rebuilds the five touchable row bars for the current page. Rows whose entry is still
	 * "request" or "accept" get the shadow bar; finished rows and empty rows get the blank bar.
	 * Needs repair_list_info to be set.
	 */
	private void DelAndNew_Button() {
		int i;
		int DrawValue;

		for (i = 0; i < 5; i++) {
			DrawValue = R.drawable.add_repair_blank_pressbar1;
			// Skips the lookup for rows past the end of the list; e.g. with 6 entries on page 2,
			// rows 1..4 map to indexes 6..9 and keep the blank bar.
			if (((CurrentPage - 1) * 5 + i) < repair_list_info.arraylist.size()) {
				// The comparison is case-sensitive, so only the exact lowercase values get the
				// shadow bar.
				if (repair_list_info.arraylist.get((CurrentPage - 1) * 5 + i).get_action().equals("request")
						|| repair_list_info.arraylist.get((CurrentPage - 1) * 5 + i).get_action().equals("accept")) {
					if (i != 4) {
						DrawValue = R.drawable.add_repair_shadowbar1;
					} else {
						DrawValue = R.drawable.add_repair_shadowbar2;
					}
				}
			}

			// 예전에 있던 버퍼 제거
			if (getLayout() != null)
				getLayout().removeView(mItem[i]);

			// The bottom row is 65 pixels tall and uses the second bar images; rows 0..3 are 62
			// tall. Row i sits at y = 180 + i * 64, e.g. row 2 at 308, which becomes 247 after
			// GetY.
			if (i != 4) {
				mItem[i] = new WpadImageView(getContext(), 1, 732, 62, DrawValue,
						R.drawable.add_repair_pressbar1, 20202 + i);
				ViewRegistration(getLayout(), mItem[i], ImgPosion.GetX(246), ImgPosion.GetY(180 + i * 64));
			} else {
				mItem[i] = new WpadImageView(getContext(), 1, 732, 65, DrawValue,
						R.drawable.add_repair_pressbar2, 20202 + i);
				ViewRegistration(getLayout(), mItem[i], ImgPosion.GetX(246), ImgPosion.GetY(180 + i * 64));
			}
			// Each bar gets id 20202 + i, which onTouchEvent turns back into a row index. The 1000
			// ms value is passed to setTouchDelayMs.
			if (mItem[i] != null)
				mItem[i].setTouchDelayMs(1000);
		}
	}

	/**
	 * Redraws the table for CurrentPage: rebuilds the bars, recreates the four text views of each
	 * row, fills the rows that have entries and sets the page label. Any exception is logged and
	 * the table is left as far as it got.
	 */
	private void ShowInfoOnTable() {

		try {

			// The bars are rebuilt before the text views, so the new text views are registered
			// after them.
			DelAndNew_Button();

			int i;
			boolean DataCheck = false;
			String Temp_Title = "";
			String Temp_Action = "";

			// Set basic data
			for (i = 0; i < 5; i++) {
				// The old text views are removed before new ones are made; otherwise each redraw
				// would stack another set on the layout.
				if (mItemNo[i] != null)
					if (getLayout() != null)
						getLayout().removeView(mItemNo[i]);
				if (mItemName[i] != null)
					if (getLayout() != null)
						getLayout().removeView(mItemName[i]);
				if (mItemProgress[i] != null)
					if (getLayout() != null)
						getLayout().removeView(mItemProgress[i]);
				if (mItemPeriod[i] != null)
					if (getLayout() != null)
						getLayout().removeView(mItemPeriod[i]);

				// Every row gets fresh, empty text views, so rows with no entry end up blank
				// instead of keeping text from the previous page.
				mItemNo[i] = new WpadTextView(getContext(), false, 58, 62, Gravity.CENTER_HORIZONTAL
						| Gravity.CENTER_VERTICAL, Color.parseColor("#000000"), ContentsFontSize, false,
						20300);
				ViewRegistration(getLayout(), mItemNo[i], ImgPosion.GetX(246), ImgPosion.GetY(180 + i * 64));

				mItemName[i] = new WpadTextView(getContext(), false, 123, 62, Gravity.CENTER_HORIZONTAL
						| Gravity.CENTER_VERTICAL, Color.parseColor("#000000"), ContentsFontSize, false,
						20300);
				ViewRegistration(getLayout(), mItemName[i], ImgPosion.GetX(306), ImgPosion.GetY(180 + i * 64));

				mItemProgress[i] = new WpadTextView(getContext(), false, 222, 62, Gravity.CENTER_HORIZONTAL
						| Gravity.CENTER_VERTICAL, Color.parseColor("#000000"), ContentsFontSize, false,
						20300);
				ViewRegistration(getLayout(), mItemProgress[i], ImgPosion.GetX(431), ImgPosion.GetY(180 + i * 64));

				mItemPeriod[i] = new WpadTextView(getContext(), false, 323, 62, Gravity.CENTER_HORIZONTAL
						| Gravity.CENTER_VERTICAL, Color.parseColor("#000000"), 22, false, 20300);
				ViewRegistration(getLayout(), mItemPeriod[i], ImgPosion.GetX(655), ImgPosion.GetY(180 + i * 64));
			}

			// Only rows backed by an entry are filled; DataCheck records whether the page had any
			// entry at all.
			for (i = 0; i < 5; i++) {
				// Same bounds rule as in DelAndNew_Button: page 2 of a 6-entry list fills only row
				// 0, which shows number 6.
				if (((CurrentPage - 1) * 5 + i) < repair_list_info.arraylist.size()) {
					// Show Number
					if (mItemNo[i] != null)
						mItemNo[i].setText("" + Integer.toString(i + 1 + (CurrentPage - 1) * 5));
					// Show Name
					Temp_Title = "기타";
					// Maps the stored title key to a Korean label. Keys the parser did not know
					// were already turned into "other", and any other key falls back to the same
					// label as "other".
					if (repair_list_info.arraylist.get((CurrentPage - 1) * 5 + i).get_title()
							.equals("electric")) {
						Temp_Title = "전기";
					} else if (repair_list_info.arraylist.get((CurrentPage - 1) * 5 + i).get_title()
							.equals("building")) {
						Temp_Title = "건축";
					} else if (repair_list_info.arraylist.get((CurrentPage - 1) * 5 + i).get_title()
							.equals("construct")) {
						Temp_Title = "토목";
					} else if (repair_list_info.arraylist.get((CurrentPage - 1) * 5 + i).get_title()
							.equals("comm")) {
						Temp_Title = "통신";
					} else if (repair_list_info.arraylist.get((CurrentPage - 1) * 5 + i).get_title()
							.equals("other")) {
						Temp_Title = "기타";
					}

					if (mItemName[i] != null)
						mItemName[i].setText(Temp_Title + "");

					// Show Sitatuion
					Temp_Action = "보수 완료";
					// Maps the action key to a Korean status label; any key that is not "request"
					// or "accept" shows the same label as "done".
					if (repair_list_info.arraylist.get((CurrentPage - 1) * 5 + i).get_action()
							.equals("request")) {
						Temp_Action = "접수 신청";
					} else if (repair_list_info.arraylist.get((CurrentPage - 1) * 5 + i).get_action()
							.equals("accept")) {
						Temp_Action = "접수 완료";
					} else if (repair_list_info.arraylist.get((CurrentPage - 1) * 5 + i).get_action()
							.equals("done")) {

						Temp_Action = "보수 완료";
					}

					if (mItemProgress[i] != null)
						mItemProgress[i].setText(Temp_Action);

					// Show Period
					Temp_Action = DivideAndMakeDateTimeFunc(repair_list_info.arraylist
							.get((CurrentPage - 1) * 5 + i).get_datetime());

					// The date cell gets the text built by DivideAndMakeDateTimeFunc, which is "-"
					// when the stored value does not have exactly five dot-separated parts.
					if (mItemPeriod[i] != null)
						mItemPeriod[i].setText(Temp_Action);

					DataCheck = true;
				}
			}
			// The label reads like "2 / 3" only when at least one row was filled; an empty page
			// clears it.
			if (DataCheck) {
				if (mPageNumber != null)
					mPageNumber.setText(CurrentPage + " / " + TotalPage);
			} else {
				if (mPageNumber != null)
					mPageNumber.setText("");
			}

		} catch (RuntimeException e) {
			LogUtil.errorLogInfo("", TAG, e);
		} catch (Exception e) {
			LogUtil.errorLogInfo("", TAG, e);
		}
	}

	/**
	 * Turns a "YYYY.MM.DD.hh.mm" string into Korean year, month, day, hour and minute text. Any
	 * other shape gives "-"; e.g. the sample value "2015.05.05" has three parts, so it shows "-".
	 */
	String DivideAndMakeDateTimeFunc(String DateTimeSample) {
		String[] Temp;
		String Division = ".";
		String ReturnValue;
		String strinitValue = "-";

		try {

			// split takes a regular expression, so the dot is escaped; an unescaped "." would
			// match every character and leave no parts.
			Temp = DateTimeSample.split("\\" + Division);

			// Exactly five parts are needed. A null input throws inside the try and also gives
			// "-".
			if (Temp.length == 5) {
				ReturnValue = Temp[0] + "년 " + Temp[1] + "월 " + Temp[2] + "일 " + Temp[3] + "시 " + Temp[4] + "분";
			} else {
				ReturnValue = strinitValue;
			}

		} catch (RuntimeException e) {
			LogUtil.errorLogInfo("", TAG, e);
			ReturnValue = strinitValue;
		} catch (Exception e) {
			LogUtil.errorLogInfo("", TAG, e);
			ReturnValue = strinitValue;
		}

		return ReturnValue;

	}

	/**
	 * Sends one of three requests: 0 fetches the list, 1 fetches one entry by its list and id
	 * numbers, 2 sends a category (1..5 mapped to a title key, with any other value treated as
	 * electric). It then installs the reply callback, which is replaced on every call.
	 */
	private void LoadListDataFromServer(int requestType, String version, int list, int id, int categoryType) {
		ReqeustType = requestType;

		// A list request clears SendListReqest, so paging is blocked until a reply with at least
		// one article sets it again.
		if (requestType == 0) {
			SendListReqest = false;
			imapRepairInfo.DoWork(requestType, version, 0, 0);
		} else if (requestType == 1) {
			SendContentReqest = false;
			imapRepairInfo.DoWork(requestType, version, list, id);
		} else if (requestType == 2) {

			// The category keys are the same five title keys used in the list and detail replies.
			switch (categoryType) {
			case 1:
				imapRepairInfo.DoWork(requestType, version, "electric", 0, 0);
				break;
			case 2:
				imapRepairInfo.DoWork(requestType, version, "building", 0, 0);
				break;
			case 3:
				imapRepairInfo.DoWork(requestType, version, "construct", 0, 0);
				break;
			case 4:
				imapRepairInfo.DoWork(requestType, version, "comm", 0, 0);
				break;
			case 5:
				imapRepairInfo.DoWork(requestType, version, "other", 0, 0);
				break;
			default:
				imapRepairInfo.DoWork(requestType, version, "electric", 0, 0);
				break;
			}
		}

		// The callback runs the branch for the current value of ReqeustType, not for the type the
		// reply belongs to.
		imapRepairInfo.SetRetCtr(new RetProci() {

			@Override
			public void ProcSuccess() {

				DebugLogOutput("수신성공!!!");

				// List and category replies are parsed the same way, since both carry a full list.
				switch (ReqeustType) {
				case 0:
				case 2: {

					try {

						String version, category, action;
						int i;
						int ItemCount;

						// The version is read without checking the item count; it is saved with
						// the list and sent back with later requests.
						imapRepairInfo.SetItem("ver_vote");
						version = imapRepairInfo.GetItemVal(0);

						// Exactly one guidemap element is required. Otherwise the switch is left,
						// and the old list and page stay as they were.
						if (imapRepairInfo.SetItem("guidemap") != 1)
							break;
						// Start String Attribute
						repair_list_info = new REPAIR_LIST_INFO(version, Integer.parseInt(imapRepairInfo
								.GetAttributeVal(0, "num")), Integer.parseInt(imapRepairInfo.GetAttributeVal(0,
								"start")), Integer.parseInt(imapRepairInfo.GetAttributeVal(0, "count")));
						// end String Attribute

						ItemCount = imapRepairInfo.SetItem("article");
						// The number of article elements must match the header's num; if it does
						// not, the list just built is not drawn.
						if (ItemCount != repair_list_info.getnum()) {
							DebugLogOutput("ArticleCount: " + ItemCount + ", repair_list_info.getnum()"
									+ repair_list_info.getnum());
							break;
						}

						// Each article is checked and stored in reply order, and that order is the
						// table order.
						for (i = 0; i < ItemCount; i++) {
							// start String Attribute
							category = imapRepairInfo.GetAttributeVal(i, "title");
							// Unknown titles are stored as "other", so the table and category
							// mapping only ever see the five known keys (case aside).
							if (!category.equalsIgnoreCase("electric")
									&& !category.equalsIgnoreCase("building")
									&& !category.equalsIgnoreCase("construct")
									&& !category.equalsIgnoreCase("comm")
									&& !category.equalsIgnoreCase("other")) {
								DebugLogOutput("[Error] title field Error " + category);
								category = "other";
							}

							// Unknown actions are stored as "done", so such rows show the finished
							// status and the blank bar.
							action = imapRepairInfo.GetAttributeVal(i, "action");
							if (!action.equalsIgnoreCase("request")
									&& !action.equalsIgnoreCase("accept")
									&& !action.equalsIgnoreCase("done")) {
								DebugLogOutput("[Error] action field Error " + action);
								action = "done";
							}

							// A non-numeric list or id throws NumberFormatException; the catch
							// below logs it, and the articles already added remain in the new
							// list.
							repair_list_info.inputArrayMethod(Integer.parseInt(imapRepairInfo.GetAttributeVal(i,
									"list")), Integer.parseInt(imapRepairInfo.GetAttributeVal(i, "id")), category,
									action, imapRepairInfo.GetAttributeVal(i, "datetime"));

							// end String Attribute

							SendListReqest = true;
						}

						for (i = 0; i < repair_list_info.arraylist.size(); i++) {
						}

						// SendListReqest is set only inside the article loop, so a list request
						// answered with zero articles leaves the table undrawn and paging blocked.
						if (SendListReqest) {
							// Rounds up: 6 entries give 6 / 5 + 1 = 2 pages, 10 entries give
							// exactly 2, 0 entries give 0.
							if (repair_list_info.arraylist.size() % 5 > 0) {
								TotalPage = repair_list_info.arraylist.size() / 5 + 1;
							} else {
								TotalPage = repair_list_info.arraylist.size() / 5;
							}
							// A list request (type 0) returns to page 1. A category request
							// (type 2) keeps the page being viewed unless it is past the new last page.
							if (ReqeustType == 0 || CurrentPage > TotalPage) {
								CurrentPage = 1;
							}
							ShowInfoOnTable();
						}

					} catch (RuntimeException e) {
						LogUtil.errorLogInfo("", TAG, e);
					} catch (Exception e) {
						LogUtil.errorLogInfo("", TAG, e);
					}

				}
					break;

				case 1:
					// 받은 내용 팝업으로 띄우기
				{

					// Row taps are re-enabled even if the reply cannot be parsed.
					SendContentReqest = true;

					// The detail reply is read one tag at a time, each with SetItem and then the
					// first item's value.
					try {

						// The reply must hold exactly one service element, or nothing is shown.
						// The other tags are read without checking their counts.
						String category, action;
						String list, id;
						String req_datetime, acc_datetime, don_datetime, contents;

						//////////////////////// service Tag
						if (imapRepairInfo.SetItem("service") != 1)
							break;

						////////////////////////// title Tag
						imapRepairInfo.SetItem("title");
						category = imapRepairInfo.GetItemVal(0);
						if (!category.equalsIgnoreCase("electric")
								&& !category.equalsIgnoreCase("building")
								&& !category.equalsIgnoreCase("construct")
								&& !category.equalsIgnoreCase("comm")
								&& !category.equalsIgnoreCase("other")) {
							DebugLogOutput("[Error] Title Field Error " + category);
							category = "other";
						}

						//////////////// action Tag
						imapRepairInfo.SetItem("action");
						action = imapRepairInfo.GetItemVal(0);
						if (!action.equalsIgnoreCase("request")
								&& !action.equalsIgnoreCase("accept")
								&& !action.equalsIgnoreCase("done")) {
							DebugLogOutput("[Error] Action Field Error " + action);
							action = "done";
						}

						///////////////////////// list Tag
						imapRepairInfo.SetItem("list");
						list = imapRepairInfo.GetItemVal(0);

						////////////////////////// id Tag
						imapRepairInfo.SetItem("id");
						id = imapRepairInfo.GetItemVal(0);

						///////////////////// req_datetime Tag
						imapRepairInfo.SetItem("req_datetime");
						req_datetime = imapRepairInfo.GetItemVal(0);

						///////////////// acc_datetime Tag
						imapRepairInfo.SetItem("acc_datetime");
						acc_datetime = imapRepairInfo.GetItemVal(0);

						//////////////// don_datetime Tag
						imapRepairInfo.SetItem("don_datetime");
						don_datetime = imapRepairInfo.GetItemVal(0);

						//////////////// contents Tag
						imapRepairInfo.SetItem("contents");
						contents = imapRepairInfo.GetItemVal(0);

						////////////////////////////////
						repair_contents_info = new REPAIR_CONTENTS_INFO(Integer.parseInt(list), Integer.parseInt(id),
								category, action, req_datetime, acc_datetime, don_datetime, contents);

						// The popup gets the parsed fields as string extras. The list and id
						// numbers are parsed, which rejects a reply with non-numeric ones, but
						// they are not passed on.
						SendContentReqest = true;
						// The popup is opened with code 21000 and result "OK"; the error callback
						// opens the same code with "FAIL".
						Intent mRetIntent = new Intent();
						mRetIntent.putExtra("result", "OK");
						mRetIntent.putExtra("title", repair_contents_info.get_title());
						mRetIntent.putExtra("action", repair_contents_info.get_action());
						mRetIntent.putExtra("DateTime_Req", repair_contents_info.get_req_datetime());
						mRetIntent.putExtra("DateTime_Acc", repair_contents_info.get_acc_datetime());
						mRetIntent.putExtra("DateTime_Don", repair_contents_info.get_don_datetime());
						mRetIntent.putExtra("contents", repair_contents_info.get_contents());
						((MainActivity) getContext()).StartPopup(21000, mRetIntent);

					} catch (RuntimeException e) {
						LogUtil.errorLogInfo("", TAG, e);
					} catch (Exception e) {
						LogUtil.errorLogInfo("", TAG, e);
					}
				}
					break;
				}
			}

			// Only logs; it does not change any flag.
			@Override
			public void ProcDoing() {
				DebugLogOutput("수신에러2!!!");
			}

			// Only a failed detail request gets user feedback. A failed list or category request
			// only logs, and after a list request SendListReqest stays false.
			@Override
			public void ProcError() {

				DebugLogOutput("수신에러!!!");

				// SendContentReqest is restored here as well, so a failed detail request does not
				// leave row taps blocked.
				switch (ReqeustType) {
				case 1:
					SendContentReqest = true;
					Intent mRetIntent = new Intent();
					mRetIntent.putExtra("result", "FAIL");
					((MainActivity) getContext()).StartPopup(21000, mRetIntent);
					break;
				}
			}
		});
	}

	/**
	 * Fills the table from six built-in rows instead of the server and shows page 1 of 2.
	 */
	private void LoadSampleData() {
		SendListReqest = true;

		// The header values match the six rows below, though only the rows are used to work out
		// the paging.
		repair_list_info = new REPAIR_LIST_INFO("0000.00.00", 6, 1, 6);
		// These dates have three parts, so the date column shows "-" for every sample row.
		repair_list_info.inputArrayMethod(1, 1, "electric", "request", "2015.05.05");
		repair_list_info.inputArrayMethod(2, 2, "building", "accept", "2015.01.01");
		repair_list_info.inputArrayMethod(3, 3, "construct", "accept", "2014.10.02");
		repair_list_info.inputArrayMethod(4, 4, "comm", "done", "2014.08.01");
		repair_list_info.inputArrayMethod(5, 5, "other", "done", "2013.11.21");
		repair_list_info.inputArrayMethod(6, 6, "comm", "done", "2012.01.26");
		// Six rows give TotalPage 2, with one row on the second page.
		if (repair_list_info.arraylist.size() % 5 > 0) {
			TotalPage = repair_list_info.arraylist.size() / 5 + 1;
		} else {
			TotalPage = repair_list_info.arraylist.size() / 5;
		}

		// Page 1 is set before drawing, since ShowInfoOnTable reads CurrentPage.
		CurrentPage = 1;

		ShowInfoOnTable();
	}

	@Override
	protected void onClose() {
		super.onClose();
	}

	/**
	 * Converts full-screen design coordinates into this layout's coordinates by fixed offsets: x
	 * minus 200 and y minus 61. The x and y fields are not read.
	 */
	static class ImgPosion {
		int x = 0;
		int y = 0;

		public static int GetX(int x) {
			return x - 200;
		}

		public static int GetY(int y) {
			return y - 61;
		}
	}

	/**
	 * These overrides only pass the call to WpadScreen.ViewRegistration.
	 */
	@Override
	public void ViewRegistration(RelativeLayout layout, WpadImageView pView, int x, int y) {

		super.ViewRegistration(layout, pView, x, y);
	}

	@Override
	public void ViewRegistration(RelativeLayout layout, WpadTextView pView, int x, int y) {

		super.ViewRegistration(layout, pView, x, y);
	}

	/**
	 * Handles the answer from category popup 22000. When the result is tagged with this screen's
	 * TAG and its "Result" is "Agree", sends a category request using ResultTouchedItem.
	 */
	@Override
	protected void onPopupResult(Intent result) {
		super.onPopupResult(result);

		// A null result is ignored. Both extras are read without a null check, and any exception
		// is left to the caller.
		if (result != null) {
			DebugLogOutput("onPopupResult Called!!");
			if (result.getStringExtra("PopupRepairReqeust").equalsIgnoreCase(TAG)) {
				String value = result.getStringExtra("Result");

				if (value.equalsIgnoreCase("Agree")) {
					DebugLogOutput("Agree Called!!");

					// Uses the stored list version when a list exists, otherwise "0000.00.00"; the
					// list and id arguments are unused for type 2.
					LoadListDataFromServer(2, repair_list_info != null ? repair_list_info.getversion() : "0000.00.00", 0,
							0, ResultTouchedItem);
				}
			}
		}
	}

	/**
	 * Acts only on ACTION_UP, using the touched view's id to choose the action. Every release
	 * plays sound 101 first, even on ids that do nothing.
	 */
	@Override
	protected void onTouchEvent(View v, MotionEvent event) {
		super.onTouchEvent(v, event);

		int curID = v.getId();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;

		case MotionEvent.ACTION_UP:

			MainActivity.mSound.Play(101);

			// 20200 goes to the previous page and wraps from page 1 to the last page; e.g. with 2
			// pages, page 1 goes to 2.
			if (curID == 20200) {
				DebugLogOutput("button.UP Touched");
				if (SendListReqest) {
					if (CurrentPage == 1) {
						CurrentPage = TotalPage;
					} else {
						CurrentPage--;
					}
					ShowRepairInfo();
				}
			} else if (curID == 20201) {
				DebugLogOutput("button.DOWN Touched");
				if (SendListReqest) {
					if (CurrentPage == TotalPage) {
						CurrentPage = 1;
					} else {
						CurrentPage++;
					}
					ShowRepairInfo();
				}
			} else if (curID >= 20202 && curID <= 20206) {
				// Row bars have ids 20202..20206, so the row index is the id minus 20202.
				int TouchedItem = curID - 20202;
				DebugLogOutput("Touched Item :" + TouchedItem);
				// empty rows on the last page have no list entry
				if (SendContentReqest && repair_list_info != null && (CurrentPage - 1) * 5 + TouchedItem < repair_list_info.arraylist.size()) {
					LoadListDataFromServer(1, repair_list_info.getversion(),
							repair_list_info.arraylist.get((CurrentPage - 1) * 5 + TouchedItem).get_list(),
							repair_list_info.arraylist.get((CurrentPage - 1) * 5 + TouchedItem).get_id(), 0);

					// Stores the absolute list index, e.g. row 3 on page 2 gives 8.
					ResultTouchedItem = TouchedItem + (CurrentPage - 1) * 5; // page save.
				}
			} else if (curID >= 20207 && curID <= 20211) {
				// 20207..20211 are the five category buttons. Each records its category number and
				// opens popup 22000 with that category's title key.
				Intent mintent = new Intent();
				switch (curID) {

				case 20207:
					ResultTouchedItem = 1;
					mintent.putExtra("title", "electric");
					break;

				case 20208:
					ResultTouchedItem = 2;
					mintent.putExtra("title", "building");
					break;

				case 20209:
					ResultTouchedItem = 3;
					mintent.putExtra("title", "construct");
					break;

				case 20210:
					ResultTouchedItem = 4;
					mintent.putExtra("title", "comm");
					break;

				case 20211:
					ResultTouchedItem = 5;
					mintent.putExtra("title", "other");
					break;
				}

				((MainActivity) getContext()).StartPopup(22000, mintent);

			}

			break;
		}
	}

	/**
	 * Holds the fields of one parsed detail reply, set once in the constructor and only read
	 * through getters.
	 */
	class REPAIR_CONTENTS_INFO {
		private int list;
		private int id;
		private String title;
		private String action;
		private String req_datetime;
		private String acc_datetime;
		private String don_datetime;
		private String contents;

		public REPAIR_CONTENTS_INFO(int list, int id, String title, String action, String req_datetime,
				String acc_datetime, String don_datetime, String contents) {
			this.list = list;
			this.id = id;
			this.title = title;
			this.action = action;
			this.req_datetime = req_datetime;
			this.acc_datetime = acc_datetime;
			this.don_datetime = don_datetime;
			this.contents = contents;
		}

		public int get_list() {
			return list;
		}

		public int get_id() {
			return id;
		}

		public String get_title() {
			return title;
		}

		public String get_action() {
			return action;
		}

		public String get_req_datetime() {
			return req_datetime;
		}

		public String get_acc_datetime() {
			return acc_datetime;
		}

		public String get_don_datetime() {
			return don_datetime;
		}

		public String get_contents() {
			return contents;
		}
	}

	/**
	 * Holds a list reply: header values plus the entries in reply order. ShowInfoOnTable,
	 * DelAndNew_Button and onTouchEvent read arraylist directly as the page source.
	 */
	class REPAIR_LIST_INFO {
		/**
		 * Never reset after construction; each new reply builds a new REPAIR_LIST_INFO instead.
		 */
		private ArrayList<ITEM> arraylist = new ArrayList<>();
		private String version;
		private int num;
		private int start;
		private int count;

		public REPAIR_LIST_INFO(String version, int num, int start, int count) {
			this.version = version;
			this.num = num;
			this.start = start;
			this.count = count;
		}

		public String getversion() {
			return version;
		}

		public int getnum() {
			return num;
		}

		public int getstart() {
			return start;
		}

		public int getcount() {
			return count;
		}

		/**
		 * Appends without checking for duplicates, so a list number repeated in the reply appears
		 * twice in the table.
		 */
		void inputArrayMethod(int list, int id, String title, String action, String datetime) {
			arraylist.add(new ITEM(list, id, title, action, datetime));
		}

		/**
		 * One table row's data; list and id are what a detail request sends back to the server for
		 * this entry.
		 */
		class ITEM {
			private int list;
			private int id;
			private String title;
			private String action;
			private String datetime;

			public ITEM(int list, int id, String title, String action, String datetime) {
				this.list = list;
				this.id = id;
				this.title = title;
				this.action = action;
				this.datetime = datetime;
			}

			public int get_list() {
				return list;
			}

			public int get_id() {
				return id;
			}

			public String get_title() {
				return title;
			}

			public String get_action() {
				return action;
			}

			public String get_datetime() {
				return datetime;
			}
		}
	}
}
