package com.zendetra.supers.booster.function.boost.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.activity.base.ActivityPresenter;
import com.zendetra.supers.booster.activity.base.BaseFragment;
import com.zendetra.supers.booster.common.ui.CommonTitle;
import com.zendetra.supers.booster.function.boost.ignorelist.SelectableAppAdapter;

/**
 * The installed apps that may still join the ignore list, each with an add button. It shares the
 * ignore list page's layout without its tip line.
 */
@SuppressLint("ValidFragment")
public class AddToIgnoreListFragment extends BaseFragment implements CommonTitle.TitleBackListener {
    private SelectableAppAdapter adapter;

    public AddToIgnoreListFragment(ActivityPresenter presenter) {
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
        title.setTitleName(R.string.dialog_add_to_ignorelist);
        title.setOnBackListener(this);
        findView(R.id.fragment_ignore_list_tip).setVisibility(View.GONE);

        adapter = new SelectableAppAdapter(getActivity());
        ListView listView = (ListView) findView(R.id.fragment_ignore_list_view);
        listView.setAdapter(adapter);
        adapter.refresh();
    }

    @Override
    public void onBack() {
        finishFragment();
    }
}
