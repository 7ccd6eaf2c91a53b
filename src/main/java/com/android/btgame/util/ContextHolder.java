package com.android.btgame.util;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.android.btgame.app.ApplicationApp;
import com.android.btgame.dao.AppInfoDaoHelper;

/**
 * A small static holder handing on to ApplicationApp, plus the download badge shared by the
 * screens' title bars.
 */
public class ContextHolder {

    public static Context getContext() {
        return ApplicationApp.getContext();
    }

    public static Handler getMainHandler() {
        return ApplicationApp.getMainHandler();
    }

    public static int getColor(int colorRes) {
        // This uses the themeless Resources.getColor, so the result comes from the application
        // context.
        return getContext().getResources().getColor(colorRes);
    }

    /** Shows the number of unfinished downloads on the badge, or hides it when there are none. */
    public static void updatePoint(View point) {
        // Counts every app on the download list. The badge view must be a TextView, or the cast
        // below throws.
        int count = AppInfoDaoHelper.getInstance().getDownloadListApp().size();
        if (count > 0) {
            ((TextView) point).setText(String.valueOf(count));
            point.setVisibility(View.VISIBLE);
        } else {
            point.setVisibility(View.GONE);
        }
    }
}
