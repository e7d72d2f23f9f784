/*
 * Keeps one favorited product. The id, name and picture path are read back through goods-named
 * getters, while the two prices and the category are only stored through setters.
 */
package com.allavik.model;

/**
 * 收藏商品(list)
 */
public class FavoriteGoods {

	/** gid */
	private String gid;
	/** gname */
	private String gname;
	/** viewpic */
	private String viewpic;
	/** original_price */
	private String originalPrice;
	/** sell_price */
	private String sellPrice;
	/** category */
	private String category;

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getGoodsId() {
		return gid;
	}

	public void setGname(String gname) {
		this.gname = gname;
	}

	public String getGoodsName() {
		return gname;
	}

	public void setViewpic(String viewpic) {
		this.viewpic = viewpic;
	}

	/**
	 * Returns the viewpic string as stored; no URL is built here.
	 */
	public String getGoodsImage() {
		return viewpic;
	}

	public void setOriginalPrice(String originalPrice) {
		this.originalPrice = originalPrice;
	}

	public void setSellPrice(String sellPrice) {
		this.sellPrice = sellPrice;
	}

	public void setCategory(String category) {
		this.category = category;
	}
}
