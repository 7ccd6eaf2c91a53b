package com.android.btgame.util;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files on external storage: plugin APKs and the device-key backup files.
 */
public class FileUtils {

    public static boolean deleteFile(String path) {
        File file = new File(path);
        // Returns false both when the file is missing and when the delete fails.
        return file.exists() && file.delete();
    }

    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }

    /** The file dir/subDir/name under the external storage root. */
    public static File getFile(String dir, String subDir, String name) {
        // Nothing is created here. writeFile makes the folders before writing.
        File folder = new File(new File(Environment.getExternalStorageDirectory(), dir), subDir);
        return new File(folder, name);
    }

    /** The file's text, or "" when it is missing or unreadable. */
    public static String readFile(String path, Context context) {
        File file = new File(path);
        // Directories also fail this check, so they read as "".
        if (!file.isFile()) {
            return "";
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // All bytes are gathered before decoding, so a multi-byte character split across two
            // reads stays intact.
            return out.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            close(in);
        }
    }

    public static boolean writeFile(String content, String dir, String subDir, String name) {
        File file = getFile(dir, subDir, name);
        // The result of mkdirs is ignored. If the folders cannot be made, the stream below throws
        // and the method returns false.
        file.getParentFile().mkdirs();
        OutputStream out = null;
        try {
            // An existing file is overwritten, not appended to.
            out = new FileOutputStream(file);
            out.write(content.getBytes("UTF-8"));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            close(out);
        }
    }

    static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
