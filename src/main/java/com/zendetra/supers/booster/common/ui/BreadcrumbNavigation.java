package com.zendetra.supers.booster.common.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendetra.supers.booster.R;

/**
 * The path of the folder a file browser shows, one crumb per folder from the root. Tapping a
 * crumb drops the crumbs after it and tells the listener which folder to go back to.
 */
public class BreadcrumbNavigation extends HorizontalScrollView implements View.OnClickListener {

    public interface BreadcrumbListener {
        void onBreadcrumbClick(BreadcrumbItem title, String dir);
    }

    /**
     * One crumb: shows the folder's name and keeps its full path.
     */
    public static class BreadcrumbItem extends TextView {
        private final String dir;

        public BreadcrumbItem(Context context, String dir) {
            super(context);
            this.dir = dir;
            // "/sdcard/DCIM" shows as "DCIM"; the root "/" keeps its whole path.
            String name = dir.substring(dir.lastIndexOf('/') + 1);
            setText(name.length() > 0 ? name : dir);
            setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.common_icon_next, 0);
            setGravity(Gravity.CENTER_VERTICAL);
            setSingleLine(true);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            setTextColor(Color.WHITE);
        }

        public String getDir() {
            return dir;
        }
    }

    private final LinearLayout container;
    private BreadcrumbListener listener;

    public BreadcrumbNavigation(Context context) {
        this(context, null);
    }

    public BreadcrumbNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnBreadcrumbClickListener(BreadcrumbListener listener) {
        this.listener = listener;
    }

    /**
     * Starts the path again from dir.
     */
    public void setRoot(String dir) {
        container.removeAllViews();
        push(dir);
    }

    public void push(String dir) {
        BreadcrumbItem item = new BreadcrumbItem(getContext(), dir);
        int padding = (int) (8 * getResources().getDisplayMetrics().density + 0.5f);
        item.setPadding(padding, 0, padding, 0);
        item.setOnClickListener(this);
        container.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        // Keeps the newest crumb in sight on a long path.
        post(new Runnable() {
            @Override
            public void run() {
                fullScroll(FOCUS_RIGHT);
            }
        });
    }

    /**
     * Drops the last crumb; the root stays.
     */
    public void pop() {
        if (container.getChildCount() > 1) {
            container.removeViewAt(container.getChildCount() - 1);
        }
    }

    @Override
    public void onClick(View v) {
        BreadcrumbItem item = (BreadcrumbItem) v;
        int index = container.indexOfChild(item);
        while (container.getChildCount() > index + 1) {
            container.removeViewAt(container.getChildCount() - 1);
        }
        if (listener != null) {
            listener.onBreadcrumbClick(item, item.getDir());
        }
    }
}
