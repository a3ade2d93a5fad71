/*
 * Runs a small chat against the app's server in two stages on one screen. The sign-in panel posts
 * a name; when the server accepts it, the reply's userid is kept, the sign-in panel is swapped for
 * the chat panel, and the messages are fetched. Each server call is a ChatTask that posts its
 * fields off the main thread and handles the JSON reply on it, choosing what to do by the path it
 * was built with. Sending uses the stored userid and, on success, clears the box and fetches the
 * messages again. The name is remembered in default preferences so the box is filled on the next
 * visit.
 */
package com.soltanex.login;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.soltanex.BaseActivity;
import com.soltanex.middleware.MiddlewareInterface;
import com.soltanex.swahilibible.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The chat: signs in with a name on the app's server (userlogin), then shows the chat's messages
 * (chatmessages) and sends one (chatsend).
 */
public class LoginActivitys extends BaseActivity {

	private EditText edit_name;
	private EditText edit_message;
	private ListView list_messages;
	/**
	 * Set only by a successful userlogin reply, and null until then. Every chatsend posts it as
	 * the userid field.
	 */
	private String userid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat);
		edit_name = (EditText) findViewById(R.id.chat_name);
		edit_message = (EditText) findViewById(R.id.chat_message);
		list_messages = (ListView) findViewById(R.id.chat_list);
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Prefills the name saved by the last sign-in; the box is empty on first use.
		edit_name.setText(prefs.getString("chatname", ""));

		findViewById(R.id.chat_signin).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = edit_name.getText().toString().trim();
				// A name made only of spaces trims to empty and is refused before any server call.
				if (name.length() == 0) {
					Toast.makeText(LoginActivitys.this, R.string.chat_noname, Toast.LENGTH_SHORT).show();
					return;
				}
				// Saved before the call, so the name is kept even when the server then rejects it.
				prefs.edit().putString("chatname", name).commit();
				// Fields are passed as name, value pairs; here there is one pair, name and the
				// typed text.
				new ChatTask("userlogin").execute("name", name);
			}
		});
		findViewById(R.id.chat_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The message goes as typed, untrimmed; whether it is accepted is decided by the
				// server's status reply.
				new ChatTask("chatsend").execute("userid", userid, "message", edit_message.getText().toString());
			}
		});
		findViewById(R.id.chat_backimg).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/** One server call: posts the fields (name, value, ...) to the path and acts on the JSON reply. */
	private class ChatTask extends AsyncTask<String, Void, String> {
		private final String path;

		ChatTask(String path) {
			this.path = path;
		}

		@Override
		protected String doInBackground(String... fields) {
			Map<String, String> params = new HashMap<String, String>();
			// Pairs consecutive arguments. An odd last argument has no value and is dropped, so
			// ("a","1","b") sends only a=1. No arguments give an empty map, as for chatmessages.
			for (int i = 0; i + 1 < fields.length; i += 2) {
				params.put(fields[i], fields[i + 1]);
			}
			try {
				return MiddlewareInterface.post(MiddlewareInterface.strServerUrl + path, params);
			} catch (IOException e) {
				e.printStackTrace();
				// A network failure becomes an empty reply. The JSON parse in onPostExecute then
				// throws, and the offline message is shown.
				return "";
			}
		}

		@Override
		protected void onPostExecute(String reply) {
			try {
				JSONObject json = new JSONObject(reply);
				// Any status other than "1" shows the server's info text. A reply missing status
				// or info throws instead and shows the offline message.
				if (!json.getString("status").equals("1")) {
					Toast.makeText(LoginActivitys.this, json.getString("info"), Toast.LENGTH_SHORT).show();
				} else if (path.equals("userlogin")) {
					userid = json.getString("userid");
					findViewById(R.id.chat_login_layout).setVisibility(View.GONE);
					findViewById(R.id.chat_layout).setVisibility(View.VISIBLE);
					// Fetches the messages right after signing in by starting a new task, since
					// each AsyncTask can run only once.
					new ChatTask("chatmessages").execute();
				} else if (path.equals("chatsend")) {
					edit_message.setText("");
					new ChatTask("chatmessages").execute();
				} else {
					// Any other path is treated as the message list, and each row is formatted as
					// name (time): message.
					JSONArray messages = json.getJSONArray("messages");
					ArrayList<String> rows = new ArrayList<String>();
					for (int i = 0; i < messages.length(); i++) {
						JSONObject message = messages.getJSONObject(i);
						rows.add(message.getString("name") + " (" + message.getString("time") + "): " + message.getString("message"));
					}
					list_messages.setAdapter(new ArrayAdapter<String>(LoginActivitys.this, android.R.layout.simple_list_item_1, rows));
					// Scrolls to the last row, the final entry of the list.
					list_messages.setSelection(rows.size() - 1);
				}
			} catch (JSONException e) {
				Toast.makeText(LoginActivitys.this, R.string.chat_offline, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
