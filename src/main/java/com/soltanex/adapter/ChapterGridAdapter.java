/*
 * Grid adapter that returns, for each position, the Button the caller built beforehand. Because
 * getView ignores convertView, each cell keeps its own view and listeners.
 */
package com.soltanex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import java.util.ArrayList;

/**
 * The chapter grid of ChapterActivity: one ready-made button per chapter.
 */
public class ChapterGridAdapter extends BaseAdapter {
    private final ArrayList<Button> buttons;

    public ChapterGridAdapter(Context context, ArrayList<Button> buttons) {
        this.buttons = buttons;
    }

    @Override
    public int getCount() {
        return buttons.size();
    }

    @Override
    public Object getItem(int position) {
        return buttons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The same Button comes back every time, so its state stays tied to its chapter and is
        // never recycled into another cell.
        return buttons.get(position);
    }
}
