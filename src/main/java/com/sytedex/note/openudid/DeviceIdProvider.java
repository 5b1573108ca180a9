package com.sytedex.note.openudid;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;

/**
 * The device's OpenUDID: made once and kept where OpenUDIDBinder reads it.
 */
public class DeviceIdProvider {

    private static String deviceId;

    public static void init(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("openudid_prefs", Context.MODE_PRIVATE);
        String id = prefs.getString("openudid", null);
        if (id == null) {
            id = String.format("%016x", new SecureRandom().nextLong());
            prefs.edit().putString("openudid", id).commit();
        }
        deviceId = id;
    }

    // null until init has run.
    public static String getDeviceId() {
        return deviceId;
    }
}
