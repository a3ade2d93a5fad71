/*
 * Popup list adapter that pairs icons[i] with labels[i] in each row. The row count comes from
 * labels, so icons needs at least as many entries. Rows are inflated once and reused through
 * convertView, with the icon and text set again on every call.
 */
package com.soltanex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltanex.swahilibible.R;

/**
 * The rows of the home screen's share popup: an icon and a label each.
 */
public class HomepageShareAdapter extends BaseAdapter {
    private final Context context;
    private final int[] icons;
    private final String[] labels;

    public HomepageShareAdapter(Context context, int[] icons, String[] labels) {
        this.context = context;
        this.icons = icons;
        this.labels = labels;
    }

    @Override
    public int getCount() {
        return labels.length;
    }

    @Override
    public Object getItem(int position) {
        // The item for a row is its label text.
        return labels[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.homepage_share_row, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.share_row_icon)).setImageResource(icons[position]);
        ((TextView) convertView.findViewById(R.id.share_row_label)).setText(labels[position]);
        // Both views were set above, so a reused row never shows the previous option's icon or
        // label.
        return convertView;
    }
}
