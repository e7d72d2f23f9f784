/*
 * Stores one deduction coupon as a mutable bean. Setters take the response values and getters
 * expose them under other names, and id can be read through two getters.
 */
package com.allavik.model;

/**
 * 抵用券(SellCoupons / substitute)
 */
public class DeductionCoupon {

	/** id */
	private String id;
	/** desp */
	private String desp;
	/** timeout，秒 */
	private String timeout;
	/** substitute_gids */
	private String substituteGids;
	/** use，0为未使用 */
	private int use;

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * getCardId and getCouponId both return id, so either name gives the same coupon key.
	 */
	public String getCardId() {
		return id;
	}

	public String getCouponId() {
		return id;
	}

	public void setDesp(String desp) {
		this.desp = desp;
	}

	public String getDescription() {
		return desp;
	}

	public void setTimeout(String timeout) {
		this.timeout = timeout;
	}

	/**
	 * Returns the timeout string as stored, without parsing it or changing its unit.
	 */
	public String getExpireTime() {
		return timeout;
	}

	public void setSubstituteGids(String substituteGids) {
		this.substituteGids = substituteGids;
	}

	public String getSubstituteGids() {
		return substituteGids;
	}

	public void setUse(int use) {
		this.use = use;
	}

	public int getUseState() {
		return use;
	}
}
