/*
 * Shows a confirmation popup for a repair request. The constructor reads the optional "title"
 * extra from the screen intent, places the background, image, three buttons and a title on the
 * pane, and turns the title into a question naming the repair field. Touches are handled in
 * onTouchEvent when the finger lifts. The OK button stores a result intent marked "Agree" before
 * closing, while the cancel and close buttons close the screen without storing a result.
 */
package kr.co.evnoto.wallpadaddservice.screen;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.artncore.wallpadapi.WallPadAPI;

import kr.co.evnoto.wallpadaddservice.MainActivity;
import kr.co.evnoto.wallpadaddservice.R;
import kr.co.evnoto.wallpadaddservice.declare.Common;
import kr.co.evnoto.wallpadsupport.WpadImageView;
import kr.co.evnoto.wallpadsupport.WpadScreen;
import kr.co.evnoto.wallpadsupport.WpadTextView;

public class PopupRepairRequest extends WpadScreen {
    String TAG = "PopupRepairRequest";
    private final boolean DEBUG_LOG_ON = true;

    WpadImageView Background;
    WpadImageView Background2;
    WpadImageView Background3;
    WpadImageView AgreeBtn;
    WpadImageView DeclineBtn;
    WpadImageView CancelBtn;
    WpadTextView TextTitle;
    WpadTextView TextOpinion;
    WpadTextView TextContents;

    private boolean ResultGetIntent = false;
    private final int ContentsFontSize = 20;
    private final int TitleFontSize = 26;

    /**
     * Stays "Error" when the screen intent is null or has no "title" extra, so the title falls
     * back to the retry prompt.
     */
    private String voteTitle = "Error";
    public PopupRepairRequest(Context mContext, RelativeLayout mPane, WallPadAPI serviceAPI,
                              int HomeNetIDX) {
        super(mContext, mPane);
        Log.d(TAG, "[START - Screen] --------------------------------------------");

        Intent intent = super.getScreenIntent();                                // 인텐트 얻어옴

        if ( intent != null ) {
            ResultGetIntent = true;
            String title = intent.getStringExtra("title");
            if ( title != null ) {
                voteTitle = title;
            }

        } else {
            Log.d(TAG, "[intent] -- NULL: ");
        }


        // Each view gets a size, drawable resources and a number, then is placed on the pane. The
        // button numbers 22200, 22201 and 22202 are the same values that onTouchEvent compares
        // with the touched view's id, so changing one means changing the other.
        Background = new WpadImageView(mContext, 0, 594,
                427, R.drawable.bg_new_popupalarm, 0, 22100);
        ViewRegistration(mPane, Background, 0, 0);

        Background2 = new WpadImageView(mContext, 0, 585, 187, R.drawable.add_repair_popup_image,
                0, 22100);
        // Positions pass through the Common.PopupAlarmMarginLEFT and PopupAlarmMarginTOP helpers,
        // unlike the background, which is registered at 0,0.
        ViewRegistration(mPane, Background2, Common.PopupAlarmMarginLEFT(220), Common.PopupAlarmMarginTOP(229));

        AgreeBtn = new WpadImageView(mContext, 1, 258,
                60, R.drawable.popup_btn_ok_normal,
                R.drawable.popup_btn_ok_pressed, 22200);
        ViewRegistration(mPane, AgreeBtn, Common.PopupAlarmMarginLEFT(250), Common.PopupAlarmMarginTOP(425));

        DeclineBtn = new WpadImageView(mContext, 1, 258,
                60, R.drawable.but_popup_cancel,
                R.drawable.but_popup_cancel_p, 22201);
        ViewRegistration(mPane, DeclineBtn, Common.PopupAlarmMarginLEFT(517), Common.PopupAlarmMarginTOP(425));

        CancelBtn = new WpadImageView(mContext, 1, 54, 54,
                R.drawable.but_close,
                R.drawable.but_close_p, 22202);
        ViewRegistration(mPane, CancelBtn, Common.PopupAlarmMarginLEFT(735), Common.PopupAlarmMarginTOP(107));

        TextTitle = new WpadTextView(mContext, false, 585, 76, 17, Color.parseColor("#000000"), TitleFontSize, false, 22300);
        ViewRegistration(mPane, TextTitle, Common.PopupAlarmMarginLEFT(220), Common.PopupAlarmMarginTOP(95));

        // Matching ignores case, so "ELECTRIC" and "electric" pick the same prompt. "Error" and
        // any unknown value, such as "water", both end in the "please try again" text.
        if ( voteTitle.equalsIgnoreCase("Error") ) {
            TextTitle.setText("다시 시도해 주세요.");
        } else if ( voteTitle.equalsIgnoreCase("electric") ) {
            TextTitle.setText("\"전기\" 분야 보수신청을 하시겠습니까?");
        } else if ( voteTitle.equalsIgnoreCase("building") ) {
            TextTitle.setText("\"건축\" 분야 보수신청을 하시겠습니까?");
        } else if ( voteTitle.equalsIgnoreCase("construct") ) {
            TextTitle.setText("\"토목\" 분야 보수신청을 하시겠습니까?");
        } else if ( voteTitle.equalsIgnoreCase("comm") ) {
            TextTitle.setText("\"통신\" 분야 보수신청을 하시겠습니까?");
        } else if ( voteTitle.equalsIgnoreCase("other") ) {
            TextTitle.setText("\"기타\" 분야 보수신청을 하시겠습니까?");
        } else {
            TextTitle.setText("다시 시도해 주세요.");
        }

    }

    /**
     * Logs only while DEBUG_LOG_ON is set, and as a final true constant it always is.
     */
    private void DebugLogOutput(String msg) {
        if(DEBUG_LOG_ON){
            Log.d(TAG, msg);
        }
    }

    @Override
    protected void onClose() {
        super.onClose();
        Log.d(TAG, "[END   - Screen] ********************************************");
    }

    /*
    터치 처리

     */
    @Override
    protected void onTouchEvent(View v, MotionEvent event) {
        super.onTouchEvent(v, event);
        int viewId = v.getId();
        // Only ACTION_UP is acted on, so each tap triggers at most one button action, on release
        // rather than on press.
        if(event.getAction() == MotionEvent.ACTION_UP)
        {
            if (viewId == 22200) {
                MainActivity.mSound.Play(101);
                Log.d(TAG, "AGREE BUTTON !!!");
                // 회신 인탠트 생성
                Intent it = new Intent();
                // The reply carries "PopupRepairReqeust" set to "RepairScreen" and "Result" set to
                // "Agree". A reader must use these key spellings exactly. The reply is stored with
                // setPopupResult before finish() closes the screen.
                it.putExtra("PopupRepairReqeust", "RepairScreen" );
                it.putExtra("Result", "Agree");
                super.setPopupResult( it );                                            // 회신 저장

                super.finish();
            } else if ( viewId == 22201 ) { // Cancel Icon
                MainActivity.mSound.Play(101);
                Log.d(TAG, "DECLINE BUTTON !!!");
                super.finish();
            } else if ( viewId == 22202 ) { // X Icon
                MainActivity.mSound.Play(101);
                Log.d(TAG, "DECLINE BUTTON !!!");
                super.finish();
            }
        }
    }
}
