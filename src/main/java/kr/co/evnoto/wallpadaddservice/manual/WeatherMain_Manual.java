/*
 * Shows a help overlay for the weather screen: a full-screen background, a top-left circle marker
 * with a title caption, and one large text block with the weather help string. The constructor
 * creates and registers each view in turn, and it logs exceptions instead of rethrowing them.
 * onTouchEvent ignores everything except a finger lift, and a lift closes the overlay.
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

public class WeatherMain_Manual extends WpadScreen {

	static String TAG = "WeatherMain_Manual";
	Context mContext;
	
	WpadImageView	BACKGROUND;	// 백그라운드 이미지 뷰
	
	WpadImageView	IMG_MANUAL_MENU;
	WpadTextView	TXT_MANUAL_MENU;
	WpadTextView	TXT_MANUAL_WEATHER;

	public WeatherMain_Manual(Context context, RelativeLayout layout) {
		super(context, layout);
		try{
			
			Log.d(TAG, "[WeatherMain_Manual] =============== START ===============");
			mContext = context;
			// The last argument, 42100, is the ID the touch switch checks. The marker passes 42101
			// in the same position.
			BACKGROUND = new WpadImageView(context, 1, 1280, 800, 0, 0,  42100);
			ViewRegistration(layout, BACKGROUND, 0, 0);
			
			//도움말 안내 버튼
			IMG_MANUAL_MENU = new WpadImageView(context, 1, 106, 75, R.drawable.cir_s_3, 0, 42101);
			ViewRegistration(layout, IMG_MANUAL_MENU, Common.ManualMarginLEFT(33), Common.ManualMarginTOP(18));
			//TitleLabel
			TXT_MANUAL_MENU =  new WpadTextView(context, false, 270, 75, 3, 0xFFFFFFFF, 20, false, 42300);
			TXT_MANUAL_MENU.setText(mContext.getString(R.string.manual_wallpadaddservice));
			// The marker is 106 wide from left 33, so it ends at 139, the left value given here.
			// In the values passed to Common.ManualMarginLEFT, the caption starts where the marker
			// ends.
			ViewRegistration(layout, TXT_MANUAL_MENU, Common.ManualMarginLEFT(139), Common.ManualMarginTOP(18));
			
			// Content
			TXT_MANUAL_WEATHER=  new WpadTextView(context, false, 928, 258, 3, 0xFFFFFFFF, 20, false, 40300);
			TXT_MANUAL_WEATHER.setText(mContext.getString(R.string.manual_weather));
			ViewRegistration(layout, TXT_MANUAL_WEATHER, Common.ManualMarginLEFT(177), Common.ManualMarginTOP(92));
			
		} catch ( RuntimeException e ) {
			LogUtil.errorLogInfo("","", e);
		}catch(Exception ee){
			Log.e(TAG, "[Exception] WeatherMain_Manual(Context context, RelativeLayout layout");
			LogUtil.errorLogInfo("",TAG, ee);
		}
	}
	
	
	/*
	 *  WpadScreen 에 의해 호출
	 */
	@Override
	protected void onClose() {
		Log.d(TAG, "[onClose]");
		super.onClose();
	}
	/*
	 *  이 함수에서  각 View 의 Listener 처리
	 */
	@Override
	protected void onTouchEvent(View v, MotionEvent event) {
		
		super.onTouchEvent(v, event);
		try {
			final int nEvent = event.getAction();	// 터치 이벤트 값
			final int nID = v.getId();				// 터치된 view ID 를 가져오기 위함
	
			Log.v(TAG, "[onTouchEvent] nEvent [" + nEvent + "], nID [" + nID + "]");
			// Only an unmasked ACTION_UP gets past this check. The base handler above has already
			// seen every action.
			if ( nEvent !=  MotionEvent.ACTION_UP )	return;	// ACTION_UP 이 아니면 리턴
	
			// Case 42100 falls into default, which only breaks, so the view touched does not
			// matter and finish() below always runs after an ACTION_UP.
			switch(v.getId()){
			case 42100:	// 백그라운드 클릭시
			default:
				break;	
			}
			finish();	// Manual Window 를 종료하기 위함
		} catch ( RuntimeException e ) {
			LogUtil.errorLogInfo("","", e);
		}catch(Exception ee){
			Log.e(TAG, "[Exception] onTouchEvent(View v, MotionEvent event)");
			LogUtil.errorLogInfo("",TAG, ee);
		}
	}

}
