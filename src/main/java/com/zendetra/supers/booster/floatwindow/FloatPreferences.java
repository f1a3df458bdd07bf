/*
 * Read-through, write-through cache over the float-window shared preferences. Each getter returns
 * the cached value when its key is present. Otherwise it reads from PreferencesManager with the
 * caller's default, caches the result and returns it; when the manager is null it returns the
 * default uncached. Each putter runs edit, put and commit on the manager and then updates the
 * cache, so later reads skip the store. The ServiceTask start, run and stop hooks do no work.
 */
package com.zendetra.supers.booster.floatwindow;

import android.content.Context;

import com.zendetra.supers.booster.guard.ServiceTask;
import com.zendetra.supers.booster.util.preferences.PreferencesManager;

import java.util.HashMap;

public class FloatPreferences extends ServiceTask
{
    private PreferencesManager preferencesManager;

    /**
     * Holds a Boolean, Integer or Long under each key, and each getter casts the cached value to
     * its own type.
     */
    private HashMap<String, Object> cache;

    private Context context;

    public FloatPreferences(Context context)
    {
        this.cache = new HashMap<>();
        this.context = context;

        this.preferencesManager = PreferencesManager.getFloatWindowSharedPreference(this.context);

    }

    @Override
    public void onStart()
    {
    }

    private void releaseResources()
    {
    }

    @Override
    public void onStop()
    {
        releaseResources();
    }

    @Override
    public void onRun()
    {
    }

    public boolean getBoolean(String key, boolean defaultValue)
    {
        if (cache.containsKey(key))
        {
            return ((Boolean) cache.get(key));
        }
        if (preferencesManager != null)
        {
            boolean bRetVal = this.preferencesManager.getBoolean(key, defaultValue);

            // The value is cached even when it came from the default, so a later call with a
            // different default for the same key still returns the first one.
            cache.put(key, bRetVal);
            return bRetVal;
        }

        return defaultValue;
    }

    public int getInt(String key, int defaultValue)
    {
        if (cache.containsKey(key))
        {
            return ((Integer) cache.get(key));
        }
        if (preferencesManager != null)
        {
            int value = this.preferencesManager.getInt(key, defaultValue);

            cache.put(key, value);
            return value;
        }
        return defaultValue;
    }


    public long getLong(String key, long defaultValue)
    {
        if (cache.containsKey(key))
            return ((Long) cache.get(key));
        if (preferencesManager != null)
        {
            long value = this.preferencesManager.getLong(key, defaultValue);

            cache.put(key, value);
            return value;
        }
        return defaultValue;
    }


    public void putBoolean(String key, boolean value)
    {
        // The cache is updated only after commit, so a cached value has always been passed to the
        // store first.
        this.preferencesManager.edit();
        this.preferencesManager.putBoolean(key, value);
        this.preferencesManager.commit();

        cache.put(key, value);
    }

    public void putInt(String key, int value)
    {
        this.preferencesManager.edit();
        this.preferencesManager.putInt(key, value);
        this.preferencesManager.commit();

        cache.put(key, value);
    }

    public void putLong(String key, long value)
    {
        this.preferencesManager.edit();
        this.preferencesManager.putLong(key, value);
        this.preferencesManager.commit();

        cache.put(key, value);
    }

}
