// Stand-in for the Baidu game SDK (billing/sign-in, com.baidu.gamesdk.BDGameSDK): charges
// nothing; a payment is always answered unpaid unless a test asks otherwise.
package com.baidu.gamesdk;

import android.app.Activity;
import android.app.Application;

public final class BDGameSDK {

    public interface PayCallback {
        void onPayResult(String productId, boolean paid);
    }

    private static Application application;
    private static String lastProductId;
    private static int payCalls;
    private static boolean answerPaid;

    private BDGameSDK() {
    }

    public static synchronized void initApplication(Application app) {
        application = app;
    }

    /** Records the product and answers the callback on the activity's UI thread. */
    public static void pay(Activity activity, final String productId, final PayCallback callback) {
        final boolean paid;
        synchronized (BDGameSDK.class) {
            lastProductId = productId;
            payCalls++;
            paid = answerPaid;
        }
        System.out.println("[bdgame] pay " + productId + " -> " + (paid ? "paid" : "unpaid"));
        activity.runOnUiThread(new Runnable() {
            public void run() {
                callback.onPayResult(productId, paid);
            }
        });
    }

    public static synchronized String lastProductId() {
        return lastProductId;
    }

    public static synchronized int payCalls() {
        return payCalls;
    }

    /** The only way to have pay() answer paid; meant for a test's own call. */
    public static synchronized void answerPaidForTest(boolean paid) {
        answerPaid = paid;
    }

    /** Forgets recorded calls and goes back to answering unpaid. */
    public static synchronized void reset() {
        lastProductId = null;
        payCalls = 0;
        answerPaid = false;
    }
}
