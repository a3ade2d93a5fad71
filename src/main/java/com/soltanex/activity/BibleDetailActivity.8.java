package com.soltanex.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.soltanex.BaseActivity;
import com.soltanex.middleware.MiddlewareInterface;
import com.soltanex.swahilibible.R;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Reading screen that shows a chapter's verses and reads them aloud through TextToSpeech, one
 * verse per utterance.
 */
public class BibleDetailActivity extends BaseActivity implements
		TextToSpeech.OnInitListener, TextToSpeech.OnUtteranceCompletedListener {
	public static ToggleButton textPlay;
	/**
	 * Shared statically, so each new RecyclerViewAdapter replaces it with an empty set.
	 */
	public static SparseBooleanArray mSelectedItemsIds = null;
	public static ToggleButton ttsplay_Txt_ok_play;
	private int lIntBookId;
	public int count, currentPosition;
	String[] strbook_name;
	Button audio_playing_title;
	AlertDialog.Builder builder;
	BibleDetailViewpagerAdapter viewpagerAdapter;
	TextToSpeech tts;
	/**
	 * 1-based number of the chapter being read aloud; the player title and chapter moves use it.
	 */
	public int paragraphCount_current_tts;

	/**
	 * Adapter with exactly one row holding the whole chapter as a single spannable text. Each
	 * verse is a clickable span, and the verse being spoken is tinted.
	 */
	private class RecyclerviewAudioplay extends
			RecyclerView.Adapter<RecyclerviewAudioplay.ViewHolder> {
		Context mcontex;
		ArrayList<String> tts_listVerse = new ArrayList<String>();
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

		public RecyclerviewAudioplay(Context mcontex,
				ArrayList<String> tts_listVerse,
				ArrayList<String> tts_listVerse_num, int chapno,
				RecyclerView recyclerView, ToggleButton ttsplay_Txt_ok_play) {

			this.tts_listVerse = tts_listVerse;
			this.tts_listVerse_num = tts_listVerse_num;
			this.chapno = Integer.valueOf(chapno);
			// Writes the activity-wide chapter counter, not a field of this adapter.
			paragraphCount_current_tts = Integer.valueOf(chapno);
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

		@Override
		public void onBindViewHolder(
				RecyclerviewAudioplay.ViewHolder holder, final int position) {
			// The verse number and verse text lists are read index by index, so tts_listVerse_num
			// must be at least as long as tts_listVerse.
			for (int i = 0; i < tts_listVerse.size(); i++) {
				total_tts_listVerse.add(tts_listVerse_num.get(i) + " "
						+ tts_listVerse.get(i));
			}
			// Book ids are 1-based; book 1 reads strbook_name[0].
			audio_playing_title.setText(strbook_name[lIntBookId - 1] + " "
					+ paragraphCount_current_tts);
			for (String s : total_tts_listVerse) {
				// Verses are joined with two spaces and two newlines. speakText's -1 mode splits
				// str on "\n", which yields empty entries between verses.
				str.append(s).append("  \n\n");
			}

			speakText(holder.play_txtt_list, tts_listVerse, paragraphCount, str);
			// TextToSpeech keeps one progress listener, so this replaces any set earlier. onDone
			// runs off the main thread, which is why speakText posts its view update with
			// runOnUiThread.
			tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {

				@Override
				public void onStart(String utteranceId) {
				}

				@Override
				public void onDone(String utteranceId) {
					// paragraphCount is the 0-based index of the verse just spoken. Once the last
					// verse finishes, playback moves on to the next chapter instead of advancing
					// the index.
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

			ttsplay_Txt_ok_play.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
					// While speech is running, any change of the toggle stops it and unchecks the
					// button, whatever isChecked says.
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
						tts.stop();
						ttsplay_Txt_ok_play.setChecked(false);

					}

				}
			});
		}

		/**
		 * viewpagerAdapter.getCount() is taken as the number of chapters. Below the last chapter
		 * the counter advances, at the last it replays the same chapter, and past it nothing
		 * happens. For example, with 50 chapters, 49 becomes 50 and 50 stays 50.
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
		 * Chapter 1 has no previous chapter, so it is reloaded instead of going to 0.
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
		 * i is the index of the verse to speak and highlight. With i == -1 the verses are rebuilt
		 * by splitting str on newlines, and list is ignored.
		 */
		@SuppressWarnings("deprecation")
		private void speakText(final TextView play_txtt_list,
				ArrayList<String> list, final int i,
				final StringBuilder str) {
			final ArrayList<String> finalTts_listVerse;
			if (i == -1) {
				finalTts_listVerse = new ArrayList<String>(Arrays.asList(str
						.toString().split("\n")));
			} else {
				finalTts_listVerse = list;
			}

			try {
				SpannableString spannableString = new SpannableString(
						str.toString());
				for (final String item : finalTts_listVerse) {
					ClickableSpan clickableSpan = new ClickableSpan() {
						@Override
						public void onClick(View v) {
							try {
								// Uses the first equal entry, so repeated verse texts all restart
								// from the earliest one.
								paragraphCount = finalTts_listVerse
										.indexOf(item);

								// Turning the toggle on first keeps the play button in step when
								// speech is started by tapping a verse.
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
							if (MiddlewareInterface.Font_color == 1) {
								ds.setColor(Color.WHITE);
								ds.setUnderlineText(false);
							} else if (MiddlewareInterface.Font_color == 0) {
								ds.setColor(Color.BLACK);
								ds.setUnderlineText(false);
							}

						}

					};
					// Font_color 1 means white text and 0 means black; any other value leaves the
					// theme color.
					if (MiddlewareInterface.Font_color == 1) {
						spannableString.setSpan(new ForegroundColorSpan(
								BibleDetailActivity.this.getResources()
										.getColor(sg.bigo.ads.R.color.white)), 0, str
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
					// Each span sits at the first occurrence of the verse in str, so identical
					// verses share one range. If a verse is not found, indexOf gives -1, setSpan
					// throws, and the outer catch skips both the text update and speech.
					spannableString.setSpan(clickableSpan,
							str.toString().indexOf(item), str.toString()
									.indexOf(item) + item.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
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
				// speakText is also called from the TextToSpeech callback thread, and views may
				// only be touched on the main thread.
				runOnUiThread(myRunnable);

				// QUEUE_FLUSH drops whatever is playing or queued. Every utterance shares one id,
				// so onDone relies on paragraphCount rather than the id to know which verse ended.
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
			// A single row holds the whole chapter text.
			return 1;
		}

	}

	/**
	 * List adapter for the chapter's verses, one row per entry of allVerse.
	 */
	public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
		String[] verse;
		Context context;
		ArrayList<String> allVerse;
		ArrayList<String> bm_Verse;
		ArrayList<String> versenumbers;
		public RecyclerView listView;
		int flags;
		ArrayList<ArrayList<String>> highlightList;
		ArrayList<String> notesList;
		int crntChapterNo, selectChapterNo, selectVerseNo;
		LayoutInflater inflater;
		SparseBooleanArray mSelectedItemsbgs, selectedPosSba;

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
			// Resets the activity-wide selection each time an adapter is built.
			BibleDetailActivity.mSelectedItemsIds = new SparseBooleanArray();
			mSelectedItemsbgs = new SparseBooleanArray();

		}

		public class ViewHolder extends RecyclerView.ViewHolder {

			TextView txttitle;
			ImageView bookmarkimg;
			RelativeLayout badapterlayout;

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
			View view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.verselayout, parent, false);
			final ViewHolder viewHolder = new ViewHolder(view);
			viewHolder.badapterlayout = (RelativeLayout) view
					.findViewById(R.id.badapterlayout);
			viewHolder.txttitle = (TextView) view.findViewById(R.id.Versetxt);
			viewHolder.bookmarkimg = (ImageView) view
					.findViewById(R.id.bookmarkimg);

			try {

				// A null fontstyle keeps the layout's typeface. Names are matched ignoring case,
				// and unknown names fall back to MyriadPro.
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

			return viewHolder;

		}

	}

}
