/*
 * Shows a paged table of local businesses and offices, split into five kinds that are chosen with
 * tab buttons. The constructor lays out a fixed five-row table, the Back and Next buttons and the
 * page label, then builds the tabs for the current kind and loads its data. In sample mode the
 * rows are filled with fixed text. Otherwise a request goes out through iMAPLocalInfo, and its
 * success callback parses the reply into a LOCAL_INFO, computes the page count and renders page
 * one. Tab touches change nowKindShow and reload; Next and Back move CurrentPage with wrap-around
 * and re-render from the stored Local_Info, but only after SendReqest shows that a reply was fully
 * parsed.
 */
package kr.co.evnoto.wallpadaddservice.screen;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.artncore.wallpadapi.WallPadAPI;
import com.artncore.wallpadimap.RetProci;
import com.util.LogUtil;

import java.util.ArrayList;

import kr.co.evnoto.wallpadaddservice.MainActivity;
import kr.co.evnoto.wallpadaddservice.R;
import kr.co.evnoto.wallpadaddservice.declare.Common;
import kr.co.evnoto.wallpadaddservice.imap.iMAPLocalInfo;
import kr.co.evnoto.wallpadsupport.WpadImageView;
import kr.co.evnoto.wallpadsupport.WpadScreen;
import kr.co.evnoto.wallpadsupport.WpadTextView;

public class LocalInfoScreen extends WpadScreen {
    private final String TAG = "LocalInfoScreen";
    private final boolean DEBUG_LOG_ON = true;

    //내부변수
    private final int ContentsFontSize = 24;
    private final int TitleFontSize = 26;
    /**
     * 1 fills the rows from fixed sample text and 0 requests data. It is set once in the
     * constructor and read by ShowLocalInfo on every load.
     */
    private int m_SampleMode = 0; // 0: 실제 Protocol 처리, 1: 샘플 화면

    //디자인 좌표를 화면 좌표로 변환
    static class ImgPosion {
        int x = 0;
        int y = 0;

        /**
         * Design x minus 200: the table background at design x 244 lands at 44, and the Next
         * button at 670 lands at 470.
         */
        public static int GetX(int X) {
            return X - 200;
        }

        /**
         * Design y minus 61: the table background at design y 138 lands at 77, and the tab strip
         * at 96 lands at 35.
         */
        public static int GetY(int Y) {
            return Y - 61;
        }
    }

    /**
     * Holds one parsed reply: the version string, the distinguish attribute, the header numbers
     * num, start and count, and the article rows in arraylist in the order they were read. num is
     * the article count announced by the header, and ProcSuccess rejects a reply whose article
     * count differs from it.
     */
    class LOCAL_INFO {
        //멤버변수
        private String version;
        private String type;
        private int num;
        private int start;
        private int count;
        private ArrayList<ITEM> arraylist = new ArrayList<ITEM>();

        public LOCAL_INFO(String version, String type, int num, int start, int count) {
            this.version = version;
            this.type = type;
            this.num = num;
            this.start = start;
            this.count = count;
        }

        public String getversion() {
            return version;
        }

        public String gettype() {
            return type;
        }

        public int getnum() {
            return num;
        }

        public int getstart() {
            return start;
        }

        public int getcount() {
            return count;
        }

        /**
         * Appends one ITEM. List order is display order, so on-screen row numbers follow the order
         * the articles were read.
         */
        void inputArrayMethod(int _list, int _id, String _title, String _goods,
                              String _tel) {
            arraylist.add(new ITEM(_list, _id, _title, _goods, _tel));
        }

        /**
         * One article row. The table shows title, goods and tel, while list and id are kept as
         * parsed.
         */
        class ITEM {
            private int list;
            private int id;
            private String title;
            private String goods;
            private String tel;

            public ITEM(int _list, int _id, String _title, String _goods,
                        String _tel) {
                this.list = _list;
                this.id = _id;
                this.title = _title;
                this.goods = _goods;
                this.tel = _tel;
            }

            public int getlist() {
                return list;
            }

            public int getid() {
                return id;
            }

            public String gettitle() {
                return title;
            }

            public String getgoods() {
                return goods;
            }

            public String gettel() {
                return tel;
            }
        }
    }

    //POPUP
    WpadImageView Background_01;
    WpadImageView Background_InfoTable;   //배경
    WpadTextView mTitleNumber;            //번호
    WpadTextView mTitleStoreName;         //업소명
    WpadTextView mTitleItem;              //주요상품
    WpadTextView mTitlePhoneNumber;       //전화번호
    WpadTextView mNumber[] = new WpadTextView[5];        //번호
    WpadTextView mStoreName[] = new WpadTextView[5];     //업소명
    WpadTextView mItem[] = new WpadTextView[5];          //주요상품
    WpadTextView mPhoneNumber[] = new WpadTextView[5];   //전화번호
    WpadImageView mPageBg;
    WpadTextView mPageNumber;             //페이지 번호

    WpadImageView mBtnBack;               //이전버튼
    WpadImageView mBtnNext;               //다음버튼

    WpadImageView mKindTabBg;
    WpadImageView mKindFood;
    WpadImageView mKindHospital;
    WpadImageView mKindBank;
    WpadImageView mKindOffice;
    WpadImageView mKindEtc;

    /**
     * The last fully parsed reply, replaced only at the end of ProcSuccess. Next and Back
     * re-render from it.
     */
    LOCAL_INFO Local_Info;
    /**
     * Cleared whenever a request is sent and set only after a reply is fully parsed. Until then
     * the paging buttons do nothing, and in sample mode it is never set.
     */
    boolean SendReqest;

    /**
     * CurrentPage is 1-based. TotalPage is the row count divided by five, rounded up. ProcSuccess
     * resets both, and the touch handler moves CurrentPage.
     */
    int CurrentPage;
    int TotalPage;
    /**
     * The selected kind, one of the constants below. It starts at FOOD, so the screen opens on
     * that tab, and it is the first argument of each request.
     */
    int nowKindShow = 0;
    public final int
            FOOD = 0,
            HOSPITAL = 1,
            BANK = 2,
            GOVERMENT = 3,
            OTHER = 4;

    //IMAP
    iMAPLocalInfo imapLocalInfo;

    /**
     * Every fixed view is built before the first load, because ShowLocalInfo writes straight into
     * the row and page labels and would fail on null entries. The tabs are built after them, and
     * the first load for the starting kind comes last.
     */
    public LocalInfoScreen(Context context, RelativeLayout layout, WallPadAPI api, int _imode) {
        super(context, layout);

        //처리
        DebugLogOutput("[LocalInfoScreen] START");

        //생성자에서 각종 객체 생성 및 초기화를 해 준다.
        if (Common.GetAddFuncSampleMode(context))
            m_SampleMode = 1;
        else
            m_SampleMode = 0;

        // Created before ShowLocalInfo runs at the end of the constructor, which needs it in
        // non-sample mode.
        imapLocalInfo = new iMAPLocalInfo(context);

        //POPUP 배경
        Background_InfoTable = new WpadImageView(context, 0, 736, 366, R.drawable.add_info_bg, 0, 25101);
        // Added before the labels, so in the RelativeLayout it is drawn beneath them.
        ViewRegistration(layout, Background_InfoTable, ImgPosion.GetX(244), ImgPosion.GetY(138));

        //팝업 타이틀 라벨들..
        mTitleNumber = new WpadTextView(context, false, 58, 38, 17, Color.parseColor("#3e628d"), 24, false, 25300);
        // The header labels use the same x positions as the rows below (246, 306, 504, 742), so
        // each header lines up with its column.
        ViewRegistration(layout, mTitleNumber, ImgPosion.GetX(246), ImgPosion.GetY(140));
        mTitleNumber.setText("No");
        mTitleStoreName = new WpadTextView(context, false, 196, 38, 17, Color.parseColor("#3e628d"), 24, false, 25300);
        ViewRegistration(layout, mTitleStoreName, ImgPosion.GetX(306), ImgPosion.GetY(140));
        mTitleStoreName.setText("업소명");
        mTitleItem = new WpadTextView(context, false, 236, 38, 17, Color.parseColor("#3e628d"), 24, false, 25300);
        ViewRegistration(layout, mTitleItem, ImgPosion.GetX(504), ImgPosion.GetY(140));
        mTitleItem.setText("주요품목");
        mTitlePhoneNumber = new WpadTextView(context, false, 236, 38, 17, Color.parseColor("#3e628d"), 24, false, 25300);
        ViewRegistration(layout, mTitlePhoneNumber, ImgPosion.GetX(742), ImgPosion.GetY(140));
        mTitlePhoneNumber.setText("전화번호");

        //현재 페이지 라벨-TEXT View
        mPageNumber = new WpadTextView(context, false, 112, 62, 17, Color.WHITE, 26, false, 26300);
        // Stays blank until ShowItemFromServer or LoadSampleData writes "current / total" into it.
        ViewRegistration(layout, mPageNumber, ImgPosion.GetX(557), ImgPosion.GetY(538));

        //팝업 리스트 라벨 5개
        for (int i = 0; i < 5; i++) {
            mNumber[i] = new WpadTextView(context, false, 58, 62, 17, Color.parseColor("#000000"), 24, false, 26300);
            // Rows sit 64 design units apart from 180: row 0 is at design y 180 (layout y 119) and
            // row 4 at 436 (layout y 375).
            ViewRegistration(layout, mNumber[i], ImgPosion.GetX(246), ImgPosion.GetY(180 + i * 64));

            mStoreName[i] = new WpadTextView(context, false, 196, 62, 17, Color.parseColor("#000000"), 24, false, 26300);
            ViewRegistration(layout, mStoreName[i], ImgPosion.GetX(306), ImgPosion.GetY(180 + i * 64));

            mItem[i] = new WpadTextView(context, false, 236, 62, 17, Color.parseColor("#000000"), 24, false, 26300);
            ViewRegistration(layout, mItem[i], ImgPosion.GetX(504), ImgPosion.GetY(180 + i * 64));

            mPhoneNumber[i] = new WpadTextView(context, false, 236, 62, 17, Color.parseColor("#000000"), 24, false, 26300);
            ViewRegistration(layout, mPhoneNumber[i], ImgPosion.GetX(742), ImgPosion.GetY(180 + i * 64));
        }

        //BACK 버튼
        mBtnBack = new WpadImageView(context, 1, 194, 62, R.drawable.btn_back_normal, R.drawable.btn_back_pressed, 25200);
        // The numbers passed last to Back and Next, 25200 and 25201, are the values onTouchEvent
        // compares the touched view's id against.
        ViewRegistration(layout, mBtnBack, ImgPosion.GetX(362), ImgPosion.GetY(538));

        //NEXT 버튼
        mBtnNext = new WpadImageView(context, 1, 194, 62, R.drawable.btn_next_normal, R.drawable.btn_next_pressed, 25201);
        ViewRegistration(layout, mBtnNext, ImgPosion.GetX(670), ImgPosion.GetY(538));

        // On this first call every tab field is still null, so DelAndNew_Button only creates and
        // removes nothing.
        DelAndNew_Button();
        ShowLocalInfo();
    }

    //디버그용 로그를 출력한다.
    private void DebugLogOutput(String message) {
        if (DEBUG_LOG_ON) {
            Log.d(TAG, message);
        }
    }

    //샘플 데이터를 표시하거나 관련 프로토콜을 요청한다.
    private void ShowLocalInfo() {

        // Only 0 and 1 are handled; the constructor never sets any other value.
        if (m_SampleMode == 1)
            LoadSampleData();
        else if (m_SampleMode == 0)
            LoadListDataFromServer();
    }

    /**
     * Sends a request for the current kind, then registers the handler for its reply. SendReqest
     * is cleared at once, so paging stays off until this reply is parsed, and the rows keep what
     * was last shown until then.
     */
    private void LoadListDataFromServer() {
        // The kind index is passed first, and the other two arguments are zero.
        imapLocalInfo.DoWork(nowKindShow, 0, 0);
        SendReqest = false;

        //관련 프로토콜 메시지&에러 처리
        imapLocalInfo.SetRetCtr(new RetProci() {
            String tempStr;

            @Override
            public void ProcSuccess() {
                DebugLogOutput("ProcSuccess");
                try {
                    int res, max;

                    // The version is read from the first ver_vote value. The res from this call is
                    // overwritten before it is used.
                    res = imapLocalInfo.SetItem("ver_vote");
                    tempStr = imapLocalInfo.GetItemVal(0);

                    // Processing continues only if the guidemap result is exactly 1. Anything else
                    // leaves the screen and SendReqest as they were.
                    res = imapLocalInfo.SetItem("guidemap");

                    if (res != 1)
                        return;

                    // The header attributes come from the first guidemap entry. A non-numeric num,
                    // start or count throws NumberFormatException, which the RuntimeException
                    // catch logs, so nothing is rendered and paging stays off.
                    LOCAL_INFO local_info = new LOCAL_INFO(tempStr, imapLocalInfo.GetAttributeVal(0, "distinguish"), Integer.parseInt(imapLocalInfo.GetAttributeVal(0, "num")), Integer.parseInt(imapLocalInfo.GetAttributeVal(0, "start")), Integer.parseInt(imapLocalInfo.GetAttributeVal(0, "count")));

                    // The value returned for the article item is the number of rows to read, and
                    // it must equal the header's num. For example, num 12 with 11 articles is
                    // logged and rejected without rendering.
                    max = imapLocalInfo.SetItem("article");

                    if (max != local_info.getnum()) {
                        DebugLogOutput("ArticleCount: " + max + ", local_info.getnum()" + local_info.getnum());
                        return;
                    }

                    // Each article's list and id must parse as integers. One bad value aborts the
                    // whole reply through the catch below, so no partial list is shown.
                    for (int count = 0; count < max; count++) {
                        local_info.inputArrayMethod(Integer.parseInt(imapLocalInfo.GetAttributeVal(count, "list")), Integer.parseInt(imapLocalInfo.GetAttributeVal(count, "id")), imapLocalInfo.GetAttributeVal(count, "title"), imapLocalInfo.GetAttributeVal(count, "goods"), imapLocalInfo.GetAttributeVal(count, "tel"));
                    }

                    for (int count = 0; count < local_info.arraylist.size(); count++) {
                        //Debug
                    }

                    // Set only after every article is stored, which is what lets Next and Back act
                    // on Local_Info.
                    SendReqest = true;

                    // Rounds up when dividing by five. 12 rows give 12 / 5 = 2 with remainder 2,
                    // so 3 pages; 10 rows give exactly 2; 0 rows give 0.
                    if (local_info.arraylist.size() % 5 > 0)
                        TotalPage = (local_info.arraylist.size() / 5) + 1;
                    else
                        TotalPage = (local_info.arraylist.size() / 5);

                    // Each new reply starts on page one, even if a later page of the previous kind
                    // was showing.
                    CurrentPage = 1;

                    // Local_Info is replaced only here, so a rejected or failed reply leaves the
                    // previous list object in place.
                    Local_Info = local_info;
                    ShowItemFromServer(Local_Info);
                } catch (RuntimeException Ex) {
                    LogUtil.errorLogInfo("", TAG, Ex);
                } catch (Exception e) {
                    LogUtil.errorLogInfo("", TAG, e);
                }
            }

            @Override
            public void ProcError() {
                // A failed request is only logged. The previous rows stay visible and SendReqest
                // remains false.
                DebugLogOutput("ProcError");
            }

            @Override
            public void ProcDoing() {
                DebugLogOutput("ProcDoing");
            }
        });

    }

    /**
     * Renders page CurrentPage of local_info into the five rows. All rows are blanked first, so a
     * short last page keeps no text from the previous page. Row i shows list index (CurrentPage -
     * 1) * 5 + i. With 12 rows on page 3, rows 0 and 1 show indices 10 and 11, numbered "11" and
     * "12", and rows 2 to 4 stay blank.
     */
    private void ShowItemFromServer(LOCAL_INFO local_info) {

        try {
            //5개 초기화 후, 지정된 리스트 반영
            for (int i = 0; i < 5; i++) {
                mNumber[i].setText("");
                mStoreName[i].setText("");
                mItem[i].setText("");
                mPhoneNumber[i].setText("");
            }

            boolean resultCheck = false;

            for (int i = 0; i < 5; i++) {
                // This bound check keeps the last page from reading past the end of the list.
                if ((((CurrentPage - 1) * 5) + i) < local_info.arraylist.size()) {
                    mNumber[i].setText(Integer.toString((i + 1) + ((CurrentPage - 1) * 5)));
                    mStoreName[i].setText(local_info.arraylist.get(((CurrentPage - 1) * 5) + i).gettitle());
                    mItem[i].setText(local_info.arraylist.get(((CurrentPage - 1) * 5) + i).getgoods());
                    mPhoneNumber[i].setText(local_info.arraylist.get(((CurrentPage - 1) * 5) + i).gettel());
                    resultCheck = true;
                }
            }

            // With an empty list no row is filled, and the page label is cleared rather than
            // showing "1 / 0".
            if (resultCheck)
                mPageNumber.setText(CurrentPage + " / " + TotalPage);
            else
                mPageNumber.setText("");

        } catch (RuntimeException Ex) {
            LogUtil.errorLogInfo("", TAG, Ex);
        } catch (Exception e) {
            LogUtil.errorLogInfo("", TAG, e);
        }

    }

    /**
     * Fills all five rows with fixed text for the current kind. Every case writes every row, so
     * nothing has to be cleared first. It does not touch SendReqest or Local_Info.
     */
    private void LoadSampleData() {
        //샘플은 1/1페이지로 고정
        mPageNumber.setText("1" + " / " + "1");

        // The cases match the kind constants. A nowKindShow outside 0 to 4 would leave the rows
        // unchanged while the page label still reads "1 / 1".
        switch (nowKindShow) {
            case FOOD: {
                mNumber[0].setText("1");
                mStoreName[0].setText("부자피자");
                mItem[0].setText("크러스트피자");
                mPhoneNumber[0].setText("010-1111-1111");

                mNumber[1].setText("2");
                mStoreName[1].setText("오가네 치킨");
                mItem[1].setText("마늘치킨");
                mPhoneNumber[1].setText("010-2222-2222");

                mNumber[2].setText("3");
                mStoreName[2].setText("도미노 피자");
                mItem[2].setText("치즈듬뿍피자");
                mPhoneNumber[2].setText("010-3333-3333");

                mNumber[3].setText("4");
                mStoreName[3].setText("놀부 부대찌개");
                mItem[3].setText("부대찌개");
                mPhoneNumber[3].setText("010-4444-4444");

                mNumber[4].setText("5");
                mStoreName[4].setText("김선생 굴국밥");
                mItem[4].setText("굴국밥");
                mPhoneNumber[4].setText("010-5555-5555");
            }
            break;
            case HOSPITAL: {
                mNumber[0].setText("1");
                mStoreName[0].setText("분당밝은안과의원");
                mItem[0].setText("안과");
                mPhoneNumber[0].setText("010-1111-1111");

                mNumber[1].setText("2");
                mStoreName[1].setText("연세플러스 안과의원");
                mItem[1].setText("안과");
                mPhoneNumber[1].setText("010-2222-2222");

                mNumber[2].setText("3");
                mStoreName[2].setText("분당서울대 병원");
                mItem[2].setText("종합대학병원");
                mPhoneNumber[2].setText("010-3333-3333");

                mNumber[3].setText("4");
                mStoreName[3].setText("MS성형외과의원");
                mItem[3].setText("성형외과");
                mPhoneNumber[3].setText("010-4444-4444");

                mNumber[4].setText("5");
                mStoreName[4].setText("홍이비인후과의원");
                mItem[4].setText("이비인후과");
                mPhoneNumber[4].setText("010-5555-5555");
            }
            break;
            case BANK: {
                mNumber[0].setText("1");
                mStoreName[0].setText("부자피자");
                mItem[0].setText("크러스트피자");
                mPhoneNumber[0].setText("010-1111-1111");

                mNumber[1].setText("2");
                mStoreName[1].setText("오가네 치킨");
                mItem[1].setText("마늘치킨");
                mPhoneNumber[1].setText("010-2222-2222");

                mNumber[2].setText("3");
                mStoreName[2].setText("도미노 피자");
                mItem[2].setText("치즈듬뿍피자");
                mPhoneNumber[2].setText("010-3333-3333");

                mNumber[3].setText("4");
                mStoreName[3].setText("놀부 부대찌개");
                mItem[3].setText("부대찌개");
                mPhoneNumber[3].setText("010-4444-4444");

                mNumber[4].setText("5");
                mStoreName[4].setText("김선생 굴국밥");
                mItem[4].setText("굴국밥");
                mPhoneNumber[4].setText("010-5555-5555");
            }
            break;
            case GOVERMENT: {
                mNumber[0].setText("1");
                mStoreName[0].setText("분당경찰서");
                mItem[0].setText("경찰서");
                mPhoneNumber[0].setText("010-1111-1111");

                mNumber[1].setText("2");
                mStoreName[1].setText("성남고용센터");
                mItem[1].setText("고용센터");
                mPhoneNumber[1].setText("010-2222-2222");

                mNumber[2].setText("3");
                mStoreName[2].setText("수내파출소");
                mItem[2].setText("파출소");
                mPhoneNumber[2].setText("010-3333-3333");

                mNumber[3].setText("4");
                mStoreName[3].setText("정자2동 주민센터");
                mItem[3].setText("주민센터");
                mPhoneNumber[3].setText("010-4444-4444");

                mNumber[4].setText("5");
                mStoreName[4].setText("정자1동 주민센터");
                mItem[4].setText("주민센터");
                mPhoneNumber[4].setText("010-5555-5555");
            }
            break;
            case OTHER: {
                mNumber[0].setText("1");
                mStoreName[0].setText("SK텔레콤 분당정자점");
                mItem[0].setText("통신업");
                mPhoneNumber[0].setText("010-1111-1111");

                mNumber[1].setText("2");
                mStoreName[1].setText("우체국 정자점");
                mItem[1].setText("우체국");
                mPhoneNumber[1].setText("010-2222-2222");

                mNumber[2].setText("3");
                mStoreName[2].setText("분당 중고차");
                mItem[2].setText("중고차");
                mPhoneNumber[2].setText("010-3333-3333");

                mNumber[3].setText("4");
                mStoreName[3].setText("스타벅스 정자점");
                mItem[3].setText("카페");
                mPhoneNumber[3].setText("010-4444-4444");

                mNumber[4].setText("5");
                mStoreName[4].setText("명품세탁소");
                mItem[4].setText("세탁호");
                mPhoneNumber[4].setText("010-5555-5555");
            }
            break;
        }
    }

    /**
     * Rebuilds the tab strip for the current kind. The old background and all five buttons are
     * removed first, so repeated tab touches do not pile up views; a field is null only before the
     * first call. The buttons are added after the background, so they are drawn above it.
     */
    private void DelAndNew_Button() {
        if (mKindTabBg != null)
            getLayout().removeView(mKindTabBg);
        if (mKindFood != null)
            getLayout().removeView(mKindFood);
        if (mKindHospital != null)
            getLayout().removeView(mKindHospital);
        if (mKindBank != null)
            getLayout().removeView(mKindBank);
        if (mKindOffice != null)
            getLayout().removeView(mKindOffice);
        if (mKindEtc != null)
            getLayout().removeView(mKindEtc);


        // Each kind has its own background image at the same position, while the five tab buttons
        // below are identical for every kind.
        switch (nowKindShow) {
            case FOOD:
                mKindTabBg = new WpadImageView(getContext(), 0, 561, 42, R.drawable.add_info_tab_01, 0, 25103);
                ViewRegistration(getLayout(), mKindTabBg, ImgPosion.GetX(244), ImgPosion.GetY(96));
                break;
            case HOSPITAL:
                mKindTabBg = new WpadImageView(getContext(), 0, 561, 42, R.drawable.add_info_tab_02, 0, 25103);
                ViewRegistration(getLayout(), mKindTabBg, ImgPosion.GetX(244), ImgPosion.GetY(96));
                break;
            case BANK:
                mKindTabBg = new WpadImageView(getContext(), 0, 561, 42, R.drawable.add_info_tab_03, 0, 25103);
                ViewRegistration(getLayout(), mKindTabBg, ImgPosion.GetX(244), ImgPosion.GetY(96));
                break;
            case GOVERMENT:
                mKindTabBg = new WpadImageView(getContext(), 0, 561, 42, R.drawable.add_info_tab_04, 0, 25103);
                ViewRegistration(getLayout(), mKindTabBg, ImgPosion.GetX(244), ImgPosion.GetY(96));
                break;
            case OTHER:
                mKindTabBg = new WpadImageView(getContext(), 0, 561, 42, R.drawable.add_info_tab_05, 0, 25103);
                ViewRegistration(getLayout(), mKindTabBg, ImgPosion.GetX(244), ImgPosion.GetY(96));
                break;
        }

        // The last constructor numbers, 25202 to 25206, are the ids the touch handler maps to
        // kinds 0 to 4, in the same left-to-right order as these buttons.
        mKindFood = new WpadImageView(getContext(), 1, 92, 42, R.drawable.add_info_tab_typo_food_normal, R.drawable.add_info_tab_typo_food_pressed, 25202);
        ViewRegistration(getLayout(), mKindFood, ImgPosion.GetX(258), ImgPosion.GetY(96));
        mKindHospital = new WpadImageView(getContext(), 1, 92, 42, R.drawable.add_info_tab_typo_hospital_normal, R.drawable.add_info_tab_typo_hospital_pressed, 25203);
        ViewRegistration(getLayout(), mKindHospital, ImgPosion.GetX(366), ImgPosion.GetY(96));
        mKindBank = new WpadImageView(getContext(), 1, 92, 42, R.drawable.add_info_tab_typo_money_normal, R.drawable.add_info_tab_typo_money_pressed, 25204);
        ViewRegistration(getLayout(), mKindBank, ImgPosion.GetX(474), ImgPosion.GetY(96));
        mKindOffice = new WpadImageView(getContext(), 1, 92, 42, R.drawable.add_info_tab_typo_government_office_normal, R.drawable.add_info_tab_typo_government_office_pressed, 25205);
        ViewRegistration(getLayout(), mKindOffice, ImgPosion.GetX(582), ImgPosion.GetY(96));
        mKindEtc = new WpadImageView(getContext(), 1, 92, 42, R.drawable.add_info_tab_typo_etc_normal, R.drawable.add_info_tab_typo_etc_pressed, 25206);
        ViewRegistration(getLayout(), mKindEtc, ImgPosion.GetX(690), ImgPosion.GetY(96));

    }

    //onClose 등록
    @Override
    protected void onClose() {
        super.onClose();
    }

    /**
     * Acts only on ACTION_UP, after a click sound. Next and Back wrap around: Next on the last
     * page goes to page 1, and Back on page 1 goes to TotalPage, so with 3 pages Back from page 1
     * gives page 3. A tab touch sets nowKindShow, rebuilds the tabs and reloads, even when that
     * tab is already selected.
     */
    @Override
    protected void onTouchEvent(View v, MotionEvent event) {
        super.onTouchEvent(v, event);
        int rId = v.getId();
        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                // The sound plays on every release, including on views whose id matches none of
                // the checks below.
                MainActivity.mSound.Play(101);

                if (rId == 25201) {    //NEXT 버튼 touch
                    DebugLogOutput("Touched DOWN");
                    // Until a reply is parsed, Local_Info may be null or hold another kind's list,
                    // so the page is left alone.
                    if (SendReqest) {
                        if (CurrentPage == TotalPage)
                            CurrentPage = 1;
                        else
                            CurrentPage = CurrentPage + 1;
                        ShowItemFromServer(Local_Info);
                    }
                } else if (rId == 25200) {    //BACK 버튼 touch
                    DebugLogOutput("Touched UP");
                    if (SendReqest) {
                        if (CurrentPage == 1)
                            CurrentPage = TotalPage;
                        else
                            CurrentPage = CurrentPage - 1;
                        ShowItemFromServer(Local_Info);
                    }
                } else if (rId == 25202) {    //음식 버튼 touch
                    DebugLogOutput("Touched KIND_FOOD");
                    // The literal values here match the constants FOOD to OTHER. The tabs are
                    // rebuilt before the reload so the selected background changes right away.
                    nowKindShow = 0;
                    DelAndNew_Button();
                    ShowLocalInfo();
                } else if (rId == 25203) {    //병원 버튼 touch
                    DebugLogOutput("Touched KIND_HOSPITAL");
                    nowKindShow = 1;
                    DelAndNew_Button();
                    ShowLocalInfo();
                } else if (rId == 25204) {    //은행 버튼 touch
                    DebugLogOutput("Touched KIND_BANK");
                    nowKindShow = 2;
                    DelAndNew_Button();
                    ShowLocalInfo();
                } else if (rId == 25205) {    //관공서 버튼 touch
                    DebugLogOutput("Touched KIND_OFFICE");
                    nowKindShow = 3;
                    DelAndNew_Button();
                    ShowLocalInfo();
                } else if (rId == 25206) {    //기타 버튼 touch
                    DebugLogOutput("Touched KIND_ETC");
                    nowKindShow = 4;
                    DelAndNew_Button();
                    ShowLocalInfo();
                }

                break;
        }
    }

    /**
     * Both ViewRegistration overrides only forward to WpadScreen, and every registration call in
     * this class goes through them.
     */
    @Override
    public void ViewRegistration(RelativeLayout _layout, WpadImageView _view, int _x, int _y) {
        super.ViewRegistration(_layout, _view, _x, _y);
    }

    @Override
    public void ViewRegistration(RelativeLayout _layout, WpadTextView _view, int _x, int _y) {
        super.ViewRegistration(_layout, _view, _x, _y);
    }
}
