/*
 * Shows a cancelable list dialog with four choices built from two string resources: the "twice"
 * text, then "3", "4" and "5" each followed by the "times" text. BriefExitTimeAdapter puts each
 * string into its own row. BriefExitTimeItemClickListener turns the tapped position into a count
 * of 2 to 5, stores it through AppLockSettings and dismisses the dialog. The order of labels here
 * and the position switch in the listener must stay in step.
 */
package com.zendetra.supers.booster.function.applock.intruder;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.common.ui.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class BriefExitTimeDialog extends BaseDialog {
    /**
     * Row labels in display order; each index is the position the click listener maps to a stored
     * count.
     */
    private List<String> briefExitTimes = new ArrayList();
    private ListView listView;

    class BriefExitTimeAdapter extends BaseAdapter {
        LayoutInflater inflater;

        public BriefExitTimeAdapter(Context context) {
            // The same service as Context.LAYOUT_INFLATER_SERVICE.
            this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        }

        public int getCount() {
            return BriefExitTimeDialog.this.briefExitTimes.size();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(int position, View view, ViewGroup viewGroup) {
            // Inflates a fresh row on every call and ignores the recycled view passed in.
            View convertView = this.inflater.inflate(R.layout.dialog_app_lock_set_brief_exit_time_item, viewGroup, false);
            ((TextView) convertView.findViewById(R.id.brief_eixt_time)).setText((CharSequence) BriefExitTimeDialog.this.briefExitTimes.get(position));
            return convertView;
        }
    }

    public BriefExitTimeDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.dialog_app_lock_set_brief_exit_time);
        this.listView = (ListView) findViewById(R.id.set_brief_exit_time_list);
        String twice = getString(R.string.app_lock_setting_intruder_twice);
        String times = getString(R.string.app_lock_setting_intruder_times);
        this.briefExitTimes.add(twice);
        this.briefExitTimes.add("3 " + times);
        this.briefExitTimes.add("4 " + times);
        this.briefExitTimes.add("5 " + times);
        this.listView.setOnItemClickListener(new BriefExitTimeItemClickListener(this));
        this.listView.setAdapter(new BriefExitTimeAdapter(getContext()));
        // -1 and -2 are the values of Android's MATCH_PARENT and WRAP_CONTENT.
        setSize(-1, -2);
        setCanceledOnTouchOutside(true);
    }
}
