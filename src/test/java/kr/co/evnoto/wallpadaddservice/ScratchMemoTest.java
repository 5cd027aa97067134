package kr.co.evnoto.wallpadaddservice;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchMemoTest {
	static void draw(AppDriver d, String line) throws Exception {
		String[] w = line.split("\\s+");
		android.view.View root = d.top().getWindow().getDecorView();
		long t = android.os.SystemClock.uptimeMillis();
		float x0 = Float.parseFloat(w[1]), y0 = Float.parseFloat(w[2]), x1 = Float.parseFloat(w[3]), y1 = Float.parseFloat(w[4]);
		root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, 0, x0, y0, 0));
		for(int i = 1; i <= 10; i++) root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, 2, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
		root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 120, 1, x1, y1, 0));
		System.out.println("> " + line);
		d.settle(100);
	}

	@Test
	public void run() throws Exception {
		AppDriver d = new AppDriver();
		try {
			for(String line : Files.readAllLines(Paths.get(System.getProperty("script", "/tmp/memo/s.txt")), StandardCharsets.UTF_8)) {
				if(line.startsWith("draw")) { draw(d, line); continue; }
				if(!line.trim().isEmpty() && !line.trim().startsWith("#")) d.step(line);
			}
		} finally {
			d.close();
		}
	}
}
