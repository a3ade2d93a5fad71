/*
 * Runs one ten-question round of a multiple-choice quiz. onCreate wires four option rows; tapping
 * one colors it green or red against the current Question's answer number and locks all rows. One
 * second later the tap's option number goes into current_num and nextQuestion runs. nextQuestion
 * scores that choice on the GamePlay held by the application, appends the question, the chosen
 * answer and the correct answer to running lists, and loads the next question through
 * setQuestions. After the tenth answer it instead starts EndGameActivity with the score and those
 * lists, then finishes. Color mode (Font_color), typeface, ad settings and the share text all come
 * from MiddlewareInterface statics, and the share, mail and SMS helpers build their text from the
 * question strings the display methods store.
 */
package com.soltanex.quiz;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMBannerListener;
import com.inmobi.monetization.IMErrorCode;
import com.soltanex.BaseActivity;
import com.soltanex.middleware.MiddlewareInterface;
import com.soltanex.swahilibible.BibleApplication;
import com.soltanex.swahilibible.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Round state lives in instance fields that start fresh with each launch, and the activity
 * finishes itself once the tenth answer is processed.
 */
public class QuestionActivity extends BaseActivity {
    /**
     * Shows "Question n/10"; onCreate and nextQuestion rewrite it whenever qid changes.
     */
    TextView question_num;

    /**
     * GamePlay taken from BibleApplication; it hands out questions through getNextQuestion and
     * keeps the right and wrong answer counters this class increments.
     */
    private GamePlay currentGame;
    /**
     * The question on screen; the click handlers and nextQuestion compare its answer number with
     * the row numbers 1 to 4.
     */
    private Question currentQ;

    /**
     * c1 to c4 are the option texts of rows ans1 to ans4, matched by index, and they are recolored
     * whenever a row is marked.
     */
    TextView c1, c2, c3, c4, c5, tv_back;
    ImageView share_img, nextBtn, previous_btn;
    /**
     * ans1 to ans4 are the tappable option rows; their clickable and enabled flags act as the lock
     * between a tap and nextQuestion, and getSelectedAnswer reads them.
     */
    RelativeLayout ans1, ans2, ans3, ans4, questionLayout;
    RadioGroup grp;
    RadioButton answer;
    /**
     * onCreate calls setPreviousQuestions only when this is false; it starts true and nextQuestion
     * sets it true again.
     */
    private boolean next_prev = true;
    /**
     * question_str and the option strings hold the text of the question on screen; others_share
     * and mail build their messages from them. answer_str holds the correct option number as text.
     */
    String question_str, answer_str, option1_str, option2_str, option3_str, option4_str, username;
    ImageView img_back;
    /**
     * Written by others_share and read by sms, so sms finds a message only after others_share has
     * run.
     */
    private String messageToPost;
    LinearLayout linearad;
    byte[] Image_Checked;

    com.facebook.ads.AdView fbBannerAd;
    /**
     * RefreshAds only requests a new ad for a banner type other than "1" when this field is
     * non-null.
     */
    AdView adviews;

    RelativeLayout bottom_lay, background_designLay;
    IMBanner bannerAdView;
    /**
     * Close animation that onBackPressed plays when it hides the share overlay.
     */
    private Animation share_hide;
    CardView quesLay;
    /**
     * Share overlay; whether it is visible decides what the back button does.
     */
    View inflatedquiz_share;

    /*Facebook Posting Code*/
    private static final String KEY = "facebook-credentials";
    private static final String[] PERMISSIONS = {"publish_stream"};
    private static final String TOKEN = "access_token";
    private static final String EXPIRES = "expires_in";
    /*Facebook Posting Code*/


    /*Global Variable*/

    int current_num = 0;
    /**
     * qid is the 1-based number of the question on screen and runs from 1 to 10. firstOption to
     * fourthOption are the option numbers the four rows report, in the same 1 to 4 numbering as
     * Question.getAnswer. current_num holds the option number of the last tap and is written by
     * the delayed runnable just before nextQuestion reads it.
     */
    int qid = 1, firstOption = 1, secondOption = 2, thirdOption = 3, fourthOption = 4;

    MiddlewareInterface AMI = MiddlewareInterface.GetInstance();
    /**
     * Gets four entries for every answered question, right or wrong: the question line, the user's
     * answer, the correct answer and an empty separator. It goes to EndGameActivity as "ANS".
     */
    final ArrayList<String> wrong_ans_array = new ArrayList<>();
    /**
     * qs_list, qs_num, select_ans_list and ans_list each get one entry per answered question in
     * the same order, so index i in each refers to the same question.
     */
    final ArrayList<String> qs_list = new ArrayList<>();
    final ArrayList<String> qs_num = new ArrayList<>();
    final ArrayList<String> select_ans_list = new ArrayList<>();
    final ArrayList<String> ans_list = new ArrayList<>();
    /**
     * Gets "1" or "0" per answered question; nextQuestion turns it into the score after the tenth
     * answer.
     */
    final ArrayList<String> answer_results = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or every lookup returns null.
        setContentView(R.layout.question);
        // The whole setup sits in one try, so an exception at any step skips every later step,
        // including the click listeners and the first question.
        try {
            linearad = (LinearLayout) findViewById(R.id.linear_ad);
            c1 = (TextView) findViewById(R.id.answer1);
            c2 = (TextView) findViewById(R.id.answer2);
            c3 = (TextView) findViewById(R.id.answer3);
            c4 = (TextView) findViewById(R.id.answer4);


            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
            firebaseAnalytics.setAnalyticsCollectionEnabled(true);
            firebaseAnalytics.setCurrentScreen(this, "QuestionActivity", null);

            questionLayout = (RelativeLayout) findViewById(R.id.question_option_layout);
            final TextView level_tv = (TextView) findViewById(R.id.level_tv);
            level_tv.setTypeface(MiddlewareInterface.tf_MyriadPro);

            ans1 = (RelativeLayout) findViewById(R.id.ans1);
            ans2 = (RelativeLayout) findViewById(R.id.ans2);
            ans3 = (RelativeLayout) findViewById(R.id.ans3);
            ans4 = (RelativeLayout) findViewById(R.id.ans4);
            TextView name_tv = findViewById(R.id.name_tv);
            name_tv.setTypeface(MiddlewareInterface.tf_MyriadPro);

            question_num = (TextView) findViewById(R.id.question_num);
            question_num.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);

            TextView question_tv = (TextView) findViewById(R.id.question);
            question_tv.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);

            inflatedquiz_share = findViewById(R.id.inflatedsharequiz_layout);
            background_designLay = (RelativeLayout) findViewById(R.id.background_designLay);

            quesLay = (CardView) findViewById(R.id.quesLay);
            share_hide = AnimationUtils.loadAnimation(QuestionActivity.this, R.anim.popup_close);

            View topView = findViewById(R.id.view);

            RelativeLayout bottomLay = findViewById(R.id.rl_bottom);
            RelativeLayout upperLay = findViewById(R.id.quslayout);
            // Font_color 1 selects the dark palette for the fixed parts of the screen; any other
            // value keeps the layout's own colors.
            if (MiddlewareInterface.Font_color == 1) {
                bottomLay.setBackgroundColor(ContextCompat.getColor(this, R.color.night_mode2));
                upperLay.setBackgroundColor(ContextCompat.getColor(this, R.color.night_mode));

                background_designLay.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
                questionLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.night_mode));
                topView.setBackgroundColor(Color.WHITE);
                level_tv.setTextColor(ContextCompat.getColor(this, R.color.night_mode_white));
            }

            List<String> option1_list = new ArrayList<>();
            List<String> option2_list = new ArrayList<>();
            List<String> option3_list = new ArrayList<>();
            List<String> option4_list = new ArrayList<>();
            List<String> ans_list = new ArrayList<>();
            List<String> question_list = new ArrayList<>();

            share_img = (ImageView) findViewById(R.id.share_img);

            // Ad setup has its own try, so a failing banner does not stop the rest of onCreate. A
            // serviceProvider of "1" shows a Google banner in linearad; any other value shows a
            // Facebook banner there.
            try {
                linearad = (LinearLayout) findViewById(R.id.linear_ad);
                if(MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                    MiddlewareInterface.showGoogleAd(QuestionActivity.this, linearad, MiddlewareInterface.googleBannerAd, MiddlewareInterface.bannerType);
                }
                else {
                    MiddlewareInterface.showFbAd(QuestionActivity.this, linearad, MiddlewareInterface.fbBannerAd, MiddlewareInterface.bannerType);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Tapping row 1 marks only that row: green when the answer number is 1, red otherwise.
            // The other three rows go back to the neutral look, so a wrong tap does not reveal the
            // correct row.
            ans1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    try {
                        try {
                            String answer = Utility.capitalise(qid + ". " + currentQ.getAnswer());
                            String Ans = Utility.capitalise(qid + ". " + currentQ.getQuestion());

                        // The question and option strings are refreshed here from currentQ in raw
                        // form, replacing the title-cased option strings setQuestions stored, so a
                        // share after a tap uses the raw text.
                        question_str = currentQ.getQuestion();
                        answer_str = getTitleCaseString(String.valueOf(currentQ.getAnswer()));
                        // The answer number as text, e.g. an answer of 3 gives "3", which fails
                        // the comparison with "1" below and marks row 1 red.
                        answer_str = String.valueOf(currentQ.getAnswer());

                            option1_str = currentQ.getOption1();
                            option2_str = currentQ.getOption2();
                            option3_str = currentQ.getOption3();
                            option4_str = currentQ.getOption4();

                        // Font_color 1 uses the dark drawables (green_quiz_view, red_quiz_view,
                        // dark_modebackground) and night_mode_white text; otherwise the light set
                        // and black_color text are used.
                        if (MiddlewareInterface.Font_color == 1) {
                            if (answer_str.equals("1")) {
                                try {
                                    ans1.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.green_quiz_view));
                                    ans2.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.dark_modebackground));
                                    ans3.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.dark_modebackground));
                                    ans4.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.dark_modebackground));

                                    c1.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.green));
                                    c2.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.night_mode_white));
                                    c3.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.night_mode_white));
                                    c4.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.night_mode_white));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else {
                                try {
                                    ans1.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.red_quiz_view));
                                    ans2.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.dark_modebackground));
                                    ans3.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.dark_modebackground));
                                    ans4.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.dark_modebackground));

                                    c1.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.red));
                                    c2.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.night_mode_white));
                                    c3.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.night_mode_white));
                                    c4.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.night_mode_white));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        } else {

                            /*To change to Green Color*/
                            if (answer_str.equals("1")) {
                                try {
                                    ans1.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.green_clr_view));
                                    ans2.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.quiz_view));
                                    ans3.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.quiz_view));
                                    ans4.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.quiz_view));

                                    c1.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.green));
                                    c2.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.black_color));
                                    c3.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.black_color));
                                    c4.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.black_color));

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                            /*To change to Red Color*/
                            else {
                                try {
                                    ans1.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.red_clr_view));
                                    ans2.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.quiz_view));
                                    ans3.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.quiz_view));
                                    ans4.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.quiz_view));

                                    c1.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.red));
                                    c2.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.black_color));
                                    c3.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.black_color));
                                    c4.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.black_color));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }

                            try {
                                // All four options are disabled so no tap can post another
                                // nextQuestion during the delay; nextQuestion enables them again.
                                ans1.setEnabled(false);
                                ans2.setClickable(false);
                                ans3.setClickable(false);
                                ans4.setClickable(false);
                                ans2.setEnabled(false);
                                ans3.setEnabled(false);
                                ans4.setEnabled(false);


                                // A Handler created on the UI thread runs the runnable on that
                                // thread about 1000 ms later, so the green or red mark stays
                                // visible for a second before setQuestions resets it.
                                Handler handler = new Handler();
                                Runnable runnable = new Runnable() {
                                    public void run() {
                                        // current_num must be set before nextQuestion runs,
                                        // because nextQuestion takes the chosen option from it.
                                        current_num = firstOption;
                                        nextQuestion();
                                    }
                                };
                                handler.postDelayed(runnable, 1000);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                        } catch (Exception ex){
                        ex.printStackTrace();
                }
                }
            });

            // Same flow as row 1 with option number 2: green when the answer is 2, red otherwise,
            // then a lock and a delayed nextQuestion.
            ans2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    try {
                        try {
                            String answer = Utility.capitalise(qid + ". " + currentQ.getAnswer());
                            String Ans = Utility.capitalise(qid + ". " + currentQ.getQuestion());

                        question_str = currentQ.getQuestion();
                        // The answer number as text, compared with "2" below.
                        answer_str = String.valueOf(currentQ.getAnswer());


                            option1_str = currentQ.getOption1();
                            option2_str = currentQ.getOption2();
                            option3_str = currentQ.getOption3();
                            option4_str = currentQ.getOption4();


                            if (MiddlewareInterface.Font_color == 1) {

                                if (answer_str.equals("2")) {
                                    try {
                                        ans2.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.green_quiz_view));
                                        ans1.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.dark_modebackground));
                                        ans3.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.dark_modebackground));
                                        ans4.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.dark_modebackground));

                                        c2.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.green));
                                        c3.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.night_mode_white));
                                        c4.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.night_mode_white));
                                        c1.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.night_mode_white));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    try {
                                        ans2.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.red_quiz_view));
                                        ans1.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.dark_modebackground));
                                        ans3.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.dark_modebackground));
                                        ans4.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.dark_modebackground));

                                        c2.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.red));
                                        c3.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.night_mode_white));
                                        c4.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.night_mode_white));
                                        c1.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.night_mode_white));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {

                                /*To change to Green Color*/
                                if (answer_str.equals("2")) {
                                    try {
                                        ans2.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.green_clr_view));
                                        ans1.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.quiz_view));
                                        ans3.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.quiz_view));
                                        ans4.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.quiz_view));

                                        c2.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.green));
                                        c3.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.black_color));
                                        c4.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.black_color));
                                        c1.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.black_color));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                /*To change to Red Color*/
                                else {
                                    try {
                                        ans2.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.red_clr_view));
                                        ans1.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.quiz_view));
                                        ans3.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.quiz_view));
                                        ans4.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.quiz_view));

                                        c2.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.red));
                                        c3.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.black_color));
                                        c4.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.black_color));
                                        c1.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.black_color));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }


                            }

                            // Row 2 is only disabled, while the other three are also made
                            // unclickable; nextQuestion makes all four clickable and enabled
                            // again.
                            try {
                                ans2.setEnabled(false);
                                ans1.setClickable(false);
                                ans3.setClickable(false);
                                ans4.setClickable(false);
                                ans1.setEnabled(false);
                                ans3.setEnabled(false);
                                ans4.setEnabled(false);


                                Handler handler = new Handler();
                                Runnable runnable = new Runnable() {
                                    public void run() {
                                        // Records option 2 as the user's choice for nextQuestion.
                                        current_num = secondOption;
                                        nextQuestion();
                                    }
                                };
                                handler.postDelayed(runnable, 1000);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                        } catch (Exception ex){
                        ex.printStackTrace();
                }
                }
            });

            // Same flow as row 1 with option number 3.
            ans3.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        try {
                            String answer = Utility.capitalise(qid + ". " + currentQ.getAnswer());
                            String Ans = Utility.capitalise(qid + ". " + currentQ.getQuestion());

                        question_str = currentQ.getQuestion();
                        // The answer number as text, compared with "3" below.
                        answer_str = String.valueOf(currentQ.getAnswer());

                            option1_str = currentQ.getOption1();
                            option2_str = currentQ.getOption2();
                            option3_str = currentQ.getOption3();
                            option4_str = currentQ.getOption4();

                        if (MiddlewareInterface.Font_color == 1) {
                            if (answer_str.equals("3")) {
                                try {
                                    ans3.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.green_quiz_view));
                                    ans4.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.dark_modebackground));
                                    ans1.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.dark_modebackground));
                                    ans2.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.dark_modebackground));

                                    c3.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.green));
                                    c4.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.night_mode_white));
                                    c1.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.night_mode_white));
                                    c2.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.night_mode_white));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    ans3.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.red_quiz_view));
                                    ans4.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.dark_modebackground));
                                    ans1.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.dark_modebackground));
                                    ans2.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.dark_modebackground));

                                    c3.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.red));
                                    c4.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.night_mode_white));
                                    c1.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.night_mode_white));
                                    c2.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.night_mode_white));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {

                            /*To change to Green Color*/
                            if (answer_str.equals("3")) {
                                try {
                                    ans3.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.green_clr_view));
                                    ans4.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.quiz_view));
                                    ans1.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.quiz_view));
                                    ans2.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.quiz_view));

                                    c3.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.green));
                                    c4.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.black_color));
                                    c1.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.black_color));
                                    c2.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.black_color));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            /*To change to Red Color*/
                            else {
                                try {
                                    ans3.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.red_clr_view));
                                    ans4.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.quiz_view));
                                    ans1.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.quiz_view));
                                    ans2.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.quiz_view));

                                    c3.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.red));
                                    c4.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.black_color));
                                    c1.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.black_color));
                                    c2.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.black_color));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }

                            // Locks all four rows until the delayed nextQuestion unlocks them.
                            try {
                                ans3.setEnabled(false);
                                ans2.setClickable(false);
                                ans1.setClickable(false);
                                ans4.setClickable(false);
                                ans2.setEnabled(false);
                                ans1.setEnabled(false);
                                ans4.setEnabled(false);


                                Handler handler = new Handler();
                                Runnable runnable = new Runnable() {
                                    public void run() {
                                        // Records option 3 as the user's choice for nextQuestion.
                                        current_num = thirdOption;
                                        nextQuestion();
                                    }
                                };
                                handler.postDelayed(runnable, 1000);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                        } catch (Exception ex){
                        ex.printStackTrace();
                }
                }
            });

            // Same flow as the other rows with option number 4, but without an enclosing try in
            // the handler, so an exception here leaves onClick instead of being printed.
            ans4.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    String answer, Ans;
                    answer = Utility.capitalise(qid + ". " + currentQ.getAnswer());
                    Ans = Utility.capitalise(qid + ". " + currentQ.getQuestion());

                    question_str = currentQ.getQuestion();
                    // The answer number as text, compared with "4" below.
                    answer_str = String.valueOf(currentQ.getAnswer());

                    option1_str = currentQ.getOption1();
                    option2_str = currentQ.getOption2();
                    option3_str = currentQ.getOption3();
                    option4_str = currentQ.getOption4();

                    if (MiddlewareInterface.Font_color == 1) {
                        if (answer_str.equals("4")) {
                            try {
                                ans4.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.green_quiz_view));
                                ans1.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.dark_modebackground));
                                ans2.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.dark_modebackground));
                                ans3.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.dark_modebackground));

                                c4.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.green));
                                c1.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.night_mode_white));
                                c2.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.night_mode_white));
                                c3.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.night_mode_white));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // The red marking in both palettes runs without its own try, unlike
                            // the green marking.
                            ans4.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.red_quiz_view));
                            ans1.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.dark_modebackground));
                            ans2.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.dark_modebackground));
                            ans3.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.dark_modebackground));

                            c4.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.red));
                            c1.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.night_mode_white));
                            c2.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.night_mode_white));
                            c3.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.night_mode_white));
                        }
                    } else {

                        /*To change to Green Color*/
                        if (answer_str.equals("4")) {
                            try {
                                ans4.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.green_clr_view));
                                ans1.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.quiz_view));
                                ans2.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.quiz_view));
                                ans3.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.quiz_view));

                                c4.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.green));
                                c1.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.black_color));
                                c2.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.black_color));
                                c3.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.black_color));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        /*To change to Red Color*/
                        else {

                            ans4.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.red_clr_view));
                            ans1.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.quiz_view));
                            ans2.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.quiz_view));
                            ans3.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.quiz_view));

                            c4.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.red));
                            c1.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.black_color));
                            c2.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.black_color));
                            c3.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.black_color));


                        }

                    }
                    // Locks all four rows until the delayed nextQuestion unlocks them.
                    ans4.setEnabled(false);
                    ans1.setClickable(false);
                    ans3.setClickable(false);
                    ans2.setClickable(false);
                    ans1.setEnabled(false);
                    ans3.setEnabled(false);
                    ans2.setEnabled(false);

                    Handler handler = new Handler();
                    Runnable runnable = new Runnable() {
                        public void run() {
                            // Records option 4 as the user's choice for nextQuestion.
                            current_num = fourthOption;
                            nextQuestion();
                        }
                    };
                    handler.postDelayed(runnable, 1000);
                }
            });


            // The level number is the static QuizSplashActivity.nIndex; nextQuestion passes it on
            // to EndGameActivity as "level".
            TextView level = (TextView) findViewById(R.id.level_tv);
            int levelNumber = QuizSplashActivity.nIndex;
            level.setText("Level " + levelNumber);
            TextView name_tv2 = (TextView) findViewById(R.id.name_tv);


            // The launching intent must carry extras. With none, getExtras returns null and the
            // exception is caught by the outer catch, which skips the question display and the
            // share and back listeners set up below.
            Intent intent = getIntent();
            Bundle bundle = intent.getExtras();
            username = bundle.getString("name");
            name_tv2.setText(username);
            // GamePlay lives on the application object, so every screen sees the same game. This
            // call fetches question 1, and nextQuestion fetches the next nine, giving ten requests
            // per round.
            currentGame = ((BibleApplication) getApplication()).getCurrentGame();
            currentQ = currentGame.getNextQuestion();
            name_tv2.setText(username);
            // qid is still 1 here, so the label reads "Question 1/10".
            question_num.setText("Question " + qid + "/10");

            try {
                // Paints question 1 and its options and stores their text for sharing.
                setQuestions();

                // next_prev still holds its initial true here.
                if (!next_prev) {
                    setPreviousQuestions();
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }


            try {
                // The share icon opens the plain-text share chooser for the question on screen.
                share_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            others_share();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

            tv_back = (TextView) findViewById(R.id.quiz_tv);
            tv_back.setTypeface(MiddlewareInterface.tf_MyriadPro);
            img_back = (ImageView) findViewById(R.id.qsback_btn);
            // Both back controls finish the activity without recording anything, so a partly
            // played round is dropped.
            tv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // Same behavior as the text back control.
            img_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            option1_list.clear();
            ans_list.clear();
            question_list.clear();
            option2_list.clear();
            option3_list.clear();
            option4_list.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs from a tap's delayed runnable. The order is: unlock the rows, refresh the ad, confirm a
     * selection, update the counters, append the records, then show the next question or end the
     * round.
     */
    private void nextQuestion() {
        try {
            // This sets all four rows clickable before checkAnswer runs, so getSelectedAnswer
            // stops at ans1 and returns its text. The option that is scored comes from
            // current_num, not from that text.
            ans1.setClickable(true);
            ans3.setClickable(true);
            ans2.setClickable(true);
            ans4.setClickable(true);
            ans1.setEnabled(true);
            ans3.setEnabled(true);
            ans2.setEnabled(true);
            ans4.setEnabled(true);
            // A new ad request is made for every answered question.
            RefreshAds();
            next_prev = true;

            // When checkAnswer reports no selection, a toast is shown and the method returns
            // before qid, the counters or any list changes.
            boolean selected = checkAnswer();
            if (!selected) {
                Toast.makeText(getApplicationContext(), "Select an Answer",
                        Toast.LENGTH_SHORT).show();
                return;
            }

            // Only a wrong answer raises the wrong-answer count. The right-answer count is raised
            // separately below, and only on a match.
            if (currentQ.getAnswer() != current_num) {
                currentGame.incrementWrongAnswers();
            }
            // question_text, user_ans and correct_ans are rewritten for each question, so the
            // single extras built from them at the end describe only the tenth question.
            String question_text = currentQ.getQuestion();
            String correct_ans = "";
            String user_ans = "";

            // wrong_ans_array and qs_list get the same "Q. n: text" line, e.g. "Q. 3: " plus the
            // question for qid 3.
            wrong_ans_array.add("Q. " + qid + ": " + question_text);
            qs_list.add("Q. " + qid + ": " + question_text);
            qs_num.add("Question " + qid);
            // current_num values 1 to 3 pick those options; any other value, including 4, picks
            // option 4.
            if (current_num == 1) {
                user_ans = currentQ.getOption1();
                wrong_ans_array.add("[Your Ans: " + user_ans + "]");
                select_ans_list.add("[Your Ans: " + user_ans + "]");
            } else if (current_num == 2) {
                user_ans = currentQ.getOption2();
                wrong_ans_array.add("[Your Ans: " + user_ans + "]");
                select_ans_list.add("[Your Ans: " + user_ans + "]");
            } else if (current_num == 3) {
                user_ans = currentQ.getOption3();
                wrong_ans_array.add("[Your Ans: " + user_ans + "]");
                select_ans_list.add("[Your Ans: " + user_ans + "]");
            } else {
                user_ans = currentQ.getOption4();
                wrong_ans_array.add("[Your Ans: " + user_ans + "]");
                select_ans_list.add("[Your Ans: " + user_ans + "]");
            }

            // The correct option is chosen the same way: answer numbers 1 to 3 pick those options,
            // and any other number is treated as option 4. For example, an answer of 2 adds "[Ans:
            // " plus option 2 plus "]".
            if (currentQ.getAnswer() == 1) {
                correct_ans = currentQ.getOption1();
                wrong_ans_array.add("[Ans: " + correct_ans + "]");
                wrong_ans_array.add("");
                ans_list.add("[Ans: " + correct_ans + "]");
            } else if (currentQ.getAnswer() == 2) {
                correct_ans = currentQ.getOption2();
                wrong_ans_array.add("[Ans: " + correct_ans + "]");
                wrong_ans_array.add("");
                ans_list.add("[Ans: " + correct_ans + "]");
            } else if (currentQ.getAnswer() == 3) {
                correct_ans = currentQ.getOption3();
                wrong_ans_array.add("[Ans: " + correct_ans + "]");
                wrong_ans_array.add("");
                ans_list.add("[Ans: " + correct_ans + "]");
            } else {
                correct_ans = currentQ.getOption4();
                wrong_ans_array.add("[Ans: " + correct_ans + "]");
                wrong_ans_array.add("");
                ans_list.add("[Ans: " + correct_ans + "]");
            }

            // Check to see whether you have answered correctly.
            if (currentQ.getAnswer() == current_num) {
                currentGame.incrementRightAnswers();
                // answer_results gets "1" exactly when the right-answer counter is raised, so the
                // number of "1" entries equals the right answers this round.
                answer_results.add("1");
            } else {
                answer_results.add("0");
            }
            // Question 10 is the last: answering it leaves qid at 10, which fails this test and
            // ends the round.
            if (qid < 10) {
                qid = qid + 1;
                question_num.setText("Question " + qid + "/10");
                // The game is read from the application again before the next question is fetched.
                currentGame = ((BibleApplication) getApplication()).getCurrentGame();
                currentQ = currentGame.getNextQuestion();

                setQuestions();

            } else {
                // After ten answers, answer_results holds ten "1"/"0" entries.
                int score = 0;

                int size = answer_results.size();
                String[] resultStrs = new String[size];
                int[] results = new int[size];

                // Every entry was written as "1" or "0", so parseInt does not fail here.
                for (int i = 0; i < answer_results.size(); i++) {
                    resultStrs[i] = answer_results.get(i);
                    results[i] = Integer.parseInt(resultStrs[i]);
                }

                // Drop one entry per wrong answer so the remaining size is the score
                for (int i = 0; i < size; i++) {
                    // Example: ten results with seven "1" and three "0" trigger three removals
                    // from the end, leaving size 7 as the score. Removals never outnumber entries,
                    // so the list cannot run out.
                    if (results[i] != 1) {
                        answer_results.remove(answer_results.size() - 1);
                    }
                }

                score = answer_results.size();
                // Player names from preferences are sent as "all_names".
                ArrayList<String> nameList = getNames();
                // The score, username (under both "name_str" and "name"), level and the tenth
                // question's texts go as bundle extras, and the five record lists go as separate
                // extras.
                Intent intent = new Intent(getApplicationContext(), com.soltanex.quiz.EndGameActivity.class);
                Bundle extras = new Bundle();
                extras.putInt("score", score);
                extras.putString("name_str", username);
                extras.putString("your_question", question_text);
                extras.putString("your_answers", user_ans);
                extras.putString("correct_answers", correct_ans);
                extras.putString("name", username);
                extras.putInt("level", QuizSplashActivity.nIndex);
                intent.putExtras(extras);
                intent.putExtra("ANS", wrong_ans_array);
                intent.putExtra("qs_list", qs_list);
                intent.putExtra("qs_num", qs_num);
                intent.putExtra("select_ans", select_ans_list);
                intent.putExtra("correct_ans", ans_list);
                ArrayList<String> nameArray = (ArrayList<String>) getIntent().getSerializableExtra("all_names");
                // all_names comes from getNames, not from the launching intent.
                intent.putExtra("all_names", nameList);
                // answer_results is cleared only after the score has been read from its size.
                answer_results.clear();

                intent.putExtras(extras);

                // The activity finishes right after starting EndGameActivity, so back does not
                // return to a finished round.
                startActivity(intent);

                finish();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reads the comma-separated "names" preference and returns its parts as a list. An absent key
     * gives the default, so the result is ["Guest"]. Parts are not trimmed: "Ann, Bob" gives "Ann"
     * and " Bob". An empty stored value gives one empty entry.
     */
    protected ArrayList<String> getNames() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(QuestionActivity.this);
        String str = sharedPreferences.getString("names", "Guest");

        List<String> nameParts = Arrays.asList(str.split(","));
        ArrayList<String> names = new ArrayList<String>();

        for (int i = 0; i < nameParts.size(); i++) {
            // Adding at index i, which equals the current size, appends, so the order follows the
            // stored string.
            names.add(i, nameParts.get(i));
        }
        return names;
    }

    /**
     * Shows currentQ. It clears the green or red mark left by the last tap, refreshes the ad,
     * slides the question and options in from the right and stores their text for sharing.
     */
    private void setQuestions() {
        try {

            // The row backgrounds and texts are reset to the neutral look of the active palette
            // before new text arrives.
            if (MiddlewareInterface.Font_color == 1) {

                try {
                    ans1.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.dark_modebackground));
                    ans2.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.dark_modebackground));
                    ans3.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.dark_modebackground));
                    ans4.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.dark_modebackground));

                    c1.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.night_mode_white));
                    c2.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.night_mode_white));
                    c3.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.night_mode_white));
                    c4.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.night_mode_white));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ans1.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.quiz_view));
                ans2.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.quiz_view));
                ans3.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.quiz_view));
                ans4.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.quiz_view));

                c1.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.black_color));
                c2.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.black_color));
                c3.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.black_color));
                c4.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.black_color));
            }

            RefreshAds();
            // Each view starts 1000 px to the right and moves to its place over 300 ms; fillAfter
            // keeps the end position. slideLeft is built but this method plays only slideRight.
            TranslateAnimation slideRight = new TranslateAnimation(1000F, 0F, 0F, 0F);
            TranslateAnimation slideLeft = new TranslateAnimation(-200F, 0F, 0F, 0F);

            slideRight.setDuration(300);
            slideRight.setFillAfter(true);
            slideLeft.setDuration(300);
            slideLeft.setFillAfter(true);
            // The label is the number plus the text, e.g. "3. " plus the question for qid 3, then
            // passed through Utility.capitalise.
            String question = qid + ". " + currentQ.getQuestion();
            question = Utility.capitalise(question);
            TextView question_tv = (TextView) findViewById(R.id.question);

            // Only the dark palette recolors the question and its number; the light palette keeps
            // the layout's colors.
            if (MiddlewareInterface.Font_color == 1) {
                question_tv.setTextColor(Color.parseColor("#007eff"));
                question_num.setTextColor(Color.parseColor("#ffffff"));
            }
            question_tv.startAnimation(slideRight);
            question_tv.setText(question);
            // question_str keeps the raw question while the option strings are stored title-cased,
            // and both feed others_share and mail.
            question_str = currentQ.getQuestion();
            option1_str = getTitleCaseString(currentQ.getOption1());
            TextView tv = (TextView) findViewById(R.id.answer1);
            tv.setTypeface(MiddlewareInterface.tf_MyriadPro);
            tv.startAnimation(slideRight);
            tv.setText(option1_str);
            option2_str = getTitleCaseString(currentQ.getOption2());
            TextView tv2 = (TextView) findViewById(R.id.answer2);
            tv2.setTypeface(MiddlewareInterface.tf_MyriadPro);
            tv2.startAnimation(slideRight);
            tv2.setText(option2_str);
            option3_str = getTitleCaseString(currentQ.getOption3());
            TextView tv3 = (TextView) findViewById(R.id.answer3);
            tv3.setTypeface(MiddlewareInterface.tf_MyriadPro);
            tv3.startAnimation(slideRight);
            tv3.setText(option3_str);
            option4_str = getTitleCaseString(currentQ.getOption4());
            TextView tv4 = (TextView) findViewById(R.id.answer4);
            tv4.setTypeface(MiddlewareInterface.tf_MyriadPro);
            tv4.startAnimation(slideRight);
            tv4.setText(option4_str);
            // Font_color 0 gives black option text and 1 gives night_mode_white; any other value
            // keeps the color set at the top of this method.
            if (MiddlewareInterface.Font_color == 0) {
                tv.setTextColor(Color.parseColor("#000000"));
                tv2.setTextColor(Color.parseColor("#000000"));
                tv3.setTextColor(Color.parseColor("#000000"));
                tv4.setTextColor(Color.parseColor("#000000"));
            } else if (MiddlewareInterface.Font_color == 1) {
                tv.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.night_mode_white));
                tv2.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.night_mode_white));
                tv3.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.night_mode_white));
                tv4.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.night_mode_white));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Capitalizes the first character of each space-separated word and leaves the rest unchanged.
     * Each kept word is followed by one space, so "the good shepherd" becomes "The Good Shepherd "
     * with a trailing space.
     */
    private String getTitleCaseString(String str) {
        StringBuffer sBuffer = null;
        try {
            // Only single spaces split; runs of spaces make empty pieces, which are skipped below,
            // so "a  b" becomes "A B ".
            String[] arrayStrings = str.toString().split(" ");
            sBuffer = new StringBuffer();
            if (arrayStrings.length > 0) {
                for (int i = 0; i < arrayStrings.length; i++) {
                    if (arrayStrings[i].length() > 0) {
                        char[] charArray = arrayStrings[i].toCharArray();
                        // Character.toUpperCase leaves digits and punctuation as they are, e.g.
                        // "1st" stays "1st ".
                        charArray[0] = Character.toUpperCase(charArray[0]);
                        sBuffer.append(new String(charArray) + " ");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty input gives "". A null input throws before the buffer is created, so this line
        // throws NullPointerException to the caller.
        return sBuffer.toString();
    }

    /**
     * Shows currentQ sliding in from the left. Unlike setQuestions, it does not reset the row
     * colors or refresh the ad, and it shows and stores the options without title casing.
     */
    private void setPreviousQuestions() {
        try {
            // Each view starts 200 px to the left and moves to its place over 300 ms; slideRight
            // is built but this method plays only slideLeft.
            TranslateAnimation slideRight = new TranslateAnimation(500F, 0F, 0F, 0F);
            TranslateAnimation slideLeft = new TranslateAnimation(-200F, 0F, 0F, 0F);

            slideRight.setDuration(300);
            slideRight.setFillAfter(true);
            slideLeft.setDuration(300);
            slideLeft.setFillAfter(true);
            // The label has the same "n. text" form as in setQuestions, using the current qid.
            String question = qid + ". " + currentQ.getQuestion();
            question = Utility.capitalise(question);
            TextView question_tv = (TextView) findViewById(R.id.question);
            question_tv.startAnimation(slideLeft);
            question_tv.setText(question);
            question_str = currentQ.getQuestion();
            // Options are shown raw, so the shared text matches the screen exactly.
            String option1 = currentQ.getOption1();
            TextView tv = (TextView) findViewById(R.id.answer1);
            tv.startAnimation(slideLeft);
            tv.setText(option1);
            option1_str = currentQ.getOption1();
            String option2 = currentQ.getOption2();
            TextView tv2 = (TextView) findViewById(R.id.answer2);
            tv2.startAnimation(slideLeft);
            tv2.setText(option2);
            option2_str = currentQ.getOption2();
            String option3 = currentQ.getOption3();
            TextView tv3 = (TextView) findViewById(R.id.answer3);
            tv3.startAnimation(slideLeft);
            tv3.setText(option3);
            option3_str = currentQ.getOption3();
            String option4 = currentQ.getOption4();
            TextView tv4 = (TextView) findViewById(R.id.answer4);
            tv4.startAnimation(slideLeft);
            tv4.setText(option4);
            option4_str = currentQ.getOption4();

            if (MiddlewareInterface.Font_color == 0) {
                tv.setTextColor(Color.parseColor("#000000"));
                tv2.setTextColor(Color.parseColor("#000000"));
                tv3.setTextColor(Color.parseColor("#000000"));
                tv4.setTextColor(Color.parseColor("#000000"));
            } else if (MiddlewareInterface.Font_color == 1) {
                tv.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.night_mode_white));
                tv2.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.night_mode_white));
                tv3.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.night_mode_white));
                tv4.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.night_mode_white));
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Requests a new banner ad into MiddlewareInterface.adView. setQuestions and nextQuestion both
     * call it, so ads refresh with each question.
     */
    private void RefreshAds() {
        try {
            // Nothing is requested when MiddlewareInterface.bAdFree is set.
            if (!MiddlewareInterface.bAdFree) {
                // For banner type "1" an ad is always requested; for any other type, only when the
                // adviews field is non-null.
                if (MiddlewareInterface.bannerType.equalsIgnoreCase("1")) {
                    AdRequest.Builder smartAdBuilder = new AdRequest.Builder();
                    MiddlewareInterface.adView.loadAd(smartAdBuilder.build());
                } else {
                    if (adviews != null) {
                        AdRequest.Builder smartAdBuilder = new AdRequest.Builder();
                        MiddlewareInterface.adView.loadAd(smartAdBuilder.build());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shares the question on screen and its four options as plain text through the system chooser.
     */
    private void others_share() {
        try {

            // Example: question "Who?" with options "A ", "B ", "C " and "D " gives "Who?<br/>1.A
            // <br/>2.B <br/>3.C <br/>4.D ". The trailing spaces come from getTitleCaseString.
            messageToPost = question_str + "<br/>" + "1." + option1_str + "<br/>" +
                    "2." + option2_str + "<br/>" +
                    "3." + option3_str + "<br/>" +
                    "4." + option4_str;

            // getData keeps only the text before the first '~', so a '~' in the question drops the
            // options, and it then appends the MiddlewareInterface share text.
            messageToPost = getData(messageToPost);


            // Strips the listed tags and turns each "<br/>" into a newline, so the example above
            // reads one line per option followed by the share text.
            String msg = messageToPost.replace('~', ' ').replace("<font><strong><small>", "").replace("</small></strong></font>", "").replace("<br/>", "\n").replace("<b/>", "").replace("<b>", "").replace("</b>", "");
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, msg);
            intent.setType("text/plain");

            // The chooser title is the app name plus " 4.0".
            Intent destIntent = Intent.createChooser(intent, "Share Application " + getResources().getString(R.string.app_name) + " 4.0");


            startActivity(destIntent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Finishes the whole activity, not only the share overlay.
     */
    public void doNotShare(View v) {
        try {
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the question and options as an HTML-styled mail body through an ACTION_SENDTO chooser,
     * with an empty recipient and the app name plus " -Quiz " as the subject.
     */
    public void mail() {
        try {

            // The question is wrapped in bold black font tags, and the options below it in a blue
            // font tag.
            String questionHtml = "<b> <font color=\"#000000\">" + question_str + "</b>";

            String mailMessage = questionHtml + " <br/><br/>" + "<font color=\"#0900FF\">1." + option1_str
                    + "<br/>2." + option2_str + "<br/>3." + option3_str + "<br/>4." + option4_str + "</font>";

            Spanned content;
            // getData cuts the HTML at the first '~' and appends the share text before conversion.
            mailMessage = getData(mailMessage);

            // The two-argument Html.fromHtml exists from API 24 (N); older versions use the
            // one-argument form.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                content = Html.fromHtml(mailMessage, Html.FROM_HTML_MODE_LEGACY);
            } else {
                content = Html.fromHtml(mailMessage);
            }


            String msg = mailMessage.replace("<html>", "").replace("<br/>", "\n").replace("</html>", "").replace("<b>", "").replace("</b>", "");
            String[] recipients = {""};

            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_EMAIL, recipients);
            intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + " -Quiz ");
            // The Spanned body keeps the bold and color spans for mail apps that read them.
            intent.putExtra(Intent.EXTRA_TEXT, content);

            Intent destIntent = Intent.createChooser(intent, getResources().getString(R.string.app_name) + " 4.0");
            startActivity(destIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the SMS app with the shared text as the body. It depends on messageToPost, which only
     * others_share sets; before that it is null, the replace calls throw, and the catch below ends
     * the method without opening anything.
     */
    public void sms() {
        try {
            // getData runs again on a message that others_share already passed through getData.
            String smsMessage = getData(messageToPost);
            // The same markup removal as in others_share, without the "<b>" and "</b>"
            // replacements.
            String msg = smsMessage.replace("<font><strong><small>", "").replace("</small></strong></font>", "").replace('~', ' ').replace("<br/>", "\n").replace("<b/>", "");

            // The bytes are taken in the platform default charset and decoded as UTF-8. On Android
            // the default is UTF-8, so the text comes back unchanged.
            String encodeStr = new String(msg.getBytes(), "UTF-8");
            // An "sms:" URI with no number leaves the recipient to the user, and the "sms_body"
            // extra fills the message.
            Intent smsIntent = new Intent(Intent.ACTION_VIEW);
            smsIntent.setData(Uri.parse("sms:"));
            smsIntent.putExtra("sms_body", encodeStr);
            startActivity(smsIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the part of text before the first '~', adds "<br/>" and appends
     * MiddlewareInterface.ShareString. Example: "Q?<br/>1.A~x" gives "Q?<br/>1.A<br/>" followed by
     * the share text.
     */
    private String getData(String text) {
        try {
            String txt = "";
            // split takes a regex; "[~]" matches a literal tilde, and text without any '~' is kept
            // whole.
            String[] splitStr = text.split("[~]");
            txt = splitStr[0];

            txt = txt + "<br/>";

            return txt + MiddlewareInterface.ShareString(this);
        } catch (Exception ex) {
        }
        // On any exception the input comes back unchanged, so a null stays null for the caller.
        return text;
    }

    /**
     * While the share overlay is visible, back hides it with the close animation and re-enables
     * the header and option controls instead of leaving the screen.
     */
    @Override
    public void onBackPressed() {
        try {
            if (inflatedquiz_share.getVisibility() == View.VISIBLE) {
                inflatedquiz_share.setVisibility(View.GONE);
                inflatedquiz_share.startAnimation(share_hide);
                share_img.setEnabled(true);
                previous_btn.setEnabled(true);
                tv_back.setEnabled(true);
                img_back.setEnabled(true);
                c1.setEnabled(true);
                c2.setEnabled(true);
                c3.setEnabled(true);
                c4.setEnabled(true);
                ans1.setEnabled(true);
                ans2.setEnabled(true);
                ans3.setEnabled(true);
                ans4.setEnabled(true);
            } else {
                // With no overlay showing, back leaves the activity, dropping the partly played
                // round.
                super.onBackPressed();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the text of the first row it finds available: ans1, ans2 or ans3 if clickable, else
     * ans4 if in touch mode. It returns null when none qualifies or a lookup throws.
     */
    private String getSelectedAnswer() {
        try {
            // The views are looked up again by the same ids as in onCreate, so the fields keep
            // pointing at the same widgets.
            c1 = (TextView) findViewById(R.id.answer1);
            c2 = (TextView) findViewById(R.id.answer2);
            c3 = (TextView) findViewById(R.id.answer3);
            c4 = (TextView) findViewById(R.id.answer4);

            ans1 = (RelativeLayout) findViewById(R.id.ans1);
            ans2 = (RelativeLayout) findViewById(R.id.ans2);
            ans3 = (RelativeLayout) findViewById(R.id.ans3);
            ans4 = (RelativeLayout) findViewById(R.id.ans4);

            // In the dark palette, all four option texts turn green as a side effect; the next
            // setQuestions call resets them.
            if (MiddlewareInterface.Font_color == 1) {
                c1.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(QuestionActivity.this, R.color.green)));
                c2.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(QuestionActivity.this, R.color.green)));
                c3.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(QuestionActivity.this, R.color.green)));
                c4.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(QuestionActivity.this, R.color.green)));
            }
            // Marks the chosen text view as pressed before returning its text.
            if (ans1.isClickable()) {
                TextView t = findViewById(R.id.answer1);
                t.setPressed(true);
                return c1.getText().toString();
            } else if (ans2.isClickable()) {
                TextView t = findViewById(R.id.answer2);
                t.setPressed(true);

                return c2.getText().toString();
            } else if (ans3.isClickable()) {
                TextView t = findViewById(R.id.answer3);
                t.setPressed(true);

                return c3.getText().toString();
            } else if (ans4.isInTouchMode()) {
                TextView t = findViewById(R.id.answer4);
                t.setPressed(true);
                return c4.getText().toString();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Null tells checkAnswer that nothing is selected.
        return null;
    }

    /**
     * Reports false only when getSelectedAnswer returns null, and nextQuestion then stops with a
     * toast.
     */
    private boolean checkAnswer() {
        try {
            if (getSelectedAnswer() == null) {
                return false;
            } else {
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // If the call itself throws, the result is true and nextQuestion goes on scoring
        // current_num.
        return true;
    }

    /**
     * InMobi banner listener that shows or hides linearad to match banner events.
     */
    class AdBannerListener implements IMBannerListener {

        @Override
        public void onBannerInteraction(IMBanner bannerView,
                                        Map<String, String> values) {
            // An interaction with the banner hides the ad container.
            linearad.setVisibility(View.GONE);
        }

        @Override
        public void onBannerRequestFailed(IMBanner bannerView, IMErrorCode reason) {
            // A failed request hides the ad container, so no empty space is left.
            linearad.setVisibility(View.GONE);


        }

        @Override
        public void onBannerRequestSucceeded(IMBanner bannerView) {
            // A successful request shows the ad container; opening the banner screen does the
            // same, while dismissing it or leaving the app hides it.
            linearad.setVisibility(View.VISIBLE);


        }

        @Override
        public void onDismissBannerScreen(IMBanner bannerView) {
            linearad.setVisibility(View.GONE);


        }

        @Override
        public void onLeaveApplication(IMBanner bannerView) {
            linearad.setVisibility(View.GONE);


        }

        @Override
        public void onShowBannerScreen(IMBanner bannerView) {
            linearad.setVisibility(View.VISIBLE);


        }

    }
}
