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
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.net.BindException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToneGenerator;

import stubserver.HttpFileServer;

/** Visitor cars (5161), band location (5171, 19000) and the safe street light (5181), through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class VisitorBandLightJobsTest {
	private AppDriver d;
	private HttpFileServer images;

	@After
	public void tearDown() throws Exception {
		if(d != null) d.close();
		if(images != null) images.stop();
	}

	/** Starts the stand-in servers, the complex server's data changed by the regex/replacement pairs. */
	private static AppDriver driver(String... dataEdits) throws Exception {
		String data = new String(Files.readAllBytes(Paths.get("stubs/data/complex-server.txt")), StandardCharsets.UTF_8);
		for(int i = 0; i + 1 < dataEdits.length; i += 2) data = data.replaceAll(dataEdits[i], dataEdits[i + 1]);
		File file = File.createTempFile("complex-server", ".txt");
		file.deleteOnExit();
		Files.write(file.toPath(), data.getBytes(StandardCharsets.UTF_8));
		System.setProperty("complex.data", file.getPath());
		try {
			return new AppDriver();
		} finally {
			System.clearProperty("complex.data");
		}
	}

	/** Lets ms go by on the app's clock, then lets the servers answer. */
	private void pass(long ms) throws Exception {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		d.settle(500);
	}

	private String text(String id) {
		View v = d.find(id);
		return v == null ? null : ((TextView) v).getText().toString();
	}

	private String screen() {
		return AppDriver.screen(d.top()).getClass().getSimpleName();
	}

	/** Types into the top window's text field (the car number field has no id). */
	private void typeCarNumber(String number) {
		EditText field = editText(d.top().getWindow().getDecorView());
		field.requestFocus();
		field.setText(number);
	}

	private static EditText editText(View v) {
		if(v instanceof EditText) return (EditText) v;
		if(v instanceof ViewGroup) {
			for(int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				EditText e = editText(((ViewGroup) v).getChildAt(i));
				if(e != null) return e;
			}
		}
		return null;
	}

	private static int clicks() {
		int n = 0;
		for(ShadowToneGenerator.Tone t : ShadowToneGenerator.getPlayedTones()) if(t.type() == ToneGenerator.TONE_PROP_BEEP) n++;
		return n;
	}

	@Test
	public void visitorCarIsRefusedWithItsReasonRegisteredAndDeletedUnderTheServersPolicy() throws Exception {
		d = driver();
		d.step("start 5161");
		assertEquals("34나5678", text("17307"));
		assertEquals("2026-12-12 23:59:59", text("17317"));

		d.step("tap 17200");
		assertEquals("PopupRegVisitorVehicle", screen());
		typeCarNumber("12가3456");
		d.step("tap 39200");
		assertEquals("등록 거절\r\n입주자 차량입니다.", text("39304"));

		typeCarNumber("56다7890");
		d.step("tap 39204");
		d.step("tap 39200");
		assertEquals("등록 성공", text("39304"));
		pass(3500);
		assertEquals("CarGuestInfoScreen", screen());
		assertEquals("56다7890", text("17308"));
		assertTrue(text("17318"), text("17318").matches("\\d{4}-\\d\\d-\\d\\d 23:59:59"));

		d.step("tap 17201");
		assertEquals("PopupCarGuestDel", screen());
		assertTrue("the delete popup listens for key touches",
				shadowOf(d.top().getApplication()).hasReceiverForIntent(new Intent("WallPadKeyBoard_KeyTouched")));
		pass(3500);
		assertEquals("CarGuestInfoScreen", screen());
		assertEquals("56다7890", text("17307"));
		assertEquals("", text("17308"));
	}

	@Test
	public void registrationPopupStaysOpenWhileTypingAndItsPeriodStopsSilentlyAtThePeriodLimit() throws Exception {
		d = driver("limit_car_regi=3", "limit_car_regi=5");	// 5 cars, 72 h = 3 days
		d.step("start 5161");
		d.step("tap 17200");
		d.step("tap 39204");
		d.step("tap 39204");
		assertEquals("3일", text("39303"));
		int before = clicks();
		d.step("tap 39204");
		assertEquals("3일", text("39303"));
		assertEquals("no click past the period limit", before, clicks());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
		d.step("broadcast WallPadKeyBoard_KeyTouched");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
		d.settle(0);
		assertEquals("PopupRegVisitorVehicle", screen());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
		d.settle(0);
		assertEquals("CarGuestInfoScreen", screen());
	}

	@Test
	public void withoutAPolicyTheListPagesBothWaysIsEmptiedAndACarIsRegisteredForDays() throws Exception {
		StringBuilder cars = new StringBuilder();
		for(int i = 10; i < 20; i++) cars.append("car_guest\tdong=101\tho=1203\tcar_num=" + i + "가10" + i + "\tdate=2026-12-01 08:00:00\tperiod=3\n");
		d = driver("car_policy\t[^\n]*\n", "", "period=2026-12-10 09:12:00/2026-12-12 23:59:59\n", "period=2\n" + cars);
		d.step("start 5161");
		assertEquals("1/3", text("17300"));
		assertEquals("2026-12-12 09:12:00", text("17317"));
		d.step("tap 17203");
		assertEquals("3/3", text("17300"));
		assertEquals("11", text("17302"));
		assertEquals("19가1019", text("17307"));
		d.step("tap 17203");
		assertEquals("2/3", text("17300"));
		d.step("tap 17202");
		pass(3500);
		assertEquals("", text("17307"));

		d.step("tap 17200");
		assertEquals("PopupCarGuestAdd", screen());
		d.step("tap 37202");
		assertEquals("2일", text("37302"));
		typeCarNumber("56다7890");
		d.step("tap 37200");
		assertEquals("등록 성공", text("37303"));
		pass(3500);
		assertEquals("CarGuestInfoScreen", screen());
		assertEquals("56다7890", text("17307"));
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar expiry = Calendar.getInstance();
		expiry.setTime(format.parse(text("17312")));
		expiry.add(Calendar.DAY_OF_MONTH, 2);
		assertEquals(format.format(expiry.getTime()), text("17317"));
	}

	private void startImages() throws Exception {
		images = new HttpFileServer("stubs/data/http");
		for(int i = 0; ; i++) {
			try {
				images.start(8080);
				return;
			} catch(BindException e) {	// another run's image server
				if(i > 60) throw e;
				Thread.sleep(500);
			}
		}
	}

	private Drawable map() {
		return ((ImageView) d.find("18101")).getDrawable();
	}

	@Test
	public void bandsLastPlaceIsShownOnTheServersMapAndItsPlacesListedByPage() throws Exception {
		startImages();
		d = driver();
		d.step("start 5171");
		for(int i = 0; i < 50 && !(map() instanceof BitmapDrawable); i++) d.settle(100);
		assertTrue("the map image of the server", ((BitmapDrawable) map()).getBitmap()
				.sameAs(BitmapFactory.decodeStream(new FileInputStream("stubs/data/http/Parking/parking_b1.png"))));
		assertEquals("밴드1", text("18301"));
		assertEquals("최근 감지: 2026.12.16.08.10", text("18300"));
		assertNotNull(d.find("18102"));

		d.step("tap 18201");
		assertEquals("BandLocationListScreen", screen());
		assertEquals("1/2", text("19300"));
		assertTrue(d.texts().contains("지하1층 B구역"));
		d.step("tap 19203");
		assertEquals("2/2", text("19300"));
		assertTrue(d.texts().contains("2026.12.14.08.05"));
	}

	@Test
	public void chosenBandIsKeptBetweenMapAndListAndItsListStartsOnPageOne() throws Exception {
		startImages();
		d = driver();
		d.step("start 5171");
		d.step("tap 18202");
		d.step("tap 18203");
		assertEquals("밴드2", text("18301"));
		assertEquals("최근 감지: 2026.12.15.19.40", text("18300"));

		d.step("tap 18201");
		assertTrue(d.texts().contains("밴드2"));
		assertTrue(d.texts().contains("지하2층 A구역"));
		d.step("tap 19204");
		d.step("tap 19205");
		d.step("tap 19203");
		assertEquals("2/2", text("19300"));
		d.step("tap 19204");
		d.step("tap 19205");
		assertEquals("1/1", text("19300"));
		assertTrue(d.texts().contains("지하2층 A구역"));

		d.step("tap 19200");
		assertEquals("BandLocationMainScreen", screen());
		assertEquals("밴드2", text("18301"));
	}

	@Test
	public void streetLightPageIsLoadedFromTheSettingsAddressWithTheSpinnerUntilLoaded() throws Exception {
		d = driver();
		d.step("start 5181");
		WebView web = (WebView) d.find("29101");
		assertEquals("http://127.0.0.1/streetlamp_wall", shadowOf(web).getLastLoadedUrl());
		ProgressBar spinner = null;
		ViewGroup page = (ViewGroup) web.getParent();
		for(int i = 0; i < page.getChildCount(); i++) if(page.getChildAt(i) instanceof ProgressBar) spinner = (ProgressBar) page.getChildAt(i);
		assertTrue(spinner.isShown());
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		assertFalse(spinner.isShown());
	}
}
