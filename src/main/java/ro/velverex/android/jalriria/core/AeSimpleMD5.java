/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the digest as 32 lowercase hex characters,
 * writing the high nibble before the low one for each byte.
 */
package ro.velverex.android.jalriria.core;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AeSimpleMD5 {

	public static String MD5(String md5) throws NoSuchAlgorithmException, UnsupportedEncodingException {
		MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
		byte[] bytes = md5.getBytes("UTF-8");
		digest.update(bytes, 0, bytes.length);
		byte[] sha1hash = digest.digest();
		return convertToHex(sha1hash);
	}

	private static String convertToHex(byte[] data) { 
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < data.length; i++) {
			// The mask strips the sign bits that byte-to-int widening adds; the do-while then runs
			// twice, so byte 0xA3 yields 0xA and then 3, written "a3".
			int halfbyte = (data[i] >>> 4) & 0x0F;
			int two_halfs = 0;
			do {
				if ((0 <= halfbyte) && (halfbyte <= 9))
					buf.append((char) ('0' + halfbyte));
				else
					buf.append((char) ('a' + (halfbyte - 10)));
				halfbyte = data[i] & 0x0F;
			} while(two_halfs++ < 1);
		}
		return buf.toString();
	} 
}
