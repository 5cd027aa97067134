/*
 * Builds a single-page help screen for the parking list: a title, a line explaining the list,
 * labels beside individual delete and delete-all, and a label above the left/right paging graphic.
 * All views are created and registered in the constructor, and their texts come from string
 * resources. There is no page state, so nothing changes after construction. The screen closes on
 * the first touch-up reaching onTouchEvent, whichever view it is on.
 */
package kr.co.evnoto.wallpadaddservice.manual;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.util.LogUtil;

import kr.co.evnoto.wallpadaddservice.R;
import kr.co.evnoto.wallpadaddservice.declare.Common;
import kr.co.evnoto.wallpadsupport.WpadImageView;
import kr.co.evnoto.wallpadsupport.WpadScreen;
import kr.co.evnoto.wallpadsupport.WpadTextView;

public class CarInfoList_Manual extends WpadScreen 
{
	static String TAG = "CarInfoList_Manual";

	Context mContext;
	
	WpadImageView	BACKGROUND;
	
	WpadImageView	IMG_MANUAL_MENU;		// 매뉴얼
	WpadTextView	TXT_MANUAL_MENU;		// 매뉴얼 타이틀
	
	WpadImageView	IMG_MANUAL_DELETE;		// 개별삭제
	WpadImageView	IMG_MANUAL_ALLDELETE;	// 전체삭제
	/**
	 * Shares the left margin (292) and the width (424) with TXT_MANUAL_PAGE. The label sits at top
	 * 617, just above this graphic at 670.
	 */
	WpadImageView	IMG_MANUAL_PAGE;		// 좌우 
	WpadTextView	TXT_MANUAL_CARLIST;		// 주차 목록 안내
	WpadTextView	TXT_MANUAL_DELETE;		// 개별삭제
	WpadTextView	TXT_MANUAL_ALLDELETE;	// 전체삭제
	WpadTextView	TXT_MANUAL_PAGE;		// 좌우
	
	public CarInfoList_Manual(Context context, RelativeLayout relativeLayout)
	{
		super(context, relativeLayout);
		try
		{
			Log.d(TAG, "[CarInfoList_Manual] =============== START ===============");
			
			mContext = context;
			
			// Both image arguments are 0; the view is registered first at 0,0 with the full
			// 1280x800 size.
			BACKGROUND 			= new WpadImageView(context, 	0x01, 1280, 	800, 	0, 				0, 0x0000CB84);
			
			IMG_MANUAL_MENU 	= new WpadImageView(context, 	0x01, 106, 	75, 	R.drawable.cir_s_3, 	0, 0x0000CB89);
			TXT_MANUAL_MENU 	= new WpadTextView(context, false, 	270,	75,		0x0003,	 -1,	20, false, 	0x0000CC4C);
			
			IMG_MANUAL_DELETE 		= new WpadImageView(context, 0x00, 	106, 	75, 	R.drawable.cir_s_2,		0, 0x0000CB86);
			IMG_MANUAL_ALLDELETE 	= new WpadImageView(context, 0x00, 	106, 	75, 	R.drawable.cir_s_2,		0, 0x0000CB87);
			IMG_MANUAL_PAGE 		= new WpadImageView(context, 0x00,	424, 	82, 	R.drawable.cir_sp_3,	0, 0x0000CB88);
			// Wider than the other labels (500) because it carries the longer explanation of the
			// list, placed at 60,126.
			TXT_MANUAL_CARLIST 		= new WpadTextView(context,  false,	500,	85,		0x0003,	-1, 20, false, 	0x0000CC4C);
			TXT_MANUAL_DELETE 		= new WpadTextView(context,  false, 200,	85,		0x0005,	-1, 20, false, 	0x0000CC4C);
			TXT_MANUAL_ALLDELETE 	= new WpadTextView(context,  false, 200,	85,		0x0005, -1, 20, false,  0x0000CC4C);
			TXT_MANUAL_PAGE 		= new WpadTextView(context,  false, 424,	68,		0x11, -1, 20, false,	0x0000CC4C);
			
			ViewRegistration( relativeLayout, BACKGROUND, 0, 0 );
			
			// 매뉴얼
			ViewRegistration( relativeLayout, IMG_MANUAL_MENU, 	Common.ManualMarginLEFT(33), Common.ManualMarginTOP(18));
			ViewRegistration( relativeLayout, TXT_MANUAL_MENU, 	Common.ManualMarginLEFT(139), Common.ManualMarginTOP(18));
			
			TXT_MANUAL_MENU.setText(mContext.getString(R.string.manual_wallpadaddservice));
			
			// The delete and delete-all circles share left margin 1049 with their labels at 846.
			// Each label is set 5 above its circle (214/219, 479/484).
			ViewRegistration( relativeLayout, IMG_MANUAL_DELETE, 		Common.ManualMarginLEFT(1049), Common.ManualMarginTOP(219));
			ViewRegistration( relativeLayout, IMG_MANUAL_ALLDELETE, 	Common.ManualMarginLEFT(1049), Common.ManualMarginTOP(484));
			ViewRegistration( relativeLayout, IMG_MANUAL_PAGE, 		Common.ManualMarginLEFT(292), Common.ManualMarginTOP(670));
			ViewRegistration( relativeLayout, TXT_MANUAL_CARLIST, 		Common.ManualMarginLEFT(60), Common.ManualMarginTOP(126));
			
			TXT_MANUAL_CARLIST.setText(mContext.getString(R.string.manual_parkinglist));
			
			ViewRegistration( relativeLayout, TXT_MANUAL_DELETE, 		Common.ManualMarginLEFT(846), Common.ManualMarginTOP(214));
			
			TXT_MANUAL_DELETE.setText(mContext.getString(R.string.manual_parkinglist_del));
			
			ViewRegistration( relativeLayout, TXT_MANUAL_ALLDELETE, 	Common.ManualMarginLEFT(846), Common.ManualMarginTOP(479));
			
			TXT_MANUAL_ALLDELETE.setText(mContext.getString(R.string.manual_parkinglist_alldel));			
			
			ViewRegistration( relativeLayout, TXT_MANUAL_PAGE, 	Common.ManualMarginLEFT(292), Common.ManualMarginTOP(617));
			
			TXT_MANUAL_PAGE.setText(mContext.getString(R.string.manual_parkinglist_page));
		}
		catch (RuntimeException e)
		{
			// Errors during construction are only logged, and the screen keeps the views
			// registered before the failure.
			LogUtil.errorLogInfo("", "", e);
		}
		catch (Exception e)
		{
			Log.e(TAG, "[Exception] CarInfoList_Manual(Context context, RelativeLayout layout)");
			LogUtil.errorLogInfo("", TAG, e);
		}
	}//CarInfoList_Manual
	
	protected void onClose() 
	{
		Log.d(TAG, "[onClose]");
		
		// Only logs, then leaves closing to the base screen.
		super.onClose();
	}//onclose
	
	protected void onTouchEvent( View v, MotionEvent event )
	{
		// The base handler sees every event before this screen reacts.
		super.onTouchEvent(v, event);
		try
		{
			int nEvent 	= event.getAction();
			int nID 	= v.getId();
			
			Log.v(TAG, "[onTouchEvent] nEvent [" + nEvent + "], nID [" + nID + "]");

			// Any view's touch-up closes this screen, because there are no buttons to tell apart.
			// Down and move events are ignored, so the close happens when the finger lifts.
			if( nEvent == MotionEvent.ACTION_UP )
			{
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

}// class CarInfoList_Manual
