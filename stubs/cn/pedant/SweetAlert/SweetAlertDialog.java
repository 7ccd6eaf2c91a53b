// Stand-in for cn.pedant.SweetAlert.SweetAlertDialog (sweet-alert-dialog; the project uses a
// version whose dialog also takes one line of input, which is not served): a Dialog with a title,
// a text, an input field (shown for INPUT_TYPE, its text read back through c()) and cancel and
// confirm buttons calling their OnSweetClickListener, or dismissing when none is set. Views are
// built in code; only the members the project calls.
package cn.pedant.SweetAlert;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SweetAlertDialog extends Dialog implements View.OnClickListener {
    public static final int WARNING_TYPE = 3;
    /** A dialog that also shows the input field. */
    public static final int INPUT_TYPE = 6;

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    private final int alertType;
    private String titleText;
    private String contentText;
    private boolean showContent;
    private String cancelText = "Cancel";
    private String confirmText = "OK";
    private boolean showCancel;
    private OnSweetClickListener cancelClickListener;
    private OnSweetClickListener confirmClickListener;
    private TextView titleView;
    private TextView contentView;
    private EditText inputView;
    private Button cancelButton;
    private Button confirmButton;

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        this.alertType = alertType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        titleView = new TextView(getContext());
        titleView.setId(android.R.id.title);
        titleView.setTextSize(19);
        root.addView(titleView);
        contentView = new TextView(getContext());
        contentView.setId(android.R.id.message);
        root.addView(contentView);
        inputView = new EditText(getContext());
        inputView.setId(android.R.id.input);
        inputView.setSingleLine(true);
        // The alert type only toggles this field; the library's dialog also shows an icon per type
        // (a warning mark for WARNING_TYPE), which this stub leaves out.
        inputView.setVisibility(alertType == INPUT_TYPE ? View.VISIBLE : View.GONE);
        root.addView(inputView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout buttons = new LinearLayout(getContext());
        cancelButton = new Button(getContext());
        cancelButton.setId(android.R.id.button2);
        cancelButton.setOnClickListener(this);
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        confirmButton = new Button(getContext());
        confirmButton.setId(android.R.id.button1);
        confirmButton.setOnClickListener(this);
        buttons.addView(confirmButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
        setTitleText(titleText);
        setContentText(contentText);
        showContentText(showContent);
        setCancelText(cancelText);
        setConfirmText(confirmText);
        showCancelButton(showCancel);
    }

    public SweetAlertDialog setTitleText(String text) {
        titleText = text;
        if (titleView != null) {
            titleView.setText(text);
            titleView.setVisibility(text == null ? View.GONE : View.VISIBLE);
        }
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        contentText = text;
        if (text != null) {
            if (contentView != null) {
                contentView.setText(text);
            }
            showContentText(true);
        }
        return this;
    }

    public SweetAlertDialog showContentText(boolean isShow) {
        showContent = isShow;
        if (contentView != null) {
            contentView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public SweetAlertDialog setCancelText(String text) {
        cancelText = text;
        if (cancelButton != null) {
            cancelButton.setText(text);
        }
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        confirmText = text;
        if (confirmButton != null) {
            confirmButton.setText(text);
        }
        return this;
    }

    public SweetAlertDialog showCancelButton(boolean isShow) {
        showCancel = isShow;
        if (cancelButton != null) {
            cancelButton.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        cancelClickListener = listener;
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        confirmClickListener = listener;
        return this;
    }

    /** The text typed into the input field; "" before the dialog is shown. */
    public String c() {
        return inputView == null ? "" : inputView.getText().toString();
    }

    /** Closes the dialog (the stand-in has no closing animation). */
    public void dismissWithAnimation() {
        dismiss();
    }

    @Override
    public void onClick(View v) {
        OnSweetClickListener listener = v == cancelButton ? cancelClickListener : confirmClickListener;
        if (listener != null) {
            listener.onClick(this);
        } else {
            dismissWithAnimation();
        }
    }
}
