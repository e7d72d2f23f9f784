/*
 * Screen for resetting or changing a password with a phone number and a verification code.
 * initViews changes the title when the launching intent's type is ACTION_UPDATE_PASSWORD. It then
 * attaches listener objects, each given this activity, to the send, confirm and back controls.
 * startCountdown and resetPassword are package-visible. resetPassword posts the phone, the code
 * and the encoded password, and passes the reply to FindPasswordResetCallback. handler and
 * loadingDialog are package-visible fields as well.
 */
package com.allavik.loginact;

import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.allavik.base.BaseActivity;
import com.allavik.mysekiss.R;
import com.allavik.utils.PasswordEncoder;
import com.allavik.utils.RequestExecutor;
import com.jalvavel.our_view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.message.BasicNameValuePair;

public class Find_password extends BaseActivity {

    private static final String TAG = "Find_password";

    public static final String ACTION_UPDATE_PASSWORD = "updatePassword";
    public static final String TYPE_KEY = "type";

    Button sendButton;
    EditText phoneInput;
    EditText codeInput;
    EditText newPasswordInput;
    EditText confirmPasswordInput;
    private Button okButton;
    private String type;
    /**
     * Created together with the activity and bound to the looper of the constructing thread.
     */
    Handler handler = new FindPasswordCountdownHandler(this);
    LoadingDialog loadingDialog;
    private ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.find_password);
        initViews();
    }

    /**
     * 初始化页面控件
     */
    private void initViews() {
        // type may be missing from the intent; the null check then keeps the layout's default
        // title.
        type = getIntent().getStringExtra(TYPE_KEY);
        if (type != null && type.equals(ACTION_UPDATE_PASSWORD)) {
            ((TextView) findViewById(R.id.text_find_title)).setText("修改密码");
        }
        // 确定按钮
        okButton = (Button) findViewById(R.id.button_find_ok);
        // 电话号码输入框
        phoneInput = (EditText) this.findViewById(R.id.edit_find_phone);
        // 发送按钮
        sendButton = (Button) this.findViewById(R.id.button_findsend);
        codeInput = (EditText) this.findViewById(R.id.edit_find_yzm);
        newPasswordInput = (EditText) this.findViewById(R.id.edit_find_pwd);
        confirmPasswordInput = (EditText) this.findViewById(R.id.edit_find_repwd);
        // 发送按钮添加监听事件
        bindSendButton();
        bindOkButton();
        // 返回箭头
        backButton = (ImageView) findViewById(R.id.image_find_back);
        backButton.setOnClickListener(new FindPasswordBackListener(this));
    }

    /**
     * 发送按钮添加监听事件，点击后能发送验证码
     */
    private void bindSendButton() {
        sendButton.setOnClickListener(new FindPasswordSendCodeListener(this));
    }

    /**
     * 启动倒计时逻辑
     */
    final void startCountdown() {
        // The button is disabled and shows 60 before the countdown thread starts, so a disabled
        // button cannot start a second thread.
        sendButton.setEnabled(false);
        sendButton.setText("60");
        new FindPasswordCountdownThread(this).start();
    }

    /**
     * 为确定按钮添加监听事件，点击后能变更密码
     */
    private void bindOkButton() {
        okButton.setOnClickListener(new FindPasswordSubmitListener(this));
    }

    final void resetPassword(String pass, String phone, String code) {
        List<BasicNameValuePair> parameters = new ArrayList<>();
        parameters.add(new BasicNameValuePair("tel", phone));
        parameters.add(new BasicNameValuePair("validate", code));
        // Only the encoded form of the password is sent; the phone and the code are sent as typed.
        parameters.add(new BasicNameValuePair("psd", PasswordEncoder.encode(pass)));
        String url = "https://api.shop.example/v1.0.1/front/user/find-psd.php";
        RequestExecutor.fetchListAsync(new Handler(), parameters, url, new FindPasswordResetCallback(this));
    }

    /**
     * 验证电话号码是否合法
     */
    public boolean isValidPhone(String str) {
        // Matches 1, then 3, 5 or 8, then nine more digits: 13800000000 passes and 12800000000
        // fails. find() looks for this run anywhere in str rather than requiring the whole string
        // to match.
        Pattern pattern = Pattern.compile("[1][358]\\d{9}");
        Matcher matcher = pattern.matcher(str);
        return matcher.find();
    }
}
