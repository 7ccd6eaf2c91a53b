package com.android.btgame.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.android.btgame.ServerTest;
import com.oem.a_hookj_30162_game.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchExploreTmp extends ServerTest {
    @Test
    public void explore() throws Exception {
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("title", "拳皇")).setup().get();
        settle();
        EditText et = (EditText) a.findViewById(R.id.gift_search_et);
        System.out.println("XX prefilled " + et.getText() + " focus " + a.getCurrentFocus());
        System.out.println("XX isFocused " + et.isFocused() + " inTouch " + et.isInTouchMode() + " req " + et.requestFocus() + " focus " + a.getCurrentFocus());
        System.out.println("XX root " + (et.getRootView() == a.getWindow().getDecorView()) + " " + a.getWindow().getDecorView().findFocus() + " " + a.getWindow().getClass());
        InputMethodManager im = (InputMethodManager) a.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        im.showSoftInput(et, 0);
        System.out.println("XX kb " + shadowOf(im).isSoftInputVisible());
        shadowOf(a).setCurrentFocus(et);
        long t = SystemClock.uptimeMillis();
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 400, 0));
        System.out.println("XX kb after " + shadowOf(im).isSoftInputVisible());
        im.showSoftInput(et, 0);
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 70, 0));
        System.out.println("XX kb inside " + shadowOf(im).isSoftInputVisible());
    }
}
