/*
 * Shows a help overlay for the notice detail screen: a header plus up and down markers with
 * labels, closed when a finger is lifted. The constructor creates and registers each view inside
 * one try block, onTouchEvent ends the screen on a plain ACTION_UP, and onClose only logs before
 * delegating. Apart from the background, offsets pass through Common.ManualMarginLEFT and
 * ManualMarginTOP, so the numbers are values before conversion.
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

public class NoticeSub_Manual extends WpadScreen {
	static String TAG = "NoticeSub_Manual";

	Context mContext;

	/* 주요 배경 정보 */
	WpadImageView BACKGROUND;

	WpadImageView IMG_MANUAL_MENU;

	WpadImageView IMG_MANUAL_UP;

	WpadImageView IMG_MANUAL_DOWN;

	WpadTextView TXT_MANUAL_MENU;

	WpadTextView TXT_MANUAL_UP;

	WpadTextView TXT_MANUAL_DOWN;

	public NoticeSub_Manual(Context context, RelativeLayout layout) {
		// An exception stops the build at the failing widget, leaving the later fields null; it is
		// logged and not rethrown.
		super(context, layout);

		try {
			Log.d(TAG, "[NoticeMain_Manual] ============= START!! =============");

			mContext = context;

			ViewRegistration(
					layout,
					BACKGROUND = new WpadImageView(
							context,
							1,
							1280,
							800,
							0,
							0,
							41100), 0, 0);
			
			// The header image ends at 33 + 106 = 139, which is where the header label begins.
			ViewRegistration(
					layout,
					IMG_MANUAL_MENU = new WpadImageView(context,
							1, 106,
							75, R.drawable.cir_s_3,
							0, 41103),
					Common.ManualMarginLEFT(33),
					Common.ManualMarginTOP(18));

			ViewRegistration(layout,
					TXT_MANUAL_MENU = new WpadTextView(context,
							false, 270,
							75, 3,
							Color.WHITE, 20, false, 41300),
					Common.ManualMarginLEFT(139),
					Common.ManualMarginTOP(18));
			TXT_MANUAL_MENU.setText(mContext.getString(R.string.manual_wallpadaddservice));

			// Up and down use the same geometry as the list screen's prev and next: top 688, left
			// 390 and 784, 106 by 75.
			ViewRegistration(
					layout,
					IMG_MANUAL_UP = new WpadImageView(context,
							0,
							106, 75,
							R.drawable.cir_s_2,
							0, 41101),
					Common.ManualMarginLEFT(390),
					Common.ManualMarginTOP(688));

			ViewRegistration(
					layout,
					IMG_MANUAL_DOWN = new WpadImageView(context,
							0,
							106,
							75, R.drawable.cir_s_3,
							0, 41102), Common.ManualMarginLEFT(784),
					Common.ManualMarginTOP(688));

			// The up label ends at 132 + 250 = 382, to the left of the up image at 390. The down
			// label starts at 896, to the right of the down image ending at 890.
			ViewRegistration(layout, TXT_MANUAL_UP = new WpadTextView(context,
							false, 250, 85,
							5, Color.WHITE, 20,
							false,
							41300), Common.ManualMarginLEFT(132),
					Common.ManualMarginTOP(683));
			TXT_MANUAL_UP.setText(mContext.getString(R.string.manual_notisub_up));

			ViewRegistration(
					layout,
					TXT_MANUAL_DOWN = new WpadTextView(context,
							false, 250,
							85,
							3, Color.WHITE, 20,
							false,
							41300),
					Common.ManualMarginLEFT(896),
					Common.ManualMarginTOP(683));
			TXT_MANUAL_DOWN.setText(mContext.getString(R.string.manual_notisub_down));

		} catch (RuntimeException e) {
			LogUtil.errorLogInfo("", "", e);
		} catch (Exception e) {
			Log.e(TAG, "[Exception] NoticeSub_Manual(Context context, RelativeLayout layout)");
			LogUtil.errorLogInfo("", TAG, e);
		}
	}

	@Override
	protected void onClose() {
		Log.d(TAG, "[onClose]");

		super.onClose();
	}

	@Override
	// Screen 레벨의 Touch Event.. 손을 떼면 화면을 닫음
	protected void onTouchEvent(View v, MotionEvent event) {
		super.onTouchEvent(v, event);

		try {
			// Unmasked action, so only a single-pointer ACTION_UP closes the screen.
			int nEvent = event.getAction();
			int nID = v.getId();
			Log.v(TAG, "[onTouchEvent] nEvent [" + nEvent + "], nID [" + nID+ "]");

			if (nEvent == MotionEvent.ACTION_UP) {
				// Any view routed here closes the screen on release; the logged id plays no part
				// in the decision.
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
