/*
 * Builds a full-screen help overlay for the audio memo feature. The constructor creates image
 * markers and white text labels, loads each label's text from string resources, and registers
 * every view into the supplied container. All positions except the background's go through
 * Common.ManualMarginLEFT and Common.ManualMarginTOP. After construction the screen keeps no other
 * state: lifting a finger on whichever view reports the touch ends the screen through
 * WpadScreen.finish. If any step of construction throws, the remaining steps are skipped and only
 * logged, so later fields stay null while the screen object still exists.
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

public class MemoAudio_Manual extends WpadScreen {

    /**
     * Log tag used by the log calls in this class. It is static but not final, so an assignment
     * anywhere would change it for every instance.
     */
    static String TAG = "MemoAudio_Manual";
    /**
     * Used only to look up label strings. It is assigned before the first getString call, which
     * needs it to be non-null.
     */
    Context mContext;

    /** define the property */
    WpadImageView BACKGROUND;

    /**
     * Markers and labels for the menu title and the five controls, paired by name. Each pair is
     * registered at neighbouring positions on screen.
     */
    WpadImageView IMG_MANUAL_MENU;
    WpadTextView  TXT_MANUAL_MENU;
    WpadImageView IMG_MANUAL_RECORD;
    WpadImageView IMG_MANUAL_STOP;
    WpadImageView IMG_MANUAL_PLAY;
    WpadImageView IMG_MANUAL_SAVE;
    WpadImageView IMG_MANUAL_TIME;
    WpadTextView  TXT_MANUAL_AUDIOMEMO;
    WpadTextView  TXT_MANUAL_RECORD;
    WpadTextView  TXT_MANUAL_STOP;
    WpadTextView  TXT_MANUAL_PLAY;
    WpadTextView  TXT_MANUAL_SAVE;
    WpadTextView  TXT_MANUAL_TIME;

    /**
     * Step list: four icons in one column at left 150, each 60 units below the last (tops 250,
     * 310, 370, 430). TXT_MANUAL_WAY is the heading and TXT_MANUAL_WAY_01..04 are the lines beside
     * the icons.
     */
    WpadImageView IMG_MANUAL_WAY_01;
    WpadImageView IMG_MANUAL_WAY_02;
    WpadImageView IMG_MANUAL_WAY_03;
    WpadImageView IMG_MANUAL_WAY_04;
    WpadTextView  TXT_MANUAL_WAY;
    WpadTextView  TXT_MANUAL_WAY_01;
    WpadTextView  TXT_MANUAL_WAY_02;
    WpadTextView  TXT_MANUAL_WAY_03;
    WpadTextView  TXT_MANUAL_WAY_04;


    /**
     * Constructor
     * @param context
     * @param rl_Container
     */
    public MemoAudio_Manual(final Context context, final RelativeLayout rl_Container) {
        // The superclass constructor runs before the try block, so an exception it throws is not
        // caught by the handlers below and reaches the caller.
        super(context, rl_Container);

        // One try block wraps all view creation. An exception from any call stops the later views
        // from being created and registered, which leaves their fields null. The handlers only
        // log, so the constructor still returns normally.
        try {
            Log.d(TAG, "[MemoAudio_Manual] ============= START!! =============");

            mContext = context;

            // BACKGROUND is created and registered first, at raw 0,0, without the ManualMargin
            // conversion that every other view gets.
            BACKGROUND = new WpadImageView(context, 1, 1280, 800, 0, 0, 45100);
            ViewRegistration(rl_Container, BACKGROUND  , 0, 0);

            IMG_MANUAL_MENU = new WpadImageView(context, 1, 106, 75, R.drawable.cir_s_3, 0, 45107);
            // Positions are inputs to the Common.ManualMargin helpers rather than final offsets.
            // Changing those helpers moves every non-background view on all three manual screens
            // here.
            ViewRegistration(rl_Container, IMG_MANUAL_MENU, Common.ManualMarginLEFT(33), Common.ManualMarginTOP(18));

            TXT_MANUAL_MENU = new WpadTextView(context, false, 270, 75, 3, Color.WHITE, 20, false, 45300);
            ViewRegistration(rl_Container, TXT_MANUAL_MENU, Common.ManualMarginLEFT(139), Common.ManualMarginTOP(18));
            TXT_MANUAL_MENU.setText(mContext.getString(R.string.manual_wallpadaddservice));

            // The four control markers form a two-by-two grid. RECORD and PLAY share top 165, STOP
            // and SAVE share top 436, and the columns are at left 839 and 1057.
            IMG_MANUAL_RECORD = new WpadImageView(context, 0, 106, 75, R.drawable.cir_s_2, 0, 45101);
            ViewRegistration(rl_Container, IMG_MANUAL_RECORD, Common.ManualMarginLEFT(839), Common.ManualMarginTOP(165));
            IMG_MANUAL_STOP = new WpadImageView(context, 0, 106, 75, R.drawable.cir_s_2, 0, 45102);
            ViewRegistration(rl_Container, IMG_MANUAL_STOP, Common.ManualMarginLEFT(839), Common.ManualMarginTOP(436));
            IMG_MANUAL_PLAY = new WpadImageView(context, 0, 106, 75, R.drawable.cir_s_3, 0, 45103);
            ViewRegistration(rl_Container, IMG_MANUAL_PLAY, Common.ManualMarginLEFT(1057), Common.ManualMarginTOP(165));
            IMG_MANUAL_SAVE = new WpadImageView(context, 0, 106, 75, R.drawable.cir_s_3, 0, 45104);
            ViewRegistration(rl_Container, IMG_MANUAL_SAVE, Common.ManualMarginLEFT(1057), Common.ManualMarginTOP(436));
            // The timer marker sits alone near the bottom at top 695. It uses a different drawable
            // and different size arguments from the round markers above it.
            IMG_MANUAL_TIME = new WpadImageView(context, 0, 530, 62, R.drawable.cir_sp_2, 0, 45105);
            ViewRegistration(rl_Container, IMG_MANUAL_TIME, Common.ManualMarginLEFT(207), Common.ManualMarginTOP(695));

            TXT_MANUAL_AUDIOMEMO = new WpadTextView(context, false, 333, 56, 3, Color.WHITE, 20, false, 45300);
            ViewRegistration(rl_Container, TXT_MANUAL_AUDIOMEMO, Common.ManualMarginLEFT(125), Common.ManualMarginTOP(131));
            TXT_MANUAL_AUDIOMEMO.setText(mContext.getString(R.string.manual_audiomemo));

            // RECORD and STOP labels sit at left 589, before the 839 marker column, with tops 5
            // above their markers (160 vs 165, 431 vs 436). PLAY and SAVE labels sit at 1163,
            // after the 1057 column, with tops 15 above (150 vs 165, 421 vs 436).
            TXT_MANUAL_RECORD = new WpadTextView(context, false, 250, 85, 5, Color.WHITE, 20, false, 45300);
            ViewRegistration(rl_Container, TXT_MANUAL_RECORD, Common.ManualMarginLEFT(589), Common.ManualMarginTOP(160));
            TXT_MANUAL_RECORD.setText(mContext.getString(R.string.manual_audiomemo_record));
            TXT_MANUAL_STOP   = new WpadTextView(context, false, 250, 85, 5, Color.WHITE, 20, false, 45300);
            ViewRegistration(rl_Container, TXT_MANUAL_STOP, Common.ManualMarginLEFT(589), Common.ManualMarginTOP(431));
            TXT_MANUAL_STOP.setText(mContext.getString(R.string.manual_audiomemo_stop));
            TXT_MANUAL_PLAY   = new WpadTextView(context, false, 115, 101, 3, Color.WHITE, 20, false, 45300);
            ViewRegistration(rl_Container, TXT_MANUAL_PLAY, Common.ManualMarginLEFT(1163), Common.ManualMarginTOP(150));
            TXT_MANUAL_PLAY.setText(mContext.getString(R.string.manual_audiomemo_play));
            TXT_MANUAL_SAVE   = new WpadTextView(context, false, 115, 101, 3, Color.WHITE, 20, false, 45300);
            ViewRegistration(rl_Container, TXT_MANUAL_SAVE, Common.ManualMarginLEFT(1163), Common.ManualMarginTOP(421));
            TXT_MANUAL_SAVE.setText(mContext.getString(R.string.manual_audiomemo_save));
            // The timer label is at left 737 and top 671, which is 24 above its marker's top of
            // 695.
            TXT_MANUAL_TIME   = new WpadTextView(context, false, 300, 110, 3, Color.WHITE, 20, false, 45300);
            ViewRegistration(rl_Container, TXT_MANUAL_TIME, Common.ManualMarginLEFT(737), Common.ManualMarginTOP(671));
            TXT_MANUAL_TIME.setText(mContext.getString(R.string.manual_audiomemo_timer));

            // All four step icons pass the same last argument, 45106. They differ only in drawable
            // and top position.
            IMG_MANUAL_WAY_01 = new WpadImageView(context, 0, 38, 38, R.drawable.square_audio_record, 0, 45106);
            ViewRegistration(rl_Container, IMG_MANUAL_WAY_01, Common.ManualMarginLEFT(150), Common.ManualMarginTOP(250));
            IMG_MANUAL_WAY_02 = new WpadImageView(context, 0, 38, 38, R.drawable.square_stop, 0, 45106);
            ViewRegistration(rl_Container, IMG_MANUAL_WAY_02, Common.ManualMarginLEFT(150), Common.ManualMarginTOP(310));
            IMG_MANUAL_WAY_03 = new WpadImageView(context, 0, 38, 38, R.drawable.square_play, 0, 45106);
            ViewRegistration(rl_Container, IMG_MANUAL_WAY_03, Common.ManualMarginLEFT(150), Common.ManualMarginTOP(370));
            IMG_MANUAL_WAY_04 = new WpadImageView(context, 0, 38, 38, R.drawable.square_save, 0, 45106);
            ViewRegistration(rl_Container, IMG_MANUAL_WAY_04, Common.ManualMarginLEFT(150), Common.ManualMarginTOP(430));

            // The heading sits at top 205, above the first step line at 242.
            TXT_MANUAL_WAY = new WpadTextView(context, false, 264, 28, 17, Color.WHITE, 20, false, 45300);
            ViewRegistration(rl_Container, TXT_MANUAL_WAY, Common.ManualMarginLEFT(191), Common.ManualMarginTOP(205));
            TXT_MANUAL_WAY.setText(mContext.getString(R.string.manual_audiomemo_howto));
            // Each step line's top is 8 above its icon's top (242 vs 250, 302 vs 310, 362 vs 370,
            // 422 vs 430), which keeps the same 60-unit spacing. Only the third line passes 320
            // instead of 300 for its first size argument.
            TXT_MANUAL_WAY_01   = new WpadTextView(context, false, 300, 55, 3, Color.WHITE, 20, false, 45300);
            ViewRegistration(rl_Container, TXT_MANUAL_WAY_01, Common.ManualMarginLEFT(206), Common.ManualMarginTOP(242));
            TXT_MANUAL_WAY_01.setText(mContext.getString(R.string.manual_audiomemo_howto_01));
            TXT_MANUAL_WAY_02   = new WpadTextView(context, false, 300, 55, 3, Color.WHITE, 20, false, 45300);
            ViewRegistration(rl_Container, TXT_MANUAL_WAY_02, Common.ManualMarginLEFT(206), Common.ManualMarginTOP(302));
            TXT_MANUAL_WAY_02.setText(mContext.getString(R.string.manual_audiomemo_howto_02));
            TXT_MANUAL_WAY_03   = new WpadTextView(context, false, 320, 55, 3, Color.WHITE, 20, false, 45300);
            ViewRegistration(rl_Container, TXT_MANUAL_WAY_03, Common.ManualMarginLEFT(206), Common.ManualMarginTOP(362));
            TXT_MANUAL_WAY_03.setText(mContext.getString(R.string.manual_audiomemo_howto_03));
            TXT_MANUAL_WAY_04   = new WpadTextView(context, false, 300, 55, 3, Color.WHITE, 20, false, 45300);
            ViewRegistration(rl_Container, TXT_MANUAL_WAY_04, Common.ManualMarginLEFT(206), Common.ManualMarginTOP(422));
            TXT_MANUAL_WAY_04.setText(mContext.getString(R.string.manual_audiomemo_howto_04));

        } catch(RuntimeException e) {
            LogUtil.errorLogInfo("", "", e);
        } catch( Exception e ) {
            Log.e(TAG, "[Exception] MemoAudio_Manual(Context context, RelativeLayout layout)" );
            LogUtil.errorLogInfo("", TAG, e);
        }

    }

    /**
     * Adds a debug log and then hands teardown to WpadScreen.onClose. This class releases nothing
     * of its own.
     */
    @Override
    protected void onClose() {
        Log.d(TAG, "[onClose]");

        super.onClose();

    }

    @Override
    protected void onTouchEvent(final View v, final MotionEvent event) {
        // The base handler runs first for every action, not only for releases, so its behaviour
        // happens even on touches that do not close the screen.
        super.onTouchEvent(v, event);

        try {
            // getAction() returns the unmasked value. A secondary finger lifting arrives as
            // ACTION_POINTER_UP with pointer-index bits and does not match ACTION_UP, so only the
            // last finger's release reaches finish.
            int nEvent = event.getAction();
            int nID = v.getId();

            Log.v(TAG, "[onTouchEvent] nEvent [" + nEvent + "], nID [" + nID + "]");

            switch (nEvent) {
                case MotionEvent.ACTION_UP:
                    // Any touch release closes the manual screen
                    switch(nID) {
                        // The inner switch has only a default branch. The view id is logged but
                        // never changes the outcome, so every release on any view that reports it
                        // closes the screen alike.
                        default:
                            super.finish();
                            break;
                    }

                    break;
            }

        } catch(RuntimeException e) {
            // Exceptions thrown by finish or the base handler are logged here in the same way as
            // in the constructor, and are not passed on to the caller.
            LogUtil.errorLogInfo("", "", e);
        } catch( Exception e ) {
            Log.e(TAG, "[Exception] onTouchEvent(View v, MotionEvent event)" );
            LogUtil.errorLogInfo("", TAG, e);
        }
    }

}
