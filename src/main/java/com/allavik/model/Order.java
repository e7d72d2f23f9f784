/*
 * Keeps one order list entry. Each field has a setter named after its response key, and several
 * fields also have a second setter or a renamed getter; each pair writes and reads the same field.
 * The flags are ints, and the image paths stay in one string that the class never splits.
 */
package com.allavik.model;

/**
 * 订单(list)
 */
public class Order {

	/** orderid */
	private String orderId;
	/** money，实付金额 */
	private double money;
	/** state */
	private int state;
	/** is_remind */
	private int isRemind;
	/** is_delay */
	private int isDelay;
	/** is_cancal */
	private int isCancel;
	/** is_comment */
	private int isComment;
	/** viewpic，逗号分隔的图片路径 */
	private String viewpic;
	/** postType */
	private String postType;
	/** post_num，物流号 */
	private String postNum;
	/** sumgoods */
	private String sumGoods;

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setMoney(double money) {
		this.money = money;
	}

	public double getPayPrice() {
		return money;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getState() {
		return state;
	}

	/**
	 * setStatus writes state, the same field as setState, so whichever is called last wins.
	 */
	public void setStatus(int state) {
		this.state = state;
	}

	public void setIsRemind(int isRemind) {
		this.isRemind = isRemind;
	}

	public int getRemindFlag() {
		return isRemind;
	}

	/**
	 * Alias of setIsRemind; both write isRemind.
	 */
	public void setRemindStatus(int isRemind) {
		this.isRemind = isRemind;
	}

	public void setIsDelay(int isDelay) {
		this.isDelay = isDelay;
	}

	public int getDelayFlag() {
		return isDelay;
	}

	/**
	 * Alias of setIsDelay; both write isDelay.
	 */
	public void setDelayFlag(int isDelay) {
		this.isDelay = isDelay;
	}

	public void setIsCancel(int isCancel) {
		this.isCancel = isCancel;
	}

	public int getCancelFlag() {
		return isCancel;
	}

	/**
	 * Alias of setIsCancel; both write isCancel.
	 */
	public void setCancelStatus(int isCancel) {
		this.isCancel = isCancel;
	}

	public void setIsComment(int isComment) {
		this.isComment = isComment;
	}

	/**
	 * Unlike the other flags, isComment has only one setter, setIsComment.
	 */
	public int getCommentFlag() {
		return isComment;
	}

	public void setViewpic(String viewpic) {
		this.viewpic = viewpic;
	}

	/**
	 * Returns viewpic unsplit. With one image the string holds no comma, and if the setter was
	 * never called the result is null.
	 */
	public String getImages() {
		return viewpic;
	}

	public void setPostType(String postType) {
		this.postType = postType;
	}

	public String getPostType() {
		return postType;
	}

	public void setPostNum(String postNum) {
		this.postNum = postNum;
	}

	/**
	 * Returns postNum despite the plural name; the value is a single string.
	 */
	public String getPostNums() {
		return postNum;
	}

	public void setSumGoods(String sumGoods) {
		this.sumGoods = sumGoods;
	}

	/**
	 * Returns sumGoods as a string, not as a parsed count.
	 */
	public String getGoodsCount() {
		return sumGoods;
	}
}
