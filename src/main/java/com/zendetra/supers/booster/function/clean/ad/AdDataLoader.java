package com.zendetra.supers.booster.function.clean.ad;

import android.content.Context;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.function.clean.bean.CleanAdLangBean;
import com.zendetra.supers.booster.function.clean.bean.CleanAdPathBean;
import com.zendetra.supers.booster.function.clean.event.CleanCategory;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Holds the folders that ad libraries fill, with their names, for the junk scan. The report
 * server that sends them is not reachable here, so the lists hold only what the device has.
 */
public class AdDataLoader {
    private static AdDataLoader instance;

    private final Context context;
    private final ArrayList<CleanAdPathBean> adPaths = new ArrayList<>();
    private final ArrayList<CleanAdLangBean> adNames = new ArrayList<>();

    public static synchronized AdDataLoader getInstance(Context context) {
        if (instance == null) {
            instance = new AdDataLoader(context);
        }
        return instance;
    }

    private AdDataLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Marks the ad data loaded, so a scan that waits for it goes on.
     */
    public void requestAds() {
        CleanCategory.AD.setDone(true);
        BCleanerApplication.postEvent(CleanCategory.AD);
    }

    public synchronized List<CleanAdPathBean> getAdPaths() {
        return new ArrayList<>(adPaths);
    }

    /**
     * The ad's name in the current language, else its id.
     */
    public synchronized String getTitle(String adId) {
        String lang = Locale.getDefault().getLanguage();
        String title = adId;
        for (CleanAdLangBean bean : adNames) {
            if (bean.getAdId().equals(adId)) {
                if (lang.equals(bean.getLangCode())) {
                    return bean.getTitle();
                }
                title = bean.getTitle();
            }
        }
        return title;
    }
}
