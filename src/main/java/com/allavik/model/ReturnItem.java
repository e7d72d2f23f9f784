/*
 * Holds one product in a return or exchange. Each field is set and read back, with gid exposed as
 * getOrderNo and type exposed through two getters.
 */
package com.allavik.model;

/**
 * 退换货商品
 */
public class ReturnItem {

	/** gid */
	private String gid;
	/** gname */
	private String gname;
	/** color */
	private String color;
	/** size */
	private String size;
	/** cancel_count */
	private String cancelCount;
	/** viewpic */
	private String viewpic;
	/** 1退货 2换货 */
	private int type;

	public void setGid(String gid) {
		this.gid = gid;
	}

	/**
	 * getOrderNo returns gid, since the class has no separate order number field.
	 */
	public String getOrderNo() {
		return gid;
	}

	public void setGname(String gname) {
		this.gname = gname;
	}

	public String getGname() {
		return gname;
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

	public void setCancelCount(String cancelCount) {
		this.cancelCount = cancelCount;
	}

	/**
	 * cancelCount stays a string, so parse it before any arithmetic.
	 */
	public String getCancelCount() {
		return cancelCount;
	}

	public void setViewpic(String viewpic) {
		this.viewpic = viewpic;
	}

	public String getViewpic() {
		return viewpic;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	/**
	 * getReturnId returns type, the same int as getType, so it yields the type code rather than an
	 * id.
	 */
	public int getReturnId() {
		return type;
	}
}
