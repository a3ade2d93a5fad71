/*
 * Builds a chapter picker entirely in code: a top bar with back controls and the book title above
 * a six-column grid with one button per chapter. It hands the chapter the user taps back to the
 * caller. The launching intent supplies the chapter count, the title and the zero-based chapter to
 * highlight. A tap works out the chapter number from the button's view id into iIndex and starts a
 * SearchTask that only shows and dismisses a progress dialog. ShowChapter then returns result code
 * 5 with that number and finishes. Font_color chooses the background, bar and label colours.
 */
package com.soltanex.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.soltanex.BaseActivity;
import com.soltanex.adapter.ChapterGridAdapter;
import com.soltanex.middleware.MiddlewareInterface;
import com.soltanex.swahilibible.AsyncTask;
import com.soltanex.swahilibible.R;

import java.util.ArrayList;
import java.util.List;

public class ChapterActivity extends BaseActivity {
    /**
     * View ids for the code-built layout; only idTopLayout is applied, so the grid can be placed
     * BELOW the top bar.
     */
    static final int idTopLayout = 101;
    static final int idBotLayout = 103;
    static final int idBack = 102;
    int sdk = android.os.Build.VERSION.SDK_INT;
    LinearLayout linearad;

    ArrayList<List<String>> arrayListad;
    List<String> getListAds;

    ChapterGridAdapter m_gridviewAdapter = null;
    /**
     * Chapter chosen by the last click, written by chapterClickListener and read by
     * subShowChapter, so it must be set before that call.
     */
    private int iIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            String strBookName = "";
            int lIntBtncnt = 0;
            int currentIndex = 0;
            // If the extras are absent, the empty catch leaves the count at 0, the title empty and
            // the highlight at 0, and the grid shows no buttons.
            try {
                // number of chapters in the selected book
                lIntBtncnt = getIntent().getExtras().getInt("BNoOfChapter", 0);
                strBookName = getIntent().getExtras()
                        .getString("title");
                currentIndex = getIntent().getExtras().getInt("chapnum");
                Log.d("lIntBtncnt", lIntBtncnt + "-");
            } catch (Exception e) {
            }
            RelativeLayout relativesubLayout = new RelativeLayout(this);
            relativesubLayout
                    .setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
            relativesubLayout.setGravity(Gravity.FILL);
            // Page background: 1 gives black, 0 gives white, any other value gives grey.
            if (MiddlewareInterface.Font_color == 1) {
                relativesubLayout.setBackgroundColor(Color.parseColor("#000000"));
            } else if (MiddlewareInterface.Font_color == 0) {
                relativesubLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            } else {
                relativesubLayout.setBackgroundColor(Color.parseColor("#a5b0be"));
            }
            RelativeLayout topLayout = new RelativeLayout(this);
            topLayout.setId(idTopLayout);
            // The top bar is light blue only for Font_color 0 and black otherwise.
            if (MiddlewareInterface.Font_color == 0) {
                topLayout.setBackgroundColor(Color.parseColor("#d2e6ff"));
            } else {
                topLayout.setBackgroundColor(Color.parseColor("#000000"));
            }
            topLayout.setPadding(2, 2, 2, 2);
            RelativeLayout.LayoutParams topRLP = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, MiddlewareInterface.Dp(this, 50));
            topRLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            RelativeLayout.LayoutParams relativesubLayoutLAYOUTPARAMS = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            relativesubLayoutLAYOUTPARAMS.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            relativesubLayoutLAYOUTPARAMS
                    .addRule(RelativeLayout.CENTER_IN_PARENT);
            relativesubLayoutLAYOUTPARAMS
                    .addRule(RelativeLayout.CENTER_HORIZONTAL);
            relativesubLayoutLAYOUTPARAMS.addRule(RelativeLayout.CENTER_VERTICAL);
            relativesubLayout.addView(topLayout, topRLP);

            ImageView img = new ImageView(this);
            img.setImageResource(R.drawable.back_arrow_selector);
            RelativeLayout.LayoutParams imgParms = new RelativeLayout.LayoutParams(
                    MiddlewareInterface.Dp(this, 20), MiddlewareInterface.Dp(this, 40));
            imgParms.setMargins(25, 0, 0, 0);
            imgParms.addRule(RelativeLayout.CENTER_VERTICAL);
            img.setLayoutParams(imgParms);
            RelativeLayout.LayoutParams tvParms = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            tvParms.setMargins(40, 15, 0, 0);
            tvParms.addRule(RelativeLayout.CENTER_VERTICAL);
            Button btnTag = new Button(this);
            btnTag.setTextSize(16);
            // The text colour comes from a colour-state XML resource, so the button's text colour
            // follows its pressed or focused state.
            XmlResourceParser txtColorParser = this.getResources().getXml(R.color.txtcolorday_selector);
            ColorStateList csl = ColorStateList.createFromXml(this.getResources(), txtColorParser);
            btnTag.setTextColor(csl);
            btnTag.setBackgroundColor(android.R.color.transparent);

            btnTag.setGravity(Gravity.CENTER_HORIZONTAL);
            btnTag.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            btnTag.setLayoutParams(tvParms);
            btnTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            TextView tv = new TextView(this);
            tv.setText(strBookName);
            tv.setTextColor(Color.parseColor("#007eff"));
            tv.setTextSize(18);
            tv.setTypeface(Typeface.create("arial", 18));
            RelativeLayout.LayoutParams tvLYT = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            tvLYT.addRule(RelativeLayout.CENTER_IN_PARENT);
            topLayout.addView(img);
            topLayout.addView(btnTag, tvParms);
            topLayout.addView(tv, tvLYT);

            RelativeLayout.LayoutParams imParams = new RelativeLayout.LayoutParams(
                    50, 50);

            imParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            imParams.addRule(RelativeLayout.CENTER_VERTICAL);
            RelativeLayout bottomLayout = new RelativeLayout(this);
            bottomLayout.setPadding(2, 2, 2, 2);
            RelativeLayout.LayoutParams bottomRLP = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bottomRLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            relativesubLayout.addView(bottomLayout, bottomRLP);
            GridView m_gridview = new GridView(this);
            m_gridview.setVerticalSpacing(2);
            m_gridview.setHorizontalSpacing(2);
            RelativeLayout.LayoutParams GridViewRLP = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            GridViewRLP.setMargins(9, 14, 9, 2);
            GridViewRLP.addRule(RelativeLayout.ABOVE, bottomLayout.getId());
            GridViewRLP.addRule(RelativeLayout.BELOW, topLayout.getId());
            relativesubLayout.addView(m_gridview, GridViewRLP);
            // Button ids are 1000 plus the zero-based index, and the click listener depends on
            // this offset.
            final Button[] ibText = new Button[lIntBtncnt + 1];
            ArrayList<Button> al = new ArrayList<Button>();
            for (int index = 0; lIntBtncnt > index; index++) {
                ibText[index] = new Button(this);
                int chapterNo = index + 1;
                String strBtn="";
                // Labels are zero-padded to two digits: chapter 7 shows "07" and chapter 12 shows
                // "12".
                if(chapterNo>9)
                    strBtn = chapterNo+"";
                else
                    strBtn = "0"+chapterNo;

                ibText[index].setText(strBtn);
                ibText[index].setText(strBtn);
                ibText[index].setId(1000 + index);
                ibText[index].setHeight(8);
                ibText[index].setWidth(8);
                ibText[index].setTag(chapterNo);
                ibText[index].setTextSize(22f);
                if(MiddlewareInterface.Font_color == 1) {
                    ibText[index].setTextColor(ContextCompat.getColor(ChapterActivity.this,R.color.white));
                }else{
                    ibText[index].setTextColor(ContextCompat.getColor(ChapterActivity.this,R.color.Black));
                }

                // currentIndex is compared with the zero-based index, so "chapnum" 0 highlights
                // the button labelled "01".
                if (index == currentIndex) {
                    ibText[index].setBackgroundColor(ContextCompat.getColor(ChapterActivity.this,R.color.text_blue));

                } else if (sdk<android.os.Build.VERSION_CODES.JELLY_BEAN) {

                    ibText[index].setBackgroundColor(ContextCompat.getColor(ChapterActivity.this,android.R.color.transparent));
                } else {

                    ibText[index].setBackgroundColor(ContextCompat.getColor(ChapterActivity.this,android.R.color.transparent));

                }
                try
                {
                    XmlResourceParser btnColorParser = this.getResources().getXml(R.color.chapter_btn_selector);
                    ColorStateList csl1 = ColorStateList.createFromXml(this.getResources(), btnColorParser);
                }catch(Exception e){

                }

                ibText[index].setOnClickListener(chapterClickListener);
                al.add(ibText[index]);
            }

            // The adapter receives the prebuilt buttons; six columns means 150 chapters fill 25
            // rows.
            m_gridviewAdapter = new ChapterGridAdapter(this, al);
            m_gridview.setAdapter(m_gridviewAdapter);
            m_gridview.setNumColumns(6);
            m_gridview.setSelection(2);

            // The view tree is attached only after every child has been added.
            setContentView(relativesubLayout);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by all chapter buttons; the tapped chapter is recovered from the view id rather than
     * the tag.
     */
    View.OnClickListener chapterClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            try {

                new SearchTask()
                        .executeOnExecutor(
                                AsyncTask.SERIAL_EXECUTOR,
                                new String[0]);

                // button ids start at 1000, so this yields the 1-based chapter number
                String viewId = Integer.valueOf(v.getId()).toString();
                iIndex = Integer.parseInt(viewId) - 999;

                subShowChapter();

            } catch (Exception e) {

            }

        }
    };

    public void subShowChapter() {
        ShowChapter(iIndex);
    }

    /**
     * Returns result code 5 with the chapter as the int "index" and the same number as the string
     * "strpost", then finishes; any exception is ignored, leaving the activity open.
     */
    public void ShowChapter(int index) {
        try {
            String strpost = "" + index;


            Intent intant = new Intent();
            intant.putExtra("index", index);
            intant.putExtra("strpost", strpost);
            setResult(5, intant);
            finish();

        } catch (Exception Ex) {
        }

    }

    /**
     * Runs on the app's own AsyncTask class; it does no background work and only brackets the call
     * with a progress dialog.
     */
    private class SearchTask extends
            com.soltanex.swahilibible.AsyncTask<String, Void, String> {

        ProgressDialog prog;

        @Override
        protected void onPreExecute() {
            prog = new ProgressDialog(ChapterActivity.this);
            prog.setTitle("Please wait..");
            prog.setIndeterminate(true);
            prog.setCancelable(true);
            prog.show();

        }

        @Override
        protected String doInBackground(String... params) {

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The null check covers the case where onPreExecute did not create the dialog.
            if (prog != null) {
                prog.dismiss();
            }

        }
    }
}
