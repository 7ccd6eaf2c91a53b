/*
 * Signs the user in with a username and password through ApiClient. Both fields must be filled,
 * and the password is checked first. When the returned status is "1", the response, its union id
 * and its phone are saved in AppPrefs and the screen closes. The forget link opens ForgetActivity.
 */
package com.android.btgame.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.btgame.common.AppPrefs;
import com.android.btgame.common.JsonUtils;
import com.android.btgame.model.LoginInfo;
import com.android.btgame.net.DataCallback;
import com.android.btgame.net.ApiClient;
import com.android.btgame.util.CommonUtils;
import com.android.btgame.util.ToastUtils;
import com.oem.a_hookj_30162_game.R;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    EditText usernameInput;
    EditText passwordInput;
    TextView forgetButton;
    Button loginButton;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // Hides the header badge and the download icon.
        findViewById(R.id.v_point).setVisibility(View.GONE);
        findViewById(R.id.toolbar_down).setVisibility(View.GONE);
        forgetButton = (TextView) findViewById(R.id.login_forget);
        usernameInput = (EditText) findViewById(R.id.mine_username);
        passwordInput = (EditText) findViewById(R.id.mine_password);
        loginButton = (Button) findViewById(R.id.btn_submit);
        loginButton.setOnClickListener(this);
        forgetButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // Because the password is checked first, leaving both fields blank shows the
                // password toast.
                if (TextUtils.isEmpty(passwordInput.getText())) {
                    ToastUtils.show(this, "密码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(usernameInput.getText())) {
                    ToastUtils.show(this, "账号不能为空");
                    return;
                }
                ApiClient.getInstance(this).login(new DataCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo info) {
                        // The server's message is shown for every reply, whatever its status.
                        ToastUtils.show(getApplicationContext(), info.getMsg());
                        if (info.getStatus().equals("1")) {
                            // The whole response is stored as JSON, and the union id and phone are
                            // also saved as separate entries, all before the screen closes.
                            AppPrefs.setUserInfo(LoginActivity.this, JsonUtils.toJson(info));
                            AppPrefs.setUnionId(LoginActivity.this, info.getData().getUnionid());
                            AppPrefs.setPhone(LoginActivity.this, info.getData().getPhone());
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                    }
                }, usernameInput.getText().toString(), passwordInput.getText().toString());

                break;
            case R.id.login_forget:
                // Opens the password reset screen.
                CommonUtils.launchReusableActivity(this, ForgetActivity.class);
                break;
        }
    }

}
