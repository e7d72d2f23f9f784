/*
 * Carries one special coupon. The id is readable through both getTeid and getCcid, use is read and
 * written under two name pairs, and the req_* conditions are written only.
 */
package com.allavik.model;

/**
 * 特惠券(CouponCoupon / list)
 */
public class SpecialCoupon {

	/** id */
	private String id;
	/** gid，关联的商品ID */
	private String gid;
	/** desp */
	private String desp;
	/** desp_1 */
	private String desp1;
	/** timeout，秒 */
	private String timeout;
	/** req_category */
	private String reqCategory;
	/** req_money */
	private String reqMoney;
	/** req_pnum */
	private int reqPnum;
	/** req_type */
	private int reqType;
	/** use，0为未使用 */
	private int use;

	public void setId(String id) {
		this.id = id;
	}

	public String getTeid() {
		return id;
	}

	/**
	 * Returns the same id as getTeid.
	 */
	public String getCcid() {
		return id;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	/**
	 * getGids returns the single gid string as it was set; no list is built.
	 */
	public String getGids() {
		return gid;
	}

	public void setDesp(String desp) {
		this.desp = desp;
	}

	public String getDescription() {
		return desp;
	}

	public void setDesp1(String desp1) {
		this.desp1 = desp1;
	}

	/**
	 * Returns desp1, which is separate from the desp read by getDescription.
	 */
	public String getSubDescription() {
		return desp1;
	}

	public void setTimeout(String timeout) {
		this.timeout = timeout;
	}

	/**
	 * Returns the timeout string without converting it.
	 */
	public String getExpireTime() {
		return timeout;
	}

	public void setReqCategory(String reqCategory) {
		this.reqCategory = reqCategory;
	}

	public void setReqMoney(String reqMoney) {
		this.reqMoney = reqMoney;
	}

	public void setReqPnum(int reqPnum) {
		this.reqPnum = reqPnum;
	}

	public void setReqType(int reqType) {
		this.reqType = reqType;
	}

	public void setUse(int use) {
		this.use = use;
	}

	public int getUseState() {
		return use;
	}

	public int getUseStatus() {
		return use;
	}

	/**
	 * setUseStatus and setUse both write use, so getUseState and getUseStatus both show whichever
	 * setter ran last.
	 */
	public void setUseStatus(int use) {
		this.use = use;
	}
}
