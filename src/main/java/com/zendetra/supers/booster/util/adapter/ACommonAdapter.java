package com.zendetra.supers.booster.util.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zendetra.supers.booster.view.ContentHolder;

import java.util.List;

/**
 * A list adapter over a list of items whose rows are ContentHolders: subclasses make a holder
 * for a new row and fill a holder with an item; rows are reused through the view's tag.
 */
public abstract class ACommonAdapter extends BaseAdapter {

    protected Context mContext;
    protected List<?> mList;

    public ACommonAdapter(Context context, List<?> list) {
        mContext = context;
        mList = list;
    }

    public abstract ContentHolder newConvertViewHolder(ViewGroup parent);

    public abstract void updateView(int position, Object item, ContentHolder holder);

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContentHolder holder;
        if (convertView == null) {
            holder = newConvertViewHolder(parent);
            convertView = holder.getContentView();
            convertView.setTag(holder);
        } else {
            holder = (ContentHolder) convertView.getTag();
        }
        updateView(position, getItem(position), holder);
        return convertView;
    }
}
