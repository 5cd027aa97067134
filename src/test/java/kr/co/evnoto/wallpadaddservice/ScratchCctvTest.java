package kr.co.evnoto.wallpadaddservice;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubcamera.StubCamera;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = SurfaceStandIn.class)
public class ScratchCctvTest {
	@Test
	public void run() throws Exception {
		if(System.getProperty("cctvlog") != null) org.robolectric.shadows.ShadowLog.stream = System.out;
		java.util.List<String> lines = Files.readAllLines(Paths.get(System.getProperty("script", "/tmp/cam11/s.txt")), StandardCharsets.UTF_8);
		java.util.List<String> edits = new java.util.ArrayList<>();
		java.util.List<StubCamera> cams = new java.util.ArrayList<>();
		for(String l : lines) {
			if(l.startsWith("edit\t")) { String[] p = l.split("\t"); edits.add(p[1]); edits.add(p.length > 2 ? p[2] : ""); }
			if(l.startsWith("complex ")) System.setProperty("complex.data", l.substring(8).trim());
			if(l.startsWith("camera ")) { String[] p = l.split("\\s+"); String[] im = java.util.Arrays.copyOfRange(p, 3, p.length); cams.add(StubCamera.start(p[1], Integer.parseInt(p[2]), im)); }
		}
		AppDriver d = new AppDriver(edits.toArray(new String[0]));
		try {
			for(String line : lines) {
				if(line.startsWith("edit\t") || line.startsWith("complex ") || line.startsWith("camera ")) continue;
				if(line.trim().equals("probe")) { for(int id : new int[] { R.id.cctv_player, R.id.surfaceView1, R.id.PlayerView }) { android.view.View v = d.top().findViewById(id); if(v != null) System.out.println("PROBE " + v + " " + v.getWidth() + "x" + v.getHeight() + " shown " + v.isShown() + " surface " + ((SurfaceStandIn.Holder) ((android.view.SurfaceView) v).getHolder()).surface); } continue; }
				if(!line.trim().isEmpty() && !line.trim().startsWith("#")) d.step(line);
			}
		} finally {
			d.close();
			for(StubCamera c : cams) c.close();
		}
	}
}
