package com.soltanex.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.soltanex.BaseActivity;
import com.soltanex.adapter.DrawerItemCustomAdapter;
import com.soltanex.middleware.MiddlewareInterface;
import com.soltanex.swahilibible.R;

import java.util.Arrays;

/**
 * The books of one testament ("flag" 0 Old, 1 New); a tap opens the book in the reader. Started
 * with "continue_Key", it opens the saved book ("pos" within the testament) at chapter "spos".
 */
public class BibleListView extends BaseActivity {
    private int flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bible_list_view);
        Bundle extras = getIntent().getExtras();
        flag = extras.getInt("flag", 0);
        String[] books = getResources().getStringArray(R.array.Book);
        String[] testament = flag == 1 ? Arrays.copyOfRange(books, 39, 66) : Arrays.copyOfRange(books, 0, 39);
        ((TextView) findViewById(R.id.listTitle)).setText(flag == 1 ? R.string.ntitle : R.string.otitle);
        ListView list = (ListView) findViewById(R.id.bookList);
        if (MiddlewareInterface.Font_color == 1) {
            list.setBackgroundColor(Color.BLACK);
        }
        list.setAdapter(new DrawerItemCustomAdapter(this, R.layout.list_view_item_row, testament));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openBook(position, 1);
            }
        });
        View.OnClickListener back = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        ((ImageView) findViewById(R.id.imgviewback)).setOnClickListener(back);
        ((ImageView) findViewById(R.id.mainpage)).setOnClickListener(back);
        if (extras.getBoolean("continue_Key", false)) {
            openBook(extras.getInt("pos", 0), extras.getInt("spos", 1));
        }
    }

    /** Opens the book at position in this testament's list, at chapter (1-based). */
    private void openBook(int position, int chapter) {
        Intent intent = new Intent(this, BibleDetailActivity.class);
        intent.putExtra("Bindex", "" + (position + (flag == 1 ? 40 : 1)));
        intent.putExtra("Bspos", chapter);
        intent.putExtra("flag", -1);
        startActivityForResult(intent, 111);
    }

    /** The reader's Home button returns 111: this list closes too, so the home screen shows. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 111) {
            finish();
        }
    }
}
