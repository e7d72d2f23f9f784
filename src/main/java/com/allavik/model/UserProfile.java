/*
 * Keeps the user's profile and unread counters. Each value is set separately and read back under a
 * renamed getter, and uname is available through both getUsername and getNickname.
 */
package com.allavik.model;

/**
 * 用户信息和未读消息数
 */
public class UserProfile {

	/** uname */
	private String uname;
	/** photo */
	private String photo;
	/** level，用户类型 */
	private String level;
	/** integral */
	private String integral;
	/** parentCode，邀请人 */
	private String parentCode;
	/** notify，未读消息数 */
	private int notify;
	/** ticket，卡包提醒数 */
	private int ticket;
	/** xflog，账户提醒数 */
	private int xflog;
	/** code */
	private int code;

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getUsername() {
		return uname;
	}

	/**
	 * Returns the same value as getUsername.
	 */
	public String getNickname() {
		return uname;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getAvatarPath() {
		return photo;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getUserType() {
		return level;
	}

	public void setIntegral(String integral) {
		this.integral = integral;
	}

	/**
	 * integral stays a string here, unlike the int counters that follow it.
	 */
	public String getScore() {
		return integral;
	}

	public void setParentCode(String parentCode) {
		this.parentCode = parentCode;
	}

	public String getInviter() {
		return parentCode;
	}

	public void setNotify(int notify) {
		this.notify = notify;
	}

	/**
	 * The counters are ints that read 0 until set, so an unset counter cannot be told apart from a
	 * count of zero.
	 */
	public int getUnreadMessageCount() {
		return notify;
	}

	public void setTicket(int ticket) {
		this.ticket = ticket;
	}

	public int getKbCount() {
		return ticket;
	}

	public void setXflog(int xflog) {
		this.xflog = xflog;
	}

	public int getAccountNoticeCount() {
		return xflog;
	}

	public void setCode(int code) {
		this.code = code;
	}

	/**
	 * Returns code as set; this class gives its values no meaning.
	 */
	public int getCode() {
		return code;
	}
}
