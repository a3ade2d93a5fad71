package com.soltanex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.soltanex.middleware.MiddlewareInterface;

/**
 * Book names, one row each, in the day or night text colour: the reader's drawer and the
 * testament lists of BibleListView.
 */
public class DrawerItemCustomAdapter extends ArrayAdapter<String> {
    public DrawerItemCustomAdapter(Context context, int layoutResourceId, String[] items) {
        super(context, layoutResourceId, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        row.setTypeface(MiddlewareInterface.tf_MyriadPro);
        row.setTextColor(MiddlewareInterface.Font_color == 1 ? Color.WHITE : Color.BLACK);
        return row;
    }
}
