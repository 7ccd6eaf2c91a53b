/*
 * Sends free-text feedback together with the saved login info through ApiClient. Submitting with
 * an empty box only shows a toast. Otherwise the server's message is shown, and the screen closes
 * only when the returned status is "1".
 */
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
import com.oem.a_hookj_30162_game.R;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

    EditText contentInput;
    Button submitButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // Hides the header badge and the download icon.
        findViewById(R.id.v_point).setVisibility(View.GONE);
        findViewById(R.id.toolbar_down).setVisibility(View.GONE);
        contentInput = (EditText) findViewById(R.id.et_feed_content);
        submitButton = (Button) findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);
        titleText.setText("意见反馈");
    }
    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // TextUtils.isEmpty counts null and zero-length text as empty, so text made only
                // of spaces still goes through.
                if (TextUtils.isEmpty(contentInput.getText())) {
                    ToastUtils.show(this, "输入内容不能为空");
                    return;
                }
                ApiClient.getInstance(this).submitFeedback(new DataCallback<UserIdBean>() {
                    @Override
                    public void onSuccess(UserIdBean info) {
                        // Uses the application context, so the toast does not depend on this
                        // activity still being open.
                        ToastUtils.show(getApplicationContext(), info.getMsg());
                        // Any status other than "1" keeps the screen and the typed text for
                        // another try.
                        if (info.getStatus().equals("1")) {
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        ToastUtils.show(getApplicationContext(), "提交失败");
                    }
                }, contentInput.getText().toString(), AppPrefs.getLoginInfo(this));
                break;
        }
    }
}
