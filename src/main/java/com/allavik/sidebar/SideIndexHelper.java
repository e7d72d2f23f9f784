package com.allavik.sidebar;

import java.io.UnsupportedEncodingException;

/**
 * Turns names into index letters for the A-Z side bar: each common Chinese character (GB2312
 * level 1, which is ordered by pinyin) becomes the first letter of its pinyin; other characters
 * stay as they are.
 */
public class SideIndexHelper {
	/** First GB2312 code of each initial, in the order of INITIALS, then the end of level 1. */
	private static final int[] BOUNDS = { 45217, 45253, 45761, 46318, 46826, 47010, 47297, 47614, 48119, 49062,
			49324, 49896, 50371, 50614, 50622, 50906, 51387, 51446, 52218, 52698, 52980, 53689, 54481, 55290 };
	private static final char[] INITIALS = { 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm', 'n', 'o',
			'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z' };

	private static SideIndexHelper instance;

	public static SideIndexHelper getInstance() {
		if (instance == null) {
			instance = new SideIndexHelper();
		}
		return instance;
	}

	/** The name with every Chinese character it can read replaced by its pinyin initial. */
	public String toPinyin(String text) {
		if (text == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			sb.append(toInitial(text.charAt(i)));
		}
		return sb.toString();
	}

	private char toInitial(char c) {
		if (c < 128) {
			return c;
		}
		try {
			byte[] bytes = String.valueOf(c).getBytes("GB2312");
			if (bytes.length < 2) {
				return c;
			}
			int code = (bytes[0] & 0xff) << 8 | (bytes[1] & 0xff);
			for (int i = 0; i < INITIALS.length; i++) {
				if (code >= BOUNDS[i] && code < BOUNDS[i + 1]) {
					return INITIALS[i];
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return c;
	}
}
