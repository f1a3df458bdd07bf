/*
 * Feeds RadioDialog's options to its ListView, reading the dialog's fields on every call, so
 * notifyDataSetChanged picks up a new selection.
 */
package com.zendetra.supers.booster.function.menu.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendetra.supers.booster.R;

class RadioDialogAdapter extends BaseAdapter {

    final RadioDialog dialog;

    RadioDialogAdapter(RadioDialog radioDialog) {
        dialog = radioDialog;
    }

    @Override
    public int getCount() {
        return dialog.options.size();
    }

    @Override
    public Object getItem(int position) {
        return dialog.options.get(dialog.options.keyAt(position));
    }

    @Override
    public long getItemId(int position) {
        // The row id is the option key rather than the position.
        return dialog.options.keyAt(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so the shrink applied
        // to unselected rows never carries over to a selected one.
        View itemView = LayoutInflater.from(dialog.context).inflate(R.layout.dialog_radio_item, null);

        TextView nameView = (TextView) itemView.findViewById(R.id.name);
        ImageView radioView = (ImageView) itemView.findViewById(R.id.radio);

        // The selected key gets the filled icon and bold text; the other rows get the empty icon
        // at 85% scale.
        if (dialog.options.keyAt(position) == dialog.selectedKey) {
            radioView.setImageResource(R.drawable.common_select_mult);
            nameView.getPaint().setFakeBoldText(true);
        } else {
            radioView.setImageResource(R.drawable.common_select_empty);
            radioView.setScaleX(0.85f);
            radioView.setScaleY(0.85f);
        }
        nameView.setText(dialog.options.get(dialog.options.keyAt(position)));

        return itemView;
    }
}
