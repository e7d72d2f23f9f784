/*
 * Asks for the account password before a withdrawal. onClick refuses an empty entry, and
 * requestAccount posts the uid and token from the islogin preferences along with the password
 * encoded by PasswordEncoder. WoYaoTixianCallback handles the reply. When the screen started for
 * request 0 returns result 1, this activity passes result 1 up to its caller and closes, which
 * WithdrawalActivity treats as its cue to reload.
 */
package com.allavik.mysekiss;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.allavik.base.BaseActivity;
import com.allavik.utils.PasswordEncoder;
import com.allavik.utils.RequestExecutor;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 我要提现
 * @ClassName WoYaoTixianActivity
 */
public class WoYaoTixianActivity extends BaseActivity implements OnClickListener {

	private static final String TAG = "WoYaoTixianActivity";
	private SharedPreferences prefs;
	SharedPreferences.Editor editor ;
	private Button submitButton;
	private EditText pwdEdit;	// 密码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_woyaoti_xian);
		initTitleBar("提现");
		initViews();
	}

	/**
	 * 初始化界面相关视图
	 */
	private void initViews() {
		prefs = getSharedPreferences("islogin",Context.MODE_PRIVATE);
		editor = prefs.edit();
		
		submitButton=(Button) findViewById(R.id.Btn_submit);
		submitButton.setOnClickListener(this);

		pwdEdit = (EditText) findViewById(R.id.Edit_pwd);
	}

	/**
	 * 输入密码验证
	 * @param password 密码
	 */
	private void requestAccount(String password) {
		final String url = new StringBuilder("https://api.mall.example/v1.0.1/front/").append("management/user-account.php").toString();
		final List<BasicNameValuePair> requestPairs = new ArrayList<BasicNameValuePair>();
		// A missing uid or token is sent as an empty string.
		requestPairs.add(new BasicNameValuePair("uid", prefs.getString("uid", "")));
		requestPairs.add(new BasicNameValuePair("token", prefs.getString("token", "")));
		// The server receives the password in the form PasswordEncoder.encode returns, not as
		// typed.
		requestPairs.add(new BasicNameValuePair("password", PasswordEncoder.encode(password)));
		// request server
		RequestExecutor.fetchListAsync(new Handler(), requestPairs, url, new WoYaoTixianCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default: {
			String password=pwdEdit.getText().toString().trim();
			// Because of the trim above, a password made only of spaces is refused here.
			if (password==null||password.equals("")) {
				cn.trinea.android.common.util.ToastUtils.show(getApplicationContext(), "您输入的密码不能为空");
				return;
			}else {
				requestAccount(password);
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
	 * 下级界面返回结果1时，向上传递该结果并关闭本界面
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		final int REQUEST_CODE = 0;
		if(requestCode == REQUEST_CODE && resultCode == 1) {
			// setResult has to come before finish for the result to reach the caller.
			setResult(1);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
