package com.util;

import android.util.Log;

/**
 * Logs a caught exception with its stack trace under the caller's tag.
 */
public class LogUtil {

	/**
	 * @param msg text put before the exception; callers pass ""
	 * @param tag log tag; "" is logged under "LogUtil"
	 * @param t the exception that was caught
	 */
	public static void errorLogInfo(String msg, String tag, Throwable t) {
		String strTag = (tag == null || tag.length() == 0) ? "LogUtil" : tag;
		Log.e(strTag, (msg == null ? "" : msg) + "[" + t + "]", t);
	}
}
