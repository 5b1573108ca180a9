package com.sytedex.note.util;

public class SignUtils {

    // The price check of a VIP order: the salted hash of the order's timestamp and price.
    public static String getMoneyToken(String time, String price) {
        return SignatureUtil.signParams(0, Long.valueOf(time), price);
    }

}
