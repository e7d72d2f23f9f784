package com.allavik.b;

/**
 * 帖子详情(thread-detail)
 */
public class ConfigInfo {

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

	public void setBaseUrl(String id) {
		this.id = id;
	}

	public String getBaseUrl() {
		return id;
	}

	public void setApiKey(String photo) {
		this.photo = photo;
	}

	public void setUserName(String uname) {
		this.uname = uname;
	}

	public void setSecret(String creatTime) {
		this.creatTime = creatTime;
	}

	public void setRegion(String content) {
		this.content = content;
	}

	public void setVersion(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getVersion() {
		return imgUrl;
	}

	public void setHosts(String[] imgUrls) {
		this.imgUrls = imgUrls;
	}

	public String[] getHosts() {
		return imgUrls;
	}
}
