/*
 * Dialog listing brief-exit-time choices. The constructor builds eight labels, shows them through
 * OptionAdapter and hands taps to BriefExitTimeClickListener, which maps each row position to a
 * stored setting.
 */
package com.zendetra.supers.booster.function.applock.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.common.ui.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class BriefExitTimeDialog extends BaseDialog {

    private ListView listView;
    /**
     * The click listener maps row order to setting codes, so adding or moving an entry shifts
     * every code after it.
     */
    private List<String> options = new ArrayList<>();

    public BriefExitTimeDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.dialog_app_lock_set_brief_exit_time);
        listView = (ListView) findViewById(R.id.set_brief_exit_time_list);
        String s = getString(R.string.app_lock_setting_brief_eixt_seconds);
        String min = getString(R.string.app_lock_setting_brief_eixt_minutes);
        // Each label joins a number to a localized unit string, e.g. 15 followed by the seconds
        // text.
        options.add(15 + s);
        options.add(30 + s);
        options.add(1 + min);
        options.add(3 + min);
        options.add(5 + min);
        options.add(10 + min);
        options.add(30 + min);
        options.add(getString(R.string.common_cancel));
        listView.setOnItemClickListener(new BriefExitTimeClickListener(this));
        listView.setAdapter(new OptionAdapter(getContext()));
        // The dialog takes the full screen width, and its height fits the list.
        setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Touching outside closes the dialog without storing a choice.
        setCanceledOnTouchOutside(true);
    }

    /**
     * getItem() returns null and getItemId() returns 0, so the listener relies on position only.
     * getView() inflates a new row on every call and ignores convertView.
     */
    class OptionAdapter extends BaseAdapter {

        LayoutInflater inflater;

        public OptionAdapter(Context context) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return options.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View itemView = inflater.inflate(R.layout.dialog_app_lock_set_brief_exit_time_item, parent, false);
            TextView textView = (TextView) itemView.findViewById(R.id.brief_eixt_time);
            textView.setText(options.get(position));
            return itemView;
        }
    }
}
