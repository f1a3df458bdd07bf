/*
 * Shows the apps from the game box manager's scan result as rows the user can add. onCreate
 * registers with the application event bus, binds the icon loader and asks the manager to ensure
 * games are scanned. The list stays empty until a ScanResultEvent arrives. Each event replaces the
 * items with GameBoostBoxInfo entries whose added flag starts false, and installs a fresh adapter.
 * Each AddToGameItemHolder row shows an icon, the package name and an add button whose image
 * follows the added flag. The bus and icon loader are released in onDestroy.
 */
package com.zendetra.supers.booster.function.gameboost.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.activity.BaseActivity;
import com.zendetra.supers.booster.appmodel.AppEntry;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.common.ui.CommonTitle;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.function.gameboost.model.GameBoostBoxInfo;
import com.zendetra.supers.booster.function.gameboost.event.ScanResultEvent;
import com.zendetra.supers.booster.util.adapter.ACommonAdapter;
import com.zendetra.supers.booster.util.adapter.CommonViewHolder;
import com.zendetra.supers.booster.util.imageloader.IconLoader;
import com.zendetra.supers.booster.view.ContentHolder;

import java.util.ArrayList;
import java.util.List;

public class AddToGameActivity extends BaseActivity
        implements CommonTitle.TitleBackListener {

    private CommonTitle titleBar;

    private ListView listView;

    private AddToGameAdapter adapter;

    /**
     * Must be the same list the adapter shows, because bindItem looks up the added state here by
     * position.
     */
    ArrayList<GameBoostBoxInfo> items = new ArrayList<GameBoostBoxInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_accer_addtogame_layout);
        // Paired with the unregister(this) call in onDestroy.
        BCleanerApplication.getEventBus().register(this);
        // The icon loader singleton has to be initialised before getInstance is used; bindServicer
        // here is paired with unbindServicer in onDestroy.
        IconLoader.ensureInitSingleton(getApplicationContext());
        IconLoader.getInstance().bindServicer(this);

        titleBar = (CommonTitle) findViewById(R.id.activity_add_to_game_title);
        titleBar.setTitleName(R.string.game_boost_add_to_game_title);
        titleBar.setBackgroundColor(getResources().getColor(R.color.menu_setting_title));

        titleBar.setOnBackListener(this);
        listView = (ListView) findViewById(R.id.activity_add_to_game_list);

        // This call adds no rows itself; the list is filled only when a ScanResultEvent reaches
        // onEventMainThread.
        AppComponents.getInstance().getGameBoxManager().ensureGamesScanned();
    }

    @Override
    protected void onDestroy() {
        // Releases in the reverse order of onCreate; after unregister, no further ScanResultEvent
        // reaches this activity.
        IconLoader.getInstance().unbindServicer(this);
        BCleanerApplication.getEventBus().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBack() {
        finish();
    }

    /**
     * Event bus handler. It rebuilds items and the adapter together so bindItem's position lookup
     * stays in step, and an empty result shows an empty list.
     */
    public void onEventMainThread(ScanResultEvent event) {
        items = toAppItems((ArrayList<AppEntry>) event.getResult());
        adapter = new AddToGameAdapter(this, items);
        listView.setAdapter(adapter);
    }

    /**
     * Maps each AppEntry, in order, to a new GameBoostBoxInfo. The package name fills both
     * packageName and iconPath, so the icon loader is given a package name as its path. added
     * starts false, so every row first shows the app_add image.
     */
    private ArrayList<GameBoostBoxInfo> toAppItems(
            ArrayList<AppEntry> caches) {
        ArrayList<GameBoostBoxInfo> apps = new ArrayList<GameBoostBoxInfo>();

        for (int i = 0; i < caches.size(); i++) {
            GameBoostBoxInfo app = new GameBoostBoxInfo();
            AppEntry cacheApp = caches.get(i);
            app.packageName = cacheApp.packageName;
            app.iconPath = cacheApp.packageName;
            app.added = false;
            apps.add(app);
        }

        return apps;
    }


    /**
     * Row holder; as an inner class it reads the activity's items list directly.
     */
    class AddToGameItemHolder extends CommonViewHolder {
        final AddToGameActivity activity = AddToGameActivity.this;

        private GameBoostBoxInfo item;

        private ImageView iconView;

        private TextView titleView;

        ImageView addButton;


        @Override
        public void updateView(int id, Object params) {
            bindItem(id, (GameBoostBoxInfo) params);
        }

        public AddToGameItemHolder(Context context, int itemView, ViewGroup parent) {
            super(context, itemView, parent);
        }

        @Override
        public void initView() {
            iconView = (ImageView) findViewById(R.id.game_accer_addtogame_item_icon);
            titleView = (TextView) findViewById(R.id.game_accer_addtogame_item_title);
            addButton = (ImageView) findViewById(R.id.game_accer_addtogame_item_btn);
        }

        /**
         * Shows the icon through IconLoader and uses the package name as the title. The add button
         * image comes from items.get(position).added rather than from the passed item; both are
         * the same object as long as the adapter was built from items. A new GameItemClickListener
         * carrying this holder and position is attached on every bind, so a recycled row never
         * keeps an earlier position's listener.
         */
        public void bindItem(int position, GameBoostBoxInfo item) {
            this.item = item;

            IconLoader.getInstance().displayImage(this.item.iconPath, iconView);

            titleView.setText(this.item.packageName);

            GameBoostBoxInfo app = items.get(position);
            if (app.added) {
                addButton.setImageDrawable(BCleanerApplication.getAppContext().
                        getResources().getDrawable(R.drawable.app_add_done));
            } else {
                addButton.setImageDrawable(BCleanerApplication.getAppContext().
                        getResources().getDrawable(R.drawable.app_add));
            }

            // Set on every bind, so recycled and new rows alike get the white rectangle
            // background.
            getContentView().setBackgroundResource(R.drawable.common_shape_rectangle_white);

            addButton.setOnClickListener(new GameItemClickListener(this, position));
        }
    }


    /**
     * Adapter over the items list. newConvertViewHolder inflates a row holder from the item
     * layout, and updateView passes the position and item to that holder's bindItem.
     */
    class AddToGameAdapter extends ACommonAdapter {
        public AddToGameAdapter(Context context, List<GameBoostBoxInfo> items) {
            super(context, items);
        }

        @Override
        public ContentHolder newConvertViewHolder(ViewGroup parent) {
            return newItemHolder(parent);
        }

        @Override
        public void updateView(int id, Object params, ContentHolder holder) {
            // params is cast to GameBoostBoxInfo, so the adapter must hold only such items.
            bindHolder(id, (GameBoostBoxInfo) params, (AddToGameItemHolder) holder);
        }

        public AddToGameItemHolder newItemHolder(ViewGroup parent) {
            return new AddToGameItemHolder(mContext, R.layout.activity_game_accer_addtogame_item, parent);
        }

        public void bindHolder(int id, GameBoostBoxInfo item, AddToGameItemHolder holder) {
            holder.bindItem(id, item);
        }
    }
}
