/*
 * Permission sets that are requested together, one for camera use and one for storage access; both
 * include writing external storage.
 */
package com.sytedex.note.util;

import android.Manifest;

public class PermissionGroups {

    public static final String[] CAMERA = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
