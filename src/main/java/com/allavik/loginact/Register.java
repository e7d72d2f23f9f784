/*
 * Registration screen with phone, name, verification code, a repeated password and an agreement
 * checkbox. initViews sizes the top banner and a number box from the screen width. It sends a
 * request to a ticket endpoint whose reply goes to RegisterResultHandler. It also attaches
 * listener objects to the agreement text and to the send, register and back controls.
 * startCountdown disables the send button at 60 and starts the countdown thread.
 * loginAfterRegister posts the phone and the encoded password to the login endpoint, with
 * LoginResultHandler handling the reply. onDestroy detaches and recycles the banner bitmap.
 */
package com.allavik.loginact;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allavik.base.BaseActivity;
import com.allavik.mysekiss.R;
import com.allavik.utils.ApiPaths;
import com.allavik.utils.BitmapUtils;
import com.allavik.utils.PasswordEncoder;
import com.allavik.utils.RequestExecutor;
import com.jalvavel.our_view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.message.BasicNameValuePair;

public class Register extends BaseActivity {

    Button sendButton;
    EditText phoneInput;
    EditText nameInput;
    EditText codeInput;
    EditText passwordInput;
    EditText confirmPasswordInput;
    private Button registerButton;
    LoadingDialog loadingDialog;
    CheckBox agreeCheckBox;
    private RelativeLayout topLayout;
    /**
     * Created together with the activity and bound to the looper of the constructing thread.
     */
    Handler handler = new RegisterCountdownHandler(this);
    private LinearLayout numLayout;
    private SharedPreferences prefs;
    private ImageView backButton;
    SharedPreferences.Editor prefsEditor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.register);
        prefs = getSharedPreferences("islogin", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        initViews();
    }

    /**
     * 初始化页面控件
     */
    private void initViews() {
        registerButton = (Button) findViewById(R.id.button_register);
        sendButton = (Button) findViewById(R.id.button_send);
        phoneInput = (EditText) this.findViewById(R.id.edit_register_phone);
        nameInput = (EditText) this.findViewById(R.id.edit_register_name);
        passwordInput = (EditText) this.findViewById(R.id.edit_register_pwd);
        confirmPasswordInput = (EditText) this.findViewById(R.id.edit_repwd);

        topLayout = (RelativeLayout) findViewById(R.id.registerTop_Relative);
        // The banner height keeps a 750:432 ratio of the screen width: at 1080 px, 1080*432/750 =
        // 622, truncated from 622.08.
        LinearLayout.LayoutParams paras = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, ApiPaths.screenWidth
                * 432 / 750);
        topLayout.setLayoutParams(paras);
        topLayout.setBackgroundDrawable(BitmapUtils.decodeResourceDrawable(
                getApplicationContext(), R.drawable.top2, 1));

        numLayout = (LinearLayout) findViewById(R.id.registerNum_Linear);
        // The number box is 210/750 of the screen width and one third of that tall: at 1080 px,
        // 226800/750 = 302 wide and 302/3 = 100 tall.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ApiPaths.screenWidth * 210 / 750, ApiPaths.screenWidth * 210
                / 750 / 3);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The right margin is 110/750 of the width and the bottom margin is half of 126/750: at
        // 1080 px these are 158 and 181/2 = 90.
        params.setMargins(0, 0, ApiPaths.screenWidth * 110 / 750,
                ApiPaths.screenWidth * 126 / 750 / 2);
        numLayout.setLayoutParams(params);

        codeInput = (EditText) this.findViewById(R.id.edit_register_yzm);

        TextView xieyiTv = (TextView) findViewById(R.id.xieyi_tv);
        xieyiTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        agreeCheckBox = (CheckBox) findViewById(R.id.xieyi_checkbox);

        findViewById(R.id.xieyi_tv).setOnClickListener(
                new RegisterAgreementListener(this));

        // Sent on every creation, before the buttons are bound, with uid 0 and a fixed cardid.
        loadCardTicket();
        bindSendButton();
        bindRegisterButton();
        backButton = (ImageView) findViewById(R.id.image_register_back);
        backButton.setOnClickListener(new RegisterBackListener(this));
    }

    /**
     * 为发送按钮添加监听事件，点击后能发送验证码
     */
    private void bindSendButton() {
        sendButton.setOnClickListener(new RegisterSendCodeListener(this));
    }

    /**
     * 启动倒计时逻辑
     */
    final void startCountdown() {
        // The button is disabled and shows 60 before the thread starts, so further taps are not
        // received while it is disabled.
        sendButton.setEnabled(false);
        sendButton.setText("60");
        new RegisterCountdownThread(this).start();
    }

    /**
     * 为"注册"按钮添加监听事件，点击后能注册
     */
    private void bindRegisterButton() {
        registerButton.setOnClickListener(new RegisterSubmitListener(this));
    }

    /**
     * 注册成功后
     *
     * @param phone
     * @param pass
     */
    final void loginAfterRegister(String phone, String pass) {
        // Same endpoint and parameters as password login in Login; only the encoded password is
        // sent.
        List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
        parameters.add(new BasicNameValuePair("tel", phone));
        parameters.add(new BasicNameValuePair("psd", PasswordEncoder
                .encode(pass)));
        String url = "https://api.shop.example/v1.0.1/front/user/login-mobile.php";
        RequestExecutor.fetchListAsync(new Handler(), parameters, url,
                new LoginResultHandler(this));
    }

    private void loadCardTicket() {
        String url = "https://api.shop.example/v1.0.1/front/".concat("ticket-act/jia-nian-hua.php");
        List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
        parameters.add(new BasicNameValuePair("uid", "0"));
        parameters.add(new BasicNameValuePair("cardid", "ddddss"));
        RequestExecutor.fetchListAsync(new Handler(), parameters, url,
                new RegisterResultHandler(this));
    }

    // 验证电话号码是否合法
    private boolean isValidPhone(String str) {
        // Same pattern as the other screens: 1, then 3, 5 or 8, then nine digits, found anywhere
        // in str.
        Pattern pattern = Pattern.compile("[1][358]\\d{9}");
        Matcher matcher = pattern.matcher(str);
        return matcher.find();
    }

    @Override
    protected void onDestroy() {
        // The cast expects the background to still be the BitmapDrawable set in initViews.
        // Clearing it from the view and dropping its callback first means the view no longer draws
        // it before its pixels are freed.
        BitmapDrawable bmpDraw = (BitmapDrawable) topLayout.getBackground();
        topLayout.setBackgroundResource(0);
        bmpDraw.setCallback(null);
        Bitmap bmp = bmpDraw.getBitmap();
        // The null and isRecycled checks skip a drawable that has no bitmap or one that was
        // already freed.
        if (bmp != null && !bmp.isRecycled()) {
            bmp.recycle();
        }
        super.onDestroy();
    }
}
