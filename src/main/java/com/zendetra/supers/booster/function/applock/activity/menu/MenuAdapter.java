/*
 * Supplies the app lock menu as TextView rows. The constructor fills the list once with a single
 * settings entry, and each row's id is that entry's resource id, which click handlers receive
 * through getItemId.
 */
package com.zendetra.supers.booster.function.applock.activity.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zendetra.supers.booster.R;

import java.util.ArrayList;
import java.util.List;

public class MenuAdapter extends BaseAdapter {
    private Context context;
    private List<MenuItem> items = new ArrayList<>(10);

    public MenuAdapter(Context context) {
        this.context = context;
        loadItems();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return this.items.get(position).id;
    }

    /**
     * Reuses convertView and its stored holder when one is given. The inflated layout root must be
     * a TextView, because the holder casts it directly.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView;
        MenuAdapter.ItemViewHolder holder;
        if (convertView == null) {
            itemView = LayoutInflater.from(this.context).inflate(R.layout.main_menu_item, parent, false);
            holder = new MenuAdapter.ItemViewHolder();
            holder.titleView = ((TextView) itemView);
            itemView.setTag(holder);
        } else {
            holder = (MenuAdapter.ItemViewHolder) convertView.getTag();
            itemView = convertView;
        }
        holder.titleView.setText(this.items.get(position).title);
        return itemView;
    }

    /**
     * Reads the title from resources, so the context must already be set, which the constructor
     * ensures before calling this.
     */
    private void loadItems() {
        this.items.add(new MenuAdapter.MenuItem(R.id.applock_menu_seting, this.context.getResources().getString(R.string.menu_setting)));
    }

    private class ItemViewHolder {
        public TextView titleView;

        private ItemViewHolder() {
        }
    }

    private class MenuItem {
        public int id;
        public String title;

        public MenuItem(int id, String title) {
            this.id = id;
            this.title = title;
        }

    }
}
