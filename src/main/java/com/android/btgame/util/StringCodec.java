package com.android.btgame.util;

import android.util.Base64;

/**
 * The storage format of the device key in preferences and in its backup files: Base64 of the
 * key's bytes. A data format, reversible.
 */
public class StringCodec {

    public String encode(byte[] data) {
        // NO_WRAP keeps the text on one line, so it stores as a single preference value.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public String decode(String text) {
        // trim drops surrounding whitespace, such as a trailing newline in a backup file, before
        // decoding.
        return new String(Base64.decode(text.trim(), Base64.NO_WRAP));
    }
}
