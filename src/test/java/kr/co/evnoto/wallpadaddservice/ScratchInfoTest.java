package kr.co.evnoto.wallpadaddservice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

@RunWith(RobolectricTestRunner.class)
public class ScratchInfoTest {
	@Test
	public void run() throws Exception {
		org.robolectric.shadows.ShadowLog.stream = System.out;
		AppDriver d = System.getProperty("edit") == null ? new AppDriver() : new AppDriver(System.getProperty("edit").split(";;"));
		try {
			for(String s : System.getProperty("steps", "start 5011").split(";")) {
				if(s.startsWith("mkpics ")) { java.io.File dir = new java.io.File(com.artncore.commons.define.ALBUM_PICTURE_LOCATION);
					java.io.File[] old = dir.listFiles(); if(old != null) for(java.io.File f : old) f.delete();
					int n = Integer.parseInt(s.substring(7).trim()); int[] col = {0xffff0000, 0xff00ff00, 0xff0000ff, 0xffffff00, 0xff00ffff};
					for(int i = 0; i < n; i++) { android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(160, 120, android.graphics.Bitmap.Config.ARGB_8888); b.eraseColor(col[i % 5]);
						try(java.io.FileOutputStream o = new java.io.FileOutputStream(new java.io.File(dir, "pic" + (i + 1) + ".jpg"))) { b.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, o); } }
					System.out.println("made " + n + " in " + dir + ": " + java.util.Arrays.toString(dir.list())); continue; }
				if(s.startsWith("state")) { Object sc = AppDriver.screen(d.activities().get(0)); Class<?> k = sc.getClass();
					java.lang.reflect.Field f1 = k.getDeclaredField("filesList"), f2 = k.getDeclaredField("mIntCenter"), f3 = k.getDeclaredField("nCurrentPage"), f4 = k.getDeclaredField("mFlipper");
					f1.setAccessible(true); f2.setAccessible(true); f3.setAccessible(true); f4.setAccessible(true);
					android.widget.ImageView cur = (android.widget.ImageView) ((android.widget.ViewFlipper) f4.get(sc)).getCurrentView();
					String px = cur == null || cur.getDrawable() == null ? "none" : Integer.toHexString(((android.graphics.drawable.BitmapDrawable) cur.getDrawable()).getBitmap().getPixel(80, 60));
					System.out.println("state: files=" + f1.get(sc) + " center=" + f2.get(sc) + " page=" + f3.get(sc) + " shown=" + px + " children=" + ((android.widget.ViewFlipper) f4.get(sc)).getChildCount()); continue; }
				if(s.startsWith("ls")) { System.out.println("album: " + java.util.Arrays.toString(new java.io.File(com.artncore.commons.define.ALBUM_PICTURE_LOCATION).list())); continue; }
				if(s.startsWith("rtap ")) { View v = d.find(s.substring(5).trim()); android.graphics.Rect r = new android.graphics.Rect(); v.getGlobalVisibleRect(r);
					long t = android.os.SystemClock.uptimeMillis();
					v.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, 0, r.exactCenterX(), r.exactCenterY(), 0));
					v.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t+50, 1, r.exactCenterX(), r.exactCenterY(), 0));
					System.out.println("rtap at " + r); d.settle(900); scan(v.getRootView()); continue; }
				d.step(s.trim());
				if(s.startsWith("tap 42")) {
					View root = d.top().getWindow().getDecorView();
					scan(root);
				}
			}
		} finally {
			d.close();
		}
	}
	static void scan(View v) {
		if(v.getId() == 4301 && v instanceof TextView) {
			TextView t = (TextView) v;
			if(t.getLineCount() > 5 && System.getProperty("direct") != null) { t.scrollTo(0, 100); System.out.println("  direct scrollY=" + t.getScrollY()); }
			System.out.println("  4301 lines=" + t.getLineCount() + " scrollY=" + t.getScrollY() + " lh=" + t.getLineHeight() + " h=" + t.getHeight());
		}
		if(v instanceof ViewGroup) for(int i = 0; i < ((ViewGroup) v).getChildCount(); i++) scan(((ViewGroup) v).getChildAt(i));
	}
}
