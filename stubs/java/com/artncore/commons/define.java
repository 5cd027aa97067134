// Stand-in for the wall-pad host's folder constants (the host's own library, not available): the
// folders are made on this machine under the system property "wallpad.dir" (default:
// <java.io.tmpdir>/wallpad).
package com.artncore.commons;

import java.io.File;

public class define {
	private static final String ROOT = new File(System.getProperty("wallpad.dir",
			System.getProperty("java.io.tmpdir") + "/wallpad")).getAbsolutePath() + "/";

	public static final String BESTIN_LOCATION = ROOT + "bestin/";
	public static final String MEMO_LOCATION = BESTIN_LOCATION + "memo/";
	public static final String ALBUM_PICTURE_LOCATION = ROOT + "album/";

	static {
		new File(MEMO_LOCATION).mkdirs();
		new File(ALBUM_PICTURE_LOCATION).mkdirs();
	}
}
