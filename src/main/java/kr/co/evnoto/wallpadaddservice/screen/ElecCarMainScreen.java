/*
 * Drives a wall-pad screen for electric-vehicle charging that has three pages: live charging
 * status per car, monthly charging history (a per-car summary list and a per-car detail list), and
 * the charger list. A menu button switches pages through MakeMenuList, which removes the current
 * page's views, builds the new page's background views and then loads its data. Data comes from
 * built-in sample records in sample mode, or otherwise from iMAP request objects whose RetProci
 * callbacks fill the nested holder classes and draw the rows. Paging, month and mode state live in
 * fields shared by onTouchEvent, the page builders and those callbacks. On the status page a
 * Handler can animate the car picture by reposting itself every 300 ms.
 */
package kr.co.evnoto.wallpadaddservice.screen;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.artncore.wallpadapi.WallPadAPI;
import com.artncore.wallpadimap.RetProci;
import com.util.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import kr.co.evnoto.wallpadaddservice.MainActivity;
import kr.co.evnoto.wallpadaddservice.R;
import kr.co.evnoto.wallpadaddservice.declare.Common;
import kr.co.evnoto.wallpadaddservice.imap.iMAPElecCarChargerInfo;
import kr.co.evnoto.wallpadaddservice.imap.iMAPElecCarChargingInfo;
import kr.co.evnoto.wallpadaddservice.imap.iMAPElecCarHistoryInfo;
import kr.co.evnoto.wallpadsupport.WpadImageView;
import kr.co.evnoto.wallpadsupport.WpadScreen;
import kr.co.evnoto.wallpadsupport.WpadTextView;

/**
 * A WpadScreen whose views are all added to getLayout() through ViewRegistration and told apart in
 * onTouchEvent by the integer id given at construction. Ids 16200 to 16215 are the tappable
 * controls. 16100 and 16300 are shared by passive images and labels, and onTouchEvent never
 * matches them.
 */
public class ElecCarMainScreen extends WpadScreen {
    private final String TAG = "ElecCarMaincreen";
    private final boolean DEBUG_LOG_ON = true;

    /**
     * Set to 1 in the constructor when Common.GetAddFuncSampleMode is true. Each LoadData_PageN
     * then fills its holder from fixed sample records and draws at once instead of querying the
     * server. Page-2 paging also accepts taps in this mode without waiting for Page2_DataGetFlag.
     */
    private int m_SampleMode = 0;

    Context mContext;
    /**
     * The order matters: index i is what CurrentIndex holds and PageMode is i + 1.
     * MenuListClickEvent finds the index again by comparing a menu entry's text with these
     * strings, so the texts must stay unique.
     */
    String [] strMenuList = {"충전상태", "충전이력", "충전기정보"};
    int LIST_CNT = strMenuList.length;
    boolean bMenuListOpen = false;
    /**
     * Static, so its value outlives one screen instance. onClose resets it to 0 so that the next
     * screen's menu title matches page 1, which is the page the constructor opens.
     */
    public static int CurrentIndex = 0;
    /**
     * The three PageMode values are CurrentIndex + 1, which lets MenuListClickEvent pass
     * CurrentIndex + 1 straight to MakeMenuList.
     */
    private final int PageMode_1_Charging = 1;
    private final int PageMode_2_History = 2;
    private final int PageMode_3_Charger = 3;
    /**
     * Values of Page2_Type. The summary lists one row per car. The detail view lists the charging
     * sessions of the car picked from the summary.
     */
    private final int PageMode2_History_Summary = 1;
    private final int PageMode2_History_DetailView = 2;
    /**
     * Values of Page3_Request_ChargerType, which is passed to the charger request and chooses the
     * sample set.
     */
    private final int PageMode3_Charger_Near = 1;
    private final int PageMode3_Charger_All = 2;
    /**
     * Starts at 0, which matches no page, so the constructor's MakeMenuList(PageMode_1_Charging)
     * is not stopped by the same-mode early return.
     */
    private int PageMode = 0;

    WpadImageView BG;
    WpadImageView MenuButton;
    WpadImageView MENU_PAGE_02;
    WpadImageView MENU_PAGE_03;
    WpadTextView MenuTitleText;
    WpadTextView MENU_PAGE_TEXT_02;
    WpadTextView MENU_PAGE_TEXT_03;

    // Page1
    int Page1_CarIdx = 0;
    /**
     * Set only by MakeContentPage1_Image from the car list size. The page-1 back and next handlers
     * ignore taps while it is 1 or less.
     */
    int Page1_CarTotalNum = 0;
    WpadImageView Page1_BG;
    WpadImageView Page1_BG_CAR;
    WpadImageView Page1_BG_CAR_CHARGING;
    WpadImageView Page1_BACK;
    WpadImageView Page1_NEXT;
    WpadTextView Page1_CarPercent;
    WpadTextView Page1_ChargerNumber;
    WpadTextView Page1_ChargerLocation;
    WpadTextView Page1_CarNumber;
    WpadTextView Page1_PageNumber;
    WpadImageView Page1_PIPE;
    WpadImageView Page1_CHARGER;
    WpadTextView Page1_RemainTime;
    /**
     * Self-reposting animator for the car picture. onClose sets it to null, and Draw_Anim(true)
     * does nothing while it is null.
     */
    private Handler mAnimHandler = null;
    /**
     * Index of the next frame in mAnimImg. handleMessage wraps it back to 0 once it reaches the
     * array length.
     */
    private int mAnimImgCutCount = 0;
    /**
     * Eleven car pictures for 0 to 100 percent in steps of 10. The animation cycles through all of
     * them. MakeContentPage1_Image picks one of the same resources by exact percent, and
     * Draw_Anim(false) resets to element 0.
     */
    private int mAnimImg[] = { R.drawable.image_car_0,  R.drawable.image_car_10,
            R.drawable.image_car_20,  R.drawable.image_car_30,  R.drawable.image_car_40,
            R.drawable.image_car_50,  R.drawable.image_car_60,  R.drawable.image_car_70,
            R.drawable.image_car_80,  R.drawable.image_car_90,  R.drawable.image_car_100 };

    // Page2
    int Page2_CurrentPage = 1;
    /**
     * Recomputed from the list size each time MakeContentPage2_Image runs. The page-2 back and
     * next handlers ignore taps while it is 1 or less.
     */
    int Page2_TotalPage = 1;
    /**
     * Holds PageMode2_History_Summary or PageMode2_History_DetailView. It decides the background,
     * the column layout, the request sent and the response classify value that is accepted.
     */
    int Page2_Type = 1;
    /**
     * The four request fields are always taken together from mCal, in the constructor and after
     * each month step.
     */
    int Page2_Request_Year;
    /**
     * Month as a plain number, for example 3. It is sent with the server request and compared with
     * the response's month.
     */
    int nPage2_Request_Month;
    /**
     * The same month zero-padded by monthFormat, for example "03". It is used in the month label
     * and in the sample holder.
     */
    String sPage2_Request_Month;
    int Page2_Request_Date;
    /**
     * One-based position of the chosen car in the summary list. It is set from the tapped detail
     * button and later picks the car in the detail request or the sample case.
     */
    int Page2_Request_CarNum = 1;
    /**
     * Cleared when a history request starts and set only after a response passes every check in
     * ProcSuccess. Outside sample mode, page-2 paging taps are ignored while it is false.
     */
    boolean Page2_DataGetFlag = false;
    WpadImageView Page2_BG;
    /**
     * Per-row buttons. In summary mode slot i carries id 16210 + i. In detail mode slot 0 is
     * reused for the back-to-summary button with id 16209.
     */
    WpadImageView [] Page2_BG_Glass = new WpadImageView[4];
    WpadImageView Page2_CalcBack;
    WpadImageView Page2_CalcNext;
    WpadTextView Page2_Calc;
    /**
     * The "MM" pattern always gives two digits, so month 3 is written as "03".
     */
    SimpleDateFormat monthFormat = new SimpleDateFormat("MM");
    WpadImageView Page2_PageBack;
    WpadImageView Page2_PageNext;
    WpadTextView Page2_PageNumber;
    WpadTextView Page2_CarNumber;
    WpadTextView Page2_Title_1;
    WpadTextView Page2_Title_2;
    WpadTextView Page2_Title_3;
    WpadTextView Page2_Title_4;
    WpadTextView Page2_Title_5;
    WpadTextView Page2_Title_6;
    /**
     * Cell grid of 4 rows by up to 5 columns. The summary fills 4 columns and the detail view
     * fills 5. Cells are recreated on each MakeContentPage2_Image call.
     */
    WpadTextView [][] Page2_Row = new WpadTextView[4][5];
    WpadTextView Page2_KoreanText;



    // Page3
    int Page3_Request_ChargerType = 2;
    int Page3_CurrentPage = 1;
    int Page3_TotalPage = 1;
    WpadImageView Page3_BG;
    WpadImageView Page3_PageBack;
    WpadImageView Page3_PageNext;
    WpadImageView Page3_Charger_Near;
    WpadImageView Page3_Charger_All;
    WpadTextView Page3_Title;
    WpadTextView Page3_PageNumber;
    WpadTextView Page3_Title_1;
    WpadTextView Page3_Title_2;
    WpadTextView Page3_Title_3;
    WpadTextView Page3_Title_4;
    /**
     * Page-3 cell grid of 4 rows by 4 columns. Unlike page 2, it is created once per background
     * build in MakeContentPage3_BG.
     */
    WpadTextView [][] Page3_Row = new WpadTextView[4][4];
    WpadTextView Page3_KoreanText;

    /**
     * Read from Common.GetEasyModeUXUse in the constructor. When it is true, idx becomes 1.
     */
    boolean bEasyModeUse = false;
    /**
     * 0 in normal mode and 1 in easy mode. It indexes every two-element size array and multiplies
     * the small position offsets, for example x - (55 * idx).
     */
    int idx = 0;
    /**
     * Heading and label font sizes, normal mode then easy mode.
     */
    int[] mFontSize = new int[] { 36 , 44 };
    /**
     * Font sizes of the small notice text under pages 2 and 3.
     */
    int[] mInfoFontSize = new int[]{ 18, 20 };
    /**
     * Font sizes of the page-2 summary cells.
     */
    int[] mContentFontSize = new int[]{ 29, 44 };

    /**
     * The three iMAP request objects are created once in the constructor and reused for every
     * load. Each load calls DoWork and then SetRetCtr with a fresh callback.
     */
    iMAPElecCarChargingInfo imapElecCarChargingInfo;
    /**
     * Latest status data. It stays null until the first page-1 load, which makes
     * MakeContentPage1_Image return at once.
     */
    CAR_CHARGING_INFO Car_Charging_Info;
    iMAPElecCarChargerInfo imapElecCarChargerInfo;
    /**
     * Replaced by an empty holder at the start of each server charger load. Paging taps that
     * arrive before the response therefore see at most one entry and ask again.
     */
    CHARGER_INFO Charger_Info;
    iMAPElecCarHistoryInfo imapElecCarHistoryInfo;
    /**
     * Shared by the summary and the detail view. In detail mode, LoadDataFromServerHistory reads
     * the chosen car's card and car numbers from the list this field holds at that moment.
     */
    CHARGING_HISTORY_INFO Charging_History_Info;
    /**
     * Month cursor for the history page. Adding a month to it rolls the year: going back from
     * January lands on December of the previous year.
     */
    Calendar mCal;

    /**
     * Builds the full-screen background, seeds the history month from today, creates the request
     * objects and opens page 1. The animation handler is created last, after page 1 has already
     * been built and loaded.
     */
    public ElecCarMainScreen(Context context, RelativeLayout parentLayout, WallPadAPI wallPadAPI, int operationMode) {
        super(context, parentLayout);

        mContext = context;
        DebugLogOutput("[ElecCarMainScreen] START");
        ((MainActivity)mContext).setManualBtnVisible(((MainActivity)mContext).getManualUse(), 1019);
        // Sample mode is fixed for the life of this screen.
        if (Common.GetAddFuncSampleMode(context))
            m_SampleMode = 1;
        else
            m_SampleMode = 0;

        bEasyModeUse = Common.GetEasyModeUXUse(getContext());

        if(bEasyModeUse){
            idx = 1;
        }
        Log.d(TAG, "[ElecCarMainScreen] bEasyModeUse [" + bEasyModeUse + "], idx [" + idx + "]");

        // Full-size body background. It is registered first so that every later view is added
        // after it.
        BG = new WpadImageView(context, 0, 1280, 690, R.drawable.bg_body, R.drawable.bg_body, 1100);
        ViewRegistration(parentLayout, BG,0,0);

        // The month fields must be filled before MakeMenuList, because page 2 reads them when it
        // is built.
        mCal = Calendar.getInstance();
        Page2_Request_Year = mCal.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added. For example, index 2 becomes month 3.
        nPage2_Request_Month = mCal.get(Calendar.MONTH) + 1;
        sPage2_Request_Month = monthFormat.format(mCal.getTime());
        Page2_Request_Date = mCal.get(Calendar.DATE);

        imapElecCarChargingInfo = new iMAPElecCarChargingInfo(context);
        imapElecCarChargerInfo = new iMAPElecCarChargerInfo(context);
        imapElecCarHistoryInfo = new iMAPElecCarHistoryInfo(context);

        // PageMode moves from 0 to page 1 here. This builds the menu button, the page-1 views and
        // then loads the status data.
        MakeMenuList(PageMode_1_Charging);

        // Each message with what == 1 shows the next frame and posts the same message again 300 ms
        // later. One full pass over the 11 frames therefore takes about 3.3 seconds.
        mAnimHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if ( msg.what == 1 ) {
                    // If the car picture is gone, the handler returns without reposting, which
                    // ends the chain.
                    if ( null == Page1_BG_CAR ) {
                        DebugLogOutput("if(Page1_BG_CAR == null)" );
                        return;
                    } else {
                        // Wraps after the last frame: index 11 goes back to 0, which shows the 0
                        // percent picture again.
                        if ( mAnimImgCutCount >= mAnimImg.length ) {
                            mAnimImgCutCount = 0;
                        }
                        Page1_BG_CAR.setImageResource(mAnimImg[mAnimImgCutCount]);
                        mAnimImgCutCount++;
                    }
                    // Only Draw_Anim's removeMessages(1), or a missing picture, stops this chain.
                    mAnimHandler.sendEmptyMessageDelayed(msg.what, (300) );
                }
            } };
    }

    /**
     * Writes to logcat only while DEBUG_LOG_ON is set, which it is as declared.
     */
    private void DebugLogOutput(String strLog) {
        if(DEBUG_LOG_ON){
            Log.d(TAG, strLog);
        }
    }

    /**
     * Stops the animation while the handler still exists, since Draw_Anim(false) calls it without
     * a null check, and only then drops the handler. It also resets the static menu index and
     * closes the menu before WpadScreen's own close.
     */
    @Override
    protected void onClose() {
        Draw_Anim( false );
        mAnimHandler = null;
        CurrentIndex = 0;
        MenuListOpen(false);
        super.onClose();
    }

    /**
     * Acts only on ACTION_UP and sends each tap by view id. The menu ids are 16200 to 16202,
     * page-1 paging is 16203 and 16204, page-2 month, paging and row buttons are 16205 to 16213,
     * and page-3 paging is 16214 and 16215.
     */
    @Override
    protected void onTouchEvent(View v, MotionEvent event) {
        super.onTouchEvent(v, event);
        int id = v.getId();

        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Toggles the drop-down. When opening, the menu button is redrawn in its open style
            // and two entries are added below it that show the other two page names.
            if (id == 16200) { //Menu List
                MainActivity.mSound.Play(101);
                if(bMenuListOpen == false){
                    bMenuListOpen = true;
                    // The old button must be removed before MenuListOpen(true) adds its
                    // replacement, or both would stay in the layout.
                    RemoveMenuList();
                    MenuListOpen(true);
                    // Width and image pairs indexed by idx: 230 px normal images, or 280 px
                    // easy-mode images.
                    int[] Large_Menu_size = {230, 280};
                    int[] img_Normal_iRsc = {R.drawable.menu_list_normal, R.drawable.menu_list_title_normal_easymode};
                    int[] img_Press_iRsc = {R.drawable.menu_list_pressed, R.drawable.menu_list_title_pressed_easymode};

                    MENU_PAGE_02 = new WpadImageView(getContext(),1, Large_Menu_size[idx], 55, img_Normal_iRsc[idx],img_Press_iRsc[idx], 16201);
                    // In easy mode the entry is 50 px further left and 1 px lower than in normal
                    // mode.
                    ViewRegistration(getLayout(), MENU_PAGE_02, Common.ImgPosition.GetX(957) - (50 * idx), Common.ImgPosition.GetY(186)+idx);

                    MENU_PAGE_03 = new WpadImageView(getContext(),1, Large_Menu_size[idx], 55, img_Normal_iRsc[idx],img_Press_iRsc[idx], 16202);
                    ViewRegistration(getLayout(), MENU_PAGE_03, Common.ImgPosition.GetX(957) - (50 * idx), Common.ImgPosition.GetY(241));

                    // Adds the two entry labels above the entry images, so the labels are drawn on
                    // top.
                    MenuListTextWrite();//메뉴리스트 텍스트
                }
                else{
                    // A second tap on the menu button closes the list.
                    MenuListClose();
                }
            }
            else if (id == 16201) { // MENU_PAGE_02
                MainActivity.mSound.Play(101);
                // The target page comes from the text on the tapped entry, not from its id,
                // because the entries rotate with CurrentIndex.
                MenuListClickEvent(MENU_PAGE_TEXT_02);
            }
            else if (id == 16202) { // MENU_PAGE_03
                MainActivity.mSound.Play(101);
                MenuListClickEvent(MENU_PAGE_TEXT_03);
            }
            else if (id == 16203) { // Page1 - Page Back
                // With one car or none, the tap is ignored.
                if(Page1_CarTotalNum>1) {
                    MainActivity.mSound.Play(101);
                    DebugLogOutput("[onTouchEvent] PAGE1_BACK");
                    // Each paging or month tap first closes an open menu, so the drop-down never
                    // stays over new content.
                    checkMenuListOpen();

                    // Removes the car picture and the percent view and blanks the labels before
                    // the index moves. MakeContentPage1_Image below creates them again for the new
                    // car.
                    ClearContentPage1_Image();
                    if(PageMode == PageMode_1_Charging) {
                        // Wraps backwards: with 3 cars, index 0 becomes -1 and then 2, and the
                        // label reads "3 / 3".
                        Page1_CarIdx--;
                        if (Page1_CarIdx < 0)
                            Page1_CarIdx = Page1_CarTotalNum - 1;
                        Log.d(TAG, "[onTouchEvent] Page1_CarIdx: "	+ Page1_CarIdx);

                        if ((Page1_CarIdx == 0)&& (Car_Charging_Info.arraylist.size() == 1)) {
                        } else {
                            Page1_PageNumber.setText((Page1_CarIdx + 1) + " / "	+ Page1_CarTotalNum);
                            if (Page1_CarNumber != null)
                                Page1_CarNumber.setText("[" + Car_Charging_Info.arraylist.get(Page1_CarIdx).get_car_num()	+ "]");
                        }
                    }
                    // Redraws the picture, percent, charger and labels for the new Page1_CarIdx.
                    MakeContentPage1_Image();
                }
            }
            else if (id == 16204) { // Page1 - Page Next
                // Same guard as the back button: with one car or none the tap is ignored.
                if (Page1_CarTotalNum > 1) {
                    MainActivity.mSound.Play(101);
                    DebugLogOutput("[onTouchEvent] PAGE1_NEXT");
                    checkMenuListOpen();

                    ClearContentPage1_Image();
                    if(PageMode == PageMode_1_Charging) {
                        // Wraps forwards: with 3 cars, index 2 becomes 3 and then 0, and the label
                        // reads "1 / 3".
                        Page1_CarIdx++;
                        if (Page1_CarIdx >= Page1_CarTotalNum)
                            Page1_CarIdx = 0;
                        Log.d(TAG, "[onTouchEvent] Page1_CarIdx: "	+ Page1_CarIdx);

                        if ((Page1_CarIdx == 0)
                                && (Car_Charging_Info.arraylist.size() == 1)) {
                        } else {

                            Page1_PageNumber.setText((Page1_CarIdx + 1) + " / "	+ Car_Charging_Info.arraylist.size());
                            if (Page1_CarNumber != null)
                                Page1_CarNumber.setText("["	+ Car_Charging_Info.arraylist.get(Page1_CarIdx).get_car_num() + "]");
                        }
                    }
                    MakeContentPage1_Image();
                }
            }
            else if (id == 16205) { // Page2 - Calc Back
                // Steps the history back one month and reloads it. It keeps the current summary or
                // detail mode.
                MainActivity.mSound.Play(101);
                checkMenuListOpen();

                // Only blanks the cell text. The row buttons stay until the next draw or load
                // removes them.
                ClearContentPage2_Image();
                // Moves the shared cursor. For example, stepping back from month 1 gives month 12
                // of the previous year, and all four request fields are read from the cursor
                // again.
                mCal.add(Calendar.MONTH, -1);
                // A new month always starts on its first page.
                Page2_CurrentPage = 1;
                Page2_Request_Year = mCal.get(Calendar.YEAR);
                nPage2_Request_Month = mCal.get(Calendar.MONTH) + 1;
                sPage2_Request_Month = monthFormat.format(mCal.getTime());
                Page2_Request_Date = mCal.get(Calendar.DATE);

                if(Page2_Calc == null)
                    DebugLogOutput("Page2_Calc == null");
                if(Page2_Calc!=null)
                    Page2_Calc.setText(Page2_Request_Year + "." + sPage2_Request_Month);
                // The page label stays empty until the new data is drawn.
                Page2_PageNumber.setText("");
                // In detail mode this asks for the same car's sessions in the new month. In server
                // mode it takes the card and car from the detail holder, whose only entry is that
                // car.
                LoadData_Page2();
            }
            else if (id == 16206) { // Page2 - Calc Next
                // Mirror of the month-back handler, one month forward. For example, month 12 steps
                // to month 1 of the next year.
                MainActivity.mSound.Play(101);
                checkMenuListOpen();

                ClearContentPage2_Image();
                mCal.add(Calendar.MONTH, +1);
                Page2_CurrentPage = 1;
                Page2_Request_Year = mCal.get(Calendar.YEAR);
                nPage2_Request_Month = mCal.get(Calendar.MONTH) + 1;
                sPage2_Request_Month = monthFormat.format(mCal.getTime());
                Page2_Request_Date = mCal.get(Calendar.DATE);

                if(Page2_Calc == null)
                    DebugLogOutput("Page2_Calc == null");
                if(Page2_Calc!=null)
                    Page2_Calc.setText(Page2_Request_Year + "." + sPage2_Request_Month);
                Page2_PageNumber.setText("");
                LoadData_Page2();
            }
            else if (id == 16207) { // Page2 - Page Back
                // Outside sample mode, taps only count after a response has been accepted.
                if(Page2_TotalPage > 1){
                    MainActivity.mSound.Play(101);
                    DebugLogOutput("[onTouchEvent] PAGE_2_PAGE_BACK");
                    checkMenuListOpen();

                    if(m_SampleMode==1||Page2_DataGetFlag) {
                        // Wraps backwards: on page 1 of 3 it moves to page 3.
                        if (Page2_CurrentPage == 1)
                            Page2_CurrentPage = Page2_TotalPage;
                        else
                            Page2_CurrentPage--;

                        if ((Page2_CurrentPage == 1)
                                && (Page2_TotalPage == 1)) { // TotalPage == 1일 때

                        } else {

                            // MakeContentPage2_BG creates new heading, button and label views, so
                            // the old ones must be removed first.
                            RemoveContentPage2();
                            MakeContentPage2_BG();

                            // Draws from the held list when it has entries. An empty list means a
                            // load has not filled it, so the data is requested again.
                            if (Charging_History_Info.arraylist.size() > 0) { // 데이터가 존재할 때
                                MakeContentPage2_Image();
                            } else {
                                LoadData_Page2();
                            }
                        }
                    }
                }
            }
            else if (id == 16208) { // Page2 - Page Next
                // Mirror of the page-back handler: the last page wraps to page 1.
                if(Page2_TotalPage > 1){
                    MainActivity.mSound.Play(101);
                    DebugLogOutput("[onTouchEvent] PAGE_2_PAGE_NEXT");
                    checkMenuListOpen();

                    if(m_SampleMode==1||Page2_DataGetFlag) {
                        if (Page2_CurrentPage == Page2_TotalPage)
                            Page2_CurrentPage = 1;
                        else
                            Page2_CurrentPage++;

                        if ((Page2_CurrentPage == 1)
                                && (Page2_TotalPage == 1)) { // TotalPage == 1일 때

                        } else {

                            RemoveContentPage2();
                            MakeContentPage2_BG();

                            if (Charging_History_Info.arraylist.size() > 0) { // 데이터가 존재할 때
                                MakeContentPage2_Image();
                            } else {
                                LoadData_Page2();
                            }
                        }
                    }
                }
            }
            else if (id >= 16210 && id <= 16213) { // Page2 - Detail Button
                // Opens the detail view for the car in the tapped row.
                MainActivity.mSound.Play(101);
                DebugLogOutput("SUMMARY_VIEW -> SIMPLE_VIEW");
                checkMenuListOpen();

                // Turns the tapped row into a one-based list position. For example, page 2 with id
                // 16211 (row 1) gives (2 - 1) * 4 + 1 + 1 = 6.
                Page2_Request_CarNum = ((Page2_CurrentPage-1) * 4 + (id - 16210) + 1);

                // Type and page are set before the background is rebuilt, so the detail
                // background, headings and car number label are chosen.
                Page2_Type = PageMode2_History_DetailView;
                Page2_CurrentPage = 1;
                RemoveContentPage2();
                MakeContentPage2_BG();
                // In server mode, LoadDataFromServerHistory reads the card and car of entry
                // Page2_Request_CarNum - 1 from the summary list that is still held, before that
                // list is replaced.
                LoadData_Page2();
            }
            else if (id == 16209) { // Page2 - Summmary Button
                // Only present on detail page 1, in button slot 0. It returns to the summary list
                // from its first page.
                MainActivity.mSound.Play(101);
                DebugLogOutput("DETAIL_VIEW -> SUMMARY_VIEW");
                checkMenuListOpen();

                Page2_Type = PageMode2_History_Summary;
                Page2_CurrentPage = 1;
                RemoveContentPage2();
                MakeContentPage2_BG();
                LoadData_Page2();
            }
            else if (id == 16214) { // Page3 - Page Back
                // Page-3 paging wraps like page 2, but it is not gated by a data flag.
                if(Page3_TotalPage > 1){
                    MainActivity.mSound.Play(101);
                    DebugLogOutput("[onTouchEvent] PAGE_3_PAGE_BACK");
                    checkMenuListOpen();

                    if(Page3_CurrentPage == 1)
                        Page3_CurrentPage = Page3_TotalPage;
                    else
                        Page3_CurrentPage--;

                    if((Page3_CurrentPage == 1) && (Page3_TotalPage == 1)) { // TotalPage == 1일 때

                    }
                    else{

                        RemoveContentPage3();
                        MakeContentPage3_BG();

                        // Redraws from the held list when it has more than one entry. Otherwise it
                        // requests the charger list again.
                        if(Charger_Info.arraylist.size() > 1){ // 데이터가 존재할 때
                            MakeContentPage3_Image();
                        }
                        else {
                            LoadData_Page3();
                        }
                    }
                }
            }
            else if (id == 16215) { // Page3 - Page Next
                // Mirror of the page-3 back handler: the last page wraps to page 1.
                if(Page3_TotalPage > 1){
                    MainActivity.mSound.Play(101);
                    DebugLogOutput("[onTouchEvent] PAGE_3_PAGE_NEXT");
                    checkMenuListOpen();

                    if(Page3_CurrentPage == Page3_TotalPage)
                        Page3_CurrentPage = 1;
                    else
                        Page3_CurrentPage++;

                    if((Page3_CurrentPage == 1) && (Page3_TotalPage == 1)) { // TotalPage == 1일 때

                    }
                    else{

                        RemoveContentPage3();
                        MakeContentPage3_BG();

                        if(Charger_Info.arraylist.size() > 1){ // 데이터가 존재할 때
                            MakeContentPage3_Image();
                        }
                        else {
                            LoadData_Page3();
                        }
                    }
                }
            }
        }
    }

    /**
     * Passes straight through to WpadScreen. This image-view overload and the text-view overload
     * below are the only ways views are added here.
     */
    @Override
    public void ViewRegistration(RelativeLayout parentLayout, WpadImageView view, int x, int y) { // 상속받을 때, 부모에거 만들어진 메소드를 override
        super.ViewRegistration(parentLayout, view, x, y);
    }

    @Override
    public void ViewRegistration(RelativeLayout parentLayout, WpadTextView view, int x, int y) { // 상속받을 때, 부모에거 만들어진 메소드를 override
        super.ViewRegistration(parentLayout, view, x, y);
    }

    ////////////////////////////////////////////////////////////////////// 메뉴판 ///////////////////////////////////////////////////////////////////

    void MakeMenuList(int mode){ // mode는 PageNum에 해당
        // Choosing the page already on screen does nothing, so it is neither rebuilt nor reloaded.
        if(PageMode == mode){
            return;
        }

        // PageMode must change before MakeContent, which builds the page that PageMode names.
        PageMode = mode;

        // The menu button is redrawn closed with the title strMenuList[CurrentIndex], so callers
        // set CurrentIndex first.
        RemoveMenuList();
        MenuListOpen(false);
        MakeContent();
    }

    /**
     * The background step comes before the load because the server loads set images on the paging
     * buttons it creates, and the callbacks write into its labels and cells.
     */
    void MakeContent(){
        if(PageMode == PageMode_1_Charging){ // 충전상태
            MakeContentPage1_BG();
            LoadData_Page1();
        }
        else if(PageMode == PageMode_2_History){ // 충전이력
            MakeContentPage2_BG();
            LoadData_Page2();
        }
        else if(PageMode == PageMode_3_Charger){ // 충전기정보
            MakeContentPage3_BG();
            LoadData_Page3();
        }
    }

    /**
     * Removes the page that PageMode names, so it must run before PageMode changes.
     * MenuListClickEvent calls it before MakeMenuList.
     */
    void RemoveContent(){
        if(PageMode == PageMode_1_Charging){ // 충전상태
            RemoveContentPage1();
        }
        else if(PageMode == PageMode_2_History){ // 충전이력
            RemoveContentPage2();
        }
        else if(PageMode == PageMode_3_Charger){ // 충전기정보
            RemoveContentPage3();
        }
    }

    /**
     * Creates a new menu button and title in the closed or open style without removing the
     * previous ones. MakeMenuList and MenuListClose call RemoveMenuList first. The open style
     * swaps the normal and pressed image sets and turns the title orange.
     */
    private void MenuListOpen(boolean bOpen) {

        Log.d(TAG, "[MenuListOpen] bOpen [" + bOpen + "], CurrentIndex [" + CurrentIndex + "]");
        int[] img_Normal_RscId = {R.drawable.menu_list_title_normal, R.drawable.menu_list_title_pressed};
        int[] img_Select_RscId = {R.drawable.menu_list_title_selected, R.drawable.menu_list_title_selected};
        int[] img_Normal_iRsc = {R.drawable.menu_list_title_normal_easymode, R.drawable.menu_list_title_pressed_easymode};
        int[] img_Press_iRsc = {R.drawable.menu_list_title_selected_easymode, R.drawable.menu_list_title_selected_easymode};

        // Closed style. Easy mode uses a 280 px button at x 907 and 40-point text. Normal mode
        // uses a 230 px button at x 957 and 36-point text.
        if (bOpen == false) {
            if(bEasyModeUse) {
                MenuButton = new WpadImageView(getContext(),1,280,55, img_Normal_iRsc, img_Press_iRsc,
                        16200);
                ViewRegistration(getLayout(), MenuButton,Common.ImgPosition.GetX(907) ,Common.ImgPosition.GetY(132));

                MenuTitleText = new WpadTextView(getContext(), false, 280, 54,
                        17, Color.WHITE, 40, false, 16301);
                ViewRegistration(getLayout(), MenuTitleText,Common.ImgPosition.GetX(897),Common.ImgPosition.GetY(130));
            } else {
                MenuButton = new WpadImageView(getContext(),1,230,54, img_Normal_RscId, img_Select_RscId,
                        16200);
                ViewRegistration(getLayout(), MenuButton,Common.ImgPosition.GetX(957) ,Common.ImgPosition.GetY(132));

                MenuTitleText = new WpadTextView(getContext(), false, 230, 54,
                        17, Color.WHITE, 36, false, 16301);
                ViewRegistration(getLayout(), MenuTitleText,Common.ImgPosition.GetX(938),Common.ImgPosition.GetY(130));
            }
        } else if (bOpen == true) {
            if(bEasyModeUse) {
                MenuButton = new WpadImageView(getContext(),1,280,55, img_Press_iRsc, img_Normal_iRsc,
                        16200);
                ViewRegistration(getLayout(), MenuButton,Common.ImgPosition.GetX(907) ,Common.ImgPosition.GetY(132));

                MenuTitleText = new WpadTextView(getContext(), false, 280, 54,
                        17, Color.parseColor("#ff7d00"), 40, false, 16301);
                ViewRegistration(getLayout(), MenuTitleText,Common.ImgPosition.GetX(897),Common.ImgPosition.GetY(130));
            } else {
                MenuButton = new WpadImageView(getContext(),1,230,54, img_Select_RscId,
                        img_Normal_RscId, 16200);
                ViewRegistration(getLayout(), MenuButton,Common.ImgPosition.GetX(957) ,Common.ImgPosition.GetY(132));

                MenuTitleText = new WpadTextView(getContext(), false, 230, 54,
                        17, Color.parseColor("#ff7d00"), 36, false, 16301);
                ViewRegistration(getLayout(), MenuTitleText,Common.ImgPosition.GetX(938),Common.ImgPosition.GetY(130));
            }
        }

        // Title from the current page's name, for example strMenuList[1] on the history page.
        MenuTitleText.setText(strMenuList[CurrentIndex]);
    }

    //////////////////////////////////////사이드메뉴
    private void MenuListClose() {

        // Clears the flag, redraws the button in its closed style and removes the two entry images
        // and their labels.
        bMenuListOpen = false;
        RemoveMenuList();
        MenuListOpen(false);

        getLayout().removeView(MENU_PAGE_02);
        getLayout().removeView(MENU_PAGE_03);

        getLayout().removeView(MENU_PAGE_TEXT_02);
        getLayout().removeView(MENU_PAGE_TEXT_03);
    }

    /**
     * Labels the two drop-down entries with the other page names in rotation. With CurrentIndex 2
     * the entries show (2 + 1) % 3 = 0 and (2 + 2) % 3 = 1, that is, the status and history pages.
     */
    private void MenuListTextWrite() {

        //메뉴리스트 텍스트
        if(bEasyModeUse) {
            MENU_PAGE_TEXT_02 = new WpadTextView(getContext(), false, 230, 55,
                    17, Color.WHITE, 40, false, 16302);
            ViewRegistration(getLayout(), MENU_PAGE_TEXT_02, Common.ImgPosition.GetX(917), Common.ImgPosition.GetY(185));
            // The modulo keeps the index within the three names for any CurrentIndex from 0 to 2.
            MENU_PAGE_TEXT_02.setText(strMenuList[(CurrentIndex + 1) % LIST_CNT]);

            MENU_PAGE_TEXT_03 = new WpadTextView(getContext(), false, 230, 55,
                    17, Color.WHITE, 40, false, 16303);
            ViewRegistration(getLayout(), MENU_PAGE_TEXT_03, Common.ImgPosition.GetX(917), Common.ImgPosition.GetY(238));
            MENU_PAGE_TEXT_03.setText(strMenuList[(CurrentIndex + 2) % LIST_CNT]);
        } else {
            MENU_PAGE_TEXT_02 = new WpadTextView(getContext(), false, 230, 55,
                    17, Color.WHITE, 36, false, 16302);
            ViewRegistration(getLayout(), MENU_PAGE_TEXT_02, Common.ImgPosition.GetX(956), Common.ImgPosition.GetY(185));
            MENU_PAGE_TEXT_02.setText(strMenuList[(CurrentIndex + 1) % LIST_CNT]);

            MENU_PAGE_TEXT_03 = new WpadTextView(getContext(), false, 230, 55,
                    17, Color.WHITE, 36, false, 16303);
            ViewRegistration(getLayout(), MENU_PAGE_TEXT_03, Common.ImgPosition.GetX(956), Common.ImgPosition.GetY(240));
            MENU_PAGE_TEXT_03.setText(strMenuList[(CurrentIndex + 2) % LIST_CNT]);
        }
    }

    /**
     * Maps the tapped entry's text back to a page index. The old page is removed while PageMode
     * still names it, then the new page is opened and the menu closes. If the text matches no
     * name, CurrentIndex keeps its value and MakeMenuList sees the same mode and does nothing.
     */
    private void MenuListClickEvent(WpadTextView menuTitleText) {

        Log.d(TAG, "[MenuListClickEvent] menuTitleText: " + menuTitleText.getText().toString());

        // Must come before CurrentIndex and PageMode change, because RemoveContent removes
        // whichever page PageMode names.
        RemoveContent();

        if(menuTitleText.getText().equals(strMenuList[0])){ // 충전상태
            Log.d(TAG, "[MenuListClickEvent] 충전상태");
            CurrentIndex = 0;
        }
        else if(menuTitleText.getText().equals(strMenuList[1])){ // 충전이력
            Log.d(TAG, "[MenuListClickEvent] 충전이력");
            CurrentIndex = 1;
        }
        else if(menuTitleText.getText().equals(strMenuList[2])){ // 충전기정보
            Log.d(TAG, "[MenuListClickEvent] 충전기정보");
            CurrentIndex = 2;
        }

        Log.d(TAG, "[MenuListClickEvent] CurrentIndex [" + CurrentIndex + "]");

        // The index plus one is the matching PageMode value.
        MakeMenuList(CurrentIndex + 1);
        // Runs after MakeMenuList, so the closed button it draws shows the new page's title.
        MenuListClose();
    }

    /**
     * Null checks cover the first call from MakeMenuList, before any menu button exists.
     */
    private void RemoveMenuList() {
        if (MenuButton != null)
            getLayout().removeView(MenuButton);
        if (MenuTitleText != null)
            getLayout().removeView(MenuTitleText);
    }

    /**
     * Called first by every paging and month handler.
     */
    private void checkMenuListOpen(){
        if(bMenuListOpen == true){
            MenuListClose();
        }
    }

    ////////////////////////////////////////////////////////////////////// PageNum 1 ///////////////////////////////////////////////////////////////////

    void LoadData_Page1(){
        // LoadData
        if(m_SampleMode == 1) {
            // Sample data is drawn at once. The server path draws later, in its success callback.
            LoadSampleData_Page1();
            MakeContentPage1_Image();
        }
        else{
            LoadDataFromServerCharging();
        }
    }

    /**
     * Six fixed cars. Their ratios are multiples of 10, so each maps to a picture. Each call
     * replaces the holder but keeps Page1_CarIdx.
     */
    void LoadSampleData_Page1(){

        Car_Charging_Info = new CAR_CHARGING_INFO(6, "This is Test Message");
        Car_Charging_Info.inputArrayMethod("1111-1111", "57부 9719", "1", "1단지", "slow", "10", "2015.06.22.08.10", "90", "10,000", "Car Index 1"); // 기본형
        Car_Charging_Info.inputArrayMethod("1111-1111", "4 즈 1111", "1", "1단지", "fast", "00", "2015.06.22.09.10", "60", "11,000", "Car Index 2");
        Car_Charging_Info.inputArrayMethod("1111-1111", "22부 2222", "2", "2단지", "slow", "30", "2015.06.22.10.10", "30", "12,000", "Car Index 3");
        Car_Charging_Info.inputArrayMethod("1111-1111", "33부 3333", "3", "3단지", "slow", "50", "2015.06.22.11.10", "60", "13,000", "Car Index 4");
        Car_Charging_Info.inputArrayMethod("1111-1111", "44부 4444", "1", "1단지", "fast", "100", "2015.06.22.12.10", "90", "14,000", "Car Index 5");
        Car_Charging_Info.inputArrayMethod("1111-1111", "55부 5555", "1", "1단지", "fast", "70", "2015.06.22.12.10", "90", "14,000", "Car Index 6");
    }

    /**
     * Besides removing every page-1 view, this stops the animation and puts Page1_CarIdx back to
     * 0, so returning to the page starts with the first car.
     */
    void RemoveContentPage1(){
        getLayout().removeView(Page1_BACK);
        getLayout().removeView(Page1_NEXT);
        getLayout().removeView(Page1_BG);
        getLayout().removeView(Page1_CHARGER);
        getLayout().removeView(Page1_PIPE);
        getLayout().removeView(Page1_BG_CAR);
        getLayout().removeView(Page1_BG_CAR_CHARGING);
        getLayout().removeView(Page1_CarPercent);
        getLayout().removeView(Page1_ChargerNumber);
        getLayout().removeView(Page1_ChargerLocation);
        getLayout().removeView(Page1_CarNumber);
        getLayout().removeView(Page1_PageNumber);
        getLayout().removeView(Page1_RemainTime);
        getLayout().removeView(Page1_PageNumber);

        Draw_Anim( false );

        Page1_CarIdx = 0;
    }

    /**
     * Builds the fixed parts of page 1: background, charger and pipe in their off images, paging
     * buttons 16203 and 16204, empty labels, and the car picture at 0 percent with the percent
     * text "0". MakeContentPage1_Image changes these once data is present.
     */
    void MakeContentPage1_BG(){
        Page1_BG = new WpadImageView(getContext(), 0, 854, 538, R.drawable.bg_eleccar, 0, 16100);
        // In easy mode the background moves 55 px left. The charger, pipe and charger-number views
        // move 54 px with it.
        ViewRegistration(getLayout(), Page1_BG,Common.ImgPosition.GetX(93) - (55 * idx),Common.ImgPosition.GetY(132));

        Page1_CHARGER = new WpadImageView(getContext(), 0, 150, 380, R.drawable.image_charger_off, 0, 16100);
        ViewRegistration(getLayout(), Page1_CHARGER,Common.ImgPosition.GetX(715) -(54 * idx) ,Common.ImgPosition.GetY(184));

        Page1_PIPE = new WpadImageView(getContext(), 0, 165, 180, R.drawable.image_pipe_off, 0, 16100);
        ViewRegistration(getLayout(), Page1_PIPE,Common.ImgPosition.GetX(568) - (54 * idx),Common.ImgPosition.GetY(255));

        Page1_BACK = new WpadImageView(getContext(),1, 110, 110, R.drawable.btn_back_normal, R.drawable.btn_back_pressed,
                16203);
        ViewRegistration(getLayout(), Page1_BACK,Common.ImgPosition.GetX(278),Common.ImgPosition.GetY(670));
        Page1_BACK.setTouchDelayMs(100);
        Page1_NEXT = new WpadImageView(getContext(),1, 110, 110, R.drawable.btn_next_normal, R.drawable.btn_next_pressed,
                16204);
        ViewRegistration(getLayout(), Page1_NEXT,Common.ImgPosition.GetX(652),Common.ImgPosition.GetY(670));
        Page1_NEXT.setTouchDelayMs(100);
        Page1_ChargerNumber = new WpadTextView(getContext(), false, 94, 82,
                17, Color.WHITE, mFontSize[idx], true, 16300);
        ViewRegistration(getLayout(), Page1_ChargerNumber,Common.ImgPosition.GetX(743) - (54 * idx),Common.ImgPosition.GetY(304));
        // Inline two-element arrays indexed by idx give the location label 150 or 190 px of width
        // and an x of 715 or 641.
        Page1_ChargerLocation = new WpadTextView(getContext(), false, new int[] {150, 190}[idx], 58,
                17, Color.WHITE, mFontSize[idx], true, 16300);
        ViewRegistration(getLayout(), Page1_ChargerLocation,Common.ImgPosition.GetX(new int[] {715, 641}[idx]),Common.ImgPosition.GetY(506) - (3 * idx));
        Page1_CarNumber = new WpadTextView(getContext(), false, 320, 110, 3, Color.WHITE, mFontSize[idx], false, 16300);
        ViewRegistration(getLayout(), Page1_CarNumber,Common.ImgPosition.GetX(133) - (70 * idx),Common.ImgPosition.GetY(122));
        // Despite its name, this label receives the start-time line in MakeContentPage1_Image and
        // the no-car message in the server callback.
        Page1_RemainTime = new WpadTextView(getContext(), false, 854, 67, 17, Color.WHITE, new int[] {26, 36}[idx], false, 16300);
        ViewRegistration(getLayout(), Page1_RemainTime,Common.ImgPosition.GetX(93) - (50 * idx),Common.ImgPosition.GetY(588));

        Page1_PageNumber = new WpadTextView(getContext(), false, 264, 110, 17, Color.WHITE, mFontSize[idx], false, 16300);
        ViewRegistration(getLayout(), Page1_PageNumber,Common.ImgPosition.GetX(388),Common.ImgPosition.GetY(670));

        //차 그림
        Page1_BG_CAR = new WpadImageView(getContext(), 0, 402, 246, R.drawable.image_car_0, 0, 16100);
        ViewRegistration(getLayout(), Page1_BG_CAR,Common.ImgPosition.GetX(179),Common.ImgPosition.GetY(307));

        //퍼센테이지
        Page1_CarPercent = new WpadTextView(getContext(), false, 64, 82, 17, Color.parseColor("#ff7d00"), mFontSize[idx], false, 16300);
        ViewRegistration(getLayout(), Page1_CarPercent,Common.ImgPosition.GetX(332),Common.ImgPosition.GetY(365));
        Page1_CarPercent.setText("0");
    }

    /**
     * Draws the car at Page1_CarIdx. It replaces the car picture and percent view, turns on the
     * charger and pipe images, and fills the number, location, start-time, page and car labels.
     * With no data it returns early. With an empty list it only adds a plain 0 percent picture.
     */
    void MakeContentPage1_Image(){
        DebugLogOutput("MakeContentPage1_Image");
        try {
            // Before the first load there is nothing to draw.
            if (Car_Charging_Info == null) {
                return;
            } else if (Car_Charging_Info.arraylist.size() == 0) {
                Page1_BG_CAR = new WpadImageView(getContext(), 0, 402, 246, R.drawable.image_car_0, 0, 16100);
                ViewRegistration(getLayout(), Page1_BG_CAR, Common.ImgPosition.GetX(179), Common.ImgPosition.GetY(307));
                return;
            }
            DebugLogOutput("Car_Charging_Info.arraylist.size(): " + Car_Charging_Info.arraylist.size());
            DebugLogOutput("Page1_CarIdx: " + Page1_CarIdx);

            // The paging guards in onTouchEvent depend on this count.
            Page1_CarTotalNum = Car_Charging_Info.arraylist.size();
            // The old picture and percent view are removed before new ones are created in their
            // place, so they do not pile up.
            if (Page1_BG_CAR != null) {
                getLayout().removeView(Page1_BG_CAR);
            }
            if (Page1_CarPercent != null) {
                getLayout().removeView(Page1_CarPercent);
            }
            // "no_service" shows 0 percent, starts the frame animation and adds a percentage
            // backdrop image behind the figure.
            if (Car_Charging_Info.arraylist.get(Page1_CarIdx).get_charging_ratio().equals("no_service")) { // no_service일 때 값
                Page1_BG_CAR = new WpadImageView(getContext(), 0, 402, 246, R.drawable.image_car_0, 0, 16100);
                ViewRegistration(getLayout(), Page1_BG_CAR, Common.ImgPosition.GetX(179), Common.ImgPosition.GetY(307));

                Page1_CarPercent = new WpadTextView(getContext(), false, 64, 82,
                        17, Color.parseColor("#ff7d00"), mFontSize[idx], false, 16300);
                ViewRegistration(getLayout(), Page1_CarPercent, Common.ImgPosition.GetX(332), Common.ImgPosition.GetY(365));
                Page1_CarPercent.setText("0");
                Draw_Anim( true );

                Page1_BG_CAR_CHARGING = new WpadImageView(getContext(), 0, 110, 82, R.drawable.image_car_percentage_bg, 0, 16100);
                ViewRegistration(getLayout(), Page1_BG_CAR_CHARGING, Common.ImgPosition.GetX(385), Common.ImgPosition.GetY(260));
            } else { // 충전량이 있을 때 값
                // A non-numeric ratio throws here and ends up in the outer RuntimeException catch.
                // A value such as 45 matches no case, so the 0 percent picture stays while the
                // text reads "45".
                int nPercent = Integer.parseInt(Car_Charging_Info.arraylist.get(Page1_CarIdx).get_charging_ratio());
                int Car_Charging_drawable = R.drawable.image_car_0;
                switch (nPercent) {
                    case 0:
                        Car_Charging_drawable = R.drawable.image_car_0;
                        break;
                    case 10:
                        Car_Charging_drawable = R.drawable.image_car_10;
                        break;
                    case 20:
                        Car_Charging_drawable = R.drawable.image_car_20;
                        break;
                    case 30:
                        Car_Charging_drawable = R.drawable.image_car_30;
                        break;
                    case 40:
                        Car_Charging_drawable = R.drawable.image_car_40;
                        break;
                    case 50:
                        Car_Charging_drawable = R.drawable.image_car_50;
                        break;
                    case 60:
                        Car_Charging_drawable = R.drawable.image_car_60;
                        break;
                    case 70:
                        Car_Charging_drawable = R.drawable.image_car_70;
                        break;
                    case 80:
                        Car_Charging_drawable = R.drawable.image_car_80;
                        break;
                    case 90:
                        Car_Charging_drawable = R.drawable.image_car_90;
                        break;
                    case 100:
                        Car_Charging_drawable = R.drawable.image_car_100;
                        break;
                }
                Page1_BG_CAR = new WpadImageView(getContext(), 0, 402, 246, Car_Charging_drawable, 0, 16100);
                ViewRegistration(getLayout(), Page1_BG_CAR, Common.ImgPosition.GetX(179), Common.ImgPosition.GetY(307));

                Page1_CarPercent = new WpadTextView(getContext(), false, 64, 82, 17, Color.parseColor("#ff7d00"), mFontSize[idx], false, 16300);
                ViewRegistration(getLayout(), Page1_CarPercent, Common.ImgPosition.GetX(332), Common.ImgPosition.GetY(365));
                Page1_CarPercent.setText(String.valueOf(nPercent));
            }
            // Only the exact values "slow" and "fast" turn the charger image on. Any other value
            // leaves the charger image as it was.
            if (Car_Charging_Info.arraylist.get(Page1_CarIdx).get_charger_sort().equals("slow")) { // 완속 충전기일경우
                Page1_CHARGER.setImageResource(R.drawable.image_charger_1_on);
            } else if (Car_Charging_Info.arraylist.get(Page1_CarIdx).get_charger_sort().equals("fast")) { // 급속 충전기일 경우
                Page1_CHARGER.setImageResource(R.drawable.image_charger_on);
            }
            Page1_PIPE.setImageResource(R.drawable.image_pipe_on);

            // 충전기번호
            int nChargerNumber = Integer.parseInt(Car_Charging_Info.arraylist.get(Page1_CarIdx).get_charger_num());
            // The number is parsed before display, so leading zeros drop: "03" shows as "3번".
            if (Page1_ChargerNumber != null) {
                Page1_ChargerNumber.setText(nChargerNumber + "번");
            }
            // 충전기 위치
            String strCharger_location = Car_Charging_Info.arraylist.get(Page1_CarIdx).get_charger_loc();
            if (Page1_ChargerLocation != null) {
                // The literal text "null" is treated as no location.
                if(strCharger_location.equals("null")) {
                    Page1_ChargerLocation.setText("");
                } else {
                    Page1_ChargerLocation.setText(strCharger_location);
                }
            }

            // start_time is expected as five dot-separated parts, year.month.day.hour.minute, and
            // becomes "[시작시간] YYYY년 MM월DD일 hh시mm분". Any other part count leaves the label as it
            // was.
            try {
                String[] sDate = Car_Charging_Info.arraylist.get(Page1_CarIdx).start_time.split("\\.");
                if ((sDate != null) && (sDate.length == 5)) {
                    String sDateText = sDate[0] + "년 " + sDate[1] + "월" + sDate[2] + "일 " + sDate[3] + "시"
                            + sDate[4] + "분";
                    if (Page1_RemainTime != null) {
                        Page1_RemainTime.setText("[시작시간] " + sDateText);
                    }
                }
            } catch (RuntimeException e) {
                LogUtil.errorLogInfo("", TAG, e);
            } catch (Exception e) {
                Log.e(TAG, "[Exception] MakeContentPage1_Image");
                LogUtil.errorLogInfo("", TAG, e);
            }

            // (1/2)
            Page1_PageNumber.setText(String.valueOf(Page1_CarIdx + 1) + " / " + Page1_CarTotalNum);

            // 차량번호
            if (Page1_CarNumber != null) {
                // The car number is shown in square brackets, the same form the paging handlers
                // use.
                Page1_CarNumber.setText("[" + Car_Charging_Info.arraylist.get(Page1_CarIdx).get_car_num() + "]");
            }
        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
        } catch (Exception e) {
            Log.e(TAG, "[Exception] MakeContentPage1_Image");
            LogUtil.errorLogInfo("", TAG, e);
            // Fallback drawing: the 0 percent picture, percent text "0" and an empty car-number
            // label.
            Page1_BG_CAR = new WpadImageView(getContext(), 0, 402, 246, R.drawable.image_car_0, 0, 16100);
            ViewRegistration(getLayout(), Page1_BG_CAR, Common.ImgPosition.GetX(179), Common.ImgPosition.GetY(307));

            Page1_CarPercent = new WpadTextView(getContext(), false, 64, 82, 17, Color.parseColor("#ff7d00"), mFontSize[idx], false, 16300);
            ViewRegistration(getLayout(), Page1_CarPercent, Common.ImgPosition.GetX(332), Common.ImgPosition.GetY(365));
            Page1_CarPercent.setText("0");

            Page1_CarNumber = new WpadTextView(getContext(), false, 320, 110, 3, Color.WHITE, mFontSize[idx], false, 16300);
            ViewRegistration(getLayout(), Page1_CarNumber,Common.ImgPosition.GetX(133) - (90 * idx),Common.ImgPosition.GetY(122));
            Page1_CarNumber.setText("");
        }
    }

    /**
     * Removes the car picture and percent view, blanks the text labels and stops the animation.
     * The charger and pipe images keep their on or off state. Callers follow it with
     * MakeContentPage1_Image, which creates the removed views again.
     */
    void ClearContentPage1_Image(){
        if(Page1_BG_CAR != null)
            getLayout().removeView(Page1_BG_CAR);
        if(Page1_CarPercent != null) {
            getLayout().removeView(Page1_CarPercent);
            Page1_CarPercent.setText("");
        }
        if(Page1_ChargerNumber != null)
            Page1_ChargerNumber.setText("");
        if(Page1_ChargerLocation != null)
            Page1_ChargerLocation.setText("");
        if(Page1_CarNumber != null)
            Page1_CarNumber.setText("");
        if(Page1_PageNumber != null)
            Page1_PageNumber.setText("");

        if(Page1_RemainTime != null)
            Page1_RemainTime.setText("");
        if(Page1_PageNumber != null)
            Page1_PageNumber.setText("");
        Draw_Anim( false );
    }

    /**
     * Starts the status request. The paging buttons show disabled images until the callback either
     * enables them or switches their events off.
     */
    void LoadDataFromServerCharging(){
        DebugLogOutput("LoadDataFromServerCharging");

        // Only the images change here. The tap guard in onTouchEvent still depends on
        // Page1_CarTotalNum.
        Page1_BACK.setImageResource(R.drawable.btn_back_disabled); // Back Button 비활성화
        Page1_NEXT.setImageResource(R.drawable.btn_next_disabled); // Next Button 비할성화

        imapElecCarChargingInfo.DoWork();
        imapElecCarChargingInfo.SetRetCtr(new RetProci() {

            @Override
            public void ProcSuccess() {
                Log.i(TAG, "[ProcSuccess]");
                try {
                    // The code takes SetItem's return as the number of entries under that tag. The
                    // car count item must appear exactly once.
                    int SetItemResult = imapElecCarChargingInfo.SetItem("charging_cnt");
                    if (SetItemResult != 1) {
                        Log.w(TAG, "[ProcSuccess] Error 1 -> SetItemResult [" + SetItemResult + "]");
                        return;
                    }
                    String strChargingCount = imapElecCarChargingInfo.GetItemVal(0);
                    int intChargingCount = Integer.parseInt(strChargingCount);

                    // With no car charging, a message replaces the start-time line and the paging
                    // buttons keep their disabled images.
                    if (intChargingCount < 1) {
                        Page1_RemainTime.setText("현재 충전 중인 차량 정보가 없습니다.");
                        Log.w(TAG, "[ProcSuccess] Error 2 -> intChargingCount [" + intChargingCount + "]");
                        return;
                    }
                    SetItemResult = imapElecCarChargingInfo.SetItem("charging_info");
                    // The number of charging_info entries must equal the stated count, or the
                    // response is dropped.
                    if (SetItemResult != intChargingCount) {
                        Log.w(TAG, "[ProcSuccess] Error 3 -> SetItemResult [" + SetItemResult + "]");
                        return;
                    }
                    // A new holder replaces any earlier list. Entry i is built from attributes i
                    // of the charging_info item, which is still the selected item.
                    Car_Charging_Info = new CAR_CHARGING_INFO(intChargingCount, "null");
                    for (int i = 0; i < intChargingCount; i++) {
                        Car_Charging_Info
                                .inputArrayMethod(
                                imapElecCarChargingInfo.GetAttributeVal(i,
                                        "card_num"),
                                imapElecCarChargingInfo.GetAttributeVal(i,
                                        "car_num"),
                                imapElecCarChargingInfo.GetAttributeVal(i,
                                        "charger_num"),
                                imapElecCarChargingInfo.GetAttributeVal(i,
                                        "charger_loc"),
                                imapElecCarChargingInfo.GetAttributeVal(i,
                                        "charger_sort"),
                                imapElecCarChargingInfo.GetAttributeVal(i,
                                        "charging_ratio"),
                                imapElecCarChargingInfo.GetAttributeVal(i,
                                        "start_time"),
                                imapElecCarChargingInfo.GetAttributeVal(i,
                                        "remain_time"),
                                imapElecCarChargingInfo.GetAttributeVal(i,
                                        "unit_price"),
                                imapElecCarChargingInfo.GetAttributeVal(i,
                                        "c_msg"));
                    }

                    // The message item is read last, after the entries, and is kept in the holder.
                    imapElecCarChargingInfo.SetItem("message");
                    Car_Charging_Info.message = imapElecCarChargingInfo
                            .GetItemVal(0);

                    // Draws the car at the current index, which is 0 after RemoveContentPage1 or
                    // on the first load.
                    if (Car_Charging_Info.arraylist.size() != 0) { // 데이터가 존재할 때
                        Page1_BACK.setImageResource(R.drawable.btn_back_normal);
                        Page1_NEXT.setImageResource(R.drawable.btn_next_normal);

                        MakeContentPage1_Image();
                    }
                    else{
                        Page1_BACK.setButtonEventOffEnable(R.drawable.btn_back_disabled);
                        Page1_NEXT.setButtonEventOffEnable(R.drawable.btn_next_disabled);
                    }
                } catch (RuntimeException e) {
                    LogUtil.errorLogInfo("", TAG, e);
                } catch (Exception e) {
                    LogUtil.errorLogInfo("", TAG, e);
                }
            }

            @Override
            public void ProcError() {
                DebugLogOutput("ProcError");

                Page1_BACK.setButtonEventOffEnable(R.drawable.btn_back_disabled);
                Page1_NEXT.setButtonEventOffEnable(R.drawable.btn_next_disabled);
            }

            @Override
            public void ProcDoing() {
                DebugLogOutput("ProcDoing");
            }
        });
    }

    ////////////////////////////////////////////////////////////////////// PageNum 2 ///////////////////////////////////////////////////////////////////

    void LoadData_Page2(){
        // In sample mode the holder is rebuilt for the current Page2_Type and drawn at once.
        // Otherwise the server request is sent.
        DebugLogOutput("LoadData_Page2");

        if(m_SampleMode == 1) {
            LoadSampleData_Page2(Page2_Type);
            MakeContentPage2_Image();
        }
        else{
            LoadDataFromServerHistory();
        }
    }

    /**
     * Fills the history holder with fixed records. The summary has six cars, so it spans 2 pages.
     * The detail view keeps one car chosen by Page2_Request_CarNum, with five sessions. A number
     * outside 1 to 6 leaves the detail list empty. The sample session times contain no dots, so
     * MakeCalText returns them unchanged.
     */
    void LoadSampleData_Page2(int nType){

        if (nType == PageMode2_History_Summary) { // 전체개요
            // Unlike the server path, the sample holder stores the padded month, so the label
            // reads for example "03".
            Charging_History_Info = new CHARGING_HISTORY_INFO("month",
                    String.valueOf(Page2_Request_Year), sPage2_Request_Month, String.valueOf(Page2_Request_Date), "sum", 6, "This is PageMode2_History_Summary");// 기본형
            Charging_History_Info.inputArrayMethod("1111-1111", "4즈 1111", "5", "11,220", "23.1", "Message 1");
            Charging_History_Info.inputArrayMethod("2222-2222", "57부 9719", "3", "12,220", "24.1", "Message 2");
            Charging_History_Info.inputArrayMethod("3333-4444", "11오 1297", "1", "13,220", "25.1", "Message 3");
            Charging_History_Info.inputArrayMethod("5555-5555", "92아 9009", "2", "14,220", "26.1", "Message 4");
            Charging_History_Info.inputArrayMethod("6666-1111", "21부 1111", "5", "15,220", "27.1", "Message 5");
            Charging_History_Info.inputArrayMethod("1111-1111", "92미 2512", "0", "16,220", "28.1", "Message 6");
        } else if (nType == PageMode2_History_DetailView) {
            Charging_History_Info = new CHARGING_HISTORY_INFO("month",
                    String.valueOf(Page2_Request_Year), sPage2_Request_Month, String.valueOf(Page2_Request_Date), "detail", 1,	"This is PageMode2_History_Summary");
            switch (Page2_Request_CarNum){
                case 1:
                    Charging_History_Info.inputArrayMethod("1111-1111",	"4즈 1111", "5", "11,220", "23.1", "Message 1");
                    Charging_History_Info.arraylist.get(0).inputInner_ArrayMethod("2019년 5월 18일\nPM 2시 38분", "2019년 5월 18일\nPM 4시 38분", "6,000", "21.2", "1");
                    Charging_History_Info.arraylist.get(0).inputInner_ArrayMethod("2019년 5월 22일\nAM 11시 20분", "2019년 5월 22일\nPM 12시 20분", "7,000", "22.2", "2");
                    Charging_History_Info.arraylist.get(0).inputInner_ArrayMethod("2019년 7월 30일\nPM 2시 38분", "2019년 7월 30일\nPM 2시 38분", "8,000", "23.2", "1");
                    Charging_History_Info.arraylist.get(0).inputInner_ArrayMethod("2019년 8월 18일\nAM 11시 20분", "2019년 8월 18일\nPM 12시 38분", "9,000", "24.2", "1");
                    Charging_History_Info.arraylist.get(0).inputInner_ArrayMethod("2019년 9월 9일\nPM 2시 38분", "2019년 9월 9일\nPM 2시 38분","10,000", "25.2", "1");
                    break;
                case 2:
                    Charging_History_Info.inputArrayMethod("2222-2222","57부 9719", "3", "12,220", "24.1", "Message 2");
                    Charging_History_Info.arraylist.get(0).inputInner_ArrayMethod("2019년 5월 18일\nPM 2시 38분", "2019년 5월 18일\nPM 4시 38분", "6,000", "21.2", "1");
                    Charging_History_Info.arraylist.get(0).inputInner_ArrayMethod("2019년 5월 22일\nAM 11시 20분", "2019년 5월 22일\nPM 12시 20분", "7,000", "22.2", "2");
                    Charging_History_Info.arraylist.get(0).inputInner_ArrayMethod("2019년 7월 30일\nPM 2시 38분", "2019년 7월 30일\nPM 2시 38분", "8,000", "23.2", "1");
                    Charging_History_Info.arraylist.get(0).inputInner_ArrayMethod("2019년 8월 18일\nAM 11시 20분", "2019년 8월 18일\nPM 12시 38분", "9,000", "24.2", "1");
                    Charging_History_Info.arraylist.get(0).inputInner_ArrayMethod("2019년 9월 9일\nPM 2시 38분", "2019년 9월 9일\nPM 2시 38분","10,000", "25.2", "1");
                    break;
                case 3:
                    Charging_History_Info.inputArrayMethod("3333-4444", "11오 1297", "1", "13,220", "25.1", "Message 3");
                    Charging_History_Info.arraylist.get(0).inputInner_ArrayMethod("2019년 5월 18일\nPM 2시 38분", "2019년 5월 18일\nPM 4시 38분", "6,000", "21.2", "1");
                    Charging_History_Info.arraylist.get(0).inputInner_ArrayMethod("2019년 5월 22일\nAM 11시 20분", "2019년 5월 22일\nPM 12시 20분", "7,000", "22.2", "2");
                    Charging_History_Info.arraylist.get(0).inputInner_ArrayMethod("2019년 7월 30일\nPM 2시 38분", "2019년 7월 30일\nPM 2시 38분", "8,000", "23.2", "1");
                    Charging_History_Info.arraylist.get(0).inputInner_ArrayMethod("2019년 8월 18일\nAM 11시 20분", "2019년 8월 18일\nPM 12시 38분", "9,000", "24.2", "1");
                    Charging_History_Info.arraylist.get(0).inputInner_ArrayMethod("2019년 9월 9일\nPM 2시 38분", "2019년 9월 9일\nPM 2시 38분","10,000", "25.2", "1");
                    break;
                case 4:
                    Charging_History_Info.inputArrayMethod("5555-5555", "92아 9009", "2", "14,220", "26.1", "Message 4");
                    Charging_History_Info.arraylist.get(0).inputInner_ArrayMethod("2019년 5월 18일\nPM 2시 38분", "2019년 5월 18일\nPM 4시 38분", "6,000", "21.2", "1");
                    Charging_History_Info.arraylist.get(0).inputInner_ArrayMethod("2019년 5월 22일\nAM 11시 20분", "2019년 5월 22일\nPM 12시 20분", "7,000", "22.2", "2");
                    Charging_History_Info.arraylist.get(0).inputInner_ArrayMethod("2019년 7월 30일\nPM 2시 38분", "2019년 7월 30일\nPM 2시 38분", "8,000", "23.2", "1");
                    Charging_History_Info.arraylist.get(0).inputInner_ArrayMethod("2019년 8월 18일\nAM 11시 20분", "2019년 8월 18일\nPM 12시 38분", "9,000", "24.2", "1");
                    Charging_History_Info.arraylist.get(0).inputInner_ArrayMethod("2019년 9월 9일\nPM 2시 38분", "2019년 9월 9일\nPM 2시 38분","10,000", "25.2", "1");
                    break;
                case 5:
                    Charging_History_Info.inputArrayMethod("6666-1111", "21부 1111", "5", "15,220", "27.1", "Message 5");
                    Charging_History_Info.arraylist.get(0).inputInner_ArrayMethod("2019년 5월 18일\nPM 2시 38분", "2019년 5월 18일\nPM 4시 38분", "6,000", "21.2", "1");
                    Charging_History_Info.arraylist.get(0).inputInner_ArrayMethod("2019년 5월 22일\nAM 11시 20분", "2019년 5월 22일\nPM 12시 20분", "7,000", "22.2", "2");
                    Charging_History_Info.arraylist.get(0).inputInner_ArrayMethod("2019년 7월 30일\nPM 2시 38분", "2019년 7월 30일\nPM 2시 38분", "8,000", "23.2", "1");
                    Charging_History_Info.arraylist.get(0).inputInner_ArrayMethod("2019년 8월 18일\nAM 11시 20분", "2019년 8월 18일\nPM 12시 38분", "9,000", "24.2", "1");
                    Charging_History_Info.arraylist.get(0).inputInner_ArrayMethod("2019년 9월 9일\nPM 2시 38분", "2019년 9월 9일\nPM 2시 38분","10,000", "25.2", "1");
                    break;
                case 6:
                    Charging_History_Info.inputArrayMethod("1111-1111", "92미 2512", "0", "16,220", "28.1", "Message 6");
                    Charging_History_Info.arraylist.get(0).inputInner_ArrayMethod("2019년 5월 18일\nPM 2시 38분", "2019년 5월 18일\nPM 4시 38분", "6,000", "21.2", "1");
                    Charging_History_Info.arraylist.get(0).inputInner_ArrayMethod("2019년 5월 22일\nAM 11시 20분", "2019년 5월 22일\nPM 12시 20분", "7,000", "22.2", "2");
                    Charging_History_Info.arraylist.get(0).inputInner_ArrayMethod("2019년 7월 30일\nPM 2시 38분", "2019년 7월 30일\nPM 2시 38분", "8,000", "23.2", "1");
                    Charging_History_Info.arraylist.get(0).inputInner_ArrayMethod("2019년 8월 18일\nAM 11시 20분", "2019년 8월 18일\nPM 12시 38분", "9,000", "24.2", "1");
                    Charging_History_Info.arraylist.get(0).inputInner_ArrayMethod("2019년 9월 9일\nPM 2시 38분", "2019년 9월 9일\nPM 2시 38분","10,000", "25.2", "1");
                    break;
            }
        }
    }

    /**
     * Removes every page-2 view, including all five columns of cells and the row buttons. The car
     * number label only exists once a detail background has been built.
     */
    void RemoveContentPage2(){
        getLayout().removeView(Page2_BG);
        getLayout().removeView(Page2_PageBack);
        getLayout().removeView(Page2_PageNext);
        getLayout().removeView(Page2_CalcBack);
        getLayout().removeView(Page2_CalcNext);
        for(int i = 0; i < 4; i++)
            getLayout().removeView(Page2_BG_Glass[i]);
        getLayout().removeView(Page2_Calc);
        getLayout().removeView(Page2_CarNumber);
        getLayout().removeView(Page2_PageNumber);

        getLayout().removeView(Page2_Title_1);
        getLayout().removeView(Page2_Title_2);
        getLayout().removeView(Page2_Title_3);
        getLayout().removeView(Page2_Title_4);
        getLayout().removeView(Page2_Title_5);
        getLayout().removeView(Page2_Title_6);
        getLayout().removeView(Page2_KoreanText);

        for(int i = 0; i < 4; i++)
            for(int j = 0; j < 5; j++)
                getLayout().removeView(Page2_Row[i][j]);
    }

    /**
     * Builds the page-2 frame: background, month buttons 16205 and 16206, page buttons 16207 and
     * 16208, month and page labels, the notice and six column headings. Cells and row buttons are
     * added later by MakeContentPage2_Image.
     */
    void MakeContentPage2_BG(){
        Page2_BG = new WpadImageView(getContext(), 0, 1094, 452, R.drawable.bg_eleccar_list_simple, 0, 16100);
        ViewRegistration(getLayout(), Page2_BG,Common.ImgPosition.GetX(93) ,Common.ImgPosition.GetY(218));

        Page2_CalcBack = new WpadImageView(getContext(),1, 80, 54, R.drawable.btn_box_back_normal, R.drawable.btn_box_back_pressed,
                16205);
        ViewRegistration(getLayout(), Page2_CalcBack,Common.ImgPosition.GetX(417),Common.ImgPosition.GetY(132));
        Page2_CalcNext = new WpadImageView(getContext(),1, 80, 54, R.drawable.btn_box_next_normal, R.drawable.btn_box_next_pressed,
                16206);
        ViewRegistration(getLayout(), Page2_CalcNext,Common.ImgPosition.GetX(783),Common.ImgPosition.GetY(132));
        Page2_PageBack = new WpadImageView(getContext(),1, 110, 110, R.drawable.btn_back_normal, R.drawable.btn_back_pressed,
                16207);
        ViewRegistration(getLayout(), Page2_PageBack,Common.ImgPosition.GetX(398),Common.ImgPosition.GetY(670));
        Page2_PageNext = new WpadImageView(getContext(),1, 110, 110, R.drawable.btn_next_normal, R.drawable.btn_next_pressed,
                16208);
        ViewRegistration(getLayout(), Page2_PageNext,Common.ImgPosition.GetX(772),Common.ImgPosition.GetY(670));
        Page2_PageBack.setTouchDelayMs(100);
        Page2_PageNext.setTouchDelayMs(100);
        Page2_CalcBack.setTouchDelayMs(100);
        Page2_CalcNext.setTouchDelayMs(100);

        // Same view and size, with the detail background image swapped in.
        if(Page2_Type == PageMode2_History_DetailView)
            Page2_BG.setImageResource(R.drawable.bg_eleccar_list_detail);

        Page2_Calc = new WpadTextView(getContext(), false, 286, 54, 17, Color.WHITE, mFontSize[idx], true, 16300);
        ViewRegistration(getLayout(), Page2_Calc,Common.ImgPosition.GetX(497),Common.ImgPosition.GetY(132) - (6 * idx));
        // Shows the padded month, for example "03", until the data draw rewrites the label from
        // the holder.
        Page2_Calc.setText(Page2_Request_Year + "." + sPage2_Request_Month);

        Page2_PageNumber = new WpadTextView(getContext(), false, 264, 110, 17, Color.WHITE, mFontSize[idx], false, 16300);
        ViewRegistration(getLayout(), Page2_PageNumber,Common.ImgPosition.GetX(508),Common.ImgPosition.GetY(670) - (6 * idx));

        Page2_KoreanText = new WpadTextView(getContext(), false, 264, 110, 5, Color.parseColor("#969696"), mInfoFontSize[idx], false,  16300);
        ViewRegistration(getLayout(), Page2_KoreanText,Common.ImgPosition.GetX(923),Common.ImgPosition.GetY(670));
        Page2_KoreanText.setText("조회된 정보는 참고용이며,\n과금용으로 사용되지 않습니다.");

        // The summary has four 244 px data columns and a 110 px button column. The detail view has
        // five columns of 194 to 195 px and a 110 px button column.
        Page2_Title_1 = new WpadTextView(getContext(), false, Page2_Type == PageMode2_History_Summary ? 244 : 194, 88, 17, Color.parseColor("#966432"), mFontSize[idx], false, 16300);
        Page2_Title_2 = new WpadTextView(getContext(), false, Page2_Type == PageMode2_History_Summary ? 244 : 195, 88, 17, Color.parseColor("#966432"), mFontSize[idx], false, 16300);
        Page2_Title_3 = new WpadTextView(getContext(), false, Page2_Type == PageMode2_History_Summary ? 244 : 195, 88, 17, Color.parseColor("#966432"), mFontSize[idx], false, 16300);
        Page2_Title_4 = new WpadTextView(getContext(), false, Page2_Type == PageMode2_History_Summary ? 244 : 195, 88, 17, Color.parseColor("#966432"), mFontSize[idx], false, 16300);
        Page2_Title_5 = new WpadTextView(getContext(), false, (Page2_Type == PageMode2_History_Summary ? 110 : 195) + (15 * idx), 88, 17, Color.parseColor("#966432"), mFontSize[idx], false, 16300);
        Page2_Title_6 = new WpadTextView(getContext(), false, 110, 88, 17, Color.parseColor("#966432"), mFontSize[idx], false, 16300);

        // 첫 열의 화면 좌표에 열 간격을 더해 배치
        ViewRegistration(getLayout(), Page2_Title_1,Common.ImgPosition.GetX(93),Common.ImgPosition.GetY(220));
        // Each heading's x is the first column's x plus the column steps. In the summary every
        // step is 246, so heading 5 sits at 93 + 4 * 246 = 1077, the x of the row buttons. In the
        // detail view the steps are 196 then 197, so heading 3 sits at 93 + 196 + 197 = 486.
        ViewRegistration(getLayout(), Page2_Title_2,Common.ImgPosition.GetX(93) + (Page2_Type == PageMode2_History_Summary ? 246 : 196),Common.ImgPosition.GetY(220));
        ViewRegistration(getLayout(), Page2_Title_3,Common.ImgPosition.GetX(93) + (Page2_Type == PageMode2_History_Summary ? 246 : 196) + (Page2_Type == PageMode2_History_Summary ? 246 : 197),Common.ImgPosition.GetY(220));
        ViewRegistration(getLayout(), Page2_Title_4,Common.ImgPosition.GetX(93) + (Page2_Type == PageMode2_History_Summary ? 246 : 196) + (2 * (Page2_Type == PageMode2_History_Summary ? 246 : 197)),Common.ImgPosition.GetY(220));
        // Heading 5 moves 9 px left in easy mode, where it is also 15 px wider.
        ViewRegistration(getLayout(), Page2_Title_5,Common.ImgPosition.GetX(93) + (Page2_Type == PageMode2_History_Summary ? 246 : 196) + (3 * (Page2_Type == PageMode2_History_Summary ? 246 : 197)) - (9 * idx),Common.ImgPosition.GetY(220));
        ViewRegistration(getLayout(), Page2_Title_6,Common.ImgPosition.GetX(93) + (Page2_Type == PageMode2_History_Summary ? 246 : 196) + (4 * (Page2_Type == PageMode2_History_Summary ? 246 : 197)),Common.ImgPosition.GetY(220));

        // In the summary only five headings are used, and the sixth stays empty.
        if(Page2_Type == PageMode2_History_Summary){ // summary
            Page2_Title_1.setText("차량번호");
            Page2_Title_2.setText("충전횟수");
            Page2_Title_3.setText("충전전력");
            Page2_Title_4.setText("충전금액");
            Page2_Title_5.setText("보기");
            Page2_Title_6.setText("");
        }
        else if(Page2_Type == PageMode2_History_DetailView){ // detailview
            Page2_Title_1.setText("시작시간");
            Page2_Title_2.setText("종료시간");
            Page2_Title_3.setText("충전전력");
            Page2_Title_4.setText("충전금액");
            Page2_Title_5.setText("충전기번호");
            Page2_Title_6.setText("보기");

            // The detail view alone shows the car number above the table. It is filled by
            // MakeContentPage2_Image.
            Page2_CarNumber = new WpadTextView(getContext(), false, 320, 54 + (10 * idx), 3, Color.WHITE, mFontSize[idx], false, 16300);
            ViewRegistration(getLayout(), Page2_CarNumber,Common.ImgPosition.GetX(93),Common.ImgPosition.GetY(132) - (6 * idx));
        }
    }

    /**
     * Draws the held history list for the current page. It sets the month label from the holder,
     * works out the page count, places row buttons and creates new cells, then fills the rows from
     * index (Page2_CurrentPage - 1) * 4.
     */
    void MakeContentPage2_Image(){
        DebugLogOutput("MakeContentPage2_Image");
        // In server mode the holder keeps the month unpadded, so the label reads for example
        // "2024. 3", while the sample holder gives "03".
        if(Page2_Calc != null)
            Page2_Calc.setText(Charging_History_Info.getYear() + ". " + Charging_History_Info.getMonth());

        if(Page2_Type == PageMode2_History_Summary){ // 전체개요
            // Rounds the page count up. Six cars give 6 % 4 = 2, so 6 / 4 + 1 = 2 pages. Eight
            // cars give exactly 2. An empty list gives 0, and the label reads "1 / 0".
            if(Charging_History_Info.arraylist.size() % 4 > 0)
                Page2_TotalPage =  Charging_History_Info.arraylist.size() / 4 + 1;
            else
                Page2_TotalPage =  Charging_History_Info.arraylist.size() / 4;

            for(int i = 0; i < 4; i++)
                if(Page2_BG_Glass[i]!= null)
                    getLayout().removeView(Page2_BG_Glass[i]);
            for(int i = 0; i < 4; i++) {
                // Only rows that have an entry get a button. Its id 16210 + i is what onTouchEvent
                // turns back into a car position.
                if ((Page2_CurrentPage - 1) * 4 + i < Charging_History_Info.arraylist.size()) {
                    Page2_BG_Glass[i] = new WpadImageView(getContext(), 1, 110, 88, R.drawable.icon_detail_normal, R.drawable.icon_detail_pressed, 16210 + i);
                    ViewRegistration(getLayout(), Page2_BG_Glass[i],Common.ImgPosition.GetX(1077) ,Common.ImgPosition.GetY(310 + (90 * i)));
                }
            }

            // Creates new cells on each call and places them 246 px apart and 90 px down per row.
            for(int i = 0; i < 4; i++)
                for(int j = 0; j < 4; j++){
                    Page2_Row[i][j] = new WpadTextView(getContext(), false, 244, 88, 17, Color.WHITE, mContentFontSize[idx], false,  16300);
                    ViewRegistration(getLayout(), Page2_Row[i][j],Common.ImgPosition.GetX(93 + (246 * j)),Common.ImgPosition.GetY(310 + (90 * i)));
                }

            // Row i on page p shows entry (p - 1) * 4 + i. For example, page 2, row 1 shows entry
            // 5, the sixth car.
            for(int i = 0; i < 4; i++){
                if((Page2_CurrentPage - 1) * 4 + i < Charging_History_Info.arraylist.size()){
                    if(Page2_Row[i][0] != null)
                        Page2_Row[i][0].setText(Charging_History_Info.arraylist.get((Page2_CurrentPage - 1) * 4 + i).get_Car_num());
                    if(Page2_Row[i][1] != null)
                        Page2_Row[i][1].setText(Charging_History_Info.arraylist.get((Page2_CurrentPage - 1) * 4 + i).get_Charger_sum_cnt());
                    if(Page2_Row[i][2] != null)
                        Page2_Row[i][2].setText(Charging_History_Info.arraylist.get((Page2_CurrentPage - 1) * 4 + i).get_Charger_sum_kwh()+" kWh");
                    if(Page2_Row[i][3] != null)
                        Page2_Row[i][3].setText(Charging_History_Info.arraylist.get((Page2_CurrentPage - 1) * 4 + i).get_Charger_sum_cost()+"원");
                }
            }
        }
        else if(Page2_Type == PageMode2_History_DetailView){ // 전체개요 -> 간단보기
            // Smaller fonts for the two time columns, whose text spans two lines.
            int[] FontSize = {26, 28};

            // With no sessions, Page2_TotalPage keeps its previous value.
            if(Charging_History_Info.arraylist.get(0).Inner_arraylist.size() > 0) {
                if (Charging_History_Info.arraylist.get(0).Inner_arraylist.size() % 4 == 0)
                    Page2_TotalPage = Charging_History_Info.arraylist.get(0).Inner_arraylist.size() / 4;
                else
                    Page2_TotalPage = Charging_History_Info.arraylist.get(0).Inner_arraylist.size() / 4 + 1;
            }

            // The detail holder keeps the chosen car as its only entry.
            Page2_CarNumber.setText("[" + Charging_History_Info.arraylist.get(0).get_Car_num() + "]");

            for(int i = 0; i < 4; i++)
                if(Page2_BG_Glass[i]!= null)
                    getLayout().removeView(Page2_BG_Glass[i]);
            // The return-to-summary button appears only on detail page 1, in row 0.
            if(Page2_CurrentPage == 1){
                Page2_BG_Glass[0] = new WpadImageView(getContext(),1, 110, 88, R.drawable.icon_simple_normal, R.drawable.icon_simple_pressed, 16209);
                ViewRegistration(getLayout(), Page2_BG_Glass[0],Common.ImgPosition.GetX(1077),Common.ImgPosition.GetY(310));
            }

            // Columns 0 and 1 use the time font sizes. Column 0 sits at x 93 and the others at 93
            // + 197 * j, for example 290 and 487.
            for(int i = 0; i < 4; i++)
                for(int j = 0; j < 5; j++){
                    if(j == 0){
                        Page2_Row[i][j] = new WpadTextView(getContext(), false, 194, 88,	17, Color.WHITE, FontSize[idx], false,  16300);
                        ViewRegistration(getLayout(), Page2_Row[i][j],Common.ImgPosition.GetX(93 + (196 * j)),Common.ImgPosition.GetY(310 + (90 * i)));
                    }
                    else if(j == 1){
                        Page2_Row[i][j] = new WpadTextView(getContext(), false, 195, 88,	17, Color.WHITE, FontSize[idx], false,  16300);
                        ViewRegistration(getLayout(), Page2_Row[i][j],Common.ImgPosition.GetX(93 + (197 * j)),Common.ImgPosition.GetY(310 + (90 * i)));
                    }
                    else{
                        Page2_Row[i][j] = new WpadTextView(getContext(), false, 195, 88,	17, Color.WHITE, mFontSize[idx], false,  16300);
                        ViewRegistration(getLayout(), Page2_Row[i][j],Common.ImgPosition.GetX(93 + (197 * j)),Common.ImgPosition.GetY(310 + (90 * i)));
                    }
                }

            for(int i = 0; i < 4; i++) {
                // Session (p - 1) * 4 + i goes into row i. Both time columns pass through
                // MakeCalText.
                if((Page2_CurrentPage - 1) * 4 + i < Charging_History_Info.arraylist.get(0).Inner_arraylist.size()){
                    Page2_Row[i][0].setText(MakeCalText(Charging_History_Info.arraylist.get(0).Inner_arraylist.get((Page2_CurrentPage - 1) * 4 + i).get_Start_time()));
                    Page2_Row[i][1].setText(MakeCalText(Charging_History_Info.arraylist.get(0).Inner_arraylist.get((Page2_CurrentPage - 1) * 4 + i).get_End_time()));
                    Page2_Row[i][2].setText(Charging_History_Info.arraylist.get(0).Inner_arraylist.get((Page2_CurrentPage - 1) * 4 + i).get_Charge_kwh() + " kWh");
                    Page2_Row[i][3].setText(Charging_History_Info.arraylist.get(0).Inner_arraylist.get((Page2_CurrentPage - 1) * 4 + i).get_Charge_cost()+"원");
                    // The charger number is parsed, which drops leading zeros. A non-numeric value
                    // throws, and no catch in this method handles it.
                    final int TempNumber  = Integer.parseInt(Charging_History_Info.arraylist.get(0).Inner_arraylist.get((Page2_CurrentPage - 1) * 4 + i).get_Charge_num());
                    Page2_Row[i][4].setText(String.valueOf(TempNumber));
                }
            }
        }
        Page2_PageNumber.setText(Page2_CurrentPage + " / " + Page2_TotalPage);
    }

    /**
     * Blanks the text of every existing cell and keeps the views in place. Empty slots are
     * skipped, which covers the time before the first draw.
     */
    void ClearContentPage2_Image(){
        for(int i = 0; i < 4; i++)
            for(int j = 0; j < 5; j++)
                if(Page2_Row[i][j] != null)
                    Page2_Row[i][j].setText("");
    }

    /**
     * Sends the history request for the current month and type, then validates the response step
     * by step. It accepts the response only if the date, classify, count and message items all
     * agree with what was asked. Only then are the holder, the rows and the paging buttons
     * updated.
     */
    void LoadDataFromServerHistory(){
        DebugLogOutput("LoadDataFromServerHistory");
        DebugLogOutput("Page2_Type : " + Page2_Type);
        DebugLogOutput("Page2_Request_Year : " + Page2_Request_Year);
        DebugLogOutput("Page2_Request_Month : " + nPage2_Request_Month);
        DebugLogOutput("Page2_Request_Date : " + Page2_Request_Date);
        DebugLogOutput("Page2_Request_CarNum : " + Page2_Request_CarNum);

        // Disabled images until a response is accepted.
        Page2_PageBack.setImageResource(R.drawable.btn_back_disabled);
        Page2_PageNext.setImageResource(R.drawable.btn_next_disabled);

        // Blocks page-2 paging taps while this request is open.
        Page2_DataGetFlag = false;

        // The summary request carries no card or car, so it sends the text "null" for both.
        if(Page2_Type == PageMode2_History_Summary) { // PageMode2_History_Summary
            for (int i = 0; i < 4; i++)
                if (Page2_BG_Glass[i] != null)
                    getLayout().removeView(Page2_BG_Glass[i]);
            // An empty placeholder with the numeric month. Paging taps before the response find no
            // entries.
            Charging_History_Info = new CHARGING_HISTORY_INFO("month",
                    String.valueOf(Page2_Request_Year), String.valueOf(nPage2_Request_Month), "0", "sum", 0, "null");
            imapElecCarHistoryInfo.DoWork(Page2_Request_Year, nPage2_Request_Month,Page2_Type, "null", "null");
        }
        else if(Page2_Type == PageMode2_History_DetailView){ // PageMode2_History_DetailView
            DebugLogOutput("PageMode2_History_DetailView");
            // The card and car number are taken from the list still held in Charging_History_Info.
            // A summary list needs at least Page2_Request_CarNum entries. A detail list holds the
            // car as its only entry.
            int nCarIndex = Charging_History_Info.getClassify().equalsIgnoreCase("detail") ? 0 : Page2_Request_CarNum - 1;
            // The card and car numbers of the chosen car are logged and then sent with the detail
            // request.
            DebugLogOutput("1"+Charging_History_Info.arraylist.get(nCarIndex).get_Card_num());
            DebugLogOutput("2"+Charging_History_Info.arraylist.get(nCarIndex).get_Car_num());
            // Removes the back-to-summary button. MakeContentPage2_Image places it again after a
            // successful response.
            if(Page2_BG_Glass[0] != null)
                getLayout().removeView(Page2_BG_Glass[0]);
            imapElecCarHistoryInfo.DoWork(Page2_Request_Year, nPage2_Request_Month,Page2_Type,
                    Charging_History_Info.arraylist.get(nCarIndex).get_Card_num(),
                    Charging_History_Info.arraylist.get(nCarIndex).get_Car_num());
        }
        DebugLogOutput("LoadDataFromServerHistory1");
        // The callback closes over this screen's fields, so it reads Page2_Type and the request
        // month as they are when the response arrives.
        imapElecCarHistoryInfo.SetRetCtr(new RetProci() {

            @Override
            public void ProcSuccess() {
                // Each check returns early on a mismatch. That leaves Page2_DataGetFlag false and
                // the buttons on their disabled images.
                DebugLogOutput("ProcSuccess");
                try {
                    int SetItemResult = imapElecCarHistoryInfo.SetItem("date");
                    if (SetItemResult != 1) {
                        DebugLogOutput("Error1 - SetItemResult : " + SetItemResult);
                        return;
                    }
                    String strDistinguish = imapElecCarHistoryInfo.GetAttributeVal(0, "distinguish");
                    // The date item must be exactly one entry, with distinguish "month".
                    if (!strDistinguish.equalsIgnoreCase("month")) {
                        DebugLogOutput("Error2 - distinguish : " + imapElecCarHistoryInfo.GetAttributeVal(0, "distinguish"));
                        return;
                    }
                    String strYear = imapElecCarHistoryInfo.GetAttributeVal(0, "year");
                    // Comparing against the current request fields drops a response for a month
                    // the user has already left.
                    if (!strYear.equalsIgnoreCase(String.valueOf(Page2_Request_Year))) {
                        DebugLogOutput("Error3 - year : " + imapElecCarHistoryInfo.GetAttributeVal(0, "year"));
                        return;
                    }
                    String strMonth = imapElecCarHistoryInfo.GetAttributeVal(0, "month");
                    // The month is compared in unpadded form: a request for month 3 accepts "3"
                    // but not "03".
                    if (!strMonth.equalsIgnoreCase(String.valueOf(nPage2_Request_Month))) {
                        DebugLogOutput("Error4 - month : " + imapElecCarHistoryInfo.GetAttributeVal(0, "month"));
                        return;
                    }
                    String strDay = imapElecCarHistoryInfo.GetAttributeVal(0, "day");
                    // Monthly responses must carry day "0".
                    if (!strDay.equalsIgnoreCase("0")) {
                        DebugLogOutput("Error5 - day : " + imapElecCarHistoryInfo.GetAttributeVal(0, "day"));
                        return;
                    }
                    SetItemResult = imapElecCarHistoryInfo.SetItem("info_sort");
                    if (SetItemResult != 1) {
                        DebugLogOutput("Error6 - SetItemResult : " + SetItemResult);
                        return;
                    }
                    String strClassify = imapElecCarHistoryInfo.GetAttributeVal(0, "classify");
                    // classify must be "sum" for a summary request and "detail" for a detail
                    // request. Any other pairing is dropped.
                    if (!strClassify.equalsIgnoreCase("sum") && !strClassify.equalsIgnoreCase("detail")) { // sum이랑 detail이 아닌 값
                        DebugLogOutput("Error7 - The value is not sum & detail  : " + imapElecCarHistoryInfo.GetAttributeVal(0, "classify"));
                        return;
                    } else if (strClassify.equalsIgnoreCase("sum") && (Page2_Type != PageMode2_History_Summary)) {
                        DebugLogOutput("Error7.1 - classify : " + imapElecCarHistoryInfo.GetAttributeVal(0, "classify"));
                        return;
                    } else if (strClassify.equalsIgnoreCase("detail") && (Page2_Type != PageMode2_History_DetailView)) {
                        DebugLogOutput("Error7.2 - classify : " + imapElecCarHistoryInfo.GetAttributeVal(0, "classify"));
                        return;
                    }

                    SetItemResult = imapElecCarHistoryInfo.SetItem("history_cnt");
                    if (SetItemResult != 1) {
                        DebugLogOutput("Error8 - SetItemResult : " + SetItemResult);
                        return;
                    }
                    String strHistoryCount = imapElecCarHistoryInfo.GetItemVal(0);

                    // A summary needs at least one car. A detail response must name exactly one
                    // car.
                    if (Page2_Type == PageMode2_History_Summary) { // PageMode2_History_Summary
                        if (Integer.parseInt(imapElecCarHistoryInfo.GetItemVal(0)) == 0) {
                            DebugLogOutput("Error9 - history_cnt : " + imapElecCarHistoryInfo.GetItemVal(0));
                            return;
                        }
                    } else if (Page2_Type == PageMode2_History_DetailView) { // PageMode2_History_DetailView
                        if (Integer.parseInt(imapElecCarHistoryInfo.GetItemVal(0)) != 1) {
                            DebugLogOutput("Error10 - history_cnt : " + imapElecCarHistoryInfo.GetItemVal(0));
                            return;
                        }
                    }

                    SetItemResult = imapElecCarHistoryInfo.SetItem("charge_history");
                    // The number of charge_history entries must equal history_cnt.
                    if (SetItemResult != Integer.parseInt(strHistoryCount)) {
                        DebugLogOutput("Error11 - SetItemResult : " + SetItemResult);
                        return;
                    }
                    int intHistoryCount = SetItemResult;
                    SetItemResult = imapElecCarHistoryInfo.SetItem("message");
                    if (SetItemResult != 1) {
                        DebugLogOutput("Error12 - SetItemResult : " + SetItemResult);
                        return;
                    }
                    // Set before the lists are built, so paging works even if a later step throws.
                    Page2_DataGetFlag = true;

                    // The classify value stored here lets a later detail request pick its car at
                    // index 0 of a detail list.
                    Charging_History_Info = new CHARGING_HISTORY_INFO("month", String.valueOf(Page2_Request_Year), String.valueOf(nPage2_Request_Month), "0", strClassify, intHistoryCount, imapElecCarHistoryInfo.GetItemVal(0));
                    // Attributes are read from the item selected last with SetItem, so
                    // charge_history is selected again after the message item was read.
                    imapElecCarHistoryInfo.SetItem("charge_history");

                    if (Page2_Type == PageMode2_History_Summary) { // PageMode2_History_Summary
                        DebugLogOutput("in PageMode2_History_Summary");
                        DebugLogOutput("in HistoryCount " + intHistoryCount);
                        // One summary entry per car. The cost attribute is passed before the kWh
                        // attribute, matching inputArrayMethod's order.
                        for (int i = 0; i < intHistoryCount; i++) {
                            Charging_History_Info
                                    .inputArrayMethod(
                                            imapElecCarHistoryInfo.GetAttributeVal(i,
                                                    "card_num"),
                                            imapElecCarHistoryInfo.GetAttributeVal(i,
                                                    "car_num"),
                                            imapElecCarHistoryInfo.GetAttributeVal(i,
                                                    "charge_sum_cnt"),
                                            imapElecCarHistoryInfo.GetAttributeVal(i,
                                                    "charge_sum_cost"),
                                            imapElecCarHistoryInfo.GetAttributeVal(i,
                                                    "charge_sum_kwh"),
                                            imapElecCarHistoryInfo.GetAttributeVal(i,
                                                    "c_msg"));
                        }
                        // Draws the rows first, then switches the paging images back to normal.
                        if (Charging_History_Info.arraylist.size() > 0) { // 데이터가 존재할 때
                            MakeContentPage2_Image();

                            Page2_PageBack
                                    .setImageResource(R.drawable.btn_back_normal);
                            Page2_PageNext
                                    .setImageResource(R.drawable.btn_next_normal);
                        } else {
                            Page2_PageBack.setButtonEventOffEnable(R.drawable.btn_back_disabled);
                            Page2_PageNext.setButtonEventOffEnable(R.drawable.btn_next_disabled);
                        }
                    } else if (Page2_Type == PageMode2_History_DetailView) { // PageMode2_History_DetailView
                        DebugLogOutput("in PageMode2_History_DetailView");
                        // The detail holder gets one entry for the car. Its sessions are attached
                        // to it as inner entries.
                        Charging_History_Info
                                .inputArrayMethod(
                                        imapElecCarHistoryInfo.GetAttributeVal(0,
                                                "card_num"), imapElecCarHistoryInfo
                                                .GetAttributeVal(0, "car_num"),
                                        imapElecCarHistoryInfo.GetAttributeVal(0,
                                                "charge_sum_cnt"),
                                        imapElecCarHistoryInfo.GetAttributeVal(0,
                                                "charge_sum_cost"),
                                        imapElecCarHistoryInfo.GetAttributeVal(0,
                                                "charge_sum_kwh"),
                                        imapElecCarHistoryInfo.GetAttributeVal(0,
                                                "c_msg"));

                        // The charge_detail count sets the number of sessions read. No check is
                        // made on its value.
                        int intHistoryCount_Detail = imapElecCarHistoryInfo.SetItem("charge_detail");

                        for (int i = 0; i < intHistoryCount_Detail; i++) {
                            Charging_History_Info.arraylist
                                    .get(0)
                                    .inputInner_ArrayMethod(
                                            imapElecCarHistoryInfo.GetAttributeVal(i,
                                                    "start_time"),
                                            imapElecCarHistoryInfo.GetAttributeVal(i,
                                                    "end_time"),
                                            imapElecCarHistoryInfo.GetAttributeVal(i,
                                                    "charge_cost"),
                                            imapElecCarHistoryInfo.GetAttributeVal(i,
                                                    "charge_kwh"),
                                            imapElecCarHistoryInfo.GetAttributeVal(i,
                                                    "charger_num"));
                        }
                        // Draws only when the car has at least one session.
                        if (Charging_History_Info.arraylist.get(0).Inner_arraylist
                                .size() > 0) { // 데이터가 존재할 때

                            MakeContentPage2_Image();

                            Page2_PageBack.setImageResource(R.drawable.btn_back_normal);
                            Page2_PageNext.setImageResource(R.drawable.btn_next_normal);
                        } else {
                            Page2_PageBack.setButtonEventOffEnable(R.drawable.btn_back_disabled);
                            Page2_PageNext.setButtonEventOffEnable(R.drawable.btn_next_disabled);
                        }
                    }
                } catch (RuntimeException e) {
                    LogUtil.errorLogInfo("", TAG, e);
                } catch (Exception e) {
                    LogUtil.errorLogInfo("", TAG, e);
                }
            }

            @Override
            public void ProcError() {
                DebugLogOutput("ProcError");

                Page2_PageBack.setButtonEventOffEnable(R.drawable.btn_back_disabled);
                Page2_PageNext.setButtonEventOffEnable(R.drawable.btn_next_disabled);
            }

            @Override
            public void ProcDoing() {
                DebugLogOutput("ProcDoing");
            }
        });
    }

    ////////////////////////////////////////////////////////////////////// PageNum 3 ///////////////////////////////////////////////////////////////////

    void LoadData_Page3(){

        // Same pattern as the other pages: sample mode draws at once, server mode draws in the
        // callback.
        if(m_SampleMode == 1) {
            LoadSampleData_Page3();
            MakeContentPage3_Image();
        }
        else{
            LoadDataFromServerCharger();
        }
    }

    /**
     * Both charger types get the same six sample chargers, which span 2 pages. They cover both
     * charger sorts, one unknown sort and six status values.
     */
    void LoadSampleData_Page3(){
        if (Page3_Request_ChargerType == PageMode3_Charger_Near) { // 가까운 충전기
            Charger_Info = new CHARGER_INFO(5, "This is Charger Info");
            Charger_Info.inputArrayMethod("1", "B-1", "slow", "charging", "5,400", "this is 1"); // 기본형
            Charger_Info.inputArrayMethod("2", "B-2", "fast", "ready", "5,500", "this is 2");
            Charger_Info.inputArrayMethod("3", "B-3", "no_info", "full", "5,600", "this is 3");
            Charger_Info.inputArrayMethod("4", "B-4", "fast", "charged", "5,700", "this is 4");
            Charger_Info.inputArrayMethod("5", "B-5", "fast", "stop", "5,800", "this is 5");
            Charger_Info.inputArrayMethod("6", "B-6", "slow", "service_out", "5,900", "this is 6");
        }
        else if (Page3_Request_ChargerType == PageMode3_Charger_All) { // 전체 충전기
            Charger_Info = new CHARGER_INFO(6, "This is Charger Info");
            Charger_Info.inputArrayMethod("1", "B-1", "slow", "charging", "5,400", "this is 1"); // 기본형
            Charger_Info.inputArrayMethod("2", "B-2", "fast", "ready", "5,500", "this is 2");
            Charger_Info.inputArrayMethod("3", "B-3", "no_info", "full", "5,600", "this is 3");
            Charger_Info.inputArrayMethod("4", "B-4", "fast", "charged", "5,700", "this is 4");
            Charger_Info.inputArrayMethod("5", "B-5", "fast", "stop", "5,800", "this is 5");
            Charger_Info.inputArrayMethod("6", "B-6", "slow", "service_out", "5,900", "this is 6");
        }
    }

    /**
     * Removes every page-3 view, including the 4 by 4 cells created by MakeContentPage3_BG.
     */
    void RemoveContentPage3(){
        getLayout().removeView(Page3_BG);
        getLayout().removeView(Page3_PageBack);
        getLayout().removeView(Page3_PageNext);
        getLayout().removeView(Page3_Charger_Near);
        getLayout().removeView(Page3_Charger_All);
        getLayout().removeView(Page3_PageNumber);
        getLayout().removeView(Page3_Title);
        getLayout().removeView(Page3_Title_1);
        getLayout().removeView(Page3_Title_2);
        getLayout().removeView(Page3_Title_3);
        getLayout().removeView(Page3_Title_4);
        getLayout().removeView(Page3_KoreanText);

        for(int i = 0; i < 4; i++){
            for(int j = 0; j < 4; j++){
                getLayout().removeView(Page3_Row[i][j]);
            }
        }
    }

    /**
     * Builds the page-3 frame, headings and the empty 4 by 4 cell grid. MakeContentPage3_Image
     * then only sets text, and the cells it does not fill stay blank.
     */
    void MakeContentPage3_BG(){
        Page3_BG = new WpadImageView(getContext(), 0, 1094, 452, R.drawable.bg_charger, 0, 16100);
        ViewRegistration(getLayout(), Page3_BG,Common.ImgPosition.GetX(93) ,Common.ImgPosition.GetY(218));

        Page3_PageBack = new WpadImageView(getContext(),1, 110, 110, R.drawable.btn_back_normal, R.drawable.btn_back_pressed,
                16214);
        ViewRegistration(getLayout(), Page3_PageBack,Common.ImgPosition.GetX(398),Common.ImgPosition.GetY(670));
        Page3_PageBack.setTouchDelayMs(100);
        Page3_PageNext = new WpadImageView(getContext(),1, 110, 110, R.drawable.btn_next_normal, R.drawable.btn_next_pressed,
                16215);
        ViewRegistration(getLayout(), Page3_PageNext,Common.ImgPosition.GetX(772),Common.ImgPosition.GetY(670));
        Page3_PageNext.setTouchDelayMs(100);

        Page3_Title = new WpadTextView(getContext(), false, 460, 54, 17, Color.WHITE, mFontSize[idx], true, 16300);
        ViewRegistration(getLayout(), Page3_Title,Common.ImgPosition.GetX(410),Common.ImgPosition.GetY(132) - (6 * idx));

        // The title text is fixed and does not depend on the charger type.
        Page3_Title.setText("[단지내 충전기 정보]");

        Page3_PageNumber = new WpadTextView(getContext(), false, 264, 110, 17, Color.WHITE, mFontSize[idx], false, 16300);
        ViewRegistration(getLayout(), Page3_PageNumber,Common.ImgPosition.GetX(508),Common.ImgPosition.GetY(670));
        Page3_KoreanText = new WpadTextView(getContext(), false, 264, 110, 5, Color.parseColor("#969696"), mInfoFontSize[idx], false,  16300);
        ViewRegistration(getLayout(), Page3_KoreanText,Common.ImgPosition.GetX(923),Common.ImgPosition.GetY(670));
        Page3_KoreanText.setText("조회된 정보는 참고용이며,\n과금용으로 사용되지 않습니다.");

        Page3_Title_1 = new WpadTextView(getContext(), false, 272, 88, 17, Color.parseColor("#966432"), mFontSize[idx], false, 16300);
        Page3_Title_2 = new WpadTextView(getContext(), false, 272, 88, 17, Color.parseColor("#966432"), mFontSize[idx], false, 16300);
        Page3_Title_3 = new WpadTextView(getContext(), false, 272, 88, 17, Color.parseColor("#966432"), mFontSize[idx], false, 16300);
        Page3_Title_4 = new WpadTextView(getContext(), false, 272, 88, 17, Color.parseColor("#966432"), mFontSize[idx], false, 16300);

        // The four columns sit 274 px apart, at x 93, 367, 641 and 915.
        ViewRegistration(getLayout(), Page3_Title_1,Common.ImgPosition.GetX(93),Common.ImgPosition.GetY(220));
        ViewRegistration(getLayout(), Page3_Title_2,Common.ImgPosition.GetX(93 + 274),Common.ImgPosition.GetY(220));
        ViewRegistration(getLayout(), Page3_Title_3,Common.ImgPosition.GetX(93 + 274 + 274),Common.ImgPosition.GetY(220));
        ViewRegistration(getLayout(), Page3_Title_4,Common.ImgPosition.GetX(93 + 274 + 274 + 274),Common.ImgPosition.GetY(220));

        Page3_Title_1.setText("충전기번호");
        Page3_Title_2.setText("충전기위치");
        Page3_Title_3.setText("충전기종류");
        Page3_Title_4.setText("충전기상태");

        for(int i = 0; i < 4; i++)
            for(int j = 0; j < 4; j++){
                Page3_Row[i][j] = new WpadTextView(getContext(), false, 272, 88, 17, Color.WHITE, mFontSize[idx], false, 16300);
                ViewRegistration(getLayout(), Page3_Row[i][j],Common.ImgPosition.GetX(93 + (274 * j)),Common.ImgPosition.GetY(310 + (90 * i)));

            }
    }

    /**
     * Works out the page count, writes the page label and fills up to four rows from index
     * (Page3_CurrentPage - 1) * 4. It needs the cells from MakeContentPage3_BG.
     */
    void MakeContentPage3_Image(){

        // Rounds the page count up: 6 chargers give 2 pages, 4 give 1, and 0 gives 0.
        if(Charger_Info.arraylist.size() % 4 > 0)
            Page3_TotalPage =  Charger_Info.arraylist.size() / 4 + 1;
        else
            Page3_TotalPage =  Charger_Info.arraylist.size() / 4;

        Log.d(TAG, "[MakeContentPage3_Image] Page3_TotalPage [" + Page3_TotalPage + "]");

        Page3_PageNumber.setText(Page3_CurrentPage + " / " + Page3_TotalPage);

        for(int i = 0; i < 4; i++) {
            if ((Page3_CurrentPage - 1) * 4 + i < Charger_Info.arraylist.size()) {

                String strCharger_num = Charger_Info.arraylist.get((Page3_CurrentPage - 1) * 4 + i).get_charger_num();
                Page3_Row[i][0].setText(strCharger_num);

                String strCharger_location = Charger_Info.arraylist.get((Page3_CurrentPage - 1) * 4 + i).get_charger_loc();
                // The literal text "null" shows as an empty cell.
                if(strCharger_location.equals("null")){
                    Page3_Row[i][1].setText("");
                }
                else{
                    Page3_Row[i][1].setText(strCharger_location);
                }

                String strCharger_sort = Charger_Info.arraylist.get((Page3_CurrentPage - 1) * 4 + i).get_charger_sort();
                String strTempChargerSort = null;

                // The match ignores case. "slow" shows as a slow charger, "fast" as a fast
                // charger, and any other value as a general charger.
                if (strCharger_sort.equalsIgnoreCase("slow")) { // slow
                    strTempChargerSort = "완속 충전기";
                }
                else if (strCharger_sort.equalsIgnoreCase("fast")) { // fast
                    strTempChargerSort = "급속 충전기";
                }
                else { // default
                    strTempChargerSort = "일반 충전기";
                }

                Page3_Row[i][2].setText(strTempChargerSort);


                //setStatus --------------------->
                String strTempStatus = null;

                // Eight known status values, matched ignoring case, map to Korean labels. Any
                // other value shows as an error.
                String strCharger_Status = Charger_Info.arraylist.get((Page3_CurrentPage - 1) * 4 + i).get_charger_status();

                if (strCharger_Status.equalsIgnoreCase("charging")) {
                    strTempStatus = "충전 중";
                }
                else if (strCharger_Status.equalsIgnoreCase("ready")) {
                    strTempStatus = "충전 대기";
                }
                else if (strCharger_Status.equalsIgnoreCase("full")) {
                    strTempStatus = "충전 완료";
                }
                else if (strCharger_Status.equalsIgnoreCase("charged")) {
                    strTempStatus = "충전 완료 지속";
                }
                else if (strCharger_Status.equalsIgnoreCase("stop")) {
                    strTempStatus = "충전 중지";
                }
                else if (strCharger_Status.equalsIgnoreCase("service_out")) {
                    strTempStatus = "운영 정지";
                }
                else if (strCharger_Status.equalsIgnoreCase("check")) {
                    strTempStatus = "점검 중";
                }
                else if (strCharger_Status.equalsIgnoreCase("commerror")) {
                    strTempStatus = "통신 미 연결";
                }
                else{
                    strTempStatus = "에러";
                }
                Page3_Row[i][3].setText(strTempStatus);
            }
        }
    }

    /**
     * No null checks: this needs the cells that MakeContentPage3_BG creates.
     */
    void ClearContentPage3_Image(){
        for(int i = 0; i < 4; i++)
            for(int j = 0; j < 4; j++){
                Page3_Row[i][j].setText("");
            }
    }

    /**
     * Sends the charger request for Page3_Request_ChargerType, which is 2 (all chargers) as
     * declared. The empty placeholder holder means paging taps before the response lead to a new
     * request.
     */
    void LoadDataFromServerCharger(){
        DebugLogOutput("LoadDataFromServerCharger");

        Page3_PageBack.setImageResource(R.drawable.btn_back_disabled); // Back Button 비 활성화
        Page3_PageNext.setImageResource(R.drawable.btn_next_disabled); // Next Button 비 활성화

        Charger_Info = new CHARGER_INFO(0, "null");

        imapElecCarChargerInfo.DoWork(Page3_Request_ChargerType);
        imapElecCarChargerInfo.SetRetCtr(new RetProci() {

            @Override
            public void ProcSuccess() {
                DebugLogOutput("ProcSuccess");
                try {
                    // Same count-then-list check as the status page: charger_cnt must appear once.
                    int SetItemResult = imapElecCarChargerInfo
                            .SetItem("charger_cnt");
                    if (SetItemResult != 1) {
                        DebugLogOutput("Error1 - SetItemResult : "
                                + SetItemResult);
                        return;
                    }
                    String strChargerInfo = imapElecCarChargerInfo.GetItemVal(0);
                    int intChargerInfo = Integer.parseInt(strChargerInfo);

                    // With zero chargers the callback returns, and the buttons keep their disabled
                    // images.
                    if (intChargerInfo < 1) {
                        DebugLogOutput("Error2 - intChargingCount : "
                                + intChargerInfo);
                        return;
                    }
                    SetItemResult = imapElecCarChargerInfo.SetItem("charger_info");
                    // The number of charger_info entries must equal the stated count.
                    if (SetItemResult != intChargerInfo) {
                        DebugLogOutput("Error3 - SetItemResult : " + SetItemResult);
                        return;
                    }

                    Charger_Info = new CHARGER_INFO(intChargerInfo, "null");

                    for (int i = 0; i < intChargerInfo; i++) {
                        // Entry i comes from attributes i of the charger_info item, which is the
                        // one still selected.
                        Charger_Info.inputArrayMethod(
                                imapElecCarChargerInfo.GetAttributeVal(i,
                                        "charger_num"),
                                imapElecCarChargerInfo.GetAttributeVal(i,
                                        "charger_loc"),
                                imapElecCarChargerInfo.GetAttributeVal(i,
                                        "charger_sort"),
                                imapElecCarChargerInfo.GetAttributeVal(i,
                                        "charger_status"),
                                imapElecCarChargerInfo.GetAttributeVal(i,
                                        "unit_price"),
                                imapElecCarChargerInfo.GetAttributeVal(i,
                                        "c_mst"));
                    }

                    // Read after the entries and kept in the holder.
                    imapElecCarChargerInfo.SetItem("message");
                    Charger_Info.message = imapElecCarChargerInfo
                            .GetItemVal(0);

                    // Draws the rows first, then restores the normal paging images.
                    if (Charger_Info.arraylist.size() > 0) {
                        MakeContentPage3_Image();
                        Page3_PageBack.setImageResource(R.drawable.btn_back_normal);
                        Page3_PageNext.setImageResource(R.drawable.btn_next_normal);
                    } else {
                        Page3_PageBack.setButtonEventOffEnable(R.drawable.btn_back_disabled);
                        Page3_PageNext.setButtonEventOffEnable(R.drawable.btn_next_disabled);
                    }
                } catch (RuntimeException e) {
                    LogUtil.errorLogInfo("", TAG, e);
                } catch (Exception e) {
                    LogUtil.errorLogInfo("", TAG, e);
                }
            }

            @Override
            public void ProcError() {
                DebugLogOutput("ProcError");

                Page3_PageBack.setButtonEventOffEnable(R.drawable.btn_back_disabled);
                Page3_PageNext.setButtonEventOffEnable(R.drawable.btn_next_disabled);
            }

            @Override
            public void ProcDoing() {
                DebugLogOutput("ProcDoing");
            }
        });// 서버에서부터의 통신
    }

    /**
     * Turns "year.month.day.hour.minute" into Korean text on two lines with a 12-hour clock. Hour
     * "14" gives 오후 2시, "09" gives 오전 9시, "12" stays 오후 12시 and "00" gives 오전 0시. Input without
     * exactly five parts, or with a non-numeric hour, comes back unchanged.
     */
    String MakeCalText(String strDate){
        try {
            String[] sDate = strDate.split("\\.");
            if ((sDate != null) && (sDate.length == 5)) {
                int nHour = Integer.parseInt(sDate[3]);

                String nTime = "오후";
                // Hours 0 to 11 are morning. Hour 12 keeps its number and the afternoon label.
                // Later hours drop 12 and keep the afternoon label set above.
                if (nHour < 12) {
                    nTime = "오전";
                } else if (nHour == 12){
                    nTime = "오후";
                } else {
                    nHour = nHour - 12;
                }

                // The minutes are copied as given, so "05" stays "05", while the hour loses any
                // leading zero because it was parsed.
                String sDateText = sDate[0] + "년 " + sDate[1] + "월" + sDate[2] + "일\r\n " + nTime + " " + nHour + "시 " + sDate[4] + "분";

                return sDateText;
            }
        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
        } catch (Exception e) {
            LogUtil.errorLogInfo("", TAG, e);
        }

        // Also reached when parsing fails and the exception is logged.
        return strDate;
    }

    /**
     * History holder. In summary form it has one ITEM per car. In detail form it has one ITEM for
     * the chosen car, whose INNER_ITEM list holds that car's sessions. The outer screen reads
     * arraylist and Inner_arraylist directly.
     */
    class CHARGING_HISTORY_INFO {
        private String distinguish;
        private String year;
        private String month;
        private String day;

        private String classify;
        /**
         * The count given when the holder is made. The drawing code uses arraylist.size() instead.
         */
        private int history_cnt;
        private String message;
        private ArrayList<ITEM> arraylist = new ArrayList<ITEM>();

        public CHARGING_HISTORY_INFO(String distinguish, String year, String month, String day, String classify, int history_cnt, String message) {
            this.distinguish = distinguish;
            this.year = year;
            this.month = month;
            this.day = day;

            this.classify = classify;
            this.history_cnt = history_cnt;
            this.message = message;
        }

        public String getDistinguish(){
            return distinguish;
        }

        public String getYear(){
            return year;
        }

        public String getMonth(){
            return month;
        }

        public String getDay(){
            return day;
        }

        public String getClassify(){
            return classify;
        }

        public int getHistory_cnt(){
            return history_cnt;
        }

        public String getMessage(){
            return message;
        }

        /**
         * Takes the summed cost before the summed kWh. The server path and the sample data both
         * pass them in that order, for example "11,220" and then "23.1".
         */
        void inputArrayMethod(String card_num, String car_num, String charger_sum_cnt, String charger_sum_cost, String charger_sum_kwh, String c_msg) {
            arraylist.add(new ITEM(card_num, car_num, charger_sum_cnt, charger_sum_cost, charger_sum_kwh, c_msg));
        }

        class ITEM {
            private String card_num;
            private String car_num;
            private String charger_sum_cnt;
            private String charger_sum_cost;
            private String charger_sum_kwh;
            private String c_msg;

            /**
             * Session list, filled only in detail form through inputInner_ArrayMethod.
             */
            private ArrayList<INNER_ITEM> Inner_arraylist = new ArrayList<ITEM.INNER_ITEM>();

            public ITEM(String card_num, String car_num, String charger_sum_cnt, String charger_sum_cost, String charger_sum_kwh, String c_msg) {
                this.card_num = card_num;
                this.car_num = car_num;
                this.charger_sum_cnt = charger_sum_cnt;
                this.charger_sum_cost = charger_sum_cost;
                this.charger_sum_kwh = charger_sum_kwh;
                this.c_msg = c_msg;
            }

            public String get_Card_num() {
                return card_num;
            }

            public String get_Car_num() {
                return car_num;
            }

            public String get_Charger_sum_cnt() {
                return charger_sum_cnt;
            }

            public String get_Charger_sum_cost() {
                return charger_sum_cost;
            }

            public String get_Charger_sum_kwh() {
                return charger_sum_kwh;
            }

            public String get_C_msg() {
                return c_msg;
            }

            /**
             * Takes the cost before the kWh, as both callers pass them. The start and end times
             * are stored in whatever form the caller gives.
             */
            void inputInner_ArrayMethod(String start_time, String end_time, String charge_cost, String charge_kwh, String charge_num) {
                Inner_arraylist.add(new INNER_ITEM(start_time, end_time, charge_cost, charge_kwh, charge_num));
            }

            class INNER_ITEM {
                private String start_time;
                private String end_time;
                private String charge_cost;
                private String charge_kwh;
                private String charge_num;

                public INNER_ITEM(String start_time, String end_time, String charge_cost, String charge_kwh, String charge_num) {
                    this.start_time = start_time;
                    this.end_time = end_time;
                    this.charge_cost = charge_cost;
                    this.charge_kwh = charge_kwh;
                    this.charge_num = charge_num;
                }

                public String get_Start_time() {
                    return start_time;
                }

                public String get_End_time() {
                    return end_time;
                }

                public String get_Charge_cost() {
                    return charge_cost;
                }

                public String get_Charge_kwh() {
                    return charge_kwh;
                }

                public String get_Charge_num() {
                    return charge_num;
                }
            }
        }
    }

    /**
     * Charger list holder. num is the count given when it is made. Paging and drawing use
     * arraylist.size().
     */
    class CHARGER_INFO {
        private String message;
        private int num;
        private ArrayList<ITEM> arraylist = new ArrayList<ITEM>();

        public CHARGER_INFO(int num, String message) {
            this.message = message;
            this.num = num;
        }

        public String getMessage(){
            return message;
        }

        public int getnum(){
            return num;
        }

        /**
         * Takes the fields in server attribute order: number, location, sort, status, unit price,
         * message.
         */
        void inputArrayMethod(String charger_num, String charger_loc, String charger_sort, String charger_status, String unit_price, String c_msg) {
            arraylist.add(new ITEM(charger_num, charger_loc, charger_sort, charger_status, unit_price, c_msg));
        }

        class ITEM {
            private String charger_num;
            private String charger_loc;
            private String charger_sort;
            private String charger_status;
            private String unit_price;
            private String c_msg;

            public ITEM(String charger_num, String charger_loc, String charger_sort, String charger_status, String unit_price, String c_msg) {
                this.charger_num = charger_num;
                this.charger_loc = charger_loc;
                this.charger_sort = charger_sort;
                this.charger_status = charger_status;
                this.unit_price = unit_price;
                this.c_msg = c_msg;
            }

            public String get_charger_num() {
                return charger_num;
            }

            public String get_charger_loc() {
                return charger_loc;
            }

            public String get_charger_sort() {
                return charger_sort;
            }

            public String get_charger_status() {
                return charger_status;
            }

            public String get_unit_price() {
                return unit_price;
            }

            public String get_c_msg() {
                return c_msg;
            }
        }
    }

    /**
     * Status holder with one ITEM per charging car. charging_ratio is either "no_service" or a
     * whole percent as text, and start_time is dot-separated.
     */
    class CAR_CHARGING_INFO {
        private String message;
        private int num;
        private ArrayList<ITEM> arraylist = new ArrayList<ITEM>();

        public CAR_CHARGING_INFO(int num, String message) {
            this.message = message;
            this.num = num;
        }

        public String getMessage() {
            return message;
        }

        public int getnum(){
            return num;
        }

        /**
         * Takes the ten fields in the same order as the server attribute reads and the sample
         * records.
         */
        void inputArrayMethod(String card_num, String car_num, String charger_num, String charger_loc, String charger_sort, String charging_ratio, String start_time, String remain_time, String unit_price, String c_msg) {
            arraylist.add(new ITEM(card_num, car_num, charger_num, charger_loc, charger_sort, charging_ratio, start_time, remain_time, unit_price, c_msg));
        }

        class ITEM {
            private String card_num;
            private String car_num;
            private String charger_num;
            private String charger_loc;
            private String charger_sort;
            private String charging_ratio;
            private String start_time;
            private String remain_time;
            private String unit_price;
            private String c_msg;

            public ITEM(String card_num, String car_num, String charger_num, String charger_loc, String charger_sort, String charging_ratio, String start_time, String remain_time, String unit_price, String c_msg) {
                this.card_num = card_num;
                this.car_num = car_num;
                this.charger_num = charger_num;
                this.charger_loc = charger_loc;
                this.charger_sort = charger_sort;
                this.charging_ratio = charging_ratio;
                this.start_time = start_time;
                this.remain_time = remain_time;
                this.unit_price = unit_price;
                this.c_msg = c_msg;
            }

            public String get_card_num() {
                return card_num;
            }

            public String get_car_num() {
                return car_num;
            }

            public String get_charger_num() {
                return charger_num;
            }

            public String get_charger_loc() {
                return charger_loc;
            }

            public String get_charger_sort() {
                return charger_sort;
            }

            public String get_charging_ratio() {
                return charging_ratio;
            }

            public String get_start_time() {
                return start_time;
            }

            public String get_remain_time() {
                return remain_time;
            }

            public String get_unit_price() {
                return unit_price;
            }

            public String get_c_msg() {
                return c_msg;
            }
        }
    }

    /**
     * Starts or stops the car picture animation. Starting clears any pending frame message and
     * restarts from frame 0. Stopping also shows frame 0 again. Stopping calls the handler without
     * a null check, so it must run while mAnimHandler still exists.
     */
    private void Draw_Anim( boolean bOnOff ) {
        if ( bOnOff ) {
            if ( null == mAnimHandler ) {
                return;
            }
            // Clearing first keeps a single chain of self-reposting messages. Two chains would
            // each advance a frame every 300 ms, and the picture would change twice as often.
            mAnimHandler.removeMessages( 1 );
            mAnimImgCutCount = 0;
            mAnimHandler.sendEmptyMessage( 1 );
        } else {
            mAnimImgCutCount = 0;
            if ( null != Page1_BG_CAR )
                Page1_BG_CAR.setImageResource( mAnimImg[ 0 ] );
            mAnimHandler.removeMessages( 1 );
        }
    }
}
