package com.pelrinor.shouyouhelper.util;

public class HexUtil {
	private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8',
			'9', 'a', 'b', 'c', 'd', 'e', 'f'};

	/**
	 * 每个字节两位小写十六进制，如 {0x0f, (byte) 0xa3} 得 "0fa3"
	 */
	public static String toHex(byte[] bytes) {
		char[] str = new char[bytes.length * 2];
		int k = 0;
		for (byte b : bytes) {
			str[k++] = HEX_DIGITS[(b >>> 4) & 0xf];
			str[k++] = HEX_DIGITS[b & 0xf];
		}
		return new String(str);
	}
}
