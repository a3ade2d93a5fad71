package com.soltanex.activity;
import android.Manifest;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UpdateAppearance;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.soltanex.BaseActivity;
import com.soltanex.adapter.ChapterRcyVAdapter;
import com.soltanex.adapter.DrawerItemCustomAdapter;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.fab.FloatingActionButton;
import com.soltanex.middleware.MiddlewareInterface;
import com.soltanex.swahilibible.R;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The activity is its own TextToSpeech.OnInitListener for the engine built in onCreate, and onInit
 * also registers it as the utterance-completed listener. onUtteranceCompleted has no body, though;
 * reading progress is driven by the UtteranceProgressListener that RecyclerviewAudioplay installs
 * on the same engine.
 */
public class BibleDetailActivity extends BaseActivity implements TextToSpeech.OnInitListener, TextToSpeech.OnUtteranceCompletedListener {
    /**
     * Static, so both toggles are reachable from anywhere that holds the class. textPlay starts
     * and stops chapter reading from the verse screen. ttsplay_Txt_ok_play is the play and pause
     * toggle inside the reading panel; it is handed to musicService.initTelephoneManager and to
     * each RecyclerviewAudioplay. Both are looked up again in onCreate, OncreateItems and
     * ttsplaylist, so they always point at this layout's views after setup.
     */
    public static ToggleButton ttsplay_Txt_ok_play, textPlay;
    /**
     * 1-based chapter number of the visible page, for example 3 when pager index 2 is selected. It
     * is written by OncreateItems, onPageSelected, setSelectedBooks and showBible.
     */
    static int chapterNoImg = 0;
    /**
     * Last html text passed to ImageShareContent, which is reached through menuShare with menu id
     * 7.
     */
    static String imageShareText;
    private Window window;
    private DrawerLayout mDrawerLayout;
    ListView mDrawerList;
    ActionBarDrawerToggle mDrawerToggle;
    LinearLayout secondLayout;
    RelativeLayout r_layout;
    Toolbar toolbar;
    private ProgressBar progressBar;
    View moreLayout;
    View textPlayLayout, inflatedverse_audio_textlayout;
    String[] allBook;
    /**
     * Option rows that hold one floating button and its label each. openButtons makes them
     * visible, while closeButtons and closefloating hide them again.
     */
    private RelativeLayout chapter_layout, more_layout, verse_play, notes_layout, image_layout, bmark_layout, share_layout, copy_layout, audio_layout, bmarkFull_layout, fbshare_layout, chapter_Bookmark_Layout, chapter_layout_option;
    RelativeLayout up_layout;
    /**
     * Text labels shown beside the floating buttons; they are animated and made clickable or not
     * together with their buttons.
     */
    private TextView mActionButtonChaptern, mActionButtonMoren, mActionButtonVersen, mActionButtonNotesn, mActionButtonImagen, mActionButtonBmarkn, mActionButtonBmarknall, mActionButtonSharen, mActionButtonCopyn, mActionButtonGoToAudion, mActiionButtonChapterBookMarkn;
    private Animation animHide, animShow;
    private FloatingActionButton mActionButtonChapter, mActionButtonVerse, mActionButtonMore, mActionButtonNotes, mMenuButton, mActionButtonImage, mActionButtonBmark, mActionButtonShare, mActionButtonCopy, mActionButtonGoToAudio, mActionButtonChapterBookMark, mActionButtonchapter_option;
    TextView fontsizetext, font_txt;
    SeekBar fontbar;
    private String chapter;
    private DataBaseHelper db;
    private ContentResolver cResolver;
    /**
     * gcursor_chapter has one row per chapter of the current book, and addItemsOnSpinner_chapter
     * takes the chapter count from it, so it has to be assigned before that method runs. showBible
     * stores chapter 1's verses in gcursor. onDestroy closes both.
     */
    private Cursor gcursor, gcursor_chapter;
    ListView listview;
    RecyclerviewAudioplay recyclerviewAudioplay_adapter;
    private String messageToPost;
    View inflatedsettingslayout;
    ImageView mprev, mnext;
    ImageView audio_backpress, Audio_play_close;
    RecyclerView recyclerView_audioplay;
    TextToSpeech tts;
    RelativeLayout toolbarRlayout;
    Boolean isFirstTime = false, isFirstverse = false, isRepeatAudio;
    private String str_values;
    /**
     * Verse adapter of the page built most recently by instantiateItem. ViewPager also builds
     * pages next to the visible one, so this may belong to a neighbouring chapter rather than the
     * one on screen.
     */
    public static RecyclerViewAdapter v_adapter;
    CustomSpinner mspinnerverse, spim;
    ArrayList<String> verseList;
    private String Bookname;
    /**
     * selectedPos is -1 and no shown code assigns it, so each row passes the selectedPos !=
     * position tests in onBindViewHolder and its selection marks are drawn.
     */
    int selectedPos = -1, clickCount = 1, clickLoop = 1, chappos = 0;
    /**
     * strHighlight holds the style picked in the More panel: a colour string such as "#FFC1C1", or
     * "U" for underline or "B" for bold; setHighLight stores it with each verse. h_color1 to
     * h_color12 are the darker colours used for those highlights in night mode. alread holds
     * getBookmarkChapterStatus's answer; null means the visible chapter is not bookmarked.
     */
    String str_verse = "", strHighlight, h_color1, h_color2, h_color3, h_color4, h_color5, h_color6, h_color7, h_color8, h_color9, h_color10, h_color11, h_color12, alread;
    String[] strVerse;
    /**
     * current_Pos is the 1-based verse number of the verse handled last by a selection walk.
     * verseNo is the row to mark on the pager pages; every BibleDetailViewpagerAdapter constructor
     * overwrites it. toastCount makes saveBookmark show one toast per batch.
     */
    int current_Pos = -1, verseNo, toastCount;
    /**
     * 1-based chapter number. Select_verse reloads it from the pager's current item before each
     * lookup, so code that runs after Select_verse reads the visible chapter.
     */
    private int lIntchapter;
    /**
     * lIntBookId is the 1-based book number, and strbook_name[lIntBookId - 1] is its name, so book
     * 1 reads index 0. lIntVerse of -1 means no fixed verse; saveBookmark and openImgShare then
     * use the verse passed to them.
     */
    private int lIntBookId, lIntVerse;
    /**
     * Row to mark when the pager is first built, or -1 for none. It comes from the intent's "flag"
     * extra, or from "flag_verse" minus 1 for the verse of the day.
     */
    public int lIntflag = -1;
    /**
     * Passed unchanged to AMI.setFontsize together with each new size.
     */
    public int counter;
    /**
     * Font size from the seek bar, never below 12, because onProgressChanged raises anything lower
     * to 12.
     */
    private int fontsize;
    /**
     * Screen brightness kept between 20 and 255; it starts from the system setting when the
     * settings panel opens.
     */
    private int brightness;
    int maxPriority;

    RelativeLayout prev_rlayout, next_rlayout;
    /**
     * Set to 11 by the settings buttons.
     */
    int valueChange;
    TextView txtfont;
    Button txt_title;
    RelativeLayout coordinator;
    ToggleButton audioTgleBtn, Nighttglbtn;
    ToggleButton mAudio;
    Switch switchButton;
    ImageButton btnDayMode, btnNightMode, btnDefaultMode, btn_defaulttxts;
    ImageView tick_img;

    int getcurrent_book, getcurrent_chapter, getcurrent_verse;

    ImageView audio_home_backpress;
    Button audio_playing_title, btn, btn_cancel;
    boolean isplays = true, isclose = true;
    ToggleButton loopAudioTgle;

    Animation animationfab_open, animationfab_close;

    /**
     * fullChapterVerse and fullChapterVerseNum stay empty and go to the pager adapter in
     * refreshAdapter. BibleDetailViewpagerAdapter does not keep its two list arguments, because
     * each page reloads its verses from the database.
     */
    ArrayList<ArrayList<String>> arrMainlist, fullChapterVerse = new ArrayList<>(), fullChapterVerseNum = new ArrayList<>();
    RecyclerView chptRecrV;
    /**
     * Verse texts matched by equality in RecyclerViewAdapter to show the bookmark icon. The same
     * list object goes to the pager and verse adapters, so clearing and refilling it changes what
     * the existing adapters see on their next bind.
     */
    ArrayList<String> listBM = new ArrayList<>();
    Boolean bClickArrow = false;
    /**
     * Number of chapters of the current book. It sizes the chapter strip and is sent to
     * ChapterActivity as "BNoOfChapter".
     */
    int chaperCount;

    ViewPager viewPager;
    BibleDetailViewpagerAdapter viewpagerAdapter;
    public int count = 5;
    /**
     * 1-based verse numbers of the current selection, parsed by menuShare from a string such as
     * "3~6~10~" into {3, 6, 10}.
     */
    int[] selectPos_arr;

    Boolean isFromVerse = false;
    ArrayList<String> verseNumber;

    /**
     * 1-based chapter of the page last selected, set in onPageSelected and used to mark and scroll
     * the chapter strip.
     */
    int ViewpagerPosition;

    /**
     * Book names from R.array.Book, indexed by lIntBookId - 1.
     */
    String[] strbook_name;
    public int a = 5;
    AdView appAdview, adviews;
    LinearLayout linearad;
    public int b = 6;
    public int c = 7;
    public int d = 8;
    public int e = 9;
    List<String> getListAds;
    ArrayList<List<String>> arrayListad;
    ImageView btnsettings;
    /**
     * Captured once; it is compared with JELLY_BEAN to choose between setBackgroundDrawable and
     * setBackground, the latter needing API 16.
     */
    int sdk = Build.VERSION.SDK_INT;

    String strcursor;
    AlertDialog.Builder builder;

    /**
     * Set from the intent extra of the same name. While true, the first page that instantiateItem
     * builds marks and scrolls to verseNo and then sets it back to false.
     */
    Boolean verseofday_check = null;
    /**
     * Set to 1 when the activity opens for the verse of the day.
     */
    int iVerseScroll = 0;

    /**
     * True after openButtons shows the floating option buttons. Most close paths reset it to
     * false, and onResume, showsettings, showBible, onPageSelected and onBackPressed test it to
     * decide whether the buttons need closing.
     */
    Boolean animationvisibleCheck = false;

    /**
     * Shared MiddlewareInterface instance used here to store font size and colour.
     */
    MiddlewareInterface AMI = MiddlewareInterface.GetInstance();
    String strTtsVerse = null;

    /**
     * Tracks the menu button's open or closed rotation so the next tap picks the opposite
     * animation.
     */
    Boolean isAllFabsVisible = false;

    /**
     * Verse texts and verse numbers of the chapter being read aloud; ttsplaylist replaces both
     * lists for each chapter.
     */
    ArrayList<String> tts_listVerse_txt = new ArrayList<>(), tts_listVerseNumber = new ArrayList<>();
    /**
     * 1-based chapter number being read aloud. The RecyclerviewAudioplay constructor sets it,
     * loadNextItem and loadPreviousItem step it, and onBindViewHolder writes it into the panel
     * title.
     */
    public int paragraphCount_current_tts = 0;
    /**
     * Selected verse rows keyed by 0-based row position, with true for selected; toggleSelection
     * deletes a key instead of storing false. Each RecyclerViewAdapter constructor replaces it, so
     * building a page clears the selection for all pages.
     */
    public static SparseBooleanArray mSelectedItemsIds;
    public int currentPosition;

    /**
     * Service helper that takes the play toggle in initTelephoneManager; it also names the
     * READ_PHONE_STATE request code.
     */
    private MusicService musicService = new MusicService();

    /**
     * Runs the setup in a fixed order: layout, telephone manager, then OncreateItems, which builds
     * the pager and assigns toolbar, and only after that the TTS engine and the drawer, whose
     * toggle needs toolbar. Each stage catches its own exceptions, so a failure in one still lets
     * the next run.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_bible);
            secondLayout = (LinearLayout) findViewById(R.id.topLayout1);
            r_layout = (RelativeLayout) findViewById(R.id.content_frame);

            // Looked up before OncreateItems because initTelephoneManager takes this toggle; a
            // failure there is printed and setup continues.
            ttsplay_Txt_ok_play = findViewById(R.id.ttsplay_Txt_ok_play);
            try {
                musicService.initTelephoneManager(this, ttsplay_Txt_ok_play);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Reads the intent extras, opens the database, builds the pager and wires most
            // buttons, and also assigns toolbar and the TTS engine that the next block replaces.
            OncreateItems();

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Book names for allBook; OncreateItems has already loaded the same array into
            // strbook_name.
            allBook = getResources().getStringArray(R.array.Book);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Passing this as the listener means onInit on this activity is called once the engine
            // is ready. Initialisation is asynchronous, so tts cannot be relied on to speak until
            // then. The engine that OncreateItems made is replaced, so it is shut down first.
            if (tts != null) tts.shutdown();
            tts = new TextToSpeech(this, this);
            // The engine is shared with MusicService only when no engine is stored there yet, so
            // an engine set earlier stays in place.
            if (MusicService.tts == null) MusicService.tts = tts;

            progressBar = findViewById(R.id.progressBar);
            mDrawerLayout = findViewById(R.id.drawer_layout);
            mDrawerList = findViewById(R.id.left_drawer);
            moreLayout = findViewById(R.id.moreLayout);
            chapter_layout = findViewById(R.id.chapter_layout);
            more_layout = findViewById(R.id.more_layout);
            verse_play = findViewById(R.id.verse_play);
            notes_layout = findViewById(R.id.notes_layout);
            image_layout = findViewById(R.id.image_layout);
            bmark_layout = findViewById(R.id.bmark_layout);
            share_layout = findViewById(R.id.share_layout);
            fbshare_layout = findViewById(R.id.fbshare_layout);
            toolbarRlayout = findViewById(R.id.topLayout);
            coordinator = findViewById(R.id.coordinator);
            copy_layout = findViewById(R.id.copy_layout);
            audio_layout = findViewById(R.id.audio_layout);
            chapter_Bookmark_Layout = findViewById(R.id.chapterbk_layout);
            chapter_layout_option = findViewById(R.id.chapter_layout_option);

            // The play toggles and audio panel views are fetched again here, after OncreateItems,
            // so these fields point at this layout's views.
            textPlay = findViewById(R.id.bible_detail_Txt_ok_play);
            textPlayLayout = findViewById(R.id.inflatedverse_audio_textlayout);
            ttsplay_Txt_ok_play = findViewById(R.id.ttsplay_Txt_ok_play);
            inflatedverse_audio_textlayout = findViewById(R.id.inflatedverse_audio_textlayout);

            // Drawer rows come from Book_All; DrawerItemClickListener turns row p into book p + 1.
            String[] drawerMenu = getResources().getStringArray(R.array.Book_All);
            ImageView btnSetting = findViewById(R.id.setting_btn);

            // Font_color 1 is night mode, so the settings button gets a black background to match
            // the dark toolbar.
            if (MiddlewareInterface.Font_color == 1) {
                btnSetting.setBackgroundColor(Color.BLACK);
            }


            if (MiddlewareInterface.Font_color == 0) {
                mDrawerList.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            } else if (MiddlewareInterface.Font_color == 1) {
                mDrawerList.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
            }

            // Each drawer row uses list_view_item_row; the adapter receives the Book_All names.
            DrawerItemCustomAdapter adapter = new DrawerItemCustomAdapter(this, R.layout.list_view_item_row, drawerMenu);
            mDrawerList.setAdapter(adapter);
            mDrawerList.setOnItemClickListener(new BibleDetailActivity.DrawerItemClickListener());
            // Must run after OncreateItems, which assigns toolbar; the toggle is built against
            // that toolbar.
            setupDrawerToggle();
            mDrawerLayout.addDrawerListener(mDrawerToggle);

            tick_img = findViewById(R.id.tick_img);
            switchButton = findViewById(R.id.switchButton);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the drawer toggle with the toolbar and turns its drawer indicator off, so the
     * toolbar's navigation button calls the custom listener below instead of the toggle's own
     * handling. syncState aligns the toggle with the drawer's current state.
     */
    private void setupDrawerToggle() {
        try {
            mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.app_name, R.string.app_name);
            mDrawerToggle.syncState();

            // Opens the left drawer when it is closed and closes it when it is open.
            mDrawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                        mDrawerLayout.closeDrawer(Gravity.LEFT);
                    } else {
                        mDrawerLayout.openDrawer(Gravity.LEFT);
                    }
                }
            });

            mDrawerToggle.setDrawerIndicatorEnabled(false);
            // While the drawer indicator is off, the toggle shows this drawable as its up
            // indicator.
            mDrawerToggle.setHomeAsUpIndicator(R.drawable.menu_list_selector);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the toggle consumes the item, an open drawer is closed and the event counts as handled;
     * any other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            if (mDrawerToggle.onOptionsItemSelected(item)) {
                if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    mDrawerLayout.closeDrawer(Gravity.LEFT);
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onOptionsItemSelected(item);
    }

    // The click listener for ListView in the navigation drawer
    private class DrawerItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    mDrawerLayout.closeDrawer(Gravity.LEFT);
                }
                lIntflag = -1;
                showBible(position + 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


	/**
	 * Reads the launch extras, opens the database and the chapter cursor, sets the title and
	 * builds the pager through addItemsOnSpinner_chapter; it also wires the navigation arrows, the
	 * menu button, the audio panel controls and the settings button. Everything runs inside one
	 * try, so an exception stops the remaining setup at that point.
	 */
	private void OncreateItems() {
		try {
			linearad = (LinearLayout) findViewById(R.id.linear_ad);
			// serviceProvider "1" shows a Google banner in linear_ad; any other value shows a
			// Facebook banner there.
			if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
				MiddlewareInterface.showGoogleAd(this, linearad, MiddlewareInterface.googleBannerAd,
						MiddlewareInterface.bannerType);
			} else {
				MiddlewareInterface.showFbAd(this, linearad, MiddlewareInterface.fbBannerAd,
						MiddlewareInterface.bannerType);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			TextView bookLabel = (TextView) findViewById(R.id.bookTV);
			TextView chapterLabel = (TextView) findViewById(R.id.chaptTV);

			// Opens AllBooksChapterVerse with flag 1 and the 0-based current page as "chap" and
			// "pagerLastPosition". The chosen book, chapter and verse come back through
			// onActivityResult with result code 1 and are read from AllBooksChapterVerse's static
			// fields.
			bookLabel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						Intent intent = new Intent(BibleDetailActivity.this,
								AllBooksChapterVerse.class);
						Bundle extras = new Bundle();
						extras.putInt("flag", 1);
						extras.putInt("book", lIntBookId);
						extras.putInt("chap", viewPager.getCurrentItem());
						extras.putInt("pagerLastPosition",
								viewPager.getCurrentItem());
						intent.putExtras(extras);
						startActivityForResult(intent, 1);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			// Same as the book label but with flag 2.
			chapterLabel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						Intent intent = new Intent(BibleDetailActivity.this,
								AllBooksChapterVerse.class);
						Bundle extras = new Bundle();
						extras.putInt("flag", 2);
						extras.putInt("book", lIntBookId);
						extras.putInt("chap", viewPager.getCurrentItem());
						extras.putInt("pagerLastPosition",
								viewPager.getCurrentItem());
						intent.putExtras(extras);
						startActivityForResult(intent, 1);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			toolbar = (Toolbar) findViewById(R.id.toolbar);
			// Set to 2 here and not read in the shown code.
			maxPriority = 2;

			mActionButtonNotes = (FloatingActionButton) findViewById(R.id.notes1);
			mActionButtonNotesn = (TextView) findViewById(R.id.notes2);

			mActionButtonImage = (FloatingActionButton) findViewById(R.id.image1);
			mActionButtonImagen = (TextView) findViewById(R.id.image2);

			mActionButtonCopy = (FloatingActionButton) findViewById(R.id.copy1);
			mActionButtonCopyn = (TextView) findViewById(R.id.copy2);

			mActionButtonShare = (FloatingActionButton) findViewById(R.id.share1);
			mActionButtonSharen = (TextView) findViewById(R.id.share2);

			mActionButtonBmark = (FloatingActionButton) findViewById(R.id.bmark1);
			mActionButtonBmarkn = (TextView) findViewById(R.id.bmark2);

			mActionButtonMore = (FloatingActionButton) findViewById(R.id.more1);
			mActionButtonMoren = (TextView) findViewById(R.id.more2);

			mActionButtonChapterBookMark = (FloatingActionButton) findViewById(R.id.bookmarkchpaterbtn);
			mActionButtonGoToAudio = (FloatingActionButton) findViewById(R.id.gotoAudiobtn);
			mActiionButtonChapterBookMarkn = (TextView) findViewById(R.id.chapterbk_txt);
			mActionButtonGoToAudion = (TextView) findViewById(R.id.gotoaudio_txt);

			mMenuButton = (FloatingActionButton) findViewById(R.id.chapter_option);

			// Shared open and close animations for the floating buttons. RecyclerViewAdapter
			// compares mActionButtonNotes.getAnimation() with these instances by identity to tell
			// whether the buttons were last opened or closed, so other code should start these
			// same objects.
			animationfab_open = AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.fab_open);

			animationfab_close = AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.fab_close);

			// The menu button is shown with the open animation and a plus icon at start.
			mMenuButton.startAnimation(animationfab_open);
			mMenuButton.setImageResource(R.drawable.add_plus_btn);

			txt_title = (Button) findViewById(R.id.title_sub);

			animShow = AnimationUtils.loadAnimation(this, R.anim.popup_show);
			animHide = AnimationUtils.loadAnimation(this, R.anim.popup_hide);

			prev_rlayout = (RelativeLayout) findViewById(R.id.prev_rlayout);
			next_rlayout = (RelativeLayout) findViewById(R.id.next_rlayout);
			up_layout = (RelativeLayout) findViewById(R.id.uplayout);
			inflatedsettingslayout = (View) findViewById(R.id.inflatedsettingslayout);

			listview = (ListView) findViewById(R.id.biblelist);
			audioTgleBtn = (ToggleButton) findViewById(R.id.mainaudio);
			loopAudioTgle = (ToggleButton) findViewById(R.id.loopaudio);
			chptRecrV = (RecyclerView) findViewById(R.id.chptRecrV);

			LinearLayoutManager layoutManager = new LinearLayoutManager(
					getApplicationContext());
			layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
			chptRecrV.setLayoutManager(layoutManager);

			// Toggles the floating option buttons. Opening rotates the icon from 0 to 315 degrees
			// and disables the pager; closing rotates from 180 back to 0 and enables it again.
			// isAllFabsVisible records which way the next tap goes.
			mMenuButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (!isAllFabsVisible) {
						openButtons();
						chapter_layout_option.setVisibility(View.VISIBLE);

						mMenuButton.setClickable(true);

						mMenuButton.startAnimation(animationfab_open);
						mMenuButton.setVisibility(View.VISIBLE);
						// 360 - 45 gives 315 degrees, turning the plus icon into an x; fill-after
						// keeps the rotated icon once the 200 ms animation ends.
						RotateAnimation rotate = new RotateAnimation(0, 360 - 45,
								Animation.RELATIVE_TO_SELF, 0.5f,
								Animation.RELATIVE_TO_SELF, 0.5f);
						rotate.setDuration(200);
						rotate.setFillAfter(true);
						rotate.setInterpolator(new LinearInterpolator());
						mMenuButton.startAnimation(rotate);
						isAllFabsVisible = true;
						if (viewPager != null) {
							viewPager.setEnabled(false);
						}

					} else {
						// closeButtons returns early while any verse is selected, so with a
						// selection the buttons stay open even though isAllFabsVisible flips to
						// false.
						closeButtons();
						RotateAnimation rotate = new RotateAnimation(180,
								0, Animation.RELATIVE_TO_SELF, 0.5f,
								Animation.RELATIVE_TO_SELF, 0.5f);
						rotate.setDuration(200);
						rotate.setFillAfter(true);
						rotate.setInterpolator(new LinearInterpolator());
						mMenuButton.startAnimation(rotate);
						isAllFabsVisible = false;
						if (viewPager != null) {
							viewPager.setEnabled(true);
						}

					}

				}
			});

			// All three start at -1; lIntBookId becomes a real book only when a positive "Bindex"
			// arrives.
			lIntchapter = -1;
			lIntBookId = -1;
			lIntVerse = -1;

			// bookNo stays -1 when "Bindex" is missing or not a number, which skips the book setup
			// below. pagerLastPosition is the 1-based chapter to open.
			int bookNo = -1;
			int pagerLastPosition = 1;

			try {
				db = new DataBaseHelper(this);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			// The override of onRetainCustomNonConfigurationInstance returns null, so this is null
			// and the intent extras are read.
			Object objData = getLastCustomNonConfigurationInstance();

			try {
				verseofday_check = getIntent().getBooleanExtra(
						"verseofday_check", false);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (objData == null) {
				try {
					bookNo = Integer.parseInt(getIntent().getExtras()
							.getString("Bindex"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// flag_verse is 1-based and lIntflag is a 0-based row, so flag_verse 7 gives row
				// 6.
				if (verseofday_check) {
					lIntflag = getIntent().getExtras().getInt("flag_verse") - 1;
					iVerseScroll = 1;
				} else {
					// Without verse-of-the-day, "flag" is the row to mark, or -1 when absent.
					lIntflag = getIntent().getExtras().getInt("flag", -1);
				}

				// Bspos is the 1-based chapter; a missing extra gives 1, and the clamp below turns
				// 0 or a negative value into 1.
				pagerLastPosition = getIntent().getExtras().getInt("Bspos", 1);

			} else {
				pagerLastPosition = 0;
			}

			strbook_name = getResources().getStringArray(R.array.Book);

			if (pagerLastPosition < 1)
				pagerLastPosition = 1;

			// Only a positive book number sets up the book. The chapter cursor must exist before
			// addItemsOnSpinner_chapter, which reads its count.
			if (bookNo > 0) {
				lIntBookId = bookNo;// book number
				chappos = pagerLastPosition;
				try {

					gcursor_chapter = db.getChapter(bookNo);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// lIntchapter is still -1 at this point, so "biblespos" is saved as -1 until
				// onPageSelected stores the shown chapter.
				setPreference();
				// Initialization of arraylists

				verseNumber = new ArrayList<String>();
				verseList = new ArrayList<String>();
				listBM = new ArrayList<String>();

			}
			try {
				// Themes the title button for night (1) or day (0). Font_color 2 leaves it
				// unchanged here; onResume handles that case.
				if (MiddlewareInterface.Font_color == 1) {
					txt_title.setTextColor(ContextCompat.getColor(this,
							R.color.white));

					try {
						// setBackground needs API 16, so older devices use the deprecated
						// setBackgroundDrawable.
						if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
							txt_title.setBackgroundDrawable(getResources()
									.getDrawable(
											R.drawable.border_night_selector));
						} else {
							txt_title.setBackground(getResources().getDrawable(
									R.drawable.border_night_selector));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {

						// The colour-state list replaces the plain colour set just above, so the
						// title changes colour when pressed or disabled.
						XmlResourceParser xml = getResources().getXml(
								R.color.txtnight_selector);
						ColorStateList colorstateList = ColorStateList.createFromXml(
								getResources(), xml);
						txt_title.setTextColor(colorstateList);
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else if (MiddlewareInterface.Font_color == 0) {
					txt_title.setTextColor(ContextCompat.getColor(this,
							R.color.black));
					try {
						if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
							txt_title
									.setBackgroundDrawable(getResources()
											.getDrawable(R.drawable.border_selector));
						} else {
							txt_title.setBackground(getResources().getDrawable(
									R.drawable.border_selector));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {

						XmlResourceParser xml = getResources().getXml(
								R.color.txtcolorday_selector);
						ColorStateList colorstateList = ColorStateList.createFromXml(
								getResources(), xml);
						txt_title.setTextColor(colorstateList);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Setting actionbar

			if (null != toolbar) {
				// Makes the toolbar the action bar so the drawer toggle and option items act on
				// it.
				setSupportActionBar(toolbar);
				toolbar.setNavigationIcon(R.drawable.listicon_selector);

			}
			spim = (CustomSpinner) findViewById(R.id.spinner);
			mspinnerverse = (CustomSpinner) findViewById(R.id.spinnerverse);
			btnsettings = (ImageView) findViewById(R.id.setting_btn);
			// The home icon leaves this screen with result code 111 for the caller.
			ImageView mHomeImageView = (ImageView) findViewById(R.id.homeImg);
			try {
				mHomeImageView.setImageResource(R.drawable.home_selector);
			} catch (Exception e) {

				e.printStackTrace();
			}

			mHomeImageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {

						Intent returnIntent = new Intent();

						setResult(111, returnIntent);
						finish();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			// Closes the reading panel: speech stops first, then the panel hides and the verse
			// view returns.
			audio_backpress = (ImageView) findViewById(R.id.audio_backpress);
			if (audio_backpress != null) {
				audio_backpress.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						tts.stop();

						inflatedverse_audio_textlayout.setVisibility(View.GONE);
						coordinator.setVisibility(View.VISIBLE);
						if (viewPager != null) {
							viewPager.setEnabled(true);
							int viewpagercurrentPosition = viewPager
									.getCurrentItem();
							// Setting the same adapter again makes the pager rebuild its pages at
							// the saved index, and instantiateItem calls closeButtons while doing
							// so.
							viewPager.setAdapter(viewpagerAdapter);
							viewPager.setCurrentItem(viewpagercurrentPosition);
						}

						// Unchecking runs textPlay's listener, which stops speech if any is still
						// going.
						textPlay.setChecked(false);

					}
				});
			}

			mMenuButton.setVisibility(View.VISIBLE);

			// The close icon of the reading panel follows the same steps as the back arrow above.
			Audio_play_close = (ImageView) findViewById(R.id.Audio_play_close);
			if (Audio_play_close != null) {
				Audio_play_close.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						tts.stop();

						inflatedverse_audio_textlayout.setVisibility(View.GONE);
						coordinator.setVisibility(View.VISIBLE);
						if (viewPager != null) {
							viewPager.setEnabled(true);
							int viewpagercurrentPosition = viewPager
									.getCurrentItem();
							viewPager.setAdapter(viewpagerAdapter);
							viewPager.setCurrentItem(viewpagercurrentPosition);
						}

						textPlay.setChecked(false);

					}
				});
			}

			// Engine with its own init listener that selects US English. onCreate later shuts it
			// down and replaces it with an engine that reports to this activity's onInit.
			tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
				@Override
				public void onInit(int status) {
					if (status == TextToSpeech.SUCCESS) {
						int result = tts.setLanguage(Locale.US);
						if (result == TextToSpeech.LANG_MISSING_DATA
								|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
							Log.e("TTS", "Language is not supported");
						}
					} else {
						Log.e("TTS", "Initilization Failed");
					}
				}
			});

			recyclerView_audioplay = (RecyclerView) findViewById(R.id.viewpager_audioplay);

			// Tapping the panel title opens ChapterActivity; a result with code 5 while the panel
			// is showing reads the chosen chapter aloud.
			audio_playing_title = (Button) findViewById(R.id.audio_playing_title);
			if (audio_playing_title != null) {
				audio_playing_title.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						CallChapterDlg();
					}
				});
			}

			// Home arrow of the reading panel, with the same steps as the back arrow but inside a
			// try.
			audio_home_backpress = (ImageView) findViewById(R.id.audio_home_backpress);
			if (audio_home_backpress != null) {
				audio_home_backpress.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							tts.stop();

							inflatedverse_audio_textlayout
									.setVisibility(View.GONE);
							coordinator.setVisibility(View.VISIBLE);
							if (viewPager != null) {
								viewPager.setEnabled(true);
								int viewpagercurrentPosition = viewPager
										.getCurrentItem();
								viewPager.setAdapter(viewpagerAdapter);
								viewPager
										.setCurrentItem(viewpagercurrentPosition);
							}
							textPlay.setChecked(false);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});
			}

			// Looked up again so the listener below is attached to this layout's toggle.
			textPlay = (ToggleButton) findViewById(R.id.bible_detail_Txt_ok_play);
			ttsplay_Txt_ok_play = (ToggleButton) findViewById(R.id.ttsplay_Txt_ok_play);
			if (textPlay != null) {

				// While speech is idle, checking the toggle hides the verse view and option rows,
				// shows the reading panel and reads the current chapter; unchecking stops the
				// engine.
				textPlay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// While speech is running, any change to the toggle stops it and turns the
						// toggle back off.
						if (tts.isSpeaking()) {
							tts.stop();
							textPlay.setChecked(false);

						} else {
							try {
								// The verse layout is swapped for the reading panel only when it
								// is showing, so a repeated check does not toggle views again.
								if (isChecked) {
									if (coordinator.getVisibility() == View.VISIBLE) {
										coordinator.setVisibility(View.GONE);

										share_layout
												.setVisibility(View.GONE);
										copy_layout.setVisibility(View.GONE);
										bmark_layout.setVisibility(View.GONE);
										chapter_layout_option
												.setVisibility(View.GONE);
										notes_layout.setVisibility(View.GONE);
										image_layout.setVisibility(View.GONE);
										more_layout.setVisibility(View.GONE);
										audio_layout.setVisibility(View.GONE);
										chapter_Bookmark_Layout.setVisibility(View.GONE);
										inflatedverse_audio_textlayout
												.setVisibility(View.VISIBLE);
									}

									try {

										if (!tts.isSpeaking()) {
											int viewpagercurrentPosition = viewPager
													.getCurrentItem();

											// The pager index is 0-based and ttsplaylist takes a
											// 1-based chapter, so index 4 reads chapter 5.
											viewpagercurrentPosition++;
											ttsplaylist(viewpagercurrentPosition);
										} else {
											if (tts != null) {
												try {

													tts.stop();
													textPlay.setChecked(false);
												} catch (Exception e) {
													e.printStackTrace();
												}
											} else {
												if (tts.isSpeaking()) {
													int viewpagercurrentPosition = viewPager
															.getCurrentItem();

													viewpagercurrentPosition++;
													ttsplaylist(viewpagercurrentPosition);
												}
											}
										}

									} catch (Exception e) {
										e.printStackTrace();
									}

								} else {
									if (tts != null) {
										try {
											tts.stop();
											textPlay.setChecked(false);
										} catch (Exception e) {
											e.printStackTrace();
										}

									}

								}
							} catch (Exception e) {
								e.printStackTrace();
							}

						}

					}
				});
			}

			mAudio = (ToggleButton) findViewById(R.id.audio);

			// Re-enables the spinners, list, title, arrows and settings button that showsettings
			// disables.
			mspinnerverse.setEnabled(true);
			spim.setEnabled(true);
			listview.setEnabled(true);

			txt_title.setEnabled(true);
			next_rlayout.setEnabled(true);
			prev_rlayout.setEnabled(true);
			btnsettings.setEnabled(true);

			btnsettings.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showsettings();
				}
			});

			// The title reads the book name and chapter, for example "Genesis 3". If no positive
			// book number arrived, lIntBookId is still -1, the index is -2, and the exception ends
			// OncreateItems here with no pager built.
			txt_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			txt_title.setText(strbook_name[lIntBookId - 1] + " "
					+ pagerLastPosition);

			chapterNoImg = pagerLastPosition;
			// Builds the pager and shows page pagerLastPosition - 1.
			addItemsOnSpinner_chapter(pagerLastPosition);

			mnext = (ImageView) findViewById(R.id.next);
			mprev = (ImageView) findViewById(R.id.prev);

			// Previous-chapter arrow: moves one page left and clears the background marks of
			// v_adapter.
			prev_rlayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					try {
						if (viewpagerAdapter != null) {
							if (viewPager != null) {
								int viewpagercurrentposition = viewPager
										.getCurrentItem();

								// At index 0 this asks for item -1; ViewPager clamps items below 0
								// to 0, so the page stays on chapter 1.
								if (viewpagercurrentposition >= 0) {
									viewPager
											.setCurrentItem(viewpagercurrentposition - 1);
									v_adapter.removeSelectionbg();
									v_adapter.notifyDataSetChanged();
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			// Next-chapter arrow: moves one page right and clears the background marks of
			// v_adapter.
			next_rlayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					try {
						if (viewpagerAdapter != null) {
							int viewpagerCount = viewpagerAdapter.getCount();

							if (viewPager != null) {
								int viewpagercurrentRightPosition = viewPager
										.getCurrentItem();

								// The count is at least the current index, so this passes.
								// ViewPager clamps items past the end: with 50 chapters on index
								// 49 the request for 50 stays on 49.
								if (viewpagerCount >= viewpagercurrentRightPosition) {
									viewPager
											.setCurrentItem(viewpagercurrentRightPosition + 1);
									v_adapter.removeSelectionbg();
									v_adapter.notifyDataSetChanged();
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

			// Title tap opens the chapter picker and reloads the ad.
			txt_title.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					CallChapterDlg();
					RefreshAds();
				}

				// This local RefreshAds, used only by this listener, loads an ad into appAdview
				// unless MiddlewareInterface.bAdFree is set; any exception is printed.
				private void RefreshAds() {

					try {
						if (MiddlewareInterface.bAdFree) {
						} else {

							appAdview.loadAd(new AdRequest.Builder().build());

						}
					} catch (Exception e) {

						e.printStackTrace();
					}

				}

			});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}


    /**
     * Returns the text of the selected verses in ascending order, each from Select_verse, or ""
     * when nothing is selected.
     */
    @SuppressWarnings("deprecation")
    private String getSelectVerse() {
        String verseinfo = "";
        try {
            SparseBooleanArray mIdArray = mSelectedItemsIds;
            String lStrSelectedItemIds = "";
            // SparseBooleanArray keeps its keys in ascending order; reading them backwards gives
            // "5~2~" for rows {2, 5}, and listsorting puts them back into [2, 5].
            for(int i = mIdArray.size()-1; i >= 0; i--) {
                lStrSelectedItemIds += mIdArray.keyAt(i)+"~";
            }
            int[] selectedid=null;
            // With no selection the string stays empty and listsorting is skipped, so selectedid
            // stays null and the loop below does not run.
            if (!lStrSelectedItemIds.equalsIgnoreCase(""))
                selectedid=listsorting(lStrSelectedItemIds);
            for (int i = 0; i < mIdArray.size(); i++) {
                if (mIdArray.valueAt(i)==true) {
                    // Rows are 0-based and verse numbers 1-based, so row 2 is verse 3.
                    verseinfo = verseinfo + Select_verse(selectedid[i] + 1);
                }
            }
            return verseinfo;
        } catch (Exception e) {
            e.printStackTrace();
            return verseinfo;
        }
    }

    /**
     * Closes the floating option buttons at once. Unlike closeButtons, it does not stop speech,
     * does not wait for the selection to be empty and does not change animationvisibleCheck; the
     * scroll listener and onResume use it.
     */
    private void closefloating(){

        try{

            mActionButtonNotes.startAnimation(animationfab_close);
            mActionButtonNotesn.startAnimation(animationfab_close);
            mActionButtonImage.startAnimation(animationfab_close);
            mActionButtonImagen.startAnimation(animationfab_close);
            mActionButtonCopy.startAnimation(animationfab_close);
            mActionButtonCopyn.startAnimation(animationfab_close);
            mActionButtonShare.startAnimation(animationfab_close);
            mActionButtonSharen.startAnimation(animationfab_close);
            mActionButtonBmark.startAnimation(animationfab_close);
            mActionButtonBmarkn.startAnimation(animationfab_close);
            mActionButtonMore.startAnimation(animationfab_close);
            mActionButtonMoren.startAnimation(animationfab_close);
            mActionButtonGoToAudio.startAnimation(animationfab_close);
            mActionButtonGoToAudion.startAnimation(animationfab_close);
            mActionButtonChapterBookMark.startAnimation(animationfab_close);
            mActiionButtonChapterBookMarkn.startAnimation(animationfab_close);

            // Layout visibility changes are wrapped separately so a missing layout does not stop
            // the buttons below from becoming unclickable.
            try{
                notes_layout.setVisibility(View.GONE);
                bmark_layout.setVisibility(View.GONE);
                copy_layout.setVisibility(View.GONE);
                more_layout.setVisibility(View.GONE);
                image_layout.setVisibility(View.GONE);
                share_layout.setVisibility(View.GONE);
                fbshare_layout.setVisibility(View.GONE);
                chapter_Bookmark_Layout.setVisibility(View.GONE);
                audio_layout.setVisibility(View.GONE);
            }catch(Exception e){
                e.printStackTrace();
            }

            mActionButtonNotes.setClickable(false);
            mActionButtonNotesn.setClickable(false);
            mActionButtonImage.setClickable(false);
            mActionButtonImagen.setClickable(false);
            mActionButtonCopy.setClickable(false);
            mActionButtonCopyn.setClickable(false);
            mActionButtonShare.setClickable(false);
            mActionButtonSharen.setClickable(false);
            mActionButtonBmark.setClickable(false);
            mActionButtonBmarkn.setClickable(false);
            mActionButtonMore.setClickable(false);
            mActionButtonMoren.setClickable(false);
            mActionButtonGoToAudio.setClickable(false);
            mActionButtonGoToAudion.setClickable(false);
            mActionButtonChapterBookMark.setClickable(false);
            mActiionButtonChapterBookMarkn.setClickable(false);
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Same selection walk as getSelectVerse; it returns "" when nothing is selected or the first
     * lookup fails.
     */
    @SuppressWarnings("deprecation")
    private String menushareUsage(SparseBooleanArray listof_Verse){
        String verse ="";

        try{
            int lArraysize = listof_Verse.size()  ;

            int[] ids = null;
            String lStrSelectedItemIds = "";
            for(int i = lArraysize -1; i >= 0; i--) {
                lStrSelectedItemIds += listof_Verse.keyAt(i)+"~";
            }
            if (!lStrSelectedItemIds.equalsIgnoreCase(""))
                ids= listsorting(lStrSelectedItemIds);

            String selectVerses = "";

            for (int lIntCount = 0; lIntCount < listof_Verse.size() ; lIntCount++) {
                if (listof_Verse.valueAt(lIntCount) == true) {

                    // Also leaves current_Pos at the 1-based number of the last selected verse.
                    current_Pos = ids[lIntCount] + 1;
                    selectVerses += Select_verse(current_Pos)+"~";
                    verse += Select_verse(current_Pos);
                }
            }



        }catch(Exception e){
            e.printStackTrace();
        }
        return verse;
    }

    /**
     * Turns the html built by menushareUsage into plain text and opens NotesActivity with it as
     * "notes" and notes_boolean true.
     */
    private void Notes(String verse) {
        try {
            // "</b><br>" is replaced before "<br>" so the pair turns into one newline. For example
            // "3  text\n<br><b>John 3:3</b><br><br>" becomes "3  text\n\nJohn 3:3\n\n".
            verse = verse.replace("</b><br>", "\n");
            verse = verse.replace("<br>", "\n");
            verse = verse.replace("<b>", "");


            // Re-enables the controls that showsettings disables before leaving for the notes
            // screen.
            mspinnerverse.setEnabled(true);
            spim.setEnabled(true);
            listview.setEnabled(true);
            txt_title.setEnabled(true);
            next_rlayout.setEnabled(true);
            prev_rlayout.setEnabled(true);
            btnsettings.setEnabled(true);

            Intent intent = new Intent(this, NotesActivity.class);
            Bundle b = new Bundle();
            b.putString("notes",verse);
            b.putBoolean("notes_boolean",true);
            intent.putExtras(b);
            startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Appends the share footer, strips the remaining markup and opens the system chooser with a
     * text/plain ACTION_SEND.
     */
    private void Others_share(String ShareVerse) {
        try {

            mspinnerverse.setEnabled(true);
            spim.setEnabled(true);
            listview.setEnabled(true);
            txt_title.setEnabled(true);
            next_rlayout.setEnabled(true);
            prev_rlayout.setEnabled(true);
            btnsettings.setEnabled(true);
            // The footer from MiddlewareInterface.ShareString is added first, so its own markup is
            // stripped by the replacements that follow.
            ShareVerse = getselectverse(ShareVerse);
            ShareVerse = ShareVerse.replace('~', ' ');
            ShareVerse = ShareVerse.replace("<font><strong><small>", "");
            ShareVerse = ShareVerse.replace("</small></strong></font>", "");
            ShareVerse = ShareVerse.replace("<br/>", "\n");
            ShareVerse = ShareVerse.replace("</b>", "");
            ShareVerse = ShareVerse.replace("<br>", "\n");
            ShareVerse = ShareVerse.replace("<b>", "");
            ShareVerse = ShareVerse.replace("<b/>", "");

            Intent share_verse = new Intent();
            share_verse.setAction(Intent.ACTION_SEND);
            share_verse.putExtra(Intent.EXTRA_TEXT, ShareVerse);
            share_verse.setType("text/plain");
            // The subject and chooser title carry the app name followed by " 4.0".
            share_verse.putExtra(Intent.EXTRA_SUBJECT, ""
                    + getResources().getString(R.string.app_name) + " 4.0");
            startActivity(Intent.createChooser(share_verse,
                    "Share Application "
                            + getResources().getString(R.string.app_name)
                            + " 4.0"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores one verse bookmark, rebuilds listBM from verse and chapter bookmarks and, when the
     * database reports "Added to Bookmark", rebuilds the pager at the same page so the icon
     * appears.
     */
    private void saveBookmark(int mIntVerseNo) {
        try{
            int bookmarkVerse = this.lIntVerse;
            // A verse of -1 means no single verse is set, so the caller's verse number is stored as
            // the verse instead.
            if(this.lIntVerse == -1){
                bookmarkVerse = mIntVerseNo ;
            }

            int bookmark_id = 0;
            // lIntchapter was last set by Select_verse inside menushareUsage, so the bookmark goes
            // to the visible chapter. The return value is the text shown in the toast and compared
            // below.
            String bookmark_text = db.setBookMark(this.lIntBookId, this.lIntchapter,
                    bookmarkVerse, bookmark_id);

            // menuShare sets toastCount to 1 before its loop, so bookmarking verses 3, 6 and 10
            // shows one toast for the first and counts 2, 3 and 4 for the rest.
            if (toastCount == 1) {
                  Toast.makeText(getApplicationContext(), bookmark_text,
                          Toast.LENGTH_LONG).show();
            }

            toastCount++;

            List<Cursor> listcursor = db.getBookMarks();

            Cursor tempcursor = null;
            Cursor tempcursor1 = null;

            try {
               // listBM is emptied first, so it holds each bookmark title once.
               listBM.clear();
               for (int i = 0; i < listcursor.size(); i++) {

                   tempcursor = listcursor.get(i);
                   // Verse bookmark rows have their "<br>" removed so they compare equal to page
                   // texts, which drop "<br>" the same way.
                   if (tempcursor.moveToFirst()) {
                       do {
                           String strtitle = tempcursor.getString(
                                             tempcursor
                                             .getColumnIndex("TB"))
                                             .replace("<br>", "");
                           listBM.add(strtitle);

                               } while (tempcursor.moveToNext());
                   }
               }
              } catch (Exception e) {
                e.printStackTrace();
              } finally {
                 // Each bookmark cursor is closed here after reading, including when the loop
                 // stopped early.
                 if (tempcursor != null) {
                     tempcursor.close();
                 }

                 for (int ii = 0; ii < listcursor.size(); ii++) {
                     if (listcursor.get(ii) != null) {
                          listcursor.get(ii).close();
                     }
                 }
              }

                 ArrayList<ArrayList<String>> listBMC = null;
                 try {

                     // Each row of getBookMarkChapter holds a book id and a chapter number. Every
                     // verse of a bookmarked chapter is added through getBible(book, chapter, -1),
                     // the query the pager uses to list a page's verses.
                     listBMC = db.getBookMarkChapter();

                     for (int i = 0; i < listBMC.size(); i++) {
                          int BookID=-1;
                          int chapter=-1;
                          int verseNO=-1;
                          BookID=Integer.parseInt(listBMC.get(i).get(0));
                          chapter=Integer.parseInt(listBMC.get(i).get(1));
                          verseNO=-1;
                          tempcursor1 = db.getBible(BookID, chapter,
                                      verseNO);

                          if (tempcursor1.moveToFirst()) {
                             do {
                               String bmarktitle = tempcursor1
                                        .getString(tempcursor1
                                            .getColumnIndex("TB"));

                                      listBM.add(bmarktitle);
                             } while (tempcursor1.moveToNext());
                          }

                      }
                 } catch (Exception e) {
                   e.printStackTrace();
                 } finally {
                 if (tempcursor1 != null) {
                     tempcursor1.close();
                 }
                }

                 Cursor cur =null;
                 try{
                       // The pager is rebuilt only after a successful add; other messages leave
                       // the pages as they are.
                       if (bookmark_text.equalsIgnoreCase("Added to Bookmark")) {

                          if (viewPager != null) {

                          cur= this.db.getChapter(this.lIntBookId);
                          ArrayList<String> listNo = new ArrayList<String>();
                          ArrayList<String> listTitle =new ArrayList<String>();
                          ArrayList<ArrayList<String>> listHighLight = null;

                          int currentPos =viewPager.getCurrentItem();

                          try{
                              listHighLight=db.getHighLight();
                             }catch (Exception e) {
                                   e.printStackTrace();
                             }
                          // The new adapter becomes viewpagerAdapter. It gets no marked verse (-1,
                          // -1), flags 0 and null notes, and its constructor also sets verseNo to
                          // -1.
                          viewpagerAdapter = new BibleDetailViewpagerAdapter(BibleDetailActivity.this,cur.getCount(),listNo,listTitle, listBM,-1,-1,0,listHighLight,null);
                          viewPager.setAdapter(viewpagerAdapter);
                          viewPager.setCurrentItem(currentPos);

                         }

                      }
                  }catch(Exception e){
                         e.printStackTrace();
                  }finally {
                     if (cur != null) {
                         cur.close();
                     }
                  }

            // Re-enables the controls and closes the buttons; closeButtons returns early while the
            // selection still holds rows.
            mspinnerverse.setEnabled(true);
            spim.setEnabled(true);
            listview.setEnabled(true);
            txt_title.setEnabled(true);
            next_rlayout.setEnabled(true);
            prev_rlayout.setEnabled(true);
            btnsettings.setEnabled(true);

            animationvisibleCheck = false;
            closeButtons();
            if (viewPager != null)
                viewPager.setEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts the html built by menushareUsage to text with Html.fromHtml, which turns "<br>"
     * into line breaks and drops the bold tags, then copies it as plain text and shows a toast.
     */
    private void copyToClipboard(String copy_text){
        try{
            String strformattedverses = "";
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // FROM_HTML_MODE_LEGACY is the API 24 form; older devices use the one-argument
                // fromHtml.
                strformattedverses += Html.fromHtml(copy_text, Html.FROM_HTML_MODE_LEGACY);
            } else {
                strformattedverses += Html.fromHtml(copy_text);
            }


            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // Any leftover "~" separators become spaces and markup that survived the conversion is
            // removed.
            ClipData clip = ClipData.newPlainText(

                    "text label", strformattedverses.replace('~', ' ')
                    .replace(
                            "<font><strong><small>",
                            "")
                    .replace(
                            "</small></strong></font>",
                            "")
                    .replace("<br/>", "\n")
                    .replace("<b/>", "")
                    .replace("<b>", "")
                    .replace("</b>", "")
            );
            clipboard.setPrimaryClip(clip);
            Toast.makeText(getApplicationContext(), "Copied verse(s).",Toast.LENGTH_LONG).show();
            mspinnerverse.setEnabled(true);
            spim.setEnabled(true);
            listview.setEnabled(true);
            txt_title.setEnabled(true);
            next_rlayout.setEnabled(true);
            prev_rlayout.setEnabled(true);
            btnsettings.setEnabled(true);

            // The buttons are closed only when they were marked open.
            if (animationvisibleCheck == true) {
                animationvisibleCheck = false;
                closeButtons();
                if (viewPager != null)
                    viewPager.setEnabled(true);
            }

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Replaces "~" separators with spaces and appends the MiddlewareInterface share footer. If
     * building the footer fails, the text is returned with the separators replaced but no footer.
     */
    private String getselectverse(String verseText) {

       try{
           verseText=verseText.replace('~',' ');

           String Select_verse = ""+verseText;
           String Footer = "";

           Footer += MiddlewareInterface.ShareString(this);

           Select_verse += Footer;

           return Select_verse;
       }catch(Exception e){
           e.printStackTrace();
           return verseText;
       }

    }

    /**
     * Returns the text of one verse of the visible chapter, prefixed with its verse number and two
     * spaces, stripped of markup and ending in a newline; it returns null when the query has no
     * rows.
     */
    private String Select_verse(int verseno) {
        String Select_verse=null;
        try{
            if(viewPager!=null){
                // The pager index is 0-based, so page 2 is chapter 3; this also updates the field
                // that saveBookmark and fbshare read.
                int currentIndex= viewPager.getCurrentItem();
                lIntchapter=currentIndex+1;
            }
            Cursor mcursor_bible = db.getBibleSelect(this.lIntBookId,this.lIntchapter,verseno);
            if (mcursor_bible.getCount() > 0) {
                Select_verse = mcursor_bible.getString(mcursor_bible.getColumnIndex("TB"));
                // str_verse keeps the raw TB text with its markup.
                str_verse=mcursor_bible.getString(mcursor_bible.getColumnIndex("TB"));
                try{
                    // The Version column holds the verse number, so verse 16 starts as "16  "
                    // followed by the text. A missing column only skips the prefix.
                    String Share_VersionNo =mcursor_bible.getString(mcursor_bible.getColumnIndex("Version"));
                    Share_VersionNo +="  ";
                    Select_verse=Share_VersionNo+Select_verse;
                }catch(Exception e){
                    e.printStackTrace();
                }
                Select_verse= Select_verse.replace('~', ' ');
                Select_verse= Select_verse.replace("<font><strong><small>", "");
                Select_verse= Select_verse.replace("</small></strong></font>", "");
                Select_verse= Select_verse.replace("<br/>", "\n");
                Select_verse= Select_verse.replace("<b/>", "");
                Select_verse= Select_verse.replace("<b>", "");
                // The trailing newline separates verses when several results are joined.
                Select_verse += "\n";
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return Select_verse;
    }

    /**
     * Builds a reference such as "John 3:16" from the visible page; the local lIntchapter leaves
     * the field unchanged.
     */
    private String Bookchap_Of_Selectverse(int verseno) {
        String bookchap=null;
       try{
           String[] book = getResources().getStringArray(R.array.Book);
           int currentIndex= viewPager.getCurrentItem();
           int lIntchapter=currentIndex+1;
           bookchap=book[lIntBookId-1] + " "+lIntchapter+":"+verseno;
       }catch(Exception e){
           e.printStackTrace();
       }
       return bookchap;
    }

    /**
     * Builds "Name~chapter~verse" from the lIntchapter field; openImgShare splits it on "~".
     */
    private String BooknameS(int verseno) {
        String bookchap=null;
       try{
           String[] book = getResources().getStringArray(R.array.Book);
           bookchap=book[lIntBookId-1] + "~"+lIntchapter+"~"+verseno;
       }catch(Exception e){
           e.printStackTrace();
       }
       return bookchap;
    }


    //_____________________________________________Add Chapters On RecycleView_______________________________________
    public void addItemsOnSpinner_chapter(int lIntchapter) {
        try {
            viewPager = (ViewPager) findViewById(R.id.viewpager);

            if (MiddlewareInterface.Font_color == 1) {
                viewPager.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
                secondLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.black));

            } else if (MiddlewareInterface.Font_color == 0) {
                viewPager.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                secondLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            }

            // One cursor row per chapter, so the count is the number of pages.
            int Count = gcursor_chapter.getCount();
            chaperCount = Count;
            ArrayList<String> myList = new ArrayList<String>();
            ArrayList<String> tts = new ArrayList<String>();
            ArrayList<String> bookmarkList = new ArrayList<String>();
            ArrayList<String> notesList = null;
            ArrayList<ArrayList<String>> highlight = null;

            // Verse bookmarks drop "<br>" so they match the page texts, which drop it the same
            // way.
            List<Cursor> cursors = db.  getBookMarks();
            try {
                for (int j = 0; j < cursors.size(); j++) {
                    Cursor cursor = cursors.get(j);
                    if (cursor.moveToFirst()) {
                        do {
                            bookmarkList.add(cursor.getString(cursor.getColumnIndex("TB")).replace("<br>", ""));
                        } while (cursor.moveToNext());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Bookmarked chapters add the text of all their verses, so every verse of such a
                // chapter shows the bookmark icon.
                ArrayList<ArrayList<String>> result = db.getBookMarkChapter();
                for (int j = 0; j < result.size(); j++) {
                    int bookId =Integer.parseInt( result.get(j).get(0));
                    int chapterId= Integer.parseInt(result.get(j).get(1));
                    Cursor cursor = db.getBible(bookId, chapterId, -1);
                    if (cursor.moveToFirst()) {
                        do {
                            bookmarkList.add(cursor.getString(cursor.getColumnIndex("TB")));
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                highlight = db.getHighLight();
            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                notesList = new ArrayList<>();
                // Each note is "book~chapter~verse", for example "1~3~5"; the NKJ column of that
                // verse goes into notesList.
                ArrayList<String> notes = db.getVerseNotes();
                for (int j = 0; j < notes.size(); j++) {
                    String noteDat = notes.get(j);
                    String split[] = noteDat.split("~");
                    Cursor cursor = db.getBible(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]));

                    if (cursor.moveToFirst()) {
                        do {
                            notesList.add(cursor.getString(cursor.getColumnIndex("NKJ")));
                        } while (cursor.moveToNext());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Chapter strip entries "1" to the chapter count, with the opened chapter marked.
                ArrayList<String> chapterlist = new ArrayList<>();
                for (int i = 0; i < chaperCount; i++) {
                    int j = i + 1;
                    chapterlist.add(j + "");
                }
                ChapterRcyVAdapter chapterAdapter = new ChapterRcyVAdapter(this, chapterlist, lIntchapter + "");
                chptRecrV.setAdapter(chapterAdapter);
                int item = lIntchapter  ;
                // For chapter 10 the strip scrolls to position 8 so two chapters before it are
                // visible; chapters 1 to 3 need no scroll.
                if (item > 3)
                    chptRecrV.scrollToPosition(item - 2);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The pager adapter gets the opened chapter and lIntflag as the verse to mark; its
            // constructor copies lIntflag into verseNo.
            viewpagerAdapter = new BibleDetailViewpagerAdapter(BibleDetailActivity.this, Count, tts, myList, bookmarkList, lIntchapter, lIntflag, 0, highlight, notesList);
            viewPager.setAdapter(viewpagerAdapter);

            // Each call adds a listener; showBible calls this method on every book change, so
            // listeners added earlier remain registered and run as well.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    // Pages are 0-based, so position 0 is chapter 1.
                    int chapterNo = position + 1;
                    try {
                        ViewpagerPosition = chapterNo;
                        txt_title.setText(strbook_name[lIntBookId - 1] + " " + chapterNo);
                        chapterNoImg = chapterNo;

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // Saves the chapter under "biblespos".
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(BibleDetailActivity.this).edit();
                        editor.putInt("biblespos", chapterNo);
                        editor.commit();
                    } //try ends here
                    catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // Re-attach the adapter and re-enable the pager once the animation state is cleared
                        if (animationvisibleCheck) {
                            animationvisibleCheck = false;
                            if (viewPager != null) {
                                viewPager.setEnabled(true);
                                viewPager.setAdapter(viewpagerAdapter);
                                viewPager.setCurrentItem(position);
                            }
                        }

                        try {
                            int Count = viewpagerAdapter.getCount();
                            Log.d("TotalCount",Count+"");

                        }catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        // Loads a new banner on every page change unless the app is ad-free.
                        RefreshAds();
                        // Close the floating action buttons if they are open
                        if (mActionButtonCopy.getVisibility() == View.VISIBLE) {
                            closeButtons();
                        }
                        // The menu button is played back in with the open animation on each page
                        // change.
                        mMenuButton.startAnimation(animationfab_open);

                        // Rebuild the chapter list for the selected page
                        int Count = viewpagerAdapter.getCount();

                        Log.d("TotalCount",Count+"");

                        // The strip is rebuilt on each page change so the selected chapter mark
                        // follows the page.
                        ArrayList<String> chapterlist = new ArrayList<>();
                        for (int i = 0; i < Count; i++) {
                            int j = i + 1;
                            chapterlist.add(j + "");
                        }
                        ChapterRcyVAdapter chapterAdapter = new ChapterRcyVAdapter(BibleDetailActivity.this, chapterlist, ViewpagerPosition + "");
                        chptRecrV.setAdapter(chapterAdapter);
                        // Scrolls so the selected chapter sits about two places from the start of
                        // the strip.
                        chptRecrV.scrollToPosition(ViewpagerPosition-2);
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }

            });
            // Chapter 5 is page 4. The pager builds that page and its neighbours, each through
            // instantiateItem.
            viewPager.setCurrentItem(lIntchapter - 1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a book at the chapter and verse chosen in AllBooksChapterVerse. It rebuilds the pager
     * with flags 1, so instantiateItem marks and scrolls to verseNo, and saves the book and
     * chapter to preferences.
     */
    public void setSelectedBooks(int lIntBookId, int chapNo, int verseNo, int chapCount) {
        try {
            this.lIntBookId = lIntBookId;
            isFromVerse = true;
            // The title starts at chapter 1 and is corrected by onPageSelected when the pager
            // reaches chapNo.
            txt_title.setText(strbook_name[lIntBookId - 1] + " " + 1);
            chapterNoImg = 1;

            ArrayList<String> myList = new ArrayList<String>();
            ArrayList<String> tts = new ArrayList<String>();
            ArrayList<String> bookmarkList = new ArrayList<String>();
            ArrayList<ArrayList<String>> highlight = null;

            // Getting Bookmarks
            List<Cursor> cursors = db.getBookMarks();
            try {
                for (int j = 0; j < cursors.size(); j++) {
                    Cursor cursor = cursors.get(j);
                    if (cursor.moveToFirst()) {
                        do {
                            bookmarkList.add(cursor.getString(cursor.getColumnIndex("TB")).replace("<br>", ""));
                        } while (cursor.moveToNext());
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            //Save current book and chapter
            try {
                // "biblepos" holds the 0-based book index and "biblespos" the chapter.
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
                editor.putInt("biblespos", chapNo);
                editor.putInt("biblepos", this.lIntBookId - 1);
                editor.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Bookmarked chapters add every verse text of each chapter to the bookmark list.
            ArrayList<ArrayList<String>> result = db.getBookMarkChapter();
            for (int j = 0; j < result.size(); j++) {
                int bookId =Integer.parseInt( result.get(j).get(0));
                int chapterId= Integer.parseInt(result.get(j).get(1));
                Cursor cursor = db.getBible(bookId,chapterId, -1);
                if (cursor.moveToFirst()) {
                    do {
                        bookmarkList.add(cursor.getString(cursor.getColumnIndex("TB")));
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }

            try {
                highlight = db.getHighLight();
            } catch (Exception e) {
                e.printStackTrace();
            }

            ArrayList<String> notesList = null;
            try {
                notesList = new ArrayList<>();
                ArrayList<String> notes = db.getVerseNotes();
                for (int j = 0; j < notes.size(); j++) {
                    String noteDat = notes.get(j);
                    String split[] = noteDat.split("~");
                    Cursor cursor = db.getBible(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]));

                    if (cursor.moveToFirst()) {
                        do {
                            notesList.add(cursor.getString(cursor.getColumnIndex("NKJ")));
                        } while (cursor.moveToNext());
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


            // chapCount sizes the pager and verseNo is the row to mark; flags 1 asks
            // instantiateItem to mark it.
            viewpagerAdapter = new BibleDetailViewpagerAdapter(this, chapCount, tts, myList, bookmarkList, chapNo, verseNo, 1, highlight, notesList);
            viewPager.setAdapter(viewpagerAdapter);
            viewPager.setCurrentItem(chapNo - 1);
            // The pages built at once above are rebuilt by onResume's refreshAdapter, which takes
            // the flag from this adapter, so the chosen verse is marked on the rebuilt page too.
            viewpagerAdapter.flags = 1;

            try {
                ArrayList<String> chapterlist = new ArrayList<>();
                for (int j = 0; j < chapCount; j++) {
                    int i = j + 1;
                    chapterlist.add(i + "");
                }
                // The strip starts with chapter 1 marked; onActivityResult rebuilds it right after
                // with ViewpagerPosition.
                ChapterRcyVAdapter chapterAdapter = new ChapterRcyVAdapter(this, chapterlist, "1");
                chptRecrV.setAdapter(chapterAdapter);
                chptRecrV.scrollToPosition(1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches to another book at chapter 1 with no verse marked: it closes open buttons, sets the
     * book fields, loads the book's chapter cursor and rebuilds the pager.
     */
    private void showBible(int bookid) {
        isFirstverse = false;
        try {
            if (animationvisibleCheck) {
                animationvisibleCheck = false;
                closeButtons();
                if (viewPager != null) {
                    viewPager.setEnabled(true);
                }
            }

            // Book ids start at 1; 0 or less changes nothing.
            if (bookid > 0) {
                this.lIntBookId = bookid;
                txt_title.setText(strbook_name[lIntBookId - 1] + " " + 1);
                chapterNoImg = 1;
                Cursor cursor = db.getChapter(bookid);
                Cursor cursor_verse = db.getBible(bookid, 1, -1);

                getcurrent_book = bookid;
                getcurrent_chapter = 1;
                getcurrent_verse = -1;
                lIntchapter = 1;

                // The earlier cursors are replaced by the new book's cursors.
                gcursor = cursor_verse;
                gcursor_chapter = cursor;
                setPreference();
                // setPreference has already stored chapter 1, and this builds the pager at chapter
                // 1.
                addItemsOnSpinner_chapter(1);
            }

        } //try ends here
        catch (Exception e) {
            e.printStackTrace();
        }
    } //function

    /**
     * Opens ChapterActivity with the chapter count, the 0-based current page and the book name.
     * Its answer arrives in onActivityResult with result code 5 and a 1-based "index".
     */
    public void CallChapterDlg() {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("BNoOfChapter",chaperCount);
            bundle.putInt("chapnum", viewPager.getCurrentItem());
            bundle.putString("title",strbook_name[lIntBookId - 1]);

            Intent intent = new Intent(this, ChapterActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, 1);
        } //try
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases the cursors, the database and the speech engine after the superclass teardown.
     */
    @Override
    protected void onDestroy() {
        try {
            super.onDestroy();
            if (gcursor_chapter != null) {
                gcursor_chapter.close();
            }
            if (gcursor != null) {
                gcursor.close();
            }
            if (db != null) {
                db.close();
            }
            if (tts != null) {
                tts.stop();
                tts.shutdown();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles two results: code 5 from the chapter picker carries a 1-based "index", and code 1
     * from AllBooksChapterVerse leaves the choice in that class's static fields. Any other code
     * returns after the first check.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            if (resultCode == 5) {
                try {
                    int index = data.getIntExtra("index", -1);
                    // An index of 0 or less is ignored; index 4 either reads chapter 4 aloud or
                    // shows page 3.
                    if (index - 1 >= 0) {
                        // The verse view is hidden only while the reading panel is showing, so the
                        // picked chapter is read rather than paged to.
                        if (coordinator.getVisibility() == View.GONE) {
                            ttsplaylist(index);
                        } else {
                            viewPager.setCurrentItem(index - 1);
                        }
                    } //if
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } //if
            if (resultCode != 1) {
                return;
            }
            try {
                // The chapter count is taken from the picker before the pager is rebuilt.
                chaperCount = AllBooksChapterVerse.chapCount;
                setSelectedBooks(AllBooksChapterVerse.bookNo, AllBooksChapterVerse.chapNo, AllBooksChapterVerse.verseNo,AllBooksChapterVerse.chapCount );
            } //try ends here
            catch (Exception e) {
                e.printStackTrace();
                return;
            }
            try {
                int Count = viewpagerAdapter.getCount();
                Log.d("TotalCount",Count+"");
                ArrayList<String> chapterlist = new ArrayList<>();
                for (int j = 0; j < Count; j++) {
                    int i = j + 1;
                    chapterlist.add(i + "");
                }
                // ViewpagerPosition still holds the chapter from the last onPageSelected, so the
                // strip marks that chapter.
                ChapterRcyVAdapter chapterAdapter = new ChapterRcyVAdapter(this, chapterlist, ViewpagerPosition + "");
                chptRecrV.setAdapter(chapterAdapter);
                chptRecrV.scrollToPosition(ViewpagerPosition-2);
            } //try ends here
            catch (Exception e) {
                e.printStackTrace();
            }
        } //try ends here
        catch (Exception e) {
            e.printStackTrace();
        }
    } //onActivityResult

    /**
     * Saves the 0-based book and the current chapter. "bibleflag" is written back with its stored
     * value, or 0 when it was never set.
     */
    private void setPreference() {
        try {
            int bibleflg = PreferenceManager.getDefaultSharedPreferences(this).getInt("bibleflag", 0);
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            editor.putInt("bibleflag", bibleflg);
            editor.putInt("biblepos", lIntBookId - 1);
            editor.putInt("biblespos", lIntchapter);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    } //function

    /**
     * Reloads the shared banner in MiddlewareInterface.adView unless ads are off or no banner
     * exists.
     */
    private void RefreshAds()
    {
        try
        {
            if (!MiddlewareInterface.bAdFree && (MiddlewareInterface.adView != null))
            {

                    AdRequest.Builder builder = new AdRequest.Builder();
                    MiddlewareInterface.adView.loadAd(builder.build());
            }
        }
        catch (Exception ex){ex.printStackTrace();}

    }


	/**
	 * Shows the settings panel and wires its controls. It disables the main controls, closes open
	 * floating buttons, and sets up the font size bar, the day and night switches, the brightness
	 * bar, a reset to size 18 and a confirm button that sets size 20. The tick button closes the
	 * panel and re-enables the controls.
	 */
	public void showsettings() {
		try {

			// Controls are disabled while the panel is open; the tick button and onBackPressed
			// enable them again.
			isplays = false;
			isclose = false;
			listview.setEnabled(false);
			txt_title.setEnabled(false);
			next_rlayout.setEnabled(false);
			prev_rlayout.setEnabled(false);
			btnsettings.setEnabled(false);
			inflatedsettingslayout.setVisibility(View.VISIBLE);
			RotateAnimation rotate = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			rotate.setDuration(200);
			rotate.setFillAfter(true);
			rotate.setInterpolator(new LinearInterpolator());
			tick_img.startAnimation(rotate);
			// Open floating buttons are closed and the pager rebuilt before the panel slides in.
			try {
				if (animationvisibleCheck) {
					animationvisibleCheck = false;
					closeButtons();

					if (viewPager != null) {
						viewPager.setEnabled(true);
						int currentItem = viewPager.getCurrentItem();
						viewPager.setAdapter(viewpagerAdapter);
						viewPager.setCurrentItem(currentItem);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			inflatedsettingslayout.startAnimation(animShow);

			txtfont = (TextView) findViewById(R.id.txt_font);
			font_txt = (TextView) findViewById(R.id.txt_font_new);
			// The size labels show 18 each time the panel opens, whatever size is stored.
			font_txt.setText("18");

			TextView fontSizeLabel = (TextView) findViewById(R.id.fonttxt1);
			TextView readingLabel = (TextView) findViewById(R.id.Reading1);
			TextView brightnessLabel = (TextView) findViewById(R.id.Device);

			fontSizeLabel.setTypeface(MiddlewareInterface.tf_MyriadPro);
			readingLabel.setTypeface(MiddlewareInterface.tf_MyriadPro);
			brightnessLabel.setTypeface(MiddlewareInterface.tf_MyriadPro);

			fontsizetext = (TextView) findViewById(R.id.fontsizetext);
			fontsizetext.setTypeface(MiddlewareInterface.tf_MyriadPro);
			font_txt.setText("18");

			btn_cancel = (Button) findViewById(R.id.btn_cancel);
			btn = (Button) findViewById(R.id.btn_ok);
			audio_playing_title = (Button) findViewById(R.id.audio_playing_title);

			// Cancel only records 11 in valueChange and leaves the panel open.
			btn_cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					valueChange = 11;
				}
			});

			// OK applies the fixed size 20 through OnOk.
			btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					valueChange = 11;
					OnOk();
				}
			});

			// Get SeekBar From The Layout
			fontbar = (SeekBar) findViewById(R.id.fontbar);
			// Progress is set while the bar still has its default maximum of 100; the maximum then
			// becomes 30, so sizes run up to 30.
			fontbar.setProgress(18);
			fontbar.setMax(30);
			fontsizetext.setText("18");
			fontsizetext.setTextSize(18);

			fontbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					try {

						// applyFontSize applies and saves the size. It runs only when
						// the thumb is released, not on every step of the drag.
						applyFontSize(fontsize);
						fontsizetext.setText("" + fontsize);
						fontsizetext.setTextSize(fontsize);

					} catch (Exception e) {
						e.printStackTrace();
					}

				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {

				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
											  boolean fromUser) {

					// Sizes under 12 are raised to 12, so dragging to 8 gives 12; the value is
					// applied when the thumb is released.
					if (progress <= 12) {
						fontsize = 12;
					} else {
						fontsize = progress;
					}

				}
			});
			SharedPreferences spinnerPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			// "daynight" is true for night mode; the switch starts from it.
			boolean darkmode = spinnerPrefs.getBoolean("daynight", false);


			switchButton.setChecked(darkmode);
			switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
											 boolean isChecked) {

					// Night and Day store the theme and call onResume, then the colours below are
					// set and the pager rebuilt so every row picks up the new text colour.
					if (isChecked) {
						Night();
					} else {
						Day();
					}
					try {

						// Night colours the pager, top layout and settings button black; day
						// colours them white and light blue and gives the chapter and verse boxes
						// rounded blue backgrounds.
						if (MiddlewareInterface.Font_color == 1) {

							viewPager.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.black));
							secondLayout.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.black));
							ImageView settings = (ImageView) findViewById(R.id.setting_btn);
							settings.setBackgroundColor(Color.BLACK);

						} else if (MiddlewareInterface.Font_color == 0) {
							viewPager.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.white));
							secondLayout.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.white));

							RelativeLayout v = (RelativeLayout) findViewById(R.id.relchap);
							RelativeLayout ve = (RelativeLayout) findViewById(R.id.relver);

							ImageView settings = (ImageView) findViewById(R.id.setting_btn);
							settings.setBackgroundColor(Color.parseColor("#d2e6ff"));
							v.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.roundedcornerblue));
							ve.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.roundedcornerblue));
						}
						int currentItem = viewPager.getCurrentItem();
						viewPager.setAdapter(viewpagerAdapter);
						viewPager.setCurrentItem(currentItem);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			SeekBar brightbar = (SeekBar) findViewById(R.id.brightbar);

			try {
				// The content resolver and window are kept in fields for changeBrightness.
				cResolver = getContentResolver();
				window = getWindow();

				//  set brightness step according to maximum brightness
				brightbar.setMax(255);
				//  Set the interval length to 1
				brightbar.setKeyProgressIncrement(1);

				// If the system value cannot be read, brightness keeps its last value, which is 0
				// the first time.
				try {
					//  get the current system brightness
					brightness = Settings.System.getInt(cResolver,
							Settings.System.SCREEN_BRIGHTNESS);
				} catch (Settings.SettingNotFoundException e) {
					//  Log if the brightness can't be read.
					Log.e("Error", "Cannot access system brightness");
					e.printStackTrace();
				}
				//  Set the current brightness to SeekBar
				brightbar.setProgress(brightness); 
				// The bar tracks the value while it is dragged and applies it on release.
				brightbar
						.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

							//  If the brightness changes...
							public void onProgressChanged(SeekBar seekBar,
									int progress, boolean fromUser) {
								// Values of 20 or less become 20, which keeps the screen from
								// going fully dark.
								if (progress <= 20) {
									brightness = 20;
								} else {
									brightness = progress;
								}

							}

							public void onStartTrackingTouch(SeekBar seekBar) {
							}

							//  When the user releases the bar...
							public void onStopTrackingTouch(SeekBar seekBar) {
								//  Set the system brightness using the brightness variable value

								try {
									// Writing system settings needs the app's WRITE_SETTINGS
									// access; without it the system screen for granting it is
									// opened and a toast explains why, and nothing is changed.
									boolean settingsCanWrite = Settings.System.canWrite(getApplicationContext());
									if (!settingsCanWrite) {
										Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
										intent.setData(Uri.parse("package:"
												+ getPackageName()));
										intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										startActivity(intent);
										Toast.makeText(BibleDetailActivity.this, "Enable App Permission to access the Mobile brightness", Toast.LENGTH_LONG).show();
									} else {
										changeBrightness();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}

							}

							// Writes the brightness to the system setting and to this window.
							public void changeBrightness() {
								Settings.System.putInt(cResolver,
										Settings.System.SCREEN_BRIGHTNESS,
										brightness);
								//  Apply the changes to the current Window attribute
								WindowManager.LayoutParams layoutpars = window
										.getAttributes();
								// The window takes a fraction from 0 to 1, so 128 gives about
								// 0.50.
								layoutpars.screenBrightness = brightness / (float) 255;
								window.setAttributes(layoutpars);
								Settings.System.putInt(getContentResolver(),
										Settings.System.SCREEN_BRIGHTNESS,
										brightness);
							}
						});
			} catch (Exception e) {
				e.printStackTrace();
			}

			btnDefaultMode = (ImageButton) findViewById(R.id.btn_default);
			btnDayMode = (ImageButton) findViewById(R.id.btn_day);
			btnNightMode = (ImageButton) findViewById(R.id.btn_night);
			btn_defaulttxts = (ImageButton) findViewById(R.id.btn_defaulttxts);
			SharedPreferences spinnerPrefs1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			boolean darkmode1 = spinnerPrefs1.getBoolean("daynight", false);

			Nighttglbtn = (ToggleButton) findViewById(R.id.Nighttglbtn);
			// The night toggle mirrors the switch above and runs the same steps.
			Nighttglbtn.setChecked(darkmode1);


			Nighttglbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
											 boolean isChecked) {
					if (isChecked) {
						Night();
					} else {
						Day();
					}

					try {

						if (MiddlewareInterface.Font_color == 1) {

							viewPager.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.black));
							secondLayout.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.black));
							ImageView settings = (ImageView) findViewById(R.id.setting_btn);
							settings.setBackgroundColor(Color.BLACK);

						} else if (MiddlewareInterface.Font_color == 0) {
							viewPager.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.white));
							secondLayout.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.white));

							RelativeLayout v = (RelativeLayout) findViewById(R.id.relchap);
							RelativeLayout ve = (RelativeLayout) findViewById(R.id.relver);

							ImageView settings = (ImageView) findViewById(R.id.setting_btn);
							settings.setBackgroundColor(Color.parseColor("#d2e6ff"));
							v.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.roundedcornerblue));
							ve.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.roundedcornerblue));
						}
						int currentItem = viewPager.getCurrentItem();
						viewPager.setAdapter(viewpagerAdapter);
						viewPager.setCurrentItem(currentItem);

					} catch (Exception e) {
						e.printStackTrace();
					}


				}
			});

			// Resets the font size to 18: it rotates the icon, updates the bar and labels, stores
			// 18 through AMI and in preferences, then rebuilds the pager.
			btn_defaulttxts.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					RotateAnimation rotate = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
					rotate.setDuration(400);
					rotate.setFillAfter(true);
					rotate.setInterpolator(new LinearInterpolator());
					btn_defaulttxts.startAnimation(rotate);
					valueChange = 11;
					fontbar.setProgress(18);
					fontsizetext.setText("18");
					fontsizetext.setTextSize(18);
					AMI.setFontsize(BibleDetailActivity.this, 18, counter);
					font_txt.setText("18");
					// Calling onResume directly reapplies the theme and runs refreshAdapter.
					onResume();
					SharedPreferences spinnerPrefs = PreferenceManager.getDefaultSharedPreferences(BibleDetailActivity.this);
					SharedPreferences.Editor prefsEditor = spinnerPrefs.edit();
					prefsEditor.putInt("fontsize", 18);
					prefsEditor.commit();
					// The pager is reattached after the preference commit, so rows rebind and read
					// the new "fontsize".
					if (viewPager != null) {
						int currentItem = viewPager.getCurrentItem();
						viewPager.setAdapter(viewpagerAdapter);
						viewPager.setCurrentItem(currentItem);
					}
				}
			});
			// Marks the day, night or default button that matches the current theme value.
			if (MiddlewareInterface.Font_color == 0) {
				btnDayMode.setSelected(true);
			} else if (MiddlewareInterface.Font_color == 1) {
				btnNightMode.setSelected(true);
			} else if (MiddlewareInterface.Font_color == 2) {
				btnDefaultMode.setSelected(true);
			}
			btnDayMode.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Day();
				}
			});
			btnNightMode.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Night();
				}
			});
			btnDefaultMode.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Default();
				}
			});

			// The tick closes the panel, re-enables the controls and rotates the tick icon back.
			tick_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						inflatedsettingslayout.setVisibility(View.GONE);
						inflatedsettingslayout.startAnimation(animHide);
						isplays = true;
						mspinnerverse.setEnabled(true);
						spim.setEnabled(true);
						listview.setEnabled(true);
						txt_title.setEnabled(true);
						next_rlayout.setEnabled(true);
						prev_rlayout.setEnabled(true);
						btnsettings.setEnabled(true);
						RotateAnimation rotate = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
						rotate.setDuration(200);
						rotate.setFillAfter(true);
						rotate.setInterpolator(new LinearInterpolator());
						tick_img.startAnimation(rotate);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Applies a font size of 12 or more through AMI, stores it under "fontsize" and rebuilds the
	 * pager. The field fontsize starts at 0, so a release before any progress change passes 0 and
	 * only the rebuild runs.
	 */
	private void applyFontSize(int fontsize) {
		try {

			if (fontsize >= 12) {
				AMI.setFontsize(BibleDetailActivity.this, fontsize,
						counter);
				// onResume rebuilds through refreshAdapter before the new size is committed; the
				// reattach at the end makes the rows bind again with the committed value.
				onResume();
				SharedPreferences spinnerPrefs = PreferenceManager
						.getDefaultSharedPreferences(BibleDetailActivity.this);
				SharedPreferences.Editor prefsEditor = spinnerPrefs.edit();
				prefsEditor.putInt("fontsize", fontsize);
				prefsEditor.commit();
				font_txt.setText("" + fontsize);
			}

			if (viewPager != null) {
				int currentItem = viewPager.getCurrentItem();
				viewPager.setAdapter(viewpagerAdapter);
				viewPager.setCurrentItem(currentItem);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Applies the fixed size 20 in the same way as applyFontSize.
	 */
	private void OnOk() {
		try {
			AMI.setFontsize(BibleDetailActivity.this, 20, counter);
			onResume();
			SharedPreferences spinnerPrefs = PreferenceManager
					.getDefaultSharedPreferences(BibleDetailActivity.this);
			SharedPreferences.Editor prefsEditor = spinnerPrefs.edit();
			prefsEditor.putInt("fontsize", 20);
			prefsEditor.commit();
			font_txt.setText("" + 20);
			
			if (viewPager != null) {
				int currentItem = viewPager.getCurrentItem();
				viewPager.setAdapter(viewpagerAdapter);
				viewPager.setCurrentItem(currentItem);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Day theme: colour value 0 and "daynight" false, then onResume reapplies the theme.
	 */
	private void Day() {
		try {
			AMI.setFontColor(BibleDetailActivity.this, 0);
			SharedPreferences spinnerPrefs = PreferenceManager.getDefaultSharedPreferences(BibleDetailActivity.this);
			SharedPreferences.Editor prefsEditor = spinnerPrefs.edit();

			prefsEditor.putInt("fontcolor", 0);
			prefsEditor.putBoolean("daynight", false);

			prefsEditor.commit();

			onResume();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Night theme: colour value 1 and "daynight" true, then onResume reapplies the theme.
	 */
	private void Night() {
		try {
			AMI.setFontColor(BibleDetailActivity.this, 1);
			SharedPreferences spinnerPrefs = PreferenceManager.getDefaultSharedPreferences(BibleDetailActivity.this);
			SharedPreferences.Editor prefsEditor = spinnerPrefs.edit();

			prefsEditor.putInt("fontcolor", 1);
			prefsEditor.putBoolean("daynight", true);

			prefsEditor.commit();

			onResume();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Default theme: it selects the default button, stores colour value 2 and calls onResume.
	 * "daynight" is left as it was.
	 */
	private void Default() {
		try {
			if (!btnDefaultMode.isSelected()) {
				btnDefaultMode.setSelected(true);
				btnDayMode.setSelected(false);
				btnNightMode.setSelected(false);
			}

			AMI.setFontColor(BibleDetailActivity.this, 2);
			onResume();
			SharedPreferences spinnerPrefs = PreferenceManager
					.getDefaultSharedPreferences(BibleDetailActivity.this);
			SharedPreferences.Editor prefsEditor = spinnerPrefs.edit();
			prefsEditor.putInt("fontcolor", 2);
			prefsEditor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Runs on every return to the screen and also when settings code calls it directly. It closes
	 * open floating buttons, colours the toolbar, title, content and drawer for the current theme,
	 * and rebuilds the pager through refreshAdapter once an adapter exists.
	 */
	@Override
	public void onResume() {
		try {
			super.onResume();

			// Open floating buttons are closed both ways, through closeButtons and through
			// closefloating, and the menu icon is rotated back.
			if (animationvisibleCheck) {
				animationvisibleCheck = false;
				closeButtons();
				if (viewPager != null) {
					viewPager.setEnabled(true);
				}
				closefloating();

				RotateAnimation rotate = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				rotate.setDuration(200);
				rotate.setFillAfter(true);
				rotate.setInterpolator(new LinearInterpolator());

				mMenuButton.startAnimation(rotate);
				isAllFabsVisible = false;
			}

			/**
			 * THIS IS TO HANDLE THE THEME
			 */
			try {
				// action bar theme color
				if (MiddlewareInterface.Font_color == 1) {
					// Theme 2 has no toolbar branch, so the toolbar keeps its previous colour.
					toolbarRlayout.setBackgroundColor(Color.BLACK);
					toolbar.setBackgroundColor(Color.BLACK);

				} else if (MiddlewareInterface.Font_color == 0) {
					toolbarRlayout.setBackgroundColor(Color.parseColor("#d2e6ff"));
					toolbar.setBackgroundColor(Color.parseColor("#d2e6ff"));
				}
			}catch (Exception e){
				e.printStackTrace();
			}
			// The title button and content frame follow the theme: black with a night selector for
			// 1, white with the day selector for 0, the default colours for 2.
			try {
					if (MiddlewareInterface.Font_color == 1) {
						try {
							if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
								txt_title.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_night_selector));

							} else {
								txt_title.setBackground(getResources().getDrawable(R.drawable.border_night_selector));
							}
						}catch (Exception e){
							e.printStackTrace();
						}
						r_layout.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
						txt_title.setTextColor(ContextCompat.getColor(this, R.color.white));
						try {
							XmlResourceParser xml = getResources().getXml(
									R.color.txtnight_selector);
							ColorStateList colorstateList;
							colorstateList = ColorStateList.createFromXml(getResources(),
									xml);
							txt_title.setTextColor(colorstateList);
						}catch (Exception e){
							e.printStackTrace();
						}

					}

				if (MiddlewareInterface.Font_color == 0) {
						r_layout.setBackgroundColor(Color.WHITE);
						txt_title.setTextColor(ContextCompat.getColor(this, R.color.black));
					try {
						if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
							txt_title.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_selector));

						} else {
							txt_title.setBackground(getResources().getDrawable(R.drawable.border_selector));
						}
					}catch (Exception e){
						e.printStackTrace();
					}

					try {
						XmlResourceParser xml = getResources().getXml(
								R.color.txtcolorday_selector);
						ColorStateList colorstateList;
						colorstateList = ColorStateList.createFromXml(getResources(),
								xml);
						txt_title.setTextColor(colorstateList);
					}catch (Exception e){
						e.printStackTrace();
					}

					}

				if (MiddlewareInterface.Font_color == 2) {
						r_layout.setBackgroundColor(ContextCompat.getColor(this, R.color.default_bg));
						txt_title.setTextColor(ContextCompat.getColor(this, R.color.default_color));

					try {
						if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
							txt_title.setBackgroundResource(R.drawable.border_selector);

						} else {
							txt_title.setBackground(getResources().getDrawable(R.drawable.border_selector));
						}
					}catch (Exception e){
						e.printStackTrace();
					}

					try {
						XmlResourceParser xml = getResources().getXml(
								R.color.txtcolorday_selector);
						ColorStateList colorstateList;
						colorstateList = ColorStateList.createFromXml(getResources(),
								xml);
						txt_title.setTextColor(colorstateList);
					}catch (Exception e){
						e.printStackTrace();
					}

					}
			}catch (Exception e){
				e.printStackTrace();
			}

			// The drawer list uses white for day, black for night and default_bg otherwise.
			if (MiddlewareInterface.Font_color == 0) {
				mDrawerList.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
			}
			else if (MiddlewareInterface.Font_color == 1) {
				mDrawerList.setBackgroundColor(ContextCompat.getColor(this, R.color.black));

			} else {
				mDrawerList.setBackgroundColor(ContextCompat.getColor(this, R.color.default_bg));
			}

			/**
			 * THIS IS TO HANDLE THE THEME DONE
			 */

			/**
			 * THIS IS HANDLING THE BOOKMARKS, HIGHLIGHT PROPERLY IN CASE ADDED
			 */
			if (mDrawerList != null) {
				mDrawerList.invalidateViews();
			}
			// Skipped before the first pager build; after that the pages are rebuilt so changed
			// bookmarks and highlights appear.
			if (viewPager!=null&&viewPager.getAdapter()!=null){
				refreshAdapter();
			}

		}catch (Exception e){
			e.printStackTrace();
		}
	}


	/**
	 * Reloads the bookmarks and highlights and rebuilds the pager adapter
	 * at the current page.
	 */
	private void refreshAdapter() {
		// listBM is emptied first, so bookmarks and highlights removed elsewhere no longer show.
		listBM.clear();
		// On the main thread runOnUiThread runs this at once, so the verse bookmarks are loaded
		// before the chapter bookmarks below.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				List<Cursor> BMCursor_List = db.getBookMarks();
				try {
					for (int ark = 0; ark < BMCursor_List.size(); ark++) {
						Cursor mbm = BMCursor_List.get(ark);
						if (mbm.moveToFirst()) {
							do {
								String tb = mbm.getString(mbm
										.getColumnIndex("TB"));
								tb = tb.replace("<br>", "");
								listBM.add(tb);
							} while (mbm.moveToNext());
						}
					}

				}catch (Exception e){
					// stop collecting; the cursors are closed below
				} finally {
					for (int ark = 0; ark < BMCursor_List.size(); ark++) {
						if (BMCursor_List.get(ark) != null) {
							BMCursor_List.get(ark).close();
						}
					}
				}
			}
		});

		try{
			// Every verse of a bookmarked chapter is added through getBible(book, chapter, -1).
			ArrayList<ArrayList<String>> bm = db.getBookMarkChapter();
			for (int s = 0; s < bm.size(); s++) {
				int book_id = Integer.parseInt(bm.get(s).get(0));
				int chapterbk = Integer.parseInt(bm.get(s).get(1));
				Cursor cursor = db.getBible(book_id, chapterbk , -1);
				if (cursor.moveToFirst()) {
					do {
						String tb = cursor.getString(cursor.getColumnIndex("TB"));

						listBM.add(tb);

					} while (cursor.moveToNext());
				}
				cursor.close();
			}
		} catch (Exception e){
			e.printStackTrace();
		}
		try {


			if (viewPager != null) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {

						// The chapter cursor gives the page count for the new adapter.
						Cursor c = db.getChapter(lIntBookId);
						int position = viewPager.getCurrentItem();
						try{
							SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(BibleDetailActivity.this);
							SharedPreferences.Editor editor = sharedpreferences.edit();
							// "biblespos" is set to -1 each time the pages are rebuilt here.
							editor.putInt("biblespos",-1);
							editor.commit();
						}catch (Exception e){
							e.printStackTrace();
						}
						ArrayList<ArrayList<String>> hl = new ArrayList<ArrayList<String>>();
						try {
							hl = new ArrayList<ArrayList<String>>();
							// Columns 1 and 2 of each highlight row are parsed as book and
							// chapter, and all verse texts of that chapter go into listBM; those
							// rows then also match the bookmark test in RecyclerViewAdapter.
							hl = db.getHighLight();
							for (int s = 0; s < hl.size(); s++) {
								int book_id = Integer.parseInt(hl.get(s).get(1));
								int chapterbk = Integer.parseInt(hl.get(s).get(2));

								Cursor cursor = db.getBible(book_id, chapterbk, -1);
								if (cursor.moveToFirst()) {
									do {
										String tb = cursor.getString(cursor.getColumnIndex("TB"));
										listBM.add(tb);
									} while (cursor.moveToNext());
								}
								cursor.close();
							}
						}catch (Exception e){
							e.printStackTrace();
						}
						if (c != null) {
							ArrayList<String> verseNoteBool = new ArrayList<String>();
							// The new adapter carries over the previous adapter's flags, so a
							// verse mark requested by setSelectedBooks survives the rebuild. Notes
							// are passed as an empty list.
							viewpagerAdapter = new BibleDetailViewpagerAdapter(
									BibleDetailActivity.this, c.getCount(),
									fullChapterVerse, fullChapterVerseNum, listBM,
									-1, verseNo, viewpagerAdapter.flags,hl,verseNoteBool);

							viewPager.setAdapter(viewpagerAdapter);
							viewPager.setCurrentItem(position);

						}
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	// Method to close FAB buttons
	public void closeFAB(){
		try {
			animationvisibleCheck = false;
			closeButtons();
			if (viewPager != null) {
				viewPager.setEnabled(true);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}



	/**
	 * Back closes one layer at a time: the reading panel, then the settings panel, then speech in
	 * progress, then the More panel, then open floating buttons, then the drawer; with none of
	 * these open it finishes the activity.
	 */
	@Override
	public void onBackPressed() {
		try {
			if (inflatedverse_audio_textlayout.getVisibility() == View.VISIBLE) {
				try{
					tts.stop();
					inflatedverse_audio_textlayout.setVisibility(View.GONE);
					coordinator.setVisibility(View.VISIBLE);
					if (viewPager != null) {
						viewPager.setEnabled(true);
						int pos = viewPager.getCurrentItem();
						viewPager.setAdapter(viewpagerAdapter);
						viewPager.setCurrentItem(pos);
					}
					textPlay.setChecked(false);

				}catch (Exception e){
					e.printStackTrace();
				}
			} else if(inflatedsettingslayout.getVisibility() == View.VISIBLE){
				inflatedsettingslayout.setVisibility(View.GONE);
				inflatedsettingslayout.startAnimation(animHide);

				mspinnerverse.setEnabled(true);
				spim.setEnabled(true);
				listview.setEnabled(true);				
				txt_title.setEnabled(true);
				next_rlayout.setEnabled(true);
				prev_rlayout.setEnabled(true);
				btnsettings.setEnabled(true);
			}else if (tts.isSpeaking()) {
				tts.stop();
				animationvisibleCheck = false;
				closeButtons();
				finish();

			}else if(moreLayout.getVisibility() == View.VISIBLE){
				moreLayout.setVisibility(View.GONE);
				animationvisibleCheck = false;				
				closeButtons();
				if(viewPager!=null){
					viewPager.setEnabled(true);
					int pos = viewPager.getCurrentItem();
					viewPager.setAdapter(viewpagerAdapter);
					viewPager.setCurrentItem(pos);				
				}					

			} else if (animationvisibleCheck) {
				// the floating buttons are open
				animationvisibleCheck = false;
				closeButtons();
				if (viewPager != null) {
					viewPager.setEnabled(true);
					int pos = viewPager.getCurrentItem();
					viewPager.setAdapter(viewpagerAdapter);
					viewPager.setCurrentItem(pos);
				}

			} else if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
				mDrawerLayout.closeDrawer(Gravity.LEFT);

			} else{
				if(inflatedverse_audio_textlayout.getVisibility() != View.VISIBLE){
					inflatedsettingslayout.setVisibility(View.GONE);
					closeButtons();
					animationvisibleCheck = false;
					if(viewPager!=null){
						viewPager.setEnabled(true);
						int pos = viewPager.getCurrentItem();
						viewPager.setAdapter(viewpagerAdapter);
						viewPager.setCurrentItem(pos);
					}

					try {
						finish();

					}catch (Exception e){
						e.printStackTrace();
					}
				}

			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Hides the progress bar if it is showing.
	 */
	private void mCloseProgressBar() {
		try {
			if (progressBar.getVisibility() == View.VISIBLE) {
				progressBar.setVisibility(View.GONE);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Shows the progress bar if it is hidden.
	 */
	private void mOpenProgressBar() {
		try {
			if (progressBar.getVisibility() == View.GONE) {
				progressBar.setVisibility(View.VISIBLE);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}


	// to initialize the text to speech
	@Override
	public void onInit(int status) {
		// For the engine created in onCreate: on success it selects US English and enables the
		// audio toggle; a missing or unsupported language or a failed start is only logged.
		try {
			if (status == TextToSpeech.SUCCESS) {
				tts.setOnUtteranceCompletedListener(this);

				int result = tts.setLanguage(Locale.US);

				if (result == TextToSpeech.LANG_MISSING_DATA
						|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
					Log.e("TTS", "This Language is not supported");
				} else {
				if(mAudio!=null){
					mAudio.setEnabled(true);
				}
				}

			} else {
				Log.e("TTS", "Initilization Failed!");
			}
		}catch (Exception e){
			e.printStackTrace();
		}

	}
	/**
	 * Hides the image button and its label; toggleSelection calls this when more than one verse is
	 * selected, since image sharing takes one verse.
	 */
	public void closeImagesButtons(){
		try {
			mActionButtonImage.startAnimation(animationfab_close);
			mActionButtonImagen.startAnimation(animationfab_close);
			image_layout.setVisibility(View.GONE);
			mActionButtonImage.setClickable(false);
			mActionButtonImagen.setClickable(false);
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	// METHOD FOR THE CLOSE BUTTON
	public void closeButtons() {
		// Speech is stopped even when the buttons stay open.
		if (tts.isSpeaking()) {
			tts.stop();

		}

		// While verses are selected the buttons stay open. Callers that want them closed clear
		// mSelectedItemsIds first, or let a pager rebuild call this again after the selection is
		// cleared.
		if (mSelectedItemsIds != null && mSelectedItemsIds.size() > 0) {
			return;
		}


		mActionButtonNotes.startAnimation(animationfab_close);
		mActionButtonNotesn.startAnimation(animationfab_close);

		mActionButtonImage.startAnimation(animationfab_close);
		mActionButtonImagen.startAnimation(animationfab_close);

		mActionButtonCopy.startAnimation(animationfab_close);
		mActionButtonCopyn.startAnimation(animationfab_close);

		mActionButtonShare.startAnimation(animationfab_close);
		mActionButtonSharen.startAnimation(animationfab_close);

		mActionButtonBmark.startAnimation(animationfab_close);
		mActionButtonBmarkn.startAnimation(animationfab_close);

		mActionButtonMore.startAnimation(animationfab_close);
		mActionButtonMoren.startAnimation(animationfab_close);

		mActionButtonGoToAudio.startAnimation(animationfab_close);
		mActionButtonGoToAudion.startAnimation(animationfab_close);

		mActionButtonChapterBookMark.startAnimation(animationfab_close);
		// The chapter bookmark label is made unclickable here rather than animated.
		mActiionButtonChapterBookMarkn.setClickable(false);

		notes_layout.setVisibility(View.GONE);
		image_layout.setVisibility(View.GONE);
		bmark_layout.setVisibility(View.GONE);
		share_layout.setVisibility(View.GONE);
		fbshare_layout.setVisibility(View.GONE);
		copy_layout.setVisibility(View.GONE);
		more_layout.setVisibility(View.GONE);
		chapter_Bookmark_Layout.setVisibility(View.GONE);		
		audio_layout.setVisibility(View.GONE);

		mActionButtonNotes.setClickable(false);
		mActionButtonNotesn.setClickable(false);
		mActionButtonImage.setClickable(false);
		mActionButtonImagen.setClickable(false);
		mActionButtonCopy.setClickable(false);
		mActionButtonCopyn.setClickable(false);
		mActionButtonShare.setClickable(false);
		mActionButtonSharen.setClickable(false);
		mActionButtonBmark.setClickable(false);
		mActionButtonBmarkn.setClickable(false);
		mActionButtonMore.setClickable(false);
		mActionButtonMoren.setClickable(false);
		mActionButtonGoToAudio.setClickable(false);
		mActionButtonGoToAudion.setClickable(false);
		mActionButtonChapterBookMark.setClickable(false);		
		mActiionButtonChapterBookMarkn.setClickable(false);		
	}

	/**
	 * Parses a "~"-separated list of integers and sorts it ascending with a bubble sort; "5~2~9~"
	 * gives [2, 5, 9], because split drops the trailing empty piece. A piece that is not a number
	 * stops parsing and sorting, leaving zeros in the unparsed slots, so "" gives [0].
	 */
	public int[] listsorting(String tildeSeparatedList) {

		int arrayInSort[] = new int[0];
		try{
			String[] items = tildeSeparatedList.split("~");
			arrayInSort = new int[items.length];

			for (int i=0; i<items.length; i++) {
				arrayInSort[i] = Integer.parseInt(items[i]);
			}

			// sorting integer using bubble sort 
			for (int i = 0; i < arrayInSort.length; i++) {
				// Each pass moves the largest remaining value to the end, so pass i needs to
				// compare only the first length - i elements.
				for (int j = 1; j < (arrayInSort.length - i); j++) {
					if (arrayInSort[j - 1] > arrayInSort[j]) {
						int temp = arrayInSort[j - 1];
						arrayInSort[j - 1] = arrayInSort[j];
						arrayInSort[j] = temp;
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return arrayInSort;
	}

	// opens the image share screen for the given verse
	public void openImgShare(String text, String bookV, int verse){
		// Opens ImageOptionActivity for one verse with its text, its reference such as "John
		// 3:16", and the book, chapter and verse numbers.
		try {

			// A fixed verse in lIntVerse takes precedence over the verse passed in.
			if (lIntVerse != -1) {
				verse = lIntVerse;
			}
			String[] bookVSplit = bookV.split("~");
			// "John~3~4" with verse 5 becomes "John 3:5": the third field is dropped and the
			// 1-based verse argument is used instead.
			bookV = bookVSplit[0] + " " + bookVSplit[1] + ":" + verse;
			// The verse number that Select_verse puts first is dropped before the text is passed on.
			String verseText = text.replaceFirst("^\\d+", "");
			Intent intent = new Intent(getBaseContext(), ImageOptionActivity.class);

			Bundle b = new Bundle();
			b.putString("text", verseText);
			b.putString("bookV", bookV);
			b.putInt("book", lIntBookId);
			b.putInt("chapter", lIntchapter);
			b.putInt("verse", verse);
			intent.putExtras(b);

			// Request code 1 is also used by the pickers, so onActivityResult's result codes
			// decide what happens.
			startActivityForResult(intent, 1);

			overridePendingTransition(R.anim.zoom_in, 0);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


    /**
     * Shows and animates all floating option buttons with their labels, makes them clickable and
     * records the open state in animationvisibleCheck.
     */
    public void openButtons(){
        mActionButtonNotes.startAnimation(animationfab_open);
        mActionButtonNotesn.startAnimation(animationfab_open);
        mActionButtonImage.startAnimation(animationfab_open);
        mActionButtonImagen.startAnimation(animationfab_open);
        mActionButtonCopy.startAnimation(animationfab_open);
        mActionButtonCopyn.startAnimation(animationfab_open);
        mActionButtonShare.startAnimation(animationfab_open);
        mActionButtonSharen.startAnimation(animationfab_open);
        mActionButtonBmark.startAnimation(animationfab_open);

        mActionButtonBmarkn.startAnimation(animationfab_open);
        mActionButtonMore.startAnimation(animationfab_open);
        mActionButtonMoren.startAnimation(animationfab_open);
        mActiionButtonChapterBookMarkn.startAnimation(animationfab_open);
        mActionButtonChapterBookMark.startAnimation(animationfab_open);
        mActionButtonGoToAudion.startAnimation(animationfab_open);
        mActionButtonGoToAudio.startAnimation(animationfab_open);

        notes_layout.setVisibility(View.VISIBLE);
        image_layout.setVisibility(View.VISIBLE);
        bmark_layout.setVisibility(View.VISIBLE);
        share_layout.setVisibility(View.VISIBLE);
        fbshare_layout.setVisibility(View.VISIBLE);
        copy_layout.setVisibility(View.VISIBLE);
        more_layout.setVisibility(View.VISIBLE);
        chapter_Bookmark_Layout.setVisibility(View.VISIBLE);
        audio_layout.setVisibility(View.VISIBLE);

        mActionButtonNotes.setClickable(true);
        mActionButtonNotesn.setClickable(true);
        mActionButtonImage.setClickable(true);
        mActionButtonImagen.setClickable(true);
        mActionButtonCopy.setClickable(true);
        mActionButtonCopyn.setClickable(true);
        mActionButtonShare.setClickable(true);
        mActionButtonSharen.setClickable(true);
        mActionButtonBmark.setClickable(true);
        mActionButtonBmarkn.setClickable(true);
        mActionButtonMore.setClickable(true);
        mActionButtonMoren.setClickable(true);
        mActiionButtonChapterBookMarkn.setClickable(true);
        mActionButtonChapterBookMark.setClickable(true);
        mActionButtonGoToAudion.setClickable(true);
        mActionButtonGoToAudio.setClickable(true);
        animationvisibleCheck = true;
    }
    @Override
    public void onUtteranceCompleted(String utteranceId) {

    }
    /**
     * Jumps the pager to a 0-based page.
     */
    public void tabSelViegprScroll(int position) {
        try {
            this.viewPager.setCurrentItem(position);
            return;
        } catch (Exception exception) {
            exception.printStackTrace();
            return;
        }

    }


    /**
     * Cancels the notification with id 1.
     */
    private void NotificationCancel() {
        try {
            ((NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE)).cancel(1);
            return;
        } catch (Exception exception) {
            exception.printStackTrace();
            return;
        }

    }


    /**
     * Loads the 1-based chapter's verses and numbers and shows them as a single-row
     * RecyclerviewAudioplay, whose bind starts reading from the first verse. Swiping the row left
     * or right moves to the next or previous chapter.
     */
    private void ttsplaylist(int chapterNo) {
        try {
            this.audio_playing_title = findViewById(R.id.audio_playing_title);
            this.audio_playing_title.setText(this.strbook_name[this.lIntBookId - 1] + " " + chapterNo);
            ttsplay_Txt_ok_play = (ToggleButton) findViewById(R.id.ttsplay_Txt_ok_play);
            // Checking the panel toggle marks reading as active before the new adapter starts
            // speaking.
            if (ttsplay_Txt_ok_play != null) ttsplay_Txt_ok_play.setChecked(true);

            ArrayList<String> arrayList = new ArrayList();
            this.tts_listVerse_txt = new ArrayList<String>();
            this.tts_listVerseNumber = new ArrayList<String>();
            // getBible with verse -1 returns the whole chapter, one row per verse, with the text
            // in TB and the verse number in Version.
            Cursor cursor = this.db.getBible(this.lIntBookId, chapterNo, -1);
            if (cursor != null && cursor.moveToFirst() && cursor.moveToFirst()) {
                do {
                    if (cursor != null) {
                        String verseText = cursor.getString(cursor.getColumnIndex("TB")).replace("<br>", "");
                        this.tts_listVerse_txt.add(verseText);
                        String verseNum = cursor.getString(cursor.getColumnIndex("Version")).replace("<br>", "");
                        this.tts_listVerseNumber.add(verseNum);
                    }
                } while (cursor.moveToNext());
            }
            if (cursor != null) cursor.close();

            this.recyclerView_audioplay = (RecyclerView) findViewById(R.id.viewpager_audioplay);

            // The adapter is built on the main thread because it changes views.
            runOnUiThread(new Runnable() {
                public void run() {
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(BibleDetailActivity.this.getApplicationContext());
                    linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                    BibleDetailActivity.this.recyclerView_audioplay.setLayoutManager(linearLayoutManager);
                    BibleDetailActivity.this.recyclerviewAudioplay_adapter = new RecyclerviewAudioplay(BibleDetailActivity.this, tts_listVerse_txt, tts_listVerseNumber, chapterNo, recyclerView_audioplay, ttsplay_Txt_ok_play);
                    BibleDetailActivity.this.recyclerView_audioplay.setAdapter(BibleDetailActivity.this.recyclerviewAudioplay_adapter);
                    // The swipe helper is attached to the new adapter so the swipes act on the
                    // chapter now being read.
                    ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new SwipeCallback(BibleDetailActivity.this.recyclerviewAudioplay_adapter));
                    itemTouchHelper.attachToRecyclerView(BibleDetailActivity.this.recyclerView_audioplay);
                    BibleDetailActivity.this.recyclerviewAudioplay_adapter.notifyDataSetChanged();
                }
            });
            return;
        } catch (Exception exception) {
            exception.printStackTrace();
            return;
        }

    }



    /**
     * Swipe-only item callback for the reading panel; dragging is turned off. After a swipe,
     * ttsplaylist sets a new adapter, which replaces the swiped row.
     */
    public class SwipeCallback extends ItemTouchHelper.SimpleCallback {
        private final RecyclerviewAudioplay mAdapter;

        public SwipeCallback(RecyclerviewAudioplay adapter) {
            // No drag directions, and swipes both left and right.
            super(0, ItemTouchHelper.RIGHT | ItemTouchHelper.LEFT);
            mAdapter = adapter;
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
            // A left swipe loads the next chapter and a right swipe the previous one.
            int position = viewHolder.getAdapterPosition();
            if (swipeDir == ItemTouchHelper.LEFT) {
                mAdapter.loadNextItem(position);
            } else if (swipeDir == ItemTouchHelper.RIGHT) {
                mAdapter.loadPreviousItem(position);
            }
        }
    }


    /**
     * Opens FbShareActivity with the given text, the book name, the chapter number and the
     * selected verse numbers as strings; multivalue 2 goes with them.
     */
    private void fbshare(int[] intArray, String plainText) {
        String[] verses = new String[intArray.length];
        for (int i = 0; i < intArray.length; i++) {
            verses[i] = "" + intArray[i];
        }
        Intent intent = new Intent(this, FbShareActivity.class);
        intent.putExtra("facebookMessage", plainText);
        intent.putExtra("Bookname", strbook_name[lIntBookId - 1]);
        intent.putExtra("Chapter", "" + lIntchapter);
        intent.putExtra("multivalue", 2);
        intent.putExtra("multiverse", verses);
        startActivity(intent);
    }


    /**
     * Handles the READ_PHONE_STATE request made by the audio button. Whether or not the permission
     * is granted, it opens AudioBibleActivity for the current book and the 0-based page; the
     * telephone listener is set up only when the permission is granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == MusicService.REQUEST_READ_PHONE_STATE) {
            try {
                // The current page index is 0-based, the same form the audio button sends.
                int bookId=this.lIntBookId;
                int currentPosition=viewPager.getCurrentItem();


                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission granted, proceed to initialize the PhoneStateListener
                    musicService.initTelephoneManager(this,ttsplay_Txt_ok_play);
                }

                // Switch to the AudioBibleActivity after handling the permission
                Intent intent = new Intent(getApplicationContext(), AudioBibleActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("condition", true);
                bundle.putInt("book", bookId);
                bundle.putInt("chapter", currentPosition);
                intent.putExtras(bundle);
                startActivity(intent);

            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }


    /**
     * Returning null means getLastCustomNonConfigurationInstance in the next instance also yields
     * null.
     */
    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return null;
    }


	/**
	 * Single-row adapter that shows a whole chapter as one clickable text and reads it verse by
	 * verse. paragraphCount is the 0-based verse being spoken; when a verse finishes the next one
	 * is spoken, and after the last verse the next chapter is loaded through ttsplaylist.
	 */
	private class RecyclerviewAudioplay extends
			RecyclerView.Adapter<RecyclerviewAudioplay.ViewHolder> {
		Context mcontex;
		ArrayList<String> tts_listVerse = new ArrayList<String>();
		/**
		 * total_tts_listVerse and str collect "number text" lines for display and grow on each
		 * bind.
		 */
		ArrayList<String> total_tts_listVerse = new ArrayList<String>();
		ArrayList<String> tts_listVerse_num = new ArrayList<String>();
		RecyclerView recyclerView;
		ToggleButton ttsplay_Txt_ok_play;
		private Handler handler;
		private int currentIndex;
		int list_playtext_pos;
		int chapno = 0;
		int paragraphCount = 0;
		StringBuilder str = new StringBuilder();

		/**
		 * Stores the verse lists and play toggle and sets the activity's current reading chapter
		 * to chapno.
		 */
		public RecyclerviewAudioplay(Context mcontex,
				ArrayList<String> tts_listVerse,
				ArrayList<String> tts_listVerse_num, int chapno,
				RecyclerView recyclerView, ToggleButton ttsplay_Txt_ok_play) {

			this.tts_listVerse = tts_listVerse;
			this.tts_listVerse_num = tts_listVerse_num;
			this.chapno = chapno;
			paragraphCount_current_tts = chapno;
			this.mcontex = mcontex;
			this.recyclerView = recyclerView;
			this.ttsplay_Txt_ok_play = ttsplay_Txt_ok_play;
			handler = new Handler();

		}

		public class ViewHolder extends RecyclerView.ViewHolder {

			TextView play_txtt_list;
			RelativeLayout play_txtt_list_layout;

			public ViewHolder(View itemView) {
				super(itemView);
				play_txtt_list = (TextView) itemView
						.findViewById(R.id.play_txtt_list);

				play_txtt_list_layout = (RelativeLayout) itemView
						.findViewById(R.id.play_txtt_list_layout);
			}
		}

		/**
		 * Inflates audioplay_viewpager_adapter; an inflation failure is rethrown as a
		 * RuntimeException.
		 */
		public RecyclerviewAudioplay.ViewHolder onCreateViewHolder(
				ViewGroup parent, int viewType) {
			ViewHolder viewHolder = null;
			try {
				View view = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.audioplay_viewpager_adapter, parent, false);
				viewHolder = new ViewHolder(view);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			return viewHolder;
		}

		/**
		 * Builds the chapter text from the lists, updates the panel title and speaks from
		 * paragraphCount. It installs the engine's progress listener, which moves through the
		 * verses, and the play toggle's listener, which pauses and resumes.
		 */
		@Override
		public void onBindViewHolder(
				RecyclerviewAudioplay.ViewHolder holder, final int position) {
			// Each line joins the verse number and text, for example "3 In the beginning…".
			for (int i = 0; i < tts_listVerse.size(); i++) {
				total_tts_listVerse.add(tts_listVerse_num.get(i) + " "
						+ tts_listVerse.get(i));
			}
			audio_playing_title.setText(strbook_name[lIntBookId - 1] + " "
					+ paragraphCount_current_tts);
			// Verses are separated by a blank line in the shown text.
			for (String s : total_tts_listVerse) {
				str.append(s).append("  \n\n");
			}

			// paragraphCount starts at 0, so reading begins with the first verse.
			speakText(holder.play_txtt_list, tts_listVerse, paragraphCount, str);
			tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {

				@Override
				public void onStart(String utteranceId) {
				}

				@Override
				public void onDone(String utteranceId) {
					// With 3 verses: verse 0 done, speak 1; verse 1 done, speak 2; verse 2 done, 2
					// + 1 equals 3 and the next chapter loads.
					if ((paragraphCount + 1) == tts_listVerse.size()) {
						loadNextItem_play(2);

					} else if (tts_listVerse.size() - 1 != paragraphCount) {
						paragraphCount++;
						speakText(holder.play_txtt_list, tts_listVerse,
								paragraphCount, str);

					} else {

						paragraphCount = 0;

					}

				}

				@Override
				public void onError(String utteranceId) {

				}
			});

			// Checking resumes from paragraphCount, the verse that was interrupted; unchecking, or
			// any change while speech runs, stops the engine.
			ttsplay_Txt_ok_play.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
					if (!tts.isSpeaking()) {

						if (isChecked) {
							try {
								ttsplay_Txt_ok_play.setChecked(isChecked);

								if (!tts.isSpeaking()) {

									int n = paragraphCount_current_tts;
									audio_playing_title = (Button) findViewById(R.id.audio_playing_title);

									speakText(holder.play_txtt_list,
											tts_listVerse, paragraphCount, str);

								} else if (tts != null) {
									try {
										tts.stop();

										textPlay.setChecked(false);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}

							} catch (Exception e) {
								e.printStackTrace();
							}

						} else {
							if (tts != null) {
								try {
									tts.stop();
									textPlay.setChecked(false);

								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}

					} else {
						// A change while speaking stops speech and unchecks the toggle.
						tts.stop();
						ttsplay_Txt_ok_play.setChecked(false);

					}

				}
			});
		}

		/**
		 * Moves to the next chapter unless the last chapter is being read, in which case that
		 * chapter is read again. With 21 chapters, reading 20 goes to 21 and reading 21 reads 21
		 * again.
		 */
		public void loadNextItem(int position) {
			int pagerPosition = viewpagerAdapter.getCount();
			if (pagerPosition >= paragraphCount_current_tts) {
				if ((pagerPosition) != paragraphCount_current_tts) {

					paragraphCount_current_tts++;
					ttsplaylist(paragraphCount_current_tts);

				} else if ((pagerPosition) == paragraphCount_current_tts) {

					ttsplaylist(paragraphCount_current_tts);

				}

			}

		}

		/**
		 * Called after the last verse of a chapter finishes; it steps chapters the same way as
		 * loadNextItem.
		 */
		public void loadNextItem_play(int position) {
			int pagerPosition = viewpagerAdapter.getCount();
			if (pagerPosition >= paragraphCount_current_tts) {
				if ((pagerPosition) != paragraphCount_current_tts) {
					paragraphCount_current_tts++;
					ttsplaylist(paragraphCount_current_tts);

				} else if ((pagerPosition) == paragraphCount_current_tts) {
					ttsplaylist(paragraphCount_current_tts);

				}

			}
		}

		/**
		 * Moves to the previous chapter; at chapter 1 the same chapter is read again.
		 */
		public void loadPreviousItem(int position) {

			if (paragraphCount_current_tts == 1) {
				ttsplaylist(paragraphCount_current_tts);
			} else {
				paragraphCount_current_tts--;
				ttsplaylist(paragraphCount_current_tts);
			}

		}

		/**
		 * Shows the chapter text with verse i coloured and every verse clickable, then speaks
		 * verse i. Tapping a verse restarts speech from that verse.
		 */
		@SuppressWarnings("deprecation")
		private void speakText(final TextView play_txtt_list,
				ArrayList<String> list, final int i,
				final StringBuilder str) {
			final ArrayList<String> finalTts_listVerse;
			// i of -1 takes the verses from the displayed text, split at newlines, instead of the
			// list.
			if (i == -1) {
				finalTts_listVerse = new ArrayList<String>(Arrays.asList(str
						.toString().split("\n")));
			} else {
				finalTts_listVerse = list;
			}

			try {
				// The spannable covers the whole chapter text in str.
				SpannableString spannableString = new SpannableString(
						str.toString());
				for (final String item : finalTts_listVerse) {
					ClickableSpan clickableSpan = new ClickableSpan() {
						@Override
						public void onClick(View v) {
							try {
								// A tapped verse is found by its text, so the first of two
								// identical verse texts wins.
								paragraphCount = finalTts_listVerse
										.indexOf(item);

								if (!ttsplay_Txt_ok_play.isChecked()) {
									ttsplay_Txt_ok_play.setChecked(true);
								}
								speakText(play_txtt_list, finalTts_listVerse,
										paragraphCount, str);

							} catch (Exception e) {
								throw new RuntimeException(e);
							}
						}

						@Override
						public void updateDrawState(TextPaint ds) {
							super.updateDrawState(ds);
							// The clickable spans keep the theme's text colour and draw no link
							// underline.
							if (MiddlewareInterface.Font_color == 1) {
								ds.setColor(Color.WHITE);
								ds.setUnderlineText(false);
							} else if (MiddlewareInterface.Font_color == 0) {
								ds.setColor(Color.BLACK);
								ds.setUnderlineText(false);
							}

						}

					};
					// The whole text is coloured for the theme before the verse being read is
					// coloured.
					if (MiddlewareInterface.Font_color == 1) {
						spannableString.setSpan(new ForegroundColorSpan(
								BibleDetailActivity.this.getResources()
										.getColor(R.color.white)), 0, str
								.toString().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

					} else if (MiddlewareInterface.Font_color == 0) {
						spannableString
								.setSpan(
										new ForegroundColorSpan(
												BibleDetailActivity.this
														.getResources()
														.getColor(
																R.color.Black)),
										0, str.toString().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

					}
					// Each verse is clickable where its text first occurs in str, which follows
					// the verse number on its line.
					spannableString.setSpan(clickableSpan,
							str.toString().indexOf(item), str.toString()
									.indexOf(item) + item.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
					// The verse being spoken gets the memberbtn colour.
					int start = str.indexOf(finalTts_listVerse.get(i));
					int end = start + finalTts_listVerse.get(i).length();
					try {
						spannableString
								.setSpan(
										new ForegroundColorSpan(
												BibleDetailActivity.this
														.getResources()
														.getColor(
																R.color.memberbtn)),
										start, end,
										Spanned.SPAN_INCLUSIVE_INCLUSIVE);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				final SpannableString finalText = spannableString;
				// The text is set on the main thread; LinkMovementMethod makes the clickable spans
				// react to taps.
				Runnable myRunnable = new Runnable() {
					public void run() {
						{
							play_txtt_list.setText(finalText);
							play_txtt_list.setClickable(true);
							play_txtt_list
									.setMovementMethod(LinkMovementMethod
											.getInstance());

						}
					}
				};
				runOnUiThread(myRunnable);

				// QUEUE_FLUSH drops anything still queued, so a tap or the next verse starts at
				// once; onDone receives "UniqueID" when this verse ends.
				tts.speak(finalTts_listVerse.get(i), TextToSpeech.QUEUE_FLUSH,
						null, "UniqueID");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Returns the item count - the total number of items in the layout.
		 * @return The total number of items in the layout.
		 */
		@Override
		public int getItemCount() {
			// The whole chapter is held in a single row.
			return 1;
		}

	}


    /**
     * Span that asks TextPaint for a coloured underline through reflection, using the
     * setUnderlineText(int, float) form with thickness 10.
     */
    final class ColoredUnderlineSpan extends CharacterStyle implements UpdateAppearance {

        private final int mColor;

        public ColoredUnderlineSpan(int color) {
            mColor = color;
        }

        @Override
        public void updateDrawState(TextPaint tp) {
            try {
                // If the method cannot be found or called, the catch draws a plain underline.
                Method m = TextPaint.class.getMethod("setUnderlineText", new Class[]{Integer.TYPE, Float.TYPE});
                if (m != null) {
                    m.invoke(tp, mColor, (float) 10.0);
                }
            } catch (Exception exc) {
                tp.setUnderlineText(true);
            }
        }
    }

	/**
	 * List adapter for the chapter's verses, one row per entry of allVerse.
	 * This adapter binds one verse per row. highlightList rows hold the stored verse text at index
	 * 0 and the style at index 1. bm_Verse holds the text of bookmarked verses.
	 * Verse list adapter. Verse selection lives in the static mSelectedItemsIds; background marks
	 * live in this instance's mSelectedItemsbgs.
	 */
	public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
		/**
		 * verse is rebuilt from allVerse on each bind.
		 */
		String[] verse;
		Context context;
		ArrayList<String> allVerse;
		/**
		 * Texts of bookmarked verses; a row whose text is in this list shows the bookmark icon.
		 */
		ArrayList<String> bm_Verse;
		/**
		 * Verse numbers from the Version column, one per row of allVerse.
		 */
		ArrayList<String> versenumbers;
		public RecyclerView listView;
		/**
		 * Set to the pager's flag; the shown bind code does not read it.
		 */
		int flags;
		ArrayList<ArrayList<String>> highlightList;
		ArrayList<String> notesList;
		/**
		 * crntChapterNo is the page's 1-based chapter; the selected chapter and verse are stored
		 * as given.
		 */
		int crntChapterNo, selectChapterNo, selectVerseNo;
		LayoutInflater inflater;
		/**
		 * mSelectedItemsbgs holds rows marked by highlightposition, drawn with a beige background.
		 */
		SparseBooleanArray mSelectedItemsbgs, selectedPosSba;

		/**
		 * Stores the lists and view and resets the shared static selection and this adapter's
		 * background marks. The viewadapter argument is not kept.
		 */
		public RecyclerViewAdapter(
				Context context,
				ArrayList<String> allVerse,
				ArrayList<String> bm_Verse,
				ArrayList<String> versenumbers,
				int crntChapterNoo,
				int s_Chapterno,
				int s_chapterverseno,
				RecyclerView listView,
				int flag,
				RecyclerViewAdapter viewadapter,
				ArrayList<ArrayList<String>> highlightlist,
				ArrayList<String> notelist				) {

			this.context = context;
			this.allVerse = allVerse;
			this.bm_Verse = bm_Verse;
			this.versenumbers = versenumbers;
			this.listView = listView;
			this.flags = flag;
			this.highlightList = highlightlist;
			this.notesList = notelist;
			this.crntChapterNo = crntChapterNoo;
			this.selectChapterNo = s_Chapterno;
			this.selectVerseNo = s_chapterverseno;
			// A new page adapter clears the verse selection for all pages.
			BibleDetailActivity.mSelectedItemsIds = new SparseBooleanArray();
			mSelectedItemsbgs = new SparseBooleanArray();

		}

		/**
		 * Holds the row's text, bookmark icon and container; onCreateViewHolder fills the fields.
		 */
		public class ViewHolder extends RecyclerView.ViewHolder {

			TextView txttitle;
			ImageView bookmarkimg;
			RelativeLayout badapterlayout;
			/**
			 * The typeface picked at creation, restored at each bind so bold from an earlier bind
			 * does not carry over.
			 */
			Typeface typeface;

			public ViewHolder(View itemView) {
				super(itemView);
			}

		}

		/**
		 * Returns the item count - the total number of items in the layout.
		 * @return The total number of items in the layout.
		 */
		@Override
		public int getItemCount() {
			// A null verse list counts as no rows.
			return allVerse == null ? 0 : allVerse.size();
		}

		/**
		 * @param parent The ViewGroup into which the new View will be added
		 * after it is bound to an adapter position.
		 * @param viewType The view type of the new View.
		 * @return A new ViewHolder that holds a View of the given view type.
		 */
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Inflates verselayout and applies the font named by MiddlewareInterface.fontstyle; a
			// null style leaves the layout's typeface.
			View view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.verselayout, parent, false);
			final ViewHolder viewHolder = new ViewHolder(view);
			viewHolder.badapterlayout = (RelativeLayout) view
					.findViewById(R.id.badapterlayout);
			viewHolder.txttitle = (TextView) view.findViewById(R.id.Versetxt);
			viewHolder.bookmarkimg = (ImageView) view
					.findViewById(R.id.bookmarkimg);

			try {

				if (MiddlewareInterface.fontstyle != null) {
					if (MiddlewareInterface.fontstyle
							.equalsIgnoreCase("defaultfont")) {
						viewHolder.txttitle
								.setTypeface(MiddlewareInterface.tf_MyriadPro);
					} else if (MiddlewareInterface.fontstyle
							.equalsIgnoreCase("Playfair")) {
						viewHolder.txttitle
								.setTypeface(MiddlewareInterface.PlayfairDisplay_Regular);

					} else if (MiddlewareInterface.fontstyle
							.equalsIgnoreCase("Lobster")) {
						viewHolder.txttitle
								.setTypeface(MiddlewareInterface.Lobster);
					} else if (MiddlewareInterface.fontstyle
							.equalsIgnoreCase("robotosans")) {
						viewHolder.txttitle
								.setTypeface(MiddlewareInterface.RobotoSlab);
					} else if (MiddlewareInterface.fontstyle
							.equalsIgnoreCase("gentium")) {
						viewHolder.txttitle
								.setTypeface(MiddlewareInterface.GenBasR);

					} else {
						viewHolder.txttitle
								.setTypeface(MiddlewareInterface.tf_MyriadPro);

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Stored so each bind can reset to it before applying bold.
			viewHolder.typeface = viewHolder.txttitle.getTypeface();

			return viewHolder;

		}

        /**
         * Wires the row tap and the list's scroll listener and sets every floating button's
         * listener to act on this adapter's selection. It then draws the verse with its number,
         * bookmark icon, highlight style, font size and selection marks.
         */
        @Override
        public void onBindViewHolder(ViewHolder holder, final int pos) {
            final int position = pos;


            holder.badapterlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped row's layout position is used as its 0-based verse row.
                    int clickedPos = listView.getChildLayoutPosition(v);
                    try {

                        // The selection is toggled before the settings check below, so a tap while
                        // the panel is open still changes the selection.
                        setSelection(clickedPos);
                        v_adapter.notifyDataSetChanged();
                        getSelectedItemCount();
                        try {
                            // only react while the settings panel is hidden
                            if (inflatedsettingslayout.getVisibility() != View.GONE) {
                                return;
                            }
                            Log.d("SelectedItem", selectedPos + "");

                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        try {
                            if (inflatedsettingslayout.getVisibility() == View.VISIBLE) {
                                inflatedsettingslayout.setVisibility(View.GONE);
                                inflatedsettingslayout.startAnimation(animHide);
                                inflatedsettingslayout.startAnimation(animHide);
                                isplays = true;
                                txt_title.setEnabled(true);
                                next_rlayout.setEnabled(true);
                                prev_rlayout.setEnabled(true);
                                btnsettings.setEnabled(true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // If the tapped row is now selected and the notes button last ran the
                        // close animation, the buttons are opened and the pager disabled;
                        // otherwise, if they last ran the open animation, they are closed.
                        if (mSelectedItemsIds.get(clickedPos, false)) {


                            if (mActionButtonNotes.getAnimation() == animationfab_close) {
                                openButtons();
                                chapter_layout_option.setVisibility(View.VISIBLE);
                                mMenuButton.setClickable(true);
                                mMenuButton.startAnimation(animationfab_open);
                                mMenuButton.setVisibility(View.VISIBLE);
                                //animation
                                final RotateAnimation rotateAnim = new RotateAnimation(0.0f, 315.0f
                                        , Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

                                rotateAnim.setDuration(200);
                                rotateAnim.setFillAfter(true);
                                rotateAnim.setInterpolator(new LinearInterpolator());
                                mMenuButton.startAnimation(rotateAnim);
                                // The flag is set to match the open buttons so the next menu tap
                                // closes them.
                                if (!isAllFabsVisible) {
                                    isAllFabsVisible = true;
                                }
                                if (viewPager != null) {
                                    viewPager.setEnabled(false);
                                }
                            }


                        } else {

                            if (mActionButtonNotes.getAnimation() == animationfab_open) {
                                // closeButtons returns early while other rows stay selected, so
                                // the buttons close only when the last selection is removed.
                                closeButtons();
                                final RotateAnimation rotateAnim = new RotateAnimation(180.0f, 0.0f
                                        , Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

                                rotateAnim.setDuration(200);
                                rotateAnim.setFillAfter(true);
                                rotateAnim.setInterpolator(new LinearInterpolator());
                                mMenuButton.startAnimation(rotateAnim);

                                if (isAllFabsVisible) {
                                    isAllFabsVisible = false;
                                }

                                if (viewPager != null) {
                                    viewPager.setEnabled(true);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            try {
            // Each bind sets the one listener again instead of adding another.
            listView.clearOnScrollListeners();
            // Scrolling down by more than 10 pixels closes the floating buttons and leaves the
            // menu button unclickable; scrolling up by more than 5 brings back a hidden menu
            // button; reaching the top makes the menu button clickable and disables the pager.
            listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (dy > 10) {
                        try {
                            chapter_layout_option.setVisibility(View.VISIBLE);
                            mMenuButton.setClickable(false);
                            mMenuButton.startAnimation(animationfab_open);
                            mMenuButton.setVisibility(View.VISIBLE);
                            closefloating();
                            if (viewPager != null) {
                                viewPager.setEnabled(true);
                            }

                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }
                    if (dy < -5) {
                        if (!(mMenuButton.getVisibility() == View.VISIBLE)) {
                            try {
                                chapter_layout_option.setVisibility(View.VISIBLE);
                                mMenuButton.setClickable(true);
                                mMenuButton.startAnimation(animationfab_open);
                                mMenuButton.setVisibility(View.VISIBLE);
                                closefloating();
                                if (viewPager != null) {
                                    viewPager.setEnabled(false);
                                }
                            } catch (Exception e) {
                                throw new RuntimeException(e);
                            }
                        }
                    }
                    if (!recyclerView.canScrollVertically(-1)) {
                        //scroll to top
                        try {
                            if (mMenuButton != null) {
                                if (mMenuButton.getVisibility() == View.GONE) {
                                    chapter_layout_option.setVisibility(View.VISIBLE);
                                    mMenuButton.setClickable(true);

                                    mMenuButton.startAnimation(animationfab_open);
                                    mMenuButton.setVisibility(View.VISIBLE);
                                    closefloating();
                                    if (viewPager != null) {
                                        viewPager.setEnabled(false);
                                    }
                                } else {
                                    chapter_layout_option.setVisibility(View.VISIBLE);
                                    mMenuButton.setClickable(true);
                                    mMenuButton.setVisibility(View.VISIBLE);
                                    if (viewPager != null) {
                                        viewPager.setEnabled(false);
                                    }
                                }


                            }

                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }

                }
            });

            // Menu id 5 has no branch of its own in menuShare, so it reaches the notes branch.
            mActionButtonNotes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (mSelectedItemsIds.size() != 0) {
                            mOpenProgressBar();
                            menushareUsage(5, mSelectedItemsIds);
                            // closeFAB returns early because rows are still selected; after clear,
                            // reattaching the pager adapter runs closeButtons in instantiateItem
                            // with an empty selection, which closes the buttons.
                            closeFAB();
                            mSelectedItemsIds.clear();
                            if (viewPager != null) {
                                int cur = viewPager.getCurrentItem();
                                viewPager.setAdapter(viewpagerAdapter);
                                viewPager.setCurrentItem(cur);
                            }
                            mCloseProgressBar();
                        } else {
                            Toast.makeText(context, "Please select the verse", Toast.LENGTH_SHORT).show();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            // Takes the lowest selected row, because SparseBooleanArray keys are ascending, and
            // opens the image share for it. The loop runs once, so verseno is keyAt(0); row 4
            // gives verse 5.
            mActionButtonImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        if (mSelectedItemsIds.size() != 0) {

                            int verseno = 0;
                            for (int i = 0; i < 1; i++) {
                                verseno = mSelectedItemsIds.keyAt(i);
                            }

                            int verseno1;
                            verseno1 = verseno + 1;
                            String verse = Select_verse(verseno1);
                            // The 0-based row goes into the reference, but openImgShare replaces
                            // that field with the 1-based verse.
                            String bookname = BooknameS(verseno);


                            openImgShare(verse,bookname,verseno1);

                        } else {
                            Toast.makeText(context, "Please select the verse", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            });


            mActionButtonMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSelectedItemsIds.size() != 0) {
                        // A selection is present here, so closeButtons only stops speech before
                        // the More panel opens.
                        closeButtons();
                        moreLayout.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(context, "Please select the verse", Toast.LENGTH_SHORT).show();
                    }


                }
            });


            mActionButtonCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (mSelectedItemsIds.size() != 0) {
                            mOpenProgressBar();
                            // Menu id 1 is the copy branch in menuShare.
                            menushareUsage(1, mSelectedItemsIds);    // menushareUsage(1, mSelectedItemsIds); means select 1 to copy
                            closeFAB();
                            mSelectedItemsIds.clear();
                            if (viewPager != null) {
                                int cur = viewPager.getCurrentItem();
                                viewPager.setAdapter(viewpagerAdapter);
                                viewPager.setCurrentItem(cur);
                            }
                            mCloseProgressBar();
                        } else {
                            Toast.makeText(getApplicationContext(), "Please select the verse", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            mActionButtonShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (mSelectedItemsIds.size() != 0) {
                            mOpenProgressBar();
                            // Menu id 3 is the share branch in menuShare.
                            menushareUsage(3, mSelectedItemsIds);        // menushareUsage(3, mSelectedItemsIds); means select to share
                            closeFAB();
                            mSelectedItemsIds.clear();
                            if (viewPager != null) {
                                int cur = viewPager.getCurrentItem();
                                viewPager.setAdapter(viewpagerAdapter);
                                viewPager.setCurrentItem(cur);
                            }
                            mCloseProgressBar();
                        } else {
                            Toast.makeText(getApplicationContext(), "Please select the verse", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Menu id 2 is the Facebook share branch; unlike the other buttons, the pager is not
            // rebuilt afterwards.
            findViewById(R.id.fbshare1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSelectedItemsIds.size() != 0) {
                        menushareUsage(2, mSelectedItemsIds);
                        closeFAB();
                        mSelectedItemsIds.clear();
                    }
                }
            });
            mActionButtonBmark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (mSelectedItemsIds.size() != 0) {
                            mOpenProgressBar();
                            // Menu id 4 is the bookmark branch; each selected verse is saved in
                            // turn.
                            menushareUsage(4, mSelectedItemsIds);        // menushareUsage(4, mSelectedItemsIds); means select to bookmark
                            closeFAB();
                            mSelectedItemsIds.clear();
                            if (viewPager != null) {
                                int cur = viewPager.getCurrentItem();
                                viewPager.setAdapter(viewpagerAdapter);
                                viewPager.setCurrentItem(cur);
                            }
                            mCloseProgressBar();
                        } else {
                            Toast.makeText(context, "Please select the verse", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            // The listener makes the chapter bookmark row take its own taps, so they do not reach
            // the views behind it.
            try {
                ((LinearLayout) findViewById(R.id.Bookmarkchapter_layout)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

                // Twelve colour swatches; each stores its colour in strHighlight and applies it to
                // the selection through menu id 6.
                ImageView clr1 = findViewById(R.id.redClr);
                ImageView clr2 = findViewById(R.id.clr2);
                ImageView clr3 = findViewById(R.id.clr3);
                ImageView clr4 = findViewById(R.id.clr4);
                ImageView clr5 = findViewById(R.id.clr5);
                ImageView clr6 = findViewById(R.id.clr6);
                ImageView clr7 = findViewById(R.id.clr7);
                ImageView clr8 = findViewById(R.id.clr8);
                ImageView clr9 = findViewById(R.id.clr9);
                ImageView clr10 = findViewById(R.id.clr10);
                ImageView clr11 = findViewById(R.id.clr11);
                ImageView clr12 = findViewById(R.id.clr12);


                try {
                    if (viewPager != null) {
                        // chapterNo holds the 1-based chapter number, that is, the page
                        // index plus 1. The delete path below uses the same value.
                        int chapterNo = viewPager.getCurrentItem() + 1;
                        alread = db.getBookmarkChapterStatus(lIntBookId, chapterNo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The handler is chosen when the row binds, from the page showing at that moment:
                // no stored status adds a chapter bookmark, and a stored status removes it.
                if (alread == null) {
                    mActiionButtonChapterBookMarkn.setText("Bookmark Chapter");

                    mActionButtonChapterBookMark.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (mSelectedItemsIds.size() != 0) {
                                    mOpenProgressBar();
                                    moreLayout.setVisibility(View.GONE);
                                    // Adds the visible chapter as a bookmark and rebuilds the
                                    // pager when the database reports it added.
                                    bookmarkChapter();
                                    closeFAB();
                                    mSelectedItemsIds.clear();
                                    if (viewPager != null) {
                                        int cur = viewPager.getCurrentItem();
                                        viewPager.setAdapter(viewpagerAdapter);
                                        viewPager.setCurrentItem(cur);
                                    }
                                    mCloseProgressBar();

                                } else {
                                    Toast.makeText(context, "Please select the verse", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }
                    });


                } else {

                    mActionButtonChapterBookMark.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (mSelectedItemsIds.size() != 0) {

                                moreLayout.setVisibility(View.GONE);
                                closeFAB();
                                if (viewPager != null) {
                                    int chapterNo = viewPager.getCurrentItem() + 1;
                                    String stbkpos = String.valueOf(lIntBookId);
                                    String stchapos = String.valueOf(chapterNo);
                                    // Deletes the bookmark for the 1-based visible chapter.
                                    db.deleteBookMarkChapter(stbkpos, stchapos, "1");
                                    Toast.makeText(getApplicationContext(), " Chapter Removed From Bookmark ", Toast.LENGTH_LONG).show();
                                }

                                try {
                                    // listBM is refilled here with the NKJ text of bookmarked
                                    // chapters; reloadBookmarkChapter replaces it again below.
                                    listBM.clear();
                                    try {
                                        ArrayList<ArrayList<String>> bmlist = db.getBookMarkChapter();
                                        for (int i = 0; i < bmlist.size(); i++) {
                                            int bmbID = Integer.parseInt(bmlist.get(i).get(0));
                                            int bmChapterID = Integer.parseInt((bmlist.get(i).get(1)));
                                            Cursor bm_cursor = db.getBible(bmbID, bmChapterID, -1);
                                            if (bm_cursor.moveToFirst()) {
                                                do {
                                                    listBM.add(bm_cursor.getString(bm_cursor.getColumnIndex("NKJ")));
                                                }

                                                while (bm_cursor.moveToNext());
                                            }

                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    if (viewPager != null) {
                                        Cursor cursor = db.getChapter(lIntBookId);
                                        ArrayList<String> spinner_color = new ArrayList<>();
                                        ArrayList<String> spinner_font = new ArrayList<>();
                                        int posi = viewPager.getCurrentItem();
                                        try {
                                            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(BibleDetailActivity.this);
                                            SharedPreferences.Editor ed = pref.edit();
                                            ed.putInt("biblespos", -1);
                                            ed.commit();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        int positionBible = -1, position = -1;

                                        ArrayList<ArrayList<String>> highlightList = null;
                                        try {
                                            highlightList = db.getHighLight();

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        ArrayList<String> note = null;
                                        try {
                                            note = new ArrayList<>();
                                            ArrayList<String> notedata = db.getVerseNotes();

                                            for (int i = 0; i < notedata.size(); i++) {
                                                String[] data = notedata.get(i).split("~");
                                                Cursor cursor2 = db.getBible(Integer.parseInt(data[0]), Integer.parseInt(data[1]), Integer.parseInt(data[2]));
                                                if (cursor2.moveToFirst()) {
                                                    do {
                                                        note.add(cursor2.getString(cursor2.getColumnIndex("NKJ")));
                                                    } while (cursor2.moveToNext());
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // The rebuilt pager gets no marked verse, flags 0 and the
                                        // current highlights and notes.
                                        viewpagerAdapter = new BibleDetailViewpagerAdapter(BibleDetailActivity.this, cursor.getCount(), spinner_color, spinner_font, listBM, positionBible, position, 0, highlightList, note);
                                        viewPager.setAdapter(viewpagerAdapter);
                                        viewPager.setCurrentItem(posi);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                if (viewPager != null) {
                                    int cur = viewPager.getCurrentItem();
                                    viewPager.setAdapter(viewpagerAdapter);
                                    viewPager.setCurrentItem(cur);
                                }


                                // "error" matches the "Error" branch of reloadBookmarkChapter
                                // without regard to case, so the pager is rebuilt once more; that
                                // branch then calls itself with "null", which matches neither
                                // branch and ends the recursion.
                                reloadBookmarkChapter("error");

                            } else {
                                Toast.makeText(context, "Please select the verse", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }


                // Opens AudioBibleActivity for the current book and page. On Android 12 and later,
                // READ_PHONE_STATE is requested first when missing, and onRequestPermissionsResult
                // opens the audio screen.
                mActionButtonGoToAudio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {

                            mOpenProgressBar();

                            int book = lIntBookId;
                            // The 0-based page index is sent as "chapter".
                            int chapter = viewPager.getCurrentItem();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

                                if (ContextCompat.checkSelfPermission(BibleDetailActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(BibleDetailActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE}, MusicService.REQUEST_READ_PHONE_STATE);
                                } else {
                                    Intent intent;
                                    intent = new Intent(context, AudioBibleActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("condition", true);
                                    bundle.putInt("book", book);
                                    bundle.putInt("chapter", chapter);
                                    intent.putExtras(bundle);
                                    context.startActivity(intent);
                                }

                            } else {
                                Intent intent;
                                intent = new Intent(context, AudioBibleActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("condition", true);
                                bundle.putInt("book", book);
                                bundle.putInt("chapter", chapter);
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            }


                            listView.setEnabled(true);
                            mspinnerverse.setEnabled(true);
                            spim.setEnabled(true);

                            txt_title.setEnabled(true);
                            next_rlayout.setEnabled(true);
                            prev_rlayout.setEnabled(true);
                            btnsettings.setEnabled(true);

                            // New arrays replace the selection and background marks, so no verse
                            // remains selected after leaving for the audio screen.
                            mSelectedItemsIds = new SparseBooleanArray();
                            mSelectedItemsbgs = new SparseBooleanArray();
                            v_adapter.notifyDataSetChanged();
                            if (animationvisibleCheck) {
                                animationvisibleCheck = false;
                                closeButtons();

                                if (viewPager != null) {
                                    viewPager.setEnabled(true);
                                    int cur = viewPager.getCurrentItem();
                                    viewPager.setAdapter(viewpagerAdapter);
                                    viewPager.setCurrentItem(cur);
                                }
                            }
                            mCloseProgressBar();
                            moreLayout.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });


                clr1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // menushareUsage with 6 stores this colour for every selected verse
                            // through setHighLight.
                            strHighlight = "#FFC1C1";
                            menushareUsage(6, mSelectedItemsIds);
                            moreLayout.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                clr2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            strHighlight = "#FF8C69";
                            menushareUsage(6, mSelectedItemsIds);
                            moreLayout.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                clr3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            strHighlight = "#6fb2e2";
                            menushareUsage(6, mSelectedItemsIds);
                            moreLayout.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                clr4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            strHighlight = "#ffbdd4";
                            menushareUsage(6, mSelectedItemsIds);
                            moreLayout.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });


                clr5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            strHighlight = "#EEDC82";
                            menushareUsage(6, mSelectedItemsIds);
                            moreLayout.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                clr6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            strHighlight = "#c1c1ee";
                            menushareUsage(6, mSelectedItemsIds);
                            moreLayout.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                clr7.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            strHighlight = "#c2d0e7";
                            menushareUsage(6, mSelectedItemsIds);
                            moreLayout.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                clr8.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            strHighlight = "#ceb599";
                            menushareUsage(6, mSelectedItemsIds);
                            moreLayout.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                clr9.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            strHighlight = "#FFA54F";
                            menushareUsage(6, mSelectedItemsIds);
                            moreLayout.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });


                clr10.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            strHighlight = "#BC8F8F";
                            menushareUsage(6, mSelectedItemsIds);
                            moreLayout.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                clr11.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            strHighlight = "#80f032e6";
                            menushareUsage(6, mSelectedItemsIds);
                            moreLayout.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                clr12.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            strHighlight = "#B3C95A";
                            menushareUsage(6, mSelectedItemsIds);
                            moreLayout.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                final Button underline = findViewById(R.id.underline);
                final Button bold = findViewById(R.id.bold);

                // The underline button shows its own text underlined as a preview of the style.
                underline.setPaintFlags(underline.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

                underline.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // "U" makes matching rows draw with the underline paint flag instead
                            // of a colour.
                            strHighlight = "U";
                            menushareUsage(6, mSelectedItemsIds);
                            moreLayout.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                bold.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // "B" makes matching rows draw in bold.
                            strHighlight = "B";
                            menushareUsage(6, mSelectedItemsIds);
                            moreLayout.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
            }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Verse numbers and texts are parallel lists, so index position gives both parts of
            // this row.
            final String[] vnos = versenumbers.toArray(new String[versenumbers.size()]);

            verse = allVerse.toArray(new String[allVerse.size()]);
            String verseText = verse[position];


            try {
                // Rows are recycled, so the underline flag, bold and beige background from a
                // previous binding are removed first. They are set again below only if this verse
                // has them.
                holder.txttitle.setPaintFlags(holder.txttitle.getPaintFlags() & (~ Paint.UNDERLINE_TEXT_FLAG));
                holder.txttitle.setTypeface(holder.typeface);
                holder.badapterlayout.setBackground(null);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Night uses white text and day black; theme 2 keeps the layout's colour.
            if (MiddlewareInterface.Font_color == 1) {
                holder.txttitle.setTextColor(Color.parseColor("#FFFFFF"));
            } else if (MiddlewareInterface.Font_color == 0) {
                holder.txttitle.setTextColor(Color.parseColor("#000000"));
            }
            try {
                // The icon is hidden first, then shown when the exact verse text is in bm_Verse;
                // bookmarked text is pink in both themes.
                holder.bookmarkimg.setVisibility(View.GONE);
                if (bm_Verse.contains(verseText)) {
                    holder.bookmarkimg.setVisibility(View.VISIBLE);
                    if (MiddlewareInterface.Font_color == 1) {
                        holder.bookmarkimg.setColorFilter(Color.GRAY);
                        holder.txttitle.setTextColor(Color.parseColor("#FC5CBF"));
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


            // The row shows "number text", for example "16 For God so loved…".
            String htext = vnos[position] + " " + verse[position];
            Spannable notetext = new SpannableString(htext);

            try {

                ArrayList<String> highlightTexts = new ArrayList<>();
                ArrayList<String> highlightStyles = new ArrayList<>();
                for (int i = 0; i < highlightList.size(); i++) {

                    highlightTexts.add(highlightList.get(i).get(0));
                    highlightStyles.add(highlightList.get(i).get(1));

                }

                for (int i = 0; i < highlightTexts.size(); i++) {
                    String storedText = highlightTexts.get(i);
                    // The row key uses the 1-based row position, not the Version column, and joins
                    // it with the verse text.
                    int posi = position + 1;
                    String rowText = (posi + " " + verseText).trim();

                    // Both keys drop all spaces. A stored "3  In the beginning\n" and the row "3
                    // In the beginning" both become "3Inthebeginning" and match.
                    String storedKey = storedText.replaceAll("\\n", "");
                    storedKey = storedKey.trim();
                    storedKey = storedKey.replace(" ", "");
                    storedKey = storedKey.replace("  ", "");
                    storedKey = storedKey.replace("   ", "");
                    storedKey = storedKey.replace("    ", "");

                    String rowKey = rowText.trim();

                    rowKey = rowKey.replace(" ", "");
                    rowKey = rowKey.replace("  ", "");
                    rowKey = rowKey.replace("   ", "");
                    rowKey = rowKey.replace("    ", "");

                    // The test is containment, not equality, so a stored text that includes this
                    // row's key also applies its style here.
                    if (storedKey.trim().contains(rowKey.trim())) {
                        String colr = highlightStyles.get(i);

                        if (colr.equalsIgnoreCase("B")) {
                            holder.txttitle.setTypeface(null, Typeface.BOLD);
                        } else if (colr.equalsIgnoreCase("U")) {
                            holder.txttitle.setPaintFlags(holder.txttitle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        } else {
                            // Night-mode partners of the twelve swatch colours, in swatch order.
                            h_color1 = "#c15a5a";
                            h_color2 = "#bd5636";
                            h_color3 = "#2e4049";
                            h_color4 = "#5c3333";
                            h_color5 = "#c7a806";
                            h_color6 = "#676792";
                            h_color7 = "#5f78a1";
                            h_color8 = "#74583a";
                            h_color9 = "#c77e38";
                            h_color10 = "#855555";
                            h_color11 = "#895686";
                            h_color12 = "#73813e";


                            int bckcolr = 0;
                            // Day mode uses the stored colour directly as the background; night
                            // mode maps it to its darker partner, and an unknown colour leaves the
                            // background at 0, which is transparent.
                            if (MiddlewareInterface.Font_color == 0) {
                                bckcolr = Color.parseColor(colr);
                                notetext.setSpan(new ColoredUnderlineSpan(Color.WHITE), 0, htext.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                            } else {
                                notetext.setSpan(new ColoredUnderlineSpan(Color.BLACK), 0, htext.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                switch (colr) {
                                    case "#FFC1C1":
                                        bckcolr = Color.parseColor(h_color1);
                                        break;
                                    case "#FF8C69":
                                        bckcolr = Color.parseColor(h_color2);
                                        break;
                                    case "#6fb2e2":
                                        bckcolr = Color.parseColor(h_color3);
                                        break;

                                    case "#ffbdd4":
                                        bckcolr = Color.parseColor(h_color4);
                                        break;
                                    case "#EEDC82":
                                        bckcolr = Color.parseColor(h_color5);
                                        break;
                                    case "#c1c1ee":
                                        bckcolr = Color.parseColor(h_color6);
                                        break;
                                    case "#c2d0e7":
                                        bckcolr = Color.parseColor(h_color7);
                                        break;
                                    case "#ceb599":
                                        bckcolr = Color.parseColor(h_color8);
                                        break;
                                    case "#FFA54F":
                                        bckcolr = Color.parseColor(h_color9);
                                        break;
                                    case "#BC8F8F":
                                        bckcolr = Color.parseColor(h_color10);
                                        break;
                                    case "#80f032e6":
                                        bckcolr = Color.parseColor(h_color11);
                                        break;
                                    case "#B3C95A":
                                        bckcolr = Color.parseColor(h_color12);
                                        break;
                                }
                            }
                            // The background span covers the whole row text.
                            BackgroundColorSpan backgroundSpan = new BackgroundColorSpan(bckcolr);
                            notetext.setSpan(backgroundSpan, 0, htext.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                // Size in sp from the "fontsize" preference, 18 when unset.
                int fsize = sharedPreferences.getInt("fontsize", 18);
                holder.txttitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, fsize);

                holder.txttitle.setText(notetext);


            } catch (Exception e) {
                e.printStackTrace();
            }
            // Selected rows are underlined in orange. In day mode a white background span is
            // added; in night mode one is added only when the row text plus a newline equals a
            // stored highlight text.
            if (selectedPos != position) {
                if (mSelectedItemsIds.get(position)) {
                    holder.txttitle.setPaintFlags(holder.txttitle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    holder.txttitle.setTextColor(Color.parseColor("#f08023"));


                    if (MiddlewareInterface.Font_color == 0) {
                        BackgroundColorSpan backgroundSpan = new BackgroundColorSpan(Color.WHITE);
                        notetext.setSpan(backgroundSpan, 0, htext.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                    } else {
                        ArrayList<String> highlightTexts = new ArrayList<>();
                        ArrayList<String> highlightStyles = new ArrayList<>();
                        ArrayList<ArrayList<String>> highlightList = null;
                        try {
                            highlightList = db.getHighLight();
                            for (int i = 0; i < highlightList.size(); i++) {

                                highlightTexts.add(highlightList.get(i).get(0));
                                highlightStyles.add(highlightList.get(i).get(1));

                            }
                            String htext2 = notetext + "\n";
                            for (int i = 0; i < highlightTexts.size(); i++) {
                                if (highlightTexts.get(i).replace("  ", " ").equalsIgnoreCase(htext2)) {

                                    BackgroundColorSpan backgroundSpan = new BackgroundColorSpan(Color.WHITE);
                                    notetext.setSpan(backgroundSpan, 0, htext.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                }
            }
            // Rows marked by highlightposition get a beige background and black text, or orange
            // underlined text when also selected.
            if (selectedPos != position) {
                if (mSelectedItemsbgs.get(position)) {
                    holder.badapterlayout.setBackgroundColor(Color.parseColor("#DED5CE"));
                    holder.txttitle.setTextColor(Color.parseColor("#000000"));
                    if (mSelectedItemsIds.get(position)) {
                        holder.txttitle.setPaintFlags(holder.txttitle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        holder.txttitle.setTextColor(Color.parseColor("#f08023"));
                    }
                }
            }
            try {

                // Set again so the spans added after the first setText are shown.
                holder.txttitle.setText(notetext);
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

		/**
		 * Wraps toggleSelection and prints any exception.
		 */
		public void setSelection(int position) {
			try {
				toggleSelection(position);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Adds or removes a row from the shared selection, shows all floating buttons when at most
		 * one row is selected, hides the image button once more than one is, then rebinds the row.
		 */
		public void toggleSelection(int position) {
			if (mSelectedItemsIds.get(position, false)) {
				mSelectedItemsIds.delete(position);
			} else {
				mSelectedItemsIds.put(position, true);
			}

			// After deselecting the last row the size is 0, so the buttons are opened here, and
			// the tap handler closes them again after this returns.
			if (mSelectedItemsIds.size() > 1) {
				closeImagesButtons();
			} else {
				openButtons();
			}
			notifyItemChanged(position);

		}

		public int getSelectedItemCount() {
			return mSelectedItemsIds.size();
		}

		/**
		 * Flips a row's beige background mark.
		 */
		public void highlightposition(int position) {
			try {
				selectbg(position, !mSelectedItemsbgs.get(position));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * true stores the mark; false deletes the key instead of storing false.
		 */
		private void selectbg(int position, boolean value) {
			try {
				if (value) {
					mSelectedItemsbgs.put(position, value);
				} else {
					mSelectedItemsbgs.delete(position);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Drops all background marks by replacing the array.
		 */
		public void removeSelectionbg() {
			try {
				mSelectedItemsbgs = new SparseBooleanArray();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Turns the selection into sorted 1-based verse numbers, builds three texts from them and
		 * passes them to menuShare with the menu id. Menu id 8 does nothing, and an empty
		 * selection shows a toast.
		 */
		void menushareUsage(int what, SparseBooleanArray array) {
			try {

				if (array.size() != 0) {
					if (what != 8) {
						String strBufResult_sort = "";
						// Keys are read backwards and then sorted by listsorting, giving ascending
						// rows such as [2, 5].
						for (int i = array.size() - 1; i >= 0; i--) {
							Integer key = array.keyAt(i);
							strBufResult_sort = strBufResult_sort + key + "~";

						}

						int[] items = null;

						if (strBufResult_sort != null
								&& !strBufResult_sort.equalsIgnoreCase("")) {
							items = listsorting(strBufResult_sort);
						}

						String bible_object = "";
						String html_data = "";
						String mul_object = "";

						// items[i] is the i-th smallest row, since the array values are all true.
						for (int i = 0; i < array.size(); i++) {
							if (array.valueAt(i)) {
								current_Pos = items[i];
								current_Pos = current_Pos + 1;

								bible_object += Select_verse(current_Pos) + "~";
								// Each verse is followed by its reference in bold and a blank
								// line, for example "16  For God…\n<br><b>John 3:16</b><br><br>".
								html_data += Select_verse(current_Pos)
										+ "<br><b>"
										+ Bookchap_Of_Selectverse(current_Pos)
										+ "</b><br><br>";
								// mul_object becomes, for example, "3~6~10~" for verses 3, 6 and
								// 10.
								mul_object += current_Pos + "~";
							}
						}

						try {
							if (!bible_object.equalsIgnoreCase(null)
									&& !bible_object.equalsIgnoreCase("")) {
								bible_object = bible_object.replace(null, "");
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
						// Passing 2 makes menuShare parse mul_object, for example "3~6~10~", into
						// selectPos_arr before acting.
						menuShare(current_Pos, 2, html_data, mul_object,
								what, bible_object);
					}
				} else {
					Toast.makeText(context, "Please select the verse",
							Toast.LENGTH_SHORT).show();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Re-enables the controls, parses the "~" list of verse numbers into selectPos_arr when
		 * mutiplt_Section is 2, and runs the action for menuid: 4 bookmarks, 6 highlight, 7 image
		 * text, 3 share, 1 copy, 2 Facebook share, and any other id notes.
		 */
		private void menuShare(int currentposition, int mutiplt_Section,
				String html_data, String multiple_obj, int menuid,
				String plain_text) {
			try {
				mspinnerverse.setEnabled(true);
				spim.setEnabled(true);
				listview.setEnabled(true);
				txt_title.setEnabled(true);
				next_rlayout.setEnabled(true);
				prev_rlayout.setEnabled(true);
				btnsettings.setEnabled(true);
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				if (mutiplt_Section == 2) {
					String[] parts = multiple_obj.split("~");

					int[] selectPositions = new int[parts.length];
					for (int i = 0; i < parts.length; i++) {
						selectPositions[i] = Integer.parseInt(parts[i]);
					}

					selectPos_arr = selectPositions;

				}

				if (menuid == 4) {
					// Bookmarks

					toastCount = 1;

					// toastCount was set to 1 just before, so only the first saveBookmark of the
					// loop shows a toast.
					if (mutiplt_Section == 2) {
						for (int i = 0; i < selectPos_arr.length; i++) {
							saveBookmark(selectPos_arr[i]);
						}
					} else {
						saveBookmark(currentposition);
					}
				} else if (menuid == 6)// Highlight
				{
					// The plain text is the "~"-joined verse texts, each starting with its verse
					// number.
					setHighLight(plain_text);
				} else if (menuid == 7)// Image share text
				{
					ImageShareContent(html_data);
				} else if (menuid == 3)// Other Share
				{
					if (mutiplt_Section == 2) {
						Others_share(html_data);
					} else {
						Others_share(html_data);
					}
				} else if (menuid == 1)// Copy
				{
					if (mutiplt_Section == 2) {
						copyToClipboard(html_data);
					} else {
						copyToClipboard(html_data);
					}
				} else if (menuid == 2)// Fb Share
				{
					if (mutiplt_Section == 2) {
						fbshare(selectPos_arr, html_data);
					} else {
						fbshare(selectPos_arr, html_data);
					}
				} else// Notes
				{
					// Menu id 5 and any other id not handled above end here.
					if (mutiplt_Section == 2) {

						Notes(html_data);
					} else {
						Notes(html_data);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Stores the text in the static imageShareText and returns it.
		 */
		public String ImageShareContent(String share_text) {
			imageShareText = share_text;
			return imageShareText;
		}

		/**
		 * Stores strHighlight for each "~"-separated verse text of the visible chapter, toasts the
		 * message of the last store and reloads the pages with reloadHighLight.
		 */
		private void setHighLight(String verseid) {
			String id = null;
			try {
				if (viewPager != null) {
					int pos = viewPager.getCurrentItem();
					pos += 1;

					String book_id = "";
					book_id = book_id + lIntBookId;
					String chap_id = "";
					chap_id = chap_id + pos;

					// Each part is a full verse string from Select_verse rather than a number.
					String[] parts = verseid.split("~");
					for (int i = 0; i < parts.length; i++) {
						String vid = parts[i];
						id = db.setHighlight(book_id, chap_id, vid,
								strHighlight);
					}
					Toast toast = Toast.makeText(getApplicationContext(), id,
							Toast.LENGTH_LONG);
					toast.show();

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				reloadHighLight(id);
			} catch (Exception e) {
				e.printStackTrace();

			}
		}

		/**
		 * Rebuilds listBM from verse bookmarks and bookmarked chapters and, when the message is
		 * "Highlighted the verse", rebuilds the pager at the same page with fresh highlights and
		 * notes. It always ends by closing the buttons and re-enabling the controls.
		 */
		private void reloadHighLight(String id) {
			try {
				// listBM is emptied first, so each row is listed once.
				listBM.clear();
				List<Cursor> book_mark_lst = db.getBookMarks();
				try {
					for (int i = 0; i < book_mark_lst.size(); i++) {
						Cursor c = book_mark_lst.get(i);
						if (c.moveToFirst()) {
							do {
								// Verse bookmarks are read from the NKJ column here, with "<br>"
								// removed.
								String NKJ = c.getString(c
										.getColumnIndex("NKJ"));
								String resultst = NKJ.replace("<br>", "");
								listBM.add(resultst);

							} while (c.moveToNext());
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					ArrayList<ArrayList<String>> BMC_list = db
							.getBookMarkChapter();
					for (int i = 0; i < BMC_list.size(); i++) {
						int current_bkid = Integer.parseInt(BMC_list.get(i)
								.get(0));
						int current_chapid = Integer.parseInt(BMC_list.get(i)
								.get(1));
						Cursor curBMC = db.getBible(current_bkid,
								current_chapid, -1);

						if (curBMC.moveToFirst()) {
							do {
								String tb = curBMC.getString(curBMC
										.getColumnIndex("TB"));
								listBM.add(tb);
							} while (curBMC.moveToNext());
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					// Other messages, including a failed store, leave the pages as they are.
					if (id.equalsIgnoreCase("Highlighted the verse")) {
						if (viewPager != null) {
							Cursor c = db.getChapter(lIntBookId);
							ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
							ArrayList<ArrayList<String>> bookmarkList = new ArrayList<ArrayList<String>>();

							int pos = viewPager.getCurrentItem();

							try {
								SharedPreferences prefs = PreferenceManager
										.getDefaultSharedPreferences(BibleDetailActivity.this);
								SharedPreferences.Editor editor = prefs.edit();
								editor.putInt("biblespos", -1);
								editor.commit();
							} catch (Exception e) {
								e.printStackTrace();
							}

							ArrayList<ArrayList<String>> highlightList = null;
							ArrayList<String> notesList = null;
							try {
								highlightList = db.getHighLight();
							} catch (Exception e) {
								e.printStackTrace();
							}

							try {
								notesList = new ArrayList<String>();
								ArrayList<String> notes = db
										.getVerseNotes();

								for (int i = 0; i < notes.size(); i++) {
									String noteDat = notes.get(i);
									String[] varr = noteDat.split("~");

									int book = Integer.parseInt(varr[0]);
									int chap = Integer.parseInt(varr[1]);
									int versh = Integer.parseInt(varr[2]);

									Cursor curs = db.getBible(book, chap, versh);
									if (curs.moveToFirst()) {
										do {
											String noteVerse = curs.getString(curs
													.getColumnIndex("NKJ"));
											notesList.add(noteVerse);
										} while (curs.moveToNext());
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

							// No verse is marked and flags is 0, so the rebuilt pages only restyle
							// the highlighted rows.
							viewpagerAdapter = new BibleDetailViewpagerAdapter(
									BibleDetailActivity.this,
									c.getCount(), list, bookmarkList, listBM,
									-1, -1, 0, highlightList, notesList);
							viewPager.setAdapter(viewpagerAdapter);
							viewPager.setCurrentItem(pos);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				mspinnerverse.setEnabled(true);
				spim.setEnabled(true);
				listview.setEnabled(true);
				txt_title.setEnabled(true);
				next_rlayout.setEnabled(true);
				prev_rlayout.setEnabled(true);
				btnsettings.setEnabled(true);

				animationvisibleCheck = false;

				closeButtons();
				if (viewPager != null) {
					viewPager.setEnabled(true);
				}

			} catch (Exception e) {
				try {
					e.printStackTrace();
				} catch (Exception r) {
					r.printStackTrace();
				}
			}
		}

		/**
		 * Stores the visible chapter as a bookmark, toasts the database's message and passes it to
		 * reloadBookmarkChapter.
		 */
		public void bookmarkChapter() {
			String id = null;
			try {
				if (viewPager != null) {
					int pos = viewPager.getCurrentItem();
					pos += 1;
					// The pager index is 0-based, so the stored chapter is index + 1.
					id = db.setChpaterBookmark(lIntBookId, pos, 0);
					Toast toast = Toast.makeText(getApplicationContext(), id,
							Toast.LENGTH_LONG);
					toast.show();

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				reloadBookmarkChapter(id);
			} catch (Exception e) {
				e.printStackTrace();

			}
		}

		/**
		 * Rebuilds listBM from verse bookmarks and bookmarked chapters, then acts on the message:
		 * "Added to Bookmark" rebuilds the pager at the same page, and "Error" in any case
		 * rebuilds it and calls itself once with "null". It ends by closing the buttons and
		 * re-enabling the controls.
		 */
		private void reloadBookmarkChapter(String id) {
			try {
				listBM.clear();
				List<Cursor> book_mark_lst = db.getBookMarks();
				try {
					for (int i = 0; i < book_mark_lst.size(); i++) {
						Cursor c = book_mark_lst.get(i);
						if (c.moveToFirst()) {
							do {
								String tb = c.getString(c
										.getColumnIndex("TB"));
								String resultst = tb.replace("<br>", "");
								listBM.add(resultst);

							} while (c.moveToNext());
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					ArrayList<ArrayList<String>> BMC_list = db
							.getBookMarkChapter();
					for (int i = 0; i < BMC_list.size(); i++) {
						int current_bkid = Integer.parseInt(BMC_list.get(i)
								.get(0));
						int current_chapid = Integer.parseInt(BMC_list.get(i)
								.get(1));
						Cursor curBMC = db.getBible(current_bkid,
								current_chapid, -1);

						if (curBMC.moveToFirst()) {
							do {
								String tb = curBMC.getString(curBMC
										.getColumnIndex("TB"));
								listBM.add(tb);
							} while (curBMC.moveToNext());
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					boolean bm_flag = false;

					// Only this exact message, in any case, counts as a successful add.
					if (id.equalsIgnoreCase("Added to Bookmark")) {
						bm_flag = true;
					}

					// Bookmark Chapter
					if (bm_flag) {
						if (viewPager != null) {
							Cursor c = db.getChapter(lIntBookId);
							ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
							ArrayList<ArrayList<String>> bookmarkList = new ArrayList<ArrayList<String>>();

							int pos = viewPager.getCurrentItem();

							try {
								SharedPreferences prefs = PreferenceManager
										.getDefaultSharedPreferences(BibleDetailActivity.this);
								SharedPreferences.Editor editor = prefs.edit();
								editor.putInt("biblespos", -1);
								editor.commit();
							} catch (Exception e) {
								e.printStackTrace();
							}

							ArrayList<ArrayList<String>> highlightList = null;
							ArrayList<String> notesList = null;
							try {
								highlightList = db.getHighLight();
							} catch (Exception e) {
								e.printStackTrace();
							}

							try {
								notesList = new ArrayList<String>();
								ArrayList<String> notes = db
										.getVerseNotes();

								for (int i = 0; i < notes.size(); i++) {
									String noteDat = notes.get(i);
									String[] varr = noteDat.split("~");

									int book = Integer.parseInt(varr[0]);
									int chap = Integer.parseInt(varr[1]);
									int versh = Integer.parseInt(varr[2]);

									Cursor curs = db.getBible(book, chap, versh);
									if (curs.moveToFirst()) {
										do {
											String noteVerse = curs.getString(curs
													.getColumnIndex("NKJ"));
											notesList.add(noteVerse);
										} while (curs.moveToNext());
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

							viewpagerAdapter = new BibleDetailViewpagerAdapter(
									BibleDetailActivity.this,
									c.getCount(), list, bookmarkList, listBM,
									-1, -1, 0, highlightList, notesList);
							viewPager.setAdapter(viewpagerAdapter);
							viewPager.setCurrentItem(pos);
						}
					} else {
						if (id.equalsIgnoreCase("Error")) {
							try {
								if (viewPager != null) {
									Cursor c = db.getChapter(lIntBookId);
									ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
									ArrayList<ArrayList<String>> bookmarkList = new ArrayList<ArrayList<String>>();

									int pos = viewPager.getCurrentItem();

									try {
										SharedPreferences prefs = PreferenceManager
												.getDefaultSharedPreferences(BibleDetailActivity.this);
										SharedPreferences.Editor editor = prefs
												.edit();
										editor.putInt("biblespos", -1);
										editor.commit();
									} catch (Exception e) {
										e.printStackTrace();
									}

									ArrayList<ArrayList<String>> highlightList = null;
									ArrayList<String> notesList = null;
									try {
										highlightList = db.getHighLight();
									} catch (Exception e) {
										e.printStackTrace();
									}

									try {
										notesList = new ArrayList<String>();
										ArrayList<String> notes = db
												.getVerseNotes();

										for (int i = 0; i < notes.size(); i++) {
											String noteDat = notes
													.get(i);
											String[] varr = noteDat
													.split("~");

											int book = Integer.parseInt(varr[0]);
											int chap = Integer.parseInt(varr[1]);
											int versh = Integer
													.parseInt(varr[2]);

											Cursor curs = db.getBible(book,
													chap, versh);
											if (curs != null) {
												if (curs.moveToFirst()) {
													do {
														String noteVerse = curs
																.getString(curs
																		.getColumnIndex("NKJ"));
														notesList.add(noteVerse);
													} while (curs.moveToNext());
												}
											}
										}
									} catch (Exception e) {
										e.printStackTrace();
									}

									viewpagerAdapter = new BibleDetailViewpagerAdapter(
											BibleDetailActivity.this,
											c.getCount(), list, bookmarkList,
											listBM, -1, -1, 0, highlightList,
											notesList);
									viewPager.setAdapter(viewpagerAdapter);
									viewPager.setCurrentItem(pos);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

							if (viewPager != null) {
								int pos = viewPager.getCurrentItem();
								viewPager.setAdapter(viewpagerAdapter);
								viewPager.setCurrentItem(pos);
							}
							// "null" matches neither message, so this call only refills listBM and
							// closes the buttons.
							reloadBookmarkChapter("null");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				mspinnerverse.setEnabled(true);
				spim.setEnabled(true);
				listview.setEnabled(true);
				txt_title.setEnabled(true);
				next_rlayout.setEnabled(true);
				prev_rlayout.setEnabled(true);
				btnsettings.setEnabled(true);

				animationvisibleCheck = false;

				closeButtons();
				if (viewPager != null) {
					viewPager.setEnabled(true);
				}

			} catch (Exception e) {
				try {
					e.printStackTrace();
				} catch (Exception r) {
					r.printStackTrace();
				}
			}
		}

        /**
         * A view type per position means holders are reused only for the same row, never for
         * another row.
         */
        @Override
	    public int getItemViewType(int position) {
	        return position;
	    }
	}

      /**
       * Pager adapter with one page per chapter; instantiateItem loads the chapter's verses and
       * builds a RecyclerView with a new RecyclerViewAdapter for it. getItemPosition returns
       * POSITION_NONE, so any data change makes the pager rebuild every page.
       */
      public class BibleDetailViewpagerAdapter extends PagerAdapter {

		ArrayList<String> listVerse = new ArrayList<String>();
		ArrayList<String> listVerseNumber = new ArrayList<String>();private ArrayList<String> bookMarkList;
		/**
		 * chapNo1 is the chapter to mark, or -1; flags of 1 marks verseNo on the page that matches
		 * the stored position.
		 */
		int chapNo1; SparseBooleanArray selectedPos = null;
		private Context mContext;int flags;
		private LayoutInflater mLayoutInflater;private int totalCount;
		ArrayList<ArrayList<String>> highlightList = null;
	    ArrayList<String> notesList = null;Animation animationfab_open, animationfab_close;
        
		/**
		 * Keeps the page count, bookmark texts, highlight and note lists and flags, and writes
		 * verseNo into the activity. The two list arguments are not stored.
		 */
		public BibleDetailViewpagerAdapter(Context context, int count, ArrayList<?> arrayList1, ArrayList<?> arrayList2,
				ArrayList<String> bookMarkList, int chapNo, int verseNo, int flags, ArrayList<ArrayList<String>> highlightList,
				ArrayList<String> notesList
				) {
			try{

			this.mContext = context;
			this.totalCount = count;
			this.bookMarkList = bookMarkList;
			this.chapNo1 = chapNo;
			BibleDetailActivity.this.verseNo = verseNo;
			this.flags = flags;
			this.highlightList = highlightList;
			this.notesList = notesList;
			
			mLayoutInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			animationfab_open = AnimationUtils.loadAnimation(mContext,
					R.anim.fab_open);
			animationfab_close = AnimationUtils.loadAnimation(mContext,
					R.anim.fab_close);
			
			  listVerse= new ArrayList<String>();
				listVerseNumber= new ArrayList<String>();
			}catch(Exception e){
				e.printStackTrace();
			}

		}

		/**
		 * The page count is the chapter count given to the constructor.
		 */
		@Override
		public int getCount() {

		     try{
			 return totalCount;
		     }catch(Exception e){
		     return 0;
		     }
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();

		}

        @Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
        
        /**
         * Converts dp to pixels, rounding to the nearest pixel: 10 dp at density 2.75 gives 27.5 +
         * 0.5, which is 28.
         */
        public int Dp(int dp){
			      final float scale = getResources().getDisplayMetrics().density;
			      int pixels = (int) (dp * scale + 0.5f);
			      return pixels;
		    	}
        
		   /**
		    * Holds the page's verse list.
		    */
		   class ViewHolder{     
	        RecyclerView listView;  
			}
		/**
		 * Builds the page for chapter position + 1. It queries the chapter's verses, colours the
		 * list for the theme, shows the menu button, closes the floating buttons and sets a new
		 * RecyclerViewAdapter, which also becomes v_adapter. It then marks and scrolls to verseNo
		 * for a requested verse or for the verse of the day.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			try{

	        View itemView = mLayoutInflater.inflate(
					R.layout.bibledetail_viewpager_adapter, container, false);
			final ViewHolder holder = new ViewHolder();    
			holder.listView = (RecyclerView) itemView
					.findViewById(R.id.listView);	
			
           itemView.setTag(holder);
		 
		// This field is the adapter's own SparseBooleanArray, separate from the activity's int
		// selectedPos.
		selectedPos = null;
		
		int i = position + 1;
		// Each page opens its own chapter query, so the verse lists reflect the database at build
		// time.
		Cursor verseCursor = db.getBible(lIntBookId, i, -1);
		
		 listVerse= new ArrayList<String>();
		 listVerseNumber= new ArrayList<String>();
		  
		String eName;
	
		if (verseCursor.moveToFirst()) {
            do {
              eName = verseCursor.getString(verseCursor.getColumnIndex("TB")).replace("<br>", "");
              listVerse.add(eName);
             
             eName = verseCursor.getString(verseCursor.getColumnIndex("Version")).replace("<br>", "");
             listVerseNumber.add(eName);
                
	      } while (verseCursor.moveToNext());                                          
	  }
	 
	// Night gives a black list background and day a white one; theme 2 keeps the layout's colour.
	if(MiddlewareInterface.Font_color == 1) {
	holder.listView.setBackgroundColor(Color.parseColor("#000000"));
	}else if(MiddlewareInterface.Font_color == 0) {
	holder.listView.setBackgroundColor(Color.parseColor("#FFFFFF"));
	}
	
	                mMenuButton.setVisibility(View.VISIBLE);
	                mMenuButton.startAnimation(animationfab_open);
	                mMenuButton.setClickable(true);
	                // Runs for every page built; with a selection present it only stops speech.
	                closeButtons();
	                
	                // This layout manager scrolls a target verse to the top of the list.
	                holder.listView.setLayoutManager(new LinearLayoutManagerWithSmoothScroller(getApplicationContext()));
	                // Each new verse adapter replaces the shared selection, so building any page
	                // clears it.
	                v_adapter = new RecyclerViewAdapter(mContext, listVerse, bookMarkList,listVerseNumber, i,
	    	        chapNo1, verseNo, holder.listView, flags, v_adapter, highlightList, notesList);
	                
	                holder.listView.setAdapter(v_adapter);
	        
	                
	                // The verse is marked only on the page whose position equals the
	                // "pagerLastPosition" preference, 0 when unset.
	                if(PreferenceManager.getDefaultSharedPreferences(BibleDetailActivity.this).getInt("pagerLastPosition",0) == position){
	                	
	            if (flags == 1) {
	            	try{
	                v_adapter.highlightposition(verseNo);
	                holder.listView.smoothScrollToPosition(verseNo);
	           		// flags drops to 0 once used, so pages built later by this adapter do not mark
	           		// the verse again.
	           		flags = 0;
	           		
	           	     }catch(Exception e){
		              e.printStackTrace();
	           		}
	               }
	                }
	                    
	                    
	                // verseNo comes from flag_verse - 1, so flag_verse 7 marks row 6, which
	                // displays verse 7. The flag is cleared so only the first page built scrolls.
	                if(verseofday_check){
	                	try{
	                v_adapter.removeSelectionbg();
	                v_adapter.highlightposition(verseNo);
	                v_adapter.notifyDataSetChanged();
	                holder.listView.smoothScrollToPosition(verseNo);
	                verseofday_check =false;
	                	}catch(Exception e){
	 		           e.printStackTrace();
	            		}
	                }
	                
			   
			// The inflated page is both added to the container and returned as the page key, which
			// isViewFromObject compares by identity.
			container.addView(itemView);
			return itemView;

			}catch(Exception e){
				e.printStackTrace();	
				return container;
				}

		}

		/**
		 * Removes the page view that instantiateItem returned.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);

		}
		/**
		 * Same steps as RecyclerViewAdapter.bookmarkChapter: store the visible chapter, toast the
		 * message and rebuild through this class's reloadBookmarkChapter.
		 */
		public void bookmarkChapter(){
		  String toast = null;
			try{
		        if(viewPager != null){
				int chapno = viewPager.getCurrentItem() + 1;
				toast = db.setChpaterBookmark(lIntBookId,chapno,0);
				Toast.makeText(getApplicationContext(), toast,Toast.LENGTH_LONG).show();
				}
			}catch(Exception e){
		    e.printStackTrace();
			}
		try{
         reloadBookmarkChapter(toast);
		}catch(Exception e){
			e.printStackTrace();
		}

		}
		
     /**
      * Same rules as RecyclerViewAdapter.reloadBookmarkChapter: rebuild listBM, rebuild the pager
      * on "Added to Bookmark", rebuild and call once more with "null" on "Error", and finally
      * close the buttons.
      */
     private void reloadBookmarkChapter(String toast) {
			try {
				// listBM is emptied first, so each row is listed once.
				listBM.clear();
				List<Cursor> bookMarks = db.getBookMarks();
				
          
				try{
				for (int j = 0; j < bookMarks.size(); j++) {
					Cursor bookMarkCursor;
					bookMarkCursor = bookMarks.get(j);
					if (bookMarkCursor.moveToFirst()) {
						String eName;
						do {
							eName = bookMarkCursor.getString(bookMarkCursor.getColumnIndex("TB"))
									.replace("<br>", "");
							listBM.add(eName);
                        
						} while (bookMarkCursor.moveToNext());
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			try{
				ArrayList<ArrayList<String>> bookmarklist_chap = db.getBookMarkChapter();
			   for ( int i = 0; i < bookmarklist_chap.size(); i++ ) {
				   
				int book = Integer.parseInt(bookmarklist_chap.get(i).get(0));
				int chap = Integer.parseInt(bookmarklist_chap.get(i).get(1));
					
				Cursor	chapterCursor = db.getBible(book, chap, -1);

					if (chapterCursor.moveToFirst()) {
						String eName;
						do {
							eName = chapterCursor.getString(chapterCursor.getColumnIndex("TB"));
							listBM.add(eName);
                        
						} while (chapterCursor.moveToNext());
					}
			   }
		
				}catch(Exception e){
					e.printStackTrace();
				}
		        
            try{
            // A null message throws here; the catch prints it and the controls below are still
            // re-enabled.
            if(toast.equalsIgnoreCase("Added to Bookmark")){
            	
            	if(viewPager != null){
            	     Cursor chapterCursor = db.getChapter(lIntBookId);
            	     ArrayList<ArrayList<String>> listChap1 = new ArrayList<ArrayList<String>>();
            	     ArrayList<ArrayList<String>> listChap2 = new ArrayList<ArrayList<String>>();
            				  
            		int currentpage = viewPager.getCurrentItem();
            		
            		try{
            		SharedPreferences.Editor editors = PreferenceManager.getDefaultSharedPreferences(BibleDetailActivity.this).edit();
            		editors.putInt("biblespos", -1);
            		editors.commit();
            		}catch(Exception e){
            		e.printStackTrace();
            		}
            		
            		ArrayList<ArrayList<String>> highLight = null;
            		
            		try{
            		highLight = db.getHighLight();
            		}catch(Exception e){
            		e.printStackTrace(); 
            		}
            		ArrayList<String> notesList = null;
            		try{
            		 notesList = new ArrayList<String>();
            		 
            		 ArrayList<String> getNotes = db.getVerseNotes();
            		 
            		  for(int i=0; i<getNotes.size(); i++){
            			  String[] eachverse = getNotes.get(i).split("~");
            			  
            			  int book = Integer.parseInt(eachverse[0]);
            			  int chap = Integer.parseInt(eachverse[1]);
            			  int verse = Integer.parseInt(eachverse[2]);
                   
                       // fetch verse
            			  Cursor verseCursor =  db.getBible(book, chap, verse);
 
            			  if (verseCursor.moveToFirst()){
            	           do{
            			  String vname = verseCursor.getString(verseCursor.getColumnIndex("NKJ"));
            			  notesList.add(vname);
            	          }while (verseCursor.moveToNext());                      
            			  }  
                          
            		}
            		
            		
            		}catch(Exception e){
            			e.printStackTrace();
            		}
            				   
            		viewpagerAdapter = new BibleDetailViewpagerAdapter(BibleDetailActivity.this,
            				chapterCursor.getCount(), listChap1, listChap2,
            				listBM, -1, -1, 0, highLight,notesList);
            		viewPager.setAdapter(viewpagerAdapter);
            	    viewPager.setCurrentItem(currentpage);    
            	  }
            
            }else if(toast.equalsIgnoreCase("Error")){
            	
            	try{
            	if(viewPager != null){
            	     Cursor chapterCursor = db.getChapter(lIntBookId);
            	     ArrayList<ArrayList<String>> listChap1 = new ArrayList<ArrayList<String>>();
            	     ArrayList<ArrayList<String>> listChap2 = new ArrayList<ArrayList<String>>();
            				  
            		int currentpage = viewPager.getCurrentItem();
            		
            		try{
                		SharedPreferences.Editor editors = PreferenceManager.getDefaultSharedPreferences(BibleDetailActivity.this).edit();
                		editors.putInt("biblespos", -1);
                		editors.commit();
                		}catch(Exception e){
                		e.printStackTrace();
                		}
            		
            		ArrayList<ArrayList<String>> highLight = null;
            		
            		try{
                		highLight = db.getHighLight();
                		}catch(Exception e){
                		e.printStackTrace(); 
                		}
            		
            		ArrayList<String> notesList = null;
            		try{
                		 notesList = new ArrayList<String>();
                		 
                		 ArrayList<String> getNotes = db.getVerseNotes();
                		 
                		  for(int i=0; i<getNotes.size(); i++){
                			  String[] eachverse = getNotes.get(i).split("~");
                			  
                			  int book = Integer.parseInt(eachverse[0]);
                			  int chap = Integer.parseInt(eachverse[1]);
                			  int verse = Integer.parseInt(eachverse[2]);
                       
                           // fetch verse
                			  Cursor verseCursor =  db.getBible(book, chap, verse);
     
                			     if(verseCursor != null){
                			    	 
                			  if (verseCursor.moveToFirst()){
                	           do{
                			  String vname = verseCursor.getString(verseCursor.getColumnIndex("NKJ"));
                			  notesList.add(vname);
                	          }while (verseCursor.moveToNext());                      
                			  }}  

                		}
                		
                		
                		}catch(Exception e){
                			e.printStackTrace();
                		}
            		
            		viewpagerAdapter = new BibleDetailViewpagerAdapter(BibleDetailActivity.this,
            				chapterCursor.getCount(), listChap1, listChap2,
            				listBM, -1, -1, 0, highLight,notesList);
            		viewPager.setAdapter(viewpagerAdapter);
            	    viewPager.setCurrentItem(currentpage);    
            	  }
            	}catch(Exception e){
            	e.printStackTrace();
            	}
                  
                  if(viewPager != null){
                  int currentiteme = viewPager.getCurrentItem();
            	  viewPager.setAdapter(viewpagerAdapter);
            	  viewPager.setCurrentItem(currentiteme);
                   }
            	  
            	  // "null" matches neither branch, so the recursion stops after this call.
            	  reloadBookmarkChapter("null");
              }
            }catch(Exception e){
            	e.printStackTrace();
            }
			
		try{
		     mspinnerverse.setEnabled(true);
		     spim.setEnabled(true);
		     listview.setEnabled(true);
		     txt_title.setEnabled(true);
		     next_rlayout.setEnabled(true);
		     prev_rlayout.setEnabled(true);
		     btnsettings.setEnabled(true);
		     animationvisibleCheck = false;
		     closeButtons();
		     if(viewPager != null){
		     viewPager.setEnabled(true); }
		}catch(Exception e){
		e.printStackTrace();
		}
		}catch(Exception e){
			e.printStackTrace();
		}
    }
        
    /**
     * POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page instead of keeping
     * existing ones.
     */
    @Override
    public int getItemPosition(Object object) {
    return POSITION_NONE;
    }
        
	}

    /**
     * Vertical LinearLayoutManager whose smooth scroll brings the target row to the top of the
     * list.
     */
    public class LinearLayoutManagerWithSmoothScroller extends LinearLayoutManager {
		    
		        public LinearLayoutManagerWithSmoothScroller(Context context) {
		            super(context, VERTICAL, false);
		           
		        }
		    
		        public LinearLayoutManagerWithSmoothScroller(Context context, int orientation, boolean reverseLayout) {
		            super(context, orientation, reverseLayout);
		            
		        }
		     
              
		        /**
		         * Replaces the default smooth scroll with one that snaps the target to the start.
		         */
		        @Override public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
		        
		            RecyclerView.SmoothScroller smoothScroller = new TopSnappedSmoothScroller(recyclerView.getContext());                                                                                    
		        
		            smoothScroller.setTargetPosition(position);                                                                                                                           
		        
		            startSmoothScroll(smoothScroller);                                                                                                                                    
		        
		        }                                                                                                                                                                         
		        
		        /**
		         * Smooth scroller that stops with the target row aligned to the top edge.
		         */
		        private class TopSnappedSmoothScroller extends LinearSmoothScroller {
		        public TopSnappedSmoothScroller(Context context) {                                                                                                                                    
		        super(context);                                                                                                                                                                   
		        }
		            
		        /**
		         * Direction comes from the enclosing layout manager, so scrolling goes up or down
		         * toward the target.
		         */
		        @Override                                                                                                                                                                     
                public PointF computeScrollVectorForPosition(int targetPosition) {                                                                                                            
                return LinearLayoutManagerWithSmoothScroller.this                                                                                                                                 
                .computeScrollVectorForPosition(targetPosition);                                                                                                                          
		        }               
		         
		        /**
		         * SNAP_TO_START aligns the target's top with the list's top rather than scrolling
		         * just until it is visible.
		         */
		        @Override                                                                                                                                                                     
		        protected int getVerticalSnapPreference() {                                                                                                                                   
		        return LinearSmoothScroller.SNAP_TO_START;                                                                                                                                      
		         }  
		        }

		   }
}
