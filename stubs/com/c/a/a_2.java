package com.c.a;

import android.app.Application;

/**
 * Plain stand-in for a debug helper known only by its obfuscated name, which the application
 * starts in debug builds. It adds no debugging tools here.
 */
public class a_2 {

    public static void a(Application application) {
    }
}
