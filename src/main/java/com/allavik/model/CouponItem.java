/*
 * Keeps one exchange voucher as plain fields, filled through setters and read through getters
 * whose names differ from the fields. Two getters share the use field, so a value set once is seen
 * under both names.
 */
package com.allavik.model;

/**
 * 兑换券(ExchangeVoucher)
 */
public class CouponItem {

	/** id */
	private String id;
	/** desp */
	private String desp;
	/** category */
	private String category;
	/** gid */
	private String gid;
	/** use，0为未使用 */
	private int use;
	/** timeout，秒 */
	private String timeout;
	/** biao */
	private String biao;

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Returns id under the ccid name, since the class has no separate ccid field.
	 */
	public String getCcid() {
		return id;
	}

	public void setDesp(String desp) {
		this.desp = desp;
	}

	public String getDescription() {
		return desp;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getSubstituteGids() {
		return gid;
	}

	public void setUse(int use) {
		this.use = use;
	}

	public int getStatus() {
		return use;
	}

	/**
	 * Returns the same value as getStatus, because both read use.
	 */
	public int getUseState() {
		return use;
	}

	public void setTimeout(String timeout) {
		this.timeout = timeout;
	}

	public String getExpireTime() {
		return timeout;
	}

	public void setBiao(String biao) {
		this.biao = biao;
	}
}
