package com.sytedex.note.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.sytedex.note.application.AppConstants;

public class SignatureUtil {

    private static String secretPrefix = "YOUR_SIGN_SALT";

    /**
     * The hash input is the prefix, then time, then userId only when it is positive, then
     * params in order. For example, time 5, user 3 and params "a","b" append "53ab" after the
     * prefix.
     */
    public static String signParams(int userId, Long time, String... params) {
        StringBuffer buffer = new StringBuffer();

        if (userId > 0)
            buffer.append(secretPrefix + time + userId);
        else
            buffer.append(secretPrefix + time);

        for (String string : params) {
            buffer.append(string);
        }

        return HashUtil.hash(buffer.toString());

    }

    public static String signParamsWithDeviceId(int userId, Long time, String deviceId) {
        return signParams(userId, time, deviceId);
    }

    public static String getUploadToken(Context context) {
        return readSavedValue(context);
    }

    public static String readSavedValue(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                "xml_setting", Context.MODE_PRIVATE);
        String value = prefs.getString(AppConstants.uptokenKey, "");
        // Values of 20 or more characters lose characters 10 to 19. Shorter values come back
        // unchanged, and an unset value comes back as "".
        if (value.length() >= 20)
            return value.substring(0, 10) + value.substring(20);
        return value;
    }

}
