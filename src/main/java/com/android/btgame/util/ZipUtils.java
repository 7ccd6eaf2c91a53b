package com.android.btgame.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {

    /** Unpacks the zip into destDir; false when it cannot be read. */
    public static boolean unzip(String zipPath, String destDir) {
        ZipInputStream zip = null;
        try {
            File dest = new File(destDir);
            zip = new ZipInputStream(new FileInputStream(zipPath));
            // One buffer is reused for every entry.
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                // Entry names may hold folders, and these resolve under dest.
                File file = new File(dest, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // A file entry can come without its folder entries, so its parent folders are made
                // first.
                file.getParentFile().mkdirs();
                // Each output file is closed before the next entry, while the zip stream stays
                // open.
                OutputStream out = new FileOutputStream(file);
                try {
                    copy(zip, out, buffer);
                } finally {
                    out.close();
                }
            }
            return true;
        } catch (Exception e) {
            // Any failure ends the unpack with false, and the files already written stay on disk.
            e.printStackTrace();
            return false;
        } finally {
            // Closing the zip stream also closes the file stream it reads from.
            FileUtils.close(zip);
        }
    }

    private static void copy(InputStream in, OutputStream out, byte[] buffer) throws java.io.IOException {
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }
}
