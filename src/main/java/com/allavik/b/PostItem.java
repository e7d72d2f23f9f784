/*
 * Several methods are aliases for one field: setComAm and setSource both write comAm, setZan,
 * setCategory and setLikeCount all write zan, and setUserState, setExtra and setLikeState all
 * write userState. Any alias therefore reads the last value written through any other, whichever
 * naming the filler used. Fields a filler never touches stay null, or 0 for the timestamp.
 */
package com.allavik.b;

/**
 * 帖子(thread-list)。社区(CommunityListCallback)和我的帖子(ResponseParser.parseThreadPosts)
 * 用两套名字填写，各自的读者按同一套名字读取。setContent、setAuthor、setUrl
 * 在两边指不同的JSON字段，所以按名字存放；其余同一字段的名字共用一个成员。
 */
public class PostItem {

	/** 帖子缓存表(commlistTable)的列：请求地址 */
	public static final String URL_COLUMN = "url";
	/** 帖子缓存表(commlistTable)的列：响应字串 */
	public static final String JSON_COLUMN = "json";

	/** threadid */
	private String threadId;
	/** cmid，帖子ID(我的帖子) */
	private String cmid;
	/** 社区：cmid；我的帖子：content(URL编码的正文) */
	private String content;
	/** photo，头像(我的帖子) */
	private String photo;
	/** 社区：photo；我的帖子：uname */
	private String author;
	/** uname(社区) */
	private String date;
	/** creat_time，秒 */
	private long timestamp;
	/** 社区：content；我的帖子：img_url */
	private String url;
	/** img_url(社区) */
	private String key;
	/** img_url按逗号拆开 */
	private String[] tags;
	/** com_am，评论数 */
	private String comAm;
	/** zan，点赞数 */
	private String zan;
	/** userstate，"0"为未点赞 */
	private String userState;

	public void setThreadId(String threadId) {
		this.threadId = threadId;
	}

	public void setCmid(String cmid) {
		this.cmid = cmid;
	}

	/**
	 * Returns cmid, which stays null unless setCmid was called.
	 */
	public String getPostId() {
		return cmid;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	/**
	 * Reads photo, a field separate from author, which getAuthor and getName read.
	 */
	public String getAvatar() {
		return photo;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getAuthor() {
		return author;
	}

	/**
	 * Same value as getAuthor.
	 */
	public String getName() {
		return author;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDate() {
		return date;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public long getTimestamp() {
		return timestamp;
	}

	/**
	 * Same seconds value as getTimestamp.
	 */
	public long getTime() {
		return timestamp;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * Same field as getUrl.
	 */
	public String getImages() {
		return url;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}

	public void setTags(String[] tags) {
		this.tags = tags;
	}

	public String[] getTags() {
		return tags;
	}

	/**
	 * Same array as getTags, null until setTags runs.
	 */
	public String[] getImageList() {
		return tags;
	}

	public void setSource(String comAm) {
		this.comAm = comAm;
	}

	public void setComAm(String comAm) {
		this.comAm = comAm;
	}

	public String getSource() {
		return comAm;
	}

	public String getCommentCount() {
		return comAm;
	}

	public void setCategory(String zan) {
		this.zan = zan;
	}

	public void setZan(String zan) {
		this.zan = zan;
	}

	public void setLikeCount(String zan) {
		this.zan = zan;
	}

	/**
	 * getCategory and getLikeCount both read zan.
	 */
	public String getCategory() {
		return zan;
	}

	public String getLikeCount() {
		return zan;
	}

	public void setExtra(String userState) {
		this.userState = userState;
	}

	public void setUserState(String userState) {
		this.userState = userState;
	}

	public void setLikeState(String userState) {
		this.userState = userState;
	}

	/**
	 * getExtra and getLikeState both read userState.
	 */
	public String getExtra() {
		return userState;
	}

	public String getLikeState() {
		return userState;
	}
}
