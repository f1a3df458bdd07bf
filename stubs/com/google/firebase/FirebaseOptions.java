package com.google.firebase;

import android.content.Context;

/**
 * Stand-in for Firebase's FirebaseOptions. No Firebase server is reached here, so the options
 * carry nothing.
 */
public final class FirebaseOptions {

    private FirebaseOptions() {
    }

    public static FirebaseOptions fromResource(Context context) {
        return new FirebaseOptions();
    }
}
