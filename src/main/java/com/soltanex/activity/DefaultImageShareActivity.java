package com.soltanex.activity;

import android.os.Bundle;

import com.soltanex.swahilibible.R;

/**
 * The verse picture of ImageOptionActivity for callers that send the book, chapter and verse as
 * numbers ("book", "chap", "verse") instead of a written reference.
 */
public class DefaultImageShareActivity extends ImageOptionActivity {
    @Override
    protected String reference(Bundle extras) {
        String[] books = getResources().getStringArray(R.array.Book);
        return books[extras.getInt("book") - 1] + " " + extras.getInt("chap") + ":" + extras.getInt("verse");
    }
}
