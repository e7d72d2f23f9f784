/*
 * Resets the onboarding flag to false when a package-added broadcast names this app's own package,
 * so the guide screen is shown again after install.
 */
package com.allavik.mysekiss;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * 监听应用安装，本应用安装后重置引导页标记
 *
 */
public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    	if(intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)){
            // The intent data is a package URI, so its scheme-specific part is the bare package
            // name compared below.
            String packageName = intent.getData().getSchemeSpecificPart();
            System.out.println("安装了:" +packageName + "包名的程序");
            if(packageName.equals("com.allavik.mysekiss")){
            	SharedPreferences prefs = context.getSharedPreferences("islogin", Context.MODE_PRIVATE);
            	prefs.edit().putBoolean("guide", false).commit();
            }
        }
        intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED);
    }
}
