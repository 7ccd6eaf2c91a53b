/*
 * Resets a password using a phone number. One button asks the server to text a verification code.
 * Submit sends the phone, the code and the new password. Both actions check input locally first
 * and need an 11-character phone number; submit also needs a non-empty code and a password of at
 * least 6 characters. The server's message is shown, and the screen closes only when the status is
 * "1".
 */
package com.android.btgame.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.btgame.model.UserIdBean;
import com.android.btgame.net.DataCallback;
import com.android.btgame.net.ApiClient;
import com.android.btgame.util.ToastUtils;
import com.android.btgame.view.CountdownButton;
import com.oem.a_hookj_30162_game.R;

public class ForgetActivity extends BaseActivity implements View.OnClickListener {

    EditText phoneInput;
    EditText codeInput;
    EditText passwordInput;
    Button submitButton;
    CountdownButton countdownButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reuses the bind-phone layout, so every id looked up in initView must exist in that
        // layout.
        setContentView(R.layout.activity_bind_phone);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        findViewById(R.id.v_point).setVisibility(View.GONE);
        findViewById(R.id.toolbar_down).setVisibility(View.GONE);
        countdownButton = (CountdownButton) findViewById(R.id.btn_countdown);
        countdownButton.setOnClickListener(this);
        codeInput = (EditText) findViewById(R.id.et_code);
        submitButton = (Button) findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);
        phoneInput = (EditText) findViewById(R.id.et_forget_phone);
        passwordInput = (EditText) findViewById(R.id.et_password);
        titleText.setText("重置密码");
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_countdown:
                if (phoneInput.getText() == null) {
                    ToastUtils.show(this, "请输入手机号");
                } else if (phoneInput.getText().toString().length() != 11) {
                    ToastUtils.show(this, "请输入正确的手机号");
                } else {
                    // A code request is sent on every tap that passes the length check.
                    ApiClient.getInstance(this).sendVerifyCode(new DataCallback<UserIdBean>() {
                        @Override
                        public void onSuccess(UserIdBean info) {
                            ToastUtils.show(ForgetActivity.this, info.getMsg());
                        }

                        @Override
                        public void onFailure(String error) {
                            ToastUtils.show(ForgetActivity.this, "发送失败");
                        }
                    }, phoneInput.getText().toString());
                }
                break;
            case R.id.btn_submit:
                // The checks run in order and stop at the first failure, so each tap shows at most
                // one toast.
                if (phoneInput.getText().toString().length() != 11) {
                    ToastUtils.show(this, "请输入正确的手机号");
                } else if (TextUtils.isEmpty(codeInput.getText())) {
                    ToastUtils.show(this, "请输入验证码");
                } else if (passwordInput.getText().toString().length() < 6) {
                    ToastUtils.show(this, "密码不能少于6位");
                } else {
                    ApiClient.getInstance(this).resetPassword(new DataCallback<UserIdBean>() {
                        @Override
                        public void onSuccess(UserIdBean info) {
                            ToastUtils.show(getApplicationContext(), info.getMsg());
                            if (info.getStatus().equals("1")) {
                                finish();
                            }
                        }

                        @Override
                        public void onFailure(String error) {
                        }
                    }, phoneInput.getText().toString(), codeInput.getText().toString(), passwordInput.getText().toString());
                }
                break;
        }
    }

}
