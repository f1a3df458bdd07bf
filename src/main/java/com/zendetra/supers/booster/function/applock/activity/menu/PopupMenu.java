/*
 * Shows the adapter's rows as a dialog anchored at the top right, offset by the title height. The
 * constructor inflates each row once into menuLayout and wires its clicks to itemClickListener
 * with the row's id. showMenu rebinds those rows and sizes them to their content. It also
 * registers a one-shot pre-draw listener, which caps the dialog width at the main_menu_width
 * dimension and then stretches every row to that width.
 */
package com.zendetra.supers.booster.function.applock.activity.menu;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.activity.listener.ItemClickListener;
import com.zendetra.supers.booster.common.ui.dialog.BaseDialog;

public class PopupMenu extends BaseDialog {

    ItemClickListener itemClickListener;
    MenuAdapter adapter;
    int menuWidth;

    LinearLayout menuLayout;

    // Limits the menu to its measured width (at most menuWidth), then lets the items fill it.
    ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // Removed first so the resize runs once per showMenu; each showMenu call adds the
            // listener again.
            menuLayout.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            int width = Math.min(menuLayout.getWidth(), menuWidth);
            setSize(width, -2);
            setItemWidth(-1);
            return true;
        }
    };

    public PopupMenu(Activity ownerActivity) {
        super(ownerActivity, R.style.main_menu_dialog_theme, true);
        this.menuLayout = ((LinearLayout) ownerActivity.getLayoutInflater().inflate(R.layout.main_menu_list, null, false));
        setContentView(this.menuLayout);
        this.adapter = new MenuAdapter(this.activity);
        int count = this.adapter.getCount();
        for (int i = 0; i < count; i++) {
            // Rows are built once here with no convertView, and refreshItems later rebinds the
            // same children by index, so menuLayout's children must line up with adapter
            // positions.
            final View itemView = this.adapter.getView(i, null, this.menuLayout);
            this.menuLayout.addView(itemView);
            final int position = i;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicks that arrive before a listener is set are ignored.
                    if (PopupMenu.this.itemClickListener != null) {
                        PopupMenu.this.itemClickListener.onItemClick(itemView, position, PopupMenu.this.adapter.getItemId(position));
                    }
                }
            });
        }
        this.menuWidth = this.activity.getResources().getDimensionPixelSize(R.dimen.main_menu_width);
    }

    /**
     * Rows are set to wrap content before showing, so the pre-draw pass measures the menu's
     * natural width before capping it.
     */
    public void showMenu() {
        menuLayout.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        setItemWidth(-2);
        refreshItems();
        setSize(-2, -2);
        setPosition(this.activity.getResources().getDimensionPixelOffset(R.dimen.main_menu_offset_x), this.activity.getResources().getDimensionPixelOffset(R.dimen.common_title_height), Gravity.TOP | Gravity.RIGHT);
        show();
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    private void refreshItems() {
        int count = this.adapter.getCount();
        for (int i = 0; i < count; i++) {
            View itemView = this.menuLayout.getChildAt(i);
            this.adapter.getView(i, itemView, this.menuLayout);
        }
    }

    /**
     * Sets each row's layout width; -1 and -2 are the LayoutParams values MATCH_PARENT and
     * WRAP_CONTENT.
     */
    final void setItemWidth(int width) {
        int count = this.adapter.getCount();
        for (int i = 0; i < count; i++) {
            View itemView = this.menuLayout.getChildAt(i);
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = width;
            itemView.setLayoutParams(layoutParams);
        }
    }
}
