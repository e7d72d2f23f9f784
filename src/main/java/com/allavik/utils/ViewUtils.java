/*
 * Offers UI helpers for a login prompt, an update APK kept at a fixed external path with its
 * install and version-code reads, toasts, circle and rounded-corner bitmap clipping,
 * pull-to-refresh labels, time formatting and parsing, and an image-loader listener that fades
 * each image in only on its first appearance. getApkFilePath builds on getApkDirectory and feeds
 * both installApk and getApkVersionCode, while setRefreshLastUpdated formats the time through
 * formatTime.
 */
package com.allavik.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.allavik.mysekiss.R;
import com.jalvavel.our_view.AlertDialogBuilder2;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class ViewUtils {
	public static final String PHOTO_TAG = "GetPhoto";
	public static final String APK_FILE_NAME = "Lumora.apk";

	/**
	 * prompt for login
	 */
	public static final void showLoginPrompt(Context context) {
		// The dialog ignores outside touches, so the user has to press a button; login is started
		// through OpenLoginListener, and the cancel button gets no listener.
		new AlertDialogBuilder2(context).build().setTitle("提示").setMessage("您还没有登录")
				.setPositiveButton("登录", new OpenLoginListener(context))
				.setNegativeButton("取消", null).setCanceledOnTouchOutside(false).show();
	}

	public static String getApkFilePath() {
		// Yields the external storage root followed by /Lumora/Lumora.apk; installApk and
		// getApkVersionCode both read this one location.
		return getApkDirectory() + "/" + APK_FILE_NAME;
	}

	public static String getApkDirectory() {
		return Environment.getExternalStorageDirectory().getPath() + "/Lumora";
	}

	public static void installApk(Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Views the file with the APK MIME type so that the system's package installer handles it.
		intent.setDataAndType(Uri.fromFile(new File(getApkFilePath())), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	public static int getApkVersionCode(Context context) {
		// Stays -1 when the archive is missing or cannot be parsed, which is below the 0 fallback
		// of getInstalledVersionCode.
		int versionCode = -1;
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packageInfo = packageManager.getPackageArchiveInfo(getApkFilePath(), PackageManager.GET_ACTIVITIES);
		if (packageInfo != null) {
			versionCode = packageInfo.versionCode;
		}
		return versionCode;
	}

	public static int getInstalledVersionCode(Context context) {
		int versionCode = 0;
		PackageManager manager = context.getPackageManager();
		PackageInfo info;
		try {
			info = manager.getPackageInfo(context.getPackageName(), 0);
			versionCode = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	public static void showShortToast(String message, Context context) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void showLongToast(String message, Context context) {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}

	/**
	 * Crops the largest square from the source and clips it to a circle; portrait images keep
	 * their top square and landscape images their horizontal middle.
	 */
	public static Bitmap toCircleBitmap(Bitmap bitmap) {
		int x = bitmap.getWidth();
		int y = bitmap.getHeight();
		int w, h;
		float left, top, right, bottom;
		float dst_left, dst_top, dst_right, dst_bottom;
		float roundPx;

		if (x <= y) {
			// 竖图或方图
			roundPx = x / 2;

			left = 0;
			top = 0;
			right = x;
			bottom = x;

			w = x;
			h = x;

			dst_left = 0;
			dst_top = 0;
			dst_right = w;
			dst_bottom = h;
		} else {
			// 横图
			roundPx = y / 2;

			// Centres the crop: for a 300x200 image, left is 50 and right is 250, so the middle
			// 200x200 square is drawn with a radius of 100.
			left = (x - y) / 2;
			top = 0;
			right = x - left;
			bottom = y;

			w = y;
			h = y;

			dst_left = 0;
			dst_top = 0;
			dst_right = w;
			dst_bottom = h;
		}

		Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final Paint paint = new Paint();
		final Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
		final Rect dst = new Rect((int) dst_left, (int) dst_top, (int) dst_right, (int) dst_bottom);
		final RectF rectF = new RectF(dst);

		paint.setAntiAlias(true);// 设置画笔无锯齿

		canvas.drawARGB(0, 0, 0, 0); // 将画布填充为透明

		paint.setColor(0xff424242);// 画笔颜色

		// A rounded rect whose radius is half its side is a circle, and this opaque shape serves
		// as the mask.
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);// 画出一个圆形

		// Set only after the mask is drawn, because SRC_IN keeps bitmap pixels only where the mask
		// is opaque; swapping these steps would draw the full square.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));// 取两层交集显示上层

		canvas.drawBitmap(bitmap, src, dst, paint); // 以Mode.SRC_IN模式合并绘制的Bitmap

		return output;
	}

	public static Bitmap toRoundedBitmap(Bitmap bitmap, int cornerRadius) {

		// Same size as the input; a cornerRadius of at least half the shorter side rounds the ends
		// fully, as 50 does on a 100x300 bitmap.
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);
		final float roundPx = cornerRadius;

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);

		paint.setColor(0xff424242);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		canvas.drawBitmap(bitmap, rect, rect, paint);

		return output;		
	}
	
	
	public static void setRefreshLastUpdated(PullToRefreshBase refreshableView){
		// No separator follows the label, so the time is appended directly after its text.
		refreshableView.setLastUpdatedLabel("最后更新时间"  + formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
	}
	
	
	public static void setRefreshLoadingLabel(Context context, PullToRefreshBase refreshableView, CharSequence labelForReset){
		// Both 25 dp sizes pass through DensityUtils.dpToPx before reaching the library.
		refreshableView.setLoadingLabels(labelForReset, "正在载入...",  context.getResources().getDrawable(R.drawable.shang),
					context.getResources().getColor(R.color.prodect_shanghua), DensityUtils.dpToPx(context, 25.0F), 0, DensityUtils.dpToPx(context, 25.0F), 0);
	
	}
	public static long getCurrentTime(){
		return System.currentTimeMillis();
	}
	/**
	 * 
	 * @param time  timestamp
	 * @param pattern eg:yyyy-MM-dd HH:mm:ss
	 * @return formatted time
	 */
	public static String formatTime(long time, String pattern) {
		// Zero counts as no time and gives an empty string, which parseTime turns back into 0
		// through its parse failure.
		if(0 == time){
			return "";
		}
		// A new formatter on each call, in the default locale and time zone, because
		// SimpleDateFormat instances are not thread-safe to share.
		SimpleDateFormat format = new SimpleDateFormat(pattern);

		Date date = new Date(time);

		String timeReturn = format.format(date);

		return timeReturn;
	}

	public static long parseTime(String time, String pattern){
		long result = 0;
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		try {
			// Any ParseException leaves result at 0, as with an empty string or text that does not
			// match the pattern.
			result = format.parse(time).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Fades an image in only the first time its URI finishes loading in this process; the static
	 * list is shared by every instance, so later loads of the same URI appear without animation.
	 */
	public static class FadeInImageListener extends SimpleImageLoadingListener {

		// 记录已显示过的图片URL；同步列表，可被多个线程访问

		static final List<String> shownUrls = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
			if (loadedBitmap != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !shownUrls.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500); // 淡入动画,持续500ms
					// Added after the animation starts, so the next completion for this URI skips
					// the fade.
					shownUrls.add(imageUri);
				}
			}
		}
	}
}
