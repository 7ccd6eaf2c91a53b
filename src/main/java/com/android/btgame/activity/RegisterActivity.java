package com.android.btgame.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.btgame.common.AppPrefs;
import com.android.btgame.model.UserIdBean;
import com.android.btgame.net.DataCallback;
import com.android.btgame.net.ApiClient;
import com.android.btgame.util.ToastUtils;
import com.android.btgame.view.CountdownButton;
import com.oem.a_hookj_30162_game.R;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    EditText phoneInput;
    Button submitButton;
    CountdownButton countdownButton;
    EditText codeInput;
    EditText passwordInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bind_phone);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                if (phoneInput.getText() == null) {
                    ToastUtils.show(this, "请输入手机号");
                    break;
                } else if (phoneInput.getText().toString().length() != 11) {
                    ToastUtils.show(this, "请输入正确的手机号");
                    break;
                } else if (TextUtils.isEmpty(codeInput.getText())) {
                    ToastUtils.show(this, "请输入验证码");
                    break;
                } else if (passwordInput.getText() == null) {
                    ToastUtils.show(this, "请输入密码");
                    break;
                } else if (passwordInput.getText() != null) {
                    if (passwordInput.getText().toString().length() < 6) {
                        ToastUtils.show(this, "密码不能少于6位");
                        break;
                    }
                }

                ApiClient.getInstance(this).bindPhone(new DataCallback<UserIdBean>() {
                    @Override
                    public void onSuccess(UserIdBean data) {
                        if (data.getStatus().equals("1")) {
                            AppPrefs.setPhone(RegisterActivity
                                    .this, phoneInput.getText().toString());
                            ToastUtils.show(RegisterActivity
                                    .this.getApplicationContext(), data.getMsg());
                            finish();
                        } else {
                            ToastUtils.show(RegisterActivity
                                    .this.getApplicationContext(), data.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        ToastUtils.show(RegisterActivity.this, "绑定失败");
                    }
                }, phoneInput.getText().toString(), codeInput.getText().toString(), AppPrefs.getUserId(this),
                        passwordInput.getText().toString());

                break;
            case R.id.btn_countdown:
                if (phoneInput.getText() == null) {
                    ToastUtils.show(this, "请输入手机号");
                } else if (phoneInput.getText().toString().length() != 11) {
                    ToastUtils.show(this, "请输入正确的手机号");
                    break;
                } else {
                    ApiClient.getInstance(this).sendVerifyCode(new DataCallback<UserIdBean>() {
                        @Override
                        public void onSuccess(UserIdBean data) {
                            ToastUtils.show(RegisterActivity.this, data.getMsg());
                        }

                        @Override
                        public void onFailure(String message) {
                            ToastUtils.show(RegisterActivity.this, "发送失败");
                        }
                    }, phoneInput.getText().toString());
                }

                break;
        }
    }

    @Override
    protected void initView() {
        countdownButton = findViewById(R.id.btn_countdown);
        countdownButton.setOnClickListener(this);
        codeInput = findViewById(R.id.et_code);
        submitButton = findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);
        phoneInput=findViewById(R.id.et_forget_phone);
        passwordInput = findViewById(R.id.et_password);
        titleText.setText("绑定手机");
    }

    @Override
    protected void initData() {

    }

}
