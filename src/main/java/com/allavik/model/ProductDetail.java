/*
 * Holds one product's detail: image paths joined in one string, the name, prices, links, a collect
 * flag, a comment count and a stock state. Values are set field by field and read back under
 * renamed getters; brand, category and commentCount are stored through setters only, and no field
 * is parsed or checked.
 */
package com.allavik.model;

/**
 * 商品详情(array)
 */
public class ProductDetail {

	/** viewpager，逗号分隔的图片路径 */
	private String viewpager;
	/** gname */
	private String gname;
	/** original_price */
	private String originalPrice;
	/** sell_price */
	private String sellPrice;
	/** style_no */
	private String styleNo;
	/** brand */
	private String brand;
	/** category */
	private String category;
	/** describe */
	private String describe;
	/** tx_url */
	private String txUrl;
	/** good_url */
	private String goodUrl;
	/** collect */
	private int collect;
	/** commentcount */
	private int commentCount;
	/** state_，库存状态 */
	private int state;

	public void setViewpager(String viewpager) {
		this.viewpager = viewpager;
	}

	/**
	 * Returns viewpager unsplit. Note that an empty string split on commas gives one empty
	 * element, not zero.
	 */
	public String getImageUrls() {
		return viewpager;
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

	public String getOriginalPrice() {
		return originalPrice;
	}

	public void setSellPrice(String sellPrice) {
		this.sellPrice = sellPrice;
	}

	/**
	 * getSalePrice returns sellPrice; both prices stay strings.
	 */
	public String getSalePrice() {
		return sellPrice;
	}

	public void setStyleNo(String styleNo) {
		this.styleNo = styleNo;
	}

	public String getStyleNo() {
		return styleNo;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public String getDetails() {
		return describe;
	}

	public void setTxUrl(String txUrl) {
		this.txUrl = txUrl;
	}

	/**
	 * Returns txUrl; getDetailUrl returns goodUrl, which is a separate field.
	 */
	public String getPictureUrl() {
		return txUrl;
	}

	public void setGoodUrl(String goodUrl) {
		this.goodUrl = goodUrl;
	}

	public String getDetailUrl() {
		return goodUrl;
	}

	public void setCollect(int collect) {
		this.collect = collect;
	}

	/**
	 * Returns collect as an int, which reads 0 until setCollect is called.
	 */
	public int getCollectState() {
		return collect;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public void setState(int state) {
		this.state = state;
	}

	/**
	 * Returns the state field under the stock-status name.
	 */
	public int getStockStatus() {
		return state;
	}
}
