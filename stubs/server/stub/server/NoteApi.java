// Part of the stand-in for the app's notes server (see NoteServer), for tests and local runs.
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * The notes service's endpoints and state. Replies are {code, des, result, ext}: code > 0 success,
 * 0 nothing found, < 0 refused with des. Field names are those of the app's beans. Each call is
 * checked against the token the app signs for it (SignatureUtil.signParams).
 */
final class NoteApi {
    private static final int PAGE_SIZE = 10;
    private static final long STORAGE_KB = 100 * 1024;

    private static final class Note {
        int id, userId;
        String title, content;
        long time;
        List<String> keys;
        long[] sizes;
    }

    /** A refused or empty reply, thrown from anywhere in a call. */
    private static final class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String des) {
            super(des);
            this.code = code;
        }
    }

    private final NoteServer server;
    private final Random random = new SecureRandom();
    private final Map<Integer, String> phones = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<Integer, Note> notes = new HashMap<>();
    private final List<JSONObject> advice = new ArrayList<>();
    private final List<JSONObject> orders = new ArrayList<>();
    private final List<JSONObject> plans = JSON.parseArray("["
            + "{'VipID':'1','VipTitle':'1 month VIP','VipPrice':'6.00','VipSale':'8.00','VipSummary':'More storage and no ads for a month'},"
            + "{'VipID':'2','VipTitle':'12 months VIP','VipPrice':'60.00','VipSale':'96.00','VipSummary':'A year of VIP at a lower price'},"
            + "{'VipID':'3','VipTitle':'Lifetime VIP','VipPrice':'128.00','VipSale':'198.00','VipSummary':'VIP for good'}]", JSONObject.class);
    private int lastUserId = 10000;
    private int lastNoteId = 0;
    /** Set by NoteServer.tamperNextOrder: the next order's MoneyToken signs another price. */
    volatile boolean tamperNextOrder;

    NoteApi(NoteServer server) {
        this.server = server;
    }

    /** The reply to a call of /name.ashx, or null when there is no such endpoint. */
    JSONObject call(String name, Map<String, String> p, String base) {
        try {
            switch (name) {
                case "NTGetToken": return getToken(p);
                case "NTSetMobileCode": return setMobileCode(p);
                case "NTRegister": return register(p);
                case "NTModMobile": return modMobile(p);
                case "NTGetNoteList": return noteList(p, base);
                case "NTGetNoteDetail": return reply(1, "", noteJson(ownNote(p, user(p)), base), null);
                case "NTAddNote": return saveNote(p, null);
                case "NTEditNote": return saveNote(p, ownNote(p, user(p)));
                case "NTDelNote": return deleteNote(p);
                case "NTAddUserAdvice": return addAdvice(p);
                case "NTGetMyAdvice": return myAdvice(p);
                case "NTGetMeCount": return meCount(p);
                case "NTGetVipItem": return vipItems(p, base);
                case "NTAddVipOrder": return addVipOrder(p);
                default: return null;
            }
        } catch (Refusal r) {
            return reply(r.code, r.getMessage(), null, null);
        }
    }

    private JSONObject getToken(Map<String, String> p) {
        user(p);
        String token = Wire.uploadToken("notes", System.currentTimeMillis() / 1000 + 3600);
        // The app's SignatureUtil.readSavedValue drops characters 10 to 19 of what it stored.
        return reply(1, "", json("UpTokenPic", token.substring(0, 10) + randomDigits(10) + token.substring(10)), null);
    }

    private JSONObject setMobileCode(Map<String, String> p) {
        String phone = p.get("phone");
        checkToken(p, 0, phone);
        if (phone == null || !phone.matches("\\d{11}")) {
            throw new Refusal(-3, "Please enter a valid 11-digit phone number.");
        }
        String code = randomDigits(6);
        codes.put(phone, code);
        // The code is handed to server.log and nowhere else, though the reply says it was sent.
        server.log("SMS to " + phone + ": verification code " + code);
        return reply(1, "The verification code has been sent.", null, null);
    }

    private JSONObject register(Map<String, String> p) {
        String phone = p.get("phone");
        Integer userId = userByPhone(phone);
        // The app signs with the id it has stored: 0 before the first login on this device.
        if (userId == null || !Wire.sign(userId, p.get("timestamp"), phone, p.get("imei")).equals(p.get("token"))) {
            checkToken(p, 0, phone, p.get("imei"));
        }
        useCode(phone, p.get("code"));
        if (userId == null) {
            userId = ++lastUserId;
            phones.put(userId, phone);
            server.log("New user " + userId + " for " + phone);
        }
        return reply(1, "", userJson(userId), null);
    }

    private JSONObject modMobile(Map<String, String> p) {
        int userId = user(p);
        String phone = p.get("phone");
        useCode(phone, p.get("code"));
        Integer owner = userByPhone(phone);
        if (owner != null && owner != userId) {
            throw new Refusal(-5, "This phone number is already in use.");
        }
        phones.put(userId, phone);
        return reply(1, "Your phone number has been changed.", userJson(userId), null);
    }

    private JSONObject noteList(Map<String, String> p, String base) {
        List<Note> own = userNotes(user(p));
        int from = number(p.get("pagenum")) * PAGE_SIZE;
        JSONArray page = new JSONArray();
        for (int i = Math.max(from, 0); i < Math.min(from + PAGE_SIZE, own.size()); i++) {
            page.add(noteJson(own.get(i), base));
        }
        return page.isEmpty() ? reply(0, "", null, null) : reply(1, "", page, null);
    }

    /** Adds a note when note is null, else replaces its title, content and pictures. */
    private JSONObject saveNote(Map<String, String> p, Note note) {
        int userId = user(p);
        String title = Wire.decrypt(p.get("title"));
        String content = Wire.decrypt(p.get("content"));
        if (title == null || content == null) {
            throw new Refusal(-6, "The note could not be read.");
        }
        List<String> keys = split(p.get("key"));
        List<String> sizes = split(p.get("key1"));
        if (keys.size() != sizes.size()) {
            throw new Refusal(-7, "Each picture needs a size.");
        }
        for (String key : keys) {
            if (!server.files.containsKey(key)) {
                throw new Refusal(-7, "Picture " + key + " has not been uploaded.");
            }
        }
        if (note == null) {
            note = new Note();
            note.id = ++lastNoteId;
            note.userId = userId;
            notes.put(note.id, note);
        }
        note.title = title;
        note.content = content;
        note.time = System.currentTimeMillis();
        note.keys = keys;
        note.sizes = new long[sizes.size()];
        for (int i = 0; i < sizes.size(); i++) {
            note.sizes[i] = Long.parseLong(sizes.get(i));
        }
        return reply(1, "", json("NoteID", note.id), null);
    }

    private JSONObject deleteNote(Map<String, String> p) {
        notes.remove(ownNote(p, user(p)).id);
        return reply(1, "", null, null);
    }

    private JSONObject addAdvice(Map<String, String> p) {
        int userId = user(p, p.get("imei"));
        String content = Wire.decrypt(p.get("content"));
        String contact = Wire.decrypt(p.get("phone"));
        if (content == null || content.trim().isEmpty()) {
            throw new Refusal(-8, "Please write your advice first.");
        }
        advice.add(json("RecID", advice.size() + 1, "ClientID", userId,
                "ClientName", contact == null || contact.isEmpty() ? phones.get(userId) : contact, "Content", content,
                "PostTime", format(System.currentTimeMillis()), "ReplyContent", "", "ReplyColor", ""));
        return reply(1, "Thank you! We have received your advice.", null, null);
    }

    private JSONObject myAdvice(Map<String, String> p) {
        int userId = user(p);
        JSONArray own = new JSONArray();
        for (JSONObject item : advice) {
            if (item.getIntValue("ClientID") == userId) {
                own.add(0, item);
            }
        }
        return own.isEmpty() ? reply(0, "", null, null) : reply(1, "", own, null);
    }

    private JSONObject meCount(Map<String, String> p) {
        long usedKb = 0;
        for (Note note : userNotes(user(p))) {
            for (long size : note.sizes) {
                usedKb += size;
            }
        }
        return reply(1, "", json("Used", formatKb(usedKb), "TotalStorage", formatKb(STORAGE_KB),
                "Percent", Math.min(1.0, (double) usedKb / STORAGE_KB)), null);
    }

    private JSONObject vipItems(Map<String, String> p, String base) {
        user(p);
        return reply(1, "", plans, json("DefaultID", 1, "Des3", base + "files/" + NoteServer.VIP_HEADER_KEY,
                "Des4", "VIP members get more storage and no ads. Plans do not renew by themselves.", "WXPay", 1));
    }

    private JSONObject addVipOrder(Map<String, String> p) {
        int userId = user(p);
        JSONObject plan = null;
        for (JSONObject candidate : plans) {
            if (candidate.getString("VipID").equals(p.get("itemid"))) {
                plan = candidate;
            }
        }
        if (plan == null) {
            throw new Refusal(-9, "This plan is not available.");
        }
        String price = plan.getString("VipPrice");
        String orderId = String.format(Locale.US, "NT%d%04d", System.currentTimeMillis(), orders.size() + 1);
        orders.add(json("OrderID", orderId, "UserID", userId, "VipID", plan.getString("VipID"),
                "PayType", p.get("paytype"), "Price", price, "Paid", false));
        // The app refuses an order whose MoneyToken does not sign the request's timestamp and price.
        String signedPrice = tamperNextOrder ? "0.01" : price;
        tamperNextOrder = false;
        // Partner, seller, key and WeChat fields are fixed strings; the payer stubs' constructors
        // ignore every argument.
        return reply(1, "", json("OrderID", orderId, "Price", price,
                "MoneyToken", Wire.hash(Wire.SIGN_SALT + p.get("timestamp") + signedPrice),
                "Partner", "stub-partner", "Seller", "stub-seller", "PrivateKey", "stub-private-key",
                "WXID", "stub-wx-app-id", "WXPartner", "stub-wx-partner", "WXKey", "stub-wx-key"), null);
    }

    /** The signed-in user a call acts for: its token signs userid, timestamp and extra. */
    private int user(Map<String, String> p, String... extra) {
        int userId = number(p.get("userid"));
        checkToken(p, userId, extra);
        if (!phones.containsKey(userId)) {
            throw new Refusal(-2, "Please log in first.");
        }
        return userId;
    }

    private static void checkToken(Map<String, String> p, int userId, String... extra) {
        if (!Wire.sign(userId, p.get("timestamp"), extra).equals(p.get("token"))) {
            throw new Refusal(-1, "The request signature is invalid.");
        }
    }

    private Note ownNote(Map<String, String> p, int userId) {
        Note note = notes.get(number(p.get("noteid")));
        if (note == null || note.userId != userId) {
            throw new Refusal(0, "This note does not exist.");
        }
        return note;
    }

    /** A user's notes, newest first. */
    private List<Note> userNotes(int userId) {
        List<Note> own = new ArrayList<>();
        for (Note note : notes.values()) {
            if (note.userId == userId) {
                own.add(note);
            }
        }
        Collections.sort(own, (a, b) -> a.time != b.time ? Long.compare(b.time, a.time) : b.id - a.id);
        return own;
    }

    private void useCode(String phone, String code) {
        if (code == null || !code.equals(codes.get(phone))) {
            throw new Refusal(-4, "The verification code is wrong.");
        }
        codes.remove(phone);
    }

    private Integer userByPhone(String phone) {
        for (Map.Entry<Integer, String> entry : phones.entrySet()) {
            if (entry.getValue().equals(phone)) {
                return entry.getKey();
            }
        }
        return null;
    }

    private JSONObject userJson(int userId) {
        return json("UserID", userId, "Phone", phones.get(userId));
    }

    private JSONObject noteJson(Note note, String base) {
        List<String> pics = new ArrayList<>();
        for (String key : note.keys) {
            pics.add(base + "files/" + key);
        }
        return json("NoteID", note.id, "Title", note.title, "Content", note.content, "Time", format(note.time),
                "Pics", pics, "Sizes", note.sizes);
    }

    private static JSONObject reply(int code, String des, Object result, Object ext) {
        return json("code", code, "des", des, "result", result, "ext", ext);
    }

    /** An object of the given names and values, in that order. */
    private static JSONObject json(Object... namesAndValues) {
        JSONObject json = new JSONObject(true);
        for (int i = 0; i < namesAndValues.length; i += 2) {
            json.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return json;
    }

    private String randomDigits(int count) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < count; i++) {
            digits.append(random.nextInt(10));
        }
        return digits.toString();
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static List<String> split(String list) {
        return list == null || list.isEmpty() ? new ArrayList<String>() : Arrays.asList(list.split(","));
    }

    private static String format(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(time));
    }

    private static String formatKb(long kb) {
        return kb < 1024 ? kb + " KB" : String.format(Locale.US, "%.1f MB", kb / 1024.0);
    }
}
