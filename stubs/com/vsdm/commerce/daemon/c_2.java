package com.vsdm.commerce.daemon;

import android.content.Context;

/**
 * Plain stand-in for a helper of the keep-alive daemon library, known only by its obfuscated name.
 * The application hands it the name of the library's boot receiver while attaching its base
 * context; without the library's process watching there is nothing to set up.
 */
public class c_2 {

    public static void a(Context context, String bootReceiverName) {
    }
}
