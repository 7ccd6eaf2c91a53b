package com.android.btgame.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import com.android.btgame.ServerTest;
import com.android.btgame.util.CommonUtils;
import com.android.btgame.view.PluginDialog;
import com.oem.a_hookj_30162_game.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/** The emulator list: a plugin not installed offers its install prompt, an installed one its removal. */
@RunWith(RobolectricTestRunner.class)
public class SimulatorActivityTest extends ServerTest {

    @Test
    public void listsPluginsAndAsksToInstallOrUninstall() throws Exception {
        // Mounted storage makes the external app path usable for the cached installer below.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // An installed package for the MD plugin makes its row offer removal instead of install.
        PackageInfo md = new PackageInfo();
        md.packageName = "com.example.emu.md";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(md);
        // A cached installer on disk, so the test can check that uninstalling deletes it.
        File cached = new File(CommonUtils.getExternalAppPath("mdmnqcj.apk"));
        assertTrue(cached.createNewFile());

        SimulatorActivity activity = Robolectric.setupActivity(SimulatorActivity.class);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_simulator);
        waitFor(() -> list.getAdapter() != null);
        // The list lays out no children until it is measured and laid out, and 480x800 fits all
        // three rows.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(3, list.getChildCount());
        // The fba plugin has no installed package, so its row offers install.
        Button fba = button(list, 0, "街机模拟器");
        Button mdButton = button(list, 1, "MD模拟器");
        assertEquals("安装", fba.getText().toString());
        assertEquals("卸载", mdButton.getText().toString());

        fba.performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof PluginDialog && prompt.isShowing());
        assertEquals("运行游戏需要安装fba插件", ((TextView) prompt.findViewById(R.id.tv_plugin_message)).getText().toString());

        // Removing an installed plugin sends a delete intent for its package and also drops the
        // cached installer.
        mdButton.performClick();
        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.emu.md", uninstall.getDataString());
        assertFalse(cached.exists());
    }

    /**
     * Checks the row's name before returning its button, so a reordered list fails here and not on
     * a later click.
     */
    private static Button button(RecyclerView list, int row, String name) {
        assertEquals(name, ((TextView) list.getChildAt(row).findViewById(R.id.simulator_name)).getText().toString());
        return (Button) list.getChildAt(row).findViewById(R.id.simulator_btn);
    }
}
