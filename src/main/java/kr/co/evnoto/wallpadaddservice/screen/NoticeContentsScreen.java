/*
 * Shows one notice's time, title and body, taken from an intent that carries a list of notice
 * records plus an index and page numbers. The constructor reads the intent before building the
 * text views, because those views are filled from the list entry at that index. The up and down
 * buttons (IDs 4200 and 4201) scroll the body five lines at a time by keeping a line offset in
 * mCurMoveLine and turning it into pixels with the body's line height.
 */
package kr.co.evnoto.wallpadaddservice.screen;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.artncore.wallpadapi.WallPadAPI;

import java.util.ArrayList;

import kr.co.evnoto.wallpadaddservice.MainActivity;
import kr.co.evnoto.wallpadaddservice.R;
import kr.co.evnoto.wallpadaddservice.declare.Common;
import kr.co.evnoto.wallpadsupport.WpadImageView;
import kr.co.evnoto.wallpadsupport.WpadScreen;
import kr.co.evnoto.wallpadsupport.WpadTextView;

public class NoticeContentsScreen extends WpadScreen {
    private final String TAG = "NoticeContentsScreen";
    /**
     * Constant false, so DebugLogOutput never writes anything.
     */
    private final boolean DEBUG_LOG_ON = false;

    Context mContext;

    WpadImageView BG;
    WpadImageView Background;
    WpadImageView mBtnUp;
    WpadImageView mBtnDown;

    WpadTextView mPageText;
    WpadTextView mTimeText;
    WpadTextView mTitleText;
    WpadTextView mContentsText;

    /**
     * Line index at the top of the visible body text; moved in steps of five and multiplied by the
     * line height to get the scroll position.
     */
    private int mCurMoveLine = 0;
    
    /**
     * Index, current page and total page come from the intent; each is -1 when its extra is
     * missing and stays 0 when there is no intent.
     */
    private int ContentsIndex = 0;
    private int mCurrentPage = 0;
    private int mTotalPage = 0;
    
    /**
     * Notice records from the calling screen; only the entry at ContentsIndex is displayed.
     */
    private ArrayList<NoticeMainScreen.SampleNoticeData> mDataClass = null;

    public NoticeContentsScreen(Context context, RelativeLayout MainLayout, WallPadAPI wallPadAPI, int operationMode) {
        super(context, MainLayout);
        mContext = context;

        Log.d(TAG, "[NoticeContentsScreen] START");
        BG = new WpadImageView(context, 0, 1280, 690, R.drawable.bg_body, R.drawable.bg_body, 1100);
        ViewRegistration(MainLayout, BG, 0, 0);

        Background = new WpadImageView(context, 0, 996, 544, R.drawable.bg_notice_content, 0, 4100);
        ViewRegistration(MainLayout, Background, Common.ImgPosition.GetX(142), Common.ImgPosition.GetY(112));

        mBtnUp = new WpadImageView(context, 1, 100, 110, R.drawable.btn_back_normal, R.drawable.btn_back_pressed,
                4200);
        // The back and next images are turned 90 degrees to act as up and down buttons.
        mBtnUp.setRotation(90);
        ViewRegistration(MainLayout, mBtnUp, Common.ImgPosition.GetX(418), Common.ImgPosition.GetY(668));

        mBtnDown = new WpadImageView(context, 1, 100, 110, R.drawable.btn_next_normal, R.drawable.btn_next_pressed,
                4201);
        mBtnDown.setRotation(90);
        ViewRegistration(MainLayout, mBtnDown, Common.ImgPosition.GetX(762), Common.ImgPosition.GetY(668));

        // Without an intent, mDataClass stays null, the three text views stay empty and the page
        // text would read "0/0".
        Intent intent = super.getScreenIntent();
        if (intent != null) {
            ContentsIndex = intent.getIntExtra("NOTICE_IDX", -1);
            mCurrentPage = intent.getIntExtra("NOTICE_CURRENT_PAGE", -1);
            mTotalPage = intent.getIntExtra("NOTICE_TOTAL_PAGE", -1);
            // The index and page values are passed to the debug log only for an index above zero.
            if (ContentsIndex > 0) {
                DebugLogOutput("NOTICE_IDX = " + ContentsIndex);
                DebugLogOutput("NOTICE_CURRENT_PAGE = " + mCurrentPage);
                DebugLogOutput("NOTICE_TOTAL_PAGE = " + mTotalPage);
            }

            mDataClass = (ArrayList<NoticeMainScreen.SampleNoticeData>) intent.getSerializableExtra("NOTICE_CONTENT");

            if (mDataClass != null) {
                DebugLogOutput("Time = " + mDataClass.get(ContentsIndex).Time);
                DebugLogOutput("Title = " + mDataClass.get(ContentsIndex).Title);
                DebugLogOutput("Contents = " + mDataClass.get(ContentsIndex).Contents);
            }
        }

        mPageText = new WpadTextView(context, false, 244, 110, 17, Color.WHITE, 36, false, 4300);
        ViewRegistration(MainLayout, mPageText, Common.ImgPosition.GetX(518), Common.ImgPosition.GetY(670));

        // The page text is filled in but then hidden.
        mPageText.setText(mCurrentPage + "/" + mTotalPage);
        mPageText.setVisibility(View.INVISIBLE);

        mTimeText = new WpadTextView(context, false, 855, 50, 3, Color.WHITE, 36, false, 4301);
        ViewRegistration(MainLayout, mTimeText, Common.ImgPosition.GetX(210), Common.ImgPosition.GetY(148));
        if (mDataClass != null)
            mTimeText.setText(mDataClass.get(ContentsIndex).Time);

        mTitleText = new WpadTextView(context, false, 855, 150, 3, Color.WHITE, 50, true, 4301);
        ViewRegistration(MainLayout, mTitleText, Common.ImgPosition.GetX(210), Common.ImgPosition.GetY(193));
        if (mDataClass != null)
            mTitleText.setText(mDataClass.get(ContentsIndex).Title);

        mContentsText = new WpadTextView(context, false, 855, 288, 3, Color.WHITE, 30, false, 4301);
        // Body shows ten lines; the movement method set below lets the text scroll by touch as
        // well as by the buttons.
        mContentsText.setLines(10);
        ViewRegistration(MainLayout, mContentsText, Common.ImgPosition.GetX(210), Common.ImgPosition.GetY(345));

        if (mDataClass != null)
            mContentsText.setText(mDataClass.get(ContentsIndex).Contents);

        mContentsText.setMovementMethod(new ScrollingMovementMethod());

        ((MainActivity) mContext).setTopBackBtnVisible(true);
        ((MainActivity) mContext).setManualBtnVisible(((MainActivity) mContext).getManualUse(), 893);
    }

    @Override
    protected void onClose() {
        // Hides the back button the constructor made visible.
        super.onClose();

        ((MainActivity) mContext).setTopBackBtnVisible(false);
    }

    @Override
    public void Close() {
        super.Close();
    }

    @Override
    protected void onTouchEvent(View view, MotionEvent event) {
        super.onTouchEvent(view, event);

        int viewID = view.getId();

        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The click sound plays on every release, whichever view was released.
            MainActivity.mSound.Play(101);

            if (viewID == 4200) {
                // Up steps back five lines and clamps at zero: offset 5 becomes 0 and scrolls to
                // the top; offset 0 stays 0.
                int nVisibleLine = 5;
                mCurMoveLine -= nVisibleLine;

                if (mCurMoveLine < 0)
                    mCurMoveLine = 0;

                int lineHeight = mContentsText.getLineHeight();
                mContentsText.scrollTo(0, lineHeight * mCurMoveLine);
            } else if (viewID == 4201) {
                // The current scroll is read only for the log below.
                int getScroll = mContentsText.getScrollY();
                int lineHeight = mContentsText.getLineHeight();

                int nVisibleLine = 5;
                // Down moves only while the offset is below lineCount - 5: with 12 lines the
                // offset goes 0, 5, 10 and then stops, because 10 is not below 7.
                if (mCurMoveLine < mContentsText.getLineCount() - nVisibleLine) {
                    mCurMoveLine += nVisibleLine;

                    mContentsText.scrollTo(0, lineHeight * mCurMoveLine);
                    Log.d(TAG, "[Touch Event] LineHeight : " + lineHeight + ", "
                            + mContentsText.getLineSpacingExtra());
                    Log.d(TAG, "[Touch Event] SelectedIdx : " + mContentsText.getLineCount() + ", getScroll"
                            + getScroll);
                }
            }
        }
    }

    @Override
    public void ViewRegistration(RelativeLayout MainLayout, WpadImageView ImageView, int Xpos, int Ypos) {
        super.ViewRegistration(MainLayout, ImageView, Xpos, Ypos);
    }

    @Override
    public void ViewRegistration(RelativeLayout MainLayout, WpadTextView TextView, int Xpos, int Ypos) {
        super.ViewRegistration(MainLayout, TextView, Xpos, Ypos);
    }

    /**
     * Writes to the log only when DEBUG_LOG_ON is true.
     */
    private void DebugLogOutput(String msg) {
        if (DEBUG_LOG_ON) {
            Log.d(TAG, "[DebugLog] " + msg);
        }
    }
}
