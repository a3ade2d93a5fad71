/*
 * List adapter over three parallel lists: verses gives the row count, and dates, verses and labels
 * fill each row's three text views. Labels are stored with '#' in place of spaces, as
 * SplashActivity writes them, and are shown with spaces. The selection is a SparseBooleanArray
 * keyed by row position; toggleSelection flips one position, removeSelection replaces the array,
 * and both redraw.
 */
package com.soltanex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltanex.middleware.MiddlewareInterface;
import com.soltanex.swahilibible.R;

import java.util.ArrayList;

/**
 * The rows of VerseHistoryActivity: date, verse and its label, with the selection kept by
 * position.
 */
public class VerseHistoryApdater extends BaseAdapter {
    private Context context;
    private ArrayList<String> verses, labels, dates;
    /**
     * Keyed by position, so selected positions refer to the current lists and no longer match the
     * same rows once those lists change.
     */
    private SparseBooleanArray mSelectedItemsIds = new SparseBooleanArray();

    public VerseHistoryApdater(Context context, ArrayList<String> verses, ArrayList<String> labels, ArrayList<String> dates) {
        this.context = context;
        this.verses = verses;
        this.labels = labels;
        this.dates = dates;
    }

    @Override
    public int getCount() {
        return verses.size();
    }

    @Override
    public Object getItem(int position) {
        return verses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.verse_history_row, parent, false);
        }
        // Chosen once per row and applied to the date and the verse; the label keeps its layout
        // colour.
        int textColor = MiddlewareInterface.Font_color == 1 ? Color.WHITE : Color.BLACK;
        TextView date = (TextView) convertView.findViewById(R.id.historyDate);
        TextView verse = (TextView) convertView.findViewById(R.id.historyVerse);
        TextView label = (TextView) convertView.findViewById(R.id.historyLabel);
        date.setText(dates.get(position));
        date.setTextColor(textColor);
        verse.setText(verses.get(position));
        verse.setTextColor(textColor);
        // For example "Book#Name#5:1" is shown as "Book Name 5:1".
        label.setText(labels.get(position).replace("#", " "));
        // Selected rows get one tint in night mode and another otherwise; other rows are reset to
        // transparent because a reused row keeps its old background.
        convertView.setBackgroundColor(mSelectedItemsIds.get(position) ? Color.parseColor(MiddlewareInterface.Font_color == 1 ? "#1e3a5f" : "#d2e6ff") : Color.TRANSPARENT);
        return convertView;
    }

    /** Mode 1 selects the row, or deselects it when it is selected. */
    public void toggleSelection(int position, int mode) {
        if (mode == 1) {
            // Absent keys read as false, so a selected row is deleted rather than set to false,
            // and size() equals the number of selected rows.
            if (mSelectedItemsIds.get(position)) {
                mSelectedItemsIds.delete(position);
            } else {
                mSelectedItemsIds.put(position, true);
            }
            notifyDataSetChanged();
        }
    }

    public SparseBooleanArray getSelectedIds() {
        // Returns the live array; removeSelection swaps in a new one, so a reference held across
        // that call keeps the old selection.
        return mSelectedItemsIds;
    }

    public void removeSelection() {
        // A fresh array rather than clear(), so any array returned earlier is left unchanged.
        mSelectedItemsIds = new SparseBooleanArray();
        notifyDataSetChanged();
    }
}
