/*
 * Dialog with one app's auto-start details: icon, label, a numbered list of descriptions derived
 * from its typeFlags, and an ok button whose text follows the item's selected state. The
 * constructor finds the views and fills the content once from the given item. A click on ok,
 * cancel or the info icon goes to an optional DetailActionListener as onConfirm(true),
 * onConfirm(false) or onInfoClick, and the dialog then closes.
 */
package com.zendetra.supers.booster.function.boost.autostart;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.appmodel.SelectableItem;
import com.zendetra.supers.booster.core.font.FontProvider;
import com.zendetra.supers.booster.floatwindow.DisplayUtil;
import com.zendetra.supers.booster.util.AutoStartUtil;
import com.zendetra.supers.booster.util.imageloader.IconLoader;

import java.util.ArrayList;

public class AutoStartDetailDialog extends Dialog implements View.OnClickListener {
    private Context context;

    private ImageView icon;
    private ImageView infoIcon;
    private TextView appName;

    private TextView okButton;
    private TextView cancelButton;
    private TextView titleText;

    private ListView descList;

    private SelectableItem appInfo;

    private DetailActionListener listener;

    public AutoStartDetailDialog(Context context, SelectableItem item) {
        super(context, R.style.base_dialog_theme);
        // setContentView must come before the findViewById calls below, which search the layout it
        // sets.
        setContentView(R.layout.dialog_autostart_detail);
        this.context = context;
        icon = (ImageView) findViewById(R.id.icon);
        infoIcon = (ImageView) findViewById(R.id.info);
        appName = (TextView) findViewById(R.id.app_name);
        okButton = (TextView) findViewById(R.id.ok);
        cancelButton = (TextView) findViewById(R.id.cancel);
        titleText = (TextView) findViewById(R.id.title);

        descList = (ListView) findViewById(R.id.list);

        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        infoIcon.setOnClickListener(this);

        appInfo = item;
        // The content is filled only here, so later changes to the item show only in a newly built
        // dialog.
        refreshContent();

    }

    private void refreshContent() {
        IconLoader.getInstance().displayImage(appInfo.packageName, icon);
        appName.setText(appInfo.label);
        ArrayList<String> descriptions =
                AutoStartUtil.getAutoTypeDescriptions(context, appInfo.typeFlags);
        // The title is formatted with the count of descriptions; three descriptions give the title
        // with 3 in it.
        titleText.setText(context.getString(R.string.autostart_detail_title, descriptions.size()));
        descList.setAdapter(new DescriptionAdapter(descriptions));

        // A selected item gets the autostart_type_blocked text on ok, any other item the
        // autostart_type_allowed text.
        if (appInfo.isSelected()) {
            okButton.setText(R.string.autostart_type_blocked);
        } else {
            okButton.setText(R.string.autostart_type_allowed);
        }
    }

    public void setListener(DetailActionListener l) {
        listener = l;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, a click only dismisses the dialog.
        if (listener != null) {
            if (v.equals(okButton)) {
                listener.onConfirm(true);
            } else if (v.equals(cancelButton)) {
                listener.onConfirm(false);
            } else if (v.equals(infoIcon)) {
                listener.onInfoClick();
            }
        }
        // The dialog is dismissed on every click, whichever view was clicked and whether or not a
        // listener is set.
        dismiss();
    }

    public interface DetailActionListener {
        void onInfoClick();

        /**
         * ret is true when ok was clicked and false for cancel.
         */
        void onConfirm(boolean ret);
    }

    /**
     * Read-only list of the description strings; its rows are TextViews built in code, not
     * inflated from a layout.
     */
    private class DescriptionAdapter extends BaseAdapter  {

        private ArrayList<String> descriptions = null;

        public DescriptionAdapter(ArrayList<String> data) {
            this.descriptions = data;
        }

        @Override
        public int getCount() {
            return descriptions.size();
        }

        @Override
        public Object getItem(int position) {
            return descriptions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean isEnabled(int position) {
            // Every row reports disabled, so the rows cannot be clicked or selected.
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView;
            View ret;
            if (convertView == null) {
                // Size, color, padding and typeface are set only when the TextView is created; a
                // recycled row keeps them and gets new text only.
                textView = new TextView(context);
                ret = textView;
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                textView.setTextColor(0xff777777);
                textView.setPadding(0, 0, DisplayUtil.dpToPx(10), 0);
                FontProvider.getInstance().applyTypeface(textView, 1);
            } else {
                ret = convertView;
                textView = (TextView) ret;
            }

            // Numbering starts at 1: position 0 holding X shows "1. X".
            textView.setText((position+1) + ". " + (String) getItem(position));
            return ret;
        }
    }
}
