package com.zendetra.supers.booster.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.core.AppContext;
import com.zendetra.supers.booster.event.ExitEvent;
import com.zendetra.supers.booster.event.LanguageRefreshTask;
import com.zendetra.supers.booster.language.event.LanguageMessageEvent;

/**
 * Base of the plain (fragment-less) screens. Every screen closes when the app is left through
 * exitApp, and re-reads its texts when the language is switched.
 */
public class BaseActivity extends Activity {

    private final AppEventSubscriber appEventSubscriber = new AppEventSubscriber(this);

    /**
     * The screen's resources are the language manager's, so its texts follow the chosen language.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(new AppContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A separate subscriber, because many screens register themselves on the bus too.
        BCleanerApplication.getEventBus().register(appEventSubscriber);
    }

    @Override
    protected void onDestroy() {
        BCleanerApplication.getEventBus().unregister(appEventSubscriber);
        super.onDestroy();
    }

    /**
     * Leaves the app: onExitApp runs, and its ExitEvent closes every open screen.
     */
    protected void exitApp() {
        onExitApp();
    }

    protected void onExitApp() {
        BCleanerApplication.postEvent(new ExitEvent());
    }

    /**
     * Runs after the language was switched, so the screen sets its texts again.
     */
    protected void refreshContent() {
    }

    /**
     * Public so the event bus can call it from its own package.
     */
    public static class AppEventSubscriber {
        private final Activity activity;

        AppEventSubscriber(Activity activity) {
            this.activity = activity;
        }

        public void onEventMainThread(ExitEvent event) {
            activity.finish();
        }

        public void onEventMainThread(LanguageRefreshTask event) {
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).refreshContent();
            }
        }

        /** Posted by LanguageManager when the user switches the language. */
        public void onEventMainThread(LanguageMessageEvent event) {
            onEventMainThread(new LanguageRefreshTask());
        }
    }
}
