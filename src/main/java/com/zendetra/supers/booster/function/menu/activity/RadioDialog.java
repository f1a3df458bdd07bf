/*
 * Single-choice dialog that lists integer options with a unit suffix and marks one as selected.
 * Callers fill it with addOptions, choose the preselected key with setSelectedKey and attach an
 * OnOptionSelectedListener before show. RadioDialogAdapter draws the rows straight from the
 * package-private options and selectedKey fields. A tap moves the selection, redraws the list and
 * reports the key, position and label to the listener.
 */
package com.zendetra.supers.booster.function.menu.activity;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.common.ui.RoundRelativeLayout;
import com.zendetra.supers.booster.common.ui.dialog.BaseDialog;
import com.zendetra.supers.booster.floatwindow.DisplayUtil;

public class RadioDialog extends BaseDialog implements AdapterView.OnItemClickListener {

    /**
     * The dialog dismisses itself after a tap only when this is true; the constructor leaves it
     * false.
     */
    private boolean closeOnSelect;

    Context context;

    /**
     * Maps each key to its display label; SparseArray keeps keys sorted, so list position i is
     * keyAt(i).
     */
    SparseArray<String> options = new SparseArray<>();

    /**
     * Holds an option key, not a list position; the adapter compares it with each row's key.
     */
    int selectedKey;

    private TextView titleView;

    private ListView listView;
    private BaseAdapter adapter = new RadioDialogAdapter(this);

    private OnOptionSelectedListener selectListener;

    public interface OnOptionSelectedListener {
        void onSelected(int key, int index,String value);
    }

    public RadioDialog(Activity mActivity, boolean isHome) {
        super(mActivity, isHome);
        initViews();
    }

    private void initViews() {
        context = getContext();
        setContentView(R.layout.dialog_radio_layout);
        RoundRelativeLayout container=(RoundRelativeLayout) findViewById(R.id.container);
        container.setRoundRadius(DisplayUtil.dpToPx(4.0F));
        titleView = (TextView) findViewById(R.id.title);
        listView = (ListView) findViewById(R.id.list);
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);
    }


    public void setTitleText(String title) {
        titleView.setText(title);
    }

    @Override
    public void setTitle(int title) {
        titleView.setText(title);
    }

    /**
     * Appends the unit to each value, so key 2 with value 300 and unit " MB" becomes "300 MB".
     * Calling it again with the same keys overwrites the labels instead of adding rows.
     */
    public void addOptions(SparseIntArray optionsArray, String unit) {
        int count = optionsArray.size();

        for (int i = 0; i < count; i++) {
            int key = optionsArray.keyAt(i);
            options.put(key, optionsArray.get(key) + unit);
        }
    }

    public void setSelectedKey(int key) {
        selectedKey = key;
    }

    public void setOnSelectListener(OnOptionSelectedListener listener) {
        selectListener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Positions map to keys through keyAt because SparseArray orders by key; the redraw moves
        // the check mark before the listener runs.
        selectedKey = options.keyAt(position);
        adapter.notifyDataSetChanged();

        if (selectListener != null) {
            selectListener.onSelected(options.keyAt(position), position,options.get(options.keyAt(position)));
        }

        if (closeOnSelect) {
            this.dismiss();
        }
    }

}
