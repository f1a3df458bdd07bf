package com.zendetra.supers.booster.function.clean.parser;

import android.content.Context;
import android.os.Handler;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.cache.CacheManager;
import com.zendetra.supers.booster.function.clean.JunkReportRequest;
import com.zendetra.supers.booster.function.clean.bean.AppCacheItem;
import com.zendetra.supers.booster.function.clean.bean.CleanCacheLangBean;
import com.zendetra.supers.booster.function.clean.bean.CleanCacheMd5Bean;
import com.zendetra.supers.booster.function.clean.bean.CleanSubAppCacheBean;
import com.zendetra.supers.booster.function.clean.bean.CleanSubItem;
import com.zendetra.supers.booster.function.clean.bean.CleanUpdateDelayBean;
import com.zendetra.supers.booster.function.clean.event.CleanCategory;
import com.zendetra.supers.booster.privacy.PrivacyUtils;
import com.zendetra.supers.booster.util.file.FileUtil;
import com.zendetra.supers.booster.util.log.Loger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Keeps the app cache paths and their texts, and asks the report server for updates. Without a
 * reachable server the data stays what the device holds, and the scan works with that.
 */
public class CacheCleanerRegistry {

    /**
     * The cache data as the server last sent it: app cache items, the texts of their folders and
     * the codes the server last sent.
     */
    static class CleanModel {
        private String cacheCode = "";
        private String langCode = "";
        private final ArrayList<AppCacheItem> appCaches = new ArrayList<>();
        private final ArrayList<CleanCacheLangBean> langItems = new ArrayList<>();
        private final ArrayList<CleanCacheMd5Bean> md5Items = new ArrayList<>();
        private final ArrayList<CleanUpdateDelayBean> delayApps = new ArrayList<>();

        void saveCacheCode(String code) {
            cacheCode = code;
        }

        void saveLangCode(String code) {
            langCode = code;
        }

        /**
         * A new item replaces the stored item of the same package.
         */
        synchronized void saveNewAppCache(List<AppCacheItem> items) {
            for (AppCacheItem item : items) {
                for (int i = appCaches.size() - 1; i >= 0; i--) {
                    if (appCaches.get(i).getPackageName().equals(item.getPackageName())) {
                        appCaches.remove(i);
                    }
                }
                appCaches.add(item);
            }
        }

        /**
         * Only packages that are installed wait for a later request.
         */
        synchronized void saveDelayApps(List<CleanUpdateDelayBean> apps, List<String> installed) {
            delayApps.clear();
            for (CleanUpdateDelayBean app : apps) {
                if (installed.contains(app.getPkgName())) {
                    delayApps.add(app);
                }
            }
        }

        synchronized boolean updateLangItems(List<CleanCacheLangBean> items) {
            if (items.isEmpty()) {
                return false;
            }
            langItems.addAll(items);
            return true;
        }

        synchronized void saveMd5Items(List<CleanCacheMd5Bean> items) {
            md5Items.addAll(items);
        }
    }

    /**
     * Set while a language request is out, for a user-started and a timed request.
     */
    static boolean langUserRequestPending = false;
    static boolean langNormalRequestPending = false;

    /**
     * The report host that JunkReportRequest names; the code gives no request paths.
     */
    private static final String REPORT_HOST = "http://report.service.example";

    private static CacheCleanerRegistry instance;

    final Context appContext;
    final CleanModel cleanModel = new CleanModel();
    final List<String> appList = new ArrayList<>();
    boolean agreementAccepted;
    boolean firstInstall = true;
    boolean pendingTick = true;
    final Handler timerHandler = new PeriodicTimerHandler(this);

    public static void init(Context context) {
        getInstance(context);
    }

    public static synchronized CacheCleanerRegistry getInstance(Context context) {
        if (instance == null) {
            instance = new CacheCleanerRegistry(context);
        }
        return instance;
    }

    private CacheCleanerRegistry(Context context) {
        appContext = context.getApplicationContext();
        agreementAccepted = PrivacyUtils.isPrivacyAgreed();
        if (!agreementAccepted) {
            BCleanerApplication.getEventBus().register(new AgreementAcceptedSubscriber(this));
        }
        BCleanerApplication.getEventBus().register(new StartupSyncSubscriber(this));
        BCleanerApplication.getEventBus().register(new InstallEventSubscriber(this));
        // The data the device holds is ready at once; the scan waits for this.
        CleanCategory.APP_CACHE.setDone(true);
        BCleanerApplication.postEvent(CleanCategory.APP_CACHE);
    }

    /**
     * Copies of the stored items, so the scan can drop sub items that are not on the device.
     */
    public ArrayList<AppCacheItem> getAppCacheItems() {
        ArrayList<AppCacheItem> items = new ArrayList<>();
        synchronized (cleanModel) {
            for (AppCacheItem stored : cleanModel.appCaches) {
                AppCacheItem item = new AppCacheItem();
                item.setPackageName(stored.getPackageName());
                item.setVersion(stored.getVersion());
                for (CleanSubItem sub : stored.getChildren()) {
                    item.addChild(((CleanSubAppCacheBean) sub).copy());
                }
                items.add(item);
            }
            updateLanguage(items);
        }
        return items;
    }

    /**
     * Names the cache folders in the current language, or in another one where it has no text.
     */
    public void updateLanguage() {
        synchronized (cleanModel) {
            updateLanguage(cleanModel.appCaches);
        }
    }

    private void updateLanguage(List<AppCacheItem> items) {
        String lang = Locale.getDefault().getLanguage();
        for (AppCacheItem item : items) {
            for (CleanSubItem sub : item.getChildren()) {
                CleanSubAppCacheBean bean = (CleanSubAppCacheBean) sub;
                for (CleanCacheLangBean text : cleanModel.langItems) {
                    // The text in the current language, else the first one there is: the scan
                    // fills a title into every folder's name.
                    boolean current = lang.equals(text.getLang());
                    if (text.getTextId() == bean.getTextId() && (current || bean.getTitle() == null)) {
                        bean.setTitle(text.getTitle());
                        bean.setDesc(text.getDescription());
                    }
                }
            }
        }
    }

    void requestInitialData() {
        if (agreementAccepted || PrivacyUtils.isPrivacyAgreed()) {
            BCleanerApplication.postToShortTask(new InitTask(this));
        }
    }

    /**
     * Arms the daily timer that asks for new data.
     */
    void requestSyncData() {
        CacheUpdateTimer.getInstance(appContext);
    }

    void requestLangData() {
        langNormalRequestPending = true;
        send(new JunkReportRequest("clean_lang", Request.Method.GET,
                REPORT_HOST,
                new LangResponseListener(this), new LangUpdateErrorListener(this)));
    }

    public void requestCacheData() {
        appList.clear();
        appList.addAll(CacheManager.getInstance().getInstalledPackageNames());
        send(new JunkReportRequest("clean_cache", Request.Method.GET,
                REPORT_HOST,
                new CachePathResponseListener(this), new CacheDataErrorListener(this)));
    }

    private void send(JunkReportRequest request) {
        RequestQueue queue = BCleanerApplication.getVolleyQueue();
        if (queue != null) {
            queue.add(request);
        }
    }

    /**
     * Null when the stream cannot be read.
     */
    String readStringResponse(InputStream stream) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            FileUtil.copy(stream, out);
            return out.toString("UTF-8");
        } catch (IOException e) {
            Loger.d("kvan", "read response failed: " + e.getMessage());
            return null;
        }
    }
}
