/*
 * Shows WhatsApp's data as six cards: cache, images, video, music, documents and backups. Each
 * card comes from a FileCategoryModel built over CleanManager's WhatsApp scan. onCreate fills the
 * items list and sums the card sizes into the header, then hands the list to WhatsAppAdapter. The
 * adapter binds each row and points that row's ItemClickListener at the card's category. A click
 * on the cache card deletes the cache files in a background task and plays a 900 ms progress
 * animation. AnimationEndListener then sets cacheCleaned and cleanedSize, and later redraws read
 * those fields. The other cards open viewer activities, and a CleanErrorEvent reloads the cards
 * from refreshed paths.
 */
package com.zendetra.supers.booster.function.filecategory.deepclean.whatsapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.cache.CacheManager;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.function.clean.CleanManager;
import com.zendetra.supers.booster.function.clean.deep.whatsapp.view.WhatsappBackupActivity;
import com.zendetra.supers.booster.function.clean.deep.whatsapp.view.WhatsappFileActivity;
import com.zendetra.supers.booster.function.clean.deep.whatsapp.view.WhatsappImgActivity;
import com.zendetra.supers.booster.function.clean.deep.whatsapp.view.WhatsappVideoActivity;
import com.zendetra.supers.booster.function.clean.event.CleanErrorEvent;
import com.zendetra.supers.booster.function.filecategory.deepclean.common.view.CommonAppDeepCleanActivity;
import com.zendetra.supers.booster.function.filecategory.deepclean.common.view.CommonAppDeepCleanItemView;
import com.zendetra.supers.booster.function.filecategory.summary.FileCategoryModel;
import com.zendetra.supers.booster.guard.SettingsCache;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;
import com.zendetra.supers.booster.util.AppUtils;
import com.zendetra.supers.booster.util.imageloader.ImageLoader;

import java.io.File;
import java.util.ArrayList;

public class WhatsAppDeepCleanActivity extends CommonAppDeepCleanActivity {
    private ArrayList<WhatsAppItem> items = new ArrayList<>();
    private WhatsAppAdapter adapter;
    /**
     * Shared with ItemClickListener, DeleteCacheTask and AnimationEndListener, which read the
     * cache category and scan result through it.
     */
    FileCategoryModel cleanInfo;
    /**
     * Set once the cache animation ends and never reset here; it switches the cache card to its
     * completed state.
     */
    boolean cacheCleaned = false;
    /**
     * Cache size captured when the animation ends, so the completed card keeps showing what was
     * removed after the category size changes.
     */
    long cleanedSize = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is what lets onEventMainThread receive CleanErrorEvent; onDestroy undoes
        // it.
        BCleanerApplication.getEventBus().register(this);
        SettingsCache settingsCache = AppComponents.getInstance().getSettingsCache();
        settingsCache.putLong("key_deep_cache_enter_time", System.currentTimeMillis());
        settingsCache.putLong("key_enter_whatsapp_deep_clean_time", System.currentTimeMillis());
        cleanInfo = new FileCategoryModel(2);
        cleanInfo.setCleanResult(CleanManager.getInstance(appContext).getWhatsAppScan());
        cleanInfo.setPath("com.whatsapp");
        // Falls back to looking up the label from the package when CacheManager is absent or not
        // yet loaded.
        if(CacheManager.getInstance() == null || !CacheManager.getInstance().isLoaded()){
            titleBar.setTitleName(AppUtils.getAppName(appContext,cleanInfo.getPath()));
        }else{
            titleBar.setTitleName(CacheManager.getInstance().getAppName(cleanInfo.getPath()));
        }
        // Must run before checkPrivacyAgreed, which sums the sizes of the items loaded here.
        loadItems(cleanInfo);
        scrollView.setDeepCleanAppIcon(AppUtils.getIconByPkgname(getApplicationContext(),cleanInfo.getPath()));
        adapter = new WhatsAppAdapter();
        listView.setAdapter(adapter);
        checkPrivacyAgreed();
    }


    @Override
    public void onDestroy() {
        BCleanerApplication.getEventBus().unregister(this);
        super.onDestroy();
        ImageLoader.clear();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        ImageLoader.clear();
    }

    /**
     * The insertion order fixes the card order on screen, because the adapter reads items by list
     * position.
     */
    private void loadItems(FileCategoryModel data) {
        items.clear();
        items.add(data.getCacheCategory());
        items.add(data.getImageCategory());
        items.add(data.getVideoCategory());
        items.add(data.getMusicCategory());
        items.add(data.getDocumentCategory());
        items.add(data.getBackupCategory());
    }

    /**
     * Adds up every card's size for the header, e.g. cache 10 MB plus images 40 MB with the other
     * four at 0 shows 50 MB. It then redraws the list so each card rebinds.
     */
    private void checkPrivacyAgreed() {
        long totalSize = 0;
        for (WhatsAppItem item : items) {
            totalSize += item.getSize();
        }
        showSize(totalSize);
        adapter.notifyDataSetChanged();
    }

    /**
     * The cache card (category 1) is red and every other card is green.
     */
    private void setItemColor(CommonAppDeepCleanItemView itemView, int category) {
        if (category == 1) {
            itemView.setBottomTextColor(getResources().getColor(R.color.common_red_normal));
        } else {
            itemView.setBottomTextColor(getResources().getColor(R.color.common_green_normal));
        }
    }

    /**
     * Maps a category code to its card text; a code outside 1 to 6 gives null.
     */
    private String getDescription(int category) {
        String description = null;
        switch (category) {
            case 1: {
                description = getLocalizedString(R.string.deep_clean_whatsapp_desc_cache);
                break;
            }
            case 2: {
                description = getLocalizedString(R.string.deep_clean_whatsapp_desc_gallery);
                break;
            }
            case 3: {
                description = getLocalizedString(R.string.deep_clean_whatsapp_desc_video);
                break;
            }
            case 4: {
                description = getLocalizedString(R.string.deep_clean_whatsapp_desc_music);
                break;
            }
            case 5: {
                description = getLocalizedString(R.string.deep_clean_whatsapp_desc_document);
                break;
            }

            case 6: {
                description = getLocalizedString(R.string.deep_clean_whatsapp_desc_backup);
                break;
            }
        }
        return description;
    }

    private String getLocalizedString(int id) {
        return getString(id);
    }

    /**
     * Category 1 gets the clean label; any other code gets the view label.
     */
    private String getButtonText(int id) {
        return id == 1 ? appContext.getResources().getString(R.string.common_deep_clean_clean_clean) : appContext.getResources().getString(R.string.common_deep_clean_clean_view);
    }

    /**
     * Returns a string resource id for the card's empty state, or 0 for a code outside 1 to 6.
     */
    private int getEmptyMessage(int category) {
        int message = 0;
        switch (category) {
            case 1: {
                message = R.string.deep_clean_whatsapp_no_cache;
                break;
            }
            case 2: {
                message = R.string.deep_clean_whatsapp_no_gallery;
                break;
            }
            case 3: {
                message = R.string.deep_clean_whatsapp_no_video;
                break;
            }
            case 4: {
                message = R.string.deep_clean_whatsapp_no_music;
                break;
            }
            case 5: {
                message = R.string.deep_clean_whatsapp_no_document;
                break;
            }

            case 6: {
                message = R.string.deep_clean_whatsapp_no_backup;
                break;
            }
        }
        return message;
    }

    /**
     * Decides whether a click on a card does anything. Media cards need a positive size. The cache
     * card is blocked only when its size is 0 or less and cacheCleaned is set. So before the first
     * clean, an empty cache card still runs the delete and animation.
     */
    private boolean hasContent(int category) {
        boolean result = true;
        switch (category) {
            case 3: {
                if (this.cleanInfo.getVideoSize() <= 0) result = false;
                break;
            }
            case 1: {
                if (this.cleanInfo.getCacheCategory().getSize() <= 0 && cacheCleaned)
                    result = false;
                break;
            }
            case 2: {
                if (this.cleanInfo.getImageCategory().getSize() <= 0) result = false;
                break;
            }
            case 4: {
                if (this.cleanInfo.getMusicSize() <= 0) result = false;
                break;
            }
            case 5: {
                if (this.cleanInfo.getDocumentSize() <= 0) result = false;
                break;
            }
            case 6: {
                if (this.cleanInfo.getBackupSize() <= 0) result = false;
                break;
            }
        }
        return result;
    }

    /**
     * Rebuilds the cards after a clean error: refreshes cleanInfo's paths, reloads the items and
     * recomputes and redraws the total.
     */
    public void onEventMainThread(CleanErrorEvent event) {
        cleanInfo.refreshPath(appContext.getApplicationContext());
        loadItems(cleanInfo);
        checkPrivacyAgreed();
    }

    class WhatsAppAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null; rows are bound in getView straight from items.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A recycled row keeps its ViewHolder and ItemClickListener, so the listener is
            // retargeted below on every bind. Its lastClickTime carries over to whatever card the
            // row shows next.
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(appContext).inflate(R.layout.common_app_deep_clean_item_view, parent, false);
                holder = new ViewHolder();
                holder.itemView = (CommonAppDeepCleanItemView) convertView.findViewById(R.id.item_view);
                holder.clickListener = new ItemClickListener();
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            WhatsAppItem item = items.get(position);
            // The listener stores the category code, not the list position, because hasContent and
            // onClick switch on category.
            holder.clickListener.setPosition(item.getCategory());
            ArrayList<File> files = new ArrayList<>();
            // Only the image (2) and video (3) cards get preview files, capped at three: a list of
            // five images passes its first three.
            if ((item.getCategory() == 2) || (item.getCategory() == 3)) {
                if (item.getFiles() != null) {
                    // at most three preview files
                    int deep = 0;
                    for (File f : item.getFiles()) {
                        files.add(f);
                        ++deep;
                        if (deep >= 3) break;
                    }
                }
            }
            // Image and video cards bind in modes 2 and 3; every other card uses mode 1.
            // setClickRange gets the same mode.
            if (item.getCategory() == 2) {
                holder.itemView.bind(item.getCount(), item.getLevel(), item.getSize(), getDescription(item.getCategory()), files, 2);
                holder.itemView.setClickRange(holder.clickListener, 2);
            } else if (item.getCategory() == 3) {
                holder.itemView.bind(item.getCount(), item.getLevel(), item.getSize(), getDescription(item.getCategory()), files, 3);
                holder.itemView.setClickRange(holder.clickListener, 3);
            } else {
                holder.itemView.bind(item.getCount(), item.getLevel(), item.getSize(), getDescription(item.getCategory()), files, 1);
                holder.itemView.setClickRange(holder.clickListener, 1);
            }
            // Only the cache card can show the completed state, with cleanedSize rather than the
            // category's current size.
            if (item.getCategory() == 1) {
                if (cacheCleaned) {
                    holder.itemView.showComplete(true, cleanedSize, getEmptyMessage(item.getCategory()));
                } else {
                    holder.itemView.showComplete(false, item.getSize(), getEmptyMessage(item.getCategory()));
                }
            } else {
                holder.itemView.showComplete(false, item.getSize(), getEmptyMessage(item.getCategory()));
            }
            holder.itemView.setBottomText(getButtonText(item.getCategory()));
            setItemColor(holder.itemView, item.getCategory());
            // Set on every bind so a click animates the view this row currently holds.
            holder.clickListener.setItemView(holder.itemView);
            return convertView;
        }
    }

    class ViewHolder {
        public CommonAppDeepCleanItemView itemView;
        public ItemClickListener clickListener;
    }

    /**
     * Handles clicks for one row. The category code and item view are set by getView before each
     * click can reach it.
     */
    class ItemClickListener implements View.OnClickListener {
        /**
         * Exposes the enclosing activity to DeleteCacheTask and AnimationEndListener, which reach
         * its state through this field.
         */
        final WhatsAppDeepCleanActivity activity = WhatsAppDeepCleanActivity.this;
        private int position;
        private long lastClickTime = 0;
        CommonAppDeepCleanItemView itemView;

        public void setPosition(int position) {
            this.position = position;
        }

        public void setItemView(CommonAppDeepCleanItemView itemView) {
            this.itemView = itemView;
        }

        @Override
        public void onClick(View v) {
            // Ignores clicks within 1000 ms of the last accepted one. With an accepted click at
            // 5000 ms, a click at 5600 ms is dropped without moving lastClickTime, so a click at
            // 6000 ms passes.
            if (System.currentTimeMillis() - lastClickTime >= 1000) {
                lastClickTime = System.currentTimeMillis();
                if (hasContent(position)) {
                    switch (position) {
                        case 1: {
                            // The deletion runs alongside the animation; nothing here waits for it
                            // to finish before the animation ends.
                            BCleanerApplication.postToShortTask(new DeleteCacheTask(this));

                            // Scales the X axis from 0 to 1 with Y fixed, so the progress grows
                            // horizontally. setFillAfter(false) drops the scale once it ends.
                            ScaleAnimation animation = new ScaleAnimation(0F, 1F, 1F, 1F);
                            animation.setDuration(900L);
                            animation.setInterpolator(new AccelerateInterpolator());
                            animation.setFillAfter(false);
                            animation.setAnimationListener(new AnimationEndListener(this));
                            itemView.showProgress(animation);
                            trackCardClick(1);

                            break;
                        }
                        case 2: {
                            WhatsappImgActivity.start(WhatsAppDeepCleanActivity.this);
                            trackCardClick(2);
                            break;
                        }
                        case 3: {
                            WhatsappVideoActivity.start(WhatsAppDeepCleanActivity.this);
                            trackCardClick(3);
                            break;
                        }
                        case 4: {
                            // The file viewer is shared by music and documents; the second
                            // argument, 0 or 1, selects which.
                            WhatsappFileActivity.start(WhatsAppDeepCleanActivity.this, 0);
                            trackCardClick(4);
                            break;
                        }
                        case 5: {
                            WhatsappFileActivity.start(WhatsAppDeepCleanActivity.this, 1);
                            trackCardClick(5);
                            break;
                        }
                        case 6: {
                            WhatsappBackupActivity.start(WhatsAppDeepCleanActivity.this);
                            trackCardClick(6);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed when context is not an Activity, as Android requires for
     * starting an activity from such a context.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, WhatsAppDeepCleanActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Reports a card click with the card's category code as the entrance string, e.g. "4" for
     * music.
     */
    private void trackCardClick(int entrance) {
        StatisticsBean statisticsBean = StatisticsBean.create();
        statisticsBean.operationId = "wa_func_card_cli";
        statisticsBean.entrance = Integer.toString(entrance);
        StatisticsReporter.report(statisticsBean);
    }
}
