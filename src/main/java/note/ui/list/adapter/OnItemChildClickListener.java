package note.ui.list.adapter;

import android.view.View;

/**
 * Click on a child view of a list item.
 */
public interface OnItemChildClickListener {
    /**
     * @param view     the clicked child
     * @param itemView the item view holding it
     * @param position the item's position in the adapter
     * @param item     the item's data
     */
    void onItemChildClick(View view, View itemView, Integer position, Object item);
}
