/*
 * Builds a static help overlay for the video memo feature and closes it when a finger is lifted.
 * The constructor creates each image and label, stores it in a field, passes it with the layout
 * and an offset pair to the inherited ViewRegistration, and then fills each label from a string
 * resource. onTouchEvent is the only interactive path, and it ends the screen through the
 * inherited finish. Apart from the background, every offset is a raw value passed through
 * Common.ManualMarginLEFT or ManualMarginTOP, so the numbers quoted below are values before that
 * conversion.
 */
package kr.co.evnoto.wallpadaddservice.manual;

import android.content.Context;
import android.graphics.Color;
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

public class MemoVideo_Manual extends WpadScreen {

	static String TAG = "MemoVideo_Manual";

	/**
	 * Used only to resolve the label strings; it is assigned before the first getString call, so
	 * every label lookup sees it set.
	 */
	Context mContext;
	
	/*주요 배경 정보*/
    WpadImageView BACKGROUND;
    
    WpadImageView IMG_MANUAL_MENU;
    
    WpadImageView IMG_MANUAL_RECORD;
    
    WpadImageView IMG_MANUAL_STOP;
    
    WpadImageView IMG_MANUAL_PLAY;
    
    WpadImageView IMG_MANUAL_SAVE;
    
    WpadImageView IMG_MANUAL_TIME;
    
    WpadTextView TXT_MANUAL_MENU;
    
    WpadTextView TXT_MANUAL_VIDEOMEMO;
    
    WpadTextView TXT_MANUAL_RECORD;
    
    WpadTextView TXT_MANUAL_STOP;
    
    WpadTextView TXT_MANUAL_PLAY;
    
    WpadTextView TXT_MANUAL_SAVE;
    
    WpadTextView TXT_MANUAL_TIME;
    
    /**
     * The four WAY icons make up the how-to list, and each pairs with the TXT_MANUAL_WAY_0n label
     * of the same number.
     */
    WpadImageView IMG_MANUAL_WAY_01;
    
    WpadImageView IMG_MANUAL_WAY_02;
    
    WpadImageView IMG_MANUAL_WAY_03;
    
    WpadImageView IMG_MANUAL_WAY_04;
    
    WpadTextView TXT_MANUAL_WAY;
    
    WpadTextView TXT_MANUAL_WAY_01;
    
    WpadTextView TXT_MANUAL_WAY_02;
    
    WpadTextView TXT_MANUAL_WAY_03;
    
    WpadTextView TXT_MANUAL_WAY_04;
    
    public MemoVideo_Manual(Context context, RelativeLayout layout) {
		// Everything after super runs in one try block. If any widget throws, the sequence stops
		// there, the later fields stay null, the failure is only logged, and the screen still
		// exists with whatever was registered before the failure.
		super(context, layout);
		
		try {
			Log.d(TAG, "[MemoVideo_Manual] ============= START!! =============");
			
			mContext = context;
			
			// The background alone skips the margin helpers, using the raw origin and a size of
			// 1280 by 800.
			ViewRegistration(layout, BACKGROUND = new WpadImageView(context, 1,
					1280, 800, 0, 0,
					46100), 0, 0);
						
			// The header pair sits edge to edge: the image's left of 33 plus its width of 106
			// gives 139, which is exactly where TXT_MANUAL_MENU starts.
			ViewRegistration(layout, IMG_MANUAL_MENU = new WpadImageView(context, 1, 106,
					75, R.drawable.cir_s_3, 0,
					46107), Common.ManualMarginLEFT(33),
					Common.ManualMarginTOP(18));
			
			ViewRegistration(layout, TXT_MANUAL_MENU = new WpadTextView(context, false, 270, 75,
					3, Color.WHITE, 20, false,
					46300), Common.ManualMarginLEFT(139),
					Common.ManualMarginTOP(18));
			// Text is set after registration, from the string resources of the context.
			TXT_MANUAL_MENU.setText(mContext.getString(R.string.manual_wallpadaddservice));
			
			// Record and stop share left 839 on two rows, 165 and 436, which are 271 apart; play
			// and save reuse the same two rows at left 1057.
			ViewRegistration(layout, IMG_MANUAL_RECORD = new WpadImageView(context, 0, 106,
					75, R.drawable.cir_s_2, 0,
					46101), Common.ManualMarginLEFT(839),
					Common.ManualMarginTOP(165));
			
			ViewRegistration(layout, IMG_MANUAL_STOP = new WpadImageView(context, 0, 106,
					75, R.drawable.cir_s_2, 0,
					46102), Common.ManualMarginLEFT(839),
					Common.ManualMarginTOP(436));
			
			ViewRegistration(layout, IMG_MANUAL_PLAY = new WpadImageView(context, 0, 106,
					75, R.drawable.cir_s_3, 0,
					46103), Common.ManualMarginLEFT(1057),
					Common.ManualMarginTOP(165));
			
			ViewRegistration(layout, IMG_MANUAL_SAVE = new WpadImageView(context, 0, 106,
					75, R.drawable.cir_s_3, 0,
					46104), Common.ManualMarginLEFT(1057),
					Common.ManualMarginTOP(436));
			
			// The time image ends at 207 + 530 = 737, which is the left edge of TXT_MANUAL_TIME.
			ViewRegistration(layout, IMG_MANUAL_TIME = new WpadImageView(context, 0, 530,
					62, R.drawable.cir_sp_2, 0,
					46105), Common.ManualMarginLEFT(207),
					Common.ManualMarginTOP(695));
			
			ViewRegistration(layout, TXT_MANUAL_VIDEOMEMO = new WpadTextView(context, false, 333, 56,
							3, Color.WHITE, 20, false, 46300), Common.ManualMarginLEFT(125),
										Common.ManualMarginTOP(131));
			TXT_MANUAL_VIDEOMEMO.setText(mContext.getString(R.string.manual_videomemo));
						
			// The record label sits to the left of its image, since 589 plus width 250 ends at
			// 839. Its top of 160 with height 85 centers at 202.5, matching the image's top of 165
			// with height 75.
			ViewRegistration(layout, TXT_MANUAL_RECORD = new WpadTextView(context, false,
					250, 85,
					5, Color.WHITE, 20, false, 46300),
					Common.ManualMarginLEFT(589),
					Common.ManualMarginTOP(160));
			TXT_MANUAL_RECORD.setText(mContext.getString(R.string.manual_videomemo_record));
			
			ViewRegistration(layout, TXT_MANUAL_STOP = new WpadTextView(context, false,
					250, 85,
					5, Color.WHITE, 20, false, 46300),
					Common.ManualMarginLEFT(589),
					Common.ManualMarginTOP(431));
			TXT_MANUAL_STOP.setText(mContext.getString(R.string.manual_videomemo_stop));
			
			// The play and save labels begin at 1057 + 106 = 1163, so they sit to the right of
			// their images, unlike record and stop.
			ViewRegistration(layout, TXT_MANUAL_PLAY = new WpadTextView(context, false,
					115, 101,
					3, Color.WHITE, 20, false,
					46300), Common.ManualMarginLEFT(1163),
							Common.ManualMarginTOP(150));
			TXT_MANUAL_PLAY.setText(mContext.getString(R.string.manual_videomemo_play));
			
			ViewRegistration(layout, TXT_MANUAL_SAVE = new WpadTextView(context, false,
					115, 101,
					3, Color.WHITE, 20, false,
					46300), Common.ManualMarginLEFT(1163),
							Common.ManualMarginTOP(421));
			TXT_MANUAL_SAVE.setText(mContext.getString(R.string.manual_videomemo_save));

			ViewRegistration(layout, TXT_MANUAL_TIME = new WpadTextView(context, false,
					300, 110,
					3, Color.WHITE, 20, false,
					46300), Common.ManualMarginLEFT(737),
							Common.ManualMarginTOP(671));
			TXT_MANUAL_TIME.setText(mContext.getString(R.string.manual_videomemo_timer));
			
			// Each how-to icon is 38 by 38 at left 150, and each row steps down by 60: 250, 310,
			// 370, 430.
			ViewRegistration(layout, IMG_MANUAL_WAY_01 = new WpadImageView(context, 0, 38,
					38, R.drawable.square_video_record, 0,
					46106), Common.ManualMarginLEFT(150),
							Common.ManualMarginTOP(250));
			
			ViewRegistration(layout, IMG_MANUAL_WAY_02 = new WpadImageView(context, 0, 38,
					38, R.drawable.square_stop, 0,
					46106), Common.ManualMarginLEFT(150),
							Common.ManualMarginTOP(310));
			
			ViewRegistration(layout, IMG_MANUAL_WAY_03 = new WpadImageView(context, 0, 38,
					38, R.drawable.square_play, 0,
					46106), Common.ManualMarginLEFT(150),
							Common.ManualMarginTOP(370));
			
			ViewRegistration(layout, IMG_MANUAL_WAY_04 = new WpadImageView(context, 0, 38,
					38, R.drawable.square_save, 0,
					46106), Common.ManualMarginLEFT(150),
							Common.ManualMarginTOP(430));
			
			ViewRegistration(layout, TXT_MANUAL_WAY = new WpadTextView(context, false,
					264, 28,
					17, Color.WHITE, 20, false,
					46300), Common.ManualMarginLEFT(191),
							Common.ManualMarginTOP(205));
			TXT_MANUAL_WAY.setText(mContext.getString(R.string.manual_videomemo_howto));
			
			// The how-to labels start at 206, which is 18 past the icon edge at 150 + 38 = 188.
			// Each label sits 8 above its icon (242 against 250) because it is 55 tall rather than
			// 38, which puts the centers at 269.5 and 269.
			ViewRegistration(layout, TXT_MANUAL_WAY_01 = new WpadTextView(context, false,
					300, 55,
					3, Color.WHITE, 20, false,
					46300), Common.ManualMarginLEFT(206),
							Common.ManualMarginTOP(242));
			TXT_MANUAL_WAY_01.setText(mContext.getString(R.string.manual_videomemo_howto_01));
			
			ViewRegistration(layout, TXT_MANUAL_WAY_02 = new WpadTextView(context, false,
					300, 55,
					3, Color.WHITE, 20, false,
					46300), Common.ManualMarginLEFT(206),
							Common.ManualMarginTOP(302));
			TXT_MANUAL_WAY_02.setText(mContext.getString(R.string.manual_videomemo_howto_02));
			
			ViewRegistration(layout, TXT_MANUAL_WAY_03 = new WpadTextView(context, false,
					320, 55,
					3, Color.WHITE, 20, false,
					46300), Common.ManualMarginLEFT(206),
							Common.ManualMarginTOP(362));
			TXT_MANUAL_WAY_03.setText(mContext.getString(R.string.manual_videomemo_howto_03));
			
			ViewRegistration(layout, TXT_MANUAL_WAY_04 = new WpadTextView(context, false,
					300, 55,
					3, Color.WHITE, 20, false,
					46300), Common.ManualMarginLEFT(206),
							Common.ManualMarginTOP(422));
			TXT_MANUAL_WAY_04.setText(mContext.getString(R.string.manual_videomemo_howto_04));

		} catch (RuntimeException e) {
			// RuntimeException is caught first and logged with empty tags, so only other
			// exceptions reach the Log.e line that carries TAG.
			LogUtil.errorLogInfo("", "", e);
		} catch (Exception e) {
			Log.e(TAG, "[Exception] MemoVideo_Manual(Context context, RelativeLayout layout)");
			LogUtil.errorLogInfo("", TAG, e);
		}
	}

	@Override
	protected void onClose() {
		// Only logs; all closing work is left to the base class.
		Log.d(TAG, "[onClose]");
		
		super.onClose();
	}

	@Override // Screen 레벨의 Touch Event.. 손을 떼면 화면을 닫음
	protected void onTouchEvent(View v, MotionEvent event) { 
		// The base-class handler runs before the close check, so any handling it does still
		// happens on the release that ends the screen.
		super.onTouchEvent(v, event);
		
		try {
			// getAction is not masked, so only a plain single-pointer ACTION_UP matches; a
			// pointer-up code carrying a pointer index does not close the screen.
			int nEvent = event.getAction();
			// The view id is only logged, so a release on any view routed here closes the screen.
			int nID =  v.getId();			
			Log.v(TAG, "[onTouchEvent] nEvent [" + nEvent + "], nID [" + nID + "]");
			
			if( nEvent == MotionEvent.ACTION_UP ) {
				super.finish();
			}
				
		} catch (RuntimeException e) {
			LogUtil.errorLogInfo("", "", e);
		} catch (Exception e) {
			Log.e(TAG, "[Exception] onTouchEvent(View v, MotionEvent event)");
			LogUtil.errorLogInfo("", TAG, e);
		} 
	}
	
}
