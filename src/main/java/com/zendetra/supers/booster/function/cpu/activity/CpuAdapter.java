/*
 * Expandable list adapter over CpuGroup entries. Each group row shows the group's title, and each
 * child row shows one app's icon and name. When a CpuStatus mode is given, the child's AppCpuUsage
 * supplies the package and a CPU percentage line. Without a mode, the child's RunningAppModel
 * supplies the package and the description is hidden. Icons come from the IconLoader singleton and
 * names from CacheManager, both keyed by package name.
 */
package com.zendetra.supers.booster.function.cpu.activity;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.appmodel.BaseAppListAdapter;
import com.zendetra.supers.booster.appmodel.RunningAppModel;
import com.zendetra.supers.booster.cache.CacheManager;
import com.zendetra.supers.booster.function.cpu.CpuStatus;
import com.zendetra.supers.booster.function.cpu.overheat.AppCpuUsage;
import com.zendetra.supers.booster.function.cpu.overheat.CpuGroup;
import com.zendetra.supers.booster.util.imageloader.IconLoader;

import java.util.List;

public class CpuAdapter extends BaseAppListAdapter<CpuGroup> {

    /**
     * Null selects the running-app rows with no description; BLOCK picks the abnormal wording, and
     * any other status picks the occupy wording.
     */
    private CpuStatus mode;

    public CpuAdapter(List<CpuGroup> groups, Context context, CpuStatus status) {
        super(groups, context);
        mode = status;
    }

    @Override
    public View createGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        CpuGroup group = this.groups.get(groupPosition);
        View view = convertView;
        // A recycled header view is reused as is, and only its title text is rewritten.
        if (convertView == null) {
            view = this.inflater.inflate(R.layout.fragment_boost_groups_list_item_view_level_0, parent, false);
        }

        ((TextView)view.findViewById(R.id.boost_group_list_title_tv)).setText(group.getTitle());
        return view;
    }

    @Override
    public View createChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        CpuAdapter.ViewHolder holder;
        // New rows cache their three views in a ViewHolder stored as the view's tag, so recycled
        // rows skip the findViewById lookups.
        if (convertView == null) {
            holder = new CpuAdapter.ViewHolder();
            convertView = this.inflater.inflate(R.layout.cpu_item_layout, (ViewGroup)null);
            holder.icon = (ImageView)convertView.findViewById(R.id.icon);
            holder.name = convertView.findViewById(R.id.name);
            holder.desc = convertView.findViewById(R.id.desc);
            convertView.setTag(holder);
        } else {
            holder = (CpuAdapter.ViewHolder)convertView.getTag();
        }
        if(mode != null) {
            // In this branch the entry's AppCpuUsage must be set, since its package name and
            // percentage are read directly.
            AppCpuUsage usage = this.groups.get(groupPosition).getItem(childPosition).getApp();
            IconLoader.getInstance().displayImage(usage.getPackageName(), holder.icon);
            holder.name.setText(CacheManager.getInstance().getAppName(usage.getPackageName()));
            // Visibility is set on every bind because a recycled row may have been hidden by the
            // other branch.
            holder.desc.setVisibility(View.VISIBLE);
            if (mode == CpuStatus.BLOCK) {
                // The percentage goes in as text, so 37 becomes "37%" in the format string, and
                // the result is parsed as HTML.
                holder.desc.setText(Html.fromHtml(this.context.getString(R.string.cpu_abnormal, new Object[]{usage.getCpuPercent() + "%"})));
            } else {
                holder.desc.setText(Html.fromHtml(this.context.getString(R.string.cpu_occupy, new Object[]{usage.getCpuPercent() + "%"})));
            }
        } else {
            // In this branch the entry's RunningAppModel reading must be set.
            RunningAppModel app = groups.get(groupPosition).getItem(childPosition).getReading();
            IconLoader.getInstance().displayImage(app.packageName, holder.icon);
            holder.name.setText(CacheManager.getInstance().getAppName(app.packageName));
            holder.desc.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Holds a child row's views so that a recycled row, found through its tag, can be rebound
     * without lookups.
     */
    static class ViewHolder {
        ImageView icon;
        TextView name;
        TextView desc;


        ViewHolder() {
        }
    }
}
