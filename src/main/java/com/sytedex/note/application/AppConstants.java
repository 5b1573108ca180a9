/*
 * Holds app-wide keys, an upload flag and two image folder paths as static fields.
 */
package com.sytedex.note.application;

import android.os.Environment;

import com.sytedex.note.util.HashUtil;

public class AppConstants {

    public static final String userIdKey = HashUtil.hash("userid");

    public static String uptokenKey = "key_uptoken";

    public static boolean uploading = false;

    /**
     * Built when the class first loads, so MyApplication.onCreate must already have run, or
     * getInstance() returns null here.
     */
    public static final String imageDir = MyApplication.getInstance().getExternalFilesDir(null) + "/Image/";
    public static final String cameraDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/Camera/";
}
