/*
 * Holds one transaction record. state and type can be set but have no getters; order id, time,
 * money and tel are read back as strings, with money left unparsed.
 */
package com.allavik.model;

/**
 * 交易记录(detail)
 */
public class CouponInfo {

	/** state */
	private int state;
	/** orderid */
	private String orderid;
	/** time，yyyy-MM-dd */
	private String time;
	/** type */
	private int type;
	/** money */
	private String money;
	/** tel */
	private String tel;

	public void setState(int state) {
		this.state = state;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTime() {
		return time;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getMoney() {
		return money;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getTel() {
		return tel;
	}
}
