/*
 * A row view with an app icon, a name and an on/off switch image; its children are looked up by id
 * once XML inflation finishes. The name can be filled from a package name, using the app's cache
 * once it is loaded and the system lookup otherwise. On inflation the switch container gets a
 * GuideClickListener. Callers can also store a SwitchClickListener through setSwitchClicker.
 */
package com.zendetra.supers.booster.notification.notificationbox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.cache.CacheManager;
import com.zendetra.supers.booster.util.AppUtils;

public class CommonStyleItemWithIconNameSwitch extends LinearLayout {

    private ImageView icon;
    private TextView nameView;
    private ImageView switchView;
    /**
     * Used for the system app-name lookup in setItemNameByPackageName.
     */
    private Context context;

    public CommonStyleItemWithIconNameSwitch(Context context) {
        this(context, null);
    }

    public CommonStyleItemWithIconNameSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The children are not bound yet at this point; onFinishInflate binds them. An instance built
     * in code without inflating children therefore returns null from the getters.
     */
    public CommonStyleItemWithIconNameSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        bindViews();
    }

    /**
     * findViewById returns null if the layout lacks an id. A missing switch container would then
     * throw on setOnClickListener.
     */
    private void bindViews() {
        this.icon = (ImageView) findViewById(R.id.common_item_icon);
        this.nameView = (TextView) findViewById(R.id.common_item_name);
        this.switchView = (ImageView) findViewById(R.id.common_item_switch);
        this.container = findViewById(R.id.common_item_switch_container);

        this.container.setOnClickListener(new GuideClickListener(this));
    }

    public ImageView getIcon() {
        return icon;
    }

    public TextView getName() {
        return nameView;
    }

    public ImageView getSwitch() {
        return switchView;
    }

    /**
     * Must run after inflation, because it writes to nameView. Until the cache reports isLoaded,
     * AppUtils looks the name up with the stored context.
     */
    public void setItemNameByPackageName(String packageName) {
        if (CacheManager.getInstance() != null
                && CacheManager.getInstance().isLoaded()) {
            // 使用程序自己的缓存
            this.nameView.setText(CacheManager.getInstance().getAppName(packageName));
        } else {
            // 直接去使用系统接口
            this.nameView.setText(AppUtils.getAppName(context, packageName));
        }
    }

    public void setItemName(String name){
        this.nameView.setText(name);
    }

    /**
     * Only swaps the drawable and keeps no state, so callers must track whether the item is open.
     */
    public void setSwitch(boolean isOpen) {
        if (isOpen) {
            this.switchView.setImageResource(R.drawable.notification_box_item_open);
        } else {
            this.switchView.setImageResource(R.drawable.notification_box_item_close);
        }
    }


    private View container;
    public interface SwitchClickListener {
        void onSwitchClick();
    }

    SwitchClickListener switchClicker;

    public void setSwitchClicker(SwitchClickListener switchClicker) {
        this.switchClicker = switchClicker;
    }
}
