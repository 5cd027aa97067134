package kr.co.evnoto.wallpadaddservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start screens that another wall-pad app opens here (repairs, votes, local info, maintenance
 * cost, U-City), through MainActivity with the stand-in complex server.
 */
@RunWith(RobolectricTestRunner.class)
public class ComplexJobsTest {
	private AppDriver d;

	@After
	public void tearDown() throws Exception {
		if(d != null) d.close();
	}

	/** Asserts that the top window shows these texts one after another. */
	private void assertShows(String... texts) {
		List<String> shown = d.texts();
		assertTrue(shown.toString(), Collections.indexOfSubList(shown, Arrays.asList(texts)) >= 0);
	}

	@Test
	public void repairsAreListedOpenedAndRequested() throws Exception {
		d = new AppDriver();
		d.step("start 20000");
		assertShows("1", "전기", "보수 완료", "2026년 11월 21일 15시 30분");
		assertShows("2", "건축", "접수 완료", "2026년 12월 08일 11시 00분");

		d.step("tap 20202");
		assertEquals("PopupRepairContent", d.screenName());
		assertShows("보수 완료 되었습니다.", "2026년 11월 20일 10시 00분", "2026년 11월 20일 13시 00분",
				"2026년 11월 21일 15시 30분", "거실 조명 스위치 고장");
		// The contents popup closes without a result.
		d.step("tap 21202");
		assertEquals("RepairScreen", d.screenName());

		d.step("tap 20210");
		assertShows("\"통신\" 분야 보수신청을 하시겠습니까?");
		d.step("tap 22200");
		assertEquals("RepairScreen", d.screenName());
		assertShows("3", "통신", "접수 신청");
	}

	@Test
	public void votesAreListedOpenedAndCast() throws Exception {
		d = new AppDriver();
		d.step("start 23000");
		assertShows("1", "아파트 정문 크리스마스 장식 설...", "투표 중", "찬성 :1\r\n반대 :1 ");
		assertShows("2", "경비실 운영 시간 변경", "투표 완료", "찬성 :2\r\n반대 :1 ");

		d.step("tap 23202");
		assertEquals("PopupVoteContent", d.screenName());
		assertShows("투표 중입니다.", "미 투표");
		d.step("tap 24200");
		assertEquals("VoteScreen", d.screenName());
		assertShows("1", "아파트 정문 크리스마스 장식 설...", "투표 중", "찬성 :2\r\n반대 :1 ");

		d.step("tap 23202");
		assertShows("투표 중입니다.", "찬성");
		d.step("tap 24202");
		assertEquals("VoteScreen", d.screenName());
	}

	@Test
	public void localInfoListsEachOfTheFiveCategories() throws Exception {
		d = new AppDriver();
		d.step("start 25000");
		assertShows("1", "행복분식", "떡볶이, 김밥", "02-123-4567", "2", "단지앞 치킨", "치킨", "02-123-7890");
		String[][] kinds = { { "25203", "튼튼내과" }, { "25204", "중앙은행 단지점" }, { "25205", "행정복지센터" },
				{ "25206", "단지 세탁소" }, { "25202", "행복분식" } };
		for(String[] kind : kinds) {
			d.step("tap " + kind[0]);
			assertShows("1 / 1", "1", kind[1]);
		}
		d.step("tap 25203");
		assertFalse(d.texts().contains("단지앞 치킨"));
	}

	/** Steps the cost screen's month with its arrows until it shows year.month. */
	private void showMonth(int year, int month) throws Exception {
		Matcher m = null;
		for(String text : d.texts()) {
			m = Pattern.compile("(\\d+)년 (\\d+)월").matcher(text);
			if(m.matches()) break;
		}
		int steps = year * 12 + month - (Integer.parseInt(m.group(1)) * 12 + Integer.parseInt(m.group(2)));
		for(int i = 0; i < Math.abs(steps); i++) d.step(steps > 0 ? "tap 26203" : "tap 26202");
		assertTrue(d.texts().contains(year + "년 " + month + "월"));
	}

	@Test
	public void costShowsThreeMonthsWithTotalsAndItems() throws Exception {
		d = new AppDriver();
		d.step("start 26000");
		showMonth(2027, 1);
		assertShows("2026.11", "2026.12", "2027.01");
		assertShows("1", "일반관리비", "52000원", "52000원", "52000원");
		assertShows("4", "난방비", "64500원", "98700원", "112300원");
		assertShows("총액", "193800원", "232900원", "249300원", "1 / 2");
		d.step("tap 26201");
		assertShows("5", "승강기유지비", "8500원", "8500원", "8500원");
		assertShows("2 / 2");
	}

	@Test
	public void costMonthsStayRightWhenTodayIsLaterThanTheShownMonthsLastDay() throws Exception {
		// The app's calendar is set to the nearest 29th to 31st day by a zone offset of whole days
		// (at most 24, so in late February of a common year it may find none and stay on today).
		long now = System.currentTimeMillis(), day = 24L * 3600 * 1000;
		Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		int shift = 99;
		for(int s = -24; s <= 24; s++) {
			utc.setTimeInMillis(now + s * day);
			if(utc.get(Calendar.DAY_OF_MONTH) >= 29 && Math.abs(s) < Math.abs(shift)) shift = s;
		}
		if(shift == 99) shift = 0;
		TimeZone zone = TimeZone.getDefault();
		TimeZone.setDefault(new SimpleTimeZone((int) (shift * day), "UTC" + shift + "d"));
		try {
			d = new AppDriver();
			d.step("start 26000");
			showMonth(2027, 2);
			assertShows("2026.12", "2027.01", "2027.02");
			assertShows("2", "전기료", "55800원", "58400원", "53600원");
			assertShows("총액", "232900원", "249300원", "228300원");
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void uCityShowsItsServersPageAndGoesBack() throws Exception {
		d = new AppDriver("U-City\\(웹\\)\\(사용함\\)\\(127\\.0\\.0\\.1:80", "U-City(웹)(사용함)(127.0.0.5:8089");
		d.step("start 27000");
		WebView web = d.first(WebView.class);
		assertEquals("http://127.0.0.5:8089", shadowOf(web).getLastLoadedUrl());
		// the user follows a link on it, then goes back
		shadowOf(web).pushEntryToHistory("http://127.0.0.5:8089");
		shadowOf(web).pushEntryToHistory("http://127.0.0.5:8089/notice.html");
		d.step("tap 27200");
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertEquals("http://127.0.0.5:8089", web.getUrl());
	}

	@Test
	public void uCityShowsTheZeroEnergyHousePageWhenThatIsInUse() throws Exception {
		d = new AppDriver("제로에너지하우스\\(웹\\)\\(사용안함\\)\\(127\\.0\\.0\\.1", "제로에너지하우스(웹)(사용함)(127.0.0.2");
		d.step("start 27000");
		assertEquals("http://127.0.0.2:80", shadowOf(d.first(WebView.class)).getLastLoadedUrl());
	}
}
