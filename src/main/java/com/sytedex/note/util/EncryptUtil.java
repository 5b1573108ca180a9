package com.sytedex.note.util;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtil {

    private static final String KEY = "YOUR_ENCRYPT_KEY";

    // AES (ECB, PKCS5 padding) of the text's UTF-8 bytes, as Base64 on one line. The server
    // reverses it with the same key.
    public static String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(Charset.forName("UTF-8")), "AES"));
            byte[] encrypted = cipher.doFinal(text.getBytes(Charset.forName("UTF-8")));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
