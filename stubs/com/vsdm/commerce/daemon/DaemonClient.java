package com.vsdm.commerce.daemon;

import android.content.Context;

/**
 * Plain stand-in for the keep-alive daemon library's client, which can't be had. The library would
 * restart the paired processes of its configurations when the system kills them; here Android
 * (Robolectric) manages the processes, so the client does nothing.
 */
public class DaemonClient {

    private static final DaemonClient INSTANCE = new DaemonClient();

    public static DaemonClient getInstance() {
        return INSTANCE;
    }

    public void setDebugMode() {
    }

    public void init(DaemonConfigurations configurations) {
    }

    public void onAttachBaseContext(Context base) {
    }
}
