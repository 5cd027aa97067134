/*
 * Builds a two-page help screen for visitor-car registration and deletion out of image and text
 * views, then switches between the pages when the user touches the screen. The constructor creates
 * every view and registers it on the given layout. It fills in the texts, choosing the
 * registration pictures and wording from Common.bNewVisitorVehicleRegi, and finally shows page 1.
 * onTouchEvent acts only on a touch-up: the previous and next buttons call changePage, and a
 * touch-up on any other view closes the screen. changePage keeps nCurrentPage within 1..2,
 * rewrites the page label and calls displayGuidePage, which shows one section and hides the other.
 */
package kr.co.evnoto.wallpadaddservice.manual;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.util.LogUtil;

import kr.co.evnoto.wallpadaddservice.MainActivity;
import kr.co.evnoto.wallpadaddservice.R;
import kr.co.evnoto.wallpadaddservice.declare.Common;
import kr.co.evnoto.wallpadsupport.WpadImageView;
import kr.co.evnoto.wallpadsupport.WpadScreen;
import kr.co.evnoto.wallpadsupport.WpadTextView;

public class CarGuestInfo_Manual extends WpadScreen 
{
	static String TAG = "CarGuestInfo_Manual";

	int nTotalPage		= 2;	// 전체 페이지 수
	/**
	 * Starts at 1, so the screen first opens on the registration page. changePage wraps the value
	 * so it always stays between 1 and nTotalPage.
	 */
	int nCurrentPage	= 1;	// 현재 표시 페이지

	Context mContext;
	
	WpadImageView	BACKGROUND;
	
	WpadImageView	IMG_MANUAL_MENU;		// 매뉴얼
	WpadTextView	TXT_MANUAL_MENU;		// 방문차량 등록 설정
	
	WpadImageView	IMG_MANUAL_ADD;			// 방문차량 등록
	WpadImageView	IMG_MANUAL_DELETE;		// 방문차량 삭제
	WpadImageView	IMG_MANUAL_ALLDELETE;	// 방문차량 초기화
	WpadTextView	TXT_MANUAL_ADD;			// 방문차량 등록
	WpadTextView	TXT_MANUAL_DELETE;		// 방문차량 삭제
	WpadTextView	TXT_MANUAL_ALLDELETE;	// 방문차량 초기화
	WpadImageView	BTN_PREV;				// 좌버튼
	WpadImageView	BTN_NEXT;				// 우버튼
	WpadTextView	TXT_ADD_TITLE;			// ※ 방문차량 등록
	WpadImageView	IMG_ADD_INFO;			// 방문차량 등록 성공
	WpadTextView	TXT_ADD_INFO1;			// 방문차량 등록 방법1
	WpadTextView	TXT_ADD_INFO2;			// 방문차량 등록 방법2
	WpadImageView	IMG_ADD_ERROR;			// 방문차량 등록 오류
	WpadTextView	TXT_ADD_ERROR1;			// 방문차량 등록 오류1
	WpadTextView	TXT_ADD_ERROR2;			// 방문차량 등록 오류2
	WpadTextView	TXT_DEL_TITLE;			// ※ 방문차량 삭제
	WpadImageView	IMG_DEL_INFO;			// 삭제 등록 성공
	WpadTextView	TXT_DEL_INFO1;			// 방문 차량 삭제1
	WpadTextView	TXT_DEL_INFO2;			// 방문 차량 삭제2
	WpadImageView	IMG_DEL_ERROR;			// 방문차량 삭제 오류
	WpadTextView	TXT_DEL_ERROR;			// 방문차량 삭제 오류 안내
	/**
	 * Holds the "current / total" label, for example "1 / 2". The constructor and changePage
	 * rewrite it; displayGuidePage never hides it.
	 */
	WpadTextView	TXT_PAGE;
	
	public CarGuestInfo_Manual(Context context, RelativeLayout relativeLayout)
	{
		super(context, relativeLayout);
		
		try
		{
			Log.d(TAG, "[CarGuestInfo_Manual] ============= START!! =============");
			
			mContext = context;
			
			// Both image arguments are 0, and the view is registered first at 0,0 to cover the
			// full 1280x800 screen.
			BACKGROUND 			= new WpadImageView(context, 	0x01, 1280, 800, 		0, 						0, 0x0000d354);
			
			IMG_MANUAL_MENU	 	= new WpadImageView(context, 	0x00, 	106, 	75, 	R.drawable.cir_s_3, 	0, 0x0000d355);
			TXT_MANUAL_MENU 	= new WpadTextView(context, false, 	270,	75,		0x0003, -1, 			20, false, 	0x0000d41c);
			
			IMG_MANUAL_ADD 			= new WpadImageView(context, 0x00, 	106, 	75, 	R.drawable.cir_s_2,		0, 0x0000d356);
			IMG_MANUAL_DELETE 		= new WpadImageView(context, 0x00, 	106, 	75, 	R.drawable.cir_s_2,		0, 0x0000d357);
			IMG_MANUAL_ALLDELETE 	= new WpadImageView(context, 0x00, 	106, 	75, 	R.drawable.cir_s_2,		0, 0x0000d358);
			TXT_MANUAL_ADD 			= new WpadTextView(context, false, 	220,	85,		0x0005, -1,	20, false, 	0x0000d41c);
			TXT_MANUAL_DELETE 		= new WpadTextView(context, false, 	200,	85,		0x0005,	-1, 20, false, 	0x0000d41c);
			TXT_MANUAL_ALLDELETE 	= new WpadTextView(context, false, 	200,	85,		0x0005, -1, 20, false, 	0x0000d41c);
			
			// Each button gets a normal and a pressed drawable. The last argument here and on
			// BTN_NEXT is the value that onTouchEvent compares with v.getId() to recognise the two
			// buttons.
			BTN_PREV		= new WpadImageView(context, 0x01, 	 110, 	110, 	R.drawable.btn_manual_previous_normal, R.drawable.btn_manual_previous_pressed, 0x0000d3b8);
	 		BTN_NEXT 		= new WpadImageView(context, 0x01, 	 110, 	110, 	R.drawable.btn_manual_next_normal, R.drawable.btn_manual_next_pressed, 0x0000d3b9);

			TXT_ADD_TITLE = new WpadTextView( context, false, 170, 30, 3, -1, 20, false, 0x0000d41c );

			// The drawable given here is replaced in both branches of the
			// Common.bNewVisitorVehicleRegi check below.
			IMG_ADD_INFO = new WpadImageView( context, 0x00,  432, 110, R.drawable.add_carguest_success, 0, 0x0000d359 );
			TXT_ADD_INFO1 = new WpadTextView( context, false, 186, 170, 3, -1, 18, false, 0x0000d41e );
			TXT_ADD_INFO2 = new WpadTextView( context, false, 210, 170, 3, -1, 18, false, 0x0000d41e );

			IMG_ADD_ERROR = new WpadImageView( context, 0x00, 432, 110, R.drawable.add_carguest_error, 0, 0x0000d35a );
			TXT_ADD_ERROR1 = new WpadTextView( context, false, 195, 170, 3, -1, 18, false, 0x0000d41f );
			TXT_ADD_ERROR2 = new WpadTextView( context, false, 186, 170, 3, -1, 18, false, 0x0000d41f );	

			TXT_DEL_TITLE = new WpadTextView( context, false, 170, 30, 3, -1, 20, false, 0x0000d41c );

			IMG_DEL_INFO = new WpadImageView( context, 0x00, 432, 110, R.drawable.del_carguest_success, 0, 0x0000d35b );
			IMG_DEL_ERROR = new WpadImageView( context, 0x00, 432, 110, R.drawable.del_carguest_error, 0, 0x0000d35c );
			TXT_DEL_ERROR = new WpadTextView( context, false, 195, 170, 3, -1, 18, false, 0x0000d421	);
			
			TXT_DEL_INFO1 = new WpadTextView( context, false, 195, 170, 3, -1, 18, false, 0x0000d420 );
			TXT_DEL_INFO2 = new WpadTextView( context, false, 195, 170, 3, -1, 18, false, 0x0000d420 );
			
			TXT_PAGE		= new WpadTextView( context, 	false, 	264,	110,	0x11, -1, 40, false, 	0x0000d41d );
			
			ViewRegistration( relativeLayout, BACKGROUND, 0, 0 );
			
			// 매뉴얼
			ViewRegistration( relativeLayout, IMG_MANUAL_MENU, 	Common.ManualMarginLEFT(33), Common.ManualMarginTOP(18));
			ViewRegistration( relativeLayout, TXT_MANUAL_MENU, 	Common.ManualMarginLEFT(139), Common.ManualMarginTOP(18));
			TXT_MANUAL_MENU.setText(mContext.getString(R.string.manual_wallpadaddservice));
			
			ViewRegistration( relativeLayout, IMG_MANUAL_ADD, 		Common.ManualMarginLEFT(1049), Common.ManualMarginTOP(135));
			ViewRegistration( relativeLayout, IMG_MANUAL_DELETE, 		Common.ManualMarginLEFT(1049), Common.ManualMarginTOP(315));
			ViewRegistration( relativeLayout, IMG_MANUAL_ALLDELETE, 	Common.ManualMarginLEFT(1049), Common.ManualMarginTOP(497));
			
			ViewRegistration( relativeLayout, TXT_MANUAL_ADD, 		Common.ManualMarginLEFT(826), Common.ManualMarginTOP(130));
			TXT_MANUAL_ADD.setText(mContext.getString(R.string.manual_carguest_add));
			
			ViewRegistration( relativeLayout, TXT_MANUAL_DELETE, 		Common.ManualMarginLEFT(846), Common.ManualMarginTOP(310));
			TXT_MANUAL_DELETE.setText(mContext.getString(R.string.manual_carguest_del));
			
			ViewRegistration( relativeLayout, TXT_MANUAL_ALLDELETE, 	Common.ManualMarginLEFT(846), Common.ManualMarginTOP(492));
			TXT_MANUAL_ALLDELETE.setText(mContext.getString(R.string.manual_carguest_all_del));
			
			// The two buttons and TXT_PAGE (x 508) are placed with raw coordinates on the top row
			// rather than through the Common margin helpers.
			ViewRegistration( relativeLayout, BTN_PREV, 			398, 0 );
			ViewRegistration( relativeLayout, BTN_NEXT, 				772, 0 );
			
			// 방문차량 등록
			ViewRegistration( relativeLayout, TXT_ADD_TITLE, 		57, 186 ); 
			// TXT_DEL_TITLE is registered at the same raw position 57,186. Every registration view
			// has a deletion counterpart at the same margins (77/216, 77/326, 295/326, 77/509,
			// 77/619), so the two sections overlap and displayGuidePage must keep only one of them
			// visible.
			TXT_ADD_TITLE.setText("\u203b 방문객차량 등록");
			
			ViewRegistration( relativeLayout, IMG_ADD_INFO, 		Common.ManualMarginLEFT(77), Common.ManualMarginTOP(216));
			ViewRegistration( relativeLayout, TXT_ADD_INFO1,		   	Common.ManualMarginLEFT(77),  Common.ManualMarginTOP(326));
			ViewRegistration( relativeLayout, TXT_ADD_INFO2, 		   	Common.ManualMarginLEFT(295), Common.ManualMarginTOP(326));
			
			ViewRegistration( relativeLayout, IMG_ADD_ERROR,		   	Common.ManualMarginLEFT(77),  Common.ManualMarginTOP(509));
			
			ViewRegistration( relativeLayout, TXT_ADD_ERROR1, 			Common.ManualMarginLEFT(77), 	Common.ManualMarginTOP(619));
			TXT_ADD_ERROR1.setText(mContext.getString(R.string.manual_carguest_add_error1));
			
			ViewRegistration( relativeLayout, TXT_ADD_ERROR2, 		Common.ManualMarginLEFT(295), Common.ManualMarginTOP(619));
			TXT_ADD_ERROR2.setText(mContext.getString(R.string.manual_carguest_add_error2));
			
			// 신규 방문차량 등록 방식 여부에 따라 안내 이미지와 문구를 선택
			if( Common.bNewVisitorVehicleRegi )
			{
				Log.d(TAG, "[CarGuestInfo_Manual] ======= New Version =======");
				// New registration mode: swaps in the new success and error pictures and the new
				// pair of instruction texts. The error texts set above are shared by both modes.
				IMG_ADD_INFO.setImageResource(R.drawable.add_carguest_new_success);
				TXT_ADD_INFO1.setText(mContext.getString(R.string.manual_carguest_add_new_info1));
				TXT_ADD_INFO2.setText(mContext.getString(R.string.manual_carguest_add_new_info2));
				IMG_ADD_ERROR.setImageResource(R.drawable.add_carguest_new_error);
			}
			else
			{
				Log.d(TAG, "[CarGuestInfo_Manual] ======= Old Version =======");
				// Old registration mode: sets the same drawables the constructor already gave
				// these views, plus the older instruction texts.
				IMG_ADD_INFO.setImageResource(R.drawable.add_carguest_success);
				TXT_ADD_INFO1.setText(mContext.getString(R.string.manual_carguest_add_info1));
				TXT_ADD_INFO2.setText(mContext.getString(R.string.manual_carguest_add_info2));
				IMG_ADD_ERROR.setImageResource(R.drawable.add_carguest_error);
			} 
			
			
			// 방문차량 삭제
			ViewRegistration( relativeLayout, TXT_DEL_TITLE, 		57, 186 ); 
			TXT_DEL_TITLE.setText("\u203b 방문객차량 삭제");
						
			// The deletion section has one error text (TXT_DEL_ERROR), where the registration
			// section has two.
			ViewRegistration( relativeLayout, IMG_DEL_INFO,			Common.ManualMarginLEFT(77), Common.ManualMarginTOP(216));
			ViewRegistration( relativeLayout, TXT_DEL_INFO1, 		Common.ManualMarginLEFT(77),  Common.ManualMarginTOP(326));
			TXT_DEL_INFO1.setText(mContext.getString(R.string.manual_carguest_del_info1));
			
			ViewRegistration( relativeLayout, TXT_DEL_INFO2, 		Common.ManualMarginLEFT(295), Common.ManualMarginTOP(326));
			TXT_DEL_INFO2.setText(mContext.getString(R.string.manual_carguest_del_info2));
					
			ViewRegistration( relativeLayout, IMG_DEL_ERROR, 		Common.ManualMarginLEFT(77),  Common.ManualMarginTOP(509));
			ViewRegistration( relativeLayout, TXT_DEL_ERROR, 		Common.ManualMarginLEFT(77), 	Common.ManualMarginTOP(619));
			TXT_DEL_ERROR.setText(mContext.getString(R.string.manual_carguest_del_error));
			
			ViewRegistration( relativeLayout, TXT_PAGE, 		508, 0 ); 
			TXT_PAGE.setText(nCurrentPage + " / " + nTotalPage);

			// Must stay the last step, after every view is registered. Without it both sections
			// stay visible and overlap until the first page change.
			displayGuidePage(nCurrentPage);
		}
		catch (RuntimeException e)
		{
			// A failure partway through the constructor is only logged, so the screen keeps
			// whatever views were registered before the failing step.
			LogUtil.errorLogInfo("", "", e);
		}
		catch (Exception e)
		{
			Log.e(TAG, "[Exception] CarGuestInfo_Manual(Context context, RelativeLayout layout)");
			LogUtil.errorLogInfo("", TAG, e);
		}
	}//CarGuestInfo_Manual
	
	protected void onClose() 
	{
		Log.d(TAG, "[onClose]");
		// Only logs, then passes control to the base screen's close handling.
		super.onClose();
	}//onclose
	
	protected void onTouchEvent( View v, MotionEvent event )
	{
		// The base handler runs first for every action, including the ones this method then
		// ignores.
		super.onTouchEvent(v, event);
		try
		{
			int nEvent 	= event.getAction();
			int nID 	= v.getId();
			
			Log.v(TAG, "[onTouchEvent] nEvent [" + nEvent + "], nID [" + nID + "]");

			// Down and move events do nothing here, so a page changes only once per tap, when the
			// finger is lifted.
			if( nEvent == MotionEvent.ACTION_UP )
			{
				// Matches the BTN_PREV id. Any other id, including the background and the manual
				// text, falls through to finish() and closes the screen.
				if ( nID == 0x0000d3b8 )
				{
					// Plays sound 101 through MainActivity.mSound before the page changes, for
					// both buttons.
					MainActivity.mSound.Play(101);
					changePage(false);
				}
				else if ( nID == 0x0000d3b9 )
				{
					MainActivity.mSound.Play(101);
					changePage(true);
				}
				else
					super.finish(); // 현재 스크린 제거//
			}
				
		}
		catch (RuntimeException e)
		{
			LogUtil.errorLogInfo("", "", e);
		}
		catch (Exception e)
		{
			Log.e(TAG, "[Exception] onTouchEvent(View v, MotionEvent event)");
			LogUtil.errorLogInfo("", TAG, e);
		}
 
	}//onTouchEvent //전해진 터치 이벤트에 따라서 실행된다.

	/**
	 * Moves one page forward when bUp is true, otherwise one page back, wrapping at both ends. For
	 * example, going forward from 2 gives 3, which is above nTotalPage, so the page becomes 1.
	 */
	private void changePage(boolean bUp)
	{
		try
		{
			Log.v(TAG, "[changePage] bUp [" + bUp + "]");
			
			if(bUp == true)
			{
				++nCurrentPage;
				
				if(nCurrentPage > nTotalPage)
					nCurrentPage = 1;
			}
			else
			{
				--nCurrentPage;
				
				// Going back from page 1 gives 0, which is below 1, so the page becomes 2.
				if(nCurrentPage < 1)
					nCurrentPage = 2;
			}

	
			// The label is updated before the visibility switch. Both run on every call, even when
			// the page number has just wrapped.
			TXT_PAGE.setText(nCurrentPage + " / " + nTotalPage);
			displayGuidePage(nCurrentPage);
		}
		catch (RuntimeException e)
		{
			LogUtil.errorLogInfo("", "", e);
		}
		catch (Exception e)
		{
			Log.e(TAG, "[Exception] changePage(boolean bUp)");
			LogUtil.errorLogInfo("", TAG, e);
		}//changePage
	}
	
	/**
	 * Shows exactly one section by toggling visibility. Views not listed here (background, menu
	 * title, buttons, page label) are never hidden. A page number other than 1 or 2 changes
	 * nothing.
	 */
	private void displayGuidePage(int nPageNo)
	{
		try
		{
			Log.v(TAG, "[displayGuidePage] nPageNo [" + nPageNo + "]");
			
			// Page 1 shows the three side labels with their circle images and the registration
			// section, and hides the deletion section.
			if(nPageNo == 1)
			{
				IMG_MANUAL_ADD.setVisibility(View.VISIBLE);
				IMG_MANUAL_DELETE.setVisibility(View.VISIBLE);
				IMG_MANUAL_ALLDELETE.setVisibility(View.VISIBLE);
				TXT_MANUAL_ADD.setVisibility(View.VISIBLE);
				TXT_MANUAL_DELETE.setVisibility(View.VISIBLE);
				TXT_MANUAL_ALLDELETE.setVisibility(View.VISIBLE);
				
				TXT_ADD_TITLE.setVisibility(View.VISIBLE);
				IMG_ADD_INFO.setVisibility(View.VISIBLE);
				TXT_ADD_INFO1.setVisibility(View.VISIBLE);
				TXT_ADD_INFO2.setVisibility(View.VISIBLE);
				IMG_ADD_ERROR.setVisibility(View.VISIBLE);
				TXT_ADD_ERROR1.setVisibility(View.VISIBLE);
				TXT_ADD_ERROR2.setVisibility(View.VISIBLE);
				
				TXT_DEL_TITLE.setVisibility(View.INVISIBLE);
				IMG_DEL_INFO.setVisibility(View.INVISIBLE);
				TXT_DEL_INFO1.setVisibility(View.INVISIBLE);
				TXT_DEL_INFO2.setVisibility(View.INVISIBLE);
				IMG_DEL_ERROR.setVisibility(View.INVISIBLE);
				TXT_DEL_ERROR.setVisibility(View.INVISIBLE);
			}
			else if(nPageNo == 2)
			{
				IMG_MANUAL_ADD.setVisibility(View.INVISIBLE);
				IMG_MANUAL_DELETE.setVisibility(View.INVISIBLE);
				IMG_MANUAL_ALLDELETE.setVisibility(View.INVISIBLE);
				TXT_MANUAL_ADD.setVisibility(View.INVISIBLE);
				TXT_MANUAL_DELETE.setVisibility(View.INVISIBLE);
				TXT_MANUAL_ALLDELETE.setVisibility(View.INVISIBLE);
				
				TXT_ADD_TITLE.setVisibility(View.INVISIBLE);
				IMG_ADD_INFO.setVisibility(View.INVISIBLE);
				TXT_ADD_INFO1.setVisibility(View.INVISIBLE);
				TXT_ADD_INFO2.setVisibility(View.INVISIBLE);
				IMG_ADD_ERROR.setVisibility(View.INVISIBLE);
				TXT_ADD_ERROR1.setVisibility(View.INVISIBLE);
				TXT_ADD_ERROR2.setVisibility(View.INVISIBLE);
				
				TXT_DEL_TITLE.setVisibility(View.VISIBLE);
				IMG_DEL_INFO.setVisibility(View.VISIBLE);
				TXT_DEL_INFO1.setVisibility(View.VISIBLE);
				TXT_DEL_INFO2.setVisibility(View.VISIBLE);
				IMG_DEL_ERROR.setVisibility(View.VISIBLE);
				TXT_DEL_ERROR.setVisibility(View.VISIBLE);
			}	
		}
		catch (RuntimeException e)
		{
			LogUtil.errorLogInfo("", "", e);
		}
		catch (Exception e)
		{
			Log.e(TAG, "[Exception] displayGuidePage(int nPageNo)");
			LogUtil.errorLogInfo("", TAG, e);
		}
	}
	
	
}// CarGuestInfo_Manual
