package kr.co.evnoto.wallpadaddservice;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs MainActivity under Robolectric as the wall-pad would, with the stand-in servers,
 * and drives it with the plain text script of steps named by -Dscript (one a line, # for comments;
 * see README and AppDriver). After each step it prints what it did and what the top window shows.
 * Not part of the default test run; "shot" draws with Robolectric's native graphics.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScriptRunner {
	@Test
	public void run() throws Exception {
		String script = System.getProperty("script");
		if(script == null) throw new IllegalArgumentException("name the script: -Dscript=FILE");
		AppDriver driver = new AppDriver();
		try {
			for(String line : Files.readAllLines(Paths.get(script), StandardCharsets.UTF_8)) {
				if(!line.trim().isEmpty() && !line.trim().startsWith("#")) driver.step(line);
			}
		} finally {
			driver.close();
		}
	}
}
