/*
 * Shows one chapter of Bible text picked through three linked spinners (book, chapter, verse) and
 * lets the user act on selected verses. A book choice calls showChapter, which fills the chapter
 * spinner. A chapter choice calls showVerse, which fills the verse spinner and then calls
 * callSearch_Number; that method loads the verse rows and bookmark texts from DataBaseHelper into
 * a new SearchActivityAdapter on the shared RecyclerView. Row taps toggle selection through
 * ItemClicked, which opens or closes a set of floating action buttons, and those buttons go
 * through menushareUsage and menuShare to copy, bookmark, note or image-share actions. The current
 * book, chapter and verse live in the lInt fields, and animationvisibleCheck records whether the
 * action buttons are open so back, resume and a new chapter can close them.
 */
package com.soltanex.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.soltanex.BaseActivity;
import com.soltanex.adapter.SearchActivityAdapter;
import com.soltanex.adapter.SpinnerAdapter;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.fab.FloatingActionButton;
import com.soltanex.middleware.MiddlewareInterface;
import com.soltanex.swahilibible.AsyncTask;
import com.soltanex.swahilibible.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Receives row taps from the adapter through ClickListener.ItemClicked.
 */
public class SearchActivity extends BaseActivity implements SearchActivityAdapter.ClickListener
{
	Spinner spinner_book, spinner_chapter, spinner_verse;
	int listposition;
	Parcelable state;
	/**
	 * Chapter number in use, 1-based, set by callSearch_Number and used in every reference, query
	 * and share extra built afterwards.
	 */
	private int lIntchapter;
    /**
     * Verse chosen in the verse spinner, or -1 when the whole chapter is shown; -1 makes sharing
     * and bookmarking fall back to the tapped row.
     */
    private int lIntVerse;
    /**
     * Book position last passed to showChapter; the chapter spinner's listener hands it on to
     * showVerse.
     */
    private int lIntBook;
    /**
     * 1-based book number used for queries; book name lookups read index lIntBookId - 1 of the
     * Book array, so book 1 is entry 0.
     */
    private int lIntBookId;
    private DataBaseHelper db;
    TextView txt_title;
    LinearLayout header;
    ImageView back_arrow,dashboard_img;
    private String str_values;
    /**
     * Row positions parsed by menuShare from the "~"-joined list; bookmarking and the Facebook
     * share read it afterwards.
     */
    int[] selectPos_arr;
    /**
     * Static, so the static openButtons and closeButtons can reach them; they point at the views
     * of whichever instance ran onCreate last.
     */
    public static FloatingActionButton mActionButtonNotes, mActionButtonCopy,
			mActionButtonShare, mActionButtonBmark, mMenuButton,mActionButtonfb;
	AdView fbBannerAd;
    private String BooknameH;
    public static TextView mActionButtonNotesn, mActionButtonCopyn,mActionButtonSharen, mActionButtonBmarkn,mActionButtonfbn; 
    /**
     * Static copy of the book, chapter and verse numbers last loaded by callSearch_Number.
     */
    static int getcurrent_book, getcurrent_chapter, getcurrent_verse;
    /**
     * Static verse number sent by Others_share; menushareUsage resets it to 0 on every action and
     * sets it to the lowest selected row only for item id 3.
     */
    static int verse;
    /**
     * False until callSearch_Number first runs; while false the book spinner's positions are
     * shifted by one, afterwards they are used as they stand.
     */
    boolean isFirstTime = false;
	/**
	 * Set when the book spinner is touched.
	 */
	public boolean selected = false;
	public static Animation animationfab_open, animationfab_close;
	public static RecyclerView recyclerView ;
	/**
	 * True while the action buttons are open; back, resume, copy, bookmark and loading a new
	 * chapter check it to close them and clear the selection.
	 */
	Boolean animationvisibleCheck = false; 
	RelativeLayout mainlayout  ;
	RelativeLayout chapter_layout_option ;
	LinearLayout linearad;
	ArrayList<String> verseList;
	ArrayList<String> engVerse;
	ArrayList<String> verseNumber;
	/**
	 * Last row visited by menushareUsage, passed on to menuShare.
	 */
	int current_Pos = -1;
	MiddlewareInterface AMI = MiddlewareInterface.GetInstance();
	/**
	 * Toggle state used by the menu button's own click listener, reset to false whenever
	 * callSearch_Number builds a new adapter.
	 */
	Boolean isAllFabsVisible = false;
	/**
	 * Recreated by callSearch_Number and saveBookmark; null until the first chapter loads, so
	 * handlers that reach it earlier end in their catch blocks.
	 */
	private SearchActivityAdapter m_adapter;
  	/**
  	 * Builds the screen in stages, each in its own try block, so a failure in one stage is only
  	 * printed. The title follows MiddlewareInterface.Font_color: 0 gives black text, and any other
  	 * value gives a black header with blue text. Setting the book adapter makes the spinner select
  	 * its first item, which starts the book, chapter, verse chain.
  	 */
  	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view);

			try
		{
			txt_title = (TextView) findViewById(R.id.txtnotes);
			txt_title.setTypeface(MiddlewareInterface.tf_MyriadPro,Typeface.BOLD);
			recyclerView = findViewById(R.id.searchRecycleView);
			back_arrow = (ImageView)findViewById(R.id.imgviewback);
			dashboard_img = (ImageView)findViewById(R.id.mainpage);
			header = (LinearLayout)findViewById(R.id.header);
			txt_title.setText(getString(R.string.search_tamil));
			if(MiddlewareInterface.Font_color == 0)
			{
				txt_title.setTextColor(ContextCompat.getColor(SearchActivity.this, R.color.black));
			}
			else			
			{
				header.setBackgroundColor(Color.parseColor("#000000"));
				txt_title.setTextColor(ContextCompat.getColor(SearchActivity.this, R.color.bluetxt));
			}	
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
			
		try
		{	
			// These two listeners are replaced further down by ones that call finish().
			back_arrow.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View view) {
		      SearchActivity.this.onBackPressed();
		    }
		 });
		
			dashboard_img.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View view) {
		      SearchActivity.this.onBackPressed();
		    }
		}); 
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	
		try
		{
			db = new DataBaseHelper(this);
			spinner_book = (Spinner) findViewById(R.id.spinner_book);
			spinner_chapter = (Spinner) findViewById(R.id.spinner_chapter);
			spinner_verse = (Spinner) findViewById(R.id.spinner_verse);
			mainlayout = (RelativeLayout)findViewById(R.id.mainlayout);
			mActionButtonNotes = (FloatingActionButton) findViewById(R.id.notes1);
			mActionButtonNotesn = (TextView) findViewById(R.id.notes2);
			mActionButtonCopy = (FloatingActionButton) findViewById(R.id.copy1);
			mActionButtonCopyn = (TextView) findViewById(R.id.copy2);
			mActionButtonShare = (FloatingActionButton) findViewById(R.id.share1);
			mActionButtonSharen = (TextView) findViewById(R.id.share2);
			mActionButtonBmark = (FloatingActionButton) findViewById(R.id.bmark1);
			mActionButtonBmarkn = (TextView) findViewById(R.id.bmark2);
			LinearLayout spinnerlayot = (LinearLayout)findViewById(R.id.spinnerlayot);
			animationfab_open = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_open);
		    animationfab_close = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_close);
		    chapter_layout_option = (RelativeLayout)findViewById(R.id.chapter_layout_option);
		    mMenuButton = (FloatingActionButton) findViewById(R.id.chapter_option);
  
			// These replace the listeners set above, so a tap on either image finishes the
			// activity without going through onBackPressed.
			back_arrow.setOnClickListener(new View.OnClickListener() 
		    {
		    	public void onClick(View view) 
		    	{
		    		finish();
		    	}
		    });
			
			dashboard_img.setOnClickListener(new View.OnClickListener() 
			{
				public void onClick(View view) 
				{
					finish();
				}
			});
			
			List<String> cr_book = new Vector<String>();
			
			// 0 gives white, 1 gives black with a black spinner bar, and any other value gives the
			// default background.
			if(MiddlewareInterface.Font_color == 0)
			{
				mainlayout.setBackgroundColor(ContextCompat.getColor(SearchActivity.this, R.color.white));
			}
			else if(MiddlewareInterface.Font_color == 1)
			{
				mainlayout.setBackgroundColor(ContextCompat.getColor(SearchActivity.this, R.color.black));
				spinnerlayot.setBackgroundColor(Color.BLACK);
			}
			else			
			{
				mainlayout.setBackgroundColor(ContextCompat.getColor(SearchActivity.this, R.color.default_bg));
			}
			
			// Placeholder at position 0, so book names sit at positions 1 and up, matching the
			// 1-based book numbers.
			cr_book.add("Select the Book");
			String[] book = getResources().getStringArray(R.array.Book);
			for (int i = 0; i < book.length; i++) 
			{
				cr_book.add(book[i]);
			}
			
			// Returning false lets the spinner still handle the touch itself.
			spinner_book.setOnTouchListener(new View.OnTouchListener() 
			{
				public boolean onTouch(View v, MotionEvent arg1) 
				{
					selected = true;
					return false;
				}
			});
			
			spinner_book.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
			{
				public void onItemSelected(AdapterView<?> parent, View view,
						final int position, long id) 
				{
					try {
						// On the first call isFirstTime is false, so the automatic selection of
						// position 0 (the placeholder) becomes book 1 via position + 1.
						// callSearch_Number then sets isFirstTime and selects position 1, and from
						// then on positions pass unchanged, so position 1 still means book 1.
						if (!isFirstTime) 
						showChapter(position + 1);
						else
							showChapter(position);
					} catch (Exception e) {
						e.printStackTrace();
					}
				
					
				}
				public void onNothingSelected(AdapterView<?> parent) 
				{
				}
			});
			
		
	    	
			// Spinner (Book) Adapter
			try
			{
				SpinnerAdapter dataAdapter = new SpinnerAdapter(this, androidx.appcompat.R.layout.support_simple_spinner_dropdown_item, android.R.id.text1, cr_book);
				dataAdapter.setDropDownViewResource(androidx.appcompat.R.layout.support_simple_spinner_dropdown_item);
				spinner_book.setAdapter(dataAdapter);
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			
			// Ad container used below; a failure anywhere above returns before any ad is
			// requested.
			linearad = (LinearLayout) findViewById(R.id.linear_ad);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return;
		}
		
   try
	{
	// Provider "1" gets a Google banner and any other value a Facebook banner, both placed in
	// linearad.
	if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) 
	{
		MiddlewareInterface.showGoogleAd(this,linearad,
				MiddlewareInterface.googleBannerAd,
				MiddlewareInterface.bannerType);
	} 
	else 
	{
		MiddlewareInterface.showFbAd(this,linearad,
				MiddlewareInterface. fbBannerAd,
				MiddlewareInterface.bannerType);
	}
	}
	catch (Exception e) 
	{
		e.printStackTrace();
	}

	}
    
    /**
     * Called by the adapter when a row is tapped. It toggles that row's selection and then acts on
     * the resulting count. The first selection plays the open animation once, guarded by
     * animationvisibleCheck, and clearing the last selection plays the close animation and makes
     * the buttons unclickable. Visibility is not changed here; openButtons and closeButtons do
     * that.
     */
    @Override
	public void ItemClicked(View view, int position)
	{
		try
		{
			listposition = position;			
			m_adapter.toggleSelection(position,1);
			m_adapter.notifyDataSetChanged();
			int selectCount = m_adapter.getSelectionCount();			
			if (selectCount != 0)
			{
				if (animationvisibleCheck != true)
				{
					mActionButtonNotes.startAnimation(animationfab_open);
					mActionButtonNotesn.startAnimation(animationfab_open);
					mActionButtonCopy.startAnimation(animationfab_open);
					mActionButtonCopyn.startAnimation(animationfab_open);
					
					mActionButtonShare.startAnimation(animationfab_open);
					mActionButtonSharen.startAnimation(animationfab_open);
					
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
					animationvisibleCheck = true;
				}
			}
			else 
			{
				animationvisibleCheck = false;
				mActionButtonNotes.startAnimation(animationfab_close);
				mActionButtonNotesn.startAnimation(animationfab_close);
				mActionButtonCopy.startAnimation(animationfab_close);
				mActionButtonCopyn.startAnimation(animationfab_close);
				
				mActionButtonShare.startAnimation(animationfab_close);
				mActionButtonSharen.startAnimation(animationfab_close);
				
				mActionButtonBmark.startAnimation(animationfab_close);
				mActionButtonBmarkn.startAnimation(animationfab_close);
				mActionButtonNotes.setClickable(false);
				mActionButtonNotesn.setClickable(false);
				mActionButtonCopy.setClickable(false);
				mActionButtonCopyn.setClickable(false);
				
				mActionButtonShare.setClickable(false);
				mActionButtonSharen.setClickable(false);
				
				mActionButtonBmark.setClickable(false);
				mActionButtonBmarkn.setClickable(false);
			}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}		
	}
    
  
    /**
     * Opens ImageOptionActivity with the verse text and a reference built from the spinners. When
     * no single verse is chosen (lIntVerse is -1), the verse is the 0-based row plus one;
     * otherwise lIntVerse wins. Example: row 4 with chapter item "CH 3" gives verse "5". Only "CH"
     * is removed and its space stays, so the reference is the book name, a space, then " 3:5".
     */
    public void callImageShare(String mTextToShare, int position) 
	{
		int versePosition = position + 1;
		String strBookName, strChapter, textToShare, Verse;
		try 
		{
			if(lIntVerse == -1) 
			{
				Verse = String.valueOf(versePosition);
			} 
			else 
			{
				Verse = String.valueOf(lIntVerse);
			}
			strBookName = spinner_book.getSelectedItem().toString();
			strChapter = String.valueOf(spinner_chapter.getSelectedItem()).replace("CH","");
			textToShare = strBookName + " " + strChapter + ":" + Verse;
			Intent intent = new Intent(getBaseContext(),ImageOptionActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("text",mTextToShare);
			bundle.putString("bookV", textToShare);
			bundle.putInt("book", lIntBookId);
			bundle.putInt("chapter", lIntchapter);
			// Verse always holds the digits of an int here, so this parse succeeds.
			bundle.putInt("verse", Integer.parseInt(Verse));
			intent.putExtras(bundle);
			startActivityForResult(intent, 1);
			overridePendingTransition(R.anim.zoom_in, 0);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
    
    /**
     * Fills the chapter spinner for a 1-based book number and skips 0, the placeholder. The
     * chapter count is the row count of db.getChapter, and the entries read "CH 1", "CH 2" and so
     * on; both language branches build the same list. A new chapter listener is set on each call,
     * and selecting position 0 starts showVerse for chapter 1.
     */
    private void showChapter(int position) 
    {
 		if (position != 0) 
 		{
 			try
 			{
 				// Kept so the chapter listener, which only receives a position, knows which book
 				// to use.
 				lIntBook = position;
 				Cursor mcursor = db.getChapter(position);
 				List<String> Al_chapter = new Vector<String>();
 				if (MiddlewareInterface.lIntlanguage == 0	|| MiddlewareInterface.lIntlanguage == 2) 
 				{
 					for (int i = 1; i <= mcursor.getCount(); i++) 
 					{
 						Al_chapter.add("CH " + i);
 					}
 				} 
 				else 
 				{
 					for (int i = 1; i <= mcursor.getCount(); i++) 
 					{
 						Al_chapter.add("CH " + i);
 					}
 				}

 				// Spinner (chapter) Adapter
 				try
 				{
 					SpinnerAdapter chapter_dataAdapter = new SpinnerAdapter(this, androidx.appcompat.R.layout.support_simple_spinner_dropdown_item, android.R.id.text1, Al_chapter);
 					chapter_dataAdapter.setDropDownViewResource(androidx.appcompat.R.layout.support_simple_spinner_dropdown_item);
 					spinner_chapter.setAdapter(chapter_dataAdapter);
 					
					// Spinner (chapter) Item Selected Listener
 					
 					spinner_chapter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
 					{
 						@Override
 						public void onItemSelected(AdapterView<?> arg0,
 								View arg1, final int position, long arg3) 
 						{
 						
 								try 
 								{
 									// The chapter position is 0-based; showVerse adds one, and -1
 									// asks for the whole chapter.
 									showVerse(lIntBook, position, -1);
 								}
 								catch (Exception e)
 								{
 									e.printStackTrace();
 								}
 						}
 								
 						@Override
 						public void onNothingSelected(AdapterView<?> arg0) {
 							
 						}
 					});
 					
 					
 					spinner_chapter.setSelection(0);	
 					
 				} 
 				catch (Exception e) 
 				{
 					e.printStackTrace();
 				}

 			} 
 			catch (Exception e) 
 			{
 				e.printStackTrace();
 			}
 		}

 	}
    
    /**
     * Fills the verse spinner with one entry per row that db.getBible returns for the 1-based
     * chapter (chapter + 1), then loads the verses through callSearch_Number. Picking a verse
     * later does not reload anything: it highlights that row, scrolls the list to it and refreshes
     * the banner ad. If action buttons were open, they are closed and the selection cleared once
     * the new rows are loaded.
     */
    private void showVerse(int book, int chapter, int verse) 
	{
		try 
		{
			Cursor mcursor = db.getBible(book, chapter + 1, verse);
		
			List<String> Al_verse = new Vector<String>();
			
			// Entries read " 1", " 2" and so on; the listener below uses the spinner position
			// directly as the list row position.
			for (int i = 1; i <= mcursor.getCount(); i++) 
				Al_verse.add(" " + i);

			try
			{
				SpinnerAdapter verse_dataAdapter = new SpinnerAdapter(this, androidx.appcompat.R.layout.support_simple_spinner_dropdown_item, android.R.id.text1, Al_verse);
				verse_dataAdapter.setDropDownViewResource(androidx.appcompat.R.layout.support_simple_spinner_dropdown_item);
				spinner_verse.setAdapter(verse_dataAdapter);
				spinner_verse.setSelection(verse);
				// Runs after this chapter's verse adapter is set, so callSearch_Number reads the
				// new spinner positions.
				callSearch_Number();				
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			
			spinner_verse.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
			{
				public void onItemSelected(AdapterView<?> parent, View view,
						final int position, long id) {
					try 
					{
						Integer.parseInt(MiddlewareInterface.rowCount);
						// Clears the earlier highlight before setting the new one, so only one row
						// stays highlighted.
						m_adapter.removeSelectionbg();
						m_adapter.highlightposition(position);
						m_adapter.notifyDataSetChanged();	
						recyclerView.smoothScrollToPosition(position);		
						recyclerView.scrollToPosition(position);
						RefreshAds();
					} 
					catch (Exception e)
					{
						e.printStackTrace();
					}										
				}

				public void onNothingSelected(AdapterView<?> parent) 
				{

				}
			});
			
			if (animationvisibleCheck) 
			{
				animationvisibleCheck = false;
				m_adapter.removeSelection();
				mActionButtonNotes
						.startAnimation(animationfab_close);
				mActionButtonNotesn
						.startAnimation(animationfab_close);
				mActionButtonCopy
						.startAnimation(animationfab_close);
				mActionButtonCopyn
						.startAnimation(animationfab_close);
				
				mActionButtonShare
						.startAnimation(animationfab_close);
				mActionButtonSharen
						.startAnimation(animationfab_close);
				
				mActionButtonBmark
						.startAnimation(animationfab_close);
				mActionButtonBmarkn
						.startAnimation(animationfab_close);
				mActionButtonNotes.setClickable(false);
				mActionButtonNotesn.setClickable(false);
				mActionButtonCopy.setClickable(false);
				mActionButtonCopyn.setClickable(false);
				
				mActionButtonShare.setClickable(false);
				mActionButtonSharen.setClickable(false);
				
				mActionButtonBmark.setClickable(false);
				mActionButtonBmarkn.setClickable(false);

			} 
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
    
    /**
     * Loads the chosen chapter into the list. It reads the three spinner positions, queries
     * db.getBible, and fills verseList and verseNumber from the TB and Version columns with "<br>"
     * removed. It also collects the TB text of every bookmark row from the cursors of
     * db.getBookMarks. It then shows the menu button, builds a new adapter and layout manager, and
     * sets the listeners for the menu button, scrolling and the four action buttons.
     */
    private void callSearch_Number() 
	{
		try
		{
			int Book_no, Chap_no, Verse_no;
			if (!isFirstTime) 
			{
				// On the first call the book spinner still reports the placeholder position 0, so
				// one is added to get book 1.
				Book_no = spinner_book.getSelectedItemPosition() + 1;
				// Set before setSelection, whose listener may run at once and come back here.
				isFirstTime = true;
				spinner_book.setSelection(1);
			} 
			else 
			{
				// After the first call the placeholder sits at position 0, so the position is the
				// book number itself.
				Book_no = spinner_book.getSelectedItemPosition();
			}
			
			if (Book_no >= 1) 
			{
				// Spinner positions are 0-based, so chapter position 2 is chapter 3. A verse
				// position of 0 is stored as -1, the value this class uses for "no single verse".
				// With -1, callImageShare and saveBookmark take the verse from the tapped row
				// instead.
				Chap_no = spinner_chapter.getSelectedItemPosition();
				Verse_no = spinner_verse.getSelectedItemPosition();
				Chap_no = Chap_no + 1;
				if (Verse_no <= 0)
					Verse_no = -1;
				if ((Book_no != -1) && (Chap_no != -1)) 
				{
					// The three numbers are also copied into the static and instance fields below,
					// which the share, bookmark and notes paths read later.
					Cursor cur = db.getBible(Book_no, Chap_no, Verse_no);
					
					getcurrent_book = Book_no;
					getcurrent_chapter = Chap_no;
					getcurrent_verse = Verse_no;
				
					
					lIntBookId = Book_no;
					lIntchapter = Chap_no;
					lIntVerse = Verse_no;
			
					verseList = new ArrayList<String>();
					engVerse =  new ArrayList<String>();
					verseNumber = new ArrayList<String>();
					
					if (cur.moveToFirst()) 
					{
						do 
						{
							String verse = cur.getString(cur.getColumnIndex("TB"));			
							verse = verse.replace("<br>", "");							
							verseList.add(verse);
							
							String versenumber = cur.getString(cur.getColumnIndex("Version"));
							versenumber = versenumber.replace("<br>", "");							
							verseNumber.add(versenumber);							

							Integer.parseInt(MiddlewareInterface.rowCount);							
							
						} while (cur.moveToNext());
					}
					
					// Texts of all bookmarked verses, taken from every cursor in the list and
					// handed to the adapter.
					ArrayList<String> bookmark_array = new ArrayList<String>();
					List<Cursor> cursor_bookmark = db.getBookMarks();
					Cursor mcurse = null;
					try 
					{
						for (int j = 0; j < cursor_bookmark.size(); j++) 
						{
							mcurse = cursor_bookmark.get(j);
							if (mcurse.moveToFirst())
							{
								do 
								{
									if (MiddlewareInterface.lIntlanguage == 1)
									{
											String cr_txt = mcurse.getString(mcurse.getColumnIndex("TB"));											
											cr_txt = cr_txt.replace("<br>", "");
											bookmark_array.add(cr_txt);
										
									}
									else 
									{
										
											String cr_txt = mcurse.getString(mcurse.getColumnIndex("TB"));
											cr_txt = cr_txt.replace("<br>", "");
											bookmark_array.add(cr_txt);
										
									}
									
								} while (mcurse.moveToNext());
							}
						}
					} 
					catch (Exception e) 
					{
						
						e.printStackTrace();
					}
					
					// The menu button is shown each time a chapter loads, while the action buttons
					// behind it play their close animation.
					mMenuButton.startAnimation(animationfab_open);
					mMenuButton.setVisibility(View.VISIBLE);
					mMenuButton.setClickable(true);
					closefloating();					
					
					
					// For languages 0 and 1 the verse list is passed as both text lists; other
					// languages pass engVerse as the second list.
					if (MiddlewareInterface.lIntlanguage == 1
							|| MiddlewareInterface.lIntlanguage == 0) 
					{
						m_adapter = new SearchActivityAdapter(SearchActivity.this, verseList, verseList,
								bookmark_array,verseNumber,mMenuButton);						
					} 
					else 
					{
						m_adapter = new SearchActivityAdapter(SearchActivity.this, verseList, engVerse,bookmark_array,verseNumber,mMenuButton);
						
					}	
					RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(SearchActivity.this, LinearLayoutManager.VERTICAL, false);
					SearchActivity.recyclerView.setLayoutManager(layoutManager);
					SearchActivity.recyclerView.setAdapter(m_adapter);
					m_adapter.setClickListener(this);
					// A new adapter starts with the action buttons closed.
					isAllFabsVisible = false;												
					mMenuButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// Opening makes the action buttons visible and turns the menu button
							// through 315 degrees (45 * 7); closing hides them and turns it from
							// 180 back to 0. setFillAfter keeps the final angle.
							if (!isAllFabsVisible) 
							{
								openButtons();
								mMenuButton.setVisibility(View.VISIBLE);	
								mMenuButton.setClickable(true);							
								mMenuButton.startAnimation(animationfab_open);
								mMenuButton.setVisibility(View.VISIBLE);
								RotateAnimation rotate = new RotateAnimation(0, 45*7, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
								rotate.setDuration(200);
								rotate.setFillAfter(true);
								rotate.setInterpolator(new LinearInterpolator());
								mMenuButton.startAnimation(rotate);
								isAllFabsVisible = true;
								
							} 
							else 
							{
								closeButtons();								
								RotateAnimation rotate = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
								rotate.setDuration(200);
								rotate.setFillAfter(true);
								rotate.setInterpolator(new LinearInterpolator());
								mMenuButton.startAnimation(rotate);
								isAllFabsVisible = false;
							}
							
							
							
						}
					});
					// Added on each chapter load. A single scroll step of more than 10 pixels down
					// hides the menu button and plays the action buttons' close animation, and one
					// of more than 5 pixels up shows the button again. Reaching the top always
					// leaves it visible and clickable.
					recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
				        @Override
				        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
				            super.onScrolled(recyclerView, dx, dy);
				            if (dy > 10 && mMenuButton.getVisibility() == View.VISIBLE) 
				              
				                try {
				                    // Check if the button is not null
				                    if (mMenuButton != null) {
				                        mMenuButton.setClickable(false);
				                        mMenuButton.startAnimation(animationfab_open);
				                        mMenuButton.setVisibility(View.GONE);
				                        closefloating();
				                    }
				                } catch (Exception e) {
				                    throw new RuntimeException(e);
				                }
				            if (dy < -5 && mMenuButton.getVisibility() != View.VISIBLE) 
				                try {
				                    // Check if the button is not null
				                    if (mMenuButton != null) {
				                        mMenuButton.setClickable(true);
				                        mMenuButton.startAnimation(animationfab_open);
				                        mMenuButton.setVisibility(View.VISIBLE);
				                    }
				                } catch (Exception e) {
				                    throw new RuntimeException(e);
				                }
				            if (!recyclerView.canScrollVertically(-1)) {
				                // This will be true when the RecyclerView is at the top
				                try {
				                    if (mMenuButton != null) {
				                        if (mMenuButton.getVisibility() == View.GONE) {
				                            mMenuButton.setClickable(true);
				                            mMenuButton.startAnimation(animationfab_open);
				                            mMenuButton.setVisibility(View.VISIBLE);
				                            closefloating();
				                        } else {
				                            mMenuButton.setVisibility(View.VISIBLE);
				                            mMenuButton.setClickable(true);
				                        }
				                    }
				                } catch (Exception e) {
				                    throw new RuntimeException(e);
				                }
				            }
				        }
				    });
					
					
					// Each action button first checks the adapter's static selection set and shows
					// a toast when it is empty. Notes uses item id 5, which lands in menuShare's
					// final else branch.
					mActionButtonNotes.setOnClickListener(new View.OnClickListener()
					{

						@Override
						public void onClick(View v) 
						{
							try 
							{
								int select_count = SearchActivityAdapter.mSelectedItemsIds.size();
								if (select_count != 0)
								{
									menushareUsage(5);									
								}
								else
								{
									Toast.makeText(SearchActivity.this, "Please select the verse", Toast.LENGTH_SHORT).show();
								}
							} 
							catch (Exception e) 
							{
								e.printStackTrace();
							}
						}
						
					});
					
					// Item id 1 selects the clipboard branch in menuShare.
					mActionButtonCopy.setOnClickListener(new View.OnClickListener()
					{

						@Override
						public void onClick(View v) 
						{
							try 
							{
								int select_count = SearchActivityAdapter.mSelectedItemsIds.size();
								if (select_count != 0) 
								{ 
									menushareUsage(1);								
								}
								else
								{
									Toast.makeText(SearchActivity.this, "Please select the verse", Toast.LENGTH_SHORT).show();
								}
							} 
							catch (Exception e) 
							{
								e.printStackTrace();
							}
										
						}
						
					});
					
                    mActionButtonShare.setOnClickListener(new View.OnClickListener()
					{
                    	@Override
    					public void onClick(View v) 
    					{
    						try 
    						{
    							int select_count = SearchActivityAdapter.mSelectedItemsIds.size();
    							if (select_count != 0) 
    							{ 
									// keyAt(0) is the lowest selected row, because
									// SparseBooleanArray keeps its keys in ascending order. Only
									// that row is shared: with rows 2 and 5 selected, row 2 is
									// read as verse 3 and passed on.
									int selectedRow = 0;
									String mIntent_verse = null;	
									selectedRow = SearchActivityAdapter.mSelectedItemsIds.keyAt(0);
									mIntent_verse = Select_verse(selectedRow + 1);								
											
									callImageShare(mIntent_verse, selectedRow);

    							}
    							else
    							{
    								Toast.makeText(SearchActivity.this, "Please select the verse", Toast.LENGTH_SHORT).show();
    							}
    						} 
    						catch (Exception e) 
    						{
    							e.printStackTrace();
    						}						
    					}
    					
    				});
                    
                    // Item id 4 bookmarks every selected row.
                    mActionButtonBmark.setOnClickListener(new View.OnClickListener()
					{
                    	@Override
						public void onClick(View v) 
						{
							try 
							{
								int select_count = SearchActivityAdapter.mSelectedItemsIds.size();
								if (select_count != 0) 
								{ 
									menushareUsage(4);
								}
								else
								{
									Toast.makeText(SearchActivity.this, "Please select the verse", Toast.LENGTH_SHORT).show();
								}
							} 
							catch (Exception e) 
							{
								e.printStackTrace();
							}									
						}
						
					});
					
				}
				
			}
			
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}		
	}
    /**
     * Plays the close animation on the four action buttons and their labels, then hides them and
     * makes them unclickable. Because it is static, it acts on the static view fields bound by the
     * latest onCreate.
     */
    public static void closeButtons() 
	{
		try {
			
				mActionButtonNotes.startAnimation(animationfab_close);
				mActionButtonNotesn.startAnimation(animationfab_close);
				mActionButtonCopy.startAnimation(animationfab_close);
				mActionButtonCopyn.startAnimation(animationfab_close);
				
				mActionButtonShare.startAnimation(animationfab_close);
				mActionButtonSharen.startAnimation(animationfab_close);
				
				mActionButtonBmark.startAnimation(animationfab_close);
				mActionButtonBmarkn.startAnimation(animationfab_close);
				mActionButtonNotes.setVisibility(View.GONE);
				mActionButtonNotesn.setVisibility(View.GONE);
				mActionButtonCopyn.setVisibility(View.GONE);
				mActionButtonCopy.setVisibility(View.GONE);
				mActionButtonShare.setVisibility(View.GONE);
				mActionButtonSharen.setVisibility(View.GONE);
				mActionButtonBmark.setVisibility(View.GONE);
				mActionButtonBmarkn.setVisibility(View.GONE);
				mActionButtonNotes.setClickable(false);
				mActionButtonNotesn.setClickable(false);
				mActionButtonCopy.setClickable(false);
				mActionButtonCopyn.setClickable(false);
				
				mActionButtonShare.setClickable(false);
				mActionButtonSharen.setClickable(false);
				
				mActionButtonBmark.setClickable(false);
				mActionButtonBmarkn.setClickable(false);

		} catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Counterpart of closeButtons: plays the open animation, then makes the buttons and labels
	 * visible and clickable.
	 */
	public static void openButtons() 
	{
		try 
		{
				mActionButtonNotes.startAnimation(animationfab_open);
				mActionButtonNotesn.startAnimation(animationfab_open);
				mActionButtonCopy.startAnimation(animationfab_open);
				mActionButtonCopyn.startAnimation(animationfab_open);
				
				mActionButtonShare.startAnimation(animationfab_open);
				mActionButtonSharen.startAnimation(animationfab_open);
								
				mActionButtonBmark.startAnimation(animationfab_open);
				mActionButtonBmarkn.startAnimation(animationfab_open);
				mActionButtonNotes.setVisibility(View.VISIBLE);
				mActionButtonNotesn.setVisibility(View.VISIBLE);
				mActionButtonCopyn.setVisibility(View.VISIBLE);
				mActionButtonCopy.setVisibility(View.VISIBLE);
				mActionButtonShare.setVisibility(View.VISIBLE);
				mActionButtonSharen.setVisibility(View.VISIBLE);
		
				mActionButtonBmark.setVisibility(View.VISIBLE);
				mActionButtonBmarkn.setVisibility(View.VISIBLE);
				mActionButtonNotes.setClickable(true);
				mActionButtonNotesn.setClickable(true);
				mActionButtonCopy.setClickable(true);
				mActionButtonCopyn.setClickable(true);
				
				mActionButtonShare.setClickable(true);
				mActionButtonSharen.setClickable(true);
				
				mActionButtonBmark.setClickable(true);
				mActionButtonBmarkn.setClickable(true);
				
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}

	}
	/**
	 * Plays only the close animation; unlike closeButtons, visibility and clickability stay as
	 * they are.
	 */
	public void closefloating()
	{
		mActionButtonNotes.startAnimation(animationfab_close);
		mActionButtonNotesn.startAnimation(animationfab_close);
		mActionButtonCopy.startAnimation(animationfab_close);
		mActionButtonCopyn.startAnimation(animationfab_close);
		
		mActionButtonShare.startAnimation(animationfab_close);
		mActionButtonSharen.startAnimation(animationfab_close);
		
		mActionButtonBmark.startAnimation(animationfab_close);
		mActionButtonBmarkn.startAnimation(animationfab_close);
	}
    
    /**
     * Collects the selected rows, builds one HTML block per row and passes everything to menuShare
     * with count 2. The keys are joined in reverse as "~"-ended text and sorted by listsorting;
     * since the keys were already ascending, select_array[i] equals keyAt(i). Example: rows 2 and
     * 5 give "5~2~", then [2, 5], then share_position "2~5~". The text holds each verse followed
     * by "<br><br><b>", its reference and "</b><br>".
     */
    public void menushareUsage(int itemid)
	{
		int[] select_array = null;
		String select_id = "";
		String shareverse = "",share_position = "";
		try 
		{
			SparseBooleanArray mSparseBooleanArray = m_adapter.getSelectedIdsAd();
			if (mSparseBooleanArray.size() != 0) 
			{
				int j = mSparseBooleanArray.size() - 1;
				for (; j >= 0; j--) 
				{
					select_id += mSparseBooleanArray.keyAt(j) + "~";

				}
				if (!select_id.equalsIgnoreCase("")) 
				{
					select_array = listsorting(select_id);
				} 
				else
					select_array = null;
				// Reset for every action; only item id 3 sets it, to the lowest selected row, for
				// Others_share.
				verse = 0;
				if (itemid == 3)
					verse = select_array[0];
				String mIntent_verse = "";
				int cur_Pos = 0;
				for (int i = 0; i < mSparseBooleanArray.size(); i++) 
				{
					// Rows whose value is false are skipped, but select_array still has one entry
					// per key, so index i stays aligned with keyAt(i).
					if (mSparseBooleanArray.valueAt(i)) 
					{
						if (select_array != null) 
						{
							cur_Pos = select_array[i];
						} 
						else
							cur_Pos = 0;
						current_Pos = cur_Pos;
						m_adapter.setSelectedPosition(-1);
						// The "<br><br><b>" and "</b><br>" markers built here are what Notes
						// splits on and replaces later.
						mIntent_verse += (Select_verse(cur_Pos)+ "<br><br>" + "<b>" + Bookchap_Of_Selectverse(cur_Pos) + "</b>" + "<br>");
						share_position += (cur_Pos + "~");
					}
				}
				
				
				menuShare(current_Pos, 2, mIntent_verse, share_position, itemid);				
			} 
			else
				Toast.makeText(SearchActivity.this, "Please select the verse",Toast.LENGTH_SHORT).show();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
  
    
    /**
     * Parses "~"-separated integers and sorts them ascending with a bubble sort. String.split
     * drops the trailing empty piece, so "5~2~" gives two numbers. A piece that fails to parse
     * stops the work: the array keeps its full length, with zeros in the unparsed slots, and is
     * returned unsorted. An empty string splits into one empty piece, so the result is a single 0.
     */
    public int[] listsorting(String temp_pos) 
	{
		int swap = 0;
		int[] temp_array = new int[0];
		try 
		{
			String[] listSplit = temp_pos.split("~");
			temp_array = new int[listSplit.length];
			for (int i = 0; i < listSplit.length; i++) 
				temp_array[i] = Integer.parseInt(listSplit[i]);
			int length = temp_array.length;
			for (int i = 0; i < length; i++) 
			{
				// Each pass moves the largest remaining value to the end, so the inner range
				// shrinks by one per pass.
				for (int j = 1; j < (length - i); j++) 
				{
					if (temp_array[j - 1] > temp_array[j]) 
					{
						swap = temp_array[j - 1];
						temp_array[j - 1] = temp_array[j];
						temp_array[j] = swap;
					}
				}
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return temp_array;
	}
    
    /**
     * Re-enables the controls, clears the selection, then dispatches on itemid: 4 bookmarks, 3
     * opens the image share screen, 1 copies, 2 opens the Facebook share screen, and any other
     * value opens notes. With count 2 the "~" list of rows is parsed into selectPos_arr. With any
     * other count selectPos_arr keeps its earlier value, and bookmarking uses positionid alone.
     */
    private void menuShare(int positionid, int count, String mIntent_verse, String selectposition,int itemid)
	{
		try 
		{
			spinner_book.setEnabled(true);
			spinner_chapter.setEnabled(true);
			spinner_verse.setEnabled(true);
			recyclerView.setEnabled(true);
			back_arrow.setEnabled(true);
			dashboard_img.setEnabled(true);
			// The selection is cleared before dispatch, so the handlers below work from the passed
			// text and positions, not from the adapter.
			m_adapter.removeSelection();
			if (count == 2) 
			{
				// An entry that fails to parse stays 0 in rowList.
				String[] rows = selectposition.split("~");
				int[] rowList = new int[rows.length];
				for (int i = 0; i < rows.length; i++) 
				{
					String row = rows[i];
					 try
			            {
			                rowList[i] = Integer.parseInt(row);
			            } 
					 catch (NumberFormatException nfe)
			            {
			                 nfe.printStackTrace();
			            }
					   
				}
				selectPos_arr = rowList;
			}
			if (itemid == 4) // Bookmark
			{
				if (count == 2)
				{
					for (int i = 0; i < selectPos_arr.length; i++) 
					{
						// Each call rebuilds the adapter, so the list refreshes after every single
						// bookmark.
						saveBookmark(selectPos_arr[i]);						
					}
				}
				else
				{
					saveBookmark(positionid);
				}

			}
			else if (itemid == 3) // Share
			{
				if (count == 2) 
				{
					Others_share(mIntent_verse);
				}
				else
				{
					Others_share(mIntent_verse);
				}
			}
			else if (itemid == 1) // Copy layout
			{
				if (count == 2) 
				{
					copyToClipboard(mIntent_verse);
				} 
				else 
				{
					copyToClipboard(mIntent_verse);
				}
			}
			else if (itemid == 2) // facebook
			{
				if (count == 2) 
				{
					fbshare(selectPos_arr, mIntent_verse);
				}
				else
				{
					fbshare(selectPos_arr, mIntent_verse);
				}
			}
			else // Notes
			{				
				if (count == 2)
				{					
					Notes(mIntent_verse);
				}
				else
				{
					Notes(mIntent_verse);
				}
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
    
    /**
     * Converts the HTML text to plain text, removes leftover markers, puts the result on the
     * clipboard as plain text and then resets the screen like the other actions do. The HTML line
     * breaks become newlines and the bold tags are dropped, so each verse is followed by its
     * reference on its own line.
     */
    private void copyToClipboard(String copy_text) 
	{
		try 
		{
		    
		    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
		    {
		    	String cnv = "";
		    	// From Android N the flags overload is used, in the legacy mode.
		    	// Concatenating onto "" turns the returned Spanned into a plain String without
		    	// styles.
		    	cnv += Html.fromHtml(copy_text , Html.FROM_HTML_MODE_LEGACY );
		    	copy_text = cnv;
		    }
		    else
		    {
		    	String cnv = "";
		    	cnv += Html.fromHtml(copy_text);		    	
		    	copy_text = cnv;
		    }
		    
	            	// These replacements run on the already converted text and act only on marker
	            	// text still left in it.
	            	copy_text = copy_text.replace('~', ' ');
	            	copy_text = copy_text.replace("<font><strong><small>","");
	            	copy_text = copy_text.replace("</small></strong></font>","");
	            	copy_text = copy_text.replace("<br/>","\n");
	            	copy_text = copy_text.replace("<b/>","");
	            	copy_text = copy_text.replace("<b>","");
	            	copy_text = copy_text.replace("</b>","");
			
			ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clip = ClipData.newPlainText(
					"text label", copy_text);
			clipboard.setPrimaryClip(clip);
			String text_copy = "Copied verse(s).";
			Toast.makeText(getApplicationContext(), text_copy,
					Toast.LENGTH_LONG).show();
			spinner_book.setEnabled(true);
			spinner_chapter.setEnabled(true);
			spinner_verse.setEnabled(true);
			recyclerView.setEnabled(true);
			back_arrow.setEnabled(true);
			dashboard_img.setEnabled(true);
			// The selection is cleared even when the action buttons were never opened.
			m_adapter.removeSelection();
			m_adapter.notifyDataSetChanged();
			if (animationvisibleCheck) 
			{
				animationvisibleCheck = false;
				mActionButtonNotes.startAnimation(animationfab_close);
				mActionButtonNotesn.startAnimation(animationfab_close);
				mActionButtonCopy.startAnimation(animationfab_close);
				mActionButtonCopyn.startAnimation(animationfab_close);
				
				mActionButtonShare.startAnimation(animationfab_close);
				mActionButtonSharen.startAnimation(animationfab_close);
				
				mActionButtonBmark.startAnimation(animationfab_close);
				mActionButtonBmarkn.startAnimation(animationfab_close);
				mActionButtonNotes.setClickable(false);
				mActionButtonNotesn.setClickable(false);
				mActionButtonCopy.setClickable(false);
				mActionButtonCopyn.setClickable(false);
				
				mActionButtonShare.setClickable(false);
				mActionButtonSharen.setClickable(false);
				
				mActionButtonBmark.setClickable(false);
				mActionButtonBmarkn.setClickable(false);
			}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}

	}
	/**
	 * When returning with the action buttons open, it closes them, clears the selection and turns
	 * the menu button back. The flag cleared here is the adapter's static isAllFabsVisible, not
	 * this class's field of the same name. The background is reapplied so the current Font_color
	 * value shows after returning.
	 */
	@Override
	protected void onResume() 
	{
		try 
		{
			super.onResume();
			if (animationvisibleCheck) 
			{
				animationvisibleCheck = false;
				m_adapter.removeSelection();
				m_adapter.notifyDataSetChanged();	
				mActionButtonNotes.startAnimation(animationfab_close);
				mActionButtonNotesn.startAnimation(animationfab_close);
				mActionButtonCopy.startAnimation(animationfab_close);
				mActionButtonCopyn.startAnimation(animationfab_close);
				
				mActionButtonShare.startAnimation(animationfab_close);
				mActionButtonSharen.startAnimation(animationfab_close);
				
				mActionButtonBmark.startAnimation(animationfab_close);
				mActionButtonBmarkn.startAnimation(animationfab_close);
				mActionButtonNotes.setClickable(false);
				mActionButtonNotesn.setClickable(false);
				mActionButtonCopy.setClickable(false);
				mActionButtonCopyn.setClickable(false);
				
				mActionButtonShare.setClickable(false);
				mActionButtonSharen.setClickable(false);
				
				mActionButtonBmark.setClickable(false);
				mActionButtonBmarkn.setClickable(false);
				RotateAnimation rotate = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
					rotate.setDuration(200);
					rotate.setFillAfter(true);
					rotate.setInterpolator(new LinearInterpolator());
					mMenuButton.startAnimation(rotate);
					SearchActivityAdapter.isAllFabsVisible = false;
			}
			
			if (MiddlewareInterface.Font_color == 0)
			{
				mainlayout.setBackgroundColor(ContextCompat.getColor(SearchActivity.this, R.color.white));
			}
			else if(MiddlewareInterface.Font_color == 1)
			{
				mainlayout.setBackgroundColor(ContextCompat.getColor(SearchActivity.this, R.color.black));
			}
			else
			{
				mainlayout.setBackgroundColor(ContextCompat.getColor(SearchActivity.this, R.color.default_bg));
			}
			
			
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	/**
	 * Opens DefaultImageShareActivity with the text stripped of "~" and tag markers, plus the
	 * book, the chapter and the static verse. getselectverse appends "<br/>", which the
	 * replacements below remove again.
	 */
	private void Others_share(String others_text) 
	{
		try
		{
			spinner_book.setEnabled(true);
			spinner_chapter.setEnabled(true);
			spinner_verse.setEnabled(true);
			recyclerView.setEnabled(true);
			back_arrow.setEnabled(true);
			dashboard_img.setEnabled(true);
			m_adapter.removeSelection();
			others_text = getselectverse(others_text);	
			
			
			others_text = others_text.replace('~', ' ');
			others_text = others_text.replace("<font><strong><small>","");
			others_text = others_text.replace("</small></strong></font>","");
			others_text = others_text.replace("<br/>","");
			others_text = others_text.replace("</b>","");
			others_text = others_text.replace("<br>","");
			others_text = others_text.replace("<b>","");
			others_text = others_text.replace("<b/>","");
			
				
			
			
		    Intent image = new Intent(getApplicationContext(), DefaultImageShareActivity.class);
	     	Bundle bundle = new Bundle();				
				bundle.putString("text", others_text);
				bundle.putInt("book", lIntBookId);
				bundle.putInt("chap", lIntchapter);
				bundle.putInt("verse", verse);
				image.putExtras(bundle);
				startActivity(image);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	
	
	
	  /**
	   * Opens FbShareActivity with the message, the book name at index lIntBookId - 1, the
	   * chapter, and each selected row as a string. Example: rows [2, 5] give the extra {"2",
	   * "5"}.
	   */
	  private void fbshare(int[] selectpos_array, String fb_text)
		{ 
			String[] verses = new String[selectpos_array.length];
			for (int i = 0; i < selectpos_array.length; i++)
				verses[i] = "" + selectpos_array[i];
			Intent intent = new Intent(this, FbShareActivity.class);
			intent.putExtra("facebookMessage", fb_text);
			intent.putExtra("Bookname", getResources().getStringArray(R.array.Book)[lIntBookId - 1]);
			intent.putExtra("Chapter", "" + lIntchapter);
			intent.putExtra("multivalue", 2);
			intent.putExtra("multiverse", verses);
			startActivity(intent);
		}
	/**
	 * Turns "~" into spaces and appends "<br/>".
	 */
	private String getselectverse(String selectverse_text) 
	{
		try
		{
			selectverse_text = selectverse_text.replace('~', ' ');
			selectverse_text = selectverse_text + "<br/>";
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return selectverse_text;
		
	}
	/**
	 * Returns the book name, chapter and given verse joined by "~"; for example, chapter 3 and
	 * verse 5 give the name followed by "~3~5". Returns null if the lookup fails, for example when
	 * lIntBookId is 0 and index -1 is read.
	 */
	private String BooknameS(int verseno)
	{
		try
		{
			String book_name = null;
			Resources res = getResources();
	    	String strBookName= res.getStringArray(R.array.Book)[lIntBookId-1];
		  
			book_name = strBookName+ "~" + lIntchapter + "~" + verseno ;
			
			return book_name;
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return null;
		
	}
	/**
	 * Reads one verse from db.getBible for the current book and chapter, changes " he " to " He ",
	 * and prefixes the Version column plus two spaces. It then strips the markers, turns "<br/>"
	 * into a newline and ends the text with a newline. If reading Version fails, the verse text
	 * stays without a prefix; if the first read fails, the result is null.
	 */
	private String Select_verse(int verse) 
	{
		String select_verse = null;
		try 
		{
				Cursor cur = db.getBible(lIntBookId, lIntchapter, verse);
				select_verse = cur.getString(cur.getColumnIndex("TB"));
			try{	
				select_verse = select_verse.replace(" he ", " He ");
				select_verse = cur.getString(cur.getColumnIndex("Version")) + "  "+ select_verse;}
			catch(Exception e)
			{
				e.printStackTrace();
			}
      	
	
			
			select_verse = select_verse.replace('~', ' ');
			select_verse = select_verse.replace("<font><strong><small>","");
			select_verse = select_verse.replace("</small></strong></font>","");
			select_verse = select_verse.replace("<br/>","\n");
			select_verse = select_verse.replace("<b/>","");
			select_verse = select_verse.replace("<b>","");			
			select_verse = select_verse +"\n";
			
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return select_verse;

	}
	
	/**
	 * Same steps and result as Select_verse.
	 */
	private String Select_verse1(int verse) 
	{
		String select_verse = null;
		try 
		{
				Cursor cur = db.getBible(lIntBookId, lIntchapter, verse);
				select_verse = cur.getString(cur.getColumnIndex("TB"));
			try{	
				select_verse = select_verse.replace(" he ", " He ");
				select_verse = cur.getString(cur.getColumnIndex("Version")) + "  "+ select_verse;}
			catch(Exception e)
			{
				e.printStackTrace();
			}
      	
	
			
			select_verse = select_verse.replace('~', ' ');
			select_verse = select_verse.replace("<font><strong><small>","");
			select_verse = select_verse.replace("</small></strong></font>","");
			select_verse = select_verse.replace("<br/>","\n");
			select_verse = select_verse.replace("<b/>","");
			select_verse = select_verse.replace("<b>","");			
			select_verse = select_verse +"\n";
			
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return select_verse;

	}
	
	
	/**
	 * Returns "name chapter:position"; for example, chapter 3 and position 5 give the name
	 * followed by " 3:5". The position is used as given, without adding one. Returns null if the
	 * name lookup fails.
	 */
	private String Bookchap_Of_Selectverse(int position) 
	{

		String bcv;

		try 
		{
			Resources res = getResources();
			String strBookName = res.getStringArray(R.array.Book)[lIntBookId - 1];
			bcv = strBookName + " " + lIntchapter + ":" + (position);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			return null;
		}

		return bcv;
	}
	
	/**
	 * Same steps and result as Bookchap_Of_Selectverse.
	 */
	private String Bookchap_Of_Selectverse1(int position) 
	{

		String bcv;

		try 
		{
			Resources res = getResources();
			String strBookName = res.getStringArray(R.array.Book)[lIntBookId - 1];
			bcv = strBookName + " " + lIntchapter + ":" + (position);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			return null;
		}

		return bcv;
	}
	

	
	
	/**
	 * Same steps and result as BooknameS.
	 */
	private String BooknameE(int verseno)
	{
		try
		{
			String book_name = null;
			Resources res = getResources();
	    	String strBookName= res.getStringArray(R.array.Book)[lIntBookId-1];
		  
			book_name = strBookName+ "~" + lIntchapter + "~" + verseno ;
			
			return book_name;
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return null;
		
	}
	/**
	 * Stores one bookmark through db.setBookMark and shows the message it returns. The verse is
	 * lIntVerse when a single verse is chosen, otherwise the given row; for example, lIntVerse -1
	 * and row 4 store verse 4. It then reloads all bookmark texts and builds a new adapter; unlike
	 * callSearch_Number, the second text list passed here is always engVerse. Finally it
	 * re-enables the controls and closes the action buttons if they are open.
	 */
	private void saveBookmark(int bookmarkposition) 
	{
		try
		{
			int bookmark_verse = 0;
			List<Cursor> cursor_bookmark;
			Cursor mcurse;
			if(m_adapter!=null){
		        m_adapter.notifyDataSetChanged();}
			if (lIntVerse != -1)
				bookmark_verse = lIntVerse;
			else
				bookmark_verse = bookmarkposition;
			
				String Bookmark = db.setBookMark(lIntBookId, lIntchapter,bookmark_verse, 0);
				Toast.makeText(getApplicationContext(), Bookmark, Toast.LENGTH_LONG).show();

				ArrayList<String> bookmark_array = new ArrayList<String>();
				cursor_bookmark = db.getBookMarks();
				
				try
				{
				for (int j = 0; j < cursor_bookmark.size(); j++) 
				{
					mcurse =  cursor_bookmark.get(j);
					if (mcurse.moveToFirst()) 
					{
						do 
						{
							if (MiddlewareInterface.lIntlanguage == 1)
							{
								String cr_txt = mcurse.getString(mcurse.getColumnIndex("TB"));
								cr_txt = cr_txt.replace("<br>", "");
								bookmark_array.add(cr_txt);
							}
							else 
							{
								String cr_txt = mcurse.getString(mcurse.getColumnIndex("TB"));
								cr_txt = cr_txt.replace("<br>", "");
								bookmark_array.add(cr_txt);
							}						
						} 
						while (mcurse.moveToNext());
					}
				}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				
				m_adapter = new SearchActivityAdapter(SearchActivity.this, verseList, engVerse,bookmark_array,verseNumber,mMenuButton);
				
				RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(SearchActivity.this, LinearLayoutManager.VERTICAL, false);
				SearchActivity.recyclerView.setLayoutManager(layoutManager);
				SearchActivity.recyclerView.setAdapter(m_adapter);
				m_adapter.setClickListener(this);
				m_adapter.notifyDataSetChanged();
							
			spinner_book.setEnabled(true);
			spinner_chapter.setEnabled(true);
			spinner_verse.setEnabled(true);
			recyclerView.setEnabled(true);
			back_arrow.setEnabled(true);
			dashboard_img.setEnabled(true);
			if (animationvisibleCheck)
			{
				animationvisibleCheck = false;
				mActionButtonNotes.startAnimation(animationfab_close);
				mActionButtonNotesn.startAnimation(animationfab_close);
				mActionButtonCopy.startAnimation(animationfab_close);
				mActionButtonCopyn.startAnimation(animationfab_close);
				
				mActionButtonShare.startAnimation(animationfab_close);
				mActionButtonSharen.startAnimation(animationfab_close);
				
				mActionButtonBmark.startAnimation(animationfab_close);
				mActionButtonBmarkn.startAnimation(animationfab_close);
				mActionButtonNotes.setClickable(false);
				mActionButtonNotesn.setClickable(false);
				mActionButtonCopy.setClickable(false);
				mActionButtonCopyn.setClickable(false);
				
				mActionButtonShare.setClickable(false);
				mActionButtonSharen.setClickable(false);
				
				mActionButtonBmark.setClickable(false);
				mActionButtonBmarkn.setClickable(false);
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	/**
	 * Opens NotesActivity for the first reference in the text built by menushareUsage. Example:
	 * "v<br><br><b>Name 3:5</b><br>" gives the reference text "Name 3" and verse 5, then chapter 3
	 * and book name "Name". The note content becomes "v", a newline, "Name 3:5" and two newlines.
	 * The book extra is the 0-based index of the last case-insensitive match in the Book array, or
	 * 0 when nothing matches. Only the first selected verse goes into the verse array.
	 */
	private void Notes(String note_txt) 
	{
		int position = 0;

		try {
			spinner_book.setEnabled(true);
			spinner_chapter.setEnabled(true);
			spinner_verse.setEnabled(true);
			recyclerView.setEnabled(true);
			back_arrow.setEnabled(true);
			dashboard_img.setEnabled(true);
			Intent notes = new Intent(SearchActivity.this, NotesActivity.class);
			Bundle bn = new Bundle();
			String book = null;
			String chapter = null;
			String Ncontent = null;
			String version = null;
			
				String[] boldParts = note_txt.split("<b>");
				String[] ref = boldParts[1].split("</b>"); 
					String[] refer = ref[0].split(":");
					book = refer[0];
					version = refer[1];
				String refsplit = "";
				
				
					// The last word is the chapter and the words before it the book name, so
					// "Mambo ya Walawi 3" gives "Mambo ya Walawi" and "3".
					refsplit = book.substring(0, book.lastIndexOf(' '));
					chapter = book.substring(book.lastIndexOf(' ') + 1);
			
				
				
				
				int[] verse_array = {Integer.parseInt(version)};
	        
		       // A chapter that is not a number is caught here; a failed verse parse above, or
		       // text missing "<b>", ":" or a space, is caught by the outer block instead.
		       try
		       {
				Resources res = getResources();
		    	String[] bookNames= res.getStringArray(R.array.Book);
		    	String strBookName = refsplit.trim();
		    	for(int t=0 ; t < bookNames.length ; t++)
		    	{
		    		if(strBookName.equalsIgnoreCase(bookNames[t]))
		    		{
		    			position = t;
		    		}
		    	}
				Ncontent = note_txt;				
				Ncontent = Ncontent.replace("<br><br><b>","\n");
				Ncontent = Ncontent.replace("</b><br>","\n\n");
				Ncontent = Ncontent.replace("<b>","");				
				int cv_position = Integer.parseInt(chapter);
							
				bn.putString("notes", Ncontent);
				bn.putBoolean("notes_boolean",true);
				bn.putInt("book", position);
				bn.putInt("chap", cv_position);			
				bn.putIntArray("verse", verse_array);
				notes.putExtras(bn);
				startActivity(notes);				
			}
			catch (NumberFormatException nfe)
            {
                nfe.printStackTrace();
           
            } 
				
			
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	
	
	/**
	 * If the action buttons are open, back only closes them and clears the selection. Otherwise it
	 * may show an interstitial before leaving. A Google interstitial is shown whenever one is held
	 * and the app is not in the background. Failing that, the manager's interstitial is shown if
	 * it is ready. super.onBackPressed runs in every leaving branch.
	 */
	@Override
	public void onBackPressed() 
	{
		
		try
		{

			if (animationvisibleCheck) 
			{
				spinner_book.setEnabled(true);
				spinner_chapter.setEnabled(true);
				spinner_verse.setEnabled(true);
				recyclerView.setEnabled(true);
				back_arrow.setEnabled(true);
				dashboard_img.setEnabled(true);
				m_adapter.removeSelection();
			
				m_adapter.notifyDataSetChanged();	
				mActionButtonNotes.startAnimation(animationfab_close);
				mActionButtonNotesn.startAnimation(animationfab_close);
				mActionButtonCopy.startAnimation(animationfab_close);
				mActionButtonCopyn.startAnimation(animationfab_close);
				
				mActionButtonShare.startAnimation(animationfab_close);
				mActionButtonSharen.startAnimation(animationfab_close);
				
				mActionButtonBmark.startAnimation(animationfab_close);
				mActionButtonBmarkn.startAnimation(animationfab_close);
				mActionButtonNotes.setClickable(false);
				mActionButtonNotesn.setClickable(false);
				mActionButtonCopy.setClickable(false);
				mActionButtonCopyn.setClickable(false);
				
				mActionButtonShare.setClickable(false);
				mActionButtonSharen.setClickable(false);
				
				mActionButtonBmark.setClickable(false);
				mActionButtonBmarkn.setClickable(false);	
				
				animationvisibleCheck = false;
			}
			else
			{
				

		         if(MiddlewareInterface.googleInterstitialAdView != null)
		         {
		          
	                    if(!MiddlewareInterface.isBackgroundRunning(this))
	                    MiddlewareInterface.googleInterstitialAdView.show(this);
	                    super.onBackPressed();
	                    
		         }
		         else if(MiddlewareInterface.manager!= null)
		         {
		           if(!MiddlewareInterface.isBackgroundRunning(this))
		           {
		            if(MiddlewareInterface.manager.isInterstitialReady())
		            {
		             MiddlewareInterface.manager.showInterstitial(this, MiddlewareInterface.contentCallback);
		             MiddlewareInterface.increaseAdCount(this, "SearchAd");
		             // Counted under "SearchAd" and then dropped, so this ad object is not shown
		             // again.
		             MiddlewareInterface.manager = null;
		            }
		           }
		           
		           super.onBackPressed();
		          }
		          else
		          {
		           super.onBackPressed();
		          }
			}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
	}
	/**
	 * Loads a new Google banner request into the shared adView unless the app is ad-free or no
	 * adView exists; any error is silently ignored.
	 */
	private void RefreshAds() 
	{		
		try 
		{
			if (!MiddlewareInterface.bAdFree) 
			{
				if (MiddlewareInterface.adView != null) 
				{
					AdRequest.Builder builder = new AdRequest.Builder();
					MiddlewareInterface.adView.loadAd(builder.build());
				}
			}

		} 
		catch (Exception e) 
		{
		
		}
	}

	/**
	 * Its doInBackground does no work and returns null.
	 */
	public class adClass extends AsyncTask<String, Void, String> 
	{

		@Override
		protected String doInBackground(String... params) 
		{
			return null;
		}

	}}
