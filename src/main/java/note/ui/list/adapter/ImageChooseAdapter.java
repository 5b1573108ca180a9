package note.ui.list.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sytedex.note.R;
import com.sytedex.note.bean.PicInfo;

import java.util.List;

import app.ui.list.adapter.DataListAdapter;

/**
 * 相册图片选择：图片和选择标记，已选图片的项处于选中状态
 */
public class ImageChooseAdapter extends DataListAdapter<PicInfo> {
    private final Activity activity;
    /** The caller's selection list, read as it changes. */
    private final List<PicInfo> selected;
    private Integer selectViewId;
    private OnItemChildClickListener selectListener;

    public ImageChooseAdapter(Activity activity, List<PicInfo> all, List<PicInfo> selected) {
        super(activity, all);
        this.activity = activity;
        this.selected = selected;
    }

    public void updateData(List<PicInfo> data) {
        setData(data);
    }

    /**
     * Clicks on the item child with this id go to the listener.
     */
    public void setSelectClickListener(Integer viewId, OnItemChildClickListener listener) {
        this.selectViewId = viewId;
        this.selectListener = listener;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_image_choose, parent, false);
            // Square cells: as tall as the grid's columns are wide.
            convertView.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ((GridView) parent).getColumnWidth()));
        }
        // The grid resets its direct children's selected state, so the inner view carries it.
        final View itemView = convertView.findViewById(R.id.fl_choose_item);
        final PicInfo pic = getItem(position);
        Glide.with(activity)
                .load(pic.getPath())
                .centerCrop()
                .placeholder(R.drawable.img_placeholder)
                .into((ImageView) itemView.findViewById(R.id.iv_image));
        itemView.setSelected(isSelected(pic));
        if (selectViewId != null) {
            itemView.findViewById(selectViewId).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectListener != null) {
                        selectListener.onItemChildClick(v, itemView, position, pic);
                    }
                }
            });
        }
        return convertView;
    }

    // The selection may hold other PicInfo objects for the same files, so paths are compared.
    private boolean isSelected(PicInfo pic) {
        for (PicInfo info : selected) {
            if (info.getPath().equals(pic.getPath())) {
                return true;
            }
        }
        return false;
    }
}
