/*
 * Holds one message entry: the sender name and photo, time, type, a thread id, content, fan level
 * and phone. Fields are set one at a time and read back under renamed getters, and fansUid is
 * written only.
 */
package com.allavik.model;

/**
 * 消息(list)
 */
public class UserAccount {

	/** orderId */
	private String orderId;
	/** photo */
	private String photo;
	/** time，秒 */
	private String time;
	/** type */
	private int type;
	/** uname */
	private String uname;
	/** threadid，帖子ID */
	private String threadId;
	/** content */
	private String content;
	/** fans，粉丝级别 */
	private int fans;
	/** fans_uid */
	private int fansUid;
	/** tel */
	private String tel;

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderId() {
		return orderId;
	}

	/**
	 * getOrderNumber and getOrderId both return orderId.
	 */
	public String getOrderNumber() {
		return orderId;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getImagePath() {
		return photo;
	}

	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * time stays a raw string; callers must convert it themselves.
	 */
	public String getTime() {
		return time;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getNickname() {
		return uname;
	}

	public void setThreadId(String threadId) {
		this.threadId = threadId;
	}

	/**
	 * getCmid returns threadId.
	 */
	public String getCmid() {
		return threadId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	public void setFans(int fans) {
		this.fans = fans;
	}

	/**
	 * Returns fans, an int that reads 0 if it was never set.
	 */
	public int getFansLevel() {
		return fans;
	}

	public void setFansUid(int fansUid) {
		this.fansUid = fansUid;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	/**
	 * Returns tel under the getPhone name, unformatted.
	 */
	public String getPhone() {
		return tel;
	}
}
