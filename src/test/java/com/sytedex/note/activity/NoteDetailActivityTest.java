/*
 * Robolectric tests of the note editor against the test server: saving a new note and editing it,
 * saving with a camera picture uploaded and reopened, and the nine-picture limit and blank-title
 * rule. open() builds the editor from an intent, with type 1 and a note id for an existing note.
 * notes() asks the server for the user's first page of notes, newest first, to check what a save
 * stored.
 */
package com.sytedex.note.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ImageView;

import com.sytedex.note.R;
import com.sytedex.note.ServerTestCase;
import com.sytedex.note.application.AppConstants;
import com.sytedex.note.bean.PicInfo;
import com.sytedex.note.util.CommonUtils;
import com.sytedex.note.util.SignatureUtil;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class NoteDetailActivityTest extends ServerTestCase {

    @Test
    public void newNoteThenEdit() throws Exception {
        int userId = login("13800138000");
        NoteDetailActivity note = open(new Intent());
        // Save stays disabled until the title has text.
        assertFalse(note.toolbar_tv_right.isEnabled());
        note.titleEdit.setText("Shopping");
        note.contentEdit.setText("Milk, eggs");
        assertTrue(note.toolbar_tv_right.isEnabled());
        note.toolbar_tv_right.performClick();
        waitFor(note::isFinishing);
        // Saving finishes the editor with RESULT_OK once the server has stored the note.
        assertEquals(Activity.RESULT_OK, shadowOf(note).getResultCode());
        JSONObject saved = notes(userId).getJSONObject(0);
        assertEquals("Shopping", saved.getString("Title"));
        assertEquals("Milk, eggs", saved.getString("Content"));

        NoteDetailActivity edit = open(new Intent().putExtra("intent_type", 1).putExtra("intent_noteid", saved.getInt("NoteID")));
        // An existing note loads asynchronously, so the test waits until its content arrives.
        waitFor(() -> edit.contentEdit.length() > 0);
        assertEquals("Shopping", edit.titleEdit.getText().toString());
        assertEquals("Milk, eggs", edit.contentEdit.getText().toString());
        edit.titleEdit.setText("Shopping list");
        edit.toolbar_tv_right.performClick();
        waitFor(edit::isFinishing);
        JSONArray after = notes(userId);
        // Editing replaces the note rather than adding another.
        assertEquals(1, after.length());
        assertEquals("Shopping list", after.getJSONObject(0).getString("Title"));
    }

    @Test
    public void saveWithCameraPicture() throws Exception {
        int userId = login("13800138000");
        // The camera and storage permissions are granted up front so the camera button starts the
        // capture without asking.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        NoteDetailActivity note = open(new Intent());
        // BaseActivity.onStart asks NTGetToken for the upload token; the save needs it stored
        waitFor(() -> !SignatureUtil.getUploadToken(app).isEmpty());
        note.titleEdit.setText("Trip");
        // AppConstants.imageDir keeps the first test's external storage (static): the host keeps
        // external storage there too, as a device does for the life of the process
        ShadowEnvironment.setExternalStoragePublicDirectory(Paths.get(AppConstants.imageDir, "../../../..").normalize());

        // the host's camera: writes a JPEG through the output Uri, then answers RESULT_OK
        note.findViewById(R.id.iv_camera).performClick();
        // Tapping the camera starts an image capture whose output Uri is served by the app's own
        // file provider.
        IntentForResult camera = shadowOf(note).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.sytedex.note.fileprovider", output.getAuthority());
        // An 800x600 blue JPEG at quality 90 is written through that Uri, standing in for the
        // camera app.
        Bitmap picture = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(note).receiveResult(camera.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // clears the static pause lock
        File photo = new File(note.cameraPath);
        // The photo lands in AppConstants.imageDir, is not empty, and becomes the note's first
        // picture.
        assertTrue(photo.getParent().equals(new File(AppConstants.imageDir).getPath()) && photo.length() > 0);
        assertEquals(photo.getPath(), note.pics.get(0).getPath());

        note.toolbar_tv_right.performClick();
        // The loading dialog shows while the picture uploads before the note is saved.
        assertTrue(note.loadingDialog.isShowing());
        waitFor(note::isFinishing);
        JSONObject saved = notes(userId).getJSONObject(0);
        String url = saved.getJSONArray("Pics").getString(0);
        String key = CommonUtils.getKeyFromUrl(url);
        // The server stored the photo under the key in its URL, at its exact byte length.
        assertTrue(server.logLines().contains("Stored " + key + " (" + photo.length() + " bytes)"));
        // A second object was also stored, under the same key with "DD." replaced by "DD.360".
        assertTrue(server.logLines().stream().anyMatch(line -> line.startsWith("Stored " + key.replace("DD.", "DD.360"))));
        // The saved size is whole KB by integer division: a 20,000-byte photo would be stored as
        // 19.
        assertEquals(photo.length() / 1024, saved.getJSONArray("Sizes").getLong(0));

        // reopened, the picture loads from the server and keeps its key through another save
        NoteDetailActivity edit = open(new Intent().putExtra("intent_type", 1).putExtra("intent_noteid", saved.getInt("NoteID")));
        GridView grid = (GridView) edit.findViewById(R.id.gv_pics);
        // Waits until the grid's one picture is loaded from the server and shown through a
        // TransitionDrawable.
        waitFor(() -> grid.getChildCount() == 1 && ((ImageView) grid.getChildAt(0)).getDrawable() instanceof TransitionDrawable);
        edit.contentEdit.setText("Day one");
        edit.toolbar_tv_right.performClick();
        waitFor(edit::isFinishing);
        // Saving the edited note keeps the picture's original URL.
        assertEquals(url, notes(userId).getJSONObject(0).getJSONArray("Pics").getString(0));
    }

    @Test
    public void pictureLimitAndEmptyTitle() throws Exception {
        login("13800138000");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        NoteDetailActivity note = open(new Intent());
        note.titleEdit.setText("   ");
        // A title of only spaces still leaves save disabled.
        assertFalse(note.toolbar_tv_right.isEnabled());

        note.findViewById(R.id.iv_image).performClick();
        IntentForResult album = shadowOf(note).getNextStartedActivityForResult();
        assertEquals(AlbumImageFileActivity.class.getName(), album.intent.getComponent().getClassName());
        // The album is asked for at most 9 pictures.
        assertEquals(9, album.intent.getIntExtra("intent_piccount", 0));
        ArrayList<PicInfo> nine = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            nine.add(new PicInfo("/sdcard/DCIM/p" + i + ".jpg", 1, 1024));
        }
        // Nine picked pictures come back as the album's result and are all added to the note.
        shadowOf(note).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("intent_images", nine));
        assertEquals(9, note.pics.size());
        // Save stays disabled because the title is still blank, even with pictures.
        assertFalse(note.toolbar_tv_right.isEnabled());

        note.findViewById(R.id.iv_camera).performClick();
        // At nine pictures the camera is refused with the limit toast, no capture starts and the
        // count stays at 9.
        assertEquals(app.getString(R.string.pic_select_count_limit, 9), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(note).getNextStartedActivityForResult());
        assertEquals(9, note.pics.size());
    }

    private static NoteDetailActivity open(Intent intent) {
        return Robolectric.buildActivity(NoteDetailActivity.class, intent).setup().get();
    }

    /** The user's notes as the server lists them, newest first. */
    private JSONArray notes(int userId) throws Exception {
        Map<String, String> params = signed(userId);
        // Page 0 is the first page, which holds the newest notes.
        params.put("pagenum", "0");
        return new JSONObject(post("NTGetNoteList.ashx", params)).getJSONArray("result");
    }
}
