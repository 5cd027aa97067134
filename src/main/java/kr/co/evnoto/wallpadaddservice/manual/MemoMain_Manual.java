/*
 * Builds the help overlay for the memo list screen. The constructor creates a background, a title
 * and five control markers with their labels. Three markers are stacked on the right and two sit
 * on a bottom row, each registered through ViewRegistration with positions converted by
 * Common.ManualMarginLEFT and Common.ManualMarginTOP. A touch release on whichever view reports it
 * closes the screen through WpadScreen.finish. Any exception during construction is logged and
 * cuts the remaining steps short, leaving later fields null.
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

public class MemoMain_Manual extends WpadScreen {

    /**
     * Log tag for this class. It is static but not final, so it is shared by every instance.
     */
    static String TAG = "MemoMain_Manual";
    Context mContext;

    /** define the property */
    WpadImageView BACKGROUND;

    WpadImageView IMG_MANUAL_MENU;
    WpadTextView  TXT_MANUAL_MENU;
    /**
     * Three markers sit in a column at left 1027 (tops 136, 316, 498). Two more sit on a bottom
     * row at top 688 (lefts 253 and 647).
     */
    WpadImageView IMG_MANUAL_NEW;
    WpadImageView IMG_MANUAL_DEL;
    WpadImageView IMG_MANUAL_ALLDEL;
    WpadImageView IMG_MANUAL_PREV;
    WpadImageView IMG_MANUAL_NEXT;
    WpadTextView  TXT_MANUAL_NEW;
    WpadTextView  TXT_MANUAL_DEL;
    WpadTextView  TXT_MANUAL_ALLDEL;
    WpadTextView  TXT_MANUAL_PREV;
    WpadTextView  TXT_MANUAL_NEXT;


    /**
     * Constructor
     * @param context
     * @param rl_Container
     */
    public MemoMain_Manual(final Context context, final RelativeLayout rl_Container) {
        // Runs before the try block, so its exceptions are not caught by the handlers below.
        super(context, rl_Container);

        // Construction is not logged here, unlike the other two manual screens. A failure in any
        // later step leaves the following fields null, while the constructor still returns.
        try {
            mContext = context;

            // The background is registered first, at raw 0,0, without the ManualMargin conversion.
            BACKGROUND = new WpadImageView(context, 1, 1280, 800, 0, 0, 43100);
            ViewRegistration(rl_Container, BACKGROUND  , 0, 0);

            IMG_MANUAL_MENU = new WpadImageView(context, 1, 106, 75, R.drawable.cir_s_3, 0, 43106);
            ViewRegistration(rl_Container, IMG_MANUAL_MENU, Common.ManualMarginLEFT(33), Common.ManualMarginTOP(18));
            TXT_MANUAL_MENU = new WpadTextView(context, false, 270, 75, 3, Color.WHITE, 20, false, 43300);
            ViewRegistration(rl_Container, TXT_MANUAL_MENU, Common.ManualMarginLEFT(139), Common.ManualMarginTOP(18));
            TXT_MANUAL_MENU.setText(mContext.getString(R.string.manual_wallpadaddservice));

            IMG_MANUAL_NEW    = new WpadImageView(context, 0, 106, 75, R.drawable.cir_s_2, 0, 43101);
            ViewRegistration(rl_Container, IMG_MANUAL_NEW, Common.ManualMarginLEFT(1027), Common.ManualMarginTOP(136));
            IMG_MANUAL_DEL    = new WpadImageView(context, 0, 106, 75, R.drawable.cir_s_2, 0, 43102);
            ViewRegistration(rl_Container, IMG_MANUAL_DEL, Common.ManualMarginLEFT(1027), Common.ManualMarginTOP(316));
            IMG_MANUAL_ALLDEL = new WpadImageView(context, 0, 106, 75, R.drawable.cir_s_2, 0, 43103);
            ViewRegistration(rl_Container, IMG_MANUAL_ALLDEL, Common.ManualMarginLEFT(1027), Common.ManualMarginTOP(498));
            IMG_MANUAL_PREV   = new WpadImageView(context, 0, 106, 75, R.drawable.cir_s_2, 0, 43104);
            ViewRegistration(rl_Container, IMG_MANUAL_PREV, Common.ManualMarginLEFT(253), Common.ManualMarginTOP(688));
            // NEXT is the only marker here using cir_s_3; the other four use cir_s_2.
            IMG_MANUAL_NEXT   = new WpadImageView(context, 0, 106, 75, R.drawable.cir_s_3, 0, 43105);
            ViewRegistration(rl_Container, IMG_MANUAL_NEXT, Common.ManualMarginLEFT(647), Common.ManualMarginTOP(688));

            // The column labels sit before the 1027 markers. NEW uses left 781 with size arguments
            // 240, 105, where DEL and ALLDEL use 811 with 210, 85. In all three, the label's top
            // is 5 above its marker's (131 vs 136, 311 vs 316, 493 vs 498).
            TXT_MANUAL_NEW = new WpadTextView(context, false, 240, 105, 5, Color.WHITE, 20, false, 43300);
            ViewRegistration(rl_Container, TXT_MANUAL_NEW, Common.ManualMarginLEFT(781), Common.ManualMarginTOP(131));
            TXT_MANUAL_NEW.setText(mContext.getString(R.string.manual_memomain_new));
            TXT_MANUAL_DEL    = new WpadTextView(context, false, 210,  85, 5, Color.WHITE, 20, false, 43300);
            ViewRegistration(rl_Container, TXT_MANUAL_DEL, Common.ManualMarginLEFT(811), Common.ManualMarginTOP(311));
            TXT_MANUAL_DEL.setText(mContext.getString(R.string.manual_memomain_del));
            TXT_MANUAL_ALLDEL = new WpadTextView(context, false, 210,  85, 5, Color.WHITE, 20, false, 43300);
            ViewRegistration(rl_Container, TXT_MANUAL_ALLDEL, Common.ManualMarginLEFT(811), Common.ManualMarginTOP(493));
            TXT_MANUAL_ALLDEL.setText(mContext.getString(R.string.manual_memomain_alldel));
            // The bottom-row labels flank their markers, both at top 683, 5 above the 688 row.
            // PREV is at left 3, before the marker at 253, and NEXT is at 753, after the marker at
            // 647. NEXT passes 3 as its fifth argument where the other labels here pass 5.
            TXT_MANUAL_PREV   = new WpadTextView(context, false, 250,  85, 5, Color.WHITE, 20, false, 43300);
            ViewRegistration(rl_Container, TXT_MANUAL_PREV, Common.ManualMarginLEFT(3), Common.ManualMarginTOP(683));
            TXT_MANUAL_PREV.setText(mContext.getString(R.string.manual_memomain_prev));
            TXT_MANUAL_NEXT   = new WpadTextView(context, false, 250,  85, 3, Color.WHITE, 20, false, 43300);
            ViewRegistration(rl_Container, TXT_MANUAL_NEXT, Common.ManualMarginLEFT(753), Common.ManualMarginTOP(683));
            TXT_MANUAL_NEXT.setText(mContext.getString(R.string.manual_memomain_next));

        } catch(RuntimeException e) {
            LogUtil.errorLogInfo("", "", e);
        } catch( Exception e ) {
            Log.e(TAG, "[Exception] MemoMain_Manual(Context context, RelativeLayout layout)" );
            LogUtil.errorLogInfo("", TAG, e);
        }

    }

    /**
     * Logs, then leaves all teardown of the registered views to WpadScreen.onClose.
     */
    @Override
    protected void onClose() {
        Log.d(TAG, "[onClose]");

        super.onClose();

    }

    @Override
    protected void onTouchEvent(final View v, final MotionEvent event) {
        // The base handler runs on every action before the release check below.
        super.onTouchEvent(v, event);

        try {
            // Unmasked action value: a secondary finger lift arrives as ACTION_POINTER_UP and is
            // ignored, so only the final release closes the screen.
            int nEvent = event.getAction();
            int nID = v.getId();

            Log.v(TAG, "[onTouchEvent] nEvent [" + nEvent + "], nID [" + nID + "]");

            switch (nEvent) {
                case MotionEvent.ACTION_UP:
                    // Any touch release closes the manual screen
                    switch(nID) {
                        // The only branch is default, so the logged view id has no effect and
                        // every reported release calls finish.
                        default:
                            super.finish();
                            break;
                    }

                    break;
            }

        } catch(RuntimeException e) {
            // Exceptions from finish are logged here and do not reach the caller.
            LogUtil.errorLogInfo("", "", e);
        } catch( Exception e ) {
            Log.e(TAG, "[Exception] onTouchEvent(View v, MotionEvent event)" );
            LogUtil.errorLogInfo("", TAG, e);
        }
    }

}
