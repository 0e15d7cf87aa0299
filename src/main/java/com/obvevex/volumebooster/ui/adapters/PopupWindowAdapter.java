/*
 * Feeds a list of strings to an AdapterView: the count, the items and each row's text all read the
 * public arrayList, and this adapter never calls notifyDataSetChanged itself. Each row is a
 * TextView, either inflated from item_popup_window or reused from a recycled row.
 */
package com.obvevex.volumebooster.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvevex.volumebooster.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the equalizer's drop-down: one name per row. The list starts empty and is replaced by
 * PopupToWindow.getArrList.
 */
public class PopupWindowAdapter extends BaseAdapter {

    public List<String> arrayList = new ArrayList<>();
    private Context mContext;

    public PopupWindowAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast assumes the root of item_popup_window is a TextView. A recycled row is reused
        // as it is, and only its text is replaced.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = (TextView) LayoutInflater.from(mContext)
                    .inflate(R.layout.item_popup_window, parent, false);
        }
        textView.setText(arrayList.get(position));
        return textView;
    }
}
