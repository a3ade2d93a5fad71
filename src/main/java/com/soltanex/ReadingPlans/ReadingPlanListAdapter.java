/*
 * Shows one day, picked by iDay from the list of all days, as a list of text rows, one per chapter
 * entry. On a tap, iDay also picks the matching entry of the activity's arrayListCountDate, which
 * ChapterCount receives along with the day's list and the tapped position.
 */
package com.soltanex.ReadingPlans;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltanex.middleware.MiddlewareInterface;

import java.util.ArrayList;

/**
 * The chapters of one plan day ("BookName~chapter" entries), shown as "BookName chapter". A tap
 * opens the chapter through ReadingPlanDetails1.ChapterCount.
 */
public class ReadingPlanListAdapter extends BaseAdapter {

    ReadingPlanDetails1 context;
    ArrayList<String> arrChapter;
    int iDay;

    public ReadingPlanListAdapter(ReadingPlanDetails1 context, ArrayList<ArrayList<String>> arrTotalChapter, int iDay, int iTotalDays, String[] strBookName) {
        this.context = context;
        this.arrChapter = arrTotalChapter.get(iDay);
        this.iDay = iDay;
    }

    @Override
    public int getCount() {
        return arrChapter.size();
    }

    @Override
    public Object getItem(int position) {
        return arrChapter.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row is restyled and gets a new listener on each bind, so it never keeps an
        // earlier row's position or an old reading-mode colour.
        TextView tvChapter = convertView == null ? new TextView(context) : (TextView) convertView;
        tvChapter.setPadding(24, 24, 24, 24);
        tvChapter.setTextSize(16);
        tvChapter.setTypeface(MiddlewareInterface.tf_MyriadPro);
        tvChapter.setTextColor(MiddlewareInterface.Font_color == 1 ? Color.WHITE : Color.BLACK);
        // Every '~' becomes a space, so "Name~3" shows as "Name 3".
        tvChapter.setText(arrChapter.get(position).replace("~", " "));
        tvChapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.ChapterCount(context.arrayListCountDate.get(iDay), arrChapter, position);
            }
        });
        return tvChapter;
    }
}
