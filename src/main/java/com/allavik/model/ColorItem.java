/*
 * Holds one colour option of a goods item; getColorId, getImageUrl and getColorName return id,
 * photo and cname.
 */
package com.allavik.model;

/**
 * 商品颜色(color_array)
 */
public class ColorItem {

	/** id */
	private String id;
	/** photo */
	private String photo;
	/** cname */
	private String cname;

	public void setId(String id) {
		this.id = id;
	}

	public String getColorId() {
		return id;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getImageUrl() {
		return photo;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public String getColorName() {
		return cname;
	}
}
