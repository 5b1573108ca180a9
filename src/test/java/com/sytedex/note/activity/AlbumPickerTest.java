/*
 * Robolectric tests of the album picker and its folder list, fed by an in-test content provider
 * that serves PNG files written under the app's external files directory. media() writes the
 * pictures, fills the provider's shared list and registers it under the "media" authority, so it
 * must run before an album is built. album() launches the picker with a limit of 9, tap() clicks a
 * grid cell's select icon, and count() and returned() read back the counter and the result intent.
 * The tests cover toggling picks, confirming and backing out, single-pick modes, grouping by
 * folder, a host without a provider, and selection limits.
 */
package com.sytedex.note.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.sytedex.note.R;
import com.sytedex.note.ServerTestCase;
import com.sytedex.note.bean.PicInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

@GraphicsMode(GraphicsMode.Mode.NATIVE) // folder icons come through the platform's ImageDecoder
public class AlbumPickerTest extends ServerTestCase {

    /** The host's MediaStore: a row per file in FILES; a row's thumbnail is its file. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Static and shared by every provider instance Robolectric creates; a file's position in
         * this list is its "_id", which openFile parses back out of the Uri.
         */
        static final List<File> FILES = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "title", "_data", "_size"});
            for (File file : FILES) {
                // A row is built from whatever the list holds, so a file deleted after media()
                // still gets a row (its length reads 0); pickAndConfirm relies on the picker
                // leaving such a row out.
                cursor.addRow(new Object[]{FILES.indexOf(file), file.getName(), file.getPath(), file.length()});
            }
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // The Uri's last segment must be a row id as written by query; anything non-numeric
            // makes parseInt throw, and an id beyond the list makes get throw.
            return ParcelFileDescriptor.open(FILES.get(Integer.parseInt(uri.getLastPathSegment())),
                    ParcelFileDescriptor.MODE_READ_ONLY);
        }

        /**
         * Every Uri reports the same type, matching the PNGs media() writes.
         */
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public boolean onCreate() { return true; }
        /**
         * The write operations change nothing, so the provider's contents come only from FILES.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    /** Registers the media provider with a picture per "Folder/name", each newer than the last. */
    private List<String> media(String... names) throws Exception {
        // Cleared first so pictures from an earlier test in the same process do not show up.
        MediaProvider.FILES.clear();
        List<String> paths = new ArrayList<>();
        for (String name : names) {
            File file = new File(app.getExternalFilesDir(null), name);
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // A blank 40x30 image is enough for the picker to list and thumbnail; PNG ignores
                // the quality argument.
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Each file is a second newer than the one before: the first gets 1,000,000,000 ms,
            // the third 3,000,000,000 ms. The L keeps this in long arithmetic, since 3 *
            // 1,000,000,000 would overflow an int.
            file.setLastModified(1000000000L * (paths.size() + 1));
            MediaProvider.FILES.add(file);
            paths.add(file.getPath());
        }
        // Registered after the list is filled, under the MediaStore authority, so the picker's
        // queries reach this provider.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        return paths;
    }

    /** The album as the note screen opens it (limit 9), with the given extra on. */
    private static AlbumImageFileActivity album(String extra) {
        // Tests pass "none" when they want neither of the mode flags that other tests set;
        // whatever key is given is put as true.
        Intent intent = new Intent().putExtra("intent_piccount", 9).putExtra(extra, true);
        return Robolectric.buildActivity(AlbumImageFileActivity.class, intent).setup().get();
    }

    private static void tap(AlbumImageFileActivity album, int position) {
        // Idles the main looper first so the grid has laid out its cells before getChildAt looks
        // one up.
        shadowOf(Looper.getMainLooper()).idle(); // lets the grid bind its items again
        ((GridView) album.findViewById(R.id.myGrid)).getChildAt(position).findViewById(R.id.iv_select).performClick();
    }

    private static String count(AlbumImageFileActivity album) {
        return ((TextView) album.findViewById(R.id.selectecount)).getText().toString();
    }

    private static List<String> paths(List<PicInfo> pictures) {
        return pictures.stream().map(PicInfo::getPath).collect(Collectors.toList());
    }

    private static List<String> returned(AlbumImageFileActivity album) {
        // Reads the picked pictures from the "intent_images" extra of the result and keeps only
        // their paths for comparison.
        return paths(shadowOf(album).getResultIntent().getParcelableArrayListExtra("intent_images"));
    }

    @Test
    public void pickAndConfirm() throws Exception {
        // Four pictures, three in Camera; the last is deleted straight away so its row stays in
        // the provider but its file is gone.
        List<String> files = media("Camera/old.png", "Shots/mid.png", "Camera/new.png", "Camera/gone.png");
        new File(files.get(3)).delete();
        AlbumImageFileActivity album = album("none");
        // Newest first by modified time (new, mid, old) and without gone.png, although the
        // provider still lists it.
        assertEquals(Arrays.asList(files.get(2), files.get(1), files.get(0)), paths(album.adapter.getData()));

        // Positions 0 and 2 are new.png and old.png, so the strip below the grid holds two
        // thumbnails and the counter reads 2 of 9.
        tap(album, 0);
        tap(album, 2);
        assertEquals(2, album.selectedImageLayout.getChildCount());
        assertEquals("2/9", count(album));
        tap(album, 0); // again: off
        // With new.png already off, the strip's only thumbnail is old.png's; clicking it deselects
        // that picture too.
        album.selectedImageLayout.getChildAt(0).performClick(); // old.png's thumbnail in the strip
        assertEquals(0, album.selectedImageLayout.getChildCount());
        assertEquals("0/9", count(album));
        // Position 1 is mid.png, so the confirmed result holds only files.get(1).
        tap(album, 1);
        album.findViewById(R.id.ok_button).performClick();
        // -1 is Activity.RESULT_OK.
        assertEquals(-1, shadowOf(album).getResultCode());
        assertEquals(files.subList(1, 2), returned(album));

        album = album("none");
        tap(album, 2);
        // Back with old.png picked still returns the picks, but under result code 0,
        // RESULT_CANCELED.
        album.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(0, shadowOf(album).getResultCode());
        assertEquals(files.subList(0, 1), returned(album));

        // In this mode a single tap finishes at once and returns one path under "intent_image"
        // rather than a list.
        album = album("intent_isselectpic");
        tap(album, 1);
        assertTrue(album.isFinishing());
        assertEquals(-1, shadowOf(album).getResultCode());
        assertEquals(files.get(1), shadowOf(album).getResultIntent().getStringExtra("intent_image"));
    }

    @Test
    public void folderChoice() throws Exception {
        List<String> files = media("Camera/a.png", "Shots/b.png", "Camera/c.png");
        AlbumImageFileActivity album = album("none");
        // The toolbar's right text opens the folder list for a result; the test then builds that
        // activity itself from the captured intent.
        album.toolbar_tv_right.performClick();
        ShadowActivity.IntentForResult open = shadowOf(album).getNextStartedActivityForResult();
        AlbumImageFolderActivity folders = Robolectric.buildActivity(AlbumImageFolderActivity.class, open.intent).setup().get();
        ListView list = folders.findViewById(R.id.lv_folder);
        // Pictures are grouped by parent folder: a and c fall under Camera, b under Shots, so
        // there are two rows, Camera first.
        assertEquals(2, list.getChildCount());
        String[][] rows = {{"Camera", "2"}, {"Shots", "1"}};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i][0], ((TextView) list.getChildAt(i).findViewById(R.id.tv_folder_name)).getText().toString());
            assertEquals(rows[i][1], ((TextView) list.getChildAt(i).findViewById(R.id.tv_folder_count)).getText().toString());
            // The folder icon is decoded from a picture, which needs the native graphics mode set
            // on the class.
            assertNotNull(folders.folderAdapter.getItem(i).getIcon());
        }

        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(folders.isFinishing());
        // Robolectric does not send the result back on its own, so the folder activity's code and
        // intent are handed to the picker by hand.
        shadowOf(album).receiveResult(open.intent, shadowOf(folders).getResultCode(), shadowOf(folders).getResultIntent());
        assertEquals("Camera", album.toolbar_title.getText().toString());
        // After choosing Camera the grid holds only Camera's two pictures, and the title shows the
        // folder name.
        assertEquals(2, album.adapter.getCount());
        assertTrue(paths(album.adapter.getData()).containsAll(Arrays.asList(files.get(0), files.get(2))));
    }

    @Test
    public void limitsAndNoProvider() throws Exception {
        // A host without a media provider (Robolectric otherwise puts an empty one of its own).
        ShadowContentResolver.registerProviderInternal("media", null);
        // With no provider for "media", the picker toasts no_sdcard and shows an empty grid rather
        // than failing.
        AlbumImageFileActivity album = album("none");
        assertEquals(app.getString(R.string.no_sdcard), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((GridView) album.findViewById(R.id.myGrid)).getCount());

        media("Camera/a.png", "Camera/b.png", "Camera/c.png");
        // Built without any mode extra and with a limit of 2.
        album = Robolectric.buildActivity(AlbumImageFileActivity.class, new Intent().putExtra("intent_piccount", 2)).setup().get();
        tap(album, 0);
        tap(album, 1);
        // The third pick goes over the limit, so it is refused with a toast and the counter stays
        // at 2/2.
        tap(album, 2);
        assertEquals(app.getString(R.string.pic_select_count_limit, 2), ShadowToast.getTextOfLatestToast());
        assertEquals("2/2", count(album));
        tap(album, 1); // at the limit a chosen one still comes off
        // Deselecting at the limit drops the counter to 1/2.
        assertEquals("1/2", count(album));

        // Single-pick mode caps the selection at 1, so the second tap is refused with the limit
        // toast showing 1.
        album = album("intent_issinglepic");
        tap(album, 0);
        tap(album, 1);
        assertEquals(app.getString(R.string.pic_select_count_limit, 1), ShadowToast.getTextOfLatestToast());
        assertEquals(1, album.selectedPictures.size());
    }
}
