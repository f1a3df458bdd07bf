/*
 * Exposes a static init entry point that takes a Context and does no work with it.
 */
package com.zendetra.supers.booster.bootstrap;

import android.content.Context;

public class ContextInitializer {

    public static void init(Context ctx) {
    }

}
