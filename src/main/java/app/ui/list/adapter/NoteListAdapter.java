/*
 * Fills each note row with its title, content and time from the list held by DataListAdapter,
 * reusing a recycled row view when the list offers one.
 */
package app.ui.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytedex.note.R;
import com.sytedex.note.bean.NoteInfo;

import java.util.List;

/**
 * 笔记列表：标题、一行内容、时间
 */
public class NoteListAdapter extends DataListAdapter<NoteInfo> {

    public NoteListAdapter(Context context, List<NoteInfo> notes) {
        super(context, notes);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing parent with attachToRoot false lets parent supply the row's layout params
            // while the list view attaches the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_note, parent, false);
        }
        NoteInfo note = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_note_title)).setText(note.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_note_content)).setText(note.getContent());
        ((TextView) convertView.findViewById(R.id.tv_note_time)).setText(note.getTime());
        return convertView;
    }
}
