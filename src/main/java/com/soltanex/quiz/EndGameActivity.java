/*
 * Shows the result screen after a quiz level. It reads the score, level and answer lists from the
 * launching intent and saves the score for the user in the default shared preferences. It then
 * offers buttons to finish, replay, advance a level, view answers or view statistics. A score of
 * 10 lays a falling-flower overlay and a GIF image over the layout and disables all five buttons
 * until the overlay is tapped or back is pressed. Replay and next level both load questions
 * through DBHelper, store a new GamePlay on the application object and start QuestionActivity.
 * Level progress lives in static fields of QuizSplashActivity and MiddlewareInterface, which this
 * class reads and changes.
 */
package com.soltanex.quiz;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdView;
import com.soltanex.BaseActivity;
import com.soltanex.middleware.MiddlewareInterface;
import com.soltanex.swahilibible.BibleApplication;
import com.soltanex.swahilibible.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Covers deprecated calls used below, such as Resources.getDrawable(int) and PreferenceManager.
 */
@SuppressWarnings("deprecation")
public class EndGameActivity extends BaseActivity implements OnClickListener {

    AdView adviews;
    Button playagain,viewans,next_level,statistics_btn;
    Button finishBtn;
    int score;
    String user_name,ScoresOfLevel;
    /**
     * Static, so it is shared across instances; each onCreate overwrites it from the "level" extra
     * before it is shown and passed to AnswersActivity.
     */
    static int level;
    ArrayList<String> ans;
    ArrayList<String> qs;
    ArrayList<String> select_ans;
    ArrayList<String> qs_num;
    ArrayList<String> correct_answers; //user Answers + correct answers
    
    /**
     * Always created in onCreate but only added to the layout on a perfect score, so its
     * visibility tells onBackPressed whether the overlay is showing.
     */
    SnowFallView snowView;
    ImageView congratsView;
    LinearLayout linearad;
    
    MiddlewareInterface AMI = MiddlewareInterface.GetInstance();
    @Override
    public void onCreate(Bundle savedInstanceState) {
	// If the intent carries no extras, extras is null and the first getInt throws; the catch only
	// logs, so views after that point stay unwired.
	try {
	    super.onCreate(savedInstanceState);
	    snowView = new SnowFallView(this);
	    setContentView(R.layout.newlayout);	    	    
	    Bundle extras = getIntent().getExtras();
	    score = extras.getInt("score");
	    level = extras.getInt("level");
		
	    // This runs before the per-user score save below, so last_level reflects the level
	    // already reached before this result is recorded.
	    save();
	    snowView.setVisibility(ViewGroup.GONE);
	    try {
			linearad = (LinearLayout) findViewById(R.id.linear_ad);
			// A provider value of "1" selects the Google banner helper; any other value falls
			// through to the Facebook helper.
			if(MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")){				
				MiddlewareInterface.showGoogleAd(EndGameActivity.this, linearad, MiddlewareInterface.googleBannerAd, MiddlewareInterface.bannerType);
			}else{
				MiddlewareInterface.showFbAd(EndGameActivity.this, linearad, MiddlewareInterface.fbBannerAd, MiddlewareInterface.bannerType);
			}
		} catch (Exception e) { e.printStackTrace(); }
	    ImageView backImg = (ImageView)findViewById(R.id.forum_backimg);
	    ImageView dashBoard = (ImageView)findViewById(R.id.forum_dashboard);
	    
		// Both header images close the screen without calling either save method.
		backImg.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				finish();			
			}
		});
		dashBoard.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				finish();			
			}
		});
	    user_name=extras.getString("name");
	    // Concatenation turns the int score into text, e.g. 7 becomes "7" and is shown as "7/10"
	    // below.
	    String temp_score="";
	    temp_score = temp_score +score;
	    // Unchecked casts of serializable extras; an absent extra yields null, and these lists are
	    // passed on unchanged to AnswersActivity.
	    ans = (ArrayList<String>) getIntent().getSerializableExtra("ANS");
	    qs = (ArrayList<String>) getIntent().getSerializableExtra("qs_list");		
		select_ans = (ArrayList<String>) getIntent().getSerializableExtra("select_ans");
	    correct_answers = (ArrayList<String>) getIntent().getSerializableExtra("correct_ans");
		qs_num = (ArrayList<String>) getIntent().getSerializableExtra("qs_num");
	    TextView result = (TextView)findViewById(R.id.endgameResult);
	    TextView level_tv = (TextView)findViewById(R.id.level_score);
	    TextView username = (TextView)findViewById(R.id.userName);
	    RelativeLayout layout = (RelativeLayout) findViewById( R.id.score_tv_layout);
		RelativeLayout lyt= (RelativeLayout) findViewById(R.id.endgame_Rlayout); 
		
		// Font_color 1 switches the backgrounds to black and the result text to white. The buttons
		// are recoloured in the second try block below.
		if(MiddlewareInterface.Font_color == 1){
			result.setTextColor(Color.parseColor("#FFFFFF"));
			lyt.setBackgroundColor(Color.parseColor("#000000"));
			layout.setBackgroundColor(Color.parseColor("#000000"));
			level_tv.setTextColor(Color.parseColor("#FFFFFF"));
		}
	    level_tv.setText("Level "+level);
	    username.setText(user_name);
		// Writes the score into slot nIndex of this user's comma-separated list, then records
		// nIndex under the user's "Name" key.
		save(score, QuizSplashActivity.nIndex, user_name);
	    Username_CurntLevel(QuizSplashActivity.nIndex, user_name);
	    try {
		result.setText(temp_score+"/10");
	    }catch (Exception e) {}
	    	    
	    	    
	    finishBtn = (Button) findViewById(R.id.finishBtn);
	    finishBtn.setOnClickListener(this);
	    playagain= (Button) findViewById(R.id.playagain_btn);
	    playagain.setOnClickListener(this);
		viewans= (Button) findViewById(R.id.view_ans_btn);
	    viewans.setOnClickListener(this);
	    next_level= (Button) findViewById(R.id.next_level);
	    next_level.setOnClickListener(this);
	    statistics_btn= (Button) findViewById(R.id.statistics_btn);
	    statistics_btn.setOnClickListener(this);
	    
	    // Only a full score of 10 builds the celebration overlay.
	    if (score==10){	
			RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			relativeParams.setMargins(25, 0, 0,0);  
			relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			congratsView = new ImageView(this);
			ImageButton gifView = new ImageButton(this);
			congratsView.setBackgroundColor(android.R.color.transparent);
			congratsView.setVisibility(ViewGroup.GONE);
			try {
				Log.v("GifAnimationDrawable", "===>One");
				// Two drawables are decoded from the same raw GIF; the looping one is placed in
				// congratsView. An IOException leaves congratsView without an image, but the
				// overlay is still added.
				GifAnimationDrawable gifDrawable = new GifAnimationDrawable(getResources().openRawResource(R.raw.congraz));
		        gifDrawable.setOneShot(true);        
		        Log.v("GifAnimationDrawable", "===>Two");
		        gifView.setImageDrawable(gifDrawable);        
		        Log.v("GifAnimationDrawable", "===>Three");        
		        GifAnimationDrawable animationDrawable = new GifAnimationDrawable(getResources().openRawResource(R.raw.congraz));
		        animationDrawable.setOneShot(false);        
		        Log.v("GifAnimationDrawable", "===>Four");
		        final GifAnimationDrawable gifAnimation = (GifAnimationDrawable) gifView.getDrawable();        
		        gifAnimation.setVisible(true, true); 
		        if(congratsView.getDrawable()==null)
		        	congratsView.setImageDrawable(animationDrawable);        
		        animationDrawable.setVisible(true, true);
		    } catch (IOException e) {}
			
			// The RelativeLayout params set second replace these, so the image ends up centred in
			// lyt with a 25 px left margin.
			ViewGroup.LayoutParams RelParms = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			congratsView.setLayoutParams(RelParms);
	        congratsView.setLayoutParams(relativeParams);
			Animation fadeInAnimation = AnimationUtils.loadAnimation(this,R.anim.fly_in_from_top_corner);
			congratsView.setAnimation(fadeInAnimation);
			fadeInAnimation.start();
			
			snowView.setVisibility(ViewGroup.VISIBLE);
			// snowView is added before congratsView, so the image is drawn above the flakes and
			// the tinted background.
			snowView.setBackgroundColor(ContextCompat.getColor(this, R.color.semi_transparent));
			lyt.addView(snowView);
			lyt.addView(congratsView);

			// Buttons stay disabled until the overlay is tapped or back is pressed, and both paths
			// re-enable all five.
			finishBtn.setEnabled(false); playagain.setEnabled(false); viewans.setEnabled(false); next_level.setEnabled(false); statistics_btn.setEnabled(false);
	    }
	    
		// Only reachable when the score was 10, since snowView is attached to the layout only
		// then; otherwise congratsView would still be null here.
		snowView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				snowView.setVisibility(ViewGroup.GONE);
				congratsView.setVisibility(ViewGroup.GONE);
				
				finishBtn.setEnabled(true); 
				playagain.setEnabled(true); 
				viewans.setEnabled(true); 
				next_level.setEnabled(true); 
				statistics_btn.setEnabled(true);
			}
		});
		
	   
	} catch (Exception e) {
	    e.printStackTrace();
	}
	// A separate try, so the button text is still recoloured if setup above threw after the
	// buttons were found; if they were not found, the resulting exception is only logged.
	try {
		if(MiddlewareInterface.Font_color == 1){
		 playagain.setTextColor(Color.parseColor("#000000"));
		 next_level.setTextColor(Color.parseColor("#000000"));
		 viewans.setTextColor(Color.parseColor("#000000"));
		 finishBtn.setTextColor(Color.parseColor("#000000"));
		 statistics_btn.setTextColor(Color.parseColor("#000000"));
		}
	   } catch (Exception e) 
	      {
	        e.printStackTrace();
	      }
 }
	

    @Override
	public void onBackPressed() {
    	try {
    		// The first back press only dismisses the perfect-score overlay and re-enables the
    		// buttons. Only a later press leaves the screen.
    		if(snowView.getVisibility()==View.VISIBLE){
    			// snowView can only be visible after the score-10 branch, which also created
    			// congratsView.
    			snowView.setVisibility(ViewGroup.GONE);
				congratsView.setVisibility(ViewGroup.GONE);
				
				finishBtn.setEnabled(true); 
				playagain.setEnabled(true); 
				viewans.setEnabled(true); 
				next_level.setEnabled(true); 
				statistics_btn.setEnabled(true);
    		}else
    		{
		    super.onBackPressed();
    		}
		} catch (Exception e) {e.printStackTrace();}
	}    

	@Override
    public void onClick(View v) {

	// Dispatches on the clicked view's id, since all five buttons share this listener.
	switch (v.getId()) {
	case R.id.finishBtn:
		try {
			// Records last_level for the current nIndex before closing.
			save();
		    finish();
		} catch (Exception e){
			e.printStackTrace();
		}
	    break;
	case R.id.next_level:
	    try {
			save();
	    // Raises the unlocked level only when the player is at or past it and it is below 100,
	    // e.g. nIndex 5 and nCurrentLevel 5 gives 6.
	    if(QuizSplashActivity.nIndex>=MiddlewareInterface.nCurrentLevel&&MiddlewareInterface.nCurrentLevel!=100)
	    {
	    	MiddlewareInterface.nCurrentLevel++;
	    }
	    
	    // Any value other than 999 gates on sets purchased: with n sets (0 to 3) the index may
	    // advance while it is between 1 and 20*(n+1)-1. With 0 sets, nIndex 19 moves to 20 and
	    // starts it, while 20 shows the toast. Four sets remove the cap.
	    if(QuizSplashActivity.nQuizAllSetsPurchased != 999)
	    {
	    	if(QuizSplashActivity.nQuizSetsPurchased == 0){ if(QuizSplashActivity.nIndex > 0 && QuizSplashActivity.nIndex < 20){ ++QuizSplashActivity.nIndex; NextLevel(); } else Toast.makeText(getApplicationContext(), "Purchase set 1", Toast.LENGTH_LONG).show();}
	    	else if(QuizSplashActivity.nQuizSetsPurchased == 1){ if(QuizSplashActivity.nIndex > 0 && QuizSplashActivity.nIndex < 40){ ++QuizSplashActivity.nIndex; NextLevel(); } else Toast.makeText(getApplicationContext(), "Purchase set 2", Toast.LENGTH_LONG).show(); }
	    	else if(QuizSplashActivity.nQuizSetsPurchased == 2){ if(QuizSplashActivity.nIndex > 0 && QuizSplashActivity.nIndex < 60){ ++QuizSplashActivity.nIndex; NextLevel(); } else Toast.makeText(getApplicationContext(), "Purchase set 3", Toast.LENGTH_LONG).show(); }
	    	else if(QuizSplashActivity.nQuizSetsPurchased == 3){ if(QuizSplashActivity.nIndex > 0 && QuizSplashActivity.nIndex < 80){ ++QuizSplashActivity.nIndex; NextLevel(); } else Toast.makeText(getApplicationContext(), "Purchase set 4", Toast.LENGTH_LONG).show(); }
	    	else if(QuizSplashActivity.nQuizSetsPurchased == 4){ ++QuizSplashActivity.nIndex; NextLevel(); }
	    	// Leaves the switch, so the code below runs only when nQuizAllSetsPurchased is 999; a
	    	// set count outside 0 to 4 does nothing.
	    	break;
	    }
	    // All sets purchased
	    if(QuizSplashActivity.nIndex!=100){
	    	++QuizSplashActivity.nIndex;
	    }
	    
	    } catch (Exception e) {
	    	e.printStackTrace();
	    	// An exception skips starting the next level.
	    	break;
	    }
	    
	    // NextLevel catches and logs its own exceptions, so nothing reaches this catch.
	    try {
	    	NextLevel();
	    } 
	    catch (Exception e) {
	    	
	    }
	    break;
	case R.id.playagain_btn:
	    try {
		// Replays without changing nIndex; a failed database load leaves null questions in the new
		// game.
		List<Question> questions = getQuestionSetFromDb();

		GamePlay currentGame = new GamePlay();
		currentGame.setQuestions(questions);
		currentGame.setNumRounds(getNumQuestions());

		((BibleApplication) getApplication())
			.setCurrentGame(currentGame);
		Intent i = new Intent(this,QuestionActivity.class);
		Bundle b = new Bundle();
		b.putString("name", user_name);
		i.putExtras(b);
		startActivityForResult(i, 1);
		// Finishing removes this result screen, so back from the new quiz does not return to it.
		finish();
	    }catch (Exception e) {
		e.printStackTrace();
	    }
	    break;

	    case R.id.statistics_btn:
		    try {
		    	Intent i = new Intent(this,Statistics.class);
				Bundle b = new Bundle();
				b.putInt("score", score);
				// Forwards the name list this activity received, unchanged.
				ArrayList<String> names = (ArrayList<String>) getIntent().getSerializableExtra("all_names");
				b.putString("name", user_name);
				i.putExtra("all_names", names);
				i.putExtras(b);
				startActivity(i);
			} catch (Exception e) {
				e.printStackTrace();
			}
		    break;  
		    
	case R.id.view_ans_btn:
		try {
			Intent i = new Intent(this,AnswersActivity.class);
			Bundle b = new Bundle();
			
			// Passes through the lists received in onCreate; level and user name travel under the
			// keys "level2ans" and "username2ans".
			i.putExtra("ANS_NEW", ans);
			i.putExtra("qs_list", qs);//questions
			i.putExtra("select_ans", select_ans);//All user answers.
			i.putExtra("ans_list", correct_answers);//User answers and correct answers
			i.putExtra("qs_num", qs_num);
			b.putInt("level2ans", level);
			b.putString("username2ans", user_name);
			i.putExtras(b);
			startActivity(i);
		} catch (Exception e) {
			e.printStackTrace();
		}
	    break;
	    
	default:
	    break;
	}
    }
    
	/**
	 * Same steps as the replay button; callers must already have advanced nIndex for it to start a
	 * new level.
	 */
	private void  NextLevel(){
		try {
			List<Question> questions = getQuestionSetFromDb();
			GamePlay currentGame = new GamePlay();
			currentGame.setQuestions(questions);
			currentGame.setNumRounds(getNumQuestions());
			((BibleApplication) getApplication())
					.setCurrentGame(currentGame);
			Intent i = new Intent(this,QuestionActivity.class);
			Bundle b = new Bundle();
			b.putString("name", user_name);
			i.putExtras(b);
			startActivityForResult(i, 1);
			finish();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when creating, opening or querying the database fails; close is only reached on
	 * success.
	 */
	private List<Question> getQuestionSetFromDb() {
		List<Question> list = null;
		try {
			int numQuestions = getNumQuestions();

			DBHelper myDbHelper = new DBHelper(this);
			try {
				myDbHelper.createDataBase();
			} catch (IOException ioe) {
				// Caught below like a failure in openDataBase or getQuestionSet: null is returned.
				throw new SQLException("Unable to create database");
			}
			try {
				myDbHelper.openDataBase();
			} catch (SQLException sqle) {
				throw sqle;
			}

			list = myDbHelper.getQuestionSet(numQuestions);
			myDbHelper.close();
			return list;
		}catch (Exception e) {
			e.printStackTrace();
			return list;
		}

	}

	/**
	 * Reads the round count from the private "SETTINGS" file, default 15, and returns 0 if reading
	 * fails.
	 */
	private int getNumQuestions() {
		try {
			SharedPreferences settings = getSharedPreferences("SETTINGS",Context.MODE_PRIVATE);
			return settings.getInt("NUM_ROUNDS", 15);
		}catch (Exception e) {
			e.printStackTrace();
			return 0;
		}

	}
	
	
	/**
	 * Stores the level as text under the user name plus "Name", e.g. user "Ann" at level 12 gives
	 * "AnnName" = "12".
	 */
	private void Username_CurntLevel(int nCurrentLevel, String username) {
		try{
		//User Name & Level
		String key = username +"Name";
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = settings.edit();
		settings.getString(key, null);
		editor.putString(key, nCurrentLevel+"");
		editor.commit();
		}catch (Exception e) {
			e.printStackTrace();
		}		
	}
	
	// Scores are stored per user as a comma-separated list with one entry per level
	public void save(int howmanyrightanswer,int level, String username) {
		
		try{
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = settings.edit();
		String scores = settings.getString(username, null);
		int a=0; String newScores ="";
		// With no stored list, builds nTotalLevels slots, empty except this level. With 4 levels,
		// level 2 and score 7, the result is ",,7,". A level outside that range stores no score.
		if(scores == null)
		{
			scores = "";
			for(a=0; a < MiddlewareInterface.nTotalLevels; a++)
			{
				if(a == level)
				{
					scores=scores+howmanyrightanswer;
				}
				if(a < MiddlewareInterface.nTotalLevels - 1){ scores=scores+","; }
			}
		}else
		{
			try{
				// The -1 limit keeps trailing empty slots, so ",,7," splits into 4 parts; an
				// out-of-range level throws, is caught, and the old list is written back.
				String str[] = scores.split("\\,", -1);
				a=0;
				str[level] = howmanyrightanswer+"";
				newScores ="";
				while(a < str.length) 
				{
	        		newScores=newScores+str[a];		
	        		if(a < str.length - 1){ newScores=newScores+","; }
        		a++;}
				scores = newScores;
			}catch (Exception e) {
			e.printStackTrace();
			}
		}
		ScoresOfLevel=scores;
		editor.putString(username, scores);
			
		// last_level only moves when at least 5 answers were right and the unlocked level is
		// already past nIndex.
		if(howmanyrightanswer>=5 && MiddlewareInterface.nCurrentLevel>QuizSplashActivity.nIndex){
			editor.putInt("last_level", QuizSplashActivity.nIndex);
			editor.commit();
		}
		// Also records the index under its own key, e.g. "last_level12" = 12, whatever the score.
		editor.putInt("last_level"+QuizSplashActivity.nIndex, QuizSplashActivity.nIndex);			
		editor.commit();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlike the scored save, this uses >= and ignores the score, so reaching the unlocked level
	 * itself also sets last_level.
	 */
	private void save() {
		try {
			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
			SharedPreferences.Editor editor = settings.edit();
			if(MiddlewareInterface.nCurrentLevel >= QuizSplashActivity.nIndex){
				editor.putInt("last_level", QuizSplashActivity.nIndex);
				editor.commit();
			}
			editor.commit();
			editor.putInt("last_level"+QuizSplashActivity.nIndex, QuizSplashActivity.nIndex);
			editor.commit();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Draws many copies of one flower drawable, each wrapped in AnimateDrawable with its own
	 * looping TranslateAnimation. Start positions are set in onSizeChanged, and onDraw keeps
	 * requesting frames.
	 */
	private class SnowFallView extends View{
		
		/**
		 * Replaced in onSizeChanged from the view size; onDraw loops over this count.
		 */
		private int snow_flake_count=1;		
		private final Drawable snow_flake;
		private final List<Drawable> drawables = new ArrayList<Drawable>();
		private int[][] coords;
		
		public SnowFallView(Context context) {
			super(context);
			setFocusable(true);
			setFocusableInTouchMode(true);
			
			snow_flake =  context.getResources().getDrawable(R.drawable.flwr);
			snow_flake.setBounds(0, 0, snow_flake.getIntrinsicWidth(), snow_flake.getIntrinsicHeight());
		}
		
		
		protected void onSizeChanged(int w, int h, int ow, int oh) {
			super.onSizeChanged(w, h, ow, oh);
			try {
				Random r = new Random();
				LinearInterpolator lin =new LinearInterpolator();
				// One flake per 20 px of the longer side, e.g. 1080x1920 gives 96.
				snow_flake_count = Math.max(w, h) / 20;
				
				coords = new int[snow_flake_count][];
				drawables.clear();
				
				Animation fall_down;
				
				for (int i = 0; i < snow_flake_count; i++) {					
					// Sideways drift is h/10 minus up to h/5, and the fall runs from 0 to h+30 px.
					// For h = 1920, drift is -191 to 192 and the duration is 5760 to 11519 ms.
					fall_down = new TranslateAnimation(0, h / 10 - r.nextInt( h/5), 0, h + 30);
					fall_down.setDuration((long) (h * 3) + r.nextInt(h * 3));
					// -1 equals Animation.INFINITE, so each flake loops forever.
					fall_down.setRepeatCount(-1);
					// The deltas are absolute pixels, so these sizes do not change them but mark
					// the animation initialized.
					fall_down.initialize(10, 50, 10, 50);
					fall_down.setInterpolator(lin);

					// Starts 30 px above the top at a random x in [0, w-30); a width of 30 or less
					// makes nextInt throw, and the catch leaves the arrays partly filled.
					coords[i] = new int[] { r.nextInt(w - 30), -30 };
					drawables.add(new AnimateDrawable(snow_flake, fall_down));
					
					// Staggers the first fall by up to h*20 ms, e.g. up to 38399 ms for h = 1920,
					// so flakes do not all drop together.
					fall_down.setStartOffset(r.nextInt(h*20));					
					fall_down.startNow();
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	
		protected void onDraw(Canvas canvas) {
			try {
				for (int i = 0; i < snow_flake_count; i++) {
					Drawable dwb = drawables.get(i);
					canvas.save();
					int[] c = coords[i];
					canvas.translate(c[0], c[1]);
					dwb.draw(canvas);
					canvas.restore();
				}
				// Invalidating from onDraw schedules the next frame, which keeps the animations
				// moving while the view is visible.
				invalidate();
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
