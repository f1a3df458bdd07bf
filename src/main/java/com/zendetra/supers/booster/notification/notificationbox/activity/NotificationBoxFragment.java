/*
 * Fragment that shows stored notifications grouped by app in a list whose groups all stay
 * expanded. A header shows the unread count, and a bottom button marks everything read.
 * onCreateView loads the repository, builds the groups, and wires the list with its header, footer
 * and wrapped adapter. The adapter and the click listeners in this package share the fragment's
 * repository, unreadCount and refreshHeader. A NotificationBoxChangedEvent from the event bus
 * rebuilds everything from the repository. Tapping a row opens the app, and a group's indicator
 * deletes that group.
 */
package com.zendetra.supers.booster.notification.notificationbox.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.activity.base.BaseFragment;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.appmodel.BaseAppListAdapter;
import com.zendetra.supers.booster.cache.CacheManager;
import com.zendetra.supers.booster.common.ui.CommonEmptyView;
import com.zendetra.supers.booster.common.ui.CommonTitle;
import com.zendetra.supers.booster.common.ui.floatlistview.FloatExpandableListAdapter;
import com.zendetra.supers.booster.notification.notificationbox.NotificationBoxConfig;
import com.zendetra.supers.booster.notification.notificationbox.NotificationBoxSettingsActivity;
import com.zendetra.supers.booster.notification.notificationbox.adapter.NotificationBoxGroupBean;
import com.zendetra.supers.booster.notification.notificationbox.event.NotificationBoxChangedEvent;
import com.zendetra.supers.booster.notification.notificationbox.model.NotificationManager2;
import com.zendetra.supers.booster.notification.notificationbox.model.NotificationRecord;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.util.ComparatorUtil;
import com.zendetra.supers.booster.util.imageloader.IconLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NotificationBoxFragment extends BaseFragment implements
        View.OnClickListener, CommonTitle.TitleBackListener,
        CommonTitle.OnExtraListener {
    private CommonTitle titleBar;
    private ExpandableListView listView;
    private View headerView;
    private TextView headerTitle;
    private View deleteButton;
    private TextView deleteLabel;
    /**
     * buildGroups clears and refills this list in place rather than replacing it. The same
     * instance is passed to the adapter's constructor.
     */
    private List<NotificationBoxGroupBean> groups = new ArrayList<NotificationBoxGroupBean>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification_box_main, container, false);
        titleBar = (CommonTitle) view.findViewById(R.id.notification_box_main_title);
        titleBar.setTitleName(R.string.notification_box);
        titleBar.setBackgroundResource(R.color.menu_setting_title);
        titleBar.setExtraBtn(R.drawable.ignore_list);
        titleBar.setExtraBtnEnabled(true);
        titleBar.setOnBackListener(this);
        titleBar.setOnExtraListener(this);

        // This must run before buildGroups, which reads records from the repository.
        repository = NotificationBoxConfig.getInstance(this.getActivity()).getList();
        // The groups must exist before the adapter is created and before the loop below expands
        // each group.
        buildGroups();
        listView = (ExpandableListView) view.findViewById(R.id.notification_box_main_listview);
        // A null indicator hides the default expand arrow. Groups cannot be collapsed anyway.
        listView.setGroupIndicator(null);
        CommonEmptyView emptyView = (CommonEmptyView) view.findViewById(R.id.notification_box_main_empty);
        emptyView.setTips(R.string.notification_box_main_fragment_empty_tips);
        listView.setEmptyView(emptyView);
        headerView = inflater.inflate(R.layout.fragment_notification_box_main_list_header, listView, false);
        headerTitle = (TextView) headerView.findViewById(R.id.notification_box_main_listview_header);
        // This runs before setAdapter, while the list has no header and no adapter, so
        // refreshHeader adds the header view here. Later calls find one header and only update its
        // text.
        refreshHeader();

        View footerView = new View(getActivity());
        // -1 is MATCH_PARENT for the width. The height equals the round button layout's height
        // dimension.
        footerView.setLayoutParams(new AbsListView.LayoutParams(-1,
                (int) getResources().getDimension(R.dimen.common_round_button_layout_height)));
        footerView.setBackgroundColor(getResources().getColor(R.color.common_item_alternative));
        listView.addFooterView(footerView);
        adapter = new NotificationGroupAdapter(groups, getActivity().getApplicationContext());
        // The list gets a FloatExpandableListAdapter that wraps the group adapter, not the group
        // adapter itself.
        listView.setAdapter(new FloatExpandableListAdapter(adapter));
        // Every current group is expanded once at start. ExpandGroupClickBlocker keeps clicks from
        // collapsing them afterwards.
        for (int i = 0; i < groups.size(); i++) {
            listView.expandGroup(i);
        }
        listView.setOnGroupClickListener(new ExpandGroupClickBlocker(this));

        deleteButton = view.findViewById(R.id.common_round_button_icon);
        deleteLabel = (TextView) view.findViewById(R.id.common_round_button_label);
        deleteLabel.setText(R.string.common_delete);
        deleteButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When the activity was entered with source 1, the title's extra button is made fully
        // transparent and disabled.
        if (((NotificationBoxActivity)getActivity()).getEnterSource() == 1) {
            titleBar.setExtraBtnAlpha(0);
            titleBar.setExtraBtnEnabled(false);
        }
    }

    private NotificationGroupAdapter adapter;
    private GroupTimeComparator groupTimeComparator = new GroupTimeComparator();
    /**
     * Package-private so that the item and group click listeners can save records through it.
     */
    NotificationManager2 repository;
    /**
     * Starts as the number of records that buildGroups fetched. Group deletes lower it and
     * delete-all sets it to 0. refreshHeader renders it.
     */
    int unreadCount;

    // Groups the stored notifications by package, newest group first.
    private void buildGroups() {
        // unreadCount is set to the size of this whole fetched list, not to a count over the built
        // groups.
        List<NotificationRecord> data = repository.getRecords(2);
        unreadCount = data.size();
        // The map gives exactly one group per package name. Each group's lastNotifyTime becomes
        // the largest postTime among its records; posts at 100 and 250 for one package leave it at
        // 250.
        Map<String, NotificationBoxGroupBean> map = new HashMap<String, NotificationBoxGroupBean>();
        for (NotificationRecord item : data) {
            String packageName = item.getPackageName();
            NotificationBoxGroupBean group = map.get(packageName);
            if (group == null) {
                group = new NotificationBoxGroupBean(packageName, new ArrayList<NotificationRecord>());
                map.put(packageName, group);
            }
            group.getItems().add(item);
            long postTime = item.getPostTime();
            if (postTime > group.getLastNotifyTime()) {
                group.setLastNotifyTime(postTime);
            }
        }
        // The list is refilled in place so that the instance held by the fields and the adapter
        // constructor stays the same. Map iteration order is arbitrary, so the sort below sets the
        // order.
        groups.clear();
        groups.addAll(map.values());
        Collections.sort(groups, groupTimeComparator);
    }

    /**
     * If the list has no header view, refreshHeader adds headerView while no adapter is set. Once
     * an adapter is set, it only makes headerView visible. The title string, formatted with
     * unreadCount, is parsed as HTML on every call.
     */
    final void refreshHeader() {
        if (listView.getHeaderViewsCount() == 0) {
            if (listView.getAdapter() != null) {
                headerView.setVisibility(View.VISIBLE);
            } else {
                listView.addHeaderView(headerView);
            }
        }
        headerTitle.setText(Html.fromHtml(getString(R.string.notification_box_main_title, unreadCount)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Event bus registration lasts from onCreate to onDestroy, which is longer than the view
        // created in onCreateView.
        BCleanerApplication.getEventBus()
                .register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BCleanerApplication.getEventBus()
                .unregister(this);
    }

    /**
     * buildGroups resets unreadCount to the newly fetched count before the header is redrawn.
     * Every group is expanded again so that any new group is also shown open.
     */
    public void onEventMainThread(NotificationBoxChangedEvent event) {
        buildGroups();
        for (int i = 0; i < groups.size(); i++) {
            listView.expandGroup(i);
        }
        adapter.notifyDataSetChanged();
        refreshHeader();
    }

    @Override
    public void onExtraClick() {
        // Opens the notification box settings screen, passing 2 as its source argument.
        Intent intent = NotificationBoxSettingsActivity.createIntent(getActivity(), 2);
        startActivity(intent);
    }

    @Override
    public void onBack() {
        finishFragment();
    }

    @Override
    public void onClick(View v) {
        // Delete-all empties groups, marks every record checked, saves them all in one call, then
        // zeroes unreadCount and redraws. It returns early without reporting when there are no
        // groups.
        if (v.equals(deleteButton)) {
            if (groups.size() == 0)
                return;
            Iterator<NotificationBoxGroupBean> groupItorator = groups.iterator();
            List<NotificationRecord> dataList = new ArrayList<NotificationRecord>();
            while (groupItorator.hasNext()) {
                NotificationBoxGroupBean group = groupItorator.next();
                // Removing through the iterator lets the loop empty the list while it walks it,
                // without a ConcurrentModificationException.
                groupItorator.remove();
                dataList.addAll(group.getItems());
            }

            for (NotificationRecord data : dataList) {
                data.setChecked(true);
            }
            repository.saveRecords(dataList);
            adapter.notifyDataSetChanged();
            unreadCount = 0;
            refreshHeader();
            StatisticsReporter.report("notify_box_read_cli");
        }
    }

    // Orders groups by their latest notification time, newest first.
    private class GroupTimeComparator implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            return compareGroups((NotificationBoxGroupBean) lhs,
                    (NotificationBoxGroupBean) rhs);
        }

        /**
         * When either group is null, ComparatorUtil decides the order. Otherwise the larger
         * lastNotifyTime sorts first; times 500 and 300 return -1, putting the 500 group ahead,
         * and equal times return 0.
         */
        public int compareGroups(NotificationBoxGroupBean leftGroup,
                                 NotificationBoxGroupBean rightGroup) {
            int returnValue;
            if (ComparatorUtil.isContainNull(leftGroup, rightGroup)) {
                returnValue = ComparatorUtil.checkObject(leftGroup, rightGroup);
            } else {
                long leftVal = leftGroup.getLastNotifyTime();
                long rightVal = rightGroup.getLastNotifyTime();

                if (leftVal > rightVal) {
                    returnValue = -1;
                } else if (leftVal == rightVal) {
                    returnValue = 0;
                } else {
                    returnValue = 1;
                }
            }
            return returnValue;
        }
    }

    /**
     * Builds the group and child rows from the adapter's groups list. It recycles row views
     * through holders tagged with the layout resource id, and attaches a new click listener on
     * each bind.
     */
    public class NotificationGroupAdapter extends BaseAppListAdapter<NotificationBoxGroupBean> {

        /**
         * Gives the click listeners access to the fragment's repository, unreadCount and
         * refreshHeader.
         */
        final NotificationBoxFragment fragment = NotificationBoxFragment.this;

        /**
         * HH is the 24-hour hour, so a post at a quarter past two in the afternoon shows as 14:15.
         * The date is not shown.
         */
        private SimpleDateFormat format = new SimpleDateFormat("HH:mm");

        public NotificationGroupAdapter(List<NotificationBoxGroupBean> data,
                                        Context context) {
            super(data, context);
        }

        @Override
        public View createGroupView(int groupPosition,
                                    boolean isExpanded, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView != null) {
                // The tag key is the group layout id, so a recycled child view, which is tagged
                // under the item layout id, yields null and causes a new group view to be
                // inflated.
                holder = (ViewHolder) convertView.getTag(R.layout.fragment_notification_box_main_list_group);
            }

            if (holder == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.fragment_notification_box_main_list_group, parent, false);
                holder.icon = (ImageView) convertView.findViewById(R.id.notification_box_main_list_group_icon);
                holder.title = (TextView) convertView.findViewById(R.id.notification_box_main_list_group_title);
                holder.indicator = (ImageView) convertView.findViewById(R.id.notification_box_main_list_group_indicator);
                convertView.setTag(R.layout.fragment_notification_box_main_list_group, holder);
            }
            // A position past the end of groups leaves the view returned without binding it.
            if (groupPosition <= groups.size() - 1) {
                NotificationBoxGroupBean bean = groups.get(groupPosition);
                IconLoader.getInstance().displayImage(bean.getPackageName(), holder.icon);
                holder.title
                        .setText(context.getString(R.string.notification_box_main_group_title,
                                bean.getItemCount(),
                                CacheManager.getInstance().getAppName(bean.getPackageName())));
                // Each bind creates a new listener that captures this position. The listener then
                // looks up the group at that index when it is clicked.
                holder.indicator.setOnClickListener(new GroupDeleteClickListener(this, groupPosition));
            }
            return convertView;
        }

        @Override
        public View createChildView(int groupPosition,
                                    int childPosition, boolean isLastChild, View convertView,
                                    ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag(R.layout.fragment_notification_box_main_list_item);
            }

            if (holder == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.fragment_notification_box_main_list_item, parent, false);
                holder.title = (TextView) convertView.findViewById(R.id.notification_box_main_list_item_title);
                holder.time = (TextView) convertView.findViewById(R.id.notification_box_main_list_item_time);
                holder.divider = convertView.findViewById(R.id.notification_box_main_list_item_divider);
                convertView.setTag(R.layout.fragment_notification_box_main_list_item, holder);
            }

            NotificationBoxGroupBean group = groups.get(groupPosition);
            NotificationRecord item = group.getItem(childPosition);
            holder.title.setText(item.getTitle() + " : " + item.getContentText());
            // getPostTime is a millisecond timestamp passed as a Number, and SimpleDateFormat
            // formats it as that instant.
            holder.time.setText(format.format(item.getPostTime()));
            // The divider is shown only under a group's last child; with 3 items, only
            // childPosition 2 shows it.
            holder.divider.setVisibility(childPosition == group.getItemCount() - 1 ? View.VISIBLE : View.GONE);

            // The listener holds the record and group objects, not their positions, so later
            // changes to the list do not change which record it acts on.
            convertView.setOnClickListener(new ItemClickListener(this, group, item));
            return convertView;
        }

        private class ViewHolder {
            private ImageView icon;
            private TextView title;
            private ImageView indicator;
            private TextView time;
            private View divider;
        }
    }
}
