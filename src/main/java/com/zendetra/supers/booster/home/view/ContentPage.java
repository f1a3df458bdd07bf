/*
 * Builds the home screen's main content: the title bar, RAM and storage usage tiles, and four
 * function tiles, with two presenters that push badge and drawer changes back through
 * ContentContract. The constructor inflates the layout, binds views, creates the tiles, with an
 * app lock card or a CPU tile sharing one slot, and creates the presenters. It then adds the page
 * to the activity lifecycle, so the activity drives onResume and onDestroy. On each resume,
 * updateStats refreshes both monitors and either animates the percentages through CountAnimHandler
 * or sets them directly, depending on flags that taps set and onResume clears. Taps on the usage
 * tiles and on function tiles update presenter state and report statistics.
 */
package com.zendetra.supers.booster.home.view;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.cache.CacheManager;
import com.zendetra.supers.booster.common.Lifecycle;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.firebase.viistep.StatisticsUploader;
import com.zendetra.supers.booster.firebase.viistep.events.StatisticsEvents;
import com.zendetra.supers.booster.function.BoostPopupManager;
import com.zendetra.supers.booster.function.applock.AppLockController;
import com.zendetra.supers.booster.function.clean.CleanManager;
import com.zendetra.supers.booster.home.HomeActivity;
import com.zendetra.supers.booster.home.HomeContext;
import com.zendetra.supers.booster.home.module.RamMonitor;
import com.zendetra.supers.booster.home.module.StorageMonitor;
import com.zendetra.supers.booster.home.presenter.FunctionEntryPresenter;
import com.zendetra.supers.booster.home.presenter.HomeCardActions;
import com.zendetra.supers.booster.home.presenter.HomeCardViewContract;
import com.zendetra.supers.booster.home.presenter.DailyLeadTipPresenter;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;
import com.zendetra.supers.booster.util.ColorStatusBarUtil;
import com.zendetra.supers.booster.util.device.Machine;
import com.zendetra.supers.booster.util.file.FileSizeFormatter;
import com.view.compat.ViewPropertyCompat;

public class ContentPage extends BasePage implements View.OnClickListener, Lifecycle, ContentContract {

    private TitleBar titleBar;
    private BoostEntrance boostEntrance;
    private CleanEntrance cleanEntrance;
    AppLockCardView appLockEntrance;
    private AppManagerCardView appManagerEntrance;

    HomeCardViewContract homeStatusPresenter;
    HomeCardActions storagePresenter;
    private ShuffleCardView titleBarPresenter;
    private CpuEntrance cpuEntrance;
    /**
     * Initialized as a field, so it exists before the constructor body hands it to each tile; one
     * listener serves all tiles.
     */
    private final FunctionEntrance.EntranceListener entranceListener = new ContentEntranceListener(this);
    private RelativeLayout ramLayout;
    private RelativeLayout storageLayout;
    TextView ramNumView;
    TextView storageNumView;
    /**
     * Count-up state shared with CountAnimHandler, which advances these counters and resets them
     * to 0 when it passes the target, so each animation starts from 00.
     */
    int ramCountdown = 0;
    int storageCountdown = 0;
    /**
     * Whole-number usage percentages computed by updateStats; they are the end points of the
     * count-up animation.
     */
    int ramTargetPercent = 0;
    int storageTargetPercent = 0;
    /**
     * When set, the next updateStats animates the percentage; onResume clears them after use and
     * tile or entrance taps set them again.
     */
    boolean animateRam = true;
    boolean animateStorage = true;
    /**
     * Created with no Looper argument, so its delayed messages run on the Looper of the thread
     * that constructs the page; that thread also updates the number views.
     */
    Handler countHandler = new CountAnimHandler(this);
    private TextView ramFreeText;
    private TextView ramTotalText;
    private TextView storageFreeText;
    private TextView storageTotalText;
    /**
     * Holds the last non-empty result of findDeepCleanPackage across clicks, so a later null
     * result still reports the earlier choice; while it is empty, the second statistics id is
     * used.
     */
    private String deepCleanPackage = "";

    public ContentPage(HomeContext controller) {
        super(controller);
        HomeActivity activity = getController().getActivity();
        // The drawer layout is passed only so the root gets layout params; false keeps it
        // unattached.
        setContentView(activity.getLayoutInflater().inflate(
                R.layout.page_home_content_layout,
                activity.getDrawerLayout(),
                false));

        // bindViews also makes this page the click listener for both usage tiles.
        bindViews();
        LinearLayout titleLayout = (LinearLayout) findViewById(R.id.home_page_title_layout);
        ColorStatusBarUtil.appendStatusBarTopMargin(titleLayout);
        titleBar = new TitleBar(getController(), titleLayout);
        boostEntrance = new BoostEntrance(getController(), findViewById(R.id.home_page_function_entrance_boost_layout), entranceListener);
        cleanEntrance = new CleanEntrance(getController(), findViewById(R.id.home_page_function_entrance_clean_layout), entranceListener);
        // Exactly one of appLockEntrance and cpuEntrance is created, in the same layout slot; the
        // other stays null, which is why later calls check both.
        if (AppLockController.isSupported()) {
            appLockEntrance = new AppLockCardView(getController(), findViewById(R.id.home_page_function_entrance_app_lock_layout), entranceListener);
        } else {
            cpuEntrance = new CpuEntrance(getController(), findViewById(R.id.home_page_function_entrance_app_lock_layout), entranceListener);
        }
        appManagerEntrance = new AppManagerCardView(getController(), findViewById(R.id.home_page_function_entrance_app_manager_layout), entranceListener);
        // A NullPointerException thrown while registering the clean tile with the popup manager is
        // printed, and construction continues; onDestroy clears this registration.
        try {
            BoostPopupManager.getInstance().setPopupView(cleanEntrance);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // Both presenters receive this page as their ContentContract, so they are created after
        // every tile they may call exists.
        homeStatusPresenter = new FunctionEntryPresenter(controller, this);
        storagePresenter = new DailyLeadTipPresenter(controller, this);
        titleBarPresenter = new ShuffleCardView(getController(), findViewById(R.id.home_page_title_layout));
        // This registration delivers onResume and onDestroy to the page; it comes last, after
        // every view and presenter those callbacks touch exists.
        getController().getActivity().getLifecycle().add(this);
    }

    /**
     * Looks up the number, free and total text views and both tile layouts; onClick tells the two
     * layouts apart by id.
     */
    private void bindViews() {
        ramNumView = (TextView) findViewById(R.id.home_page_ram_num_view);
        storageNumView = (TextView) findViewById(R.id.home_page_storage_num_view);

        ramFreeText = (TextView) findViewById(R.id.id_home_ram_free);
        ramTotalText = (TextView) findViewById(R.id.id_home_ram_total);

        storageFreeText = (TextView) findViewById(R.id.id_home_storage_free);
        storageTotalText = (TextView) findViewById(R.id.id_home_storage_total);
        ramLayout = (RelativeLayout) findViewById(R.id.id_home_ram_layout);
        storageLayout = (RelativeLayout) findViewById(R.id.id_home_storage_layout);

        ramLayout.setOnClickListener(this);
        storageLayout.setOnClickListener(this);
    }

    private void updateStats() {
        // Both monitors are refreshed before any value is read, so every label reflects the same
        // update.
        getController().getMemoryModule().update();
        getController().getStorageModule().update();

        final RamMonitor memoryMonitor = getController().getMemoryModule();
        // Usage becomes a truncated whole percentage, so 0.456 gives 45. At 60 or more the RAM
        // tile switches to the red background, otherwise to blue; the storage tile has no such
        // switch.
        ramTargetPercent = (int) (memoryMonitor.getUsage() * 100.0F * 1.0F);
        if (ramTargetPercent >= 60) {
            ramLayout.setBackgroundResource(R.drawable.home_item_selector_ram_red);
        } else {
            ramLayout.setBackgroundResource(R.drawable.home_item_selector_ram_blue);
        }
        // Message 1 starts the RAM count-up from ramCountdown. Without animation, the value is set
        // directly and zero-padded, so 7 shows as 07.
        if (animateRam) {
            countHandler.sendEmptyMessage(1);
        } else {
            ramNumView.setText((ramTargetPercent < 10 ? ("0" + ramTargetPercent) : String.valueOf(ramTargetPercent)));
        }
        // Each label is the formatted byte count followed by the free or total suffix string.
        ramFreeText.setText(FileSizeFormatter.formatFileSize(memoryMonitor.getFree()).toString() +
                getController().getContext().getResources().getString(R.string.home_ram_storage_free));
        ramTotalText.setText(FileSizeFormatter.formatFileSize(memoryMonitor.getTotal()).toString() +
                getController().getContext().getResources().getString(R.string.home_ram_storage_total));

        final StorageMonitor storageMonitor = getController().getStorageModule();
        storageTargetPercent = (int) (storageMonitor.getUsage() * 100.0F * 1.0F);
        // Message 2 drives the storage count in the same way as message 1 does for RAM.
        if (animateStorage) {
            countHandler.sendEmptyMessage(2);
        } else {
            storageNumView.setText((storageTargetPercent < 10 ? ("0" + storageTargetPercent) : String.valueOf(storageTargetPercent)));
        }

        storageFreeText.setText(FileSizeFormatter.formatFileSize(storageMonitor.getFree()).toString() +
                getController().getContext().getResources().getString(R.string.home_ram_storage_free));
        storageTotalText.setText(FileSizeFormatter.formatFileSize(storageMonitor.getTotal()).toString() +
                getController().getContext().getResources().getString(R.string.home_ram_storage_total));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_home_ram_layout: {
                // A RAM tile tap makes the next updateStats animate the RAM percentage.
                animateRam = true;
                homeStatusPresenter.setIntruderCount(2);
                break;
            }
            case R.id.id_home_storage_layout: {
                animateStorage = true;
                // With Machine.HAS_SDK_ICS set, a storage tap also builds a statistics bean naming
                // the chosen package group; otherwise only the presenter's RAM count is set.
                if (Machine.HAS_SDK_ICS) {
                    homeStatusPresenter.setAppCount(1);
                    StatisticsBean bean = StatisticsBean.create();
                    String maybePackage = findDeepCleanPackage();
                    // A null or empty result leaves the remembered package unchanged.
                    if (!TextUtils.isEmpty(maybePackage)) {
                        deepCleanPackage = maybePackage;
                    }
                    // The operation id depends only on whether the remembered package is the first
                    // group's package; an empty or other value gives the second id.
                    if (deepCleanPackage.equals("com.whatsapp")) {
                        bean.operationId = "wa_main_cli";
                    } else {
                        bean.operationId = "fbpro_main_cli";
                    }
                    StatisticsReporter.report(bean);
                } else {
                    homeStatusPresenter.setRamCount(1);
                }
                // This click report is sent in both branches.
                StatisticsUploader.reportClick(getContext(), 1, StatisticsEvents.NavigationEvents.mainPageTopStorage, "");
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onPause() {
    }

    /**
     * Stats are recomputed on resume; afterwards values are set without animation until a tap
     * re-enables it.
     */
    @Override
    public void onResume() {
        updateStats();
        animateRam = false;
        animateStorage = false;
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        // The cast selects the setPopupView overload that takes a CleanEntrance, undoing the
        // registration made in the constructor.
        BoostPopupManager.getInstance().setPopupView((CleanEntrance) null);
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onPageResumed() {
        // Colors the title text with the cleanup helper's current theme each time the page is
        // resumed.
        getController().getCleanupHelper().getTheme().colorize(titleBar.getTitleText());
    }

    @Override
    public boolean post(Runnable runnable) {
        // Runnables go through the content view's own queue, so they run on the UI thread once the
        // view is attached.
        return getContentView().post(runnable);
    }

    @Override
    public boolean postDelayed(Runnable runnable, long delay) {
        return getContentView().postDelayed(runnable, delay);
    }

    @Override
    public void onPageCreated() {
    }

    @Override
    public void refreshText() {
        // Every tile reloads its text; the CPU and app lock tiles are null-checked because only
        // one of them is created.
        titleBar.refreshText();
        boostEntrance.refreshText();
        if (cpuEntrance != null) {
            cpuEntrance.refreshText();
        }
        if (appLockEntrance != null) {
            appLockEntrance.refreshText();
        }
        cleanEntrance.refreshText();
        appManagerEntrance.refreshText();
    }

    @Override
    public void toggleBoostDrawer(boolean open) {
        boostEntrance.getRoot().showFront();
    }

    @Override
    public void setBoostBadge(int count) {
        boostEntrance.setTipsText3(String.valueOf(1));
        boostEntrance.setTipsText2("APP");
    }

    @Override
    public void toggleCleanDrawer(boolean open) {
        appManagerEntrance.getRoot().showFront();
    }

    @Override
    public void setCleanBadge(int count) {
        appManagerEntrance.setTipsText3(String.valueOf(0));
        appManagerEntrance.setTipsText2("APP");
    }

    @Override
    public void setTextAlpha(float alpha) {
        // Only the app manager tile's second and third tips views are faded; the other tiles keep
        // their alpha.
        ViewPropertyCompat.setAlpha(appManagerEntrance.tipsText2, alpha);
        ViewPropertyCompat.setAlpha(appManagerEntrance.tipsText3, alpha);
    }

    @Override
    public void hideAppLockFlag(boolean show) {
        if (appLockEntrance != null) {
            appLockEntrance.setNewFlagVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setAppLockState(boolean open, int count) {
        // Nothing happens when the app lock card was not created. When open is true the count is
        // shown; when it is false the tips animation plays.
        if (appLockEntrance != null) {
            if (open) {
                appLockEntrance.setIntruderCount(count);
            } else {
                appLockEntrance.playTipsAnimation();
            }
        }
    }

    // Picks the messaging app whose deep-clean junk is large enough to promote, or null if none is.
    private String findDeepCleanPackage() {
        long whatsAppSize = 0;
        // A package group is considered only if the cache manager reports one of its packages. The
        // first time, the current time is stored under that group's own settings key, and the scan
        // size is read only after two days (2*24*60*60*1000 = 172,800,000 ms) from then.
        if (CacheManager.getInstance().containsApp("com.whatsapp")) {
            long enterTime = AppComponents.getInstance().getSettingsCache().getLong("key_enter_whatsapp_deep_clean_time", 0);
            if (enterTime == 0) {
                enterTime = System.currentTimeMillis();
                AppComponents.getInstance().getSettingsCache().putLong("key_enter_whatsapp_deep_clean_time", enterTime);
            }
            if (System.currentTimeMillis() - enterTime >= 2 * 24 * 60 * 60 * 1000L) {
                whatsAppSize = CleanManager.getInstance(getContext()).getWhatsAppScan().getTotalSize();
                // A size under 300 MiB (314,572,800 bytes) counts as zero, so one group alone must
                // reach the threshold.
                if (whatsAppSize < /*300M*/300 * 1024 * 1024) {
                    whatsAppSize = 0;
                }
            }
        }
        long facebookSize = 0;
        if (CacheManager.getInstance().containsApp("com.facebook.katana") || CacheManager.getInstance().containsApp("com.facebook.orca") || CacheManager.getInstance().containsApp("com.facebook.lite")) {
            long enterTime = AppComponents.getInstance().getSettingsCache().getLong("key_enter_deep_clean_facebook_time", 0);
            if (enterTime == 0) {
                enterTime = System.currentTimeMillis();
                AppComponents.getInstance().getSettingsCache().putLong("key_enter_deep_clean_facebook_time", enterTime);
            }
            if (System.currentTimeMillis() - enterTime >= 2 * 24 * 60 * 60 * 1000L) {
                facebookSize = CleanManager.getInstance(getContext()).getFacebookScan().getTotalSize();
                if (facebookSize < /*300M*/300 * 1024 * 1024) {
                    facebookSize = 0;
                }
            }
        }
        // Sizes under the threshold were zeroed, so the sum passes only if at least one group
        // reaches it. The larger size wins, and a tie goes to the second group; for example, 400
        // MiB and 0 return the first package.
        if (whatsAppSize + facebookSize >= /*300M*/300 * 1024 * 1024) {
            if (whatsAppSize > facebookSize) {
                return "com.whatsapp";
            } else {
                return "com.facebook.katana";
            }
        }
        return null;
    }
}
