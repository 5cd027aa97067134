/*
 * Builds a wall-pad screen that shows a three-day weather forecast in three side-by-side columns.
 * The constructor first loads data from the status database through initDBWeatherData into a
 * WeatherData holder. It then creates and registers the background, the images and the text views,
 * and finally fills the texts with DrawToday, DrawTomorrow and DrawTwoDaysAfter. Each column's
 * image is picked when its view is created, by passing the day's weather code through
 * GetWeatherCode_iSS430 to one of eleven drawables. When no database row matches the current date,
 * fixed sample values are shown instead.
 */
package kr.co.evnoto.wallpadaddservice.screen;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.artncore.WallPadDataMgr.WallpadStatusData;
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

// 날씨정보 표시 화면
public class WeatherMainScreen extends WpadScreen
{
    String 			TAG = "WeatherMainScreen";
    Context 		mContext;
    /**
     * Always non-null once initDBWeatherData has finished normally: it is assigned before the row
     * search and replaced by fixed values when the search fails.
     */
    private WeatherData 			m_WeatherData;	// 날씨정보 표시용 멤버변수

    /**
     * Views for the three columns; the image views get their drawable at creation, while the text
     * views stay empty until the Draw methods run at the end of the constructor.
     */
    WpadImageView 				Background;
    WpadImageView 				Line_BG;
    WpadTextView 				TodayTextDay;
    WpadImageView 				TodayWeatherImg;
    WpadTextView 				TodayTextMinTemper;
    WpadTextView 				TodayTextSlash;
    WpadTextView 				TodayTextHighTemper;
    WpadTextView 				TodayTextDegree;
    WpadTextView 				TodayTextContents;
    WpadImageView 				TomorrowWeatherImg;
    WpadTextView 				TomorrowTextDay;
    WpadTextView 				TomorrowTextMinTemper;
    WpadTextView 				TomorrowTextSlash;
    WpadTextView 				TomorrowTextHighTemper;
    WpadTextView 				TomorrowTextDegree;
    WpadTextView 				TomorrowTextContents;
    WpadImageView 				TwoDaysAfterWeatherImg;
    WpadTextView 				TwoDaysAfterTextDay;
    WpadTextView 				TwoDaysAfterTextMinTemper;
    WpadTextView 				TwoDaysAfterTextSlash;
    WpadTextView 				TwoDaysAfterTextHighTemper;
    WpadTextView 				TwoDaysAfterTextDegree;
    WpadTextView 				TwoDaysAfterTextContents;



    // 화면 초기화
    public WeatherMainScreen(Context context, RelativeLayout layout, WallPadAPI wallPadAPI, int operationMode)
    {
        super(context, layout);
        mContext = context;
        Log.d(TAG, "[WeatherMainScreen] START");
        ((MainActivity)mContext).setManualBtnVisible(((MainActivity)mContext).getManualUse(), 1019);	//매뉴얼 버튼 표시 여부 설정

        // 날씨 데이터 로딩
        initDBWeatherData();

        // 바탕 화면
        Background = new WpadImageView(mContext, 0, 1280, 690, R.drawable.bg_body, R.drawable.bg_body, 1100);
        ViewRegistration(layout, Background, 0, 0);

        // 보더 라인
        Line_BG = new WpadImageView(mContext, 0, 429, 636, R.drawable.bg_weather_line, 0, 5100);
        ViewRegistration(layout, Line_BG, Common.ImgPosition.GetX(425), Common.ImgPosition.GetY(136));

        // 현재 사용모드 판단
        boolean bEasyModeUse = Common.GetEasyModeUXUse(getContext());
        // index selects the column of each two-entry text size array: 0 for the normal UX, 1 for
        // easy mode.
        int index;
        if(bEasyModeUse) index = 1;
        else index = 0;
        Log.d(TAG, "[WeatherMainScreen] bEasyModeUse [" + bEasyModeUse + "], idx [" + index + "]");

        // 날짜 표시
        int[] textSize1 = {40, 44};
        TodayTextDay = new WpadTextView(mContext, false, 425, 86, Gravity.CENTER, Color.parseColor("#969696"), textSize1[index], false, 5300);
        ViewRegistration(layout, TodayTextDay, Common.ImgPosition.GetX(0), Common.ImgPosition.GetY(136));

        // 오늘 날씨 이미지
        if(m_WeatherData != null)
        {
            // The drawable comes from GetImgResourceID, so an unknown weather code falls back to
            // wea_big_1 rather than failing.
            TodayWeatherImg = new WpadImageView(mContext, 0, 425, 286, m_WeatherData.GetImgResourceID(m_WeatherData.Today.weatherCode), 0, 5102);
        }
        ViewRegistration(layout, TodayWeatherImg, Common.ImgPosition.GetX(0), Common.ImgPosition.GetY(224));

        // 오늘 최저 기온
        TodayTextMinTemper = new WpadTextView(mContext, false, 182, 80, Gravity.CENTER_HORIZONTAL|Gravity.RIGHT, Color.WHITE, 60, false, 5301);
        // The low temperature sits at the column start; the slash, high value and degree follow at
        // x offsets 182, 211 and 281 on the same row, with the degree placed lower at y 545.
        ViewRegistration(layout, TodayTextMinTemper, Common.ImgPosition.GetX(0), Common.ImgPosition.GetY(521));

        // 오늘 온도 "/" 표시
        TodayTextSlash = new WpadTextView(mContext, false, 33, 80, Gravity.CENTER, Color.WHITE, 60, false, 5312);
        ViewRegistration(layout, TodayTextSlash, Common.ImgPosition.GetX(182), Common.ImgPosition.GetY(521));

        // 오늘 최고 기온
        TodayTextHighTemper = new WpadTextView(mContext, false, 70, 80, Gravity.LEFT, Color.WHITE, 60, false, 5302);
        ViewRegistration(layout, TodayTextHighTemper, Common.ImgPosition.GetX(211), Common.ImgPosition.GetY(521));

        // 오늘 온도 표시
        TodayTextDegree = new WpadTextView(mContext, false, 110, 60, Gravity.LEFT, Color.WHITE, 40, false, 5313);
        ViewRegistration(layout, TodayTextDegree, Common.ImgPosition.GetX(281), Common.ImgPosition.GetY(545));

        // 오늘 내용
        int[] textSize4 = {30, 44};
        TodayTextContents = new WpadTextView(mContext, false, 425, 170, Gravity.CENTER, Color.WHITE, textSize4[index], false, 5303);
        ViewRegistration(layout, TodayTextContents, Common.ImgPosition.GetX(0), Common.ImgPosition.GetY(602));

        // 내일 날씨 이미지
        if(m_WeatherData != null)
        {
            TomorrowWeatherImg = new WpadImageView(mContext, 0, 425, 286, m_WeatherData.GetImgResourceID(m_WeatherData.Tomorrow.weatherCode), 0, 5103);
        }
        // The second column repeats the first column's layout, shifted to start at x 427; the
        // third starts at x 854.
        ViewRegistration(layout, TomorrowWeatherImg, Common.ImgPosition.GetX(427), Common.ImgPosition.GetY(224));

        // 날짜 표시
        TomorrowTextDay = new WpadTextView(mContext, false, 425, 86, Gravity.CENTER, Color.parseColor("#969696"), textSize1[index], false, 5304);
        ViewRegistration(layout, TomorrowTextDay, Common.ImgPosition.GetX(427), Common.ImgPosition.GetY(136));

        // 내일 최저 기온
        TomorrowTextMinTemper = new WpadTextView(mContext, false, 182, 80, Gravity.CENTER_HORIZONTAL|Gravity.RIGHT, Color.WHITE, 60, false, 5305);
        ViewRegistration(layout, TomorrowTextMinTemper, Common.ImgPosition.GetX(427), Common.ImgPosition.GetY(521));

        // 내일 온도 "/" 표시
        TomorrowTextSlash = new WpadTextView(mContext, false, 33, 80, Gravity.CENTER, Color.WHITE, 60, false, 5312);
        ViewRegistration(layout, TomorrowTextSlash, Common.ImgPosition.GetX(609), Common.ImgPosition.GetY(521));

        // 내일 최고 기온
        TomorrowTextHighTemper = new WpadTextView(mContext, false, 70, 80, Gravity.LEFT, Color.WHITE, 60, false, 5305);
        ViewRegistration(layout, TomorrowTextHighTemper, Common.ImgPosition.GetX(641), Common.ImgPosition.GetY(521));

        // 내일 온도 표시
        TomorrowTextDegree = new WpadTextView(mContext, false, 110, 60, Gravity.LEFT, Color.WHITE, 40, false, 5313);
        ViewRegistration(layout, TomorrowTextDegree, Common.ImgPosition.GetX(711), Common.ImgPosition.GetY(545));

        // 내일 내용
        TomorrowTextContents = new WpadTextView(mContext, false, 425, 170, Gravity.CENTER, Color.WHITE, textSize4[index], false, 5307);
        ViewRegistration(layout, TomorrowTextContents, Common.ImgPosition.GetX(427), Common.ImgPosition.GetY(602));

        // 모레 날씨 이미지
        if(m_WeatherData != null)
        {
            TwoDaysAfterWeatherImg = new WpadImageView(mContext, 0, 425, 286, m_WeatherData.GetImgResourceID(m_WeatherData.TwoDaysAfter.weatherCode), 0, 5104);
        }
        ViewRegistration(layout, TwoDaysAfterWeatherImg, Common.ImgPosition.GetX(854), Common.ImgPosition.GetY(224));

        // 날짜 표시
        TwoDaysAfterTextDay = new WpadTextView(mContext, false, 425, 86, Gravity.CENTER, Color.parseColor("#969696"), textSize1[index], false, 5308);
        ViewRegistration(layout, TwoDaysAfterTextDay, Common.ImgPosition.GetX(854), Common.ImgPosition.GetY(136));

        // 모레 최저 기온
        TwoDaysAfterTextMinTemper = new WpadTextView(mContext, false, 182, 80, Gravity.CENTER_HORIZONTAL|Gravity.RIGHT, Color.WHITE, 60, false, 5309);
        ViewRegistration(layout, TwoDaysAfterTextMinTemper, Common.ImgPosition.GetX(854), Common.ImgPosition.GetY(521));

        // 모레 온도 "/" 표시
        TwoDaysAfterTextSlash = new WpadTextView(mContext, false, 33, 80, Gravity.LEFT, Color.WHITE, 60, false, 5312);
        ViewRegistration(layout, TwoDaysAfterTextSlash, Common.ImgPosition.GetX(1036), Common.ImgPosition.GetY(521));

        // 모레 최고 기온
        TwoDaysAfterTextHighTemper = new WpadTextView(mContext, false, 70, 80, Gravity.LEFT, Color.WHITE, 60, false, 5310);
        ViewRegistration(layout, TwoDaysAfterTextHighTemper, Common.ImgPosition.GetX(1068), Common.ImgPosition.GetY(521));

        // 모레 온도 표시
        TwoDaysAfterTextDegree = new WpadTextView(mContext, false, 110, 60, Gravity.LEFT, Color.WHITE, 40, false, 5313);
        ViewRegistration(layout, TwoDaysAfterTextDegree, Common.ImgPosition.GetX(1138), Common.ImgPosition.GetY(545));

        // 모레 내용
        TwoDaysAfterTextContents = new WpadTextView(mContext, false, 425, 170, Gravity.CENTER, Color.WHITE, textSize4[index], false, 5311);
        ViewRegistration(layout, TwoDaysAfterTextContents, Common.ImgPosition.GetX(854), Common.ImgPosition.GetY(602));

        // 각 날짜별 날씨정보 표시
        DrawToday();
        DrawTomorrow();
        DrawTwoDaysAfter();

    }

    protected void onClose()
    {
        super.onClose();
    }
    public void Close()
    {
        super.Close();
    }

    /**
     * Lets the base screen handle the touch first, then plays sound 101 on each finger lift, so
     * one tap gives one sound.
     */
    protected void onTouchEvent (View view, MotionEvent event)
    {
        super.onTouchEvent(view, event);
        if(event.getAction() == event.ACTION_UP)
        {
            MainActivity.mSound.Play(101);
        }
    }

    /**
     * Both overloads pass straight through to WpadScreen, one for image views and one for text
     * views.
     */
    public void ViewRegistration(RelativeLayout layout, WpadImageView View, int x, int y)
    {
        super.ViewRegistration(layout, View, x, y);
    }
    public void ViewRegistration(RelativeLayout layout, WpadTextView View, int x, int y)
    {
        super.ViewRegistration(layout, View, x, y);
    }

    /**
     * Holds the current conditions from the status DB plus one Weather per forecast day, and maps
     * weather codes to drawables.
     */
    public class WeatherData
    {

        /**
         * Code, temperature and contents describe the current conditions; each day starts as a
         * placeholder (code 0, empty date, all numbers 10, contents "없음") so the Draw methods have
         * an object to read even if no setter is ever called.
         */
        public WeatherData(int code, int temper, String contents)
        {
            weatherCode = code;
            NowTemper = temper;
            Contents = contents;
            Today = new Weather(0, "", 10, 10, 10, 10, "없음");
            Tomorrow = new Weather(0, "", 10, 10, 10, 10, "없음");
            TwoDaysAfter = new Weather(0, "", 10, 10, 10, 10, "없음");
            initResourceImgIdx();
        }
        public int weatherCode;
        public int NowTemper;
        public String Contents;
        public Weather Today;
        public Weather Tomorrow;
        public Weather TwoDaysAfter;

        /**
         * Eleven drawable IDs, indexed by image index minus one, filled by initResourceImgIdx in
         * the constructor.
         */
        public int[] idResource = new int[11];

        /**
         * Converts a map code to an image index and then to a drawable. Example: map code 20 gives
         * index 7, which returns idResource[6], wea_big_7; map code 0 or 42 gives -1, which fails
         * the 1..11 check and returns wea_big_1.
         */
        public int GetImgResourceID(int iWeatherMapCode)
        {
            int code = GetWeatherCode_iSS430(iWeatherMapCode);
            Log.d(TAG, "[getImgResourceID] iMapCode: " + iWeatherMapCode +", weatherCode: " + code);

            if(code >=1 && code<=11)
            {
                return idResource[code-1];
            }

            return R.drawable.wea_big_1;
        }

        private void initResourceImgIdx()
        {
            idResource[0] = R.drawable.wea_big_1;
            idResource[1] = R.drawable.wea_big_2;
            idResource[2] = R.drawable.wea_big_3;
            idResource[3] = R.drawable.wea_big_4;
            idResource[4] = R.drawable.wea_big_5;
            idResource[5] = R.drawable.wea_big_6;
            idResource[6] = R.drawable.wea_big_7;
            idResource[7] = R.drawable.wea_big_8;
            idResource[8] = R.drawable.wea_big_9;
            idResource[9] = R.drawable.wea_big_10;
            idResource[10] = R.drawable.wea_big_11;
        }

        /**
         * Each setter replaces the day's Weather object as a whole and always returns true.
         */
        public boolean SetTodayWeather(int code, String dateTime, int temperLow,  int temperHigh, int amRain, int pmRain, String contents)
        {
            Today = new Weather(code, dateTime, temperLow, temperHigh, amRain, pmRain,contents);
            return true;
        }

        public boolean SetTomorrowWeather(int code, String dateTime, int temperLow,  int temperHigh, int amRain, int pmRain, String contents)
        {
            Tomorrow = new Weather(code, dateTime, temperLow, temperHigh, amRain, pmRain,contents);
            return true;
        }

        public boolean SetTwoDaysAfterWeather(int code, String dateTime, int temperLow,  int temperHigh, int amRain, int pmRain, String contents)
        {
            TwoDaysAfter = new Weather(code, dateTime, temperLow, temperHigh, amRain, pmRain,contents);
            return true;
        }

    }

    /**
     * 날씨 데이터
     */
    public class Weather
    {
        public int weatherCode;	//날씨코드
        public String DateTime; //날짜
        public int TemperLow;	//최저기온
        public int TemperHigh;  //최고기온
        public int AmRain;		//오전 강우확률
        public int PmRain;		//오후 강우확률
        public String Contents; //날씨 내용
        /**
         * The dataTime argument is stored in DateTime, which the Draw methods show as the column's
         * date line.
         */
        public Weather(int weatherCode, String dataTime, int low, int high, int am, int pm, String contents)
        {
            this.weatherCode = weatherCode;
            this.DateTime = dataTime;
            this.TemperLow = low;
            this.TemperHigh = high;
            this.AmRain = am;
            this.PmRain = pm;
            this.Contents = contents;
        }
    }

    /**
     * DB에서 날씨 데이터를 읽어와 데이터 클래스에 저장
     */
    private void initDBWeatherData()
    {
        // 스테이터스DB에서 날씨정보 읽어옴
        WallpadStatusData dbSql = new WallpadStatusData(getContext());
        // Both reads finish and the DB is closed before any parsing, so a parse failure below
        // never leaves the connection open.
        List<WallpadStatusData.WeatherItem> getWeatherList = dbSql.GetWeatherTableController().GetWeatherData();
        String[] getCurWeather = dbSql.GetCurWeatherData();
        dbSql.closeDB();

        // 현재 날씨 데이터 구분 및 추출
        String ContentsToday = "맑음";	//날씨내용
        // These defaults stay in effect when the current-weather array has fewer than six entries.
        int TemperToday = 15;			//기온
        int CodeTodayImg = 18;			//날씨코드
        // Only positions 3, 4 and 5 are used: 3 is the weather code, 4 the description and 5 the
        // temperature; every position is logged. These parses sit outside the try block, so a
        // non-numeric value throws out of the constructor.
        for(int i=0; i<getCurWeather.length; i++)
        {
            Log.d(TAG, "curWeatherData [" + i + "] = " + getCurWeather[i]);

            if(i==4) ContentsToday = getCurWeather[i];
            // The temperature is parsed as a decimal and rounded with Math.round: "12.6" becomes
            // 13, "-0.4" becomes 0 and "-2.5" becomes -2, since halves round toward positive
            // infinity.
            if(i==5) TemperToday = (int) Math.round(Double.parseDouble(getCurWeather[i]));
            if(i==3) CodeTodayImg =  Integer.parseInt(getCurWeather[i]);
        }

        // 오늘 날씨 인스턴스 생성
        Calendar calendar = Calendar.getInstance();
        m_WeatherData = new WeatherData(CodeTodayImg, TemperToday, ContentsToday);

        boolean isWeatherHasValue = false;
        try
        {
            // An empty list is only logged; the loop below does not run, the flag stays false, and
            // the fixed fallback values are used.
            if(getWeatherList.size() == 0)
            {
                // 날씨정보가 없으면,
                Log.w(TAG, "getWeatherList size is 0!!");
            }

            for(int j=0; j<getWeatherList.size(); j++)
            {
                // 날씨정보 로그출력
                WallpadStatusData.WeatherItem weatherItem = getWeatherList.get(j);
                Log.d(TAG, "[" + "WeatherItem] " + "date [" + weatherItem.date + "]" + ", state [" + weatherItem.state + "]"
                        + ", code [" + weatherItem.code + "]" + ", low [" + weatherItem.low + "]" + ", high [" + weatherItem.high + "]"
                        + ", am [" + weatherItem.am + "]" + ", pm [" + weatherItem.pm + "]");

                // 금일, 명일, 모레 날씨정보 구분할 기준 날짜
                int iThisMonth = calendar.get(Calendar.MONTH) + 1;
                int iToday = calendar.get(Calendar.DATE);

                // DB에서 추출한 날짜 (MMdd)
                int iMonthGetDate = Integer.parseInt(getWeatherList.get(j).date.substring(0, 2).toString());
                int iDateGetDate = Integer.parseInt(getWeatherList.get(j).date.substring(2, 4).toString());
                // A mismatch is only logged; the row is skipped and the search moves on to the
                // next one.
                if( (iThisMonth != iMonthGetDate) || (iToday != iDateGetDate) )
                {
                    // 날씨 정보가 구분날짜와 다르다면,
                    Log.w(TAG, "[" + "WeatherItem] " + "month or date is incorrect!!");
                    Log.w(TAG,	"[" + "WeatherItem] " + "month [" + iThisMonth + "], reMonth [" + iMonthGetDate + "]"
                            + ", date [" + iToday + "], reDate [" + iDateGetDate + "]");
                }

                // 추출한 날짜 파싱해서, 금일, 명일, 모레 날씨정보 구분
                if ( iThisMonth == iMonthGetDate & iToday == iDateGetDate && j < getWeatherList.size() - 2)
                {
                    // 구분 날짜에 해당하는 날씨관련 정보 추출
                    int CodeToday 		= Integer.parseInt(getWeatherList.get(j).code);
                    int TemperLowToday 	= Integer.parseInt(getWeatherList.get(j).low);
                    int TemperHighToday = Integer.parseInt(getWeatherList.get(j).high);
                    int AmRainToday 	= Integer.parseInt(getWeatherList.get(j).am);
                    int PmRainToday 	= Integer.parseInt(getWeatherList.get(j).pm);
                    String ContentsToday2	= getWeatherList.get(j).state;
                    // The label is year.month.day, with no zero padding, then the Korean weekday
                    // in parentheses and a day word.
                    String DateTimeToday = calendar.get(Calendar.YEAR) + "." +
                            (calendar.get(Calendar.MONTH) + 1) + "." + calendar.get(Calendar.DATE) +
                            "(" + getConvertHangleWeek(calendar.get(Calendar.DAY_OF_WEEK)) + ") 오늘";

                    // 금일 날씨정보 인스턴스에 설정
                    m_WeatherData.SetTodayWeather(CodeToday, DateTimeToday, TemperLowToday, TemperHighToday, AmRainToday, PmRainToday, ContentsToday2);

                    // 명일 날씨정보 추출
                    int iTomorrowIndex = j + 1;
                    // Advancing the Calendar by one day makes the next label roll over month and
                    // year ends correctly.
                    calendar.add(calendar.DATE, 1);
                    int CodeTomorrow 		= Integer.parseInt(getWeatherList.get(iTomorrowIndex).code);
                    int TemperLowTomorrow 	= Integer.parseInt(getWeatherList.get(iTomorrowIndex).low);
                    int TemperHighTomorrow	= Integer.parseInt(getWeatherList.get(iTomorrowIndex).high);
                    int AmRainTomorrow		= Integer.parseInt(getWeatherList.get(iTomorrowIndex).am);
                    int PmRainTomorrow		= Integer.parseInt(getWeatherList.get(iTomorrowIndex).pm);
                    String ContentsTomorrow	= getWeatherList.get(iTomorrowIndex).state;
                    String DateTimeTomorrow	= calendar.get(Calendar.YEAR) + "." +
                            (calendar.get(Calendar.MONTH)+1) + "." + calendar.get(Calendar.DATE) +
                            "(" + getConvertHangleWeek(calendar.get(Calendar.DAY_OF_WEEK)) + ") 내일";

                    // 명일 날씨정보 인스턴스에 설정
                    m_WeatherData.SetTomorrowWeather(CodeTomorrow, DateTimeTomorrow, TemperLowTomorrow, TemperHighTomorrow, AmRainTomorrow, PmRainTomorrow, ContentsTomorrow);

                    // 모레 날씨정보 추출
                    int iTwoDaysAfterIndex = j + 2;
                    calendar.add(calendar.DATE, 1);
                    int CodeTwoDays 		= Integer.parseInt(getWeatherList.get(iTwoDaysAfterIndex).code);
                    int TemperLowTwoDays 	= Integer.parseInt(getWeatherList.get(iTwoDaysAfterIndex).low);
                    int TemperHighTwoDays	= Integer.parseInt(getWeatherList.get(iTwoDaysAfterIndex).high);
                    int AmRainTwoDays		= Integer.parseInt(getWeatherList.get(iTwoDaysAfterIndex).am);
                    int PmRainTwoDays		= Integer.parseInt(getWeatherList.get(iTwoDaysAfterIndex).pm);
                    String ContentsTwoDays	= getWeatherList.get(iTwoDaysAfterIndex).state;
                    String DateTimeTwoDays	= calendar.get(Calendar.YEAR) + "." +
                            (calendar.get(Calendar.MONTH)+1) + "." + calendar.get(Calendar.DATE) +
                            "(" + getConvertHangleWeek(calendar.get(Calendar.DAY_OF_WEEK)) + ") 모레";

                    // 모레 날씨정보 인스턴스에 설정
                    m_WeatherData.SetTwoDaysAfterWeather(CodeTwoDays, DateTimeTwoDays, TemperLowTwoDays, TemperHighTwoDays, AmRainTwoDays, PmRainTwoDays, ContentsTwoDays);
                    // Set only after all three days parse, so an exception on any of them leaves
                    // the flag false and the fallback below replaces m_WeatherData.
                    isWeatherHasValue = true;

                    // The first matching row wins; any later row with the same date is ignored.
                    break;
                }
            }
        }
        catch(RuntimeException re)
        {
            LogUtil.errorLogInfo("", TAG, re);
        }
        catch (Exception e) // default
        {
            Log.e(TAG,"Exception e " + e.toString());
            m_WeatherData.SetTodayWeather(7, "오늘(2.2)", -6, 6, 30, 35, "폭설에 주의");
            m_WeatherData.SetTomorrowWeather(8, "내일(2.3)", -7, 2, 40, 45, "날씨 DB 연동 테스트");
            m_WeatherData.SetTwoDaysAfterWeather(9, "모레(2.4)", -8, 3, 50, 55, "날씨 DB 연동 테스트");
        }

        // Builds a fresh WeatherData that keeps the current temperature and description read from
        // the DB, but uses image code 2 and fixed forecast days with sample labels.
        if(isWeatherHasValue == false)
        {
            // 구분 날짜에 맞는 날씨정보가 없을 때,
            Log.w(TAG, "getWeatherList not find");

            m_WeatherData = new WeatherData(2, TemperToday, ContentsToday);
            m_WeatherData.SetTodayWeather(1, "오늘(2.2)", -15, -3, 30, 35, "구름 조금\n미세먼지: 나쁨");
            m_WeatherData.SetTomorrowWeather(2, "내일(2.3)", -10, -1, 40, 45, "구름 조금\n미세먼지: 나쁨");
            m_WeatherData.SetTwoDaysAfterWeather(5, "모레(2.4)", -8, 2, 50, 55, "대체로 흐림\n미세먼지: 나쁨");
        }
    }

    /**
     * Fills the first column from m_WeatherData.Today; any exception is only logged, so part of
     * the column may stay empty while the screen still opens.
     */
    private void DrawToday()
    {
        // 오늘 날씨 표시
        try
        {
            TodayTextDay.setText(m_WeatherData.Today.DateTime);
            TodayTextMinTemper.setText(String.valueOf(m_WeatherData.Today.TemperLow));
            // The slash and degree texts come from string resources, not from the weather data.
            TodayTextSlash.setText(getContext().getResources().getString(R.string.slash).toString());
            TodayTextHighTemper.setText(String.valueOf(m_WeatherData.Today.TemperHigh));
            TodayTextDegree.setText(getContext().getResources().getString(R.string.degree).toString());
            TodayTextContents.setText(String.valueOf(m_WeatherData.Today.Contents));

        }
        catch(RuntimeException re)
        {
            LogUtil.errorLogInfo("", TAG, re);
        }
        catch(Exception e)
        {
            Log.e(TAG, "[Exception] DrawToday");
            LogUtil.errorLogInfo("", TAG, e);
        }
    }

    /**
     * Same steps as DrawToday, for the middle column and the Tomorrow entry.
     */
    private void DrawTomorrow()
    {
        // 내일 날씨 표시
        try
        {
            TomorrowTextDay.setText(m_WeatherData.Tomorrow.DateTime);
            TomorrowTextMinTemper.setText(String.valueOf(m_WeatherData.Tomorrow.TemperLow));
            TomorrowTextSlash.setText(getContext().getResources().getString(R.string.slash).toString());
            TomorrowTextHighTemper.setText(String.valueOf(m_WeatherData.Tomorrow.TemperHigh));
            TomorrowTextDegree.setText(getContext().getResources().getString(R.string.degree).toString());
            TomorrowTextContents.setText(String.valueOf(m_WeatherData.Tomorrow.Contents));

        }
        catch(RuntimeException re)
        {
            LogUtil.errorLogInfo("", TAG, re);
        }
        catch(Exception e)
        {
            Log.e(TAG, "[Exception] DrawTomorrow");
            LogUtil.errorLogInfo("", TAG, e);
        }
    }

    /**
     * Same steps as DrawToday, for the third column and the TwoDaysAfter entry.
     */
    private void DrawTwoDaysAfter()
    {
        // 모레 날씨 표시
        try
        {
            TwoDaysAfterTextDay.setText(m_WeatherData.TwoDaysAfter.DateTime);
            TwoDaysAfterTextMinTemper.setText(String.valueOf(m_WeatherData.TwoDaysAfter.TemperLow));
            TwoDaysAfterTextSlash.setText(getContext().getResources().getString(R.string.slash).toString());
            TwoDaysAfterTextHighTemper.setText(String.valueOf(m_WeatherData.TwoDaysAfter.TemperHigh));
            TwoDaysAfterTextDegree.setText(getContext().getResources().getString(R.string.degree).toString());
            TwoDaysAfterTextContents.setText(String.valueOf(m_WeatherData.TwoDaysAfter.Contents));

        }
        catch(RuntimeException re)
        {
            LogUtil.errorLogInfo("", TAG, re);
        }
        catch(Exception e)
        {
            Log.e(TAG, "[Exception] DrawTwoDaysAfter");
            LogUtil.errorLogInfo("", TAG, e);
        }
    }

    // 날씨 코드를 이미지 인덱스(1~11)로 변환, 해당 없으면 -1
    private int GetWeatherCode_iSS430(int param)
    {
        int iCode = -1;
        // Several map codes share one image. Example: 2, 3, 5 and 6 all give 2; 7 to 9 and 15 to
        // 17 give 5; 26 to 38 give 8. No case yields 4, and any code without a case keeps -1.
        switch(param)
        {
            case 1:
                iCode = 1;
                break;
            case 2:
            case 3:
            case 5:
            case 6:
                iCode = 2;
                break;
            case 4:
                iCode = 3;
                break;
            case 7:
            case 8:
            case 9:
            case 15:
            case 16:
            case 17:
                iCode =  5;
                break;
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                iCode = 6;
                break;
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
                iCode = 7;
                break;
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
                iCode = 8;
                break;
            case 39:
                iCode = 9;
                break;
            case 40:
                iCode = 10;
                break;
            case 41:
                iCode = 11;
                break;
        }
        return iCode;
    }

    /**
     * Turns Calendar.DAY_OF_WEEK (1 = Sunday through 7 = Saturday) into its one-character Korean
     * name. Example: 2 gives "월" (Monday). Any value outside 1..7 gives "모름".
     */
    private String getConvertHangleWeek(int param)
    {
        String Week;
        switch(param)
        {
            case 1:
                Week = "일";
                break;
            case 2:
                Week = "월";
                break;
            case 3:
                Week = "화";
                break;
            case 4:
                Week = "수";
                break;
            case 5:
                Week = "목";
                break;
            case 6:
                Week = "금";
                break;
            case 7:
                Week = "토";
                break;
            default:
                Week = "모름";
                break;
        }
        return Week;
    }


}//End of class Screen
