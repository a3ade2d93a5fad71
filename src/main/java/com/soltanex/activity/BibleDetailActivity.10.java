package com.soltanex.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.soltanex.BaseActivity;
import com.soltanex.database.DataBaseHelper;
import java.util.ArrayList;
import java.util.List;

/*
 * The recycler adapter that handles verse selection, the share and copy menu actions,
 * highlighting, and reloading the bookmark and highlight data into the page adapter.
 * Members used here but declared elsewhere in the class:
 *   private void Notes(String s)
 *   private void Others_share(String s)
 *   private void bookmark_layout(int i)
 *   private void copy_layout(String s)
 *   private String Select_verse(int i)
 *   private String Bookchap_Of_Selectverse(int i)
 *   public int[] listsorting(String s)
 *   public void closeImagesButtons()
 *   public void closeButtons()
 *   public void openButtons()
 *   private void fbshare(int[] is, String s)
 *   public class BibleDetailViewpagerAdapter extends PagerAdapter
 */
public class BibleDetailActivity extends BaseActivity implements
		TextToSpeech.OnInitListener, TextToSpeech.OnUtteranceCompletedListener {
	ListView listview;
	ImageView btnsettings;

	RelativeLayout next_rlayout, prev_rlayout;

	private String chapter;
	private int lIntBookId;

	CustomSpinner mspinnerverse, spim;
	Button txt_title;
	public int currentPosition;
	ArrayList<String> listBM;
	String strHighlight;
	Boolean animationvisibleCheck;

	int toastCount;
	int[] selectPos_arr;

	ViewPager viewPager;
	BibleDetailViewpagerAdapter viewpagerAdapter;

	private DataBaseHelper db;


	private RelativeLayout copy_layout;

	static String imageShareText;


	/**
	 * Static, so every instance and every adapter share the same selected positions. Keys are
	 * zero-based list rows, and only true values are stored.
	 */
	public static SparseBooleanArray mSelectedItemsIds;

	/**
	 * Verse list adapter. Verse selection lives in the static mSelectedItemsIds; background marks
	 * live in this instance's mSelectedItemsbgs.
	 */
	public class RecyclerViewAdapter extends
			RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
		SparseBooleanArray mSelectedItemsbgs;
		Context context;

		public class ViewHolder extends RecyclerView.ViewHolder {
			ImageView bookmarkimg;
			TextView txttitle;
			RelativeLayout badapterlayout;

			public ViewHolder(View view) {
				super(view);
			}
		}

		public void setSelection(int position) {
			try {
				toggleSelection(position);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public void toggleSelection(int position) {
			// Deleting instead of storing false keeps size() equal to the number of selected
			// verses, which the button switch below relies on.
			if (mSelectedItemsIds.get(position, false)) {
				mSelectedItemsIds.delete(position);
			} else {
				mSelectedItemsIds.put(position, true);
			}

			// More than one selection closes the image buttons. Zero or one, including the moment
			// the last verse is deselected, opens the buttons.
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

		public void highlightposition(int position) {
			try {
				// get() returns false for a position never marked, so the first call marks it.
				selectbg(position, !mSelectedItemsbgs.get(position));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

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

		public void removeSelectionbg() {
			try {
				// Replaced with a new array rather than cleared.
				mSelectedItemsbgs = new SparseBooleanArray();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * A code of 8 does nothing. An empty selection only shows a toast.
		 */
		void menushareUsage(int what, SparseBooleanArray array) {
			try {
				int b_check = array.size();

				if (b_check != 0) {
					if (what != 8) {
						String strBufResult_sort = "";
						// Builds the "~"-joined key list for listsorting by walking the keys from
						// last to first. Keys 2, 5 and 9 give "9~5~2~".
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

						for (int i = 0; i < array.size(); i++) {
							// Only entries whose value is true are taken. toggleSelection never
							// stores false.
							if (array.valueAt(i)) {
								// items is indexed by the selection array's own position i, so
								// listsorting must return one entry per key. Keys are zero-based
								// rows, and adding 1 gives the verse number, so key 4 becomes
								// verse 5. The field is left holding the last verse taken.
								current_Pos = items[i];
								current_Pos = current_Pos + 1;

								bible_object += Select_verse(current_Pos) + "~";
								html_data += Select_verse(current_Pos)
										+ "<br><b>"
										+ Bookchap_Of_Selectverse(current_Pos)
										+ "</b><br><br>";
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
						// Passing 2 makes menuShare1 parse mul_object, for example "3~6~10~", into
						// selectPos_arr before acting.
						menuShare1(current_Pos, 2, html_data, mul_object,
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

		private void menuShare1(int currentposition, int mutiplt_Section,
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
					String your_string = multiple_obj;
					// split drops the trailing empty part, so "3~6~" gives two numbers. An empty
					// string yields one empty part, Integer.parseInt throws, and the catch below
					// skips every action.
					String[] parts = your_string.split("~");

					int[] stringarray = new int[parts.length];
					for (int i = 0; i < parts.length; i++) {
						stringarray[i] = Integer.parseInt(parts[i]);
					}

					selectPos_arr = stringarray;

				}

				// Menu codes: 1 copy, 2 Facebook share, 3 other share, 4 bookmark, 6 highlight, 7
				// image share. Any other code, including 5, goes to Notes. Code 8 never gets here,
				// because menushareUsage returns early for it.
				if (menuid == 4) {
					// Bookmarks

					toastCount = 1;

					if (mutiplt_Section == 2) {
						for (int i = 0; i < selectPos_arr.length; i++) {
							bookmark_layout(selectPos_arr[i]);
						}
					} else {
						bookmark_layout(currentposition);
					}
				} else if (menuid == 6)// Highlight
				{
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
						copy_layout(html_data);
					} else {
						copy_layout(html_data);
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

		public String ImageShareContent(String share_text) {
			// Held in a static field, so the text remains after this adapter or activity is
			// replaced.
			imageShareText = share_text;
			return imageShareText;
		}

		private void setHighLight(String verseid) {
			String id = null;
			try {
				if (viewPager != null) {
					// Pager pages are zero-based and chapters one-based, so page 0 is chapter 1.
					int pos = viewPager.getCurrentItem();
					pos += 1;

					String book_id = "";
					book_id = book_id + lIntBookId;
					String chap_id = "";
					chap_id = chap_id + pos;

					// Each "~"-separated part of the text passed in is stored as its own highlight
					// entry.
					String[] parts = verseid.split("~");
					for (int i = 0; i < parts.length; i++) {
						String vid = parts[i];
						// Only the result of the last setHighlight call is kept and shown. If
						// viewPager is null, id stays null.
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
				// The reload runs whether or not the write above succeeded.
				reloadHighLight(id);
			} catch (Exception e) {
				e.printStackTrace();

			}
		}

		private void reloadHighLight(String id) {
			try {
				// Rows are appended to listBM; nothing in this method clears it first.
				List<Cursor> book_mark_lst = db.getBookMarks();
				try {
					for (int i = 0; i < book_mark_lst.size(); i++) {
						Cursor c = book_mark_lst.get(i);
						if (c.moveToFirst()) {
							do {
								String NKJ = c.getString(c
										.getColumnIndex("NKJ"));
								String temp1 = NKJ;
								// Strips "<br>" tags from the bookmark text before it is listed.
								String resultst = temp1.replace("<br>", "");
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
								String NKJ = curBMC.getString(curBMC
										.getColumnIndex("TB"));
								listBM.add(NKJ);
							} while (curBMC.moveToNext());
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					// The pager is rebuilt only when the database returns exactly this message,
					// ignoring case.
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
								// commit() writes synchronously, so "biblespos" is stored as -1
								// before the new adapter is created.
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
								ArrayList<String> list_tmp1 = db
										.getVerseNotes();

								for (int i = 0; i < list_tmp1.size(); i++) {
									String result_list_tmp1 = list_tmp1.get(i);
									// Each note entry has the form "book~chapter~verse". For
									// example, "1~3~16" looks up getBible(1, 3, 16).
									String[] varr = result_list_tmp1.split("~");

									int book = Integer.parseInt(varr[0]);
									int chap = Integer.parseInt(varr[1]);
									int versh = Integer.parseInt(varr[2]);

									Cursor curs = db.getBible(book, chap, versh);
									if (curs.moveToFirst()) {
										do {
											String getchap = curs.getString(curs
													.getColumnIndex("NKJ"));
											notesList.add(getchap);
										} while (curs.moveToNext());
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

							// The page count comes from the chapter cursor's row count. The list
							// and bookmarkList arguments are passed empty.
							viewpagerAdapter = new BibleDetailViewpagerAdapter(
									BibleDetailActivity.this,
									c.getCount(), list, bookmarkList, listBM,
									-1, -1, 0, highlightList, notesList);
							viewPager.setAdapter(viewpagerAdapter);
							// Replacing a ViewPager's adapter returns it to the first page, so the
							// page index read before the rebuild is restored here.
							viewPager.setCurrentItem(pos);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Re-enables the controls after the action. This runs even if one of the inner
				// steps failed, since those steps catch their own exceptions.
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

		public void bookmarkChapter() {
			String id = null;
			try {
				if (viewPager != null) {
					int pos = viewPager.getCurrentItem();
					pos += 1;
					// The chapter is the one-based page number, as in setHighLight.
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

		private void reloadBookmarkChapter(String id) {
			try {
				List<Cursor> book_mark_lst = db.getBookMarks();
				try {
					for (int i = 0; i < book_mark_lst.size(); i++) {
						Cursor c = book_mark_lst.get(i);
						if (c.moveToFirst()) {
							do {
								String NKJ = c.getString(c
										.getColumnIndex("TB"));
								String temp1 = NKJ;
								String resultst = temp1.replace("<br>", "");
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
								String NKJ = curBMC.getString(curBMC
										.getColumnIndex("TB"));
								listBM.add(NKJ);
							} while (curBMC.moveToNext());
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					boolean bm_flag = false;

					// Only this exact message, ignoring case, triggers the rebuild. "Error" takes
					// the other branch, and any other text skips both.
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
								ArrayList<String> list_tmp1 = db
										.getVerseNotes();

								for (int i = 0; i < list_tmp1.size(); i++) {
									String result_list_tmp1 = list_tmp1.get(i);
									String[] varr = result_list_tmp1.split("~");

									int book = Integer.parseInt(varr[0]);
									int chap = Integer.parseInt(varr[1]);
									int versh = Integer.parseInt(varr[2]);

									Cursor curs = db.getBible(book, chap, versh);
									if (curs.moveToFirst()) {
										do {
											String getchap = curs.getString(curs
													.getColumnIndex("NKJ"));
											notesList.add(getchap);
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
										ArrayList<String> list_tmp1 = db
												.getVerseNotes();

										for (int i = 0; i < list_tmp1.size(); i++) {
											String result_list_tmp1 = list_tmp1
													.get(i);
											String[] varr = result_list_tmp1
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
														String getchap = curs
																.getString(curs
																		.getColumnIndex("NKJ"));
														notesList.add(getchap);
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

							// Sets the adapter just built a second time, again keeping the current
							// page.
							if (viewPager != null) {
								int pos = viewPager.getCurrentItem();
								viewPager.setAdapter(viewpagerAdapter);
								viewPager.setCurrentItem(pos);
							}
							// The "null" string matches neither "Added to Bookmark" nor "Error",
							// so this recursive call reloads the lists once more and goes no
							// deeper.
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
	}

	int current_Pos;

}
