/*
 * Shows a full-screen help overlay for the new-memo popup, made of a background image and circle
 * markers with white captions for each memo type. The constructor reads one device setting to pick
 * the layout. If the setting is 2, it places three marker/caption pairs (draw, audio, video). Any
 * other value gives only draw and audio, spaced further apart. WpadScreen passes touches to
 * onTouchEvent, and any finger lift closes the overlay.
 */
package kr.co.evnoto.wallpadaddservice.manual;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.artncore.WallPadDataMgr.WallpadDeviceSet;
import com.util.LogUtil;

import kr.co.evnoto.wallpadaddservice.R;
import kr.co.evnoto.wallpadaddservice.declare.Common;
import kr.co.evnoto.wallpadsupport.WpadImageView;
import kr.co.evnoto.wallpadsupport.WpadScreen;
import kr.co.evnoto.wallpadsupport.WpadTextView;

public class PopupNewMemo_Manual extends WpadScreen{
	static String TAG = "PopupNewMemo_Manual";
	Context mContext;
	
	WpadImageView	BACKGROUND;	// 백그라운드 이미지 뷰
	WpadImageView	IMG_MANUAL_DRAW;
	WpadImageView	IMG_MANUAL_AUIDO;
	WpadImageView	IMG_MANUAL_VIDEO;
	WpadTextView	TXT_MANUAL_DRAW;
	WpadTextView	TXT_MANUAL_AUIDO;
	WpadTextView	TXT_MANUAL_VIDEO;
	
	public PopupNewMemo_Manual(Context context, RelativeLayout layout) {
		super(context, layout);
		try{
			
			Log.d(TAG, "[" + TAG + "] =============== START ===============");
			mContext = context;

			// The last argument, 55100, is the ID that onTouchEvent's switch compares with
			// v.getId().
			BACKGROUND = new WpadImageView(context, 1, 1280, 800, 0, 0, 55100);
			ViewRegistration(layout, BACKGROUND, 0, 0);
			
			// The device-set helper is opened only to read one value, and is closed right after
			// the read instead of being kept for the life of the overlay.
			WallpadDeviceSet deviceSet = new WallpadDeviceSet(getContext());
			// The key is an escaped string literal. The int returned decides the layout below, and
			// every value except 2 falls to the two-item branch.
			final int IOTYPE =  deviceSet.GetDeviceSetted("\uc6d4\ud328\ub4dc\uce74\uba54\ub77c");
			deviceSet.closeDB();
				
			// 설정값이 2 이면 영상 메모 안내까지 표시
			if ( IOTYPE == 2 ){
				//도움말 안내 버튼
				IMG_MANUAL_DRAW = new WpadImageView(context, 0, 75, 106, R.drawable.cir_s_1, 0, 55101);
				// The three markers sit 299 units apart (304, 603, 902) on top row 554. These
				// figures go through Common.ManualMarginLEFT/TOP and are not used as raw pixels.
				ViewRegistration(layout, IMG_MANUAL_DRAW, Common.ManualMarginLEFT(304), Common.ManualMarginTOP(554));
				
				IMG_MANUAL_AUIDO = new WpadImageView(context, 0, 75, 106, R.drawable.cir_s_1, 0, 55102);
				ViewRegistration(layout, IMG_MANUAL_AUIDO	 , Common.ManualMarginLEFT(603), Common.ManualMarginTOP(554));
				
				IMG_MANUAL_VIDEO = new WpadImageView(context, 0, 75, 106, R.drawable.cir_s_1, 0, 55103);
				ViewRegistration(layout, IMG_MANUAL_VIDEO, Common.ManualMarginLEFT(902), Common.ManualMarginTOP(554));
				
				// Each caption is a 250x74 white text at size 20. It is placed 58 units above its
				// marker (496 against 554) and 70 units to its left, e.g. 234 for the marker at
				// 304.
				TXT_MANUAL_DRAW =  new WpadTextView(context, false, 250, 74, 17, 0xFFFFFFFF, 20, false, 55300);
				TXT_MANUAL_DRAW.setText(mContext.getString(R.string.manual_popupnewmemo_draw));
				ViewRegistration(layout, TXT_MANUAL_DRAW, Common.ManualMarginLEFT(234), Common.ManualMarginTOP(496));
				
				TXT_MANUAL_AUIDO =  new WpadTextView(context, false, 250, 74, 17, 0xFFFFFFFF, 20, false, 55300);
				TXT_MANUAL_AUIDO.setText(mContext.getString(R.string.manual_popupnewmemo_audio));
				ViewRegistration(layout, TXT_MANUAL_AUIDO, Common.ManualMarginLEFT(533), Common.ManualMarginTOP(496));
				
				TXT_MANUAL_VIDEO =  new WpadTextView(context, false, 250, 74, 17, 0xFFFFFFFF, 20, false, 55300);
				TXT_MANUAL_VIDEO.setText(mContext.getString(R.string.manual_popupnewmemo_video));
				ViewRegistration(layout, TXT_MANUAL_VIDEO, Common.ManualMarginLEFT(832), Common.ManualMarginTOP(496));
				
			}else{
				//도움말 안내 버튼
				IMG_MANUAL_DRAW = new WpadImageView(context, 0, 75, 106, R.drawable.cir_s_1, 0, 55101);
				// With no video item, only two markers are placed, 370 apart (418 and 788).
				// IMG_MANUAL_VIDEO and TXT_MANUAL_VIDEO stay null in this branch.
				ViewRegistration(layout, IMG_MANUAL_DRAW, Common.ManualMarginLEFT(418), Common.ManualMarginTOP(554));
				
				IMG_MANUAL_AUIDO = new WpadImageView(context, 0, 75, 106, R.drawable.cir_s_1, 0, 55102);
				ViewRegistration(layout, IMG_MANUAL_AUIDO	 , Common.ManualMarginLEFT(788), Common.ManualMarginTOP(554));
				
				TXT_MANUAL_DRAW =  new WpadTextView(context, false, 250, 74, 17, 0xFFFFFFFF, 20, false, 55300);
				TXT_MANUAL_DRAW.setText(mContext.getString(R.string.manual_popupnewmemo_draw));
				// Here captions sit 85 units left of their markers (333 against 418, 703 against
				// 788), not 70 as in the three-item layout.
				ViewRegistration(layout, TXT_MANUAL_DRAW, Common.ManualMarginLEFT(333), Common.ManualMarginTOP(496));
				
				TXT_MANUAL_AUIDO =  new WpadTextView(context, false, 250, 74, 17, 0xFFFFFFFF, 20, false, 55300);
				TXT_MANUAL_AUIDO.setText(mContext.getString(R.string.manual_popupnewmemo_audio));
				ViewRegistration(layout, TXT_MANUAL_AUIDO, Common.ManualMarginLEFT(703), Common.ManualMarginTOP(496));
				
			}
		} catch ( RuntimeException e ) {
			// RuntimeException is caught before Exception and logged with empty tags. Neither
			// handler rethrows, so views registered before the failure stay on screen and the
			// constructor still returns.
			LogUtil.errorLogInfo("", "", e);
		}catch(Exception ee){
			Log.e(TAG, "[Exception] PopupNewMemo_Manual(Context context, RelativeLayout layout)");
			LogUtil.errorLogInfo("", TAG, ee);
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
		
		// The base handler runs first for every action, so it also sees down and move events that
		// this method then ignores.
		super.onTouchEvent(v, event);
		try {
			final int nEvent = event.getAction();	// 터치 이벤트 값
			final int nID = v.getId();				// 터치된 view ID 를 가져오기 위함

			Log.v(TAG, "[onTouchEvent] nEvent [" + nEvent + "], nID [" + nID + "]");
			// getAction() is compared without masking. Only a plain ACTION_UP passes, so the
			// overlay closes when the finger lifts, not when it first touches.
			if ( nEvent !=  MotionEvent.ACTION_UP )	return;	// ACTION_UP 이 아니면 리턴
			
			// Case 55100 falls through to default, so the view ID makes no difference: a lift on
			// any view, markers and captions included, calls finish().
			switch(v.getId()){
			case 55100:	// 백그라운드 클릭시	- All case
			default:
				finish();	// Manual Window 를 종료하기 위함
				return;
			}
		
		} catch ( RuntimeException e ) {
			LogUtil.errorLogInfo("", "", e);
		}catch(Exception ee){
			Log.e(TAG, "[Exception] onTouchEvent(View v, MotionEvent event)");
			LogUtil.errorLogInfo("", TAG, ee);
		}
	}

}
