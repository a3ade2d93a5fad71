/*
 * Grid adapter that makes one TextView per plan day, from 1 to iTotalDays, where position p shows
 * day p + 1. Cells are built in code or reused, and every call resets the padding, text and
 * colours. The cell whose day equals iCurrentDay is highlighted, and the rest are coloured from
 * the shared Font_color setting.
 */
package com.soltanex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltanex.middleware.MiddlewareInterface;

/**
 * One numbered cell per plan day for the day grid; today's day (1-based) is marked.
 */
public class PraisesPageAdapter extends BaseAdapter {

    Context context;
    int iTotalDays;
    int iCurrentDay;

    public PraisesPageAdapter(Context context, int iTotalDays, int iCurrentDay) {
        this.context = context;
        this.iTotalDays = iTotalDays;
        this.iCurrentDay = iCurrentDay;
    }

    @Override
    public int getCount() {
        return iTotalDays;
    }

    @Override
    public Object getItem(int position) {
        // The 1-based day number: position 0 is day 1.
        return position + 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tvDay = convertView == null ? new TextView(context) : (TextView) convertView;
        tvDay.setGravity(Gravity.CENTER);
        // Padding values are pixels, not dp.
        tvDay.setPadding(8, 24, 8, 24);
        tvDay.setText(String.valueOf(position + 1));
        // With iCurrentDay 5, the cell at position 4 is highlighted; 0, or a value above
        // iTotalDays, highlights no cell.
        if (position + 1 == iCurrentDay) {
            tvDay.setBackgroundColor(Color.parseColor("#007aff"));
            tvDay.setTextColor(Color.WHITE);
        } else {
            tvDay.setBackgroundColor(Color.TRANSPARENT);
            tvDay.setTextColor(MiddlewareInterface.Font_color == 1 ? Color.WHITE : Color.BLACK);
        }
        return tvDay;
    }
}
