/*
 * Holds an order's state flags as ints plus two logistics strings. Each flag has a getter of its
 * own name; the strings are read through getOrderNumber, which returns postType, and getOrderDate,
 * which returns postNum. Unset flags read as 0 and unset strings as null.
 */
package com.allavik.model;

/**
 * 订单状态
 */
public class CartStats {

	/** is_remind */
	private int isRemind;
	/** is_delay */
	private int isDelay;
	/** is_cancal */
	private int isCancel;
	/** is_comment */
	private int isComment;
	/** state */
	private int state;
	/** postType，物流公司 */
	private String postType;
	/** post_num，物流号 */
	private String postNum;

	public void setIsRemind(int isRemind) {
		this.isRemind = isRemind;
	}

	public int getIsRemind() {
		return isRemind;
	}

	public void setIsDelay(int isDelay) {
		this.isDelay = isDelay;
	}

	public int getIsDelay() {
		return isDelay;
	}

	public void setIsCancel(int isCancel) {
		this.isCancel = isCancel;
	}

	public int getIsCancel() {
		return isCancel;
	}

	public void setIsComment(int isComment) {
		this.isComment = isComment;
	}

	public int getIsComment() {
		return isComment;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getState() {
		return state;
	}

	public void setPostType(String postType) {
		this.postType = postType;
	}

	public String getOrderNumber() {
		return postType;
	}

	public void setPostNum(String postNum) {
		this.postNum = postNum;
	}

	public String getOrderDate() {
		return postNum;
	}
}
