/*
 * Lists the playlist names passed in the "some chapter" extra, or shows the empty view when there
 * are none. The names come from the caller, not from the database. A tap loads that playlist's
 * verses from the database and opens DetailPlaylistActivity with them as three parallel integer
 * lists.
 */
package com.soltanex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.soltanex.BaseActivity;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.swahilibible.R;

import java.util.ArrayList;

/**
 * Lists the playlists whose names come in the extra "some chapter"; a tap opens
 * DetailPlaylistActivity with that playlist's verses.
 */
public class PlayListActivity extends BaseActivity {

    private DataBaseHelper db;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.playlist_activity);
        try {
            db = new DataBaseHelper(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Final so the click listener can index it by row position, which is the same index the
        // adapter shows.
        final String[] names = getIntent().getExtras().getStringArray("some chapter");
        ListView list = (ListView) findViewById(R.id.playlist_list);
        // Shown in place of the list while the adapter has no rows.
        list.setEmptyView(findViewById(R.id.playlist_empty));
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                open(names[position]);
            }
        });
        findViewById(R.id.playlist_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void open(String name) {
        // The result is read as three lists: index 0 holds book numbers, 1 chapter numbers and 2
        // verse numbers. The same position across the three lists is one verse.
        ArrayList<ArrayList<Integer>> verses = db.getplaylistverse(name);
        Intent intent = new Intent(this, DetailPlaylistActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("flag", true);
        // The three extras must keep this book, chapter, verse pairing, because the receiver
        // rebuilds each verse from the same index in all three.
        intent.putIntegerArrayListExtra("Booknum", verses.get(0));
        intent.putIntegerArrayListExtra("Chapternum", verses.get(1));
        intent.putIntegerArrayListExtra("Versenum", verses.get(2));
        startActivity(intent);
    }
}
