package kr.co.evnoto.wallpadaddservice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchInfoTest {
	@Test
	public void run() throws Exception {
		AppDriver d = new AppDriver();
		try {
			for(String s : System.getProperty("steps", "start 5011").split(";")) d.step(s.trim());
		} finally {
			d.close();
		}
	}
}
