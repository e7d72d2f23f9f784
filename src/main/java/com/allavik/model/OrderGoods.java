/*
 * Carries one product line of an order. The values are set one by one, and many getters are
 * aliases: gid sits behind four names, viewpic behind three, and gname and color behind two each.
 * cgid and extra have setters only.
 */
package com.allavik.model;

/**
 * 订单商品(list)
 */
public class OrderGoods {

	/** cgid */
	private String cgid;
	/** sid */
	private String sid;
	/** gid */
	private String gid;
	/** gname */
	private String gname;
	/** original_price */
	private String originalPrice;
	/** sell_price */
	private String sellPrice;
	/** pay_count */
	private int payCount;
	/** viewpic */
	private String viewpic;
	/** category */
	private String category;
	/** size */
	private String size;
	/** color */
	private String color;
	/** 不来自响应 */
	private String extra;

	public void setCgid(String cgid) {
		this.cgid = cgid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	/**
	 * Returns sid as set; this field is separate from gid.
	 */
	public String getSid() {
		return sid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getGid() {
		return gid;
	}

	public String getGoodsId() {
		return gid;
	}

	public String getProductId() {
		return gid;
	}

	/**
	 * getGid, getGoodsId, getProductId and getId all return gid, so a change to that field changes
	 * what all four names return.
	 */
	public String getId() {
		return gid;
	}

	public void setGname(String gname) {
		this.gname = gname;
	}

	public String getGname() {
		return gname;
	}

	public String getName() {
		return gname;
	}

	public void setOriginalPrice(String originalPrice) {
		this.originalPrice = originalPrice;
	}

	public String getOriginalPrice() {
		return originalPrice;
	}

	public void setSellPrice(String sellPrice) {
		this.sellPrice = sellPrice;
	}

	/**
	 * The prices stay strings, so parse them before comparing or summing.
	 */
	public String getSellPrice() {
		return sellPrice;
	}

	public void setPayCount(int payCount) {
		this.payCount = payCount;
	}

	/**
	 * Returns payCount, an int that reads 0 if setPayCount was never called.
	 */
	public int getCount() {
		return payCount;
	}

	public void setViewpic(String viewpic) {
		this.viewpic = viewpic;
	}

	public String getImage() {
		return viewpic;
	}

	public String getImagePath() {
		return viewpic;
	}

	/**
	 * The third alias of viewpic, after getImage and getImagePath.
	 */
	public String getGimage() {
		return viewpic;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getCategoryId() {
		return category;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getSize() {
		return size;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getColor() {
		return color;
	}

	/**
	 * Returns the same color string as getColor.
	 */
	public String getGcolor() {
		return color;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}
}
