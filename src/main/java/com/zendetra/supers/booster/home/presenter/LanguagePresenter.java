package com.zendetra.supers.booster.home.presenter;

import android.os.Bundle;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.home.HomeContext;
import com.zendetra.supers.booster.home.DialogQueue.DialogState;
import com.zendetra.supers.booster.home.view.LanguageAware;
import com.zendetra.supers.booster.language.LanguageTiper;
import com.zendetra.supers.booster.core.AppComponents;

/**
 * Presenter for language helper.
 */
public class LanguagePresenter extends BasePresenter implements HomePresenter {

    /**
     * The view accepting the language bean.
     */
    private final LanguageAware view;

    /**
     * Event bus subscriber.
     */
    private final Object busSubscriber = new LanguageEventHandler(this);

    /**
     * Language helper.
     */
    LanguageTiper languageHelper;

    /**
     * Set to true in {@link #onResume()} and back to false in {@link #onStop()}.
     */
    boolean visible = false;

    /**
     * Unlock the {@link #getState()} method. Set this to true after advertising system inited.
     */
    boolean languageReady = false;

    /**
     * Whether the language tip is dismissed already.
     */
    private boolean dismissed = false;

    public LanguagePresenter(HomeContext home, LanguageAware v) {
        // BasePresenter enqueues and registers this object before view, busSubscriber and
        // languageHelper are assigned. While that happens, getState is protected by languageReady
        // being false.
        super(home);
        view = v;
        languageHelper = new LanguageTiper();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        BCleanerApplication.getEventBus().register(busSubscriber);
        // Replaces the helper created in the constructor. Checks started here and by AdInitEvent,
        // and the release in onDestroy, all use this instance.
        languageHelper = new LanguageTiper();

        //如果ad系统可用，即刻请求弹窗.
        if (AppComponents.getInstance().isInitialized()) {
            // If ads are not ready yet, LanguageEventHandler does the same two steps when
            // AdInitEvent arrives.
            languageReady = true;
            languageHelper.checkLanguage(getHome().getActivity());
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
        //TODO 需要将onResume放入 super中吗
        super.onResume();
        // This is set after super.onResume, which may already have called onShow through the dialog
        // queue.
        visible = true;
    }

    @Override
    public void onStop() {
        visible = false;
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onDestroy() {
        BCleanerApplication.getEventBus().unregister(busSubscriber);
        languageHelper.release();
    }

    /**
     * Shows the language dialog.
     */
    @Override
    protected void onShow() {
        // Shows the tip at most once. dismissed is set only when a tips bean exists, so a call
        // without a bean leaves the tip showable later.
        if (!dismissed) {
            if (languageHelper.getTipsBean() != null) {
                dismissed = true;
                view.applyLanguage(languageHelper.getTipsBean());
            }
        }
    }

    @Override
    public int getId() {
        return 1;
    }

    @Override
    public DialogState getState() {
        // Until ads are ready and the check has finished, state keeps its previous value, which
        // starts as pending.
        if (languageReady && !languageHelper.isChecking()) {
            if (languageHelper.getTipsBean() != null) {
                state = DialogState.willShow;
            } else {
                state = DialogState.willNotShow;
            }
        }

        // After the tip has been shown, this overrides any earlier result.
        if (dismissed) {
            state = DialogState.willNotShow;
        }
        return state;
    }
}
