/*
 * Shows a help overlay for the notice list screen: a header, an outline around the list area, and
 * previous and next markers, each with its own label. The constructor builds and registers each
 * view inside a single try block, assigning labels their strings after registration. onTouchEvent
 * calls the inherited finish on a plain ACTION_UP, and onClose only logs before delegating. Apart
 * from the background, offsets pass through Common.ManualMarginLEFT and ManualMarginTOP, so the
 * numbers are values before conversion.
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

public class NoticeMain_Manual extends WpadScreen {
	static String TAG = "NoticeMain_Manual";

	Context mContext;

	/* 주요 배경 정보 */
	WpadImageView BACKGROUND;

	WpadImageView IMG_MANUAL_MENU;

	WpadImageView IMG_MANUAL_LIST;

	WpadImageView IMG_MANUAL_PREV;

	WpadImageView IMG_MANUAL_NEXT;

	WpadTextView TXT_MANUAL_MENU;

	WpadTextView TXT_MANUAL_LIST;

	WpadTextView TXT_MANUAL_PREV;

	WpadTextView TXT_MANUAL_NEXT;

	public NoticeMain_Manual(Context context, RelativeLayout layout) {
		// An exception stops construction at the failing widget, leaving the later fields null; it
		// is logged and not rethrown.
		super(context, layout);

		try {
			Log.d(TAG, "[NoticeMain_Manual] ============= START!! =============");

			mContext = context;

			// The background uses the raw origin without the margin helpers, at 1280 by 800.
			ViewRegistration(
					layout,
					BACKGROUND = new WpadImageView(
							context,
							1,
							1280,
							800,
							0,
							0,
							40100), 0, 0);

			ViewRegistration(
					layout,
					IMG_MANUAL_MENU = new WpadImageView(context,
							1, 106,
							75, R.drawable.cir_s_3,
							0, 40104),
					Common.ManualMarginLEFT(33),
					Common.ManualMarginTOP(18));

			ViewRegistration(layout,
					TXT_MANUAL_MENU = new WpadTextView(context,
							false, 270,
							75, 3,
							Color.WHITE, 20, false, 40300),
							Common.ManualMarginLEFT(139),
							Common.ManualMarginTOP(18));
			TXT_MANUAL_MENU.setText(mContext.getString(R.string.manual_wallpadaddservice));

			// The only large image, 971 by 538 at 167,114. TXT_MANUAL_LIST is placed to its left
			// so that 2 plus width 165 ends at 167.
			ViewRegistration(
					layout,
					IMG_MANUAL_LIST = new WpadImageView(context,
							0, 971,
							538, R.drawable.cir_sp_10,
							0, 40101),
					Common.ManualMarginLEFT(167),
					Common.ManualMarginTOP(114));

			// Prev and next share top 688. Their labels use top 683 with height 85, which centers
			// at 725.5, the same as 688 plus half of 75.
			ViewRegistration(
					layout,
					IMG_MANUAL_PREV = new WpadImageView(context,
							0,
							106, 75,
							R.drawable.cir_s_2, 0,
							40102),
					Common.ManualMarginLEFT(390),
					Common.ManualMarginTOP(688));

			ViewRegistration(
					layout,
					IMG_MANUAL_NEXT = new WpadImageView(context,
							0,
							106,
							75, R.drawable.cir_s_3,
							0, 40103), Common.ManualMarginLEFT(784),
					Common.ManualMarginTOP(688));

			ViewRegistration(layout, TXT_MANUAL_LIST = new WpadTextView(context,
							false, 165,
							164,
							5, Color.WHITE, 20,
							false,
							40300),
					Common.ManualMarginLEFT(2),
					Common.ManualMarginTOP(300));
			TXT_MANUAL_LIST.setText(mContext.getString(R.string.manual_notimain_list));

			ViewRegistration(layout, TXT_MANUAL_PREV = new WpadTextView(context,
							false, 250,
							85,
							5, Color.WHITE, 20,
							false, 40300),
					Common.ManualMarginLEFT(132),
					Common.ManualMarginTOP(683));
			TXT_MANUAL_PREV.setText(mContext.getString(R.string.manual_notimain_prev));

			// The next label starts at 896, which is 6 past the next image's right edge at 784 +
			// 106 = 890.
			ViewRegistration(
					layout,
					TXT_MANUAL_NEXT = new WpadTextView(context,
							false, 250,
							85,
							3, Color.WHITE, 20,
							false,
							40300),
					Common.ManualMarginLEFT(896),
					Common.ManualMarginTOP(683));
			TXT_MANUAL_NEXT.setText(mContext.getString(R.string.manual_notimain_next));

		} catch (RuntimeException e) {
			LogUtil.errorLogInfo("", "", e);
		} catch (Exception e) {
			Log.e(TAG, "[Exception] NoticeMain_Manual(Context context, RelativeLayout layout)");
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
			// Unmasked action: only a single-pointer ACTION_UP matches below.
			int nEvent = event.getAction();
			int nID = v.getId();
			Log.v(TAG, "[onTouchEvent] nEvent [" + nEvent + "], nID [" + nID+ "]");

			if (nEvent == MotionEvent.ACTION_UP) {
				// A release on any view routed here closes the screen, whatever its id.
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
