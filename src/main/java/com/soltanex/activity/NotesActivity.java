/*
 * Shows the user's saved notes from the local database as an expandable list and lets the user
 * add, edit, delete or turn a note into a share image through dialogs and a floating button menu.
 * onCreate binds the views and reads the intent extras, then InitiateMethod loads data through
 * prepareListData, builds a NotesExpandableAdapter and registers every click and scroll listener.
 * Selection lives in the adapter's SparseBooleanArray of note ids, and the edit, delete and image
 * actions read their targets from it. The floating buttons and their animations are static fields
 * shared with the static closefloating, and whether the menu is open is judged by which animation
 * instance fabEdit last started. After a save or update, showNotes rebuilds the adapter and clears
 * the selection.
 */
package com.soltanex.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.AdView;
import com.soltanex.BaseActivity;
import com.soltanex.adapter.NotesExpandableAdapter;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.fab.FloatingActionButton;
import com.soltanex.middleware.MiddlewareInterface;
import com.soltanex.swahilibible.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NotesActivity extends BaseActivity {
	private DataBaseHelper db;
	ExpandableListView expListView;
	NotesExpandableAdapter listAdapter;
	List<String> listDataHeader;
	HashMap<String, List<String>> listDataChild;
	HashMap<String, List<String>> listChildTag;
	ListView listview;

	/**
	 * Static so that the static closefloating can reach them; InitiateMethod reassigns them from
	 * findViewById on each call, so they point to this activity's latest views.
	 */
	public static FloatingActionButton fabEdit,fabDelete, mMenu_option,fabimage1;
	/**
	 * Compared by identity through getAnimation() to tell open from closed, so every start on the
	 * menu views must use these exact instances and not reload them.
	 */
	public static Animation animationfab_close,animationfab_open;
	public static TextView editTV, deleteTV,imagetv;
	/**
	 * Set true when the action fan opens and false when it closes, both by the menu button and by
	 * child clicks; the menu button reads it to pick the open or close rotation.
	 */
	public static Boolean isAllFabsVisible = false;
	/**
	 * verse holds the "notes" extra, which is prefilled into the Add dialog on entry when
	 * notes_boolean is true.
	 */
	String bookNme,verse;
	public String childText;
	int[] verseNo;
	int book,chapno;
	TextView btn,placeholder_tv,txtnotes;
	View views;
	LinearLayout linearad;

	RecyclerView expanded_list;
	Expanded_recyclerlist expanded_recyclerlist;
	View inflatedsettingsNotes;
	View inflatedSettingsview;
	/**
	 * Latest copy of the adapter's selected note ids; the action handlers refresh it from the
	 * adapter before each use.
	 */
	SparseBooleanArray selectedId;
	public Animation share_show,share_hide;
	int childPosition,groupPosition;
	RelativeLayout top, content_frame;
	LinearLayout Lnotes;
	/**
	 * own selects setOwnNotes over setNotes in saveNotes and makes the Add dialog prefill skip
	 * bookNme; Notes_Check mirrors the notes_boolean extra.
	 */
	Boolean own = false,Notes_Check=false,animationvisibleCheck=false;
	ImageView imgback;
	ImageView Mpage;
	/**
	 * Passed to InitiateMethod from onCreate; saveNotes and updateNotes set it false, but they
	 * call InitiateMethod(false) directly.
	 */
	boolean showPopUp = true;
	AdView adviews;
	com.facebook.ads.AdView fbBannerAd;
	MiddlewareInterface AMI=MiddlewareInterface.GetInstance();

	@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Any failure while binding views is printed here, and onCreate still goes on to the
			// ad block below.
			try{
			setContentView(R.layout.activity_notes);
			linearad = (LinearLayout) findViewById(R.id.linear_ad);
			txtnotes = (TextView) findViewById(R.id.txtnotes);
			txtnotes.setTypeface(MiddlewareInterface.tf_MyriadPro,Typeface.BOLD);
			expListView = (ExpandableListView) findViewById(R.id.list);
			inflatedSettingsview = findViewById(R.id.inflatedsettingslayout);
			inflatedsettingsNotes = findViewById(R.id.inflatedsettingsNotes);

			fabEdit = (FloatingActionButton) findViewById(R.id.fab_edit);
			editTV  = (TextView) findViewById(R.id.fab_edit_text);
			editTV.setTypeface(MiddlewareInterface.tf_MyriadPro);
			fabDelete = (FloatingActionButton) findViewById(R.id.fab_delete);
			mMenu_option = (FloatingActionButton) findViewById(R.id.expanded_FAB) ;
			deleteTV = (TextView) findViewById(R.id.fab_delete_text) ;
			deleteTV.setTypeface(MiddlewareInterface.tf_MyriadPro);
			fabimage1=(FloatingActionButton)findViewById(R.id.fabimage1);
			imagetv=(TextView)findViewById(R.id.imagetv);
			imagetv.setTypeface(MiddlewareInterface.tf_MyriadPro);
			btn = (TextView) findViewById(R.id.addbtn);
			btn.setTypeface(MiddlewareInterface.tf_MyriadPro);
			RelativeLayout addnotelayout = (RelativeLayout) findViewById(R.id.addNoteLayout);
			imgback=findViewById(R.id.imgviewback);
			Mpage=findViewById(R.id.mainpage);
			placeholder_tv = (TextView) findViewById(R.id.placeholder_txt);
			placeholder_tv.setTypeface(MiddlewareInterface.tf_MyriadPro);
			views=(View)findViewById(R.id.views);
			AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");
			top = (RelativeLayout) findViewById(R.id.main);
			content_frame = (RelativeLayout) findViewById(R.id.content_frame);
			Lnotes= (LinearLayout) findViewById(R.id.Lnotes);


			mMenu_option.setImageResource(R.drawable.add_plus_btn);

			// These four animations are loaded once per onCreate; the fab pair is later matched by
			// reference, so the same objects must be passed to every startAnimation call.
			animationfab_open= AnimationUtils.loadAnimation(this,R.anim.fab_open);
			animationfab_close =AnimationUtils.loadAnimation(this,R.anim.fab_close);
			share_show = AnimationUtils.loadAnimation(this,R.anim.popup_open);
			share_hide = AnimationUtils.loadAnimation(this,R.anim.popup_close);


			txtnotes.setText("Notes");
			// Both the back arrow and the main page icon go through onBackPressed, so an open
			// overlay or action menu closes first instead of the screen.
			imgback.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					onBackPressed();
				}
			});
			Mpage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					onBackPressed();
				}
			});
			// Each extras read sits in its own try, so a failure reading one group does not skip
			// the other.
			try{

				verse = getIntent().getStringExtra("notes");
				Notes_Check = getIntent().getBooleanExtra("notes_boolean", false);
			}catch (Exception e){
				e.printStackTrace();
			}

			try{

				Bundle b = getIntent().getExtras();
				// book and chapno default to 0 when the extras are absent.
				book = getIntent().getIntExtra("book", 0);
				chapno = getIntent().getIntExtra("chap",0);
				bookNme = getIntent().getStringExtra("bookNme");
				if(verseNo!=null)
					verseNo = b.getIntArray("verse");
			}catch (Exception e){
				e.printStackTrace();
			}

			try{
				// Starting a note from this layout sets own, so the Add dialog opens with just a
				// blank line and the text is stored through setOwnNotes; closeFAB also rebuilds
				// the list and drops any selection.
				addnotelayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						own = true;
						showAdd_popup("");
						closeFAB();
					}
				});
			}catch (Exception e){
				e.printStackTrace();
			}

			// showPopUp is still true here, so the Add dialog opens on entry only when
			// notes_boolean was passed as true.
			InitiateMethod(showPopUp);
		}catch (Exception e){
				e.printStackTrace();
			}


		// listDataHeader is set by prepareListData inside InitiateMethod; if that did not run, the
		// size call throws into the catch below and no banner is shown.
		try {

			// With notes present the normal banner is shown for the provider; with an empty list,
			// bannerType "1" or "2" gets the larger banner instead, and a serviceProvider other
			// than "1" or "2" shows no ad at all.
			if (listDataHeader.size() != 0) {

				if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
					MiddlewareInterface.showGoogleAd(NotesActivity.this, linearad, MiddlewareInterface.googleBannerAd,MiddlewareInterface.bannerType);
				} else {

					MiddlewareInterface.showFbAd(NotesActivity.this, linearad, MiddlewareInterface.fbBannerAd,MiddlewareInterface.bannerType);
				}

			}else {

				if(MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
					if(MiddlewareInterface.bannerType.equalsIgnoreCase("1") || MiddlewareInterface.bannerType.equalsIgnoreCase("2"))
					{
						MiddlewareInterface.setGoogleBannerBigAd(getApplicationContext(), linearad,MiddlewareInterface.googleBannerAd);
					}
					else
					{
						MiddlewareInterface.showGoogleAd(NotesActivity.this, linearad, MiddlewareInterface.googleBannerAd,MiddlewareInterface.bannerType);
					}
				}
				else if(MiddlewareInterface.serviceProvider.equalsIgnoreCase("2")){

					if(MiddlewareInterface.bannerType.equalsIgnoreCase("1") || MiddlewareInterface.bannerType.equalsIgnoreCase("2"))
					{
						MiddlewareInterface.setFbBannerBigAd(NotesActivity.this, linearad);
					}else {
						MiddlewareInterface.showFbAd(NotesActivity.this, linearad, MiddlewareInterface.fbBannerAd,MiddlewareInterface.bannerType);
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}




	}

	/**
	 * Reloads the notes, switches between placeholder and list, hides the action buttons, creates
	 * a new adapter, applies the colour theme and registers every listener. It runs from onCreate
	 * and after each save or update, so each call replaces the adapter and any selection the old
	 * one held.
	 */
	public void InitiateMethod(boolean showPopup) {
		try {
			db = new DataBaseHelper(this);
			prepareListData();
			if (listDataHeader.size() == 0) {
				placeholder_tv.setVisibility(View.VISIBLE);
				expListView.setVisibility(View.GONE);
			} else {
				placeholder_tv.setVisibility(View.GONE);
				expListView.setVisibility(View.VISIBLE);
			}
			// close_expanded leaves fabEdit holding animationfab_close, which is the state openFAB
			// and the child click handler test before opening the menu.
			close_expanded();
			listAdapter = new NotesExpandableAdapter(this, listDataHeader, listDataChild, listChildTag, expListView, placeholder_tv,inflatedsettingsNotes,share_show,share_hide,inflatedSettingsview
					,btn,imgback,Mpage);
			expListView.setAdapter(listAdapter);
			listAdapter.notifyDataSetChanged();
			// Font_color 0 paints a white day theme and 1 the night colours; any other value
			// leaves the layout's own colours.
			if (MiddlewareInterface.Font_color == 0) {
				expListView.setBackgroundColor(Color.parseColor("#FFFFFF"));
				txtnotes.setTextColor(Color.BLACK);
				content_frame.setBackgroundColor(Color.WHITE);
				Lnotes.setBackgroundColor(Color.parseColor("#FFFFFF"));

			} else if (MiddlewareInterface.Font_color == 1) {
				top.setBackgroundColor(ContextCompat.getColor(this, R.color.night_mode2));
				expListView.setBackgroundColor(ContextCompat.getColor(this,R.color.night_mode));
				Lnotes.setBackgroundColor(ContextCompat.getColor(this, R.color.night_mode));
				content_frame.setBackgroundColor(ContextCompat.getColor(this,R.color.night_mode));
				views.setBackgroundColor(ContextCompat.getColor(this,R.color.night_mode));
				txtnotes.setTextColor(ContextCompat.getColor(this, R.color.bluetxt));
			}

			// Hides the menu button when the first visible row index grows and shows it when it
			// shrinks; the first callback only records a position. Example: first call at row 3,
			// next at row 5 closes the fan and hides the button.
			expListView.setOnScrollListener(new AbsListView.OnScrollListener() {
				private int lastVisibleItem = -1;

				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {

				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

					if (lastVisibleItem == -1)
					{
						this.lastVisibleItem = firstVisibleItem;
						return;
					}
					if (firstVisibleItem > lastVisibleItem) {
						closefloating();
						mMenu_option.startAnimation(animationfab_close);
						mMenu_option.setVisibility(View.GONE);
					} else if (firstVisibleItem < lastVisibleItem) {
						closefloating();
						mMenu_option.startAnimation(animationfab_open);
						mMenu_option.setVisibility(View.VISIBLE);
					}
					lastVisibleItem = firstVisibleItem;
				}
			});
			// Toggles the tapped note in the adapter's selection, then opens the action fan when
			// at least one note is selected and closes it when none are.
			expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
				@Override
				public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
					try {
						childText = (String) listAdapter.getChild(groupPosition, childPosition);
						Log.d("childText", childText);
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						try {
							TextView TitleTextView = v.findViewById(R.id.lblListItem);
							String TagStr = (String) TitleTextView.getTag();
							// The row's title view carries the note id as a string tag; a missing
							// or non-numeric tag throws here, and the inner catch skips the toggle
							// for that click.
							int Ch_id = Integer.parseInt(TagStr);

							Log.d("TagStr", TagStr);
							NotesActivity.this.groupPosition = groupPosition;
							NotesActivity.this.childPosition = childPosition;
							listAdapter.notifyDataSetChanged();
							listAdapter.toggleSelection(Ch_id, 1, groupPosition);
						} catch (Exception e) {
							e.printStackTrace();
						}

						try {
							listAdapter.notifyDataSetChanged();
							selectedId = listAdapter.getSelectedIds();
							// The adapter's own field is overwritten with what getSelectedIds
							// returns, and the size checks below read that field.
							listAdapter.mSelectedItemsIds = listAdapter.getSelectedIds();
						} catch (Exception e) {
							e.printStackTrace();
						}

						// The fan opens only when fabEdit holds the close animation, so selecting
						// a second note while the fan is open does not replay the opening.
						if (listAdapter.mSelectedItemsIds.size() >= 1) {
							if (fabEdit.getAnimation() == animationfab_close) {
								openFAB();
								mMenu_option.setVisibility(View.VISIBLE);
								mMenu_option.setClickable(true);
								mMenu_option.startAnimation(animationfab_open);
								// Rotates the menu icon 320 degrees about its centre over 200 ms;
								// setFillAfter keeps the final angle after the animation ends.
								RotateAnimation rotate = new RotateAnimation(0.0f, 320, Animation.RELATIVE_TO_SELF,
										0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
								rotate.setDuration(200);
								rotate.setFillAfter(true);
								rotate.setInterpolator(new LinearInterpolator());
								mMenu_option.startAnimation(rotate);
								if (!isAllFabsVisible) {
									isAllFabsVisible = true;
								}
							}
						} else if (listAdapter.mSelectedItemsIds.size() == 0) {
							listAdapter.notifyDataSetChanged();
							// Only an open fan is closed here; the icon then rotates from 180 back
							// to 0 degrees and the button stops taking clicks.
							if (fabEdit.getAnimation() == animationfab_open) {
								mMenu_option.setVisibility(View.GONE);
								mMenu_option.startAnimation(animationfab_close);
								mMenu_option.setClickable(false);
								closefloating();
								RotateAnimation rotate = new RotateAnimation(180.0f, 0,
										Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
								rotate.setDuration(200);
								rotate.setFillAfter(true);
								rotate.setInterpolator(new LinearInterpolator());
								mMenu_option.startAnimation(rotate);
								if (isAllFabsVisible) {
									isAllFabsVisible = false;
								}
							}

						}
						// Every group is expanded again after the click, so the full list stays
						// open.
						int count = listDataHeader.size();
						for (int position = 0; position < count; position++)
							expListView.expandGroup(position);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Returning false leaves the click unconsumed, so the list's default child
					// click handling still runs.
					return false;
				}
			});
			// The edit label and the edit button share this logic: keyAt(0) takes the lowest
			// selected note id, getSelectNotes loads its text into childText, and the edit dialog
			// shows that text. With ids 4 and 9 selected, only note 4 is edited.
			TextView edittv = (TextView) findViewById(R.id.fab_edit_text);
			editTV = edittv;
			if (edittv != null) {
				editTV.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						try {
							selectedId = listAdapter.getSelectedIds();
							if (selectedId.size() != 0) {
								SparseBooleanArray selectedId = listAdapter.getSelectedIds();
								int notesChId = selectedId.keyAt(0);
								String strSelectNotes = db.getSelectNotes(notesChId);
								childText = strSelectNotes;
								Log.d("SelectCount", "" + selectedId);
								Log.d("strSelectNotes", strSelectNotes);
								editNotesAlertDialog();
							} else {
								Toast.makeText(NotesActivity.this, "Please Select Verse", Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
			// Same flow as the edit label: the first selected id's text is loaded into childText
			// before the edit dialog opens.
			FloatingActionButton edit = (FloatingActionButton) findViewById(R.id.fab_edit);
			fabEdit = edit;
			if (edit != null) {
				fabEdit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						try {
							selectedId = listAdapter.getSelectedIds();
							if (selectedId.size() != 0) {
								SparseBooleanArray selectedId = listAdapter.getSelectedIds();
								int notesChId = selectedId.keyAt(0);
								String strSelectNotes = db.getSelectNotes(notesChId);
								childText = strSelectNotes;
								Log.d("SelectCount", "" + selectedId);
								Log.d("strSelectNotes", strSelectNotes);
								editNotesAlertDialog();
							} else {
								Toast.makeText(NotesActivity.this, "Please Select Verse", Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
			// Collects every selected key into an array, for example ids 4 and 9 become {4, 9},
			// and passes it to the adapter's DeleteNotes along with the action views.
			if (deleteTV != null) {
				deleteTV = (TextView) findViewById(R.id.fab_delete_text);
				deleteTV.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								try {
									selectedId = listAdapter.getSelectedIds();
									if (selectedId.size() != 0) {
										SparseBooleanArray selectedId = listAdapter.getSelectedIds();
										Log.d("SelectCount", "" + selectedId);
										int [] selectNotes = new int[selectedId.size()];
										for (int ii = 0; ii < selectedId.size(); ii++) {
											int notesChId = selectedId.keyAt(ii);
											selectNotes[ii] = notesChId;
										}
										listAdapter.DeleteNotes(selectNotes, expListView, deleteTV, editTV, imagetv, fabDelete, fabEdit, fabimage1);
									} else {
										Toast.makeText(NotesActivity.this, "Please Select Verse", Toast.LENGTH_SHORT).show();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}

							}
						});
			}
			// Toggles the fan by isAllFabsVisible: opening rotates the icon from 0 to 315 degrees,
			// closing rotates it from 180 to 0. Unlike the other handlers, a failure here is
			// rethrown as a RuntimeException instead of being printed.
			mMenu_option.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						if (!isAllFabsVisible) {
							openFAB();
							mMenu_option.setVisibility(View.VISIBLE);
							mMenu_option.setClickable(true);
							mMenu_option.setVisibility(View.VISIBLE);
							RotateAnimation rotate = new RotateAnimation(0.0f, 315, Animation.RELATIVE_TO_SELF,
									0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
							rotate.setDuration(200);
							rotate.setFillAfter(true);
							rotate.setInterpolator(new LinearInterpolator());
							mMenu_option.startAnimation(rotate);
							isAllFabsVisible = true;
						} else {
							closefloating();
							RotateAnimation rotate = new RotateAnimation(180.0f, 0, Animation.RELATIVE_TO_SELF,
									0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
							rotate.setDuration(200);
							rotate.setFillAfter(true);
							rotate.setInterpolator(new LinearInterpolator());
							mMenu_option.startAnimation(rotate);
							isAllFabsVisible = false;
						}
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
				}
			});
			// Same deletion as the delete label: all selected ids are gathered in key order and
			// handed to DeleteNotes.
			FloatingActionButton delete = (FloatingActionButton) findViewById(R.id.fab_delete);
			fabDelete = delete;
			if (fabDelete != null) {
				fabDelete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							selectedId = listAdapter.getSelectedIds();

							if (selectedId.size() != 0) {
								SparseBooleanArray selectedId = listAdapter.getSelectedIds();
								Log.d("SelectCount", "" + selectedId);

								int [] selectNotes = new int[selectedId.size()];

								for (int i = 0; i < selectedId.size(); i++) {
									int notesChId = selectedId.keyAt(i);
									selectNotes[i] = notesChId;

								}
								listAdapter.DeleteNotes(selectNotes, expListView, deleteTV, editTV, imagetv, fabDelete, fabEdit,fabimage1);
							} else {
								Toast.makeText(NotesActivity.this, "Please Select Verse", Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
			// Sends the lowest selected note's stored text to openShareImage, which splits it into
			// text, reference and verse number.
			FloatingActionButton image1 = (FloatingActionButton) findViewById(R.id.fabimage1);
			fabimage1 = image1;
			if (fabimage1 != null) {
				fabimage1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							selectedId = listAdapter.getSelectedIds();
							if (selectedId.size() != 0) {
								SparseBooleanArray selectedId = listAdapter.getSelectedIds();
								int notesChId = selectedId.keyAt(0);
								String strSelectNotes = db.getSelectNotes(notesChId);
								childText = strSelectNotes;
								openShareImage(childText);
							} else {
								Toast.makeText(NotesActivity.this, "Please Select Verse", Toast.LENGTH_SHORT).show();
							}

						} catch (Exception e) {
							e.printStackTrace();

						}

					}
				});
			}
			// Every group starts expanded after each rebuild.
			for (int position = 0, count = listDataHeader.size(); position < count; position++) {
				expListView.expandGroup(position);
			}
			// Opens the Add dialog prefilled with the passed verse only on the onCreate call;
			// after a save this is called with false.
			if (showPopup && Notes_Check) {
				showAdd_popup(verse);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
    /**
     * Notes are expected as "<number><one char><text>\n\n<reference>". For example, "3.
     * Text\n\nRef" gives verse 3, text " Text" and bookV "Ref". A note with no "\n\n" part, or
     * with a non-digit first character, throws inside the try and nothing opens.
     */
    public void openShareImage(String TextShare)
	{
		try {
			// Collapsing a triple newline makes "1. A\n\n\nRef" split into "1. A" and "Ref"
			// instead of leaving a leading newline on the reference.
			String materialText = TextShare.replace("\n\n\n", "\n\n");
			String[] parsed = materialText.split("\n\n");
			String shareText = parsed[0];
			String bookV = parsed[1];
			// The leading digits are parsed as the verse number.
			String verseNumber = shareText.split("\\D", 2)[0];
			int b = Integer.parseInt(verseNumber);
			// replaceFirst takes a regex, so "." drops whatever single character follows the
			// number, not only a period.
			shareText = shareText.substring(verseNumber.length()).replaceFirst(".", "");

			Intent intent = new Intent(getBaseContext(), ImageOptionActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("text", shareText);
			bundle.putString("bookV", bookV);
			bundle.putInt("verse", b);
			intent.putExtras(bundle);

			// Starts the image screen with request code 1 and a zoom-in entry transition.
			startActivityForResult(intent, 1);
			overridePendingTransition(R.anim.zoom_in,0);
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	
	/**
	 * Unconditionally hides and disables the six action views and leaves them on the close
	 * animation, without checking their current state; the menu button itself is not touched.
	 */
	private void close_expanded() {
		fabEdit.startAnimation(animationfab_close);
		editTV.startAnimation(animationfab_close);
		fabDelete.startAnimation(animationfab_close);
		deleteTV.startAnimation(animationfab_close);
		fabimage1.startAnimation(animationfab_close);
		imagetv.startAnimation(animationfab_close);
		fabEdit.setVisibility(View.GONE);
		editTV.setVisibility(View.GONE);
		fabDelete.setVisibility(View.GONE);
		deleteTV.setVisibility(View.GONE);
		fabimage1.setVisibility(View.GONE);
		imagetv.setVisibility(View.GONE);
		fabEdit.setClickable(false);
		editTV.setClickable(false);
		fabDelete.setClickable(false);
		deleteTV.setClickable(false);
		fabimage1.setClickable(false);
		imagetv.setClickable(false);
	}
	/**
	 * Does nothing unless fabEdit currently holds the open animation, so the frequent calls from
	 * the scroll listener only act on an open fan. Any exception, such as views not bound yet, is
	 * printed and ignored.
	 */
	public static void closefloating() {
	try{
		if (fabEdit.getAnimation() == animationfab_open) {
			fabEdit.startAnimation(animationfab_close);
			editTV.startAnimation(animationfab_close);
			fabDelete.startAnimation(animationfab_close);
			deleteTV.startAnimation(animationfab_close);
			fabimage1.startAnimation(animationfab_close);
			imagetv.startAnimation(animationfab_close);
			fabEdit.setVisibility(View.GONE);
			editTV.setVisibility(View.GONE);
			fabDelete.setVisibility(View.GONE);
			deleteTV.setVisibility(View.GONE);
			fabimage1.setVisibility(View.GONE);
			imagetv.setVisibility(View.GONE);
			fabEdit.setClickable(false);
			editTV.setClickable(false);
			fabDelete.setClickable(false);
			deleteTV.setClickable(false);
			fabimage1.setClickable(false);
			imagetv.setClickable(false);
		}
		}catch (Exception e){
		e.printStackTrace();
	}
}
	/**
	 * Passes the edited text together with childText, the stored text loaded when the edit action
	 * ran, to updateNotes in the database, then rebuilds the list. InitiateMethod, closeFAB and
	 * showNotes each create an adapter, so the list is rebuilt several times per update.
	 */
	private void updateNotes(String txtNotes) {

		try{
		if (txtNotes != null) {
			db.updateNotes(txtNotes, childText);
			showPopUp=false;
			InitiateMethod(false);
			closeFAB();
			listAdapter.notifyDataSetChanged();
			showNotes();

		} else {
			Toast.makeText(getApplicationContext(), "Select the verse", Toast.LENGTH_LONG).show();
		}
	}catch (Exception e){
		e.printStackTrace();
	}

}
	/**
	 * Opens the fan only from the closed state and also shows the menu button, making all six
	 * action views visible and clickable.
	 */
	public void openFAB() {
		try{
		if (fabEdit.getAnimation() == animationfab_close) {
			fabEdit.startAnimation(animationfab_open);
			editTV.startAnimation(animationfab_open);
			fabDelete.startAnimation(animationfab_open);
			deleteTV.startAnimation(animationfab_open);
			fabimage1.startAnimation(animationfab_open);
			imagetv.startAnimation(animationfab_open);
			fabEdit.setVisibility(View.VISIBLE);
			editTV.setVisibility(View.VISIBLE);
			fabDelete.setVisibility(View.VISIBLE);
			mMenu_option.setVisibility(View.VISIBLE);
			deleteTV.setVisibility(View.VISIBLE);
			fabimage1.setVisibility(View.VISIBLE);
			imagetv.setVisibility(View.VISIBLE);
			fabEdit.setClickable(true);
			editTV.setClickable(true);
			fabDelete.setClickable(true);
			deleteTV.setClickable(true);
			fabimage1.setClickable(true);
			imagetv.setClickable(true);

		}
		}catch (Exception e){
		e.printStackTrace();
		}

	}
	/**
	 * Closes unconditionally and also hides the menu button; the showNotes call in the middle
	 * rebuilds the list and clears the selection, so every closeFAB discards the current
	 * selection.
	 */
	public void closeFAB() {
		try{
		fabEdit.startAnimation(animationfab_close);
		editTV.startAnimation(animationfab_close);
		fabDelete.startAnimation(animationfab_close);
		deleteTV.startAnimation(animationfab_close);
		fabimage1.startAnimation(animationfab_close);
		imagetv.startAnimation(animationfab_close);
		mMenu_option.startAnimation(animationfab_close);
		showNotes();
		fabEdit.setVisibility(View.GONE);
		editTV.setVisibility(View.GONE);
		fabDelete.setVisibility(View.GONE);
		mMenu_option.setVisibility(View.GONE);
		deleteTV.setVisibility(View.GONE);
		fabimage1.setVisibility(View.GONE);
		imagetv.setVisibility(View.GONE);
		fabEdit.setClickable(false);
		editTV.setClickable(false);
		fabDelete.setClickable(false);
		deleteTV.setClickable(false);
		fabimage1.setClickable(false);
		imagetv.setClickable(false);
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Making the delete button visible steers onBackPressed, when no overlay is showing, into its
	 * closeFAB branch, which hides the menu and reloads the list instead of leaving the screen.
	 */
	public void NotesDeleted(){
		try{
		fabDelete.setVisibility(View.VISIBLE);

		onBackPressed();

		}catch (Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Reloads data, installs a new adapter, expands every group and resets its selection to an
	 * empty array, so edit and delete report "Please Select Verse" until a new note is tapped.
	 */
	private void showNotes() {

		try{
		prepareListData();

		listAdapter = new NotesExpandableAdapter(this, listDataHeader, listDataChild, listChildTag, expListView, placeholder_tv,inflatedsettingsNotes,share_show,share_hide,inflatedSettingsview
				,btn,imgback,Mpage);
		expListView.setAdapter(listAdapter);

		listAdapter.notifyDataSetChanged();

		for (int position = 0, count = listDataHeader.size(); position < count; position++) {
			expListView.expandGroup(position);
		}
		if (listAdapter.mSelectedItemsIds != null) {
			listAdapter.mSelectedItemsIds.clear();
			listAdapter.mSelectedItemsIds = new SparseBooleanArray();
		}


	}catch (Exception e){
		e.printStackTrace();
	}
}

	/**
	 * Shows a dialog prefilled with childText and the cursor at the end; childText must already
	 * hold the selected note's text, which the edit handlers set before calling here.
	 */
	private void editNotesAlertDialog() {

		try{
		AlertDialog.Builder builder = new AlertDialog.Builder(NotesActivity.this);
		builder.setTitle("Edit Note");
		final EditText input = new EditText(NotesActivity.this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		input.setLayoutParams(lp);
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			input.setText(childText);
		} else {
			input.setText(childText);
		}
		input.setSelection(input.getText().length());
		builder.setView(input);

		builder.setPositiveButton("Edit",  new DialogInterface.OnClickListener() { 
	   		@Override
	    	public void onClick(DialogInterface dialog, int which) {
				try{
	    		// Trimmed text that is empty only shows a toast and skips updateNotes; the
	    		// keyboard is hidden in both cases.
	    		String txtNotes = input.getText().toString().trim();
	    		if (txtNotes.length() == 0) {
					Toast.makeText(getApplicationContext(), "Notes Empty", Toast.LENGTH_LONG).show();
					
				} else
	    		updateNotes(txtNotes);
	    		try {
					hideKeyboard();
				} catch (Exception e) {

					e.printStackTrace();
				}
			} catch (Exception e) {

				e.printStackTrace();
			}
	    	}

	    });

		builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
			@Override
	    	public void onClick(DialogInterface dialog, int which) {
	        dialog.cancel();
	        hideKeyboard();
	    	}
		});
		builder.show();
	}catch (Exception e){
		e.printStackTrace();
	}

}

	/**
	 * Applies margins only when the view's layout params support them; other views are left
	 * unchanged.
	 */
	private void setMargins (View v, int l, int t, int r, int b) {
		if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
			ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
			p.setMargins(l, t, r, b);
			v.requestLayout();
		}
	}


	/**
	 * Prefills the Add dialog: with own set the text is the verse plus a blank line; otherwise a
	 * known bookNme is appended first. Example: verse "3. X" and bookNme "B 1" give "3. XB 1
	 * \n\n".
	 */
	private void showAdd_popup(String txt_verse) {

		try{
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Add Note");
		final EditText input = new EditText(NotesActivity.this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		input.setLayoutParams(lp);
		// the cleaned text is not used; the raw text is shown below
		String formattedVerse = (txt_verse + "<br/>").replace('~',' ').replace("<font><strong><small>","").replace("</small></strong></font>","")
				.replace("<br/>","\n").replace("<b/>","").replace("<b>","").replace("</b>","");
		input.setText(txt_verse);
		if (own) {
			input.setText(txt_verse + "\n\n");
		} else if(bookNme!=null) {
			input.setText(txt_verse + bookNme + " \n\n");
		}else {
			input.setText(txt_verse + "\n\n");
		}


		// Focus and an end-of-text cursor let the user type the note right after the prefilled
		// reference.
		input.requestFocus();

		input.setSelection(input.getText().length());

		builder.setView(input);
		builder.setPositiveButton("Add", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				try{
					// Empty trimmed text shows a toast but is still passed on; saveNotes then
					// skips the insert because its length must exceed 1.
					String txtNotes = input.getText().toString().trim();
                	if (txtNotes.length() == 0) {
                    	Toast.makeText(getApplicationContext(), "Notes Empty", Toast.LENGTH_LONG).show();
                }
				// Setting own here means saveNotes stores the text through setOwnNotes.
				own=true;
                saveNotes(txtNotes);
				try {

					hideKeyboard();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
});
		builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
            hideKeyboard();
        }
		});

		builder.show();
	}catch (Exception e){
		e.printStackTrace();
	}



}


	/**
	 * Hides the soft keyboard only when some view in the window has focus; with no focus it does
	 * nothing.
	 */
	public void hideKeyboard() {
		//Hide keyboard
		try{
		InputMethodManager inputManager = (InputMethodManager)
				getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		View focus = getCurrentFocus();
		if (focus != null) {
			inputManager.hideSoftInputFromWindow(focus.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}catch (Exception e){
		e.printStackTrace();
	}

	}


/**
 * Hides the settings overlay, then inserts the note only when it is longer than one character, so
 * "a" is dropped without a message. An id of 0 or more counts as saved and reloads the list with a
 * toast; a negative id shows the failure toast.
 */
private void saveNotes(String txtNotes) {

		try{
		inflatedSettingsview.setVisibility(View.GONE);
		inflatedSettingsview.startAnimation(share_hide);
		try {
			if (own) {
				if (txtNotes.length() > 1) {

					long id = db.setOwnNotes(txtNotes);
					if (id >= 0) {

						showPopUp = false;
						InitiateMethod(false);
						Toast.makeText(getApplicationContext(), "Notes Saved", Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(getApplicationContext(), "Notes not Saved", Toast.LENGTH_LONG).show();
					}

				}

			} else {
				if(verseNo!=null) {
					for (int i = 0; i < verseNo.length; i++) {
						int verseno = verseNo[i];
					}
				}
				if (txtNotes.length() > 1) {
					long id = db.setNotes(txtNotes);
					if (id >= 0) {

						showPopUp = false;
						InitiateMethod(false);
						Toast.makeText(getApplicationContext(), "Notes Saved", Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(getApplicationContext(), "Notes not Saved", Toast.LENGTH_LONG).show();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
			// Runs even when nothing was inserted, so the list is reloaded, the selection is
			// cleared and the placeholder is switched to match the new count.
			showNotes();
			if (listDataHeader.size() == 0) {
				placeholder_tv.setVisibility(View.VISIBLE);
				expListView.setVisibility(View.GONE);
			} else {
				placeholder_tv.setVisibility(View.GONE);
				expListView.setVisibility(View.VISIBLE);
			}
	}catch (Exception e){
		e.printStackTrace();
	}
}

	/**
	 * Closes the helper held in db, which is the one created by the latest InitiateMethod call.
	 */
	@Override
	protected void onDestroy() {
		try{
		super.onDestroy();
		if (db != null) {
			db.close();
		}
	}catch (Exception e){
		e.printStackTrace();
	}

}

	/**
	 * Back is consumed in order: first the settings overlay, then the notes overlay, then an open
	 * action menu; only when none is showing does it try an interstitial and leave the screen. The
	 * overlay branches re-enable the list and header controls.
	 */
	@Override
	public void onBackPressed() {
		try {
			if (inflatedSettingsview.getVisibility() == View.VISIBLE) {

				inflatedSettingsview.setVisibility(View.GONE);
				inflatedSettingsview.startAnimation(share_hide);
				expListView.setEnabled(true);
				btn.setEnabled(true);
				imgback.setEnabled(true);
				Mpage.setEnabled(true);
			}
			else if (inflatedsettingsNotes.getVisibility() == View.VISIBLE) {

				inflatedsettingsNotes.setVisibility(View.GONE);
				inflatedsettingsNotes.startAnimation(share_hide);
				expListView.setEnabled(true);
				btn.setEnabled(true);
				imgback.setEnabled(true);
				Mpage.setEnabled(true);
			}

			else if (fabDelete.getVisibility() == View.VISIBLE) {

				closeFAB();
			}else if (MiddlewareInterface.googleInterstitialAdView != null) {
                if ((!MiddlewareInterface.isBackgroundRunning(NotesActivity.this))) {
					MiddlewareInterface.googleInterstitialAdView.show(this);
				}
				super.onBackPressed();

			}
               else if (MiddlewareInterface.manager != null){

                if ((!MiddlewareInterface.isBackgroundRunning(NotesActivity.this)))
                {
                    // The other ad manager shows its interstitial only when one is ready; it then
                    // counts the view under "NotesAd" and clears the manager, so later back
                    // presses skip this branch until it is set again.
                    if (MiddlewareInterface.manager.isInterstitialReady())
                    {
                        MiddlewareInterface.manager.showInterstitial(NotesActivity.this, MiddlewareInterface.contentCallback);
                        MiddlewareInterface.increaseAdCount(NotesActivity.this,"NotesAd");
                        MiddlewareInterface.manager = null;
                    }
                }
                super.onBackPressed();
            }

           else{

				super.onBackPressed();
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

/**
 * Headers are the key set of the map from getNotesDetail, so their order follows that map's
 * iteration order. listChildTag comes from getchildId and is handed to the adapter alongside it.
 * If the database call throws, listDataHeader stays a fresh empty list and the placeholder is
 * shown.
 */
private void prepareListData() {
	try{
    listDataHeader = new ArrayList<String>();

    listDataChild = db.getNotesDetail();
	listChildTag = db.getchildId();
    Object[] headers = listDataChild.keySet().toArray();
    String[] strheader = new String[headers.length];
    for (int i = 0; i < headers.length; i++) {
		listDataHeader.add( strheader[i] = headers[i].toString());
    }
}catch (Exception e){
	e.printStackTrace();
	}

}


	/**
	 * A single-row RecyclerView adapter whose binding installs a new NotesExpandableAdapter on the
	 * activity's list, built from the data and views given to its constructor.
	 */
	private class Expanded_recyclerlist extends RecyclerView.Adapter<Expanded_recyclerlist.ViewHolder> {

		List<String> listDataHeader;
		HashMap<String, List<String>> listDataChild;
		HashMap<String, List<String>> listChildTag;
		ExpandableListView expListView;
		TextView placeholder_tv;
		View inflatedsettingsNotes;
		Animation share_show,share_hide;
		View inflatedSettingsview;
		TextView btn;
		ImageView imgback,mpage;

		public Expanded_recyclerlist(List<String> listDataHeader, HashMap<String, List<String>> listDataChild,
									 HashMap<String, List<String>> listChildTag, ExpandableListView expListView, TextView placeholder_tv
									 ,View inflatedsettingsNotes,Animation share_show,Animation share_hide,View inflatedSettingsview,TextView btn,
									 ImageView imgback,ImageView mpage)
		{
			this.listDataHeader = listDataHeader;
			this.listDataChild = listDataChild;
			this.listChildTag = listChildTag;
			this.expListView = expListView;
			this.placeholder_tv = placeholder_tv;
			this.inflatedsettingsNotes=inflatedsettingsNotes;
			this.share_show=share_show;
			this.share_hide=share_hide;
			this.inflatedSettingsview=inflatedSettingsview;
			this.btn=btn;
			this.imgback=imgback;
			this.mpage=mpage;
		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.expandedlist_layout, parent, false);
			return new ViewHolder(view);
		}

		@Override
		public void onBindViewHolder(ViewHolder holder, int position) {
			// Binding looks the list and placeholder up again from the activity layout rather than
			// using the constructor values, and replaces the activity's listAdapter.
			expListView = (ExpandableListView)findViewById(R.id.list);
			placeholder_tv = (TextView) findViewById(R.id.placeholder_txt);
			listAdapter = new NotesExpandableAdapter(NotesActivity.this, listDataHeader, listDataChild, listChildTag, expListView, placeholder_tv,inflatedsettingsNotes,share_show,share_hide,inflatedSettingsview
					,btn,imgback,Mpage);
			expListView.setAdapter(listAdapter);
		}

		@Override
		public int getItemCount() {
			// Always exactly one row, so the expandable list is installed once per bind of that
			// row.
			return 1;
		}

		/**
		 * The holder keeps no view references, because binding works only on activity-level views.
		 */
		public class ViewHolder extends RecyclerView.ViewHolder {
			public ViewHolder(View itemView) {
				super(itemView);
			}
		}
	}
}
