/*
 * Holds one post's detail. imgUrl keeps the raw comma-separated string and imgUrls the split
 * array; they are set separately, so the array matches the string only if the caller splits it and
 * sets both.
 */
package com.allavik.b;

/**
 * 帖子详情(thread-detail)
 */
public class PostDetail {

	/** id，帖子ID，回复时作为cmid发送 */
	private String id;
	/** photo */
	private String photo;
	/** uname */
	private String uname;
	/** creat_time，秒 */
	private String creatTime;
	/** content，URL编码的正文 */
	private String content;
	/** img_url，逗号分隔的图片路径 */
	private String imgUrl;
	/** img_url按逗号拆开 */
	private String[] imgUrls;

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	/**
	 * creatTime is a String here, unlike the long in PostComment, so a caller parses it before any
	 * arithmetic.
	 */
	public void setCreatTime(String creatTime) {
		this.creatTime = creatTime;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrls(String[] imgUrls) {
		this.imgUrls = imgUrls;
	}

	public String[] getImgUrls() {
		return imgUrls;
	}
}
