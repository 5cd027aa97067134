/*
 * Builds a three-day weather forecast screen by reading the current conditions and a dated
 * forecast list from the WallpadStatusData database. It then finds the entry whose month and day
 * match today, and copies that entry and the next two into a WeatherData holder. The constructor
 * runs initDBWeatherData first, because the weather images are created from mWeatherData. It then
 * registers a background, a divider and three columns of image and text views at fixed positions,
 * and finally fills the texts through DrawToday, DrawTomorrow and DrawTwoDaysAfter. Forecast codes
 * pass through GetWeatherCode_iSS430 into the range 1 to 11 and then into wea_big drawables. If no
 * forecast starting today can be read, fixed sample values fill all three days.
 */
package kr.co.evnoto.wallpadaddservice.subwallpadscreen;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.artncore.WallPadDataMgr.WallpadStatusData;
import com.util.LogUtil;

import java.util.Calendar;
import java.util.List;

import kr.co.evnoto.wallpadaddservice.MainActivity;
import kr.co.evnoto.wallpadaddservice.R;
import kr.co.evnoto.wallpadaddservice.declare.Common;
import kr.co.evnoto.wallpadsupport.WpadImageView;
import kr.co.evnoto.wallpadsupport.WpadScreen;
import kr.co.evnoto.wallpadsupport.WpadTextView;

/**
 * A screen that is drawn once, from database contents read at construction; nothing later
 * refreshes the views with new data.
 */
public class WeatherScreen_SubWallPad extends WpadScreen {

	private static final String TAG = "WeatherScreen_Sub";

	/**
	 * Assigned only inside initDBWeatherData; it stays null only if that method fails before
	 * building its first WeatherData, and the Draw methods' catch blocks then log the resulting
	 * failures.
	 */
	private WeatherData mWeatherData;

	// 변수 선언
    WpadImageView Background = null;

    WpadImageView Line_BG = null;
    WpadImageView TodayWeatherImg = null;
    WpadImageView TomorrowWeatherImg = null;
    WpadImageView TwoDaysAfterWeatherImg = null;

    WpadImageView CurWeatherImg = null;

    WpadTextView TodayTextDay = null;
    WpadTextView TodayTextMinTemper = null;
    WpadTextView TodayTextSlash = null;
    WpadTextView TodayTextHighTemper = null;
    WpadTextView TodayTextDegree = null;
    WpadTextView TodayTextContents = null;

    WpadTextView TomorrowTextDay = null;
    WpadTextView TomorrowTextMinTemper = null;
    WpadTextView TomorrowTextSlash = null;
    WpadTextView TomorrowTextHighTemper = null;
    WpadTextView TomorrowTextDegree = null;
    WpadTextView TomorrowTextContents = null;

    WpadTextView TwoDaysAfterTextDay = null;
    WpadTextView TwoDaysAfterTextMinTemper = null;
    WpadTextView TwoDaysAfterTextSlash = null;
    WpadTextView TwoDaysAfterTextHighTemper = null;
    WpadTextView TwoDaysAfterTextDegree = null;
    WpadTextView TwoDaysAfterTextContents = null;

    /**
     * The order of work here matters: data first, then view creation and registration, then the
     * text fill. Images take their drawable at construction, and the text views must exist before
     * the Draw methods set them.
     */
    public WeatherScreen_SubWallPad(Context context, RelativeLayout mainFrame) {
		super(context, mainFrame);

		try {

            Log.d(TAG, "[START - WeatherSubScreen] --------------------------------------------");

            // Must run before the WpadImageView lines below, since those read the day codes from
            // mWeatherData.
            initDBWeatherData();

			Background = new WpadImageView(context,0,1280,690,R.drawable.bg_body,R.drawable.bg_body,1100);
            ViewRegistration(mainFrame, Background, 0, 0);

            // The three columns start at x 0, 427 and 854, each 425 wide, and each column repeats
            // the same rows: day label at y 136, image at 224, temperatures at 521 (degree sign
            // lower at 545) and description at 602.
            Line_BG = new WpadImageView(context, 0, 429, 636, R.drawable.bg_weather_line, 0, 5600);
            ViewRegistration(mainFrame, Line_BG, Common.ImgPosition.GetX(425), Common.ImgPosition.GetY(136));

            TodayTextDay = new WpadTextView(context, false, 425, 86, Gravity.CENTER, Color.parseColor("#969696"), 40, false, 5800);
            ViewRegistration(mainFrame, TodayTextDay, Common.ImgPosition.GetX(0), Common.ImgPosition.GetY(136));

            // The drawable is chosen once from Today's forecast code through GetImgResourceID;
            // when mWeatherData is null, this field stays null before it is registered.
            if (mWeatherData != null) TodayWeatherImg = new WpadImageView(context, 0, 425, 286, mWeatherData.GetImgResourceID(mWeatherData.Today.weatherCode), 0, 5602);
            ViewRegistration(mainFrame, TodayWeatherImg, Common.ImgPosition.GetX(0), Common.ImgPosition.GetY(224));

            TodayTextMinTemper = new WpadTextView(context, false, 182, 80, Gravity.RIGHT, Color.WHITE, 60, false, 5801);
            ViewRegistration(mainFrame, TodayTextMinTemper, Common.ImgPosition.GetX(0), Common.ImgPosition.GetY(521));

            TodayTextSlash = new WpadTextView(context, false, 33, 80, Gravity.CENTER, Color.WHITE, 60, false, 5812);
            ViewRegistration(mainFrame, TodayTextSlash, Common.ImgPosition.GetX(182), Common.ImgPosition.GetY(521));

            TodayTextHighTemper = new WpadTextView(context, false, 70, 80, Gravity.LEFT, Color.WHITE, 60, false, 5802);
            ViewRegistration(mainFrame, TodayTextHighTemper, Common.ImgPosition.GetX(211), Common.ImgPosition.GetY(521));

            TodayTextDegree = new WpadTextView(context, false, 110, 60, Gravity.LEFT, Color.WHITE, 40, false, 5813);
            ViewRegistration(mainFrame, TodayTextDegree, Common.ImgPosition.GetX(281), Common.ImgPosition.GetY(545));

            TodayTextContents = new WpadTextView(context, false, 425, 170, Gravity.CENTER, Color.WHITE, 30, false, 5803);
            ViewRegistration(mainFrame, TodayTextContents, Common.ImgPosition.GetX(0), Common.ImgPosition.GetY(602));

            // Same pattern as today's image, using the Tomorrow code and the second column's x of
            // 427.
            if (mWeatherData != null) TomorrowWeatherImg = new WpadImageView(context, 0, 425, 286, mWeatherData.GetImgResourceID(mWeatherData.Tomorrow.weatherCode), 0, 5603);
            ViewRegistration(mainFrame, TomorrowWeatherImg, Common.ImgPosition.GetX(427), Common.ImgPosition.GetY(224));

            TomorrowTextDay = new WpadTextView(context, false, 425, 86, Gravity.CENTER, Color.parseColor("#969696"), 40, false, 5804);
            ViewRegistration(mainFrame, TomorrowTextDay, Common.ImgPosition.GetX(427), Common.ImgPosition.GetY(136));

            TomorrowTextMinTemper = new WpadTextView(context, false, 182, 80, Gravity.RIGHT, Color.WHITE, 60, false, 5805);
            ViewRegistration(mainFrame, TomorrowTextMinTemper, Common.ImgPosition.GetX(427), Common.ImgPosition.GetY(521));

            TomorrowTextSlash = new WpadTextView(context, false, 33, 80, Gravity.CENTER, Color.WHITE, 60, false, 5812);
            ViewRegistration(mainFrame, TomorrowTextSlash, Common.ImgPosition.GetX(609), Common.ImgPosition.GetY(521));

            TomorrowTextHighTemper = new WpadTextView(context, false, 70, 80, Gravity.LEFT, Color.WHITE, 60, false, 5805);
            ViewRegistration(mainFrame, TomorrowTextHighTemper, Common.ImgPosition.GetX(641), Common.ImgPosition.GetY(521));

            TomorrowTextDegree = new WpadTextView(context, false, 110, 60, Gravity.LEFT, Color.WHITE, 40, false, 5813);
            ViewRegistration(mainFrame, TomorrowTextDegree, Common.ImgPosition.GetX(711), Common.ImgPosition.GetY(545));

            TomorrowTextContents = new WpadTextView(context, false, 425, 170, Gravity.CENTER, Color.WHITE, 30, false, 5807);
            ViewRegistration(mainFrame, TomorrowTextContents, Common.ImgPosition.GetX(427), Common.ImgPosition.GetY(602));

            // Third column at x 854, using the TwoDaysAfter code.
            if (mWeatherData != null) TwoDaysAfterWeatherImg = new WpadImageView(context, 0, 425, 286, mWeatherData.GetImgResourceID(mWeatherData.TwoDaysAfter.weatherCode), 0, 5604);
            ViewRegistration(mainFrame, TwoDaysAfterWeatherImg, Common.ImgPosition.GetX(854), Common.ImgPosition.GetY(224));

            TwoDaysAfterTextDay = new WpadTextView(context, false, 425, 86, Gravity.CENTER, Color.parseColor("#969696"), 40, false, 5808);
            ViewRegistration(mainFrame, TwoDaysAfterTextDay, Common.ImgPosition.GetX(854), Common.ImgPosition.GetY(136));

            TwoDaysAfterTextMinTemper = new WpadTextView(context, false, 182, 80, Gravity.RIGHT, Color.WHITE, 60, false, 5809);
            ViewRegistration(mainFrame, TwoDaysAfterTextMinTemper, Common.ImgPosition.GetX(854), Common.ImgPosition.GetY(521));

            TwoDaysAfterTextSlash = new WpadTextView(context, false, 33, 80, Gravity.LEFT, Color.WHITE, 60, false, 5812);
            ViewRegistration(mainFrame, TwoDaysAfterTextSlash, Common.ImgPosition.GetX(1036), Common.ImgPosition.GetY(521));

            TwoDaysAfterTextHighTemper = new WpadTextView(context, false, 70, 80, Gravity.LEFT, Color.WHITE, 60, false, 5810);
            ViewRegistration(mainFrame, TwoDaysAfterTextHighTemper, Common.ImgPosition.GetX(1068), Common.ImgPosition.GetY(521));

            TwoDaysAfterTextDegree = new WpadTextView(context, false, 110, 60, Gravity.LEFT, Color.WHITE, 40, false, 5813);
            ViewRegistration(mainFrame, TwoDaysAfterTextDegree, Common.ImgPosition.GetX(1138), Common.ImgPosition.GetY(545));

            TwoDaysAfterTextContents = new WpadTextView(context, false, 425, 170, Gravity.CENTER, Color.WHITE, 30, false, 5811);
            ViewRegistration(mainFrame, TwoDaysAfterTextContents, Common.ImgPosition.GetX(854), Common.ImgPosition.GetY(602));

			// Called only after every text view has been registered, because each Draw method
			// writes into those fields.
			DrawToday();
            DrawTomorrow();
            DrawTwoDaysAfter();
		} catch (RuntimeException runException) {
			LogUtil.errorLogInfo("", TAG, runException);
		} catch (Exception e) {
			Log.e(TAG, "[Exception] WeatherScreen_SubWallPad(Context context, RelativeLayout layout)");
			LogUtil.errorLogInfo("", TAG, e);
		}
	}

    private void initDBWeatherData() {

	    try {

            WallpadStatusData pDB = new WallpadStatusData(getContext());

            List<WallpadStatusData.WeatherItem> getWeatherList = pDB.GetWeatherTableController().GetWeatherData();
            String[] curWeatherData = pDB.GetCurWeatherData();
            // Used as the current code when GetCurWeatherCode returns null. A non-numeric code
            // makes parseInt throw, which the outermost catch logs, leaving mWeatherData
            // unassigned.
            int m_WeatherCode = 18;

            if (pDB.GetCurWeatherCode() != null) {
                m_WeatherCode = Integer.parseInt(pDB.GetCurWeatherCode());
            }
            // Every database read above happens before this close; the list and arrays already
            // returned are what the rest of the method works from.
            pDB.closeDB();

            Log.i(TAG, "[initDBWeatherData] getWeatherList.size() [" + getWeatherList.size() + "]");
            Log.i(TAG, "[initDBWeatherData] m_WeatherCode [" + m_WeatherCode + "]");

            // Defaults used when the current-weather array is too short: the description comes
            // from element 4 and the temperature from element 5 only.
            String strWeatherContents = "맑음";
            int m_TemperNow = 15;

            for (int i = 0; i < curWeatherData.length; i++) {
                Log.d(TAG, "[initDBWeatherData] curWeatherData[" + i + "] = " + curWeatherData[i]);
                if (i == 4) strWeatherContents = curWeatherData[i];
                // The temperature is parsed as a double and rounded to the nearest whole degree,
                // e.g. "23.6" gives 24 and "-0.4" gives 0.
                if (i == 5) m_TemperNow = (int) Math.round(Double.parseDouble(curWeatherData[i]));
            }

            // A single Calendar is used both to match today's entry and, after a match, is
            // advanced day by day to build the three labels.
            Calendar cal = Calendar.getInstance();
            // Built before the scan, so the three days hold the constructor's placeholder values
            // until a match replaces them.
            mWeatherData = new WeatherData(m_WeatherCode, m_TemperNow, strWeatherContents);

            // Set only after all three days have been filled, so a partial fill still counts as
            // "not found" below.
            boolean is_exist = false;
            try {
                if (getWeatherList.size() == 0) Log.w(TAG, "[initDBWeatherData] getWeatherList size = 0 !!");
                else {
                    for (int i = 0; i < getWeatherList.size(); i++) {

                        Log.d(TAG, "[initDBWeatherData] i: " + i + ", date: " + getWeatherList.get(i).date + ", state: " + getWeatherList.get(i).state + ", code: " + getWeatherList.get(i).code + ", low: " + getWeatherList.get(i).low + ", high: " + getWeatherList.get(i).high + ", am: " + getWeatherList.get(i).am + ", pm: " + getWeatherList.get(i).pm);

                        int month = cal.get(Calendar.MONTH) + 1;
                        int day = cal.get(Calendar.DAY_OF_MONTH);
                        // The first four characters of date are read as MMDD, e.g. "0315" gives
                        // reMonth 3 and reDay 15; the year is not part of the comparison.
                        int reMonth = Integer.parseInt(getWeatherList.get(i).date.substring(0, 2));
                        int reDay = Integer.parseInt(getWeatherList.get(i).date.substring(2, 4));

                        Log.d(TAG, "[initDBWeatherData] i: " + i + ", month: " + month + ", date: " + day + ", reMonth: " + reMonth + ", reDate: " + reDay);

                        // Matches on month and day only. Both sides are evaluated with the
                        // non-short-circuit &, which gives the same result here since both are
                        // plain comparisons.
                        if (((month == reMonth) & (day == reDay))) {
                            // A match needs two more entries after it. With 5 entries, a match at
                            // index 2 passes (2 < 3), while a match at index 3 or 4 is skipped and
                            // the loop keeps searching; if nothing later qualifies, is_exist stays
                            // false.
                            if (i < getWeatherList.size() - 2) {
                                int code = Integer.parseInt(getWeatherList.get(i).code);
                                int temperLow = Integer.parseInt(getWeatherList.get(i).low);
                                int temperHigh = Integer.parseInt(getWeatherList.get(i).high);
                                int rainAm = Integer.parseInt(getWeatherList.get(i).am);
                                int rainPm = Integer.parseInt(getWeatherList.get(i).pm);
                                // Label format: year.month.day(weekday) followed by the day word.
                                // Month and day are not zero-padded, and the weekday comes from
                                // getConvertHangleWeek.
                                String txtDateTime = cal.get(Calendar.YEAR) + "." + (cal.get(Calendar.MONTH) + 1) + "." + cal.get(Calendar.DAY_OF_MONTH) + "(" + getConvertHangleWeek(cal.get(Calendar.DAY_OF_WEEK)) + ") " + "오늘";
                                Log.d(TAG, "[initDBWeatherData] code: " + code + ", txtDateTime: " + txtDateTime + ", temperLow: " + temperLow + ", temperHigh: " + temperHigh + ", rainAm: " + rainAm + ", rainPm: " + rainPm + ", getWeatherList.get(" + i + ").state: " + getWeatherList.get(i).state);
                                mWeatherData.SetTodayWeather(code, txtDateTime, temperLow, temperHigh, rainAm, rainPm, getWeatherList.get(i).state);
                                // Moves the calendar forward so the next label shows tomorrow's
                                // date; Calendar.add rolls over month and year ends, so the last
                                // day of a month becomes day 1 of the next.
                                cal.add(Calendar.DAY_OF_MONTH, 1);

                                // Entries i+1 and i+2 are taken as the next two days purely by
                                // list position; their own date fields are not checked.
                                code = Integer.parseInt(getWeatherList.get(i + 1).code);
                                temperLow = Integer.parseInt(getWeatherList.get(i + 1).low);
                                temperHigh = Integer.parseInt(getWeatherList.get(i + 1).high);
                                rainAm = Integer.parseInt(getWeatherList.get(i + 1).am);
                                rainPm = Integer.parseInt(getWeatherList.get(i + 1).pm);
                                txtDateTime = cal.get(Calendar.YEAR) + "." + (cal.get(Calendar.MONTH) + 1) + "." + cal.get(Calendar.DAY_OF_MONTH) + "(" + getConvertHangleWeek(cal.get(Calendar.DAY_OF_WEEK)) + ") " + "내일";
                                Log.d(TAG, "[initDBWeatherData] code: " + code + ", txtDateTime: " + txtDateTime + ", temperLow: " + temperLow + ", temperHigh: " + temperHigh + ", rainAm: " + rainAm + ", rainPm: " + rainPm + ", getWeatherList.get(" + i + ").state: " + getWeatherList.get(i).state);
                                mWeatherData.SetTomorrowWeather(code, txtDateTime, temperLow, temperHigh, rainAm, rainPm, getWeatherList.get(i + 1).state);

                                cal.add(Calendar.DAY_OF_MONTH, 1);

                                code = Integer.parseInt(getWeatherList.get(i + 2).code);
                                temperLow = Integer.parseInt(getWeatherList.get(i + 2).low);
                                temperHigh = Integer.parseInt(getWeatherList.get(i + 2).high);
                                rainAm = Integer.parseInt(getWeatherList.get(i + 2).am);
                                rainPm = Integer.parseInt(getWeatherList.get(i + 2).pm);
                                txtDateTime = cal.get(Calendar.YEAR) + "." + (cal.get(Calendar.MONTH) + 1) + "." + cal.get(Calendar.DAY_OF_MONTH) + "(" + getConvertHangleWeek(cal.get(Calendar.DAY_OF_WEEK)) + ") " + "모레";
                                Log.d(TAG, "[initDBWeatherData] code: " + code + ", txtDateTime: " + txtDateTime + ", temperLow: " + temperLow + ", temperHigh: " + temperHigh + ", rainAm: " + rainAm + ", rainPm: " + rainPm + ", getWeatherList.get(" + i + ").state: " + getWeatherList.get(i).state);
                                // The third day is set last, so reaching is_exist = true below
                                // means all three days came from the list.
                                mWeatherData.SetTwoDaysAfterWeather(code, txtDateTime, temperLow, temperHigh, rainAm, rainPm, getWeatherList.get(i + 2).state);

                                is_exist = true;
                                break;
                            }
                        }
                    }
                }
            } catch (RuntimeException runException) {
                LogUtil.errorLogInfo("", TAG, runException);
            } catch (Exception e) {
                Log.e(TAG, "[Exception] initDBWeatherData() -> during weather data parsing!");
                LogUtil.errorLogInfo("", TAG, e);

                // Reached only for non-runtime exceptions. These values do not last, because
                // is_exist is false at this point and the block below builds a new WeatherData
                // anyway.
                mWeatherData.SetTodayWeather(19, "2020.01.09(목) 오늘", -6, 5, 30, 35, "날씨정보확인");
                mWeatherData.SetTomorrowWeather(20, "2020.01.10(금) 내일", -7, 8, 40, 45, "날씨정보확인");
                mWeatherData.SetTwoDaysAfterWeather(21, "2020.01.11(토) 모레", -8, 9, 50, 55, "날씨정보확인");
            }

            // no forecast starting today could be read: use sample data
            if (!is_exist) {
                Log.w(TAG, "[initDBWeatherData] getWeatherList not find");
                mWeatherData = new WeatherData(2, m_TemperNow, strWeatherContents);
                mWeatherData.SetTodayWeather(3, "2020.01.09(목) 오늘", 6, 18, 30, 35, "구름 많고 화창함");
                mWeatherData.SetTomorrowWeather(4, "2020.01.10(금) 내일", 5, 16, 40, 45, "건조하고 미세먼지 주의");
                mWeatherData.SetTwoDaysAfterWeather(5, "2020.01.11(토) 모레", 7, 19, 50, 55, "건조하고 미세먼지 주의");
            }
        } catch (RuntimeException runException) {
            LogUtil.errorLogInfo("", TAG, runException);
        } catch (Exception e) {
            Log.e(TAG, "[Exception] initDBWeatherData()");
            LogUtil.errorLogInfo("", TAG, e);
        }
    }

    /**
     * Copies Today's fields into the first column. Temperatures are turned into text with
     * String.valueOf, and the slash and degree strings come from resources. Each Draw method has
     * its own try block, so a failure in one column does not stop the others from being filled.
     */
    private void DrawToday() {
        try {
            TodayTextDay.setText(mWeatherData.Today.DateTime);
            TodayTextMinTemper.setText(String.valueOf(mWeatherData.Today.TemperLow));
            TodayTextSlash.setText(getContext().getResources().getString(R.string.slash).toString());
            TodayTextHighTemper.setText(String.valueOf(mWeatherData.Today.TemperHigh));
            TodayTextDegree.setText(getContext().getResources().getString(R.string.degree).toString());
            TodayTextContents.setText(String.valueOf(mWeatherData.Today.Contents));
        } catch (
                RuntimeException runException) {
            LogUtil.errorLogInfo("", TAG, runException);
        } catch (Exception e) {
            Log.e(TAG, "[Exception] DrawToday");
            LogUtil.errorLogInfo("", TAG, e);
        }
    }

    /**
     * Same as DrawToday, for the second column and the Tomorrow record.
     */
    private void DrawTomorrow() {
        try {
            TomorrowTextDay.setText(mWeatherData.Tomorrow.DateTime);
            TomorrowTextMinTemper.setText(String.valueOf(mWeatherData.Tomorrow.TemperLow));
            TomorrowTextSlash.setText(getContext().getResources().getString(R.string.slash).toString());
            TomorrowTextHighTemper.setText(String.valueOf(mWeatherData.Tomorrow.TemperHigh));
            TomorrowTextDegree.setText(getContext().getResources().getString(R.string.degree).toString());
            TomorrowTextContents.setText(String.valueOf(mWeatherData.Tomorrow.Contents));
        } catch (
                RuntimeException runException) {
            LogUtil.errorLogInfo("", TAG, runException);
        } catch (Exception e) {
            Log.e(TAG, "[Exception] DrawTomorrow");
            LogUtil.errorLogInfo("", TAG, e);
        }
    }

    /**
     * Same as DrawToday, for the third column and the TwoDaysAfter record.
     */
    private void DrawTwoDaysAfter() {
        try {
            TwoDaysAfterTextDay.setText(mWeatherData.TwoDaysAfter.DateTime);
            TwoDaysAfterTextMinTemper.setText(String.valueOf(mWeatherData.TwoDaysAfter.TemperLow));
            TwoDaysAfterTextSlash.setText(getContext().getResources().getString(R.string.slash).toString());
            TwoDaysAfterTextHighTemper.setText(String.valueOf(mWeatherData.TwoDaysAfter.TemperHigh));
            TwoDaysAfterTextDegree.setText(getContext().getResources().getString(R.string.degree).toString());
            TwoDaysAfterTextContents.setText(String.valueOf(mWeatherData.TwoDaysAfter.Contents));
        } catch (
                RuntimeException runException) {
            LogUtil.errorLogInfo("", TAG, runException);
        } catch (Exception e) {
            Log.e(TAG, "[Exception] DrawTwoDaysAfter");
            LogUtil.errorLogInfo("", TAG, e);
        }
    }

	@Override
	protected void onClose() {
		super.onClose();
	}

	@Override
	public void Close() {
		super.Close();
	}
	
	/**
	 * Base handling runs first; then, on a finger release only, sound 101 is played through the
	 * activity's shared sound object. Presses and moves fall through to the default case and play
	 * nothing.
	 */
	@Override
	protected void onTouchEvent(View v, MotionEvent event) {
		super.onTouchEvent(v, event);
		switch (event.getAction()) {
            case MotionEvent.ACTION_UP: {
                MainActivity.mSound.Play(101);
            }
            break;
		default:
			break;
		}
		
	}
	/**
	 * Forwards unchanged to the base class registration; the image and text overloads exist so
	 * both view types go through the same base method.
	 */
	@Override
	public void ViewRegistration(RelativeLayout mainFrame, WpadImageView view, int xReal, int yReal) {
		super.ViewRegistration(mainFrame,  view, xReal, yReal);

	}
	@Override
	public void ViewRegistration(RelativeLayout mainFrame, WpadTextView view, int xReal, int yReal) {
		super.ViewRegistration(mainFrame,  view, xReal, yReal);

	}

    /**
     * Collapses a forecast code into a group from 1 to 11, e.g. 12 gives 6, 30 gives 8, and 41
     * gives 11. Codes outside 1 to 41, such as 0 or 42, give -1, which GetImgResourceID turns into
     * the first image. Group 4 is never produced by this table.
     */
    private int GetWeatherCode_iSS430(int iMapCode) {
	    int mWeatherCode = 0;

        switch (iMapCode) {
            case 1: mWeatherCode = 1;
                break;
            case 2:
            case 3:
            case 5:
            case 6: mWeatherCode = 2;
                break;
            case 4: mWeatherCode = 3;
                break;
            case 7:
            case 8:
            case 9:
            case 15:
            case 16:
            case 17:  mWeatherCode = 5;
                break;
            case 10:
            case 11:
            case 12:
            case 13:
            case 14: mWeatherCode = 6;
                break;
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25: mWeatherCode = 7;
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
            case 38: mWeatherCode = 8;
                break;
            case 39: mWeatherCode = 9;
                break;
            case 40: mWeatherCode = 10;
                break;
            case 41: mWeatherCode = 11;
                break;
            default: mWeatherCode = -1;
        }

        return mWeatherCode;
    }

    /**
     * Converts a Calendar.DAY_OF_WEEK value, where 1 is Sunday through 7 for Saturday, into the
     * one-character Korean weekday used in the labels; any other value yields "모름".
     */
    private String getConvertHangleWeek(int day) {
	    String strDay = "";

        switch(day) {
            case 1: strDay = "일";
                break;
            case 2: strDay = "월";
                break;
            case 3: strDay = "화";
                break;
            case 4: strDay = "수";
                break;
            case 5: strDay = "목";
                break;
            case 6: strDay = "금";
                break;
            case 7: strDay = "토";
                break;
            default: strDay = "모름";
                break;
        }

        return strDay;
    }

	/**
	 * Holds the current conditions plus three day records. It is an inner class so
	 * GetImgResourceID can call the screen's code-mapping method.
	 */
	public class WeatherData
	{
		public int weatherCode;
		public int[] idResource = new int[11];     // 이미지 리소스이름
		public int NowTemper;
		public String Contents;

		public Weather Today;
		public Weather Tomorrow;
		public Weather TwoDaysAfter;

		/**
		 * The three day records start as placeholders with code 0, an empty label, values of 10
		 * and the text "없음". The Draw methods therefore always find non-null day objects even when
		 * the list scan sets nothing.
		 */
		public WeatherData(int weather, int NowTemper, String Contents)
		{
			this.weatherCode = weather;
			this.NowTemper = NowTemper;
			this.Contents = Contents;

			Today = new Weather(0, "", 10, 10, 10, 10, "없음");
			Tomorrow = new Weather(0, "", 10, 10, 10, 10, "없음");
			TwoDaysAfter = new Weather(0, "", 10, 10, 10, 10, "없음");

            initResourceImgIdx();
		}
		
		/**
		 * Maps a forecast code through GetWeatherCode_iSS430 and then indexes the table, e.g. code
		 * 4 gives group 3 and so idResource[2], which is wea_big_3. A group of -1 fails the range
		 * check and returns wea_big_1, the same image as group 1.
		 */
		public int GetImgResourceID(int iMapCode)
		{
		    int weatherCode = GetWeatherCode_iSS430(iMapCode);
            Log.d(TAG, "[getImgResourceID] iMapCode: " + iMapCode + ", weatherCode: " + weatherCode);

            if (weatherCode >= 1 && weatherCode <= 11) {
                return idResource[weatherCode - 1];
            }
            else {
            	return R.drawable.wea_big_1;
			}
		}

        /**
         * Index k holds wea_big_(k+1); this offset is why GetImgResourceID subtracts one from the
         * group number.
         */
        private void initResourceImgIdx() {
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
		 * Replaces the whole Today record and always returns true. Calling it after the screen is
		 * built changes only the data, not the image or texts already drawn.
		 */
		public boolean SetTodayWeather(int weather, String DateTime, int TemperLow, int TemperHigh, int AmRain, int PmRain, String Contents)
		{
			Today = new Weather(weather, DateTime, TemperLow, TemperHigh, AmRain, PmRain, Contents);
			return true;
		}
		
		public boolean SetTomorrowWeather(int weather, String DateTime, int TemperLow, int TemperHigh, int AmRain, int PmRain, String Contents)
		{
			Tomorrow = new Weather(weather, DateTime, TemperLow, TemperHigh, AmRain, PmRain, Contents);
			return true;
		}
		
		public boolean SetTwoDaysAfterWeather(int weather, String DateTime, int TemperLow, int TemperHigh, int AmRain, int PmRain, String Contents)
		{
			TwoDaysAfter = new Weather(weather, DateTime, TemperLow, TemperHigh, AmRain, PmRain, Contents);
			return true;
		}
	}
	
	/**
	 * A plain record for one day. weatherCode is the raw forecast code that GetImgResourceID maps
	 * to an image, and AmRain and PmRain are stored but not displayed by this screen.
	 */
	public class Weather
	{
		public int weatherCode;
		public String DateTime;
		public int TemperLow;
		public int TemperHigh;
		public int AmRain;
		public int PmRain;
		public String Contents;
		
		public Weather(int weather, String DateTime, int TemperLow, int TemperHigh, int AmRain, int PmRain, String Contents){
			this.weatherCode = weather;
			this.DateTime = DateTime;
			this.TemperLow = TemperLow;
			this.TemperHigh = TemperHigh;
			this.AmRain = AmRain;
			this.PmRain = PmRain;
			this.Contents = Contents;
		}
	}
	
}
