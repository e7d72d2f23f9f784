/*
 * Holds one product size: its size id, name, SKU id and stock, all kept as strings.
 */
package com.allavik.model;

/**
 * 商品尺码
 */
public class SizeItem {

	/** id，尺码ID */
	private String sizeId;
	/** size */
	private String sizeName;
	/** 有货尺码的SKU商品ID(goodid) */
	private String id;
	/** 库存 */
	private String stock;

	public void setSizeId(String sizeId) {
		this.sizeId = sizeId;
	}

	public String getSizeId() {
		return sizeId;
	}

	/**
	 * setSize and setSizeName both write sizeName, so either call fills the same field.
	 */
	public void setSize(String sizeName) {
		this.sizeName = sizeName;
	}

	public void setSizeName(String sizeName) {
		this.sizeName = sizeName;
	}

	public String getSizeName() {
		return sizeName;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Returns id, which is a different value from sizeId.
	 */
	public String getId() {
		return id;
	}

	public void setStock(String stock) {
		this.stock = stock;
	}

	public String getStock() {
		return stock;
	}
}
