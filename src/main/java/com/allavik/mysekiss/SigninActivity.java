/*
 * Daily points sign-in screen: it labels the current month, shows a calendar and, when the sign
 * button is tapped, posts the stored login token to the sign-in endpoint on a background thread.
 * The reply is parsed into a CommonResult and handled on the UI thread, where its code picks a
 * toast or a dialog. The "islogin" preferences supply the token. signedDays and today, both set up
 * in onCreate, let a successful sign-in mark the current day on the calendar.
 */
package com.allavik.mysekiss;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.allavik.base.BaseActivity;
import com.allavik.model.CommonResult;
import com.allavik.utils.HttpUtils;
import com.allavik.utils.ResponseParser;
import com.jalvavel.our_view.AlertDialogBuilder2;
import com.jalvavel.our_view.CalendarView;
import com.jalvavel.our_view.CalendarView.OnItemClickListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

import cn.trinea.android.common.util.ToastUtils;

public class SigninActivity  extends BaseActivity implements OnClickListener,OnItemClickListener{
	public static final String TAG = "SigninActivity";
	Editor editor;
	private SharedPreferences prefs;
	private CalendarView calendarView;
	private Button signButton;
	private TextView monthText;
	/**
	 * Days of the current month marked on the calendar. It starts empty on every onCreate and is
	 * filled only by a successful sign-in, so it holds only sign-ins made while this instance is
	 * alive.
	 */
	private List<Integer> signedDays;
	/**
	 * Day of month (1 to 31), read once in onCreate. A sign-in that completes after midnight still
	 * records the value captured when the screen opened.
	 */
	private int today;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_signin);
		initTitleBar("积分签到");
		prefs = getSharedPreferences("islogin", MODE_PRIVATE);
		editor = prefs.edit();
		calendarView = (CalendarView)findViewById(R.id.calendar_date);
		calendarView.setOnItemClickListener(this);
		signedDays = new ArrayList<Integer>();
		Calendar cal = Calendar.getInstance();
		// Calendar.MONTH is zero-based, so January returns 0 and the label becomes "1月" after
		// adding one.
		int month = cal.get(Calendar.MONTH) + 1;
		today = cal.get(Calendar.DAY_OF_MONTH);
		monthText = (TextView)findViewById(R.id.month_TextView);
		monthText.setText(month + "月");
		signButton = (Button)findViewById(R.id.sign_Button);
		signButton.setOnClickListener(this);
	}
	@Override
	public void onItemClick(Date date) {
		
		
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.sign_Button:
			// 以 String[] 传入，doInBackground 中按 String[] 取出
			new SignInTask().execute(new String[]{"https://api.mall.example/v1.0.1/front/" + "sign/sign-in.php"});
			break;
		}
		
	}
	/**
	 * Raw AsyncTask: execute hands its String[] to doInBackground as the Object... array. The cast
	 * on the next call works only because onClick passes the URL wrapped in a String[].
	 */
	class SignInTask extends AsyncTask{
		final SigninActivity activity = SigninActivity.this, signinActivity = activity;

		@Override
		protected Object doInBackground(Object... params) {
			return signIn((String[])params);
		}

		@Override
		protected void onPostExecute(Object result) {
			showResult((CommonResult)result);
		}
		/**
		 * Posts a single "token" form field, which is an empty string when none is stored, and
		 * parses the reply with the login-result parser. A null body from HttpUtils.post yields a
		 * null result, and showResult then does nothing.
		 */
		protected CommonResult signIn(String ... params){
			List<BasicNameValuePair> postDatas = new ArrayList<BasicNameValuePair>();
			postDatas.add(new BasicNameValuePair("token",prefs.getString("token", "")));
			String jsonStr = HttpUtils.post(params[0], postDatas);
			CommonResult userInfo = null;
			if(jsonStr != null){
				userInfo = ResponseParser.parseLoginResult(jsonStr);
				Log.e(TAG, jsonStr);
			}
			return userInfo;
		}
		/**
		 * Codes handled: 30012 shows the "already signed in today" toast. 7001 opens a
		 * non-dismissable frozen-account dialog. 30013 asks the user to sign in again, with a
		 * cancel option. 200 marks today. Any other non-null result shows a failure toast.
		 */
		protected void showResult(CommonResult result){
			if(result != null){
				if(result.getCode() == 30012){
					ToastUtils.show(getApplicationContext(), "今天已经签到过了");
				}
				else if(result.getCode() == 7001){
					new AlertDialogBuilder2(currentActivity).build()
					.setTitle("提示")
					.setMessage("该用户已被冻结，无法登录。如有问题请联系我们。")
					.setPositiveButton("确定",new SigninFrozenClickListener(this))
					.setCanceledOnTouchOutside(false)
					.show();
				}
				else if(result.getCode() == 30013){
					new AlertDialogBuilder2(currentActivity).build()
					.setTitle("提示")
					.setMessage("登录状态异常，请重新登录")
					.setPositiveButton("确定",new SignInLogoutClickListener(this))
					.setNegativeButton("取消", null)
					.setCanceledOnTouchOutside(false)
					.show();
				}
				else if(result.getCode() == 200){
					signedDays.add(today);
					// The whole list is passed each time, so the calendar redraws every marked
					// day, not just the new one.
					calendarView.markSignedDays(signedDays);
					ToastUtils.show(getApplicationContext(), "签到成功");
				}
				else{
					ToastUtils.show(getApplicationContext(), "签到失败");
				}
			}
			
		}
		
	
	}
	@Override
	protected void onDestroy() {
		// The calendar's bitmap is released before the superclass teardown runs.
		calendarView.releaseBitmap();
		super.onDestroy();
	}

}
