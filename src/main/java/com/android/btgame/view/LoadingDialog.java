package com.android.btgame.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.oem.a_hookj_30162_game.R;

/**
 * A small spinner with a line of text, shown while a long task runs.
 */
public class LoadingDialog extends Dialog {
    private final TextView textView;

    /**
     * Instances come only from create().
     */
    private LoadingDialog(Context context) {
        super(context);
        // This has to come before setContentView, or the dialog throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        textView = (TextView) findViewById(R.id.tv_loading_text);
    }

    public static LoadingDialog create(Context context) {
        return new LoadingDialog(context);
    }

    public void setLoadingText(String text) {
        textView.setText(text);
    }
}
