/*
 * Holds the code, message and verify value of a verification-code response; msg can be set but has
 * no getter.
 */
package com.allavik.model;

/**
 * 验证码接口结果
 */
public class ApiResult {

	/** code */
	private int code;
	/** msg */
	private String msg;
	/** verify */
	private String verify;

	public void setCode(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setVerify(String verify) {
		this.verify = verify;
	}

	public String getVerify() {
		return verify;
	}
}
