package kr.co.evnoto.wallpadaddservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stubcamera.StubCamera;

/**
 * CCTV (5061) for each camera kind, through MainActivity, on the stand-in cameras: the first
 * camera's picture from the start, paging to the next, and a camera that is down. The players
 * copy RGB_565 frames (native graphics) onto SurfaceViews (SurfaceStandIn gives them surfaces).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CctvJobsTest {
	private static final String SETTING = "CCTV\\(종류:수호\\)\\(IP:127.0.0.1\\)\\(Port:(\\d+)\\)";
	private static final String GATE = "stubs/data/cctv/gate.png", PLAYGROUND = "stubs/data/cctv/playground.png";
	private static final int RED = Color.rgb(200, 40, 40), BLUE = Color.rgb(40, 80, 200);
	private AppDriver d;
	private StubCamera camera;

	@After
	public void tearDown() throws Exception {
		if(d != null) d.close();
		if(camera != null) camera.close();
	}

	/** Opens CCTV with this device setting and, when given, the complex server's three channel urls. */
	private void open(String setting, String... urls) throws Exception {
		String[] edits = new String[2 * urls.length];
		for(int i = 0; i < urls.length; i++) {
			edits[2 * i] = Pattern.quote("url=rtsp://admin:1234@127.0.0.1:8554/ch" + (i + 1));
			edits[2 * i + 1] = Matcher.quoteReplacement("url=" + urls[i]);
		}
		d = AppDriver.withComplexData(edits, SETTING, setting);
		d.step("start 5061");
		d.step("wait 4500");
	}

	private void next() throws Exception {
		d.step("tap 13201");
		d.step("wait 4500");
	}

	/** The page, the camera's name, and the colour shown in the video area's lower left. */
	private void assertShows(String page, String name, int rgb) {
		assertEquals(page, d.text("13301"));
		assertEquals(name, d.text("13300"));
		View root = d.top().getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		int shown = b.getPixel(300, 630);
		assertTrue(String.format("shows #%06x, not #%06x", shown & 0xFFFFFF, rgb & 0xFFFFFF),
				Math.abs(Color.red(shown) - Color.red(rgb)) < 16 && Math.abs(Color.green(shown) - Color.green(rgb)) < 16
				&& Math.abs(Color.blue(shown) - Color.blue(rgb)) < 16);
	}

	@Test
	public void suhoPlaysTheRtspCamerasOfTheComplexServersList() throws Exception {
		camera = StubCamera.start("suho", 0, GATE, PLAYGROUND);
		String url = "rtsp://admin:1234@127.0.0.1:" + camera.port() + "/ch";
		open("CCTV(종류:수호)(IP:127.0.0.1)(Port:$1)", url + 1, url + 2, url + 3);
		assertShows("1/3", "정문", RED);
		next();
		assertShows("2/3", "놀이터", BLUE);
	}

	@Test
	public void beldemexShowsTheJpegFramesOfEachListedCamera() throws Exception {
		camera = StubCamera.start("beldemex", 0, GATE, PLAYGROUND);
		open("CCTV(종류:넥스파)(IP:127.0.0.1)(Port:$1)", "127.0.0.1:" + camera.port(0), "127.0.0.1:" + camera.port(1), "127.0.0.1:1");
		assertShows("1/3", "정문", RED);
		next();
		assertShows("2/3", "놀이터", BLUE);
	}

	@Test
	public void honeywellShowsTheSnapshotsAndNothingForACameraThatIsDown() throws Exception {
		camera = StubCamera.start("honeywell", 0, GATE, PLAYGROUND);
		String url = "http://127.0.0.1:" + camera.port() + "/cam";
		open("CCTV(종류:하니웰)(IP:127.0.0.1)(Port:$1)", url + 2, url + 1, url + 3);
		assertShows("1/3", "정문", BLUE);
		next();
		assertShows("2/3", "놀이터", RED);
		next();
		assertEquals(null, ((BitmapDrawable) ((ImageView) d.find("13102")).getDrawable()).getBitmap());
	}

	@Test
	public void webgateListsTheDvrsChannelsAndPlaysThemOnTheShownSurface() throws Exception {
		camera = StubCamera.start("webgate", 0, GATE, "-", PLAYGROUND);
		open("CCTV(종류:웹게이트)(IP:127.0.0.1)(Port:" + camera.port() + ")");
		assertShows("1/3", "gate", RED);
		next();
		assertShows("2/3", "CAM2", Color.BLACK);
		next();
		assertShows("3/3", "playground", BLUE);
	}

	/** A setting whose cameras fail to load still lets the screen close (it unregistered a receiver it never registered). */
	@Test
	public void aSettingThatFailsToLoadStillClosesTheScreen() throws Exception {
		open("CCTV(종류:수호)(예외)(IP:127.0.0.1)");
		d.step("start 5021");
		assertEquals("WeatherMainScreen", d.screenName());
	}

	@Test
	public void samsungPlaysTheCamerasOfItsSettingFromTheStart() throws Exception {
		camera = StubCamera.start("samsung", 0, GATE, "-", PLAYGROUND);
		open("CCTV(종류:삼성테크윈)(예외)(모델:NVR)(PC:1)(HP:" + camera.port() + ")(RP:" + camera.rtspPort()
				+ ")(PF:profile1)(ID:admin)(PASS:1234)(IP:127.0.0.1)(CHANNEL:1-정문,2-놀이터,3-주차장)");
		assertShows("1/3", "정문", RED);
		next();
		assertEquals("RTSP 연결 오류503", ShadowToast.getTextOfLatestToast());
		next();
		assertShows("3/3", "주차장", BLUE);
	}
}
