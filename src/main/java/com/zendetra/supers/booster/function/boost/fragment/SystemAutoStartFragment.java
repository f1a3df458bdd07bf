/*
 * Shows the preinstalled system apps that auto-start, sorted by name under a description header,
 * with a title bar whose back action closes the fragment. The title bar and list are built in
 * onCreateView. Click handlers and the two bus handlers receive their events but take no action on
 * them.
 */
package com.zendetra.supers.booster.function.boost.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.activity.base.ActivityPresenter;
import com.zendetra.supers.booster.activity.base.BaseFragment;
import com.zendetra.supers.booster.appmodel.SelectableItem;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.common.ui.CommonTitle;
import com.zendetra.supers.booster.cleantarget.CleanTargetWrapper;
import com.zendetra.supers.booster.cleantarget.TextHolder;
import com.zendetra.supers.booster.function.boost.autostart.AppItemAdapter;
import com.zendetra.supers.booster.function.boost.autostart.AppNameComparator;
import com.zendetra.supers.booster.util.AutoStartUtil;

import java.util.Collections;
import java.util.List;

/**
 * Built with an ActivityPresenter instead of a no-argument constructor, which is why the
 * ValidFragment lint check is suppressed.
 */
@SuppressLint({"ValidFragment"})
public class SystemAutoStartFragment
        extends BaseFragment
        implements View.OnClickListener, AdapterView.OnItemClickListener, CommonTitle.TitleBackListener {
    private CommonTitle titleBar;
    private ListView listView;
    private AppItemAdapter systemAdapter;
    private View rootView;
    private final AppNameComparator sortComparator = new AppNameComparator();

    public SystemAutoStartFragment(ActivityPresenter activityPresenter) {
        super(activityPresenter);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        BCleanerApplication.getEventBus().unregister(this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registered in onCreate and unregistered in onDetach, so the TextHolder and
        // CleanTargetWrapper handlers can receive events in between.
        BCleanerApplication.getEventBus().register(this);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_autostart_system_layout, container, false);

        titleBar = (CommonTitle) rootView.findViewById(R.id.title);
        listView = (ListView) rootView.findViewById(R.id.listView);
        // Inflated against listView without attaching, so its layout params suit a list header.
        View descriptionView = inflater.inflate(R.layout.autostart_system_description, listView, false);

        // The title bar takes the settings title color and reports back presses to onBack.
        titleBar.setBackgroundColor(getResources().getColor(R.color.menu_setting_title));
        titleBar.setTitleName(R.string.autostart_preinstll_system);
        titleBar.setOnBackListener(this);

        List<SelectableItem> systemApps = AutoStartUtil.querySystemAutoStartApp(getActivity());
        // Sorting is skipped for a null or empty result; the adapter is created with the list
        // either way.
        if (systemApps != null && systemApps.size() > 0) {
            Collections.sort(systemApps, sortComparator);
        }

        systemAdapter = new AppItemAdapter(getActivity(), systemApps);
        // The description header goes in before setAdapter, which older ListView versions require.
        listView.addHeaderView(descriptionView);
        listView.setAdapter(systemAdapter);
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    public void onEventMainThread(TextHolder event) {
    }

    public void onEventMainThread(CleanTargetWrapper event) {
    }

    @Override
    public void onBack() {
        finishFragment();
    }
}
