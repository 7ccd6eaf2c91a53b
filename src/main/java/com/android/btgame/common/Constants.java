package com.android.btgame.common;

import android.os.Environment;

import java.io.File;

/**
 * App-wide constants.
 */
public class Constants {

    /** The game this build opens on first launch (an id of the backend's catalogue). */
    public static final String GAME_ID = "1001";

    /**
     * This is a compile-time constant, so Java copies it into callers; changing it means
     * rebuilding them too.
     */
    public static final String GAME_NAME = "星河跑酷";

    /** Folder of the cropped avatar ("clipheader.jpg"). */
    public static final String HEAD_ICON_DIC = Environment.getExternalStorageDirectory().getPath()
            + File.separator + "OEM_fba_game" + File.separator + "head";

    /** Key that signs profile updates (HashUtils.sign). */
    public static final String UN_KEY = "YOUR_UN_KEY";
}
