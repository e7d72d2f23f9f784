/*
 * Account screen that binds its views and sizes two divider lines from the screen width. It loads
 * account data for the stored uid on every resume and again whenever handleActivityResult is
 * called. Rows for records, QR code, cards and the three fan levels start child screens through
 * the parent activity with request code 1. The rules row starts Xieyi directly. The account reply
 * goes to a ZhanghuCallback built with this activity.
 */
package com.allavik.mysekiss;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allavik.base.BaseActivity;
import com.allavik.loginact.Xieyi;
import com.allavik.utils.ApiPaths;
import com.allavik.utils.DensityUtils;
import com.allavik.utils.ImageDisplayListeners;
import com.allavik.utils.RequestExecutor;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class Zhanghu extends BaseActivity implements View.OnClickListener, ActivityResultHandler {

	public static final String TAG = "Zhanghu";
	private View Line_zhanghu1;
	private View Line_zhanghu2;
	/**
	 * Preferences file "islogin", read for the uid; it is assigned at the end of findviews, so it
	 * is set before onResume reads it.
	 */
	SharedPreferences prefs;
	
	TextView Text_Name_Zhanghu; //昵称文本控件
	TextView Text_Pname_Zhanghu; //职称文本控件
	TextView Text_yuqishouyi; // 预期收益文本控件
	TextView Text_account;  //账户
	TextView Text_level1Num; 	// 1级粉丝数
	TextView Text_level2Num;  	// 2级粉丝数
	TextView Text_level3Num;	  //3级粉丝数
	ImageView image_tou_Zhanghu;  //头像控件
	ImageView Image_redDian_Zhanghu; 	//推荐二维码红点
	ImageView Image_redDianMyCard_Zhanghu; 	//我的卡券红点
	private RelativeLayout Relative_xiaofeijilu,  //消费记录
			Relative_myQRcode, // 我的二维码 
			Relative_myCard, // 我的卡卷 
			Relative_activityXize ; // 活动细则
	private RelativeLayout Relative_Level1Fans,
			       Relative_Level2Fans,
			       Relative_Level3Fans;
	
	/**
	 * Avatar display options and fade-in listener, both built in initImageOptions.
	 */
	com.nostra13.universalimageloader.core.DisplayImageOptions options;
    com.nostra13.universalimageloader.core.listener.ImageLoadingListener animateFirstListener;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView; Android throws if a feature is
		// requested after the content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.zhanghu);
		// findviews also builds the image options and loads prefs, so it must run here, before the
		// first onResume.
		findviews();
	}

	private void findviews() {
		// 分割线1
		Line_zhanghu1 = findViewById(R.id.Line_zhanghu1);
		// The cast requires Line_zhanghu1's parent in the layout to be a LinearLayout, and
		// Line_zhanghu2's below to be a RelativeLayout; any other parent throws
		// ClassCastException.
		LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) Line_zhanghu1
				.getLayoutParams();
		// On a 1080-pixel-wide screen this gives 360 px; the second line gets 1080 / 2 = 540 px.
		params1.width = ApiPaths.screenWidth / 3;
		// Height comes from DensityUtils.dipToPx with 0.5 for the current activity.
		params1.height = DensityUtils.dipToPx(currentActivity, 0.5f);
		Line_zhanghu1.setLayoutParams(params1);

		// 分割线2
		Line_zhanghu2 = findViewById(R.id.Line_zhanghu2);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) Line_zhanghu2
				.getLayoutParams();
		params.width = ApiPaths.screenWidth / 2;
		params.height = DensityUtils.dipToPx(currentActivity, 0.5f);
		Line_zhanghu2.setLayoutParams(params);

		// 用户名字
		Text_Name_Zhanghu = (TextView) findViewById(R.id.Text_Name_Zhanghu);
		// 用户职称
		Text_Pname_Zhanghu = (TextView) findViewById(R.id.Text_Pname_Zhanghu);
		// 预期收益
		Text_yuqishouyi = (TextView) findViewById(R.id.Text_yuqishouyi);
		// 账户
		Text_account = (TextView) findViewById(R.id.Text_account);
		// 1级粉丝数
		Text_level1Num = (TextView) findViewById(R.id.Text_level1Num);
		// 2级粉丝数
		Text_level2Num = (TextView) findViewById(R.id.Text_level2Num);
		// 3级粉丝数
		Text_level3Num = (TextView) findViewById(R.id.Text_level3Num);
		// 头像
		image_tou_Zhanghu = (ImageView) findViewById(R.id.image_tou_Zhanghu);
		// 推荐二维码红点
		Image_redDian_Zhanghu = (ImageView) findViewById(R.id.Image_redDian_Zhanghu);
		//	我的卡券红点
		Image_redDianMyCard_Zhanghu = (ImageView) findViewById(R.id.Image_redDianMyCard_Zhanghu);
		//	消费记录
		Relative_xiaofeijilu = (RelativeLayout) findViewById(R.id.Relative_xiaofeijilu);
		// Each clickable row routes to onClick below, which chooses the target by view id.
		Relative_xiaofeijilu.setOnClickListener(this);
		// 我的二维码 
		Relative_myQRcode = (RelativeLayout) findViewById(R.id.Relative_myQRcode);
		Relative_myQRcode.setOnClickListener(this);
		// 我的卡卷 
		Relative_myCard = (RelativeLayout) findViewById(R.id.Relative_myCard);
		Relative_myCard.setOnClickListener(this);
		// 活动细则
		Relative_activityXize = (RelativeLayout) findViewById(R.id.Relative_activityXize);
		Relative_activityXize.setOnClickListener(this);
		// 1级粉丝 
		Relative_Level1Fans = (RelativeLayout) findViewById(R.id.Relative_Level1Fans);
		Relative_Level1Fans.setOnClickListener(this);
		// 2级粉丝 
		Relative_Level2Fans = (RelativeLayout) findViewById(R.id.Relative_Level2Fans);
		Relative_Level2Fans.setOnClickListener(this);
		// 3级粉丝 
		Relative_Level3Fans = (RelativeLayout) findViewById(R.id.Relative_Level3Fans);
		Relative_Level3Fans.setOnClickListener(this);
		
		initImageOptions();
		// MODE_PRIVATE file whose uid entry is the only parameter of the account request.
		prefs = getSharedPreferences("islogin", Context.MODE_PRIVATE);
	}
	
	/**
	 * Runs on every resume, so the account data reloads each time the screen comes back; a missing
	 * uid is sent as an empty string.
	 */
	@Override
	protected void onResume() {
		//加载帐户信息
		loadAccountInfo(prefs.getString("uid",""));
		super.onResume();
	}
	
	//加载帐户信息
	private void loadAccountInfo(String uid) {
		// concat appends the account path to the front base path; the request carries a single uid
		// parameter.
		String accoutUrl = "https://api.app.example/v1.0.1/front/".concat("information/sk_user_account.php");
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("uid",uid));
		// new Handler() binds to the looper of the calling thread, here the main thread running
		// onResume or handleActivityResult.
		RequestExecutor.fetchListAsync(new Handler(),params, accoutUrl,
				new ZhanghuCallback(this));

	}
	
	//头像显示选项
	private void initImageOptions() {
		// Rounded corners of radius 200 and RGB_565 bitmaps, cached on disc but not in memory;
		// R.drawable.zhanghu_tou stands in for empty URIs and failed loads.
		animateFirstListener = new ImageDisplayListeners.FadeInImageListener();
		options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.zhanghu_tou)
			.showImageOnFail(R.drawable.zhanghu_tou)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(200))
			.cacheInMemory(false).cacheOnDisc(true).build();
	}
	
	
	/**
	 * The request code, result code and data are ignored; any call reloads the account data.
	 */
	@Override
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		//返回后刷新当前页面 
		loadAccountInfo(prefs.getString("uid", ""));
	}
	
	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		//消费记录
		case R.id.Relative_xiaofeijilu:
			intent = new Intent(currentActivity, ScoreManagerActivity.class);
			intent.putExtra("titleText", "消费记录");
			// getParent() makes the enclosing activity start the child, so the result goes to the
			// parent. It returns null if this activity is not embedded in one, and this line would
			// then throw NullPointerException.
			getParent().startActivityForResult(intent, 1);
			break;
		//我的二维码
		case R.id.Relative_myQRcode:
			intent = new Intent(currentActivity, QRCodeActivity.class);
			// This screen takes its title under the key title_Text, while the other rows use
			// titleText.
			intent.putExtra("title_Text", "我的二维码");
			getParent().startActivityForResult(intent, 1);
			break;
		//我的卡卷
		case R.id.Relative_myCard:
		    intent = new Intent(currentActivity, User_card.class);
			intent.putExtra("titleText", "我的卡券");
			getParent().startActivityForResult(intent, 1);
			break;
		//活动细则
		case R.id.Relative_activityXize:
			intent = new Intent(currentActivity, Xieyi.class);
			intent.putExtra("type", "活动细则");
			// Started from this activity without a result, so on return only onResume reloads the
			// data.
			startActivity(intent);
			break;
		case R.id.Relative_Level1Fans:
			// The fans screen opens only when the label is not blank and not "0人"; e.g. "3人" opens
			// it, while "0人" or an empty label does nothing.
			if (!Text_level1Num.getText().toString().trim().equals("0人") && 
				!Text_level1Num.getText().toString().trim().equals("")) {
				intent = new Intent(currentActivity, FansDetailActivity.class);
				// fans_type carries the level of the tapped row: 1, 2 or 3.
				intent.putExtra("fans_type", 1);
				getParent().startActivityForResult(intent, 1);
			}
			break;
		// Same check and launch as level 1, using Text_level2Num and fans_type 2.
		case R.id.Relative_Level2Fans:
			if (!Text_level2Num.getText().toString().trim().equals("0人") && 
				!Text_level2Num.getText().toString().trim().equals("")) {
				intent = new Intent(currentActivity, FansDetailActivity.class);
				intent.putExtra("fans_type", 2);
				getParent().startActivityForResult(intent, 1);
			}
			break;
		// Same check and launch as level 1, using Text_level3Num and fans_type 3.
		case R.id.Relative_Level3Fans:
			if (!Text_level3Num.getText().toString().trim().equals("0人") && 
				!Text_level3Num.getText().toString().trim().equals("")) {
				intent = new Intent(currentActivity, FansDetailActivity.class);
				intent.putExtra("fans_type", 3);
				getParent().startActivityForResult(intent, 1);
			}
			break;
		}
	}

}
