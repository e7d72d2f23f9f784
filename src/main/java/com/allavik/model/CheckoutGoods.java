/*
 * Holds one goods line of an order that a coupon may apply to. Only gid, name, image, size and
 * color can be read back: getName returns gname and getImage returns viewpic. cgid, both prices,
 * category and payCount are set but have no getters, so their values stay inside the object.
 */
package com.allavik.model;

/**
 * 可抵用的订单商品(list)
 */
public class CheckoutGoods {

	/** cgid */
	private String cgid;
	/** gid */
	private String gid;
	/** gname */
	private String gname;
	/** original_price */
	private String originalPrice;
	/** sell_price */
	private String sellPrice;
	/** viewpic */
	private String viewpic;
	/** category */
	private String category;
	/** size */
	private String size;
	/** color */
	private String color;
	/** pay_count */
	private int payCount;

	public void setCgid(String cgid) {
		this.cgid = cgid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getGid() {
		return gid;
	}

	public void setGname(String gname) {
		this.gname = gname;
	}

	public String getName() {
		return gname;
	}

	public void setOriginalPrice(String originalPrice) {
		this.originalPrice = originalPrice;
	}

	public void setSellPrice(String sellPrice) {
		this.sellPrice = sellPrice;
	}

	public void setViewpic(String viewpic) {
		this.viewpic = viewpic;
	}

	public String getImage() {
		return viewpic;
	}

	public void setCategory(String category) {
		this.category = category;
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
	 * payCount is an int, while the prices stay strings.
	 */
	public void setPayCount(int payCount) {
		this.payCount = payCount;
	}
}
