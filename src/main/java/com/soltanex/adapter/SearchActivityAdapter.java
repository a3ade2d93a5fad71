/*
 * Feeds a RecyclerView of search-result verses: each row shows a verse number and text, a bookmark
 * icon for verses found in the bookmark list, or an ad slot for rows whose text is "Ad". Selection
 * lives in three SparseBooleanArrays. One is keyed by row position and shared statically with the
 * activity, one is keyed by parsed verse number, and one marks rows with a highlighted background.
 * onBindViewHolder reads these maps to choose underline, text and background colors. Row clicks
 * and the menu button open or close the activity's static floating action buttons through
 * openButtons and closeButtons, and isAllFabsVisible records which state the menu is in. The
 * activity's buttons, animations and list are reached through static imports, so they need to
 * exist before the constructor runs closeButtons.
 */
package com.soltanex.adapter;

import static com.soltanex.activity.SearchActivity.animationfab_close;
import static com.soltanex.activity.SearchActivity.animationfab_open;
import static com.soltanex.activity.SearchActivity.mActionButtonBmark;
import static com.soltanex.activity.SearchActivity.mActionButtonBmarkn;
import static com.soltanex.activity.SearchActivity.mActionButtonCopy;
import static com.soltanex.activity.SearchActivity.mActionButtonCopyn;
import static com.soltanex.activity.SearchActivity.mActionButtonNotes;
import static com.soltanex.activity.SearchActivity.mActionButtonNotesn;
import static com.soltanex.activity.SearchActivity.mActionButtonShare;
import static com.soltanex.activity.SearchActivity.mActionButtonSharen;
import static com.soltanex.activity.SearchActivity.recyclerView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.preference.PreferenceManager;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.soltanex.activity.SearchActivity;
import com.soltanex.fab.FloatingActionButton;
import com.soltanex.middleware.MiddlewareInterface;
import com.soltanex.swahilibible.R;

import java.util.ArrayList;

/**
 * Every per-row lookup uses the adapter position, so allVerse and versenumbers must stay aligned
 * one to one and be at least as long as each other.
 */
public class SearchActivityAdapter extends RecyclerView.Adapter<SearchActivityAdapter.ViewHolder> {

    private Context context;
    private ArrayList<String> allVerse;
    private ArrayList<String> bm_Verse;
    private ArrayList<String> versenumbers;
    /**
     * Keyed by the verse number parsed from versenumbers, not by position; getSelectedIdsAd hands
     * this map to callers.
     */
    private SparseBooleanArray mSelectedItemsIdsAd;
    /**
     * Marks rows that get the background highlight, toggled by highlightposition. It is separate
     * from the selection, so a row can be both highlighted and selected.
     */
    private SparseBooleanArray mSelectedItemsbgs;
    /**
     * Static, so it is shared by every adapter instance and by the static closeButtons; each new
     * adapter replaces it.
     */
    public static SparseBooleanArray mSelectedItemsIds;
    private static SearchActivity searchActivity;
    /**
     * Static: calling setClickListener on any instance replaces the listener for all instances.
     */
    static ClickListener clickListener;
    static int positonNum;
    FloatingActionButton menu_Button;
    /**
     * -1 means no row is singled out; otherwise this row skips both highlight styles in
     * onBindViewHolder.
     */
    private int selectedPos = -1;
    public static Boolean isAllFabsVisible = false;
    /**
     * Rebuilt from allVerse on every bind.
     */
    String[] verse = null;
    Boolean adDisp = false;
    MiddlewareInterface AMI = MiddlewareInterface.GetInstance();

    public SearchActivityAdapter(SearchActivity context, ArrayList<String> allVerse, ArrayList<String> cumulvalue,
                                 ArrayList<String> bm_Verse, ArrayList<String> versenumbers, FloatingActionButton menuFloatingActionButton) {

        try {
            this.context = context;
            this.allVerse = allVerse;
            this.bm_Verse = bm_Verse;
            this.versenumbers = versenumbers;
            this.menu_Button = menuFloatingActionButton;
            searchActivity = context;
            // Replacing the static map clears any selection left by an earlier adapter. Because
            // the map is then empty, the closeButtons call below runs past its early return.
            mSelectedItemsIds = new SparseBooleanArray();
            mSelectedItemsIdsAd = new SparseBooleanArray();
            mSelectedItemsbgs = new SparseBooleanArray();

            // close the floating menu while nothing is selected
            closeButtons();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false for attach lets RecyclerView add the row view itself while the parent
        // still supplies layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.searchlayout, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(final @NonNull ViewHolder holder, final int position) {
        try {
            // Both lists are copied to arrays on each bind, so a row always reads the lists'
            // current contents.
            String[] verseNumberArr = new String[versenumbers.size()];
            verseNumberArr = versenumbers.toArray(verseNumberArr);

            verse = new String[allVerse.size()];

            verse = allVerse.toArray(verse);

            // A position past the end of either array throws here or at setText; the outer catch
            // then leaves the holder partly bound.
            String verseText = verse[position];

            // Font_color 1 paints the row, the text background and the whole list #030303. Value 0
            // and any other value only set the text color.
            if (MiddlewareInterface.Font_color == 0) {
                holder.txttitle.setTextColor(Color.parseColor("#030303"));
            } else if (MiddlewareInterface.Font_color == 1) {
                holder.txttitle.setTextColor(Color.parseColor("#FFFFFF"));
                holder.badapterlayout.setBackgroundColor(Color.parseColor("#030303"));
                holder.txttitle.setBackgroundColor(Color.parseColor("#030303"));
                recyclerView.setBackgroundColor(Color.parseColor("#030303"));
            } else {
                holder.txttitle.setTextColor(Color.parseColor("#030303"));
            }

            // Hidden first because holders are reused, so a previous ad state must not carry over.
            holder.linearad.setVisibility(View.GONE);
            // Configure Ad
            if (verse[position].equalsIgnoreCase("Ad")) {
                try {
                    if (!MiddlewareInterface.bAdFree) {
                        holder.linearad.setVisibility(View.GONE);
                        holder.txttitle.setVisibility(View.GONE);
                        if (MiddlewareInterface.isOnline(context)) {
                            if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {

                                holder.linearad.setVisibility(View.GONE);
                                try {
                                    MiddlewareInterface.showGoogleAd(context, holder.linearad, MiddlewareInterface.googleBannerAd, MiddlewareInterface.listAdType);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("2")) {
                                holder.linearad.setVisibility(View.GONE);
                                MiddlewareInterface.showFbAd(context, holder.linearad, MiddlewareInterface.fbBannerAd, MiddlewareInterface.listAdType);
                            }
                        } else {
                            holder.linearad.setVisibility(View.GONE);
                        }
                    } else {
                        holder.linearad.setVisibility(View.GONE);
                        holder.txttitle.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                holder.linearad.setVisibility(View.GONE);
                holder.txttitle.setVisibility(View.VISIBLE);

            }

            // Show the bookmark icon for bookmarked verses
            try {
                // Bookmarks match on the full verse text, so every row with identical text gets
                // the icon.
                if (bm_Verse.contains(verseText)) {
                    holder.bookmarkimg.setVisibility(View.VISIBLE);
                    if (MiddlewareInterface.Font_color == 1) {
                        holder.bookmarkimg.setColorFilter(Color.GRAY);
                        holder.txttitle.setTextColor(Color.parseColor("#FC5CBF"));
                        holder.bookmarkimg.setBackgroundColor(Color.parseColor("#030303"));
                        holder.txttitle.setBackgroundColor(Color.parseColor("#030303"));
                        holder.badapterlayout.setBackgroundColor(Color.parseColor("#030303"));
                    } else {
                        holder.bookmarkimg.setColorFilter(ContextCompat.getColor(context, R.color.error_message));
                        holder.txttitle.setTextColor(Color.parseColor("#FC5CBF"));
                    }
                } else {
                    holder.bookmarkimg.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Text size in sp comes from the default preferences key "fontsize" and falls back to
            // 18 if it is unset.
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
            int font = settings.getInt("fontsize", 18);

            holder.txttitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, font);
            // With versenumbers "5" and verse "Blessed are the meek", the row reads "5 Blessed are
            // the meek".
            holder.txttitle.setText(verseNumberArr[position] + " " + verse[position]);
            // Clears any underline a reused holder kept from a selected row.
            holder.txttitle.setPaintFlags(holder.txttitle.getPaintFlags() & (~Paint.UNDERLINE_TEXT_FLAG));

            //selected highlight

            if (MiddlewareInterface.Font_color == 1) {
                holder.badapterlayout.setBackgroundColor(Color.parseColor("#030303"));
            } else {
                holder.badapterlayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }


            // selectedPos takes precedence: that row loses its underline and never gets the
            // selection color, even if it is in mSelectedItemsIds.
            if (selectedPos == position) {
                holder.txttitle.setPaintFlags(holder.txttitle.getPaintFlags() & (~Paint.UNDERLINE_TEXT_FLAG));
            } else if (mSelectedItemsIds.get(position)) {
                holder.txttitle.setPaintFlags(holder.txttitle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                holder.txttitle.setTextColor(Color.parseColor("#f08023"));


            }

            // The background highlight follows the same selectedPos precedence as the selection
            // branch above.
            if (selectedPos == position) {
                holder.txttitle.setPaintFlags(holder.txttitle.getPaintFlags() & (~Paint.UNDERLINE_TEXT_FLAG));
            } else if (mSelectedItemsbgs.get(position)) {

                if (MiddlewareInterface.Font_color == 0) {
                    holder.txttitle.setPaintFlags(holder.txttitle.getPaintFlags() & (~Paint.UNDERLINE_TEXT_FLAG));
                    holder.badapterlayout.setBackgroundColor(Color.parseColor("#DED5CE"));
                    holder.txttitle.setTextColor(Color.parseColor("#000000"));
                } else {
                    holder.txttitle.setPaintFlags(holder.txttitle.getPaintFlags() & (~Paint.UNDERLINE_TEXT_FLAG));
                    holder.badapterlayout.setBackgroundColor(Color.parseColor("#DED5CE"));
                    holder.txttitle.setBackgroundColor(Color.parseColor("#DED5CE"));
                    holder.txttitle.setTextColor(Color.parseColor("#000000"));
                }
                // The highlight branch just overwrote the text color with black, so the selection
                // style is applied again. A row that is both selected and highlighted ends up
                // underlined #f08023 text on a #DED5CE background.
                if (mSelectedItemsIds.get(position)) {
                    holder.txttitle.setPaintFlags(holder.txttitle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    holder.txttitle.setTextColor(Color.parseColor("#f08023"));
                }

            }

            // Reinstalled on every bind. Each closure acts on the same menu_Button and static
            // flag, so whichever bind ran last supplies the listener.
            menu_Button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isAllFabsVisible) {
                        openButtons();
                        menu_Button.setVisibility(View.VISIBLE);
                        menu_Button.setClickable(true);

                        menu_Button.startAnimation(animationfab_open);
                        // Rotates around the icon's center from 0 to 315 degrees; setFillAfter
                        // keeps the icon at the end angle after 200 ms.
                        RotateAnimation rotate = new RotateAnimation(0, 315, Animation.RELATIVE_TO_SELF, 0.5f,
                                Animation.RELATIVE_TO_SELF, 0.5f);
                        rotate.setDuration(200);
                        rotate.setFillAfter(true);
                        rotate.setInterpolator(new LinearInterpolator());

                        // Start animations
                        menu_Button.startAnimation(rotate);
                        isAllFabsVisible = true;
                    } else {
                        closeButtons();

                        // Rotate the menu button icon
                        RotateAnimation rotate = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                                Animation.RELATIVE_TO_SELF, 0.5f);
                        rotate.setDuration(200);
                        rotate.setFillAfter(true);
                        rotate.setInterpolator(new LinearInterpolator());
                        menu_Button.startAnimation(rotate);

                        isAllFabsVisible = false;
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Ad rows count as items, so the count equals the number of entries in allVerse.
        return allVerse.size();
    }

    /**
     * Both selection maps are replaced, but mSelectedItemsbgs and selectedPos stay as they are.
     * Rows already on screen keep their look until they are bound again.
     */
    public void removeSelection() {
        try {
            mSelectedItemsIds = new SparseBooleanArray();
            mSelectedItemsIdsAd = new SparseBooleanArray();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void highlightposition(int position) {
        try {
            // Passes the opposite of the row's current highlight state, so each call flips it.
            selectbg(position, !mSelectedItemsbgs.get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void selectbg(int position, boolean value) {
        try {
            // False entries are deleted rather than stored, so the map only holds highlighted
            // positions.
            if (value)
                mSelectedItemsbgs.put(position, value);
            else
                mSelectedItemsbgs.delete(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeSelectionbg() {
        try {
            mSelectedItemsbgs = new SparseBooleanArray();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the live map rather than a copy, so later selection changes show through to whoever
     * holds it.
     */
    public SparseBooleanArray getSelectedIdsAd() {
        return mSelectedItemsIdsAd;
    }

    public void setSelectedPosition(int position) {
        try {
            selectedPos = position;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mode 1 toggles the item and updates the share buttons. Mode 2 can only add an
     * item to the selection. Any other mode does nothing.
     */
    public void toggleSelection(int position, int mode) {
        try {
            // The value passed on is the opposite of the row's current state, read from the
            // position-keyed map.
            if (mode == 1) {
                selectView(position, !mSelectedItemsIds.get(position));
            } else if (mode == 2) {
                addSelection(position, !mSelectedItemsIds.get(position));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * method for select content
     */
    private void addSelection(int position, boolean value) {
        try {
            // The parse runs before any put, so a verse number that is not an integer throws
            // NumberFormatException and leaves both maps unchanged.
            int verseNo = Integer.parseInt(versenumbers.get(position));

            if (value) {
                mSelectedItemsIds.put(position, value);
                mSelectedItemsIdsAd.put(verseNo, value);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * method for perform action
     */
    private void selectView(int position, boolean value) {
        try {
            // Same parse rule as addSelection: a failed parse also skips the share-button update
            // below.
            int verseNo = Integer.parseInt(versenumbers.get(position));
            if (value) {
                mSelectedItemsIds.put(position, value);
                mSelectedItemsIdsAd.put(verseNo, value);
            } else {
                mSelectedItemsIds.delete(position);
                mSelectedItemsIdsAd.delete(verseNo);
            }

            try {
                // Share is shown for zero or one selected rows and hidden for two or more.
                // Selecting a second row hides it; deselecting back to one shows it again.
                if (mSelectedItemsIds.size() > 1) {
                    mActionButtonShare.startAnimation(animationfab_close);
                    mActionButtonSharen.startAnimation(animationfab_close);
                    mActionButtonShare.setVisibility(View.GONE);
                    mActionButtonSharen.setVisibility(View.GONE);
                    mActionButtonShare.setClickable(false);
                    mActionButtonSharen.setClickable(false);
                } else {
                    mActionButtonShare.startAnimation(animationfab_open);
                    mActionButtonSharen.startAnimation(animationfab_open);
                    mActionButtonShare.setVisibility(View.VISIBLE);
                    mActionButtonSharen.setVisibility(View.VISIBLE);
                    mActionButtonShare.setClickable(true);
                    mActionButtonSharen.setClickable(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens function for FAB
     */
    public static void openButtons() {
        // The notes, copy and bookmark pairs are animated open. The share pair is only made
        // visible and clickable here; its animation is handled by selectView.
        try {
            mActionButtonNotes.startAnimation(animationfab_open);
            mActionButtonNotesn.startAnimation(animationfab_open);
            mActionButtonCopy.startAnimation(animationfab_open);
            mActionButtonCopyn.startAnimation(animationfab_open);
            mActionButtonBmark.startAnimation(animationfab_open);
            mActionButtonBmarkn.startAnimation(animationfab_open);

            mActionButtonNotes.setClickable(true);
            mActionButtonNotesn.setClickable(true);
            mActionButtonCopy.setClickable(true);
            mActionButtonCopyn.setClickable(true);
            mActionButtonShare.setClickable(true);
            mActionButtonSharen.setClickable(true);
            mActionButtonBmark.setClickable(true);
            mActionButtonBmarkn.setClickable(true);

            mActionButtonNotes.setVisibility(View.VISIBLE);
            mActionButtonNotesn.setVisibility(View.VISIBLE);
            mActionButtonCopy.setVisibility(View.VISIBLE);
            mActionButtonCopyn.setVisibility(View.VISIBLE);
            mActionButtonShare.setVisibility(View.VISIBLE);
            mActionButtonSharen.setVisibility(View.VISIBLE);
            mActionButtonBmark.setVisibility(View.VISIBLE);
            mActionButtonBmarkn.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * close function for FAB
     */
    public static void closeButtons() {
        try {
            // While any row is selected the buttons stay open, so selected rows keep their actions
            // available.
            if (mSelectedItemsIds != null && mSelectedItemsIds.size() > 0) {
                return;
            }
            mActionButtonNotes.startAnimation(animationfab_close);
            mActionButtonNotesn.startAnimation(animationfab_close);
            mActionButtonBmark.startAnimation(animationfab_close);
            mActionButtonBmarkn.startAnimation(animationfab_close);
            mActionButtonCopy.startAnimation(animationfab_close);
            mActionButtonCopyn.startAnimation(animationfab_close);

            mActionButtonNotes.setClickable(false);
            mActionButtonNotesn.setClickable(false);
            mActionButtonCopy.setClickable(false);
            mActionButtonCopyn.setClickable(false);
            mActionButtonBmark.setClickable(false);
            mActionButtonBmarkn.setClickable(false);

            mActionButtonNotes.setVisibility(View.GONE);
            mActionButtonNotesn.setVisibility(View.GONE);
            mActionButtonCopy.setVisibility(View.GONE);
            mActionButtonCopyn.setVisibility(View.GONE);
            // The share pair is hidden without animation, and its clickable state is left to
            // selectView and openButtons.
            mActionButtonShare.setVisibility(View.GONE);
            mActionButtonSharen.setVisibility(View.GONE);
            mActionButtonBmark.setVisibility(View.GONE);
            mActionButtonBmarkn.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getSelectionCount() {
        // Counts position-keyed entries in the static map, which is shared across adapter
        // instances.
        return mSelectedItemsIds.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout badapterlayout;
        ImageView bookmarkimg;
        LinearLayout linearad;
        TextView txttitle;

        public ViewHolder(View itemView) {
            super(itemView);
            badapterlayout = itemView.findViewById(R.id.badapterlayout);
            bookmarkimg = itemView.findViewById(R.id.bookmarkimg);
            txttitle = itemView.findViewById(R.id.txttamil);
            linearad = itemView.findViewById(R.id.linear_ad);

            // The menu logic runs on the selection state before the activity's listener sees the
            // click.
            itemView.setOnClickListener(view -> {
                try {
                    // The row is located through the activity's static recyclerView using its
                    // layout position.
                    int position = recyclerView.getChildLayoutPosition(view);
                    // Comparing getAnimation with the shared open animation tells whether the menu
                    // was last opened. The clicked row is selected here, so closeButtons returns
                    // early; only the menu button is disabled and rotated back.
                    if (mSelectedItemsIds.get(position, false)) {
                        if (mActionButtonNotes.getAnimation() == animationfab_open) {
                            // close fab menu
                            closeButtons();
                            menu_Button.setClickable(false);
                            // Rotate the menu button icon
                            RotateAnimation rotate = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                                    Animation.RELATIVE_TO_SELF, 0.5f);
                            rotate.setDuration(200);
                            rotate.setFillAfter(true);
                            rotate.setInterpolator(new LinearInterpolator());
                            menu_Button.startAnimation(rotate);
                            isAllFabsVisible = false;
                        }
                    } else {
                        try {
                            // The menu opens only if the notes button's last animation was the
                            // shared close animation. A button that was never animated returns no
                            // animation and does not match.
                            if (mActionButtonNotes.getAnimation() == animationfab_close) {
                                openButtons();
                                menu_Button.setVisibility(View.VISIBLE);
                                menu_Button.setClickable(true);

                                menu_Button.startAnimation(animationfab_open);
                                RotateAnimation rotate = new RotateAnimation(0, 315, Animation.RELATIVE_TO_SELF, 0.5f,
                                        Animation.RELATIVE_TO_SELF, 0.5f);
                                rotate.setDuration(200);
                                rotate.setFillAfter(true);
                                rotate.setInterpolator(new LinearInterpolator());

                                // Start animations
                                menu_Button.startAnimation(rotate);
                                isAllFabsVisible = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // getAdapterPosition is passed here, and it can differ from the layout
                    // position used above while adapter updates are pending.
                    if (clickListener != null) clickListener.ItemClicked(view, getAdapterPosition());
                } catch (Exception e) {
                    // Unlike the rest of the adapter, failures in the click handler are rethrown
                    // instead of printed.
                    throw new RuntimeException(e);
                }
            });
        }
    }

    public interface ClickListener {
        void ItemClicked(View view, int position);
    }

    public void setClickListener(ClickListener clickListener) {
        // Writes the static field, so the listener applies to every instance of this adapter.
        SearchActivityAdapter.clickListener = clickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Giving each position its own view type means RecyclerView recycles a holder only into
        // the position it was created for, so most shown positions get their own holder from
        // onCreateViewHolder.
        return position;
    }

}
