package com.google.firebase;

import android.content.Context;

/**
 * Stand-in for Firebase's FirebaseApp: the default app, which holds the application context that
 * the other Firebase stand-ins work with. It must be initialized before getInstance is called; the
 * options are not used, as no Firebase server is reached.
 */
public class FirebaseApp {

    private static FirebaseApp defaultApp;

    private final Context applicationContext;
    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /**
     * Later calls return the app made by the first one.
     */
    public static synchronized FirebaseApp initializeApp(Context context, FirebaseOptions options) {
        if (defaultApp == null) {
            defaultApp = new FirebaseApp(context.getApplicationContext());
        }
        return defaultApp;
    }

    public static synchronized FirebaseApp getInstance() {
        if (defaultApp == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized");
        }
        return defaultApp;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
