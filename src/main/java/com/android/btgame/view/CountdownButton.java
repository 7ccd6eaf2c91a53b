package com.android.btgame.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.oem.a_hookj_30162_game.R;

/**
 * The "send code" button: a tap runs the screen's click listener, then the button is disabled
 * and counts down the seconds until a new code may be asked for, when its text comes back.
 */
public class CountdownButton extends Button {
    private static final long COUNTDOWN_MILLIS = 60 * 1000;
    private CharSequence idleText;
    private CountDownTimer timer;

    public CountdownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnClickListener(final OnClickListener listener) {
        // The wrapper runs the screen's own handling first and then starts the countdown, on every
        // click.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                startCountdown();
            }
        });
    }

    private void startCountdown() {
        // The text is saved here so that onFinish can put it back.
        idleText = getText();
        setEnabled(false);
        timer = new CountDownTimer(COUNTDOWN_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick shows the whole seconds left, and the string takes one int argument.
                setText(getResources().getString(R.string.countdown_wait, (int) (millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                setText(idleText);
                setEnabled(true);
            }
        };
        timer.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The timer is stopped so that it no longer updates a view that has left the window.
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
        }
    }
}
