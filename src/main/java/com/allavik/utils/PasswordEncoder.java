/*
 * Turns a password into the lowercase hex of the MD5 digest of its UTF-8 bytes, 32 characters.
 */
package com.allavik.utils;

import java.security.MessageDigest;

/**
 * 密码加密：MD5，32位小写十六进制
 */
public class PasswordEncoder {

	public static String encode(String password) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff gives 0 to 255, so byte -1 prints as ff. %02x pads, so 10 prints as 0a.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return password;
		}
	}
}
