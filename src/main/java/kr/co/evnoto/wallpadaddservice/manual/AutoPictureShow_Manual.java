/*
 * Builds a full-screen screen of a menu marker with its title and four marker images with text
 * labels over a background view, and closes it when a finger is lifted. The constructor creates
 * and registers every view through ViewRegistration. Positions pass through
 * Common.ManualMarginLEFT and ManualMarginTOP, except the background, which is registered at 0, 0.
 * After construction, onTouchEvent lets WpadScreen handle the event and then calls finish on
 * ACTION_UP, and onClose just logs and delegates.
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

public class AutoPictureShow_Manual extends WpadScreen{
	
	static String TAG = "AutoPictureShow_Manual";

	/**
	 * Used only to look up the label strings; it is the same context given to the super
	 * constructor.
	 */
	Context mContext;
	
	WpadImageView 		IMG_MANUAL_MENU;
	WpadTextView 		TXT_MANUAL_MENU;
	
	WpadImageView 		IMG_MANUAL_DELETE;
	WpadImageView 		IMG_MANUAL_RUN;
	WpadImageView 		IMG_MANUAL_PREV;
	WpadImageView 		IMG_MANUAL_NEXT;

	WpadTextView 		TXT_MANUAL_DELETE;
	WpadTextView 		TXT_MANUAL_RUN;
	WpadTextView 		TXT_MANUAL_PREV;
	WpadTextView 		TXT_MANUAL_NEXT;

	WpadImageView 		BACKGROUND;
	
	
	/**
	 * If a view fails to build, the exception is logged and every later view field stays null, yet
	 * the screen is still returned.
	 */
	public AutoPictureShow_Manual(Context context , RelativeLayout layout){
		super(context, layout);

		try{
			
			Log.d(TAG, "[AutoPictureShow_Manual] ============= START!! =============");
			
			mContext = context;

			BACKGROUND = new WpadImageView(context, 1, 1280, 800, 0, 0, 48100); 
			// Registered at raw 0, 0 directly, the one view not positioned through the
			// ManualMargin helpers.
			ViewRegistration(layout, BACKGROUND, 0, 0);
			
			IMG_MANUAL_MENU = new WpadImageView(context, 1, 106, 75, R.drawable.cir_s_3, 0, 48105);
			ViewRegistration(layout, IMG_MANUAL_MENU, Common.ManualMarginLEFT(33), Common.ManualMarginTOP(18));
			TXT_MANUAL_MENU = new WpadTextView(context, false, 270,  75, 3, -1, 20, false, 48300);
			ViewRegistration(layout, TXT_MANUAL_MENU, Common.ManualMarginLEFT(139), Common.ManualMarginTOP(18));
			TXT_MANUAL_MENU.setText(mContext.getString(R.string.manual_wallpadaddservice));
			
			// Delete, run and prev use cir_s_2 and next uses cir_s_3. Delete and run share raw
			// left 955 in a column, while prev and next share raw top 688 along the bottom.
			IMG_MANUAL_DELETE = new WpadImageView(context, 0, 106, 75, R.drawable.cir_s_2, 0, 48101);
			ViewRegistration(layout, IMG_MANUAL_DELETE, Common.ManualMarginLEFT(955), Common.ManualMarginTOP(209));
			IMG_MANUAL_RUN = new WpadImageView(context, 0, 106, 75, R.drawable.cir_s_2, 0, 48102);
			ViewRegistration(layout, IMG_MANUAL_RUN, Common.ManualMarginLEFT(955), Common.ManualMarginTOP(480));
			IMG_MANUAL_PREV = new WpadImageView(context, 0, 106, 75, R.drawable.cir_s_2, 0, 48103);
			ViewRegistration(layout, IMG_MANUAL_PREV, Common.ManualMarginLEFT(253), Common.ManualMarginTOP(688));
			IMG_MANUAL_NEXT = new WpadImageView(context, 0, 106, 75, R.drawable.cir_s_3, 0, 48104);
			ViewRegistration(layout, IMG_MANUAL_NEXT, Common.ManualMarginLEFT(647), Common.ManualMarginTOP(688));
			
			// Raw left 705 plus the 250 passed here is 955, the delete marker's left, so the label
			// ends where the marker begins. It passes 5, as labels lying left of their marker do.
			TXT_MANUAL_DELETE 	= new WpadTextView(context, false, 250,  85, 5, -1, 20,  false, 48300); 
			ViewRegistration(layout, TXT_MANUAL_DELETE, Common.ManualMarginLEFT(705), Common.ManualMarginTOP(204));
			TXT_MANUAL_DELETE.setText(mContext.getString(R.string.manual_autopicshow_del));

			TXT_MANUAL_RUN 		= new WpadTextView(context, false, 250,  85, 5, -1, 20,  false, 48300); 
			ViewRegistration(layout, TXT_MANUAL_RUN, Common.ManualMarginLEFT(705), Common.ManualMarginTOP(475));
			TXT_MANUAL_RUN.setText(mContext.getString(R.string.manual_autopicshow_run));

			// Raw left 3 plus 250 gives 253, the prev marker's left edge.
			TXT_MANUAL_PREV 	= new WpadTextView(context, false, 250,  85, 5, -1, 20,  false, 48300); 
			ViewRegistration(layout, TXT_MANUAL_PREV, Common.ManualMarginLEFT(3), Common.ManualMarginTOP(683));
			TXT_MANUAL_PREV.setText(mContext.getString(R.string.manual_autopicshow_prev));

			// The only label here lying right of its marker: 647 plus the marker's 106 is 753, and
			// the label starts at 755, so it passes 3 instead of 5.
			TXT_MANUAL_NEXT 	= new WpadTextView(context, false, 250,  85, 3, -1, 20,  false, 48300); 
			ViewRegistration(layout, TXT_MANUAL_NEXT, Common.ManualMarginLEFT(755), Common.ManualMarginTOP(683));
			TXT_MANUAL_NEXT.setText(mContext.getString(R.string.manual_autopicshow_next));


		} catch (RuntimeException e) {
			// Construction failures are logged and swallowed, so no exception leaves the
			// constructor.
			LogUtil.errorLogInfo("", "", e);
		} catch (Exception e) {
			Log.e(TAG, "[Exception] AutoPictureShow_Manual(Context context, RelativeLayout layout)");
			LogUtil.errorLogInfo("", TAG, e);
		}
	}
	
	/**
	 * Only logs; the actual closing is done by WpadScreen.onClose.
	 */
	protected void onClose(){
		Log.d(TAG, "[onClose]");
		super.onClose();
	}

	/**
	 * Runs the base handler first, then finishes the screen on release regardless of which view
	 * received the touch.
	 */
	protected void onTouchEvent(View v, MotionEvent event){
		super.onTouchEvent(v, event);
		
		try{
			
			int nEvent  = event.getAction();
			// Used only in the log line; the touched view never changes the outcome.
			int nID     = v.getId();

			Log.v(TAG, "[onTouchEvent] nEvent ["+ nEvent + "], nID ["+ nID + "]");
			
			// With no default branch, every other action, including a second finger lifting, falls
			// through without effect.
			switch(nEvent) {		
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:
					break;
					
				case MotionEvent.ACTION_UP:
					// Any view and any location finishes the screen once the last finger is
					// lifted.
					super.finish(); 
					break;
			}
			
		} catch (RuntimeException e) {
			LogUtil.errorLogInfo("", "", e);
		} catch (Exception e) {
			Log.e(TAG, "[Exception] onTouchEvent(View v, MotionEvent event)");
			LogUtil.errorLogInfo("", TAG, e);
		}
	}

}
