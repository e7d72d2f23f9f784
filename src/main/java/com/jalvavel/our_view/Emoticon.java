/*
 * Holds one emoticon: its text code, its drawable resource id and that drawable's name, all filled
 * in through setters.
 */
package com.jalvavel.our_view;

public class Emoticon {
	
	private String code;
	
	private int resId;
	
	private String resName;

	public int getResId() {
		return resId;
	}

	public void setResId(int resId) {
		this.resId = resId;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getResName() {
		return resName;
	}

	public void setResName(String resName) {
		this.resName = resName;
	}

}
