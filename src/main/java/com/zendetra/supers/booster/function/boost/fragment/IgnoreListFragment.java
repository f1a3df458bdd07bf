package com.zendetra.supers.booster.function.boost.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.activity.base.ActivityPresenter;
import com.zendetra.supers.booster.activity.base.BaseFragment;
import com.zendetra.supers.booster.common.ui.CommonTitle;
import com.zendetra.supers.booster.function.boost.activity.AddToIgnoreListActivity;
import com.zendetra.supers.booster.function.boost.ignorelist.IgnoreListAdapter;

/**
 * The apps that the boost leaves alone, each with a remove button. The title's extra button opens
 * the page that adds apps.
 */
@SuppressLint("ValidFragment")
public class IgnoreListFragment extends BaseFragment implements CommonTitle.TitleBackListener,
        CommonTitle.OnExtraListener {
    private IgnoreListAdapter adapter;

    public IgnoreListFragment(ActivityPresenter presenter) {
        super(presenter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ignore_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CommonTitle title = (CommonTitle) findView(R.id.fragment_ignore_list_title);
        title.setTitleName(R.string.setting_boost_ignorelist);
        title.setOnBackListener(this);
        title.setExtraBtn(R.drawable.app_add);
        title.setOnExtraListener(this);

        adapter = new IgnoreListAdapter(getActivity());
        adapter.setTipView((TextView) findView(R.id.fragment_ignore_list_tip));
        ListView listView = (ListView) findView(R.id.fragment_ignore_list_view);
        listView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The add page changes the store while this page is paused, so the list is rebuilt on
        // every return.
        adapter.refresh();
    }

    @Override
    public void onBack() {
        finishFragment();
    }

    @Override
    public void onExtraClick() {
        startActivity(new Intent(getActivity(), AddToIgnoreListActivity.class));
    }
}
