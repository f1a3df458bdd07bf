/*
 * Keeps the shared in-memory list of boosted games and coordinates changes to it with the
 * database, shortcuts and the event bus. Slow work runs in AsyncTaskBase tasks or in Runnables
 * posted to a short-task queue, and those read and write the manager's package-private fields
 * directly. The list is rebuilt in onStop from stored and installed packages, grown through
 * addGame and ScanGamesTask, and shrunk through removeItem. Settings flags make auto-creation of
 * the game box and of its folder shortcut happen at most once, and packages missing from the game
 * library are batched for a delayed upload.
 */
package com.zendetra.supers.booster.function.gameboost.accel;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.widget.Toast;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.cache.CacheManager;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.core.AppContext;
import com.zendetra.supers.booster.database.AppDataStore;
import com.zendetra.supers.booster.function.clean.bean.AppItemInfo;
import com.zendetra.supers.booster.function.gameboost.activity.AddToGameActivity;
import com.zendetra.supers.booster.function.gameboost.model.GameBoostItem;
import com.zendetra.supers.booster.function.gameboost.dao.GameBoostDao;
import com.zendetra.supers.booster.function.gameboost.event.GameRemovedEvent;
import com.zendetra.supers.booster.function.gameboost.shortcut.GameFolderCreator;
import com.zendetra.supers.booster.function.gameboost.shortcut.GameShortcutCreator;
import com.zendetra.supers.booster.privacy.PrivacyUtils;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;
import com.zendetra.supers.booster.guard.ServiceTask;
import com.zendetra.supers.booster.util.AppUtils;
import com.zendetra.supers.booster.util.device.Machine;
import com.zendetra.supers.booster.util.palette.Palette;

import java.util.ArrayList;
import java.util.List;

public class GameBoxManager extends ServiceTask {
    /**
     * Application context wrapped in AppContext by the constructor; tasks read it for strings,
     * icons, network checks and toasts.
     */
    Context context;
    /**
     * Store passed to every GameBoostDao call made here and in the package's tasks and runnables.
     */
    AppDataStore database;

    /**
     * Currently loaded games
     */
    final List<GameBoostItem> games = new ArrayList<GameBoostItem>();

    /**
     * Whether a scan is currently running, prevents duplicate scans
     */
    boolean scanning = false;

    /**
     * Packages not found in the game library, waiting to be uploaded
     */
    final List<String> pendingUploads = new ArrayList<String>();

    private final Object eventListener = new GameBoxEventListener(this);

    /**
     * Also used by CreateFolderShortcutTask to place the folder and by UploadPendingTask to send
     * pending packages.
     */
    final GameFolderCreator folderCreator;
    final GameShortcutCreator shortcutCreator;
    final GameShortcutHelper shortcutHelper;

    /**
     * The folder creator is built before the shortcut creator, which takes it as an argument; the
     * listener is registered last so events reach a fully built manager.
     */
    public GameBoxManager(Context context, AppDataStore database) {
        this.context = new AppContext(context.getApplicationContext());
        this.database = database;

        folderCreator = new GameFolderCreator(this.context);
        shortcutCreator = new GameShortcutCreator(this.context, folderCreator);
        shortcutHelper = new GameShortcutHelper(this.context, this.database);

        BCleanerApplication.getEventBus().register(eventListener);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRun() {
        // The add-to-game-box guide watches front apps once settings are loaded (below Lollipop).
        new GameBoostGuideManager(context, database).registerSubscriber();
    }

    /**
     * The game list is rebuilt when this task stops; onStart does nothing.
     */
    @Override
    public void onStop() {
        refreshGameList();
    }

    /**
     * Splits stored games by whether their package is installed, finds installed library games
     * that are neither stored nor ignored, loads display info for all kept items, then appends
     * them on the main thread and posts the database work. Example: stored A and B, installed A
     * and C, with C in the library and not ignored: currentGames is A, C; installedGames is B;
     * newGames is C.
     */
    private void refreshGameList() {
        List<GameBoostItem> allGames = GameBoostDao.queryBoxItems(this.database);

        List<GameBoostItem> currentGames = new ArrayList<GameBoostItem>();
        List<GameBoostItem> installedGames = new ArrayList<GameBoostItem>();
        List<GameBoostItem> newGames = new ArrayList<GameBoostItem>();

        List<String> installedPackages;
        if (CacheManager.getInstance() != null) {
            installedPackages = CacheManager.getInstance().getInstalledPackageNames();
        } else {
            installedPackages = AppUtils.getInstalledPackagesPackageNameOnly(context);
        }

        for (GameBoostItem i : allGames) {
            // Membership is tested against the cache when it exists, else against the fetched
            // package list.
            if (CacheManager.getInstance() != null
                    ? CacheManager.getInstance().containsApp(i.packageName)
                    : installedPackages.contains(i.packageName)) {
                currentGames.add(i);
            } else {
                // Items whose package is not found here go to installedGames.
                installedGames.add(i);
            }
        }

        // find new games
        boolean autoCreateGamebox = isAutoCreated();
        // A package must pass all three checks below to become a new game.
        for (String packageName : installedPackages) {
            // skip if it is already in the game list
            if (findGameByPackage(currentGames, packageName) != null) {
                continue;
            }

            // skip if it is ignored
            if (GameBoostDao.isIgnored(packageName, database)) {
                continue;
            }

            // skip if it is not in the games library
            if (!GameBoostDao.isInGameLib(packageName, database)) {
                continue;
            }

            GameBoostItem newGame = new GameBoostItem();
            newGame.packageName = packageName;
            // Without auto-creation a new game is listed but not marked as new.
            if (autoCreateGamebox) {
                newGame.isNewAdd = true;
            }

            currentGames.add(newGame);
            newGames.add(newGame);
        }

        // load items info
        for (GameBoostItem item : currentGames) {
            // Done before posting, so items reach the main thread already filled in.
            loadItemInfo(item);
        }

        // add to the game list on the main thread
        AddGamesToListRunnable addGamesRunnable = new AddGamesToListRunnable(this, currentGames);
        // The runnable appends to games and does not clear it first.
        BCleanerApplication.postToMainThread(addGamesRunnable);

        // update the database, async
        ApplyGameListRunnable applyGameListRunnable =
                new ApplyGameListRunnable(this, installedGames, autoCreateGamebox, newGames);
        // newGames are inserted only when autoCreateGamebox was true at the start of this refresh.
        BCleanerApplication.postToShortTask(applyGameListRunnable);
    }

    /**
     * Fills label, install time and icon color, reading from the app cache once it is loaded and
     * from PackageInfo otherwise. Called for each kept item in refreshGameList and in
     * ScanGamesTask's background step.
     */
    void loadItemInfo(GameBoostItem gameBoostItem) {
        // read application label
        if (CacheManager.getInstance() != null && CacheManager.getInstance().isLoaded()) {
            AppItemInfo info = CacheManager.getInstance().getApp(gameBoostItem.packageName);
            gameBoostItem.label = info.getAppName();
            gameBoostItem.updateTime = info.getFirstInstallTime();
        } else {
            PackageInfo packageInfo = AppUtils.getAppPackageInfo(context, gameBoostItem.packageName);
            gameBoostItem.label = AppUtils.getAppName(context, packageInfo);
            gameBoostItem.updateTime = AppUtils.getAppFirstInstallTime(context, packageInfo);
        }
        // dominant color of the application icon
        gameBoostItem.color = Palette.getDominantSwatch(AppUtils.loadAppIcon(context, gameBoostItem.packageName));
    }

    /**
     * Linear search returning the first item whose packageName equals the given one, or null.
     * packageName must be non-null since equals is called on it; items with a null name never
     * match.
     */
    static GameBoostItem findGameByPackage(List<GameBoostItem> games, String packageName) {
        for (GameBoostItem g : games) {
            if (packageName.equals(g.packageName)) {
                return g;
            }
        }

        return null;
    }

    /**
     * Removes only the first match; does nothing if the package is not listed.
     */
    private void removeGame(String packageName) {
        GameBoostItem g = findGameByPackage(games, packageName);
        if (g != null) {
            games.remove(g);
        }
    }

    private boolean isFolderShortcutCreated() {
        return AppComponents.getInstance().getSettingsCache().getBoolean("key_game_box_folder_shortcut_auto_created", false);
    }

    /**
     * Set by autoCreateGameBox; refreshGameList and addGamesByPackage read it to decide whether
     * new games are marked new and stored.
     */
    private boolean isAutoCreated() {
        return AppComponents.getInstance().getSettingsCache().getBoolean("key_game_box_auto_created", false);
    }

    /**
     * Prepare the app list
     */
    public void ensureGamesScanned() {
        if (!scanning) {
            scanning = true;

            if (CacheManager.getInstance().isLoaded()) {
                loadCleanItems();
            }
        }
    }

    /**
     * Takes the cache's user apps here and converts them in LoadCleanItemsTask, which posts the
     * ScanResultEvent.
     */
    final void loadCleanItems() {
        ArrayList<AppItemInfo> cleanItems = CacheManager.getInstance().getUserApps();

        LoadCleanItemsTask loadCleanItemsTask = new LoadCleanItemsTask(this, cleanItems);
        loadCleanItemsTask.execute();
    }

    /**
     * Returns a copy so callers can sort or extend it without touching the shared list.
     */
    public List<GameBoostItem> getGames() {
        return new ArrayList<GameBoostItem>(games);
    }

    /**
     * Sorts a copy by the saved game-sort index: 0 by name, 1 by count, 2 by count then name; any
     * other index keeps list order. With includeGuides, two placeholder items follow the games: an
     * add-game entry that opens AddToGameActivity and an explanation entry with no component.
     */
    public List<GameBoostItem> getGamesWithExtras(boolean includeGuides) {
        final List<GameBoostItem> result = getGames();

        final int order = AppComponents.getInstance().getAppPreferences().getGameSort().getIndex();
        switch (order) {
            case 0:
                com.zendetra.supers.booster.function.gameboost.sort.GameSorter.sortByName(result);
                break;
            case 1:
                com.zendetra.supers.booster.function.gameboost.sort.GameSorter.sortByCount(result);
                break;
            case 2:
                com.zendetra.supers.booster.function.gameboost.sort.GameSorter.sortByCountThenName(result);
                break;
        }

        if (includeGuides) {
            // add the plus icon
            GameBoostItem plusGame = new GameBoostItem();
            plusGame.label = context.getString(R.string.game_accel_sec_add_game);
            plusGame.componentName = new ComponentName("com.zendetra.supers.booster", AddToGameActivity.class.getName());
            plusGame.isNewAdd = false;
            plusGame.ignored = false;
            plusGame.color = -9388227;
            plusGame.packageName = "com.zendetra.supers.booster.gameboost.plusgame";
            result.add(plusGame);

            GameBoostItem expl = new GameBoostItem();
            expl.label = context.getString(R.string.game_accel_guide_discovery_text_above);
            expl.componentName = null;
            expl.isNewAdd = false;
            expl.ignored = false;
            expl.color = -370155;
            expl.packageName = "com.zendetra.supers.booster.guide.name3";
            result.add(expl);
        }

        return result;
    }

    /**
     * Ignores null or empty names and wraps the single package in a list. ignoreIgnored true skips
     * the ignore-list check and the added toast in ScanGamesTask.
     */
    void addGame(String packageName, boolean ignoreIgnored) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        List<String> packages = new ArrayList<String>();
        packages.add(packageName);
        addGamesByPackage(packages, ignoreIgnored);
    }

    /**
     * Drops packages already in games, then scans the rest in ScanGamesTask with the current
     * auto-created flag; nothing starts when every package is already listed. Example: games holds
     * A and packages are A and B, so only B is scanned.
     */
    private void addGamesByPackage(List<String> packages, boolean ignoreIgnored) {
        if (packages == null || packages.isEmpty()) {
            return;
        }

        List<String> packageCopy = new ArrayList<String>();
        for (String p : packages) {
            if (findGameByPackage(games, p) != null) {
                continue;
            }

            packageCopy.add(p);
        }
        if (packageCopy.isEmpty()) {
            return;
        }

        boolean autoCreated = isAutoCreated();

        ScanGamesTask scanGamesTask = new ScanGamesTask(this, packageCopy, ignoreIgnored, autoCreated);
        scanGamesTask.execute();
    }

    /**
     * Empty list: no toast. One game: the message names its label. Two or more: the message shows
     * the count, e.g. "3" for three games.
     */
    void showAddedToast(List<GameBoostItem> candidates) {
        int size = candidates.size();
        if (size < 1) {
            return;
        }

        String message;
        if (size == 1) {
            GameBoostItem i = candidates.get(0);
            message = context.getString(R.string.game_boost_add_new_game_to_boost, i.label);
        } else {
            String count = String.valueOf(size);
            message = context.getString(R.string.game_boost_add_new_games_to_boost, count);
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public void addGameByPackage(String packageName) {
        // a manually added game skips the ignore list check
        addGame(packageName, true);
    }

    /**
     * Counts a use only when Machine.HAS_SDK_LOLLIPOP is true; PackageHolder events also reach
     * recordUsage through the listener, with no such check.
     */
    public void onGameLaunched(String packageName) {
        if (Machine.HAS_SDK_LOLLIPOP) {
            recordUsage(packageName);
        }
    }

    /**
     * Only listed games are counted; the in-memory count is raised first and the runnable then
     * writes it to the database.
     */
    final void recordUsage(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        GameBoostItem g = findGameByPackage(games, packageName);
        if (g == null) {
            return;
        }

        g.useCount++;
        RecordUsageRunnable recordUsageRunnable = new RecordUsageRunnable(this, g);
        BCleanerApplication.postToShortTask(recordUsageRunnable);
    }

    /**
     * Clears isNewAdd on the passed item and on the listed item with the same package, which can
     * be a different object, then persists the listed one. The package must be in games, or an
     * IllegalStateException is thrown after the passed item was already changed.
     */
    public void disableGame(GameBoostItem g) {
        g.isNewAdd = false;

        GameBoostItem internal = findGameByPackage(games, g.packageName);
        if (internal == null) {
            throw new IllegalStateException("Should not happen, check out the code");
        }
        internal.isNewAdd = false;

        DisableGameRunnable disableGameRunnable = new DisableGameRunnable(this, internal);
        BCleanerApplication.postToShortTask(disableGameRunnable);
    }

    /**
     * Removes from memory first, then posts the database step, optionally the BoostIconTask, and
     * last a GameRemovedEvent; the event is posted even if the package was not listed.
     */
    void removeItem(GameBoostItem g, boolean broadcast) {
        removeGame(g.packageName);

        RemoveGameRunnable removeGameRunnable = new RemoveGameRunnable(this, g);
        BCleanerApplication.postToShortTask(removeGameRunnable);

        if (broadcast) {
            BoostIconTask boostIconTask = new BoostIconTask(this, g);
            BCleanerApplication.postToShortTask(boostIconTask);
        }

        GameRemovedEvent e = new GameRemovedEvent(g);
        BCleanerApplication.postEvent(e);
    }

    /**
     * Public removal always takes the broadcast path, unlike the AppLockToggleEvent handler.
     */
    public void removeGameItem(GameBoostItem g) {
        removeItem(g, true);
    }

    /**
     * Runs at most once and only with at least one game; the flag is saved before the snapshot is
     * stored, so a repeat call returns early even while the save is still queued. A statistic is
     * then reported and the folder shortcut is created if it has not been yet.
     */
    public void autoCreateGameBox() {
        if (isAutoCreated()) {
            return;
        }

        if (games.size() == 0) {
            return;
        }
        AppComponents.getInstance().getSettingsCache().putBoolean("key_game_box_auto_created", true);

        // snapshot for the game list, so that we won't be affected if that gets modified
        List<GameBoostItem> gamesSnapshot = getGames();

        SaveGameListRunnable saveGameListRunnable = new SaveGameListRunnable(this, gamesSnapshot);
        BCleanerApplication.postToShortTask(saveGameListRunnable);

        StatisticsBean statisticsBean = StatisticsBean.create();
        statisticsBean.operationId = "game_afo_set";
        StatisticsReporter.report(statisticsBean);

        // create folder shortcut if needed
        createFolderShortcutIfNeeded();
    }

    /**
     * Has its own once-only flag, so it also works when called directly rather than from
     * autoCreateGameBox.
     */
    public void createFolderShortcutIfNeeded() {
        if (isFolderShortcutCreated()) {
            return;
        }

        if (games.size() == 0) {
            return;
        }
        AppComponents.getInstance().getSettingsCache().putBoolean("key_game_box_folder_shortcut_auto_created", true);

        // create folder shortcut
        createGameFolderShortcut();
    }

    /**
     * No flag check: each call builds a new folder icon and shortcut and reports the current game
     * count as the statistic remark.
     */
    public void createGameFolderShortcut() {
        List<GameBoostItem> games = getGames();

        StatisticsBean sb = StatisticsBean.create();
        sb.operationId = "game_box_sta";
        sb.remark = String.valueOf(games.size());
        StatisticsReporter.report(sb);

        CreateFolderShortcutTask createFolderShortcutTask = new CreateFolderShortcutTask(this, games);
        createFolderShortcutTask.execute();
    }

    /**
     * Called for name events; the task adds the package if it is in the game library and queues it
     * for upload otherwise.
     */
    final void checkGameInstalled(String packageName) {
        CheckGameTask checkGameTask = new CheckGameTask(this, packageName);
        checkGameTask.execute();
    }

    /**
     * The package is always queued, and the same package may be queued twice. An upload is
     * scheduled on the main thread 60000 ms (one minute) later only when the queue was empty
     * before this call and privacy is agreed; packages queued in the meantime go out with that
     * upload.
     */
    final void queuePendingUpload(String packageName) {
        boolean pendingEmpty = pendingUploads.size() == 0;
        pendingUploads.add(packageName);
        if (PrivacyUtils.isPrivacyAgreed()) {
            // schedule a single upload when the first package is queued
            if (pendingEmpty) {
                UploadPendingTask uploadPendingTask = new UploadPendingTask(this);
                BCleanerApplication.postToMainThreadDelayed(uploadPendingTask, 60000L);
            }
        }
    }

    /**
     * True only when app components are initialized, privacy is agreed, no game folder has been
     * created yet (CreateFolderShortcutTask sets that flag), and at least one game is listed.
     */
    public boolean shouldShowGuide() {
        return AppComponents.getInstance().isInitialized() && com.zendetra.supers.booster.privacy.PrivacyUtils.isPrivacyAgreed()
                && !AppComponents.getInstance().getSettingsCache().getBoolean("key_has_create_game_boost_folder", false)
                && games.size() > 0;
    }

    /**
     * Builds three fixed placeholder items that open AddToGameActivity; the third reuses the
     * package name and color of the explanation entry in getGamesWithExtras.
     */
    public List<GameBoostItem> getGuideGames() {
        List<GameBoostItem> result = new ArrayList<GameBoostItem>(3);

        GameBoostItem guideGame1 = new GameBoostItem();
        guideGame1.label = context.getString(R.string.game_accel_guide_gamename_1);
        guideGame1.componentName = new ComponentName("com.zendetra.supers.booster", AddToGameActivity.class.getName());
        guideGame1.isNewAdd = false;
        guideGame1.ignored = false;
        guideGame1.color = -7351499;
        guideGame1.packageName = "com.zendetra.supers.booster.guide.name1";
        result.add(guideGame1);

        GameBoostItem guideGame2 = new GameBoostItem();
        guideGame2.label = context.getString(R.string.game_accel_guide_gamename_2);
        guideGame2.componentName = new ComponentName("com.zendetra.supers.booster", AddToGameActivity.class.getName());
        guideGame2.isNewAdd = false;
        guideGame2.ignored = false;
        guideGame2.color = -478720;
        guideGame2.packageName = "com.zendetra.supers.booster.guide.name2";
        result.add(guideGame2);

        GameBoostItem guideGame3 = new GameBoostItem();
        guideGame3.label = context.getString(R.string.game_accel_guide_gamename_3);
        guideGame3.componentName = new ComponentName("com.zendetra.supers.booster", AddToGameActivity.class.getName());
        guideGame3.isNewAdd = false;
        guideGame3.ignored = false;
        guideGame3.color = -370155;
        guideGame3.packageName = "com.zendetra.supers.booster.guide.name3";
        result.add(guideGame3);

        return result;
    }
}
