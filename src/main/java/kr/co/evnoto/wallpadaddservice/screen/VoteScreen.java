/*
 * Shows a paged, five-row table of vote items and lets the user open an item's details and cast an
 * approval or objection. In sample mode the list is built locally. Otherwise
 * LoadListDataFromServer sends a list, detail or vote request through iMAPVoteInfo, and its
 * success callback parses the reply into vote_list_info, computes the page count and redraws the
 * table. The touch handler, the request method and the callback share the flags SendListReqest and
 * SendContentReqest and the field ReqeustType, which decide which actions are allowed. A row tap
 * requests details, whose reply opens a popup, and a popup answer handled by onPopupResult sends a
 * vote for the row remembered in ResultTouchedItem.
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
import kr.co.evnoto.wallpadaddservice.imap.iMAPVoteInfo;
import kr.co.evnoto.wallpadsupport.WpadImageView;
import kr.co.evnoto.wallpadsupport.WpadScreen;
import kr.co.evnoto.wallpadsupport.WpadTextView;

/**
 * Row views are rebuilt on every redraw rather than updated in place. The page buttons use view
 * ids 23200 and 23201 and the five row backgrounds use 23202 to 23206, which onTouchEvent maps
 * back to actions.
 */
public class VoteScreen extends WpadScreen{
	private final String TAG = "VoteScreen";
	/**
	 * When true, DebugLogOutput writes to logcat under TAG; the logs in ProcError call Log.d
	 * directly and ignore this switch.
	 */
	private final boolean DEBUG_LOG_ON = true;
	private final int ContentsFontSize = 24;
	private final int TitleFontSize = 26;
	
	/**
	 * 1 when Common reports sample mode, 0 otherwise; ShowVoteInfo branches on it to use built-in
	 * data or query the server.
	 */
	private int m_SampleMode = 0;

	WpadImageView Background_01;
	WpadImageView Background_InfoTable;		// 표출현황

	WpadTextView mPageNumber;
	WpadImageView mBtnUp;
	WpadImageView mBtnDown;
	
	WpadTextView mTitleNo;
	WpadTextView mTitleItem;
	WpadTextView mTitleProgress;
	WpadTextView mTitleResult;
	WpadTextView mTitlePeriod;

	/**
	 * Each array holds one view per table row, five rows per page; index i is the row on screen,
	 * not the item's position in the list.
	 */
	WpadImageView[] mItemNewTag= new WpadImageView[5];
	WpadImageView[] mItem= new WpadImageView[5];
	WpadTextView[] mItemNo= new WpadTextView[5];
	WpadTextView[] mItemName= new WpadTextView[5];
	WpadTextView[] mItemProgress= new WpadTextView[5];
	WpadTextView[] mItemResult= new WpadTextView[5];
	WpadTextView[] mItemPeriod= new WpadTextView[5];
	
	/**
	 * Channel for all three request types; each request installs a new result callback on it.
	 */
	iMAPVoteInfo	imapVoteInfo;

	/**
	 * Replaced by each list or vote reply and read by drawing, paging, row taps and popup results.
	 */
	VOTE_LIST_INFO 		vote_list_info;
	
	/**
	 * Becomes true only after a reply or the sample data has stored at least one item; until then
	 * the page buttons do nothing and ShowVoteInfo keeps requesting the list.
	 */
	boolean SendListReqest = false;
	/**
	 * True while no detail request is pending; cleared when one is sent and set again on its
	 * success or error reply, so row taps during a pending request are ignored.
	 */
	boolean SendContentReqest = true;
	int ReqeustType = 0;		//0 : 리스트 요청, 1: 상세 내용요청, 2: 투표 결과 요청.
	
	/**
	 * 1-based page index from 1 to TotalPage; row i on page p shows list index (p-1)*5+i.
	 */
	int CurrentPage;
	/**
	 * Number of five-row pages needed for the list, rounded up.
	 */
	int TotalPage;

	/**
	 * Absolute list index of the last row whose details were requested; a vote from the popup is
	 * sent for this item.
	 */
	int ResultTouchedItem = 0;

	private void DebugLogOutput(String Msg){
		if(DEBUG_LOG_ON){
			Log.d(TAG, Msg);
		}
	}

	public VoteScreen(Context context, RelativeLayout baseView, WallPadAPI wallpadapi, int operationMode) {
		super(context, baseView);

		DebugLogOutput("[VoteScreen] START");

		// Sample mode is read once here, so a change in the setting only takes effect on a new
		// screen.
		if(Common.GetAddFuncSampleMode(context)){
			m_SampleMode = 1;
		}else{
			m_SampleMode = 0;
		}

		Background_InfoTable = new WpadImageView(context, 0, 736, 390, R.drawable.add_vote_bg, 0, 23101);
		ViewRegistration(baseView, Background_InfoTable, ImgPosion.GetX(244), ImgPosion.GetY(105));

		mBtnUp = new WpadImageView(context, 1, 194, 62, R.drawable.btn_back_normal, R.drawable.btn_back_pressed, 23200);
		ViewRegistration(baseView, mBtnUp, ImgPosion.GetX(362), ImgPosion.GetY(538));
		
		mBtnDown = new WpadImageView(context, 1, 194, 62, R.drawable.btn_next_normal, R.drawable.btn_next_pressed, 23201);
		ViewRegistration(baseView, mBtnDown, ImgPosion.GetX(670), ImgPosion.GetY(538));
		
		mPageNumber = new WpadTextView(context, false, 112, 62, Gravity.CENTER, Color.WHITE, TitleFontSize, false, 23300);
		ViewRegistration(baseView, mPageNumber, ImgPosion.GetX(557), ImgPosion.GetY(538));
		
		mTitleNo = new WpadTextView(context, false, 58, 38, Gravity.CENTER, Color.parseColor("#3e628d"), ContentsFontSize, false, 23300);
		ViewRegistration(baseView, mTitleNo, ImgPosion.GetX(246), ImgPosion.GetY(107));
		mTitleNo.setText("No");
		
		mTitleItem = new WpadTextView(context, false, 220, 38, Gravity.CENTER, Color.parseColor("#3e628d"), ContentsFontSize, false, 23300);
		ViewRegistration(baseView, mTitleItem, ImgPosion.GetX(306), ImgPosion.GetY(107));
		mTitleItem.setText("제목");
		
		mTitleProgress = new WpadTextView(context, false, 130, 38, Gravity.CENTER, Color.parseColor("#3e628d"), ContentsFontSize, false, 23300);
		ViewRegistration(baseView, mTitleProgress, ImgPosion.GetX(528), ImgPosion.GetY(107));
		mTitleProgress.setText("진행");
		
		mTitleResult = new WpadTextView(context, false, 130, 38, Gravity.CENTER, Color.parseColor("#3e628d"), ContentsFontSize, false, 23300);
		ViewRegistration(baseView, mTitleResult, ImgPosion.GetX(660), ImgPosion.GetY(107));
		mTitleResult.setText("결과");
		
		mTitlePeriod = new WpadTextView(context, false, 186, 38, Gravity.CENTER, Color.parseColor("#3e628d"), ContentsFontSize, false, 23300);
		ViewRegistration(baseView, mTitlePeriod, ImgPosion.GetX(792), ImgPosion.GetY(107));
		mTitlePeriod.setText("투표기간");
		
		// Must exist before ShowVoteInfo, which may send the first list request through it.
		imapVoteInfo = new iMAPVoteInfo(context);
		ShowVoteInfo();
	}

	/**
	 * Draws the table if a list is already held; otherwise loads one, from built-in data in sample
	 * mode or with a list request (type 0) to the server. The page buttons call this after
	 * changing CurrentPage, so paging redraws from the stored list without a new server round
	 * trip.
	 */
	private void ShowVoteInfo(){
		if(m_SampleMode == 1){
			
			if(!SendListReqest){
				LoadSampleData();			
			}else{
				ShowInfoOnTable();
			}
			
		}else if(m_SampleMode == 0){
			
			if(!SendListReqest){
				// For type 0 the version, list, id and opinion arguments are not used.
				LoadListDataFromServer(0, "0000.00.00", 0, 0, 0);
			}else{
				ShowInfoOnTable();
			}
			
		}
		
	}
	
	/**
	 * Sends one of three requests and installs the callback for its reply: type 0 fetches the
	 * list, type 1 fetches one item's details by list and id, and type 2 casts a vote on item Id,
	 * where opinion 0 sends objection and any other value sends approval. The callback switches on
	 * the shared field ReqeustType, not on Type, so a reply is handled as belonging to the most
	 * recent request.
	 */
	private void LoadListDataFromServer(int Type, String Version, int List, int Id, int opinion){
		ReqeustType = Type;
		switch(Type){
		case 0:{
			// Paging stays disabled until the reply has stored a non-empty list.
			SendListReqest = false;
			imapVoteInfo.DoWork(Type, 0, 0);
			break;
		}
		case 1:{
			// Blocks further detail requests until the reply or an error sets the flag again.
			SendContentReqest = false;	
			imapVoteInfo.DoWork(Type, Version, List, Id);
			break;
		}
		case 2:{
			if(opinion == 0){
				imapVoteInfo.DoWork(Type, Version, Id, "objection", 0, 0);	
			}else{
				imapVoteInfo.DoWork(Type, Version, Id, "approval", 0, 0);
			}
			break;
		}
		}
		

		
		// The callback takes the return value of SetItem as the number of matching entries and
		// then reads values by index with GetItemVal or GetAttributeVal.
		imapVoteInfo.SetRetCtr(new RetProci(){

			@Override
			public void ProcSuccess() {
				DebugLogOutput("수신성공!!!");

				// A vote reply (type 2) is parsed like a list reply, so casting a vote also
				// rebuilds the whole table from fresh counts.
				switch(ReqeustType){
				case 0:
				case 2:
				{
					String TempVer = "";
					int ArticleCount = 0;
					
					try{
						imapVoteInfo.SetItem("ver_vote");
						TempVer = imapVoteInfo.GetItemVal(0);	//버전 정보 
						
						// A reply without exactly one guidemap entry is dropped without changing
						// the page state or the table.
						if(imapVoteInfo.SetItem("guidemap") != 1){
							return;
						}
	
						// parseInt throws on a missing or non-numeric attribute; the catch below
						// then logs it and the table is not redrawn.
						vote_list_info = new VOTE_LIST_INFO(
								TempVer,
								Integer.parseInt(imapVoteInfo.GetAttributeVal(0, "num")),
								Integer.parseInt(imapVoteInfo.GetAttributeVal(0, "start")),
								Integer.parseInt(imapVoteInfo.GetAttributeVal(0, "count"))
								);
	
						DebugLogOutput("vote_list_info.getnum: " + vote_list_info.getnum());
						DebugLogOutput("vote_list_info.size: " + vote_list_info.arraylist.size());
						
						ArticleCount = imapVoteInfo.SetItem("article");
						
						// The number of article entries must equal the announced num; on a
						// mismatch the reply is abandoned without redrawing.
						if(ArticleCount != vote_list_info.getnum()){
							DebugLogOutput("ArticleCount: " +  ArticleCount + ", vote_list_info.getnum()"+  vote_list_info.getnum());
							return;
						}
						
						for(int i=0; i<ArticleCount; i++){
							String TempAction = "";
							TempAction = imapVoteInfo.GetAttributeVal(i, "action");
							// Actions other than ready, voting or voted, compared without regard
							// to case, are stored as voted.
							if(!TempAction.equalsIgnoreCase("ready")
								&& !TempAction.equalsIgnoreCase("voted")
								&& !TempAction.equalsIgnoreCase("voting")
							  )
							{
								DebugLogOutput("[Error] - action Field is Error " + TempAction);
								TempAction = "voted";
							}
							vote_list_info.inputArrayMethod(Integer.parseInt(imapVoteInfo.GetAttributeVal(i, "list")), 
														  Integer.parseInt(imapVoteInfo.GetAttributeVal(i, "id")), 
														  imapVoteInfo.GetAttributeVal(i, "title"), 
														  TempAction, 
														  imapVoteInfo.GetAttributeVal(i, "approval"), 
														  imapVoteInfo.GetAttributeVal(i, "objection"), 
														  imapVoteInfo.GetAttributeVal(i, "srt_datetime"), 
														  imapVoteInfo.GetAttributeVal(i, "end_datetime"));
							// Set inside the loop, so it stays false for a reply with zero
							// articles and no page is drawn.
							SendListReqest = true;
						}
						
						for(int j=0; j<vote_list_info.arraylist.size(); j++){
						}
						
						// Rounds up: 12 items give 12/5 + 1 = 3 pages, and 10 items give exactly
						// 2.
						if(SendListReqest == true){
							if(vote_list_info.arraylist.size()%5 > 0){
								TotalPage = ((vote_list_info.arraylist.size()/5) + 1);			
							}else{
								TotalPage = (vote_list_info.arraylist.size()/5);
							}
							// Only a new list goes back to page 1; after a vote reply the user
							// stays on the current page.
							if(ReqeustType == 0){
								CurrentPage = 1;
							}
							ShowInfoOnTable();
						}
					}catch(RuntimeException re){
						LogUtil.errorLogInfo("", "VoteScreen", re);
					}catch(Exception ex){
						LogUtil.errorLogInfo("", "VoteScreen", ex);
					}
					break;
				}
				case 1:
				{

					try
					{
						// Set again first, so a parsing failure below still allows another row
						// tap.
						SendContentReqest = true;

						// Details are used only when the reply has exactly one service entry;
						// otherwise no popup opens.
						if(imapVoteInfo.SetItem("service") == 1){
							String TempAction   = "";
							String TempOpinion  = "";
							String TempList     = "";
							String TempId       = "";
							String TempTitle    = "";
							String TempContents = "";
							
							imapVoteInfo.SetItem("action");
							TempAction = imapVoteInfo.GetItemVal(0);
							
							DebugLogOutput("TempAction: " + TempAction);
							
							if(!TempAction.equalsIgnoreCase("ready")	
							   && !TempAction.equalsIgnoreCase("voted")
							   && !TempAction.equalsIgnoreCase("voting")
							 ){
								DebugLogOutput("[Error] - 1");
								TempAction = "voted";
							}
							
							imapVoteInfo.SetItem("opinion");
							TempOpinion = imapVoteInfo.GetItemVal(0);
							
							DebugLogOutput("TempOpinion: " + TempOpinion);
							
							// Any opinion other than approval, objection or yet is stored as yet.
							if(!TempOpinion.equalsIgnoreCase("approval")	
							   && !TempOpinion.equalsIgnoreCase("objection")
							   && !TempOpinion.equalsIgnoreCase("yet")
							 ){
								DebugLogOutput("[Error] - 2");
								TempOpinion = "yet";
							}
							
							imapVoteInfo.SetItem("list");
							TempList = imapVoteInfo.GetItemVal(0);
							imapVoteInfo.SetItem("id");
							TempId = imapVoteInfo.GetItemVal(0);
							imapVoteInfo.SetItem("title");
							TempTitle = imapVoteInfo.GetItemVal(0);
							imapVoteInfo.SetItem("contents");
							TempContents = imapVoteInfo.GetItemVal(0);
							
							// list and id must parse as integers, or the catch logs the error and
							// no popup opens; only title, action, opinion and contents are passed
							// on to the popup.
							VOTE_CONTENTS_INFO TempContentsInfo = new VOTE_CONTENTS_INFO(
																	 Integer.parseInt(TempList),
																	 Integer.parseInt(TempId),
																	 TempTitle,
																	 TempAction,
																	 TempOpinion,
																	 TempContents
																	);
							// The popup with id 24000 gets result OK plus the item texts.
							Intent intent = new Intent();

							intent.putExtra("result", "OK");
							intent.putExtra("title", TempContentsInfo.get_title());
							intent.putExtra("action", TempContentsInfo.get_action());
							intent.putExtra("opinion", TempContentsInfo.get_opinion());
							intent.putExtra("contents", TempContentsInfo.get_contents());

							((MainActivity)getContext()).StartPopup(24000, intent);
						}
					}catch(RuntimeException re){
						LogUtil.errorLogInfo("", "VoteScreen", re);
						
					}catch(Exception ex){
						LogUtil.errorLogInfo("", "VoteScreen", ex);
					}
					
					break;
				}
				}

			}

			@Override
			public void ProcError() {
				Log.d("VoteDebug", "ProcError");
				Log.d("VoteDebug", "수신에러!!!");
				
				// Only detail requests report failure, with a FAIL popup; a failed list or vote
				// request leaves the screen as it was, and a failed list request keeps paging
				// disabled.
				if(ReqeustType == 1){
					SendContentReqest = true;
					
					Intent intent = new Intent();
					
					intent.putExtra("result", "FAIL");
					((MainActivity)getContext()).StartPopup(24000, intent);
				}
			}

			@Override
			public void ProcDoing() {}
		});
	}
	
	/**
	 * Replaces the five row background buttons for CurrentPage. A row whose item is voting gets
	 * the first shadow bar, or the second in the last row, whose image is 69 pixels tall instead
	 * of 67; other rows and empty rows get the normal bar. Example: on page 2 of the sample list,
	 * row 2 is index 7, which is voting, so it uses add_vote_shadowbar1.
	 */
	private void DelAndNew_Button(){
		int[] background_res_Id = {
				R.drawable.add_vote_normal_r1,
				R.drawable.add_vote_shadowbar1,
				R.drawable.add_vote_shadowbar2
			};
		int temp_item;
		for(int i=0; i<5; i++){
			if((((CurrentPage-1)*5)+i) < vote_list_info.arraylist.size() && vote_list_info.arraylist.get(((CurrentPage-1)*5)+i).get_action().equals("voting")){
				if(i!=4){
					temp_item = 1;
				}else{
					temp_item = 2;
				}
			}else{
				temp_item = 0;
			}
			
			// Old buttons are removed before new ones are added, so repeated redraws do not stack
			// views.
			if(getLayout() != null){
				getLayout().removeView(mItem[i]);
			}
			
			if(i!=4){
				// Ids 23202 + i are what onTouchEvent turns back into row index i; rows sit 69
				// pixels apart starting at y 147.
				mItem[i] = new WpadImageView(getContext(), 1, 732, 67, background_res_Id[temp_item], R.drawable.add_vote_pressbar1, 23202+i);
				ViewRegistration(getLayout(), mItem[i], ImgPosion.GetX(246), ImgPosion.GetY(147+(69*i)));
			}else{
				mItem[i] = new WpadImageView(getContext(), 1, 732, 69, background_res_Id[temp_item], R.drawable.add_vote_pressbar2, 23202+i);
				ViewRegistration(getLayout(), mItem[i], ImgPosion.GetX(246), ImgPosion.GetY(147+(69*i)));
			}
			if(mItem[i] != null){
				mItem[i].setTouchDelayMs(1000);
			}
		}
	}
	

	
	/**
	 * Fills the list with twelve fixed items and makes no server call. That gives three pages, two
	 * full and one with two rows, and shows page 1.
	 */
	private void LoadSampleData(){
		VOTE_LIST_INFO SampleListInfo;
		
		SendListReqest 		= true;						// 리스트 수신 여부
		
		SampleListInfo = new VOTE_LIST_INFO("0000.00.00", 12, 1, 12);
		SampleListInfo.inputArrayMethod(1, 1, "아파트 내 월요 알뜰시장 오픈", "ready", "5", "54", "2015.01.01", "2015.05.01");
		SampleListInfo.inputArrayMethod(2, 2, "아파트 정문 크리스마스 장식 개선", "voting", "10", "10", "2014.12.01", "2014.12.07");
		SampleListInfo.inputArrayMethod(3, 3, "1초소 경비실 영업종료", "voted", "42", "10", "2014.05.01", "2014.05.10");
		SampleListInfo.inputArrayMethod(4, 4, "분리수거 수익금 고아원 기부", "voted", "53", "1", "2013.02.01", "2013.03.01");
		SampleListInfo.inputArrayMethod(5, 5, "청소 업체 선정 - 클린", "voted", "5", "52", "2012.01.01", "2012.01.11");
		SampleListInfo.inputArrayMethod(6, 6, "엘리베이터 재설치", "voted", "10", "11", "2011.01.01", "2011.01.11");
		SampleListInfo.inputArrayMethod(7, 7, "엘리베이터 재설치", "voted", "10", "11", "2011.01.01", "2011.01.11");
		SampleListInfo.inputArrayMethod(8, 8, "엘리베이터 재설치", "voting", "10", "11", "2011.01.01", "2011.01.11");
		SampleListInfo.inputArrayMethod(9, 9, "엘리베이터 재설치", "voted", "10", "11", "2011.01.01", "2011.01.11");
		SampleListInfo.inputArrayMethod(10, 10, "엘리베이터 재설치", "voted", "10", "11", "2011.01.01", "2011.01.11");
		SampleListInfo.inputArrayMethod(11, 11, "엘리베이터 재설치", "voted", "10", "11", "2011.01.01", "2011.01.11");
		SampleListInfo.inputArrayMethod(12, 12, "엘리베이터 재설치", "voting", "10", "11", "2011.01.01", "2011.01.11");
		// Assigned before the page math and drawing below, which read vote_list_info.
		vote_list_info = SampleListInfo;
		
		if(vote_list_info.arraylist.size()%5 > 0){
			TotalPage = ((vote_list_info.arraylist.size()/5) + 1);
		}else{
			TotalPage = (vote_list_info.arraylist.size()/5);
		}
		CurrentPage = 1;
		ShowInfoOnTable();
	}
	
	/**
	 * Rebuilds every row's text views, then fills only the rows that map to a stored item; rows
	 * past the end of the list stay blank. The page label shows current / total only when at least
	 * one row was filled. An exception is logged and can leave the table partly drawn.
	 */
	private void ShowInfoOnTable(){
		boolean Page_Draw_Item = false;
		
		try{
			// Row backgrounds are recreated first, so the text views added after them are placed
			// over them.
			DelAndNew_Button();
			
			for(int j=0; j<5; j++){
				if(mItemNo[j] != null && getLayout() != null){
					getLayout().removeView(mItemNo[j]);
				}
				
				if(mItemName[j] != null && getLayout() != null){
					getLayout().removeView(mItemName[j]);
				}
				
				if(mItemProgress[j] != null && getLayout() != null){
					getLayout().removeView(mItemProgress[j]);
				}
				
				if(mItemResult[j] != null && getLayout() != null){
					getLayout().removeView(mItemResult[j]);
				}
				
				if(mItemPeriod[j] != null && getLayout() != null){
					getLayout().removeView(mItemPeriod[j]);
				}
				
				// All five rows get new text views even when they will stay empty, so stale text
				// from the previous page is cleared.
				mItemNo[j] = new WpadTextView(getContext(), false, 58, 67, Gravity.CENTER,  Color.parseColor("#000000"), ContentsFontSize, false, 23300);
				ViewRegistration(getLayout(), mItemNo[j], ImgPosion.GetX(246), ImgPosion.GetY(147+(69*j)));
				
				mItemName[j] = new WpadTextView(getContext(), false, 220, 67, Gravity.CENTER,  Color.parseColor("#000000"), ContentsFontSize, false, 23300);
				ViewRegistration(getLayout(), mItemName[j], ImgPosion.GetX(306), ImgPosion.GetY(147+(69*j)));
				
				mItemProgress[j] = new WpadTextView(getContext(), false, 130, 67, Gravity.CENTER,  Color.parseColor("#000000"), ContentsFontSize, false, 23300);
				ViewRegistration(getLayout(), mItemProgress[j], ImgPosion.GetX(528), ImgPosion.GetY(147+(69*j)));
				
				mItemResult[j] = new WpadTextView(getContext(), false, 130, 67, Gravity.CENTER,  Color.parseColor("#000000"), ContentsFontSize, false, 20300);
				ViewRegistration(getLayout(), mItemResult[j], ImgPosion.GetX(660), ImgPosion.GetY(147+(69*j)));
				
				mItemPeriod[j] = new WpadTextView(getContext(), false, 186, 67, Gravity.CENTER,  Color.parseColor("#000000"), ContentsFontSize, false, 23300);
				ViewRegistration(getLayout(), mItemPeriod[j], ImgPosion.GetX(792), ImgPosion.GetY(147+(69*j)));
			}
			
			for(int i=0; i<5; i++){
				// number.. draw
				if(((CurrentPage-1)*5)+i < vote_list_info.arraylist.size()){	// 리스트 개수가 5의 배수가 아닐 경우 빈 셀에는 상세 내용을 띄어주지 않도록 한다. 리스트 개수는 시스템 상에서 요구해서 넣어줬지만 받은 리스트 수가 더 작은 경우도 있으니 한번 걸러준다.
					if(mItemNo[i] != null){
						mItemNo[i].setText(""+Integer.toString((i+1)+((CurrentPage-1)*5)));
					}
					
					// Titles longer than 17 characters are cut to their first 17 plus an ellipsis;
					// a 20-character title shows 17 characters and then three dots.
					if(vote_list_info.arraylist.get(((CurrentPage-1)*5)+i).get_title().length() > 17){
						String TempTitle = vote_list_info.arraylist.get(((CurrentPage-1)*5)+i).get_title().substring(0, 17);
						if(mItemName[i] != null){
							mItemName[i].setText(TempTitle+"...");
						}
					}else{
						if(mItemName[i] != null){
							mItemName[i].setText(vote_list_info.arraylist.get(((CurrentPage-1)*5)+i).get_title());
						}
					}
					
					// progress.. draw
					String TempAction = "";
					
					// An action that is not exactly ready, voting or voted leaves the progress
					// cell empty.
					if(vote_list_info.arraylist.get(((CurrentPage-1)*5)+i).get_action().equals("ready")){
						TempAction = "투표 준비 중";
					}else if(vote_list_info.arraylist.get(((CurrentPage-1)*5)+i).get_action().equals("voting")){
						TempAction = "투표 중";
					}else if(vote_list_info.arraylist.get(((CurrentPage-1)*5)+i).get_action().equals("voted")){
						TempAction = "투표 완료";
					}
					
					if(mItemProgress[i] != null){
						mItemProgress[i].setText(TempAction);
					}
					// result.. draw
					String temp_approval = "";
					String temp_objection = "";
					
					// The literal string null in the data shows as a count of 0.
					if(vote_list_info.arraylist.get(((CurrentPage-1)*5)+i).get_approval().equals("null")){
						temp_approval = "0";
					}else{
						temp_approval = vote_list_info.arraylist.get(((CurrentPage-1)*5)+i).get_approval();
					}
					
					if(vote_list_info.arraylist.get(((CurrentPage-1)*5)+i).get_objection().equals("null")){
						temp_objection = "0";
					}else{
						temp_objection = vote_list_info.arraylist.get(((CurrentPage-1)*5)+i).get_objection();
					}

					if(mItemResult[i] != null){
						mItemResult[i].setText("찬성 :" + temp_approval + "\r\n" + "반대 :" + temp_objection + " ");
					}
					
					// 투표기간
					if(mItemPeriod[i] != null){
						mItemPeriod[i].setText(vote_list_info.arraylist.get(((CurrentPage-1)*5)+i).get_srt_datetime() + " ~\r\n" + vote_list_info.arraylist.get(((CurrentPage-1)*5)+i).get_end_datetime() + "     ");
					}
					
					Page_Draw_Item = true;	// 현 page 내에 보여줄 item 이 하나라도 있는 경우.
				}
			}
			
			// An empty page, such as one reached with no items, shows no page number.
			if(Page_Draw_Item == true && mPageNumber != null){
				mPageNumber.setText(CurrentPage + " / " + TotalPage);
			}else if(mPageNumber != null){
				mPageNumber.setText("");
			}
		}catch(RuntimeException re){
			LogUtil.errorLogInfo("", "VoteScreen", re);
		}catch(Exception ex){
			LogUtil.errorLogInfo("", "VoteScreen", ex);
		}
	}
	
	/**
	 * When PopupVoteContent is VoteScreen, Agree sends an approval and Decline an objection for
	 * the item at ResultTouchedItem, with the stored list version; any other result sends nothing.
	 * The vote reply then replaces the list and redraws the current page.
	 */
	@Override
	protected void onPopupResult(Intent intent) {
		super.onPopupResult(intent);
		
		if(intent != null){
			DebugLogOutput("onPopupResult Called!!");
			
			if(intent.getStringExtra("PopupVoteContent").equalsIgnoreCase("VoteScreen")){
				String result = intent.getStringExtra("Result");
				
				if(result.equalsIgnoreCase("Agree")){
					DebugLogOutput("Agree Called!!");
					
					LoadListDataFromServer(2, vote_list_info.getVersion(),
								vote_list_info.arraylist.get(ResultTouchedItem).get_list(),
								vote_list_info.arraylist.get(ResultTouchedItem).get_id(),
								1
												);				
				}else if(result.equalsIgnoreCase("Decline")){
					DebugLogOutput("Decline Called!!");

					LoadListDataFromServer(2, vote_list_info.getVersion(),
								vote_list_info.arraylist.get(ResultTouchedItem).get_list(),
								vote_list_info.arraylist.get(ResultTouchedItem).get_id(),
								0
												);		
				}	
			}
		}
	}
	
	/**
	 * Adds nothing to WpadScreen's close handling.
	 */
	@Override
	protected void onClose() {
		super.onClose();
	}

	/**
	 * Acts only on ACTION_UP, after playing sound 101 for every release. The page buttons wrap
	 * around: previous on page 1 goes to TotalPage, next on the last page goes to page 1, and both
	 * act only once a list is held.
	 */
	@Override
	protected void onTouchEvent(View v, MotionEvent event) {
		super.onTouchEvent(v, event);

		int id = v.getId();
		
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:{				
			break;
		}
		case MotionEvent.ACTION_UP:{
			MainActivity.mSound.Play(101);
			
			if(id == 23200){
				DebugLogOutput("button.UP Touched");
				
				if(SendListReqest == true){
					if(CurrentPage == 1){
						CurrentPage = TotalPage;
					}else{
						CurrentPage -= 1;
					}
					ShowVoteInfo();
				}
			}else if(id == 23201){
				DebugLogOutput("button.DOWN Touched");
				
				if(SendListReqest == true){
					if(CurrentPage == TotalPage){
						CurrentPage = 1;
					}else{
						CurrentPage += 1;
					}
					ShowVoteInfo();
				}
			}else if(((23202 <= id) && (id <= 23206))){
				int nTouchedItem;
				
				nTouchedItem = id - 23202;
				
				DebugLogOutput("Touched Item :" + nTouchedItem);
				
				// 빈 셀을 누른 경우는 무시한다.
				if(SendContentReqest == true && ((CurrentPage-1)*5)+nTouchedItem < vote_list_info.arraylist.size()){
					LoadListDataFromServer(1, vote_list_info.getVersion(),
								vote_list_info.arraylist.get(((CurrentPage-1)*5)+nTouchedItem).get_list(),
								vote_list_info.arraylist.get(((CurrentPage-1)*5)+nTouchedItem).get_id(),
								0);
					
					// Remembered so that a later popup vote goes to this item.
					ResultTouchedItem = ((CurrentPage-1)*5)+nTouchedItem;
				
				}
			}

			break;
		}
		case MotionEvent.ACTION_CANCEL:{				
			break;
		}
		}
	}
	
	/**
	 * Converts layout coordinates to the screen's origin by subtracting 200 from x and 61 from y;
	 * the table at (244, 105) lands at (44, 44). The static methods use only their arguments.
	 */
	static class ImgPosion{
		
		int x = 0;
		int y = 0;
		
		public static int GetX(int x){
			return (x - 200);
		}
		
		public static int GetY(int y){
			return (y - 61);
		}
	}
	
	/**
	 * Both overloads only forward to WpadScreen.
	 */
	@Override
	public void ViewRegistration(RelativeLayout baseView, WpadImageView view, int posX, int posY) {
		super.ViewRegistration(baseView, view, posX, posY);
	}
	
	@Override
	public void ViewRegistration(RelativeLayout baseView, WpadTextView view, int posX, int posY) {
		super.ViewRegistration(baseView, view, posX, posY);
	}
	
	/* 내부 클래스. 서버에서 받은 투표 리스트를 화면에 표시하기 위해 쌓아둔다.*/
	class VOTE_LIST_INFO {
		/**
		 * Version from the list reply, sent back with detail and vote requests.
		 */
		private String version;
		private int num;			// 전체 건수
		private int start;
		private int count;
		/**
		 * Items in the order they were added; index (page-1)*5+row is the item shown in that row.
		 */
		private ArrayList<ITEM> arraylist = new ArrayList<ITEM>();
			
		public VOTE_LIST_INFO(String version, int num, int start, int count) {
			super();
			this.version = version;
			this.num = num;
			this.start = start;
			this.count = count;
		}
		
		public String getVersion(){
			return version;
		}
		
		public int getnum(){
			return num;
		}
		
		public int getstart(){
			return start;			
		}
		
		public int getcount(){
			return count;
		}
			
		/**
		 * One vote row as received; the approval and objection counts are kept as text, which may
		 * be the literal null.
		 */
		class ITEM {
			/**
			 * list and id identify the item in detail and vote requests.
			 */
			private int list;
			private int id;
			private String title;
			private String action;
			private String approval;
			private String objection;
			private String srt_datetime;
			private String end_datetime;
			
			public ITEM(int list, int id, String title, String action, String approval, String objection, String srt_datetime, String end_datetime) {
				super();
				this.list = list;
				this.id = id;
				this.title = title;
				this.action = action;
				this.approval = approval;
				this.objection = objection;
				this.srt_datetime = srt_datetime;
				this.end_datetime = end_datetime;
			}
			
			public int get_list(){
				return list;
			}
			
			public int get_id(){
				return id;
			}
			
			public String get_title(){
				return title;
			}
			
			public String get_action(){
				return action;
			}
			
			public String get_approval(){
				return approval;
			}
			
			public String get_objection(){
				return objection;
			}
			
			public String get_srt_datetime(){
				return srt_datetime;
			}
			
			public String get_end_datetime(){
				return end_datetime;
			}
		}
		
		/**
		 * Appends in call order, which fixes the display order.
		 */
		void inputArrayMethod(int list, int id, String title, String action, String approval, String objection, String srt_datetime, String end_datetime){
			arraylist.add(new ITEM(list, id, title, action, approval, objection, srt_datetime, end_datetime));
		}
	}

	/**
	 * Details of one item from a detail reply, used only to fill the popup intent.
	 */
	class VOTE_CONTENTS_INFO{
		private int list;
		private int id;
		private String title;
		private String action;
		private String opinion;
		private String contents;
		
		public VOTE_CONTENTS_INFO(int list, int id, String title, String action, String opinion, String contents) {
			super();
			this.list = list;
			this.id = id;
			this.title = title;
			this.action = action;
			this.opinion = opinion;
			this.contents = contents;
		}
		
		public int get_list(){
			return list;
		}
		
		public int get_id(){
			return id;
		}
		
		public String get_title(){
			return title;
		}
		
		public String get_action(){
			return action;
		}
		
		public String get_opinion(){
			return opinion;
		}
		
		public String get_contents(){
			return contents;
		}
		
	}
}
