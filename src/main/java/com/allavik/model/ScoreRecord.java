/*
 * Stores one spending detail entry. num, orderId and time can be read back, while type and sign
 * are written only.
 */
package com.allavik.model;

/**
 * 消费明细(detail)
 */
public class ScoreRecord {

	/** num */
	private String num;
	/** orderId */
	private String orderId;
	/** time，MM-dd；按天分组 */
	private String time;
	/** type */
	private int type;
	/** sign */
	private int sign;

	public void setNum(String num) {
		this.num = num;
	}

	public String getNum() {
		return num;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * Returns time, so entries whose time strings are equal fall into the same group.
	 */
	public String getGroupKey() {
		return time;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setSign(int sign) {
		this.sign = sign;
	}
}
