/*
 * Handles a long press on an entry row and picks the action from the group's category. Residue, ad
 * and app-cache entries open the shared ignore dialog with an icon and a title-based message, then
 * attach the matching ignore callback. Those callbacks read this listener's adapter, group, entry,
 * list and size fields to finish the removal. Large-file, apk, system-cache, temp and memory
 * entries open the delete dialog instead.
 */
package com.zendetra.supers.booster.function.clean.activity;

import android.text.Html;
import android.view.View;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.function.clean.bean.AppCacheItem;
import com.zendetra.supers.booster.function.clean.bean.CleanCategory;
import com.zendetra.supers.booster.function.clean.bean.CleanEntry;
import com.zendetra.supers.booster.function.clean.bean.CleanGroup;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.util.file.FileSizeFormatter;

import java.util.List;

class IgnoreLongClickListener implements android.view.View.OnLongClickListener {

    final CleanMainAdapter adapter;

    final CleanGroup group;

    final CleanEntry child;

    final List list;

    final FileSizeFormatter.FileSize size;

    IgnoreLongClickListener(CleanMainAdapter adap, CleanGroup grp, CleanEntry entry,
            List flatList, FileSizeFormatter.FileSize fileSize) {
        adapter = adap;
        group = grp;
        child = entry;
        list = flatList;
        size = fileSize;
    }

    @Override
    public boolean onLongClick(View v) {
        // Categories not listed below do nothing, but the press is still consumed.
        switch (group.getCategory()) {
            case RESIDUE:
                StatisticsReporter.report("clean_rab_pop");
                adapter.ignoreInfoDialog.setIconResource(CleanCategory.RESIDUE.getIconRes());
                adapter.ignoreInfoDialog.setContentText(Html.fromHtml(adapter.context.getString(
                        R.string.ignore_dialog_content, child.getTitle())));
                adapter.ignoreInfoDialog.showDialog();
                adapter.ignoreInfoDialog.setResultListener(new IgnoreResidueCallback(this));
            break;
            case APP_CACHE:
                // Only AppCacheItem rows can be ignored here. Their spliced-in child rows share
                // the same group category but fall through without any dialog.
                if (child instanceof AppCacheItem) {
                    StatisticsReporter.report("clean_rab_pop");
                    // App-cache rows take their icon from the entry's path string through
                    // setIconUrl. Residue and ad rows instead use the fixed category icon
                    // resource.
                    adapter.ignoreInfoDialog.setIconUrl(child.getPath());
                    adapter.ignoreInfoDialog.setContentText(Html.fromHtml(adapter.context.getString(
                            R.string.ignore_dialog_content, child.getTitle())));
                    adapter.ignoreInfoDialog.showDialog();
                    adapter.ignoreInfoDialog.setResultListener(new IgnoreCacheCallback(this));
                }
            break;
            case APK:
            // These categories have no ignore list, so a long press acts like a tap on a leaf
            // entry and offers deletion with the row's size.
            case SYS_CACHE:
            case BIG_FILE:
            case TEMP:
            case MEMORY:
                adapter.showDeleteDialog(child, size);
            break;
            case AD:
                StatisticsReporter.report("clean_rab_pop");
                adapter.ignoreInfoDialog.setIconResource(CleanCategory.AD.getIconRes());
                adapter.ignoreInfoDialog.setContentText(Html.fromHtml(adapter.context.getString(
                        R.string.ignore_dialog_content, child.getTitle())));
                adapter.ignoreInfoDialog.showDialog();
                adapter.ignoreInfoDialog.setResultListener(new IgnoreAdCallback(this));
            break;
        }
        // Returning true marks the long press as handled in every case, including categories with
        // no action, so no click event follows it.
        return true;
    }
}
