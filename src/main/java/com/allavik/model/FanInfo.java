/*
 * Stores one fan entry: the name, parent name and photo, plus a sort letter that is filled by its
 * own setter rather than derived here.
 */
package com.allavik.model;

/**
 * 粉丝(Userlist)
 */
public class FanInfo {

	/** uname */
	private String uname;
	/** pname，上级 */
	private String pname;
	/** photo */
	private String photo;
	/** 按名字算出的索引字母 */
	private String sortLetter;

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getName() {
		return uname;
	}

	/**
	 * Returns uname, the same value as getName.
	 */
	public String getUserName() {
		return uname;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}

	public String getParentName() {
		return pname;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getHeadImage() {
		return photo;
	}

	public void setSortLetter(String sortLetter) {
		this.sortLetter = sortLetter;
	}

	public String getSortLetter() {
		return sortLetter;
	}

	/**
	 * Returns the same field as getSortLetter; the class keeps only one letter string, not a list
	 * of letters.
	 */
	public String getSortLetters() {
		return sortLetter;
	}
}
