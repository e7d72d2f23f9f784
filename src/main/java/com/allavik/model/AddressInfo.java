/*
 * Holds the receiver, address and phone of an order's delivery address. The address is written
 * through setDz and read through getAddress, both on the dz field.
 */
package com.allavik.model;

/**
 * 订单收货地址(addressdetail / address)
 */
public class AddressInfo {

	/** receiver */
	private String receiver;
	/** dz，地址 */
	private String dz;
	/** tel */
	private String tel;

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public String getReceiver() {
		return receiver;
	}

	public void setDz(String dz) {
		this.dz = dz;
	}

	public String getAddress() {
		return dz;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getTel() {
		return tel;
	}
}
