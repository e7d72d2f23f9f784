/*
 * Keeps one promotion. Setters take the response values and getters return them under other names:
 * actId is read as getCcid, goodsId as getId, use through two getters and state through two more.
 */
package com.allavik.model;

/**
 * 促销活动(activity)
 */
public class Promotion {

	/** act_id */
	private String actId;
	/** desp */
	private String desp;
	/** category */
	private String category;
	/** type */
	private int type;
	/** use，0为未使用 */
	private int use;
	/** endtime，秒 */
	private String endTime;
	/** biao */
	private String biao;
	/** goods_id */
	private String goodsId;
	/** state，1为满足条件 */
	private int state;

	public void setActId(String actId) {
		this.actId = actId;
	}

	public String getCcid() {
		return actId;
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

	public String getCategoryId() {
		return category;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUse(int use) {
		this.use = use;
	}

	public int getUseState() {
		return use;
	}

	public int getUsed() {
		return use;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	/**
	 * Returns endTime as a raw string, unconverted.
	 */
	public String getExpireTime() {
		return endTime;
	}

	public void setBiao(String biao) {
		this.biao = biao;
	}

	public String getBiao() {
		return biao;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	/**
	 * getId returns goodsId, not actId; the activity id comes from getCcid.
	 */
	public String getId() {
		return goodsId;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getMeetCondition() {
		return state;
	}

	/**
	 * getStatus and getMeetCondition both read state, and neither one reads use.
	 */
	public int getStatus() {
		return state;
	}
}
