/*
 * Holds one voucher's id, description, covered goods ids and timeout, all as strings; it offers
 * setters only.
 */
package com.allavik.model;

/**
 * 抵用券详情(array)
 */
public class CouponDetail {

	/** id */
	private String id;
	/** desp */
	private String desp;
	/** substitute_gids */
	private String substituteGids;
	/** timeout */
	private String timeout;

	public void setId(String id) {
		this.id = id;
	}

	public void setDesp(String desp) {
		this.desp = desp;
	}

	public void setSubstituteGids(String substituteGids) {
		this.substituteGids = substituteGids;
	}

	public void setTimeout(String timeout) {
		this.timeout = timeout;
	}
}
