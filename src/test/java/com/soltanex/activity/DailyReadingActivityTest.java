package com.soltanex.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.soltanex.swahilibible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DailyReadingActivityTest {

    @Test
    public void showsTheDaysChapterAndOpensAVerseInTheReader() {
        Intent intent = new Intent().putExtra("book_daily", 19).putExtra("chapter_daily", 1).putExtra("verse_daily", 3)
                .putExtra("dailyflag", true).putExtra("message_daily", "Soma Zaburi leo");
        DailyReadingActivity daily = Robolectric.buildActivity(DailyReadingActivity.class, intent).setup().get();
        assertEquals("Zaburi 1", ((TextView) daily.findViewById(R.id.daily_title)).getText().toString());
        assertEquals("Soma Zaburi leo", ((TextView) daily.findViewById(R.id.daily_message)).getText().toString());
        ListView list = (ListView) daily.findViewById(R.id.daily_list);
        assertEquals(12, list.getAdapter().getCount());
        assertEquals("3. Mkate wa kushiriki hupendeza meza ya familia.", list.getAdapter().getItem(2));

        list.performItemClick(null, 2, 2);
        Intent reader = shadowOf(daily).getNextStartedActivity();
        assertEquals(BibleDetailActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("19", reader.getStringExtra("Bindex"));
        assertEquals(1, reader.getIntExtra("Bspos", 0));
        assertEquals(3, reader.getIntExtra("flag_verse", 0));
    }
}
