/*
 * Long-press handler for a cleaning row. When the row is an app cache entry with an app-cache
 * sub-item, it fills the adapter's shared ignore dialog with the entry's icon and a message naming
 * the sub-item, then shows it. Confirmation is handed to IgnoreDialogConfirmListener, which reads
 * this object's list and parent to update rows.
 */
package com.zendetra.supers.booster.function.clean.activity;

import android.text.Html;
import android.view.View;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.function.clean.bean.AppCacheItem;
import com.zendetra.supers.booster.function.clean.bean.CleanEntry;
import com.zendetra.supers.booster.function.clean.bean.CleanGroup;
import com.zendetra.supers.booster.function.clean.bean.CleanSubAppCacheBean;
import com.zendetra.supers.booster.function.clean.bean.CleanSubItem;
import com.zendetra.supers.booster.statistics.StatisticsReporter;

import java.util.List;

class IgnoreLongClickListener2 implements View.OnLongClickListener {
    final CleanMainAdapter owner;
    final CleanEntry item;
    final CleanSubItem child;
    /**
     * list and parent are not read here; the confirm listener uses them to remove rows and, when
     * list empties, the whole group.
     */
    final List list;
    final CleanGroup parent;

    IgnoreLongClickListener2(CleanMainAdapter owner, CleanEntry item, CleanSubItem child, List list, CleanGroup parent) {
        this.owner = owner;
        this.item = item;
        this.child = child;
        this.list = list;
        this.parent = parent;
    }

    @Override
    public boolean onLongClick(View view) {
        if (this.item instanceof AppCacheItem && this.child instanceof CleanSubAppCacheBean) {
            StatisticsReporter.report("clean_rab_pop");
            this.owner.ignoreInfoDialog.setIconUrl(this.item.getPath());
            this.owner.ignoreInfoDialog.setContentText(Html.fromHtml(this.owner.context.getString(R.string.ignore_dialog_content, this.child.getTitle())));
            this.owner.ignoreInfoDialog.showDialog();
            this.owner.ignoreInfoDialog.setResultListener(new IgnoreDialogConfirmListener(this));
        }

        // Returning true consumes every long press, even one that shows no dialog, so no click
        // fires after it.
        return true;
    }
}
