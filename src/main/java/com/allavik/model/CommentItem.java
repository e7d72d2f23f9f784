/*
 * Holds one of the user's own reviews with the goods it belongs to: image, name, both prices,
 * colour and size. Each field has a setter and a getter of matching name. Prices stay strings, so
 * any arithmetic needs parsing first, and no field is checked, so unset ones read as null.
 */
package com.allavik.model;

/**
 * 我的评论(list)，带商品信息
 */
public class CommentItem {

	/** photo */
	private String photo;
	/** gname */
	private String gname;
	/** content */
	private String content;
	/** sell_price */
	private String sellPrice;
	/** original_price */
	private String originalPrice;
	/** color */
	private String color;
	/** size */
	private String size;

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getPhoto() {
		return photo;
	}

	public void setGname(String gname) {
		this.gname = gname;
	}

	public String getGname() {
		return gname;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	public void setSellPrice(String sellPrice) {
		this.sellPrice = sellPrice;
	}

	public String getSellPrice() {
		return sellPrice;
	}

	public void setOriginalPrice(String originalPrice) {
		this.originalPrice = originalPrice;
	}

	public String getOriginalPrice() {
		return originalPrice;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getColor() {
		return color;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getSize() {
		return size;
	}
}
