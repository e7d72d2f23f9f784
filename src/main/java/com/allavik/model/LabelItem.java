/*
 * Pairs a category name with its id; each is set and read back directly, with no checks.
 */
package com.allavik.model;

/**
 * 分类(name/id)
 */
public class LabelItem {

	/** name */
	private String name;
	/** id */
	private String id;

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
