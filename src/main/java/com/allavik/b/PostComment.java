/*
 * Plain holder for one comment or reply on a post, filled field by field through setters and read
 * back through getters of the same names. No decoding or unit change happens here, so readers get
 * content and time exactly as they were set.
 */
package com.allavik.b;

/**
 * 帖子评论(comment-list的reply)
 */
public class PostComment {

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

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUid() {
		return uid;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getPhoto() {
		return photo;
	}

	/**
	 * Seconds, so multiply by 1000 before building a java.util.Date; 60 becomes 60000 ms.
	 */
	public void setCreatTime(long creatTime) {
		this.creatTime = creatTime;
	}

	public long getCreatTime() {
		return creatTime;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getUname() {
		return uname;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public void setRepUname(String repUname) {
		this.repUname = repUname;
	}

	public String getRepUname() {
		return repUname;
	}
}
