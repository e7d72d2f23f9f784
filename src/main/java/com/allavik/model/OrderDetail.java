/*
 * Stores one product entry with selected fields. Most fields can be read under two getter names,
 * and some of those names do not match the field they read, so each getter must be checked against
 * the field it returns.
 */
package com.allavik.model;

/**
 * 商品列表项(指定字段)
 */
public class OrderDetail {

	/** gid或id，商品ID */
	private String gid;
	/** viewpic */
	private String viewpic;
	/** gname */
	private String gname;
	/** sell_price */
	private String sellPrice;
	/** original_price */
	private String originalPrice;
	/** createTime */
	private String createTime;
	/** category */
	private String category;

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getId() {
		return gid;
	}

	/**
	 * getNameTag returns gid, the same value as getId, not gname.
	 */
	public String getNameTag() {
		return gid;
	}

	public void setViewpic(String viewpic) {
		this.viewpic = viewpic;
	}

	public String getImage() {
		return viewpic;
	}

	/**
	 * Returns viewpic, the same value as getImage.
	 */
	public String getImagePath() {
		return viewpic;
	}

	public void setGname(String gname) {
		this.gname = gname;
	}

	public String getName() {
		return gname;
	}

	public void setSellPrice(String sellPrice) {
		this.sellPrice = sellPrice;
	}

	public String getPrice() {
		return sellPrice;
	}

	public void setOriginalPrice(String originalPrice) {
		this.originalPrice = originalPrice;
	}

	public String getOriginalPrice() {
		return originalPrice;
	}

	/**
	 * The createTime value is stored here but read by no getter in this class.
	 */
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getCategoryId() {
		return category;
	}

	/**
	 * getPriceTag returns category, the same value as getCategoryId, not a price.
	 */
	public String getPriceTag() {
		return category;
	}
}
