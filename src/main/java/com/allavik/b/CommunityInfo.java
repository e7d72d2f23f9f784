/*
 * Holds a community's post count and thread id; it offers setters only.
 */
package com.allavik.b;

/**
 * 社区信息：帖子数和社区ID(amount-community)
 */
public class CommunityInfo {

	private int count;
	private String threadId;

	public void setCount(int count) {
		this.count = count;
	}

	public void setThreadId(String threadId) {
		this.threadId = threadId;
	}
}
