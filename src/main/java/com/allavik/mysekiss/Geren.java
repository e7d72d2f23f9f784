/*
 * Shows the signed-in user's profile screen. On every resume it reads uid from the islogin
 * preferences and fires two asynchronous requests through RequestExecutor, with replies going to
 * UserInfoResponseCallback and UnreadBadgeCallback, each built around this activity. Row clicks
 * are handed to listener objects that receive the activity. The two score views open
 * ScoreManagerActivity through the parent activity. Results passed back into handleActivityResult
 * either update the avatar or the name, or simply rerun the same pair of requests.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.allavik.base.BaseActivity;
import com.allavik.utils.ImageDisplayListeners;
import com.allavik.utils.RequestExecutor;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class Geren extends BaseActivity implements View.OnClickListener, ActivityResultHandler {
	public static final String KEY_USERNAME = "username";
	public static final String KEY_PHOTO = "photo";

	TextView usernameText;
	TextView scoreText;
	TextView personalText;
	private TextView scoreManagerText;
	ImageView avatarView;
	ImageView gradeView;
	private SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	DisplayImageOptions displayOptions;
	ImageLoadingListener avatarLoadListener;
	RelativeLayout inviterLayout;
	TextView unreadText;
	ImageView unreadDot;
	ImageView kbDot;
	TextView newMessageText;
	int reloadFlag = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.geren);

		// This private islogin store supplies uid for every reload in this class; an absent uid is
		// sent as an empty string.
		prefs = getSharedPreferences("islogin", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		initImageOptions();
		bindClickListeners();
		bindViews();
	}

	@Override
	protected void onResume() {
		// Loading here rather than in onCreate refreshes profile data and the unread badge each
		// time the screen returns to the front, not just on first creation.
		loadInformation(prefs.getString("uid", ""));
		loadNewMessages(prefs.getString("uid", ""));
		super.onResume();
	}

	private void initImageOptions() {
		avatarLoadListener = new ImageDisplayListeners.FadeInImageListener();

		// Avatars are drawn rounded with radius 200 and decoded as RGB_565 (two bytes per pixel
		// instead of four for ARGB_8888). They are cached on disc but not in memory, and an empty
		// or failing URI shows the default head drawable.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.zhanghu_tou)
				.showImageOnFail(R.drawable.zhanghu_tou)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(200))
				.cacheInMemory(false)
				.cacheOnDisc(true).build();
	}

	private void bindViews() {
		usernameText = (TextView) findViewById(R.id.text_username);
		scoreText = (TextView) findViewById(R.id.Tv_score);
		personalText = (TextView) findViewById(R.id.Tv_geren);
		gradeView = (ImageView) findViewById(R.id.Iv_usergread);
		scoreManagerText = (TextView) findViewById(R.id.score_Manager_Tv);
		// The score-manager text and the score text both use this activity's onClick, so tapping
		// either opens the score manager.
		scoreManagerText.setOnClickListener(this);
		unreadText = (TextView) findViewById(R.id.tv_weidu);
		unreadDot = (ImageView) findViewById(R.id.red_point);
		kbDot = (ImageView) findViewById(R.id.red_pointkb);
		newMessageText = (TextView) findViewById(R.id.tv_newkq);
		avatarView = (ImageView) findViewById(R.id.image_tou);
		avatarView.setOnClickListener(new AvatarClickListener(this));
		findViewById(R.id.Btn_dengji).setOnClickListener(new SigninClickListener(this));
		scoreText.setOnClickListener(this);
	}

	/**
	 * The Handler created here binds to the calling thread's looper, so this must run on a thread
	 * that has one, as onResume and handleActivityResult do.
	 */
	private void loadNewMessages(String uid) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("uid", uid));
		final String reqUrl = "https://api.shop.example/v1.0.1/front/systemnotify/newMessage.php";
		RequestExecutor.fetchListAsync(new Handler(), params, reqUrl, new UnreadBadgeCallback(
				this));
	}

	/**
	 * Same request shape as loadNewMessages (uid as the only form field) but for the profile
	 * endpoint, with the reply going to UserInfoResponseCallback.
	 */
	private void loadInformation(String uid) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("uid", uid));
		final String reqUrl = "https://api.shop.example/v1.0.1/front/information/information-list.php";
		RequestExecutor.fetchListAsync(new Handler(), params, reqUrl,
				new UserInfoResponseCallback(this));
	}

	private void bindClickListeners() {

		findViewById(R.id.rela_Notification).setOnClickListener(new SystemNotificationClickListener(this));
		findViewById(R.id.rela_dingdan).setOnClickListener(new UserQueryClickListener(this));
		findViewById(R.id.rela_jilu).setOnClickListener(new UserCardClickListener(this));
		findViewById(R.id.rela_shoucang).setOnClickListener(new FavoritesClickListener(this));
		findViewById(R.id.rela_adress).setOnClickListener(new AddressClickListener(this));
		findViewById(R.id.rela_info).setOnClickListener(new UserInfoRowClickListener(this));
		findViewById(R.id.fuwu_RelativeLayout).setOnClickListener(new CustomerServiceClickListener(this));
		findViewById(R.id.yaoqing_Relative).setOnClickListener(new QrCodeClickListener(this));
		inviterLayout = (RelativeLayout) findViewById(R.id.inviter_Relative);
		inviterLayout.setOnClickListener(new InviterClickListener(this));
		findViewById(R.id.shequjiaoliu_Relative).setOnClickListener(new CommunityClickListener(this));
	}

	/**
	 * For request code 0, resultCode tells the two payloads apart: 0 means a photo path came back,
	 * and any other value means a new username. For example, resultCode 0 with photo extra /a.jpg
	 * loads the image host followed by /a.jpg into the avatar view.
	 */
	@Override
	public void handleActivityResult(int requestCode,
			int resultCode, Intent data) {
		switch (requestCode) {
		case 0:
			if (data != null) {
				if (resultCode == 0) {
					ImageLoader
							.getInstance()
							.displayImage(
									"https://img.shop.example".concat(
											data.getStringExtra(KEY_PHOTO)),
									avatarView, displayOptions,
									avatarLoadListener);
				} else {
					usernameText.setText(data.getStringExtra(KEY_USERNAME));
				}
			}
			// This check runs even when data is null, so resultCode 0 always reloads profile and
			// unread state; other result codes for request 0 only update the name.
			if (resultCode == 0) {
				reloadFlag = 0;
				loadInformation(prefs.getString("uid", ""));
				loadNewMessages(prefs.getString("uid", ""));
			}
			break;
		// Codes 1, 2 and 3 are handled identically and only rerun both requests; code 3 is the one
		// onClick uses for the score manager.
		case 1:
			loadInformation(prefs.getString("uid", ""));
			loadNewMessages(prefs.getString("uid", ""));
			break;
		case 2:
			loadInformation(prefs.getString("uid", ""));
			loadNewMessages(prefs.getString("uid", ""));
			break;
		case 3:
			loadInformation(prefs.getString("uid", ""));
			loadNewMessages(prefs.getString("uid", ""));
			break;
		}
	}

	/**
	 * The activity is started through getParent(), so the parent receives the result for request
	 * code 3; the case 3 branch above reloads when that result is forwarded here.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(currentActivity, ScoreManagerActivity.class);

		this.getParent().startActivityForResult(intent, 3);
	}
}
