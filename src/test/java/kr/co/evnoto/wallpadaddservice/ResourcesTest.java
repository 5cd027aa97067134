/*
 * Starts the app through AppDriver and checks that the top bar's home image (21200) was loaded
 * from the drawable resource topbar_icon_home_normal into a bitmap of non-zero width, and that
 * R.string.degree resolves to the degree sign.
 */
package kr.co.evnoto.wallpadaddservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The resources that aapt builds from src/main/res reach the views that MainActivity makes. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
	@Test
	public void topBarShowsItsArt() throws Exception {
		AppDriver d = new AppDriver();
		d.step("start");
		ImageView home = (ImageView) d.find("21200");
		// getCreatedFromResId gives the id the drawable was loaded from; getResourceEntryName
		// turns that id back into its resource name.
		assertEquals("topbar_icon_home_normal", home.getResources().getResourceEntryName(
				org.robolectric.Shadows.shadowOf(home.getDrawable()).getCreatedFromResId()));
		assertTrue(((BitmapDrawable) home.getDrawable()).getBitmap().getWidth() > 0);
		assertEquals("°", home.getResources().getString(R.string.degree));
		d.close();
	}
}
