/*
 * Holds a face entry's name, description, path, position index and enabled flag, set through the
 * four-argument constructor or the setters; index is set only by setIndex.
 */
package com.jalvavel.our_view;

public class FaceInfo {
	private String name;
	private String description;
	private String path;
	private int index;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	/**
	 * Starts true, so an instance from the no-argument constructor stays enabled until
	 * setEnabled(false).
	 */
	private boolean enabled = true;
	
	public FaceInfo(){}
	public FaceInfo(String name, String description, String path, boolean enabled) {
		this.name = name;
		this.description = description;
		this.path = path;
		this.enabled = enabled;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getDescription() {
		return description;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	public String getPath() {
		return path;
	}
	
	public void setPath(String path) {
		this.path = path;
	}
	
	public boolean isEnabled() {
		return enabled;
	}
	
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
