package kr.co.evnoto.wallpadaddservice;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.HttpFileServer;

@RunWith(RobolectricTestRunner.class)
public class ScratchCarTest {
	@Test
	public void run() throws Exception {
		java.util.List<String> lines = Files.readAllLines(Paths.get(System.getProperty("script", "/tmp/car/s.txt")), StandardCharsets.UTF_8);
		java.util.List<String> edits = new java.util.ArrayList<>();
		for(String l : lines) if(l.startsWith("edit\t")) { String[] p = l.split("\t"); edits.add(p[1]); edits.add(p.length > 2 ? p[2] : ""); }
		AppDriver d = new AppDriver(edits.toArray(new String[0]));
		HttpFileServer h1 = new HttpFileServer("stubs/data/http"), h2 = new HttpFileServer("stubs/data/http");
		h1.start(8080); h2.start(8081);
		try {
			for(String line : lines) {
				if(line.startsWith("edit\t")) continue;
				if(!line.trim().isEmpty() && !line.trim().startsWith("#")) d.step(line);
			}
		} finally {
			d.close(); h1.stop(); h2.stop();
		}
	}
}
