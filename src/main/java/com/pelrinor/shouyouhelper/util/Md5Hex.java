/*
 * Produces a 32-character lowercase hex MD5 of a string, returning "" on any failure; DownloadDao
 * uses it to name download files.
 */
package com.pelrinor.shouyouhelper.util;

import java.security.MessageDigest;

public class Md5Hex {
	public static String md5Gbk(String s){
		String strTemp = "";
		try {
			char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8',
					'9', 'a', 'b', 'c', 'd', 'e', 'f'};
			// The platform-default bytes are reread as GBK and re-encoded as UTF-8 before hashing,
			// so ASCII input hashes unchanged.
			byte[] btInput = new String(s.getBytes(), "GBK")
					.getBytes("UTF8");
			MessageDigest mdInst = MessageDigest.getInstance("MD5");
			mdInst.update(btInput);
			byte[] md = mdInst.digest();
			int j = md.length;
			char str[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte b = md[i];
				// Each byte becomes two characters, high nibble first. The mask removes sign
				// extension, so byte -1 gives "ff".
				str[k++] = hexDigits[(b >>> 4) & 0xf];
				str[k++] = hexDigits[b & 0xf];
			}
			strTemp = new String(str);
		} catch (Exception e) {
		}
		return strTemp;
	}
}
