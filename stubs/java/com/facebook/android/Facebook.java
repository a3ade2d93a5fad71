// Stand-in for the old Facebook SDK's app handle: holds the app id and talks to no one.
package com.facebook.android;

public class Facebook {

    public Facebook(String appId) {
    }
}
