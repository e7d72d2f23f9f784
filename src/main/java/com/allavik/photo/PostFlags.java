package com.allavik.photo;

import java.util.ArrayList;
import java.util.List;

/**
 * Per-row flags of the community list: true once the row's post has been liked here.
 */
public class PostFlags {
	public static List<Boolean> likedFlags = new ArrayList<Boolean>();
}
