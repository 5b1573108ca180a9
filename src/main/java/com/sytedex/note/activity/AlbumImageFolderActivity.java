/*
 * Lists the folders that hold images in the external media store. onCreate binds the list view to
 * a FolderAdapter over folders and attaches the item click listener, then runs loadFolders.
 * loadFolders hands every image row to ImageFolderGrouper, which returns a map from a display name
 * to a list of "id&path" strings. It builds one FolderInfo per non-empty group, with its count,
 * folder path, the micro thumbnail of its first image and all its entries. Any exception during
 * loading shows the no_sdcard toast instead of failing. A media receiver is registered from
 * onResume to onPause.
 */
package com.sytedex.note.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import com.sytedex.note.R;
import com.sytedex.note.bean.FolderInfo;
import com.sytedex.note.util.CommonUtils;
import com.sytedex.note.util.ImageFolderGrouper;

import note.ui.list.adapter.FolderAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

@SuppressLint({"NewApi", "DefaultLocale"})
public class AlbumImageFolderActivity extends BaseActivityForPrivacy {
    FolderAdapter folderAdapter;
    // Shared with the adapter created in findById; loadFolders clears and refills this same list.
    List<FolderInfo> folders = new ArrayList<>();
    private ListView folderList;
    private BroadcastReceiver mediaReceiver = null;

    final void loadFolders() {
        if (this.folders != null) {
            this.folders.clear();
        }
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
            // A null cursor, or an exception from the query, shows the no_sdcard toast and leaves
            // folders empty.
            if (cursor == null) {
                CommonUtils.showToast(this.mContext, R.string.no_sdcard);
                return;
            }
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            CommonUtils.showToast(this.mContext, R.string.no_sdcard);
            return;
        }

        // The grouper reads the rows from the cursor; this method still closes it after the loop.
        Map<String, LinkedList<String>> allPictures = ImageFolderGrouper.groupByFolder(cursor);

        Iterator<Map.Entry<String, LinkedList<String>>> entries = allPictures.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, LinkedList<String>> entry = entries.next();
            LinkedList<String> images = entry.getValue();
            if (images != null && images.size() > 0) {
                FolderInfo picFolder = new FolderInfo();
                picFolder.setDisplayName(entry.getKey());
                picFolder.setPicturecount(String.valueOf(images.size()));
                // Each entry is "<image id>&<image path>"
                String thumbId = images.get(0).split("&")[0];
                // A limit of 2 keeps any '&' inside the path. For example,
                // "42&/sdcard/DCIM/Camera/a&b.jpg" gives id "42" and path
                // "/sdcard/DCIM/Camera/a&b.jpg", and the cut at the last '/' gives
                // "/sdcard/DCIM/Camera".
                String path = images.get(0).split("&", 2)[1];
                int lastIndex = path.lastIndexOf("/");
                String folderPath = path.substring(0, lastIndex);
                // parseInt throws on a non-numeric id; that exception reaches the catch in
                // onCreate.
                picFolder.setIcon(MediaStore.Images.Thumbnails.getThumbnail(getContentResolver(), Integer.parseInt(thumbId), MediaStore.Images.Thumbnails.MICRO_KIND, new BitmapFactory.Options()));
                picFolder.setPath(folderPath);
                // Copies every entry of the group into a new ArrayList stored in the folder's tag.
                List<String> tempImages = new ArrayList<>();
                Iterator<String> imageIterator = images.iterator();
                while (imageIterator.hasNext()) {
                    tempImages.add(imageIterator.next());
                }
                picFolder.tag = tempImages;
                this.folders.add(picFolder);
            }
        }
        cursor.close();
    }

    private void onClickListener() {
        this.folderList.setOnItemClickListener(new AlbumFolderItemClickListener(this));
    }

    public void findById() {
        this.toolbar_title.setText(R.string.str_album);
        this.toolbar_iv_left.setVisibility(View.VISIBLE);

        this.folderList = (ListView) findViewById(R.id.lv_folder);
        this.folderAdapter = new FolderAdapter(this.mContext, this.folders);
        this.folderList.setAdapter(this.folderAdapter);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_folder);
        findById();
        onClickListener();
        // Runs after findById, because updateData needs the adapter to exist.
        try {
            loadFolders();
            this.folderAdapter.updateData(this.folders);
        } catch (Exception ignored) {
            CommonUtils.showToast(this.mContext, R.string.no_sdcard);
        }
    }

    protected void onPause() {
        super.onPause();
        if (this.mediaReceiver != null) {
            unregisterReceiver(this.mediaReceiver);
            // Pairs with the registration in onResume; nulling the field prevents a second
            // unregister.
            this.mediaReceiver = null;
        }
    }

    protected void onResume() {
        super.onResume();

        IntentFilter mFilter = new IntentFilter("android.intent.action.MEDIA_MOUNTED");
        mFilter.addAction("android.intent.action.MEDIA_UNMOUNTED");
        mFilter.addAction("android.intent.action.MEDIA_SCANNER_STARTED");
        mFilter.addAction("android.intent.action.MEDIA_SCANNER_FINISHED");
        mFilter.addAction("android.intent.action.MEDIA_EJECT");
        // With a data scheme set, only broadcasts whose data is a file: URI match this filter.
        mFilter.addDataScheme("file");
        this.mediaReceiver = new AlbumFolderScanReceiver(this);
        registerReceiver(this.mediaReceiver, mFilter);
    }
}
