/*
 * Backs a plain ListView of WhatsappFileItem rows, each showing an icon chosen by mode, the file
 * name and a check box. getView recycles row views through FileItemViewHolder, which binds one
 * item at a time and handles both kinds of tap. A check box tap flips the item's checked flag in
 * place, redraws that row and posts a WhatsappMediaSelectChangeEvent. A tap elsewhere on the row
 * tries to open the file with an external app and falls back to FileBrowserActivity. The mode
 * value sets the icon and the file type used for opening: 0 is music, 1 and 2 are documents.
 */
package com.zendetra.supers.booster.function.clean.deep.whatsapp.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.function.clean.activity.FileBrowserActivity;
import com.zendetra.supers.booster.function.clean.file.FileType;
import com.zendetra.supers.booster.util.IntentUtil;
import com.zendetra.supers.booster.view.ContentHolder;
import com.zendetra.supers.booster.view.ItemCheckBox;

import java.util.List;

public class WhatsappFileAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<WhatsappFileItem> items;
    private int mode;

    public WhatsappFileAdapter(Context context, List<WhatsappFileItem> items,int mode) {
        this.context = context;
        this.mode=mode;
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the row position as the id, so an id names a position, not a file.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FileItemViewHolder holder;
        WhatsappFileItem file = items.get(position);
        if (convertView == null) {
            // Inflated without a parent, so the root layout params from the XML are not applied.
            // The background selector is set only here, when the row is first created.
            convertView = inflater.inflate(R.layout.whatsapp_file_list_item, null);
            holder = new FileItemViewHolder(convertView);
            convertView.setBackgroundResource(R.drawable.common_list_item_white_selector);
            convertView.setTag(holder);
        } else {
            holder = (FileItemViewHolder) convertView.getTag();
        }
        holder.bind(items.get(position));
        return convertView;
    }

    /**
     * Holds one row's views and the item bound to them. The row and its check box both send clicks
     * to onClick, which tells them apart by identity.
     */
    public class FileItemViewHolder extends ContentHolder implements View.OnClickListener {
        private View itemView;
        private ImageView icon;
        private TextView nameView;
        private TextView spaceView;
        private TextView unitView;
        private ItemCheckBox checkBox;
        private WhatsappFileItem item;

        public FileItemViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            icon = (ImageView) itemView.findViewById(R.id.icon);
            nameView = (TextView) itemView.findViewById(R.id.name);
            spaceView = (TextView) itemView.findViewById(R.id.space);
            unitView = (TextView) itemView.findViewById(R.id.unit);
            checkBox = (ItemCheckBox) itemView.findViewById(R.id.check_box);
            checkBox.setImageRes(R.drawable.common_select_null, R.drawable.common_select_all);
            checkBox.setOnClickListener(this);
            this.itemView.setOnClickListener(this);
        }

        public void bind(WhatsappFileItem item) {
            this.item = item;
            nameView.setText(this.item.getName());
            checkBox.setChecked(this.item.isChecked());
            // Modes 1 and 2 share the document icon. Any other mode sets no icon, so a recycled
            // row keeps the one it had.
            switch (mode) {
                case 0:
                    icon.setImageResource(R.drawable.deep_clean_music_icon);
                    break;
                case 1:
                    icon.setImageResource(R.drawable.deep_clean_doc_icon);
                    break;
                case 2:
                    icon.setImageResource(R.drawable.deep_clean_doc_icon);
                    break;
            }

        }

        @Override
        public void onClick(View view) {
            if (view == checkBox) {
                // Only this row is rebound, with no notifyDataSetChanged call. The posted event
                // reaches the fragment's SelectionEventListener, which updates the header check
                // box.
                item.setChecked(!item.isChecked());
                bind(item);
                BCleanerApplication.getEventBus().post(new WhatsappMediaSelectChangeEvent(item.getPath(), item.isChecked()));
            } else if (view == itemView) {
                // Each mode first tries an external app for the matching FileType and opens
                // FileBrowserActivity with name and path when openFileWithIntent returns false;
                // row taps do nothing in other modes.
                switch (mode) {
                    case 0:
                        if (!IntentUtil.openFileWithIntent(context, FileType.MUSIC, item.getPath())) {
                            FileBrowserActivity.start(context, item.getName(), item.getPath());
                        }

                        break;
                    case 1:
                        if (!IntentUtil.openFileWithIntent(context, FileType.DOCUMENT, item.getPath())) {
                            FileBrowserActivity.start(context, item.getName(), item.getPath());
                        }
                        break;
                    case 2:
                        if (!IntentUtil.openFileWithIntent(context, FileType.DOCUMENT, item.getPath())) {
                            FileBrowserActivity.start(context, item.getName(), item.getPath());
                        }
                        break;
                }

            }
        }

    }
}
