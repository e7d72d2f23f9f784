/*
 * Collects the account holder name, bank account, bank and amount for a withdrawal and submits
 * them. onClick checks that all four fields are filled and that the amount parses to a number
 * above zero. submitWithdraw then posts the fields with the uid from the islogin preferences and
 * the value the caller passed under EXTRA_VERIFY. WoTixianTwoCallback handles the reply.
 */
package com.allavik.mysekiss;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.allavik.base.BaseActivity;
import com.allavik.utils.RequestExecutor;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 我的提现二级界面
 * @ClassName WoTixianTwoActivity
 */
public class WoTixianTwoActivity extends BaseActivity implements OnClickListener {

	/**
	 * Intent extra read on each submit and sent to the server as the verify parameter.
	 */
	public static final String EXTRA_VERIFY = "verify";
	private static final String TAG = "WoTixianTwoActivity";

	private EditText nameEdit;		// 姓名
	private EditText bankNoEdit;	// 银行账号
	private EditText bankNameEdit;	// 开户行
	private EditText moneyEdit;		// 提现金额

	SharedPreferences prefs;
	private Button submitButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_wotixiantwo);
		initTitleBar("提现");
		initViews();
	}

	private void initViews() {
		prefs = getSharedPreferences("islogin",Context.MODE_PRIVATE);
		submitButton=(Button) findViewById(R.id.Btn_submit);
		submitButton.setOnClickListener(this);

		nameEdit = (EditText) findViewById(R.id.Edit_name);
		bankNoEdit = (EditText) findViewById(R.id.Edit_BankNumber);
		bankNameEdit = (EditText) findViewById(R.id.Edit_kaihuhang);
		moneyEdit = (EditText) findViewById(R.id.Edit_money);
	}

	/**
	 * 申请提现
	 * @param verify 验证标识
	 * @param name 姓名
	 * @param bankNo 银行账号
	 * @param bankName 开户行
	 * @param money 金额
	 */
	private void submitWithdraw(String verify, String name, String bankNo, String bankName, String money) {
		final String url = new StringBuilder("https://api.mall.example/v1.0.1/front/").append("management/user-withdraw.php").toString();
		final List<BasicNameValuePair> requestPairs = new ArrayList<BasicNameValuePair>();
		// A missing uid is sent as an empty string.
		requestPairs.add(new BasicNameValuePair("uid", prefs.getString("uid", "")));
		requestPairs.add(new BasicNameValuePair("verify", verify));
		requestPairs.add(new BasicNameValuePair("username", name));
		requestPairs.add(new BasicNameValuePair("bankno", bankNo));
		requestPairs.add(new BasicNameValuePair("bankname", bankName));
		// The amount is sent as typed after trimming, not in its parsed float form, so "05.50"
		// goes out unchanged.
		requestPairs.add(new BasicNameValuePair("money", money));
		// request server
		RequestExecutor.fetchListAsync(new Handler(), requestPairs, url, new WoTixianTwoCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Any click other than on back_ImageView is treated as a submit.
		default: {
			String name = nameEdit.getText().toString().trim();
			String bankNo = bankNoEdit.getText().toString().trim();
			String bankName = bankNameEdit.getText().toString().trim();
			String money = moneyEdit.getText().toString().trim();
			// The fields were trimmed above, so input made only of spaces counts as empty.
			if (isEmpty(name) || isEmpty(bankNo) || isEmpty(bankName) || isEmpty(money)) {
				cn.trinea.android.common.util.ToastUtils.show(getApplicationContext(), "您输入的内容不能为空");
			} else {
				
				//提现金额必须大于0
				float pay = 0;	// 提现金额
				// For example, "12.5" parses to 12.5 and passes. "0" and "-3" give values at or
				// below zero, and "abc" leaves pay at 0, so all three are refused.
				try {
					pay = Float.parseFloat(money);
				} catch (NumberFormatException e) {
					// not a number, such as a lone "."; refused below like 0
				}
				if(pay <= 0){
					cn.trinea.android.common.util.ToastUtils.show(getApplicationContext(), "提现金额需大于0");
					return;
				}
				// If the caller set no extra this is null, and it is passed on as is.
				String verify = getIntent().getStringExtra(EXTRA_VERIFY);
				submitWithdraw(verify, name, bankNo, bankName, money);
			}
			break;
		}
		case R.id.back_ImageView: {
			finish();
			break;
		}
		}
	}

	/**
	 * Callers pass trimmed text, so only null and the empty string need to count as empty.
	 */
	private boolean isEmpty(String content) {
		return content == null || "".equals(content);
	}
}
