/*
 * A list adapter that shows one row per NotificationBoxItem, with the app icon, its name and an
 * intercept switch. The constructor initializes the shared IconLoader and binds this adapter to
 * it, so release must be called when the list is finished with. Each bind gives the row a fresh
 * switch listener that holds the current item, so recycled rows act on the item they now show.
 */
package com.zendetra.supers.booster.notification.notificationbox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.notification.notificationbox.CommonStyleItemWithIconNameSwitch;
import com.zendetra.supers.booster.util.imageloader.IconLoader;

import java.util.ArrayList;
import java.util.List;

public class NotificationBoxAdapter extends BaseAdapter {
    /**
     * Starts empty, so getCount is 0 until setItems is called. setItems replaces the reference
     * without notifying the list view, so the caller must trigger the redraw.
     */
    private List<NotificationBoxItem> items = new ArrayList<>();
    Context context;

    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    public NotificationBoxAdapter(Context cxt) {
        IconLoader.ensureInitSingleton(cxt);
        IconLoader.getInstance().bindServicer(this);
        context = cxt;
    }

    public void setItems(List<NotificationBoxItem> it) {
        items = it;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public NotificationBoxItem getEntry(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so an id follows the slot rather than the item when the list
        // changes.
        return position;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        NotificationBoxItem item = getEntry(position);
        View convertView;
        if (v == null) {
            // The inflated root is cast to CommonStyleItemWithIconNameSwitch below, so this
            // layout's root view must be of that type.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.common_item_with_icon_name_swicth, parent, false);
        } else {
            convertView = v;
        }
        IconLoader.getInstance().displayImage(item.getSetting().getPackageName(),
                ((CommonStyleItemWithIconNameSwitch) convertView).getIcon());
        ((CommonStyleItemWithIconNameSwitch) convertView).setItemName(item.getName());
        ((CommonStyleItemWithIconNameSwitch) convertView).setSwitch(item.getSetting().getIntercepted());
        ((CommonStyleItemWithIconNameSwitch) convertView).setSwitchClicker(new SwitchItemClickListener(NotificationBoxAdapter.this, item));
        return convertView;
    }

    public void release() {
        IconLoader.getInstance().unbindServicer(this);
    }
}
