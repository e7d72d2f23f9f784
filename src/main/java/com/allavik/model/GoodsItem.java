/*
 * Holds one product list entry. All six values are strings set through setters and read back under
 * renamed getters, so the prices stay text and must be parsed before any arithmetic.
 */
package com.allavik.model;

/**
 * 商品列表项
 */
public class GoodsItem {

	/** id */
	private String id;
	/** category */
	private String category;
	/** gname */
	private String gname;
	/** sell_price */
	private String sellPrice;
	/** original_price */
	private String originalPrice;
	/** viewpic */
	private String viewpic;

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	/**
	 * Returns the category string, exposed under the name of a category id.
	 */
	public String getCategoryId() {
		return category;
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

	/**
	 * Returns sellPrice; the other price is available only from getOriginalPrice.
	 */
	public String getPrice() {
		return sellPrice;
	}

	public void setOriginalPrice(String originalPrice) {
		this.originalPrice = originalPrice;
	}

	public String getOriginalPrice() {
		return originalPrice;
	}

	public void setViewpic(String viewpic) {
		this.viewpic = viewpic;
	}

	/**
	 * Returns viewpic exactly as it was set.
	 */
	public String getImagePath() {
		return viewpic;
	}
}
