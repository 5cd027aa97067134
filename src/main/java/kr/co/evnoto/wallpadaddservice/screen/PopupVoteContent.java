package kr.co.evnoto.wallpadaddservice.screen;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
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

/** 투표 내용 팝업
 */
public class PopupVoteContent extends WpadScreen {
    String TAG = "PopupVoteContent";
    private final boolean DEBUG_LOG_ON = true;

    WpadImageView Background;
    WpadImageView Background2;
    WpadImageView Background3;
    WpadImageView CancelBtn;
    WpadTextView TextTitle;
    WpadTextView TextOpinion;
    WpadTextView TextContents;
    WpadImageView AgreeBtn;
    WpadImageView DeclineBtn;

    private boolean ResultGetIntent = false;
    private final int ContentsFontSize = 19;
    private final int OpinionFontSize = 26;
    private final int TitleFontSize = 32;

    private String bResult        = "Error";
    private String voteTitle        = "Error";
    private String voteAction   = "Error";
    private String voteOpinion  = "Error";
    private String voteContents = "Error";

    /**
     * Reads the result, title, action, opinion and contents extras. Each one stays "Error" when
     * there is no intent.
     */
    public PopupVoteContent(Context mContext, RelativeLayout mPane, WallPadAPI serviceAPI,
                            int HomeNetIDX) {
        super(mContext, mPane);
        Log.d(TAG, "[START - Screen] --------------------------------------------");

        Intent intent = super.getScreenIntent();                                // 인텐트 얻어옴
        if ( intent != null ) {
            ResultGetIntent = true;
            bResult          = intent.getStringExtra("result");                         // 결과 가져오기
            voteTitle        = intent.getStringExtra("title");                      // 제목 가져오기
            voteAction   = intent.getStringExtra("action");                 // 액션 가져오기
            voteOpinion  = intent.getStringExtra("opinion");             // 동의여부 가져오기
            voteContents = intent.getStringExtra("contents");          // 내용 가져오기
        } else {
            Log.d(TAG, "[intent] -- NULL: ");
        }

        Background = new WpadImageView(mContext, 0, 594, 559, R.drawable.bg_new_popup, 0, 24100);
        ViewRegistration(mPane, Background, 0, 0);

        Background2 = new WpadImageView(mContext, 0, 555, 120, R.drawable.add_vote_popup_box1, 0, 24100);
        ViewRegistration(mPane, Background2, Common.PopupNormalMarginLEFT(235), Common.PopupNormalMarginTOP(107));

        Background3 = new WpadImageView(mContext, 0, 555, 228, R.drawable.add_vote_popup_box2, 0, 24100);
        ViewRegistration(mPane, Background3, Common.PopupNormalMarginLEFT(235), Common.PopupNormalMarginTOP(243));

        CancelBtn = new WpadImageView(mContext, 1, 54, 54,
                R.drawable.but_close,
                R.drawable.but_close_p, 24202);
        ViewRegistration(mPane, CancelBtn, Common.PopupNormalMarginLEFT(731), Common.PopupNormalMarginTOP(31));

        TextTitle = new WpadTextView(mContext, false, 585, 66, 17, Color.parseColor("#000000"), TitleFontSize, false, 24300);
        ViewRegistration(mPane, TextTitle, Common.PopupNormalMarginLEFT(220), Common.PopupNormalMarginTOP(25));

        TextOpinion = new WpadTextView(mContext, false, 366, 52, 17, Color.parseColor("#000000"), OpinionFontSize, false, 24301);
        ViewRegistration(mPane, TextOpinion, Common.PopupNormalMarginLEFT(386), Common.PopupNormalMarginTOP(141));

        TextContents = new WpadTextView(mContext, false, 477, 194, Gravity.LEFT, Color.parseColor("#000000"), ContentsFontSize, false, 24302);
        ViewRegistration(mPane, TextContents, Common.PopupNormalMarginLEFT(252), Common.PopupNormalMarginTOP(260));

        // Shows nine lines. Longer text scrolls in place through ScrollingMovementMethod.
        TextContents.setLines(9);
        TextContents.setGravity(Gravity.TOP | Gravity.LEFT);
        TextContents.setMovementMethod(new ScrollingMovementMethod());

        // Lifting a finger from the contents restarts the close timer, so reading a long text does
        // not let the popup time out. Returning false leaves the event to the scrolling handler.
        TextContents.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    TimerReset();
                }
                return false;
            }
        }); // setOnTouchListener

        // "OK" is compared case-sensitively. Any other result, or no intent at all, shows only the
        // retry title.
        if ( ResultGetIntent &&     bResult.equals("OK") ) {
            // An action not in this list leaves the title text unset.
            if    (voteAction.equals("Error") ) { TextTitle.setText("다시 시도해 주십시요."); }
            else if ( voteAction.equals("ready") ) { TextTitle.setText("투표 준비 중입니다."); }
            else if ( voteAction.equals("voting") ) { TextTitle.setText("투표 중입니다."); }
            else if ( voteAction.equals("voted") )   { TextTitle.setText("투표가 완료되었습니다."); }

            // An opinion not in this list leaves the opinion text unset.
            if    (voteOpinion.equals("Error") ) { TextOpinion.setText("수신에러"); }
            else if(voteOpinion.equals("approval") ) { TextOpinion.setText("찬성"); }
            else if(voteOpinion.equals("objection") ) { TextOpinion.setText("반대"); }
            else if(voteOpinion.equals("yet") )
            {
                TextOpinion.setText("미 투표");
                // The vote buttons are created only when the opinion is "yet" and the action is
                // "voting". Otherwise AgreeBtn and DeclineBtn stay null and only the close button
                // responds.
                if(voteAction.equals("voting")) {
                    AgreeBtn = new WpadImageView(mContext, 1, 258, 60,
                            R.drawable.add_vote_popup_btn_agreement_normal,
                            R.drawable.add_vote_popup_btn_agreement_pressed, 24200);
                    ViewRegistration(mPane, AgreeBtn,   Common.PopupNormalMarginLEFT(250), Common.PopupNormalMarginTOP(490));

                    DeclineBtn = new WpadImageView(mContext, 1, 258, 60,
                            R.drawable.add_vote_popup_btn_reverse_normal,
                            R.drawable.add_vote_popup_btn_reverse_pressed, 24201);
                    ViewRegistration(mPane, DeclineBtn, Common.PopupNormalMarginLEFT(517), Common.PopupNormalMarginTOP(490));
                }
            }

            // Example: a title "A" with contents "B" shows "제목 :A" and "내용 :B" on two lines.
            if    (voteContents.equals("Error") ) { TextContents.setText("수신에러"); }
            else { TextContents.setText("제목 :" + voteTitle + "\r\n내용 :" + voteContents); }

        } else {
            TextTitle.setText("다시 시도해 주십시요.");
        }
    }

    private void DebugLogOutput(String msg) {
        if(DEBUG_LOG_ON){
            Log.d(TAG, msg);
        }
    }

    private void TimerReset() {
        DebugLogOutput("setFinishTimerReset");
        super.setFinishTimerReset();                                                          // 종료 타이머 리셋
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
        if(event.getAction() == MotionEvent.ACTION_UP)
        {
            // Ids 24200 and 24201 exist only when the buttons were created in the constructor.
            // Both store a reply with "Result" set to Agree or Decline before finish().
            if (viewId == 24200) {
                MainActivity.mSound.Play(101);
                Log.d(TAG, "AGREE BUTTON !!!");
                // 회신 인탠트 생성
                Intent it = new Intent();
                it.putExtra("PopupVoteContent", "VoteScreen" );
                it.putExtra("Result", "Agree");
                super.setPopupResult( it );                                            // 회신 저장

                super.finish();
            } else if ( viewId == 24201 ) { // 반대
                MainActivity.mSound.Play(101);
                Log.d(TAG, "DECLINE BUTTON !!!");
                // 회신 인탠트 생성
                Intent it = new Intent();
                it.putExtra("PopupVoteContent", "VoteScreen" );
                it.putExtra("Result", "Decline");
                super.setPopupResult( it );                                            // 회신 저장

                super.finish();
            } else if ( viewId == 24202 ) { // X Icon
                MainActivity.mSound.Play(101);
                Log.d(TAG, "CANCEL BUTTON !!!");
                super.finish();
            }

        }
    }
}
