/*
 * Holds version data. vision is read through two version getters, and skip through two getters
 * named for an image URL and a message.
 */
package com.allavik.model;

/**
 * 版本信息(android)
 */
public class PageResult {

	/** vision，版本号 */
	private String vision;
	/** skip，更新地址 */
	private String skip;

	public void setVision(String vision) {
		this.vision = vision;
	}

	public String getVersion() {
		return vision;
	}

	public String getVersionCode() {
		return vision;
	}

	public void setSkip(String skip) {
		this.skip = skip;
	}

	public String getImageUrl() {
		return skip;
	}

	public String getUpdateMessage() {
		return skip;
	}
}
