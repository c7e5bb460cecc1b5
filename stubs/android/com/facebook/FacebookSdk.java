/*
 * Stand-in for the Facebook Android SDK's FacebookSdk: the real SDK is a sign-in service not
 * available here. It keeps the application context it is initialized with.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static Context applicationContext;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    /**
     * Null until sdkInitialize has run in this process.
     */
    public static synchronized Context getApplicationContext() {
        return applicationContext;
    }
}
