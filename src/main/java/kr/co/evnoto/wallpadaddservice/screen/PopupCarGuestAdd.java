/*
 * Builds a popup that registers a visitor's car number for a stay of 1 or 2 days and sends it to
 * the server over iMAP. The constructor places image and text views, plus a 10-character EditText,
 * on the shared layout. onTouchEvent acts on finger release according to the touched view's id:
 * register validates the text with isValidCarNumber and calls sendRequestServer, the previous and
 * next buttons cycle the day count, and exit closes the popup. On success the popup reports
 * refresh true and closes through mEndTimer 3 seconds later. On error it reports refresh false and
 * resets the base screen's finish timer. Keyboard broadcasts also reset that timer while the popup
 * is open.
 */
package kr.co.evnoto.wallpadaddservice.screen;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.artncore.wallpadapi.WallPadAPI;
import com.artncore.wallpadimap.RetProci;
import com.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import kr.co.evnoto.wallpadaddservice.MainActivity;
import kr.co.evnoto.wallpadaddservice.R;
import kr.co.evnoto.wallpadaddservice.declare.Common;
import kr.co.evnoto.wallpadaddservice.imap.iMAPCarGuestInfo;
import kr.co.evnoto.wallpadsupport.WpadImageView;
import kr.co.evnoto.wallpadsupport.WpadScale;
import kr.co.evnoto.wallpadsupport.WpadScreen;
import kr.co.evnoto.wallpadsupport.WpadTextView;

public class PopupCarGuestAdd extends WpadScreen {
    private static final String TAG = "PopupCarGuestAdd";
    /**
     * This value is only used to choose a log message in the constructor. Values other than 0 and
     * 1 are logged as out of range, but construction still goes on.
     */
    private int OPERATION_MODE = -1;
    private Context mContext = null;
    private RelativeLayout mLayout = null;

    /**
     * Starts at 1 and is kept between 1 and nMaxAvailableDate by the previous and next buttons. It
     * is sent as validDay and shown in ExpDateText with the 일 suffix.
     */
    private int nExpDate = 1;   // 유효기간
    private int nMaxAvailableDate = 2; // 등록 최대 허용기간

    // include layout
    WpadImageView Background, StatusImg;
    WpadTextView TitleText;
    WpadImageView RegisterBtn, PrevBtn, NextBtn, ExitBtn;
    WpadTextView WarningText;
    WpadTextView ExpDateText;


    /**
     * Unlike the Wpad views, this is added straight to mLayout with addView rather than through
     * ViewRegistration, so its size and margins are scaled by hand below.
     */
    EditText carNumEditText;


    private InputMethodManager inputMethodManager;

    // iMAP protocol
    private iMAPCarGuestInfo imapCarGuestInfo;

    /**
     * Any exception while building is caught and logged, so views created after the failing step
     * stay null. Later handlers would then fail inside their own try blocks.
     */
    public PopupCarGuestAdd(Context context, RelativeLayout layout, WallPadAPI wpapi, int operationMode) {
        super(context, layout);
        try {
            Log.d(TAG, "[PopupCarGuestAdd] ------------------------- START -------------------------");

            OPERATION_MODE = operationMode;

            // Set Context
            mContext = context;
            mLayout = layout;

            switch (OPERATION_MODE) {
                case 0:
                    Log.d(TAG, "[PopupCarGuestAdd] OPERATION_MODE [MODE_NORMAL]");
                    break;

                case 1:
                    Log.d(TAG, "[PopupCarGuestAdd] OPERATION_MODE [MODE_BUSINESS_SAMPLE]");
                    break;

                default:
                    Log.e(TAG, "[PopupCarGuestAdd] OPERATION_MODE [" + OPERATION_MODE + "] Out of range !!!");
                    break;
            }

            /**
             * UI 구성
             */
            // Receiver 등록
            super.addBrActionFilter("WallPadKeyBoard_KeyTouched");

            // Background
            Background = new WpadImageView(mContext, 0, 990, 680, R.drawable.bg_car_regi, 0, 37100);
            ViewRegistration(mLayout, Background, 0, 0);

            // 동작상태 이미지(등록, 에러) add
            StatusImg = new WpadImageView(mContext, 0, 100, 100, R.drawable.icon_input, 0, 37101);
            ViewRegistration(mLayout, StatusImg, Common.PopupAlarmMarginLEFT(583), Common.PopupAlarmMarginTOP(482));

            // 팝업명 Text add
            TitleText = new WpadTextView(mContext, false, 990, 90, 17, Color.WHITE, 46, true, 37300);
            // Only TitleText is registered on getLayout() rather than mLayout; the other views use
            // the mLayout field saved from the constructor argument.
            ViewRegistration(getLayout(), TitleText, 0, 0);
            if(TitleText != null) {
                TitleText.setText("방문객 차량 등록");
            }
            // 버튼1 add
            RegisterBtn = new WpadImageView(mContext, 1, 174, 54, R.drawable.btn_popup_regi_normal, R.drawable.btn_popup_regi_pressed, 37200);
            ViewRegistration(mLayout, RegisterBtn, Common.PopupNormalMarginLEFT(871), Common.PopupNormalMarginTOP(256));
            // 버튼2 add
            PrevBtn = new WpadImageView(mContext, 1, 80, 54, R.drawable.btn_popup_box_back_normal, R.drawable.btn_popup_box_back_pressed, 37201);
            ViewRegistration(mLayout, PrevBtn, Common.PopupNormalMarginLEFT(569), Common.PopupNormalMarginTOP(256));
            // 버튼3 add
            NextBtn = new WpadImageView(mContext, 1, 80, 54, R.drawable.btn_popup_box_next_normal, R.drawable.btn_popup_box_next_pressed, 37202);
            ViewRegistration(mLayout, NextBtn, Common.PopupNormalMarginLEFT(775), Common.PopupNormalMarginTOP(256));
            // 종료버튼 add
            ExitBtn = new WpadImageView(mContext, 1, 80, 80, R.drawable.topbar_icon_close_normal, R.drawable.topbar_icon_close_pressed, 37203);
            ViewRegistration(mLayout, ExitBtn, Common.PopupNormalMarginLEFT(1048), Common.PopupNormalMarginTOP(67));

            // set Warning Text
            WarningText = new WpadTextView(mContext, false, 990, 260, 17, Color.WHITE, 36, false, 37303);
            ViewRegistration(mLayout, WarningText, 0, Common.PopupAlarmMarginTOP(560));
            WarningText.setText("차량번호를 정확히 입력하시고,\r\n등록버튼을 눌러주세요.\r\n(예시 12가1234)");

            // set Exp Date Text
            ExpDateText = new WpadTextView(mContext, false, 126, 54, 17, Color.WHITE, 36, false, 37302);
            ViewRegistration(mLayout, ExpDateText, Common.PopupNormalMarginLEFT(649), Common.PopupNormalMarginTOP(256));


            // set car number EditText
            carNumEditText = new EditText(mContext);
            // Width, height and both margins go through WpadScale here because the EditText is
            // laid out directly. The positions passed to ViewRegistration are given unscaled.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(WpadScale.getWidth(290), WpadScale.getHeight(59));
            params.setMargins(WpadScale.getWidth(Common.PopupNormalMarginLEFT(265)), WpadScale.getHeight(Common.PopupNormalMarginTOP(256)), 0, 0);
            if(carNumEditText != null) {
                carNumEditText.setLayoutParams(params);
                carNumEditText.setGravity(Gravity.CENTER);
                carNumEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 26);
                carNumEditText.setTextColor(Color.BLACK);
                carNumEditText.setSingleLine(true);
            }

            // 최대입력값을 10글자로 설정
            InputFilter[] fArray = new InputFilter[1];
            // Ten characters leave room for the longest accepted plate, for example 서울12가1234 at 9
            // characters, plus one space.
            fArray[0] = new InputFilter.LengthFilter(10);
            carNumEditText.setFilters(fArray);

            if(mLayout != null) {
                mLayout.addView(carNumEditText);
            }

            // 등록 시 키보드를 숨기기 위한 입력기 관리자
            inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

            // 초기설정
            if(ExpDateText != null) {
                ExpDateText.setText(nExpDate + "일");
            }

        }catch (RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
        }catch (Exception e) {
            Log.e(TAG, "[Exception] PopupCarGuestAdd(Context context, RelativeLayout layout, WallPadAPI wpapi, int operationMode)");
            LogUtil.errorLogInfo("", TAG, e);
        }
    }

    @Override
    protected void onClose() {
        super.onClose();

        // Receiver 해제
        super.removeBrActionFilter("WallPadKeyBoard_KeyTouched");
        // Cancelling stops a pending 3-second close that was started by a successful registration
        // from calling finish after the screen has already closed.
        mEndTimer.cancel();

        Log.i(TAG, "[END - Screen] --------------------------------------------------");
    }

    @Override
    protected void onOutSideTouchExit() {
        super.onOutSideTouchExit();

        // Intent를 통해 결과를 전달한다. ( 구역 밖을 터치했을때 )
        setPopupResult(true);
    }

    @Override
    protected void onTouchEvent(View v, MotionEvent event) {
        super.onTouchEvent(v, event);

        try {
            int nViewID = -1;
            nViewID = v.getId();

            // Only ACTION_UP is handled. The click sound plays on any release, even on views whose
            // id matches no button.
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    // Common Interface for Sound
                    MainActivity.mSound.Play(101);

                    // 버튼
                    if(nViewID == 37200) {
                        Log.d(TAG, "[onTouchEvent] REGISTER BUTTON!!");
                        // The keyboard is hidden through the EditText's window token before the
                        // request is built, so the result text stays visible.
                        inputMethodManager.hideSoftInputFromWindow(carNumEditText.getWindowToken(), 0);
                        sendRequestServer();

                    }else if(nViewID == 37201) {
                        // Worked example: at 1, the previous button gives 0, which wraps to
                        // nMaxAvailableDate (2). At 2, the next button gives 3, which wraps back
                        // to 1.
                        nExpDate = nExpDate - 1;
                        if(nExpDate < 1) {
                            nExpDate = nMaxAvailableDate;
                        }
                        ExpDateText.setText(nExpDate + "일");

                    }else if(nViewID == 37202) {
                        nExpDate = nExpDate + 1;
                        if(nExpDate > nMaxAvailableDate) {
                            nExpDate = 1;
                        }
                        ExpDateText.setText(nExpDate + "일");


                    }else if(nViewID == 37203) {
                        Log.d(TAG, "[onTouchEvent] EXIT BUTTON!!");
                        // The result is set before finish so that the caller receives refresh true
                        // when the popup closes.
                        setPopupResult(true);
                        super.finish();

                    }
                    break;
            }

        }catch (RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
        }catch (Exception e) {
            Log.e(TAG, "[Exception] onTouchEvent(View v, MotionEvent event)");
            LogUtil.errorLogInfo("", TAG, e);
        }
    }


    @Override
    protected void onBrReceive(Intent intent) {
        super.onBrReceive(intent);

        String strAction = intent.getAction();

        Log.d(TAG, "[onBrReceive]  strAction [" + strAction + "]");

        if(strAction.equals("WallPadKeyBoard_KeyTouched")) {
            // Each key press on the wall-pad keyboard restarts the base screen's finish timer, so
            // the popup is not closed while the user is still typing.
            setFinishTimerReset();
        }
    }

    private void sendRequestServer() {
        // imap 등록 요청
        imapCarGuestInfo = new iMAPCarGuestInfo(mContext);

        List<Common.CarGuestClass> carGuestInfoList = new ArrayList<Common.CarGuestClass>();
        Common.CarGuestClass carguestinfo = new Common.CarGuestClass();

        String strUserCarNum = carNumEditText.getText().toString();
        if(strUserCarNum == null) {
            Toast.makeText(getContext(), "차량 번호를 정확히 입력하세요.", Toast.LENGTH_SHORT).show();
            MainActivity.mSound.Play(105);
            return;
        }else{
            // Surrounding blanks are trimmed here, and isValidCarNumber also removes inner spaces.
            // Text that fails validation shows a toast, plays sound 105 and returns without
            // sending.
            strUserCarNum = strUserCarNum.trim();
            if(isValidCarNumber(strUserCarNum) == true) {
                carguestinfo.carNum = strUserCarNum;
                carguestinfo.validDay = nExpDate;
                Log.e("PopupCarGuestAdd", "ExpDate : " + carguestinfo.validDay);

                carGuestInfoList.add(carguestinfo);
                // The list holds exactly one entry, carrying the trimmed car number and the day
                // count chosen with the previous and next buttons. It is passed to DoWork with
                // first argument 1, and the RetProci callback is then attached with SetRetCtr.
                imapCarGuestInfo.DoWork(1, carGuestInfoList);
                imapCarGuestInfo.SetRetCtr(new RetProci() {
                    @Override
                    public void ProcSuccess() {
                        Log.d(TAG, "[sendRequestServer] - ProcSuccess");
                        try {
                            MainActivity.mSound.Play(103);

                            // Shows the registration icon and text, marks the result for refresh,
                            // and starts the 3-second mEndTimer, whose onFinish closes the popup.
                            setSuccessMode();
                            // 등록 성공 시 refresh 해야될 정보
                            setPopupResult(true);
                            // 3초 타이머
                            mEndTimer.start();

                        }catch (RuntimeException e) {
                            LogUtil.errorLogInfo("", TAG, e);
                        }catch (Exception e) {
                            Log.e(TAG, "[Exception] sendRequestServer - ProcSuccess");
                            LogUtil.errorLogInfo("", TAG, e);
                        }
                    }

                    @Override
                    public void ProcError() {
                        Log.d(TAG, "[sendRequestServer] - ProcError");
                        MainActivity.mSound.Play(105);
                        // Shows the caution icon and the no-response text. The result is set to
                        // false so that the caller does not refresh, and the popup stays open for
                        // a retry.
                        setFailMode();

                        // fail 발생시 refresh 하지 않도록
                        setPopupResult(false);

                        // 팝업 종료 타이머 리셋
                        setFinishTimerReset();
                    }

                    @Override
                    public void ProcDoing() {
                        Log.d(TAG, "[[sendRequestServer] - ProcDoing");
                    }
                });
            }else {
                Toast.makeText(getContext(), "차량 번호를 정확히 입력하세요.", Toast.LENGTH_SHORT).show();
                MainActivity.mSound.Play(105);
                return;
            }
        }

    }

    /**
     * Each call builds a new Intent tagged with SCREEN 37000 and the REFRESH flag, then passes it
     * to the base class's setPopupResult.
     */
    private void setPopupResult(boolean bRefresh) {
        try {
            Intent i = new Intent();
            i.putExtra("SCREEN", 37000);
            i.putExtra("REFRESH", bRefresh);
            super.setPopupResult(i);

        }catch (RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
        }catch (Exception e) {
            Log.e(TAG, "[Exception] setPopupResult(boolean bRefresh)");
            LogUtil.errorLogInfo("", TAG, e);
        }
    }

    private void setSuccessMode() {
        StatusImg.setImageResource(R.drawable.icon_regi);
        WarningText.setText("등록 성공");
    }

    private void setFailMode() {
        StatusImg.setImageResource(R.drawable.icon_caution);
        WarningText.setText("서버로부터 응답이 없습니다.\r\n잠시 후 다시 시도해주세요.");
    }

    // 차량번호를 확인하여 정확한 번호일 경우만 true를 return 한다.
    public boolean isValidCarNumber(String carNum) {
        // Spaces are removed before matching, so "12 가 1234" is checked as 12가1234. Each
        // Pattern.matches must cover the whole string.
        String removeStr = carNum.replaceAll(" ", "");
        try {
            // 지역번호 없이 앞자리 숫자가 2자리인 경우
            if(Pattern.matches("^\\d{2}[가나다라마거너더러머버서어저고노도로모보소오조구누두루무부수우주바사아자허배호하\\x20]\\d{4}$", removeStr) == true) {
                return true;
            }
            // 지역명(2글자(서울,부산,대구)) 뒤에 앞자리 숫자가 2자리인 경우
            else if(Pattern.matches("^(서울|부산|대구|인천|대전|광주|울산|제주|경기|강원|충남|충북|전남|전북|경남|경북|세종)\\d{2}[가나다라마거너더러머버서어저고노도로모보소오조구누두루무부수우주바사아자허배호하\\x20]\\d{4}$", removeStr) == true) {
                return true;
            }
            // 지역번호 없이 앞자리 숫자가 3자리인 경우
            else if(Pattern.matches("^\\d{3}[가나다라마거너더러머버서어저고노도로모보소오조구누두루무부수우주바사아자허배호하\\x20]\\d{4}$", removeStr) == true) {
                return true;
            }
            else{
                return false;
            }

        }catch (RuntimeException e) {
            LogUtil.errorLogInfo("", TAG, e);
            return false;
        }catch (Exception e) {
            Log.e(TAG, "[Exception] isValidCarNumber(String carNum)");
            return false;
        }
    }

    // countDownTimer
    CountDownTimer mEndTimer = new CountDownTimer(3000, 1000) {
        public void onTick(long millisUntilFinished) {
            int nSec = (int)(millisUntilFinished / 1000);

            if(nSec <= 10) {
                Log.d(TAG, "[mEndTimer] onTick!!! " + nSec);
            }
        }

        public void onFinish() {

            Log.d(TAG, "[mEndTimer] - onFinish !!!");
            // Closes the popup. The result was already set to refresh true in ProcSuccess before
            // the timer started.
            finish();
        }
    };

}
