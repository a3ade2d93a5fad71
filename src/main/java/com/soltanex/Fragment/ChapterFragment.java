package com.soltanex.Fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.soltanex.activity.AllBooksChapterVerse;
import com.soltanex.database.DataBaseHelper;

import java.util.ArrayList;

/**
 * The CHAPTER tab of AllBooksChapterVerse: the chapters of the chosen book; a tap chooses the
 * chapter and moves on to the VERSE tab.
 */
public class ChapterFragment extends Fragment {
    private GridView grid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        grid = BookFragment.grid(getActivity(), 5, new ArrayList<String>(), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AllBooksChapterVerse activity = (AllBooksChapterVerse) getActivity();
                choose(activity, position + 1);
                ((VerseFragment) activity.getAdapter().getItem(2)).refresh();
                activity.getViewpager().setCurrentItem(2);
            }
        });
        refresh();
        return grid;
    }

    /** Shows the chapters of the book now chosen. */
    public void refresh() {
        if (grid != null) {
            ArrayList<String> chapters = new ArrayList<String>();
            for (int i = 1; i <= AllBooksChapterVerse.chapCount; i++) {
                chapters.add("" + i);
            }
            grid.setAdapter(BookFragment.cells(getActivity(), chapters));
        }
    }

    /**
     * Takes chapter (1-based) of the chosen book as the choice, with no verse yet: its chapter
     * count, its verse numbers, the header, and the page the reader marks the verse on.
     */
    static void choose(AllBooksChapterVerse activity, int chapter) {
        try {
            DataBaseHelper db = new DataBaseHelper(activity);
            Cursor chapters = db.getChapter(AllBooksChapterVerse.bookNo);
            AllBooksChapterVerse.chapCount = chapters.getCount();
            chapters.close();
            Cursor verses = db.getBible(AllBooksChapterVerse.bookNo, chapter, -1);
            AllBooksChapterVerse.listVerse = new ArrayList<String>();
            for (int i = 1; i <= verses.getCount(); i++) {
                AllBooksChapterVerse.listVerse.add("" + i);
            }
            verses.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AllBooksChapterVerse.chapNo = chapter;
        AllBooksChapterVerse.verseNo = -1;
        AllBooksChapterVerse.bookTV.setVisibility(View.VISIBLE);
        AllBooksChapterVerse.bookTV.setText(activity.getResources().getStringArray(com.soltanex.swahilibible.R.array.Book)[AllBooksChapterVerse.bookCrntPos] + " " + chapter);
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("pagerLastPosition", chapter - 1).commit();
    }
}
