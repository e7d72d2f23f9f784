package com.allavik.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class StringUtils {

	public static boolean isNotEmpty(String str) {
		return str != null && str.length() > 0;
	}

	public static boolean isNotBlank(String str) {
		// trim drops leading and trailing whitespace, so "  " counts as blank.
		return str != null && str.trim().length() > 0;
	}

	/**
	 * 统计汉字个数
	 */
	public static int countChineseChars(String str) {
		int count = 0;
		if (str != null) {
			for (int i = 0; i < str.length(); i++) {
				char c = str.charAt(i);
				if (c >= '\u4e00' && c <= '\u9fa5') {
					count++;
				}
			}
		}
		return count;
	}

	/**
	 * 非空时做URL编码(UTF-8)
	 */
	public static String urlEncodeIfNeeded(String str) {
		// Null and "" come back as they were, not encoded.
		if (!isNotEmpty(str)) {
			return str;
		}
		try {
			return URLEncoder.encode(str, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return str;
		}
	}
}
