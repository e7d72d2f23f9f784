package com.allavik.b;

/**
 * 帖子评论(comment-list的reply)
 */
public class ItemInfo {

	/** uid */
	private String uid;
	/** id，评论ID */
	private String id;
	/** photo */
	private String photo;
	/** creat_time，秒 */
	private long creatTime;
	/** uname */
	private String uname;
	/** content，URL编码 */
	private String content;
	/** type，1评论 2回复 */
	private int type;
	/** rep_uname，被回复人 */
	private String repUname;

	public void setTitle(String uid) {
		this.uid = uid;
	}

	public String getTitle() {
		return uid;
	}

	public void setSummary(String id) {
		this.id = id;
	}

	public String getSummary() {
		return id;
	}

	public void setImageUrl(String photo) {
		this.photo = photo;
	}

	public String getImageUrl() {
		return photo;
	}

	public void setUpdateTime(long creatTime) {
		this.creatTime = creatTime;
	}

	public long getUpdateTime() {
		return creatTime;
	}

	public void setDescription(String uname) {
		this.uname = uname;
	}

	public String getDescription() {
		return uname;
	}

	public void setOwner(String content) {
		this.content = content;
	}

	public String getOwner() {
		return content;
	}

	public void setCount(int type) {
		this.type = type;
	}

	public int getCount() {
		return type;
	}

	public void setLink(String repUname) {
		this.repUname = repUname;
	}

	public String getLink() {
		return repUname;
	}
}
