/*
 * Stores one points record with every value as a string, so flags such as state and use compare as
 * text, for example "1" rather than 1.
 */
package com.allavik.model;

/**
 * 积分记录(list)
 */
public class IntegralRecord {

	/** id */
	private String id;
	/** intergral */
	private String integral;
	/** state，"1"为可以使用 */
	private String state;
	/** money */
	private String money;
	/** use，"0"为尚未使用 */
	private String use;

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setIntegral(String integral) {
		this.integral = integral;
	}

	public String getScore() {
		return integral;
	}

	public void setState(String state) {
		this.state = state;
	}

	/**
	 * Returns state as a string under the getUsable name.
	 */
	public String getUsable() {
		return state;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getMoney() {
		return money;
	}

	public void setUse(String use) {
		this.use = use;
	}

	/**
	 * getUsed and getStatus both read use, and setStatus writes the same field as setUse.
	 */
	public String getUsed() {
		return use;
	}

	public String getStatus() {
		return use;
	}

	public void setStatus(String use) {
		this.use = use;
	}
}
