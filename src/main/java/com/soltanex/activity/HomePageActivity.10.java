package com.soltanex.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;
import com.soltanex.BaseActivity;
import com.soltanex.middleware.MiddlewareInterface;
import com.soltanex.quiz.AnimateDrawable;
import com.soltanex.swahilibible.R;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

public class HomePageActivity extends BaseActivity {
	public static String name="bible";
	String strVersion;
	Context context;


	String OS;
	String devideId;

	String deviceType;

	private SharedPreferences.Editor editor;

	private ProgressBar progressBar;





	String backupBookmark=null;
	String requestChapterBackup;
	String requestNotesbackup;


	/*
	 * Uploads the bookmarks, chapters and notes to the backup service
	 * and stores the user id returned by it.
	 */
	private class postBookmarkBackup extends AsyncTask<String, Void, String> {


		/**
		 * Runs on the UI thread before doInBackground, so the backup fields that
		 * getBookMarkAndNotes fills are ready when the request map is built.
		 */
		@Override
		protected void onPreExecute() {
			// NOTE: You can call UI Element here.

			//  update display
			try {
				progressBar.setVisibility(View.VISIBLE); 
				getBookMarkAndNotes();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(String... params) {

			try {
				Map<String, String> comment = new HashMap<String, String>();
				// Sends the stored user id; a userid in the reply replaces it.
				comment.put("userid", MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).getString(
						MiddlewareInterface.responseUserid));
				comment.put("bookmarkdata", backupBookmark);
				comment.put("chapterdata", requestChapterBackup);
				comment.put("notesdata", requestNotesbackup);

				comment.put("devicetype", deviceType);
				comment.put("deviceid", devideId);
				comment.put("deviceos", OS);

				comment.put("osversion", strVersion);



				// Stays empty when post throws IOException, so the reply handling below is
				// skipped.
				String response = "";
				try {
					response = post(MiddlewareInterface.userbackupdata, comment);
				} catch (IOException e) {

					e.printStackTrace();
				}
				Log.d("responseUserbackup",response); 


				if(!response.equalsIgnoreCase("")){
					SharedPreferences homedata = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
					SharedPreferences.Editor preferencesEditor = homedata.edit();
					preferencesEditor.putString("responseUserbackup",response);
					preferencesEditor.commit();
					// Reads back the value just committed; the default is the same response
					// string.
					String responseBackupData=PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("responseUserbackup", response);
					JSONObject json= new JSONObject(responseBackupData);




					String info=null;

					if(json.has("userid")){
						String responseUserid=json.getString("userid");
						// Stored before status is parsed, so a non-numeric status still keeps the
						// new user id. The parse error then jumps to the outer catch and skips the
						// info toast.
						MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).putString(
								MiddlewareInterface.responseUserid, responseUserid);

					}
					if(json.has("status")){
						int status=Integer.parseInt(json.getString("status"));




					}
					if(json.has("info")){
						info=json.getString("info");
						final String info2=info;

						// doInBackground runs off the UI thread, so the toast is posted to it. A
						// duration of 0 is Toast.LENGTH_SHORT.
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								Toast.makeText(getApplicationContext(), info2, 0).show();
							}
						});
					}

				}


			} catch (Exception e) {
				e.printStackTrace();
			}

			// Always null; onPostExecute only hides the progress bar.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			try {
			
				if (progressBar!= null) {
					progressBar.setVisibility(View.GONE); 


				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}


	}


	/**
	 * Shows a cancelable "Please wait.." dialog and dismisses it once the empty background step
	 * returns.
	 */
	private class SearchTask extends AsyncTask<String, Void, String> {

		ProgressDialog prog;

		@Override
		protected void onPreExecute() {
			//display progress dialog.
			prog = new ProgressDialog(HomePageActivity.this);
			prog.setTitle("Please wait..");
			prog.setIndeterminate(true);
			prog.setCancelable(true);
			prog.show();
		}

		@Override
		protected void onPostExecute(String result) {
			// dismiss progress dialog

			if (prog != null) {
				prog.dismiss();
			}
		}

		@Override
		protected String doInBackground(String... params) {

			return null;
		}

	}



	/**
	 * Grid cells. The count comes from ImageId alone, so the other arrays need at least as many
	 * entries for any lookup by position.
	 */
	public class GridImageAdapter extends BaseAdapter {

		private Context context;
		private final int[] ImageId;
		private final String[] DescValues;
		private final String[] name;

		public GridImageAdapter(Context context, String[] DescValues,int[] ImageId, String[] name) {
			this.context = context;
			this.DescValues = DescValues;
			this.ImageId = ImageId;
			this.name = name;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public int getCount() {
			return ImageId.length;
		}


		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View grid = new View(context);
			grid = inflater.inflate(R.layout.grid_newitem, null);
			RelativeLayout widget30Layout=(RelativeLayout) grid.findViewById(R.id.widget30);

			RelativeLayout viewflipperLayout =(RelativeLayout) grid.findViewById(R.id.viewflipper_layout);
			RelativeLayout gridLayout =(RelativeLayout) grid.findViewById(R.id.gridLayout);

			ImageView viewFlipperImageOne = (ImageView) grid.findViewById(R.id.viewfliper_item_image1);
			ImageView viewFlipperImageTwo = (ImageView) grid.findViewById(R.id.viewfliper_item_image2);

			ImageView gridImage = (ImageView) grid.findViewById(R.id.grid_item_image);
			ImageView newImage = (ImageView) grid.findViewById(R.id.new_img);
			int quizViewFlipperIconArray[]={R.drawable.quiz_front_purple,R.drawable.quiz_front_red,R.drawable.quiz_front_blue};
			int quizViewFlipperBackArray[]={R.drawable.quiz_back_purple,R.drawable.quiz_back_red,R.drawable.quiz_back_blue};
			Random random = new Random();
			// Front and back colours are picked separately, so they can differ. nextInt(3) matches
			// the three-entry arrays.
			viewFlipperImageOne.setImageResource(quizViewFlipperIconArray[random.nextInt(3)]);
			viewFlipperImageTwo.setImageResource(quizViewFlipperBackArray[random.nextInt(3)]);

			if(position!=-1){
				if(MiddlewareInterface.quizEnable.equalsIgnoreCase("1")){
					// grid slot that shows the quiz flipper instead of an icon
					int viewFlipperPosition=0;

					// Flipper slot is 3 for "top" and 19 for "bottom". Any other placement value
					// leaves it at slot 0.
					if(MiddlewareInterface.quizPlacement.equalsIgnoreCase("top"))
						viewFlipperPosition=3;
					else if(MiddlewareInterface.quizPlacement.equalsIgnoreCase("bottom"))
						viewFlipperPosition=19;
					// The flipper cell never reads ImageId, so that slot's image is not shown.
					if (position == viewFlipperPosition) {
						viewflipperLayout.setVisibility(View.VISIBLE);
						gridLayout.setVisibility(View.GONE);
					}else{
						viewflipperLayout.setVisibility(View.GONE);
						gridLayout.setVisibility(View.VISIBLE);
						// These cells get the green rounded background. 3 and 19 only reach here
						// when the flipper sits in another slot.
						if (position == 1 || position == 3 || position == 4
								|| position == 5 || position == 7
								|| position == 10 || position == 13
								|| position == 16 || position == 19
								|| position == 22) {

							try {

								widget30Layout.setBackgroundResource(R.drawable.round_corner_grn);
								gridImage.setBackgroundResource(R.drawable.round_corner_grn);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						newImage.setVisibility(View.GONE);
						gridImage.setImageBitmap(loadResizedBitmap(
								getResources(), ImageId[position], 100, 100, false));
						gridImage.setImageResource(ImageId[position]);
					}
				}else{
					if (position == 1 || position == 3 || position == 4
							|| position == 5 || position == 7
							|| position == 10 || position == 13
							|| position == 16 || position == 19
							|| position == 22) {

						try {

							widget30Layout.setBackgroundResource(R.drawable.round_corner_grn);
							gridImage.setBackgroundResource(R.drawable.round_corner_grn);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					newImage.setVisibility(View.GONE);
					gridImage.setImageBitmap(loadResizedBitmap(
							getResources(), ImageId[position], 100, 100, false));
					gridImage.setImageResource(ImageId[position]);
				}
			}
			return grid;
		}
	}

	/**
	 * Full-view field of falling star drawables, each driven by its own endlessly repeating
	 * TranslateAnimation.
	 */
	@SuppressWarnings("deprecation")
	private class SnowFallView extends View {
		private final List<Drawable> drawables = new ArrayList<Drawable>();
		private int snow_flake_count = 1;
		private int[][] coords;
		private Drawable snow_flake;
		Drawable drawable;



		public SnowFallView(Context context) {
			super(context);
			setFocusable(true);
			setFocusableInTouchMode(true);
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);
			try {
				Random random = new Random();
				int height = h;
				int width = w;
				LinearInterpolator linearInterpolator = new LinearInterpolator();
				// Flake count is the larger side / 10, e.g. 1080x1920 gives 192 flakes.
				int minWidth = Math.max(w, h);
				snow_flake_count = minWidth / 10;
				coords = new int[snow_flake_count][];
				drawables.clear();
				for (int i = 0; i < snow_flake_count; i++) {

					// Sideways drift falls within about ±height/10 (height 1920: 192 down to
					// -191). The fall covers height + 30 so a flake starting at -30 ends at the
					// bottom edge. Needs height >= 5, or nextInt throws and the catch ends setup
					// early.
					TranslateAnimation anim = new TranslateAnimation(0f, height / 10 - random.nextInt(height / 5), 0f, (height + 30));
					// Fall takes 3 to 6 times the height in ms; height 1920 gives 5760–11519 ms.
					anim.setDuration(height * 3 + random.nextInt(height * 3));
					anim.setRepeatCount(Animation.INFINITE);
					anim.initialize(10, 50, 10, 50);
					anim.setInterpolator(linearInterpolator);
					// Starts 30 px above the top, at an x leaving room for the flake; needs width
					// > 30.
					coords[i] = new int[]{random.nextInt(width - 30), -30};

					List<Drawable> items = new ArrayList<Drawable>();

					items.add(getResources().getDrawable(R.drawable.star_la));
					items.add(getResources().getDrawable(R.drawable.star_s));
					items.add(getResources().getDrawable(R.drawable.star_l));
					items.add(getResources().getDrawable(R.drawable.star));
					items.add(getResources().getDrawable(R.drawable.star_lar));


					drawable = items.get(new Random().nextInt(items.size()));

					drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

					drawables.add(new AnimateDrawable(drawable, anim));
					// Random delay up to 20 × height ms staggers when flakes begin falling.
					anim.setStartOffset(random.nextInt(height * 20));
					anim.startNow();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}



		}



		@Override
		protected void onDraw(Canvas canvas) {
			// Procedural animation
			// draw flakes in the current position
			try {

				// save/restore keep each flake's translation from carrying into the next. The
				// invalidate after the loop makes onDraw run again, keeping the animation moving.
				for (int i = 0; i < snow_flake_count; i++) {
					Drawable dr = drawables.get(i);
					canvas.save();
					int[] coord = coords[i];
					canvas.translate(coord[0], coord[1]);
					dr.draw(canvas);
					canvas.restore();
				}
				// invalidate current view
				invalidate();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}


	}


}
