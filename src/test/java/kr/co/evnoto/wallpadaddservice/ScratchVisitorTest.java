package kr.co.evnoto.wallpadaddservice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScratchVisitorTest {
	@Test
	public void run() throws Exception {
		AppDriver d = new AppDriver();
		try {
			String[] steps = System.getProperty("steps").split(";");
			for(String s : steps) d.step(s.trim());
		} finally {
			d.close();
		}
	}
}
