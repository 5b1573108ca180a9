/*
 * Fills a list with photo folders, one row per FolderInfo showing its thumbnail bitmap, display
 * name and picture count. Rows are reused when the list hands back a convertView. New data, from
 * the constructor or from updateData, goes to DataListAdapter.setData.
 */
package note.ui.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytedex.note.R;
import com.sytedex.note.bean.FolderInfo;

import java.util.List;

import app.ui.list.adapter.DataListAdapter;

/**
 * 相册文件夹：缩略图、名称、图片数
 */
public class FolderAdapter extends DataListAdapter<FolderInfo> {

    public FolderAdapter(Context context, List<FolderInfo> folders) {
        super(context, folders);
    }

    public void updateData(List<FolderInfo> data) {
        setData(data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is given. A reused row has its three views
        // overwritten below, so no stale values remain.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_folder, parent, false);
        }
        // The item comes from the list held by DataListAdapter, as last set by setData.
        FolderInfo folder = getItem(position);
        ((ImageView) convertView.findViewById(R.id.iv_folder_icon)).setImageBitmap(folder.getIcon());
        ((TextView) convertView.findViewById(R.id.tv_folder_name)).setText(folder.getDisplayName());
        ((TextView) convertView.findViewById(R.id.tv_folder_count)).setText(folder.getPicturecount());
        return convertView;
    }
}
