/*
 * Checks ApiClient against the server from ServerTestCase. A signed stats call succeeds, while one
 * whose token signs another user id is refused with a code below zero. It also points the client
 * at a port where nothing listens: onSuccess and onResponse then both get the same body, which is
 * not JSON.
 */
package com.sytedex.note.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sytedex.note.ServerTestCase;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;

public class ApiClientTest extends ServerTestCase {

    @Test
    public void goodReplyAndRefusedOne() throws Exception {
        int userId = login("13800138000");
        assertTrue(userId > 0);

        JSONObject stats = new JSONObject(post("NTGetMeCount.ashx", signed(userId)));
        assertEquals(1, stats.getInt("code"));
        // A new user has no notes, so the server sums 0 KB, and any total below 1024 is printed in
        // whole KB.
        assertEquals("0 KB", stats.getJSONObject("result").getString("Used"));

        Map<String, String> forged = signed(userId);
        // The timestamp is the same but the token is signed for userId + 1; the server recomputes
        // the signature for the userid that was sent, so the two differ.
        forged.put("token", SignatureUtil.signParams(userId + 1, Long.valueOf(forged.get("timestamp"))));
        JSONObject refused = new JSONObject(post("NTGetNoteList.ashx", forged));
        assertTrue(refused.getInt("code") < 0);
        assertEquals("The request signature is invalid.", refused.getString("des"));
    }

    @Test
    public void failedConnectionGivesUnparsableBody() throws Exception {
        // Port 0 lets the system pick a free port, and closing the socket at once leaves nothing
        // listening, so the call fails to connect.
        ServerSocket socket = new ServerSocket(0);
        System.setProperty("note.api.base", "http://127.0.0.1:" + socket.getLocalPort() + "/");
        socket.close();
        final String[] got = new String[2];
        ApiClient.post(app, "NTGetToken.ashx", new HashMap<String, String>(), new JsonResponseCallback() {
            @Override
            public void onSuccess(String body) {
                got[0] = body;
            }

            @Override
            public void onResponse(String body) {
                got[1] = body;
            }
        });
        waitFor(() -> got[1] != null);
        assertEquals(got[1], got[0]);
        try {
            new JSONObject(got[1]);
            throw new AssertionError("parsable body: " + got[1]);
        } catch (org.json.JSONException expected) {
            // every handler then shows its -999 connection error
        }
    }
}
