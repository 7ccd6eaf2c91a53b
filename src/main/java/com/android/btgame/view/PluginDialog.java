package com.android.btgame.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.android.btgame.dao.AppInfo;
import com.android.btgame.event.DownloadEvent;
import com.android.btgame.util.AppStatusHelper;
import com.android.btgame.util.InstallHelper;
import com.oem.a_hookj_30162_game.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Asks to install the emulator plugin a game needs. The button downloads the plugin APK to
 * installApkPath through AppStatusHelper.downloadPlugin, shows the progress from the plugin's
 * DownloadEvents (the dialog is registered on AdapterRegistry while it shows), and installs the
 * APK once it is downloaded. A forced install has no cancel button.
 */
public class PluginDialog extends Dialog {
    private final TextView messageView;
    private final ItemProgress installButton;
    private final TextView cancelButton;
    private String pluginUrl;
    private String installApkPath;
    private String pluginPkg;
    private boolean downloading;

    public PluginDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_plugin);
        messageView = (TextView) findViewById(R.id.tv_plugin_message);
        installButton = (ItemProgress) findViewById(R.id.btn_plugin_install);
        cancelButton = (TextView) findViewById(R.id.btn_plugin_cancel);
        installButton.setText(context.getString(R.string.plugin_install));
        installButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag turns repeat taps into no-ops until a status 4 or 9 event clears it.
                if (!downloading) {
                    downloading = true;
                    // Shows 0% as soon as the download starts.
                    installButton.setProgress(0);
                    // This AppInfo carries only the plugin URL and package, which is all that
                    // downloadPlugin is given here.
                    AppInfo plugin = new AppInfo();
                    plugin.setMoniqiurl(pluginUrl);
                    plugin.setMoniqibaoming(pluginPkg);
                    AppStatusHelper.downloadPlugin(plugin, installApkPath, getContext());
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setButtonText(String text) {
        installButton.setText(text);
    }

    /**
     * Call this before the button can be tapped. The URL is also what picks this plugin's events
     * out of all the DownloadEvents.
     */
    public void setPluginInfo(String message, String pluginUrl, String installApkPath, String pluginPkg) {
        messageView.setText(message);
        this.pluginUrl = pluginUrl;
        this.installApkPath = installApkPath;
        this.pluginPkg = pluginPkg;
    }

    public void setForceInstall(boolean force) {
        // A forced install hides the cancel button, while an optional one shows it.
        cancelButton.setVisibility(force ? View.GONE : View.VISIBLE);
    }

    /**
     * Follows the plugin's download (the event whose app has the plugin URL as its download URL):
     * 3 shows the progress, 4 installs the APK and closes the dialog, 9 lets the button retry.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadEvent event) {
        AppInfo app = event.getAppInfo();
        // Events from any other download, or any event before the plugin info is set, are ignored.
        if (pluginUrl == null || !pluginUrl.equals(app.getDownurl())) {
            return;
        }
        if (app.getAppStatus() == 4) {
            downloading = false;
            // Installs from the same path the download was given.
            InstallHelper.installApk(getContext(), installApkPath);
            dismiss();
        } else if (app.getAppStatus() == 9) {
            downloading = false;
            // Clearing the flag lets the next tap start the download again.
            installButton.setText(getContext().getString(R.string.plugin_retry));
        } else {
            // Every other status only updates the fill and the percentage text.
            installButton.setProgress(app.getProgress());
        }
    }
}
