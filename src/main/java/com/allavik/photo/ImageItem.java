package com.allavik.photo;

import java.io.Serializable;

/**
 * One image of the media store, handed to the grid inside an Intent.
 */
public class ImageItem implements Serializable {
	private static final long serialVersionUID = 1L;
	public String imageId;
	public String thumbnailPath;
	public String imagePath;
	public boolean isSelected = false;
}
