/*
 * RecyclerView adapter for the reader's chapter strip. Each item is a square TextView built in
 * code, 40 dp a side through MiddlewareInterface.Dp, showing one chapter string. onBindViewHolder
 * compares the chapter with currentChapter to choose white on blue or blue on transparent. Its
 * click handler calls tabSelViegprScroll on the context, which therefore has to be a
 * BibleDetailActivity.
 */
package com.soltanex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltanex.activity.BibleDetailActivity;
import com.soltanex.middleware.MiddlewareInterface;

import java.util.ArrayList;

/**
 * The reader's strip of chapter numbers; the chapter being read stands out, and a tap turns the
 * reader to the chapter tapped.
 */
public class ChapterRcyVAdapter extends RecyclerView.Adapter<ChapterRcyVAdapter.ViewHolder> {
    private Context context;
    private ArrayList<String> chapters;
    /**
     * Compared as text with each list entry, so it must be written in the same form as the list,
     * for example "3".
     */
    private String currentChapter;

    public ChapterRcyVAdapter(Context context, ArrayList<String> chapters, String currentChapter) {
        this.context = context;
        this.chapters = chapters;
        this.currentChapter = currentChapter;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView chapter;

        ViewHolder(TextView view) {
            super(view);
            chapter = view;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        int size = MiddlewareInterface.Dp(context, 40);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        view.setGravity(Gravity.CENTER);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        String chapter = chapters.get(position);
        // Both the text and background colours are set in each branch, because a recycled view
        // keeps the colours of its previous binding.
        boolean current = chapter.equals(currentChapter);
        holder.chapter.setText(chapter);
        holder.chapter.setTextColor(current ? Color.WHITE : Color.parseColor("#007eff"));
        holder.chapter.setBackgroundColor(current ? Color.parseColor("#007eff") : Color.TRANSPARENT);
        // The listener is replaced on every bind so that it carries this row's position; the
        // adapter position is passed, not the chapter text.
        holder.chapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BibleDetailActivity) context).tabSelViegprScroll(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return chapters.size();
    }
}
