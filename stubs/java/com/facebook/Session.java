// Stand-in for the old Facebook SDK's login session: no user ever signs in, so there is never an
// active session.
package com.facebook;

public class Session {

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    public static Session getActiveSession() {
        return null;
    }
}
