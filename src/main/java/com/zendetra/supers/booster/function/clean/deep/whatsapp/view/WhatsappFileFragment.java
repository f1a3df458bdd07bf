/*
 * Hosts one list of WhatsApp files with a header select-all check box and a footer spacer. It is
 * backed by a WhatsappFileAdapter over the same list instance, so checked flags changed on either
 * side are seen by both. Row check box taps post WhatsappMediaSelectChangeEvent, which the
 * SelectionEventListener registered in onCreateView turns into syncSelectAllCheck, while header
 * clicks reach toggleSelectAll through HeaderCheckClickListener. The listener is unregistered in
 * onDestroy, and an empty list swaps the ListView for the empty view.
 */
package com.zendetra.supers.booster.function.clean.deep.whatsapp.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.util.graphic.DrawUtil;
import com.zendetra.supers.booster.view.ItemCheckBox;

import java.util.List;

/**
 * Takes its data through a constructor instead of arguments, which the ValidFragment lint check
 * flags; the annotation silences that check.
 */
@SuppressLint("ValidFragment")
public class WhatsappFileFragment extends Fragment {
    private ListView listView;
    private WhatsappFileAdapter adapter;
    private List<WhatsappFileItem> files;
    private View emptyView;
    private ItemCheckBox headerCheckBox;
    private int mode;
    private MainEventListener<WhatsappMediaSelectChangeEvent> selectionListener;

    public WhatsappFileFragment(List<WhatsappFileItem> files,int mode) {
        this.mode=mode;
        this.files = files;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_whatsapp_file, container, false);
        listView = (ListView) rootView.findViewById(R.id.whatsapp_file_listview);
        emptyView = rootView.findViewById(R.id.whatsapp_file_no_content);

        LinearLayout footerView = (LinearLayout) inflater.inflate(R.layout.fragment_duplicate_photo_list_footer, listView, false);
        // Footer height is a third of DrawUtil.sWidthPixels, the same as a thumbnail row, which
        // leaves blank space below the last item.
        footerView.getLayoutParams().height = DrawUtil.sWidthPixels / 3;
        listView.addFooterView(footerView);

        RelativeLayout headerView = (RelativeLayout) inflater.inflate(R.layout.whatsapp_file_list_header, listView, false);
        headerCheckBox = (ItemCheckBox) headerView.findViewById(R.id.whatsapp_file_list_header_btn);
        headerCheckBox.setImageRes(R.drawable.common_select_null, R.drawable.common_select_all);
        headerCheckBox.setOnClickListener(new HeaderCheckClickListener(this));
        // Header and footer are added before setAdapter, which ListView required on older Android
        // versions.
        listView.addHeaderView(headerView);

        adapter = new WhatsappFileAdapter(getActivity(),files,mode);
        listView.setAdapter(adapter);

        selectionListener = new SelectionEventListener(this);
        BCleanerApplication.getEventBus().register(selectionListener);

        updateEmptyView();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (selectionListener != null) {
            BCleanerApplication.getEventBus().unregister(selectionListener);
        }
    }

    /**
     * The header becomes checked only if every file is checked, and the loop stops at the first
     * unchecked one; an empty list leaves it checked.
     */
    final void syncSelectAllCheck() {
        boolean canSelectAll = true;
        for (WhatsappFileItem file : files) {
            if (!file.isChecked()) {
                canSelectAll = false;
                break;
            }
        }
        headerCheckBox.setChecked(canSelectAll);
    }

    /**
     * Flips the header and copies its new state to every file. It then posts one event per file,
     * changed or not, and each event leads back to syncSelectAllCheck, which for a non-empty list
     * agrees with the header.
     */
    final void toggleSelectAll() {
        headerCheckBox.setChecked(!headerCheckBox.isChecked());
        for (WhatsappFileItem file : files) {
            file.setChecked(headerCheckBox.isChecked());
        }
        for (WhatsappFileItem file : files) {
            BCleanerApplication.getEventBus().post(new WhatsappMediaSelectChangeEvent(file.getPath(), file.isChecked()));
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Only moves toward the empty state: with no files it hides the list and shows the empty view,
     * and it never makes the list visible again. It does nothing before onCreateView has set
     * emptyView.
     */
    public void updateEmptyView() {
        if (files.size() < 1 && emptyView != null) {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Redraws the rows if the adapter exists, recomputes the header check the same way
     * syncSelectAllCheck does, then checks again for emptiness.
     */
    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        boolean canSelectAll = true;
        for (WhatsappFileItem file : files) {
            if (!file.isChecked()) {
                canSelectAll = false;
                break;
            }
        }
        headerCheckBox.setChecked(canSelectAll);
        updateEmptyView();
    }
}
