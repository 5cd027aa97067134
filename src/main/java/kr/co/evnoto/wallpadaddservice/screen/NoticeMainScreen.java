/*
 * Builds and drives a paged list of notices, filling it either with seven built-in samples or with
 * a summary list fetched through iMAPNotice, and opening a detail screen when a row is tapped. The
 * constructor lays out a fixed set of row views and then loads data, and every load ends in
 * PrintSampleData, which copies one page of mSampleData into the rows, newest entry first.
 * mCurrentPage, mTotalPage and mSampleData are shared by the touch handler, the page buttons and
 * the server callbacks. In server mode, tapping a row first requests that notice's full contents
 * and only opens the detail screen once the reply has been merged back into mSampleData.
 */
package kr.co.evnoto.wallpadaddservice.screen;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.artncore.WallPadDataMgr.WallpadStatusData;
import com.artncore.wallpadapi.WallPadAPI;
import com.artncore.wallpadimap.RetProci;
import com.util.LogUtil;

import java.util.ArrayList;

import kr.co.evnoto.wallpadaddservice.MainActivity;
import kr.co.evnoto.wallpadaddservice.R;
import kr.co.evnoto.wallpadaddservice.declare.Common;
import kr.co.evnoto.wallpadaddservice.imap.iMAPNotice;
import kr.co.evnoto.wallpadsupport.WpadImageView;
import kr.co.evnoto.wallpadsupport.WpadScreen;
import kr.co.evnoto.wallpadsupport.WpadTextView;

public class NoticeMainScreen extends WpadScreen {
	
	/**
	 * Set to false, this makes LoadSampleData return at once, leaving the list empty in sample
	 * mode.
	 */
	private boolean NoticeSampleMode = true;
	
	// Common
	private final boolean DEBUG_LOG_ON = true;
	
	/**
	 * 1 when Common reports sample mode; it decides between local sample data and the server/DB
	 * path, both at load time and on row taps.
	 */
	private int m_SampleMode = 0;
    private int m_UXMode = 0;
	
	// Import
	String TAG = "NoticeMainScreen";
	/**
	 * Writes a debug log line only while DEBUG_LOG_ON is true.
	 */
	private void DebugLogOutput(String strDebugMsg)
	{
		if(DEBUG_LOG_ON)
		{
			Log.d(TAG, strDebugMsg);
		}
	}
	
	// UI
	int modeIdx = 0;
	
	// Func
	static int EASYMODE_NOTICE_CNT = 4;
	static int NOTICE_CNT = 6;
	/**
	 * Number of rows per page: 4 in easy-mode UX, 6 otherwise. Row arrays, page math and the
	 * on-screen index mapping all use it, so it must be fixed before the row views are built.
	 */
	int LIST_CNT = NOTICE_CNT;
	
	/**
	 * One notice entry; Contents holds a placeholder string until the full text is fetched, and
	 * ListNum with ID together identify the notice in a contents request.
	 */
	public class SampleNoticeData {
		public String Time;
		public String Title;
		public String Contents;
		
		public int ListNum;
		public int ID;
		
		public SampleNoticeData(String time, String strTitle, String strContents, int listNum, int id) {
			Time = time;
			Title = strTitle;
			Contents = strContents;
			
			ListNum = listNum;
			ID = id;
		}
	}
	
	
	// Variable
	int nNumNews;
	/**
	 * Count of notices from the latest server list minus the count stored in the DB before the
	 * load; PrintSampleData uses it to decide how many NEW tags to show.
	 */
	int nDiffNumNews;
	
	// Wpad Image/Text
	WpadImageView BG;
	
	WpadImageView Background;   	// 테두리 배경
	WpadImageView listBarImg[]; 	// 클릭시나올 바
	WpadImageView newTagImg[];  	// new 표시 아이콘
	WpadImageView searchImg[];  	// 돋보기 아이콘
	
	WpadTextView textNoticeTitle[]; // Title
	WpadTextView textNoticeTime[]; // Time
	
	WpadImageView mBtnBack; // <
	WpadImageView mBtnNext; // >
	WpadTextView mPageText; // 1/3
	
	/**
	 * Highlight bar images, indexed by modeIdx (0 normal, 1 easy mode), like every two-element
	 * size table in this class.
	 */
	int mBarImage[] = { R.drawable.bar_pressed, R.drawable.bar_pressed_easymode };
	
	// DB
	WallpadStatusData DBMGR = null;
		
	// Define Variable
	private int mCurrentPage = 1; // 현재 페이지
	private int mTotalPage = 1;   // 총 페이지 수
	
	/**
	 * Notices in load order; rows display them from the end of the list backwards, so the last
	 * element appears in the first row of page 1.
	 */
	private ArrayList<SampleNoticeData> mSampleData = new ArrayList<SampleNoticeData>();
	
	Context mContext = null;
	
	/**
	 * Touch dispatch depends on view IDs: 3200 back, 3201 next, and 3301+i shared by the bar,
	 * magnifier, time and title views of row i. The NEW icons all share 3101, so they are not
	 * handled as row touches.
	 */
	public NoticeMainScreen(Context context, RelativeLayout baseLayout, WallPadAPI wapi, int operationMode) {
		super(context, baseLayout);
		
		mContext = context;
		
		if(Common.GetAddFuncSampleMode(mContext)){
			m_SampleMode = 1;
		} else {
			m_SampleMode = 0;
		}
		
        if(Common.GetEasyModeUXUse(mContext)) {
            m_UXMode = 1;
            LIST_CNT = EASYMODE_NOTICE_CNT;
        } else {
            m_UXMode = 0;
            LIST_CNT = NOTICE_CNT;
        }
        
        // Picks the entry of each two-element size/image table; 1 selects the easy-mode sizes.
        modeIdx =  (m_UXMode == 1 ? 1 : 0);
        
		Log.d(TAG, "[NoticeMainScreen] modeIdx [" + modeIdx + "], LIST_CNT [" + LIST_CNT + "]");
		((MainActivity)mContext).setManualBtnVisible(((MainActivity)mContext).getManualUse(), 1019);

		///=================================================================================================///
		///									■ Background
		///=================================================================================================///
		BG = new WpadImageView(context, 0, 1280, 690, R.drawable.bg_body, R.drawable.bg_body, 1100);
		ViewRegistration(baseLayout, BG, 0, 0);
		
		///=================================================================================================///
		///									■ Background
		///=================================================================================================///
		int bg_img[] = { R.drawable.bg_notice_line, R.drawable.bg_line_easymode };
		// The frame image depends on modeIdx, because easy mode uses larger rows.
		Background = new WpadImageView(context, 0, 996, 542, bg_img[modeIdx], 0, 3100);
		ViewRegistration(baseLayout, Background, Common.ImgPosition.GetX(142), Common.ImgPosition.GetY(112));
				
		///=================================================================================================///
		///									■ List Button 
		///=================================================================================================///		
		mBtnBack = new WpadImageView(context, 1, 110, 110, R.drawable.btn_back_normal, R.drawable.btn_back_pressed, 3200);
		ViewRegistration(baseLayout, mBtnBack, Common.ImgPosition.GetX(398), Common.ImgPosition.GetY(670));
		
		mBtnNext = new WpadImageView(context, 1, 110, 110, R.drawable.btn_next_normal, R.drawable.btn_next_pressed, 3201);
		ViewRegistration(baseLayout, mBtnNext, Common.ImgPosition.GetX(772), Common.ImgPosition.GetY(670));
		
		int page_text_size[] = { 36, 44 };
		// Page text like "1/2"; the font size is also reused for the row time and title texts.
		mPageText = new WpadTextView(context, false, 264, 110, Gravity.CENTER, Color.WHITE, page_text_size[modeIdx], false, 3300);
		ViewRegistration(baseLayout, mPageText, Common.ImgPosition.GetX(508), Common.ImgPosition.GetY(670));
		
		///=================================================================================================///
		///									■ List Creation 
		///=================================================================================================///		
        listBarImg = new WpadImageView[LIST_CNT];
        newTagImg = new WpadImageView[LIST_CNT];
        searchImg = new WpadImageView[LIST_CNT];
        
        textNoticeTitle = new WpadTextView[LIST_CNT];
		textNoticeTime = new WpadTextView[LIST_CNT];
        
        int offset_y[] = { 90, 135 };
        int bar_height[] = { 88, 133 };
        int search_offset_y[] = { 114, 136 };
		/// List 1 ~ 4(6)
		for (int i = 0; i < LIST_CNT; i++) {
			
			/// 리스트 클릭시 바
			listBarImg[i] = new WpadImageView(getContext(), 1, 996, bar_height[modeIdx], 0, 0, 3301 + i);
			// Row i sits offset_y pixels below row i-1, starting at 114; in easy mode row 2 is at
			// 135*2+114 = 384.
			ViewRegistration(getLayout(), listBarImg[i], Common.ImgPosition.GetX(142), Common.ImgPosition.GetY((offset_y[modeIdx]*i) + 114));
			
			/// New 아이콘
			newTagImg[i] = new WpadImageView(getContext(), 0, 30, 30, R.drawable.icon_new, 0, 3101);
			// The NEW icon sits at the row's top-left corner and stays hidden until
			// PrintSampleData decides to show it.
			ViewRegistration(getLayout(), newTagImg[i], Common.ImgPosition.GetX(142), Common.ImgPosition.GetY((offset_y[modeIdx]*i) + 114));
			if (newTagImg[i] != null)
			{
				newTagImg[i].setVisibility(View.INVISIBLE);
			}
				
			/// 돋보기
			searchImg[i] = new WpadImageView(getContext(), 1, 88, 88, R.drawable.icon_magnifier, R.drawable.icon_magnifier, 3301 + i);
			// The magnifier uses its own vertical offset so it lines up within the taller
			// easy-mode rows.
			ViewRegistration(getLayout(), searchImg[i], Common.ImgPosition.GetX(1050), Common.ImgPosition.GetY((offset_y[modeIdx]*i) + search_offset_y[modeIdx]));
			if (searchImg[i] != null)
			{
				searchImg[i].setVisibility(View.INVISIBLE);
			}
			
			// 시간
			textNoticeTime[i] = new WpadTextView(context, true, 360, bar_height[modeIdx], Gravity.CENTER, context.getResources().getColor(R.color.brown), page_text_size[modeIdx], false, 3301 + i);
			ViewRegistration(baseLayout, textNoticeTime[i], Common.ImgPosition.GetX(170), Common.ImgPosition.GetY((offset_y[modeIdx]*i) + 114));
			
			//제목
			textNoticeTitle[i] = new WpadTextView(context, true, 529, bar_height[modeIdx], Gravity.CENTER, Color.WHITE, page_text_size[modeIdx], false, 3301 + i);
			ViewRegistration(baseLayout, textNoticeTitle[i], Common.ImgPosition.GetX(522), Common.ImgPosition.GetY((offset_y[modeIdx]*i) + 114));
						
			textNoticeTitle[i].setSingleLine();
		}
		
        // Sample mode sets nNumNews to 0 and loads local data; otherwise the stored news count is
        // read first so the server reply can be compared with it.
        if(m_SampleMode == 1) {
			nNumNews = 0;
	        LoadSampleData();
        }
        else if(m_SampleMode == 0){
            // DB 정보
			DBMGR = new WallpadStatusData(getContext());
			// The DB returns the count as a string; a non-numeric value makes parseInt throw here,
			// inside the constructor.
			nNumNews = Integer.parseInt(DBMGR.GetNewsCnt());
			DBMGR.closeDB();
			Log.d(TAG,"[NoticeMainScreen] nNumNews: " + nNumNews);
			LoadListDataFromServer();
			
        }
		
	}
	
	@Override
	protected void onClose() {
		// DBMGR may still be open from the last successful server load, so it is closed again
		// here.
		super.onClose();
		
		if(DBMGR != null) {
			DBMGR.closeDB();
		}
	}
	
	@Override
	protected void onTouchEvent(View v, MotionEvent event) {
		super.onTouchEvent(v, event);
	    
		int TargetID = v.getId();
		int TouchEvent = event.getAction();
		
		Log.d(TAG, "[onTouchEvent] TargetId [" + TargetID + "]");
		
		if (TouchEvent == MotionEvent.ACTION_DOWN) {
			// ACTION_DOWN on a row only draws its highlight bar. The range covers the six IDs of
			// normal mode; in easy mode only 3301 to 3304 exist.
			if ((TargetID >= 3301) && (TargetID <= 3306))
			{
				EnableList(TargetID - 3301);
			}
		}
		else if (TouchEvent == MotionEvent.ACTION_UP) {
			// The page buttons act only when there is more than one page, and paging wraps around
			// at both ends.
			if (TargetID == 3200) {

				if (mTotalPage > 1) {
					MainActivity.mSound.Play(101);
					PrevPageSampleData();
				}
			}
			else if (TargetID == 3201) { 

				if (mTotalPage > 1) {
					MainActivity.mSound.Play(101);
					NextPageSampleData();
				}
			}
			else if ((TargetID >= 3301) && (TargetID <= 3306)) {
				
				// An empty time text marks an unused row; the click sound and the highlight reset
				// only happen for filled rows.
				if(!textNoticeTime[TargetID - 3301].getText().toString().equals("")) {
					MainActivity.mSound.Play(101);
					ResetList();
				}
				
				// 몇번째 리스트 항목인지 Check
				int nSelectedIdx = (mSampleData.size() - 1) - (TargetID - 3301) - ((mCurrentPage - 1) * LIST_CNT) ;
				// Turns the row into a list index in the same reversed order PrintSampleData uses.
				// With 7 notices and 6 rows per page, row 0 of page 1 gives 6-0-0 = 6 and row 0 of
				// page 2 gives 6-0-6 = 0. Any result outside the list, for example from an empty
				// row, is ignored.
				if((nSelectedIdx < mSampleData.size()) && (nSelectedIdx >= 0))
				{
					Log.d(TAG, "[Touch Event] SelectedIdx : " + nSelectedIdx);
					Log.d(TAG, "[Touch Event] Time : " + mSampleData.get(nSelectedIdx).Time);
					Log.d(TAG, "[Touch Event] Title : " + mSampleData.get(nSelectedIdx).Title);
								
					// Sub화면으로 이동
					if(m_SampleMode == 1) {
						// Sample entries already carry their full contents, so the detail screen
						// (4000) is opened right away with the whole list, the chosen index and
						// the paging state.
						Intent subIntent = new Intent();
						subIntent.putExtra("NOTICE_IDX", nSelectedIdx); // 선택
						subIntent.putExtra("NOTICE_CONTENT", mSampleData);
						subIntent.putExtra("NOTICE_CURRENT_PAGE", mCurrentPage);
						subIntent.putExtra("NOTICE_TOTAL_PAGE", mTotalPage);
						setChangeScreen(4000, subIntent);		
					}
					else {
						// Sub화면 정보를 Server로 Request
						LoadContentsDataFromServer(nSelectedIdx);
					}
				}	
			}
		}
	}

	/**
	 * Both overloads only pass the view straight to WpadScreen's registration.
	 */
	@Override
	public void ViewRegistration(RelativeLayout baseLayout, WpadImageView data, int x, int y) {
		super.ViewRegistration(baseLayout, data, x, y);
	}

	@Override
	public void ViewRegistration(RelativeLayout baseLayout, WpadTextView data, int x, int y) {
		super.ViewRegistration(baseLayout, data, x, y);
	}
	
    ///=================================================================================================///
	///							■	Custom functions to check control's state
    ///=================================================================================================///
	private void ResetList() {
		// Removes the highlight image from every row so that at most one bar is shown at a time.
		try{
			for (int i = 0; i < LIST_CNT; i++)
			{
				listBarImg[i].setImageResource(0);
			}
		} catch (RuntimeException e) {
			LogUtil.errorLogInfo("", TAG, e);
		} catch(Exception e) {
			Log.e(TAG, "[Exception] ResetList()");
			LogUtil.errorLogInfo("", TAG, e);
		}
	}
		
	/**
	 * Highlights row nIdx after clearing the others, but only when that row has a time text, so
	 * blank rows never light up.
	 */
	private void EnableList(int nIdx) {
		try{
			ResetList();	// Initialize
			
			// Background 글씨가 빈 칸일 때는 Background Image No Visible
			if(!textNoticeTime[nIdx].getText().toString().equals(""))
			{
				listBarImg[nIdx].setImageResource(mBarImage[modeIdx]);
			}
		} catch (RuntimeException e) {
			LogUtil.errorLogInfo("", TAG, e);
		} catch(Exception e) {
			Log.e(TAG, "[Exception] EnableList(int idx)");
			LogUtil.errorLogInfo("", TAG, e);
		}
	}
	
	///=================================================================================================///
	///								■ Custom functions to get data from server
	///=================================================================================================///
	
	private void LoadListDataFromServer()
	{
		// Requests the notice summary list (work type 1). The list, the page count and the rows
		// are only updated inside ProcSuccess, after the reply arrives.
		final iMAPNotice iMAP = new iMAPNotice(mContext);
		
		DebugLogOutput("LoadDataFromServer");
		
		iMAP.DoWork(1);
		
		iMAP.SetRetCtr(new RetProci() {
			public void ProcSuccess() {
				DebugLogOutput("Load List Data From Server - ProcSuccess");
				
				// 서버에서 공지사항을 가져오기전에 DB에 저장되어있던 값들은 초기화
				String template = "";
				DBMGR = new WallpadStatusData(getContext());
				// The stored notice count is reset to 0 before the new version and news count are
				// written.
				if(DBMGR.GetNoticeCNT() > 0)
				{
					DBMGR.SetNoticeCNT(0); DebugLogOutput("Notice Count will be '0' in DataBase");
				}
				
				// DB (Notice Ver.), (Notice count)
				template = "ver_news"; iMAP.SetItem(template); DBMGR.SetNoticeVer(iMAP.GetItemVal(0));
				
				// Guidemap Info
				int ElementCount = iMAP.SetItem("guidemap");
				DebugLogOutput("ElementCount_Next :" + ElementCount);
				
				// Parses the "num" attribute of the guidemap element, the declared article count,
				// which is checked below against the number of article elements actually returned.
				int NumberOfArticle = Integer.parseInt(iMAP.GetAttributeVal(0, "num"));
				
				int ElementCountArticle = iMAP.SetItem("article");
				DebugLogOutput("ElementCountArticle : " + ElementCountArticle);
				// The returned article count becomes the stored news count, which the next screen
				// opening reads as nNumNews. For example, 9 stored and 12 returned gives
				// nDiffNumNews = 3.
				DBMGR.SetNewsCnt(String.valueOf(ElementCountArticle));
				
				// DB 닫음
				DBMGR.closeDB();
				
				// DB에 들어간 공지 개수(Ver.)와 실제 Summary정보의 개수가 다른 경우?
				nDiffNumNews = ElementCountArticle - nNumNews;
				DebugLogOutput("nDiffNumNews : " + nDiffNumNews);
				
				// If the declared and actual counts differ, the list stays empty and the page text
				// is not updated. The DB has already been updated at this point.
				if(NumberOfArticle != ElementCountArticle) {
					DebugLogOutput("Error - ElementCountArticle and NumberOfArticle is diffrent!!"); 
					return;	
				}
				
				// Articles are added from the last index down to 0, so server article 0 ends up
				// last in mSampleData and is therefore shown in the first row of page 1.
				for (int i = NumberOfArticle - 1; i >= 0; --i) {
					DebugLogOutput(iMAP.GetAttributeVal(i, "list") + "");
					DebugLogOutput(Integer.parseInt(iMAP.GetAttributeVal(i, "id")) + "");
					DebugLogOutput(iMAP.GetAttributeVal(i, "title"));
					DebugLogOutput(iMAP.GetAttributeVal(i, "datetime"));
					
					String strDateTime = iMAP.GetAttributeVal(i, "datetime");
					Log.i(TAG, "[LoadListDataFromServer] strDateTime = " + strDateTime);
					// The datetime must have at least five dot-separated parts, or indexing
					// throws; "a.b.c.d.e" is rewritten as "a.b.c d:e".
					String[] strSplitVal = strDateTime.split("\\.");
					strDateTime = strSplitVal[0] + "." + strSplitVal[1] + "." + strSplitVal[2] 
							+ " " + strSplitVal[3] + ":" + strSplitVal[4];
					
					
					mSampleData.add(
							new SampleNoticeData(
						strDateTime,
						iMAP.GetAttributeVal(i, "title"), 
						"null",
						Integer.parseInt(iMAP.GetAttributeVal(i, "list")),
						Integer.parseInt(iMAP.GetAttributeVal(i, "id")))
						);
				}
				
				// 페이지 초기화
				int Addpage = 0;
				// Ceiling division: 7 notices with 6 rows gives 1 + 1 = 2 pages, and 12 gives
				// exactly 2.
				if(mSampleData.size() % LIST_CNT != 0) { Addpage = 1; }
				mTotalPage = (mSampleData.size() / LIST_CNT) + Addpage;
				mCurrentPage = 1;
				
				Log.d(TAG, "Array Test size : " + mSampleData.size());
				Log.d(TAG, "Array Test TotalPage : " + mTotalPage);
				
				PrintSampleData();
			}

			// When the request fails, the screen shows "0/0" and both page buttons are disabled.
			public void ProcError() {
				DebugLogOutput("Load List Data From Server - ProcError");
				mPageText.setText("0/0");
				mBtnBack.setButtonEventOffEnable(R.drawable.btn_back_disabled);
				mBtnNext.setButtonEventOffEnable(R.drawable.btn_next_disabled);
			}

			public void ProcDoing() {
				DebugLogOutput("Load List Data From Server - ProcDoing");
			} 
		});
	}

	private void LoadContentsDataFromServer(int idx)
	{
		final iMAPNotice iMAP = new iMAPNotice(mContext);
		
		// Requests one notice's full contents (work type 2), identified by its list number and ID.
		iMAP.DoWork(2, mSampleData.get(idx).ListNum, mSampleData.get(idx).ID);
		
		iMAP.SetRetCtr(new RetProci() {
			public void ProcSuccess() {
				DebugLogOutput("Load Contents Data From Server - ProcSuccess");
				
				String template = "";
				// The first contents and ver_news reads are not stored; the values used below are
				// read again by name.
				template = "contents"; iMAP.SetItem(template);
				iMAP.GetItemVal(0);
				
				template = "ver_news"; iMAP.SetItem(template);
				iMAP.GetItemVal(0);
				
				template = "list"; iMAP.SetItem(template);
				int nList = Integer.parseInt(iMAP.GetItemVal(0));
				
				template = "id"; iMAP.SetItem(template);
				int nID = Integer.parseInt(iMAP.GetItemVal(0));
				
				template = "datetime"; iMAP.SetItem(template);
				String strDateTime = iMAP.GetItemVal(0);
				String[] strSplitVal = strDateTime.split("\\.");
				strDateTime = strSplitVal[0] + "." + strSplitVal[1] + "." + strSplitVal[2] 
						+ " " + strSplitVal[3] + ":" + strSplitVal[4];
				Log.i(TAG, "[LoadContentsDataFromServer] ContentsDateTime : " + strDateTime);
				
				template = "title"; iMAP.SetItem(template);
				String strTitle = iMAP.GetItemVal(0);
				
				template = "contents"; iMAP.SetItem(template);
				String strContents = iMAP.GetItemVal(0);
				
				// The reply is matched back by both ID and list number, so only an entry with the
				// same pair is replaced. Each match opens the detail screen with its index.
				for(int i = 0; i< mSampleData.size(); i++){
					if((mSampleData.get(i).ID == nID) && (mSampleData.get(i).ListNum == nList)){
						mSampleData.set(i, new SampleNoticeData(strDateTime, strTitle, strContents, nList, nID));
					
						Intent subIntent = new Intent();
						subIntent.putExtra("NOTICE_IDX", i); // 선택
						subIntent.putExtra("NOTICE_CONTENT", mSampleData);
						subIntent.putExtra("NOTICE_CURRENT_PAGE", mCurrentPage);
						subIntent.putExtra("NOTICE_TOTAL_PAGE", mTotalPage);
						setChangeScreen(4000, subIntent);
					}
				}
	        }

			public void ProcError() {
		    	DebugLogOutput("Load Contents Data From Server - ProcError");
		    }

			public void ProcDoing() {
		    	DebugLogOutput("Load Contents Data From Server - ProcDoing"); 
		    } 
		});
	}
	
	private void LoadSampleData() {
		// Loads seven fixed notices; with 6 rows they span 2 pages, and with 4 rows they also span
		// 2 pages (1 + 1 and 4 + 3).
		if(!NoticeSampleMode) return;
		
		mSampleData.add(new SampleNoticeData("2017.12.10", "입주를 환영합니다.", getContext().getResources().getString(R.string.notice1).toString(), 0, 0));
		mSampleData.add(new SampleNoticeData("2017.12.12", "분리수거 공지합니다.", getContext().getResources().getString(R.string.notice2).toString(), 1, 1));
		mSampleData.add(new SampleNoticeData("2017.12.13", "세대주는 반상회에 꼭 참석바랍니다.", getContext().getResources().getString(R.string.notice3).toString(), 2, 2));
		mSampleData.add(new SampleNoticeData("2017.12.15", "오후 바자회건에 대한 공지입니다.", getContext().getResources().getString(R.string.notice4).toString(), 3, 3));
		mSampleData.add(new SampleNoticeData("2017.12.17", "복도 청소일정을 공지합니다.", getContext().getResources().getString(R.string.notice5).toString(), 4, 4));
		mSampleData.add(new SampleNoticeData("2017.12.19", "차량 주차등록에 대한 공지입니다.", getContext().getResources().getString(R.string.notice6).toString(), 5, 5));
		mSampleData.add(new SampleNoticeData("2017.12.21", "엘리베이터 점검 공지합니다.", getContext().getResources().getString(R.string.notice7).toString(), 6, 6));
		
		int Addpage = 0;
		if(mSampleData.size() % LIST_CNT != 0) { Addpage = 1; }
		mTotalPage = (mSampleData.size() / LIST_CNT) + Addpage;
		mCurrentPage = 1;
		
		Log.d(TAG, "Array Test size : " + mSampleData.size());
		Log.d(TAG, "Array Test TotalPage : " + mTotalPage);
		
		PrintSampleData();
	}
	
	private void PrintSampleData() {
		Log.d(TAG, "[PrintSampleData]");
		
		for(int i=0; i<LIST_CNT; i++){
			// A row is filled only while its page position is inside the list. With 7 notices,
			// page 2 of a 6-row layout fills only row 0, which gets index 7-1-0-6 = 0.
			if(((mCurrentPage - 1) * LIST_CNT) + i < mSampleData.size())
			{
				// 최신 항목부터 내림차순으로 표시
				int nDataIdx = mSampleData.size() - 1 - i - (mCurrentPage - 1) * LIST_CNT;
				
				textNoticeTime[i].setText(mSampleData.get(nDataIdx).Time);
				textNoticeTitle[i].setText(mSampleData.get(nDataIdx).Title);
				textNoticeTitle[i].setSelected(true);
				textNoticeTitle[i].setEllipsize(TextUtils.TruncateAt.MARQUEE);
				textNoticeTitle[i].setMarqueeRepeatLimit(100);

				// When 1 to LIST_CNT notices are new, page 1 tags that many top rows. The tags on
				// filled rows are left as they were when the difference is 0 or less.
				if(nDiffNumNews > 0 && nDiffNumNews <= LIST_CNT)
				{
					if(mCurrentPage == 1) {
						for(int j=0; j < nDiffNumNews; j++) {
							newTagImg[j].setVisibility(View.VISIBLE);
						}
					} else {
						newTagImg[i].setVisibility(View.INVISIBLE);
					}
				}
				else if(nDiffNumNews > LIST_CNT)
				{
					// With more new notices than rows, every page before the last new-notice page
					// is fully tagged. On that page, only the remainder is tagged: 8 new notices
					// with 6 rows gives 2 pages, so page 1 is all tagged and page 2 tags rows 0
					// and 1.
					int TotalPage = (nDiffNumNews / LIST_CNT) + (nDiffNumNews % LIST_CNT == 0 ? 0 : 1);
					if(mCurrentPage < TotalPage) {
						newTagImg[i].setVisibility(View.VISIBLE);
					} else if(mCurrentPage == TotalPage) {
						int newItemCnt = nDiffNumNews % LIST_CNT;
						newItemCnt = (newItemCnt == 0 ? LIST_CNT : newItemCnt);
						for(int j=0; j < LIST_CNT; j++) {
							if(j < newItemCnt) {
								newTagImg[j].setVisibility(View.VISIBLE);
							} else {
								newTagImg[j].setVisibility(View.INVISIBLE);
							}
						}
					} else {
						newTagImg[i].setVisibility(View.INVISIBLE);
					}
				}
				
				// The magnifier appears on filled rows only, marking them as tappable.
				searchImg[i].setVisibility(View.VISIBLE);
			}
			else{
				// Clearing the time text is what marks the row as empty for EnableList and for the
				// click check in onTouchEvent.
				textNoticeTime[i].setText("");
				textNoticeTitle[i].setText("");
				newTagImg[i].setVisibility(View.INVISIBLE);
				searchImg[i].setVisibility(View.INVISIBLE);
			}				
		}
		
		// Page Text, Back, Next 버튼
		if (mSampleData.size() == 0)
		{
			// With no notices, the page text shows "0/0" and both page buttons are disabled.
			mPageText.setText("0/0");
			mBtnBack.setButtonEventOffEnable(R.drawable.btn_back_disabled);
			mBtnNext.setButtonEventOffEnable(R.drawable.btn_next_disabled);
		}
		else
			mPageText.setText(mCurrentPage + "/" + mTotalPage);
	}
	
	private void PrevPageSampleData() {

		mCurrentPage--;
		
		// Moving back from page 1 wraps to the last page.
		if(mCurrentPage < 1)  mCurrentPage = mTotalPage;
		
		PrintSampleData();
	}
	
	private void NextPageSampleData() {
		mCurrentPage++;
		
		// Moving forward from the last page wraps to page 1, then the rows are redrawn.
		if(mCurrentPage > mTotalPage)  mCurrentPage = 1;
		
		PrintSampleData();
	}
}
