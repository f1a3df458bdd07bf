/*
 * Prompt suggesting app lock for the apps stored in SharedDataStore under
 * key_recommend_app_lock_app_usage_beans. The app names are joined into the description, and with
 * no list the screen closes at once. Confirm starts the lock service and closes, cancel just
 * closes, and each onStop reports the choice.
 */
package com.zendetra.supers.booster.function.applock.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.activity.BaseActivity;
import com.zendetra.supers.booster.cache.CacheManager;
import com.zendetra.supers.booster.core.SharedDataStore;
import com.zendetra.supers.booster.function.applock.model.bean.PackageBean;
import com.zendetra.supers.booster.service.TransitHelper;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;

import java.util.List;

public class RecommendAppLockActivity extends BaseActivity implements View.OnClickListener {

    private boolean isConfirmed = false;

    private TextView descText;
    private View cancelButton;
    private View confirmButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_app_lock);

        descText = (TextView)findViewById(R.id.recommend_app_lock_dialog_desc_tv);
        cancelButton = findViewById(R.id.recommend_app_lock_dialog_cancel_btn);
        confirmButton = findViewById(R.id.recommend_app_lock_dialog_yes_btn);

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // The stored value is cast unchecked to a list of PackageBean; a missing entry gives null
        // and closes the screen.
        List<PackageBean> packageBeans = (List<PackageBean>)SharedDataStore.get("key_recommend_app_lock_app_usage_beans");

        if(null != packageBeans && packageBeans.size() > 0){
            StringBuffer pkgs = new StringBuffer();
            int count = packageBeans.size();
            for(int i = 0;i<count;i++){
                String pkg = packageBeans.get(i).getPackageName();
                pkgs.append(CacheManager.getInstance().getAppName(pkg));
                // A separator goes after every name except the last, e.g. three packages give
                // "A、B、C".
                if(i >= 0 && i < count-1){
                    pkgs.append("、");
                }
            }
            descText.setText(Html.fromHtml(getString(R.string.recommend_app_lock_dialog_desc,pkgs.toString())));
        }else{
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if(v.equals(cancelButton)){
            isConfirmed = false;
            finish();
        }else if(v.equals(confirmButton)){
            isConfirmed = true;
            startLockService();
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        reportStatistics();
    }

    private void reportStatistics(){
        StatisticsBean bean = StatisticsBean.create();
        bean.operationId = "lock_sce_gui";
        // "1" only after confirm; "2" for any other stop. onStop runs on every stop, so leaving
        // and coming back reports again.
        bean.tab = isConfirmed ? "1" : "2";
        StatisticsReporter.report(bean);
    }

    private void startLockService(){
        // The service is started with the entry code 5 passed to
        // TransitHelper.createSimpleEntryIntent.
        startService(TransitHelper.createSimpleEntryIntent(this, 5));
    }
}
