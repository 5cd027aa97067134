package kr.co.evnoto.wallpadaddservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The parking, car entry history, EV charging and floor noise jobs, run from MainActivity on the
 * stand-in platform data, complex server and its web server (the map and photo images).
 */
@RunWith(RobolectricTestRunner.class)
public class CarJobsTest {
	private AppDriver d;

	@After
	public void close() throws Exception {
		if(d != null) d.close();
	}

	private String shown() {
		return String.join(" ", d.texts());
	}

	/** The pixel at (x, y) of the bitmap that the image view shows. */
	private int pixel(String id, int x, int y) {
		Bitmap b = ((BitmapDrawable) ((ImageView) d.find(id)).getDrawable()).getBitmap();
		return b.getPixel(x, y);
	}

	@Test
	public void parkedCarShownOnItsMapAndPhotoFromTheComplexWebServer() throws Exception {
		d = new AppDriver();
		d.step("start 5071");
		d.step("wait 1000");
		assertEquals("12가3456", d.text("14300"));
		assertTrue(d.texts().contains("기둥번호: B1 A-12"));
		assertEquals(0xFF5A6E82, pixel("14102", 360, 270));	// the B1 map's lane, downloaded
		d.step("tap 14204");
		d.step("tap 14202");
		d.step("wait 1000");
		assertEquals("34나5678", d.text("14300"));
		int photo = pixel("14102", 360, 280);	// car2.jpg: a blue car
		assertTrue(Integer.toHexString(photo), Color.blue(photo) > 150 && Color.red(photo) < 100);
		d.step("tap 14200");
		assertEquals("CarParkingAccessList", d.screenName());
	}

	@Test
	public void parkingVendorKindNamesTheCars() throws Exception {
		d = new AppDriver("종류:넥스파", "종류:아이콘트롤스");
		d.step("start 5071");
		assertEquals("BAND-567", d.text("14300"));	// card_sn A1234567
		d.step("tap 14204");
		assertEquals("CAR-2", d.text("14300"));	// ICARD number 2
		assertNull(d.find("14202"));	// no photo tab for this kind
	}

	@Test
	public void carEntryHistoryPagedDeletedOneAndAll() throws Exception {
		d = new AppDriver("(carevent\\|34나5678\\|3\\|\\+0 07:05:12)",
				"$1\ncarevent|55다1111|1|-5 10:00:00\ncarevent|55다1111|2|-4 11:00:00\ncarevent|66라2222|1|-3 12:00:00");
		d.step("start 5081");
		assertEquals("1/2", d.text("15300"));
		assertTrue(shown().contains("3 출차 12가3456"));
		d.step("tap 15203");
		assertEquals("2/2", d.text("15300"));
		assertTrue(shown().contains("6 출차 55다1111") && shown().contains("7 입차 55다1111"));
		d.step("tap 15203");
		d.step("tap 15206");
		d.step("tap 15200");
		assertFalse(shown().contains("출차 12가3456"));
		d.step("tap 15202");
		assertTrue(shown().contains("6 입차 55다1111"));
		assertEquals("", d.text("15205"));	// no seventh entry
		d.step("tap 15201");
		assertEquals("0/0", d.text("15300"));
		assertFalse(shown().contains("55다1111"));
	}

	@Test
	public void evChargingCarsOnTheirChargersWithStartTime() throws Exception {
		d = new AppDriver();
		d.step("start 5141");
		d.step("wait 1500");
		assertEquals("충전중(40%)", d.text("16304"));	// car on charger 1
		assertEquals("충전 완료", d.text("16305"));	// charger 2: its car is full
		assertEquals("2026년 12월16일 07시30분", d.text("16306"));
	}

	@Test
	public void evLoneCarOnCharger2ShowsOnCharger2() throws Exception {
		d = AppDriver.withComplexData(new String[] { "(?m)^charging\t.*charger_num=1\t.*\n", "", "charging_ratio=100", "charging_ratio=65" });
		d.step("start 5141");
		d.step("wait 1500");
		assertEquals("충전 대기", d.text("16304"));
		assertEquals("충전중(65%)", d.text("16305"));
		assertEquals("2026년 12월16일 06시10분", d.text("16307"));
	}

	@Test
	public void evNoCarChargingSaysSo() throws Exception {
		d = AppDriver.withComplexData(new String[] { "(?m)^charging\t.*\n", "" });
		d.step("start 5141");
		assertEquals("현재 충전 중인 차량 정보가 없습니다.", d.text("16300"));
	}

	@Test
	public void noiseLogPagedDeletedOneThroughPopupAndAll() throws Exception {
		d = new AppDriver("(noise\\|-76\\|\\+0 01:15:00)",
				"$1\nnoise|-74|-3 10:00:00\nnoise|-76|-4 11:00:00\nnoise|-75|-5 12:00:00\nnoise|-76|-6 12:00:00");
		d.step("start 5151");
		assertEquals("1/2", d.text("28300"));
		assertEquals("층간소음 발생", d.text("28322"));
		d.step("tap 28203");
		assertEquals("2/2", d.text("28300"));
		assertEquals("7", d.text("28311"));
		d.step("tap 28204");
		String third = d.text("28332");
		d.step("tap 28212");
		d.step("tap 28201");
		assertEquals("3 번 층간소음 내역을", d.text("36300"));
		d.step("tap 36200");
		assertFalse(d.texts().contains(third));
		d.step("tap 28203");
		assertEquals("6", d.text("28310"));	// page 2 now holds one event
		assertEquals("", d.text("28311"));
		d.step("tap 28202");
		assertEquals("전체 층간소음 내역을", d.text("36300"));
		d.step("tap 36200");
		assertEquals("", d.text("28310"));
	}
}
