package kr.co.evnoto.wallpadsupport;

import android.os.Build;

/**
 * Model and platform of the wall-pad, read from the device's build properties.
 */
public class Version {
	/** Rockchip RK30xx boards. */
	private static final int PLATFORM_TYPE_RK30xx = 30000;

	private static boolean mResidentSafety = false;

	/**
	 * The wall-pad model number (31100, 31590, ...) is the device's model name; 0 when the model
	 * name is not a number.
	 */
	public static int getModelType() {
		try {
			return Integer.parseInt(Build.MODEL.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/**
	 * 30000 on an RK30xx board (hardware name "rk30..."); 0 on any other.
	 */
	public static int getPlatformType() {
		String strHardware = (Build.HARDWARE == null) ? "" : Build.HARDWARE.toLowerCase();
		if(strHardware.startsWith("rk30")) {
			return PLATFORM_TYPE_RK30xx;
		}
		return 0;
	}

	/** The resident-safety check is switched on in the device settings. */
	public static void setResidentSafety() {
		mResidentSafety = true;
	}

	public static void unsetResidentSafety() {
		mResidentSafety = false;
	}
}
