/*
 * Confirmation dialog with a title, a message, a close icon, an underlined detail link and a
 * confirm button. The caller sets the texts and a ClickCallback before the dialog is first shown.
 */
package com.android.btgame.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.btgame.activity.ImageActivity;
import com.oem.a_hookj_30162_game.R;

public class CreateAppDialog extends Dialog {
    private Context context;
    private String titleText, messageText, buttonText, hint;
    private TextView titleView, messageView, detailView;
    private Button yesButton;
    private ImageView closeView;

    /**
     * Called when the confirm button is tapped. The dialog does not dismiss itself then, so the
     * callback decides whether to close it.
     */
    private ClickCallback callback; //监听回调

    public CreateAppDialog(@NonNull Context context) {
        super(context, R.style.alert_dialog);
        this.context = context;
    }

    public void setCallback(ClickCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_create_app);
        setCanceledOnTouchOutside(true);
        initViews();
        bindText();
        bindListeners();
    }

    private void initViews() {
        yesButton = (Button) findViewById(R.id.yes);
        titleView = (TextView) findViewById(R.id.title);
        messageView = (TextView) findViewById(R.id.message);
        detailView = (TextView) findViewById(R.id.dialog_create_detail);
        // The underline flag and anti-aliasing make the detail text look like a link; tapping it
        // starts ImageActivity from the dialog's context.
        detailView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        detailView.getPaint().setAntiAlias(true);
        closeView = (ImageView) findViewById(R.id.dialog_delete);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateAppDialog.this.dismiss();
            }
        });
        detailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               context.startActivity(new Intent(context, ImageActivity.class));
            }
        });
    }
    private void bindText() {
        // A null field leaves the layout's own text in place.
        if (titleText != null)
            titleView.setText(titleText);//标题
        if (messageText != null)
            messageView.setText(messageText);//信息
		if (buttonText != null)
            yesButton.setText(buttonText);
    }

    private void bindListeners() {//设置监听
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null)
                    callback.onConfirm();
            }
        });
    }

    public void setTitleText(String title) {
        this.titleText = title;
    }
    public void setMessageText(String message) {
        this.messageText = message;
    }

    public interface ClickCallback {
        void onConfirm();
    }
}
