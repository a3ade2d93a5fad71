package com.soltanex.activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.soltanex.BaseActivity;
import com.soltanex.ReadingPlans.ReadingPlan;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.middleware.MiddlewareInterface;
import com.soltanex.swahilibible.BibleApplication;
import com.soltanex.swahilibible.R;
import java.util.List;
import java.util.Objects;

// Home screen: the verse-of-the-day display, its click and long-click handling,
// and the menu dispatch that opens other screens.
public class HomePageActivity extends BaseActivity {

    private ProgressBar progressBar;

    short chapter, book;

    short version;

    String data_verse = "";
    String data1_book_ch = "";

    private Cursor gcursor;

    private DataBaseHelper db;

    Handler handler;

    TextView verseofday_txt;

    TextView verseofday_txt_book;

    RelativeLayout relativeLayout;


    /**
     * Passes the stored playlist to PlayListActivity as a String array. Any failure is silently
     * ignored.
     */
    private void playList() {
        try {

            List<String> plist = db.getplaylist();

            // The array is sized to the list, so toArray fills it in place.
            String[] playlvalue = new String[plist.size()];
            playlvalue = plist.toArray(playlvalue);
            Intent ni = new Intent(this.getApplicationContext(), PlayListActivity.class);

            Bundle b = new Bundle();

            b.putStringArray("some chapter", playlvalue);

            ni.putExtras(b);

            startActivity(ni);
        } catch (Exception e) {

        }

    }


    /**
     * Opens the wallpaper screen and logs any failure.
     */
    private void showWallpaper() {

        try {
            Intent i = new Intent(this.getApplicationContext(), WallpaperActivity.class);
            startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens search, then decides whether to load an interstitial ad.
     */
    private void showSearch() {
        try {


            Bundle initialBundle = new Bundle();

            Intent i = new Intent(this, SearchActivity.class).putExtras(initialBundle);

            startActivity(i);


            // Interstitial logic runs after the search screen is already started, so any failure
            // here never blocks search. A non-numeric present count makes parseInt throw and no ad
            // is loaded. A null adManager makes requireNonNull throw and no ad is loaded.
            int countview = MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).getInt("SearchAd");
            if (MiddlewareInterface.interstitialAdEnable.equalsIgnoreCase("1")) {
                // Below the present count the ad loads under the "SearchAd" key. At or above it,
                // an ad loads only when the count is exactly "0", with an empty key. Any other
                // count loads nothing.
                if (countview < Integer.parseInt(MiddlewareInterface.interstitialAdPresentCount)) {
                    if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                        MiddlewareInterface.manager = Objects.requireNonNull(BibleApplication.adManager);
                        MiddlewareInterface.loadCASInterstitialAd(getApplicationContext(), "SearchAd");

                    }
                } else {
                    if (!MiddlewareInterface.interstitialAdPresentCount.equalsIgnoreCase("0")) {

                    } else {
                        if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                            MiddlewareInterface.manager = Objects.requireNonNull(BibleApplication.adManager);
                            MiddlewareInterface.loadCASInterstitialAd(getApplicationContext(), "");

                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Loads the verse text and its reference label, then stores both for the widget. There is no
     * try here, so cursor or resource errors reach the caller.
     */
    private void GoodVerseValues() {
        gcursor = db.getBible(book, chapter, version);
        // getColumnIndex returns -1 when "TB" is absent, and getString then throws.
        int columnIndex = gcursor.getColumnIndex("TB");
        data_verse = gcursor.getString(columnIndex);


        // book is 1-based and indexes the R.array.Book array at book - 1. A book of 0, or one
        // beyond the array, throws and nothing is saved to preferences. For example, book 1,
        // chapter 3, version 16 gives " <first name> 3:16 ".
        data1_book_ch = " " + getResources().getStringArray(R.array.Book)[book - 1] + " " +
                (int) chapter + ":" + (int) version + " ";


        // commit writes synchronously on this thread. The label and the text are committed
        // separately, so a failure between the two commits can leave the widget keys out of step.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
        editor.putString("widgetVersenum", data1_book_ch);
        editor.commit();

        String verse = data_verse;

        SharedPreferences.Editor editor1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
        editor1.putString("widgetVerse", verse);
        editor1.commit();

    }

    /**
     * Animates the panel from 0 to its wrapped content height.
     */
    public void expand(final RelativeLayout v) {
        v.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int targtetHeight = v.getMeasuredHeight();

        // Height is forced to 0 before the view becomes visible, so it never shows at full size
        // for a frame before the animation starts.
        v.getLayoutParams().height = 0;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Intermediate frames use a fraction of the measured height, e.g. 300 px at 0.5
                // gives 150 px. The last frame switches back to WRAP_CONTENT so the view can still
                // resize if its text changes after the animation.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targtetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Expansion speed of 1dp/ms
        a.setDuration((int) (targtetHeight / v.getContext().getResources().getDisplayMetrics().density) + 40);
        // The duration above is height in dp plus 40 ms. For example, 300 px at density 2.0 gives
        // 150 + 40 = 190 ms. The 40 ms also gives a zero-height view a non-zero duration.
        v.startAnimation(a);
    }

    /**
     * Animates the panel from its current height down to gone.
     */
    public void collapse(final RelativeLayout v) {
        // Uses the height from the last measure pass, so the view must already have been laid out.
        // An unmeasured view gives 0 and a 40 ms animation.
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The final frame hides the view rather than leaving it at height 0. Its height
                // stays at the last intermediate value, and expand resets it to 0 before showing
                // it again.
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    // Shrinks linearly, e.g. 300 px at 0.25 gives 300 - 75 = 225 px.
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Collapse speed of 1dp/ms
        a.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density) + 40);
        v.startAnimation(a);
    }

    /**
     * Binds the verse-of-the-day views and toggles their panel. Click listeners are re-attached on
     * every call, and each new listener replaces the previous one.
     */
    private void showQote() {
        try {
            ImageView down_arow = (ImageView) findViewById(R.id.down_arow);
            ImageView up_arow = (ImageView) findViewById(R.id.up_arow);
            relativeLayout = (RelativeLayout) findViewById(R.id.le_layout);

            verseofday_txt = (TextView) findViewById(R.id.verseofday_txt);
            verseofday_txt.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);

            verseofday_txt_book = (TextView) findViewById(R.id.verseofday_txt_book);
            verseofday_txt_book.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);


            // Everything here is in one try, so a failure part way through leaves the views partly
            // set up and listeners unattached.
            RefreshAds();

            ImageView down = (ImageView) findViewById(R.id.down_arow);
            ImageView upp = (ImageView) findViewById(R.id.up_arow);

            verseofday_txt.setVisibility(View.VISIBLE);
            verseofday_txt_book.setVisibility(View.VISIBLE);


            // Always true here. It tells the detail screen the request came from the
            // verse-of-the-day panel.
            final Boolean verseofday_check = true;


            // This acts as a toggle. A visible panel collapses and shows the down arrow. A hidden
            // panel expands and is refilled from data_verse and data1_book_ch, so GoodVerseValues
            // must have run first or the text is empty.
            if (relativeLayout.getVisibility() == View.VISIBLE) {
                collapse(relativeLayout);
                down.setVisibility(View.VISIBLE);
                upp.setVisibility(View.GONE);
            } else {
                expand(relativeLayout);
                verseofday_txt.setBackgroundColor(Color.WHITE);
                verseofday_txt_book.setBackgroundColor(Color.WHITE);
                verseofday_txt.setTextColor(getResources().getColor(R.color.colorBlue));
                verseofday_txt_book.setTextColor(getResources().getColor(R.color.colorBlue));
                verseofday_txt_book.setTypeface(Typeface.DEFAULT_BOLD);

                verseofday_txt.setText(Html.fromHtml(data_verse));
                verseofday_txt_book.setText(Html.fromHtml(data1_book_ch));

                down.setVisibility(View.GONE);
                upp.setVisibility(View.VISIBLE);

            }
            verseofday_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tap tint is reset to white by changeBg 1000 ms later, even though the
                    // detail screen has already opened by then.
                    verseofday_txt.setBackgroundColor(Color.parseColor("#DED5CE"));
                    verseofday_txt_book.setBackgroundColor(Color.parseColor("#DED5CE"));
                    Intent l = new Intent(HomePageActivity.this, BibleDetailActivity.class);
                    Bundle b = new Bundle();
                    // book goes as a String under "Bindex", while chapter and version go as ints.
                    b.putString("Bindex", "" + book);
                    b.putInt("Bspos", chapter);
                    b.putInt("flag_verse", version);
                    b.putBoolean("verseofday_check", verseofday_check);
                    startActivity(l.putExtras(b));

                    handler = new Handler();
                    final Runnable r = new Runnable() {
                        public void run() {
                            changeBg();

                        }
                    };

                    handler.postDelayed(r, 1000);

                }
            });

            verseofday_txt_book.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    verseofday_txt.setBackgroundColor(Color.parseColor("#DED5CE"));
                    verseofday_txt_book.setBackgroundColor(Color.parseColor("#DED5CE"));
                    Intent l = new Intent(HomePageActivity.this, BibleDetailActivity.class);
                    Bundle b = new Bundle();
                    b.putString("Bindex", "" + book);
                    b.putInt("Bspos", chapter);
                    b.putInt("flag_verse", version);
                    b.putBoolean("verseofday_check", verseofday_check);
                    startActivity(l.putExtras(b));

                    handler = new Handler();
                    final Runnable r = new Runnable() {
                        public void run() {
                            changeBg();

                        }
                    };

                    handler.postDelayed(r, 1000);

                }
            });

            verseofday_txt.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    verseofday_txt.setEnabled(false);
                    verseofday_txt_book.setEnabled(false);
                    share_types(view);
                    return false;
                }
            });

            verseofday_txt_book.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    verseofday_txt.setEnabled(true);
                    verseofday_txt_book.setEnabled(true);
                    share_types(view);
                    return false;
                }
            });


        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    /**
     * Relies on showQote having assigned both text views; otherwise this throws a
     * NullPointerException.
     */
    public void changeBg() {
        verseofday_txt.setBackgroundColor(Color.WHITE);
        verseofday_txt_book.setBackgroundColor(Color.WHITE);

    }

    /**
     * Maps a menu position (0 to 24) to a screen and then hides the verse-of-the-day text.
     * Positions outside that range only refresh ads.
     */
    private void showActivity(int item) {
        // This runs outside the try, so exceptions from RefreshAds are not caught here.
        RefreshAds();

        try {
            verseofday_txt = (TextView) findViewById(R.id.verseofday_txt);
            verseofday_txt_book = (TextView) findViewById(R.id.verseofday_txt_book);

            // When the quiz flag is "1", every menu item is routed to quizImp and none of the
            // branches below run.
            if (MiddlewareInterface.quizEnable.equalsIgnoreCase("1")) {
                quizImp(item);
                return;
            }

            // Items 0 and 1 both open callListView(0).
            if (item == 0) {
                callListView(0);

                if (verseofday_txt.getVisibility() == View.VISIBLE) {
                    verseofday_txt.setVisibility(View.GONE);
                    verseofday_txt_book.setVisibility(View.GONE);
                }

            } else if (item == 1) {
                callListView(0);
                if (verseofday_txt.getVisibility() == View.VISIBLE) {
                    verseofday_txt.setVisibility(View.GONE);
                    verseofday_txt_book.setVisibility(View.GONE);
                }

            } else if (item == 2) {
                callListView(1);
                if (verseofday_txt.getVisibility() == View.VISIBLE) {
                    verseofday_txt.setVisibility(View.GONE);
                    verseofday_txt_book.setVisibility(View.GONE);
                }

            } else if (item == 3) {
                callContinue();
                if (verseofday_txt.getVisibility() == View.VISIBLE) {
                    verseofday_txt.setVisibility(View.GONE);
                    verseofday_txt_book.setVisibility(View.GONE);
                }

            } else if (item == 4) {
                callQuickBible();
                if (verseofday_txt.getVisibility() == View.VISIBLE) {
                    verseofday_txt.setVisibility(View.GONE);
                    verseofday_txt_book.setVisibility(View.GONE);
                }

            } else if (item == 5) {
                verseOftheHistory();
                if (verseofday_txt.getVisibility() == View.VISIBLE) {
                    verseofday_txt.setVisibility(View.GONE);
                    verseofday_txt_book.setVisibility(View.GONE);
                }
            } else if (item == 6) {
                // Item 6 shows the progress bar and defers ReadingPlan by 500 ms so the bar can
                // draw first. A failure is only logged, and the bar is not hidden here.
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            ReadingPlan();
                        } catch (Exception e) {
                            Log.d("execeptio", e.toString());
                        }
                    }
                }, 500);
                if (verseofday_txt.getVisibility() == View.VISIBLE) {
                    verseofday_txt.setVisibility(View.GONE);
                    verseofday_txt_book.setVisibility(View.GONE);
                }
            } else if (item == 7) {
                Audioplay();
                if (verseofday_txt.getVisibility() == View.VISIBLE) {
                    verseofday_txt.setVisibility(View.GONE);
                    verseofday_txt_book.setVisibility(View.GONE);
                }
            } else if (item == 8) {
                playList();
                if (verseofday_txt.getVisibility() == View.VISIBLE) {
                    verseofday_txt.setVisibility(View.GONE);
                    verseofday_txt_book.setVisibility(View.GONE);
                }
            } else if (item == 9) {
                chatCall();
                if (verseofday_txt.getVisibility() == View.VISIBLE) {
                    verseofday_txt.setVisibility(View.GONE);
                    verseofday_txt_book.setVisibility(View.GONE);
                }
            } else if (item == 10) {
                quiz();
                if (verseofday_txt.getVisibility() == View.VISIBLE) {
                    verseofday_txt.setVisibility(View.GONE);
                    verseofday_txt_book.setVisibility(View.GONE);
                }
            } else if (item == 11) {
                Reminder();
                if (verseofday_txt.getVisibility() == View.VISIBLE) {
                    verseofday_txt.setVisibility(View.GONE);
                    verseofday_txt_book.setVisibility(View.GONE);
                }

            } else if (item == 12) {
                // Items 12, 22 and 23 need connectivity. Offline, they show a toast instead, and
                // the verse text is hidden either way.
                if (!MiddlewareInterface.isOnline(getApplicationContext())) {
                    Toast.makeText(getApplicationContext(), "No internet connection Available...", Toast.LENGTH_LONG).show();
                } else {
                    callForum(1);
                }
                if (verseofday_txt.getVisibility() == View.VISIBLE) {
                    verseofday_txt.setVisibility(View.GONE);
                    verseofday_txt_book.setVisibility(View.GONE);
                }

            } else if (item == 13) {
                showWallpaper();
                if (verseofday_txt.getVisibility() == View.VISIBLE) {
                    verseofday_txt.setVisibility(View.GONE);
                    verseofday_txt_book.setVisibility(View.GONE);
                }

            } else if (item == 14) {
                showSearch();
                if (verseofday_txt.getVisibility() == View.VISIBLE) {
                    verseofday_txt.setVisibility(View.GONE);
                    verseofday_txt_book.setVisibility(View.GONE);
                }

            } else if (item == 15) {
                searchwords(1);
                if (verseofday_txt.getVisibility() == View.VISIBLE) {
                    verseofday_txt.setVisibility(View.GONE);
                    verseofday_txt_book.setVisibility(View.GONE);
                }

            } else if (item == 16) {
                searchwords(2);
                if (verseofday_txt.getVisibility() == View.VISIBLE) {
                    verseofday_txt.setVisibility(View.GONE);
                    verseofday_txt_book.setVisibility(View.GONE);
                }

            } else if (item == 17) {
                showNotes();

                if (verseofday_txt.getVisibility() == View.VISIBLE) {
                    verseofday_txt.setVisibility(View.GONE);
                    verseofday_txt_book.setVisibility(View.GONE);
                }
            } else if (item == 18) {
                showBookmark();
                if (verseofday_txt.getVisibility() == View.VISIBLE) {
                    verseofday_txt.setVisibility(View.GONE);
                    verseofday_txt_book.setVisibility(View.GONE);
                }

            } else if (item == 19) {
                showHighlight();
                if (verseofday_txt.getVisibility() == View.VISIBLE) {
                    verseofday_txt.setVisibility(View.GONE);
                    verseofday_txt_book.setVisibility(View.GONE);
                }

            } else if (item == 20) {

                showSettings();
                if (verseofday_txt.getVisibility() == View.VISIBLE) {
                    verseofday_txt.setVisibility(View.GONE);
                    verseofday_txt_book.setVisibility(View.GONE);
                }

            } else if (item == 21) {
                showSupport();
                if (verseofday_txt.getVisibility() == View.VISIBLE) {
                    verseofday_txt.setVisibility(View.GONE);
                    verseofday_txt_book.setVisibility(View.GONE);
                }

            } else if (item == 22) {
                if (!MiddlewareInterface.isOnline(getApplicationContext())) {
                    Toast.makeText(getApplicationContext(), "No internet connection Available...", Toast.LENGTH_LONG).show();
                } else {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(MiddlewareInterface.ourwebsite));
                    startActivity(i);
                }
                if (verseofday_txt.getVisibility() == View.VISIBLE) {
                    verseofday_txt.setVisibility(View.GONE);
                    verseofday_txt_book.setVisibility(View.GONE);
                }

            } else if (item == 23) {
                if (!MiddlewareInterface.isOnline(getApplicationContext())) {
                    Toast.makeText(getApplicationContext(), "No internet connection Available...", Toast.LENGTH_LONG).show();
                } else {

                    callForum(3);
                }
                if (verseofday_txt.getVisibility() == View.VISIBLE) {
                    verseofday_txt.setVisibility(View.GONE);
                    verseofday_txt_book.setVisibility(View.GONE);
                }

            } else if (item == 24) {
                callInApp();

                if (verseofday_txt.getVisibility() == View.VISIBLE) {
                    verseofday_txt.setVisibility(View.GONE);
                    verseofday_txt_book.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
