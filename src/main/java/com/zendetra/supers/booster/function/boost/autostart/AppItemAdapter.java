/*
 * Feeds a flat ListView with one auto-start row per SelectableItem in the list it is given. Each
 * row shows label, icon, a subtitle chosen from the item's start types, and a checkbox whose image
 * and subtitle strike-through follow the item's selected state. A checkbox click goes to
 * ToggleClickListener, which ends in toggleEnabled: the component setting changes, the selection
 * flips, a StringListBox event is posted and the list redraws. A row click goes to
 * DetailClickListener, which opens an AutoStartDetailDialog built by showDetailDialog.
 */
package com.zendetra.supers.booster.function.boost.autostart;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.appmodel.SelectableItem;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.event.StringListBox;
import com.zendetra.supers.booster.function.appmanager.view.ToastCode;
import com.zendetra.supers.booster.function.appmanager.view.ToastManager;
import com.zendetra.supers.booster.util.AutoStartUtil;
import com.zendetra.supers.booster.util.imageloader.IconLoader;

import java.util.List;

public class AppItemAdapter extends BaseAdapter {
    Context context;

    /**
     * Held by reference: toggleEnabled changes items in this list in place and then calls
     * notifyDataSetChanged.
     */
    private List<SelectableItem> appList;

    private LayoutInflater inflater;

    public AppItemAdapter(Context context, List<SelectableItem> appList) {
        super();

        this.context = context;
        inflater = LayoutInflater.from(this.context);

        this.appList = appList;
    }

    @Override
    public int getCount() {
        return appList.size();
    }

    @Override
    public Object getItem(int position) {
        return appList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a slot in the list, not a particular
        // item.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // All rows share one view type; getView rebinds every field of a recycled row.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppItemHolder holder;
        View ret;
        // A new row is inflated with attachToRoot false, because the ListView adds it itself, and
        // its holder is stored as the tag so a recycled row skips the findViewById lookups.
        if (convertView == null) {
            ret = inflater.inflate(R.layout.base_app_item, parent, false);
            holder = new AppItemHolder(ret);
            ret.setTag(holder);
        } else {
            ret = convertView;
            holder = (AppItemHolder) ret.getTag();
        }

        SelectableItem item = appList.get(position);
        holder.nameText.setText(item.label);
        IconLoader.getInstance().displayImage(item.packageName, holder.icon);
        boolean defaultCondition = item.isDefaultType();
        boolean optimizedCondition = item.hasAnyType();
        // One of three subtitles is chosen: both flags give the boot-and-background text, only
        // isDefaultType gives the boot text, and only hasAnyType gives the background text.
        if (defaultCondition && optimizedCondition) {
            holder.subInfo.setText(context.getString(R.string.autostart_on_boot_up_and_background));
        } else if (defaultCondition) {
            holder.subInfo.setText(context.getString(R.string.autostart_on_boot_up));
        } else if (optimizedCondition) {
            holder.subInfo.setText(context.getString(R.string.autostart_on_background));
        }

        // This adapter uses only the optimize checkbox; the normal one is INVISIBLE, so it is
        // hidden but still takes up its space.
        holder.normalCheckbox.setVisibility(View.INVISIBLE);
        holder.optimizeCheckbox.setVisibility(View.VISIBLE);
        // Strike-through marks unselected items. Only the strike-through flag of the subtitle is
        // toggled.
        if (item.isSelected()) {
            holder.subInfo.setPaintFlags(holder.subInfo.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            holder.optimizeCheckbox.setImageResource(R.drawable.app_item_checkbox_selected);
        } else {
            holder.subInfo.setPaintFlags(holder.subInfo.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.optimizeCheckbox.setImageResource(R.drawable.app_item_checkbox);
        }

        // New listeners are made on each bind so that a recycled row acts on this position's item,
        // not on the item it showed before.
        holder.optimizeCheckbox.setOnClickListener(new ToggleClickListener(this, item));
        holder.itemView.setOnClickListener(new DetailClickListener(this, item, holder));

        return ret;
    }

    /**
     * Builds the detail dialog without showing it and widens its window to the default display's
     * full pixel width. The context must be an Activity, or the cast throws ClassCastException.
     */
    final AutoStartDetailDialog showDetailDialog(SelectableItem item) {
        WindowManager manager = ((Activity) context).getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(metrics);
        AutoStartDetailDialog dialog = new AutoStartDetailDialog(context, item);
        // Only the width is changed in the window attributes; the height is left as the dialog set
        // it.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = metrics.widthPixels;
        dialog.getWindow().setAttributes(params);
        return dialog;
    }

    /**
     * Asks AutoStartUtil to set the component to the opposite of the current selection. On false a
     * failure toast appears and nothing else changes. On true the selection flips, an event is
     * posted and the list redraws. Example: a selected item is passed false; on success it becomes
     * deselected and its subtitle gets the strike-through.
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
            // The event carries just this one package name.
            StringListBox event = new StringListBox();
            event.list.add(info.packageName);
            BCleanerApplication.postEvent(event);
            notifyDataSetChanged();
        }
    }

    /**
     * Holds a row's views, found once when the row is inflated.
     */
    static class AppItemHolder {
        public TextView nameText;

        public TextView subInfo;

        public ImageView icon;

        public ImageView normalCheckbox;

        public ImageView optimizeCheckbox;

        public View itemView;

        public AppItemHolder(View view) {
            this.itemView = view;
            icon = (ImageView) view.findViewById(R.id.icon);
            nameText = (TextView) view.findViewById(R.id.appname);
            subInfo = (TextView) view.findViewById(R.id.subinfo);

            normalCheckbox = (ImageView) view.findViewById(R.id.checkbox_normal);
            optimizeCheckbox = (ImageView) view.findViewById(R.id.checkbox_optimzition);
        }

    }
}
