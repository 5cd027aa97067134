/*
 * Runs a drawing-memo screen: a paint board with a ten-swatch palette, an eraser toggle, a
 * clear-all button and a save button, all built in the constructor and dispatched by view ID in
 * onTouchEvent. The chosen colour and width live in mColor and mSize and are pushed to the board
 * through updatePaintProperty after a swatch, eraser, clear-all or save release. Eraser mode
 * paints white at width 25 without overwriting those two fields, so leaving it restores the pen.
 * Save writes the board to a timestamped JPEG, raises the stored memo count, and switches to
 * screen 5031 only when the write succeeded, while a short-lived message box reports progress or
 * failure.
 */
package kr.co.evnoto.wallpadaddservice.screen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.artncore.WallPadDataMgr.WallpadStatusData;
import com.artncore.commons.define;
import com.artncore.wallpadapi.WallPadAPI;
import com.util.LogUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

import kr.co.evnoto.wallpadaddservice.MainActivity;
import kr.co.evnoto.wallpadaddservice.R;
import kr.co.evnoto.wallpadaddservice.declare.Common;
import kr.co.evnoto.wallpadsupport.WpadImageView;
import kr.co.evnoto.wallpadsupport.WpadRelativeLayoutParams;
import kr.co.evnoto.wallpadsupport.WpadScale;
import kr.co.evnoto.wallpadsupport.WpadScreen;
import kr.co.evnoto.wallpadsupport.WpadTextView;

public class MemoMakeDrawing extends WpadScreen {

    String TAG = "MemoMakeDrawing";

    /**
     * Directory prefix for saved drawings; the file name is concatenated directly onto it, so no
     * separator is added between them.
     */
    private final String DRAWING_PATH = define.MEMO_LOCATION;
    Context mContext;
    PaintingView m_ColorDraw;
    private BestPaintBoard board;

    /**
     * One view per swatch, indexed like ColorBox and PaintingView.ChoseColor; swatch i gets view
     * ID 7203 + i, which onTouchEvent turns back into the index.
     */
    WpadImageView[] m_ColorBox = new WpadImageView[10];

    /**
     * Swatch images in palette order: indexes 0 to 4 form the left column and 5 to 9 the right
     * column.
     */
    int[] ColorBox = { R.drawable.color1_black, R.drawable.color2_gray,
            R.drawable.color3_purple, R.drawable.color4_blue,
            R.drawable.color5_lightblue, R.drawable.color6_white,
            R.drawable.color7_red, R.drawable.color8_orange,
            R.drawable.color9_yellow, R.drawable.color10_green };

    /**
     * Pen colour and width kept across eraser use, so leaving eraser mode or finishing a save can
     * reapply them to the board.
     */
    private int mColor = Color.BLACK;
    private int mSize = 6;

    WpadImageView BG;
    WpadImageView Background;
    WpadImageView m_Eraser;
    WpadImageView m_AllEraser;
    WpadImageView m_Save;

    WpadTextView m_MsgBoxText;
    WpadImageView m_MsgBoxBG;

    WpadImageView m_SelectedColor;
    WpadImageView m_SelectedColor2;

    /**
     * True while the board is drawing with the eraser's white width-25 stroke; swatch and
     * clear-all releases set it back to false.
     */
    private boolean m_EraserState = false;
    /**
     * Timer that hides the message box; MsgBoxShow cancels any earlier one before starting a new
     * one.
     */
    private CountDownTimer _MsgTimer;

    public MemoMakeDrawing(Context context, RelativeLayout MainLayout,
            WallPadAPI wallPadAPI, int ScreenNumber) {
        super(context, MainLayout);

        mContext = context;
        try {
            Log.d(TAG, "[MemoMakeDrawing] START");

            ((MainActivity) mContext)
                    .setTopTitleText("\uadf8\ub9bc\uba54\ubaa8");
                    
            BG = new WpadImageView(context, 0, 1280, 690,
                    R.drawable.bg_body, R.drawable.bg_body, 1100);
            ViewRegistration(MainLayout, BG, 0, 0);

            Background = new WpadImageView(context, 0, 1136, 690,
                    R.drawable.bg_drawingmemo, 0, 7100);
            ViewRegistration(MainLayout, Background, Common.ImgPosition.GetX(0),
                    Common.ImgPosition.GetY(110));

            /* 지우개 */
            m_Eraser = new WpadImageView(context, 1, 124, 118,
                    new int[] { R.drawable.btn_eraser_normal,
                            R.drawable.btn_eraser_pressed }, new int[] {
                            R.drawable.btn_eraser_selected,
                            R.drawable.btn_eraser_pressed }, 7200);
            ViewRegistration(MainLayout, m_Eraser, Common.ImgPosition.GetX(1146),
                    Common.ImgPosition.GetY(437));

            /* 전체 지우개 */
            m_AllEraser = new WpadImageView(context, 1, 124, 118,
                    R.drawable.btn_full_eraser_normal,
                    R.drawable.btn_full_eraser_pressed, 7201);
            ViewRegistration(MainLayout, m_AllEraser,
                    Common.ImgPosition.GetX(1146), Common.ImgPosition.GetY(555));

            /* 저장 */
            m_Save = new WpadImageView(context, 1, 124, 118,
                    R.drawable.btn_save_normal, R.drawable.btn_save_pressed,
                    7202);
            ViewRegistration(MainLayout, m_Save, Common.ImgPosition.GetX(1146),
                    Common.ImgPosition.GetY(672));

            // 색상 파레트.
            m_ColorDraw = new PaintingView(context);
            // With a null layout the palette view and board are not attached, but the board is
            // still created and receives paint settings.
            if (MainLayout != null)
                MainLayout.addView(m_ColorDraw);

            // Left column at x 1146, one row every 64 units from y 110; for example swatch 2 sits
            // at y 238 with ID 7205.
            for (int i = 0; i < 5; ++i) {
                m_ColorBox[i] = new WpadImageView(context, 1, 60, 60,
                        ColorBox[i], ColorBox[i], 7203 + i);
                        
                ViewRegistration(MainLayout, m_ColorBox[i],
                        Common.ImgPosition.GetX(1146),
                        Common.ImgPosition.GetY(110 + (i * 64)));
            }

            // Right column at x 1210 holds swatches 5 to 9 with IDs 7208 to 7212, on the same rows
            // as the left column.
            for (int i = 0; i < 5; ++i) {
                m_ColorBox[5 + i] = new WpadImageView(context, 1, 60, 60,
                        ColorBox[5 + i], ColorBox[5 + i], 7208 + i);
                ViewRegistration(MainLayout, m_ColorBox[5 + i],
                        Common.ImgPosition.GetX(1210),
                        Common.ImgPosition.GetY(110 + (i * 64)));
            }

            /* Selected Color */
            m_SelectedColor = new WpadImageView(context, 3, 38, 33,
                    R.drawable.selected_color, R.drawable.selected_color, 7213);
            // The first marker starts on the black swatch at the top of the left column;
            // GetColorIdx later moves it or swaps to the second marker.
            ViewRegistration(MainLayout, m_SelectedColor,
                    Common.ImgPosition.GetX(1156),
                    Common.ImgPosition.GetY(122));
                    
            /* Selected Color2 */
            m_SelectedColor2 = new WpadImageView(context, 3, 38, 33,
                    R.drawable.selected_color2, R.drawable.selected_color2,
                    7213);
            ViewRegistration(MainLayout, m_SelectedColor2,
                    Common.ImgPosition.GetX(1220),
                    Common.ImgPosition.GetY(122));
            
            // Only one marker is visible at a time; the second is shown only for swatch index 5.
            if(m_SelectedColor2 != null) {
                m_SelectedColor2.setVisibility(View.INVISIBLE);
            }

            // 그려질보드.
            WpadRelativeLayoutParams param = new WpadRelativeLayoutParams(
                    1116, 670);
            param.setMargins(Common.ImgPosition.GetX(10),
                    Common.ImgPosition.GetY(120), 0, 0);
            board = new BestPaintBoard(getContext());
            if (MainLayout != null)
                MainLayout.addView(board, param);
                
            // Gives the board black at width 6 so drawing works before any swatch is tapped.
            board.updatePaintProperty(mColor, mSize);

            ((MainActivity) mContext).setTopBackBtnVisible(true);
            ((MainActivity) mContext).setManualBtnVisible(((MainActivity) mContext).getManualUse(), 893);

        } catch (RuntimeException e) {
            // Construction errors are logged and swallowed, so the screen can be left partly
            // built.
            LogUtil.errorLogInfo("", TAG, e);

        } catch (Exception e) {

            Log.d(TAG, "[Exception] MemoMakeDrawing");
            LogUtil.errorLogInfo("", TAG, e);
        }

    }

    /**
     * Restores the title text and hides the back button that the constructor set up.
     */
    @Override
    protected void onClose() {
        super.onClose();
        ((MainActivity) mContext).setTopTitleText("\uba54\ubaa8");
        ((MainActivity) mContext).setTopBackBtnVisible(false);
    }

    @Override
    public void Close() {
        super.Close();
    }

    /**
     * Reacts only to ACTION_UP and chooses the action from the released view's ID.
     */
    @Override
    protected void onTouchEvent(View view, MotionEvent event) {
        super.onTouchEvent(view, event);

        int viewID = view.getId();

        if (event.getAction() == MotionEvent.ACTION_UP) {

            // For example ID 7210 gives index 7, the third row of the right column.
            if (viewID >= 7203 && viewID <= 7212) /* 색상 테이블을 위해.. */
            {
                MainActivity.mSound.Play(101);
                int i = viewID - 7203;
                // GetColorIdx also moves the selection marker, so the call is needed for that side
                // effect as well as the colour.
                mColor = m_ColorDraw.GetColorIdx(i);
                board.updatePaintProperty(mColor, mSize);
                // Picking a colour always leaves eraser mode and resets the eraser button image.
                m_EraserState = false;
                m_Eraser.setButtonFrontImage();
            } else if (viewID == 7200) // eraser
            {
                MainActivity.mSound.Play(101);
                // Toggle: entering paints white at width 25; leaving reapplies the kept colour and
                // width.
                if (!m_EraserState) {
                    m_EraserState = true;
                    board.updatePaintProperty(Color.WHITE, 25);
                    m_Eraser.setButtonRearImage();
                } else {
                    m_EraserState = false;
                    board.updatePaintProperty(mColor, mSize);
                    m_Eraser.setButtonFrontImage();
                }

            } else if (viewID == 7201) // 전체삭제
            {
                try {
                    MainActivity.mSound.Play(101);

                    // Clears undo history, reapplies the pen, then replaces the picture with a
                    // blank one of the board's scaled size.
                    board.clearUndo();
                    board.updatePaintProperty(mColor, mSize);
                    board.newImage(WpadScale.getWidth(1116),
                            WpadScale.getHeight(670));
                    m_EraserState = false;
                    m_Eraser.setButtonFrontImage();

                } catch (RuntimeException e) {
                    LogUtil.errorLogInfo("", TAG, e);

                } catch (Exception e) {
                    Log.e(TAG, "[Exception] onTouchEvent");
                    LogUtil.errorLogInfo("", TAG, e);
                }
            } else if (viewID == 7202) // 저장
            {
                MainActivity.mSound.Play(101);
                
                // Shown before the write; on failure MsgBoxShow cancels its timer and replaces it
                // with the failure text.
                MsgBoxShow("\uc791\uc131\ud55c \uadf8\ub9bc\uba54\ubaa8\ub97c \uc800\uc7a5\ud569\ub2c8\ub2e4.");
                
                FileOutputStream out = null;
                boolean saved = false;
                // Resets the pen width to 6; the board receives it after the save attempt.
                mSize = 6;
                try {
                    Calendar cal = Calendar.getInstance();
                    // Date as year, month, day digits; MONTH is zero-based in Calendar, hence the
                    // plus one.
                    String date = String.format("%04d%02d%02d",
                            cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1,
                            cal.get(Calendar.DAY_OF_MONTH));

                    int hour;
                    // Converts 12-hour HOUR (0 to 11) to 24-hour: 3:05:09 PM gives 12 + 3, so
                    // sTime is "150509" and the file is Drawing_<date>_150509.jpg.
                    if (cal.get(Calendar.AM_PM) == Calendar.PM) {
                        hour = 12;
                    } else {
                        hour = 0;
                    }

                    String sTime = String.format("%02d%02d%02d", hour
                            + cal.get(Calendar.HOUR), cal.get(Calendar.MINUTE),
                            cal.get(Calendar.SECOND));
                            
                    // The false flag overwrites any file of the same name, so two saves within one
                    // second share a file.
                    out = new FileOutputStream(DRAWING_PATH + "Drawing_" + date
                            + "_" + sTime + ".jpg", false);
                    // A false result is turned into an exception so saved stays false and the memo
                    // count is left unchanged.
                    if (!board.Save(out)) {
                        throw new IOException("drawing not written");
                    }
                    saved = true;
                    m_Eraser.setButtonFrontImage();
                    
                    // 메모 완료 했으면 메모개수+1
                    WallpadStatusData data = new WallpadStatusData(getContext());
                    // The memo count is only incremented when Save wrote the file.
                    int curNoticeCount = data.GetMemoCNT();
                    Log.d(TAG, "File curNoticeCount " + curNoticeCount);
                    data.SetMemoCNT(curNoticeCount + 1);
                    data.closeDB();
                    
                } catch (RuntimeException e) {
                    LogUtil.errorLogInfo("", TAG, e);

                } catch (Exception e) {
                    Log.e(TAG, "[Exception] onTouchEvent");
                    LogUtil.errorLogInfo("", TAG, e);
                    
                } finally {

                    // The stream is closed whether or not the write worked; a close failure is
                    // only logged and does not change saved.
                    try {
                        if (out != null) {
                            out.close();
                        }
                    } catch (IOException e) {
                        LogUtil.errorLogInfo("", TAG, e);
                    }
                }

                // Reapplies the current colour and the reset width whether or not the save worked.
                board.updatePaintProperty(mColor, mSize);

                // Leaves for screen 5031 only when the drawing was written; otherwise it stays.
                if (saved) {
                    setChangeScreen(5031);
                } else {
                    MsgBoxShow("그림메모 저장에 실패했습니다.");
                }
            }
        }
    }

    /**
     * Plain pass-throughs to the WpadScreen registration methods.
     */
    @Override
    public void ViewRegistration(RelativeLayout MainLayout,
            WpadImageView ImageView, int Xpos, int Ypos) {
        super.ViewRegistration(MainLayout, ImageView, Xpos, Ypos);
    }

    @Override
    public void ViewRegistration(RelativeLayout MainLayout,
            WpadTextView TextView, int Xpos, int Ypos) {
        super.ViewRegistration(MainLayout, TextView, Xpos, Ypos);
    }

    /**
     * 작은 msg box.
     */
    private void MsgBoxShow(String sMsg) {
        // A message still pending loses its views and timer, so the new text gets a full
        // two-second window.
        if (_MsgTimer != null) {
            MsgBoxHide();
            _MsgTimer.cancel();
            _MsgTimer = null;
        }

        // Views are created lazily because MsgBoxHide removes them and nulls these fields.
        if (m_MsgBoxBG == null) {
            m_MsgBoxBG = new WpadImageView(super.getContext(), 0, 452, 37, R.drawable.memo_msg, 0, 8104);
            ViewRegistration(super.getLayout(), m_MsgBoxBG, Common.ImgPosition.GetX(229), Common.ImgPosition.GetY(554));
        }

        if (m_MsgBoxText == null) {
            m_MsgBoxText = new WpadTextView(super.getContext(), false, 452, 36, 17, Color.WHITE, 26, false, 8301);
            ViewRegistration(super.getLayout(), m_MsgBoxText, Common.ImgPosition.GetX(229), Common.ImgPosition.GetY(553));
        }

        m_MsgBoxText.setText(sMsg);
        MsgBoxShowEndTimer();
    }

    /**
     * Removes both message views from the layout and nulls them so the next MsgBoxShow rebuilds
     * them.
     */
    private void MsgBoxHide() {
        if (m_MsgBoxBG != null) {
            super.getLayout().removeView(m_MsgBoxBG);
            m_MsgBoxBG = null;
        }
        if (m_MsgBoxText != null) {
            super.getLayout().removeView(m_MsgBoxText);
            m_MsgBoxText = null;
        }
    }

    private void MsgBoxShowEndTimer() {
        // One 2000 ms interval: onTick does nothing and onFinish hides the box.
        _MsgTimer = new CountDownTimer(2000, 2000) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                MsgBoxHide();
            }
        }.start();
    }

    /**
     * Holds the palette's colour table and moves the selection markers; its onDraw only defers to
     * View, which draws nothing itself.
     */
    public class PaintingView extends View {

        /**
         * Colours in the same order as the ColorBox images, so a swatch index selects both.
         */
        int[] ChoseColor = new int[10];
        private Paint paint;

        public PaintingView(Context context) {
            super(context);

            ChoseColor[0] = getResources().getColor(R.color.black);
            ChoseColor[1] = getResources().getColor(R.color.color_gray); // gray
            ChoseColor[2] = getResources().getColor(R.color.color_purple); // purple
            ChoseColor[3] = getResources().getColor(R.color.color_blue); // blue
            ChoseColor[4] = getResources().getColor(R.color.color_light_blue); // light
                                                                               // blue
            ChoseColor[5] = getResources().getColor(R.color.white); // white
            ChoseColor[6] = getResources().getColor(R.color.color_red); // red
            ChoseColor[7] = getResources().getColor(R.color.color_orange); // orange
            ChoseColor[8] = getResources().getColor(R.color.color_yellow); // yellow
            ChoseColor[9] = getResources().getColor(R.color.color_green); // green

            paint = new Paint();
        }

        /**
         * Index 5 uses the second marker at the top of the right column; others use the first,
         * e.g. index 8 moves it to x 1220, y 122 + 64 × 3 = 314. An out-of-range index returns
         * black and leaves the markers alone.
         */
        public int GetColorIdx(int idx) {
            if(idx >= 0 && idx < 10) {
                if( idx < 5 ) {
                    m_SelectedColor.setVisibility(View.VISIBLE);
                    m_SelectedColor2.setVisibility(View.INVISIBLE);
                    ViewMove(m_SelectedColor, Common.ImgPosition.GetX(1156), Common.ImgPosition.GetY( 122 + 64 * idx ));
                } else if( idx == 5 ) {
                    m_SelectedColor.setVisibility(View.INVISIBLE);
                    m_SelectedColor2.setVisibility(View.VISIBLE);
                    ViewMove(m_SelectedColor2, Common.ImgPosition.GetX(1220), Common.ImgPosition.GetY( 122 ));
                } else {
                    m_SelectedColor.setVisibility(View.VISIBLE);
                    m_SelectedColor2.setVisibility(View.INVISIBLE);
                    ViewMove(m_SelectedColor, Common.ImgPosition.GetX(1220), Common.ImgPosition.GetY(122 + 64 * (idx - 5)));
                }
                return ChoseColor[idx];
            }
            
            return ChoseColor[0];
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
        }
    }
}
