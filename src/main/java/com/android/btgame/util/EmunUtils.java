package com.android.btgame.util;

import android.content.Context;
import android.content.Intent;

/**
 * Starts an emulator game. AppStatusHelper calls the method named after the game's emulator type
 * (the catalogue's moniqileixing) by reflection, with the unpacked ROM path and the emulator
 * plugin's package.
 */
public class EmunUtils {

    /**
     * These names must match the emulator type strings exactly, since they are looked up by
     * reflection. Renaming one stops those games from launching.
     */
    public static void fba(Context context, String romPath, String pluginPkg) {
        launch(context, "fba", romPath, pluginPkg);
    }

    public static void md(Context context, String romPath, String pluginPkg) {
        launch(context, "md", romPath, pluginPkg);
    }

    public static void gba(Context context, String romPath, String pluginPkg) {
        launch(context, "gba", romPath, pluginPkg);
    }

    private static void launch(Context context, String type, String romPath, String pluginPkg) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage(pluginPkg);
        intent.putExtra("rom_path", romPath);
        intent.putExtra("emu_type", type);
        // This flag is needed because the context may not be an Activity, for example the
        // application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
