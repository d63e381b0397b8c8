// Stand-in for the Flurry analytics SDK (com.flurry.android.FlurryAgent): sends nothing,
// only remembers whether a session is open.
package com.flurry.android;

import android.content.Context;

public final class FlurryAgent {

    private static Context sessionContext;

    private FlurryAgent() {
    }

    /**
     * The key is ignored and nothing is sent, unlike Flurry, which starts reporting an analytics
     * session under that key.
     */
    public static synchronized void onStartSession(Context context, String key) {
        sessionContext = context;
        System.out.println("[flurry] session started for " + context);
    }

    /** Ends the session if it was opened for this context. */
    public static synchronized void onEndSession(Context context) {
        if (sessionContext == context) {
            sessionContext = null;
            System.out.println("[flurry] session ended for " + context);
        }
    }

    public static synchronized boolean isSessionActive() {
        return sessionContext != null;
    }
}
