package app.ui.list.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the list adapters: holds the list it is given (not a copy, so callers that keep the same
 * list see the same rows) and never a null one.
 */
public abstract class DataListAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> data;

    public DataListAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public List<T> getData() {
        return data;
    }

    /**
     * Shows the given list; null empties the adapter.
     */
    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    /**
     * Appends a page of rows; null adds nothing.
     */
    public void addData(List<T> more) {
        if (more != null) {
            data.addAll(more);
        }
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        data.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
