/*
 * Shows the list of languages the app can switch to. initView registers the activity on the
 * application event bus, fills the list from LanguageManager and, when the network is up, calls
 * reset. The three onEventMainThread handlers then replace the languages field and redraw.
 * LanguageAdapter reads that field directly, and each row's click listener either switches to an
 * installed language or starts a download-and-switch. The registration made in initView is undone
 * in onDestroy.
 */
package com.zendetra.supers.booster.language.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.activity.BaseActivity;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.common.ui.CommonTitle;
import com.zendetra.supers.booster.common.ui.CommonTitle.TitleBackListener;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.function.appmanager.view.ToastCode;
import com.zendetra.supers.booster.function.appmanager.view.ToastManager;
import com.zendetra.supers.booster.language.LanguageBean;
import com.zendetra.supers.booster.language.LanguageManager;
import com.zendetra.supers.booster.language.event.LanguageEvent;
import com.zendetra.supers.booster.language.event.LanguageListResponse;
import com.zendetra.supers.booster.language.event.LanguageMessageEvent;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.util.NetworkUtil;
import com.zendetra.supers.booster.view.ProgressWheel;

import java.util.ArrayList;

/**
 * <pre>
 * Description:切换语言界面
 * </pre>
 */

public class LanguageSettingActivity extends BaseActivity implements TitleBackListener {

    private CommonTitle titleBar; // 标题
    private ListView listView;
    private LanguageAdapter adapter;
    private LanguageManager languageManager;
    /**
     * Shared by the adapter and the event handlers; while it is null the list shows no rows.
     */
    private ArrayList<LanguageBean> languages = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        Intent intent = getIntent();
        if (intent != null) {
            // The extra defaults to 1 when the intent lacks it; createIntent sets it from the
            // caller's enter value.
            StatisticsReporter.report("lan_menu_enter", intent.getIntExtra(
                    "extra_for_enter_statistics", 1));
        }
    }

    private void initView() {
        setContentView(R.layout.activity_language_setting);
        titleBar = (CommonTitle) findViewById(R.id.title);
        listView = (ListView) findViewById(R.id.listView);
        adapter = new LanguageAdapter(this);
        listView.setAdapter(adapter);
        titleBar.setBackgroundColor(getResources().getColor(R.color.menu_setting_title));
        titleBar.setTitleName(R.string.menu_general_setting_language);
        titleBar.setOnBackListener(this);
        languageManager = AppComponents.getInstance().getLanguageManager();
        // Registration comes before reset, so a list response posted after the reset can reach
        // this activity.
        BCleanerApplication.getEventBus().register(this);
        languages = languageManager.getLanguages();
        adapter.notifyDataSetChanged(); // 更新UI
        if (NetworkUtil.isNetworkOK(this)) {
            // Without a network only the list from getLanguages is shown; a refreshed list arrives
            // as a LanguageListResponse.
            languageManager.reset();    // 更新数据
        }
    }

    /**
     * 语言列表获取成功时刷新列表
     */
    public void onEventMainThread(LanguageListResponse response) {
        // A failed response keeps the list already shown. A successful one replaces it, and if its
        // languages is null the list becomes empty.
        if (response.isSuccess()) {
            languages = response.languages;
            adapter.notifyDataSetChanged();
        }
    }
    
    /**
     * This handler and the next ignore the event's fields and re-read the whole list from the
     * manager, so row states follow the manager's current data.
     */
    public void onEventMainThread(LanguageEvent event) {
        languages = languageManager.getLanguages();
        adapter.notifyDataSetChanged();
    }
    
    public void onEventMainThread(LanguageMessageEvent event) {
        languages = languageManager.getLanguages();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void refreshContent() {
        titleBar.setTitleName(R.string.menu_general_setting_language);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initView; without it the bus keeps a reference to the
        // destroyed activity and still calls its handlers.
        BCleanerApplication.getEventBus().unregister(this);
    }

    class LanguageAdapter extends BaseAdapter {

        private Context context;
        private LayoutInflater inflater;

        @Override
        public Object getItem(int position) {
            return getLanguage(position);
        }

        public LanguageAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(this.context);
        }

        @Override
        public int getCount() {
            // Reads the activity's field on each call, so reassigning languages and calling
            // notifyDataSetChanged is enough to refresh.
            return languages != null ? languages.size() : 0;
        }

        public LanguageBean getLanguage(int position) {
            return languages != null ? languages.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Rows are recycled. A new row stores its ViewHolder under its own tag key and a
            // reused row takes it back, so findViewById runs once per row view.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.language_list_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(R.id.tag_id_holder, holder);
            } else {
                holder = (ViewHolder) convertView.getTag(R.id.tag_id_holder);
            }

            if (languages != null) {
                LanguageBean lang = languages.get(position);
                holder.name.setText(lang.getDisplayName());
                // Text colour and right-hand state are set in every case, because a recycled row
                // would otherwise keep the look of the language it showed before.
                boolean inUse = lang.isInUse();
                // 设置字体颜色
                if (inUse) {
                    holder.name.setTextColor(getResources().getColor(R.color.common_green_normal));
                } else {
                    holder.name.setTextColor(getResources().getColor(R.color.common_module_name));
                }
                // 设置右边控件状态
                if (inUse) {
                    // States are checked in priority order: in use, then downloading, then not
                    // installed, then installed. Example: a language that is neither in use nor
                    // downloading and not installed gets the download icon.
                    setViewState(holder, false, R.drawable.common_select_all);
                } else if (lang.isDownloading()) {
                    // 0 is passed because setViewState does not read the image while loading.
                    setViewState(holder, true, 0); // 加载中
                } else {
                    if (!lang.isInstalled()) {
                        setViewState(holder, false, R.drawable.common_download);
                    } else {
                        setViewState(holder, false, R.drawable.common_select_null);
                    }
                }

                // One listener per row view, kept under a second tag key and rebound on each
                // getView, so a click on a recycled row acts on the language it now shows.
                LanguageClickListener listener = (LanguageClickListener) convertView
                        .getTag(R.id.tag_id_onclicklistener);
                if (listener == null) {
                    listener = new LanguageClickListener();
                    convertView.setTag(R.id.tag_id_onclicklistener, listener);
                }
                listener.setLanguage(lang);
                convertView.setOnClickListener(listener);
            }
            return convertView;
        }

        class LanguageClickListener implements View.OnClickListener {

            private LanguageBean language;

            public LanguageClickListener() {
            }

            public void setLanguage(LanguageBean language) {
                this.language = language;
            }

            @Override
            public void onClick(View view) {
                // Clicks on the language in use, or on one still downloading, do nothing.
                if (!language.isInUse() && !language.isDownloading()) {
                    if (language.isInstalled()) {
                        languageManager.switchLanguage(language.getLocaleKey());
                    } else {
                        if (NetworkUtil.isNetworkOK(context)) {
                            String key = language.getLocaleKey();
                            // The bean is marked locally and the list redrawn at once, so the row
                            // shows the progress wheel before any event from the manager arrives.
                            languageManager.downloadAndSwitch(key, language.getDownloadUrl());
                            language.setUsageState(2); // 下载中
                            adapter.notifyDataSetChanged();
                        } else {
                            // Without a network nothing is started and only a connection-error
                            // toast is shown.
                            ToastManager.showToast(context,
                                    ToastCode.ZTOAST_COMMON_ERROR_IN_CONNECTION);
                        }
                    }
                }
            }

        }

        class ViewHolder {
            public TextView name;
            public ImageView stateIcon;
            public ProgressWheel progress;

            ViewHolder(View row) {
                name = (TextView) row.findViewById(R.id.language_name);
                stateIcon = (ImageView) row.findViewById(R.id.language_state);
                progress = (ProgressWheel) row.findViewById(R.id.language_download_progress);
            }
        }

        /**
         * When loading, the icon is set to GONE and imageRes is not read; otherwise the icon gets
         * imageRes and is shown, and the wheel is set to GONE.
         */
        private void setViewState(ViewHolder holder, boolean loading, int imageRes) {
            if (loading) {
                holder.stateIcon.setVisibility(View.GONE);
                holder.progress.setVisibility(View.VISIBLE);
            } else {
                holder.stateIcon.setImageResource(imageRes);
                holder.stateIcon.setVisibility(View.VISIBLE);
                holder.progress.setVisibility(View.GONE);
            }
        }

    }

    /**
     * enter becomes the extra that onCreate reports.
     */
    public static Intent createIntent(Context context, int enter) {
        Intent intent = new Intent(context, LanguageSettingActivity.class);
        intent.putExtra("extra_for_enter_statistics", enter);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so the
        // flag is added only then.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;

    }
}
