package com.sytedex.note.util;

import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

public class ImageFolderGrouper {

    /**
     * Groups the cursor's images by the name of the folder holding them, as "id&path" entries in
     * the cursor's order. The cursor is read from its current position and left open.
     */
    public static Map<String, LinkedList<String>> groupByFolder(Cursor cursor) {
        Map<String, LinkedList<String>> groups = new LinkedHashMap<>();
        int idColumn = cursor.getColumnIndex(MediaStore.Images.Media._ID);
        int pathColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        while (cursor.moveToNext()) {
            String path = cursor.getString(pathColumn);
            File folder = path == null ? null : new File(path).getParentFile();
            if (folder == null) {
                continue;
            }
            LinkedList<String> images = groups.get(folder.getName());
            if (images == null) {
                images = new LinkedList<>();
                groups.put(folder.getName(), images);
            }
            images.add(cursor.getString(idColumn) + "&" + path);
        }
        return groups;
    }
}
