/*
 * Shows where a child band was last detected on a map screen. It also has a drop-down to switch
 * between registered bands and a button that leads to the history list. The constructor lays out
 * the fixed images, initInfo picks the current band from MainActivity.nCardNum and registers a
 * broadcast receiver, and MakeMenuList builds the closed drop-down title and loads content.
 * Content comes either from fixed sample arrays or from an iMAPBandLocationInfo request whose
 * success callback fills mBandLocInfo and calls DrawBandLocation. In server mode DrawBandLocation
 * starts a download thread that saves the map image to a cache file and broadcasts
 * NOTIFY_SMARTKEY, and the receiver then redraws the map from that file; Close must run to
 * unregister that receiver.
 */
package kr.co.evnoto.wallpadaddservice.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.artncore.wallpadapi.WallPadAPI;
import com.artncore.wallpadimap.RetProci;
import com.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import kr.co.evnoto.wallpadaddservice.MainActivity;
import kr.co.evnoto.wallpadaddservice.R;
import kr.co.evnoto.wallpadaddservice.declare.Common;
import kr.co.evnoto.wallpadaddservice.imap.iMAPBandLocationInfo;
import kr.co.evnoto.wallpadaddservice.imap.iMAPServerAddr;
import kr.co.evnoto.wallpadsupport.WpadImageView;
import kr.co.evnoto.wallpadsupport.WpadScale;
import kr.co.evnoto.wallpadsupport.WpadScreen;
import kr.co.evnoto.wallpadsupport.WpadTextView;

/**
 * Class Name : BandLocationMainScreen.java
 * Description : 어린이밴드 위치조회 첫 화면
 */
public class BandLocationMainScreen extends WpadScreen {
	private final String TAG = "BandLocationMainScreen";

    /**
     * Views created in the constructor and in the drawing methods; the drop-down and location
     * views are removed and recreated on each rebuild, so these fields hold the latest instances
     * added to the layout.
     */
    WpadImageView Background, BG_Map, BTN_MAP, BTN_HISTORY, BTN_MENU, BTN_MENU_02, LOCATION_MAP;
    WpadImageView[] BTN_ADD_MENU;
    WpadImageView BAND_POSITION;
    WpadTextView TXT_MENU, TXT_MENU_02, TXT_RECENT_TIME;
    WpadTextView[] TXT_ADD_MENU;
    DrawRect drawRect;

    // 1 : Sample Mode, 0 : 운영 Mode
    private int m_SampleMode = 0;

    /**
     * Same context handed to the superclass; it is cast to MainActivity to read and write nCardNum
     * and to set the manual button.
     */
    Context mContext;

    /**
     * Created anew on each MakeContent call in server mode; its RetProci callbacks parse the
     * reply.
     */
    private iMAPBandLocationInfo miMAPBandLocationInfo;

    /**
     * Field initializers run after the superclass constructor returns, so getContext() is called
     * only once super(context, layout) has finished. The relative map path taken from each
     * location message is appended to this base URL.
     */
    private final String BAND_LOC_IP = "http://" + iMAPServerAddr.Host(getContext(), iMAPServerAddr.COMPLEX, "10.0.1.1") + ":8080/Parking/";
    /**
     * Final destination of the downloaded map image; each download writes a per-thread temp file
     * first, renames it here, and DrawMapImage reads it back.
     */
    private final String BAND_MAP_FILE = getContext().getCacheDir() + "/BandMap.png";
    /**
     * Marks the most recently started download. It is volatile so the worker thread sees the
     * latest assignment made by DrawBandLocation; only the thread equal to it renames its file and
     * broadcasts.
     */
    private volatile HttpImgDownLoadThread m_LatestDownload = null;

    /**
     * Display names for the drop-down, indexed by band number minus one; menu taps find a band by
     * comparing the tapped text against these entries.
     */
    ArrayList<String> BAND_LIST = new ArrayList<String>();
    /**
     * Overwritten by key_cnt from the server, or reset to 2 in sample mode; it decides how many
     * drop-down rows are built and removed.
     */
    int BAND_LIST_CNT = 2;				// 등록된 밴드 개수 디폴트 2개
    /**
     * Zero-based band index; starts as MainActivity.nCardNum minus one and is written back there
     * after a menu choice.
     */
    int mCurrentIndex = 0;								// 1번째 밴드정보를 보여주기 위해서
    /**
     * Toggled by taps on the title button (id 18202) so that taps alternate between opening and
     * closing the list.
     */
    boolean bMenuListOpen = false;

    private BandLocInfo mBandLocInfo = null;
    /**
     * Latest location record for the current band: detection time, location text, map image URL
     * and the marker coordinates, which are converted through Common.ImgPosition like every other
     * view position.
     */
    public class BandLocInfo {
        public String time;
        public String location;
        public String filePath;
        public int loc_x;
        public int loc_y;
    }

    /**
     * Lays out the background, map frame, map button and history button. initInfo must run before
     * MakeMenuList because the title text reads BAND_LIST at mCurrentIndex. Exceptions are only
     * logged, so a failure leaves a partly built screen.
     */
    public BandLocationMainScreen(Context context, RelativeLayout layout, WallPadAPI wpapi, int operationMode) {
        super(context, layout);
        try {
            Log.d(TAG, "[" + TAG + "] START");
            mContext = context;

            ((MainActivity)mContext).setManualBtnVisible(((MainActivity)mContext).getManualUse(), 1019);

            // Sample mode makes MakeContent use fixed arrays instead of the server request.
            if (Common.GetAddFuncSampleMode(mContext) == true) {
                m_SampleMode = 1;
            } else {
                m_SampleMode = 0;
            }

            Background = new WpadImageView(context, 0, 1280, 690, R.drawable.bg_body, R.drawable.bg_body, 1100);
            ViewRegistration(layout, Background, 0, 0);

            BG_Map = new WpadImageView(context, 0, 724, 544, R.drawable.bg_map, 0, 18100);
            ViewRegistration(layout, BG_Map, Common.ImgPosition.GetX(142), Common.ImgPosition.GetY(166));

            int mBtnMapNormal[] = { R.drawable.btn_bandloc_map_normal, R.drawable.btn_bandloc_map_pressed };
            int mBtnMapPressed[] = { R.drawable.btn_bandloc_map_selected, R.drawable.btn_bandloc_map_selected };
            BTN_MAP = new WpadImageView(context, 1, 230, 225, mBtnMapNormal, mBtnMapPressed, 18200);
            ViewRegistration(layout, BTN_MAP, Common.ImgPosition.GetX(908), Common.ImgPosition.GetY(261));
            BTN_MAP.setButtonRearImage();

            BTN_HISTORY = new WpadImageView(context, 1, 230, 225, R.drawable.btn_bandloc_list_normal, R.drawable.btn_bandloc_list_pressed, 18201);
            ViewRegistration(layout, BTN_HISTORY, Common.ImgPosition.GetX(908), Common.ImgPosition.GetY(486));

            initInfo();
            MakeMenuList();
        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
        } catch (Exception e) {
            Log.e(TAG, "[Exception] BandLocationMainScreen(Context context, RelativeLayout layout, WallPadAPI wpapi, int operationMode)");
            LogUtil.errorLogInfo("", TAG, e);
        }
    }

    /*
     * (non-Javadoc)
     * @see kr.co.evnoto.wallpadsupport.WpadScreen#onClose()
     */
    @Override
    protected void onClose() {
        super.onClose();
    }

    /*
     * (non-Javadoc)
     * @see kr.co.evnoto.wallpadsupport.WpadScreen#Close()
     */
    @Override
    public void Close() {
        super.Close();

        // Pairs with the registerReceiver call in initInfo; without it the anonymous receiver,
        // which refers back to this screen, would stay registered after the screen closes.
        getContext().unregisterReceiver(mEventNotiUpdateBR);
    }

    @Override
    protected void onTouchEvent(View v, MotionEvent event) {
        super.onTouchEvent(v, event);
        int id = v.getId();
        // Actions fire on finger release only. The ids are the last constructor arguments given to
        // the views: 18201 history button, 18202 drop-down title, 18203 second row, and 18204 and
        // above the extra rows built when there are more than two bands.
        if( event.getAction() == MotionEvent.ACTION_UP ) {
            if( id == 18201 ) {						// 목록보기
                MainActivity.mSound.Play(101);
                super.setChangeScreen(19000);
            } else if( id == 18202 ) {				// 드롭다운 키
                MainActivity.mSound.Play(101);
                // Opening replaces the closed title with the highlighted one (orange text, swapped
                // image sets), then adds one row per other band beneath it.
                if (bMenuListOpen == false) {
                    bMenuListOpen = true;
                    RemoveMenuList();
                    MenuListOpen(true);

                    // The row for the band after the current one sits directly under the title at
                    // y 220.
                    if(BAND_LIST_CNT > 1) {
                        BTN_MENU_02 = new WpadImageView(getContext(), 1, 230, 55, R.drawable.menu_list_normal, R.drawable.menu_list_pressed, 18203);
                        ViewRegistration(getLayout(), BTN_MENU_02, Common.ImgPosition.GetX(908), Common.ImgPosition.GetY(220));
                    }

                    // Extra rows start at y 275 and step by 55, so i = 1 lands at 330; their ids
                    // start at 18204, so id - 18204 recovers the row index on a tap.
                    if(BAND_LIST_CNT > 2) {
                        BTN_ADD_MENU = new WpadImageView[BAND_LIST_CNT];
                        for(int i=0;i<BAND_LIST_CNT - 2;i++) {
                            BTN_ADD_MENU[i] = new WpadImageView(getContext(), 1, 230, 55, R.drawable.menu_list_normal, R.drawable.menu_list_pressed, 18204 + i);
                            ViewRegistration(getLayout(), BTN_ADD_MENU[i], Common.ImgPosition.GetX(908), Common.ImgPosition.GetY(275+i*55));
                        }
                    }
                    // Adds a text view over each row just created, carrying the band name that the
                    // tap handler later compares.
                    MenuListTextWrite();
                } else {
                    MenuListClose();
                }
            } else if( id == 18203 ) {				// 드롭다운 항목
                MainActivity.mSound.Play(101);
                // 클릭된 메뉴를 다시 그려줌
                MenuListClickEvent(TXT_MENU_02);
            } else if( id >= 18204 ) {
                MainActivity.mSound.Play(101);
                Log.d(TAG, "[onTouchEvent] BAND_LIST_CNT [" + BAND_LIST_CNT + "]");
                if (BAND_LIST_CNT > 2 && BTN_ADD_MENU != null && TXT_ADD_MENU != null) {
                    MenuListClickEvent(TXT_ADD_MENU[id - 18204]);
                }
            }
        }
    }


    /**
     * @Method Name : initInfo
     * @Description : 현재 밴드 번호와 기본 밴드 목록을 설정하고 이미지 갱신 수신기를 등록한다.
     */
    private void initInfo() {
        try {
            // nCardNum is one-based, so card 1 maps to index 0; values below 1 are clamped to
            // index 0.
            mCurrentIndex = ((MainActivity)mContext).nCardNum - 1;		//0, 1
            if(mCurrentIndex < 0) {
                mCurrentIndex = 0;
            }

            Log.d(TAG, "[initInfo] mCurrentIndex [" + mCurrentIndex + "]");

            // Update Image 받아서 바로 뿌려주기 위해서
            IntentFilter filter = new IntentFilter();
            // NOTIFY_SMARTKEY is sent by HttpImgDownLoadThread once a map file is in place;
            // registered here and unregistered in Close.
            filter.addAction("NOTIFY_SMARTKEY");
            getContext().registerReceiver(mEventNotiUpdateBR, filter);

            // 임시 밴드 등록
            BAND_LIST.clear();
            // Two default names, then padding so the list reaches mCurrentIndex: with nCardNum 4
            // the index is 3 and the loop adds the third and fourth names, so
            // BAND_LIST.get(mCurrentIndex) in MenuListOpen finds an entry.
            BAND_LIST.add("밴드1");
            BAND_LIST.add("밴드2");
            for (int i = BAND_LIST.size(); i <= mCurrentIndex; i++) {
                BAND_LIST.add("밴드" + (i + 1));
            }
        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
        } catch (Exception e) {
            Log.e(TAG, "[Exception] initInfo");
            LogUtil.errorLogInfo("", TAG, e);
        }
    }

    /**
     * A receiver registered without a handler runs onReceive on the main thread, so DrawMapImage
     * updates LOCATION_MAP from the UI thread even though the download ran on a worker thread.
     */
    BroadcastReceiver mEventNotiUpdateBR = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("NOTIFY_SMARTKEY")) {
                // Image 저장 후 화면에 뿌려줌
                DrawMapImage();
            }
        }
    };

    /**
     * @Method Name : MakeMenuList
     * @Description : 메뉴 리스트를 생성한다.
     */
    private void MakeMenuList() {
        // Rebuilds the closed title and reloads content; RemoveMenuList runs first so repeated
        // calls don't stack title views.
        try {
            RemoveMenuList();
            MenuListOpen(false);	//드랍다운 닫힌거 기본버튼
            MakeContent();
        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
        } catch (Exception e) {
            Log.e(TAG, "[Exception] MakeMenuList()");
            LogUtil.errorLogInfo("", TAG, e);
        }
    }

    /**
     * @Method Name : RemoveMenuList
     * @Description : 메뉴 타이틀을 제거한다.
     */
    private void RemoveMenuList() {
        // Removes only the title pair; the drop-down rows are removed by MenuListClose.
        if (BTN_MENU != null) {
            getLayout().removeView(BTN_MENU);
        }

        if (TXT_MENU != null) {
            getLayout().removeView(TXT_MENU);
        }
    }

    /**
     * @Method Name : MenuListOpen
     * @Description : 드랍다운 메뉴목록을 Open 한다.
     *
     * @param tempflag : 메뉴목록이 열려있는지 정보
     */
    private void MenuListOpen(boolean tempflag) {
        // The closed and open variants swap the normal and pressed image sets and switch the text
        // from white to orange; both use id 18202 at the same spot, so onTouchEvent handles them
        // alike.
        int mBtnDropNormal[] = { R.drawable.menu_list_title_normal, R.drawable.menu_list_title_pressed };
        int mBtnDropPressed[] = { R.drawable.menu_list_title_selected, R.drawable.menu_list_title_selected };
        if (tempflag == false) {
            BTN_MENU = new WpadImageView(getContext(), 1, 230, 54, mBtnDropNormal, mBtnDropPressed, 18202);
            ViewRegistration(getLayout(), BTN_MENU, Common.ImgPosition.GetX(908), Common.ImgPosition.GetY(166));
            TXT_MENU = new WpadTextView(getContext(), false, 230, 54, 17, Color.WHITE, 36, false, 18301);
            ViewRegistration(getLayout(), TXT_MENU, Common.ImgPosition.GetX(907), Common.ImgPosition.GetY(166));
        } else {
            BTN_MENU = new WpadImageView(getContext(), 1, 230, 54, mBtnDropPressed, mBtnDropNormal, 18202);
            ViewRegistration(getLayout(), BTN_MENU, Common.ImgPosition.GetX(908), Common.ImgPosition.GetY(166));
            TXT_MENU = new WpadTextView(getContext(), false, 230, 54, 17, Color.parseColor("#ff7d00"), 36, false, 18301);
            ViewRegistration(getLayout(), TXT_MENU, Common.ImgPosition.GetX(907), Common.ImgPosition.GetY(166));
        }

        // The title shows the current band, which needs BAND_LIST to hold at least mCurrentIndex +
        // 1 entries.
        TXT_MENU.setText(BAND_LIST.get(mCurrentIndex));
    }

    /**
     * @Method Name : MenuListClose
     * @Description : 메뉴 타이틀 이벤트 발생 메뉴목록을 Close 한다.
     */
    private void MenuListClose() {
        try {
            // Clears the flag first so the next title tap opens the list again, then rebuilds the
            // closed title before removing the rows.
            bMenuListOpen = false;
            RemoveMenuList();
            MenuListOpen(false);

            if (BTN_MENU_02 != null) {
                getLayout().removeView(BTN_MENU_02);
            }
            if (TXT_MENU_02 != null) {
                getLayout().removeView(TXT_MENU_02);
            }

            Log.d(TAG, "[MenuListClose] BAND_LIST_CNT [" + BAND_LIST_CNT + "]");
            // Mirrors the row creation in onTouchEvent using the current BAND_LIST_CNT, removing
            // BAND_LIST_CNT - 2 extra row pairs.
            if (BAND_LIST_CNT > 2) {
                for (int i = 0; i < BAND_LIST_CNT - 2; i++) {
                    if (BTN_ADD_MENU != null) {
                        getLayout().removeView(BTN_ADD_MENU[i]);
                    }
                    if (TXT_ADD_MENU != null) {
                        getLayout().removeView(TXT_ADD_MENU[i]);
                    }
                }
            }
        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
        } catch (Exception e) {
            Log.e(TAG, "[Exception] MenuListClose()");
            LogUtil.errorLogInfo("", TAG, e);
        }
    }

    /**
     * @Method Name : MenuListTextWrite
     * @Description : 메뉴 텍스트 드랍다운 내용 표시
     */
    private void MenuListTextWrite() {
        try {
            Log.d(TAG, "[MenuListTextWrite] mCurrentIndex [" + mCurrentIndex + "]");

            // Rows list the other bands in rotating order starting after the current one: with 3
            // bands and current index 2, the second row shows index (2+1)%3 = 0 and the first
            // extra row shows (2+2)%3 = 1.
            if (BAND_LIST_CNT > 1) {
                TXT_MENU_02 = new WpadTextView(getContext(), false, 230, 55, 17, Color.WHITE, 36, false, 18302);
                ViewRegistration(getLayout(), TXT_MENU_02, Common.ImgPosition.GetX(907), Common.ImgPosition.GetY(220));
                TXT_MENU_02.setText(BAND_LIST.get((mCurrentIndex + 1) % BAND_LIST_CNT));
            }

            if (BAND_LIST_CNT > 2) {
                Log.d(TAG, "[MenuListTextWrite] BAND_LIST.size() [" + BAND_LIST.size() + "]");
                TXT_ADD_MENU = new WpadTextView[BAND_LIST_CNT];
                for (int i = 0; i < BAND_LIST_CNT - 2; i++) {
                    // Appends a further name to BAND_LIST for each extra row every time the list
                    // opens; the text lookup below takes indexes modulo BAND_LIST_CNT, so only the
                    // first BAND_LIST_CNT entries are read.
                    BAND_LIST.add("밴드" + (i + 3));
                    TXT_ADD_MENU[i] = new WpadTextView(getContext(), false, 230, 55, 17, Color.WHITE, 36, false, 18303 + i);
                    ViewRegistration(getLayout(), TXT_ADD_MENU[i], Common.ImgPosition.GetX(907), Common.ImgPosition.GetY(275+i*55));

                    if (TXT_ADD_MENU[i] != null) {
                        TXT_ADD_MENU[i].setText(BAND_LIST.get((mCurrentIndex + (i + 2)) % BAND_LIST_CNT));
                    }
                }
            }
        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
        } catch (Exception e) {
            Log.e(TAG, "[Exception] MenuListTextWrite()");
            LogUtil.errorLogInfo("", TAG, e);
        }
    }

    /**
     * @Method Name : MenuListClickEvent
     * @Description : 메뉴타이틀 이벤트 발생.
     *
     * @param menuTitleText : 터치된 메뉴의 문자열
     */
    private void MenuListClickEvent(WpadTextView menuTitleText) {
        try {
            Log.d(TAG, "[MenuListClickEvent] BAND_LIST_CNT [" + BAND_LIST_CNT + "]");
            // Linear search over the first BAND_LIST_CNT names. If several match, the last one
            // wins; with no match, mCurrentIndex stays as it was.
            for (int i = 0; i < BAND_LIST_CNT; i++) {
                if (menuTitleText.getText().equals(BAND_LIST.get(i)) == true) {
                    mCurrentIndex = i;
                    Log.d(TAG, "[MenuListClickEvent] mCurrentIndex [" + mCurrentIndex + "]");
                }
            }
            ((MainActivity)mContext).nCardNum = mCurrentIndex + 1;
            // The band number was just written back to nCardNum as index + 1; MakeMenuList then
            // redraws the title and reloads content for the new index, and MenuListClose removes
            // the open rows.
            MakeMenuList();
            MenuListClose();
        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
        } catch (Exception e) {
            Log.e(TAG, "[Exception] MenuListClickEvent(WpadTextView menuTitleText)");
            LogUtil.errorLogInfo("", TAG, e);
        }
    }

    /**
     * @Method Name : MakeContent
     * @Description : 밴드위치 정보를 Parsing하여 컨텐츠영역에 표시한다.
     */
    private void MakeContent() {
        try {
            // Server mode builds a new request object for each load and draws later from its
            // callback; sample mode fills mBandLocInfo and draws at once.
            if (m_SampleMode == 0) {
                miMAPBandLocationInfo = new iMAPBandLocationInfo(mContext);
                LoadBandLocationFromServer();
            } else {
                LoadSampleModeData();
            }
        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
        } catch (Exception e) {
            Log.e(TAG, "[Exception] MakeContent()");
            LogUtil.errorLogInfo("", TAG, e);
        }
    }

    /**
     * @Method Name : LoadBandLocationFromServer
     * @Description : 어린이 밴드 위치정보 서버에서 읽어오기
     */
    private void LoadBandLocationFromServer()
    {
        Log.d(TAG, "[LoadBandLocationFromServer] mCurrentIndex [" + mCurrentIndex + "]");
        // DoWork starts the request and SetRetCtr attaches the RetProci callbacks that handle its
        // outcome.
        miMAPBandLocationInfo.DoWork();

        miMAPBandLocationInfo.SetRetCtr(new RetProci() {
            @Override
            public void ProcSuccess() {
                Log.d(TAG, "[LoadBandLocationFromServer] ProcSuccess");

                try {
                    // SetItem selects the reply section that the following GetAttributeVal calls
                    // read, and their first argument is the record index within that section.
                    miMAPBandLocationInfo.SetItem("service");
                    String result = miMAPBandLocationInfo.GetAttributeVal(0, "result");
                    Log.d(TAG, "[LoadBandLocationFromServer] result [" + result + "]");

                    if (result.equalsIgnoreCase("ok")) {
                        miMAPBandLocationInfo.SetItem("home_info");
                        // A missing or non-numeric key_cnt makes parseInt throw; the exception is
                        // only logged, so nothing new is drawn.
                        int key_cnt = Integer.parseInt(miMAPBandLocationInfo.GetAttributeVal(0, "key_cnt"));
                        BAND_LIST_CNT = key_cnt;

                        Log.d(TAG, "[LoadBandLocationFromServer] BAND_LIST_CNT [" + BAND_LIST_CNT + "]");

                        // Both early returns leave the previous content on screen: either no bands
                        // at all, or the saved band index lies beyond the bands the server
                        // reports.
                        if(BAND_LIST_CNT == 0) {
                            return;
                        }

                        if(mCurrentIndex >= BAND_LIST_CNT) {
                            return;
                        }

                        // Names are regenerated one per reported band, so BAND_LIST ends up with
                        // exactly key_cnt entries.
                        if (BAND_LIST != null) {
                            BAND_LIST.clear();
                        }
                        for(int i=0;i<BAND_LIST_CNT;i++) {
                            String bandName = "밴드" + String.valueOf(i+1);
                            Log.d(TAG, "[LoadBandLocationFromServer] bandName [" + bandName + "]");
                            BAND_LIST.add(bandName);
                        }

                        miMAPBandLocationInfo.SetItem("key_info");
                        ArrayList<Integer> arrayList = new ArrayList<Integer>();
                        // key_info holds one record per band, whose loc_info_cnt is the number of
                        // location records that band has in loc_info.
                        for (int i = 0; i < BAND_LIST_CNT; i++) {
                            int cnt = Integer.parseInt(miMAPBandLocationInfo.GetAttributeVal(i, "loc_info_cnt"));
                            arrayList.add(cnt);
                            Log.d(TAG, "[LoadBandLocationFromServer] locCnt [" + cnt + "]");
                        }

                        mBandLocInfo = new BandLocInfo();
                        miMAPBandLocationInfo.SetItem("loc_info");
                        // loc_info lists the records of all bands back to back;
                        // getLocationListIndex skips the counts of earlier bands to reach the
                        // current band's first record.
                        int idx = getLocationListIndex(arrayList);
                        if(idx < 0) {
                            return;
                        }
						/*
						 * 기본 정보들
						 */
                        mBandLocInfo.time = miMAPBandLocationInfo.GetAttributeVal(idx, "time");
                        mBandLocInfo.location = miMAPBandLocationInfo.GetAttributeVal(idx, "location");
                        // The message holds the map path followed by coordinates in parentheses,
                        // split at the last '(' and ')': for example maps/a.png(150,288) gives
                        // path maps/a.png, loc_x 150 and loc_y 288. A message without parentheses
                        // makes substring throw, which is only logged.
                        int startIdx = miMAPBandLocationInfo.GetAttributeVal(idx, "message").lastIndexOf("(");
                        int endIdx = miMAPBandLocationInfo.GetAttributeVal(idx, "message").lastIndexOf(")");
                        String _filePath = miMAPBandLocationInfo.GetAttributeVal(idx, "message").substring(0, startIdx);
                        String _tempLoc = miMAPBandLocationInfo.GetAttributeVal(idx, "message").substring(startIdx + 1, endIdx);
                        Log.d(TAG, "[LoadBandLocationFromServer] position [" + _tempLoc + "]");
                        mBandLocInfo.loc_x = Integer.parseInt(_tempLoc.split(",")[0]);
                        mBandLocInfo.loc_y = Integer.parseInt(_tempLoc.split(",")[1]);
                        // The map path is relative to the server base URL.
                        mBandLocInfo.filePath = BAND_LOC_IP + _filePath;

                        Log.d(TAG, "[LoadBandLocationFromServer] mBandLocListInfo.time = " + mBandLocInfo.time
                                + ", mBandLocInfo.location = " + mBandLocInfo.location
                                + ", mBandLocInfo.loc_x = " + mBandLocInfo.loc_x
                                + ", mBandLocInfo.loc_y = " + mBandLocInfo.loc_y
                                + ", mBandLocInfo.filePath = " + mBandLocInfo.filePath);

                        // Draws with the new record; the download of the real map image starts
                        // inside DrawBandLocation.
                        DrawBandLocation(mCurrentIndex);
                    }
                } catch (RuntimeException e) {
                    LogUtil.errorLogInfo("", TAG, e);
                } catch (Exception e) {
                    Log.e(TAG, "[Exception] LoadBandLocationFromServer.ProcSuccess()");
                    LogUtil.errorLogInfo("", TAG, e);
                }
            }

            @Override
            public void ProcError() {
                Log.e(TAG, "[LoadBandLocationFromServer] ProcError");
                // Server failures only show a toast; the screen keeps whatever was drawn before.
                Toast.makeText(mContext, "서버 응답 오류", Toast.LENGTH_LONG).show();
            }

            @Override
            public void ProcDoing() {
                Log.d(TAG, "[LoadBandLocationFromServer] ProcDoing");
            }
        });
    }

    /**
     * @Method Name : LoadSampleModeData
     * @Description : Sample Mode로 보여지는 데이터 적용
     */
    private void LoadSampleModeData() {
        try {
            // Sample data covers two bands, and the arrays are indexed by mCurrentIndex, so an
            // index of 2 or more throws and is only logged.
            BAND_LIST_CNT = 2;

            mBandLocInfo = new BandLocInfo();
            // Rows are time, location, x and y; columns are the two bands.
            String[][] tempArray = {
                    {"2019.06.05 11.36.25", "2019.06.18 16.21.34"},				// Time
                    {"놀이터 A기둥", "놀이터 B기둥"},											// Location
                    {"150", "538"},												// Loc_x
                    {"288", "517"}												// Loc_y
            };
            mBandLocInfo.time = tempArray[0][mCurrentIndex];
            mBandLocInfo.location = tempArray[1][mCurrentIndex];
            mBandLocInfo.loc_x = Integer.parseInt(tempArray[2][mCurrentIndex]);
            mBandLocInfo.loc_y = Integer.parseInt(tempArray[3][mCurrentIndex]);
            DrawBandLocation(mCurrentIndex);
        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
        } catch (Exception e) {
            Log.e(TAG, "[Exception] LoadSampleModeData()");
            LogUtil.errorLogInfo("", TAG, e);
        }
    }

    /**
     * 최근 감지 시간 뒤에 그려지는 반투명 배경 사각형
     */
    public class DrawRect extends View {
        /**
         * The Paint is built on the first draw only and reused on every later draw.
         */
        boolean init_flag = false;
        int Size;

        public DrawRect(Context context, int s) {
            super(context);
            Size = s;
        }

        Paint mLinePaint;
        /**
         * Base offsets are in layout units and are scaled with WpadScale at draw time, together
         * with Y_Coordinate and the width Size.
         */
        private final int X_Base = Common.ImgPosition.GetX(154);
        private final int Y_Base = Common.ImgPosition.GetY(171);

        int Y_Coordinate = 0;
        int RectHeight = 55;

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            if (init_flag == false) {
                init_flag = true;
                mLinePaint = new Paint();
                mLinePaint.setAntiAlias(true);
                mLinePaint.setStyle(Paint.Style.FILL);
            }

            mLinePaint.setColor(Color.parseColor("#000000"));
            // Black at alpha 150 of 255 gives a translucent strip behind the time text.
            mLinePaint.setAlpha(150);

            // Positions the rectangle by translating the canvas to the scaled base point, then
            // draws Size by RectHeight from there.
            canvas.translate(WpadScale.getWidth(X_Base), WpadScale.getHeight(Y_Base + Y_Coordinate));
            canvas.drawRect(0, 0, WpadScale.getWidth(Size), WpadScale.getHeight(RectHeight), mLinePaint);
        }
    }

    /**
     * @Method Name : DrawBandLocation
     * @Description : 어린이 밴드 위치조회 내용표시
     * @param curIdx : 현재 밴드번호
     */
    private void DrawBandLocation(int curIdx) {
        try {
            Log.d(TAG, "[DrawBandLocation] curIdx [" + curIdx + "]");
            // Old views are removed first so repeated calls after menu changes or reloads don't
            // stack maps, markers and labels.
            if( LOCATION_MAP != null ) {
                getLayout().removeView(LOCATION_MAP);
                LOCATION_MAP = null;
            }

            if( BAND_POSITION != null ) {
                getLayout().removeView(BAND_POSITION);
                BAND_POSITION = null;
            }

            if( TXT_RECENT_TIME != null ) {
                getLayout().removeView(TXT_RECENT_TIME);
                TXT_RECENT_TIME = null;
            }

            if( drawRect != null ) {
                getLayout().removeView(drawRect);
                drawRect = null;
            }

            // Map Info
            LOCATION_MAP = new WpadImageView(getContext(), 0, 720, 540, R.drawable.img_rec, 0, 18101);
            ViewRegistration(getLayout(), LOCATION_MAP, Common.ImgPosition.GetX(144), Common.ImgPosition.GetY(168));

            if( mBandLocInfo != null ) {
                if( m_SampleMode == 1 ) {
                    LOCATION_MAP.setImageResource(R.drawable.image_map);
                } else {
                    LOCATION_MAP.setImageResource(R.drawable.image_map);
                    // Each call starts a new thread and records it as the latest, so an earlier
                    // thread still running skips its rename and broadcast.
                    m_LatestDownload = new HttpImgDownLoadThread(getContext(), mBandLocInfo.filePath, BAND_MAP_FILE);
                    m_LatestDownload.start();
                }

                BAND_POSITION = new WpadImageView(getContext(), 0, 45, 62, R.drawable.band_pos, 0, 18102);
                // The marker coordinates go through the same ImgPosition conversion as the other
                // views, so loc_x and loc_y are in layout units.
                ViewRegistration(getLayout(), BAND_POSITION, Common.ImgPosition.GetX(mBandLocInfo.loc_x), Common.ImgPosition.GetY(mBandLocInfo.loc_y));

                int textLen = 0;
                if( mBandLocInfo.time != null && mBandLocInfo.time.length() > 0 ) {
                    // The background width grows with the time text, 165 for the label plus 20 per
                    // character: a 19-character time gives 165 + 380 = 545.
                    textLen = mBandLocInfo.time.length() * 20;
                }
                drawRect = new DrawRect(getContext(), 165 + textLen);
                getLayout().addView(drawRect);

                TXT_RECENT_TIME = new WpadTextView(getContext(), false, 720, 60, 3, Color.WHITE, 36, false, 18300);
                ViewRegistration(getLayout(), TXT_RECENT_TIME, Common.ImgPosition.GetX(160), Common.ImgPosition.GetY(169));
                TXT_RECENT_TIME.setText("최근 감지: " + mBandLocInfo.time);
            }
        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
        } catch (Exception e) {
            Log.e(TAG, "[Exception] DrawBandLocation(int curIdx)");
            LogUtil.errorLogInfo("", TAG, e);
        }
    }

    /**
     * @Method Name : getLocationListIndex
     * @Description : 밴드 위치 리스트의 위치값 가져온다.
     * @param arrayList : 밴드별 수신정보 개수를 담고 있는 ArrayList
     * @return 현재 밴드의 위치정보 시작 인덱스, 오류 시 -1
     */
    private int getLocationListIndex(ArrayList<Integer> arrayList) {
        // Sums the record counts of the bands before the current one: counts [3, 5, 2] with
        // mCurrentIndex 2 give 3 + 5 = 8, the first loc_info record of the third band, and
        // mCurrentIndex 0 gives 0. It returns -1 only when the loop throws, such as when the list
        // is shorter than mCurrentIndex.
        int idx = 0;
        try {
            Log.d(TAG, "[getLocationListIndex] arrayList.size() [" + arrayList.size() + "]");
            Log.d(TAG, "[getLocationListIndex] mCurrentIndex [" + mCurrentIndex + "]");
            for (int i = 0; i < mCurrentIndex; i++) {
                idx += arrayList.get(i);
            }
            Log.d(TAG, "[getLocationListIndex] idx [" + idx + "]");
            return idx;
        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
        } catch (Exception e) {
            Log.e(TAG, "[Exception] getLocationListIndex(ArrayList<Integer> arrayList)");
            LogUtil.errorLogInfo("", TAG, e);
        }

        idx = -1;
        return idx;
    }

    /**
     * Worker thread that copies one URL into a temp file, renames it onto the shared cache file
     * and notifies the screen with a broadcast.
     */
    private class HttpImgDownLoadThread extends Thread {
        private String m_Url;
        private String m_MakeFile;

        private Context mCtx;

        public HttpImgDownLoadThread(Context ctx, String url, String fileName) {
            m_Url = url;
            m_MakeFile = fileName;

            mCtx = ctx;
        }

        @Override
        public void run() {
            try {
                requestImgDown();
            } catch (RuntimeException e) {
                LogUtil.errorLogInfo("", TAG, e);
            } catch (Exception e) {
                LogUtil.errorLogInfo("", TAG, e);
            }
        }

        private void requestImgDown() {
            InputStream inputstream = null;
            FileOutputStream fileoutputstream = null;
            // The thread id in the temp name keeps concurrent downloads from writing the same
            // file.
            File tmpFile = new File(m_MakeFile + "." + getId());

            try {
                inputstream = new URL(m_Url).openStream();
                fileoutputstream = new FileOutputStream(tmpFile);

                int readcount = -1;
                byte[] buffer = new byte[10 * 1024 * 4];
                // Reads up to 40 KB per pass and sleeps 100 ms after each pass, so download time
                // grows by 100 ms per chunk; the loop ends when read returns -1 at end of stream.
                while ((readcount = inputstream.read(buffer, 0, 10 * 1024 * 4)) > 0) {
                    fileoutputstream.write(buffer, 0, readcount);
                    Thread.sleep(100);
                }
                fileoutputstream.flush();

                // Sent only when the whole copy finished without an exception and no later
                // download was started.
                if (this == m_LatestDownload && tmpFile.renameTo(new File(m_MakeFile))) {
                    Intent intent = new Intent();
                    intent.setAction("NOTIFY_SMARTKEY");
                    mCtx.sendBroadcast(intent);
                }
            } catch (RuntimeException e) {
                LogUtil.errorLogInfo("", TAG, e);
            } catch (Exception e) {
                LogUtil.errorLogInfo("", TAG, e);
            } finally {
                if (fileoutputstream != null) {
                    try {
                        fileoutputstream.close();
                    } catch (IOException e) {
                        LogUtil.errorLogInfo("", TAG, e);
                    }
                }

                if (inputstream != null) {
                    try {
                        inputstream.close();
                    } catch (IOException e) {
                        LogUtil.errorLogInfo("", TAG, e);
                    }
                }
                // Deletes the temp file on every path; after a successful rename that name no
                // longer exists and delete just returns false.
                tmpFile.delete();
            }

        }
    }

    /**
     * @Method Name : DrawMapImage
     * @Description : 밴드 위치 지도 이미지를 다시 표시한다.
     */
    private void DrawMapImage() {
        try {
            // Drawable.createFromPath returns null when the file can't be decoded, which clears
            // the image. LOCATION_MAP must already exist from DrawBandLocation; otherwise the
            // NullPointerException is only logged.
            LOCATION_MAP.setImageDrawable(Drawable.createFromPath(BAND_MAP_FILE));
        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
        } catch (Exception e) {
            Log.e(TAG, "[Exception] DrawMapImage()");
            LogUtil.errorLogInfo("", TAG, e);
        }
    }
}
