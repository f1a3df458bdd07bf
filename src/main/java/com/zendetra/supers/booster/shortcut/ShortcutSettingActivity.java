/*
 * Lists shortcut types in a ListView, each row showing the type's icon, its name and an action
 * button. loadSettingItems fills the list in enum order and keeps POWER_BOOST only when
 * BoostManager allows creating that shortcut; SettingAdapter is built on that list afterwards. The
 * adapter creates SettingItemHolder rows and binds each one to its type. A row's button shows a
 * done icon when its type reports checked, and each bind gives it a ShortcutOptionClickListener.
 * The title bar's back action finishes the activity.
 */
package com.zendetra.supers.booster.shortcut;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.activity.BaseActivity;
import com.zendetra.supers.booster.common.ui.CommonTitle;
import com.zendetra.supers.booster.function.boost.BoostManager;
import com.zendetra.supers.booster.util.adapter.ACommonAdapter;
import com.zendetra.supers.booster.util.adapter.CommonViewHolder;
import com.zendetra.supers.booster.view.ContentHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Setting menu for shortcuts.
 *
 */
public class ShortcutSettingActivity extends BaseActivity implements CommonTitle.TitleBackListener {
    private ListView settingList;
    private SettingAdapter settingAdapter;
    private CommonTitle titleBar;
    /**
     * Filled once by loadSettingItems before the adapter is created, and then passed to the
     * adapter.
     */
    private ArrayList<ShortcutType> settingItems = new ArrayList<ShortcutType>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shortcut_setting_layout);
        settingList = (ListView) findViewById(R.id.shortcut_setting_list);

        // Must run before the adapter is constructed so the adapter starts with the filtered
        // items.
        loadSettingItems();
        settingAdapter = new SettingAdapter(this, settingItems);
        settingList.setAdapter(settingAdapter);

        titleBar = (CommonTitle) findViewById(R.id.shortcut_setting_title);
        titleBar.setTitleName(R.string.shortcut);
        titleBar.setBackgroundColor(getResources().getColor(R.color.menu_setting_title));
        titleBar.setOnBackListener(this);
    }

    /**
     * Every type except POWER_BOOST is added; POWER_BOOST is added only if canCreateShortcut
     * returns true when the screen is created.
     */
    private void loadSettingItems() {
        for (ShortcutType type : ShortcutType.values()) {
            if (type == ShortcutType.POWER_BOOST) {
                if (BoostManager.getInstance().canCreateShortcut()) {
                    settingItems.add(type);
                }
            } else {
                settingItems.add(type);
            }
        }
    }

    @Override
    public void onBack() {
        finish();
    }

    /**
     * newConvertViewHolder and updateView are the generic hooks; they forward to createItemHolder
     * and bindItemHolder with the concrete types, so the list must hold only ShortcutType items or
     * the casts fail.
     */
    class SettingAdapter extends ACommonAdapter {

        @Override
        public ContentHolder newConvertViewHolder(ViewGroup newParent) {
            return createItemHolder(newParent);
        }

        @Override
        public void updateView(int position, Object item, ContentHolder contentHolder) {
            bindItemHolder(position, (ShortcutType) item, (SettingItemHolder) contentHolder);
        }

        public SettingAdapter(Context mContext, List<ShortcutType> mList) {
            super(mContext, mList);
        }

        public SettingItemHolder createItemHolder(ViewGroup parent) {
            return new SettingItemHolder(mContext,
                    R.layout.activity_shorcut_setting_list_item_layout,
                    parent);
        }

        public void bindItemHolder(int position, ShortcutType item, SettingItemHolder holder) {
            holder.bindItem(position, item);
        }
    }

    class SettingItemHolder extends CommonViewHolder {
        ShortcutType item;
        private ImageView iconView;
        private TextView titleView;
        private ImageView actionView;
        private Drawable defaultActionIcon;

        @Override
        public void updateView(int position, Object item) {
            bindItem(position, (ShortcutType) item);
        }

        public SettingItemHolder(Context context, int layoutId, ViewGroup container) {
            super(context, layoutId, container);
        }

        @Override
        public void initView() {
            iconView = (ImageView) findViewById(R.id.shortcut_setting_item_icon);
            titleView = (TextView) findViewById(R.id.shortcut_setting_item_title);
            actionView = (ImageView) findViewById(R.id.shortcut_setting_item_btn);
            // The layout's original button drawable is saved so updateActionState can restore it
            // when a reused row shows an unchecked type after a checked one.
            defaultActionIcon = actionView.getDrawable();
        }

        public void bindItem(int position, ShortcutType type) {
            // The type is stored first because updateActionState reads item. The background and
            // click listener are reset on every bind, and a new ShortcutOptionClickListener built
            // with this holder replaces the one from the row's previous use.
            item = type;
            iconView.setImageResource(type.getIconRes());
            titleView.setText(type.getNameRes());
            updateActionState();
            getContentView().setBackgroundResource(R.drawable.common_shape_rectangle_white);
            actionView.setOnClickListener(new ShortcutOptionClickListener(this));
        }

        final void updateActionState() {
            // A null item is ignored; a checked type shows the done icon, any other the layout's icon.
            if (item != null && item.isChecked()) {
                actionView.setImageResource(R.drawable.app_add_done);
            } else if (item != null) {
                actionView.setImageDrawable(defaultActionIcon);
            }
        }

    }
}
