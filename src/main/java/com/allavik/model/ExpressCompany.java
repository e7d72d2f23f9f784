/*
 * Pairs a logistics company name with its tracking number; each is set once and read back through
 * getName and getNumber.
 */
package com.allavik.model;

/**
 * 物流公司和物流号
 */
public class ExpressCompany {

	/** postName */
	private String postName;
	/** postNo */
	private String postNo;

	public void setPostName(String postName) {
		this.postName = postName;
	}

	public String getName() {
		return postName;
	}

	public void setPostNo(String postNo) {
		this.postNo = postNo;
	}

	public String getNumber() {
		return postNo;
	}
}
