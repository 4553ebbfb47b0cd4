package com.pelrinor.shouyouhelper.util;

/**
 * 本地保存的账号信息的加解密（输入为 null 时返回 null）
 */
public interface AccountCipher {

	String encrypt(String key, String value);

	String decrypt(String key, String value);
}
