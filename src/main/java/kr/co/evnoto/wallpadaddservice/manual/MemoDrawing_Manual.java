/*
 * Builds the help overlay for the drawing memo feature, following the same pattern as the audio
 * manual. The constructor creates a background, a title, four control markers in one column and
 * their labels, registering each through ViewRegistration with positions converted by
 * Common.ManualMarginLEFT and Common.ManualMarginTOP. A touch release on whichever view reports it
 * closes the screen. A failure during construction is logged and stops the remaining steps,
 * leaving the later fields null.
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

public class MemoDrawing_Manual extends WpadScreen {

    /**
     * Log tag for this class. It is static but not final, so it is shared by and changeable for
     * every instance.
     */
    static String TAG = "MemoDrawing_Manual";
    Context mContext;

    /** define the property */
    WpadImageView BACKGROUND;

    WpadImageView IMG_MANUAL_MENU;
    WpadTextView  TXT_MANUAL_MENU;
    /**
     * Four markers paired by name with the four TXT_ labels below them.
     */
    WpadImageView IMG_MANUAL_COLOR;
    WpadImageView IMG_MANUAL_ERASE;
    WpadImageView IMG_MANUAL_ALLERASE;
    WpadImageView IMG_MANUAL_SAVE;
    WpadTextView  TXT_MANUAL_COLOR;
    WpadTextView  TXT_MANUAL_ERASE;
    WpadTextView  TXT_MANUAL_ALLERASE;
    WpadTextView  TXT_MANUAL_SAVE;


    /**
     * Constructor
     * @param context
     * @param rl_Container
     */
    public MemoDrawing_Manual(final Context context, final RelativeLayout rl_Container) {
        // Runs outside the try block, so a failure in the base constructor is not caught here.
        super(context, rl_Container);

        try {
            Log.d(TAG, "[MemoDrawing_Manual] ============= START!! =============");

            mContext = context;

            // The background is registered at raw 0,0 and skips the ManualMargin conversion
            // applied to every other view.
            BACKGROUND = new WpadImageView(context, 1, 1280, 800, 0, 0, 44100);
            ViewRegistration(rl_Container, BACKGROUND  , 0, 0);

            IMG_MANUAL_MENU = new WpadImageView(context, 1, 106, 75, R.drawable.cir_s_3, 0, 44105);
            ViewRegistration(rl_Container, IMG_MANUAL_MENU, Common.ManualMarginLEFT(33), Common.ManualMarginTOP(18));
            TXT_MANUAL_MENU = new WpadTextView(context, false, 270, 75, 3, Color.WHITE, 20, false, 44300);
            ViewRegistration(rl_Container, TXT_MANUAL_MENU, Common.ManualMarginLEFT(139), Common.ManualMarginTOP(18));
            TXT_MANUAL_MENU.setText(mContext.getString(R.string.manual_wallpadaddservice));

            // The colour marker is the only one with a different drawable and size arguments (115,
            // 233 rather than 106, 75). All four markers share left 1139 and are stacked at tops
            // 144, 459, 576 and 694.
            IMG_MANUAL_COLOR = new WpadImageView(context, 0, 115, 233, R.drawable.cir_sp_1, 0, 44101);
            ViewRegistration(rl_Container, IMG_MANUAL_COLOR, Common.ManualMarginLEFT(1139), Common.ManualMarginTOP(144));
            IMG_MANUAL_ERASE = new WpadImageView(context, 0, 106, 75, R.drawable.cir_s_2, 0, 44102);
            ViewRegistration(rl_Container, IMG_MANUAL_ERASE, Common.ManualMarginLEFT(1139), Common.ManualMarginTOP(459));
            IMG_MANUAL_ALLERASE = new WpadImageView(context, 0, 106, 75, R.drawable.cir_s_2, 0, 44103);
            ViewRegistration(rl_Container, IMG_MANUAL_ALLERASE, Common.ManualMarginLEFT(1139), Common.ManualMarginTOP(576));
            IMG_MANUAL_SAVE = new WpadImageView(context, 0, 106, 75, R.drawable.cir_s_2, 0, 44104);
            ViewRegistration(rl_Container, IMG_MANUAL_SAVE, Common.ManualMarginLEFT(1139), Common.ManualMarginTOP(694));

            // Labels share left 883, before the marker column. The erase, erase-all and save
            // labels sit 5 above their markers (454 vs 459, 571 vs 576, 689 vs 694). The colour
            // label's top of 218 is 74 below its marker's top of 144.
            TXT_MANUAL_COLOR = new WpadTextView(context, false, 250, 85, 5, Color.WHITE, 20, false, 44300);
            ViewRegistration(rl_Container, TXT_MANUAL_COLOR, Common.ManualMarginLEFT(883), Common.ManualMarginTOP(218));
            TXT_MANUAL_COLOR.setText(mContext.getString(R.string.manual_drawmemo_color));
            TXT_MANUAL_ERASE   = new WpadTextView(context, false, 250, 85, 5, Color.WHITE, 20, false, 44300);
            ViewRegistration(rl_Container, TXT_MANUAL_ERASE, Common.ManualMarginLEFT(883), Common.ManualMarginTOP(454));
            TXT_MANUAL_ERASE.setText(mContext.getString(R.string.manual_drawmemo_erase));
            TXT_MANUAL_ALLERASE   = new WpadTextView(context, false, 250, 85, 5, Color.WHITE, 20, false, 44300);
            ViewRegistration(rl_Container, TXT_MANUAL_ALLERASE, Common.ManualMarginLEFT(883), Common.ManualMarginTOP(571));
            TXT_MANUAL_ALLERASE.setText(mContext.getString(R.string.manual_drawmemo_allerase));
            TXT_MANUAL_SAVE   = new WpadTextView(context, false, 250, 85, 5, Color.WHITE, 20, false, 44300);
            ViewRegistration(rl_Container, TXT_MANUAL_SAVE, Common.ManualMarginLEFT(883), Common.ManualMarginTOP(689));
            TXT_MANUAL_SAVE.setText(mContext.getString(R.string.manual_drawmemo_save));

        } catch(RuntimeException e) {
            LogUtil.errorLogInfo("", "", e);
        } catch( Exception e ) {
            Log.e(TAG, "[Exception] MemoDrawing_Manual(Context context, RelativeLayout layout)" );
            LogUtil.errorLogInfo("", TAG, e);
        }

    }

    /**
     * Only logs, then defers teardown to WpadScreen.onClose.
     */
    @Override
    protected void onClose() {
        Log.d(TAG, "[onClose]");

        super.onClose();

    }

    @Override
    protected void onTouchEvent(final View v, final MotionEvent event) {
        // The base handler sees every action before this method's own check runs.
        super.onTouchEvent(v, event);

        try {
            // Raw action value, so ACTION_POINTER_UP from a secondary finger does not match
            // ACTION_UP.
            int nEvent = event.getAction();
            int nID = v.getId();

            Log.v(TAG, "[onTouchEvent] nEvent [" + nEvent + "], nID [" + nID + "]");

            switch (nEvent) {
                case MotionEvent.ACTION_UP:
                    // Any touch release closes the manual screen
                    switch(nID) {
                        // With no other case, the id never changes the result: any reported
                        // release calls finish.
                        default:
                            super.finish();
                            break;
                    }

                    break;
            }

        } catch(RuntimeException e) {
            // Failures from finish are logged and not passed to the caller.
            LogUtil.errorLogInfo("", "", e);
        } catch( Exception e ) {
            Log.e(TAG, "[Exception] onTouchEvent(View v, MotionEvent event)" );
            LogUtil.errorLogInfo("", TAG, e);
        }
    }

}
