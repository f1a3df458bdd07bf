/*
 * Handles a tap on one entry row in the adapter's flat list. An entry without children opens the
 * delete dialog with its precomputed size. An entry with children toggles open or closed: opening
 * splices its children into the flat list directly after it, closing removes them, and the adapter
 * is then told to redraw.
 */
package com.zendetra.supers.booster.function.clean.activity;

import android.view.View;

import com.zendetra.supers.booster.function.clean.bean.CleanEntry;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.util.file.FileSizeFormatter;

import java.util.ArrayList;
import java.util.List;

class ExpandClickListener implements android.view.View.OnClickListener {

    final CleanMainAdapter adapter;

    final CleanEntry child;

    final FileSizeFormatter.FileSize size;

    final List list;

    ExpandClickListener(CleanMainAdapter adap, CleanEntry entry, FileSizeFormatter.FileSize fileSize,
            List flatList) {
        adapter = adap;
        child = entry;
        size = fileSize;
        list = flatList;
    }

    @Override
    public void onClick(View v) {
        if (child.getChildren().isEmpty()) {
            adapter.showDeleteDialog(child, size);
        } else {
            ArrayList subItems = child.getChildren();
            // The entry's own position anchors the insert. For example, an entry at index 4 with
            // three children puts them at indexes 5, 6 and 7, keeping their original order.
            int index = list.indexOf(child);
            if (child.isExpanded()) {
                list.removeAll(subItems);
            } else {
                for (int i = 0; i < subItems.size(); ++i) {
                    list.add(index + 1 + i, subItems.get(i));
                }
                StatisticsReporter.report("junk_sub_open");
            }
            // The expanded flag is flipped only after the list edit, because the branch above
            // reads the old state to choose between insert and remove.
            child.setExpanded(!child.isExpanded());
            adapter.notifyDataSetChanged();
        }
    }
}
