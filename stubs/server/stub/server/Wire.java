// Part of the stand-in for the app's notes server (see NoteServer), for tests and local runs.
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The wire facts the app and this server share: request tokens, the reverse of the app's
 * EncryptUtil, and Qiniu-style upload tokens.
 */
final class Wire {
    static final String SIGN_SALT = "YOUR_SIGN_SALT";
    private static final String ENCRYPT_KEY = "YOUR_ENCRYPT_KEY";
    private static final String ACCESS_KEY = "NoteStubAccessKey";
    private static final byte[] SECRET_KEY = "note-stub-secret-key".getBytes(StandardCharsets.UTF_8);

    static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hash(String text) {
        return md5(text.getBytes(StandardCharsets.UTF_8));
    }

    /** The app's SignatureUtil.signParams: salt, time, the user id when > 0, then the params. */
    static String sign(int userId, String time, String... params) {
        StringBuilder text = new StringBuilder(SIGN_SALT).append(time);
        if (userId > 0) {
            text.append(userId);
        }
        for (String param : params) {
            text.append(param);
        }
        return hash(text.toString());
    }

    /** The reverse of the app's EncryptUtil.encrypt; null when the text is not its output. */
    static String decrypt(String base64) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(ENCRYPT_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** accessKey:sign:policy, where policy is URL-safe Base64 JSON and sign its HMAC-SHA1. */
    static String uploadToken(String scope, long deadline) {
        JSONObject policy = new JSONObject(true);
        policy.put("scope", scope);
        policy.put("deadline", deadline);
        String encodedPolicy = urlSafe(policy.toJSONString().getBytes(StandardCharsets.UTF_8));
        return ACCESS_KEY + ":" + urlSafe(hmac(encodedPolicy)) + ":" + encodedPolicy;
    }

    /** Why an upload token is refused, or null when it is one of ours and has not expired. */
    static String checkUploadToken(String token) {
        String[] parts = token == null ? new String[0] : token.split(":");
        if (parts.length != 3 || !parts[0].equals(ACCESS_KEY) || !parts[1].equals(urlSafe(hmac(parts[2])))) {
            return "invalid upload token";
        }
        JSONObject policy = JSON.parseObject(new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8));
        if (policy.getLongValue("deadline") < System.currentTimeMillis() / 1000) {
            return "expired upload token";
        }
        return null;
    }

    private static byte[] hmac(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(SECRET_KEY, "HmacSHA1"));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String urlSafe(byte[] data) {
        return Base64.getUrlEncoder().encodeToString(data);
    }
}
