package com.zendetra.supers.booster.function.appmanager.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.activity.base.ActivityPresenter;
import com.zendetra.supers.booster.common.ui.CommonTitle;

/**
 * First page of the app manager: the user apps page under its title and sort tabs. The title's
 * back closes the app manager, its folder button opens the backed-up APKs, and the tabs switch
 * the sort order.
 */
@SuppressLint("ValidFragment")
public class AppManagerMainFragment extends AppManagerFragment2 {

    public AppManagerMainFragment(ActivityPresenter presenter) {
        super(presenter, 0);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CommonTitle title = (CommonTitle) view.findViewById(R.id.appmanager_title);
        title.setTitleName(R.string.app_manager);
        title.setOnBackListener(this);
        title.setExtraBtn(R.drawable.deep_clean_folder_icon);
        title.setOnExtraListener(this);
        int[] sortTabs = {R.id.user_apps_date, R.id.user_apps_frequance, R.id.user_apps_size,
                R.id.user_apps_battery};
        for (int id : sortTabs) {
            view.findViewById(id).setOnClickListener(this);
        }
    }
}
