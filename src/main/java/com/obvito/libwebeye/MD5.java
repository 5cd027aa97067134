package com.obvito.libwebeye;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest used by the WESP10 login answer.
 */
class MD5 {
	/**
	 * Returns the 16-byte MD5 digest of the whole array.
	 */
	byte[] toDigest(byte[] src) {
		try {
			return MessageDigest.getInstance("MD5").digest(src);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
