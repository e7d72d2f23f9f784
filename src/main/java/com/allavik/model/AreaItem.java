/*
 * Holds one area's name and number; getAreaId and getId return the same long.
 */
package com.allavik.model;

/**
 * 区域
 */
public class AreaItem {

	/** areaname */
	private String areaName;
	/** no，区域编号 */
	private long no;

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setNo(long no) {
		this.no = no;
	}

	public long getAreaId() {
		return no;
	}

	public long getId() {
		return no;
	}
}
