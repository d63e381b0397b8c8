// Stand-in for the Flurry analytics SDK (com.flurry.android.FlurryAgent): sends nothing,
// only remembers whether a session is open and for which context.
package com.flurry.android;

import android.content.Context;

public final class FlurryAgent {

    private static boolean active;
    private static Context sessionContext;
    private static String apiKey;
    private static int startCalls;
    private static int endCalls;

    private FlurryAgent() {
    }

    public static synchronized void onStartSession(Context context, String key) {
        active = true;
        sessionContext = context;
        apiKey = key;
        startCalls++;
        System.out.println("[flurry] session started for " + context);
    }

    /** Ends the session if it was opened for this context. */
    public static synchronized void onEndSession(Context context) {
        endCalls++;
        if (active && sessionContext == context) {
            active = false;
            sessionContext = null;
            System.out.println("[flurry] session ended for " + context);
        } else {
            System.out.println("[flurry] onEndSession for " + context + " with no session open for it");
        }
    }

    public static synchronized boolean isSessionActive() {
        return active;
    }

    public static synchronized Context sessionContext() {
        return sessionContext;
    }

    public static synchronized String apiKey() {
        return apiKey;
    }

    public static synchronized int startCalls() {
        return startCalls;
    }

    public static synchronized int endCalls() {
        return endCalls;
    }

    public static synchronized void reset() {
        active = false;
        sessionContext = null;
        apiKey = null;
        startCalls = 0;
        endCalls = 0;
    }
}
