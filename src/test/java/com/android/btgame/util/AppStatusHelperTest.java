package com.android.btgame.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;

import com.android.btgame.dao.AppInfo;
import com.android.btgame.view.ItemProgress;
import com.oem.a_hookj_30162_game.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Checks the text, fill and background of the progress button for each download status.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStatusHelperTest {

    @Test
    public void progressButtonShowsEachStatus() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // One button is reused across the cases, so their order matters. Status 5 inherits the 100
        // fill left by status 4, and status 8 inherits it from status 5.
        ItemProgress button = new ItemProgress(activity, null);
        int normal = activity.getResources().getColor(R.color.white);
        int complete = activity.getResources().getColor(R.color.main_color_style);
        // status, progress handed in, text shown, fill shown, background; 5 and 8 leave the fill as it was
        Object[][] cases = {
                {1, 0f, "下载", 0f, normal}, {1, 30f, "继续", 30f, normal}, {6, 30f, "等待..", 30f, normal},
                {3, 42.5f, "42%", 42.5f, normal}, {2, 50f, "继续", 50f, normal}, {9, 50f, "失败", 50f, normal},
                {4, 99f, "安装", 100f, normal}, {5, 0f, "启动", 100f, complete}, {8, 0f, "解压中", 100f, complete},
                {7, 0f, "更新", 0f, normal}};
        for (Object[] c : cases) {
            // A fresh AppInfo is not H5, so only the status decides the look.
            AppStatusHelper.updateProgressView((Integer) c[0], (Float) c[1], button, new AppInfo());
            String status = "status " + c[0];
            // A progress of 42.5 shows as 42%, cut off, not rounded. Status 4 fills to 100 even
            // when handed 99.
            assertEquals(status, c[2], button.getText());
            assertEquals(status, (Float) c[3], button.getProgress(), 0f);
            assertEquals(status, c[4], ((GradientDrawable) button.getBackground()).getColor().getDefaultColor());
        }
        // An H5 game is always ready to start, whatever its download status.
        AppInfo h5 = new AppInfo();
        h5.setIsh5(true);
        AppStatusHelper.updateProgressView(1, 0f, button, h5);
        assertEquals("启动", button.getText());
        assertEquals(complete, ((GradientDrawable) button.getBackground()).getColor().getDefaultColor());
    }
}
