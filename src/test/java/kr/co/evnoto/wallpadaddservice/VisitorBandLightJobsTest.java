/*
 * Drives MainActivity through AppDriver into the visitor car list (5161), the band location map
 * and list (5171, 19000) and the street light page (5181), and checks texts of views by id against
 * the server data that AppDriver serves. Several tests start the driver with withComplexData,
 * giving string pairs that alter that data before the app reads it. Popups that close by
 * themselves are waited out with pass, which advances the main looper's clock and then settles so
 * that the servers can answer. tearDown closes the driver only if a test built one.
 */
package kr.co.evnoto.wallpadaddservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ToneGenerator;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToneGenerator;

/** Visitor cars (5161), band location (5171, 19000) and the safe street light (5181), through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class VisitorBandLightJobsTest {
	private AppDriver d;

	@After
	public void tearDown() throws Exception {
		if(d != null) d.close();
	}

	/** Lets ms go by on the app's clock, then lets the servers answer. */
	private void pass(long ms) throws Exception {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		d.settle(500);
	}

	/**
	 * Counts the TONE_PROP_BEEP tones played so far in the run; a test compares the count before
	 * and after a tap to tell whether that tap clicked.
	 */
	private static int clicks() {
		int n = 0;
		for(ShadowToneGenerator.Tone t : ShadowToneGenerator.getPlayedTones()) if(t.type() == ToneGenerator.TONE_PROP_BEEP) n++;
		return n;
	}

	@Test
	public void visitorCarIsRefusedWithItsReasonRegisteredAndDeletedUnderTheServersPolicy() throws Exception {
		d = new AppDriver();
		d.step("start 5161");
		// The first car row and its expiry, as given by the default server data.
		assertEquals("34나5678", d.text("17307"));
		assertEquals("2026-12-12 23:59:59", d.text("17317"));

		d.step("tap 17200");
		assertEquals("PopupRegVisitorVehicle", d.screenName());
		d.step("type - 12가3456");
		d.step("tap 39200");
		// The first plate is refused, and the reason follows the result on a second line, joined
		// by \r\n.
		assertEquals("등록 거절\r\n입주자 차량입니다.", d.text("39304"));

		d.step("type - 56다7890");
		d.step("tap 39204");
		d.step("tap 39200");
		assertEquals("등록 성공", d.text("39304"));
		// 3500 ms lets the result popup close by itself and the list reload.
		pass(3500);
		assertEquals("CarGuestInfoScreen", d.screenName());
		assertEquals("56다7890", d.text("17308"));
		// The expiry of the new car always ends at 23:59:59; only its date depends on the current
		// day.
		assertTrue(d.text("17318"), d.text("17318").matches("\\d{4}-\\d\\d-\\d\\d 23:59:59"));

		d.step("tap 17201");
		assertEquals("PopupCarGuestDel", d.screenName());
		assertTrue("the delete popup listens for key touches",
				shadowOf(d.top().getApplication()).hasReceiverForIntent(new Intent("WallPadKeyBoard_KeyTouched")));
		// With no tap on the delete popup, it closes by itself after 3500 ms; the earlier first
		// car is gone and 56다7890 now leads a one-row list.
		pass(3500);
		assertEquals("CarGuestInfoScreen", d.screenName());
		assertEquals("56다7890", d.text("17307"));
		assertEquals("", d.text("17308"));
	}

	@Test
	public void registrationPopupStaysOpenWhileTypingAndItsPeriodStopsSilentlyAtThePeriodLimit() throws Exception {
		// The pair changes the server limit from 3 to 5, as the existing comment notes.
		d = AppDriver.withComplexData(new String[] { "limit_car_regi=3", "limit_car_regi=5" });	// 5 cars, 72 h = 3 days
		d.step("start 5161");
		d.step("tap 17200");
		d.step("tap 39204");
		d.step("tap 39204");
		// Two taps on 39204 reach the period limit of 3일, and a third leaves it unchanged and
		// plays no click.
		assertEquals("3일", d.text("39303"));
		int before = clicks();
		d.step("tap 39204");
		assertEquals("3일", d.text("39303"));
		assertEquals("no click past the period limit", before, clicks());

		// After 50 s, a key-touch broadcast, and another 50 s, the popup is still open, so the
		// touch restarted its timer; 15 s more (65 s after the touch) closes it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
		d.step("broadcast WallPadKeyBoard_KeyTouched");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
		d.settle(0);
		assertEquals("PopupRegVisitorVehicle", d.screenName());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
		d.settle(0);
		assertEquals("CarGuestInfoScreen", d.screenName());
	}

	@Test
	public void withoutAPolicyTheListPagesBothWaysIsEmptiedAndACarIsRegisteredForDays() throws Exception {
		StringBuilder cars = new StringBuilder();
		for(int i = 10; i < 20; i++) cars.append("car_guest\tdong=101\tho=1203\tcar_num=" + i + "가10" + i + "\tdate=2026-12-01 08:00:00\tperiod=3\n");
		// Drops the policy row, replaces the first car's period with period=2, and appends ten
		// cars, 10가1010 to 19가1019, making eleven rows over three pages.
		d = AppDriver.withComplexData(new String[] { "car_policy\t[^\n]*\n", "", "period=2026-12-10 09:12:00/2026-12-12 23:59:59\n", "period=2\n" + cars });
		d.step("start 5161");
		assertEquals("1/3", d.text("17300"));
		// With period=2, the expiry is 2026-12-10 09:12:00 plus 2 days, which gives 2026-12-12
		// 09:12:00.
		assertEquals("2026-12-12 09:12:00", d.text("17317"));
		// 17203 turns back a page and wraps from page 1 to page 3 of 3.
		d.step("tap 17203");
		assertEquals("3/3", d.text("17300"));
		assertEquals("11", d.text("17302"));
		assertEquals("19가1019", d.text("17307"));
		d.step("tap 17203");
		assertEquals("2/3", d.text("17300"));
		// 17202 empties the list, which then shows no row and 0/0.
		d.step("tap 17202");
		pass(3500);
		assertEquals("", d.text("17307"));
		assertEquals("0/0", d.text("17300"));

		d.step("tap 17200");
		assertEquals("PopupCarGuestAdd", d.screenName());
		d.step("tap 37202");
		assertEquals("2일", d.text("37302"));
		// A plate containing | is refused with a toast and no request.
		d.step("type - 56|7890");
		d.step("tap 37200");
		assertEquals("차량 번호를 정확히 입력하세요.", ShadowToast.getTextOfLatestToast());
		d.step("type - 56다7890");
		d.step("tap 37200");
		assertEquals("등록 성공", d.text("37303"));
		pass(3500);
		assertEquals("CarGuestInfoScreen", d.screenName());
		assertEquals("56다7890", d.text("17307"));
		// The expiry must equal the registration time in 17312 plus the 2 days chosen; both are
		// compared as formatted text.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar expiry = Calendar.getInstance();
		expiry.setTime(format.parse(d.text("17312")));
		expiry.add(Calendar.DAY_OF_MONTH, 2);
		assertEquals(format.format(expiry.getTime()), d.text("17317"));
	}

	private Drawable map() {
		return ((ImageView) d.find("18101")).getDrawable();
	}

	@Test
	public void bandsLastPlaceIsShownOnTheServersMapAndItsPlacesListedByPage() throws Exception {
		d = new AppDriver();
		d.step("start 5171");
		// The map image arrives from the server, so the test waits up to 50 settles of 100 ms for
		// it to become a BitmapDrawable.
		for(int i = 0; i < 50 && !(map() instanceof BitmapDrawable); i++) d.settle(100);
		assertTrue("the map image of the server", ((BitmapDrawable) map()).getBitmap()
				.sameAs(BitmapFactory.decodeStream(new FileInputStream("stubs/data/http/Parking/parking_b1.png"))));
		assertEquals("밴드1", d.text("18301"));
		assertEquals("최근 감지: 2026.12.16.08.10", d.text("18300"));
		assertNotNull(d.find("18102"));

		d.step("tap 18201");
		assertEquals("BandLocationListScreen", d.screenName());
		assertEquals("1/2", d.text("19300"));
		assertTrue(d.texts().contains("지하1층 B구역"));
		d.step("tap 19203");
		assertEquals("2/2", d.text("19300"));
		assertTrue(d.texts().contains("2026.12.14.08.05"));
	}

	@Test
	public void chosenBandIsKeptBetweenMapAndListAndItsListStartsOnPageOne() throws Exception {
		d = new AppDriver();
		d.step("start 5171");
		// 18202 and then 18203 switch the map to the second band, whose last detection is shown.
		d.step("tap 18202");
		d.step("tap 18203");
		assertEquals("밴드2", d.text("18301"));
		assertEquals("최근 감지: 2026.12.15.19.40", d.text("18300"));

		d.step("tap 18201");
		assertTrue(d.texts().contains("밴드2"));
		assertTrue(d.texts().contains("지하2층 A구역"));
		// Choosing a band again on the list (19204, 19205) after turning to page 2 brings the list
		// back to page 1 of that band's single page.
		d.step("tap 19204");
		d.step("tap 19205");
		d.step("tap 19203");
		assertEquals("2/2", d.text("19300"));
		d.step("tap 19204");
		d.step("tap 19205");
		assertEquals("1/1", d.text("19300"));
		assertTrue(d.texts().contains("지하2층 A구역"));

		d.step("tap 19200");
		assertEquals("BandLocationMainScreen", d.screenName());
		assertEquals("밴드2", d.text("18301"));
	}

	@Test
	public void aBandWithPlacesChosenAfterOneWithNoneCanBePagedAgain() throws Exception {
		// Adds a smartkey row with key=0 after the marked row, so the first band shown has no
		// places and its list reads 0/0.
		d = AppDriver.withComplexData(new String[] { "(# a row with no time[^\n]*\n)", "$1smartkey\tdong=101\tho=1203\tkey=0\n" });
		d.step("start 5171");
		d.step("tap 18201");
		assertEquals("0/0", d.text("19300"));
		d.step("tap 19204");
		d.step("tap 19205");
		// Choosing a band with places after the empty one must give working page counts again:
		// 1/2, then 2/2.
		assertEquals("1/2", d.text("19300"));
		d.step("tap 19203");
		assertEquals("2/2", d.text("19300"));
	}

	@Test
	public void streetLightPageIsLoadedFromTheSettingsAddressWithTheSpinnerUntilLoaded() throws Exception {
		d = new AppDriver();
		d.step("start 5181");
		WebView web = (WebView) d.find("29101");
		// The page address comes from the settings, and it is loaded as soon as the screen opens.
		assertEquals("http://127.0.0.1/streetlamp_wall", shadowOf(web).getLastLoadedUrl());
		ProgressBar spinner = null;
		ViewGroup page = (ViewGroup) web.getParent();
		for(int i = 0; i < page.getChildCount(); i++) if(page.getChildAt(i) instanceof ProgressBar) spinner = (ProgressBar) page.getChildAt(i);
		assertTrue(spinner.isShown());
		// Progress of 100 is passed straight to the page's chrome client, which hides the spinner.
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		assertFalse(spinner.isShown());
	}
}
