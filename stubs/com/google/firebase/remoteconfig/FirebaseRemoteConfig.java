package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Small working stand-in for Firebase Remote Config. There is no config server here: it serves
 * the in-app defaults given to setDefaults (a defaultsMap of key/value entries in an XML resource),
 * and a fetch completes successfully with no new values, so activateFetched has nothing to
 * activate.
 */
public class FirebaseRemoteConfig {

    private static final String TAG = "FirebaseRemoteConfig";

    private static FirebaseRemoteConfig instance;

    private final Context context;
    private final Map<String, String> defaults = new HashMap<String, String>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    private FirebaseRemoteConfig(Context context) {
        this.context = context;
    }

    /**
     * Throws IllegalStateException while the default FirebaseApp is not initialized.
     */
    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig(FirebaseApp.getInstance().getApplicationContext());
        }
        return instance;
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    public FirebaseRemoteConfigInfo getInfo() {
        return new FirebaseRemoteConfigInfo(settings);
    }

    /**
     * Replaces the defaults with the entries of the XML resource. A resource that can't be read
     * leaves no defaults, as with the real library.
     */
    public synchronized void setDefaults(int resourceId) {
        defaults.clear();
        XmlResourceParser parser = null;
        try {
            parser = context.getResources().getXml(resourceId);
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) {
                        key = parser.getText();
                    } else if ("value".equals(tag)) {
                        value = parser.getText();
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName())) {
                        if (key != null) {
                            defaults.put(key, value == null ? "" : value);
                        }
                        key = null;
                        value = null;
                    }
                    tag = null;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "cannot read the defaults resource " + resourceId, e);
            defaults.clear();
        } finally {
            if (parser != null) {
                parser.close();
            }
        }
    }

    /**
     * No server is reachable, so the fetch completes at once, successfully and with no values.
     */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        return new FetchTask();
    }

    /**
     * Returns false: a fetch never brings values to activate.
     */
    public boolean activateFetched() {
        return false;
    }

    /**
     * The default value, since nothing is ever fetched; "" for a key with no default.
     */
    public synchronized String getString(String key) {
        String value = defaults.get(key);
        return value == null ? "" : value;
    }

    /**
     * The value as a long; 0 when it is missing or not a number.
     */
    public long getLong(String key) {
        String value = getString(key);
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            if (value.length() > 0) {
                Log.w(TAG, key + " is not a long: " + value);
            }
            return 0;
        }
    }

    /**
     * A fetch that has completed successfully. Its listeners run on the main thread, after the
     * caller has returned, as the real library calls them.
     */
    private static class FetchTask extends Task<Void> {

        @Override
        public boolean isSuccessful() {
            return true;
        }

        @Override
        public Task<Void> addOnCompleteListener(final OnCompleteListener<Void> listener) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(FetchTask.this);
                }
            });
            return this;
        }

        /**
         * The fetch did not fail, so the listener is never called.
         */
        @Override
        public Task<Void> addOnFailureListener(OnFailureListener listener) {
            return this;
        }
    }
}
