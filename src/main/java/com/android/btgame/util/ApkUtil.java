package com.android.btgame.util;

import android.content.Context;

/**
 * Questions about installed packages (emulator plugins and games).
 */
public class ApkUtil {

    public static boolean isInstalled(Context context, String packageName) {
        return InstallHelper.isAppInstalled(context, packageName);
    }

    /** The installed version code, or -1 when the package is not installed. */
    public static int getInstalledVersionCode(Context context, String packageName) {
        try {
            // Flags 0 asks for no extra package details. A package that is not installed throws,
            // and the catch below turns that into -1.
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
            return -1;
        }
    }
}
