/*
 * Shows a titled single-choice list whose entries are registered with ids and then loaded into an
 * ArrayAdapter. A tap reports the entry's id and position and closes the dialog. All items must be
 * added before populateItems runs, because tap positions are mapped back to ids through the sparse
 * array.
 */
package com.zendetra.supers.booster.common.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zendetra.supers.booster.R;

public class ListChoiceDialog extends BaseDialog implements AdapterView.OnItemClickListener {
    private TextView titleText;
    private ListView listView;
    private ArrayAdapter<String> adapter;
    private Context context;
    private ListChoiceItemListener itemListener;
    /**
     * SparseArray keeps keys sorted, so entries appear in ascending id order rather than insertion
     * order, and a repeated id replaces the earlier text.
     */
    private SparseArray<String> items = new SparseArray<String>();
    
    public ListChoiceDialog(Activity activity, int themeId, boolean cancelOutside) {
        super(activity, themeId, cancelOutside);
        initViews();
    }
    
    private void initViews() {
        context = getContext();
        setContentView(R.layout.dialog_list_layout);
        titleText = (TextView)findViewById(R.id.title);
        listView = (ListView)findViewById(R.id.list);
        listView.setOnItemClickListener(this);
        adapter = new ArrayAdapter<String>(context, R.layout.dialog_list_item);
        listView.setAdapter(adapter);
    }
    
    @Override
    public void setTitle(int resId) {
        titleText.setText(resId);
    }
    
    public void addItem(int id, String item) {
        items.put(id, item);
    }
    
    /**
     * Adapter positions line up with the sparse array indices only if this runs once, after all
     * addItem calls.
     */
    public void populateItems() {
        int size = items.size();
        for (int i = 0; i < size; ++i) {
            adapter.add(items.valueAt(i));
        }
        adapter.notifyDataSetChanged();
    }
    
    public void showDialog() {
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        show();
    }
    
    public void setItemListener(ListChoiceItemListener listener) {
        itemListener = listener;
    }
    
    /**
     * For example, addItem(5, "B") followed by addItem(2, "A") lists A then B, so tapping position
     * 0 reports id 2.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (itemListener != null) {
            itemListener.onItemSelected(items.keyAt(position), position);
        }
        dismiss();
    }
    
    public static interface ListChoiceItemListener {
        public void onItemSelected(int itemId, int position);
    }
}
