/*
 * Hosts the home screen: a drawer layout holding a content page and a side panel, all built from
 * one shared HomeContext. Android lifecycle callbacks, new intents, back presses and key events
 * are forwarded to a ComponentManager, which gets the first chance to consume back and key input.
 * Opening the drawer from the menu key sets the statistics source before the drawer listener
 * reports it, and an intent carrying the leave-app flag makes the activity finish right after it
 * is created or re-delivered.
 */
package com.zendetra.supers.booster.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.common.ComponentManager;
import com.zendetra.supers.booster.event.AdClickEvent2;
import com.zendetra.supers.booster.firebase.viistep.StatisticsUploader;
import com.zendetra.supers.booster.firebase.viistep.events.StatisticsEvents;
import com.zendetra.supers.booster.home.presenter.HomeEntryPresenter;
import com.zendetra.supers.booster.home.view.ContentPage;
import com.zendetra.supers.booster.home.view.DrawerPage;
import com.zendetra.supers.booster.home.view.EmptyMarker;
import com.zendetra.supers.booster.home.view.HomeLanguageView;
import com.zendetra.supers.booster.home.view.RateCardView;
import com.zendetra.supers.booster.privacy.PrivacyConfirmGuardActivity;

public class HomeActivity extends PrivacyConfirmGuardActivity  implements EmptyMarker {


    private final ComponentManager lifecycle = new ComponentManager();

    private DrawerLayout drawerLayout;

    private View homeContentView;

    private final DrawerLayout.DrawerListener drawerListener = new HomeDrawerListener(this);

    HomeContext homeComponents;

    private ContentPage contentPanel;

    DrawerPage sidePanel;

    private HomeEntryPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy, so AdClickEvent2 reaches
        // onEventMainThread only between those two calls.
        BCleanerApplication.getEventBus().register(this);

        // Built before the layout because its IntentModule parses getIntent() immediately, and
        // finishIfRequested relies on that.
        homeComponents = new HomeContext(this);

        setContentView(R.layout.activity_home_layout);

        homeContentView = findViewById(R.id.home_content_view);

        drawerLayout = (DrawerLayout) findViewById(R.id.home_drawer_layout);
        drawerLayout.setDrawerListener(drawerListener);


        checkPrivacyAgreed();

        contentPanel = new ContentPage(homeComponents);
        sidePanel = new DrawerPage(homeComponents);

        // The content page is added before the side panel, and the side panel view is the one that
        // every drawer open, close and state check targets.
        drawerLayout.addView(contentPanel.getContentView());
        drawerLayout.addView(sidePanel.getContentView());

        drawerLayout.closeDrawer(sidePanel.getContentView());

        presenter = new HomeEntryPresenter(homeComponents, this);
        new HomeLanguageView(homeComponents);
        new RateCardView(homeComponents);

        lifecycle.dispatchCreate(savedInstanceState);

        // Checked after the create dispatch, so components still receive onCreate before a
        // leave-app intent finishes the activity.
        finishIfRequested();

        StatisticsUploader.reportClick(getApplicationContext(), 1, StatisticsEvents.NavigationEvents.mainPageEnter, "");

    }

    private void finishIfRequested() {
        if (homeComponents.getIntentModule().isLeaveApp()) {
            finish();
        }
    }

    public void checkPrivacyAgreed() {

    }

    public ComponentManager getLifecycle() {
        return lifecycle;
    }

    /**
     * Simulates a tap on the title back view; if the view is missing or the click throws, the
     * exception is swallowed.
     */
    public void onEventMainThread(AdClickEvent2 event) {
        try {
            findViewById(R.id.common_title_back_and_text).performClick();
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        lifecycle.dispatchRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycle.dispatchStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // States are re-read from every popup before the resume dispatch, so isNextDialog calls
        // made during it see current values.
        homeComponents.getDialogQueue().refreshStates();

        lifecycle.dispatchResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        lifecycle.dispatchPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        lifecycle.dispatchStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BCleanerApplication.getEventBus().unregister(this);
        lifecycle.dispatchDestroy();
    }


    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    public void openDrawer() {
        drawerLayout.openDrawer(sidePanel.getContentView());
    }

    public void closeDrawer() {
        drawerLayout.closeDrawer(sidePanel.getContentView());
    }

    public boolean isDrawerOpen() {
        return drawerLayout.isDrawerOpen(sidePanel.getContentView());
    }

    public void toggleDrawer() {
        if (isDrawerOpen()) {
            closeDrawer();
        } else {
            // Marks this open as menu-driven (2) before opening; HomeDrawerListener's report sends
            // it and MenuStatistics resets it to 3.
            homeComponents.getStatistics().setSid(2);
            openDrawer();
        }

        // Reported on every toggle, whether it opened or closed the drawer.
        StatisticsUploader.reportClick(getApplicationContext(), 1, StatisticsEvents.NavigationEvents.mainPageLeftDrawer, "");

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent and re-reads its extras, so later getters and
        // finishIfRequested reflect the new intent.
        homeComponents.getIntentModule().setIntent(intent);
        homeComponents.getIntentModule().refresh();

        lifecycle.dispatchNewIntent(intent);
        finishIfRequested();
    }

    @Override
    public void onBackPressed() {

        // Components get the first chance; the default back behaviour runs only when none consumes
        // the press.
        if (!lifecycle.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Unconsumed menu presses toggle the drawer and still return true; other unconsumed keys
        // fall back to the default handling.
        if (!lifecycle.dispatchKeyEvent(keyCode, event)) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_MENU:
                    toggleDrawer();
                    break;

                default:
                    return super.onKeyDown(keyCode, event);
            }
        }
        return true;
    }

    public static Intent createIntent(Context context, int enterStatistics) {
        return createIntent(context, enterStatistics, false);
    }

    /**
     * The extras are the ones IntentModule reads; transit marks an open on the way to another
     * screen.
     */
    public static Intent createIntent(Context context, int enterStatistics, boolean transit) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("extra_for_enter_statistics", enterStatistics);
        intent.putExtra("extra_is_transit", transit);
        // Starting an activity from a non-Activity context, such as a service, requires a new
        // task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
