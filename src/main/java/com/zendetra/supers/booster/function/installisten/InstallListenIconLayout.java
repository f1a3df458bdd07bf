/*
 * A horizontal row of up to three app icons, each with a size label and a selection box. Each icon
 * view carries an AppIconTag that links it to its app and its box, and one click listener serves
 * all of them. The mode sets the top margin and decides whether a lone icon shows its box. Each
 * added icon re-spaces the earlier ones by the new icon count.
 */
package com.zendetra.supers.booster.function.installisten;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.util.imageloader.IconLoader;

import java.util.ArrayList;
import java.util.List;

public class InstallListenIconLayout extends LinearLayout {
    private Context context = null;
    private List<InstalledAppInfo> apps = null;
    private IconLoader iconLoader = null;
    private List<RelativeLayout> iconLayouts = null;
    /**
     * Set from the constructor and may be null.
     */
    SelectionListener listener = null;
    /**
     * -1 until init runs. In mode 1 a single icon hides its box, and modes above 1 add a top
     * margin.
     */
    private int mode = -1;
    /**
     * One listener instance is shared by every icon view; each view's AppIconTag carries its app
     * and select box.
     */
    private View.OnClickListener itemClickListener = new IconClickListener(this);

    public InstallListenIconLayout(Context context, int mode, InstalledAppInfo app, SelectionListener listener) {
        super(context);
        init(context, mode, app, listener);
    }

    /**
     * This constructor skips init, so apps, iconLayouts and iconLoader stay null and addApp cannot
     * be used on an instance built this way.
     */
    public InstallListenIconLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void init(Context ctx, int mode, InstalledAppInfo app, SelectionListener listener) {
        this.context = ctx;
        this.apps = new ArrayList<>();
        this.iconLayouts = new ArrayList<>();
        // Initialises the shared IconLoader before getInstance is read.
        IconLoader.ensureInitSingleton(this.context);
        this.iconLoader = IconLoader.getInstance();
        this.listener = listener;
        this.mode = mode;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        setLayoutParams(params);
        // 0 is HORIZONTAL; 17 below is Gravity.CENTER, which both branches set.
        setOrientation(0);
        if (mode > 1) {
            // Only modes above 1 get the top margin from the dimension resource.
            params.setMargins(0, this.context.getResources().getDimensionPixelSize(R.dimen.install_listen_icon_layout_margin_top), 0, 0);
            setGravity(17);
        } else {
            setGravity(17);
        }
        // Set again after the margin change, so the view receives the updated params.
        setLayoutParams(params);
        if (app != null) {
            this.apps.add(app);
            addApp(app);
        }
    }

    // Shows at most three icons; earlier icons get a right margin depending on the new count
    public void addApp(InstalledAppInfo app) {
        // Once three icons exist, further apps are ignored, and apps is appended only while below
        // that cap.
        if (this.iconLayouts.size() < 3) {
            this.apps.add(app);
            RelativeLayout iconLayout = createIconView(app);
            // idx is the icon count after this add. Adding the second icon gives the first one
            // margin_right_2, and adding the third gives both earlier icons margin_right_3. Any
            // other count sets the right margin to 0.
            int idx = this.iconLayouts.size() + 1;
            for (int i = 0; i < this.iconLayouts.size(); i++) {
                RelativeLayout layout = this.iconLayouts.get(i);
                if (layout != null) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
                    params.setMargins(0, 0, idx == 2 ? this.context.getResources().getDimensionPixelSize(R.dimen.install_listen_icon_margin_right_2) : idx == 3 ? this.context.getResources().getDimensionPixelSize(R.dimen.install_listen_icon_margin_right_3) : 0, 0);
                    layout.setLayoutParams(params);
                }
            }
            this.iconLayouts.add(iconLayout);
            for (int i = 0; i < this.iconLayouts.size(); i++) {
                AppIconTag button = (AppIconTag) this.iconLayouts.get(i).getTag();
                // In mode 1 a single icon hides its box (8 is GONE); otherwise every box is shown
                // (0 is VISIBLE). All icons are rechecked on each add.
                if (this.mode == 1 && this.iconLayouts.size() == 1) {
                    button.selectBox.setVisibility(8);
                } else {
                    button.selectBox.setVisibility(0);
                }
            }
        }
    }

    private RelativeLayout createIconView(InstalledAppInfo app) {
        // Inflating against this layout without attaching gives the view LinearLayout params,
        // which addApp later casts and edits.
        RelativeLayout v = (RelativeLayout) LayoutInflater.from(this.context).inflate(R.layout.install_listen_dialog_icon_view, this, false);
        ImageView icon = (ImageView) v.findViewById(R.id.install_listen_icon);
        ImageView selectBox = (ImageView) v.findViewById(R.id.install_listen_select_box);
        TextView tvSize = (TextView) v.findViewById(R.id.install_listen_app_size);
        this.iconLoader.displayImage(app.getIconPath(), icon);
        tvSize.setText(app.getSizeText());
        v.setTag(new AppIconTag(selectBox, app));
        v.setOnClickListener(this.itemClickListener);
        addView(v);
        return v;
    }

    /**
     * Callback for a change in one app's selection state.
     */
    public interface SelectionListener {
        void onSelectionChanged(boolean selected, InstalledAppInfo app);
    }

    class AppIconTag {
        public InstalledAppInfo app = null;
        public ImageView selectBox = null;
        /**
         * Creation time in milliseconds since the epoch.
         */
        public long timestamp = 0;

        public AppIconTag(ImageView selectBox, InstalledAppInfo app) {
            this.selectBox = selectBox;
            this.app = app;
            this.timestamp = System.currentTimeMillis();
        }
    }
}
