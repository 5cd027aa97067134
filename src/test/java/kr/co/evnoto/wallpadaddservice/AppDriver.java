package kr.co.evnoto.wallpadaddservice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.artncore.commons.API_Menu;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import stubserver.ComplexServer;
import stubserver.HttpFileServer;

/**
 * Runs the app as the wall-pad would, for the start (ScriptRunner) and the jobs' tests: starts the
 * stand-in complex server on a free port, points the stand-in platform data at it, and carries out
 * the script steps (see README). Activities the app starts for a result (PopupActivity,
 * ManualActivity) are shown on top and hand their results back when they finish.
 */
public class AppDriver {
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	private final List<Integer> requests = new ArrayList<>();	// request code each activity was started with
	public final ComplexServer server;
	private int toasts;	// toasts already printed
	private final List<HttpFileServer> http = new ArrayList<>();	// the complex server's web ports (images)

	/**
	 * Starts the stand-in servers. edits are pairs of a regular expression and its replacement,
	 * applied to the platform data file (-Dwallpad.data, or the default one) before the app reads it.
	 */
	public AppDriver(String... edits) throws Exception {
		this(new String[0], edits);
	}

	/** As new AppDriver(edits), the complex server's data file first changed by complexEdits (regex, replacement pairs). */
	public static AppDriver withComplexData(String[] complexEdits, String... edits) throws Exception {
		return new AppDriver(complexEdits, edits);
	}

	private AppDriver(String[] complexEdits, String[] edits) throws Exception {
		String complex = new String(Files.readAllBytes(Paths.get(System.getProperty("complex.data", "stubs/data/complex-server.txt"))), StandardCharsets.UTF_8);
		for(int i = 0; i + 1 < complexEdits.length; i += 2) complex = complex.replaceAll(complexEdits[i], complexEdits[i + 1]);
		server = new ComplexServer(new ByteArrayInputStream(complex.getBytes(StandardCharsets.UTF_8)));
		server.start(0);
		MediaStandIn.install();
		for(int port : new int[] { 8080, 8081 }) {
			// The code fixes these ports; when another run holds one, its server answers instead.
			HttpFileServer h = new HttpFileServer("stubs/data/http");
			try { h.start(port); http.add(h); } catch(java.net.BindException e) { System.out.println("  port " + port + " in use: " + e.getMessage()); }
		}
		String data = new String(Files.readAllBytes(Paths.get(System.getProperty("wallpad.data.source",
				System.getProperty("wallpad.data", "stubs/data/wallpad-data.txt")))), StandardCharsets.UTF_8);
		System.setProperty("wallpad.data.source", System.getProperty("wallpad.data.source", System.getProperty("wallpad.data", "stubs/data/wallpad-data.txt")));
		data = data.replaceAll("(127\\.0\\.0\\.1:|Port:)10000", "$1" + server.getPort());
		for(int i = 0; i + 1 < edits.length; i += 2) data = data.replaceAll(edits[i], edits[i + 1]);
		File file = File.createTempFile("wallpad-data", ".txt");
		file.deleteOnExit();
		Files.write(file.toPath(), data.getBytes(StandardCharsets.UTF_8));
		System.setProperty("wallpad.data", file.getPath());
	}

	/** Ends every activity and the servers. */
	public void close() throws Exception {
		while(!stack.isEmpty()) stack.remove(stack.size() - 1).pause().stop().destroy();
		server.stop();
		for(HttpFileServer h : http) h.stop();
	}

	/** Carries out one script step, lets the app settle, and prints what the top window shows. */
	public void step(String line) throws Exception {
		System.out.println("> " + line);
		String[] w = line.trim().split("\\s+");
		if(stack.isEmpty() && !w[0].equals("start") && !w[0].equals("model")) {
			System.out.println("  nothing is running");
			return;
		}
		Activity top = top();
		switch(w[0]) {
		case "start": {
			while(!stack.isEmpty()) stack.remove(stack.size() - 1).pause().stop().destroy();
			requests.clear();
			Intent intent;
			if(w.length > 1 && !w[1].contains("=")) {
				// The launching intent as another wall-pad app sends it.
				Application app = RuntimeEnvironment.getApplication();
				new API_Menu().startSubScreenActivity(app, Integer.parseInt(w[1]),
						API_Menu.MENU_START_OPTION_1, app.getPackageName());
				intent = shadowOf(app).getNextStartedActivity();
				shadowOf(app).clearNextStartedActivities();
			} else {
				intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
			}
			intent.setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName());
			putExtras(intent, w, w.length > 1 && !w[1].contains("=") ? 2 : 1);
			push(Robolectric.buildActivity(MainActivity.class, intent), -1);
			System.out.println("  started MainActivity with " + intent + " " + intent.getExtras());
			break;
		}
		case "tap":
		case "drag": {
			// drag <view> <dx> <dy>: the touch moves by dx, dy in ten steps before it lifts
			boolean drag = w[0].equals("drag");
			String key = line.trim().split("\\s+", 2)[1];
			View v = find(drag ? key.replaceFirst("\\s+\\S+\\s+\\S+$", "") : key);
			if(v == null) { System.out.println("  no shown view " + w[1]); break; }
			android.graphics.Rect r = new android.graphics.Rect();
			v.getGlobalVisibleRect(r);	// the shown area, rotation included
			float x = r.exactCenterX(), y = r.exactCenterY();
			float dx = drag ? Float.parseFloat(w[w.length - 2]) : 0, dy = drag ? Float.parseFloat(w[w.length - 1]) : 0;
			View root = v.getRootView();
			long t = SystemClock.uptimeMillis();
			root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
			for(int i = 1; drag && i <= 10; i++) root.dispatchTouchEvent(MotionEvent.obtain(t, t + 30 * i, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
			root.dispatchTouchEvent(MotionEvent.obtain(t, t + (drag ? 330 : 50), MotionEvent.ACTION_UP, x + dx, y + dy, 0));
			System.out.println("  " + (drag ? "dragged " : "tapped ") + name(v) + " at " + (int) x + "," + (int) y + (drag ? " by " + (int) dx + "," + (int) dy : ""));
			break;
		}
		case "type": {
			// "-": the text field that has the focus, else the first shown one
			View v = !w[1].equals("-") ? find(w[1]) : top().getCurrentFocus() instanceof EditText ? top().getCurrentFocus() : first(EditText.class);
			if(!(v instanceof TextView)) { System.out.println("  no shown text field " + w[1]); break; }
			String[] p = line.trim().split("\\s+", 3);
			String text = p.length > 2 ? p[2] : "";
			v.requestFocus();
			((TextView) v).setText(text);	// in place of what the field held
			System.out.println("  typed \"" + text + "\" into " + name(v));
			break;
		}
		case "key":
		case "back": {
			int code = w[0].equals("back") ? KeyEvent.KEYCODE_BACK : Integer.parseInt(w[1]);
			top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
			top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
			System.out.println("  key " + code + " to " + top.getClass().getSimpleName());
			break;
		}
		case "broadcast": {
			Intent intent = new Intent(w[1]);
			putExtras(intent, w, 2);
			RuntimeEnvironment.getApplication().sendBroadcast(intent);
			System.out.println("  sent " + intent + " " + intent.getExtras());
			break;
		}
		case "model":
			// The wall-pad model that Version reads from the device (31100, 31610, ...).
			org.robolectric.shadows.ShadowBuild.setModel(w[1]);
			System.out.println("  model " + w[1]);
			break;
		case "wait":
			settle(Long.parseLong(w[1]));
			System.out.println("  waited " + w[1] + " ms");
			break;
		case "shot":
			shot(w[1]);
			break;
		case "dump":
			show(true);
			return;
		default:
			System.out.println("  unknown step");
		}
		settle(250);
		show(false);
	}

	/** The top window drawn over those below it, each centred as the window manager shows it. */
	private void shot(String name) throws Exception {
		View bottom = stack.get(0).get().getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(Math.max(1, bottom.getWidth()), Math.max(1, bottom.getHeight()), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(b);
		for(ActivityController<? extends Activity> c : stack) {
			View root = c.get().getWindow().getDecorView();
			clearDisappearing(root);
			canvas.save();
			canvas.translate((b.getWidth() - root.getWidth()) / 2f, (b.getHeight() - root.getHeight()) / 2f);
			root.draw(canvas);
			canvas.restore();
		}
		Files.createDirectories(Paths.get("target/shots"));
		try(FileOutputStream out = new FileOutputStream("target/shots/" + name + ".png")) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("  wrote target/shots/" + name + ".png (" + b.getWidth() + "x" + b.getHeight() + ")");
	}

	/** Drops the exit animations of removed views (the closed side menu), which no frame clock runs to their end here. */
	private static void clearDisappearing(View v) {
		if(!(v instanceof ViewGroup)) return;
		((ViewGroup) v).clearDisappearingChildren();
		for(int i = 0; i < ((ViewGroup) v).getChildCount(); i++) clearDisappearing(((ViewGroup) v).getChildAt(i));
	}

	/** Extras as name=value; whole numbers go in as int, anything else as text. */
	private static void putExtras(Intent intent, String[] w, int from) {
		for(int i = from; i < w.length; i++) {
			String[] kv = w[i].split("=", 2);
			if(kv.length < 2) continue;
			try {
				intent.putExtra(kv[0], Integer.parseInt(kv[1]));
			} catch(NumberFormatException e) {
				intent.putExtra(kv[0], kv[1]);
			}
		}
	}

	private void push(ActivityController<? extends Activity> c, int requestCode) {
		if(!stack.isEmpty()) stack.get(stack.size() - 1).pause();
		stack.add(c);
		requests.add(requestCode);
		c.setup();
	}

	/**
	 * Runs the main looper for ms (in slices, letting background threads and servers work in real
	 * time too) and then as Android would: shows the activities started meanwhile on top, and
	 * takes finished ones away, handing their results to the activity below.
	 */
	public void settle(long ms) throws InterruptedException {
		long left = ms;
		do {
			long slice = Math.min(left, 20);
			if(slice > 0) Thread.sleep(slice);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(slice));
			left -= slice;
			boolean changed = true;
			while(changed && !stack.isEmpty()) {
				changed = false;
				List<IntentForResult> started = new ArrayList<>();
				IntentForResult next;
				while((next = shadowOf(stack.get(0).get()).getNextStartedActivityForResult()) != null) started.add(0, next);
				for(IntentForResult s : started) {
					String cls = s.intent.getComponent() == null ? "" : s.intent.getComponent().getClassName();
					if(cls.equals(PopupActivity.class.getName())) {
						System.out.println("  starts PopupActivity " + s.intent.getExtras());
						push(Robolectric.buildActivity(PopupActivity.class, s.intent), s.requestCode);
						changed = true;
					} else if(cls.equals(ManualActivity.class.getName())) {
						System.out.println("  starts ManualActivity " + s.intent.getExtras());
						push(Robolectric.buildActivity(ManualActivity.class, s.intent), s.requestCode);
						changed = true;
					} else {
						System.out.println("  starts (outside this app) " + s.intent + " " + s.intent.getExtras());
					}
				}
				for(int i = stack.size() - 1; i >= 0; i--) {
					Activity a = stack.get(i).get();
					if(!a.isFinishing()) continue;
					ActivityController<? extends Activity> c = stack.remove(i);
					int requestCode = requests.remove(i);
					c.pause();
					int resultCode = shadowOf(a).getResultCode();
					Intent data = shadowOf(a).getResultIntent();
					System.out.println("  " + a.getClass().getSimpleName() + " finished: result " + resultCode + " " + (data == null ? "" : data.getExtras()));
					if(i == stack.size() && i > 0) {
						if(requestCode >= 0) shadowOf(stack.get(i - 1).get()).callOnActivityResult(requestCode, resultCode, data);
						stack.get(i - 1).resume();
					}
					c.stop().destroy();
					changed = true;
				}
			}
		} while(left > 0);
	}

	/** The top activity, or null when none runs. */
	public Activity top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	/** The class name of the top activity's screen. */
	public String screenName() {
		return screen(top()).getClass().getSimpleName();
	}

	/** The text of the shown view with this id (see find), or null when none is shown. */
	public String text(String id) {
		View v = find(id);
		return v == null ? null : ((TextView) v).getText().toString();
	}

	/** The running activities, bottom first. */
	public List<Activity> activities() {
		List<Activity> list = new ArrayList<>();
		for(ActivityController<? extends Activity> c : stack) list.add(c.get());
		return list;
	}

	/**
	 * The shown view with this id (or, for a row without one such as the side menu's, showing
	 * this text), topmost first: popup or manual window, then those below.
	 */
	public View find(String key) {
		for(int i = stack.size() - 1; i >= 0; i--) {
			List<View> found = new ArrayList<>();
			collect(stack.get(i).get().getWindow().getDecorView(), found);
			for(int j = found.size() - 1; j >= 0; j--) {
				View v = found.get(j);
				if(key.matches("\\d+") ? v.getId() == Integer.parseInt(key)
						: v instanceof TextView && ((TextView) v).getText().toString().equals(key)) return v;
			}
		}
		return null;
	}

	/** The first shown view of this type in the top window, or null. */
	public <T extends View> T first(Class<T> type) {
		List<View> views = new ArrayList<>();
		if(!stack.isEmpty()) collect(top().getWindow().getDecorView(), views);
		for(View v : views) if(type.isInstance(v)) return type.cast(v);
		return null;
	}

	/** The texts that the top window shows, in drawing order. */
	public List<String> texts() {
		List<View> views = new ArrayList<>();
		List<String> texts = new ArrayList<>();
		if(!stack.isEmpty()) collect(top().getWindow().getDecorView(), views);
		for(View v : views) {
			if(v instanceof TextView && ((TextView) v).getText().length() > 0) texts.add(((TextView) v).getText().toString());
		}
		return texts;
	}

	/** Shown views in drawing order. */
	private static void collect(View v, List<View> out) {
		if(!v.isShown()) return;
		out.add(v);
		if(v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for(int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
		}
	}

	private static String name(View v) {
		return v.getClass().getSimpleName() + " " + v.getId();
	}

	/** The activities and their screens, then the top window's texts (and, in full, its images). */
	private void show(boolean full) {
		if(stack.isEmpty()) { System.out.println("  (nothing shown)"); return; }
		StringBuilder sb = new StringBuilder("  screen:");
		for(Activity a : activities()) {
			sb.append(' ').append(a.getClass().getSimpleName());
			Object screen = screen(a);
			if(screen != null) sb.append('/').append(screen.getClass().getSimpleName());
		}
		System.out.println(sb);
		List<View> views = new ArrayList<>();
		collect(top().getWindow().getDecorView(), views);
		sb = new StringBuilder("  shows:");
		for(View v : views) {
			if(v instanceof TextView && (((TextView) v).getText().length() > 0 || full && v instanceof EditText)) {
				String text = ((TextView) v).getText().toString().replace('\n', ' ');
				if(full) System.out.println("    text " + v.getId() + " \"" + text + "\"");
				else sb.append(" [").append(v.getId()).append("] ").append(text.length() > 40 ? text.substring(0, 40) + "…" : text);
			} else if(full && v instanceof android.webkit.WebView) {
				System.out.println("    web " + v.getId() + " " + shadowOf((android.webkit.WebView) v).getLastLoadedUrl());
			} else if(full && v instanceof ImageView && ((ImageView) v).getDrawable() != null) {
				Drawable image = ((ImageView) v).getDrawable();
				Bitmap bitmap = image instanceof BitmapDrawable ? ((BitmapDrawable) image).getBitmap() : null;
				int res = bitmap == null && image instanceof BitmapDrawable ? 0 : shadowOf(image).getCreatedFromResId();
				System.out.println("    image " + v.getId() + " " + (res != 0 ? v.getResources().getResourceEntryName(res)
						: bitmap != null ? "bitmap " + bitmap.getWidth() + "x" + bitmap.getHeight() : "(no resource)"));
			}
		}
		if(!full) System.out.println(sb);
		if(org.robolectric.shadows.ShadowToast.shownToastCount() > toasts) {
			toasts = org.robolectric.shadows.ShadowToast.shownToastCount();
			System.out.println("  toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		}
	}

	/** The activity's current screen (the support library's WpadScreen field), if it has one. */
	public static Object screen(Activity a) {
		for(Class<?> k = a.getClass(); k != null; k = k.getSuperclass()) {
			for(Field f : k.getDeclaredFields()) {
				if(f.getType().getName().equals("kr.co.evnoto.wallpadsupport.WpadScreen") && !java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
					try {
						f.setAccessible(true);
						return f.get(a);
					} catch(ReflectiveOperationException e) {
						return null;
					}
				}
			}
		}
		return null;
	}
}
