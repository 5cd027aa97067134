/*
 * Drives MainActivity through an AppDriver from the memo list (5031) into the drawing, audio and
 * video memo screens, then checks what the app leaves behind: files in the memo folder, the memo
 * count kept in WallpadStatusData, texts of views found by id, and recorder, player and camera
 * state read through Robolectric shadows and private fields. Each test first seeds the memo folder
 * with files whose names carry a kind and a date-time. It then starts the list and steps through
 * taps, finger strokes, keys and looper time. clearMemos runs before and after every test, so
 * neither memos nor recorder output carry over from one test to the next. Recordings come from
 * MediaStandIn's recorder, which writes a text clip on stop, so a saved memo is checked by
 * MediaStandIn.clip returning non-null.
 */
package kr.co.evnoto.wallpadaddservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import com.artncore.WallPadDataMgr.WallpadStatusData;
import com.artncore.commons.define;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowVideoView;

import kr.co.evnoto.wallpadaddservice.screen.PopupMemoPicPreview;

/**
 * The memo jobs through MainActivity: the memo list (5031), the drawing (7000), audio (8000) and
 * video (9000) memos, recorded with the stand-in microphone and camera (MediaStandIn).
 */
@RunWith(RobolectricTestRunner.class)
public class MemoJobsTest {
	/**
	 * The app's memo folder, shared by every test and emptied by clearMemos.
	 */
	private static final File MEMOS = new File(define.MEMO_LOCATION);
	/**
	 * Null until a test builds it; tearDown closes it only when a test got that far.
	 */
	private AppDriver d;

	@Before
	public void clearMemos() {
		// mkdirs comes first so that listFiles returns an array rather than null on a run where
		// the folder does not exist yet; only files directly inside the folder are deleted.
		MEMOS.mkdirs();
		for(File f : MEMOS.listFiles()) f.delete();
		// The audio and video recorders write to these paths outside the memo folder, so they are
		// removed as well; otherwise a later test could find an earlier clip there.
		new File(define.BESTIN_LOCATION + "recorded.mp4").delete();
		new File(define.BESTIN_LOCATION + "VideoRecorded.mp4").delete();
	}

	@After
	public void tearDown() throws Exception {
		// The driver is closed before the folder is emptied, in the same way as before the test.
		if(d != null) d.close();
		clearMemos();
	}

	/**
	 * Walks from the object's own class up through its superclasses and returns the first declared
	 * field of that name, so a private field inherited from a parent is found too; throws
	 * NoSuchFieldException once the chain runs out.
	 */
	private static Object field(Object o, String name) throws Exception {
		for(Class<?> k = o.getClass(); k != null; k = k.getSuperclass()) {
			try {
				Field f = k.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch(NoSuchFieldException e) {
				// in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}

	/**
	 * A fresh WallpadStatusData on the application, used by the tests to set and read the memo
	 * count that the app keeps.
	 */
	private static WallpadStatusData status() {
		return new WallpadStatusData(RuntimeEnvironment.getApplication());
	}

	/**
	 * Writes text as UTF-8 under name in the memo folder; the content is not media, so only tests
	 * that count or list files use it.
	 */
	private static File memo(String name, String text) throws Exception {
		File f = new File(MEMOS, name);
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return f;
	}

	/** A clip of 3 s as the stand-in recorder leaves it. */
	private static void clip(String path) throws Exception {
		// MediaStandIn.clip accepts a file only if it has a duration property, so appending
		// duration=3000 makes this a clip of 3000 ms that both the player and the metadata reader
		// recognise.
		String clip = new String(Files.readAllBytes(new File(MediaStandIn.CLIP).toPath()), StandardCharsets.UTF_8) + "duration=3000\n";
		Files.write(new File(path).toPath(), clip.getBytes(StandardCharsets.UTF_8));
	}

	private static void drawing(String name, int color) throws Exception {
		// An 80x60 image filled with one colour; JPEG at quality 90 is lossy, so readers of it
		// check colour ranges rather than exact values.
		Bitmap b = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		try(FileOutputStream out = new FileOutputStream(new File(MEMOS, name))) {
			b.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}

	/** Six drawings of January and one recording of December: two pages, the recording first. */
	private void sevenMemos() throws Exception {
		// i=1 gives Drawing_20260101_100001.jpg and i=6 gives Drawing_20260106_100006.jpg; with
		// the December recording that makes seven memos, and at six rows a page the oldest drawing
		// falls onto page 2.
		for(int i = 1; i <= 6; i++) drawing("Drawing_2026010" + i + "_10000" + i + ".jpg", Color.RED);
		clip(define.MEMO_LOCATION + "Audio_20261201_083000.mp4");
	}

	/** A finger stroke on the top window, from (x0,y0) to (x1,y1) in window pixels. */
	private void stroke(float x0, float y0, float x1, float y1) throws Exception {
		// Events go to the top activity's decor view, so the coordinates are window pixels, not
		// those of any one view.
		View root = d.top().getWindow().getDecorView();
		long t = SystemClock.uptimeMillis();
		// One down, ten moves each a tenth of the way and 10 ms apart, then an up at 120 ms; for
		// example, 110 to 610 advances 50 px a move. settle(50) then lets the app handle the
		// events.
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		for(int i = 1; i <= 10; i++) {
			root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
		}
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x1, y1, 0));
		d.settle(50);
	}

	/** Lets ms pass on the main looper's clock (no server or thread is waited for). */
	private static void idle(long ms) {
		// Advances the main looper's clock by ms and runs every message that falls due within that
		// time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private static List<View> views(View v, Class<?> type, List<View> out) {
		// Depth-first walk that collects v itself and every descendant that is an instance of type
		// into out, which is also returned.
		if(type.isInstance(v)) out.add(v);
		if(v instanceof ViewGroup) {
			for(int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), type, out);
		}
		return out;
	}

	private File[] saved(String prefix) {
		// The memo files whose names begin with prefix; an empty array when none match.
		return MEMOS.listFiles((dir, name) -> name.startsWith(prefix));
	}

	@Test
	public void memoListIsPagedNewestFirstAndPreviewsADrawingAndPlaysARecording() throws Exception {
		sevenMemos();
		d = new AppDriver();
		d.step("start 5031");
		assertEquals("MemoMainScreen", d.screenName());
		// Seven memos at six a page make two pages, and the newest memo, the December recording,
		// heads page 1.
		assertEquals("1/2", d.text("6300"));
		assertEquals("[음성] 2026.12.01 08:30 AM", d.text("6301"));
		assertEquals("[그림] 2026.01.06 10:00 AM", d.text("6302"));
		d.step("tap 6204");
		assertEquals("2/2", d.text("6300"));
		assertEquals("[그림] 2026.01.01 10:00 AM", d.text("6301"));

		// On page 2 the first row is the 1 January drawing; settle(600) gives the preview time to
		// load it.
		d.step("tap 6211");
		d.settle(600);
		assertEquals("PopupMemoPicPreview", d.screenName());
		assertEquals("그림 메모", d.text("30300"));
		Bitmap shown = ((android.graphics.drawable.BitmapDrawable) ((ImageView) d.find("30101")).getDrawable()).getBitmap();
		// The centre pixel (40,30) of the 80x60 drawing must still read as red after the JPEG
		// round trip.
		assertTrue(Color.red(shown.getPixel(40, 30)) > 200 && Color.green(shown.getPixel(40, 30)) < 60);
		d.step("tap 30200");
		assertEquals("MemoMainScreen", d.screenName());

		// 6203 goes back to page 1, whose first row is the recording, so the preview plays it.
		d.step("tap 6203");
		d.step("tap 6211");
		d.settle(600);
		assertEquals("음성 메모", d.text("30300"));
		assertTrue(PopupMemoPicPreview.mMediaPlayer.isPlaying());
		d.step("tap 30200");
		assertEquals("MemoMainScreen", d.screenName());
		// Closing the preview sets its static player to null, not just stops it.
		assertNull(PopupMemoPicPreview.mMediaPlayer);
	}

	@Test
	public void tickedMemosAndThenAllMemosAreDeletedAfterTheConfirmPopup() throws Exception {
		sevenMemos();
		d = new AppDriver();
		d.step("start 5031");
		// The count is set to 3 so that the later check for 0 shows that the delete reset it.
		status().SetMemoCNT(3);
		// 6201 starts ticking, rows 6212 and 6213 (the 6 and 5 January drawings) are ticked, and a
		// second 6201 asks for confirmation.
		d.step("tap 6201");
		d.step("tap 6212");
		d.step("tap 6213");
		d.step("tap 6201");
		assertEquals("PopupAsAutoPictureSubDelete", d.screenName());
		assertEquals("선택된 메모를", d.text("31300"));
		d.step("tap 31200");
		assertEquals("MemoMainScreen", d.screenName());
		assertFalse(new File(MEMOS, "Drawing_20260106_100006.jpg").exists());
		assertFalse(new File(MEMOS, "Drawing_20260105_100005.jpg").exists());
		// 7 memos minus the 2 ticked leave 5 files.
		assertEquals(5, MEMOS.list().length);
		// With the two drawings gone, the second row moves down to the 4 January drawing.
		assertEquals("[그림] 2026.01.04 10:00 AM", d.text("6302"));
		assertEquals(0, status().GetMemoCNT());

		d.step("tap 6202");
		assertEquals("저장된 모든 메모를", d.text("31300"));
		d.step("tap 31200");
		assertEquals(0, MEMOS.list().length);
		assertEquals("0/0", d.text("6300"));
	}

	/** A tick made on one page must not delete a memo of the next page. */
	@Test
	public void aTickIsDroppedWhenThePageChanges() throws Exception {
		sevenMemos();
		d = new AppDriver();
		d.step("start 5031");
		// The tick on row 6211 of page 1 (the recording) is followed by a page turn; pressing 6201
		// twice afterwards must bring no confirm popup, and all 7 files remain.
		d.step("tap 6201");
		d.step("tap 6211");
		d.step("tap 6204");
		d.step("tap 6201");
		d.step("tap 6201");
		assertEquals("MemoMainScreen", d.screenName());
		assertEquals(7, MEMOS.list().length);
	}

	@Test
	public void aHundredMemosAnswerNewMemoWithTheFullNotice() throws Exception {
		// 100 files, Audio_20260101_000000.mp4 to _000099.mp4, reach the limit at which a new memo
		// is refused.
		for(int i = 0; i < 100; i++) memo(String.format("Audio_20260101_%06d.mp4", i), "voice");
		d = new AppDriver();
		d.step("start 5031");
		d.step("tap 6200");
		assertEquals("PopupNormalOk", d.screenName());
		assertEquals("메모 저장용량이 부족합니다.", d.text("31300"));
		d.step("tap 31200");
		assertEquals("MemoMainScreen", d.screenName());
		// 100 memos at six a page need ceil(100/6) = 17 pages.
		assertEquals("1/17", d.text("6300"));

		// Once one file is gone, 99 memos leave room and the new-memo popup opens.
		new File(MEMOS, "Audio_20260101_000000.mp4").delete();
		d.step("tap 6200");
		assertEquals("PopupNewMemo", d.screenName());
	}

	@Test
	public void aDrawingIsSavedAsAJpegMemoThatTheListShows() throws Exception {
		d = new AppDriver();
		d.step("start 5031");
		// The count starts at 2, so the later check for 3 shows that saving added one memo.
		status().SetMemoCNT(2);
		d.step("tap 6200");
		d.step("tap 30200");
		assertEquals("MemoMakeDrawing", d.screenName());
		// The board lies at (10,120) of the window: a black line at board row 180, erased all.
		stroke(110, 300, 610, 300);
		// The board row 180 must be white in the saved image, so 7201 clears everything drawn so
		// far.
		d.step("tap 7201");
		// Red lines at rows 280 and 380; the eraser wipes the second one's middle.
		d.step("tap 7209");
		stroke(110, 400, 610, 400);
		stroke(110, 500, 610, 500);
		// With 7200 selected, the stroke at window x 360 from y 450 to 550 covers board column
		// 350, rows 330 to 430: it crosses the line at row 380 but not the one at row 280.
		d.step("tap 7200");
		stroke(360, 450, 360, 550);
		d.step("tap 7202");

		assertEquals("MemoMainScreen", d.screenName());
		File[] files = saved("Drawing_");
		assertEquals(1, files.length);
		assertTrue(files[0].getName().matches("Drawing_\\d{8}_\\d{6}\\.jpg"));
		Bitmap saved;
		try(FileInputStream in = new FileInputStream(files[0])) {
			saved = BitmapFactory.decodeStream(in);
		}
		// OR-ing 0x0f0f0f sets the low four bits of each channel, so any JPEG pixel whose channels
		// are all at least 0xf0 compares equal to WHITE.
		assertEquals(Color.WHITE, saved.getPixel(350, 180) | 0x0f0f0f);
		int red = saved.getPixel(350, 280);
		assertTrue(Color.red(red) > 180 && Color.green(red) < 80);
		assertEquals(Color.WHITE, saved.getPixel(350, 380) | 0x0f0f0f);
		// Column 200 lies away from the erased column 350, so the second red line still shows
		// there.
		assertTrue(Color.red(saved.getPixel(200, 380)) > 180);
		assertEquals(3, status().GetMemoCNT());
		assertTrue(d.text("6301").startsWith("[그림] "));
	}

	@Test
	public void anAudioMemoIsRecordedWithTheWifiModuleOffPlayedAndSaved() throws Exception {
		// The device model is set before AppDriver starts the app.
		ShadowBuild.setModel("31100");
		d = new AppDriver();
		d.step("start 5031");
		d.step("tap 6200");
		d.step("tap 30201");
		assertEquals("MemoMakeAudio", d.screenName());
		Object audio = AppDriver.screen(d.top());
		// The screen's light API object, whose mWifiModuleOn field must be false while recording
		// and true again after it.
		Object light = field(audio, "sdbLivingRoomLightAPI");

		d.step("tap 8200");
		// 3000 ms on the looper clock makes the timer read 0:03.
		idle(3000);
		MediaRecorder recorder = (MediaRecorder) field(audio, "recorder");
		ShadowMediaRecorder rec = shadowOf(recorder);
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, rec.getState());
		assertEquals(MediaRecorder.AudioSource.MIC, rec.getAudioSource());
		assertEquals(define.BESTIN_LOCATION + "recorded.mp4", rec.getOutputPath());
		assertEquals(false, field(light, "mWifiModuleOn"));
		assertEquals("0:03", d.text("8302"));

		// Stopping releases the recorder, and MediaStandIn's recorder writes its clip to
		// recorded.mp4 with the elapsed uptime as its duration.
		d.step("tap 8201");
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, rec.getState());
		assertEquals(true, field(light, "mWifiModuleOn"));
		idle(3000);

		// 8202 plays the recording, 8201 then stops playback, and 8203 saves the memo and returns
		// to the list.
		d.step("tap 8202");
		assertTrue(((MediaPlayer) field(audio, "player")).isPlaying());
		assertTrue(d.texts().contains("녹음파일을 재생합니다."));
		d.step("tap 8201");
		d.step("tap 8203");

		assertEquals("MemoMainScreen", d.screenName());
		File[] files = saved("Audio_");
		assertEquals(1, files.length);
		// A non-null clip shows that the saved memo is the recorder's output, carrying a duration.
		assertNotNull("the recorded clip", MediaStandIn.clip(files[0].getPath()));
		assertTrue(d.text("6301").startsWith("[음성] "));
		assertEquals(1, status().GetMemoCNT());
		Intent noti = null;
		// The last ISD_NotiInfo broadcast is kept; its MemoCNT must match the new count of 1.
		for(Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if("ISD_NotiInfo".equals(i.getAction())) noti = i;
		}
		assertEquals(1, noti.getIntExtra("MemoCNT", 0));
	}

	@Test
	public void aVideoMemoIsRecordedFromTheCameraPlayedAndSaved() throws Exception {
		ShadowBuild.setModel("31100");
		d = new AppDriver();
		d.step("start 5031");
		d.step("tap 6200");
		d.step("tap 30202");
		assertEquals("MemoMakeVideo", d.screenName());
		Object video = AppDriver.screen(d.top());
		MainActivity main = (MainActivity) d.top();

		d.step("tap 9200");
		idle(3100);
		// The video recorder is held by MainActivity, not by the screen.
		ShadowMediaRecorder rec = shadowOf((MediaRecorder) field(main, "m_mediaRecorder"));
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, rec.getState());
		assertNotNull(rec.getCamera());
		assertEquals(MediaRecorder.VideoSource.CAMERA, rec.getVideoSource());
		assertEquals(define.BESTIN_LOCATION + "VideoRecorded.mp4", rec.getOutputPath());
		assertEquals(false, field(field(video, "sdbLivingRoomLightAPI"), "mWifiModuleOn"));

		d.step("tap 9201");
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, rec.getState());
		// Stopping also clears MainActivity's camera field.
		assertNull(field(main, "wpCamera"));
		assertEquals(true, field(field(video, "sdbLivingRoomLightAPI"), "mWifiModuleOn"));
		idle(3000);

		d.step("tap 9202");
		VideoView player = (VideoView) field(video, "m_VideoView");
		// Playback before saving uses the recorder's own output path.
		assertEquals(rec.getOutputPath(), shadowOf(player).getVideoPath());
		assertTrue(player.isShown());
		d.step("tap 9203");

		assertEquals("MemoMainScreen", d.screenName());
		File[] files = saved("Video_");
		assertEquals(1, files.length);
		assertNotNull("the recorded clip", MediaStandIn.clip(files[0].getPath()));
		assertTrue(d.text("6301").startsWith("[영상] "));
		assertEquals(1, status().GetMemoCNT());
		// the list shows the clip's frame; its preview plays it
		assertEquals(320, ((BitmapDrawable) ((ImageView) d.find("6101")).getDrawable()).getBitmap().getWidth());
		// The first row's preview (6211) plays the saved video, so its VideoView must be in the
		// START state.
		d.step("tap 6211");
		d.settle(600);
		assertEquals("영상 메모", d.text("30300"));
		assertEquals(ShadowVideoView.START, shadowOf(d.first(VideoView.class)).getCurrentVideoState());
	}

	/** A recording that the camera key stops under three seconds is not kept: saving counts no memo and stays on the screen. */
	@Test
	public void aVideoStoppedUnderThreeSecondsIsNotSaved() throws Exception {
		// WALLPAD_PROP_FILE names the device property file; the camera is switched on when
		// recording starts.
		File props = new File(System.getenv("WALLPAD_PROP_FILE"));
		Files.write(props.toPath(), "get.camera.onoff=1\n".getBytes(StandardCharsets.UTF_8));
		try {
			ShadowBuild.setModel("31610");
			d = new AppDriver();
			d.step("start 5031");
			d.step("tap 6200");
			d.step("tap 30202");
			d.step("tap 9200");
			// The camera is switched off during recording, and key 267 then stops it; the 3000 ms
			// that follow run after the stop, so the recording stays under three seconds.
			Files.write(props.toPath(), "get.camera.onoff=0\n".getBytes(StandardCharsets.UTF_8));
			d.step("key 267");
			idle(3000);
			d.step("tap 9203");
			assertEquals("MemoMakeVideo", d.screenName());
			assertEquals(0, saved("Video_").length);
			assertEquals(0, status().GetMemoCNT());
		} finally {
			// The property file is deleted even when an assert fails, so no later test sees the
			// camera setting.
			props.delete();
		}
	}

	/** On the wall-pad whose camera has its own switch, a switched-off camera is answered by popup 59000, which OK closes. */
	@Test
	public void aSwitchedOffCameraIsAnsweredByThePopupInsteadOfRecording() throws Exception {
		String props = System.getenv("WALLPAD_PROP_FILE");
		// The test needs the build to set this variable; without it the file cannot be written.
		assertNotNull("the build names the device's property file", props);
		Files.write(new File(props).toPath(), "get.camera.onoff=0\n".getBytes(StandardCharsets.UTF_8));
		try {
			ShadowBuild.setModel("31610");
			d = new AppDriver();
			d.step("start 5031");
			d.step("tap 6200");
			d.step("tap 30202");
			d.step("tap 9200");
			assertEquals("PopupCameraView", d.screenName());
			assertEquals("카메라 전원이 꺼져 있습니다.", d.text("59300"));
			// No SurfaceView in the first activity's window shows that no camera preview was made.
			assertTrue(views(d.activities().get(0).getWindow().getDecorView(), SurfaceView.class, new ArrayList<>()).isEmpty());
			assertEquals("전원을 켠 후 다시 시도해주세요.", d.text("59301"));
			d.step("tap 59200");
			// Closing the popup with OK leaves a single activity, on the video memo screen.
			assertEquals(1, d.activities().size());
			assertEquals("MemoMakeVideo", d.screenName());
		} finally {
			new File(props).delete();
		}
	}
}
