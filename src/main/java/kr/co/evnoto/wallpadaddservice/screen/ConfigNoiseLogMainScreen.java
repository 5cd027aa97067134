/*
 * Shows the stored interlayer-noise records as a paged five-row table, lets the user select a row,
 * and deletes one record or all of them after a confirmation popup. The constructor opens the
 * WallpadInterlayerNoiseData store and loads its list into the DATA holder before any views exist.
 * Draw_Update then copies the current page into ChartView's rows and sets the button states and
 * page text. Touch events change the page or selected row, or open popup 36000 with a delete
 * request. onPopupResult performs the delete and then reloads and redraws. onClose closes the
 * store.
 */
package kr.co.evnoto.wallpadaddservice.screen;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.artncore.WallPadDataMgr.WallpadInterlayerNoiseData;
import com.artncore.wallpadapi.WallPadAPI;
import com.util.LogUtil;

import java.util.Calendar;
import java.util.List;

import kr.co.evnoto.wallpadaddservice.MainActivity;
import kr.co.evnoto.wallpadaddservice.R;
import kr.co.evnoto.wallpadaddservice.declare.Common;
import kr.co.evnoto.wallpadsupport.WpadImageView;
import kr.co.evnoto.wallpadsupport.WpadScreen;
import kr.co.evnoto.wallpadsupport.WpadTextView;

public class ConfigNoiseLogMainScreen extends WpadScreen
{
    private final String TAG = "ConfigNoiseLogMainScreen";
    /**
     * Gates only DebugLogOutput; the Log.i, Log.w and Log.e calls elsewhere always run.
     */
    private final boolean DEBUG_LOG_ON = true;

    /**
     * When true, each touch on DnBtn (id 28203) also inserts one test record through a separately
     * opened store, before the page change.
     */
    private boolean TestMode = false;

    private WpadImageView Background    = null;
    /**
     * Shared page state: DB_Load writes DataList and the page indexes, the touch handler moves
     * CurPageIdx, and Draw_Update reads all three.
     */
    private DATA mData = null;
    private ChartView chartView = null;
    /**
     * Stays null if DB_Open fails, which makes DB_Load, DB_Delete and DB_DeleteAll return false
     * without touching the store.
     */
    private WallpadInterlayerNoiseData wallpadNoiseData = null;

    private WpadImageView DelBtn        = null;
    private WpadImageView AllDelBtn     = null;
    private WpadImageView UpBtn         = null;
    private WpadImageView DnBtn         = null;
    private WpadTextView ListNumText    = null;
    private WpadTextView ListKindText   = null;
    private WpadTextView ListDateText   = null;
    private WpadTextView PageText       = null;
    private WpadImageView ChartBg       = null;

    /**
     * Data is loaded before the views are built, so DB_Load's page bounds are already set when the
     * first Draw_Update runs.
     */
    public ConfigNoiseLogMainScreen(Context _context, RelativeLayout _mainLayout, WallPadAPI _mWallpadAPI, int App_ID)
    {
        super(_context, _mainLayout);

        Log.i(TAG, "[START - Screen] --------------------------------------------");

        DebugLogOutput("[Create] - Step1 : Data Create");
        this.mData = new DATA();

        DebugLogOutput("[Create] - Step2 : Device API Load & Update");
        // If the store cannot be opened, DataList stays null and the first Draw_Update returns
        // early, so the page text is never set.
        if(DB_Open())
        {
            DB_Load();
        }

        DebugLogOutput("[Create] - Step3 : Image Create");
        // Background 이미지 설정.
        this.Background = new WpadImageView(_context, 0, 1280, 690, R.drawable.bg_body, 0, 28100);
        ViewRegistration(_mainLayout, this.Background, 0, 0);

        // Chart Background 이미지 설정.
        this.ChartBg = new WpadImageView(_context, 0, 912, 542, R.drawable.guard_enterlist_bgr, 0, 28101);
        ViewRegistration(_mainLayout, this.ChartBg, Common.ImgPosition.GetX(48), Common.ImgPosition.GetY(112));

        DebugLogOutput("[Create] - Step4 : Button Create");
        // The last constructor argument becomes the view id that onTouchEvent dispatches on: 28201
        // delete, 28202 delete all, 28203 and 28204 page buttons, 28300 and above for text.
        this.DelBtn = new WpadImageView(_context, 1, 230, 272,   // Button 설정.
                R.drawable.call_photo_btn_del_normal,
                R.drawable.call_photo_btn_del_pressed,
                28201);
        ViewRegistration(_mainLayout, this.DelBtn, Common.ImgPosition.GetX(1002), Common.ImgPosition.GetY(110));		// Button 위치 설정.
        this.DelBtn.setTouchDelayMs(500);

        this.AllDelBtn = new WpadImageView(_context, 1, 230, 272,   // Button 설정.
                R.drawable.call_photo_btn_all_del_normal,
                R.drawable.call_photo_btn_all_del_pressed,
                28202);
        ViewRegistration(_mainLayout, this.AllDelBtn, Common.ImgPosition.GetX(1002), Common.ImgPosition.GetY(382));		// Button 위치 설정.
        this.AllDelBtn.setTouchDelayMs(500);

        // UpBtn carries id 28204, which onTouchEvent uses to step the page index back; DnBtn below
        // carries 28203, which steps it forward.
        this.UpBtn = new WpadImageView(_context, 1, 110, 110,   // Button 설정.
                R.drawable.add_notice_btn_up_normal,
                R.drawable.add_notice_btn_up_pressed,
                28204);
        ViewRegistration(_mainLayout, this.UpBtn, Common.ImgPosition.GetX(262), Common.ImgPosition.GetY(670));		// Button 위치 설정.
        this.UpBtn.setTouchDelayMs(100);

        this.DnBtn = new WpadImageView(_context, 1, 110, 110,   // Button 설정.
                R.drawable.add_notice_btn_down_normal,
                R.drawable.add_notice_btn_down_pressed,
                28203);
        ViewRegistration(_mainLayout, this.DnBtn, Common.ImgPosition.GetX(636), Common.ImgPosition.GetY(670));		// Button 위치 설정.
        this.DnBtn.setTouchDelayMs(100);

        DebugLogOutput("[Create] - Step5 : Text Create");
        // Shows "current/total" pages, one-based, filled in by Draw_Update.
        this.PageText = new WpadTextView(_context, false, 264, 110, 17, Color.WHITE, 36, false, 28300);
        ViewRegistration(_mainLayout, this.PageText, Common.ImgPosition.GetX(372), Common.ImgPosition.GetY(670));

        this.ListNumText = new WpadTextView(_context, false, 110, 88, 17, 0xFF966432, 36, true, 28301);
        ViewRegistration(_mainLayout, this.ListNumText, Common.ImgPosition.GetX(48), Common.ImgPosition.GetY(114));

        this.ListKindText = new WpadTextView(_context, false, 399, 88, 17, 0xFF966432, 36, true, 28302);
        ViewRegistration(_mainLayout, this.ListKindText, Common.ImgPosition.GetX(160), Common.ImgPosition.GetY(114));

        this.ListDateText = new WpadTextView(_context, false, 399, 88, 17, 0xFF966432, 36, true, 28303);
        ViewRegistration(_mainLayout, this.ListDateText, Common.ImgPosition.GetX(561), Common.ImgPosition.GetY(114));

        // Fixed column headers; the five data rows below them belong to ChartView and use white
        // text instead of this colour.
        this.ListNumText.setText("순번");
        this.ListKindText.setText("내용");
        this.ListDateText.setText("일시");

        DebugLogOutput("[Create] - Step6 : Package Create");
        // Must exist before Draw_Update, because Draw_ChartUpdate returns at once while chartView
        // is null and would leave the rows empty.
        this.chartView = new ChartView();

        DebugLogOutput("[Create] - Step7 : Draw_Update");
        Draw_Update();
        // Highlights the first row only when there are records, so the delete button has a row to
        // act on.
        if(this.mData.DataList != null && this.mData.DataList.size() > 0)
        {
            this.chartView.Enable(0);
        }
    }

    private void DebugLogOutput(String Str)
    {
        if(DEBUG_LOG_ON) Log.d(TAG, Str);
    }

    @Override
    protected void onClose()
    {
        super.onClose();

        // Runs after the base close so the store stays open for the whole life of the screen.
        DB_Close();

        Log.i(TAG, "[END   - Screen] ********************************************");
    }

    @Override
    protected void onPopupResult(Intent reIntent)
    {
        DebugLogOutput("onPopupResult - ************");

        // A popup that returns no intent leaves the list unchanged.
        if(reIntent == null)
        {
            return;
        }

        DebugLogOutput("onPopupResult - Screen(" + reIntent.getIntExtra("SCREEN", -1) + ")");

        // The -1 defaults make a result without these extras match neither branch below, so
        // nothing is deleted.
        int DEL_TYPE = reIntent.getIntExtra("DEL_TYPE", -1);
        int DEL_NUMBER = reIntent.getIntExtra("DEL_NUMBER", -1);

        // Delete all: the list is reloaded before redrawing so page counts drop back to a single
        // page, and then the selection is cleared.
        if(DEL_TYPE == 0)
        {
            MainActivity.mSound.Play(104);
            DB_DeleteAll();
            DB_Load();
            Draw_Update();
            chartView.Disable();
        }
        else if(DEL_TYPE == 1 && DEL_NUMBER > 0)
        {
            MainActivity.mSound.Play(104);
            // DEL_NUMBER is one-based across all pages, so subtracting one gives the list
            // position; e.g. DEL_NUMBER 8 deletes position 7, the third row of page two.
            DB_Delete(DEL_NUMBER - 1);
            DB_Load();
            if(mData.DataList != null && mData.DataList.size() > 0)
            {
                // After a single delete the view jumps back to page one with its first row
                // selected rather than keeping the old position.
                mData.CurPageIdx = 0;
                this.chartView.Enable(0);
            }
            else
            {
                this.chartView.Disable();
            }
            Draw_Update();
        }
    }

    @Override
    protected void onBrReceive(Intent intent)
    {
        super.onBrReceive(intent);

        // Broadcasts are only logged here; the base class handles them first.
        String ActionName = intent.getAction();
        DebugLogOutput("[[[[ onBrReceive ]]]]  ActionName = "+ActionName);
    }

    @Override
    protected void onTouchEvent(View view, MotionEvent event)
    {
        super.onTouchEvent(view, event);

        int id = view.getId();

        // Only the release of a touch triggers an action, so a press followed by a drag still acts
        // on the view where the touch started.
        if(event.getAction() == MotionEvent.ACTION_UP)
        {
            if(id == 28201)
            {
                DebugLogOutput("onTouchEvent [DEL] BUTTON !!!");
                MainActivity.mSound.Play(105);

                Intent in = new Intent();
                in.putExtra("DEL_TYPE", 1);
                // Converts the selected row into a one-based position across all pages: page index
                // 1, row 2 gives 2 + 1 + 1*5 = 8.
                in.putExtra("DEL_NUMBER", chartView.getCurEnabledIndex() + 1 + mData.CurPageIdx * ChartView.ROWS_COUNT);
                ((MainActivity)getContext()).StartPopup(36000, in);
            }
            else if(id == 28202)
            {
                DebugLogOutput("onTouchEvent [ALLDEL] BUTTON !!!");
                MainActivity.mSound.Play(105);

                Intent in = new Intent();
                // No DEL_NUMBER is sent, so onPopupResult reads it as -1, which the delete-all
                // branch ignores.
                in.putExtra("DEL_TYPE", 0);
                ((MainActivity)getContext()).StartPopup(36000, in);
            }
            else if(id == 28203)
            {
                DebugLogOutput("onTouchEvent [PREV] BUTTON !!!");
                // The test record goes through its own store instance with a max count of 1000,
                // and that instance is closed right away; the screen's list is not reloaded.
                if(TestMode)
                {
                    WallpadInterlayerNoiseData testNoiseData = new WallpadInterlayerNoiseData(getContext());
                    testNoiseData.setMaxCount(1000);
                    int testResult = testNoiseData.Insert((byte) -76);
                    testNoiseData.closeDB();
                    Log.i(TAG, "TEST Log Input : " + testResult);
                }

                // A MaxPageIdx above zero means more than one page. The index moves forward and
                // wraps from the last page to the first, e.g. with MaxPageIdx 2 it goes 0, 1, 2,
                // 0.
                if(this.mData.MaxPageIdx > 0)
                {
                    MainActivity.mSound.Play(101);
                    this.mData.CurPageIdx++;
                    if(this.mData.CurPageIdx > this.mData.MaxPageIdx)
                    {
                        this.mData.CurPageIdx = 0;
                    }
                    // Each page change re-selects the first row, so the delete position always
                    // refers to a row on the visible page.
                    this.chartView.Enable(0);
                    Draw_Update();
                }
            }
            else if(id == 28204)
            {
                DebugLogOutput("onTouchEvent [NEXT] BUTTON !!!");
                // Moves backward with the opposite wrap: from page index 0 it jumps to MaxPageIdx.
                if(this.mData.MaxPageIdx > 0)
                {
                    MainActivity.mSound.Play(101);
                    this.mData.CurPageIdx--;
                    if(this.mData.CurPageIdx < 0)
                    {
                        this.mData.CurPageIdx = this.mData.MaxPageIdx;
                    }
                    this.chartView.Enable(0);
                    Draw_Update();
                }
            }
            else if(id >= 28210 && id <= 28214)
            {
                // Row hit areas use ids 28210 to 28214, so subtracting the base gives the row
                // index 0 to 4. Touching the row that is already selected does nothing, so no
                // sound plays.
                int ListID = id - 28210;
                DebugLogOutput("onTouchEvent [LIST" + (ListID + 1) + "] BUTTON !!!");
                if(this.chartView.getCurEnabledIndex() != ListID)
                {
                    MainActivity.mSound.Play(101);
                    this.chartView.Enable(ListID);
                }
            }
        }
    }

    private void Draw_Update()
    {
        // Nothing is drawn until DB_Load has produced a list, not even the page text.
        if(this.mData == null) return;
        if(this.mData.DataList == null) return;

        Draw_ChartUpdate();

        // An empty list gets the disabled images for both delete buttons; otherwise both are
        // restored, so the popup can only be reached when at least one record exists.
        if(this.mData.DataList.size() == 0)
        {
            this.DelBtn.setButtonEventOffEnable(R.drawable.call_photo_btn_del_disabled);
            this.AllDelBtn.setButtonEventOffEnable(R.drawable.call_photo_btn_all_del_disabled);
        }
        else
        {
            this.DelBtn.setButtonEventOffDisable();
            this.AllDelBtn.setButtonEventOffDisable();
        }

        // E.g. CurPageIdx 1 and MaxPageIdx 2 show "2/3"; an empty list shows "1/1".
        this.PageText.setText(String.format("%d/%d", this.mData.CurPageIdx + 1, this.mData.MaxPageIdx + 1));
    }

    private void Draw_ChartUpdate()
    {
        if (chartView == null) return;
        if (this.mData.DataList == null) return;

        // Logs every loaded record on every redraw, not just the visible page.
        for (int i=0; i<this.mData.DataList.size(); i++)
        {
            Log.i(TAG, "Noise List["+i+"] = " + this.mData.DataList.get(i).seqnum + " / " + this.mData.DataList.get(i).sensorId + " / " + this.mData.DataList.get(i).Date);
        }

        int TotalCount = this.mData.DataList.size();
        for (int idx = 0; idx < ChartView.ROWS_COUNT; idx++)
        {
            // Maps a row on the current page to a list position, e.g. page index 1, row 2 gives
            // 1*5 + 2 = 7.
            int index = this.mData.CurPageIdx * ChartView.ROWS_COUNT + idx;
            if (index < TotalCount)
            {
                try
                {
                    String ContentsStr = "";
                    String sensorId = this.mData.DataList.get(index).sensorId;
                    // sensorId is a String, so it never equals these byte ids; every row shows the same text
                    if(sensorId.equals((byte) -76) || sensorId.equals((byte) -75) || sensorId.equals((byte) -74))
                    {
                        ContentsStr = ContentsStr + "층간소음 발생";
                    }

                    // The row shows index + 1, so numbers run on across pages (6 to 10 on page
                    // two), and the same number is used to build DEL_NUMBER.
                    chartView.Input(idx, index + 1, "층간소음 발생", this.mData.DataList.get(index).Date);
                }catch (RuntimeException e)
                {
                    LogUtil.errorLogInfo("", TAG, e);
                    //Exception 발생시 Clear
                    chartView.Input(idx, 0, null, null);
                }catch (Exception e)
                {
                    Log.e(TAG, "[ExceptionError] - Draw_ChartUpdate : " + e);
                    chartView.Input(idx, 0, null, null);
                    LogUtil.errorLogInfo("", TAG, e);
                }
            }
            else    //Disable
            {
                // Rows past the end of the list, such as the last three rows when only seven
                // records exist, are blanked by passing num 0.
                chartView.Input(idx, 0, null, null);
            }
        }

        // Sets the selection index directly without calling Enable, so no highlight image is
        // changed here; it only ensures a delete request has a row to point at.
        if(TotalCount > 0)
        {
            if(chartView.CurEnabledIndex < 0)
            {
                chartView.CurEnabledIndex = 0;
            }
        }
    }

    /**
     * Holds the loaded records and the zero-based current and last page indexes; both indexes
     * start at 0.
     */
    private class DATA
    {
        private int CurPageIdx = 0;
        private int MaxPageIdx = 0;
        private List<WallpadInterlayerNoiseData.InterlayerNoiseDataClass> DataList = null;

        public DATA()
        {
        }
    }

    /**
     * Owns the five row views and tracks which row is selected. Enable and Disable keep at most
     * one row highlighted by clearing the previous row before setting a new one.
     */
    private class ChartView
    {
        public static final int ROWS_COUNT = 5;
        private ListView[] listView = null;
        /**
         * Left and top of each row; the x of 48 matches the chart background, and the tops are
         * spaced by about 90.
         */
        private int[][] mPos = { { 48, 113 }, { 48, 204 }, { 48, 294 }, { 48, 384 }, { 48, 474 } };
        /**
         * -1 means no row is selected; any other value is a valid index into listView.
         */
        private int CurEnabledIndex = -1;

        public int getCurEnabledIndex()
        {
            return this.CurEnabledIndex;
        }

        private ChartView()
        {
            this.listView = new ListView[ChartView.ROWS_COUNT];

            for (int i = 0; i < ChartView.ROWS_COUNT; i++)
            {
                DebugLogOutput("[" + i + "]");

                int baseXPos = this.mPos[i][0];
                int baseYPos = Common.CtrlMarginTOP(this.mPos[i][1]);

                DebugLogOutput("[" + i + "] - left : " + baseXPos + " / top : " + (baseYPos + 42));

                // Each row sits 42 below its adjusted top so it clears the header line drawn at
                // the chart's top.
                this.listView[i] = new ListView(baseXPos, baseYPos + 42, i);
            }
            CurEnabledIndex = -1;
        }

        /**
         * Returns false and changes nothing for an index outside 0 to 4; otherwise it clears the
         * old highlight first, so two rows are never lit at once.
         */
        private boolean Enable(int lineIndex)
        {
            if (lineIndex < 0 || lineIndex >= ChartView.ROWS_COUNT) return false;
            if (this.listView == null) return false;
            if (this.listView.length <= lineIndex) return false;

            if (this.CurEnabledIndex >= 0)
            {
                this.listView[this.CurEnabledIndex].Enable(false);
            }
            this.listView[lineIndex].Enable(true);
            this.CurEnabledIndex = lineIndex;

            return true;
        }

        /**
         * Clears the highlight and sets the index to -1; calling it with no selection is harmless.
         */
        private void Disable()
        {
            if (this.CurEnabledIndex >= 0)
            {
                this.listView[this.CurEnabledIndex].Enable(false);
            }
            this.CurEnabledIndex = -1;
        }

        /**
         * One table row: three text cells side by side (110, 399 and 399 wide) and a transparent
         * 912-wide hit area over them that serves as both touch target and highlight.
         */
        private class ListView
        {
            public WpadTextView NumText = null;
            public WpadTextView ContentsText = null;
            public WpadTextView DateText = null;
            public WpadImageView AreaBtn = null;
            private int ThisIndex = 0;

            private ListView(int XPos, int YPos, int index)
            {
                this.NumText = new WpadTextView(getContext(), false, 110, 88, 17, 0xFFFFFFFF, 36, false, 28310 + index);
                ViewRegistration(getLayout(), this.NumText, XPos, YPos);

                this.ContentsText = new WpadTextView(getContext(), false, 399, 88, 17, 0xFFFFFFFF, 36, false, 28320 + index);
                ViewRegistration(getLayout(), this.ContentsText, XPos + 110, YPos);

                this.DateText = new WpadTextView(getContext(), false, 399, 88, 17, 0xFFFFFFFF, 36, false, 28330 + index);
                ViewRegistration(getLayout(), this.DateText, XPos + 509, YPos);

                this.ThisIndex = index;

                // The hit area's id 28210 + index is what onTouchEvent maps back to a row index.
                this.AreaBtn = new WpadImageView(getContext(), 3, 912, 88,
                        0,
                        0,
                        28210 + index);
                ViewRegistration(getLayout(), this.AreaBtn, XPos, YPos);
            }

            private void Enable(boolean IsEnable)
            {
                if (IsEnable)
                {
                    // The bottom row uses its own highlight image, which differs from the one used
                    // for the rows above it.
                    if (this.ThisIndex == (ChartView.ROWS_COUNT - 1))
                    {
                        this.AreaBtn.setImageResource(R.drawable.guard_enterlist_press_bgr_last);
                    }
                    else
                    {
                        this.AreaBtn.setImageResource(R.drawable.guard_enterlist_press_bgr);
                    }
                }
                else
                {
                    this.AreaBtn.setImageResource(0);
                }

                this.NumText.setTextColor(0xFFFFFFFF);
                this.ContentsText.setTextColor(0xFFFFFFFF);
                this.DateText.setTextColor(0xFFFFFFFF);

                // The hit area is registered after the texts and its image changes here, so the
                // texts are raised each time to keep them drawn above the highlight.
                this.NumText.bringToFront();
                this.ContentsText.bringToFront();
                this.DateText.bringToFront();
            }
        }

        /**
         * Fills or clears one row. num 0 means an empty row and ignores the other arguments; any
         * other num needs a non-null text and date, or the row is left unchanged and false is
         * returned.
         */
        private boolean Input(int lineIndex, int num, String ContentsStr, Calendar Cal)
        {
            if (lineIndex < 0 || lineIndex >= ChartView.ROWS_COUNT)
            {
                Log.e(TAG, "[ChartView.Input] index Out of range (" + lineIndex + ")");
                return false;
            }

            if (this.listView == null)
            {
                Log.e(TAG, "[ChartView.Input] listView is null !!!");
                return false;
            }

            if (this.listView.length <= lineIndex)
            {
                Log.e(TAG, "[ChartView.Input] index Out of range#2 (" + lineIndex + ")");
                return false;
            }

            if (num == 0)
            {
                this.listView[lineIndex].NumText.setText("");
                this.listView[lineIndex].ContentsText.setText("");
                this.listView[lineIndex].DateText.setText("");
                // Empty rows get the same call that Draw_Update uses on the delete buttons for an
                // empty list, while filled rows get the opposite call below.
                this.listView[lineIndex].AreaBtn.setButtonEventOffEnable();
            }
            else
            {
                if (ContentsStr == null)
                {
                    Log.e(TAG, "[ChartView.Input] ContentsStr is null !!!");
                    return false;
                }
                if (Cal == null)
                {
                    Log.e(TAG, "[ChartView.Input] Cal is null !!!");
                    return false;
                }
                try
                {
                    // DATE Change
                    this.listView[lineIndex].NumText.setText(String.format("%d", num));
                    this.listView[lineIndex].ContentsText.setText(ContentsStr);
                    // Calendar months are zero-based, hence the + 1; month, day and time are
                    // zero-padded, so MONTH 0 prints as "01".
                    this.listView[lineIndex].DateText.setText(String.format("%d.%02d.%02d  %02d:%02d:%02d",
                            Cal.get(Calendar.YEAR),
                            Cal.get(Calendar.MONTH) + 1,
                            Cal.get(Calendar.DATE),
                            Cal.get(Calendar.HOUR_OF_DAY),
                            Cal.get(Calendar.MINUTE),
                            Cal.get(Calendar.SECOND)));
                    this.listView[lineIndex].AreaBtn.setButtonEventOffDisable();
                } catch (RuntimeException e)
                {
                    LogUtil.errorLogInfo("", TAG, e);
                }
                catch (Exception e)
                {
                    Log.e(TAG, "[ChartView.Input] - [Exception Error]");
                    LogUtil.errorLogInfo("", TAG, e);
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * Only a checked exception clears the field and returns false; a RuntimeException is logged
     * and true is returned with the field unchanged.
     */
    private boolean DB_Open()
    {
        try
        {
            this.wallpadNoiseData = new WallpadInterlayerNoiseData(getContext());
        }catch (RuntimeException e)
        {
            LogUtil.errorLogInfo("", TAG, e);
        }
        catch (Exception e)
        {
            Log.e(TAG, "[DB_Open] [ExceptionError] - new wallpadNoiseData");
            this.wallpadNoiseData = null;
            LogUtil.errorLogInfo("", TAG, e);
            return false;
        }

        return true;
    }

    private boolean DB_Close()
    {
        try
        {
            // Safe to call when the store never opened, because of the null check.
            if(this.wallpadNoiseData != null) this.wallpadNoiseData.closeDB();
        }catch (RuntimeException e)
        {
            LogUtil.errorLogInfo("", TAG, e);
        }
        catch (Exception e)
        {
            Log.e(TAG, "[DB_Close] [ExceptionError] - closeDB wallpadNoiseData");
            this.wallpadNoiseData = null;
            LogUtil.errorLogInfo("", TAG, e);
            return false;
        }

        return true;
    }

    /**
     * Replaces DataList with a fresh read and derives the last page index, pulling the current
     * page back to the first if it no longer exists. It returns false if the store is missing or
     * returns null.
     */
    private boolean DB_Load()
    {
        DebugLogOutput("[DB_Load] Start");

        if (this.wallpadNoiseData == null)
        {
            Log.w(TAG, "[DB_Load] wallpadNoiseData is null !!!");
            return false;
        }

        try
        {
            // If this throws a RuntimeException, the error is logged and the method carries on
            // with the previous DataList.
            this.mData.DataList = this.wallpadNoiseData.GetData();
            if (this.mData.DataList != null)
            {
                for (int i = 0; i < this.mData.DataList.size(); i++)
                {
                    Log.i(TAG, "[DB_Load] - load data : " + this.mData.DataList.get(i).ToDebugString(0));
                }
            }
        }catch (RuntimeException e)
        {
            LogUtil.errorLogInfo("", TAG, e);
        }
        catch (Exception e)
        {
            Log.e(TAG, "[ExceptionError] - DB_Load -> wallpadNoiseData.GetData");
            LogUtil.errorLogInfo("", TAG, e);
            return false;
        }

        if (this.mData.DataList == null)
        {
            Log.w(TAG, "[DB_Load] GetData() is null !!!");
            return false;
        }

        // Pages hold five rows: 12 records give (12 - 1) / 5 = 2, that is three pages; 5 records
        // or fewer give a single page.
        int TotalCount = this.mData.DataList.size();
        //Page Load
        if (TotalCount <= ChartView.ROWS_COUNT)
        {
            this.mData.MaxPageIdx = 0;
        }
        else
        {
            this.mData.MaxPageIdx = (TotalCount - 1) / ChartView.ROWS_COUNT;
        }

        // Keeps CurPageIdx valid after the list shrinks, e.g. from page index 2 to 0 once only six
        // records remain.
        if(this.mData.CurPageIdx > this.mData.MaxPageIdx)
        {
            this.mData.CurPageIdx = 0;
        }

        DebugLogOutput("[DB_Load] size : " + TotalCount);

        DebugLogOutput("[DB_Load] OK!!!");

        return true;
    }

    /**
     * Receives the zero-based position that onPopupResult computes from the popup's DEL_NUMBER; a
     * negative return from the store is treated as failure.
     */
    private boolean DB_Delete(int index)
    {
        if (this.wallpadNoiseData == null) return false;

        try
        {
            int ret = this.wallpadNoiseData.Delete(index);
            if(ret < 0)
            {
                Log.e(TAG, "[DB_DelData] wallpadNoiseData.Delete - Error (" + ret + ")");
                return false;
            }
        }catch (RuntimeException e)
        {
            LogUtil.errorLogInfo("", TAG, e);
        }
        catch (Exception e)
        {
            Log.e(TAG, "[ExceptionError] - DB_DelData -> Delete");
            LogUtil.errorLogInfo("", TAG, e);
            return false;
        }

        return true;
    }

    /**
     * Removes every record. As in DB_Delete, a negative return means failure and a
     * RuntimeException is logged but still reported as success.
     */
    private boolean DB_DeleteAll()
    {
        if (this.wallpadNoiseData == null) return false;

        try
        {
            int ret = this.wallpadNoiseData.DeleteAll();
            if(ret < 0)
            {
                Log.e(TAG, "[DB_DelData] wallpadNoiseData.DeleteAll - Error (" + ret + ")");
                return false;
            }
        }catch (RuntimeException e)
        {
            LogUtil.errorLogInfo("", TAG, e);
        }
        catch (Exception e)
        {
            Log.e(TAG, "[ExceptionError] - DB_DelData -> DeleteAll");
            LogUtil.errorLogInfo("", TAG, e);
            return false;
        }

        return true;
    }
}
