/*
 * Carries one discount coupon as settable fields, read back through renamed getters. desp is
 * exposed twice, and the end time and the timeout are kept as two separate raw strings.
 */
package com.allavik.model;

/**
 * 优惠券(coupon)
 */
public class DiscountCoupon {

	/** id */
	private String id;
	/** desp */
	private String desp;
	/** price_type，1为折扣 */
	private int priceType;
	/** price */
	private double price;
	/** use，0为未使用 */
	private int use;
	/** endTime，秒 */
	private String endTime;
	/** timeout，秒 */
	private String timeout;

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setDesp(String desp) {
		this.desp = desp;
	}

	public String getDesc() {
		return desp;
	}

	public String getDescription() {
		return desp;
	}

	public void setPriceType(int priceType) {
		this.priceType = priceType;
	}

	public int getType() {
		return priceType;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	/**
	 * The price is held as a double and returned unrounded, so it can carry binary rounding.
	 */
	public double getValue() {
		return price;
	}

	public void setUse(int use) {
		this.use = use;
	}

	public int getUseStatus() {
		return use;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	/**
	 * getExpireTime reads endTime, not timeout; the timeout string comes only from getTimeout.
	 */
	public String getExpireTime() {
		return endTime;
	}

	public void setTimeout(String timeout) {
		this.timeout = timeout;
	}

	public String getTimeout() {
		return timeout;
	}
}
