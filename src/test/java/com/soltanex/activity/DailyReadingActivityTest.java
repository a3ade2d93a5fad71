package com.soltanex.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import com.soltanex.swahilibible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class DailyReadingActivityTest {

    @Test
    public void showsTheDaysChapterAndOpensAVerseInTheReader() {
        // The day's reading as it was stored, then home started with "flags" = true opens it.
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("daily_book", 19).putInt("daily_chapter", 1)
                .putInt("daily_verse", 3).putString("message", "Soma Zaburi leo").commit();
        ServiceController<MusicService> music = Robolectric.buildService(MusicService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                music.get().onBind(new Intent()));
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class, new Intent().putExtra("flags", true)).setup().get();
        music.destroy();
        Intent intent = shadowOf(home).getNextStartedActivity();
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
