/*
 * Shows each picture as a square, center-cropped thumbnail in a grid. Glide loads it from the
 * local copy when one exists and from the given path otherwise.
 */
package app.ui.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sytedex.note.R;
import com.sytedex.note.bean.PicInfo;
import com.sytedex.note.util.CommonUtils;

import java.util.List;

/**
 * 笔记图片：本地副本或服务器上的图片的缩略图
 */
public class PicGridAdapter extends DataListAdapter<PicInfo> {

    public PicGridAdapter(Context context, List<PicInfo> pics) {
        super(context, pics);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The cast means this adapter must sit under a GridView, and the cell's height is set
            // only at inflation, then kept on reuse.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pic_grid, parent, false);
            // Square cells: as tall as the grid's columns are wide.
            convertView.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ((GridView) parent).getColumnWidth()));
        }
        // The layout's root view must be an ImageView for this cast. The placeholder shows until
        // Glide delivers the picture.
        Glide.with(context)
                .load(CommonUtils.resolveImagePath(getItem(position).getPath()))
                .centerCrop()
                .placeholder(R.drawable.img_placeholder)
                .into((ImageView) convertView);
        return convertView;
    }
}
