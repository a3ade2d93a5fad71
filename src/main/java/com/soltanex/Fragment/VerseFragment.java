package com.soltanex.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.soltanex.activity.AllBooksChapterVerse;

import java.util.ArrayList;

/**
 * The VERSE tab of AllBooksChapterVerse: the verses of the chosen chapter; a tap chooses the
 * verse and returns the choice to the reader.
 */
public class VerseFragment extends Fragment {
    private GridView grid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        grid = BookFragment.grid(getActivity(), 5, new ArrayList<String>(), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The reader marks and scrolls to this row of the chapter (0-based).
                AllBooksChapterVerse.verseNo = position;
                ((AllBooksChapterVerse) getActivity()).gotoDetailpage();
            }
        });
        refresh();
        return grid;
    }

    /** Shows the verses of the chapter now chosen. */
    public void refresh() {
        if (grid != null && AllBooksChapterVerse.listVerse != null) {
            grid.setAdapter(BookFragment.cells(getActivity(), AllBooksChapterVerse.listVerse));
        }
    }
}
