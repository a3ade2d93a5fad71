/*
 * Follows one plan from the list to home. Choosing Matthew in ReadingPlan opens ReadingPlanStart
 * for a result. Starting saves "planstart", "plantypes" and "planstartdate" and returns result 1.
 * The list then marks Matthew as the running plan, and home's Reading Plan cell opens
 * ReadingPlanDetails1 with ten days dated from today.
 */
package com.soltanex.ReadingPlans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import com.soltanex.activity.HomePageActivity;
import com.soltanex.activity.MusicService;
import com.soltanex.middleware.MiddlewareInterface;
import com.soltanex.swahilibible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ReadingPlanTest {

    @Test
    public void startsThePlanChosenInTheList() {
        // The list of plans, built fresh.
        ReadingPlan list = Robolectric.buildActivity(ReadingPlan.class).setup().get();
        list.findViewById(R.id.rl_matthew_plan).performClick();
        // Lets half a second of posted or delayed work from the click run before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The start screen is opened for a result, which the list handles later.
        Intent next = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(ReadingPlanStart.class.getName(), next.getComponent().getClassName());
        assertEquals("Matthew", next.getStringExtra("planduration"));

        // The start screen is built from the intent the list sent.
        ReadingPlanStart start = Robolectric.buildActivity(ReadingPlanStart.class, next).setup().get();
        start.findViewById(R.id.btn_start).performClick();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(start);
        assertTrue(prefs.getBoolean("planstart", false));
        assertEquals("Matthew", prefs.getString("plantypes", null));
        // The start date is today in d/M/yyyy.
        assertEquals(new SimpleDateFormat("d/M/yyyy").format(new Date()), prefs.getString("planstartdate", null));
        // Starting returns result 1 and closes the start screen.
        assertEquals(1, shadowOf(start).getResultCode());
        assertTrue(start.isFinishing());

        // Handing result 1 back makes the list finish. A list built again shows Matthew's marker
        // and hides John's.
        shadowOf(list).receiveResult(next, 1, new Intent());
        assertTrue(list.isFinishing());
        // Only the Matthew marker should show.
        ReadingPlan again = Robolectric.buildActivity(ReadingPlan.class).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.img_matthew_plan).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.img_john_plan).getVisibility());

        // Home's Reading Plan cell now opens the plan's days, dated from today.
        MiddlewareInterface.quizEnable = "0";
        // Home binds MusicService at startup; this makes that bind return the service's binder.
        ServiceController<MusicService> music = Robolectric.buildService(MusicService.class).create();
        shadowOf(start.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(start, MusicService.class), music.get().onBind(new Intent()));
        // Home is built with the service bound.
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        // The service is no longer needed once home is set up.
        music.destroy();
        // Drains the activities home starts by itself, so the next one read comes from the grid
        // click.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what home opens by itself at its start
        }
        ((GridView) home.findViewById(R.id.gridView1)).performItemClick(null, 6, 6);
        // Lets the delayed work from the cell click run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The plan's days activity that the cell started.
        Intent days = shadowOf(home).getNextStartedActivity();
        Calendar last = Calendar.getInstance();
        // Dates start today, so the tenth date, index 9, is 9 days ahead.
        last.add(Calendar.DATE, 9);
        assertEquals(new SimpleDateFormat("d/M/yyyy").format(last.getTime()),
                days.getStringArrayListExtra("isArrayListCountDates").get(9));
        // The days activity is built from what home sent.
        ReadingPlanDetails1 plan = Robolectric.buildActivity(ReadingPlanDetails1.class, days).setup().get();
        // One pager page for each of the ten dated days.
        assertEquals(10, ((ViewPager) plan.findViewById(R.id.readingPlanViewpager)).getAdapter().getCount());
    }
}
