/*
 * Shows a screen where the user picks either a return or an exchange by tapping one of two rows,
 * each wired to its own click listener. When a screen started from here finishes with result code
 * 1 or 2, this screen passes the same code back to its own caller and closes, so the whole chain
 * unwinds together.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.allavik.base.BaseActivity;

public class SelectActivity extends BaseActivity{


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before setContentView, because Android rejects window feature requests
		// once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//使标题栏不显示
		setContentView(R.layout.activity_select);
		initTitleBar("请选择您要退换的商品");
		bindListeners();
	}
	
	/**
	 * 设置退货换货按钮事件响应
	 */
	private void bindListeners() {
		findViewById(R.id.returnGoods_Relative).setOnClickListener(
				new SelectToReturnClickListener(this));//申请退货点击事件
		findViewById(R.id.exchange_Relative).setOnClickListener(
				new SelectToExchangeClickListener(this));//申请换货点击事件
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		
		/*
		 * 结果码为1或2时，回传结果并关闭该界面
		 */
		if (resultCode == 1||
				resultCode==2) {
			setResult(resultCode);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}
}
