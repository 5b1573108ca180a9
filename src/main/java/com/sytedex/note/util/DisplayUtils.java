package com.sytedex.note.util;

public class DisplayUtils {

    // A payer amount in fen as a whole number, rounded to the nearest fen (1990.0000001 -> "1990").
    public static String formatAmount(double amount) {
        return String.valueOf(Math.round(amount));
    }

}
