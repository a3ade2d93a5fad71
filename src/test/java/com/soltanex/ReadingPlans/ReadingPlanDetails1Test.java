/*
 * Drives ReadingPlanDetails1 and the reading-plan reminder under Robolectric. open() saves a plan
 * start in preferences and builds the extras the activity reads: per-day chapter lists and
 * matching d/M/yyyy dates. page() finds a day's pager child by its "Day  n" label. The tests cover
 * reading today's first chapter, today's position across a summer-time change under a German
 * locale, a plan past its end and stopping it, jumping to a day from the grid, and the daily
 * reminder alarm with its receiver.
 */
package com.soltanex.ReadingPlans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.soltanex.activity.ReadingPlanDetailsPage;
import com.soltanex.notification.ReadingPlanNotificationReceiver;
import com.soltanex.swahilibible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class ReadingPlanDetails1Test {

    /**
     * The application every test uses for preferences and system services.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the plan `daysAgo` days back and opens its days with the extras home passes. */
    private ReadingPlanDetails1 open(String plan, ArrayList<ArrayList<String>> days, int daysAgo) {
        // Day and month are written without leading zeros.
        SimpleDateFormat format = new SimpleDateFormat("d/M/yyyy");
        Calendar day = Calendar.getInstance();
        // Moving the start back daysAgo days makes today the 0-based index daysAgo of the plan.
        day.add(Calendar.DATE, -daysAgo);
        // commit writes synchronously, so the values are in place before the activity is built.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("planstart", true)
                .putString("plantypes", plan).putString("planstartdate", format.format(day.getTime())).commit();
        ArrayList<String> dates = new ArrayList<String>();
        // One date per plan day, starting at the start date. With daysAgo 3 and 5 days, the fourth
        // date is today.
        for (int i = 0; i < days.size(); i++) {
            dates.add(format.format(day.getTime()));
            day.add(Calendar.DATE, 1);
        }
        Intent intent = new Intent(app, ReadingPlanDetails1.class);
        // The nested lists go in as a Serializable extra.
        intent.putExtra("isArrayListsCountChap", days);
        intent.putExtra("isArrayListCountDates", dates);
        intent.putExtra("isStart", plan);
        // The dates list goes in under isArrayListCountDates, one entry per day, and isStart names
        // the plan.
        ReadingPlanDetails1 activity = Robolectric.buildActivity(ReadingPlanDetails1.class, intent).setup().get();
        // Runs the work the activity posted, such as the pager's scroll, before anything is
        // asserted.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Reads a TextView's text inside the given view.
     */
    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The pager's page of the 1-based day. */
    private View page(ReadingPlanDetails1 plan, int day) {
        // Only the pages the pager has created are its children, so a day far from the current
        // page returns null.
        ViewPager pager = (ViewPager) plan.findViewById(R.id.readingPlanViewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The label has two spaces between "Day" and the number, exactly as the page shows it.
            if (text(pager.getChildAt(i), R.id.tv_count_days).equals("Day  " + day)) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void showsTheDaysAndReadsADaysChapter() throws Exception {
        // With daysAgo 0, today is the first page.
        ReadingPlanDetails1 plan = open("CanonicalDays", new ReadingPlanDBHelper(app).getFiveDayReadingPlan(), 0);
        assertEquals("5 days a week plan", text(plan.getWindow().getDecorView(), R.id.tv_plan_name));
        assertEquals(0, ((ViewPager) plan.findViewById(R.id.readingPlanViewpager)).getCurrentItem());
        View today = page(plan, 1);
        // Today is day 1 of the five-day plan's 260 days.
        assertEquals("1 / 260 Days completed", text(today, R.id.tv_percentage));

        ((GridView) today.findViewById(R.id.listview)).getAdapter().getView(0, null, null).performClick();
        // Clicking the first chapter cell starts the reader with the book index as a string and
        // the chapter position as an int.
        Intent read = shadowOf(plan).getNextStartedActivity();
        assertEquals("1", read.getStringExtra("Bindex"));
        assertEquals(1, read.getIntExtra("Bspos", 0));
        // The reader is built from the intent the plan page sent.
        ReadingPlanDetailsPage page = Robolectric.buildActivity(ReadingPlanDetailsPage.class, read).setup().get();
        // The reader shows the first chapter of the book and its verse text, which begins with the
        // verse number.
        assertEquals("Mwanzo 1", ((TextView) page.findViewById(R.id.tv_chapter_name)).getText().toString());
        assertTrue(((TextView) page.findViewById(R.id.tv_verses)).getText().toString().startsWith("1. Asubuhi nuru ilienea"));
        // Next moves to the following chapter within the same reader.
        page.findViewById(R.id.btn_next).performClick();
        assertEquals("Mwanzo 2", ((TextView) page.findViewById(R.id.tv_chapter_name)).getText().toString());
    }

    /**
     * The "de" qualifier runs the activity with German resources, yet the dates are still expected
     * with English month names.
     */
    @Test
    @Config(qualifiers = "de")
    public void todaysDayAndTheDatesHoldAcrossASummerTimeChangeAndInAnyLanguage() {
        // A zone that keeps summer time today, so its last change is the spring one.
        TimeZone zone = TimeZone.getTimeZone(TimeZone.getTimeZone("America/New_York").inDaylightTime(new Date())
                ? "America/New_York" : "Australia/Sydney");
        // The default zone is JVM-wide, so it is saved here and restored in finally to keep it
        // from reaching later tests.
        TimeZone before = TimeZone.getDefault();
        TimeZone.setDefault(zone);
        try {
            // Today in the chosen zone.
            ZonedDateTime now = ZonedDateTime.now(zone.toZoneId());
            // getDateTimeBefore is the local time just before the jump, so spring is the date of
            // the change.
            LocalDate spring = zone.toZoneId().getRules().previousTransition(now.toInstant()).getDateTimeBefore().toLocalDate();
            // The start falls on the day before the change. If the change was 10 days ago, between
            // gives 10 and daysAgo is 11, so the span includes the 23-hour day.
            int daysAgo = (int) ChronoUnit.DAYS.between(spring, now.toLocalDate()) + 1;
            ArrayList<ArrayList<String>> days = new ArrayList<ArrayList<String>>();
            // daysAgo + 1 days, so today's index daysAgo is the plan's last day.
            for (int i = 0; i <= daysAgo; i++) {
                days.add(new ArrayList<String>(Arrays.asList("Zaburi~1")));
            }
            // Each day holds one Psalm chapter, which is all this test needs.
            ReadingPlanDetails1 plan = open("Psalms", days, daysAgo);
            // Today's index must come out exactly daysAgo even though one day in the span is an
            // hour short.
            assertEquals(daysAgo, ((ViewPager) plan.findViewById(R.id.readingPlanViewpager)).getCurrentItem());
            // The header runs from the start date to the last plan date, which here is today.
            DateTimeFormatter shown = DateTimeFormatter.ofPattern("d MMMM yyyy", Locale.ENGLISH);
            assertEquals(spring.minusDays(1).format(shown) + " - " + now.format(shown),
                    text(plan.getWindow().getDecorView(), R.id.tv_plan_date));
        } finally {
            // Restores the saved zone whatever the outcome.
            TimeZone.setDefault(before);
        }
    }

    @Test
    public void pastItsEndThePlanShowsTheLastDayAndStops() {
        // Ten one-chapter days, Mathayo~1 to Mathayo~10.
        ArrayList<ArrayList<String>> days = new ArrayList<ArrayList<String>>();
        for (int i = 1; i <= 10; i++) {
            days.add(new ArrayList<String>(Arrays.asList("Mathayo~" + i)));
        }
        // Started 20 days ago, well past the plan's 10 days.
        ReadingPlanDetails1 plan = open("Matthew", days, 20);
        ViewPager pager = (ViewPager) plan.findViewById(R.id.readingPlanViewpager);
        // The pager does not grow past the plan: 10 pages, with the last, index 9, shown.
        assertEquals(10, pager.getAdapter().getCount());
        assertEquals(9, pager.getCurrentItem());

        // Stop on the last page, then confirm with the dialog's positive button.
        page(plan, 10).findViewById(R.id.btn_stop).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirmation's effects are posted, so the looper runs them first.
        shadowOf(Looper.getMainLooper()).idle();
        // The default true makes a missing key fail too, so "planstart" must have been written as
        // false.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("planstart", true));
        // Stopping hands result code 1 back to the caller.
        assertEquals(1, shadowOf(plan).getResultCode());
    }

    @Test
    public void aDayChosenInTheGridLeavesEachPageOnItsOwnDay() {
        // Fifty days of three Psalms each: 0-based day d holds 3d+1 to 3d+3, so day 3 holds
        // Zaburi~7, 8 and 9.
        ArrayList<ArrayList<String>> days = new ArrayList<ArrayList<String>>();
        for (int day = 0; day < 50; day++) {
            days.add(new ArrayList<String>(Arrays.asList("Zaburi~" + (3 * day + 1), "Zaburi~" + (3 * day + 2), "Zaburi~" + (3 * day + 3))));
        }
        // Started 3 days ago, so today is index 3.
        ReadingPlanDetails1 plan = open("Psalms", days, 3);
        ViewPager pager = (ViewPager) plan.findViewById(R.id.readingPlanViewpager);
        // The grid's position 1 is day 2; its next control then moves to index 2.
        assertEquals(3, pager.getCurrentItem());
        ((GridView) plan.findViewById(R.id.grid_view)).performItemClick(null, 1, 1);
        // The pager settles after the grid jump before the next click.
        shadowOf(Looper.getMainLooper()).idle();
        page(plan, 2).findViewById(R.id.next_rlayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The next control on day 2's page leads to index 2.
        assertEquals(2, pager.getCurrentItem());
        // After the jump every created page must still carry a different day label.
        Set<String> shown = new HashSet<String>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            shown.add(text(pager.getChildAt(i), R.id.tv_count_days));
        }
        // No two pages show the same day.
        assertEquals(pager.getChildCount(), shown.size());
        // Day 3's page lists its own first chapter, Zaburi~7 from 3×2+1, and not another day's.
        assertEquals("Zaburi~7", ((GridView) page(plan, 3).findViewById(R.id.listview)).getAdapter().getItem(0));
    }

    @Test
    public void remindsDailyFromTheStartAtTheChosenTime() {
        // Starting the Romans plan from ReadingPlanStart schedules the reminder.
        Intent start = new Intent(app, ReadingPlanStart.class).putExtra("planduration", "Romans");
        Robolectric.buildActivity(ReadingPlanStart.class, start).setup().get().findViewById(R.id.btn_start).performClick();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The reminder starts at the default 6:00, checked as 360 minutes of the day.
        assertEquals(1, alarms.getScheduledAlarms().size());
        // The alarm's trigger time is read back in local time.
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarms.getNextScheduledAlarm().triggerAtTime);
        // 6 × 60 = 360 minutes.
        assertEquals(6 * 60, at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE));

        ArrayList<ArrayList<String>> days = new ArrayList<ArrayList<String>>();
        days.add(new ArrayList<String>(Arrays.asList("Warumi~1", "Warumi~2")));
        // A one-day plan started today is enough to reach the time setting.
        ReadingPlanDetails1 plan = open("Romans", days, 0);
        // Tapping the time text opens a TimePickerDialog.
        plan.findViewById(R.id.ReadingPalnSettimeTV).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 7:30 is saved zero-padded as "07:30".
        picker.updateTime(7, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The chosen time is stored under "readingplannotificationtime".
        assertEquals("07:30", PreferenceManager.getDefaultSharedPreferences(app).getString("readingplannotificationtime", null));

        // Still one alarm: choosing a new time replaced the first alarm rather than adding
        // another.
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(7 * 60 + 30, at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE));
        // The alarm repeats daily, its pending intent is immutable, and it targets
        // ReadingPlanNotificationReceiver.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        // The saved intent is what the alarm will broadcast.
        assertTrue(shadowOf(alarm.operation).isImmutable());
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(ReadingPlanNotificationReceiver.class.getName(), fired.getComponent().getClassName());

        // The receiver is called directly with the alarm's intent.
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // With "readingnotify" false the receiver posts nothing; set back to true, it posts the
        // reminder text.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("readingnotify", false).commit();
        new ReadingPlanNotificationReceiver().onReceive(app, fired);
        // Nothing has been posted yet.
        assertEquals(0, shadowOf(notifications).size());
        // The same intent is replayed with reminders switched back on.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("readingnotify", true).commit();
        new ReadingPlanNotificationReceiver().onReceive(app, fired);
        // The posted notification carries the reading_plan_reminder string.
        assertEquals(app.getString(R.string.reading_plan_reminder),
                shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentText());
    }
}
