/*
 * Login screen that offers password login or login with a code sent to the phone. onCreate reads
 * the login_zt flag from the islogin preferences and finishes immediately when it is set.
 * Otherwise initViews pre-fills the phone from the saved uName, sizes the top image and attaches
 * listener objects for back, login, agreement, send-code, register and forgotten password.
 * sendLoginCode shows a dialog and requests a code. loginWithCode and loginWithPassword post to
 * the same login endpoint but use different callbacks. startCountdown disables the send button,
 * and LoginHandler writes each message's what value onto it, re-enabling the button at 0.
 */
package com.allavik.loginact;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allavik.base.BaseActivity;
import com.allavik.mysekiss.HomepageActivity;
import com.allavik.mysekiss.R;
import com.allavik.utils.ApiPaths;
import com.allavik.utils.BitmapUtils;
import com.allavik.utils.JPushManager;
import com.allavik.utils.PasswordEncoder;
import com.allavik.utils.RequestExecutor;
import com.jalvavel.our_view.LoadingDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.message.BasicNameValuePair;

public class Login extends BaseActivity {

    public static final String TAG = "Login";
    public static final String TAG_TIXIAN = "Login_tixian";
    public static final String TYPE_KEY = "type";
    EditText phoneInput;
    EditText passwordInput;
    private Button loginButton;
    /**
     * Replaced by a new dialog on each sendLoginCode call.
     */
    LoadingDialog loadingDialog;
    // 当前程序是否已登录的状态
    private boolean loggedIn;
    CheckBox agreeCheckBox;
    private ImageView backButton;
    LoginHandler handler;
    private ImageView topImage;
    private Button sendCodeButton;
    private SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.login);

        prefs = getSharedPreferences("islogin", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // login_zt defaults to false, so on a first run the form is shown.
        loggedIn = prefs.getBoolean("login_zt", false);

        // Runs before the login check, so it also happens when the activity finishes straight
        // away.
        new JPushManager(currentActivity, "clear", null).apply();

        if (loggedIn) {
            // When already logged in, the activity closes without building views, so none of the
            // view fields or handler are set.
            finish();
        } else {
            initViews();
        }
    }

    /**
     * 初始化页面控件
     */
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.back_Image);
        backButton.setOnClickListener(new LoginBackListener(this));
        phoneInput = (EditText) this.findViewById(R.id.edit_username);
        // Pre-fills the last saved phone, or an empty string if uName was never stored.
        String mUserPhone = prefs.getString("uName", "");
        phoneInput.setText(mUserPhone);
        passwordInput = (EditText) this.findViewById(R.id.edit_pwd);
        topImage = (ImageView) this.findViewById(R.id.Image_loginTop);
        LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) topImage
                .getLayoutParams();
        para.width = LinearLayout.LayoutParams.MATCH_PARENT;
        // Keeps the image at a 750:420 ratio of the screen width: on a 1080 px screen,
        // 1080*420/750 = 604, with integer division dropping the .8.
        para.height = ApiPaths.screenWidth * 420 / 750;
        topImage.setLayoutParams(para);
        topImage.setImageBitmap(BitmapUtils.decodeResourceBitmap(
                currentActivity, R.drawable.top2, 1));

        loginButton = (Button) this.findViewById(R.id.button_login);
        loginButton.setOnClickListener(new LoginSubmitListener(this));

        TextView xieyiTv = (TextView) findViewById(R.id.xieyi_tv);
        xieyiTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        agreeCheckBox = (CheckBox) findViewById(R.id.xieyi_checkbox);

        findViewById(R.id.xieyi_tv).setOnClickListener(
                new LoginAgreementListener(this));

        // handler is only built on this path, so it stays null when onCreate finishes early.
        handler = new LoginHandler(this);

        sendCodeButton = (Button) findViewById(R.id.Btn_sendCode);
        sendCodeButton.setOnClickListener(new LoginSendCodeListener(this));
        findViewById(R.id.text_register).setOnClickListener(new LoginRegisterListener(this));
        findViewById(R.id.text_forget_pwd).setOnClickListener(new LoginForgetPasswordListener(this));
    }

    /**
     * 发送验证码
     *
     * @param phone
     */
    final void sendLoginCode(String phone) {
        // The dialog is created and shown here and not closed anywhere in this class; the reply
        // goes to LoginCodeCallback.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage("连接中...");
        loadingDialog.show();
        List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
        parameters.add(new BasicNameValuePair("tel", phone));
        String url = "https://api.shop.example/v1.0.1/front/validate/gen-login-code.php";
        RequestExecutor.fetchListAsync(new Handler(), parameters, url,
                new LoginCodeCallback(this));
    }

    /**
     * 发送按钮倒计时逻辑
     */
    final void startCountdown() {
        // The button is disabled and shows 60 before the thread starts; LoginHandler re-enables it
        // when it receives 0.
        sendCodeButton.setEnabled(false);
        sendCodeButton.setText("60");
        new LoginCountdownThread(this).start();
    }

    /**
     * 通过账号密码登录
     *
     * @param phone
     * @param password
     */
    private void loginWithPassword(String phone, String password) {
        List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
        parameters.add(new BasicNameValuePair("tel", phone));
        // Only the encoded password is sent, while the phone goes as typed; the reply is passed to
        // LoginResponseCallback.
        parameters.add(new BasicNameValuePair("psd", PasswordEncoder
                .encode(password)));
        String url = "https://api.shop.example/v1.0.1/front/user/login-mobile.php";
        RequestExecutor.fetchListAsync(new Handler(), parameters, url,
                new LoginResponseCallback(this));
    }

    /**
     * 通过验证码登陆
     *
     * @param phone
     * @param code
     */
    final void loginWithCode(String phone, String code) {
        List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
        parameters.add(new BasicNameValuePair("tel", phone));
        // Sends code in place of psd to the same endpoint as password login, and gives the reply
        // to a separate callback class.
        parameters.add(new BasicNameValuePair("code", code));
        String url = "https://api.shop.example/v1.0.1/front/user/login-mobile.php";
        RequestExecutor.fetchListAsync(new Handler(), parameters, url,
                new LoginResponseWithFailureCallback(this));
    }

    // 验证电话号码是否合法
    private boolean isValidPhone(String str) {
        // The same pattern as the other screens: 1, then 3, 5 or 8, then nine digits, with find()
        // matching the run anywhere in str.
        Pattern pattern = Pattern.compile("[1][358]\\d{9}");
        Matcher matcher = pattern.matcher(str);
        return matcher.find();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 with result code 3 closes this screen as well; every other combination is
        // ignored.
        switch (requestCode) {
            case 1:
                if (resultCode == 3) {
                    finish();
                }
                break;
            default:
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // When launched with userInfo set to true, Back opens HomepageActivity first;
                // without the extra it defaults to false and the screen simply closes.
                if (getIntent().getBooleanExtra("userInfo", false)) {
                    startActivity(new Intent(getApplicationContext(),
                            HomepageActivity.class));
                }
                finish();
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Static and holding only a WeakReference, so queued messages do not keep the activity alive.
     */
    static class LoginHandler extends Handler {
        private WeakReference<Login> activity;

        private LoginHandler(Login loginActivity) {
            activity = new WeakReference<Login>(loginActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            Login InstanceActivity = activity.get();
            // what carries the number to show: 42 sets the text to 42, while 0 restores the label
            // 发送 and enables the button again.
            int num = msg.what;
            InstanceActivity.sendCodeButton.setText(num + "");
            if (num == 0) {
                InstanceActivity.sendCodeButton.setEnabled(true);
                InstanceActivity.sendCodeButton.setText("发送");
            }
        }
    }
}
