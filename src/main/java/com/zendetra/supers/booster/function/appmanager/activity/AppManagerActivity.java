/*
 * Hosts the app manager screen and coordinates closing the disable-animation overlay. onCreate
 * sets up icon loading, registers for bus events and reads the launch intent, and onNewIntent
 * reads later intents the same way. A delay-close intent schedules DelayCloseTask. A
 * wait-uninstall intent arms a 15-second timeout, and a PackageNameHolder event during that wait
 * schedules UninstallFinishTask, which cancels the timeout. Both paths end by hiding
 * AppsDisableAnimPage and posting DisableAnimPageCloseEvent.
 */
package com.zendetra.supers.booster.function.appmanager.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zendetra.supers.booster.activity.BaseFragmentActivity;
import com.zendetra.supers.booster.activity.base.ActivityPresenter;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.function.boost.accessibility.AccessibilityTipWindow;
import com.zendetra.supers.booster.function.boost.accessibility.disable.view.AppsDisableAnimPage;
import com.zendetra.supers.booster.function.boost.accessibility.model.DisableAnimPageCloseEvent;
import com.zendetra.supers.booster.function.boost.accessibility.model.PackageNameHolder;
import com.zendetra.supers.booster.util.imageloader.IconLoader;
import com.zendetra.supers.booster.util.log.Loger;

public class AppManagerActivity extends BaseFragmentActivity {

    /**
     * Set only while a wait-uninstall request is pending; onEventMainThread clears it, so one
     * request reacts to at most one event.
     */
    private boolean waitingForUninstall = false;
    /**
     * The timeout runnable most recently posted. It is package-visible so UninstallFinishTask can
     * remove it, and WaitUninstallTimeoutTask.run compares against it by identity.
     */
    WaitUninstallTimeoutTask uninstallTimeoutTask = null;

    /**
     * Passing null instead of the saved bundle means fragments from a previous instance are not
     * recreated.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // disable save instance
        super.onCreate(null);

        // The loader singleton must exist before getInstance is used to bind this activity;
        // onDestroy unbinds it.
        IconLoader.ensureInitSingleton(getApplicationContext());
        IconLoader.getInstance().bindServicer(this);

        BCleanerApplication.getEventBus().register(this);
        // Handles extras from the launching intent; later intents to a reused instance arrive
        // through onNewIntent.
        handleIntent(getIntent());
    }

    /**
     * Returns the presenter type that onBackPressed casts getPresenter() to.
     */
    protected AppManagerPresenter createPresenter() {
        return new AppManagerPresenter(this);
    }

    @Override
    public void onBackPressed() {
        // The presenter gets the first chance; the default behaviour runs only when it reports the
        // press as unhandled.
        if (!((AppManagerPresenter) getPresenter()).handleBackPressed()) {
            // 如果当前activity 的 fragmentTransaction 已经被弹空，就finish ativity
            super.onBackPressed();
        }

    }

    /**
     * Create a intent to start AppManagerActivity
     *
     * @param enterStatistics statistic info
     */
    public static Intent createIntent(Context context, int enterStatistics) {
        Intent intent = new Intent(context, AppManagerActivity.class);
        intent.putExtra("extra_for_enter_statistics", enterStatistics);
        // Starting an activity from a non-Activity context, such as a service or the application,
        // requires FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        handleIntent(intent);
    }

    /**
     * 处理延迟关闭浮窗或等待应用卸载的请求
     */
    private void handleIntent(Intent intent){
        // Delay-close wins when both extras are set; a null intent, or neither flag set, does
        // nothing.
        if(intent != null){
            boolean isDelayClose = intent.getBooleanExtra("delay_close_float_view", false);
            boolean isWaitAppUninstall = intent.getBooleanExtra("wait_app_uninstall", false);
            if(isDelayClose){
                // Hides the overlay 300 ms later through DelayCloseTask.
                BCleanerApplication.postToMainThreadDelayed(new DelayCloseTask(this), 300);
            } else if(isWaitAppUninstall){

                waitingForUninstall = true;
                // 超过15秒应用还未卸载，则认为用户关闭了卸载界面
                this.uninstallTimeoutTask = new WaitUninstallTimeoutTask();
                BCleanerApplication.postToMainThreadDelayed(uninstallTimeoutTask, 15000);
            }
        }
    }

    /**
     * 应用卸载完毕，关闭AppsDisableAnimPage
     */
    public void onEventMainThread(PackageNameHolder event){
        Loger.d("devuser AppManagerActivity", "DisableAccessibilityUninstallFinishEvent");
        // Events outside a pending wait are ignored; clearing the flag first makes a second event
        // a no-op until the next request.
        if(waitingForUninstall ){

            waitingForUninstall = false;

            // Closing is deferred 4 seconds; UninstallFinishTask then cancels the pending timeout.
            BCleanerApplication.postToMainThreadDelayed(new UninstallFinishTask(this), 4000);
        }

    }

    @Override
    protected void onDestroy() {
        IconLoader.getInstance().unbindServicer(this);
        // Unregistering stops bus events from reaching a destroyed activity.
        BCleanerApplication.getEventBus().unregister(this);
        AccessibilityTipWindow.dismiss(false);
        super.onDestroy();
    }

    class WaitUninstallTimeoutTask implements Runnable{

        @Override
        public void run() {
            Loger.d("devuser AppManagerActivity", "WaitAppUninstallTimeoutRunnable");
            // Only the most recently armed task acts; one superseded by a later wait request exits
            // here.
            if (uninstallTimeoutTask != this) {
                return;
            }
            AppsDisableAnimPage.hide();
            // 15秒后还没收到卸载结果，则通知残影页关闭
            BCleanerApplication.postEvent(new DisableAnimPageCloseEvent());
        }

    }
}
