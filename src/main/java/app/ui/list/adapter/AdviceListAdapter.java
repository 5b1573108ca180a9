/*
 * Fills each feedback row with the message's content and post time. A reply line shows only when
 * the message has a reply. The list and its storage come from DataListAdapter.
 */
package app.ui.list.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytedex.note.R;
import com.sytedex.note.bean.MsgBoardInfo;

import java.util.List;

/**
 * 我的反馈：内容、时间，有回复时显示回复
 */
public class AdviceListAdapter extends DataListAdapter<MsgBoardInfo> {

    public AdviceListAdapter(Context context, List<MsgBoardInfo> messages) {
        super(context, messages);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_advice, parent, false);
        }
        // getItem reads from the list the base adapter holds, so position must be below getCount.
        MsgBoardInfo message = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_advice_content)).setText(message.getContent());
        ((TextView) convertView.findViewById(R.id.tv_advice_time)).setText(message.getPostTime());
        TextView replyText = (TextView) convertView.findViewById(R.id.tv_advice_reply);
        // Both branches set the visibility because a recycled row may still carry the previous
        // message's reply state.
        if (TextUtils.isEmpty(message.getReplyContent())) {
            replyText.setVisibility(View.GONE);
        } else {
            replyText.setVisibility(View.VISIBLE);
            replyText.setText(message.getReplyContent());
        }
        return convertView;
    }
}
