package com.android.btgame.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.oem.a_hookj_30162_game.R;

/**
 * Tells the player that an emulator game can't be downloaded from this screen; the button closes it.
 */
public class EmuWarningDialog extends Dialog {

    public EmuWarningDialog(Context context) {
        super(context);
        // requestWindowFeature has to come before setContentView, or the dialog throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_emu_warning);
        findViewById(R.id.btn_emu_warning_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
