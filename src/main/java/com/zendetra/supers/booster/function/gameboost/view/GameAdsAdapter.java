/*
 * Backs a list of game-boost ads, each row showing a title, an icon and a cover for one of three
 * ad kinds: offline items, PubNativeAd items and Facebook NativeAd items. getView reuses
 * AdViewHolder rows, and bind picks the layout from the item's flags and starts cover and icon
 * downloads when they are missing. Downloads go through NetworkImageUtil to AdImageListener or
 * IconLoadListener, then to CoverSaveTask or IconSaveTask, which write the file and set the item's
 * saved path. Cover results come back through notifyListeners; every holder receives each result
 * and rebinds only if it is the item it shows. The item list is static, and callers fill it
 * through getItems.
 */
package com.zendetra.supers.booster.function.gameboost.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.function.gameboost.model.GameBoostAdItem;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;
import com.zendetra.supers.booster.util.AppUtils;
import com.zendetra.supers.booster.util.NetworkImageUtil;
import com.zendetra.supers.booster.util.graphic.DrawUtil;
import com.zendetra.supers.booster.util.imageloader.ImageLoader;
import com.zendetra.supers.booster.util.log.Loger;
import com.zendetra.supers.booster.view.ContentHolder;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.List;

public class GameAdsAdapter extends BaseAdapter{
    
    /**
     * Static, so the list is shared by every adapter instance and can be reached without one.
     */
    private static ArrayList<GameBoostAdItem> items = new ArrayList<GameBoostAdItem>();
    
    private Context context;
    private LayoutInflater inflater;
    
    public GameAdsAdapter(Context context) {
        super();
        if (items != null) {
            // Each new adapter starts with no rows until callers refill the shared list through
            // getItems.
            items.clear();
        }
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
    
    public static ArrayList<GameBoostAdItem> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id changes whenever items are inserted or removed ahead
        // of it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdViewHolder holder;
        // A new row builds its holder, which stores itself as the view's tag; a reused row reads
        // that tag back, so every convertView must have come from this adapter.
        if (convertView == null) {
            holder = new AdViewHolder(context, inflater, parent);
            convertView = holder.getContentView();
        } else {
            holder = (AdViewHolder)convertView.getTag();
        }
        holder.bind(position, items.get(position));
        return convertView;
    }
    
    /**
     * Holders add themselves here on creation; since rows are reused, one holder receives events
     * for whatever item it is bound to at that moment.
     */
    private final List<AdStateListener> listeners = new ArrayList<>();
    
    private void addListener(AdStateListener listener) {
        // Guards against registering the same holder twice, which would make it handle each event
        // twice.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
    
    /**
     * Called from AdImageListener on a download error and from CoverSaveTask after a save; each
     * holder ignores items it is not currently bound to.
     */
    void notifyListeners(boolean succ, GameBoostAdItem item) {
        for (AdStateListener l : listeners) {
            l.onAdStateChanged(succ, item);
        }
    }
    
    /**
     * One row of the list. It holds the row's views, handles taps on the row and on its
     * no-connection panel, and as an AdStateListener redraws itself when its item's cover finishes
     * loading.
     */
    class AdViewHolder extends ContentHolder implements View.OnClickListener, AdStateListener {

        View wholeView;
        TextView title;
        GameAccelLoadingView loadingView;
        RelativeLayout smallBanner;
        ImageView bigBanner;
        RelativeLayout imageAds;
        RelativeLayout noConnection;
        RelativeLayout titleBg;
        ImageView icon;
        
        GameBoostAdItem item;
        Context context;
        int position;
        
        AdViewHolder(Context context, LayoutInflater inflater, ViewGroup products) {
            this.context = context;
            setContentView(inflater.inflate(R.layout.activity_game_boost_ads_list_img_item,
                    products, false));

            title = (TextView) findViewById(R.id.game_ads_banner_title);
            loadingView = (GameAccelLoadingView) findViewById(R.id.game_ads_banner_img_progress);
            bigBanner = (ImageView) findViewById(R.id.game_boost_distribute_big_banner);
            wholeView = findViewById(R.id.whole_ads_view);
            smallBanner = (RelativeLayout) findViewById(R.id.game_boost_distribute_small_banner);
            imageAds = (RelativeLayout) findViewById(R.id.game_boost_distribute_img_ads);
            noConnection = (RelativeLayout)findViewById(R.id.game_boost_distribute_noconnection);
            titleBg = (RelativeLayout) findViewById(R.id.game_boost_distribute_ads_title_bg);
            icon = (ImageView) findViewById(R.id.game_boost_distribute_ads_icon);
            
            ImageView connectIcon = (ImageView) findViewById(R.id.game_boost_distribute_noconnection_icon);
            // setAlpha(int) takes 0 to 255, so 138 is about 54% opacity.
            connectIcon.setAlpha(138);
            
            getContentView().setTag(this);
            noConnection.setOnClickListener(this);
            // The cover area is half as tall as DrawUtil.sWidthPixels is wide; for example 1080
            // gives 540.
            imageAds.getLayoutParams().height = DrawUtil.sWidthPixels/2;
            
            addListener(this);
        }
        
        /**
         * Redraws the row from the item's flags. A failed load shows the no-connection panel;
         * otherwise the icon is shown or requested, and the cover area is chosen by isColorBanner
         * and ad kind. getView calls it, and so does onAdStateChanged after a cover save, so it
         * must work when run several times for one item.
         */
        void bind(int position, GameBoostAdItem item) {
            this.position = position;
            this.item = item;
            
            // Each ad kind keeps its title in a different place; an item that is neither offline
            // nor a PubNativeAd is read as a Facebook NativeAd.
            if (this.item.isOffline()) {
                title.setText(this.item.getTitle());
            } else if (this.item.isPubAd()) {
                title.setText(this.item.getPubNativeAd().getTitle());
            } else {
                title.setText(this.item.getFbNativeAd().getAdTitle());
            }
            
            // A failed item gets the no-connection panel over a dimmed background; tapping the
            // panel retries through onClick.
            if (this.item.isLoadFailed()) {
                smallBanner.setVisibility(View.GONE);
                bigBanner.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                noConnection.setVisibility(View.VISIBLE);
                wholeView.setBackgroundColor(Color.argb(128, 0, 0, 0));
                titleBg.setBackgroundColor(Color.argb(96, 222, 222, 222));
            } else {
                // A saved icon is loaded from its cached file path; otherwise a placeholder is
                // shown and a request is started, unless isIconRequested shows that one is already
                // running.
                if (this.item.isIconSaved()) {
                    ImageLoader.ImageLoaderBean bean = new ImageLoader.ImageLoaderBean(this.item.getIconPath(), icon);
                    bean.setImageType(0);
                    bean.setShapeType(1);
                    ImageLoader.getInstance(context).displayImage(bean);
                } else if (!this.item.isIconRequested()) {
                    icon.setImageResource(R.drawable.game_boost_distribute_gamewithouticon);
                    loadIcon(position, this.item);
                }
                
                // For color banners, offline items show a small banner tinted with the cover's
                // dominant color, and other items show the big cover image.
                if (this.item.isColorBanner()) {
                    if (this.item.isOffline()) {
                        loadingView.setVisibility(View.GONE);
                        bigBanner.setVisibility(View.GONE);
                        smallBanner.setVisibility(View.VISIBLE);
                        noConnection.setVisibility(View.GONE);
                        // For offline items the cover file is drawn into the icon view, replacing
                        // the icon set above.
                        ImageLoader.ImageLoaderBean bean = new ImageLoader.ImageLoaderBean(this.item.getCoverPath(), icon);
                        bean.setImageType(0);
                        bean.setShapeType(1);
                        ImageLoader.getInstance(context).displayImage(bean);
                        int color  = this.item.getDominantColor();
                        smallBanner.setBackgroundColor(color);
                        // Keeps the dominant color's RGB at alpha 128, about half opacity; for
                        // example 0xFF3366CC becomes 0x803366CC.
                        wholeView.setBackgroundColor(Color.argb(128, Color.red(color), Color.green(color), Color.blue(color)));
                        titleBg.setBackgroundColor(Color.argb(100, 0, 0, 0));
                        getContentView().setOnClickListener(this);
                    } else {
                        bigBanner.setVisibility(View.VISIBLE);
                        // Clears any image left from the reused row before the cached cover loads.
                        bigBanner.setImageResource(android.R.color.transparent);
                        smallBanner.setVisibility(View.GONE);
                        loadingView.setVisibility(View.GONE);
                        noConnection.setVisibility(View.GONE);
                        // PubNativeAd taps are handled by onClick. Facebook ads instead register
                        // the banner with the NativeAd, which takes its own clicks, so the row's
                        // listener is removed and FbAdListener reports them.
                        if (this.item.isPubAd()) {
                            getContentView().setOnClickListener(this);
                        } else {
                            getContentView().setOnClickListener(null);
                            this.item.getFbNativeAd().registerViewForInteraction(this.bigBanner);
                            this.item.getFbNativeAd().setAdListener(new FbAdListener(this));
                        }
                        ImageLoader.ImageLoaderBean bean = new ImageLoader.ImageLoaderBean(this.item.getCoverPath(), this.bigBanner);
                        bean.setImageType(0);
                        ImageLoader.getInstance(context).displayImage(bean);
                        wholeView.setBackgroundColor(Color.argb(128, 0, 0, 0));
                        int color = this.item.getDominantColor();
                        titleBg.setBackgroundColor(Color.argb(128, Color.red(color), Color.green(color), Color.blue(color)));
                    }
                } else {
                    // This branch never uses the dominant color; if the cover is not loaded yet, a
                    // download starts, and the row is redrawn when the save notifies listeners.
                    if (this.item.isOffline()) {
                        smallBanner.setVisibility(View.VISIBLE);
                        bigBanner.setVisibility(View.GONE);
                    } else {
                        smallBanner.setVisibility(View.GONE);
                        bigBanner.setVisibility(View.VISIBLE);
                        bigBanner.setImageResource(android.R.color.transparent);
                    }
                    loadingView.setVisibility(View.GONE);
                    noConnection.setVisibility(View.GONE);
                    wholeView.setBackgroundColor(Color.argb(128, 0, 0, 0));
                    titleBg.setBackgroundColor(Color.argb(100, 0, 0, 0));
                    if (!this.item.isCoverLoaded()) {
                        loadImage(position, this.item);
                    }
                }
                
                
            }
            
        }
        
        

        @Override
        public void onClick(View v) {
            // Only PubNativeAd rows act on a row tap, by opening the ad's click URL; Facebook rows
            // have this listener removed in bind.
            if (getContentView() == v){
                Loger.d("jdoe", "ad click");
                if (item.isPubAd()) {
                    AppUtils.openLinkSafe(BCleanerApplication.getAppContext(), item.getPubNativeAd().getClickUrl());
                    StatisticsBean s = StatisticsBean.create();
                    s.operationId = "game_pub_cli";
                    s.entrance = "2";
                    StatisticsReporter.report(s);
                }
            }else if (noConnection == v) {
                // Retry: starts the cover download again and shows the spinner in place of the
                // panel until the result comes back through onAdStateChanged.
                loadImage(position, item);
                loadingView.setVisibility(View.VISIBLE);
                noConnection.setVisibility(View.GONE);
            }
            
        }
        
        @Override
        public void onAdStateChanged(boolean succ, GameBoostAdItem item) {
            if (this.item == item) {
                if (succ) {
                    if (item.isPubAd()) {
                        StatisticsBean s = StatisticsBean.create();
                        s.operationId = "game_pub_show";
                        s.entrance = "2";
                        StatisticsReporter.report(s);
                    } else if (item.isOffline()) {
                        StatisticsBean s = StatisticsBean.create();
                        s.operationId = "game_off_show";
                        s.entrance = "2";
                        StatisticsReporter.report(s);
                    } else {
                        StatisticsBean s = StatisticsBean.create();
                        s.operationId = "game_fb_show";
                        s.entrance = "2";
                        StatisticsReporter.report(s);
                    }
                    // bind picks up the cover path and dominant color that CoverSaveTask set on
                    // the item.
                    bind(position, this.item);
                } else {
                    smallBanner.setVisibility(View.GONE);
                    bigBanner.setVisibility(View.GONE);
                    loadingView.setVisibility(View.GONE);
                    noConnection.setVisibility(View.VISIBLE);
                    wholeView.setBackgroundColor(Color.argb(128, 0, 0, 0));
                    titleBg.setBackgroundColor(Color.argb(100, 30, 30, 30));
                }
            }
        }
        
    };
    
    /**
     * Implemented by AdViewHolder; CoverSaveTask and AdImageListener reach it through
     * notifyListeners.
     */
    static interface AdStateListener {
        void onAdStateChanged(boolean succ, GameBoostAdItem item);
    }
    
    /**
     * Starts a cover download unless isCoverLoaded is set. The requested size depends on kind: 180
     * by 180 for offline covers, and DrawUtil.sWidthPixels by 500 for the others. AdImageListener
     * receives the result and either saves the bitmap or reports a failure.
     */
    private void loadImage(int position, GameBoostAdItem item) {
        if (!item.isCoverLoaded()) {
            AdImageListener adImgListener = new AdImageListener(this, item);
            if (item.isOffline()) {
                Loger.d("jdoe", "get img from " + item.getImageUrl());
                NetworkImageUtil.load(context, item.getImageUrl(), 180, 180, adImgListener);
                item.setCoverLoading(true);
            } else if (item.isPubAd()) {
                Loger.d("jdoe", "get pubnative img from " + item.getPubNativeAd().getImageUrl());
                NetworkImageUtil.load(context, item.getPubNativeAd().getImageUrl(), DrawUtil.sWidthPixels, 500, adImgListener);
                item.setCoverLoading(true);
            } else {
                // A Facebook ad without a cover image passes an empty URL to NetworkImageUtil.
                NativeAd.Image coverImg = item.getFbNativeAd().getAdCoverImage();
                String url = "";
                if (coverImg != null) {
                    url = coverImg.getUrl();
                }
                Loger.d("jdoe", "get FB img from " + url);
                NetworkImageUtil.load(context, url, DrawUtil.sWidthPixels, 500, adImgListener);
                item.setCoverLoading(true);
                
            }
        }
        
    }
    
    /**
     * Called by AdImageListener with the downloaded bitmap; CoverSaveTask may recycle it after
     * writing, so the caller must not use it afterwards.
     */
    void saveCover(Bitmap bitmap, GameBoostAdItem item) {
        CoverSaveTask coverSaveTask = new CoverSaveTask(this, item, bitmap);
        coverSaveTask.execute();
    }
    
    private void loadIcon(int position, GameBoostAdItem item) {
        // Marks the icon as requested before the download starts, so repeated binds do not start a
        // second request; IconLoadListener clears the flag when the download ends.
        if (!item.isIconRequested()) {
            IconLoadListener iconListener = new IconLoadListener(this, item);
            item.setIconRequested(true);
            if (item.isPubAd()) {
                NetworkImageUtil.load(context, item.getPubNativeAd().getIconUrl(), iconListener);
            } else {
                NativeAd.Image coverImg = item.getFbNativeAd().getAdIcon();
                String url = "";
                if (coverImg != null) {
                    url = coverImg.getUrl();
                }
                NetworkImageUtil.load(context, url, iconListener);
            }
        }
    }
    
    /**
     * Icon counterpart of saveCover; IconSaveTask notifies no listener, so the icon appears the
     * next time bind runs for the item.
     */
    void saveIcon(Bitmap bitmap, GameBoostAdItem item) {
        IconSaveTask iconSaveTask = new IconSaveTask(this, item, bitmap);
        iconSaveTask.execute();
    }
    
    
}
