/*
 * Holds one size and stock row. Each string is returned unparsed, and the SKU id is exposed as
 * getId.
 */
package com.allavik.model;

/**
 * 尺码库存(array)
 */
public class ShopAddress {

	/** size，尺码ID */
	private String size;
	/** total，库存 */
	private String total;
	/** goodid，SKU商品ID */
	private String goodid;

	public void setSize(String size) {
		this.size = size;
	}

	public String getSizeId() {
		return size;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	/**
	 * Returns the stock as a string, so it must be parsed before it is compared with a count.
	 */
	public String getStock() {
		return total;
	}

	public void setGoodid(String goodid) {
		this.goodid = goodid;
	}

	public String getId() {
		return goodid;
	}
}
