package com.android.btgame.util;

import android.app.Activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * SweetAlert dialogs: a delete confirmation and a one-line text input.
 */
public class DialogUtil {

    public static void showConfirmDialog(Activity activity, String title, String content,
                                         SweetAlertDialog.OnSweetClickListener confirmListener) {
        // A warning dialog with fixed Chinese Cancel and Confirm labels. Only the confirm button
        // gets a listener from the caller.
        SweetAlertDialog dialog = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(title)
                .setContentText(content)
                .setCancelText("取消")
                .setConfirmText("确定")
                .showCancelButton(true)
                .setConfirmClickListener(confirmListener);
        dialog.show();
    }

    public static void showInputDialog(Activity activity, String title, String cancelText, String confirmText,
                                       SweetAlertDialog.OnSweetClickListener cancelListener,
                                       SweetAlertDialog.OnSweetClickListener confirmListener) {
        // The content line is hidden, so only the title and the input line show. The caller
        // supplies both button labels and both listeners.
        SweetAlertDialog dialog = new SweetAlertDialog(activity, SweetAlertDialog.INPUT_TYPE)
                .setTitleText(title)
                .showContentText(false)
                .setCancelText(cancelText)
                .setConfirmText(confirmText)
                .showCancelButton(true)
                .setCancelClickListener(cancelListener)
                .setConfirmClickListener(confirmListener);
        dialog.show();
    }
}
