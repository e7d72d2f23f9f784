/*
 * Holds one goods review. getAvatar returns photo and getName returns uname. time is kept as the
 * long it was set to, with no unit change.
 */
package com.allavik.model;

/**
 * 商品评论(list)
 */
public class Comment {

	/** photo */
	private String photo;
	/** content */
	private String content;
	/** time，秒 */
	private long time;
	/** uname */
	private String uname;

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getAvatar() {
		return photo;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public long getTime() {
		return time;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getName() {
		return uname;
	}
}
