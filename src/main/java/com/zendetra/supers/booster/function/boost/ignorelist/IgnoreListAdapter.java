/*
 * Lists the apps currently on the ignore list and keeps an optional tip TextView in step with
 * whether that list is empty. refresh rebuilds items from IgnoreListStore.getIgnoredApps, which
 * filters the cached app list and sorts it with the most recently ignored first. Each row's button
 * gets a RemoveFromIgnoreListener, which edits items and the store through package-private fields
 * and then calls notifyDataSetChanged. Every data change therefore also runs updateTip.
 */
package com.zendetra.supers.booster.function.boost.ignorelist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.function.clean.bean.AppItemInfo;
import com.zendetra.supers.booster.util.imageloader.IconLoader;

import java.util.ArrayList;

public class IgnoreListAdapter extends BaseAdapter {
    private Context context;
    private TextView tipView;
    /**
     * Package-private so that RemoveFromIgnoreListener can remove a row in place without a full
     * refresh.
     */
    ArrayList<AppItemInfo> items = new ArrayList<AppItemInfo>();
    IgnoreListStore ignoreList;

    private static class IgnoreViewHolder {

        public ImageView icon;
        public TextView name;
        public TextView caption;
        public ImageView actionButton;

        public IgnoreViewHolder(View v) {
            icon = (ImageView) v.findViewById(R.id.app_icon);
            name = (TextView) v.findViewById(R.id.app_name);
            caption = (TextView) v.findViewById(R.id.app_caption);
            // The caption is hidden when the row is inflated, and this adapter never shows it
            // again.
            caption.setVisibility(View.GONE);
            actionButton = (ImageView) v.findViewById(R.id.app_action_button);
        }
    }

    private LayoutInflater inflater;

    public IgnoreListAdapter(Context context) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.ignoreList = AppComponents.getInstance().getIgnoreListStore();
    }

    public void setTipView(TextView tipView) {
        this.tipView = tipView;
    }

    public void refresh() {
        items.clear();
        items.addAll(ignoreList.getIgnoredApps());
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        updateTip();
    }

    private void updateTip() {
        if (tipView != null) {
            // isEmpty is true when getCount is zero, which selects the add-apps hint; otherwise
            // the unchecked hint is shown.
            if (this.isEmpty()) {
                this.tipView.setText(R.string.tip_ignore_list_appadd);
            } else {
                this.tipView.setText(R.string.tip_ignore_list_appunchecked);
            }
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public AppItemInfo getApp(int position) {
        return items.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getApp(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so they shift when a row is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        IgnoreViewHolder holder = null;
        if (v == null) {
            v = inflater.inflate(R.layout.ignore_list_app_item, parent, false);
            holder = new IgnoreViewHolder(v);
            v.setTag(holder);
        } else {
            holder = (IgnoreViewHolder) v.getTag();
        }
        v.setBackgroundResource(R.drawable.common_shape_rectangle_white);
        AppItemInfo app = getApp(position);
        holder.name.setText(app.getAppName());

        IconLoader.getInstance().displayImage(app.getPackageName(), holder.icon);
        // A fresh listener is bound on each call, so a recycled button always acts on the app now
        // at this position.
        holder.actionButton.setOnClickListener(new RemoveFromIgnoreListener(
                this, app));

        return v;
    }

}
