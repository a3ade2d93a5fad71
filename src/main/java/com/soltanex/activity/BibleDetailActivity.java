package com.soltanex.activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.gms.ads.AdView;
import com.soltanex.BaseActivity;
import com.soltanex.adapter.DrawerItemCustomAdapter;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.fab.FloatingActionButton;
import com.soltanex.middleware.MiddlewareInterface;
import com.soltanex.swahilibible.R;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen that shows Bible text with a navigation drawer of books. It implements the TextToSpeech
 * callbacks because it passes itself as the init listener when creating the engine in onCreate.
 */
public class BibleDetailActivity extends BaseActivity implements TextToSpeech.OnInitListener, TextToSpeech.OnUtteranceCompletedListener {
    public static ToggleButton ttsplay_Txt_ok_play, textPlay;
    static int chapterNoImg = 0;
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
    private RelativeLayout chapter_layout, more_layout, verse_play, notes_layout, image_layout, bmark_layout, share_layout, copy_layout, audio_layout, bmarkFull_layout, fbshare_layout, chapter_Bookmark_Layout, chapter_layout_option;
    RelativeLayout up_layout;
    private TextView mActionButtonChaptern, mActionButtonMoren, mActionButtonVersen, mActionButtonNotesn, mActionButtonImagen, mActionButtonBmarkn, mActionButtonBmarknall, mActionButtonSharen, mActionButtonCopyn, mActionButtonGoToAudion, mActiionButtonChapterBookMarkn;
    private Animation animHide, animShow;
    private FloatingActionButton mActionButtonChapter, mActionButtonVerse, mActionButtonMore, mActionButtonNotes, mMenuButton, mActionButtonImage, mActionButtonBmark, mActionButtonShare, mActionButtonCopy, mActionButtonGoToAudio, mActionButtonChapterBookMark, mActionButtonchapter_option;
    TextView fontsizetext, font_txt;
    SeekBar fontbar;
    private String chapter;
    private DataBaseHelper db;
    private ContentResolver cResolver;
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
    public static RecyclerViewAdapter v_adapter;
    CustomSpinner mspinnerverse, spim;
    ArrayList<String> verseList;
    private String Bookname;
    int selectedPos = -1, clickCount = 1, clickLoop = 1, chappos = 0;
    String str_verse = "", strHighlight, h_color1, h_color2, h_color3, h_color4, h_color5, h_color6, h_color7, h_color8, h_color9, h_color10, h_color11, h_color12, alread;
    String[] strVerse;
    int current_Pos = -1, verseNo, toastCount;
    private int lIntchapter;
    private int lIntBookId, lIntVerse;
    public int lIntflag = -1;
    public int counter;
    private int fontsize;
    private int brightness;
    int maxPriority;

    RelativeLayout prev_rlayout, next_rlayout;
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

    ArrayList<ArrayList<String>> arrMainlist, fullChapterVerse = new ArrayList<>(), fullChapterVerseNum = new ArrayList<>();
    RecyclerView chptRecrV;
    ArrayList<String> listBM;
    Boolean bClickArrow = false;
    int chaperCount;

    ViewPager viewPager;
    BibleDetailViewpagerAdapter viewpagerAdapter;
    public int count = 5;
    int[] selectPos_arr;

    Boolean isFromVerse = false;
    ArrayList<String> verseNumber;

    int ViewpagerPosition;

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
    int sdk = Build.VERSION.SDK_INT;

    String strcursor;
    AlertDialog.Builder builder;

    Boolean verseofday_check = null;
    int iVerseScroll = 0;

    Boolean animationvisibleCheck = false;

    MiddlewareInterface AMI = MiddlewareInterface.GetInstance();
    String strTtsVerse = null;

    Boolean isAllFabsVisible = false;

    ArrayList<String> tts_listVerse_txt = new ArrayList<>(), tts_listVerseNumber = new ArrayList<>();
    public int paragraphCount_current_tts = 0;
    public static SparseBooleanArray mSelectedItemsIds;

    /**
     * Created when the activity object is built, before onCreate runs. The telephone-manager setup
     * in onCreate depends on this instance already existing.
     */
    private MusicService musicService = new MusicService();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each block in onCreate has its own catch that only prints the trace. A failure part way
        // through leaves the remaining views in that block unassigned (null), and later code still
        // runs.
        try {
            setContentView(R.layout.activity_bible);
            secondLayout = (LinearLayout) findViewById(R.id.topLayout1);
            r_layout = (RelativeLayout) findViewById(R.id.content_frame);

            ttsplay_Txt_ok_play = findViewById(R.id.ttsplay_Txt_ok_play);
            // Nested so that an exception from the telephone-manager setup does not skip
            // OncreateItems().
            try {
                // Needs ttsplay_Txt_ok_play to be found first, so the lookup above must stay
                // before this call.
                musicService.initTelephoneManager(this, ttsplay_Txt_ok_play);
            } catch (Exception e) {
                e.printStackTrace();
            }

            OncreateItems();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Kept in its own try so allBook is still loaded even if the layout setup above threw.
        try {
            allBook = getResources().getStringArray(R.array.Book);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Passing this as the listener means onInit on this activity is called once the engine
            // is ready. Initialisation is asynchronous, so tts cannot be relied on to speak until
            // then.
            tts = new TextToSpeech(this, this);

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
            toolbarRlayout = findViewById(R.id.topLayout);
            coordinator = findViewById(com.firebase.ui.auth.R.id.coordinator);
            copy_layout = findViewById(R.id.copy_layout);
            audio_layout = findViewById(R.id.audio_layout);
            chapter_Bookmark_Layout = findViewById(R.id.chapterbk_layout);
            chapter_layout_option = findViewById(R.id.chapter_layout_option);

            textPlay = findViewById(R.id.bible_detail_Txt_ok_play);
            textPlayLayout = findViewById(R.id.inflatedverse_audio_textlayout);
            ttsplay_Txt_ok_play = findViewById(R.id.ttsplay_Txt_ok_play);
            inflatedverse_audio_textlayout = findViewById(R.id.inflatedverse_audio_textlayout);

            String[] drawerMenu = getResources().getStringArray(R.array.Book_All);
            ImageView btnSetting = findViewById(R.id.setting_btn);

            // Font_color 1 is the dark mode here. In that mode the settings button background is
            // painted black.
            if (MiddlewareInterface.Font_color == 1) {
                btnSetting.setBackgroundColor(Color.BLACK);
            }


            // Only values 0 and 1 change the drawer background (white or black). Any other value
            // leaves the layout's own background.
            if (MiddlewareInterface.Font_color == 0) {
                mDrawerList.setBackgroundColor(ContextCompat.getColor(this, sg.bigo.ads.R.color.white));
            } else if (MiddlewareInterface.Font_color == 1) {
                mDrawerList.setBackgroundColor(ContextCompat.getColor(this, sg.bigo.ads.R.color.black));
            }

            // The drawer rows come from R.array.Book_All, so a row's position is its index in that
            // array.
            DrawerItemCustomAdapter adapter = new DrawerItemCustomAdapter(this, R.layout.list_view_item_row, drawerMenu);
            mDrawerList.setAdapter(adapter);
            mDrawerList.setOnItemClickListener(new BibleDetailActivity.DrawerItemClickListener());
            mDrawerLayout.addDrawerListener(mDrawerToggle);
            setupDrawerToggle();

            tick_img = findViewById(R.id.tick_img);
            switchButton = findViewById(R.id.switchButton);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the drawer toggle and swaps the hamburger indicator for a custom home icon. The
     * toggle stays bound to whatever toolbar holds when this runs.
     */
    private void setupDrawerToggle() {
        try {
            mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, com.firebase.ui.auth.R.string.app_name, com.firebase.ui.auth.R.string.app_name);
            mDrawerToggle.syncState();

            // With the drawer indicator disabled, the toggle no longer opens the drawer itself.
            // Navigation-icon clicks come here instead, so the open/close switch is done by hand.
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

            // Must come after the click listener is set. From here on the toolbar shows
            // menu_list_selector instead of the animated indicator.
            mDrawerToggle.setDrawerIndicatorEnabled(false);
            mDrawerToggle.setHomeAsUpIndicator(R.drawable.menu_list_selector);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            // When the toggle consumes the item, the drawer is closed if open and the event is
            // reported handled. If the toggle check throws, the item falls through to the
            // superclass.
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
                // Reset to -1 before showBible so the new book is shown with the flag in its
                // default state.
                lIntflag = -1;
                // List positions are 0-based but the value passed is shifted by one, so the first
                // row (position 0) is sent as 1 and the tenth (position 9) as 10.
                showBible(position + 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
