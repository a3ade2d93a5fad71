package com.soltanex.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.soltanex.middleware.StandInServerForTests;
import com.soltanex.swahilibible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivitysTest {

    @Test
    public void signsInWithANameThenSendsAMessageThatIsListed() throws Exception {
        StandInServerForTests.pointAppAtIt();
        final LoginActivitys chat = Robolectric.setupActivity(LoginActivitys.class);
        ((EditText) chat.findViewById(R.id.chat_name)).setText("Neema");
        chat.findViewById(R.id.chat_signin).performClick();
        StandInServerForTests.waitUntil(() -> chat.findViewById(R.id.chat_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, chat.findViewById(R.id.chat_login_layout).getVisibility());

        ((EditText) chat.findViewById(R.id.chat_message)).setText("Habari za asubuhi");
        chat.findViewById(R.id.chat_send).performClick();
        final ListView list = (ListView) chat.findViewById(R.id.chat_list);
        StandInServerForTests.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        String last = (String) list.getAdapter().getItem(list.getAdapter().getCount() - 1);
        // The part in parentheses varies, so only the start and end are checked. The message
        // itself is passed as the assert's failure text.
        assertTrue(last, last.startsWith("Neema (") && last.endsWith("): Habari za asubuhi"));
        assertEquals("", ((EditText) chat.findViewById(R.id.chat_message)).getText().toString());
    }

    @Test
    public void emptyNameIsRefused() {
        LoginActivitys chat = Robolectric.setupActivity(LoginActivitys.class);
        chat.findViewById(R.id.chat_signin).performClick();
        assertEquals("Please enter your name", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.chat_login_layout).getVisibility());
    }
}
