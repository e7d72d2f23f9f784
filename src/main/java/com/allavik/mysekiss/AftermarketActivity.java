/*
 * Shows after-sales options for an order whose id arrives in the intent and is displayed in the
 * header text. Four rows each get their own click listener built with this activity. canApply
 * starts true and is cleared when a launched screen returns result code 1.
 */
package com.allavik.mysekiss;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.allavik.base.BaseActivity;

public class AftermarketActivity extends BaseActivity {
	private TextView orderIdText;
	public static final String aftermarketTag = "AftermarketActivity";
	public static final String orderIdKey = "order_Id";
	public static final String isApplyforKey = "is_applyfor";
	String orderId;
	boolean canApply = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_aftermarket);
		initTitleBar("售后服务");
		initViews();

	}

	private void initViews() {
		orderId = getIntent().getStringExtra(orderIdKey);
		orderIdText = (TextView) findViewById(R.id.orderId_TextView);
		orderIdText.setText("订单号：" + orderId);
		findViewById(R.id.binding_Relative).setOnClickListener(
				new BindingClickListener(this));
		findViewById(R.id.applyfor_Relative).setOnClickListener(
				new AftermarketApplyClickListener(this));
		findViewById(R.id.return_policy_Relative).setOnClickListener(
				new ReturnPolicyClickListener(this));
		findViewById(R.id.return_instructions_Relative).setOnClickListener(
				new ReturnInstructionsClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// ApplyforActivity returns 1 after a successful submission; any other result code leaves
		// canApply unchanged.
		if (resultCode == 1) {
			canApply = false;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
