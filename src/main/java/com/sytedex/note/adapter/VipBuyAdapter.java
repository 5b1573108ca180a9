/*
 * Lists the VIP purchase options with title, price, sale and summary, and checks the radio button
 * on one selected row. setSelectedPosition moves the check and redraws every row.
 */
package com.sytedex.note.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sytedex.note.R;
import com.sytedex.note.bean.VipBuyInfo;

import java.util.List;

import app.ui.list.adapter.DataListAdapter;

/**
 * VIP items: title, price, sale and summary; the selected row is checked.
 */
public class VipBuyAdapter extends DataListAdapter<VipBuyInfo> {
    /**
     * Defaults to 0, so the first row shows as checked until a selection is set. A value outside
     * the list checks no row.
     */
    private int selectedPosition;

    public VipBuyAdapter(Context context, List<VipBuyInfo> items) {
        super(context, items);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_vip_buy, parent, false);
        }
        // Every row sets its checked state below, because a recycled view may still be checked
        // from the row it showed before.
        VipBuyInfo item = getItem(position);
        ((TextView) convertView.findViewById(R.id.ivb_tv_title)).setText(item.getVipTitle());
        ((TextView) convertView.findViewById(R.id.ivb_tv_price)).setText(item.getVipPrice());
        ((TextView) convertView.findViewById(R.id.ivb_tv_sale)).setText(item.getVipSale());
        ((TextView) convertView.findViewById(R.id.ivb_tv_summary)).setText(item.getVipSummary());
        ((RadioButton) convertView.findViewById(R.id.ivb_rb_selected)).setChecked(position == selectedPosition);
        return convertView;
    }
}
