/*
 * Builds the navigation drawer page as a vertical column of item views, each wrapping its own
 * content view, and connects the page to a DebugPresenter through DrawerContract. The constructor
 * inflates the drawer layout without attaching it, then adds the items in a fixed order. A
 * weighted spacer pushes the feedback and settings items to the bottom. Finally, the constructor
 * registers the page with the activity lifecycle. Of the lifecycle callbacks, only onDestroy acts:
 * it releases the notification item when one was created. refreshText forwards to every item and
 * skips the notification item when it is absent, and post and postDelayed run on the root view's
 * queue.
 */
package com.zendetra.supers.booster.home.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.common.Lifecycle;
import com.zendetra.supers.booster.home.HomeActivity;
import com.zendetra.supers.booster.home.HomeContext;
import com.zendetra.supers.booster.home.presenter.DebugPresenter;
import com.zendetra.supers.booster.home.presenter.HomeCardContract;
import com.zendetra.supers.booster.home.view.drawer.CpuCoolerItem;
import com.zendetra.supers.booster.home.view.drawer.DuplicatePhotoItem;
import com.zendetra.supers.booster.home.view.drawer.EmptyDrawerItem;
import com.zendetra.supers.booster.home.view.drawer.FeedbackItem;
import com.zendetra.supers.booster.home.view.drawer.GameBoostItem;
import com.zendetra.supers.booster.home.view.drawer.NotificationBoxItem;
import com.zendetra.supers.booster.home.view.drawer.SettingsItem;
import com.zendetra.supers.booster.notification.notificationbox.NotificationBoxConfig;
import com.zendetra.supers.booster.util.ColorStatusBarUtil;

public class DrawerPage extends BasePage implements Lifecycle, DrawerContract {

    private final HomeCardContract drawerPresenter;
    private final GameBoostItem memoryPanel;
    private final CpuCoolerItem cleanPanel;
    private final DuplicatePhotoItem junkPanel;
    private NotificationBoxItem notificationPanel;
    private final FeedbackItem appPanel;
    private final SettingsItem bottomPanel;

    public DrawerPage(HomeContext controller) {
        super(controller);
        HomeActivity homeActivity = getController().getActivity();
        ViewGroup contentView = (ViewGroup) homeActivity.getLayoutInflater().inflate(
                R.layout.page_home_drawer_layout,
                homeActivity.getDrawerLayout(),
                false);
        setContentView(contentView);
        // A clickable root consumes taps on its empty areas, so they do not reach the views behind
        // the open drawer.
        contentView.setClickable(true);

        ColorStatusBarUtil.appendStatusBarTopPadding(contentView);

        memoryPanel = new GameBoostItem(controller);
        cleanPanel = new CpuCoolerItem(controller);
        junkPanel = new DuplicatePhotoItem(controller);
        appPanel = new FeedbackItem(controller);
        bottomPanel = new SettingsItem(controller);

        // Items are added top to bottom in this order: a spacer created with 26, the three panels,
        // the optional notification item, a weighted spacer, feedback, settings, and a spacer
        // created with 48.
        contentView.addView(EmptyDrawerItem.create(getController(), 26).getContentView());
        contentView.addView(memoryPanel.getContentView());
        contentView.addView(cleanPanel.getContentView());
        contentView.addView(junkPanel.getContentView());
        // The notification item exists only if NotificationBoxConfig.isVisible() is true at
        // construction; otherwise notificationPanel stays null, and onDestroy and refreshText
        // check for that.
        if (NotificationBoxConfig.isVisible()) {
            notificationPanel = new NotificationBoxItem(controller);
            contentView.addView(notificationPanel.getContentView());
        }
        homeActivity.getResources().getDisplayMetrics();
        // Flexible spacer pushing the remaining items to the bottom
        View spaceView = new View(getController().getActivity());
        // Zero height with weight 1 makes this view absorb all leftover height; the weight takes
        // effect only because the root is a LinearLayout, matching these params.
        LinearLayout.LayoutParams spaceParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        spaceParams.weight = 1;
        contentView.addView(spaceView, spaceParams);
        contentView.addView(appPanel.getContentView());
        contentView.addView(bottomPanel.getContentView());
        contentView.addView(EmptyDrawerItem.create(getController(), 48).getContentView());

        // The presenter receives this page as its DrawerContract.
        drawerPresenter = new DebugPresenter(getController(), this);
        // Lifecycle registration is what delivers onDestroy, which releases the notification item.
        getController().getActivity().getLifecycle().add(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onDrawerHidden() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        if (notificationPanel != null) {
            notificationPanel.release();
        }
    }

    @Override
    public void onRestart() {
    }

    @Override
    public boolean post(Runnable runnable) {
        return getContentView().post(runnable);
    }

    @Override
    public boolean postDelayed(Runnable runnable, long delay) {
        return getContentView().postDelayed(runnable, delay);
    }

    @Override
    public void refreshText() {
        // super.refreshText is the empty BasePage hook; each panel then reloads its own text.
        super.refreshText();
        memoryPanel.refreshText();
        cleanPanel.refreshText();
        junkPanel.refreshText();
        if (notificationPanel != null) {
            notificationPanel.refreshText();
        }
        appPanel.refreshText();
        bottomPanel.refreshText();
    }
}
