/*
 * Holds the fields many responses share: result code and message, plus the uid, order id, token
 * and photo that some calls add. getCode and getStatusCode return the same code, getMessage and
 * getMsg both return exMsg, and getData returns orderid. Absent strings stay null and code stays
 * 0.
 */
package com.allavik.model;

/**
 * 接口通用结果：code、Ex_Msg及登录等返回的字段
 */
public class CommonResult {

	/** code */
	private int code;
	/** Ex_Msg */
	private String exMsg;
	/** uid */
	private String uid;
	/** orderid */
	private String orderid;
	/** token */
	private String token;
	/** photo */
	private String photo;

	public void setCode(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	public int getStatusCode() {
		return code;
	}

	public void setExMsg(String exMsg) {
		this.exMsg = exMsg;
	}

	public String getMessage() {
		return exMsg;
	}

	public String getMsg() {
		return exMsg;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUid() {
		return uid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getData() {
		return orderid;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getToken() {
		return token;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getPhoto() {
		return photo;
	}
}
