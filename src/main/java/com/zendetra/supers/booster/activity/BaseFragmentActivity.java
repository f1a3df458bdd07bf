package com.zendetra.supers.booster.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.zendetra.supers.booster.activity.base.ActivityPresenter;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.core.AppContext;

/**
 * Base of the screens built from pages (BaseFragment). The screen's presenter, made in onCreate,
 * places the pages; new intents go on to it, and it closes with the app like every screen.
 */
public abstract class BaseFragmentActivity<T extends ActivityPresenter> extends FragmentActivity {

    private T presenter;

    private final BaseActivity.AppEventSubscriber appEventSubscriber = new BaseActivity.AppEventSubscriber(this);

    /**
     * Same resources as BaseActivity's: the language manager's.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(new AppContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BCleanerApplication.getEventBus().register(appEventSubscriber);
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachActivity(this);
        }
    }

    @Override
    protected void onDestroy() {
        BCleanerApplication.getEventBus().unregister(appEventSubscriber);
        super.onDestroy();
    }

    /**
     * Makes this screen's presenter.
     */
    protected abstract T createPresenter();

    public T getPresenter() {
        return presenter;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (presenter != null) {
            presenter.onNewIntent(intent);
        }
    }
}
