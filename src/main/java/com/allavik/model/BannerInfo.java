/*
 * Holds one home banner entry. type and phone have setters only, so just url and content can be
 * read back.
 */
package com.allavik.model;

/**
 * 首页轮播图
 */
public class BannerInfo {

	/** type */
	private String type;
	/** url */
	private String url;
	/** phone */
	private String phone;
	/** content */
	private String content;

	public void setType(String type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}
}
