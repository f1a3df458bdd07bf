/*
 * Expandable list adapter for the lock screen's app list, grouped into AppLockGroup sections. A
 * group row shows a lock-all toggle that appears locked only when every item in that group is
 * selected, and empty groups are hidden. A child row shows the app icon, the label with the
 * current search text highlighted, and a lock toggle. Clicks go to ItemSelectClickListener and
 * GroupSelectClickListener, which use this adapter's groups and activity. Locking an item marks
 * every entry in the activity's full item list that shares its package name, and each lock path
 * here first asks the activity to check or set up a password.
 */
package com.zendetra.supers.booster.function.applock.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.appmodel.BaseAppListAdapter;
import com.zendetra.supers.booster.function.applock.activity.AppLockActivity;
import com.zendetra.supers.booster.function.applock.model.AppLockManager;
import com.zendetra.supers.booster.function.applock.model.bean.LockerItem;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.util.imageloader.IconLoader;
import com.zendetra.supers.booster.view.GroupSelectBox;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AppLockAdapter extends BaseAppListAdapter<AppLockGroup> {
    /**
     * Package-private so the click listeners can call back into the activity.
     */
    AppLockActivity activity;

    /**
     * Highlight colour for search matches, shared by all child rows.
     */
    private ForegroundColorSpan highlightSpan = new ForegroundColorSpan(0xff5d4ca8);

    public AppLockAdapter(List<AppLockGroup> grps, AppLockActivity activity) {
        super(grps, activity);
        this.activity = activity;
    }

    @Override
    public View createGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_applock_group, parent, false);
            holder = new GroupViewHolder();
            // The click listener keeps this holder, so the group field is refreshed on every bind,
            // including the reuse path, to keep clicks pointed at the group being shown.
            holder.group = groups.get(groupPosition);
            holder.title = (TextView) convertView.findViewById(R.id.activity_applock_group_title);
            holder.selectBox = (GroupSelectBox) convertView.findViewById(R.id.activity_applock_group_selectbox);
            holder.selectBox.setImageSource(R.drawable.applock_unlock, R.drawable.applock_unlock, R.drawable.applock_lock);
            holder.selectBox.setOnClickListener(new GroupSelectClickListener(this, holder));
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
            holder.group = groups.get(groupPosition);
        }
        holder.title.setText(holder.group.getName());

        // An empty group counts as all selected, but its row is hidden below.
        boolean isAllSelected = true;
        for (int i = 0; i < groups.get(groupPosition).getItems().size(); i++) {
            if (groups.get(groupPosition).getItems().get(i).selected == false) {
                isAllSelected = false;
                break;
            }
        }

        if (isAllSelected) {
            holder.selectBox.setState(GroupSelectBox.SelectState.ALL_SELECTED);
        } else {
            holder.selectBox.setState(GroupSelectBox.SelectState.NONE_SELECTED);
        }

        if (groups.get(groupPosition).getItems().isEmpty()) {
            convertView.setVisibility(View.GONE);
        } else {
            convertView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public View createChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                                ViewGroup parent) {
        ItemViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_applock_item, parent, false);
            holder = new ItemViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.activity_applock_item_icon);
            holder.appName = (TextView) convertView.findViewById(R.id.activity_applock_item_appname);
            holder.selectBox = (GroupSelectBox) convertView.findViewById(R.id.activity_applock_item_selectbox);
            holder.selectBox.setImageSource(R.drawable.applock_unlock, R.drawable.applock_unlock,
                    R.drawable.applock_lock);
            // One listener per row view, shared by the toggle and the whole row. It reads
            // holder.item at click time, and holder.item is reset on each bind.
            holder.clickListener = new ItemSelectClickListener(this, holder);
            holder.selectBox.setOnClickListener(holder.clickListener);
            convertView.setOnClickListener(holder.clickListener);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        holder.item = groups.get(groupPosition).getItem(childPosition);

        IconLoader.getInstance().displayImage(holder.item.packageName, holder.icon);

        // 有搜索词时高亮匹配部分
        if (activity.getSearchText().equals("")) {
            holder.appName.setText(holder.item.getLabel());
        } else {
            SpannableString ss = new SpannableString(holder.item.getLabel());
            int start = holder.item.getLabel().toLowerCase(Locale.US).indexOf(activity.getSearchText());
            if (start != -1) {
                ss.setSpan(highlightSpan, start, start + activity.getSearchText().length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.appName.setText(ss);
        }

        if (holder.item.selected) {
            holder.selectBox.setState(GroupSelectBox.SelectState.ALL_SELECTED);
        } else {
            holder.selectBox.setState(GroupSelectBox.SelectState.NONE_SELECTED);
        }
        return convertView;
    }

    /**
     * When checkPasswordOrSetup returns true, nothing changes here. Otherwise every item sharing
     * li's package is marked and added, including li itself when the activity lists it. If the
     * activity has no item list, only li is marked and added.
     */
    public void lockItem(LockerItem li) {
        if (activity.checkPasswordOrSetup()) {
            return;
        }
        List<LockerItem> lis = getItemsWithSamePackage(li);
        if (lis != null) {
            for (int k = 0; k < lis.size(); k++) {
                lis.get(k).selected = true;
            }
            AppLockManager.getInstance().addLockerItems(lis.toArray(new LockerItem[lis.size()]));
        } else {
            li.selected = true;
            AppLockManager.getInstance().addLockerItems(new LockerItem[]{li});
        }
        // "1" is reported for lock actions; the listeners report "2" for unlocks.
        StatisticsReporter.report("lock_cha_cli", "1");
        this.notifyDataSetChanged();
    }

    /**
     * Uses the same password gate as lockItem, then adds every item of every group and marks it
     * selected.
     */
    public void lockAll() {
        if (activity.checkPasswordOrSetup()) {
            return;
        }

        for (int i = 0; i < groups.size(); i++) {
            AppLockManager.getInstance().addLockerItems(
                    groups.get(i).getItems().toArray(new LockerItem[groups.get(i).getItemCount()]));
            for (int j = 0; j < groups.get(i).getItemCount(); j++) {
                groups.get(i).getItem(j).selected = true;
            }
        }

        StatisticsReporter.report("lock_cha_cli", "1");
        this.notifyDataSetChanged();
    }

    class ItemViewHolder {
        public ImageView icon;
        public TextView appName;
        public GroupSelectBox selectBox;
        public LockerItem item;
        public View.OnClickListener clickListener;
    }

    class GroupViewHolder {
        public TextView title;
        public GroupSelectBox selectBox;
        public AppLockGroup group;
    }

    /**
     * Returns null only when the activity has no item list. Otherwise it returns a new list,
     * possibly empty, of the entries whose packageName equals li's. Callers fall back to li alone
     * only on null.
     */
    final List<LockerItem> getItemsWithSamePackage(LockerItem li) {
        List<LockerItem> lis = null;
        List<LockerItem> temp = activity.getAllItems();
        if (temp == null) {
            return null;
        } else {
            lis = new ArrayList<LockerItem>();
        }

        for (int i = 0; i < temp.size(); i++) {
            if (temp.get(i).packageName.equals(li.packageName)) {
                lis.add(temp.get(i));
            }
        }

        return lis;
    }
}
