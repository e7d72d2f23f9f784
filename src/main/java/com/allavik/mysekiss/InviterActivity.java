/*
 * Lets a signed-in user enter an inviter's code. A click on the confirm button trims the input,
 * rejects an empty entry with a toast, and starts InviteCodeTask with the endpoint URL and the
 * code. The task posts the stored uid and the code in the background, then parses the reply into a
 * CommonResult. On the main thread the result is shown as a success toast, a frozen-account dialog
 * or an error toast, depending on its code.
 */
package com.allavik.mysekiss;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.allavik.base.BaseActivity;
import com.allavik.model.CommonResult;
import com.allavik.utils.HttpUtils;
import com.allavik.utils.ResponseParser;
import com.jalvavel.our_view.AlertDialogBuilder2;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class InviterActivity extends BaseActivity implements View.OnClickListener {
	private Button confirmButton;
	private EditText codeEdit;
	
	SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_inviter);
		initTitleBar("填写邀请人");
		initViews();
	}

	private void initViews() {
		prefs = getSharedPreferences("islogin", Context.MODE_PRIVATE);
		
		confirmButton = (Button) findViewById(R.id.confirmBtn_Inviter);
		confirmButton.setOnClickListener(this);
		codeEdit = (EditText) findViewById(R.id.code_Edit);
	}

	/**
	 * Any click other than the back image is treated as a confirm, which covers the confirm button
	 * registered in initViews.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_ImageView:
			finish();
			break;
		default:
			
			String code = codeEdit.getText().toString().trim();

			if (code == null || code.equals("")) {
				cn.trinea.android.common.util.ToastUtils.show(getApplicationContext(), "请输入邀请码");
				return;
			}
			String url = "https://api.shop.example/v1.0.1/front/".concat("user/invite-code.php");

			// Argument order matters: requestInvite reads index 0 as the URL and index 1 as the
			// code.
			new InviteCodeTask().execute(new String[] { url, code });

			break;
		}
	}

	/**
	 * Raw AsyncTask. The network call runs in doInBackground and its result is shown in
	 * onPostExecute on the main thread.
	 */
	class InviteCodeTask extends AsyncTask {
		final InviterActivity inviterActivity = InviterActivity.this;

		@Override
		protected Object doInBackground(Object... params) {
			return requestInvite((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			showResult((CommonResult) result);
		}

		/**
		 * Sends the stored uid as "id" and the code as "parentCode". A null HTTP response leaves
		 * the result null, and showResult then shows nothing.
		 */
		protected CommonResult requestInvite(String... args) {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("id", prefs.getString("uid", "")));
			params.add(new BasicNameValuePair("parentCode", args[1]));

			String httpResult = HttpUtils.httpPost(args[0], params);

			CommonResult commonResult = null;
			if (httpResult != null) {
				Log.e("InviterActivity", httpResult);
				commonResult = ResponseParser.parseLoginResult(httpResult);
			}
			return commonResult;
		}

		/**
		 * Handles 200 as success. 7001 opens a non-dismissable dialog saying the account is
		 * frozen. 30003 reports that a user cannot enter their own code, and 30004 that the code
		 * does not exist. Any other code produces no feedback.
		 */
		protected void showResult(CommonResult commonResult) {
			if (commonResult != null) {
				if (commonResult.getCode() == HttpURLConnection.HTTP_OK) {
					cn.trinea.android.common.util.ToastUtils.show(getApplicationContext(), "填写邀请码成功");
				} else if (commonResult.getCode() == 7001) {

					// 账户已被冻结
					new AlertDialogBuilder2(currentActivity)
							.build()
							.setTitle("提示")
							.setMessage("该用户已被冻结，无法登录。如有问题请联系我们。")
							.setPositiveButton("确定",
									new InviterLogoutClickListener(this))
							.setCanceledOnTouchOutside(false).show();
				} else if (commonResult.getCode() == 30003) {
					cn.trinea.android.common.util.ToastUtils.show(getApplicationContext(), "不能填写自己的邀请码");
				} else if (commonResult.getCode() == 30004) {
					cn.trinea.android.common.util.ToastUtils.show(getApplicationContext(), "该邀请码不存在");
				}
			}
		}
	}
}
