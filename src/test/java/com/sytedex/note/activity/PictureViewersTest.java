/*
 * Drives three picture screens under Robolectric with real bitmaps: the preview pager with its
 * save and delete menu, the swipe viewer with its page indicator, and the crop screen. picture
 * writes blank PNG files for them to load, and some pictures come from the server that
 * ServerTestCase runs. waitForPages polls until each pager child shows a drawable. Each test
 * builds its activity from an Intent, acts through its views, and then reads the result code and
 * intent the activity set before finishing.
 */
package com.sytedex.note.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytedex.note.R;
import com.sytedex.note.ServerTestCase;
import com.sytedex.note.application.AppConstants;
import com.sytedex.note.bean.PicInfo;
import com.sytedex.note.util.PermissionGroups;
import com.sytedex.note.view.photoview.PhotoView;
import com.sytedex.note.view.viewpagerindicator.CirclePageIndicator;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@GraphicsMode(GraphicsMode.Mode.NATIVE) // real decoding and cropping of the pictures
public class PictureViewersTest extends ServerTestCase {

    /**
     * Writes a width by height ARGB bitmap, all transparent pixels, as PNG; the quality of 100 is
     * ignored for PNG. The contents are PNG even where the name ends in .jpg, and the file is
     * returned so callers can chain getPath.
     */
    private static File picture(File file, int width, int height) throws Exception {
        // mkdirs makes nested folders such as files/0, and does nothing when they already exist.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Waits until every page the pager holds shows its picture. */
    private static void waitForPages(ViewGroup pager, int pages) throws Exception {
        // Both counts must match. With 3 pages and current item 1, the pager's default offscreen
        // limit of one keeps pages 0, 1 and 2 as children, so the wait ends only once all three
        // have decoded; fewer children, or a page still loading, keeps it polling.
        waitFor(() -> {
            int shown = 0;
            for (int i = 0; i < pager.getChildCount(); i++) {
                shown += ((PhotoView) pager.getChildAt(i).findViewById(R.id.image)).getDrawable() != null ? 1 : 0;
            }
            return pager.getChildCount() == pages && shown == pages;
        });
    }

    /**
     * The toolbar icon is clicked first because it shows popupMenu and sets which items it offers
     * for the current page; the end of previewDeleteAndSave checks that the load item is hidden
     * for a local file.
     */
    private static void menu(PreviewImagePagerActivity preview, int item) {
        preview.toolbar_iv_right.performClick();
        preview.popupMenu.getContentView().findViewById(item).performClick();
    }

    @Test
    public void previewDeleteAndSave() throws Exception {
        // A note's pictures: one kept as a local copy (nobody is logged in: user 0), one only on
        // the server (the stand-in server always holds vip_header.png), one just picked.
        String files = server.baseUrl() + "files/";
        // The local copy sits in the files folder under user 0, named after the last segment of
        // the first URL.
        picture(new File(app.getFilesDir(), "0/DD.kept.jpg"), 40, 30);
        ArrayList<PicInfo> pics = new ArrayList<>();
        pics.add(new PicInfo(files + "DD.kept.jpg", PicInfo.PIC_URL, 1));
        pics.add(new PicInfo(files + "vip_header.png", PicInfo.PIC_URL, 1));
        pics.add(new PicInfo(picture(new File(app.getCacheDir(), "new.png"), 30, 40).getPath(), PicInfo.PIC_SDFILE, 1));
        // Position 1 makes the counter read position plus one over the count, 2/3, and leaves the
        // server picture current.
        Intent intent = new Intent().putExtra("intent_position", 1).putParcelableArrayListExtra("intent_images", pics);
        PreviewImagePagerActivity preview = Robolectric.buildActivity(PreviewImagePagerActivity.class, intent).setup().get();
        TextView count = preview.findViewById(R.id.tv_count_tag);
        assertEquals("2/3", count.getText().toString());
        waitForPages(preview.pager, 3);

        shadowOf(app).grantPermissions(PermissionGroups.STORAGE);
        // Save acts on the current page, the server's vip_header.png, which is then looked up in
        // cameraDir by its file name.
        menu(preview, R.id.ll_load);
        waitFor(() -> app.getString(R.string.save_success).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(AppConstants.cameraDir + "vip_header.png").length() > 0);

        menu(preview, R.id.ll_del);
        assertEquals("1/2", count.getText().toString());
        preview.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        // The result lists what is left in its old order: the kept picture, then the picked one at
        // index 1.
        List<PicInfo> left = shadowOf(preview).getResultIntent().getParcelableArrayListExtra("intent_images");
        assertEquals(2, left.size());
        assertEquals(new File(app.getCacheDir(), "new.png").getPath(), left.get(1).getPath());

        // subList gives a view and the extra takes an ArrayList, hence the copy; only the picked
        // file remains, at position 0.
        intent.putParcelableArrayListExtra("intent_images", new ArrayList<>(left.subList(1, 2))).putExtra("intent_position", 0);
        preview = Robolectric.buildActivity(PreviewImagePagerActivity.class, intent).setup().get();
        preview.toolbar_iv_right.performClick();
        // For the local file the load item is GONE, unlike for the server picture saved above.
        assertEquals(View.GONE, preview.popupMenu.getContentView().findViewById(R.id.ll_load).getVisibility());
        // Deleting the only picture finishes the screen at once, still with RESULT_OK and an empty
        // list.
        preview.popupMenu.getContentView().findViewById(R.id.ll_del).performClick();
        assertTrue(preview.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        assertTrue(shadowOf(preview).getResultIntent().getParcelableArrayListExtra("intent_images").isEmpty());
    }

    @Test
    public void gestureViewer() throws Exception {
        // Unlike the preview, this viewer takes plain path and URL strings: two local files around
        // the server picture.
        String[] images = {
                picture(new File(app.getCacheDir(), "a.png"), 40, 30).getPath(),
                server.baseUrl() + "files/vip_header.png",
                picture(new File(app.getCacheDir(), "c.png"), 30, 40).getPath()};
        Intent intent = new Intent().putExtra("intent_images", images).putExtra("intent_position", 1);
        GestureImagePagerActivity viewer = Robolectric.buildActivity(GestureImagePagerActivity.class, intent).setup().get();
        ViewPager pager = viewer.findViewById(R.id.pager);
        CirclePageIndicator indicator = viewer.findViewById(R.id.indicator);
        // The pager opens on intent_position; with more than one image the indicator shows, and
        // with one it is GONE, as checked below.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, indicator.getVisibility());
        waitForPages(pager, 3);

        pager.setCurrentItem(2);
        // The indicator's private currentItem follows the pager's page change and is read by
        // reflection.
        assertEquals(2, (int) ReflectionHelpers.getField(indicator, "currentItem"));

        intent.putExtra("intent_images", new String[]{images[0]}).putExtra("intent_position", 0);
        viewer = Robolectric.buildActivity(GestureImagePagerActivity.class, intent).setup().get();
        assertEquals(View.GONE, viewer.findViewById(R.id.indicator).getVisibility());
        waitForPages((ViewGroup) viewer.findViewById(R.id.pager), 1);
    }

    @Test
    public void crop() throws Exception {
        String path = picture(new File(app.getCacheDir(), "photo.png"), 400, 300).getPath();
        Intent intent = new Intent().putExtra("intent_path", path);
        ActivityController<ImageFilterCropActivity> screen = Robolectric.buildActivity(ImageFilterCropActivity.class, intent).setup();
        ImageFilterCropActivity crop = screen.get();
        // The right toolbar text confirms the crop; the screen finishes only later, so the test
        // waits for it.
        crop.toolbar_tv_right.performClick();
        waitFor(crop::isFinishing);
        // The finished screen still draws its picture until it is destroyed, which frees it.
        View window = crop.getWindow().getDecorView();
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
        screen.destroy();
        assertTrue(crop.bitmap.isRecycled());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        String saved = shadowOf(crop).getResultIntent().getStringExtra("intent_path");
        assertNotEquals(path, saved);
        BitmapFactory.Options size = new BitmapFactory.Options();
        // inJustDecodeBounds fills outWidth and outHeight without decoding any pixels.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved, size);
        // The frame is the screen's width less 40dp (280 px) over the picture shown at 0.8.
        assertEquals(350, size.outWidth);
        assertEquals(300, size.outHeight);

        crop = Robolectric.buildActivity(ImageFilterCropActivity.class, intent).setup().get();
        // Back asks first: the negative button keeps the screen open, and the positive one
        // finishes it with RESULT_CANCELED.
        crop.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the dialog's buttons answer through the looper
        assertFalse(ask.isShowing());
        assertFalse(crop.isFinishing());
        crop.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());

        // A path with no file behind it is refused during setup with a toast, and the screen
        // finishes.
        intent.putExtra("intent_path", path + ".missing");
        crop = Robolectric.buildActivity(ImageFilterCropActivity.class, intent).setup().get();
        assertEquals(app.getString(R.string.image_not_found), ShadowToast.getTextOfLatestToast());
        assertTrue(crop.isFinishing());
    }
}
