/*
 * Holds one shipping address, set through setters named after the response fields and read through
 * getters, some under other names: getName and getReceiver both return receiver, getPhone and
 * getTel both return tel, and getIsDefault returns state. Every field stays a String, so the
 * default flag is compared as text, not as a number.
 */
package com.allavik.model;

/**
 * 收货地址
 */
public class Address {

	/** id */
	private String id;
	/** address */
	private String address;
	/** receiver */
	private String receiver;
	/** tel */
	private String tel;
	/** state，"1"为默认地址 */
	private String state;
	/** email */
	private String email;
	/** zcode，邮编 */
	private String zcode;
	/** detail，详细地址 */
	private String detail;
	/** area，省/市/区 */
	private String area;

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddress() {
		return address;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public String getName() {
		return receiver;
	}

	public String getReceiver() {
		return receiver;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getPhone() {
		return tel;
	}

	public String getTel() {
		return tel;
	}

	public void setState(String state) {
		this.state = state;
	}

	/**
	 * Returns the raw state string, null until setState runs.
	 */
	public String getIsDefault() {
		return state;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getEmail() {
		return email;
	}

	public void setZcode(String zcode) {
		this.zcode = zcode;
	}

	public String getZcode() {
		return zcode;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getDetail() {
		return detail;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getArea() {
		return area;
	}
}
