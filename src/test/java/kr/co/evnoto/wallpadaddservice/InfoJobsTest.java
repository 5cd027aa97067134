/*
 * Drives MainActivity through an AppDriver, started with a screen number (5011, 5021, 5041 or
 * 5051), and checks the notice list and article, the weather forecast on main and sub wall-pads,
 * the picture-frame settings and picture list, and the monthly schedule. Checks use the texts
 * shown, screen names, view ids and the values that WallpadStatusData reads back. Each test builds
 * its own driver and steps it with text commands such as start, tap and wait; tearDown closes it.
 * The optional constructor arguments come in pairs, a regular expression and its replacement, as
 * the escaped pipes and the $1 back-reference show.
 */
package kr.co.evnoto.wallpadaddservice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.artncore.WallPadDataMgr.WallpadStatusData;
import com.artncore.commons.define;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Notice, weather, picture frame and schedule, through MainActivity as the wall-pad starts them. */
@RunWith(RobolectricTestRunner.class)
public class InfoJobsTest {
	/**
	 * The current test's driver; it stays null until a test builds one, so tearDown checks it
	 * before closing.
	 */
	private AppDriver d;

	@After
	public void tearDown() throws Exception {
		// Runs even after a failed assertion, so each driver is closed before the next test
		// creates its own.
		if(d != null) d.close();
	}

	private WallpadStatusData status() {
		// Opens a new handle on each call; callers close it with closeDB once they have read their
		// values.
		return new WallpadStatusData(RuntimeEnvironment.getApplication());
	}

	/**
	 * Counts the shown views with this id, depth first from v; a view that is not shown returns 0
	 * for its whole subtree, e.g. two visible NEW marks in a shown list give 2.
	 */
	private int shown(View v, int id) {
		if(!v.isShown()) return 0;
		int n = v.getId() == id ? 1 : 0;
		if(v instanceof ViewGroup) for(int i = 0; i < ((ViewGroup) v).getChildCount(); i++) n += shown(((ViewGroup) v).getChildAt(i), id);
		return n;
	}

	@Test
	public void noticeListPagedArticleScrolledAndBack() throws Exception {
		// Turns a news count of 0 in the starting data into 6 and adds a NoticeCNT line of 3.
		d = new AppDriver("status\\|NewsCnt\\|0", "status|NewsCnt|6\nstatus|NoticeCNT|3");
		d.step("start 5011");
		List<String> texts = d.texts();
		assertTrue(texts.toString(), texts.contains("1/2") && texts.contains("겨울철 동파 예방 안내") && texts.contains("2026.12.01 09:00"));
		// Searches the whole decor view, not only the list, so a NEW mark anywhere in the window
		// is counted.
		assertEquals("NEW on the two notices beyond the 6 already counted", 2, shown(d.top().getWindow().getDecorView(), 3101));
		WallpadStatusData db = status();
		// The 6 counted before plus the 2 marked new gives 8, and the NoticeCNT of 3 set at start
		// reads 0 after the screen opens.
		assertEquals("8", db.GetNewsCnt());
		assertEquals("2026.12.01.01", db.GetNoticeVer());
		assertEquals(0, db.GetNoticeCNT());
		db.closeDB();

		// 3201 and 3200 change the list page, then 3305 opens a notice; the 300 ms wait lets the
		// article screen come up before it is checked.
		d.step("tap 3201");
		assertTrue(d.texts().toString(), d.texts().contains("2/2") && d.texts().contains("송년 음악회 안내"));
		d.step("tap 3200");
		d.step("tap 3305");
		d.step("wait 300");
		assertEquals("NoticeContentsScreen", d.screenName());
		assertTrue(d.texts().contains("공용부 소독 실시 안내"));
		TextView body = (TextView) d.find("4301");
		assertTrue(body.getText().toString().startsWith("단지 내 공용부 소독을"));
		d.step("tap 4201");
		// 4201 scrolls the body by five text lines and 4200 back to the top, so the offset is five
		// line heights, then 0.
		assertEquals(5 * body.getLineHeight(), body.getScrollY());
		d.step("tap 4200");
		assertEquals(0, body.getScrollY());

		// 21202 is the frame's back button; the list comes back on its first page.
		d.step("tap 21202");
		assertEquals("NoticeMainScreen", d.screenName());
		assertTrue(d.texts().contains("1/2"));
	}

	/**
	 * containsAll ignores order, so the six temperatures must appear but which day shows which one
	 * is not checked.
	 */
	private void assertForecast(String today) {
		List<String> texts = d.texts();
		assertTrue(texts.toString(), texts.contains(today) && texts.contains("맑음") && texts.contains("구름조금") && texts.contains("비"));
		assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("2", "12", "4", "13", "6", "10")));
	}

	private static String todayLabel() {
		Calendar c = Calendar.getInstance();
		// MONTH is zero-based, hence +1; DAY_OF_WEEK runs from 1 for Sunday to 7, so a Thursday
		// (5) indexes the weekday string at 4.
		return c.get(Calendar.YEAR) + "." + (c.get(Calendar.MONTH) + 1) + "." + c.get(Calendar.DATE) + "("
				+ "일월화수목금토".charAt(c.get(Calendar.DAY_OF_WEEK) - 1) + ") 오늘";
	}

	@Test
	public void weatherShowsTodayAndTheComingDays() throws Exception {
		d = new AppDriver();
		d.step("start 5021");
		assertEquals("WeatherMainScreen", d.screenName());
		assertForecast(todayLabel());
	}

	@Test
	public void weatherOnASubWallPad() throws Exception {
		// Switches the sub wall-pad setting line, so start 5021 opens the sub wall-pad's weather
		// screen instead of WeatherMainScreen.
		d = new AppDriver("서브월패드\\|0\\|서브월패드\\(사용안함\\)", "서브월패드|0|서브월패드(사용함)");
		d.step("start 5021");
		assertEquals("WeatherScreen_SubWallPad", d.screenName());
		assertForecast(todayLabel());
	}

	/** A current temperature with a decimal part is rounded (it threw, and the forecast was lost). */
	@Test
	public void weatherOnASubWallPadWithADecimalTemperature() throws Exception {
		// The first pair puts 15.5 in place of 15 after 맑음, and the second turns on the sub
		// wall-pad as in the test above; the forecast must still show in full.
		d = new AppDriver("\\|맑음\\|15\n", "|맑음|15.5\n", "서브월패드\\|0\\|서브월패드\\(사용안함\\)", "서브월패드|0|서브월패드(사용함)");
		d.step("start 5021");
		assertEquals("WeatherScreen_SubWallPad", d.screenName());
		assertForecast(todayLabel());
	}

	/** Stepping left from a stored hour below 6 wraps to 23 (it indexed -1 and threw). */
	@Test
	public void pictureFrameSettingsSteppedAndSaved() throws Exception {
		d = new AppDriver();
		d.step("start 5041");
		assertEquals("AutoPictureMainScreen", d.screenName());
		assertTrue(d.texts().containsAll(java.util.Arrays.asList("사용안함", "0시", "0분", "5초", "서서히")));
		// Tapping 10206 twice steps one setting two places; together the eight taps move the
		// defaults checked above to the values checked below.
		for(String id : new String[] { "10210", "10201", "10213", "10214", "10215", "10216", "10206", "10206" }) d.step("tap " + id);
		assertTrue(d.texts().toString(), d.texts().containsAll(java.util.Arrays.asList("월~금", "23시", "1시", "10분", "10초", "위 > 아래")));
		WallpadStatusData db = status();
		// Read back through a fresh handle, so the values are the ones the screen saved; 23
		// matches the 23시 shown.
		assertArrayEquals(new int[] { 1, 23, 0, 1, 1, 1, 3 }, db.GetAutoPictureData());
		db.closeDB();
	}

	/**
	 * Pure red, green and blue lie far enough apart that JPEG compression cannot make one read as
	 * another.
	 */
	private static final int[] COLOURS = { Color.RED, Color.GREEN, Color.BLUE };

	/** The colour (one of COLOURS) a picture shows most. */
	private static int colour(Bitmap b) {
		int p = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
		// Only the centre pixel is sampled: red above 128 wins first, then green, and anything
		// else counts as blue, e.g. a compressed green of about (2, 250, 3) gives GREEN.
		return Color.red(p) > 128 ? Color.RED : Color.green(p) > 128 ? Color.GREEN : Color.BLUE;
	}

	/** The colour of the picture in the screen's flipper. */
	private int shownPicture() {
		// The flipper is looked up by type among the siblings of view 11100.
		ViewGroup g = (ViewGroup) d.find("11100").getParent();
		for(int i = 0; i < g.getChildCount(); i++) {
			if(g.getChildAt(i) instanceof ViewFlipper) {
				ImageView v = (ImageView) ((ViewFlipper) g.getChildAt(i)).getCurrentView();
				return colour(((BitmapDrawable) v.getDrawable()).getBitmap());
			}
		}
		// 0 is no entry of COLOURS, so a missing flipper fails the comparison.
		return 0;
	}

	private static int fileColour(File f) {
		// Decodes the saved JPEG, so the expected colour comes from the file itself rather than
		// from the order of writing.
		return colour(android.graphics.BitmapFactory.decodeFile(f.getPath()));
	}

	/**
	 * The delete popup asks about the shown picture (it got no FilePath and asked nothing), and
	 * after the last one of the list is deleted the one before it is shown with its own number
	 * (the counter and the picture drifted apart).
	 */
	@Test
	public void pictureListPagedPictureDeletedAndSlideshowStarted() throws Exception {
		File album = new File(define.ALBUM_PICTURE_LOCATION);
		File[] old = album.listFiles();
		// Empties the album first so that only the three pictures below are listed and the
		// counters run exactly 1/3 to 3/3.
		if(old != null) for(File f : old) f.delete();
		for(int i = 0; i < COLOURS.length; i++) {
			Bitmap b = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
			b.eraseColor(COLOURS[i]);
			try(FileOutputStream out = new FileOutputStream(new File(album, "pic" + i + ".jpg"))) {
				b.compress(Bitmap.CompressFormat.JPEG, 90, out);
			}
		}
		// listFiles promises no order, so the expected picture for each position comes from this
		// listing, not from the names pic0 to pic2.
		File[] listed = album.listFiles();	// the order the screen lists them in
		// Replaces the all-zero picture-frame row with non-zero values; the slideshow intent's
		// extras are checked at the end.
		d = new AppDriver("status\\|AutoPicture\\|0\\|0\\|0\\|0\\|0\\|0\\|0", "status|AutoPicture|4|6|0|22|0|2|3");
		d.step("start 5041");
		d.step("tap 10220");
		assertEquals("AutoPictureSubShowScreen", d.screenName());
		assertTrue(d.texts().contains("1/3"));
		assertEquals(fileColour(listed[0]), shownPicture());
		// Each page change is followed by an 800 ms wait for the flipper; two taps of 11200 from
		// 2/3 land on 3/3.
		d.step("tap 11210");
		d.step("wait 800");
		assertTrue(d.texts().contains("2/3"));
		assertEquals(fileColour(listed[1]), shownPicture());
		d.step("tap 11200");
		d.step("wait 800");
		d.step("tap 11200");
		d.step("wait 800");
		assertTrue(d.texts().contains("3/3"));
		assertEquals(fileColour(listed[2]), shownPicture());

		d.step("tap 11220");
		assertEquals("PopupAsAutoPictureSubDelete", d.screenName());
		assertTrue(d.texts().toString(), d.texts().contains("선택된 사진을 삭제하시겠습니까?"));
		// 31200 confirms the deletion; removing the last of three leaves 2/2 with the second
		// listed file shown.
		d.step("tap 31200");
		d.step("wait 800");
		assertFalse(listed[2].exists());
		assertTrue(listed[0].exists() && listed[1].exists());
		assertTrue(d.texts().toString(), d.texts().contains("2/2"));
		assertEquals(fileColour(listed[1]), shownPicture());

		// Clears activities started earlier, so the loop sees only those started by the 11230 tap
		// and keeps the last one aimed at the slideshow package.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		d.step("tap 11230");
		Intent show = null;
		for(Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
			if(i.getComponent() != null && i.getComponent().getPackageName().equals("kr.co.evnoto.autopicture")) show = i;
		}
		assertNotNull(show);
		assertEquals(30, show.getIntExtra("IMAGE_NEXTSHOW_TIME_UNIT_SEC", 0));
		assertEquals(4, show.getIntExtra("IMAGE_NEXTSHOW_ANIMATION", 0));
	}

	@Test
	public void scheduleMonthWithEntriesPagedAndADayShown() throws Exception {
		Calendar next = Calendar.getInstance();
		// Day 1 is set before adding a month so that a late day such as the 31st cannot roll into
		// the month after.
		next.set(Calendar.DATE, 1);
		next.add(Calendar.MONTH, 1);
		String month = String.format(Locale.US, "%1$tY-%1$tm", next);
		// Keeps the +0 entry, which the test expects on today, and adds two entries on the 10th of
		// next month; the one marked moon shows with a [음] prefix.
		d = new AppDriver("schedule\\|\\+0\\|관리비 납부\\|sun", "schedule|+0|관리비 납부|sun\nschedule|" + month + "-10|신년 모임|sun\nschedule|" + month + "-10|대청소|moon");
		d.step("start 5051");
		Calendar today = Calendar.getInstance();
		String title = today.get(Calendar.YEAR) + "년 " + (today.get(Calendar.MONTH) + 1) + "월";
		assertTrue(d.texts().contains(title));
		// Long titles are cut to a few characters followed by "...".
		assertTrue(d.texts().toString(), d.texts().contains("관리비 ..."));
		// Day cells have consecutive ids from 12210 for the 1st, so a day's cell is 12210 + day −
		// 1, e.g. 12219 for the 10th.
		d.step("tap " + (12210 + today.get(Calendar.DATE) - 1));
		assertEquals("PopupAsScheduleItemShow", d.screenName());
		assertTrue(d.texts().toString(), d.texts().contains(title + " " + today.get(Calendar.DATE) + "일") && d.texts().contains("· 관리비 납부"));
		// 33200 closes the popup and 12204 moves to the next month, where today's entry no longer
		// shows.
		d.step("tap 33200");

		d.step("tap 12204");
		assertTrue(d.texts().toString(), d.texts().contains(next.get(Calendar.YEAR) + "년 " + (next.get(Calendar.MONTH) + 1) + "월"));
		assertTrue(d.texts().toString(), d.texts().contains("신년 모임") && d.texts().contains("[음]대..."));
		assertFalse(d.texts().contains("관리비 ..."));
		d.step("tap 12219");
		assertTrue(d.texts().toString(), d.texts().contains("· 신년 모임") && d.texts().contains("· [음]대청소"));
	}
}
