// Stand-in for FirebaseApp of the Firebase SDK, which is not served here.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static Context applicationContext;

    public static void initializeApp(Context context) {
        applicationContext = context.getApplicationContext();
    }

    /**
     * Static here; in the SDK, getApplicationContext is an instance method.
     */
    public static Context getApplicationContext() {
        return applicationContext;
    }
}
