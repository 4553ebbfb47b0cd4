/*
 * Implements AccountCipher. Both directions build their Cipher through the cipher helper from the
 * key string and a 16-byte IV. Both return null for a null argument or any exception. encrypt uses
 * a fresh random IV on each call, so the same value encrypts differently each time, and decrypt
 * reads that IV back from the first 16 bytes.
 */
package com.pelrinor.shouyouhelper.util;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC 加密：密钥取 key 的 SHA-256 前 16 字节，密文为 Base64(随机 IV + 密文)
 */
public class AesEncryptor implements AccountCipher {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	public String encrypt(String key, String value) {
		if (key == null || value == null) {
			return null;
		}
		try {
			byte[] iv = new byte[16];
			new SecureRandom().nextBytes(iv);
			byte[] data = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(value.getBytes(UTF8));
			// For example, a 5-byte value pads to one 16-byte block, so out is 32 bytes and the
			// Base64 text is 44 characters.
			byte[] out = new byte[16 + data.length];
			System.arraycopy(iv, 0, out, 0, 16);
			System.arraycopy(data, 0, out, 16, data.length);
			return Base64.encodeToString(out, Base64.NO_WRAP);
		} catch (Exception e) {
			return null;
		}
	}

	/** 密文无效或密钥不对时返回 null */
	public String decrypt(String key, String value) {
		if (key == null || value == null) {
			return null;
		}
		try {
			byte[] in = Base64.decode(value, Base64.NO_WRAP);
			byte[] iv = Arrays.copyOfRange(in, 0, 16);
			// Input shorter than 16 bytes gives a negative length here. doFinal then throws, and
			// the method returns null.
			return new String(cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(in, 16, in.length - 16), UTF8);
		} catch (Exception e) {
			return null;
		}
	}

	private static Cipher cipher(int mode, String key, byte[] iv) throws Exception {
		byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(UTF8));
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		// copyOf keeps the first 16 of the 32 hash bytes, which gives an AES-128 key.
		cipher.init(mode, new SecretKeySpec(Arrays.copyOf(hash, 16), "AES"), new IvParameterSpec(iv));
		return cipher;
	}
}
