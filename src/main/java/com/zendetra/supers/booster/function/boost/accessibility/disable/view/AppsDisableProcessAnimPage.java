/*
 * Animates the disabling run: each app's icon drops into a cloud, the cloud wobbles, and the icon
 * falls off the screen while a done/total counter is shown. loadApps records the apps to handle in
 * a map keyed by package name. Each processApp call removes one entry, shows its label and loads
 * its icon on a single background thread, and a Handler passes its messages to IconLoadedHandler.
 * animateIcon runs the drop for one item using a pooled icon view. Once doneApps equals totalApps,
 * the next processApp call posts AllAppsProcessedEvent instead.
 */
package com.zendetra.supers.booster.function.boost.accessibility.disable.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.common.ObjectFactory;
import com.zendetra.supers.booster.common.ObjectPool;
import com.zendetra.supers.booster.core.AppContext;
import com.zendetra.supers.booster.function.appmanager.model.AppItem;
import com.zendetra.supers.booster.function.boost.accessibility.model.AllAppsProcessedEvent;
import com.zendetra.supers.booster.view.ContentHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppsDisableProcessAnimPage extends FrameLayout {
    Context context;
    LayoutInflater inflater;

    FrameLayout iconsLayout;
    private ImageView cloudView;
    private TextView appNameView;
    private TextView tipsView;
    private TextView processView;
    TextView waitToStopView;

    private ObjectFactory<AppIconView> iconFactory;
    ObjectPool<AppIconView> iconPool;

    /**
     * One background thread runs the icon load tasks one after another, in submission order.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();
    private final Handler.Callback callback = new IconLoadedHandler(this);
    /**
     * Created during construction, so it is bound to the constructing thread's looper and passes
     * its messages to callback.
     */
    final Handler handler = new Handler(callback);

    /**
     * Keyed by package name, so a duplicate package in loadApps keeps only the last entry, and
     * entries left from an earlier call stay in the map.
     */
    private Map<String, DisableItem> pendingApps = new HashMap<String, DisableItem>();
    /**
     * Starts at 1 so the counter reads 0/1 before any list arrives.
     */
    private int totalApps = 1;
    /**
     * loadApps resets this and processApp and updateProgressText read it; no method of this class
     * increments it.
     */
    int doneApps = 0;

    public AppsDisableProcessAnimPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public AppsDisableProcessAnimPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AppsDisableProcessAnimPage(Context context) {
        super(context);
        init();
    }

    private void init() {
        context = new AppContext(getContext());
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        iconsLayout = (FrameLayout) findViewById(R.id.boost_disable_apps_anim_icons_layout);
        cloudView = (ImageView) findViewById(R.id.boost_disable_apps_anim_cloud_view);

        appNameView = (TextView) findViewById(R.id.boost_disable_apps_anim_app_name_view);

        tipsView = (TextView) findViewById(R.id.boost_disable_apps_anim_tips_view);
        tipsView.setText(BCleanerApplication.getAppContext().getString(R.string.disable_apps_process_anim_tips));

        processView = (TextView) findViewById(R.id.boost_disable_apps_anim_process_view);

        waitToStopView = (TextView) findViewById(R.id.boost_disable_apps_wait_to_stop_tips_view);
        waitToStopView.setVisibility(INVISIBLE);

        iconFactory = new ItemFactory(this);
        // The pool is built with 5 and creates its views through ItemFactory.
        iconPool = new ObjectPool<AppIconView>(iconFactory, 5);

        updateProgressText();
    }

    void reset() {
    }

    void loadApps(List<AppItem> apps) {
        doneApps = 0;
        totalApps = apps.size();
        for (AppItem app : apps) {
            DisableItem item = new DisableItem();
            item.label = app.getSource().getAppName();
            item.packageName = app.getPackageName();
            pendingApps.put(item.packageName, item);
        }
        updateProgressText();
    }

    void processAppInfo(AppItem appInfo) {
        processApp(appInfo.getPackageName());
    }

    /**
     * Posts the finished event once every app is done; otherwise shows the
     * pending app's name and loads its icon in the background.
     */
    final void processApp(String packageName) {
        // Checked before anything else, so the finished event is posted by the call that arrives
        // after the count is complete; an empty list (totalApps 0) never posts it.
        if(doneApps == totalApps && totalApps != 0){
            BCleanerApplication.postEvent(new AllAppsProcessedEvent());
            return;
        }

        if (pendingApps.size() == 0) {
            return;
        }
        // Removing the entry makes a repeated or unknown package a no-op.
        DisableItem item = pendingApps.remove(packageName);
        if (item == null) {
            return;
        }
        appNameView.setText(item.label);
        executor.execute(new IconLoadTask(this, item));
    }

    final void animateIcon(DisableItem item) {
        Resources res = context.getResources();
        AnimatorSet set = new AnimatorSet();

        //move icon to center of cloud.
        final AppIconView icon = iconPool.acquire();
        // Pooled views are reused, so the ice overlay is hidden again before each drop.
        icon.setIcon(item.icon);
        icon.hideIce();
        // The cast requires the pooled content view to carry FrameLayout layout params.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) icon.getContentView().getLayoutParams();
        params.gravity = Gravity.CENTER_HORIZONTAL;
        iconsLayout.addView(icon.getContentView(), params);

        int size = res.getDimensionPixelOffset(R.dimen.boost_disable_apps_app_icon_size);
        // The drop ends a third of an icon size below the cloud's top; for a 120 px icon and a
        // cloud at y 400, it runs from -120 to 440 over 1.8 s.
        int endY = cloudView.getTop() + size / 3;
        ObjectAnimator moveAnim = ObjectAnimator.ofFloat(icon.getContentView(), "translationY", new float[]{-size, endY});
        moveAnim.setDuration(1800L);

        moveAnim.addListener(new HideAnimListener(this, icon));
        set.play(moveAnim);

        //shake cloud
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(cloudView, "scaleY",
                new float[]{1.0f, 0.7f, 1.1f, 0.8f, 1.0f});
        scaleYAnim.setDuration(600L);
        scaleYAnim.setInterpolator(new DecelerateInterpolator());
        // Both scale animations start when the drop ends and last 600 ms, squashing and stretching
        // the cloud.
        set.play(scaleYAnim).after(moveAnim);

        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(cloudView, "scaleX",
                new float[]{1.0f, 1.5f, 0.8f, 1.3f, 0.9f, 1.1f, 1.0f});
        scaleXAnim.setDuration(600L);
        scaleXAnim.setInterpolator(new DecelerateInterpolator());
        set.play(scaleXAnim).after(moveAnim);

        // move to buttom of screen.
        int bottomY = size + getBottom();
        ObjectAnimator fallAnim = ObjectAnimator.ofFloat(icon.getContentView(), "translationY", new float[]{endY, bottomY});
        fallAnim.setDuration(1200L);
        fallAnim.setInterpolator(new AccelerateInterpolator());
        set.play(fallAnim).after(scaleXAnim);

        fallAnim.addListener(new RemoveAnimListener(this, icon));
        set.start();
    }

    //show total progress.
    final void updateProgressText() {
        processView.setText(doneApps + "/" + totalApps);
    }

    /**
     * show accessibility wait tips.
     */
    void showWaitToStop() {
        waitToStopView.setVisibility(VISIBLE);
        // Cycles 255 to 0 and back every 1.5 s, restarting (mode 1) up to 1000 more times, about
        // 25 minutes in all; AlphaUpdateListener receives the values.
        ValueAnimator anim = ValueAnimator.ofInt(new int[]{0xff, 0x00, 0xff});
        anim.setDuration(1500L);
        anim.setRepeatCount(1000);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setRepeatMode(1);
        anim.addUpdateListener(new AlphaUpdateListener(this));
        anim.start();
    }

    /**
     * Per-app record: loadApps fills label and packageName, and animateIcon reads icon.
     */
    static class DisableItem {
        String packageName;
        String label;
        Drawable icon;
    }

    /**
     * Holds one icon view from the shared layout: an app icon with an ice overlay that starts
     * invisible.
     */
    static class AppIconView extends ContentHolder {
        private ImageView appIconView;
        private ImageView iceView;

        AppIconView(ViewGroup parent, LayoutInflater inflater) {
            setContentView(inflater.inflate(R.layout.boost_disable_apps_icon_layout, parent, false));
            appIconView = (ImageView) findViewById(R.id.boost_disable_apps_app_icon_view);
            iceView = (ImageView) findViewById(R.id.boost_disable_apps_ice_view);
            iceView.setVisibility(INVISIBLE);
        }

        public void hideIce() {
            iceView.setVisibility(INVISIBLE);
        }

        public void showIce() {
            iceView.setVisibility(VISIBLE);
        }

        public void setIcon(Drawable icon) {
            appIconView.setImageDrawable(icon);
        }
    }
}
