/*
 * Defines the integer identifiers for the wall-pad app's screens and for the layouts, images,
 * buttons, text fields and list view placed on them, reached through nested paths such as
 * ID.NoticeMainID.button.NEXT. The screen class holds one number per screen, mostly in steps of
 * 1000, and most per-screen classes below repeat that number as a package-private BASE. Member IDs
 * are derived from BASE in hundred-blocks: BASE + 1*100 + n for images, BASE + 2*100 + n for
 * buttons and BASE + 3*100 + n for text, so NoticeMainID.button.NEXT is 3000 + 200 + 1 = 3201.
 * There are no methods and no mutable state. Each field is a static final int compile-time
 * constant, so any of them can be used as a switch case label.
 */
package kr.co.evnoto.wallpadaddservice.declare;

/**
 * Because the values are compile-time constants, javac copies them into each class that reads
 * them, so a class compiled against an old number keeps that number until it is rebuilt. Every
 * BASE field has no access modifier, which makes it visible only inside this package; code
 * elsewhere sees only the derived public constants.
 */
public final class ID {

    /**
     * The numbers here are written as literals, and the per-screen classes further down mostly
     * repeat them as literal BASE values rather than referring to these fields. A change here
     * therefore does not move the matching class: NoticeMainScreen and NoticeMainID.BASE must both
     * be edited to keep the two in step at 3000.
     */
    public final static class screen {

        /**
         * Equal to main.BASE, so main.image.BACKGROUND = 1000 + 100 = 1100 falls inside this
         * screen's thousand.
         */
        public static final int MainActivity 		= 1000;					//	Main Activity OAD
        /**
         * Equal to popup.BASE; the popup's OK and CLOSE buttons come out as 2100 and 2200.
         */
        public static final int PopupActivity 		= 2000;					//	Popup Activity OAD

        /**
         * NoticeMainID uses the same 3000 as BASE, giving images from 3100, buttons from 3200 and
         * text from 3300.
         */
        public static final int NoticeMainScreen 	= 3000;					//	일반공지사항 Main Activity OAD
        /**
         * Paired with NoticeContentID, whose BASE of 4000 yields UP 4200, DOWN 4201, PAGE 4300 and
         * TEXT 4301.
         */
        public static final int NoticeContentsScreen 	= 4000;					//	일반공지사항 세부내용 Main Activity OAD

        /**
         * WeatherMainID.BASE holds the same 5000; its highest member, DEGREE, is 5000 + 300 + 13 =
         * 5313.
         */
        public static final int WeatherMainScreen 	= 5000;					//	날씨정보 Main Activity OAD
        /**
         * Half a step past WeatherMainScreen. WeatherSubID repeats the main weather offsets on
         * 5500 and tops out at 5813, which still stays below MemoMainScreen's 6000.
         */
        public static final int WeatherSubScreen 	= 5500;					//	날씨정보 Sub Activity OAD

        /**
         * MemoMainID.BASE holds the same 6000. The drawing, audio and video memo classes add 1000,
         * 2000 and 3000 to MemoMainID.BASE to reach the three numbers below.
         */
        public static final int MemoMainScreen 		= 6000;					//	메모하기 Main Activity OAD
        /**
         * MakeDrawingID computes its BASE as MemoMainID.BASE + 1000 instead of reading this field,
         * so the two agree at 7000 only while MemoMainID.BASE stays 6000.
         */
        public static final int MemoMakeDrawing 	= 7000;					//	그림메모 만들기 OAD
        /**
         * Mirrors MakeAudioID.BASE = 6000 + 2000 = 8000, which is computed from MemoMainID.BASE
         * rather than read from here.
         */
        public static final int MemoMakeAudio 		= 8000;					//	음성메모 만들기 OAD
        /**
         * Mirrors MakeVideoID.BASE = 6000 + 3000 = 9000. A fourth memo kind numbered the same way
         * would land on 10000, which AutoPictureMainScreen already holds.
         */
        public static final int MemoMakeVideo 		= 9000;					//	비디오메모 만들기 OAD

        /**
         * AutoPictureMainID takes 10000 as BASE, so its seven left-side buttons run from 10200 to
         * 10206.
         */
        public static final int AutoPictureMainScreen = 10000;				//  자동화면 Settings Activity OAD
        /**
         * AutoPictureSubID takes this same 11000 as its BASE, putting its buttons in the 11200
         * block.
         */
        public static final int AutoPictureShowScreen = 11000;				//  자동화면 Show Activity OAD

        /**
         * ScheduleMainID.BASE is also 12000, but its buttons are written as literal 122xx numbers,
         * so moving this screen means editing each of them as well.
         */
        public static final int ScheduleMainScreen 	= 12000;				//	일정 Main Activity OAD

        /**
         * CCTVMainID.BASE is 13000. Like the schedule screen, its buttons and text use literals
         * (13200, 13300) instead of BASE arithmetic.
         */
        public static final int CctvMainScreen 		= 13000;				//	CCTV Main Activity OAD

        /**
         * Matches CarInfoMainID.BASE, which yields buttons 14200 to 14204.
         */
        public static final int CarInfoMainScreen 	= 14000;				//	차량정보 Main Activity OAD

        /**
         * Matches CarParkingAccessID.BASE; that class's five list-line buttons are 15204 to 15208.
         */
        public static final int CarParkingAccessList = 15000;				//	출입내역 Main Activity OAD

        /**
         * ElecCarMainScreenID.BASE is 16000, and its buttons fill offsets 0 to 17 of the 16200
         * block.
         */
        public static final int ElecCarScreen 		= 16000;				//	전기차충전 Main Activity OAD

        /**
         * CarGuestInfoID.BASE is 17000. Its buttons are literals from 17200 to 17209 that equal
         * BASE + 200 + n.
         */
        public static final int CarGuestInfoScreen 	= 17000;				//	방문차량등록 Main Activity OAD

        /**
         * BandLocationMainID.BASE is 18000 and BandLocationListID.BASE is 19000. The two screens
         * put their side-menu buttons at different offsets, for example SHOW_MENU at 18202 against
         * 19204, so a list ID is not simply its main ID plus 1000.
         */
        public static final int BandLocationMainScreen 	= 18000;				//	무선태그 Main Activity OAD
        public static final int BandLocationListScreen 	= 19000;			//	무선태그 List Activity OAD

        /**
         * RepairScreenID uses 20000 as BASE, putting its background at 20100.
         */
        public static final int RepairScreen 		= 20000;				//	유지보수 Main Activity OAD
        /**
         * RepairContentsPopupID takes 21000 as BASE: AGREE is 21200, DECLINE 21201 and CANCEL
         * 21202.
         */
        public static final int RepairContentPopupScreen 	= 21000;		//	유지보수 내용 팝업 Main Activity OAD
        /**
         * RepairRequestPopupID takes 22000 with the same three-button offsets as the contents
         * popup, so its AGREE is 22200.
         */
        public static final int RepairRequestPopupScreen 	= 22000;	//	유지보수 요청 팝업 Main Activity OAD

        /**
         * VoteInfoScreenID.BASE. Its UP and DOWN buttons are 23200 and 23201, and its five item
         * rows are 23202 to 23206.
         */
        public static final int VoteScreen 			= 23000;				//	투표 Main Activity OAD
        /**
         * VoteInfoPopupID.BASE. Its AGREE, DECLINE and CANCEL buttons are 24200, 24201 and 24202.
         */
        public static final int VoteContentPopupScreen = 24000;		//	투표 내용 팝업 Main Activity OAD

        /**
         * LocalInfoScreenID.BASE; the five category tabs come out as 25202 to 25206.
         */
        public static final int LocalInfoScreen 	= 25000;				//	동네정보 Settings Activity OAD
        /**
         * CostScreenID.BASE. Its cost-item text rows sit ten apart, from 26310 to 26360.
         */
        public static final int CostInfoScreen 		= 26000;				//	관리비상세정보 Settings Activity OAD
        /**
         * UCityID.BASE, giving a background image at 27100 and a single BACK button at 27200.
         */
        public static final int UCityScreen		= 27000;				//	유시티정보 Main Activity OAD
        /**
         * ConfigNoiseLogScreen.BASE. Its list cells carry the column in the tens digit and the row
         * in the units digit of the 28300 block.
         */
        public static final int NoiseLogScreen		= 28000;				//	장기소음 Main Activity OAD
        /**
         * SafeStreetLightMainID.BASE; under it the web view is 29101 and the background 29200.
         */
        public static final int SafeStreetLightMainScreen = 29000;				//	안전보안등 Main Activity OAD
        /**
         * NewMemoPopupID.BASE. Its three new-memo buttons are 30200, 30201 and 30202, and CLOSE is
         * 30203.
         */
        public static final int NewMemoPopupScreen 	= 30000;				//	새메모 만들기 Screen OAD
        /**
         * AutoPicturePopupID.BASE, giving OK 31200 and CANCEL 31201.
         */
        public static final int AutoPicturePopupScreen = 31000;				//  자동화면 popup OAD
        public static final int PreviewPicPopupScreen = 32000;				//  미리보기 popup OAD
        /**
         * ScheduleItemShowPopupID.BASE. Its six item buttons follow CANCEL, at 33201 to 33206.
         */
        public static final int ScheduleItemShowPopupScreen = 33000;		//  일정 세부정보 popup OAD
        public static final int InputPwPopupScreen	= 	34000;				//       (일반공지사항) PW 입력 팝업
        public static final int NormalOkPopupScreen		=   35000;			//	일반메세지가 있는 팝업
        /**
         * The popup class named PopupNoiseLogDel under ID uses the same 36000 as its BASE. The two
         * are told apart only by path: ID.screen.PopupNoiseLogDel versus ID.PopupNoiseLogDel.
         */
        public static final int PopupNoiseLogDel =36000;				//  (장기소음로그) 선택 삭제 팝업
        /**
         * Step one of guest-car registration uses 37000, step two (CarGuestAddPopupScreen2) uses
         * 39000 and the delete popup sits between them at 38000. The numeric order of these three
         * therefore does not follow the step order.
         */
        public static final int CarGuestAddPopupScreen =37000;				//		방문차량등록 1단계 팝업
        public static final int CarGuestDelPopupScreen =38000;				//		방문차량등록 삭제 팝업
        public static final int CarGuestAddPopupScreen2 =39000;				//		방문차량 2단계 팝업
        /**
         * CameraViewPopupID.BASE. This value lies above the manual range of 40000 to 58000 rather
         * than among the other popup numbers.
         */
        public static final int CameraOkPopupScreen = 59000;				//팝업카메라 Screen OAD
        /**
         * Falls outside the thousand-step pattern, and no class in this file takes it as a BASE.
         */
        public static final int Manual_All=99999;

        /**
         * The manual screens run in consecutive thousands from 40000 to 58000. Each one has a
         * Manual-prefixed ID class further down whose BASE repeats the same literal.
         */
        public static final int ManualNoticeMainScreen  = 40000;	// 매뉴얼 OAD
        public static final int ManualNoticeSubScreen  = 41000;	// 매뉴얼 OAD
        public static final int ManualWeatherMainScreen = 42000;//매뉴얼
        public static final int ManualMemoMainScreen  = 43000;
        public static final int ManualDrawingMemoScreen=44000;//그림메모
        public static final int ManualAudioMemoScreen=45000;//음성메모
        public static final int ManualVideoMemoScreen=46000;//비디오메모
        public static final int ManualAutoPictureMainScreen=47000;
        public static final int ManualAutoPictureShowScreen=48000;
        public static final int ManualScheduleMainScreen=49000;
        public static final int ManualCCTVMainScreen=50000;
        public static final int ManualCarInfoMainScreen=51000;
        public static final int ManualCarInfoListScreen=52000;
        public static final int ManualElecCarMainScreen=53000;
        public static final int ManualCarGuestInfoScreen=54000;
        public static final int ManualPopupNewMemoScreen=55000;
        public static final int ManualBandLocationMainScreen=56000;
        public static final int ManualBandLocationListScreen=57000;
        public static final int ManualSafeStreetLightScreen=58000;
    }


    public final static class main {
        /**
         * Package-private like every BASE in this file. The only member built from it is
         * image.BACKGROUND.
         */
        static final int BASE = 1000;                  //	Main Activity ID

        /**
         * These layout values are literals, not BASE arithmetic, and they step by 10000 (11000,
         * 21000, 31000, 41000). TOP and MENU equal top.BASE and menu.BASE, so those regions'
         * layout IDs double as the bases that number their contents.
         */
        public final static class layout {
            public static final int ALL = 11000;    //	전체 Layout, View

            public static final int TOP = 21000;    //	상단메뉴 Layout, View

            public static final int MENU = 31000;    //	사이드메뉴 Layout, View

            public static final int SCREEN = 41000;    //	화면 Screen, View
        }

        public final static class image {
            /**
             * 1000 + 100 = 1100.
             */
            public static final int BACKGROUND = BASE + 1 * 100;    //	배경 이미지
        }
    }

    public final static class popup {
        /**
         * The same 2000 as screen.PopupActivity.
         */
        static final int BASE = 2000;                  //	Popup Activity ID

        public final static class layout {
            /**
             * Uses BASE + 1 = 2001 rather than a hundred-block offset, so it lies below
             * button.OK's 2100.
             */
            public static final int ALL = BASE + 1;            //	전체 Layout
        }

        public final static class image {
        }

        public final static class text {
        }

        /**
         * Most classes number buttons inside their 200 block, but these take whole hundreds: OK =
         * 2000 + 100 = 2100 and CLOSE = 2000 + 200 = 2200. OK therefore sits in the block other
         * classes use for images.
         */
        public final static class button {
            public static final int OK = BASE + 1 * 100;
            public static final int CLOSE = BASE + 2 * 100;
        }
    }

    public final static class top {
        /**
         * Equals main.layout.TOP, so the top bar's members are numbered inside that region's own
         * 21000 block.
         */
        static final int BASE = 21000;                  //	상단메뉴 ID

        public final static class image {
            /**
             * 21000 + 100 = 21100.
             */
            public static final int BACKGROUND = BASE + 1 * 100;
        }

        public final static class text {
            /**
             * 21000 + 300 = 21300.
             */
            public static final int TITLE = BASE + 3 * 100;    // 현재 화면 Title 표시 (예: 일반 공지사항 Title)
        }

        public final static class button {
            /**
             * The four top-bar buttons are 21200 to 21203. MENU, BACK and MANUAL each add a units
             * offset to HOME's hundred.
             */
            public static final int HOME = BASE + 2 * 100;        // Home 버튼
            public static final int MENU = BASE + 2 * 100 + 1;    // 현재 화면에 해당하는 사이드 메뉴 열기(예: 조회하기)
            public static final int BACK = BASE + 2 * 100 + 2;    // 이전 화면으로
            public static final int MANUAL = BASE + 2 * 100 + 3;    // 매뉴얼
        }
    }

    public final static class menu {
        /**
         * Equals main.layout.MENU. The image, button and view members take the 100, 200 and 300
         * blocks, giving 31100, 31200 and 31300.
         */
        static final int BASE = 31000;                  //	메뉴 ID

        public final static class image {
            public static final int BACKGROUND = BASE + 1 * 100;
        }

        public final static class button {
            public static final int CLOSE = BASE + 2 * 100;
        }

        public final static class view {
            /**
             * The only view ID in this file. It uses the 300 block that other classes give to
             * text.
             */
            public static final int LISTVIEW = BASE + 3 * 100;
        }

        /**
         * The MENU_ entries are literals in thousands from 32000 to 44000, not BASE arithmetic.
         * They are declared out of numeric order: MENU_AUTOPICTURE (34000) comes before
         * MENU_NOTICE (32000) and MENU_WEATHER (33000).
         */
        public static final int MENU_AUTOPICTURE = 34000;
        public static final int MENU_NOTICE = 32000;
        public static final int MENU_WEATHER = 33000;
        public static final int MENU_MEMO = 35000;
        public static final int MENU_SCHEDULE = 36000;
        public static final int MENU_CCTV = 37000;
        public static final int MENU_CARPARKING = 38000;
        public static final int MENU_ElECCAR = 39000; // 전기자동차 충전
        public static final int MENU_REPAIR = 40000;
        public static final int MENU_VOTE = 41000;
        public static final int MENU_LOCALINFO = 42000;
        public static final int MENU_COST = 43000;
        public static final int MENU_UCITY = 44000;
    }

    public final static class ManualAutoPictureMainID {

        /**
         * Matches screen.ManualAutoPictureMainScreen. This manual class has only images in the 100
         * block and a single INFO text at BASE + 300, here 47300.
         */
        static final int BASE = 47000;

        public final static class image {
            public static final int BACKGROUND = BASE + 1 * 100;
            /**
             * DAY through MENU take units 1 to 6 after the 47100 background, so MENU is 47106.
             */
            public static final int DAY = BASE + 1 * 100 + 1;
            public static final int TIME = BASE + 1 * 100 + 2;
            public static final int INTERVAL = BASE + 1 * 100 + 3;
            public static final int EFFECT = BASE + 1 * 100 + 4;
            public static final int VIEW = BASE + 1 * 100 + 5;
            public static final int MENU = BASE + 1 * 100 + 6;
        }


        public final static class text {
            public static final int INFO = BASE + 3 * 100 + 0;//설명
        }
    }


    public final static class ManualAutoPictureShowID {

        /**
         * Repeats the 47000 class's scheme one thousand higher: BACKGROUND is 48100, DELETE
         * through MENU are 48101 to 48105, and INFO is 48300.
         */
        static final int BASE = 48000;

        public final static class image {
            public static final int BACKGROUND = BASE + 1 * 100;
            public static final int DELETE = BASE + 1 * 100 + 1;
            public static final int RUN = BASE + 1 * 100 + 2;
            public static final int PREV = BASE + 1 * 100 + 3;
            public static final int NEXT = BASE + 1 * 100 + 4;
            public static final int MENU = BASE + 1 * 100 + 5;
        }


        public final static class text {
            public static final int INFO = BASE + 3 * 100 + 0;//설명
        }
    }


    public final static class AutoPictureSubID {

        /**
         * The same 11000 as screen.AutoPictureShowScreen.
         */
        static final int BASE = 11000;

        public final static class layout {
        }

        public final static class image {
            /**
             * PICTURE_BACKGROUND is 11100 and NO_PICTURE is 11101.
             */
            public static final int PICTURE_BACKGROUND = BASE + 1 * 100 + 0;
            public static final int NO_PICTURE = BASE + 1 * 100 + 1;

        }

        public final static class button {
            /**
             * Buttons step by tens inside the 200 block: LEFT_01 is 11200, RIGHT_01 11210, DELETE
             * 11220 and SHOW 11230. This matches the spacing AutoPictureMainID uses for its left,
             * right and RUN groups at 10200, 10210 and 10220.
             */
            public static final int LEFT_01 = BASE + 2 * 100;
            public static final int RIGHT_01 = BASE + 2 * 100 + 10;

            public static final int DELETE = BASE + 2 * 100 + 20;
            public static final int SHOW = BASE + 2 * 100 + 30;

        }


        public final static class text {
            /**
             * PAGE is declared first but takes offset 1 (11301), while TEXT_INFO takes offset 0
             * (11300).
             */
            public static final int PAGE = BASE + 3 * 100 + 1;//표시물 내역 (예: 1/10)
            public static final int TEXT_INFO = BASE + 3 * 100 + 0;
        }
    }


    public final static class NoticeMainID {

        /**
         * The same 3000 as screen.NoticeMainScreen.
         */
        static final int BASE = 3000;

        public final static class layout {
        }

        public final static class image {
            public static final int BACKGROUND = BASE + 1 * 100 + 0;
            public static final int NEW = BASE + 1 * 100 + 1;

        }

        public final static class button {
            /**
             * BACK is 3200 and NEXT is 3201 even though NEXT is declared first; declaration order
             * has no effect on the values.
             */
            public static final int NEXT = BASE + 2 * 100 + 1;
            public static final int BACK = BASE + 2 * 100;

            /**
             * Row n's search button is 3201 + n, so LINE_SEATCH_01 is 3202 and LINE_SEATCH_06 is
             * 3207. A handler can recover the row as id - 3201.
             */
            public static final int LINE_SEATCH_01 = BASE + 2 * 100 + 2;
            public static final int LINE_SEATCH_02 = BASE + 2 * 100 + 3;
            public static final int LINE_SEATCH_03 = BASE + 2 * 100 + 4;
            public static final int LINE_SEATCH_04 = BASE + 2 * 100 + 5;
            public static final int LINE_SEATCH_05 = BASE + 2 * 100 + 6;
            public static final int LINE_SEATCH_06 = BASE + 2 * 100 + 7;


        }


        public final static class text {
            public static final int PAGE = BASE + 3 * 100 + 0;//표시물 내역 (예: 1/10)

            /**
             * Row n's text is 3300 + n, which is 99 above that row's LINE_SEATCH button. For
             * example, row 3's text is 3303 and its button is 3204.
             */
            public static final int LINE_TEXT_01 = BASE + 3 * 100 + 1; //표시물 라인별로
            public static final int LINE_TEXT_02 = BASE + 3 * 100 + 2;
            public static final int LINE_TEXT_03 = BASE + 3 * 100 + 3;
            public static final int LINE_TEXT_04 = BASE + 3 * 100 + 4;
            public static final int LINE_TEXT_05 = BASE + 3 * 100 + 5;
            public static final int LINE_TEXT_06 = BASE + 3 * 100 + 6;

        }
    }

    public final static class NoticeContentID {

        /**
         * The same 4000 as screen.NoticeContentsScreen.
         */
        static final int BASE = 4000;


        public final static class layout {
        }

        public final static class image {
            /**
             * BACKGROUND is 4100 and NEW is 4101.
             */
            public static final int BACKGROUND = BASE + 1 * 100 + 0;
            public static final int NEW = BASE + 1 * 100 + 1;
        }

        public final static class button {
            /**
             * UP is 4200 and DOWN is 4201; the text slots PAGE and TEXT follow at 4300 and 4301.
             */
            public static final int UP = BASE + 2 * 100 + 0;
            public static final int DOWN = BASE + 2 * 100 + 1;

        }


        public final static class text {
            public static final int PAGE = BASE + 3 * 100 + 0; //표시물 내역 (예: 1/10)
            public static final int TEXT = BASE + 3 * 100 + 1; // content
        }
    }

    public final static class WeatherMainID {

        /**
         * The same 5000 as screen.WeatherMainScreen.
         */
        static final int BASE = 5000;


        public final static class layout {
        }

        public final static class image {
            public static final int BACKGROUND = BASE + 1 * 100 + 0;
            /**
             * Image slots: the background is 5100, then current, today, tomorrow and
             * two-days-after at 5101 to 5104.
             */
            public static final int CURRENT_WEATHER = BASE + 1 * 100 + 1;    //현재 날씨

            public static final int TODAY_WEATHER = BASE + 1 * 100 + 2;
            public static final int TOMORROW_WEATHER = BASE + 1 * 100 + 3;
            public static final int TWODAYSAFTER_WEATHER = BASE + 1 * 100 + 4;
        }

        public final static class button {

            /**
             * RUN is the only button, at 5200.
             */
            public static final int RUN = BASE + 2 * 100;


        }


        public final static class text {
            /**
             * Today's four fields use 5300 to 5303 and the two-days-after fields use 5308 to 5311.
             * Each day's DAY field therefore starts four slots after the previous day's: 5300,
             * 5304, 5308.
             */
            public static final int TODAY_DAY = BASE + 3 * 100 + 0;
            public static final int TODAY_MIN_TEMPER = BASE + 3 * 100 + 1;
            public static final int TODAY_HIGH_TEMPER = BASE + 3 * 100 + 2;
            public static final int TODAY_CONTENTS = BASE + 3 * 100 + 3;

            public static final int TOMORROW_DAY = BASE + 3 * 100 + 4;
            public static final int TOMORROW_HIGH_TEMPER = BASE + 3 * 100 + 5;
            public static final int TOMORROW_MIN_TEMPER = BASE + 3 * 100 + 5;
            public static final int TOMORROW_CONTENTS = BASE + 3 * 100 + 7;


            public static final int TWODAYSAFTER_DAY = BASE + 3 * 100 + 8;
            public static final int TWODAYSAFTER_MIN_TEMPER = BASE + 3 * 100 + 9;
            public static final int TWODAYSAFTER_HIGH_TEMPER = BASE + 3 * 100 + 10;
            public static final int TWODAYSAFTER_CONTENTS = BASE + 3 * 100 + 11;

            /**
             * SLASH (5312) and DEGREE (5313) follow the last day's four slots.
             */
            public static final int SLASH = BASE + 3 * 100 + 12;
            public static final int DEGREE = BASE + 3 * 100 + 13;
        }
    }

    public final static class WeatherSubID {

        /**
         * The same 5500 as screen.WeatherSubScreen. Each offset below is copied from
         * WeatherMainID, so every member here is its WeatherMainID namesake plus 500, for example
         * RUN 5700 against 5200 and DEGREE 5813 against 5313.
         */
        static final int BASE = 5500;


        public final static class layout {
        }

        public final static class image {
            public static final int BACKGROUND = BASE + 1 * 100 + 0;
            public static final int CURRENT_WEATHER = BASE + 1 * 100 + 1;    //현재 날씨

            public static final int TODAY_WEATHER = BASE + 1 * 100 + 2;
            public static final int TOMORROW_WEATHER = BASE + 1 * 100 + 3;
            public static final int TWODAYSAFTER_WEATHER = BASE + 1 * 100 + 4;
        }

        public final static class button {

            public static final int RUN = BASE + 2 * 100;

        }


        public final static class text {
            public static final int TODAY_DAY = BASE + 3 * 100 + 0;
            public static final int TODAY_MIN_TEMPER = BASE + 3 * 100 + 1;
            public static final int TODAY_HIGH_TEMPER = BASE + 3 * 100 + 2;
            public static final int TODAY_CONTENTS = BASE + 3 * 100 + 3;

            public static final int TOMORROW_DAY = BASE + 3 * 100 + 4;
            public static final int TOMORROW_HIGH_TEMPER = BASE + 3 * 100 + 5;
            public static final int TOMORROW_MIN_TEMPER = BASE + 3 * 100 + 5;
            public static final int TOMORROW_CONTENTS = BASE + 3 * 100 + 7;


            public static final int TWODAYSAFTER_DAY = BASE + 3 * 100 + 8;
            public static final int TWODAYSAFTER_MIN_TEMPER = BASE + 3 * 100 + 9;
            public static final int TWODAYSAFTER_HIGH_TEMPER = BASE + 3 * 100 + 10;
            public static final int TWODAYSAFTER_CONTENTS = BASE + 3 * 100 + 11;

            public static final int SLASH = BASE + 3 * 100 + 12;
            public static final int DEGREE = BASE + 3 * 100 + 13;
        }
    }

    public final static class MemoMainID {

        /**
         * The same 6000 as screen.MemoMainScreen. MakeDrawingID, MakeAudioID and MakeVideoID add
         * to this field, so changing it moves those three classes as well.
         */
        static final int BASE = 6000;


        public final static class layout {
        }

        public final static class image {
            public static final int BACKGROUND = BASE + 1 * 100 + 0;

            /**
             * Preview slot n is 6100 + n, from 6101 to 6106.
             */
            public static final int MEMO_PREVIEW_01 = BASE + 1 * 100 + 1;
            public static final int MEMO_PREVIEW_02 = BASE + 1 * 100 + 2;
            public static final int MEMO_PREVIEW_03 = BASE + 1 * 100 + 3;
            public static final int MEMO_PREVIEW_04 = BASE + 1 * 100 + 4;
            public static final int MEMO_PREVIEW_05 = BASE + 1 * 100 + 5;
            public static final int MEMO_PREVIEW_06 = BASE + 1 * 100 + 6;
        }

        public final static class button {
            /**
             * NEW_MEMO through PAGE_NEXT take 6200 to 6204; the per-slot buttons follow them.
             */
            public static final int NEW_MEMO = BASE + 2 * 100;
            public static final int DELETE_MEMO = BASE + 2 * 100 + 1;//삭제
            public static final int ALL_DELETE_MEMO = BASE + 2 * 100 + 2;//전체삭제
            public static final int PAGE_BACK = BASE + 2 * 100 + 3;//이전
            public static final int PAGE_NEXT = BASE + 2 * 100 + 4;//다음

            /**
             * The play button for slot n is 6204 + n, from 6205 to 6210.
             */
            public static final int MEMO_PLAY_01 = BASE + 2 * 100 + 5;
            public static final int MEMO_PLAY_02 = BASE + 2 * 100 + 6;
            public static final int MEMO_PLAY_03 = BASE + 2 * 100 + 7;
            public static final int MEMO_PLAY_04 = BASE + 2 * 100 + 8;
            public static final int MEMO_PLAY_05 = BASE + 2 * 100 + 9;
            public static final int MEMO_PLAY_06 = BASE + 2 * 100 + 10;

            /**
             * The check box for slot n is 6210 + n, from 6211 to 6216. For one slot, the preview,
             * play, check and text IDs are 6100 + n, 6204 + n, 6210 + n and 6300 + n; slot 2 gives
             * 6102, 6206, 6212 and 6302.
             */
            public static final int CHECK_01 = BASE + 2 * 100 + 11;
            public static final int CHECK_02 = BASE + 2 * 100 + 12;
            public static final int CHECK_03 = BASE + 2 * 100 + 13;
            public static final int CHECK_04 = BASE + 2 * 100 + 14;
            public static final int CHECK_05 = BASE + 2 * 100 + 15;
            public static final int CHECK_06 = BASE + 2 * 100 + 16;
        }


        public final static class text {
            public static final int PAGE = BASE + 3 * 100 + 0; //표시물 내역 (예: 1/10)

            /**
             * Slot n's text is 6300 + n, which shares its units digit with the slot's preview
             * image.
             */
            public static final int MEMO_TEXT_01 = BASE + 3 * 100 + 1;
            public static final int MEMO_TEXT_02 = BASE + 3 * 100 + 2;
            public static final int MEMO_TEXT_03 = BASE + 3 * 100 + 3;
            public static final int MEMO_TEXT_04 = BASE + 3 * 100 + 4;
            public static final int MEMO_TEXT_05 = BASE + 3 * 100 + 5;
            public static final int MEMO_TEXT_06 = BASE + 3 * 100 + 6;
        }
    }

    public final static class MakeDrawingID {

        /**
         * 6000 + 1000 = 7000. This value follows MemoMainID.BASE if that field changes.
         */
        static final int BASE = MemoMainID.BASE + 1000;


        public final static class layout {

        }

        public final static class image {
            public static final int BACKGROUND = BASE + 1 * 100 + 0;

        }

        public final static class button {
            /**
             * ERASER is 7200, ALL_ERASER 7201 and SAVE 7202.
             */
            public static final int ERASER = BASE + 2 * 100;//되돌리기
            public static final int ALL_ERASER = BASE + 2 * 100 + 1;//다 지우기
            public static final int SAVE = BASE + 2 * 100 + 2;//저장
            /**
             * Colour button k is 7202 + k, so COLOR_01 is 7203 and COLOR_10 is 7212.
             * SELECTED_COLOR follows at 7213.
             */
            public static final int COLOR_01 = BASE + 2 * 100 + 3;//색상선택
            public static final int COLOR_02 = BASE + 2 * 100 + 4;//색상선택
            public static final int COLOR_03 = BASE + 2 * 100 + 5;//색상선택
            public static final int COLOR_04 = BASE + 2 * 100 + 6;//색상선택
            public static final int COLOR_05 = BASE + 2 * 100 + 7;//색상선택
            public static final int COLOR_06 = BASE + 2 * 100 + 8;//색상선택
            public static final int COLOR_07 = BASE + 2 * 100 + 9;//색상선택
            public static final int COLOR_08 = BASE + 2 * 100 + 10;//색상선택
            public static final int COLOR_09 = BASE + 2 * 100 + 11;//색상선택
            public static final int COLOR_10 = BASE + 2 * 100 + 12;//색상선택
            public static final int SELECTED_COLOR = BASE + 2 * 100 + 13;//선택된 색상 보여주기
        }


        public final static class text {
            /**
             * 7300.
             */
            public static final int TEXT_INFO = BASE + 3 * 100 + 0;


        }
    }

    public final static class MakeAudioID {

        /**
         * 6000 + 2000 = 8000.
         */
        static final int BASE = MemoMainID.BASE + 2000;


        public final static class layout {

        }

        public final static class image {
            public static final int BACKGROUND = BASE + 1 * 100 + 0;

            /**
             * The three progress-bar pieces are 8101 to 8103, and the message background is 8104.
             */
            public static final int PRO_START = BASE + 1 * 100 + 1;//progress bar
            public static final int PRO_MID = BASE + 1 * 100 + 2;//progress bar
            public static final int PRO_END = BASE + 1 * 100 + 3;//progress bar

            public static final int MEMO_MSG_BG = BASE + 1 * 100 + 4;//메시지 백그라운드
        }

        public final static class button {
            /**
             * RECORD, STOP, PLAY and SAVE take 8200 to 8203. MakeVideoID uses the same offsets, so
             * an audio button and its video counterpart differ by exactly 1000.
             */
            public static final int RECORD = BASE + 2 * 100;//녹음
            public static final int STOP = BASE + 2 * 100 + 1;//중지
            public static final int PLAY = BASE + 2 * 100 + 2;//재생
            public static final int SAVE = BASE + 2 * 100 + 3;//저장
        }


        public final static class text {

            /**
             * Text uses offsets 0 to 3 (8300 to 8303). MakeVideoID has no TEXT_INFO and starts
             * MSG_TEXT at offset 0, so text IDs do not keep the 1000 gap the buttons keep:
             * MSG_TEXT is 8301 here and 9300 there.
             */
            public static final int TEXT_INFO = BASE + 3 * 100 + 0;//설명
            public static final int MSG_TEXT = BASE + 3 * 100 + 1;//설명
            public static final int RUN_TIME = BASE + 3 * 100 + 2;//현재 재생된 시간
            public static final int MAX_TIME = BASE + 3 * 100 + 3;//음성 메모 최대 시간


        }
    }

    public final static class MakeVideoID {

        /**
         * 6000 + 3000 = 9000.
         */
        static final int BASE = MemoMainID.BASE + 3000;


        public final static class layout {

        }

        public final static class image {
            public static final int BACKGROUND = BASE + 1 * 100 + 0;

            /**
             * 9101. The audio memo's MEMO_MSG_BG is 8104, so image offsets differ between the two
             * memo classes.
             */
            public static final int MEMO_MSG_BG = BASE + 1 * 100 + 1;//메시지 백그라운드


        }

        public final static class button {
            /**
             * 9200 to 9203, each 1000 above the audio memo button of the same name.
             */
            public static final int RECORD = BASE + 2 * 100;//녹화
            public static final int STOP = BASE + 2 * 100 + 1;//중지
            public static final int PLAY = BASE + 2 * 100 + 2;//재생
            public static final int SAVE = BASE + 2 * 100 + 3;//저장

        }


        public final static class text {

            /**
             * MSG_TEXT is 9300, RUN_TIME 9301 and MAX_TIME 9302, one offset lower than their audio
             * namesakes.
             */
            public static final int MSG_TEXT = BASE + 3 * 100 + 0;//메세지
            public static final int RUN_TIME = BASE + 3 * 100 + 1;//현재 재생된 시간
            public static final int MAX_TIME = BASE + 3 * 100 + 2;//비디오 메모 최대 시간


        }
    }

    //CCTV
    public final static class CCTVMainID {

        /**
         * The same 13000 as screen.CctvMainScreen. The button and text members below are literals
         * equal to BASE + 200, 201, 300 and 301, so they would not follow a change to BASE.
         */
        static final int BASE = 13000;


        public final static class layout {

        }

        public final static class image {
            /**
             * Images 13100 to 13103.
             */
            public static final int BACKGROUND = BASE + 1 * 100 + 0;

            public static final int SAMPLE_IMG = BASE + 1 * 100 + 1;// sample img
            public static final int VIDEO_REC = BASE + 1 * 100 + 2;// icon
            public static final int CCTV_BG = BASE + 1 * 100 + 3;//   cctv text background

        }

        public final static class button {

            public static final int PAGE_BACK = 13200;    // 이전
            public static final int PAGE_NEXT = 13201;    // 다음
        }


        public final static class text {

            public static final int CCTV_TEXT = 13300;
            public static final int PAGE = 13301;    //  1/2
        }
    }

    public final static class AutoPictureMainID {

        /**
         * The same 10000 as screen.AutoPictureMainScreen.
         */
        static final int BASE = 10000;

        public final static class layout {

        }

        public final static class image {
            /**
             * Images 10100 to 10102.
             */
            public static final int BACKGROUND = BASE + 1 * 100 + 0;

            public static final int LINE_BACKGROUND = BASE + 1 * 100 + 1;// line background


            public static final int RANGE = BASE + 1 * 100 + 2;

        }

        public final static class button {
            /**
             * Left-side button k is 10199 + k, from LEFT_01 at 10200 to LEFT_07 at 10206. The tens
             * digit separates the left group from the right group.
             */
            public static final int LEFT_01 = BASE + 2 * 100 + 0;    // 좌측 화면 showing
            public static final int LEFT_02 = BASE + 2 * 100 + 1;    // 좌측 화면 showing
            public static final int LEFT_03 = BASE + 2 * 100 + 2;    // 좌측 화면 showing
            public static final int LEFT_04 = BASE + 2 * 100 + 3;    // 좌측 화면 showing
            public static final int LEFT_05 = BASE + 2 * 100 + 4;    // 좌측 화면 showing
            public static final int LEFT_06 = BASE + 2 * 100 + 5;    // 좌측 화면 showing
            public static final int LEFT_07 = BASE + 2 * 100 + 6;    // 좌측 화면 showing


            /**
             * Right-side button k is 10209 + k, from 10210 to 10216, ten above its left
             * counterpart.
             */
            public static final int RIGHT_01 = BASE + 2 * 100 + 10;    // 우측 화면 showing
            public static final int RIGHT_02 = BASE + 2 * 100 + 11;    // 우측 화면 showing
            public static final int RIGHT_03 = BASE + 2 * 100 + 12;    // 우측 화면 showing
            public static final int RIGHT_04 = BASE + 2 * 100 + 13;    // 우측 화면 showing
            public static final int RIGHT_05 = BASE + 2 * 100 + 14;    // 우측 화면 showing
            public static final int RIGHT_06 = BASE + 2 * 100 + 15;    // 우측 화면 showing
            public static final int RIGHT_07 = BASE + 2 * 100 + 16;    // 우측 화면 showing


            /**
             * 10220, starting the next group of ten after the right-side buttons.
             */
            public static final int RUN = BASE + 2 * 100 + 20;    // 실행 버튼

        }


        public final static class text {

            /**
             * 10300.
             */
            public static final int TEXT_INFO = BASE + 3 * 100 + 0;//info textview
        }
    }

    public final static class ScheduleMainID {

        /**
         * The same 12000 as screen.ScheduleMainScreen. The button class below does not use it.
         */
        static final int BASE = 12000;


        public final static class layout {

        }

        public final static class image {
            /**
             * Images 12100 to 12108.
             */
            public static final int BACKGROUND = BASE + 1 * 100 + 0;
            public static final int BG_LEFT = BASE + 1 * 100 + 1;//캘린더 좌측
            public static final int BG_RIGHT = BASE + 1 * 100 + 2;//캘린더 우측
            public static final int BG_DATE_BLANK = BASE + 1 * 100 + 3;//달력 날자 cell background
            public static final int BG_CALENDAR = BASE + 1 * 100 + 4;//달력 layout
            public static final int SHOW_TODAY = BASE + 1 * 100 + 5;//today date color 표시

            public static final int SHOW_ITEM_GREEN = BASE + 1 * 100 + 6;//스케줄 있는 날자 표시(green)
            public static final int SHOW_ITEM_BLUESKY = BASE + 1 * 100 + 7;//스케줄 있는 날자 표시(sky-blue)
            public static final int SHOW_ITEM_BLUE = BASE + 1 * 100 + 8;//스케줄 있는 날자 표시(blue)
        }

        /**
         * All buttons are literals: RUN is 12200, YEAR_MINUS to TODAY are 12201 to 12205, and the
         * day buttons start at 12210. TOUCHDAYnn equals 12209 + nn, so day 1 is 12210 and day 31
         * is 12240, and a handler can compute the day of the month as id - 12209. Offsets 206 to
         * 209 are unassigned.
         */
        public final static class button {
            //top button
            public static final int YEAR_MINUS = 12201;    //달력 년 빼기
            public static final int YEAR_PLUS = 12202;    //달력 년 더하기
            public static final int MONTH_MINUS = 12203;    //달력 월 (-1) 빼기
            public static final int MONTH_PLUS = 12204;    //달력 월 (+1) 더하기
            public static final int TODAY = 12205;    //오늘 날자로 reset
            //day button
            public static final int TOUCHDAY01 = 12210;       //터치날짜 체크 (1일)...
            public static final int TOUCHDAY02 = 12211;       //터치날짜 체크 (2일)...
            public static final int TOUCHDAY03 = 12212;       //터치날짜 체크 (3일)...
            public static final int TOUCHDAY04 = 12213;       //터치날짜 체크 (4일)...
            public static final int TOUCHDAY05 = 12214;       //터치날짜 체크 (5일)...
            public static final int TOUCHDAY06 = 12215;       //터치날짜 체크 (6일)...
            public static final int TOUCHDAY07 = 12216;       //터치날짜 체크 (7일)...
            public static final int TOUCHDAY08 = 12217;       //터치날짜 체크 (8일)...
            public static final int TOUCHDAY09 = 12218;       //터치날짜 체크 (9일)...
            public static final int TOUCHDAY10 = 12219;       //터치날짜 체크 (10일)...

            public static final int TOUCHDAY11 = 12220;       //터치날짜 체크 (11일)...
            public static final int TOUCHDAY12 = 12221;       //터치날짜 체크 (12일)...
            public static final int TOUCHDAY13 = 12222;       //터치날짜 체크 (13일)...
            public static final int TOUCHDAY14 = 12223;       //터치날짜 체크 (14일)...
            public static final int TOUCHDAY15 = 12224;       //터치날짜 체크 (15일)...
            public static final int TOUCHDAY16 = 12225;       //터치날짜 체크 (16일)...
            public static final int TOUCHDAY17 = 12226;       //터치날짜 체크 (17일)...
            public static final int TOUCHDAY18 = 12227;       //터치날짜 체크 (18일)...
            public static final int TOUCHDAY19 = 12228;       //터치날짜 체크 (19일)...
            public static final int TOUCHDAY20 = 12229;       //터치날짜 체크 (20일)...

            public static final int TOUCHDAY21 = 12230;       //터치날짜 체크 (21일)...
            public static final int TOUCHDAY22 = 12231;       //터치날짜 체크 (22일)...
            public static final int TOUCHDAY23 = 12232;       //터치날짜 체크 (23일)...
            public static final int TOUCHDAY24 = 12233;       //터치날짜 체크 (24일)...
            public static final int TOUCHDAY25 = 12234;       //터치날짜 체크 (25일)...
            public static final int TOUCHDAY26 = 12235;       //터치날짜 체크 (26일)...
            public static final int TOUCHDAY27 = 12236;       //터치날짜 체크 (27일)...
            public static final int TOUCHDAY28 = 12237;       //터치날짜 체크 (28일)...
            public static final int TOUCHDAY29 = 12238;       //터치날짜 체크 (29일)...
            public static final int TOUCHDAY30 = 12239;       //터치날짜 체크 (30일)...

            public static final int TOUCHDAY31 = 12240;       //터치날짜 체크 (31일)...

            //RUN
            public static final int RUN = 12200;    // 실행하는 버튼
        }


        public final static class text {
            /**
             * TEXT_INFO is 12300 and TEXT_ITEM is 12301; the extra + 0 + 1 adds 1.
             */
            public static final int TEXT_INFO = BASE + 3 * 100 + 0;//info textview
            public static final int TEXT_ITEM = BASE + 3 * 100 + 0 + 1;//item textview
        }
    }

    //일정 세부정보 팝업
    public final static class ScheduleItemShowPopupID {

        /**
         * The same 33000 as screen.ScheduleItemShowPopupScreen.
         */
        static final int BASE = 33000;


        public final static class layout {
        }

        public final static class image {
            /**
             * Images 33100 to 33104.
             */
            public static final int BACKGROUND = BASE + 1 * 100;    //  배경
            public static final int IMAGE = BASE + 1 * 100 + 1;
            public static final int LINE = BASE + 1 * 100 + 2;
            public static final int ITEMCOLOR = BASE + 1 * 100 + 3;
            public static final int PAGE_BG = BASE + 1 * 100 + 4;
        }

        //button
        public final static class button {
            /**
             * CANCEL is 33200, and item button k is 33200 + k, from 33201 to 33206.
             */
            public static final int CANCEL = BASE + 2 * 100;
            public static final int ITEM1 = BASE + 2 * 100 + 1;
            public static final int ITEM2 = BASE + 2 * 100 + 2;
            public static final int ITEM3 = BASE + 2 * 100 + 3;
            public static final int ITEM4 = BASE + 2 * 100 + 4;
            public static final int ITEM5 = BASE + 2 * 100 + 5;
            public static final int ITEM6 = BASE + 2 * 100 + 6;
        }

        public final static class text {
            /**
             * DATE is 33300 and CONTENT is 33301.
             */
            public static final int DATE = BASE + 3 * 100;
            public static final int CONTENT = BASE + 3 * 100 + 1;
        }
    }


    public final static class BandLocationMainID {

        /**
         * The same 18000 as screen.BandLocationMainScreen.
         */
        static final int BASE = 18000;


        public final static class layout {
        }

        public final static class image {
            /**
             * image.MAP (18101) and button.MAP (18200) share a name but live in different nested
             * classes, so only the path decides which one is meant.
             */
            public static final int BACKGROUND = BASE + 1 * 100 + 0;
            public static final int MAP = BASE + 1 * 100 + 1;
            public static final int POSITION = BASE + 1 * 100 + 2;
        }

        public final static class button {
            /**
             * Buttons 18200 to 18204. SHOW_MENU sits at offset 2 here but at offset 4 in
             * BandLocationListID.
             */
            public static final int MAP = BASE + 2 * 100 + 0; //지도
            public static final int HISTORY = BASE + 2 * 100 + 1; //이력
            public static final int SHOW_MENU = BASE + 2 * 100 + 2; //사이드 메뉴 보여주기
            public static final int MENU_02 = BASE + 2 * 100 + 3;
            public static final int MENU_ADD = BASE + 2 * 100 + 4;
        }


        public final static class text {
            /**
             * RECENT_TIME is 18300, then the three menu titles take 18301 to 18303.
             */
            public static final int RECENT_TIME = BASE + 3 * 100 + 0;
            public static final int MENU_TITLE = BASE + 3 * 100 + 0 + 1;
            public static final int MENU_TITLE_02 = BASE + 3 * 100 + 0 + 2;
            public static final int MENU_TITLE_ADD = BASE + 3 * 100 + 0 + 3;
        }
    }

    public final static class BandLocationListID {

        /**
         * The same 19000 as screen.BandLocationListScreen.
         */
        static final int BASE = 19000;


        public final static class layout {
        }

        public final static class image {
            public static final int BACKGROUND = BASE + 1 * 100 + 0;

        }

        public final static class button {
            /**
             * Buttons 19200 to 19206. The side-menu trio takes 19204 to 19206, compared with 18202
             * to 18204 on the main band screen.
             */
            public static final int LOCATION = BASE + 2 * 100 + 0;
            public static final int LIST = BASE + 2 * 100 + 1;
            public static final int PREV = BASE + 2 * 100 + 2;
            public static final int NEXT = BASE + 2 * 100 + 3;
            public static final int SHOW_MENU = BASE + 2 * 100 + 4; //사이드 메뉴 보여주기
            public static final int MENU_02 = BASE + 2 * 100 + 5;
            public static final int MENU_ADD = BASE + 2 * 100 + 6;
        }


        public final static class text {
            /**
             * Text 19300 to 19305. The menu titles take offsets 3 to 5 here, against 1 to 3 on the
             * main band screen.
             */
            public static final int PAGE = BASE + 3 * 100 + 0;
            public static final int TITLE = BASE + 3 * 100 + 0 + 1;
            public static final int HISTORY_INFO = BASE + 3 * 100 + 0 + 2; //설명
            public static final int MENU_TITLE = BASE + 3 * 100 + 0 + 3;
            public static final int MENU_TITLE_02 = BASE + 3 * 100 + 0 + 4;
            public static final int MENU_TITLE_ADD = BASE + 3 * 100 + 0 + 5;
        }
    }

    //차량정보
    public final static class CarInfoMainID {

        /**
         * The same 14000 as screen.CarInfoMainScreen.
         */
        static final int BASE = 14000;


        public final static class layout {
        }

        public final static class image {
            /**
             * Images 14100 to 14102.
             */
            public static final int BACKGROUND = BASE + 1 * 100 + 0;

            public static final int LOCATION_TEXT_BG = BASE + 1 * 100 + 1;

            public static final int PARKING_LOCATION_IMG = BASE + 1 * 100 + 2;//LOCATION_IMG
        }

        public final static class button {
            /**
             * Buttons 14200 to 14204, with the paging pair last.
             */
            public static final int IN_ACCESS_LIST = BASE + 2 * 100 + 0;//LIST
            public static final int PARKING_LOCATION = BASE + 2 * 100 + 1;//LOCATION
            public static final int CAR_PHOTO = BASE + 2 * 100 + 2;//PHOTO
            public static final int PAGE_BACK = BASE + 2 * 100 + 3;//PAGE
            public static final int PAGE_NEXT = BASE + 2 * 100 + 4;//PAGE
        }


        public final static class text {
            /**
             * CAR_NAME is 14300 and LOCATION is 14301.
             */
            public static final int CAR_NAME = BASE + 3 * 100 + 0;
            public static final int LOCATION = BASE + 3 * 100 + 0 + 1;
        }
    }

    //주차차량 출입
    public final static class CarParkingAccessID {

        /**
         * The same 15000 as screen.CarParkingAccessList.
         */
        static final int BASE = 15000;


        public final static class layout {

        }

        public final static class image {
            public static final int BACKGROUND = BASE + 1 * 100 + 0;
        }

        public final static class button {
            /**
             * DELETE is 15200 and ALLDLELTE is 15201; the paging pair takes 15202 and 15203.
             */
            public static final int DELETE = BASE + 2 * 100;
            public static final int ALLDLELTE = BASE + 2 * 100 + 1;

            public static final int PAGE_BACK = BASE + 2 * 100 + 2;
            public static final int PAGE_NEXT = BASE + 2 * 100 + 3;

            /**
             * List line n is 15203 + n, from 15204 to 15208.
             */
            public static final int LINE_01 = BASE + 2 * 100 + 4;
            public static final int LINE_02 = BASE + 2 * 100 + 5;
            public static final int LINE_03 = BASE + 2 * 100 + 6;
            public static final int LINE_04 = BASE + 2 * 100 + 7;
            public static final int LINE_05 = BASE + 2 * 100 + 8;

        }

        public final static class text {
            /**
             * 15300.
             */
            public static final int PAGE = BASE + 3 * 100 + 0;//표시물 내역 (예: 1/10)

        }

    }

    //방문차량등록
    public final static class CarGuestInfoID {

        /**
         * The same 17000 as screen.CarGuestInfoScreen. The buttons are literals, while the text
         * members use BASE.
         */
        static final int BASE = 17000;

        public final static class layout {
        }

        public final static class image {
            public static final int BACKGROUND = BASE + 1 * 100 + 0;
        }

        public final static class button {
            /**
             * Literals equal to BASE + 200 + n: REGISTER through NEXT are 17200 to 17204, then
             * list row n is 17204 + n, from 17205 to 17209.
             */
            public static final int REGISTER = 17200;     //등록하는 버튼

            public static final int DELETE = 17201;     //삭제 버튼
            public static final int ALL_DELETE = 17202;     //전체삭제 버튼

            public static final int PREV = 17203;     //이전으로
            public static final int NEXT = 17204;     //다음으로

            public static final int LIST_01 = 17205;     //리스트 1번째
            public static final int LIST_02 = 17206;     //리스트 2번째
            public static final int LIST_03 = 17207;     //리스트 3번째
            public static final int LIST_04 = 17208;     //리스트 4번째
            public static final int LIST_05 = 17209;     //리스트 5번째

        }

        public final static class text {
            /**
             * PAGE is 17300 and LIST_TITLE is 17301. The list cells after them run in four columns
             * of five rows, and the cell for column c (from 0) and row n (from 1) is 17301 + 5c +
             * n. For example, LIST_CARNUM_3 is column 1, row 3, giving 17301 + 5 + 3 = 17309.
             */
            public static final int PAGE = BASE + 3 * 100 + 0;//표시물 내역 (예: 1/10)

            public static final int LIST_TITLE = BASE + 3 * 100 + 1;            // 방문차량등록 Title
            public static final int LIST_NUM_1 = BASE + 3 * 100 + 2;            //List No. 1 방문차량등록 리스트에서 1번째 번호
            public static final int LIST_NUM_2 = BASE + 3 * 100 + 3;            //List No. 2 방문차량등록 리스트에서 2번째 번호
            public static final int LIST_NUM_3 = BASE + 3 * 100 + 4;            //List No. 3 방문차량등록 리스트에서 3번째 번호
            public static final int LIST_NUM_4 = BASE + 3 * 100 + 5;            //List No. 4 방문차량등록 리스트에서 4번째 번호
            public static final int LIST_NUM_5 = BASE + 3 * 100 + 6;            //List No. 5 방문차량등록 리스트에서 5번째 번호
            public static final int LIST_CARNUM_1 = BASE + 3 * 100 + 7;            //List 차량번호 방문차량등록 리스트에서 1번째 차량번호
            public static final int LIST_CARNUM_2 = BASE + 3 * 100 + 8;            //List 차량번호 방문차량등록 리스트에서 2번째 차량번호
            public static final int LIST_CARNUM_3 = BASE + 3 * 100 + 9;            //List 차량번호 방문차량등록 리스트에서 3번째 차량번호
            public static final int LIST_CARNUM_4 = BASE + 3 * 100 + 10;        //List 차량번호 방문차량등록 리스트에서 4번째 차량번호
            public static final int LIST_CARNUM_5 = BASE + 3 * 100 + 11;        //List 차량번호 방문차량등록 리스트에서 5번째 차량번호
            public static final int LIST_REGDATE_1 = BASE + 3 * 100 + 12;        //List 등록일자 방문차량등록 리스트에서 1번째 등록일자
            public static final int LIST_REGDATE_2 = BASE + 3 * 100 + 13;        //List 등록일자 방문차량등록 리스트에서 2번째 등록일자
            public static final int LIST_REGDATE_3 = BASE + 3 * 100 + 14;        //List 등록일자 방문차량등록 리스트에서 3번째 등록일자
            public static final int LIST_REGDATE_4 = BASE + 3 * 100 + 15;        //List 등록일자 방문차량등록 리스트에서 4번째 등록일자
            public static final int LIST_REGDATE_5 = BASE + 3 * 100 + 16;        //List 등록일자 방문차량등록 리스트에서 5번째 등록일자
            public static final int LIST_EXPDATE_1 = BASE + 3 * 100 + 17;        //List 만기일자 방문차량등록 리스트에서 1번째 만기일자
            public static final int LIST_EXPDATE_2 = BASE + 3 * 100 + 18;        //List 만기일자 방문차량등록 리스트에서 2번째 만기일자
            public static final int LIST_EXPDATE_3 = BASE + 3 * 100 + 19;        //List 만기일자 방문차량등록 리스트에서 3번째 만기일자
            public static final int LIST_EXPDATE_4 = BASE + 3 * 100 + 20;        //List 만기일자 방문차량등록 리스트에서 4번째 만기일자
            public static final int LIST_EXPDATE_5 = BASE + 3 * 100 + 21;        //List 만기일자 방문차량등록 리스트에서 5번째 만기일자
        }
    }

    //방문차량등록 1단계 팝업
    public final static class CarGuestAddPopupID {

        /**
         * The same 37000 as screen.CarGuestAddPopupScreen.
         */
        static final int BASE = 37000;


        public final static class layout {
        }

        public final static class image {
            /**
             * Images 37100 and 37101.
             */
            public static final int BACKGROUND = BASE + 1 * 100;    //  배경
            public static final int ICON = BASE + 1 * 100 + 1;
        }

        //button
        public final static class button {
            /**
             * REGISTER is 37200, PREV 37201, NEXT 37202 and EXIT 37203.
             */
            public static final int REGISTER = BASE + 2 * 100;    //등록
            public static final int PREV = BASE + 2 * 100 + 1;
            public static final int NEXT = BASE + 2 * 100 + 2;
            public static final int EXIT = BASE + 2 * 100 + 3;
        }

        public final static class text {
            /**
             * Text 37300 to 37303, with WARNING last.
             */
            public static final int TITLE = BASE + 3 * 100;
            public static final int CAR_NUM = BASE + 3 * 100 + 1;
            public static final int EXPIRE_DATE = BASE + 3 * 100 + 2;
            public static final int WARNING = BASE + 3 * 100 + 3;
        }
    }

    //방문차량등록 2단계 팝업
    public final static class CarGuestAddPopup2ID {

        /**
         * The same 39000 as screen.CarGuestAddPopupScreen2.
         */
        static final int BASE = 39000;


        public final static class layout {
        }

        public final static class image {
            public static final int BACKGROUND = BASE + 1 * 100;    //  배경
            public static final int ICON = BASE + 1 * 100 + 1;
        }

        //button
        public final static class button {
            /**
             * REGISTER is 39200. The registration-date pair (39201, 39202) and the period pair
             * (39203, 39204) push EXIT to 39205, two offsets above step one's 37203.
             */
            public static final int REGISTER = BASE + 2 * 100;    //등록
            public static final int PREV_REG_DATE = BASE + 2 * 100 + 1;
            public static final int NEXT_REG_DATE = BASE + 2 * 100 + 2;
            public static final int PREV_PERIOD = BASE + 2 * 100 + 3;
            public static final int NEXT_PERIOD = BASE + 2 * 100 + 4;
            public static final int EXIT = BASE + 2 * 100 + 5;
        }

        public final static class text {
            /**
             * Text 39300 to 39304. The extra PERIOD field moves WARNING to offset 4, one past step
             * one's offset 3.
             */
            public static final int TITLE = BASE + 3 * 100;
            public static final int CAR_NUM = BASE + 3 * 100 + 1;
            public static final int REG_DATE = BASE + 3 * 100 + 2;
            public static final int PERIOD = BASE + 3 * 100 + 3;
            public static final int WARNING = BASE + 3 * 100 + 4;
        }
    }

    //방문차량등록 삭제 팝업
    public final static class CarGuestDelPopupID {

        /**
         * The same 38000 as screen.CarGuestDelPopupScreen.
         */
        static final int BASE = 38000;


        public final static class layout {
        }

        public final static class image {
            /**
             * Images 38100 and 38101.
             */
            public static final int BACKGROUND = BASE + 1 * 100;    //  배경
            public static final int STATUS = BASE + 1 * 100 + 1;
        }

        //button
        public final static class button {
            /**
             * EXIT at 38200 is the only button; the texts run from 38300 to 38304.
             */
            public static final int EXIT = BASE + 2 * 100;
        }

        public final static class text {
            public static final int TITLE = BASE + 3 * 100;
            public static final int TEXT1 = BASE + 3 * 100 + 1;
            public static final int TEXT2 = BASE + 3 * 100 + 2;
            public static final int REMAINTIME = BASE + 3 * 100 + 3;
            public static final int MENT = BASE + 3 * 100 + 4;
        }
    }

    //전기차충전
    public final static class ElecCarMainScreenID {

        /**
         * The same 16000 as screen.ElecCarScreen.
         */
        static final int BASE = 16000;


        public final static class layout {

        }

        public final static class image {
            /**
             * IMAGE is 16100, then the two car pictures are 16101 and 16102 and the two charger
             * pictures are 16103 and 16104.
             */
            public static final int IMAGE = BASE + 1 * 100;
            public static final int CAR1_IMAGE = BASE + 1 * 100 + 1;            //   자동차 그림
            public static final int CAR2_IMAGE = BASE + 1 * 100 + 2;            //   자동차 그림

            public static final int CHARGER1_IMAGE = BASE + 1 * 100 + 3;            //   충전기 그림
            public static final int CHARGER2_IMAGE = BASE + 1 * 100 + 4;            //   충전기 그림
        }

        public final static class button {
            public static final int SHOW_MENU = BASE + 2 * 100 + 0;        //사이드 메뉴 보여주기

            public static final int MENU_02 = BASE + 2 * 100 + 1;
            public static final int MENU_03 = BASE + 2 * 100 + 2;


            public static final int PAGE1_BACK = BASE + 2 * 100 + 3;            //이전으로

            public static final int PAGE1_NEXT = BASE + 2 * 100 + 4;            //다음으로
            public static final int PAGE_2_PAGE_BACK = BASE + 2 * 100 + 7;            //이전으로
            public static final int PAGE_2_PAGE_NEXT = BASE + 2 * 100 + 8;            //다음으로

            public static final int PAGE_3_PAGE_BACK = BASE + 2 * 100 + 14;            //이전으로
            public static final int PAGE_3_PAGE_NEXT = BASE + 2 * 100 + 15;            //다음으로

            public static final int PAGE_2_CALC_BACK = BASE + 2 * 100 + 5;            //이전으로
            public static final int PAGE_2_CALC_NEXT = BASE + 2 * 100 + 6;            //다음으로


            public static final int PAGE_2_SUMMARY_VIEW = BASE + 2 * 100 + 9;
            /**
             * Detail line k is 16209 + k, from 16210 to 16213, right after the summary view's
             * 16209.
             */
            public static final int PAGE_2_DETAIL_LINE_1 = BASE + 2 * 100 + 10;
            public static final int PAGE_2_DETAIL_LINE_2 = BASE + 2 * 100 + 11;
            public static final int PAGE_2_DETAIL_LINE_3 = BASE + 2 * 100 + 12;
            public static final int PAGE_2_DETAIL_LINE_4 = BASE + 2 * 100 + 13;


            public static final int PAGE_3_CHARGER_NEAR = BASE + 2 * 100 + 16;
            public static final int PAGE_3_CHARGER_ALL = BASE + 2 * 100 + 17;

        }


        public final static class text {
            /**
             * TEXT is 16300, the menu titles are 16301 to 16303, the charger statuses are 16304
             * and 16305, and the charger info fields are 16306 and 16307.
             */
            public static final int TEXT = BASE + 3 * 100 + 0;        //info textview

            public static final int MENU_TITLE = BASE + 3 * 100 + 1;
            public static final int MENU_TITLE_02 = BASE + 3 * 100 + 2;
            public static final int MENU_TITLE_03 = BASE + 3 * 100 + 3;

            public static final int CHARGER1_STATUS = BASE + 3 * 100 + 4;
            public static final int CHARGER2_STATUS = BASE + 3 * 100 + 5;

            public static final int CHARGER1_INFO = BASE + 3 * 100 + 6;
            public static final int CHARGER2_INFO = BASE + 3 * 100 + 7;
        }
    }

    //동네정보
    public final static class LocalInfoScreenID {

        /**
         * The same 25000 as screen.LocalInfoScreen.
         */
        static final int BASE = 25000;


        public final static class layout {

        }

        public final static class image {
            /**
             * Images 25100 to 25103.
             */
            public static final int BACKGROUND = BASE + 1 * 100;    //  배경
            public static final int INFO_TABLE = BASE + 1 * 100 + 1;    // 정보표
            public static final int DATE_BLANK = BASE + 1 * 100 + 2;    // 하단에 날자 표시
            public static final int KIND_TAB_BG = BASE + 1 * 100 + 3;    // 선택된 항목 표시

        }

        //button
        public final static class button {
            /**
             * The 0 * 10 term is a tens slot held at zero, so these IDs are plain BASE + 200 + n.
             * BACK is 25200, NEXT 25201, and the five category tabs are 25202 to 25206.
             */
            public static final int BACK = BASE + 2 * 100 + 0 * 10 + 0;            //뒤로가기
            public static final int NEXT = BASE + 2 * 100 + 0 * 10 + 1;            //다음으로가기

            public static final int KIND_FOOD = BASE + 2 * 100 + 0 * 10 + 2;            //음식점
            public static final int KIND_HOSPITAL = BASE + 2 * 100 + 0 * 10 + 3;            //병원
            public static final int KIND_BANK = BASE + 2 * 100 + 0 * 10 + 4;            //은행
            public static final int KIND_OFFICE = BASE + 2 * 100 + 0 * 10 + 5;            //공공기관
            public static final int KIND_ETC = BASE + 2 * 100 + 0 * 10 + 6;            //쇼핑몰 및 기타장소

        }

        public final static class text {
            /**
             * 25300.
             */
            public static final int TEXT_INFO = BASE + 3 * 100 + 0;//info textview
        }

    }

    //관리비 상세 정보
    public final static class CostScreenID {

        /**
         * The same 26000 as screen.CostInfoScreen.
         */
        static final int BASE = 26000;


        public final static class layout {

        }

        public final static class image {
            /**
             * Images 26100 to 26102.
             */
            public static final int BACKGROUND = BASE + 1 * 100;    //  배경
            public static final int COST_TABLE = BASE + 1 * 100 + 1;    // 관리비 설명표
            public static final int DATE_BLANK = BASE + 1 * 100 + 2;    // 하단에 날자 표시

        }

        //button
        public final static class button {
            /**
             * BACK is 26200, NEXT 26201, MONTH_MINUS 26202 and MONTH_PLUS 26203; the 0 * 10 term
             * adds nothing.
             */
            public static final int BACK = BASE + 2 * 100 + 0 * 10 + 0;            //뒤로가기
            public static final int NEXT = BASE + 2 * 100 + 0 * 10 + 1;            //다음으로가기

            public static final int MONTH_MINUS = BASE + 2 * 100 + 0 * 10 + 2;        //월 빼기
            public static final int MONTH_PLUS = BASE + 2 * 100 + 0 * 10 + 3;        //월 더하기

        }

        public final static class text {
            /**
             * TEXT_INFO is 26300, and cost item k is 26300 + 10k, so TEXT_INFO_01 is 26310 and
             * TEXT_INFO_06 is 26360. Units 1 to 9 under each item stay unassigned.
             */
            public static final int TEXT_INFO = BASE + 3 * 100 + 0;//제목 월별관리비 상세정보
            public static final int TEXT_INFO_01 = BASE + 3 * 100 + 1 * 10 + 0;    //관리비 항목 1.전기료(세대전체,전용 냉 난방비 등)
            public static final int TEXT_INFO_02 = BASE + 3 * 100 + 2 * 10 + 0;    //   2.수도료(세대전체,세대 급수비용 등)
            public static final int TEXT_INFO_03 = BASE + 3 * 100 + 3 * 10 + 0;    //   3.가스사용료( 급탕 가스비용 난방용 냉방용가스비 등)
            public static final int TEXT_INFO_04 = BASE + 3 * 100 + 4 * 10 + 0;    //   4.장기수선충당금( 공동시설 수선 및 설비 교체 비용)
            public static final int TEXT_INFO_05 = BASE + 3 * 100 + 5 * 10 + 0;    //   5.특별수선충당금( 아파트 공동시설 개선 비용)
            public static final int TEXT_INFO_06 = BASE + 3 * 100 + 6 * 10 + 0;    //   6.연체료( 연체기간 축적된 이자)

        }
    }

    //유시티정보
    public final static class UCityID {

        /**
         * The same 27000 as screen.UCityScreen.
         */
        static final int BASE = 27000;


        public final static class layout {

        }

        public final static class image {
            /**
             * 27100.
             */
            public static final int BACKGROUND = BASE + 1 * 100;    //  배경

        }

        //button
        public final static class button {
            /**
             * 27200; the 0 * 10 + 0 terms add nothing.
             */
            public static final int BACK = BASE + 2 * 100 + 0 * 10 + 0;            //뒤로가기
        }

        public final static class text {

        }
    }

    //장기소음 로그
    public final static class ConfigNoiseLogScreen {

        /**
         * The same 28000 as screen.NoiseLogScreen.
         */
        static final int BASE = 28000;


        public final static class layout {

        }

        public final static class image {
            /**
             * Images 28100 to 28102. The image named PAGE here (28102) is separate from text.PAGE
             * at 28300.
             */
            public static final int BACKGROUND = BASE + 1 * 100 + 0;    //  배경
            public static final int CHART_BG = BASE + 1 * 100 + 1;    //  chart bg
            public static final int PAGE = BASE + 1 * 100 + 2;    //  1/5page

        }

        //button
        public final static class button {
            /**
             * Offset 0 of the button block is unassigned. DEL is 28201, ALLDEL 28202, UP 28203 and
             * DN 28204.
             */
            public static final int DEL = BASE + 2 * 100 + 1;            //소음로그 1개 삭제
            public static final int ALLDEL = BASE + 2 * 100 + 2;            //소음로그 전체 삭제
            public static final int UP = BASE + 2 * 100 + 3;            //소음로그 위로 (최신)
            public static final int DN = BASE + 2 * 100 + 4;            //소음로그 아래로 (과거)

            /**
             * List row n is 28209 + n, from 28210 to 28214, in the tens group after the control
             * buttons.
             */
            public static final int LIST1 = BASE + 2 * 100 + 10;
            public static final int LIST2 = BASE + 2 * 100 + 11;
            public static final int LIST3 = BASE + 2 * 100 + 12;
            public static final int LIST4 = BASE + 2 * 100 + 13;
            public static final int LIST5 = BASE + 2 * 100 + 14;

        }

        public final static class text {
            /**
             * 28300.
             */
            public static final int PAGE = BASE + 3 * 100 + 0;//page

            /**
             * Header column c (1 NUM, 2 KIND, 3 DATE) is 28300 + c, and the cells under it start
             * at 28300 + 10c.
             */
            public static final int LIST_NUM = BASE + 3 * 100 + 1;//header num
            public static final int LIST_KIND = BASE + 3 * 100 + 2;//header kind
            public static final int LIST_DATE = BASE + 3 * 100 + 3;//header date

            /**
             * The cell for column c and row n is 28300 + 10c + n - 1, so row 1 of NUM is 28310 and
             * row 5 of DATE is 28300 + 30 + 4 = 28334.
             */
            public static final int LIST_NUM_1 = BASE + 3 * 100 + 1 * 10 + 0;//list_num no1
            public static final int LIST_NUM_2 = BASE + 3 * 100 + 1 * 10 + 1;//                   2
            public static final int LIST_NUM_3 = BASE + 3 * 100 + 1 * 10 + 2;//                   3
            public static final int LIST_NUM_4 = BASE + 3 * 100 + 1 * 10 + 3;//                   4
            public static final int LIST_NUM_5 = BASE + 3 * 100 + 1 * 10 + 4;//                   5

            public static final int LIST_KIND_1 = BASE + 3 * 100 + 2 * 10 + 0;//list_kind no1
            public static final int LIST_KIND_2 = BASE + 3 * 100 + 2 * 10 + 1;//                    2
            public static final int LIST_KIND_3 = BASE + 3 * 100 + 2 * 10 + 2;//                    3
            public static final int LIST_KIND_4 = BASE + 3 * 100 + 2 * 10 + 3;//                    4
            public static final int LIST_KIND_5 = BASE + 3 * 100 + 2 * 10 + 4;//                    5

            public static final int LIST_DATE_1 = BASE + 3 * 100 + 3 * 10 + 0;//list_date  no1
            public static final int LIST_DATE_2 = BASE + 3 * 100 + 3 * 10 + 1;//                   2
            public static final int LIST_DATE_3 = BASE + 3 * 100 + 3 * 10 + 2;//                   3
            public static final int LIST_DATE_4 = BASE + 3 * 100 + 3 * 10 + 3;//                   4
            public static final int LIST_DATE_5 = BASE + 3 * 100 + 3 * 10 + 4;//                   5

        }
    }

    public final static class SafeStreetLightMainID {

        /**
         * The same 29000 as screen.SafeStreetLightMainScreen.
         */
        static final int BASE = 29000;


        public final static class layout {

            /**
             * Placed in the 100 block (29101) that other classes give to images, while
             * image.BACKGROUND below takes 29200 in the block others give to buttons.
             */
            public static final int WEBVIEW = BASE + 1 * 100 + 1;
        }

        public final static class image {
            public static final int BACKGROUND = BASE + 2 * 100;    //  배경

        }
    }

    //새메모 만들기
    public final static class NewMemoPopupID {

        /**
         * The same 30000 as screen.NewMemoPopupScreen.
         */
        static final int BASE = 30000;


        public final static class layout {
        }

        public final static class image {
            /**
             * BACKGROUND is 30100 and IMAGE is 30101.
             */
            public static final int BACKGROUND = BASE + 1 * 100;    //  배경

            public static final int IMAGE = BASE + 1 * 100 + 1;

        }

        //button
        public final static class button {
            /**
             * NEW_DRAWING is 30200, NEW_AUDIO 30201, NEW_VIDEO 30202, CLOSE 30203 and MANUAL
             * 30204.
             */
            public static final int NEW_DRAWING = BASE + 2 * 100;                    //그림메모
            public static final int NEW_AUDIO = BASE + 2 * 100 + 0 * 10 + 1;        //음성메모
            public static final int NEW_VIDEO = BASE + 2 * 100 + 0 * 10 + 2;        //캠녹화
            public static final int CLOSE = BASE + 2 * 100 + 0 * 10 + 3;

            public static final int MANUAL = BASE + 2 * 100 + 0 * 10 + 4;
        }

        public final static class text {
            /**
             * 30300.
             */
            public static final int INSTRUCTION = BASE + 3 * 100 + 0 * 10 + 0;

        }
    }

    //미리보기 그림
    public final static class NewPreviewDrawingPopupID {

        static final int BASE = 30000;


        public final static class layout {
        }

        public final static class image {
            public static final int BACKGROUND = BASE + 1 * 100;    //  배경

            public static final int IMAGE = BASE + 1 * 100 + 1;

        }

        //button
        public final static class button {
            public static final int EXIT = BASE + 2 * 100 + 0 * 10 + 0;

        }

        public final static class text {
            public static final int TITLE = BASE + 3 * 100 + 0 * 10 + 0;        //  타이틀

        }
    }

    //자동화면 선택 리스트
    public final static class AutoPicturePopupID {

        /**
         * The same 31000 as screen.AutoPicturePopupScreen.
         */
        static final int BASE = 31000;


        public final static class layout {
        }

        public final static class image {
            /**
             * BACKGROUND is 31100 and IMAGE is 31101.
             */
            public static final int BACKGROUND = BASE + 1 * 100;    //  배경

            public static final int IMAGE = BASE + 1 * 100 + 1;

        }

        //button
        public final static class button {
            /**
             * OK is 31200 and CANCEL is 31201.
             */
            public static final int OK = BASE + 2 * 100 + 0;//실행하기
            public static final int CANCEL = BASE + 2 * 100 + 0 * 10 + 1;//뒤로
        }

        public final static class text {
            /**
             * TEXT1 to TEXT3 are 31300 to 31302; the trailing + 1 and + 2 are units offsets after
             * the zero tens slot.
             */
            public static final int TEXT1 = BASE + 3 * 100 + 0 * 10 + 0;
            public static final int TEXT2 = BASE + 3 * 100 + 0 * 10 + 0 + 1;
            public static final int TEXT3 = BASE + 3 * 100 + 0 * 10 + 0 + 2;

        }
    }

    //장기소음로그 선택 삭제 팝업
    public final static class PopupNoiseLogDel {

        /**
         * The same 36000 as the screen.PopupNoiseLogDel field, which shares this class's name; the
         * two are told apart by their paths.
         */
        static final int BASE = 36000;


        public final static class layout {
        }

        public final static class image {
            public static final int BACKGROUND = BASE + 1 * 100;    //  배경

            public static final int IMAGE = BASE + 1 * 100 + 1;

        }

        //button
        public final static class button {
            /**
             * OK is 36200 and CANCEL is 36201; the two texts are 36300 and 36301.
             */
            public static final int OK = BASE + 2 * 100;//실행하기
            public static final int CANCEL = BASE + 2 * 100 + 0 * 10 + 1;//뒤로
        }

        public final static class text {
            public static final int TEXT1 = BASE + 3 * 100 + 0 * 10 + 0;
            public static final int TEXT2 = BASE + 3 * 100 + 0 * 10 + 0 + 1;

        }
    }

    //카메라 팝업
    public final static class CameraViewPopupID {

        /**
         * The same 59000 as screen.CameraOkPopupScreen. The offsets below copy
         * AutoPicturePopupID's, so each member is its namesake there plus 28000, for example OK at
         * 59200 against 31200.
         */
        static final int BASE = 59000;


        public final static class layout {
        }

        public final static class image {
            public static final int BACKGROUND = BASE + 1 * 100;    //  배경

            public static final int IMAGE = BASE + 1 * 100 + 1;

        }

        //button
        public final static class button {
            /**
             * OK is 59200 and CANCEL is 59201.
             */
            public static final int OK = BASE + 2 * 100;
            public static final int CANCEL = BASE + 2 * 100 + 0 * 10 + 1;
        }

        public final static class text {
            public static final int TEXT1 = BASE + 3 * 100 + 0 * 10 + 0;
            public static final int TEXT2 = BASE + 3 * 100 + 0 * 10 + 0 + 1;
            public static final int TEXT3 = BASE + 3 * 100 + 0 * 10 + 0 + 2;

        }
    }

    //투표 내용 Popup
    public final static class VoteInfoPopupID {

        /**
         * The same 24000 as screen.VoteContentPopupScreen.
         */
        static final int BASE = 24000;


        public final static class layout {
        }

        public final static class image {
            public static final int BACKGROUND = BASE + 1 * 100;    //  배경

            public static final int IMAGE = BASE + 1 * 100 + 1;

        }

        //button
        public final static class button {
            /**
             * AGREE is 24200, DECLINE 24201 and CANCEL 24202.
             */
            public static final int AGREE = BASE + 2 * 100;//실행하기
            public static final int DECLINE = BASE + 2 * 100 + 0 * 10 + 1;//뒤로
            public static final int CANCEL = BASE + 2 * 100 + 0 * 10 + 2;//닫기
        }

        public final static class text {
            /**
             * Texts 24300 to 24302.
             */
            public static final int TEXT1 = BASE + 3 * 100 + 0 * 10 + 0;
            public static final int TEXT2 = BASE + 3 * 100 + 0 * 10 + 0 + 1;
            public static final int TEXT3 = BASE + 3 * 100 + 0 * 10 + 0 + 2;

        }
    }

    //유지보수 요청 Popup
    public final static class RepairRequestPopupID {

        /**
         * The same 22000 as screen.RepairRequestPopupScreen. The members repeat VoteInfoPopupID's
         * offsets, so each is its namesake there minus 2000, for example AGREE at 22200 against
         * 24200.
         */
        static final int BASE = 22000;


        public final static class layout {
        }

        public final static class image {
            public static final int BACKGROUND = BASE + 1 * 100;    //  배경

            public static final int IMAGE = BASE + 1 * 100 + 1;

        }

        //button
        public final static class button {
            public static final int AGREE = BASE + 2 * 100;//실행하기
            public static final int DECLINE = BASE + 2 * 100 + 0 * 10 + 1;//뒤로
            public static final int CANCEL = BASE + 2 * 100 + 0 * 10 + 2;//닫기
        }

        public final static class text {
            public static final int TEXT1 = BASE + 3 * 100 + 0 * 10 + 0;
            public static final int TEXT2 = BASE + 3 * 100 + 0 * 10 + 0 + 1;
            public static final int TEXT3 = BASE + 3 * 100 + 0 * 10 + 0 + 2;

        }
    }

    //유지보수 내용 Popup
    public final static class RepairContentsPopupID {

        /**
         * The same 21000 as screen.RepairContentPopupScreen. The members again use
         * VoteInfoPopupID's offsets: AGREE is 21200, DECLINE 21201, CANCEL 21202, and the texts
         * are 21300 to 21302.
         */
        static final int BASE = 21000;


        public final static class layout {
        }

        public final static class image {
            public static final int BACKGROUND = BASE + 1 * 100;    //  배경

            public static final int IMAGE = BASE + 1 * 100 + 1;

        }

        //button
        public final static class button {
            public static final int AGREE = BASE + 2 * 100;//실행하기
            public static final int DECLINE = BASE + 2 * 100 + 0 * 10 + 1;//뒤로
            public static final int CANCEL = BASE + 2 * 100 + 0 * 10 + 2;//닫기
        }

        public final static class text {
            public static final int TEXT1 = BASE + 3 * 100 + 0 * 10 + 0;
            public static final int TEXT2 = BASE + 3 * 100 + 0 * 10 + 0 + 1;
            public static final int TEXT3 = BASE + 3 * 100 + 0 * 10 + 0 + 2;

        }
    }

    //유지보수
    public final static class RepairScreenID {

        /**
         * The same 20000 as screen.RepairScreen.
         */
        static final int BASE = 20000;


        public final static class layout {

        }

        public final static class image {
            /**
             * 20100.
             */
            public static final int BACKGROUND = BASE + 1 * 100;    //  배경

        }

        //button
        public final static class button {

        }

        public final static class text {

        }
    }

    //유지보수 내용
    public final static class RepairInfoScreenID {

        static final int BASE = 20000;


        public final static class layout {

        }

        public final static class image {
            public static final int BACKGROUND = BASE + 1 * 100;    //  배경

            public static final int INFO_TABLE = BASE + 1 * 100 + 1;

        }

        //button
        public final static class button {
            /**
             * BACK is 20200 and NEXT is 20201. Item line k is 20201 + k (20202 to 20206), and its
             * request button is 20206 + k (20207 to 20211), five offsets further on.
             */
            public static final int BACK = BASE + 2 * 100 + 0;            //뒤로가기
            public static final int NEXT = BASE + 2 * 100 + 1;            //다음으로
            public static final int ITEM_1 = BASE + 2 * 100 + 2;            //1
            public static final int ITEM_2 = BASE + 2 * 100 + 3;            //2
            public static final int ITEM_3 = BASE + 2 * 100 + 4;            //3
            public static final int ITEM_4 = BASE + 2 * 100 + 5;            //4
            public static final int ITEM_5 = BASE + 2 * 100 + 6;            //5
            public static final int REQ_ITEM_1 = BASE + 2 * 100 + 7;            //request_1번라인
            public static final int REQ_ITEM_2 = BASE + 2 * 100 + 8;            //request_2번라인
            public static final int REQ_ITEM_3 = BASE + 2 * 100 + 9;            //request_3번라인
            public static final int REQ_ITEM_4 = BASE + 2 * 100 + 10;            //request_4번라인
            public static final int REQ_ITEM_5 = BASE + 2 * 100 + 11;            //request_5번라인


        }

        public final static class text {
            /**
             * 20300.
             */
            public static final int TEXT_INFO = BASE + 3 * 100 + 0;

        }
    }

    //투표 리스트
    public final static class VoteInfoScreenID {

        /**
         * The same 23000 as screen.VoteScreen.
         */
        static final int BASE = 23000;


        public final static class layout {

        }

        public final static class image {
            public static final int BACKGROUND = BASE + 1 * 100;    //  배경

            public static final int INFO_TABLE = BASE + 1 * 100 + 1;

        }

        //button
        public final static class button {
            /**
             * UP is 23200 and DOWN is 23201, and item k is 23201 + k, from 23202 to 23206.
             */
            public static final int UP = BASE + 2 * 100 + 0 * 10 + 0;            //위로가기
            public static final int DOWN = BASE + 2 * 100 + 0 * 10 + 1;            //아래로 가기
            public static final int ITEM_1 = BASE + 2 * 100 + 0 * 10 + 2;            //1
            public static final int ITEM_2 = BASE + 2 * 100 + 0 * 10 + 3;            //2
            public static final int ITEM_3 = BASE + 2 * 100 + 0 * 10 + 4;            //3
            public static final int ITEM_4 = BASE + 2 * 100 + 0 * 10 + 5;            //4
            public static final int ITEM_5 = BASE + 2 * 100 + 0 * 10 + 6;            //5


        }

        public final static class text {
            /**
             * 23300.
             */
            public static final int TEXT_INFO = BASE + 3 * 100 + 0;

        }
    }

    // 매뉴얼 화면
    public final static class ManualNoticeMainID {

        /**
         * The same 40000 as screen.ManualNoticeMainScreen. From here on, the manual classes number
         * their images 100 + n and their INFO text 300 on their BASE.
         */
        static final int BASE = 40000;

        public final static class image {
            /**
             * 40100 to 40104.
             */
            public static final int BACKGROUND = BASE + 1 * 100;
            public static final int LIST = BASE + 1 * 100 + 1;
            public static final int PREV = BASE + 1 * 100 + 2;
            public static final int NEXT = BASE + 1 * 100 + 3;
            public static final int MENU = BASE + 1 * 100 + 4;
        }

        public final static class text {
            public static final int INFO = BASE + 3 * 100 + 0;//설명
        }
    }

    public final static class ManualNoticeSubID {

        /**
         * 41000. UP through MENU are 41101 to 41103, and INFO is 41300.
         */
        static final int BASE = 41000;

        public final static class image {
            public static final int BACKGROUND = BASE + 1 * 100;
            public static final int UP = BASE + 1 * 100 + 1;
            public static final int DOWN = BASE + 1 * 100 + 2;
            public static final int MENU = BASE + 1 * 100 + 3;
        }

        public final static class text {
            public static final int INFO = BASE + 3 * 100 + 0;//설명
        }
    }

    public final static class ManualWeatherMainID {

        /**
         * 42000. BACKGROUND is 42100, MENU 42101 and INFO 42300.
         */
        static final int BASE = 42000;

        public final static class image {
            public static final int BACKGROUND = BASE + 1 * 100;
            public static final int MENU = BASE + 1 * 100 + 1;
        }

        public final static class text {
            public static final int INFO = BASE + 3 * 100 + 0;//설명
        }
    }

    public final static class ManualMemoMainID {

        /**
         * 43000. NEW through MENU are 43101 to 43106, and INFO is 43300.
         */
        static final int BASE = 43000;

        public final static class image {
            public static final int BACKGROUND = BASE + 1 * 100;
            public static final int NEW = BASE + 1 * 100 + 1;
            public static final int DEL = BASE + 1 * 100 + 2;
            public static final int ALLDEL = BASE + 1 * 100 + 3;
            public static final int PREV = BASE + 1 * 100 + 4;
            public static final int NEXT = BASE + 1 * 100 + 5;
            public static final int MENU = BASE + 1 * 100 + 6;
        }

        public final static class text {
            public static final int INFO = BASE + 3 * 100 + 0;//설명
        }
    }

    public final static class ManualDrawingMemoID {

        /**
         * 44000. COLOR through MENU are 44101 to 44105.
         */
        static final int BASE = 44000;

        public final static class image {
            public static final int BACKGROUND = BASE + 1 * 100;
            public static final int COLOR = BASE + 1 * 100 + 1;
            public static final int ERASE = BASE + 1 * 100 + 2;
            public static final int ALL_ERASE = BASE + 1 * 100 + 3;
            public static final int SAVE = BASE + 1 * 100 + 4;
            public static final int MENU = BASE + 1 * 100 + 5;
        }

        public final static class text {
            public static final int INFO = BASE + 3 * 100 + 0;//설명
        }
    }

    public final static class ManualAudioMemoID {

        /**
         * 45000. ManualVideoMemoID repeats these image offsets one thousand higher, so RECORD is
         * 45101 here and 46101 there.
         */
        static final int BASE = 45000;

        public final static class image {
            public static final int BACKGROUND = BASE + 1 * 100;
            public static final int RECORD = BASE + 1 * 100 + 1;
            public static final int STOP = BASE + 1 * 100 + 2;
            public static final int PLAY = BASE + 1 * 100 + 3;
            public static final int SAVE = BASE + 1 * 100 + 4;
            public static final int TIME = BASE + 1 * 100 + 5;
            public static final int WAY = BASE + 1 * 100 + 6;
            public static final int MENU = BASE + 1 * 100 + 7;
        }

        public final static class text {
            public static final int INFO = BASE + 3 * 100 + 0;//설명
        }
    }

    public final static class ManualVideoMemoID {

        /**
         * 46000, using the same offsets as ManualAudioMemoID, with MENU at 46107.
         */
        static final int BASE = 46000;

        public final static class image {
            public static final int BACKGROUND = BASE + 1 * 100;
            public static final int RECORD = BASE + 1 * 100 + 1;
            public static final int STOP = BASE + 1 * 100 + 2;
            public static final int PLAY = BASE + 1 * 100 + 3;
            public static final int SAVE = BASE + 1 * 100 + 4;
            public static final int TIME = BASE + 1 * 100 + 5;
            public static final int WAY = BASE + 1 * 100 + 6;
            public static final int MENU = BASE + 1 * 100 + 7;
        }

        public final static class text {
            public static final int INFO = BASE + 3 * 100 + 0;//설명
        }
    }

    public final static class ManualScheduleMainID {

        /**
         * 49000. BACKGROUND is 49100, MENU 49101 and INFO 49300.
         */
        static final int BASE = 49000;

        public final static class image {
            public static final int BACKGROUND = BASE + 1 * 100;
            public static final int MENU = BASE + 1 * 100 + 1;
        }

        public final static class text {
            public static final int INFO = BASE + 3 * 100 + 0;//설명
        }
    }

    public final static class ManualCCTVMainID {

        /**
         * 50000, giving 50100, 50101 and 50300.
         */
        static final int BASE = 50000;

        public final static class image {
            public static final int BACKGROUND = BASE + 1 * 100;
            public static final int MENU = BASE + 1 * 100 + 1;
        }

        public final static class text {
            public static final int INFO = BASE + 3 * 100 + 0;//설명
        }
    }

    public final static class ManualCarInfoMainID {

        /**
         * 51000. LIST through MENU take 51101 to 51104.
         */
        static final int BASE = 51000;

        public final static class image {
            public static final int BACKGROUND = BASE + 1 * 100;
            public static final int LIST = BASE + 1 * 100 + 1;
            public static final int LOCATION = BASE + 1 * 100 + 2;
            public static final int CARPHOTO = BASE + 1 * 100 + 3;
            public static final int MENU = BASE + 1 * 100 + 4;
        }

        public final static class text {
            public static final int INFO = BASE + 3 * 100 + 0;//설명
        }
    }

    public final static class ManualCarInfoListID {

        /**
         * 52000. LOCATION through MENU take 52101 to 52105.
         */
        static final int BASE = 52000;

        public final static class image {
            public static final int BACKGROUND = BASE + 1 * 100;
            public static final int LOCATION = BASE + 1 * 100 + 1;
            public static final int DELETE = BASE + 1 * 100 + 2;
            public static final int ALL_DELETE = BASE + 1 * 100 + 3;
            public static final int PAGE = BASE + 1 * 100 + 4;
            public static final int MENU = BASE + 1 * 100 + 5;
        }

        public final static class text {
            public static final int INFO = BASE + 3 * 100 + 0;//설명
        }
    }

    public final static class ManualElecCarMainID {

        /**
         * 53000, giving 53100, 53101 and 53300.
         */
        static final int BASE = 53000;

        public final static class image {
            public static final int BACKGROUND = BASE + 1 * 100;
            public static final int MENU = BASE + 1 * 100 + 1;
        }

        public final static class text {
            public static final int INFO = BASE + 3 * 100 + 0;//설명
        }
    }

    public final static class ManualCarGuestInfoID {

        /**
         * The same 54000 as screen.ManualCarGuestInfoScreen. Unlike the other manual classes, this
         * one also has buttons and several text fields.
         */
        static final int BASE = 54000;

        public final static class image {
            public static final int BACKGROUND = BASE + 1 * 100;
            public static final int MENU = BASE + 1 * 100 + 1;
            public static final int ADD = BASE + 1 * 100 + 2;
            public static final int DEL = BASE + 1 * 100 + 3;
            public static final int ALL_DEL = BASE + 1 * 100 + 4;
            /**
             * The info and error images ADD_INFO through DEL_ERROR are 54105 to 54108, while the
             * matching TXT_ fields are 54302 to 54305. An image and its text therefore differ by
             * 197, not by a round hundred.
             */
            public static final int ADD_INFO = BASE + 1 * 100 + 5;
            public static final int ADD_ERROR = BASE + 1 * 100 + 6;
            public static final int DEL_INFO = BASE + 1 * 100 + 7;
            public static final int DEL_ERROR = BASE + 1 * 100 + 8;
        }

        public final static class button {
            /**
             * PREV is 54200 and NEXT is 54201.
             */
            public static final int PREV = BASE + 2 * 100;
            public static final int NEXT = BASE + 2 * 100 + 1;
        }

        public final static class text {
            public static final int INFO = BASE + 3 * 100 + 0;//설명
            /**
             * PAGE is 54301, after INFO at 54300.
             */
            public static final int PAGE = BASE + 3 * 100 + 1;
            public static final int TXT_ADD_INFO = BASE + 3 * 100 + 2;
            public static final int TXT_ADD_ERROR = BASE + 3 * 100 + 3;
            public static final int TXT_DEL_INFO = BASE + 3 * 100 + 4;
            public static final int TXT_DEL_ERROR = BASE + 3 * 100 + 5;
        }
    }

    public final static class ManualPopupNewMemoID {

        /**
         * 55000. DRAW, AUDIO and VIDEO are 55101 to 55103.
         */
        static final int BASE = 55000;

        public final static class image {
            public static final int BACKGROUND = BASE + 1 * 100;
            public static final int DRAW = BASE + 1 * 100 + 1;
            public static final int AUDIO = BASE + 1 * 100 + 2;
            public static final int VIDEO = BASE + 1 * 100 + 3;
        }

        public final static class text {
            public static final int INFO = BASE + 3 * 100 + 0;//설명
        }
    }

    public final static class ManualBandLocationMainID {

        /**
         * 56000. MENU through LIST_MENU are 56101 to 56103.
         */
        static final int BASE = 56000;

        public final static class image {
            public static final int BACKGROUND = BASE + 1 * 100;
            public static final int MENU = BASE + 1 * 100 + 1;
            public static final int LIST = BASE + 1 * 100 + 2;
            public static final int LIST_MENU = BASE + 1 * 100 + 3;
        }

        public final static class text {
            public static final int INFO = BASE + 3 * 100 + 0;//설명
        }
    }

    public final static class ManualBandLocationListID {

        /**
         * 57000. MENU is 57101 and MAP is 57102.
         */
        static final int BASE = 57000;

        public final static class image {
            public static final int BACKGROUND = BASE + 1 * 100;
            public static final int MENU = BASE + 1 * 100 + 1;
            public static final int MAP = BASE + 1 * 100 + 2;
        }

        public final static class text {
            public static final int INFO = BASE + 3 * 100 + 0;//설명
        }
    }

    public final static class ManualSafeStreetLightID {

        /**
         * 58000, the highest of the manual numbers. BACKGROUND is 58100, MENU 58101 and INFO
         * 58300.
         */
        static final int BASE = 58000;

        public final static class image {
            public static final int BACKGROUND = BASE + 1 * 100;
            public static final int MENU = BASE + 1 * 100 + 1;
        }

        public final static class text {
            public static final int INFO = BASE + 3 * 100 + 0;//설명
        }
    }
}
