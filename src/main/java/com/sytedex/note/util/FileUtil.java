/*
 * Low-level file helpers: a byte-for-byte copy of one file into another, and Base64 encoding of a
 * byte array.
 */
package com.sytedex.note.util;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    public static void copyFile(File src, File dst) throws IOException {
        // try-with-resources closes both streams even when a read or write fails; an existing dst
        // is overwritten.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        }
    }

    // The Base64 text of the bytes, on one line.
    public static byte[] encode(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }
}
