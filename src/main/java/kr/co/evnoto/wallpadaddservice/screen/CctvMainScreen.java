/*
 * Runs a wallpad CCTV viewer screen. It reads the camera vendor and connection settings from the
 * device DB, builds a player for that vendor, and shows one camera per page. The constructor calls
 * initInfo, which parses the settings text and sets m_CCTV_Company, m_GetInfoIP and m_GetInfoPort
 * through setCompanyData. It then either builds the player at once or asks the info server for a
 * camera list through LoadCCTVListDataFromServer. For WEBGATE the list comes back as a broadcast
 * to m_CctvChanelInfoBR instead. The page buttons change m_CurPage, and loadCCTV plays entry
 * m_CurPage - 1 of m_list. onClose sets SkipExit, which stops late callbacks from building views,
 * then releases the vendor control and the receiver.
 */
package kr.co.evnoto.wallpadaddservice.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import co.kr.pelvania.FFMpegView;
import co.kr.pelvania.sohoCctv;

import com.artncore.WallPadDataMgr.WallpadDeviceSet;
import com.artncore.WallPadDataMgr.WallpadStatusData;
import com.artncore.WallPadDataMgr.wallpaddbmgr;
import com.artncore.wallpadapi.WallPadAPI;
import com.artncore.wallpadimap.RetProci;
import com.honeywell.evnoto.HoneyWellCtrl;
import com.beldemex.ControlLib;
import com.priveria.neighbor.ipolis.DeviceData;
import com.priveria.neighbor.ipolis.priveriaControl;
import com.util.LogUtil;
import com.obvito.libwebeyetest.WebGateControl;

import java.util.ArrayList;
import java.util.List;

import kr.co.evnoto.wallpadaddservice.MainActivity;
import kr.co.evnoto.wallpadaddservice.R;
import kr.co.evnoto.wallpadaddservice.declare.Common;
import kr.co.evnoto.wallpadaddservice.imap.iMAPCctvInfo;
import kr.co.evnoto.wallpadsupport.Version;
import kr.co.evnoto.wallpadsupport.WpadImageView;
import kr.co.evnoto.wallpadsupport.WpadScreen;
import kr.co.evnoto.wallpadsupport.WpadTextView;

public class CctvMainScreen extends WpadScreen {
    String TAG = "CctvMainScreen";

    private int m_SampleMode = 0; // 1 when sample images are shown instead of live video

    private iMAPCctvInfo m_CctvInfo;
    private PriveRiaData m_PriveRiaData;
    private View rootView;

    /**
     * Placeholder view of 720x540 with id 13102 that the vendor controls draw into. Each vendor
     * branch of drawCCTV, and webGateDrawSurface, registers a new one and replaces this reference.
     */
    WpadImageView m_VideoRect = null;
    WpadImageView BG;
    WpadImageView SampleImg;
    WpadImageView m_CCTVBackground = null;
    WpadTextView m_PageText = null;
    WpadTextView m_CCTVText = null;

    private WpadImageView m_PageBack;
    private WpadImageView m_PageNext;

    private WpadImageView Background;

    private Context mContext;
    /**
     * Camera names indexed by page minus one. MovePage and drawCCTV copy the current entry into
     * m_CCTVText.
     */
    String[] strCCTV = null;
    /**
     * Info server address written by setCompanyData. An empty IP means no server request is made
     * and no WEBGATE channel request is sent.
     */
    private String m_GetInfoIP = "";
    private int m_GetInfoPort = 0;

    /**
     * Starts at 4. It keeps that value until initInfo, the server callback or the channel
     * broadcast replaces it, so a plain settings row with no list yet still counts 4.
     */
    private int m_CCTV_Count = 4;
    /**
     * One-based page number. It is always reset to 1 when a new camera list arrives.
     */
    private int m_CurPage = 1;
    private int m_TotalPage = 1;
    /**
     * Zero-based index of the camera last passed to loadCCTV. It is -1 until the first load.
     */
    private int m_PlayingIdx = -1;
    /**
     * Selects the vendor branch in drawCCTV, Play, STOP and onClose. It stays UNKNOWN when the
     * settings name none of the names listed in setCompanyData.
     */
    private int m_CCTV_Company = COMPANY.UNKNOWN;

    //CCTV Control
    private ControlLib m_Control = null;
    private sohoCctv m_suhoControl = null;
    private FFMpegView m_FFMpegView = null;
    private priveriaControl m_priveriaControl = null;
    private WebGateControl m_webgatecontrol = null;
    private SurfaceView m_webgateSurface = null;
    private HoneyWellCtrl mHoneyWellCtrl = null;

    /**
     * Camera list that loadCCTV plays from. It is filled by the server callback, by the WEBGATE
     * broadcast or by the SAMSUNG branch of drawCCTV, and stays null in sample mode.
     */
    private CCTVList[] m_list = null;

    /**
     * Set to true at the start of onClose so that server and broadcast callbacks arriving
     * afterwards skip drawCCTV and do not add views to a closing screen.
     */
    private boolean SkipExit = false;

    /**
     * Message codes handled by MainHandler to lock and unlock the page buttons.
     */
    public final class HANDLERMSG {
        public static final int DISABLE_BTN = 100;
        public static final int ENABLE_BTN = 110;
    }

    /**
     * Connection parameters read by ParsingPriveRia from the settings text and passed, with one
     * channel entry, into a DeviceData for priveriaControl.
     */
    public class PriveRiaData {
        public int model;    // 1 NVR, 0 DVR, 2 other
        public String profile;
        public int protocol;
        public int HttpPort;
        public int RtspPort;
        public String id;
        public String pass;
        /**
         * One entry per camera in the order they appear in the CHANNEL value. It stays null when
         * that key is missing or parsing stops before it.
         */
        public List<ChanelInfo> channel;

    }

    /**
     * Codes stored in m_CCTV_Company.
     */
    public static final class COMPANY {
        public static final int UNKNOWN = 0;
        public static final int BELDEMEX = 1;
        public static final int SUHO = 2;
        public static final int ZENO = 3;
        public static final int BESTDIGTAL = 4;
        public static final int TEBAT = 5;
        public static final int SAMSUNG = 6;
        public static final int SECUINFO = 7;
        public static final int WEBGATE = 8;
        public static final int HONEYWELL = 9;
    }

    /**
     * One parsed camera. For DVR and NVR models Channel is the configured number minus one and
     * host is the shared IP. For other models Channel is 0 and host comes from the entry itself.
     */
    public class ChanelInfo {
        public int Channel;
        public String host;
        public String CameraName;
    }

    /**
     * One page of the viewer. Url is what Play receives, and Name is shown as the page title.
     */
    public class CCTVList {
        public int idx;         //Index
        public String Name;
        public String Url;
    }

    /**
     * initInfo runs before any of the views below exist. Because of that, drawCCTV checks
     * m_CCTVText for null, and drawing that needs the page views happens later in the asynchronous
     * callbacks.
     */
    public CctvMainScreen(Context context, RelativeLayout _MainLayout, WallPadAPI rsInfo, int operationMode) {
        super(context, _MainLayout);

        Log.d(TAG, "[CctvMainScreen] START");

        this.mContext = context;
        if (Common.GetAddFuncSampleMode(context))
            m_SampleMode = 1;
        else
            m_SampleMode = 0;

        initInfo();
        ((MainActivity) this.mContext).setManualBtnVisible(((MainActivity) this.mContext).getManualUse(), 1019);

        // The full-area background is placed at raw 0,0. Every other view goes through
        // Common.ImgPosition.
        BG = new WpadImageView(context, 0, 1280, 690, R.drawable.bg_body, R.drawable.bg_body, 1100);
        ViewRegistration(_MainLayout, BG, 0, 0);

        Background = new WpadImageView(context, 0, 724, 544,
                R.drawable.bg_cctv, 0, 13100);
        ViewRegistration(_MainLayout, Background, Common.ImgPosition.GetX(278), Common.ImgPosition.GetY(110));


        // Ids 13200 and 13201 are the values onTouchEvent compares against to tell the back button
        // from the next button.
        m_PageBack = new WpadImageView(this.getContext(), 1,
                110, 110, R.drawable.btn_back_normal, R.drawable.btn_back_pressed, 13200);
        ViewRegistration(this.getLayout(), m_PageBack, Common.ImgPosition.GetX(398), Common.ImgPosition.GetY(670));

        m_PageNext = new WpadImageView(this.getContext(), 1,
                110, 110, R.drawable.btn_next_normal, R.drawable.btn_next_pressed, 13201);
        ViewRegistration(this.getLayout(), m_PageNext, Common.ImgPosition.GetX(772), Common.ImgPosition.GetY(670));

        m_CCTVBackground = new WpadImageView(this.getContext(), 1, 720, 70,
                R.drawable.bar_cctv, 0, 13103);
        ViewRegistration(this.getLayout(), m_CCTVBackground, Common.ImgPosition.GetX(280), Common.ImgPosition.GetY(112));

        m_CCTVText = new WpadTextView(this.getContext(), false, 720, 70, 17, Color.WHITE, 34,
                false, 13300);
        ViewRegistration(this.getLayout(), m_CCTVText, Common.ImgPosition.GetX(280), Common.ImgPosition.GetY(112));

        m_PageText = new WpadTextView(this.getContext(), false, 264, 110, 17, Color.WHITE, 36,
                false, 13301);
        ViewRegistration(this.getLayout(), m_PageText, Common.ImgPosition.GetX(508), Common.ImgPosition.GetY(670));

        // Sample mode shows four fixed pages over a sample image. It has no m_list, so
        // selectedCCTV only swaps the picture and nothing is played.
        if (m_SampleMode == 1) {
            SampleImg = new WpadImageView(this.getContext(), 0, 720, 540,
                    R.drawable.cctv_sample, 0, 13101);
            ViewRegistration(this.getLayout(), SampleImg, Common.ImgPosition.GetX(280), Common.ImgPosition.GetY(112));

            m_TotalPage = 4;
            strCCTV = new String[4];
            for (int i = 0; i < m_TotalPage; i++) {
                // Each title is the same fixed prefix followed by the page number, so page 3 gets
                // the suffix "3".
                strCCTV[i] = "\ub180\uc774\ud130" + String.valueOf(i + 1);
            }
            m_CCTVText.setText(strCCTV[m_CurPage - 1]);
        } else {
            // Live mode starts with as many pages as cameras known so far. With zero cameras both
            // page buttons are switched to their disabled images.
            m_TotalPage = m_CCTV_Count;
            if (m_TotalPage == 0) {
                // No cameras: disable the page buttons
                m_PageBack.setButtonEventOffEnable(R.drawable.btn_back_disabled);
                m_PageNext.setButtonEventOffEnable(R.drawable.btn_next_disabled);
            }
        }
    }

    /**
     * Handles the WEBGATE reply to requestChennelInfo. It copies each channel's chName into Name
     * and chInfo into Url in list order, and the page count becomes the channel count. It relies
     * on m_webgatecontrol, which only the WEBGATE branch of drawCCTV creates. Any exception is
     * only logged.
     */
    BroadcastReceiver m_CctvChanelInfoBR = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("kr.co.evnoto.wallpad.BR_CCTV_INFO_BR")) {
                try {
                    ArrayList<WebGateControl.cctvData> ipList = m_webgatecontrol.getChannelInfo();

                    m_list = new CCTVList[ipList.size()];

                    for (int i = 0; i < ipList.size(); i++) {
                        m_list[i] = new CCTVList();
                        m_list[i].idx = i;
                        m_list[i].Name = ipList.get(i).chName;
                        m_list[i].Url = ipList.get(i).chInfo;
                        Log.d(TAG, "[m_CctvChanelInfoBR] index : " + m_list[i].idx + ", Name : " + m_list[i].Name + " , Url :" + m_list[i].Url);
                    }

                    m_CCTV_Count = ipList.size();
                    m_CurPage = 1;
                    m_TotalPage = m_CCTV_Count;
                    Log.d(TAG, "[m_CctvChanelInfoBR] CCTV Total Page : " + m_TotalPage + " , m_CurPage : " + m_CurPage);
                    if (!SkipExit) {
                        drawCCTV();
                        // webGateDrawSurface attaches a fresh surface to the control and ends by
                        // calling loadCCTV, so the first camera starts playing here.
                        webGateDrawSurface();
                    }
                } catch (RuntimeException e) {
                    LogUtil.errorLogInfo("", TAG, e);
                } catch (Exception e) {
                    Log.e(TAG, "[Exception] m_CctvChanelInfoBR");
                    LogUtil.errorLogInfo("", TAG, e);
                }
            }
        }
    };

    /**
     * Decides the vendor and how the camera list is obtained. Exceptions from parsing or DB access
     * are logged, and the rest of the setup is then skipped.
     */
    private void initInfo() {
        Log.d(TAG, "[initInfo]");

        try {
            // The receiver must be registered before drawCCTV sends the WEBGATE channel request,
            // or the reply broadcast would be missed. onClose unregisters it.
            registerEventAlarmBr();

            SkipExit = false;

            setFinishTimerCreate(60);

            // Read the CCTV settings from the device DB
            WallpadDeviceSet mDeviceDB = new WallpadDeviceSet(getContext());
            // Element 1 holds settings text in which each value follows its key after one
            // separator character and ends at the next ")"; getExtractData reads it that way.
            String[] dvrData = mDeviceDB.GetSettingData("CCTV");
            mDeviceDB.closeDB();
            String companyData;
            if (dvrData != null) {
                // Text that contains this marker after its first character is read as the PriveRia
                // style, with a vendor name and a CHANNEL list, instead of the IP and port style.
                if (dvrData[1].indexOf("\uc608\uc678") > 0) {
                    companyData = getExtractData(dvrData[1], "\uc885\ub958");
                    if (companyData != null) {
                        // These two names are the same ones that setCompanyData maps to SAMSUNG,
                        // so only SAMSUNG settings get m_PriveRiaData.
                        if (companyData.equals("\uc0bc\uc131\ud14c\ud06c\uc708") || companyData.equals("\ud55c\ud654\ud14c\ud06c\uc708")) {
                            ParsingPriveRia(dvrData[1]);
                        }
                        setCompanyData(companyData, "0.0.0.0", 0);
                    }
                    // The page count equals the number of parsed channels. A later server success
                    // can replace it with the server's count.
                    m_CCTV_Count = m_PriveRiaData.channel.size();
                    Log.d(TAG, "[initInfo] samsung priveria CCTV Button ");
                    m_TotalPage = m_CCTV_Count;
                    // For SAMSUNG this builds the player layout and m_list only. Playback starts
                    // from the server callback: ProcError calls loadCCTV, and an "ok" reply with
                    // cameras draws and loads.
                    drawCCTV();
                } else {
                    String strPort;
                    // The plain style gives vendor, IP and a port, and the port key is tried in
                    // two spellings. A non-numeric port makes parseInt throw, which the outer
                    // catch logs and which ends initInfo.
                    companyData = getExtractData(dvrData[1], "\uc885\ub958");
                    String companyIP = getExtractData(dvrData[1], "IP");
                    String companyPort = getExtractData(dvrData[1], "Port");
                    if (companyPort == null) {
                        companyPort = getExtractData(dvrData[1], "PORT");
                    }

                    if (companyPort != null)
                        strPort = companyPort;
                    else
                        strPort = "0";

                    setCompanyData(companyData, companyIP, Integer.parseInt(strPort));
                }
            } else {
                // With no settings row the screen has zero cameras. The drawCCTV call below then
                // builds nothing, because the company stays UNKNOWN.
                m_CCTV_Count = 0;
                Log.w(TAG, "CCTV info is null !!! ");
            }

            // Sample mode always shows four pages, whatever the settings hold.
            if (m_SampleMode == 1) {
                m_CCTV_Count = 4;
            }
            Log.d(TAG, "[initInfo] m_CCTV_Count: " + m_CCTV_Count);

            // With a server address, WEBGATE sends its own channel request inside drawCCTV, and
            // every other vendor asks the info server for the list. When settings exist but no
            // address was set, no player is built.
            if (m_GetInfoIP != null && m_GetInfoIP.length() > 0) {
                if (m_CCTV_Company == COMPANY.WEBGATE) {
                    drawCCTV();
                } else {
                    m_CctvInfo = new iMAPCctvInfo(getContext(), m_GetInfoIP, m_GetInfoPort);
                    LoadCCTVListDataFromServer();
                }
            } else {
                if (dvrData == null) {
                    drawCCTV();
                }
            }
        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
        } catch (Exception e) {
            LogUtil.errorLogInfo("", TAG, e);
        }
    }

    @Override
    protected void onClose() {
        SkipExit = true;
        STOP();

        if (m_CCTV_Company == COMPANY.SUHO) {
            try {
                // Only SUHO removes rootView here. The layouts inflated for SAMSUNG and WEBGATE
                // stay in the layout.
                getLayout().removeView(rootView);
            } catch (RuntimeException e) {
                LogUtil.errorLogInfo("", TAG, e);
            } catch (Exception e) {
                LogUtil.errorLogInfo("", TAG, e);
            }
        } else if (m_CCTV_Company == COMPANY.SAMSUNG) {
            if (m_priveriaControl != null) {
                m_priveriaControl.CCTVClose();
                m_priveriaControl = null;
            }
        } else if (m_CCTV_Company == COMPANY.WEBGATE) {
            if (m_webgatecontrol != null) {
                m_webgatecontrol.Exit();
                m_webgatecontrol = null;
            }
        } else if (m_CCTV_Company == COMPANY.HONEYWELL) {
            if (mHoneyWellCtrl != null) {
                mHoneyWellCtrl.finish();
                mHoneyWellCtrl = null;
            }
        }

        // Pairs with the registerEventAlarmBr call at the start of initInfo.
        getContext().unregisterReceiver(m_CctvChanelInfoBR);

        super.onClose();
    }

    @Override
    public void Close() {
        super.Close();
    }

    @Override
    protected void onTouchEvent(View view, MotionEvent event) {
        super.onTouchEvent(view, event);
        int id = view.getId();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (id == 13200) // previous page
            {
                if (bDisableBTN == true) {
                    MainActivity.mSound.Play(105);
                    return;
                }
                // The lockout starts even when only one page exists, so a single-camera screen
                // also ignores presses for three seconds.
                sendHandlerMsg(HANDLERMSG.DISABLE_BTN, 0, 0); // ignore further presses for a while
                if (m_TotalPage > 1) {
                    MainActivity.mSound.Play(101);
                    MovePage(true);
                }
            } else if (id == 13201) // next page
            {
                Log.d(TAG, "[onTouchEvent] m_CurPage : " + m_CurPage + " , m_TotalPage : " + m_TotalPage);
                if (bDisableBTN == true) {
                    MainActivity.mSound.Play(105);
                    return;
                }
                sendHandlerMsg(HANDLERMSG.DISABLE_BTN, 0, 0); // ignore further presses for a while
                if (m_TotalPage > 1) {
                    MainActivity.mSound.Play(101);
                    MovePage(false);
                }
            }
        }
    }

    @Override
    public void ViewRegistration(RelativeLayout _Layout, WpadImageView _Resource, int _x, int _y) {
        super.ViewRegistration(_Layout, _Resource, _x, _y);
    }

    @Override
    public void ViewRegistration(RelativeLayout _Layout, WpadTextView _Resource, int _x, int _y) {
        super.ViewRegistration(_Layout, _Resource, _x, _y);
    }

    /**
     * Returns the text between the key and the next ")", skipping the one separator character
     * after the key. For "A(Port:9000)B" and key "Port", the key is at index 2, the cut is
     * "Port:9000)B", and substring(5, 9) gives "9000". It returns null when the key is absent or
     * at index 0, or when no ")" follows, because that substring throws and the exception is
     * caught.
     */
    private String getExtractData(String sString, String schString) {
        String CutString;
        String subString = null;

        try {
            if (sString != null && sString.indexOf(schString) > 0) {

                int index = sString.indexOf(schString);

                CutString = sString.substring(index);

                subString = CutString.substring(schString.length() + 1, CutString.indexOf(")"));
            }
        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
        } catch (Exception e) {
            LogUtil.errorLogInfo("", TAG, e);
        }
        return subString;
    }

    /**
     * Maps the vendor name to a company code and a default port: 16200 for BELDEMEX and SAMSUNG,
     * 10000 for SUHO and HONEYWELL, 80 for WEBGATE. A null or unknown name leaves both the company
     * and m_GetInfoIP as they were.
     */
    private void setCompanyData(String companyName, String strIP, int iPort) {
        if (companyName != null) {
            if (companyName.equals("\ub125\uc2a4\ud30c")) {
                m_CCTV_Company = COMPANY.BELDEMEX;
                m_GetInfoPort = 16200;
                m_GetInfoIP = strIP;
            } else if (companyName.equals("\uc218\ud638")) {
                m_CCTV_Company = COMPANY.SUHO;
                m_GetInfoPort = 10000;
                m_GetInfoIP = strIP;
            } else if (companyName.equals("\uc0bc\uc131\ud14c\ud06c\uc708") || companyName.equals("\ud55c\ud654\ud14c\ud06c\uc708")) {
                m_CCTV_Company = COMPANY.SAMSUNG;
                m_GetInfoPort = 16200;
                m_GetInfoIP = strIP;
            } else if (companyName.equals("\uc6f9\uac8c\uc774\ud2b8")) {
                m_CCTV_Company = COMPANY.WEBGATE;
                m_GetInfoPort = 80;
                m_GetInfoIP = strIP;
            } else if (companyName.equals("\ud558\ub2c8\uc6f0")) {
                m_CCTV_Company = COMPANY.HONEYWELL;
                m_GetInfoPort = 10000;
                m_GetInfoIP = strIP;
            }
        }

        // A nonzero port from the settings replaces the vendor default, and 0 keeps the default.
        // Example: BELDEMEX with Port 9000 uses 9000; without a port it uses 16200.
        if (iPort != 0) {
            m_GetInfoPort = iPort;
        }
    }

    /**
     * Reads the PriveRia fields from the settings text. PC, HP and RP must be numeric. A missing or
     * bad value throws a RuntimeException, which is only logged, and the method still returns true
     * with the fields read so far. Only a checked exception shows a message and returns false.
     */
    private boolean ParsingPriveRia(String CameraInfo) {
        try {
            String modelValue = null;
            String CameraString = null;
            String ProfileString = null;
            String ProtocolString = null;
            String HttpPortString = null;
            String RtspPortString = null;
            String idValue = null;
            String passValue = null;

            m_PriveRiaData = new PriveRiaData();

            modelValue = getExtractData(CameraInfo, "\ubaa8\ub378");
            if (modelValue != null && modelValue.equals("NVR")) {
                m_PriveRiaData.model = 1;
            } else if (modelValue != null && modelValue.equals("DVR")) {
                m_PriveRiaData.model = 0;
            } else {
                m_PriveRiaData.model = 2;
            }

            //protocol
            ProtocolString = getExtractData(CameraInfo, "PC");
            // A missing PC key gives null, and parseInt throws. That stops the parsing before the
            // channel list, so m_PriveRiaData.channel stays null.
            m_PriveRiaData.protocol = Integer.parseInt(ProtocolString);
            Log.d(TAG, "[ParsingPriveRia] m_PriveRiaData.protocol: " + m_PriveRiaData.protocol);


            //http Port
            HttpPortString = getExtractData(CameraInfo, "HP");
            m_PriveRiaData.HttpPort = Integer.parseInt(HttpPortString);

            //rtsp Port
            RtspPortString = getExtractData(CameraInfo, "RP");
            m_PriveRiaData.RtspPort = Integer.parseInt(RtspPortString);

            //Profile
            ProfileString = getExtractData(CameraInfo, "PF");
            m_PriveRiaData.profile = ProfileString;

            //id
            idValue = getExtractData(CameraInfo, "ID");
            m_PriveRiaData.id = idValue;

            //pass
            passValue = getExtractData(CameraInfo, "PASS");
            m_PriveRiaData.pass = passValue;

            // An entry such as "3-name" becomes Channel 2, that name and the shared IP. An entry
            // number of 0 or less leaves Channel at 0. An entry without "-" throws at tmpData[1],
            // which ends the loop with the entries added so far.
            if (m_PriveRiaData.model == 0 || m_PriveRiaData.model == 1) { // DVR/NVR: one IP, entries are "channel-name"
                String masterIP = getExtractData(CameraInfo, "IP");
                CameraString = getExtractData(CameraInfo, "CHANNEL");
                if (CameraString != null) {
                    Log.d(TAG, "Cameralist : " + CameraString);
                    String[] tmp = CameraString.split(",");
                    m_PriveRiaData.channel = new ArrayList<ChanelInfo>();
                    if (tmp != null) {
                        for (int i = 0; i < tmp.length; i++) {
                            String[] tmpData = tmp[i].split("-");
                            ChanelInfo data = new ChanelInfo();
                            data.host = masterIP;

                            if (tmpData != null && Integer.parseInt(tmpData[0]) > 0)
                                data.Channel = Integer.parseInt(tmpData[0]) - 1;


                            if (tmpData != null) {
                                data.CameraName = tmpData[1];
                            }
                            m_PriveRiaData.channel.add(data);
                        }
                    }
                }
            } else {
                // Other models: entries are "host-name"
                CameraString = getExtractData(CameraInfo, "CHANNEL");
                if (CameraString != null) {
                    Log.d(TAG, "Cameralist : " + CameraString);
                    String[] tmp = CameraString.split(",");
                    m_PriveRiaData.channel = new ArrayList<ChanelInfo>();
                    for (int i = 0; i < tmp.length; i++) {
                        if (tmp[i] != null) {
                            String[] tmpData = tmp[i].split("-");
                            ChanelInfo data = new ChanelInfo();
                            if (tmpData != null) {
                                data.host = tmpData[0];
                                data.CameraName = tmpData[1];
                            }
                            data.Channel = 0;
                            m_PriveRiaData.channel.add(data);
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
        } catch (Exception e) {
            Log.e(TAG, "[Exception] ParsingPriveRia");
            LogUtil.errorLogInfo("", TAG, e);
            String errMsg = "\uc11c\ubc84 \uc785\ub825\uac12 \uc624\ub958";
            Toast.makeText(getContext(), errMsg, Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Plays the entry at position index of m_PriveRiaData.channel, closing any running PriveRia
     * control first.
     */
    public void PlayPriveRia(int index) {
        // Closing the previous control first means only one priveriaControl is bound to
        // R.id.PlayerView at a time.
        if (m_priveriaControl != null) {
            STOP();
        }

        if (m_PriveRiaData != null && m_PriveRiaData.channel.size() > 0) {
            DeviceData deviceData = new DeviceData(m_PriveRiaData.model,
                    m_PriveRiaData.protocol, m_PriveRiaData.channel.get(index).host, m_PriveRiaData.HttpPort,
                    m_PriveRiaData.RtspPort, m_PriveRiaData.channel.get(index).Channel,
                    m_PriveRiaData.profile, m_PriveRiaData.id, m_PriveRiaData.pass);
            m_priveriaControl = new priveriaControl((MainActivity) getContext(), getContext(), R.id.PlayerView, deviceData);
        }
    }

    /**
     * Sends the URL to the control of the current vendor. When that control has not been built
     * yet, nothing happens. SAMSUNG builds a new control on each call instead of reusing one.
     */
    public void Play(String Url) {
        try {
            if (m_CCTV_Company == COMPANY.BELDEMEX) {
                if (m_Control != null) {
                    Log.d(TAG, "Play URL : " + Url);
                    m_Control.Play(Url);
                }
            } else if (m_CCTV_Company == COMPANY.SUHO) {
                if (m_suhoControl != null)
                    m_suhoControl.suhoCCTVPlay(Url);
            } else if (m_CCTV_Company == COMPANY.WEBGATE) {
                if (m_webgatecontrol != null) {
                    m_webgatecontrol.play(Url);
                }
            } else if (m_CCTV_Company == COMPANY.HONEYWELL) {
                if (mHoneyWellCtrl != null) {
                    mHoneyWellCtrl.play(Url);
                }
            } else if (m_CCTV_Company == COMPANY.SAMSUNG) {
                if (m_priveriaControl != null) {
                    STOP();
                }

                if (m_PriveRiaData != null && m_PriveRiaData.channel.size() > 0) {
                    Log.d(TAG, "Play URL : " + Url);

                    int tmpInt = 0;
                    for (int i = 0; i < m_PriveRiaData.channel.size(); i++) {
                        // On a DVR or NVR every channel has the same host, so this lookup by host
                        // always finds the first channel. For that reason loadCCTV plays Samsung
                        // through PlayPriveRia by index. If no host matches, channel 0 is played.
                        if (m_PriveRiaData.channel.get(i).host.equals(Url)) {
                            tmpInt = i;
                            break;
                        }
                    }
                    DeviceData deviceData = new DeviceData(m_PriveRiaData.model,
                            m_PriveRiaData.protocol, m_PriveRiaData.channel.get(tmpInt).host, m_PriveRiaData.HttpPort,
                            m_PriveRiaData.RtspPort, m_PriveRiaData.channel.get(tmpInt).Channel,
                            m_PriveRiaData.profile, m_PriveRiaData.id, m_PriveRiaData.pass);
                    m_priveriaControl = new priveriaControl((MainActivity) getContext(), getContext(), R.id.PlayerView, deviceData);
                }
            }
        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
        } catch (Exception e) {
            LogUtil.errorLogInfo("", TAG, e);
        }
    }

    /**
     * For SAMSUNG the control is closed and dropped, so the next play builds a new one. The other
     * vendors keep their control, which Play reuses.
     */
    public void STOP() {
        try {
            if (m_CCTV_Company == COMPANY.BELDEMEX) {
                if (m_Control != null)
                    m_Control.STOP();
            } else if (m_CCTV_Company == COMPANY.SUHO) {
                if (m_suhoControl != null)
                    m_suhoControl.suhoCCTVStop();
            } else if (m_CCTV_Company == COMPANY.WEBGATE) {
                if (m_webgatecontrol != null)
                    m_webgatecontrol.stop();
            } else if (m_CCTV_Company == COMPANY.HONEYWELL) {
                if (mHoneyWellCtrl != null)
                    mHoneyWellCtrl.stop();
            } else if (m_CCTV_Company == COMPANY.SAMSUNG) {
                if (m_priveriaControl != null) {
                    m_priveriaControl.CCTVClose();
                    m_priveriaControl = null;
                }
            }
        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
        } catch (Exception e) {
            LogUtil.errorLogInfo("", TAG, e);
        }
    }

    /*
     * Shows the page text and plays the camera of m_CurPage.
     */

    private void loadCCTV() {
        try {
            drawPageText();

            // Example: page 3 plays m_list[2], and in sample mode it shows the third sample image.
            m_PlayingIdx = m_CurPage - 1; // pages start at 1, indexes at 0
            Log.d(TAG, "[loadCCTV] m_PlayingIdx [" + m_PlayingIdx + "]");
            selectedCCTV(m_PlayingIdx);

            // Sample mode has no m_list, so only the image swap above happens there.
            if (m_list != null && m_list.length > 0) {
                if (m_CCTV_Company == COMPANY.SAMSUNG)
                    PlayPriveRia(m_PlayingIdx);
                else
                    Play(m_list[m_PlayingIdx].Url);

                // The title bar and its text are raised above the video views, which were added to
                // the layout after them.
                m_CCTVBackground.bringToFront();
                m_CCTVText.bringToFront();
            }
        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
        } catch (Exception e) {
            Log.e(TAG, "[Exception] loadCCTV()");
            LogUtil.errorLogInfo("", TAG, e);
        }
    }

    /**
     * Builds the video view for the current vendor. The WEBGATE and HONEYWELL branches do nothing
     * while their control exists. BELDEMEX and SUHO add a new view on every call, and SAMSUNG
     * replaces its previous rootView.
     */
    private void drawCCTV() {
        if (m_CCTV_Company == COMPANY.BELDEMEX)
        {
            //beldemex control
            m_VideoRect = new WpadImageView(getContext(), 0, 720, 540,
                    0, 0, 13102);
            ViewRegistration(getLayout(), m_VideoRect, Common.ImgPosition.GetX(280), Common.ImgPosition.GetY(112));
            // The id is set before ControlLib is created because the control receives the view
            // only by this id.
            m_VideoRect.setId(13102);
            m_Control = new ControlLib((MainActivity) getContext(), m_VideoRect.getId());
        } else if (m_CCTV_Company == COMPANY.SUHO)
        {
            m_VideoRect = new WpadImageView(getContext(), 0, 720, 540,
                    0, 0, 13102);
            ViewRegistration(getLayout(), m_VideoRect, Common.ImgPosition.GetX(280), Common.ImgPosition.GetY(112));
            m_VideoRect.setId(13102);
            try {

                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Chooses the player layout by platform and model. Model type 31590 on the RK30xx
                // platform has its own layout, and every other platform uses the default one.
                int platformType = Version.getPlatformType();
                final int PLATFORM_TYPE_RK30xx = 30000; //RK30xx platformType
                if (platformType == PLATFORM_TYPE_RK30xx) {
                    int modelType = Version.getModelType();
                    if (modelType == 31590) {
                        rootView = inflater.inflate(R.layout.activity_cctv_player_1020b_i, null);
                        m_FFMpegView = (FFMpegView) rootView.findViewById(R.id.cctv_player_1020b_i);
                    } else {
                        rootView = inflater.inflate(R.layout.activity_cctv_player_v40, null);
                        m_FFMpegView = (FFMpegView) rootView.findViewById(R.id.cctv_player_v40);
                    }
                } else {
                    rootView = inflater.inflate(R.layout.activity_cctv_player, null);
                    m_FFMpegView = (FFMpegView) rootView.findViewById(R.id.cctv_player);
                }

                // When the layout has no FFMpegView, m_suhoControl stays null and Play and STOP
                // skip SUHO.
                if (m_FFMpegView != null) {
                    m_FFMpegView.setDisplayMode(FFMpegView.SIZE_FULLSCREEN);
                    getLayout().addView(rootView);
                    m_suhoControl = new sohoCctv((MainActivity) getContext(), getContext(), m_FFMpegView);
                } else {
                    Log.d(TAG, "m_FFMpegView == null");
                }
            } catch (RuntimeException e) {
                LogUtil.errorLogInfo("", TAG, e);
            } catch (Exception e) {
                LogUtil.errorLogInfo("", TAG, e);
            }
        } else if (m_CCTV_Company == COMPANY.WEBGATE)
        {
            if (m_webgatecontrol == null) {

                m_VideoRect = new WpadImageView(getContext(), 0, 720, 540,
                        0, 0, 13102);
                ViewRegistration(getLayout(), m_VideoRect, Common.ImgPosition.GetX(280), Common.ImgPosition.GetY(112));
                m_VideoRect.setId(13102);

                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (Version.getModelType() == 31590) {
                    rootView = inflater.inflate(R.layout.activity_webgate_1020b_i, null);
                    getLayout().addView(rootView);
                    m_webgateSurface = (SurfaceView) rootView.findViewById(R.id.surfaceView2);
                } else {
                    rootView = inflater.inflate(R.layout.activity_webgate, null);
                    getLayout().addView(rootView);
                    m_webgateSurface = (SurfaceView) rootView.findViewById(R.id.surfaceView1);
                }

                // The channel request needs dong and ho from the address DB. For a rental house
                // the integer ho is used, and otherwise the ho text is parsed. A non-numeric value
                // throws, and drawCCTV has no catch here, so the exception reaches the caller's
                // handler. The reply comes back through m_CctvChanelInfoBR.
                WallpadStatusData mwStatusData = new WallpadStatusData(getContext());
                wallpaddbmgr.AddressSet addrInfo = mwStatusData.getAddressMGR();
                mwStatusData.closeDB();

                String mIP = addrInfo.IPAddress;
                String mDong = addrInfo.Dong;
                String mHo = addrInfo.Ho;

                if (m_webgateSurface != null) {
                    m_webgatecontrol = new WebGateControl((MainActivity) getContext(), m_webgateSurface);

                    if (addrInfo.UseOrNotRentHouse)
                        m_webgatecontrol.requestChennelInfo(m_GetInfoIP, m_GetInfoPort, Integer.parseInt(mDong), addrInfo.Ho_Integer);
                    else
                        m_webgatecontrol.requestChennelInfo(m_GetInfoIP, m_GetInfoPort, Integer.parseInt(mDong), Integer.parseInt(mHo));
                }
            }
        } else if (m_CCTV_Company == COMPANY.SAMSUNG)
        {
            try {
                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // The previous SAMSUNG layout is removed before a new one is inflated, so repeated
                // calls do not stack layouts.
                getLayout().removeView(rootView);
                rootView = inflater.inflate(R.layout.activity_tech_cctv_player, null);
                getLayout().addView(rootView);


                // Built in the same order as m_PriveRiaData.channel, so page index i plays channel
                // entry i. idx holds the channel number and Url holds the host.
                m_list = new CCTVList[m_PriveRiaData.channel.size()];
                for (int i = 0; i < m_list.length; i++) {
                    m_list[i] = new CCTVList();
                    m_list[i].idx = m_PriveRiaData.channel.get(i).Channel;
                    m_list[i].Name = m_PriveRiaData.channel.get(i).CameraName;
                    m_list[i].Url = m_PriveRiaData.channel.get(i).host;
                }
            } catch (RuntimeException e) {
                LogUtil.errorLogInfo("", TAG, e);
            } catch (Exception e) {
                LogUtil.errorLogInfo("", TAG, e);
            }
        } else if (m_CCTV_Company == COMPANY.HONEYWELL) {
            if (mHoneyWellCtrl == null) {
                int x = Common.ImgPosition.GetX(280);
                int y = Common.ImgPosition.GetY(112);

                m_VideoRect = new WpadImageView(getContext(), 0, 720, 540,
                        0, 0, 13102);
                ViewRegistration(getLayout(), m_VideoRect, x, y);
                m_VideoRect.setId(13102);

                mHoneyWellCtrl = new HoneyWellCtrl((MainActivity) getContext(), m_VideoRect);
            }
        }

        // Titles are read from the first m_CCTV_Count entries of m_list. The current page's title
        // appears once m_CCTVText exists.
        if (m_list != null) {
            strCCTV = new String[m_CCTV_Count];
            for (int i = 0; i < m_CCTV_Count; i++) {
                strCCTV[i] = m_list[i].Name;
                Log.d(TAG, "[drawCCTV] stCCTV[" + i + "] = " + strCCTV[i]);
            }

            if (strCCTV != null && m_CCTVText != null) {
                m_CCTVText.setText(strCCTV[m_CurPage - 1]);
            }
        }
    }

    /**
     * Only sample mode does anything here. Indexes 0 to 3 choose one of four sample images, and
     * any other index leaves the image unchanged.
     */
    private void selectedCCTV(int index) {
        try {
            Log.d(TAG, "[selectedCCTV] idx: " + index);

            if (m_SampleMode == 1) {
                switch (index) {
                    case 0:
                        SampleImg.setImageResource(R.drawable.cctv_sample);
                        break;
                    case 1:
                        SampleImg.setImageResource(R.drawable.cctv_sample2);
                        break;
                    case 2:
                        SampleImg.setImageResource(R.drawable.cctv_sample3);
                        break;
                    case 3:
                        SampleImg.setImageResource(R.drawable.cctv_sample4);
                        break;
                    default:
                        break;
                }
            }
        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
        } catch (Exception e) {
            Log.e(TAG, "[Exception] selectedCCTV(idx)");
            LogUtil.errorLogInfo("", TAG, e);
        }
    }

    /**
     * Called from the WEBGATE broadcast once the channel list has arrived. It adds a new
     * placeholder and surface, hands the surface to the existing m_webgatecontrol, and plays the
     * current page.
     */
    private void webGateDrawSurface() {
        m_VideoRect = new WpadImageView(getContext(), 0, 720, 540,
                0, 0, 13102);
        ViewRegistration(getLayout(), m_VideoRect, Common.ImgPosition.GetX(280), Common.ImgPosition.GetY(112));
        m_VideoRect.setId(13102);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (Version.getModelType() == 31590) {
            rootView = inflater.inflate(R.layout.activity_webgate_1020b_i, null);
            getLayout().addView(rootView);
            m_webgateSurface = (SurfaceView) rootView.findViewById(R.id.surfaceView2);
        } else {
            rootView = inflater.inflate(R.layout.activity_webgate, null);
            getLayout().addView(rootView);
            m_webgateSurface = (SurfaceView) rootView.findViewById(R.id.surfaceView1);
        }
        m_webgatecontrol.setSurfaceView(m_webgateSurface);

        loadCCTV();
    }

    private void LoadCCTVListDataFromServer() {
        // DoWork starts the request, and SetRetCtr then installs the callbacks that receive its
        // outcome.
        m_CctvInfo.DoWork();
        m_CctvInfo.SetRetCtr(new RetProci() {
            @Override
            public void ProcSuccess() {
                Log.d(TAG, "ProcSuccess");

                try {
                    m_CctvInfo.SetItem("service");
                    String procResult = m_CctvInfo.GetAttributeVal(0, "result");

                    Log.d(TAG, "[LoadCCTVListDataFromServer] result = " + procResult);
                    // The "service" item's result decides the path. "none", "over", "fail" and any
                    // other value apart from "ok" each show a message and stop; the comparison
                    // ignores case. For SAMSUNG the messages are left out.
                    if (procResult.equalsIgnoreCase("none")) {
                        // No message is shown for Samsung, whose cameras come from ParsingPriveRia.
                        if (m_CCTV_Company != COMPANY.SAMSUNG) {
                            Toast.makeText(mContext, "\ubaa8\ub2c8\ud130\ub9c1\uc774 \uac00\ub2a5\ud55c \uce74\uba54\ub77c\uac00 \uc5c6\uc2b5\ub2c8\ub2e4.", Toast.LENGTH_LONG).show();
                        }
                        return;
                    } else if (procResult.equalsIgnoreCase("over")) {
                        if (m_CCTV_Company != COMPANY.SAMSUNG) {
                            Toast.makeText(mContext, "\uc0ac\uc6a9\uc790\uac00 \ub108\ubb34 \ub9ce\uc2b5\ub2c8\ub2e4. \uc7a0\uc2dc \ud6c4 \ub2e4\uc2dc \uc2dc\ub3c4\ud558\uc138\uc694.", Toast.LENGTH_LONG).show();
                        }

                        return;
                    } else if (procResult.equalsIgnoreCase("fail")) {
                        if (m_CCTV_Company != COMPANY.SAMSUNG) {
                            Toast.makeText(mContext, "\uc11c\ubc84\uc5d0\uc11c \uce74\uba54\ub77c \uc815\ubcf4\ub97c \uac00\uc838\uc624\uc9c0 \ubabb\ud588\uc2b5\ub2c8\ub2e4.", Toast.LENGTH_LONG).show();
                        }

                        return;
                    } else if (!procResult.equalsIgnoreCase("ok")) {
                        if (m_CCTV_Company != COMPANY.SAMSUNG) {
                            Toast.makeText(mContext, "\uc54c \uc218 \uc5c6\ub294 \uac12", Toast.LENGTH_LONG).show();
                        }
                        return;
                    }

                    m_CctvInfo.SetItem("cctv_info");
                    // The count comes from "cctv_info", and each "channel_info" entry from 0 to
                    // count - 1 supplies index, name and url. A count that is not a number throws
                    // and is logged.
                    int count = Integer.parseInt(m_CctvInfo.GetAttributeVal(0, "count"));

                    Log.d(TAG, "[LoadCCTVListDataFromServer] List count : " + count);
                    if (count == 0) {
                        if (m_CCTV_Company != COMPANY.SAMSUNG) {
                            Toast.makeText(mContext, "\ubaa8\ub2c8\ud130\ub9c1\uc774 \uac00\ub2a5\ud55c \uce74\uba54\ub77c\uac00 \uc5c6\uc2b5\ub2c8\ub2e4.", Toast.LENGTH_LONG).show();
                        }
                        return;
                    } else {
                        m_CctvInfo.SetItem("channel_info");
                        m_list = new CCTVList[count];

                        for (int i = 0; i < count; i++) {
                            m_list[i] = new CCTVList();
                            m_list[i].idx = Integer.parseInt(m_CctvInfo.GetAttributeVal(i, "index"));
                            m_list[i].Name = m_CctvInfo.GetAttributeVal(i, "name");
                            m_list[i].Url = m_CctvInfo.GetAttributeVal(i, "url");
                            Log.d(TAG, "[LoadCCTVListDataFromServer] index : " + m_list[i].idx + ", Name : " + m_list[i].Name + " , Url :" + m_list[i].Url);
                        }

                        // A new list resets the view to page 1, with one page per camera.
                        m_CCTV_Count = count;
                        m_CurPage = 1;
                        m_TotalPage = m_CCTV_Count;
                        Log.d(TAG, "[LoadCCTVListDataFromServer] CCTV Total Page [" + m_TotalPage + "], m_CurPage [" + m_CurPage + "]");

                        if (!SkipExit) {
                            drawCCTV();
                        }

                        loadCCTV();
                    }
                } catch (RuntimeException e) {
                    LogUtil.errorLogInfo("", TAG, e);
                } catch (Exception e) {
                    Log.e(TAG, "[Exception] LoadCCTVListDataFromServer().ProcSuccess()");
                    LogUtil.errorLogInfo("", TAG, e);
                }
            }

            @Override
            public void ProcError() {
                Log.d(TAG, "ProcError");
                // The paging buttons are switched off on a server error, except for Samsung, whose
                // cameras come from the settings text. The player is still built unless the screen
                // is closing.
                if (m_CCTV_Company != COMPANY.SAMSUNG) {
                    m_PageBack.setButtonEventOffEnable(R.drawable.btn_back_disabled);
                    m_PageNext.setButtonEventOffEnable(R.drawable.btn_next_disabled);
                }

                if (m_CCTV_Company != COMPANY.SAMSUNG) {
                    Toast.makeText(mContext, "NVR \uc751\ub2f5 \uc624\ub958", Toast.LENGTH_LONG).show();
                }

                if (!SkipExit) {
                    drawCCTV();
                    // Samsung plays its first camera now.
                    if (m_CCTV_Company == COMPANY.SAMSUNG)
                        loadCCTV();
                }
            }

            @Override
            public void ProcDoing(){
                Log.d(TAG, "ProcDoing");
            }

        });
    }

    /**
     * Moves one page with wraparound. With 3 pages, going back from page 1 gives page 3, and going
     * next from page 3 gives page 1. The title is updated, then loadCCTV plays the new page.
     */
    private void MovePage(boolean bBack) {
        try {
            Log.d(TAG, "[MovePage]");
            if (bBack) {
                --m_CurPage;
                if (m_CurPage < 1)
                    m_CurPage = m_TotalPage;

                if (strCCTV != null) {
                    m_CCTVText.setText(strCCTV[m_CurPage - 1]);
                }
                loadCCTV();
            } else {
                ++m_CurPage;
                if (m_CurPage > m_TotalPage)
                    m_CurPage = 1;


                if (strCCTV != null) {
                    m_CCTVText.setText(strCCTV[m_CurPage - 1]);
                }
                loadCCTV();
            }
        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
        } catch (Exception e) {
            Log.e(TAG, "[Exception] MovePage(bBack)");
            LogUtil.errorLogInfo("", TAG, e);
        }
    }

    /**
     * Shows the current page and the page count.
     */
    private void drawPageText() {
        try {
            if (m_CCTV_Count > 0)
                m_PageText.setText(m_CurPage + "/" + m_TotalPage);
            else {
                Log.w(TAG, "[drawPageText] m_CCTV_Count is 0");
                m_PageText.setText("0/0");
            }
        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
        } catch (Exception e) {
            Log.e(TAG, "[Exception] drawPageText()");
            LogUtil.errorLogInfo("", TAG, e);
        }
    }

    /**
     * Listens only for the CCTV channel-info action that the WEBGATE control's reply arrives on.
     */
    private void registerEventAlarmBr() {
        IntentFilter timeChangefilter = new IntentFilter();
        timeChangefilter.addAction("kr.co.evnoto.wallpad.BR_CCTV_INFO_BR");
        getContext().registerReceiver(m_CctvChanelInfoBR, timeChangefilter);
    }

    /**
     * Set and cleared only through MainHandler on the main looper. onTouchEvent reads it to ignore
     * presses during the lockout.
     */
    boolean bDisableBTN = false;

    /**
     * DISABLE_BTN sets the lock and schedules ENABLE_BTN 3000 ms later. A press at time 0
     * therefore makes presses before 3 s only play the refusal sound.
     */
    public Handler MainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Log.d(TAG, "[MainHandler] MainHandler : what [" + msg.what +
                    "], arg1 [" + msg.arg1 +
                    "], arg2 [" + msg.arg2 + "]");

            switch (msg.what) {
                case HANDLERMSG.DISABLE_BTN:
                    bDisableBTN = true;
                    sendHandlerMsgDelayed(HANDLERMSG.ENABLE_BTN, 0, 0, 3000L);
                    break;
                case HANDLERMSG.ENABLE_BTN:
                    bDisableBTN = false;
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The message is queued rather than handled at once, so bDisableBTN changes after the current
     * touch event has finished.
     */
    public void sendHandlerMsg(int msg, int arg1, int arg2) {
        try {
            Log.d(TAG, "[sendHandlerMsg] what [" + msg + "], arg1 [" + arg1 + "], arg2 [" + arg2 + "]");
            Message m = MainHandler.obtainMessage();
            m.what = msg;
            m.arg1 = arg1;
            m.arg2 = arg2;

            MainHandler.sendMessage(m);
        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
        } catch (Exception e) {
            Log.e(TAG, "[Exception] sendHandlerMsg(msg)");
            LogUtil.errorLogInfo("", TAG, e);
        }
    }

    /**
     * Same as sendHandlerMsg, but the message is delivered after the given delay in milliseconds.
     */
    public void sendHandlerMsgDelayed(int msg, int arg1, int arg2, long time) {
        try {
            Log.d(TAG, "[sendHandlerMsgDelayed] what [" + msg + "], arg1 [" + arg1 + "], arg2 [" + arg2 + "], delay [" + time + "]");
            Message m = MainHandler.obtainMessage();
            m.what = msg;
            m.arg1 = arg1;
            m.arg2 = arg2;

            MainHandler.sendMessageDelayed(m, time);
        } catch (RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
        } catch (Exception e) {
            Log.e(TAG, "[Exception] sendHandlerMsgDelayed(msg)");
            LogUtil.errorLogInfo("", TAG, e);
        }
    }

    @Override
    protected void finish() {
        super.finish();
    }
}
