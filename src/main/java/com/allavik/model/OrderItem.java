/*
 * Holds one withdrawal record. getTime returns the date string as given, and getAmount returns the
 * amount as a string.
 */
package com.allavik.model;

/**
 * 提现记录(list)
 */
public class OrderItem {

	/** state */
	private int state;
	/** time，yyyy-MM-dd */
	private String date;
	/** draw_money */
	private String drawMoney;

	public void setState(int state) {
		this.state = state;
	}

	public int getState() {
		return state;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTime() {
		return date;
	}

	public void setDrawMoney(String drawMoney) {
		this.drawMoney = drawMoney;
	}

	public String getAmount() {
		return drawMoney;
	}
}
