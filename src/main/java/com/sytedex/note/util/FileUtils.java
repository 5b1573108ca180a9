/*
 * Folder sizes in bytes, readable size text, and a copy that creates the target folders and
 * reports failure as false instead of throwing.
 */
package com.sytedex.note.util;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

public class FileUtils {

    // Total bytes of the files under file. Null or missing counts as 0.
    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] children = file.listFiles();
        if (children == null) {
            // listFiles gives null for a plain file, so its length is counted; an empty folder
            // adds 0.
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }

    // For example 512 gives "512B" and 1536 gives "1.50KB".
    public static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size / 1024.0;
        int unit = 0;
        // The loop stops at GB, so 1 TB shows as "1024.00GB", while 1048576 divides once more and
        // shows "1.00MB".
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Locale.US keeps a dot as the decimal mark whatever the device language is.
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }

    // Creates the destination's folders. False when the copy fails.
    public static boolean copyFile(String src, String dst) {
        File target = new File(dst);
        File parent = target.getParentFile();
        // A bare file name has no parent folder, so nothing is created.
        if (parent != null) {
            parent.mkdirs();
        }
        try {
            FileUtil.copyFile(new File(src), target);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
