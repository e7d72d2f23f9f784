package com.allavik.photo;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Picked photos shared by Posting, the picker and the viewers. The lists that stand under two
 * names (selectedNames/bigNames, extraNames/thumbNames, photoItems/thumbnails, photoPaths/paths)
 * are one list each.
 */
public class ImageSelection {
	/** Source files picked in the grid or shot with the camera, at most 6. */
	public static List<String> paths = new ArrayList<String>();
	/** Next entry of paths that Posting has still to process. */
	public static int currentIndex = 0;
	public static List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	public static List<Bitmap> thumbnails = new ArrayList<Bitmap>();
	public static List<String> bigNames = new ArrayList<String>();
	public static List<String> thumbNames = new ArrayList<String>();
	public static List<String> selectedNames = bigNames;
	public static List<String> extraNames = thumbNames;
	public static List<Bitmap> photoItems = thumbnails;
	public static List<String> photoPaths = paths;
	/** Set when the grid hands its selection to paths. */
	public static boolean pickerReturned = false;
	public static boolean gridActive = false;
	public static List<Boolean> likeStates = new ArrayList<Boolean>();
	/** Images ticked in the grid, not yet confirmed. */
	public static List<ImageItem> selectedItems = new ArrayList<ImageItem>();
}
