/*
 * Collects feedback text, name, phone and an optional QQ number, and posts them with the stored
 * uid to the feedback endpoint on a background task. onClick checks the three required fields,
 * then starts FeedbackTask with an array whose order the task relies on. The task's background
 * step builds the form and parses the reply with the login-result parser. Its UI step shows a
 * toast for success or failure, or a dialog when the code marks a frozen user.
 */
package com.allavik.mysekiss;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import cn.trinea.android.common.util.ToastUtils;
import com.allavik.base.BaseActivity;
import com.allavik.model.CommonResult;
import com.allavik.utils.HttpUtils;
import com.allavik.utils.ResponseParser;
import com.jalvavel.our_view.AlertDialogBuilder2;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class FeedbackActivity extends BaseActivity implements OnClickListener {

	private EditText contentEdit, nameEdit, phoneEdit, qqEdit;

	private Button submitButton;

	SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_feedback);
		initTitleBar("问题反馈");
		initViews();
	}

	private void initViews() {
		prefs = getSharedPreferences("islogin", MODE_PRIVATE);
		
		contentEdit = (EditText) findViewById(R.id.feedCotent_Edit);
		nameEdit = (EditText) findViewById(R.id.name_Edit);
		phoneEdit = (EditText) findViewById(R.id.phone_Edit);
		qqEdit = (EditText) findViewById(R.id.QQ_Edit);

		submitButton = (Button) findViewById(R.id.submit_Btn);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String content = contentEdit.getText().toString().trim();
		String name = nameEdit.getText().toString().trim();
		String phone = phoneEdit.getText().toString().trim();
		String qq = qqEdit.getText().toString().trim();

		// The fields are already trimmed, so whitespace-only input counts as empty; QQ is not
		// required.
		if (content == null || content.equals("") || name == null
				|| name.equals("") || phone == null || phone.equals("")) {
			ToastUtils.show(getApplicationContext(), "问题反馈内容，您的姓名，手机号码不能为空");
		} else {
			FeedbackTask task = new FeedbackTask();
			String url = "https://api.shop.example/v1.0.1/front/"
					.concat("feedback/feedback.php");
			// Index order matters: submitFeedback reads url at 0, content at 1, name at 2, phone
			// at 3 and qq at 4.
			task.execute(new String[] { url, content, name, phone, qq });
		}
	}

	class FeedbackTask extends AsyncTask {
		final FeedbackActivity outer = FeedbackActivity.this;

		@Override
		protected Object doInBackground(Object... params) {
			// The raw AsyncTask passes an Object array that is cast to String[]; the cast holds
			// because onClick passes one String[] as the varargs array itself.
			return submitFeedback((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			showResult((CommonResult) result);
		}

		protected CommonResult submitFeedback(String... params) {

			List<BasicNameValuePair> paramsList = new ArrayList<BasicNameValuePair>();
			// uid comes from the "islogin" preferences and is empty if absent.
			paramsList.add(new BasicNameValuePair("uid", prefs.getString(
					"uid", "")));
			paramsList.add(new BasicNameValuePair("content", params[1]));
			paramsList.add(new BasicNameValuePair("uname", params[2]));
			paramsList.add(new BasicNameValuePair("tel", params[3]));
			paramsList.add(new BasicNameValuePair("qq", params[4]));
			String result = HttpUtils.request(params[0], paramsList);
			Log.e("FeedbackActivity", result + "");
			// A null response skips parsing and returns null, which showResult ignores without any
			// message.
			if (result != null) {
				return ResponseParser.parseLoginResult(result);
			}
			return null;
		}

		protected void showResult(CommonResult commonResult) {
			if (commonResult != null) {
				// Code 200 means success. Code 7001 shows a dialog that an outside touch cannot
				// cancel, whose button uses FeedbackLoginListener. Every other code shows a
				// failure toast.
				if (commonResult.getCode() == 200) {
					ToastUtils.show(getApplicationContext(), "反馈成功");
				} else if(commonResult.getCode() == 7001){
					new AlertDialogBuilder2(currentActivity).build().setTitle("提示")
							.setMessage("该用户已被冻结，无法登录。如有问题请联系我们。")
							.setPositiveButton("确定", new FeedbackLoginListener(this))
							.setCanceledOnTouchOutside(false).show();
				} else {
					ToastUtils.show(getApplicationContext(), "反馈失败");
				}
			}
		}

	}

}
