package com.sytedex.note.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import com.sytedex.note.application.AppConstants;

import java.io.File;
import java.io.FileOutputStream;

public class BitmapUtils {

    /**
     * Decodes the picture at a power-of-two sample that still covers the screen, so a large photo
     * is not read at full size. Returns null when the file can't be decoded.
     */
    public static Bitmap decodeFile(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        int sample = 1;
        while (options.outWidth / (sample * 2) >= metrics.widthPixels
                && options.outHeight / (sample * 2) >= metrics.heightPixels) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    // Scales to the given width, keeping the aspect ratio.
    public static Bitmap resize(Bitmap bitmap, int width) {
        if (bitmap == null) {
            return null;
        }
        int height = Math.max(1, Math.round((float) bitmap.getHeight() * width / bitmap.getWidth()));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    // The picture for the crop screen, about the screen's size. Null when it is missing.
    public static Bitmap loadBitmap(String path) {
        return decodeFile(path);
    }

    // Saves as JPEG under AppConstants.imageDir and returns the file's path, or null on failure.
    public static String saveBitmap(Bitmap bitmap, String name) {
        File dir = new File(AppConstants.imageDir);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
