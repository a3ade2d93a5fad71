/*
 * List adapter over three parallel lists indexed by row. verseText gives the row count and the
 * body, versionText the verse number, and chapterName the book-and-chapter prefix, which is used
 * only when flag is true. Rows reuse convertView and are recoloured on every call from the shared
 * Font_color setting.
 */
package com.soltanex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltanex.middleware.MiddlewareInterface;
import com.soltanex.swahilibible.R;

import java.util.ArrayList;

/**
 * The rows of DetailPlaylistActivity: each verse's text under its reference. In a playlist
 * (flag true) the reference is "book : chapter : verse", otherwise the verse number alone.
 */
public class DetailplaylistAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<String> verseText;
    private final ArrayList<String> versionText;
    private final ArrayList<String> chapterName;
    /**
     * Boxed Boolean that getView unboxes, so it must not be null.
     */
    private final Boolean flag;

    public DetailplaylistAdapter(Context context, ArrayList<String> verseText, ArrayList<String> versionText,
                                 ArrayList<String> chapterName, Boolean flag) {
        this.context = context;
        this.verseText = verseText;
        this.versionText = versionText;
        this.chapterName = chapterName;
        this.flag = flag;
    }

    @Override
    public int getCount() {
        return verseText.size();
    }

    @Override
    public Object getItem(int position) {
        return verseText.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when no recycled row is offered; parent supplies the layout
            // parameters, but the row is not attached to it here.
            convertView = LayoutInflater.from(context).inflate(R.layout.detailplaylist_row, parent, false);
        }
        TextView reference = (TextView) convertView.findViewById(R.id.playlist_reference);
        TextView verse = (TextView) convertView.findViewById(R.id.playlist_verse);
        // With flag true, chapterName "Book 3" and versionText "16" give "Book 3 : 16"; with flag
        // false only "16" is shown, and chapterName is not read.
        reference.setText(flag ? chapterName.get(position) + " : " + versionText.get(position) : versionText.get(position));
        verse.setText(verseText.get(position));
        // Font_color 1 is the black background of DetailPlaylistActivity.
        verse.setTextColor(MiddlewareInterface.Font_color == 1 ? Color.WHITE : Color.BLACK);
        return convertView;
    }
}
