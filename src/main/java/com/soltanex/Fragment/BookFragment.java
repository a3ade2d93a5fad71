/*
 * Builds the book list for the first tab and the grid helpers that the chapter and verse tabs
 * share. A tap writes the chosen book into AllBooksChapterVerse's static fields and has
 * ChapterFragment.choose load that book's first chapter. It then refreshes the CHAPTER and VERSE
 * tabs from those fields, and only after that switches the pager, so the next tab never shows the
 * previous book.
 */
package com.soltanex.Fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.soltanex.activity.AllBooksChapterVerse;
import com.soltanex.middleware.MiddlewareInterface;
import com.soltanex.swahilibible.R;

import java.util.Arrays;
import java.util.List;

/**
 * The BOOK tab of AllBooksChapterVerse: a tap chooses the book, at its first chapter, and moves
 * on to the CHAPTER tab.
 */
public class BookFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return grid(getActivity(), 2, Arrays.asList(getResources().getStringArray(R.array.Book)),
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        AllBooksChapterVerse activity = (AllBooksChapterVerse) getActivity();
                        // bookNo is 1-based for the database and bookCrntPos is 0-based for the
                        // Book array: the third item gives bookNo 3 and bookCrntPos 2.
                        AllBooksChapterVerse.bookNo = position + 1;
                        AllBooksChapterVerse.bookCrntPos = position;
                        // This must run before the refreshes below, because they read the chapter
                        // count and verse list that it sets.
                        ChapterFragment.choose(activity, 1);
                        ((ChapterFragment) activity.getAdapter().getItem(1)).refresh();
                        ((VerseFragment) activity.getAdapter().getItem(2)).refresh();
                        // Page 1 is the CHAPTER tab, the same index as the getItem(1) cast above.
                        activity.getViewpager().setCurrentItem(1);
                    }
                });
    }

    /** A grid of the items, calling listener on a tap. */
    static GridView grid(Context context, int columns, List<String> items, AdapterView.OnItemClickListener listener) {
        GridView grid = new GridView(context);
        grid.setNumColumns(columns);
        grid.setAdapter(cells(context, items));
        grid.setOnItemClickListener(listener);
        return grid;
    }

    /** The grid's cells, in the text colour of the reading mode. */
    static ArrayAdapter<String> cells(Context context, List<String> items) {
        return new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView cell = (TextView) super.getView(position, convertView, parent);
                // The colour is chosen on every bind, so cells made after a reading-mode change
                // show the new colour; Font_color 1 gives white text and any other value black.
                cell.setTextColor(MiddlewareInterface.Font_color == 1 ? Color.WHITE : Color.BLACK);
                return cell;
            }
        };
    }
}
