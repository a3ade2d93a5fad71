/*
 * Shares Bible text to a Facebook feed. onCreate reads book, chapter, version, verse numbers and
 * message text from the launching intent into fields, then wires a login button. When that button
 * reports a logged-in user, showFeedDialog formats one of two messages, picks a link from type,
 * flag and multiValue, and opens a feed dialog whose outcome shows as a toast. Every lifecycle
 * callback and activity result is forwarded to the UiLifecycleHelper after the matching super call
 * so the SDK can keep its session state.
 */
package com.soltanex.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.android.Facebook;
import com.facebook.model.GraphUser;
import com.facebook.widget.LoginButton;
import com.facebook.widget.WebDialog;
import com.soltanex.util.ShareFooter;
import com.soltanex.swahilibible.R;

import java.util.Arrays;

public class FbShareActivity extends FragmentActivity {
    private UiLifecycleHelper uiHelper;
    private LoginButton loginButton;
    private TextView usernameView;
    private Facebook facebook;
    private String shareMessage,shareMessage1;
    String facebookMessage,facebookMessage1;

    int type,multiValue,flag;
    /**
     * onCreate replaces this array with the intent's "multiverse" array when type is not 1.
     */
    String[] verses = new String[100];
    /**
     * verseSpec is the version string for type 1, otherwise the verses joined by '~', e.g.
     * {"3","5","7"} gives "3~5~7".
     */
    String bookName,version,chapter,bookNameEnglish,versionEnglish,chapterEnglish,verseSpec;

    /**
     * Only logs state changes; sharing is driven by the login button's user-info callback instead.
     */
    private Session.StatusCallback statusCallback = new Session.StatusCallback() {
        @Override
        public void call(Session session, SessionState state, Exception ex) {
            if (state.isOpened()) {
                Log.d("SplashScreen", "Facebook session opened.");
            } else if (state.isClosed()) {
                Log.d("SplashScreen", "Facebook session closed.");
            }
        }
    };
    private void showFeedDialog(String shareMessage) {
        // flag 11 wraps the text in breaks, any other flag appends the footer; then breaks become
        // newlines and bold tags are dropped for the feed description. E.g. "A~B" with flag 11
        // becomes "<br/>A B<br/>" and then "\nA B\n".
        shareMessage=flag==11?wrapWithBreaks(shareMessage):buildTextWithFooter(shareMessage);
        shareMessage=shareMessage.replace("<br/>","\n").replace("<b>","").replace("</b>","");


        Bundle params = new Bundle();
        params.putString("name", getResources().getString(R.string.app_name)+" ");
        params.putString("description", shareMessage);
        // type 1 puts book^chapter^version into the search parameter; otherwise flag 11 uses the
        // playurl string resource, multiValue 2 puts verseSpec in the third slot, and any other
        // value uses version.
        if(type==1){
            params.putString("link","http://share.example/appsharing.php?version=KJV&search="+bookName+"^"+chapter+"^"+version+"&content="+"This content is shared from Portuguese Bible app"+"&downversion=KJV&link=com.soltanex.swahilibible&hl=en");
        }else{
            if(flag==11){
                params.putString("link",getResources().getString(R.string.playurl));
            }else{
                if(multiValue==2){
                    params.putString("link","http://share.example/appsharing.php?version=KJV&search="+bookName+"^"+chapter+"^"+verseSpec+"&content="+"This content is shared from Portuguese Bible app"+"&downversion=KJV&link=com.soltanex.swahilibible&hl=en");
                }else{
                    params.putString("link","http://share.example/appsharing.php?version=KJV&search="+bookName+"^"+chapter+"^"+version+"&content="+"This content is shared from Portuguese Bible app"+"&downversion=KJV&link=com.soltanex.swahilibible&hl=en");
                }
            }

        }
        params.putString("picture","http://media.example/app/bible/Swahili.png");
        // The dialog posts through whatever session is active.
        WebDialog feedDialog = new WebDialog.FeedDialogBuilder(this,
                Session.getActiveSession(),
                params).setOnCompleteListener(new WebDialog.OnCompleteListener() {
            @Override
            public void onComplete(Bundle values,
                                   FacebookException error) {
                // No error with a post_id means posted; no error without one, or a cancel
                // exception, means cancelled; any other error is reported as a failure.
                if (error == null) {
                    // When the story is posted, echo the success
                    // and the post Id.
                    final String postId = values.getString("post_id");
                    if (postId != null) {
                        Toast.makeText(FbShareActivity.this, "Posted story, id: "+postId, Toast.LENGTH_SHORT).show();
                    } else {
                        // User clicked the Cancel button
                        Toast.makeText(getApplicationContext(), "Publish cancelled", Toast.LENGTH_SHORT).show();
                    }
                } else if (error instanceof FacebookOperationCanceledException) {
                    // User clicked the "x" button
                    Toast.makeText(getApplicationContext(), "Publish cancelled", Toast.LENGTH_SHORT).show();
                } else {
                    // Generic, ex: network error
                    Toast.makeText(getApplicationContext(), "Error posting story", Toast.LENGTH_SHORT).show();
                }
            };

        }).build();
        feedDialog.show();
    }
    /**
     * Tildes become spaces, then a break and the ShareFooter text follow. If anything throws, the
     * title is returned as far as it was changed, so a null title gives null.
     */
    private String buildTextWithFooter(String title){
        String shareMessage;
        try {
            title = title.replace('~', ' ');
            String quotes=title+"<br/>";
            shareMessage=quotes+ShareFooter.getFooterText(this);
        }catch(Exception e){
            shareMessage=title;
        }
        return shareMessage;
    }

    /**
     * Unlike buildTextWithFooter, a failure returns the title exactly as passed in, tildes
     * included.
     */
    private String wrapWithBreaks(String title){
        String shareMsg=title;
        try {
            title = title.replace('~', ' ');
            shareMsg="<br/>"+title+"<br/>";
        }catch(Exception e){}
        return shareMsg;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        uiHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        // Any exception while reading extras or finding views is printed and swallowed, leaving
        // the later fields unset.
        try{
            uiHelper = new UiLifecycleHelper(this, statusCallback);
            uiHelper.onCreate(savedInstanceState);
            setContentView(R.layout.fblogin);
            facebook = new Facebook(getResources().getString(R.string.APP_ID));

            // Numeric extras fall back to -1 when absent, so only explicit values select the type
            // 1, flag 11 or multiValue 2 branches.
            type=getIntent().getExtras().getInt("type",-1);
            multiValue=getIntent().getExtras().getInt("multivalue",-1);
            verses = this.getIntent().getExtras().getStringArray("multiverse");
            bookName=this.getIntent().getExtras().getString("Bookname");
            version=this.getIntent().getExtras().getString("Version");
            chapter=this.getIntent().getExtras().getString("Chapter");
            bookNameEnglish=this.getIntent().getExtras().getString("Bookname_E");
            versionEnglish=this.getIntent().getExtras().getString("Version_E");
            chapterEnglish=this.getIntent().getExtras().getString("Chapter_E");
            facebookMessage=this.getIntent().getStringExtra("facebookMessage");
            facebookMessage1=this.getIntent().getStringExtra("facebookMessage1");
            flag=this.getIntent().getExtras().getInt("flag",-1);

            int cppyFlag=this.getIntent().getExtras().getInt("cpyBtn");
            if(type==1){
                verseSpec=version;
            }else{
                verseSpec=verses[0];
                for(int i=1;i<verses.length;i++){
                    verseSpec=verseSpec+"~"+verses[i];
                }
            }
            // Only the main message gets a default; facebookMessage1 stays null when the extra is
            // missing.
            if(this.facebookMessage==null){
                facebookMessage="Message Sharing Test in Android test";
            }
             shareMessage=facebookMessage;
            shareMessage1=facebookMessage1;
            usernameView = (TextView) findViewById(R.id.username);
            loginButton = (LoginButton) findViewById(R.id.fb_login_button);
            loginButton.setReadPermissions(Arrays.asList("email"));

            // This fires whenever the button fetches user info, so each successful login opens a
            // feed dialog, with shareMessage1 for flag 11 and shareMessage otherwise.
            loginButton.setUserInfoChangedCallback(new LoginButton.UserInfoChangedCallback() {
                @Override
                public void onUserInfoFetched(GraphUser user) {
                    if (user != null) {
                        usernameView.setText("You are currently logged in as " + user.getName());
                        if(flag==11){
                            showFeedDialog(shareMessage1);
                        }else{
                            showFeedDialog(shareMessage);
                        }
                    } else {
                        usernameView.setText("You are not logged in.");
                    }
                }
            });
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        uiHelper.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        uiHelper.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        uiHelper.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle savedState) {
        super.onSaveInstanceState(savedState);
        uiHelper.onSaveInstanceState(savedState);
    }

}
