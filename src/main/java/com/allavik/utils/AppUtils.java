/*
 * Checks for a usable network, shows one custom toast at a time and reads the installed version
 * code; isNetworkAvailable reports failure to the user through showToast before returning false.
 */
package com.allavik.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.allavik.mysekiss.R;

public class AppUtils {
	/**
	 * The toast shown last; showToast cancels it first, so a new message replaces the old one
	 * rather than queueing behind it.
	 */
	private static Toast currentToast;
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager)context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity == null) {
			showToast("亲，网络好像不给力！", context);
		} else {
			NetworkInfo info = connectivity.getActiveNetworkInfo();
			if (info != null && info.isAvailable()) {
				return true;
			}else{
				showToast("亲，网络好像不给力！", context);
			}
		}
		return false;
	}
	
	
	public static void showToast(String str, Context context) {
		if(currentToast != null) {
			currentToast.cancel();
		}
		currentToast = new Toast(context);
		View v = LayoutInflater.from(context).inflate(R.layout.mytoast, null);
		TextView textView = (TextView)v.findViewById(R.id.content);
		// Concatenating with an empty string turns a null message into the text null instead of
		// failing.
		textView.setText("" + str);
		currentToast.setView(v);
		currentToast.show();
	}
	
	
	 /**
     * 获取版本号
     * @return 当前应用的版本号
     */
    public static long getVersionCode(Context context) {
    	long code = 0;
        try {
        	PackageManager manager = context.getPackageManager();
        	PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
        	code = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            // A failed package lookup yields 0, which callers receive in place of the exception.
            code = 0;
        }
        return code;
    }
	
	
}
