package kr.co.evnoto.wallpadaddservice;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.SystemClock;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

/**
 * Stand-in for the wall-pad's microphone and camera, which Robolectric lacks (its recorder writes
 * no file, its player and metadata reader know no clip): a recorder that is started and stopped
 * leaves at the app's path a clip made from stubs/data/memo/clip.txt with the recorded length;
 * the player and the metadata reader know such a clip by its content (its length, its size and
 * its one frame, of its colour).
 */
public class MediaStandIn {
	static final String CLIP = "stubs/data/memo/clip.txt";

	/** The clip's fields, or null when the file (a path or a file: uri) is no stand-in clip. */
	static Properties clip(String path) {
		if(path == null) return null;
		File file = new File(path.startsWith("file:") ? Uri.parse(path).getPath() : path);
		if(!file.isFile() || file.length() > 4096) return null;
		Properties clip = new Properties();
		try(Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
			clip.load(in);
		} catch(IOException | IllegalArgumentException e) {
			return null;
		}
		return clip.getProperty("duration") == null ? null : clip;
	}

	/** Lets Robolectric's player know the clips: called by AppDriver for each run (the player's lookup is reset between tests). */
	static void install() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			try {
				Field f = DataSource.class.getDeclaredField("dataSource");
				f.setAccessible(true);
				Properties clip = clip((String) f.get(source));
				return clip == null ? null : new ShadowMediaPlayer.MediaInfo(Integer.parseInt(clip.getProperty("duration")), 0);
			} catch(ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		});
	}

	/** The recorder: on stop, the clip with the time it recorded. */
	@Implements(MediaRecorder.class)
	public static class Recorder extends ShadowMediaRecorder {
		private long started;

		@Override
		@Implementation
		protected void start() {
			super.start();
			started = SystemClock.uptimeMillis();
		}

		@Override
		@Implementation
		protected void stop() {
			super.stop();
			try {
				String clip = new String(Files.readAllBytes(Paths.get(CLIP)), StandardCharsets.UTF_8);
				clip += "duration=" + (SystemClock.uptimeMillis() - started) + "\n";
				Files.write(Paths.get(getOutputPath()), clip.getBytes(StandardCharsets.UTF_8));
			} catch(IOException e) {
				throw new IllegalStateException("the recorder wrote no clip", e);
			}
		}
	}

	/** The metadata reader: a clip's length and size, and its frame at any time. */
	@Implements(MediaMetadataRetriever.class)
	public static class Retriever extends ShadowMediaMetadataRetriever {
		private Properties clip;

		@Override
		@Implementation
		protected void setDataSource(String path) {
			clip = clip(path);
			super.setDataSource(path);
		}

		@Override
		@Implementation
		protected String extractMetadata(int key) {
			if(clip == null) return super.extractMetadata(key);
			switch(key) {
			case MediaMetadataRetriever.METADATA_KEY_DURATION: return clip.getProperty("duration");
			case MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH: return clip.getProperty("width");
			case MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT: return clip.getProperty("height");
			default: return null;
			}
		}

		@Override
		@Implementation
		protected Bitmap getFrameAtTime(long timeUs, int option) {
			if(clip == null) return super.getFrameAtTime(timeUs, option);
			Bitmap frame = Bitmap.createBitmap(Integer.parseInt(clip.getProperty("width")), Integer.parseInt(clip.getProperty("height")), Bitmap.Config.ARGB_8888);
			frame.eraseColor(Color.parseColor(clip.getProperty("colour")));
			return frame;
		}
	}
}
