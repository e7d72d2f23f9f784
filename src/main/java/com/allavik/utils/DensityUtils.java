/*
 * Converts dp to pixels by multiplying by the display density and adding 0.5 before truncating, so
 * 3 dp at density 1.5 gives 4.5 + 0.5 = 5. The other four methods all call dpToPx.
 */
package com.allavik.utils;

import android.content.Context;

/**
 * dp转px
 */
public class DensityUtils {

	public static int dpToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int dipToPx(Context context, float dp) {
		return dpToPx(context, dp);
	}

	public static int dp2px(Context context, float dp) {
		return dpToPx(context, dp);
	}

	public static int dip2px(Context context, float dp) {
		return dpToPx(context, dp);
	}

	public static int dpToPixels(Context context, float dp) {
		return dpToPx(context, dp);
	}
}
