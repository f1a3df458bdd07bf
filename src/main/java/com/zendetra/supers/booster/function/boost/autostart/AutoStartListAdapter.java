/*
 * Backs an expandable list of auto-start apps grouped as AutoStartEntry, each group drawn with its
 * name, child count and an icon picked by type. ChildHolder binds the child rows: type 0 groups
 * get a plain checkbox that flips the item's enabled field, other groups get a toggle whose look
 * comes from AutoStartStatus or, when nothing is recorded, from the item's selection. Toggling
 * asks ConflictSettingsManager for root if it is not yet granted and then calls toggleEnabled,
 * which changes the component, posts a StringListBox event and refreshes; each refresh also
 * removes empty groups. Row clicks and long clicks open a detail dialog and report statistics by
 * group type.
 */
package com.zendetra.supers.booster.function.boost.autostart;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.appmodel.BaseAppListAdapter;
import com.zendetra.supers.booster.appmodel.SelectableItem;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.event.StringListBox;
import com.zendetra.supers.booster.function.appmanager.view.ToastCode;
import com.zendetra.supers.booster.function.appmanager.view.ToastManager;
import com.zendetra.supers.booster.guard.ConflictSettingsManager;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.util.AutoStartUtil;
import com.zendetra.supers.booster.util.imageloader.IconLoader;
import com.zendetra.supers.booster.view.ContentHolder;

import java.util.Iterator;
import java.util.List;

public class AutoStartListAdapter extends BaseAppListAdapter<AutoStartEntry> {

    public AutoStartListAdapter(List<AutoStartEntry> grouplist, Context context) {
        super(grouplist, context);
    }

    @Override
    public View createGroupView(int groupPosition, boolean isExpanded, View view,
            ViewGroup parent) {
        GroupHolder holder;
        if (view == null) {
            // A group row is inflated once and keeps its GroupHolder as the tag, and each call
            // rebinds the fields below.
            view = inflater.inflate(R.layout.base_app_item_group, parent, false);
            holder = new GroupHolder(view);
            view.setTag(holder);
        } else {
            holder = (GroupHolder) view.getTag();
        }

        AutoStartEntry group = getGroupItem(groupPosition);
        holder.nameView.setText(group.name);
        holder.countView.setText(String.valueOf(group.getItemCount()));

        // Types 0, 1 and 2 pick the three group icons; for any other value no icon is set here.
        switch (group.type) {
            case 0:
                holder.iconView.setImageResource(R.drawable.autostart_optimixed);
                break;

            case 1:
                holder.iconView.setImageResource(R.drawable.autostart_allow);
                break;

            case 2:
                holder.iconView.setImageResource(R.drawable.autostart_blocked);
                break;
        }

        return view;
    }

    @Override
    public View createChildView(int groupPosition, int childPosition, boolean isLastChild,
            View view,
            ViewGroup parent) {
        ChildHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.base_app_item, parent, false);
            holder = new ChildHolder(this, view);
            view.setTag(holder);
        } else {
            holder = (ChildHolder) view.getTag();
        }

        SelectableItem item = (SelectableItem) getChild(groupPosition, childPosition);
        // The whole group is passed so bind can choose controls by its type; the group position is
        // stored for statistics reports.
        holder.bind(item, groupPosition, getGroupItem(groupPosition));

        // The base adapter chooses the background from the child position.
        setItemBackground(childPosition, holder.getContentView());
        return view;
    }

    /**
     * Builds the detail dialog without showing it and widens it to the display's pixel width. The
     * context must be an Activity, or the cast throws ClassCastException.
     */
    private AutoStartDetailDialog showDetailDialog(SelectableItem item) {
        WindowManager manager = ((Activity) context).getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(metrics);
        AutoStartDetailDialog dialog = new AutoStartDetailDialog(context, item);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = metrics.widthPixels;
        dialog.getWindow().setAttributes(params);
        return dialog;
    }

    /**
     * On success this flips the item's selection, posts its package name and refreshes; on failure
     * only the toast appears. It does not move the item into another group, and the refresh
     * removes only groups that are already empty.
     */
    final void toggleEnabled(SelectableItem info) {
        Boolean ret = AutoStartUtil.setComponentEnabledSetting(info, !info.isSelected());
        if (!ret) {
            ToastManager.showToast(context, ToastCode.ZTOAST_ROOT_TIP_FAILED);
        } else {
            if (info.isSelected()) {
                info.deselect();
            } else {
                info.select();
            }
            StringListBox event = new StringListBox();
            event.list.add(info.packageName);
            BCleanerApplication.postEvent(event);
            notifyDataSetChanged();
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // Groups left with no children are removed from groups on each refresh, before the list
        // is told, so it never sees an empty group.
        Iterator<AutoStartEntry> iter = groups.iterator();
        while (iter.hasNext()) {
            if (iter.next().getItemCount() == 0) {
                iter.remove();
            }
        }
        super.notifyDataSetChanged();
    }

    /**
     * Binds one child row and handles its clicks. A row click or long click opens the detail
     * dialog, the normal checkbox flips enabled in memory only, and the optimize checkbox toggles
     * the component once root access is granted.
     */
    static class ChildHolder extends ContentHolder
            implements View.OnClickListener, View.OnLongClickListener {
        AutoStartListAdapter adapter;
        SelectableItem appInfo;

        private TextView nameText;

        private TextView subInfo;

        private ImageView icon;

        private ImageView normalCheckbox;

        ImageView optimizeCheckbox;

        private View divider;

        /**
         * Holds the group position of the bound item, not its child position; reportStat looks up
         * the group type with it.
         */
        int position;

        public ChildHolder(AutoStartListAdapter _adapter, View view) {
            setContentView(view);
            this.adapter = _adapter;
            icon = (ImageView) view.findViewById(R.id.icon);
            nameText = (TextView) view.findViewById(R.id.appname);
            subInfo = (TextView) view.findViewById(R.id.subinfo);

            normalCheckbox = (ImageView) view.findViewById(R.id.checkbox_normal);
            optimizeCheckbox = (ImageView) view.findViewById(R.id.checkbox_optimzition);

            this.divider = view.findViewById(R.id.divider);
            // The divider is made visible on every child row.
            this.divider.setVisibility(View.VISIBLE);

            // These listeners are set once per inflated view and read appInfo when clicked, so
            // they act on whatever item bind set last.
            getContentView().setOnClickListener(this);
            normalCheckbox.setOnClickListener(this);
            optimizeCheckbox.setOnClickListener(this);

            getContentView().setOnLongClickListener(this);
        }

        void bind(SelectableItem item, int pos, AutoStartEntry group) {
            appInfo = item;
            position = pos;
            Context context = adapter.context;
            nameText.setText(item.label);
            IconLoader.getInstance().displayImage(item.packageName, icon);
            boolean defaultCondition = item.isDefaultType();
            boolean optimizedCondition = item.hasAnyType();
            if (defaultCondition && optimizedCondition) {
                subInfo.setText(context.getString(R.string.autostart_on_boot_up_and_background));
            } else if (defaultCondition) {
                subInfo.setText(context.getString(R.string.autostart_on_boot_up));
            } else if (optimizedCondition) {
                subInfo.setText(context.getString(R.string.autostart_on_background));
            }

            // Type 0 groups show the normal checkbox, tied to item.enabled, with no
            // strike-through; the toggle is GONE, so it takes no space.
            if (group.type == 0) {
                subInfo.setPaintFlags(subInfo.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                normalCheckbox.setVisibility(View.VISIBLE);
                optimizeCheckbox.setVisibility(View.GONE);
                if (item.enabled) {
                    normalCheckbox.setImageResource(R.drawable.common_select_all);
                } else {
                    normalCheckbox.setImageResource(R.drawable.common_select_empty);
                }
            } else {
                normalCheckbox.setVisibility(View.GONE);
                optimizeCheckbox.setVisibility(View.VISIBLE);

                // 0: nothing recorded, 1: recorded as enabled, 2: recorded as disabled
                int asState = AutoStartStatus.getInstance().getState(item);
                // With no recorded state, the item's own selection decides; a recorded state
                // overrides it, so an item recorded as enabled shows selected even when
                // isSelected() is false.
                if (asState == 0) {
                    if (item.isSelected()) {
                        subInfo.setPaintFlags(subInfo.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                        optimizeCheckbox.setImageResource(R.drawable.app_item_checkbox_selected);
                    } else {
                        subInfo.setPaintFlags(subInfo.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        optimizeCheckbox.setImageResource(R.drawable.app_item_checkbox);
                    }
                } else if (asState == 1) {
                    subInfo.setPaintFlags(subInfo.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                    optimizeCheckbox.setImageResource(R.drawable.app_item_checkbox_selected);
                } else {
                    subInfo.setPaintFlags(subInfo.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    optimizeCheckbox.setImageResource(R.drawable.app_item_checkbox);
                }
            }
        }

        @Override
        public void onClick(View v) {
            if (v.equals(getContentView())) {
                showDialog();
            } else if (v.equals(normalCheckbox)) {
                // Only the enabled field and this image change; there is no component call and no
                // list refresh.
                appInfo.enabled = !appInfo.enabled;
                if (appInfo.enabled) {
                    ((ImageView) v).setImageResource(R.drawable.common_select_all);
                } else {
                    ((ImageView) v).setImageResource(R.drawable.common_select_empty);
                }
            } else if (v.equals(optimizeCheckbox)) {
                ConflictSettingsManager cs = AppComponents.getInstance().getConflictSettingsManager();
                // Without root access, source is set to 2 and access is requested, and
                // EnableResultListener does the toggle once the result arrives; with access, the
                // toggle runs at once.
                if (!cs.isGranted()) {
                    ConflictSettingsManager.source = 2;
                    cs.requestRoot(true, new EnableResultListener(this));
                } else {
                    adapter.toggleEnabled(appInfo);
                }
            }
        }

        @Override
        public boolean onLongClick(View v) {
            showDialog();
            // Returning true consumes the long click, so no plain click follows it.
            return true;
        }

        private void showDialog() {
            // The stored group position makes the reported code follow this row's group type.
            adapter.reportStat("self_dia_show", position);
            AutoStartDetailDialog dialog = adapter.showDetailDialog(appInfo);
            // The dialog's ok goes back through a click on this row's optimize checkbox, by way of
            // DetailDialogListener.
            dialog.setListener(new DetailDialogListener(this));
            dialog.show();
        }
    }

    private static class GroupHolder {
        public TextView nameView;

        public TextView countView;

        public ImageView iconView;

        public GroupHolder(View view) {
            nameView = (TextView) view.findViewById(R.id.group_name);
            countView = (TextView) view.findViewById(R.id.counter);
            iconView = (ImageView) view.findViewById(R.id.title_image);
        }
    }

    /**
     * Reports the tag with 1 for type 0, 2 for type 2, and 3 for any other type, type 1 included.
     */
    void reportStat(String dialogTag, int group) {
        int type = getGroupItem(group).type;
        if (type == 0) {
            StatisticsReporter.report(dialogTag, 1);
        } else if (type == 2) {
            StatisticsReporter.report(dialogTag, 2);
        } else {
            StatisticsReporter.report(dialogTag, 3);
        }
    }
}
