/*
 * Shows the Facebook deep-clean screen as four cards built from a FacebookCategoryItem that wraps
 * the shared Facebook scan from CleanManager. onCreate fills cleanInfo, refreshItems rebuilds the
 * card list, and checkPrivacyAgreed totals the sizes and redraws the list through
 * FacebookDeepCleanAdapter. Taps go through ItemClickListener. The cache card runs CacheDeleteTask
 * alongside a 900 ms animation, and that animation's listener sets cacheCleared and cachedSize.
 * The other cards open FacebookImgActivity. Later FACEBOOK and CleanDoneEvent events repeat the
 * fill, refresh and total sequence.
 */
package com.zendetra.supers.booster.function.filecategory.deepclean.facebook;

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
import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.function.clean.CleanManager;
import com.zendetra.supers.booster.function.clean.deep.facebook.FacebookImgActivity;
import com.zendetra.supers.booster.function.clean.event.AppType;
import com.zendetra.supers.booster.function.clean.event.CleanDoneEvent;
import com.zendetra.supers.booster.function.filecategory.deepclean.common.view.CommonAppDeepCleanActivity;
import com.zendetra.supers.booster.function.filecategory.deepclean.common.view.CommonAppDeepCleanItemView;
import com.zendetra.supers.booster.function.filecategory.summary.FacebookCategoryItem;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.util.AppUtils;
import com.zendetra.supers.booster.util.imageloader.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class FacebookDeepCleanActivity extends CommonAppDeepCleanActivity {
    private FacebookDeepCleanAdapter adapter;
    /**
     * Card list that getView reads by position. refreshItems always rebuilds it as cache, image,
     * message image and video, so it holds four entries after any refresh.
     */
    private ArrayList<FacebookItem> items = new ArrayList();
    FacebookCategoryItem cleanInfo;
    /**
     * Set by CacheDeleteAnimationListener when the delete animation ends. From then on the cache
     * card shows as complete with cachedSize, and isEmpty(1) returns true, so further cache taps
     * do nothing. Nothing in this class resets it.
     */
    boolean cacheCleared = false;
    /**
     * Cache size captured just before cacheCleared is set; the completed cache card shows it in
     * place of the item's current size.
     */
    long cachedSize = 0;

    class FacebookDeepCleanAdapter extends BaseAdapter {
        FacebookDeepCleanAdapter() {
        }

        public int getCount() {
            return FacebookDeepCleanActivity.this.items.size();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        /**
         * Binds one card, reusing the ViewHolder stored in a recycled view's tag. The holder's
         * single ItemClickListener is re-pointed at this row's category and item view on every
         * call, so a recycled view never keeps the previous row's click target.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(FacebookDeepCleanActivity.this.appContext).inflate(R.layout.common_app_deep_clean_item_view, parent, false);
                holder = new ViewHolder();
                holder.itemView = (CommonAppDeepCleanItemView) convertView
                        .findViewById(R.id.item_view);
                holder.clickListener = new ItemClickListener();

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            FacebookItem data = FacebookDeepCleanActivity.this.items.get(position);
            // The listener's position holds the category code (1, 2, 3 or 7), not the list index,
            // and onClick switches on it.
            holder.clickListener.setPosition(data.getCategory());
            ArrayList<File> files = new ArrayList();
            // Preview at most three files.
            if ((data.getCategory() == 2 || data.getCategory() == 7 || data.getCategory() == 3) && data.getFiles() != null) {
                // Example: an image item with 5 files adds the first 3 from its iterator, then i
                // reaches 3 and the loop stops. The cache card always gets an empty list.
                int i = 0;
                Iterator it = data.getFiles().iterator();
                while (it.hasNext()) {
                    files.add((File) it.next());
                    i++;
                    if (i >= 3) {
                        break;
                    }
                }
            }
            // The last bind argument and the setClickRange mode are 2 for categories 2 and 7, 3
            // for category 3, and 1 for everything else, including cache.
            if (data.getCategory() == 2) {
                holder.itemView.bind(
                        data.getCount(),
                        data.getLevel(),
                        data.getSize(),
                        getDescription(data.getCategory()),
                        files,
                        2);
                holder.itemView.setClickRange(holder.clickListener, 2);
            } else if (data.getCategory() == 3) {
                holder.itemView.bind(
                        data.getCount(),
                        data.getLevel(),
                        data.getSize(),
                        getDescription(data.getCategory()),
                        files,
                        3);
                holder.itemView.setClickRange(holder.clickListener, 3);
            } else if (data.getCategory() == 7) {
                holder.itemView.bind(
                        data.getCount(),
                        data.getLevel(),
                        data.getSize(),
                        getDescription(data.getCategory()),
                        files,
                        2);
                holder.itemView.setClickRange(holder.clickListener, 2);
            } else {
                holder.itemView.bind(
                        data.getCount(),
                        data.getLevel(),
                        data.getSize(),
                        getDescription(data.getCategory()),
                        files,
                        1);
                holder.itemView.setClickRange(holder.clickListener, 1);
            }
            // Only the cache card can show as finished. Once cacheCleared is set, it shows
            // complete with cachedSize rather than the item's current size.
            if (data.getCategory() == 1) {
                if (FacebookDeepCleanActivity.this.cacheCleared) {
                    holder.itemView.showComplete(true, FacebookDeepCleanActivity.this.cachedSize, getEmptyText(data.getCategory()));
                } else {
                    holder.itemView.showComplete(false, data.getSize(), getEmptyText(data.getCategory()));
                }
            } else {
                holder.itemView.showComplete(false, data.getSize(), getEmptyText(data.getCategory()));
            }
            holder.itemView.setBottomText(getActionText(data.getCategory()));
            updateItemColor(holder.itemView, data.getCategory());
            holder.clickListener.setItemView(holder.itemView);
            return convertView;
        }
    }

    class ViewHolder {
        public ItemClickListener clickListener;
        public CommonAppDeepCleanItemView itemView;

        ViewHolder() {
        }
    }

    class ItemClickListener implements View.OnClickListener {
        final FacebookDeepCleanActivity activity = FacebookDeepCleanActivity.this;
        private int position;
        CommonAppDeepCleanItemView itemView;
        private long lastClickTime = 0;

        ItemClickListener() {
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setItemView(CommonAppDeepCleanItemView itemView) {
            this.itemView = itemView;
        }

        /**
         * Each row's listener keeps its own lastClickTime, so the one-second guard applies per
         * listener. lastClickTime starts at 0, so the first tap always passes. Taps on empty
         * categories are ignored before the switch.
         */
        public void onClick(View v) {
            // Ignore clicks within one second of the previous one.
            if (System.currentTimeMillis() - this.lastClickTime >= 1000) {
                this.lastClickTime = System.currentTimeMillis();
                if (!FacebookDeepCleanActivity.this.isEmpty(this.position)) {
                    switch (this.position) {
                        case 1:
                            // The delete task and the progress animation start together and are
                            // not ordered against each other.
                            BCleanerApplication.postToShortTask(new CacheDeleteTask(this));
                            // Scales X from 0 to full width while Y stays fixed, accelerating as
                            // it goes; the transform is dropped at the end because fillAfter is
                            // false.
                            ScaleAnimation animation = new ScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f);
                            animation.setDuration(900);
                            animation.setInterpolator(new AccelerateInterpolator());
                            animation.setFillAfter(false);
                            animation.setAnimationListener(new CacheDeleteAnimationListener(this));
                            this.itemView.showProgress(animation);
                            StatisticsReporter.report("fbpro_cach_cli");
                            return;
                        case 2:
                            // Categories 2, 3 and 7 open FacebookImgActivity with modes 1, 2 and 3
                            // respectively.
                            FacebookImgActivity.start(FacebookDeepCleanActivity.this, 1);
                            StatisticsReporter.report("fbpro_card_cli", "1");
                            return;
                        case 3:
                            FacebookImgActivity.start(FacebookDeepCleanActivity.this, 2);
                            StatisticsReporter.report("fbpro_card_cli", "3");
                            return;
                        case 7:
                            FacebookImgActivity.start(FacebookDeepCleanActivity.this, 3);
                            StatisticsReporter.report("fbpro_card_cli", "2");
                            return;
                        default:
                            return;
                    }
                }
            }
        }
    }

    /**
     * Registered in onCreate only while the Facebook scan is unfinished; it unregisters itself
     * when the FACEBOOK event arrives.
     */
    MainEventListener<AppType> cleanListener = new FacebookCleanListener(this);

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the activity itself, so onEventMainThread(CleanDoneEvent) receives clean-done
        // events until onDestroy unregisters it.
        BCleanerApplication.getEventBus().register(this);
        StatisticsReporter.report("fbpro_enter");
        AppComponents.getInstance().getSettingsCache().putLong("key_enter_deep_clean_facebook_time", System.currentTimeMillis());
        // If the Facebook scan has not finished, this listens for its completion and starts a full
        // scan. Until then the cards show whatever getFacebookScan currently holds.
        if (!AppType.FACEBOOK.isDone()) {
            BCleanerApplication.getEventBus().register(this.cleanListener);
            CleanManager.getInstance(getApplicationContext()).cleanAll();
        }
        this.cleanInfo = new FacebookCategoryItem(3);
        this.cleanInfo.setPackageName("com.facebook.katana");
        this.cleanInfo.setCleanerInfo(CleanManager.getInstance(this.appContext).getFacebookScan());
        // Uses the cached app name when CacheManager exists and has loaded; otherwise it asks
        // AppUtils for the name.
        if (CacheManager.getInstance() == null || !CacheManager.getInstance().isLoaded()) {
            this.titleBar.setTitleName(AppUtils.getAppName(this.appContext, this.cleanInfo.resolvePackageName()));
        } else {
            this.titleBar.setTitleName(CacheManager.getInstance().getAppName(this.cleanInfo.resolvePackageName()));
        }
        // refreshItems must run before the adapter is attached, and the adapter must exist before
        // checkPrivacyAgreed, which calls notifyDataSetChanged on it.
        refreshItems(this.cleanInfo);
        this.scrollView.setDeepCleanAppIcon(AppUtils.getIconByPkgname(getApplicationContext(), this.cleanInfo.resolvePackageName()));
        this.adapter = new FacebookDeepCleanAdapter();
        this.listView.setAdapter(this.adapter);
        checkPrivacyAgreed();
    }

    /**
     * Unregisters only the activity itself, then clears ImageLoader after the superclass teardown.
     */
    public void onDestroy() {
        BCleanerApplication.getEventBus().unregister(this);
        super.onDestroy();
        ImageLoader.clear();
    }

    public void onLowMemory() {
        super.onLowMemory();
        ImageLoader.clear();
    }

    /**
     * Re-initialises cleanInfo's cleaner from the application context, then repeats the refresh
     * and the total. cacheCleared is left as it was.
     */
    public void onEventMainThread(CleanDoneEvent e) {
        this.cleanInfo.initCleaner(this.appContext.getApplicationContext());
        refreshItems(this.cleanInfo);
        checkPrivacyAgreed();
    }

    /**
     * Replaces the list contents in a fixed order, so positions 0 to 3 are always cache, image,
     * message image and video.
     */
    void refreshItems(FacebookCategoryItem info) {
        this.items.clear();
        this.items.add(info.getCacheItem());
        this.items.add(info.getImageItem());
        this.items.add(info.getMessageImageItem());
        this.items.add(info.getVideoItem());
    }

    /**
     * Sums the sizes of all cards, shows the total and redraws the list. Example: sizes 10, 20, 0
     * and 5 give 35. The adapter must already be set.
     */
    final void checkPrivacyAgreed() {
        long size = 0;
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            size += ((FacebookItem) it.next()).getSize();
        }
        showSize(size);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * The cache card's action text is red and every other card's is green, matching the clean
     * versus view labels from getActionText.
     */
    private void updateItemColor(CommonAppDeepCleanItemView deepCleanItemView, int type) {
        if (type == 1) {
            deepCleanItemView.setBottomTextColor(getResources().getColor(R.color.common_red_normal));
        } else {
            deepCleanItemView.setBottomTextColor(getResources().getColor(R.color.common_green_normal));
        }
    }

    private String getActionText(int type) {
        if (type == 1) {
            return this.appContext.getResources().getString(R.string.common_deep_clean_clean_clean);
        }
        return this.appContext.getResources().getString(R.string.common_deep_clean_clean_view);
    }

    /**
     * Returns null for any category other than 1, 2, 3 or 7.
     */
    private String getDescription(int type) {
        String strId = null;
        switch (type) {
            case 1:
                strId = getString(R.string.facebook_deep_clean_desc_cache);
                break;
            case 2:
                strId = getString(R.string.facebook_deep_clean_desc_fb_img);
                break;
            case 3:
                strId = getString(R.string.facebook_deep_clean_desc_message_video);
                break;
            case 7:
                strId = getString(R.string.facebook_deep_clean_desc_message_img);
                break;
        }
        return strId;
    }

    /**
     * Returns a string resource id, or 0 for any unknown category.
     */
    private int getEmptyText(int type) {
        switch (type) {
            case 1:
                return R.string.deep_clean_whatsapp_no_cache;
            case 2:
                return R.string.deep_clean_whatsapp_no_gallery;
            case 3:
                return R.string.deep_clean_whatsapp_no_video;
            case 7:
                return R.string.deep_clean_whatsapp_no_gallery;
            default:
                return 0;
        }
    }

    /**
     * Decides whether a tap does anything. A card counts as empty when its size is zero or less,
     * and the cache card also once cacheCleared is set. Unknown categories always count as empty.
     */
    private boolean isEmpty(int type) {
        switch (type) {
            case 1:
                return this.cleanInfo.getCacheItem().getSize() <= 0 || this.cacheCleared;
            case 2:
                if (this.cleanInfo.getImageSize() <= 0) {
                    return true;
                }
                return false;
            case 3:
                if (this.cleanInfo.getVideoSize() <= 0) {
                    return true;
                }
                return false;
            case 7:
                if (this.cleanInfo.getMessageImageSize() <= 0) {
                    return true;
                }
                return false;
            default:
                return true;
        }
    }

    /**
     * Builds the intent that opens this screen from any context, with the given flags set.
     */
    public static Intent createIntent(Context context) {
        Intent i = new Intent(context, FacebookDeepCleanActivity.class);
        i.setFlags(268435456);
        return i;
    }
}
