/*
 * Validates the registration form and submits it to the register endpoint. The checks run in
 * order: no empty field, user name length, password length, matching confirmation, agreement
 * checked. The first failure is toasted and nothing is sent. On success it shows a loading dialog
 * on the activity and posts name, encoded password, phone and code, and RegisterResultCallback
 * receives the reply along with the phone and plain password.
 */
package com.allavik.loginact;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.allavik.utils.PasswordEncoder;
import com.allavik.utils.RequestExecutor;
import com.allavik.utils.StringUtils;
import com.jalvavel.our_view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Submit button click listener
 */
class RegisterSubmitListener implements View.OnClickListener {
    final Register activity;

    RegisterSubmitListener(Register activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Spaces anywhere in the name are removed only for validation; the request below reads the
        // field again and keeps any inner spaces.
        String userName = activity.nameInput.getText().toString().trim().replace(" ", "");
        String password = activity.passwordInput.getText().toString().trim();
        String confirmPassword = activity.confirmPasswordInput.getText().toString().trim();
        String phone = activity.phoneInput.getText().toString().trim();
        String code = activity.codeInput.getText().toString().trim();
        // The count from countChineseChars is added to the length, so each counted character
        // weighs two toward the 4 to 15 range.
        int chineseNum = StringUtils.countChineseChars(userName);

        // 判断输入是否为空
        boolean isAnyEmpty = userName.equals("") || password.equals("") ||
                confirmPassword.equals("") || phone.equals("") || code.equals("");

        if (!isAnyEmpty) {
            // For example, 3 counted characters give 3 + 3 = 6 and pass, while 8 give 16 and are
            // rejected by the next check.
            if (userName.length() + chineseNum < 4) {
                Toast.makeText(activity.getApplicationContext(), "用户名只能包含4到15个字符", android.widget.Toast.LENGTH_SHORT).show();
            } else if (userName.length() + chineseNum > 15) {
                Toast.makeText(activity.getApplicationContext(), "用户名只能包含4到15个字符", android.widget.Toast.LENGTH_SHORT).show();
            } else {
                // The trimmed length is used, so 5 characters are rejected and 6 are accepted.
                if (password.length() < 6) {
                    Toast.makeText(activity.getApplicationContext(), "密码输入长度不能小于6位", android.widget.Toast.LENGTH_SHORT).show();
                } else if (!confirmPassword.equals(password)) {
                    Toast.makeText(activity.getApplicationContext(), "两次密码输入不一致", android.widget.Toast.LENGTH_SHORT).show();
                } else if (!activity.agreeCheckBox.isChecked()) {
                    Toast.makeText(activity.getApplicationContext(), "您尚未同意服务协议，无法注册", android.widget.Toast.LENGTH_SHORT).show();
                } else {
                    // 可以注册
                    activity.loadingDialog = new LoadingDialog(
                            activity);
                    activity.loadingDialog.setMessage("连接中...");
                    activity.loadingDialog.show();
                    // The password is read again from the field; after trimming it equals the
                    // value already validated above.
                    String pass = activity.passwordInput.getText().toString().trim();
                    List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
                    params.add(new BasicNameValuePair("name", activity.nameInput.getText().toString().trim()));
                    // Only the encoded form is sent, and the plain value goes to the callback for
                    // the login after registration.
                    params.add(new BasicNameValuePair("psd", PasswordEncoder.encode(pass)));
                    params.add(new BasicNameValuePair("tel", phone));
                    params.add(new BasicNameValuePair("validate", activity.codeInput.getText().toString().trim()));
                    RequestExecutor.fetchListAsync(
                            new Handler(), params,
                            "https://api.shop.example/v1.0.1/front/user/register.php",
                            new RegisterResultCallback(this, phone, pass));
                }
            }
        } else {
            Toast.makeText(activity.getApplicationContext(), "您输入的内容不能为空", Toast.LENGTH_SHORT).show();
        }
    }
}
