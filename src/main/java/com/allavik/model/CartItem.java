/*
 * Holds one shopping cart line. Several getters go by other names than their fields: getName
 * returns gname, getColor returns name, getPrice returns sellPrice just as getSellPrice does,
 * getCategoryId returns category and getImage returns viewpic. id and toType are write-only.
 * Prices stay strings as received.
 */
package com.allavik.model;

/**
 * 购物车商品(shopping-cart)
 */
public class CartItem {

	/** id，购物车记录ID */
	private int id;
	/** gid，商品(SKU)ID */
	private String gid;
	/** gname */
	private String gname;
	/** name，颜色 */
	private String name;
	/** size */
	private String size;
	/** sell_price */
	private String sellPrice;
	/** original_price */
	private String originalPrice;
	/** num */
	private int num;
	/** to_type */
	private int toType;
	/** category */
	private String category;
	/** viewpic */
	private String viewpic;
	/** stock，库存 */
	private int stock;

	public void setId(int id) {
		this.id = id;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public void setGname(String gname) {
		this.gname = gname;
	}

	public String getName() {
		return gname;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getColor() {
		return name;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getSize() {
		return size;
	}

	public void setSellPrice(String sellPrice) {
		this.sellPrice = sellPrice;
	}

	public String getSellPrice() {
		return sellPrice;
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

	public void setNum(int num) {
		this.num = num;
	}

	public int getNum() {
		return num;
	}

	public void setToType(int toType) {
		this.toType = toType;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getCategoryId() {
		return category;
	}

	public void setViewpic(String viewpic) {
		this.viewpic = viewpic;
	}

	public String getImage() {
		return viewpic;
	}

	public void setStock(int stock) {
		this.stock = stock;
	}

	public int getStock() {
		return stock;
	}

	/**
	 * Parses gid on every call: a null or non-numeric gid throws NumberFormatException, and so
	 * does one beyond the int range, such as "3000000000".
	 */
	public int getGoodsId() {
		return Integer.parseInt(gid);
	}
}
