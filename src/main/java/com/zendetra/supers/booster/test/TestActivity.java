/*
 * Debug screen that lists two fixed labels in a ListView. It registers with the application event
 * bus in onCreate and unregisters in onDestroy; its AdInitEvent and FloatViewEvent handlers each
 * write one log line. Item clicks reach only the default branch, which returns at once for every
 * position.
 */
package com.zendetra.supers.booster.test;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.event.AdInitEvent;
import com.zendetra.supers.booster.event.FloatViewEvent;
import com.zendetra.supers.booster.guard.AppPreferences;

import java.util.ArrayList;
import java.util.Arrays;

public class TestActivity extends Activity implements AdapterView.OnItemClickListener {

    private ListView listView;
    /**
     * The adapter reads this list directly, so its size sets the number of rows.
     */
    private ArrayList<String> items = new ArrayList<String>(Arrays.asList("Normal Kill","Force Kill"));

    private AppComponents settings;
    private AppPreferences config;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        listView = (ListView) findViewById(R.id.listview);
        listView.setAdapter(new ItemAdapter(this));
        listView.setOnItemClickListener(this);

        settings = AppComponents.getInstance();
        config = settings.getAppPreferences();
        // Registered here and unregistered in onDestroy, so the bus stops delivering events to
        // this activity once it is destroyed.
        BCleanerApplication.getEventBus().register(this);

    }
    public void onEventMainThread(AdInitEvent event) {
        android.util.Log.i("test","onEventMainThread");
    }

    public void onEventMainThread(FloatViewEvent event) {
        android.util.Log.i("test","SettingFloatViewONEvent");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BCleanerApplication.getEventBus().unregister(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        switch (position) {
            default:
                return;
        }
    }

    /**
     * Adapter over the outer items list; each row's id is its position.
     */
    class ItemAdapter extends BaseAdapter{

        private Context context;

        public ItemAdapter(Context context){
            this.context = context;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        public String getItemAt(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int pos, View view, ViewGroup viewGroup) {
            TextView textView;
            if(view == null) {
                textView = createTextView(context);
            }
            else{
                // The cast holds because getView only ever returns TextViews made by
                // createTextView, so recycled views are always TextViews.
                textView = (TextView) view;
            }

            textView.setText(getItemAt(pos));

            return textView;
        }

        private TextView createTextView(Context context) {

            TextView textView  = new TextView(context);

            // Text is 18 sp and centered. setMinHeight takes pixels, so 120 is a raw pixel height
            // whose physical size changes with screen density.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            textView.setGravity(Gravity.CENTER);

            int pxpaddingTop = 120;
            textView.setMinHeight(pxpaddingTop);
            return textView;
        }
    }
}
