/*
 * Holds account figures: three fan counts, a balance, name, icon, superior, two reminder counts
 * and expected income. Each value is set on its own and returned by a renamed getter, and nothing
 * is summed or derived.
 */
package com.allavik.model;

/**
 * 账户信息(fans、userinfo)
 */
public class UserStats {

	/** fans.one */
	private int one;
	/** fans.two */
	private int two;
	/** fans.three */
	private int three;
	/** account，余额 */
	private double account;
	/** uname */
	private String uname;
	/** usericon */
	private String usericon;
	/** pname，上级 */
	private String pname;
	/** count，消息提醒数 */
	private int count;
	/** future，预期收益 */
	private double future;
	/** ticket，卡券提醒数 */
	private int ticket;

	public void setOne(int one) {
		this.one = one;
	}

	/**
	 * Returns one. getLevel2Count and getLevel3Count read two and three the same way, and no total
	 * of the three is kept.
	 */
	public int getLevel1Count() {
		return one;
	}

	public void setTwo(int two) {
		this.two = two;
	}

	public int getLevel2Count() {
		return two;
	}

	public void setThree(int three) {
		this.three = three;
	}

	public int getLevel3Count() {
		return three;
	}

	public void setAccount(double account) {
		this.account = account;
	}

	/**
	 * The balance is a double, so its value can carry binary rounding.
	 */
	public double getAccountBalance() {
		return account;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getNickname() {
		return uname;
	}

	public void setUsericon(String usericon) {
		this.usericon = usericon;
	}

	public String getAvatarPath() {
		return usericon;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}

	public String getSuperiorName() {
		return pname;
	}

	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * getRedDotCount returns count; getCardRedDotCount returns the separate ticket field.
	 */
	public int getRedDotCount() {
		return count;
	}

	public void setFuture(double future) {
		this.future = future;
	}

	/**
	 * Returns future exactly as it was set.
	 */
	public double getExpectedIncome() {
		return future;
	}

	public void setTicket(int ticket) {
		this.ticket = ticket;
	}

	public int getCardRedDotCount() {
		return ticket;
	}
}
