/*
 * Stand-in for trinea android-common (cn.trinea.android.common.util.ListUtils): list size helper.
 */
package cn.trinea.android.common.util;

import java.util.List;

public class ListUtils {

	private ListUtils() {
	}

	/** The size of the list, 0 for null. */
	public static <V> int getSize(List<V> sourceList) {
		return sourceList == null ? 0 : sourceList.size();
	}
}
