/*
 * Lets the user browse images from the external media store and choose some. onCreate reads the
 * extras (pictures already chosen, a limit defaulting to 10, and the single-picture and select
 * modes). It then loads every image row into pictures, sorts them newest first, and builds the
 * grid and the strip of selected thumbnails. The pictures and selectedPictures lists are shared
 * with ImageChooseAdapter and with listener classes that hold this activity; selectedViews maps
 * each selected path to its thumbnail in the strip. A folder result for request 103 reloads the
 * grid limited to that folder, and back hands the current selection to the caller.
 */
package com.sytedex.note.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.sytedex.note.R;
import com.sytedex.note.bean.PicInfo;
import com.sytedex.note.util.CommonUtils;

import note.ui.list.adapter.ImageChooseAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

@SuppressLint({"ShowToast", "NewApi"})
public class AlbumImageFileActivity extends BaseActivityForPrivacy {
    ImageChooseAdapter adapter;
    Bundle extras;
    private String folderName;
    private GridView imageGrid;
    private TextView completeButton;
    private RelativeLayout bottomLayout;
    private LinearLayout okButton;
    private ProgressBar progressBar;
    // Non-null only between onResume and onPause; onPause unregisters it and sets it back to null.
    private BroadcastReceiver mediaReceiver = null;
    TextView selectedCountView;
    LinearLayout selectedImageLayout;
    // The grid's data; loadPictures clears and refills this same instance, and onDestroy sets it
    // to null.
    ArrayList<PicInfo> pictures = new ArrayList<>();
    // Keyed by image path; removeSelectedPicture finds the thumbnail to take out of the strip
    // here.
    HashMap<String, ImageView> selectedViews = new HashMap<>();
    // Replaced in onCreate by the list from the extras, or by a new empty list when that extra is
    // absent; the adapter gets this instance, and onKeyDown returns it.
    ArrayList<PicInfo> selectedPictures = new ArrayList<>();
    // Here it is only shown in the "count/limit" label; it is 10 when the extra is missing.
    int pictureLimit;
    // When true, the count label is hidden.
    boolean singlePicMode = false;
    // When true, the bottom bar holding the OK button is hidden.
    boolean selectPicMode = false;
    HorizontalScrollView scrollView;



    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result but RESULT_OK, including a cancel, leaves the grid as it is.
        if (resultCode != RESULT_OK) {
            return;
        }
        // The reply to request 103 carries a folder name, which filters loadPictures, and a path
        // whose last component becomes the title.
        if (requestCode == 103 && data != null) {
            this.folderName = data.getStringExtra("intent_folder_name");
            String path = data.getStringExtra("intent_title");
            this.toolbar_title.setText(new File(path).getName());
            // Unlike onCreate, this reload doesn't sort, so the folder's pictures keep media store
            // order.
            loadPictures();
            this.adapter.updateData(this.pictures);
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_image);
        this.extras = getIntent().getExtras();
        this.selectedPictures = this.extras.getParcelableArrayList("intent_images");
        this.pictureLimit = this.extras.getInt("intent_piccount", 10);
        if (this.selectedPictures == null) {
            this.selectedPictures = new ArrayList<>();
        }
        this.singlePicMode = this.extras.getBoolean("intent_issinglepic", false);
        this.selectPicMode = this.extras.getBoolean("intent_isselectpic", false);
        loadPictures();
        // The sort runs once after the first load; each comparison reads both files' modification
        // times from disk.
        Collections.sort(this.pictures, new ModifiedTimeComparator());
        // initViews must follow loadPictures because the adapter is built over the filled list.
        // setListeners must follow initViews because it uses the adapter and okButton.
        initViews();
        setListeners();
    }

    protected void onDestroy() {
        super.onDestroy();
        int size = this.pictures.size();
        // Empties the list and notifies the adapter so the grid drops its items, then releases the
        // references.
        if (this.imageGrid != null && this.pictures != null && size > 0) {
            this.pictures.clear();
            this.adapter.notifyDataSetChanged();
            this.imageGrid = null;
            this.pictures = null;
        }
    }

    // Only the first back press is handled. It returns the selection with RESULT_CANCELED inside
    // the original extras, so the caller still gets the current list.
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getRepeatCount() != 0) {
            return super.onKeyDown(keyCode, event);
        }
        Intent i = new Intent();
        // The selection is written back into the received extras, so the caller gets every
        // original extra plus the current list.
        this.extras.putParcelableArrayList("intent_images", this.selectedPictures);
        i.putExtras(this.extras);
        setResult(RESULT_CANCELED, i);
        finish();
        return true;
    }

    protected void onPause() {
        super.onPause();
        if (this.mediaReceiver != null) {
            // Pairs with the registration in onResume; nulling the field prevents a second
            // unregister.
            unregisterReceiver(this.mediaReceiver);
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
        this.mediaReceiver = new AlbumSortReceiver(this);
        registerReceiver(this.mediaReceiver, mFilter);
    }

    final void loadPictures() {
        // The list is always emptied first, so a failed query leaves the grid empty.
        this.pictures.clear();
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
            // A null cursor, or an exception from the query, shows the no_sdcard toast and leaves
            // pictures empty.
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
        if (cursor.moveToFirst()) {
            do {
                cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
                cursor.getString(cursor.getColumnIndexOrThrow("title"));
                // Example with folderName "Camera": /sdcard/DCIM/Camera/a.jpg passes because only
                // the parent directory's name is compared, so another directory also named Camera
                // passes too. A null folderName keeps every existing file.
                String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                // In the media store, _size is the file size in bytes.
                long fileSize = cursor.getLong(cursor.getColumnIndexOrThrow("_size"));
                // Rows whose file is gone from disk, or that point to a directory, are dropped.
                // After a folder choice, so are rows outside that folder.
                if (new File(path).exists() && !new File(path).isDirectory()
                        && (this.folderName == null || this.folderName.equals(new File(path).getParentFile().getName()))) {
                    PicInfo img = new PicInfo(path, PicInfo.PIC_SDFILE, fileSize);
                    this.pictures.add(img);
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    private void initViews() {
        this.progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Hidden from the start, because onCreate has already loaded the pictures before this
        // runs.
        this.progressBar.setVisibility(View.GONE);
        this.imageGrid = (GridView) findViewById(R.id.myGrid);
        // The adapter shares both lists with this activity, so any change to them appears after
        // notifyDataSetChanged.
        this.adapter = new ImageChooseAdapter(this, this.pictures, this.selectedPictures);
        this.imageGrid.setAdapter(this.adapter);
        this.selectedImageLayout = (LinearLayout) findViewById(R.id.selected_image_layout);
        this.bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
        this.okButton = (LinearLayout) findViewById(R.id.ok_button);
        this.completeButton = (TextView) findViewById(R.id.tv_complete);
        this.selectedCountView = (TextView) findViewById(R.id.selectecount);
        this.scrollView = (HorizontalScrollView) findViewById(R.id.scrollview);
        // showSelectedPictures uses selectedImageLayout, selectedCountView and okButton, so it
        // must come after they are bound.
        showSelectedPictures();
        this.toolbar_title.setText(R.string.str_pic);
        this.toolbar_iv_left.setVisibility(View.VISIBLE);
        this.toolbar_tv_right.setText(R.string.str_album);
        this.toolbar_tv_right.setVisibility(View.VISIBLE);
        if (this.selectPicMode) {
            this.bottomLayout.setVisibility(View.GONE);
        } else {
            this.bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setListeners() {
        this.toolbar_tv_right.setOnClickListener(new AlbumFolderOpenListener(this));
        this.adapter.setSelectClickListener(R.id.iv_select, new AlbumItemClickListener(this));
        this.okButton.setOnClickListener(new AlbumConfirmClickListener(this));
    }

    private void showSelectedPictures() {
        if (this.selectedPictures == null) return;
        for (PicInfo pic : this.selectedPictures) {
            // Inflating with the parent but without attaching gives the view the parent's layout
            // params; it is then added explicitly.
            ImageView im = (ImageView) LayoutInflater.from(this.mContext).inflate(R.layout.view_choosed_img, this.selectedImageLayout, false);
            this.selectedImageLayout.addView(im);
            this.selectedViews.put(pic.getPath(), im);
            // No image load is started once the activity is finishing.
            if (!isFinishing()) {
                DrawableTypeRequest requestBuilder = Glide.with(this.mContext).load(pic.getPath());
                requestBuilder.fitCenter();
                requestBuilder.placeholder(R.drawable.img_placeholder);
                requestBuilder.into(im);
            }
            im.setOnClickListener(new AlbumPicClickListener(this, pic));
        }

        if (this.singlePicMode) {
            this.selectedCountView.setVisibility(View.GONE);
        } else {
            this.selectedCountView.setVisibility(View.VISIBLE);
            // For example, three selected pictures with the default limit show "3/10".
            this.selectedCountView.setText(this.selectedPictures.size() + "/" + this.pictureLimit);
        }

        updateOkButton();
    }

    final void updateOkButton() {
        if (this.selectedPictures == null || this.selectedPictures.size() == 0) {
            this.okButton.setEnabled(true);
        } else {
            this.okButton.setEnabled(true);
        }
    }

    // Returns false and changes nothing when the path has no thumbnail in the strip. Otherwise it
    // removes the thumbnail, its map entry and the matching list entry, refreshes the grid and the
    // label, and returns true.
    final boolean removeSelectedPicture(String path) {
        if (!this.selectedViews.containsKey(path)) {
            return false;
        }
        this.selectedImageLayout.removeView(this.selectedViews.get(path));
        this.selectedViews.remove(path);
        this.adapter.notifyDataSetChanged();
        removePictureByPath(this.selectedPictures, path);
        updateOkButton();
        // The label is updated even in single-picture mode, where it is hidden.
        this.selectedCountView.setText(this.selectedPictures.size() + "/" + this.pictureLimit);
        return true;
    }

    // Only the first entry with the path is removed, and the loop returns right after, so the
    // shift of later indexes never matters.
    private void removePictureByPath(ArrayList<PicInfo> pictureList, String path) {
        for (int i = 0; i < pictureList.size(); i++) {
            if (pictureList.get(i).getPath().equals(path)) {
                pictureList.remove(i);
                return;
            }
        }
    }

    // Orders pictures newest first by file modification time.
    class ModifiedTimeComparator implements Comparator<PicInfo> {
        @Override
        public int compare(PicInfo picInfo, PicInfo picInfo1) {
            // An older first file returns 1, which sorts it later. For example, a at 2000 and b at
            // 1000 give compare(a, b) = -1, so a comes first. A missing file reports 0 from
            // lastModified and so sorts last.
            if (new File(picInfo.getPath()).lastModified() < new File(picInfo1.getPath()).lastModified())
                return 1;

            if (new File(picInfo.getPath()).lastModified() == new File(picInfo1.getPath()).lastModified())
                return 0;

            return -1;
        }
    }
}
