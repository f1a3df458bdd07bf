/*
 * Draws one settings row with a name, a subtitle and a switch area that shows its state either as
 * an image or as text. The child views are looked up in onFinishInflate, so the setters work only
 * on an inflated row. A caller first hides one switch child with setSwitchImageViewGone or
 * setSwitchTextViewGone, which records the mode in switchState. setSwitch then draws on or off in
 * that mode using imageType or textType. Click listeners route through SwitchClickListener and
 * ItemClickListener, and setItemTouchAble gates both and greys the row.
 */
package com.zendetra.supers.booster.function.menu.v2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.application.BCleanerApplication;

public class MenuModuleItemView extends LinearLayout {
    /**
     * Taken from the application rather than the constructor argument, so strings and colours
     * resolve against the application's resources.
     */
    private Context context;

    private View itemView;

    private TextView nameTextView;
    private TextView subTitleView;

    private ImageView switchImageView;
    private TextView switchTextView;
    private View switchContainer;

    /**
     * Read by both click listeners; when false, clicks are dropped and setSwitch draws the off
     * state.
     */
    boolean touchable = true;

    /**
     * 1 picks the open/close toggle drawables and 2 the select drawables; any other value leaves
     * the image untouched.
     */
    private int imageType = 1;

    /**
     * 1 shows on/off with a colour, 2 shows auto/manual text with no colour change; other values
     * leave the text untouched.
     */
    private int textType = 1;

    /**
     * 0 means no mode is chosen and setSwitch draws nothing. 1 means the image is gone and the
     * text shows the state. 2 means the text is gone and the image shows the state.
     */
    private int switchState = 0;

    OnItemActionListener switchListener = null;
    OnItemActionListener itemViewListener = null;

    public MenuModuleItemView(Context context) {
        this(context, null);
    }

    public MenuModuleItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenuModuleItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = BCleanerApplication.getAppHelperInstance();
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        this.nameTextView = (TextView) findViewById(R.id.menu_module_item_name);
        this.subTitleView = (TextView) findViewById(R.id.menu_module_item_subtitle);
        this.switchImageView = (ImageView) findViewById(R.id.menu_module_item_switch_img);
        this.switchTextView = (TextView) findViewById(R.id.menu_module_item_switch_text);
        this.switchContainer = findViewById(R.id.menu_module_item_switch_container);
        this.itemView = findViewById(R.id.menu_module_item);
    }

    public View getItemView() {
        return this.itemView;
    }

    public TextView getNameTextView() {
        return this.nameTextView;
    }

    public ImageView getSwitchImageView() {
        return this.switchImageView;
    }

    public TextView getSwitchTextView() {
        return this.switchTextView;
    }

    public void setSwitchImageViewGone() {
        this.switchImageView.setVisibility(GONE);
        // These methods toggle rather than set: calling both hide methods goes from 0 to 1 and
        // then back to 0, which leaves no mode.
        if (this.switchState == 0) {
            this.switchState = 1;
        } else {
            this.switchState = 0;
        }
    }

    public void setSwitchTextViewGone() {
        this.switchTextView.setVisibility(GONE);
        if (this.switchState == 0) {
            this.switchState = 2;
        } else {
            this.switchState = 0;
        }
    }

    private void setSwitchImg(boolean isOpen) {
        if (this.imageType == 1) {
            if (isOpen) {
                this.switchImageView.setImageResource(R.drawable.open_setting_setting);
            } else {
                this.switchImageView.setImageResource(R.drawable.close_setting_setting);
            }
        } else if (this.imageType == 2) {
            if (isOpen) {
                this.switchImageView.setImageResource(R.drawable.common_select_mult);
            } else {
                this.switchImageView.setImageResource(R.drawable.common_select_null);
            }
        }
    }

    private void setSwitchText(boolean isOpen) {
        if (this.textType == 1) {
            if (isOpen) {
                this.switchTextView.setText(this.context.getString(R.string.common_on));
                this.switchTextView.setTextColor(this.context.getResources().getColor(R.color.common_green_normal));
            } else {
                this.switchTextView.setText(this.context.getString(R.string.common_off));
                this.switchTextView.setTextColor(this.context.getResources().getColor(R.color.menu_setting_ok));
            }
        } else if (this.textType == 2) {
            if (isOpen) {
                this.switchTextView.setText(this.context.getString(R.string.notification_setting_auto));
            } else {
                this.switchTextView.setText(this.context.getString(R.string.notification_setting_manual));
            }
        }
    }

    public void setSwitch(boolean open) {
        if (this.touchable) {
            if (this.switchState == 1) {
                setSwitchText(open);
            } else if (this.switchState == 2) {
                setSwitchImg(open);
            }
        } else if (this.switchState == 1) {
            setSwitchText(false);
        } else if (this.switchState == 2) {
            setSwitchImg(false);
        }
    }

    public void setItemName(CharSequence itemName) {
        this.nameTextView.setText(itemName);
    }

    public void setItemName(int resId) {
        this.nameTextView.setText(this.context.getString(resId));
    }

    public void setSubTitle(String subtitle) {
        this.subTitleView.setText(subtitle);
    }

    public void setItemTouchAble(boolean enable) {
        this.touchable = enable;
        // Enabling only recolours the two texts; a switch image drawn closed by disabling stays
        // closed until setSwitch runs again.
        if (this.touchable) {
            this.nameTextView.setTextColor(this.context.getResources().getColor(R.color.menu_setting_ok));
            this.switchTextView.setTextColor(this.context.getResources().getColor(R.color.menu_setting_ok));
            return;
        }
        this.nameTextView.setTextColor(this.context.getResources().getColor(R.color.menu_setting_no));
        if (this.switchState == 1) {
            this.switchTextView.setTextColor(this.context.getResources().getColor(R.color.menu_setting_no));
        } else if (this.switchState == 2) {
            setSwitchImg(false);
        }
    }

    public void setSwitchListener(OnItemActionListener listener) {
        this.switchContainer.setOnClickListener(new SwitchClickListener(this));
        this.switchListener = listener;
    }

    public void setItemViewListener(OnItemActionListener listener) {
        this.itemView.setOnClickListener(new ItemClickListener(this));
        this.itemViewListener = listener;
        // The pressed-state background is set on the whole row only when the row becomes
        // clickable.
        setBackgroundResource(R.drawable.common_dialog_btn_selector);
    }

    public void setImageType(int type) {
        this.imageType = type;
    }

    public void setTextType(int type) {
        this.textType = type;
    }

    /**
     * Callback with no arguments; the listener reads any state it needs from settings itself.
     */
    public interface OnItemActionListener {
        void onAction();
    }
}
