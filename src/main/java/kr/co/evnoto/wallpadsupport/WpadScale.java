package kr.co.evnoto.wallpadsupport;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Converts design pixels of the 1280x800 canvas to pixels of the real display.
 * Until setAutoScale(true) is called, design pixels are used as they are.
 */
public class WpadScale {
	private static final int DESIGN_WIDTH = 1280;
	private static final int DESIGN_HEIGHT = 800;

	private static float mScaleX = 1.0F;
	private static float mScaleY = 1.0F;

	/**
	 * With true, the scale is taken from the display against the design size; with false, 1:1.
	 */
	public static void setAutoScale(boolean bAuto) {
		if(bAuto == true) {
			mScaleX = (float)getWidthPixels() / DESIGN_WIDTH;
			mScaleY = (float)getHeightPixels() / DESIGN_HEIGHT;
		} else {
			mScaleX = 1.0F;
			mScaleY = 1.0F;
		}
	}

	/** Horizontal design pixels (negative values too) in display pixels. */
	public static int getWidth(int nDesign) {
		return Math.round(nDesign * mScaleX);
	}

	/** Vertical design pixels (negative values too) in display pixels. */
	public static int getHeight(int nDesign) {
		return Math.round(nDesign * mScaleY);
	}

	/** Real display width in pixels. */
	public static int getWidthPixels() {
		DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
		return dm.widthPixels;
	}

	/** Real display height in pixels. */
	public static int getHeightPixels() {
		DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
		return dm.heightPixels;
	}
}
