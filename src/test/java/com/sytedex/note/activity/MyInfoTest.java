/*
 * Robolectric tests of the account screen's storage gauge and cache clearing. The test saves a
 * note with an uploaded picture whose reported size is 25600 KB, writes one file to the cache
 * directory and one to the user's folder under the files directory, then checks the sizes shown
 * and that clearing the cache deletes both. addNoteWithPicture() gets an upload token, uploads one
 * byte through the Qiniu UploadManager pointed at the test server's upload host, and saves the
 * note with that key and size.
 */
package com.sytedex.note.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.sytedex.note.R;
import com.sytedex.note.ServerTestCase;
import com.sytedex.note.util.EncryptUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MyInfoTest extends ServerTestCase {

    @Test
    public void storageAndCache() throws Exception {
        int userId = login("13800138001");
        addNoteWithPicture(userId, "25600"); // KB: a quarter of the 100 MB
        // 1000 bytes in the cache directory plus 2000 in the user's folder make 3000 bytes, shown
        // as 3000 / 1024 = 2.93KB.
        File cached = write(new File(app.getCacheDir(), "c.jpg"), 1000);
        File kept = write(new File(app.getFilesDir(), userId + "/DD.1.jpg"), 2000);

        MyInfoActivity activity = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        assertEquals("2.93KB", activity.cacheView.getText().toString());
        waitFor(() -> activity.usedStorageView.length() > 0);
        // 25600 KB is 25.0 MB, a quarter of the 100.0 MB total, so the gauge reads 25.
        assertEquals("25.0 MB", activity.usedStorageView.getText().toString());
        assertEquals("100.0 MB", activity.totalStorageView.getText().toString());
        assertEquals(25, activity.dashboard.getRealTimeValue());

        activity.findViewById(R.id.rl_clear_cache).performClick();
        // Clearing finishes on the looper within a second of simulated time; afterwards both files
        // are gone, the cache text is empty and the progress dialog is closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(cached.exists() || kept.exists());
        assertEquals("", activity.cacheView.getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(app.getString(R.string.str_clear_complete), ShadowToast.getTextOfLatestToast());
    }

    /** Uploads a picture and saves a note with it, of the size the app would report. */
    private void addNoteWithPicture(int userId, String sizeKb) throws Exception {
        String token = new JSONObject(post("NTGetToken.ashx", signed(userId))).getJSONObject("result").getString("UpTokenPic");
        // Plain HTTP to a fixed zone holding the test server's upload host; the one-byte body is
        // stored under key DD.1.jpg.
        new UploadManager(new Configuration.Builder().zone(new FixedZone(new String[]{server.uploadHost()}))
                .useHttps(false).build()).syncPut(new byte[1], "DD.1.jpg", token.substring(0, 10) + token.substring(20), null);
        Map<String, String> note = signed(userId);
        note.put("title", EncryptUtil.encrypt("Trip"));
        note.put("content", EncryptUtil.encrypt(""));
        note.put("key", "DD.1.jpg");
        // key1 carries the picture's size in KB, which the storage figures are built from.
        note.put("key1", sizeKb);
        // A response code of 1 means the note was saved.
        assertEquals(1, new JSONObject(post("NTAddNote.ashx", note)).getInt("code"));
    }

    private static File write(File file, int size) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes size zero bytes, so only the file's length matters.
            out.write(new byte[size]);
        }
        return file;
    }
}
