package com.allavik.photo;

import java.util.List;

/**
 * A media store bucket (album) and its images.
 */
public class ImageFolder {
	public int count;
	public String bucketName;
	public List<ImageItem> imageList;
}
