/*
 * Shows the list of Bible reading plans and marks the one already started. When the shared font
 * colour flag is 1 it applies night colours, then loads a banner ad and reads the started plan
 * from default shared preferences. Tapping a plan row, or the description under a single-book
 * plan, shows the spinner. Half a second later the plan key is stored under "planduration" and
 * ReadingPlanStart is opened for a result. The progressBar field is shared by onCreate,
 * showProgressBar and gotoReadingPlanStartpage. A result code of 1 from the opened screen closes
 * this one too.
 */
package com.soltanex.ReadingPlans;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.soltanex.BaseActivity;
import com.soltanex.middleware.MiddlewareInterface;
import com.soltanex.swahilibible.R;

/**
 * Activity behind the plan list. All building and wiring happens in onCreate. Between calls the
 * class keeps only the ad container, the middleware handle and the progress bar.
 */
public class ReadingPlan extends BaseActivity {


    AdView adviews;
    /**
     * Container for the banner ad. onCreate looks it up three times, and the lookup inside the ad
     * try block is the reference passed to the ad helpers.
     */
    LinearLayout linearad = null;
    /**
     * Obtained when the activity object is constructed, before onCreate runs. The code below
     * reaches fonts, colour mode and ad settings through MiddlewareInterface's static members.
     */
    MiddlewareInterface AMI = MiddlewareInterface.GetInstance();

    /**
     * Spinner shown while a plan screen opens. It is assigned in onCreate and read later by
     * showProgressBar and gotoReadingPlanStartpage. Both null-check it, so a layout without this
     * id just means no spinner.
     */
    private ProgressBar progressBar;

    /**
     * Builds the screen in one pass, in this order: view lookup, fonts, optional night colours,
     * ad, tick for the saved plan, then click handlers. The colour and tick steps run outside any
     * try block. Ad loading and listener wiring each have their own try, so a failure in either is
     * printed and the rest of onCreate still runs.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Activity requires super.onCreate to be called. It runs before setContentView, so the
        // base class's own onCreate has finished before the layout is inflated.
        super.onCreate(savedInstanceState);

        // Every findViewById below searches this layout. Each id must exist in
        // activity_reading_plan, otherwise the lookup returns null and the first call on that view
        // throws a NullPointerException.
        setContentView(R.layout.activity_reading_plan);

        linearad = (LinearLayout) findViewById(R.id.linear_ad);


        // Labels on the five multi-book plan buttons. They get the bold typeface and, in night
        // mode, black text. The taps are handled by their rl rows, not by these labels.
        TextView btnTwoYear = (TextView) findViewById(R.id.btn_two_year);
        TextView btnOneYear = (TextView) findViewById(R.id.btn_one_year);
        TextView btnFiveDaysWeeklyPlan = (TextView) findViewById(R.id.btn_five_days_weekly_plan);
        TextView btnChronologicalPlan = (TextView) findViewById(R.id.btn_chronological_plan);
        TextView btnHistoricalPlan = (TextView) findViewById(R.id.btn_historical_plan);
        // Titles of the single-book plans. They get the bold typeface and, in night mode, the same
        // grey as the descriptions.
        TextView tvPsalms = (TextView) findViewById(R.id.tv_psalms);
        TextView tvMatthewPlan =(TextView) findViewById(R.id.tv_matthew_plan);
        TextView tvJohnPlan = (TextView) findViewById(R.id.tv_john_plan);
        TextView tvRomans = (TextView) findViewById(R.id.tv_romans);
        TextView tvProverbsPlan = (TextView) findViewById(R.id.tv_proverbs_plan);
        TextView tvGenesisPlan = (TextView) findViewById(R.id.tv_genesis_plan);
        TextView tvLuke = (TextView) findViewById(R.id.tv_luke);
        TextView tvCorinthiansPlan = (TextView) findViewById(R.id.tv_corinthians_plan);
        TextView tvIsaiahPlan = (TextView) findViewById(R.id.tv_isaiah_plan);
        TextView tvActs = (TextView) findViewById(R.id.tv_acts);
        // Description under the Psalms title. It is looked up with the plan titles rather than
        // with the other descriptions. It is still coloured grey in night mode and made clickable
        // like them.
        TextView abtPsalms = (TextView) findViewById(R.id.abt_psalms);

        // Same id as the lookup just above, without the cast. The field is overwritten once more
        // inside the ad try block.
        linearad=findViewById(R.id.linear_ad);

            // Containers recoloured in night mode: the root, the action bar strip, and the header
            // and body layouts of the three canonical-style sections.
            RelativeLayout rlRoot = (RelativeLayout) findViewById(R.id.rlRoot);
            RelativeLayout tvCanonicalLayout = (RelativeLayout) findViewById(R.id.tv_canonical_layout);
            RelativeLayout layoutCanonical = (RelativeLayout) findViewById(R.id.layout_canonical);
            RelativeLayout layoutChronologicalPlan = (RelativeLayout) findViewById(R.id.layout_chronological_plan);
            RelativeLayout tvChronologicalPlanLayout = (RelativeLayout) findViewById(R.id.tv_chronological_plan_layout);
            RelativeLayout layoutHistoricalPlan = (RelativeLayout) findViewById(R.id.layout_historical_plan);
            RelativeLayout supportActionbar = (RelativeLayout) findViewById(R.id.support_actionbar);

            // Rows that act as the tap targets for the fifteen plans. In night mode each gets the
            // night button background, and each gets a click listener further down.
            RelativeLayout rlTwoYear = (RelativeLayout) findViewById(R.id.rl_two_year);
            RelativeLayout rlOneYear = (RelativeLayout) findViewById(R.id.rl_one_year);
            RelativeLayout rlFiveDaysWeeklyPlan = (RelativeLayout) findViewById(R.id.rl_five_days_weekly_plan);
            RelativeLayout rlChronologicalPlan = (RelativeLayout) findViewById(R.id.rl_chronological_plan);
            RelativeLayout rlHistoricalPlan = (RelativeLayout) findViewById(R.id.rl_historical_plan);
            RelativeLayout rlPsalms = (RelativeLayout) findViewById(R.id.rl_psalms);
            RelativeLayout rlMatthewPlan = (RelativeLayout) findViewById(R.id.rl_matthew_plan);
            RelativeLayout rlJohnPlan = (RelativeLayout) findViewById(R.id.rl_john_plan);
            RelativeLayout rlRomans = (RelativeLayout) findViewById(R.id.rl_romans);
            RelativeLayout rlProverbsPlan = (RelativeLayout) findViewById(R.id.rl_proverbs_plan);
            RelativeLayout rlGenesisPlan = (RelativeLayout) findViewById(R.id.rl_genesis_plan);
            RelativeLayout rlLuke = (RelativeLayout) findViewById(R.id.rl_luke);
            RelativeLayout rlCorinthiansPlan = (RelativeLayout) findViewById(R.id.rl_corinthians_plan);
            RelativeLayout rlIsaiahPlan = (RelativeLayout) findViewById(R.id.rl_isaiah_plan);
            RelativeLayout rlActs = (RelativeLayout) findViewById(R.id.rl_acts);
            RelativeLayout layoutPsalms = (RelativeLayout) findViewById(R.id.layout_psalms);
            RelativeLayout tvPsalmsLayout = (RelativeLayout) findViewById(R.id.tv_psalms_layout);

            // Tick images, one per plan row, in the same order as the rows. The saved-plan block
            // below makes at most one of them VISIBLE.
            ImageView imgTwoYear = (ImageView) findViewById(R.id.img_two_year);
            ImageView imgOneYear = (ImageView) findViewById(R.id.img_one_year);
            ImageView imgFiveDaysWeeklyPlan = (ImageView) findViewById(R.id.img_five_days_weekly_plan);
            ImageView imgChronologicalPlan = (ImageView) findViewById(R.id.img_chronological_plan);
            ImageView imgHistoricalPlan = (ImageView) findViewById(R.id.img_historical_plan);
            ImageView imgPsalms = (ImageView) findViewById(R.id.img_psalms);
            ImageView imgMatthewPlan = (ImageView) findViewById(R.id.img_matthew_plan);
            ImageView imgJohnPlan = (ImageView) findViewById(R.id.img_john_plan);
            ImageView imgRomans = (ImageView) findViewById(R.id.img_romans);
            ImageView imgProverbsPlan = (ImageView) findViewById(R.id.img_proverbs_plan);
            ImageView imgGenesisPlan = (ImageView) findViewById(R.id.img_genesis_plan);
            ImageView imgLuke = (ImageView) findViewById(R.id.img_luke);
            ImageView imgCorinthiansPlan = (ImageView) findViewById(R.id.img_corinthians_plan);
            ImageView imgIsaiahPlan = (ImageView) findViewById(R.id.img_isaiah_plan);
            ImageView imgActs = (ImageView) findViewById(R.id.img_acts);

            // Kept in the field rather than a local because the delayed click runnables and
            // gotoReadingPlanStartpage reach it after onCreate has returned.
            progressBar = (ProgressBar) findViewById(R.id.progressBar);


            // Section headings and their description text. Headings get the bold MyriadPro style
            // and descriptions the regular one, and in night mode both turn grey.
            TextView tvCanonical = (TextView) findViewById(R.id.tv_canonical);
            TextView mlTitle1 = (TextView) findViewById(R.id.ml_title1);
            TextView abtCanonical = (TextView) findViewById(R.id.abt_canonical);

            TextView tvChronologicalPlan = (TextView) findViewById(R.id.tv_chronological_plan);
            TextView abtChronologicalPlan = (TextView) findViewById(R.id.abt_chronological_plan);
            TextView tvHistoricalPlan = (TextView) findViewById(R.id.tv_historical_plan);
            TextView abtHistoricalPlan = (TextView) findViewById(R.id.abt_historical_plan);
            ImageView tvCanonicalTickImg = (ImageView) findViewById(R.id.tv_canonical_tick_img);
            ImageView tvChronologicalPlanTickImg = (ImageView) findViewById(R.id.tv_chronological_plan_tick_img);
            ImageView tvHistoricalPlanTickImg = (ImageView) findViewById(R.id.tv_historical_plan_tick_img);


            // The title and headings use the bold style of the shared MyriadPro typeface. The
            // descriptions use its regular style through the one-argument setTypeface.
            mlTitle1.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);
            tvCanonical.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);
            abtCanonical.setTypeface(MiddlewareInterface.tf_MyriadPro);
            tvChronologicalPlan.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);
            abtChronologicalPlan.setTypeface(MiddlewareInterface.tf_MyriadPro);
            tvHistoricalPlan.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);
            abtHistoricalPlan.setTypeface(MiddlewareInterface.tf_MyriadPro);

            // All fifteen plan labels, the five button labels and the ten single-book titles, get
            // the bold MyriadPro style.
            btnTwoYear.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);
            btnOneYear.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);
            btnFiveDaysWeeklyPlan.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);
            btnChronologicalPlan.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);
            btnHistoricalPlan.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);
            tvPsalms.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);
            tvMatthewPlan.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);
            tvJohnPlan.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);
            tvRomans.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);
            tvProverbsPlan.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);
            tvGenesisPlan.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);
            tvLuke.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);
            tvCorinthiansPlan.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);
            tvIsaiahPlan.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);
            tvActs.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);

            btnTwoYear.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);
            btnOneYear.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);
            btnFiveDaysWeeklyPlan.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);
            btnChronologicalPlan.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);
            btnHistoricalPlan.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);
            tvPsalms.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);
            tvMatthewPlan.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);
            tvJohnPlan.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);
            tvRomans.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);
            tvProverbsPlan.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);
            tvGenesisPlan.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);
            tvLuke.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);
            tvCorinthiansPlan.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);
            tvIsaiahPlan.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);
            tvActs.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);

            // Description and button-label TextViews for the single-book plans. Each abt
            // description is also a tap target that opens the same plan as its row. Each btn label
            // turns black in night mode.
            TextView btnPsalms = (TextView) findViewById(R.id.btn_psalms);
            TextView abtMatthewPlan = (TextView) findViewById(R.id.abt_matthew_plan);
            TextView btnMatthewPlan = (TextView) findViewById(R.id.btn_matthew_plan);
            TextView abtJohnPlan = (TextView) findViewById(R.id.abt_john_plan);
            TextView btnJohnPlan = (TextView) findViewById(R.id.btn_john_plan);
            TextView abtLuke = (TextView) findViewById(R.id.abt_luke);
            TextView btnLuke = (TextView) findViewById(R.id.btn_luke);
            TextView abtProverbsPlan = (TextView) findViewById(R.id.abt_proverbs_plan);
            TextView btnProverbsPlan = (TextView) findViewById(R.id.btn_proverbs_plan);
            TextView abtGenesisPlan = (TextView) findViewById(R.id.abt_genesis_plan);
            TextView btnGenesisPlan = (TextView) findViewById(R.id.btn_genesis_plan);
            TextView abtRomans = (TextView) findViewById(R.id.abt_romans);
            TextView btnRomans = (TextView) findViewById(R.id.btn_romans);
            TextView abtCorinthiansPlan = (TextView) findViewById(R.id.abt_corinthians_plan);
            TextView btnCorinthiansPlan = (TextView) findViewById(R.id.btn_corinthians_plan);
            TextView abtIsaiahPlan = (TextView) findViewById(R.id.abt_isaiah_plan);
            TextView btnIsaiahPlan = (TextView) findViewById(R.id.btn_isaiah_plan);
            TextView abtActs = (TextView) findViewById(R.id.abt_acts);
            TextView btnActs = (TextView) findViewById(R.id.btn_acts);

            // Outer layouts named layout* receive the night divider drawable. The inner tv*Layout
            // views receive only a black background.
            RelativeLayout layoutMatthewPlan = (RelativeLayout) findViewById(R.id.layout_matthew_plan);
            RelativeLayout tvMatthewPlanLayout = (RelativeLayout) findViewById(R.id.tv_matthew_plan_layout);
            RelativeLayout tvHistoricalPlanLayout = (RelativeLayout) findViewById(R.id.tv_historical_plan_layout);
            RelativeLayout layoutJohnPlan = (RelativeLayout) findViewById(R.id.layout_john_plan);
            RelativeLayout tvJohnPlanLayout = (RelativeLayout) findViewById(R.id.tv_john_plan_layout);
            RelativeLayout layoutLuke = (RelativeLayout) findViewById(R.id.layout_luke);
            RelativeLayout tvLukeLayout = (RelativeLayout) findViewById(R.id.tv_luke_layout);
            RelativeLayout layoutProverbsPlan = (RelativeLayout) findViewById(R.id.layout_proverbs_plan);
            RelativeLayout tvProverbsPlanLayout = (RelativeLayout) findViewById(R.id.tv_proverbs_plan_layout);
            RelativeLayout layoutGenesisPlan = (RelativeLayout) findViewById(R.id.layout_genesis_plan);
            RelativeLayout tvGenesisPlanLayout = (RelativeLayout) findViewById(R.id.tv_genesis_plan_layout);
            RelativeLayout layoutRomans = (RelativeLayout) findViewById(R.id.layout_romans);
            RelativeLayout tvRomansLayout = (RelativeLayout) findViewById(R.id.tv_romans_layout);
            RelativeLayout layoutCorinthiansPlan = (RelativeLayout) findViewById(R.id.layout_corinthians_plan);
            RelativeLayout tvCorinthiansPlanLayout = (RelativeLayout) findViewById(R.id.tv_corinthians_plan_layout);
            RelativeLayout layoutIsaiahPlan = (RelativeLayout) findViewById(R.id.layout_isaiah_plan);
            RelativeLayout tvIsaiahPlanLayout = (RelativeLayout) findViewById(R.id.tv_isaiah_plan_layout);
            RelativeLayout layoutActs = (RelativeLayout) findViewById(R.id.layout_acts);
            RelativeLayout tvActsLayout = (RelativeLayout) findViewById(R.id.tv_acts_layout);


        // Night mode applies only when Font_color is exactly 1. Any other value leaves every
        // colour and background as the layout defines it, because there is no else branch.
        if (MiddlewareInterface.Font_color == 1) {

            // The root and the action bar strip go black, so the grey text set below sits on a
            // dark background.
            rlRoot.setBackgroundColor(Color.BLACK);
            supportActionbar.setBackgroundColor(Color.BLACK);

            // The screen title is the only view given blue text. Headings, plan titles and
            // descriptions below all get the same mid grey, #999999.
            mlTitle1.setTextColor(Color.parseColor("#007aff"));
            tvCanonical.setTextColor(Color.parseColor("#999999"));
            abtCanonical.setTextColor(Color.parseColor("#999999"));
            abtChronologicalPlan.setTextColor(Color.parseColor("#999999"));
            abtHistoricalPlan.setTextColor(Color.parseColor("#999999"));
            tvPsalms.setTextColor(Color.parseColor("#999999"));
            abtPsalms.setTextColor(Color.parseColor("#999999"));
            tvMatthewPlan.setTextColor(Color.parseColor("#999999"));
            abtMatthewPlan.setTextColor(Color.parseColor("#999999"));
            tvJohnPlan.setTextColor(Color.parseColor("#999999"));
            abtJohnPlan.setTextColor(Color.parseColor("#999999"));
            tvLuke.setTextColor(Color.parseColor("#999999"));
            abtLuke.setTextColor(Color.parseColor("#999999"));
            tvProverbsPlan.setTextColor(Color.parseColor("#999999"));
            abtProverbsPlan.setTextColor(Color.parseColor("#999999"));
            tvGenesisPlan.setTextColor(Color.parseColor("#999999"));
            abtGenesisPlan.setTextColor(Color.parseColor("#999999"));
            tvRomans.setTextColor(Color.parseColor("#999999"));
            abtRomans.setTextColor(Color.parseColor("#999999"));
            tvCorinthiansPlan.setTextColor(Color.parseColor("#999999"));
            abtCorinthiansPlan.setTextColor(Color.parseColor("#999999"));
            tvIsaiahPlan.setTextColor(Color.parseColor("#999999"));
            abtIsaiahPlan.setTextColor(Color.parseColor("#999999"));
            tvActs.setTextColor(Color.parseColor("#999999"));
            abtActs.setTextColor(Color.parseColor("#999999"));
            tvHistoricalPlan.setTextColor(Color.parseColor("#999999"));
            tvChronologicalPlan.setTextColor(Color.parseColor("#999999"));

            // Header strips behind the section and plan titles are painted black to match the
            // root. There are thirteen of them, the same blocks that get the divider drawable
            // below.
            tvCanonicalLayout.setBackgroundColor(Color.BLACK);
            tvHistoricalPlanLayout.setBackgroundColor(Color.BLACK);

            tvPsalmsLayout.setBackgroundColor(Color.BLACK);
            tvMatthewPlanLayout.setBackgroundColor(Color.BLACK);
            tvJohnPlanLayout.setBackgroundColor(Color.BLACK);
            tvLukeLayout.setBackgroundColor(Color.BLACK);
            tvProverbsPlanLayout.setBackgroundColor(Color.BLACK);
            tvGenesisPlanLayout.setBackgroundColor(Color.BLACK);
            tvRomansLayout.setBackgroundColor(Color.BLACK);
            tvCorinthiansPlanLayout.setBackgroundColor(Color.BLACK);
            tvIsaiahPlanLayout.setBackgroundColor(Color.BLACK);
            tvActsLayout.setBackgroundColor(Color.BLACK);
            tvChronologicalPlanLayout.setBackgroundColor(Color.BLACK);

            // Labels of the fifteen plan buttons get black text, unlike the grey used for the
            // titles and descriptions above.
            btnTwoYear.setTextColor(Color.BLACK);
            btnOneYear.setTextColor(Color.BLACK);
            btnFiveDaysWeeklyPlan.setTextColor(Color.BLACK);
            btnChronologicalPlan.setTextColor(Color.BLACK);
            btnHistoricalPlan.setTextColor(Color.BLACK);
            btnPsalms.setTextColor(Color.BLACK);
            btnMatthewPlan.setTextColor(Color.BLACK);
            btnJohnPlan.setTextColor(Color.BLACK);
            btnLuke.setTextColor(Color.BLACK);
            btnProverbsPlan.setTextColor(Color.BLACK);
            btnGenesisPlan.setTextColor(Color.BLACK);
            btnRomans.setTextColor(Color.BLACK);
            btnCorinthiansPlan.setTextColor(Color.BLACK);
            btnIsaiahPlan.setTextColor(Color.BLACK);
            btnActs.setTextColor(Color.BLACK);


            // Each of the thirteen section and single-book blocks replaces its layout background
            // with the night divider drawable.
            layoutCanonical.setBackground(getResources().getDrawable(R.drawable.nightmode_line_readingplan));
            layoutChronologicalPlan.setBackground(getResources().getDrawable(R.drawable.nightmode_line_readingplan));
            layoutHistoricalPlan.setBackground(getResources().getDrawable(R.drawable.nightmode_line_readingplan));
            layoutPsalms.setBackground(getResources().getDrawable(R.drawable.nightmode_line_readingplan));
            layoutMatthewPlan.setBackground(getResources().getDrawable(R.drawable.nightmode_line_readingplan));
            layoutJohnPlan.setBackground(getResources().getDrawable(R.drawable.nightmode_line_readingplan));
            layoutLuke.setBackground(getResources().getDrawable(R.drawable.nightmode_line_readingplan));
            layoutProverbsPlan.setBackground(getResources().getDrawable(R.drawable.nightmode_line_readingplan));
            layoutGenesisPlan.setBackground(getResources().getDrawable(R.drawable.nightmode_line_readingplan));
            layoutRomans.setBackground(getResources().getDrawable(R.drawable.nightmode_line_readingplan));
            layoutCorinthiansPlan.setBackground(getResources().getDrawable(R.drawable.nightmode_line_readingplan));
            layoutIsaiahPlan.setBackground(getResources().getDrawable(R.drawable.nightmode_line_readingplan));
            layoutActs.setBackground(getResources().getDrawable(R.drawable.nightmode_line_readingplan));

            // All fifteen plan rows get the night button background. The calls come in runs of
            // three, two, one, five and four, which add up to the fifteen rows looked up earlier.
            rlFiveDaysWeeklyPlan.setBackground(getResources().getDrawable(R.drawable.nightmode_readingplan_btn_background));
            rlOneYear.setBackground(getResources().getDrawable(R.drawable.nightmode_readingplan_btn_background));
            rlTwoYear.setBackground(getResources().getDrawable(R.drawable.nightmode_readingplan_btn_background));


            rlChronologicalPlan.setBackground(getResources().getDrawable(R.drawable.nightmode_readingplan_btn_background));
            rlHistoricalPlan.setBackground(getResources().getDrawable(R.drawable.nightmode_readingplan_btn_background));


            rlPsalms.setBackground(getResources().getDrawable(R.drawable.nightmode_readingplan_btn_background));


            rlMatthewPlan.setBackground(getResources().getDrawable(R.drawable.nightmode_readingplan_btn_background));
            rlJohnPlan.setBackground(getResources().getDrawable(R.drawable.nightmode_readingplan_btn_background));
            rlLuke.setBackground(getResources().getDrawable(R.drawable.nightmode_readingplan_btn_background));
            rlProverbsPlan.setBackground(getResources().getDrawable(R.drawable.nightmode_readingplan_btn_background));
            rlGenesisPlan.setBackground(getResources().getDrawable(R.drawable.nightmode_readingplan_btn_background));


            rlRomans.setBackground(getResources().getDrawable(R.drawable.nightmode_readingplan_btn_background));
            rlCorinthiansPlan.setBackground(getResources().getDrawable(R.drawable.nightmode_readingplan_btn_background));
            rlIsaiahPlan.setBackground(getResources().getDrawable(R.drawable.nightmode_readingplan_btn_background));
            rlActs.setBackground(getResources().getDrawable(R.drawable.nightmode_readingplan_btn_background));


        }

        // Ad loading has its own try. Any exception from the helpers is printed and setup
        // continues, including a NullPointerException from equalsIgnoreCase when serviceProvider
        // is null. The tick marks and listeners are still applied.
        try {
            // Third lookup of the same container. This reference is the one handed to whichever ad
            // helper runs.
            linearad = (LinearLayout) findViewById(R.id.linear_ad);
            // A serviceProvider equal to "1", compared ignoring case, selects the Google banner.
            // Every other non-null value selects the Facebook banner. Both calls pass the shared
            // banner type.
            if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                MiddlewareInterface.showGoogleAd(ReadingPlan.this, linearad, MiddlewareInterface.googleBannerAd, MiddlewareInterface.bannerType);
            } else {
                MiddlewareInterface.showFbAd(ReadingPlan.this, linearad, MiddlewareInterface.fbBannerAd, MiddlewareInterface.bannerType);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Boxed Boolean. getBoolean returns a primitive that is autoboxed here, and the comparison
        // with true below unboxes it again.
        Boolean planstart;
        String plan;

        // Same default preferences file that gotoReadingPlanStartpage writes to. That method
        // stores the "planduration" key, while this block reads "planstart" and "plantypes".
        SharedPreferences myprefer = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // With no stored values the defaults are false and null. The plan string is only examined
        // when planstart is true.
        planstart = myprefer.getBoolean("planstart", false);
        plan = myprefer.getString("plantypes", null);


        // When planstart is false the whole tick block is skipped, so every tick image keeps the
        // visibility given in the layout.
        if (planstart == true) {

            // Stored keys are compared ignoring case against the same strings the click handlers
            // pass to gotoReadingPlanStartpage. For example, a stored "canonicaltwoyear" still
            // selects the two-year row. A value matching none of the fifteen keys changes no tick.
            if (plan.equalsIgnoreCase("CanonicalTwoYear")) {
                // Each branch sets all fifteen tick images: the matching one VISIBLE and the other
                // fourteen GONE. Only one tick is ever shown by this block.
                imgTwoYear.setVisibility(View.VISIBLE);
                imgOneYear.setVisibility(View.GONE);
                imgFiveDaysWeeklyPlan.setVisibility(View.GONE);
                imgChronologicalPlan.setVisibility(View.GONE);
                imgHistoricalPlan.setVisibility(View.GONE);
                imgPsalms.setVisibility(View.GONE);
                imgMatthewPlan.setVisibility(View.GONE);
                imgJohnPlan.setVisibility(View.GONE);
                imgRomans.setVisibility(View.GONE);
                imgProverbsPlan.setVisibility(View.GONE);
                imgGenesisPlan.setVisibility(View.GONE);
                imgLuke.setVisibility(View.GONE);
                imgCorinthiansPlan.setVisibility(View.GONE);
                imgIsaiahPlan.setVisibility(View.GONE);
                imgActs.setVisibility(View.GONE);


            } else if (plan.equalsIgnoreCase("CanonicalOneYear")) {
                // One-year plan: only imgOneYear is shown, so a plan switched from the two-year
                // one no longer shows its old tick.
                imgTwoYear.setVisibility(View.GONE);
                imgOneYear.setVisibility(View.VISIBLE);
                imgFiveDaysWeeklyPlan.setVisibility(View.GONE);
                imgChronologicalPlan.setVisibility(View.GONE);
                imgHistoricalPlan.setVisibility(View.GONE);
                imgPsalms.setVisibility(View.GONE);
                imgMatthewPlan.setVisibility(View.GONE);
                imgJohnPlan.setVisibility(View.GONE);
                imgRomans.setVisibility(View.GONE);
                imgProverbsPlan.setVisibility(View.GONE);
                imgGenesisPlan.setVisibility(View.GONE);
                imgLuke.setVisibility(View.GONE);
                imgCorinthiansPlan.setVisibility(View.GONE);
                imgIsaiahPlan.setVisibility(View.GONE);
                imgActs.setVisibility(View.GONE);

            } else if (plan.equalsIgnoreCase("CanonicalDays")) {
                // "CanonicalDays" is the key used by the five-days-weekly row, so its tick is
                // imgFiveDaysWeeklyPlan.
                imgTwoYear.setVisibility(View.GONE);
                imgOneYear.setVisibility(View.GONE);
                imgFiveDaysWeeklyPlan.setVisibility(View.VISIBLE);
                imgChronologicalPlan.setVisibility(View.GONE);
                imgHistoricalPlan.setVisibility(View.GONE);
                imgPsalms.setVisibility(View.GONE);
                imgMatthewPlan.setVisibility(View.GONE);
                imgJohnPlan.setVisibility(View.GONE);
                imgRomans.setVisibility(View.GONE);
                imgProverbsPlan.setVisibility(View.GONE);
                imgGenesisPlan.setVisibility(View.GONE);
                imgLuke.setVisibility(View.GONE);
                imgCorinthiansPlan.setVisibility(View.GONE);
                imgIsaiahPlan.setVisibility(View.GONE);
                imgActs.setVisibility(View.GONE);


            } else if (plan.equalsIgnoreCase("Chronological")) {
                // Chronological plan: the tick on the chronological row is the only one left
                // visible.
                imgTwoYear.setVisibility(View.GONE);
                imgOneYear.setVisibility(View.GONE);
                imgFiveDaysWeeklyPlan.setVisibility(View.GONE);
                imgChronologicalPlan.setVisibility(View.VISIBLE);
                imgHistoricalPlan.setVisibility(View.GONE);
                imgPsalms.setVisibility(View.GONE);
                imgMatthewPlan.setVisibility(View.GONE);
                imgJohnPlan.setVisibility(View.GONE);
                imgRomans.setVisibility(View.GONE);
                imgProverbsPlan.setVisibility(View.GONE);
                imgGenesisPlan.setVisibility(View.GONE);
                imgLuke.setVisibility(View.GONE);
                imgCorinthiansPlan.setVisibility(View.GONE);
                imgIsaiahPlan.setVisibility(View.GONE);
                imgActs.setVisibility(View.GONE);


            } else if (plan.equalsIgnoreCase("Historical")) {
                // Historical plan: only the historical row's tick is shown.
                imgTwoYear.setVisibility(View.GONE);
                imgOneYear.setVisibility(View.GONE);
                imgFiveDaysWeeklyPlan.setVisibility(View.GONE);
                imgChronologicalPlan.setVisibility(View.GONE);
                imgHistoricalPlan.setVisibility(View.VISIBLE);
                imgPsalms.setVisibility(View.GONE);
                imgMatthewPlan.setVisibility(View.GONE);
                imgJohnPlan.setVisibility(View.GONE);
                imgRomans.setVisibility(View.GONE);
                imgProverbsPlan.setVisibility(View.GONE);
                imgGenesisPlan.setVisibility(View.GONE);
                imgLuke.setVisibility(View.GONE);
                imgCorinthiansPlan.setVisibility(View.GONE);
                imgIsaiahPlan.setVisibility(View.GONE);
                imgActs.setVisibility(View.GONE);

            } else if (plan.equalsIgnoreCase("Psalms")) {
                // Psalms plan: its tick sits in the Psalms row, which can be opened from either
                // the row or its description.
                imgTwoYear.setVisibility(View.GONE);
                imgOneYear.setVisibility(View.GONE);
                imgFiveDaysWeeklyPlan.setVisibility(View.GONE);
                imgChronologicalPlan.setVisibility(View.GONE);
                imgHistoricalPlan.setVisibility(View.GONE);
                imgPsalms.setVisibility(View.VISIBLE);
                imgMatthewPlan.setVisibility(View.GONE);
                imgJohnPlan.setVisibility(View.GONE);
                imgRomans.setVisibility(View.GONE);
                imgProverbsPlan.setVisibility(View.GONE);
                imgGenesisPlan.setVisibility(View.GONE);
                imgLuke.setVisibility(View.GONE);
                imgCorinthiansPlan.setVisibility(View.GONE);
                imgIsaiahPlan.setVisibility(View.GONE);
                imgActs.setVisibility(View.GONE);


            } else if (plan.equalsIgnoreCase("Matthew")) {
                // Matthew plan: only imgMatthewPlan is shown.
                imgTwoYear.setVisibility(View.GONE);
                imgOneYear.setVisibility(View.GONE);
                imgFiveDaysWeeklyPlan.setVisibility(View.GONE);
                imgChronologicalPlan.setVisibility(View.GONE);
                imgHistoricalPlan.setVisibility(View.GONE);
                imgPsalms.setVisibility(View.GONE);
                imgMatthewPlan.setVisibility(View.VISIBLE);
                imgJohnPlan.setVisibility(View.GONE);
                imgRomans.setVisibility(View.GONE);
                imgProverbsPlan.setVisibility(View.GONE);
                imgGenesisPlan.setVisibility(View.GONE);
                imgLuke.setVisibility(View.GONE);
                imgCorinthiansPlan.setVisibility(View.GONE);
                imgIsaiahPlan.setVisibility(View.GONE);
                imgActs.setVisibility(View.GONE);


            } else if (plan.equalsIgnoreCase("John")) {
                // John plan: only imgJohnPlan is shown.
                imgTwoYear.setVisibility(View.GONE);
                imgOneYear.setVisibility(View.GONE);
                imgFiveDaysWeeklyPlan.setVisibility(View.GONE);
                imgChronologicalPlan.setVisibility(View.GONE);
                imgHistoricalPlan.setVisibility(View.GONE);
                imgPsalms.setVisibility(View.GONE);
                imgMatthewPlan.setVisibility(View.GONE);
                imgJohnPlan.setVisibility(View.VISIBLE);
                imgRomans.setVisibility(View.GONE);
                imgProverbsPlan.setVisibility(View.GONE);
                imgGenesisPlan.setVisibility(View.GONE);
                imgLuke.setVisibility(View.GONE);
                imgCorinthiansPlan.setVisibility(View.GONE);
                imgIsaiahPlan.setVisibility(View.GONE);
                imgActs.setVisibility(View.GONE);


            } else if (plan.equalsIgnoreCase("Romans")) {
                // Romans plan: only imgRomans is shown.
                imgTwoYear.setVisibility(View.GONE);
                imgOneYear.setVisibility(View.GONE);
                imgFiveDaysWeeklyPlan.setVisibility(View.GONE);
                imgChronologicalPlan.setVisibility(View.GONE);
                imgHistoricalPlan.setVisibility(View.GONE);
                imgPsalms.setVisibility(View.GONE);
                imgMatthewPlan.setVisibility(View.GONE);
                imgJohnPlan.setVisibility(View.GONE);
                imgRomans.setVisibility(View.VISIBLE);
                imgProverbsPlan.setVisibility(View.GONE);
                imgGenesisPlan.setVisibility(View.GONE);
                imgLuke.setVisibility(View.GONE);
                imgCorinthiansPlan.setVisibility(View.GONE);
                imgIsaiahPlan.setVisibility(View.GONE);
                imgActs.setVisibility(View.GONE);


            } else if (plan.equalsIgnoreCase("Proverbs")) {
                // Proverbs plan: only imgProverbsPlan is shown.
                imgTwoYear.setVisibility(View.GONE);
                imgOneYear.setVisibility(View.GONE);
                imgFiveDaysWeeklyPlan.setVisibility(View.GONE);
                imgChronologicalPlan.setVisibility(View.GONE);
                imgHistoricalPlan.setVisibility(View.GONE);
                imgPsalms.setVisibility(View.GONE);
                imgMatthewPlan.setVisibility(View.GONE);
                imgJohnPlan.setVisibility(View.GONE);
                imgRomans.setVisibility(View.GONE);
                imgProverbsPlan.setVisibility(View.VISIBLE);
                imgGenesisPlan.setVisibility(View.GONE);
                imgLuke.setVisibility(View.GONE);
                imgCorinthiansPlan.setVisibility(View.GONE);
                imgIsaiahPlan.setVisibility(View.GONE);
                imgActs.setVisibility(View.GONE);


            } else if (plan.equalsIgnoreCase("Genesis")) {
                // Genesis plan: only imgGenesisPlan is shown.
                imgTwoYear.setVisibility(View.GONE);
                imgOneYear.setVisibility(View.GONE);
                imgFiveDaysWeeklyPlan.setVisibility(View.GONE);
                imgChronologicalPlan.setVisibility(View.GONE);
                imgHistoricalPlan.setVisibility(View.GONE);
                imgPsalms.setVisibility(View.GONE);
                imgMatthewPlan.setVisibility(View.GONE);
                imgJohnPlan.setVisibility(View.GONE);
                imgRomans.setVisibility(View.GONE);
                imgProverbsPlan.setVisibility(View.GONE);
                imgGenesisPlan.setVisibility(View.VISIBLE);
                imgLuke.setVisibility(View.GONE);
                imgCorinthiansPlan.setVisibility(View.GONE);
                imgIsaiahPlan.setVisibility(View.GONE);
                imgActs.setVisibility(View.GONE);


            } else if (plan.equalsIgnoreCase("Luke")) {
                // Luke plan: only imgLuke is shown.
                imgTwoYear.setVisibility(View.GONE);
                imgOneYear.setVisibility(View.GONE);
                imgFiveDaysWeeklyPlan.setVisibility(View.GONE);
                imgChronologicalPlan.setVisibility(View.GONE);
                imgHistoricalPlan.setVisibility(View.GONE);
                imgPsalms.setVisibility(View.GONE);
                imgMatthewPlan.setVisibility(View.GONE);
                imgJohnPlan.setVisibility(View.GONE);
                imgRomans.setVisibility(View.GONE);
                imgProverbsPlan.setVisibility(View.GONE);
                imgGenesisPlan.setVisibility(View.GONE);
                imgLuke.setVisibility(View.VISIBLE);
                imgCorinthiansPlan.setVisibility(View.GONE);
                imgIsaiahPlan.setVisibility(View.GONE);
                imgActs.setVisibility(View.GONE);


            } else if (plan.equalsIgnoreCase("1 Corinthians")) {
                // The key "1 Corinthians" contains a digit and a space, and equalsIgnoreCase only
                // relaxes letter case. A stored "1Corinthians" or "Corinthians" would not match
                // and would leave every tick unchanged.
                imgTwoYear.setVisibility(View.GONE);
                imgOneYear.setVisibility(View.GONE);
                imgFiveDaysWeeklyPlan.setVisibility(View.GONE);
                imgChronologicalPlan.setVisibility(View.GONE);
                imgHistoricalPlan.setVisibility(View.GONE);
                imgPsalms.setVisibility(View.GONE);
                imgMatthewPlan.setVisibility(View.GONE);
                imgJohnPlan.setVisibility(View.GONE);
                imgRomans.setVisibility(View.GONE);
                imgProverbsPlan.setVisibility(View.GONE);
                imgGenesisPlan.setVisibility(View.GONE);
                imgLuke.setVisibility(View.GONE);
                imgCorinthiansPlan.setVisibility(View.VISIBLE);
                imgIsaiahPlan.setVisibility(View.GONE);
                imgActs.setVisibility(View.GONE);


            } else if (plan.equalsIgnoreCase("Isaiah")) {
                // Isaiah plan: only imgIsaiahPlan is shown.
                imgTwoYear.setVisibility(View.GONE);
                imgOneYear.setVisibility(View.GONE);
                imgFiveDaysWeeklyPlan.setVisibility(View.GONE);
                imgChronologicalPlan.setVisibility(View.GONE);
                imgHistoricalPlan.setVisibility(View.GONE);
                imgPsalms.setVisibility(View.GONE);
                imgMatthewPlan.setVisibility(View.GONE);
                imgJohnPlan.setVisibility(View.GONE);
                imgRomans.setVisibility(View.GONE);
                imgProverbsPlan.setVisibility(View.GONE);
                imgGenesisPlan.setVisibility(View.GONE);
                imgLuke.setVisibility(View.GONE);
                imgCorinthiansPlan.setVisibility(View.GONE);
                imgIsaiahPlan.setVisibility(View.VISIBLE);
                imgActs.setVisibility(View.GONE);


            } else if (plan.equalsIgnoreCase("Acts")) {
                // Acts is the last key tested. A stored value that got this far without matching
                // leaves the ticks as the layout set them.
                imgTwoYear.setVisibility(View.GONE);
                imgOneYear.setVisibility(View.GONE);
                imgFiveDaysWeeklyPlan.setVisibility(View.GONE);
                imgChronologicalPlan.setVisibility(View.GONE);
                imgHistoricalPlan.setVisibility(View.GONE);
                imgPsalms.setVisibility(View.GONE);
                imgMatthewPlan.setVisibility(View.GONE);
                imgJohnPlan.setVisibility(View.GONE);
                imgRomans.setVisibility(View.GONE);
                imgProverbsPlan.setVisibility(View.GONE);
                imgGenesisPlan.setVisibility(View.GONE);
                imgLuke.setVisibility(View.GONE);
                imgCorinthiansPlan.setVisibility(View.GONE);
                imgIsaiahPlan.setVisibility(View.GONE);
                imgActs.setVisibility(View.VISIBLE);

            }


        }

        // Listener wiring shares one try. If any view used below was not found, the
        // NullPointerException from setOnClickListener lands in the catch, and every listener
        // after that point stays unregistered.
        try {


            // Two-year row. Every plan tap follows this pattern: show the spinner at once, then
            // post the navigation 500 ms later so the spinner can be drawn before the next
            // activity is launched.
            rlTwoYear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Shown before the delay so the tap has visible feedback during the wait.
                    // gotoReadingPlanStartpage hides it again once the launch call returns.
                    showProgressBar();
                    // A Handler built with no argument binds to the looper of the calling thread.
                    // onClick runs on the main thread, so the posted runnable also runs there and
                    // may touch views.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {

                            try {

                                // "CanonicalTwoYear" is stored under "planduration" and sent as
                                // the intent extra. It is also the preference value the tick block
                                // above matches for this row.
                                gotoReadingPlanStartpage("CanonicalTwoYear");

                            } catch (Exception ex) {

                                // gotoReadingPlanStartpage catches its own exceptions, so this
                                // catch guards only the call itself. Anything it does catch is
                                // logged at debug level with this tag and dropped.
                                Log.d("execeptio", ex.toString());

                            }

                        }

                    }, 500L);


                }
            });

            // One-year row: same spinner-then-delayed-launch pattern with the key
            // "CanonicalOneYear".
            rlOneYear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    showProgressBar();

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {

                            try {

                                // Key matched by the imgOneYear branch of the tick block.
                                gotoReadingPlanStartpage("CanonicalOneYear");

                            } catch (Exception ex) {

                                Log.d("execeptio", ex.toString());

                            }

                        }

                    }, 500L);


                }
            });

            // Five-days-weekly row, sending the key "CanonicalDays" rather than a name built from
            // the row's id.
            rlFiveDaysWeeklyPlan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showProgressBar();

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {

                            try {

                                gotoReadingPlanStartpage("CanonicalDays");

                            } catch (Exception ex) {

                                Log.d("execeptio", ex.toString());

                            }

                        }

                    }, 500L);


                }
            });

            // Chronological row, sending "Chronological" after the 500 ms delay.
            rlChronologicalPlan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showProgressBar();

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {

                            try {

                                gotoReadingPlanStartpage("Chronological");

                            } catch (Exception ex) {

                                Log.d("execeptio", ex.toString());

                            }

                        }

                    }, 500L);


                }
            });

            // Historical row, sending "Historical" after the 500 ms delay.
            rlHistoricalPlan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showProgressBar();

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {

                            try {

                                gotoReadingPlanStartpage("Historical");

                            } catch (Exception ex) {

                                Log.d("execeptio", ex.toString());

                            }

                        }

                    }, 500L);


                }
            });

            // Psalms row. It is the first of the single-book plans, which each have two tap
            // targets.
            rlPsalms.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showProgressBar();

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {

                            try {

                                gotoReadingPlanStartpage("Psalms");

                            } catch (Exception ex) {

                                Log.d("execeptio", ex.toString());

                            }

                        }

                    }, 500L);


                }
            });
            // The Psalms description is a second tap target with the same key. Tapping either the
            // row or the text below the title opens the Psalms plan.
            abtPsalms.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showProgressBar();

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {

                            try {

                                gotoReadingPlanStartpage("Psalms");

                            } catch (Exception ex) {

                                Log.d("execeptio", ex.toString());

                            }

                        }

                    }, 500L);


                }
            });

            // Matthew row, sending "Matthew".
            rlMatthewPlan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showProgressBar();

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {

                            try {

                                gotoReadingPlanStartpage("Matthew");

                            } catch (Exception ex) {

                                Log.d("execeptio", ex.toString());

                            }

                        }

                    }, 500L);


                }
            });
            // The Matthew description opens the same plan as its row.
            abtMatthewPlan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showProgressBar();

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {

                            try {

                                gotoReadingPlanStartpage("Matthew");

                            } catch (Exception ex) {

                                Log.d("execeptio", ex.toString());

                            }

                        }

                    }, 500L);


                }
            });

            // John row, sending "John".
            rlJohnPlan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showProgressBar();

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {

                            try {

                                gotoReadingPlanStartpage("John");

                            } catch (Exception ex) {

                                Log.d("execeptio", ex.toString());

                            }

                        }

                    }, 500L);


                }
            });
            // The John description opens the same plan as its row.
            abtJohnPlan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showProgressBar();

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {

                            try {

                                gotoReadingPlanStartpage("John");

                            } catch (Exception ex) {

                                Log.d("execeptio", ex.toString());

                            }

                        }

                    }, 500L);


                }
            });

            // Romans row, sending "Romans".
            rlRomans.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showProgressBar();

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {

                            try {

                                gotoReadingPlanStartpage("Romans");

                            } catch (Exception ex) {

                                Log.d("execeptio", ex.toString());

                            }

                        }

                    }, 500L);


                }
            });
            // The Romans description opens the same plan as its row.
            abtRomans.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showProgressBar();

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {

                            try {

                                gotoReadingPlanStartpage("Romans");

                            } catch (Exception ex) {

                                Log.d("execeptio", ex.toString());

                            }

                        }

                    }, 500L);


                }
            });

            // Proverbs row, sending "Proverbs".
            rlProverbsPlan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showProgressBar();

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {

                            try {

                                gotoReadingPlanStartpage("Proverbs");

                            } catch (Exception ex) {

                                Log.d("execeptio", ex.toString());

                            }

                        }

                    }, 500L);


                }
            });
            // The Proverbs description opens the same plan as its row.
            abtProverbsPlan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showProgressBar();

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {

                            try {

                                gotoReadingPlanStartpage("Proverbs");

                            } catch (Exception ex) {

                                Log.d("execeptio", ex.toString());

                            }

                        }

                    }, 500L);


                }
            });

            // Genesis row, sending "Genesis".
            rlGenesisPlan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showProgressBar();

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {

                            try {

                                gotoReadingPlanStartpage("Genesis");

                            } catch (Exception ex) {

                                Log.d("execeptio", ex.toString());

                            }

                        }

                    }, 500L);


                }
            });
            // The Genesis description opens the same plan as its row.
            abtGenesisPlan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showProgressBar();

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {

                            try {

                                gotoReadingPlanStartpage("Genesis");

                            } catch (Exception ex) {

                                Log.d("execeptio", ex.toString());

                            }

                        }

                    }, 500L);


                }
            });

            // Luke row, sending "Luke".
            rlLuke.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showProgressBar();

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {

                            try {

                                gotoReadingPlanStartpage("Luke");

                            } catch (Exception ex) {

                                Log.d("execeptio", ex.toString());

                            }

                        }

                    }, 500L);


                }
            });
            // The Luke description opens the same plan as its row.
            abtLuke.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showProgressBar();

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {

                            try {

                                gotoReadingPlanStartpage("Luke");

                            } catch (Exception ex) {

                                Log.d("execeptio", ex.toString());

                            }

                        }

                    }, 500L);


                }
            });

            // Corinthians row. The key "1 Corinthians" keeps its leading digit and space so it
            // equals the string the tick block compares against.
            rlCorinthiansPlan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showProgressBar();

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {

                            try {

                                gotoReadingPlanStartpage("1 Corinthians");

                            } catch (Exception ex) {

                                Log.d("execeptio", ex.toString());

                            }

                        }

                    }, 500L);


                }
            });
            // The Corinthians description sends the same spaced key as its row.
            abtCorinthiansPlan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showProgressBar();

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {

                            try {

                                gotoReadingPlanStartpage("1 Corinthians");

                            } catch (Exception ex) {

                                Log.d("execeptio", ex.toString());

                            }

                        }

                    }, 500L);


                }
            });

            // Isaiah row, sending "Isaiah".
            rlIsaiahPlan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showProgressBar();

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {

                            try {

                                gotoReadingPlanStartpage("Isaiah");

                            } catch (Exception ex) {

                                Log.d("execeptio", ex.toString());

                            }

                        }

                    }, 500L);


                }
            });
            // The Isaiah description opens the same plan as its row.
            abtIsaiahPlan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showProgressBar();

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {

                            try {

                                gotoReadingPlanStartpage("Isaiah");

                            } catch (Exception ex) {

                                Log.d("execeptio", ex.toString());

                            }

                        }

                    }, 500L);


                }
            });

            // Acts row, sending "Acts".
            rlActs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showProgressBar();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {

                            try {

                                gotoReadingPlanStartpage("Acts");

                            } catch (Exception ex) {

                                Log.d("execeptio", ex.toString());

                            }
                        }
                    }, 500L);


                }
            });
            // The Acts description is the last of the twenty-five plan tap targets: fifteen rows
            // and ten descriptions.
            abtActs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showProgressBar();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {

                            try {

                                gotoReadingPlanStartpage("Acts");

                            } catch (Exception ex) {

                                Log.d("execeptio", ex.toString());

                            }
                        }
                    }, 500L);


                }
            });


            // Action bar icons, both wired to close this screen.
            ImageView forumBackImg = (ImageView) findViewById(R.id.forum_backimg);
            ImageView forumDashboard = (ImageView) findViewById(R.id.forum_dashboard);


            ////////////////BACK IMAGE BUTTON
            forumBackImg.setOnClickListener(new View.OnClickListener() {
                // The back arrow only calls finish. No result is set, so a caller that started
                // this screen for a result receives RESULT_CANCELED.
                @Override
                public void onClick(View v) {

                    finish();

                }
            });
            // The dashboard icon behaves exactly like the back arrow and closes only this
            // activity.
            forumDashboard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    finish();

                }
            });

        } catch (Exception ex) {
            // The exception is only printed. onCreate returns normally, and the screen stays up
            // with whatever listeners were registered before the failure.
            ex.printStackTrace();
        }
    }

    /**
     * Makes the spinner visible. It is called at the start of every plan tap, before the delayed
     * navigation is posted.
     */
    private void showProgressBar() {


        try {

            // progressBar is null when the layout lacks R.id.progressBar. The check lets taps
            // still open plans, just without a spinner.
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }

        } catch (Exception ex) {

            ex.printStackTrace();

        }

    }

    /**
     * Records the chosen plan, opens ReadingPlanStart, then hides the spinner. It must run on the
     * main thread because it touches a view; the posted runnables guarantee that. For example,
     * tapping Acts stores planduration=Acts and sends the same pair as an extra.
     */
    private void gotoReadingPlanStartpage(String plan) {
        try {

            // Same default preferences file that onCreate reads. Writing here does not touch
            // "planstart" or "plantypes", so the tick marks change only when other code updates
            // those keys.
            SharedPreferences myprefer = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            SharedPreferences.Editor editor = myprefer.edit();
            editor.putString("planduration", plan);
            // commit writes synchronously and returns whether the write succeeded. That flag is
            // not checked, so a failed write still goes on to launch the plan screen.
            editor.commit();


            // The intent extra uses the same key and value as the preference just written.
            Intent intent = new Intent(getApplicationContext(), ReadingPlanStart.class);
            intent.putExtra("planduration", plan);
            // Request code 1 is passed but onActivityResult does not compare it. If this call
            // throws, the catch below runs and the spinner-hiding step is skipped, leaving the
            // spinner visible.
            startActivityForResult(intent, 1);


            // startActivityForResult returns before the new screen appears, so the spinner is
            // hidden as soon as the launch is requested. The visibility check only avoids a
            // redundant setVisibility call.
            if (progressBar != null) {
                if (progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.GONE);
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    /**
     * Closes this list when a screen opened from here returns result code 1, which equals
     * Activity.RESULT_FIRST_USER. RESULT_OK (-1) and RESULT_CANCELED (0), for example from the
     * back button, keep the list open. Because requestCode is not checked, any launch from here
     * that returns 1 closes it.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {


            // Passed to super first, so the base class sees every result before this screen may
            // finish.
            super.onActivityResult(requestCode, resultCode, data);
            if (resultCode == 1) {

                try {

                    // Finishing here takes the user back past the plan list to whichever screen
                    // opened it.
                    finish();


                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
