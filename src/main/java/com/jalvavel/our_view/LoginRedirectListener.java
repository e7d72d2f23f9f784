package com.jalvavel.our_view;

import android.content.Intent;
import android.view.View;

import com.allavik.loginact.Login;

class LoginRedirectListener implements View.OnClickListener {
    final AddCartCallback sss;

	LoginRedirectListener(AddCartCallback sss) {
		this.sss = sss;
	}

	@Override
	public void onClick(View v) {
		sss.vv.loginPrefs.edit().putBoolean("login_zt", false).commit();
		Intent intent = new Intent(sss.vv.mContext, Login.class);
		sss.vv.mContext.startActivity(intent);
		sss.vv.mContext.finish();
	}
}
