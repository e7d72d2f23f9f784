/*
 * Holds one activity entry: its image path, target URL and state. getStatus and getType both
 * return state, so either one can tell whether the entry has ended.
 */
package com.allavik.model;

/**
 * 活动列表项(activity-list)
 */
public class ActivityItem {

	/** id */
	private String id;
	/** head_pit，图片路径 */
	private String headPit;
	/** act_url，点击跳转的地址 */
	private String actUrl;
	/** state，1为已结束；只有未结束(0)的活动可点击 */
	private int state;

	/**
	 * id is stored but has no getter.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public void setHeadPit(String headPit) {
		this.headPit = headPit;
	}

	public String getImagePath() {
		return headPit;
	}

	public void setActUrl(String actUrl) {
		this.actUrl = actUrl;
	}

	public String getUrl() {
		return actUrl;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getStatus() {
		return state;
	}

	public int getType() {
		return state;
	}
}
