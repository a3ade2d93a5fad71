/*
 * Shows the Old and New Testament short book names, read from two string-array resources, as two
 * grids inside an outer ScrollView, with a row-wrapping layout manager placing each book name.
 * Tapping a book sends a combined index to callDetailPage: old books pass their own position, and
 * new books pass their position plus 39. callDetailPage may save the static lIntflag and the index
 * in default SharedPreferences, turns them into a book-index string and opens BibleDetailActivity.
 * Night-mode colours and a banner ad come from static MiddlewareInterface settings when the screen
 * is created.
 */
package com.soltanex.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.soltanex.BaseActivity;
import com.soltanex.middleware.MiddlewareInterface;
import com.soltanex.swahilibible.R;

import java.util.Arrays;
import java.util.List;

public class QuickBibleActivity extends BaseActivity
{
    RelativeLayout actionBarLayout;
    private TextView mbtnTitle;
    RelativeLayout mainlayout;
    LinearLayout linearad;
    RecyclerView oldBookRecylV;
    RecyclerView newBookRecylV;
    MiddlewareInterface middleware=MiddlewareInterface.GetInstance();
    OldBookAdapter oldBookAdapter;
    NewBookAdapter newBookAdapter;
    TextView old_title,new_title;
    RelativeLayout quicklayout;
    /**
     * These are public statics, so their values are shared by every instance of this screen and
     * can be set from other classes; of the three, only lIntflag is read in this class.
     */
    public static int lIntPos = 0;
    public static int lIntsPos = 0;
    /**
     * Chooses, in callDetailPage, whether the tapped position is saved and how it is mapped to the
     * index sent to the detail screen.
     */
    public static int lIntflag = 0;
    ScrollView scrollable;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quick_bible_layout);

        // A failure anywhere in setup is only printed, so the screen may open partly initialised
        // rather than crash.
        try
        {
            mainlayout=findViewById(R.id.main_lay);
            linearad = findViewById(R.id.linear_ad);
            actionBarLayout = findViewById(R.id.actionBarLayout);

            mbtnTitle= findViewById(R.id.l_title);
            // MiddlewareInterface.tf_MyriadPro is a static typeface shared through
            // MiddlewareInterface; the title is drawn with it in bold.
            mbtnTitle.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);
            oldBookRecylV=findViewById(R.id.recyclerView);

            newBookRecylV=findViewById(R.id.recyclerView2);
            scrollable = findViewById(R.id.scrollable);


            old_title = findViewById(R.id.old_title);
            new_title = findViewById(R.id.new_title);

            quicklayout=findViewById(R.id.quicklayout);

            old_title.setText(getString(R.string.otitle));
            new_title.setText(getString(R.string.ntitle));

            final String[] oldbooks = getResources().getStringArray(R.array.old_testament_short);
            final String[] newbooks = getResources().getStringArray(R.array.new_testament_short);

            // Arrays.asList wraps the resource arrays as fixed-size lists, and the adapters only
            // read them by index.
            List<String> listOld = Arrays.asList(oldbooks);
            List<String> listNew = Arrays.asList(newbooks);

            ImageView title_icon=findViewById(R.id.title_icon);
            title_icon.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // Both the title icon and the dashboard icon just close this screen the same
                    // way the back key does.
                    onBackPressed();
                }
            });
            ImageView home=findViewById(R.id.dash_board);
            home.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            // Each list gets its own manager instance, because a LayoutManager can be attached to
            // only one RecyclerView.
            CustomFlowLayoutManager oldLayoutManager = new CustomFlowLayoutManager(this);
            oldBookRecylV.setLayoutManager(oldLayoutManager);

            CustomFlowLayoutManager newLayoutManager = new CustomFlowLayoutManager(this);
            newBookRecylV.setLayoutManager(newLayoutManager);

            oldBookAdapter = new OldBookAdapter(this, listOld);
            oldBookRecylV.setAdapter(oldBookAdapter);

            newBookAdapter = new NewBookAdapter(this, listNew);
            newBookRecylV.setAdapter(newBookAdapter);


            // With nested scrolling off and the managers auto-measuring, each list grows to the
            // full height of its rows and the outer ScrollView does all the scrolling.
            oldBookRecylV.setNestedScrollingEnabled(false);
            newBookRecylV.setNestedScrollingEnabled(false);

            try
            {
                // A Font_color of 1 means night mode; any other value keeps the colours from the
                // layout.
                if(MiddlewareInterface.Font_color == 1){
                    actionBarLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.night_mode2));
                    quicklayout.setBackgroundColor(ContextCompat.getColor(this, R.color.night_mode));
                    mainlayout.setBackgroundColor(ContextCompat.getColor(this, R.color.night_mode));
                    mbtnTitle.setTextColor(ContextCompat.getColor(this, R.color.bluetxt));

                    old_title.setTextColor(ContextCompat.getColor(this, R.color.white));
                    new_title.setTextColor(ContextCompat.getColor(this, R.color.white));
                }
            }
            catch (Exception e){
                e.printStackTrace();
            }
            try {

                linearad = findViewById(R.id.linear_ad);
                // A serviceProvider of "1" selects the Google banner; any other value, including
                // an unexpected one, takes the showFbAd path.
                if(MiddlewareInterface.serviceProvider.equalsIgnoreCase("1"))
                    MiddlewareInterface.showGoogleAd(this,linearad,MiddlewareInterface.googleBannerAd,MiddlewareInterface.bannerType);
                else
                    MiddlewareInterface.showFbAd(this,linearad,MiddlewareInterface.fbBannerAd,MiddlewareInterface.bannerType);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Binds Old Testament names to grid_item cells, and its adapter position is passed to
     * callDetailPage unchanged.
     */
    public class OldBookAdapter extends RecyclerView.Adapter<OldBookAdapter.MyViewHolder> {

        private List<String> oldData;
        private Context context;

        public OldBookAdapter(Context context, List<String> data) {
            this.context = context;
            this.oldData = data;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView textView;
            RelativeLayout quickLay;

            MyViewHolder(View itemView) {
                super(itemView);
                textView = itemView.findViewById(R.id.textView);
                quickLay = itemView.findViewById(R.id.quickLay);
            }
        }

        private int selectedPosition = -1;

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.grid_item, parent, false);
            return new MyViewHolder(view);
        }



        @Override
        public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
            try {
                // Font size is read from default preferences on every bind, so a
                // notifyDataSetChanged call after a settings change shows the new size. When
                // "fontsize" is unset, text is 18sp.
                holder.textView.setText(oldData.get(position));

                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                int fontSize = preferences.getInt("fontsize", 18); // Default to 18 if not set
                holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize); // fontSize is assumed to be in SP

                // The click target is the whole cell layout, and the bound position is captured in
                // the listener. This is safe here only because the list contents never change
                // order.
                holder.quickLay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (context instanceof QuickBibleActivity) {
                                ((QuickBibleActivity) context).callDetailPage(position);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return oldData.size();
        }
    }

    /**
     * Binds New Testament names the same way, but its clicks target only the text view, not the
     * whole cell.
     */
    public class NewBookAdapter extends RecyclerView.Adapter<NewBookAdapter.MyViewHolder> {

        private List<String> newData;
        private SparseBooleanArray selectedItems;
        private Context context;

        public NewBookAdapter(Context context, List<String> data) {
            this.context = context;
            this.newData = data;
            selectedItems = new SparseBooleanArray();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView textView;
            RelativeLayout quickLay;

            MyViewHolder(View itemView) {
                super(itemView);
                textView = itemView.findViewById(R.id.textView);
                quickLay = itemView.findViewById(R.id.quickLay);
            }
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.grid_item, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
            try {
                holder.textView.setText(newData.get(position));

                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                int fontSize = preferences.getInt("fontsize", 18); // Default to 18 if not set
                holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize); // fontSize is assumed to be in SP

                // New Testament positions continue after the Old Testament books
                holder.textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (context instanceof QuickBibleActivity) {
                            ((QuickBibleActivity) context).callDetailPage(position+39);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return newData.size();
        }
    }

    /**
     * Like CustomFlowLayoutManager, it wraps items into rows, but it starts each row at the left
     * padding and wraps only when an item would pass the width.
     */
    public class FlowLayoutManager extends RecyclerView.LayoutManager {

        @Override
        public RecyclerView.LayoutParams generateDefaultLayoutParams() {
            return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            // Clear old views and recycle them
            detachAndScrapAttachedViews(recycler);

            int width = getWidth();
            int offsetX = getPaddingLeft();
            int offsetY = getPaddingTop();
            int rowHeight = 0;

            int itemCount = getItemCount();

            for (int i = 0; i < itemCount; i++) {
                View view = recycler.getViewForPosition(i);
                addView(view);
                measureChildWithMargins(view, 0, 0);

                int childWidth = getDecoratedMeasuredWidth(view);
                int childHeight = getDecoratedMeasuredHeight(view);

                // Wrap to the next line if there's not enough space
                if (offsetX + childWidth > width) {
                    offsetX = getPaddingLeft();
                    offsetY += rowHeight;
                    rowHeight = 0;
                }

                // Layout the child directly without additional offsets
                layoutDecorated(view, offsetX, offsetY, offsetX + childWidth, offsetY + childHeight);

                // Move the offsets to place the next child
                offsetX += childWidth;
                // The row height is the tallest item in the row so far. That height is added to
                // offsetY when the next row starts.
                rowHeight = Math.max(rowHeight, childHeight);
            }
        }

        @Override
        public boolean canScrollVertically() {
            return true;
        }

        @Override
        public boolean canScrollHorizontally() {
            return false;
        }
    }

    /**
     * Places items left to right and starts a new row when the next item would pass the
     * RecyclerView width. Auto-measure lets a wrap_content RecyclerView size itself to the rows
     * laid out.
     */
    public class CustomFlowLayoutManager extends RecyclerView.LayoutManager {

        public CustomFlowLayoutManager(Context context) {
            setAutoMeasureEnabled(true);
        }

        @Override
        public RecyclerView.LayoutParams generateDefaultLayoutParams() {
            return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            detachAndScrapAttachedViews(recycler);
            int width = getWidth();
            // Rows start at x 0 whatever the left padding, while the top padding is honoured.
            int offsetX = 0;
            int offsetY = getPaddingTop();
            int rowHeight = 0;

            for (int i = 0; i < getItemCount(); i++) {
                View view = recycler.getViewForPosition(i);
                addView(view);
                measureChildWithMargins(view, 0, 0);

                int viewWidth = getDecoratedMeasuredWidth(view);
                int viewHeight = getDecoratedMeasuredHeight(view);

                // Worked example: with width 300 and items 100, 120 and 90 wide, the first two sit
                // at x 0 and 100. 220 + 90 exceeds 300, so the third moves to x 0 on the next row.
                // An item wider than the whole width still gets its own row starting at x 0.
                if (offsetX + viewWidth <= width) {
                    layoutDecorated(view, offsetX, offsetY, offsetX + viewWidth, offsetY + viewHeight);
                    offsetX += viewWidth;
                    rowHeight = Math.max(rowHeight, viewHeight);
                } else {
                    // The else branch starts the row with this item's height, because the previous
                    // row's height has already been added to offsetY.
                    offsetY += rowHeight;
                    offsetX = 0;
                    layoutDecorated(view, offsetX, offsetY, offsetX + viewWidth, offsetY + viewHeight);
                    offsetX += viewWidth;
                    rowHeight = viewHeight;
                }
            }
        }

        @Override
        public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
            // Shifts all children by the requested amount and reports it fully consumed. Because
            // canScrollVertically returns false, RecyclerView does not drive this path itself.
            offsetChildrenVertical(-dy);
            return dy;
        }

        @Override
        public boolean canScrollVertically() {
            return false; // Disable vertical scrolling
        }
    }


    private void callDetailPage(int position)
    {
        try
        {
            final String strpos;
            // With flag 5, nothing is saved to preferences, but the detail screen still opens.
            if(lIntflag!=5)
                setPreference(lIntflag,position);

            // The index string is one-based. With flag 0, 2 or 5, position 0 becomes "1". With
            // flag 1, position 0 becomes "40". Any other flag sends an empty string.
            if (lIntflag == 0 || lIntflag == 2 || lIntflag == 5)
                strpos =  "" + (position + 1);
            else if (lIntflag == 1)
                strpos =  "" + (position + 40);
            else
                strpos = "";

            // Clicks already arrive on the UI thread, so runOnUiThread runs this at once rather
            // than queueing it.
            runOnUiThread(new Runnable()
            {
                public void run()
                {
                    Bundle locbundle = new Bundle();
                    locbundle.putString("Bindex", strpos);
                    // The bundle sends the book index as a string under "Bindex" and a fixed flag
                    // of -1.
                    locbundle.putInt("flag", -1);
                    Intent detailintent = new Intent(QuickBibleActivity.this, BibleDetailActivity.class);
                    startActivity(detailintent.putExtras(locbundle));
                }
            });
            // Rebinding both lists makes each cell read the font-size preference again.
            oldBookAdapter.notifyDataSetChanged();
            newBookAdapter.notifyDataSetChanged();
        }
        catch (Exception e)
        {
           e.printStackTrace();

        }
    }

    private void setPreference(int flag, int position)
    {
        try {
            // The flag and tapped position are stored under "bibleflag" and "biblepos". commit
            // writes them synchronously, so they are on disk before the detail screen starts
            // reading.
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(QuickBibleActivity.this).edit();
            editor.putInt("bibleflag", flag);
            editor.putInt("biblepos", position);
            editor.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
