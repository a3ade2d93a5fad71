/*
 * Checks that the whole-Bible plans in ReadingPlanDBHelper read each chapter exactly once. Every
 * plan's rows are expanded into "Book~n" strings. The two-year and fifty-two-week plans must give
 * the same ordered list. The five-day plan must run from Mwanzo~1 to Ufunuo~22. The two-year,
 * five-day, chronological and historical lists must each hold 1189 distinct entries.
 */
package com.soltanex.ReadingPlans;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class ReadingPlanDBHelperTest {

    /**
     * Expands an inclusive chapter range: book "Mwanzo", from "1", to "3" adds Mwanzo~1, Mwanzo~2
     * and Mwanzo~3. If from is greater than to, it adds nothing.
     */
    private static void addRow(ArrayList<String> read, String book, String from, String to) {
        for (int n = Integer.parseInt(from); n <= Integer.parseInt(to); n++) {
            read.add(book + "~" + n);
        }
    }

    private static ArrayList<String> readCursors(ReadingPlanDBHelper db, String plan, int days) {
        ArrayList<String> read = new ArrayList<String>();
        for (int day = 1; day <= days; day++) {
            // Days are passed as 1-based strings; any plan name other than the first two falls
            // through to the historical query.
            Cursor c = plan.equals("twoyear") ? db.getTwoyearplan("" + day)
                    : plan.equals("chronological") ? db.getChronologicalplan("" + day) : db.getHistoricalplan("" + day);
            // Every day must return at least one row, so a missing day fails here instead of only
            // shortening the list.
            assertEquals(true, c.getCount() > 0);
            while (c.moveToNext()) {
                addRow(read, c.getString(c.getColumnIndex("Book")), c.getString(c.getColumnIndex("Fromchapter")),
                        c.getString(c.getColumnIndex("Tochapter")));
            }
            c.close();
        }
        return read;
    }

    @Test
    public void everyWholeBiblePlanReadsEachChapterOnce() throws Exception {
        ReadingPlanDBHelper db = new ReadingPlanDBHelper(RuntimeEnvironment.getApplication());
        ArrayList<String> twoYear = readCursors(db, "twoyear", 730);
        ArrayList<String> oneYear = new ArrayList<String>();
        // Column 2 holds the book and columns 3 and 4 the chapter range; 364 rows are 52 weeks of
        // 7 days.
        ArrayList<ArrayList<String>> columns = db.getFiftyTwoWeekReadingPlan();
        assertEquals(364, columns.get(2).size());
        for (int i = 0; i < 364; i++) {
            addRow(oneYear, columns.get(2).get(i), columns.get(3).get(i), columns.get(4).get(i));
        }
        ArrayList<String> fiveDay = new ArrayList<String>();
        ArrayList<ArrayList<String>> days = db.getFiveDayReadingPlan();
        // 260 days are 52 weeks of 5 reading days.
        assertEquals(260, days.size());
        for (ArrayList<String> day : days) {
            fiveDay.addAll(day);
        }
        assertEquals("Mwanzo~1", fiveDay.get(0));
        // Index 1188 is the last of the 1189 entries.
        assertEquals("Ufunuo~22", fiveDay.get(1188));
        // ArrayList equality compares element by element, so both plans must also keep the same
        // order.
        assertEquals(twoYear, oneYear);
        for (ArrayList<String> plan : new ArrayList[]{twoYear, fiveDay, readCursors(db, "chronological", 365),
                readCursors(db, "historical", 365)}) {
            assertEquals(1189, plan.size());
            // A set the same size as the list means no chapter appears twice.
            assertEquals(1189, new HashSet<String>(plan).size());
        }
    }
}
