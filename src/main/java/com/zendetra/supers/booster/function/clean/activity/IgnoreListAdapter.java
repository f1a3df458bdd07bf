/*
 * Expandable-list adapter for the ignore list: each group is an IgnoreCategoryList shown as an
 * icon and title, and each child is one IgnoreBean from that category's items. Group and child
 * rows reuse views through a holder stored as a view tag keyed by the layout id. Child rows are
 * drawn differently for each of the four bean types. Each bind attaches a fresh
 * IgnoreItemRemoveListener, which removes the rule through cleanManager and then updates this
 * adapter.
 */
package com.zendetra.supers.booster.function.clean.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.appmodel.BaseAppListAdapter;
import com.zendetra.supers.booster.cache.CacheManager;
import com.zendetra.supers.booster.function.clean.CleanManager;
import com.zendetra.supers.booster.function.clean.ignore.IgnoreAdBean;
import com.zendetra.supers.booster.function.clean.ignore.IgnoreBean;
import com.zendetra.supers.booster.function.clean.ignore.IgnoreCacheAppBean;
import com.zendetra.supers.booster.function.clean.ignore.IgnoreCachePathBean;
import com.zendetra.supers.booster.function.clean.ignore.IgnoreCategoryList;
import com.zendetra.supers.booster.function.clean.ignore.IgnoreResidueBean;
import com.zendetra.supers.booster.util.imageloader.IconLoader;

import java.util.List;

public class IgnoreListAdapter extends BaseAppListAdapter<IgnoreCategoryList> {
    /**
     * Shared CleanManager for the adapter's context; IgnoreItemRemoveListener reaches it through
     * this field to drop rules.
     */
    CleanManager cleanManager;

    public IgnoreListAdapter(List<IgnoreCategoryList> list, Context context) {
        super(list, context);
        this.cleanManager = CleanManager.getInstance(context);
    }

    @Override
    public View createGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        IgnoreListAdapter.ViewHolder holder = null;
        // The tag is keyed by the layout id, so a recycled child row has no holder under the group
        // key and returns null here. That forces a fresh inflate instead of reusing a view of the
        // wrong layout.
        if (convertView != null) {
            holder = (IgnoreListAdapter.ViewHolder) convertView.getTag(R.layout.activity_clean_ignore_list_group);
        }

        if (holder == null) {
            holder = new IgnoreListAdapter.ViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.activity_clean_ignore_list_group, parent, false);
            holder.icon = (ImageView) convertView.findViewById(R.id.clean_ignore_list_group_icon);
            holder.title = (TextView) convertView.findViewById(R.id.clean_ignore_list_group_title);
            convertView.setTag(R.layout.activity_clean_ignore_list_group, holder);
        }

        IgnoreCategoryList group = this.getGroupItem(groupPosition);
        holder.icon.setImageResource(group.getCategory().getIconRes());
        holder.title.setText(group.getCategory().getTitleResId());
        return convertView;
    }

    @Override
    public View createChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        IgnoreListAdapter.ViewHolder holder = null;
        if (convertView != null) {
            holder = (IgnoreListAdapter.ViewHolder) convertView.getTag(R.layout.activity_clean_ignore_list_item);
        }

        if (holder == null) {
            holder = new IgnoreListAdapter.ViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.activity_clean_ignore_list_item, parent, false);
            holder.icon = (ImageView) convertView.findViewById(R.id.clean_ignore_list_item_icon);
            holder.smallIcon = (ImageView) convertView.findViewById(R.id.clean_ignore_list_item_icon_small);
            holder.title = (TextView) convertView.findViewById(R.id.clean_ignore_list_item_title);
            holder.subtitle = (TextView) convertView.findViewById(R.id.clean_ignore_list_item_subtitle);
            holder.removeButton = (ImageView) convertView.findViewById(R.id.clean_ignore_list_item_remove);
            convertView.setTag(R.layout.activity_clean_ignore_list_item, holder);
        }

        IgnoreCategoryList group = this.getGroupItem(groupPosition);
        List items = group.getItems();
        // childPosition indexes the category's items list directly, the same list that is handed
        // to the remove listener below.
        IgnoreBean item = (IgnoreBean) items.get(childPosition);
        String appName;
        if (item instanceof IgnoreCacheAppBean) {
            IgnoreCacheAppBean cacheAppBean = (IgnoreCacheAppBean) item;
            IconLoader.getInstance().displayImage(cacheAppBean.getPackageName(), holder.icon);
            appName = CacheManager.getInstance().getAppName(cacheAppBean.getPackageName());
            // The looked-up app name is used only when it is non-empty and differs from the
            // package name; for example, a lookup that returns the package string itself falls
            // back to the bean's title.
            if (!TextUtils.isEmpty(appName) && !appName.equals(cacheAppBean.getPackageName())) {
                holder.title.setText(appName);
            } else {
                holder.title.setText(item.getTitle());
            }

            // Visibility is set in every branch because a recycled row keeps whatever the previous
            // row set; 8 is View.GONE and 0 is View.VISIBLE.
            holder.smallIcon.setVisibility(8);
            holder.subtitle.setVisibility(8);
        } else if (item instanceof IgnoreCachePathBean) {
            IgnoreCachePathBean cachePathBean = (IgnoreCachePathBean) item;
            // Path rules show a fixed dustbin icon, the owning app's icon in the small slot and
            // the app name as subtitle.
            holder.icon.setImageResource(R.drawable.clean_ignore_dustbin);
            IconLoader.getInstance().displayImage(cachePathBean.getPackageName(), holder.smallIcon);
            holder.title.setText(cachePathBean.getTitle());
            appName = CacheManager.getInstance().getAppName(cachePathBean.getPackageName());
            if (!TextUtils.isEmpty(appName) && !appName.equals(cachePathBean.getPackageName())) {
                holder.subtitle.setText(appName);
            } else {
                holder.subtitle.setText(cachePathBean.getSubTitle());
            }

            holder.smallIcon.setVisibility(0);
            holder.subtitle.setVisibility(0);
        } else if (item instanceof IgnoreResidueBean) {
            holder.subtitle.setVisibility(8);
            // Residue and ad rules use the category's item icon and hide both the small icon and
            // the subtitle.
            holder.icon.setImageResource(group.getCategory().getItemIconRes());
            holder.title.setText(item.getTitle());
            holder.smallIcon.setVisibility(8);
        } else if (item instanceof IgnoreAdBean) {
            holder.subtitle.setVisibility(8);
            holder.icon.setImageResource(group.getCategory().getItemIconRes());
            holder.title.setText(item.getTitle());
            holder.smallIcon.setVisibility(8);
        }

        // The listener is replaced on every bind, so a recycled row removes the item it now shows
        // and not the one it showed before.
        holder.removeButton.setOnClickListener(new IgnoreItemRemoveListener(this, item, items, group));
        return convertView;
    }

    /**
     * Holds the row's views so findViewById runs only when a row is first inflated; group rows
     * fill only icon and title.
     */
    private class ViewHolder {
        private ImageView icon;
        private ImageView smallIcon;
        private TextView title;
        private TextView subtitle;
        private ImageView removeButton;
    }
}
