/*
 * Supplies lock-screen drawables and paints for the pattern grid and the number keypad. When
 * useWhiteTheme is set, it picks white variants for the normal, checked, back and digit assets.
 * Header, error and key-background assets are the same in both themes. Each getter loads afresh
 * through loadDrawable on the stored context, so a theme change affects only later calls. The
 * pattern and keyboard are reported as always enabled and never hidden.
 */
package com.zendetra.supers.booster.function.applock.theme;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.zendetra.supers.booster.R;

public class LockerTheme {
    private Context context;
    /**
     * False until setUseWhiteTheme is called, so the non-white assets are used by default.
     */
    private boolean useWhiteTheme;

    public LockerTheme(Context context) {
        this.context = context;
    }

    public void setUseWhiteTheme(boolean useWhiteTheme) {
        this.useWhiteTheme = useWhiteTheme;
    }

    public Drawable loadDrawable(int resId) {
        // An id with no resource makes Resources throw NotFoundException.
        return this.context.getResources().getDrawable(resId);
    }

    public Drawable getHeaderButton() {
        return loadDrawable(R.drawable.locker_header_btn);
    }

    public Drawable getHeaderSelector() {
        return loadDrawable(R.drawable.locker_header_btn_selecter);
    }

    public Drawable getHeaderContentBg() {
        return loadDrawable(R.drawable.locker_header_content_bg);
    }

    public Drawable getHeaderMenuItemSelector() {
        return loadDrawable(R.drawable.locker_header_menu_item_seletcer);
    }

    public boolean isPatternEnabled() {
        return true;
    }

    public boolean isPatternHidden() {
        return false;
    }

    public Drawable getPanelBackDrawable() {
        // White theme: graphic back drawable. Otherwise: the button back drawable, the same one
        // used for keypad key 10 in that theme.
        return this.useWhiteTheme ? loadDrawable(R.drawable.locker_panel_graphic_back) : loadDrawable(R.drawable.locker_panel_btn_back);
    }

    public Drawable getGraphicBackBg() {
        return loadDrawable(R.drawable.locker_graphic_back_bg);
    }

    public Drawable getGraphicBackBgDown() {
        return loadDrawable(R.drawable.locker_graphic_back_bg_down);
    }

    public Drawable getGraphicCheck() {
        // In the white theme this returns the same normal_white drawable as getGraphicNormal.
        return this.useWhiteTheme ? loadDrawable(R.drawable.locker_graphic_normal_white) : loadDrawable(R.drawable.locker_graphic_check);
    }

    public Drawable getGraphicError() {
        return loadDrawable(R.drawable.locker_graphic_error);
    }

    public Drawable getGraphicBg() {
        return loadDrawable(R.drawable.locker_graphic_bg);
    }

    public Drawable getGraphicNormal() {
        return this.useWhiteTheme ? loadDrawable(R.drawable.locker_graphic_normal_white) : loadDrawable(R.drawable.locker_graphic_normal);
    }

    public Paint getDotPaint() {
        // 1 is Paint.ANTI_ALIAS_FLAG. A new Paint is built on each call, so a caller can change
        // its copy without affecting others.
        Paint paint = new Paint(1);
        if (this.useWhiteTheme) {
            paint.setColor(Color.parseColor("#ffffff"));
        } else {
            paint.setColor(Color.parseColor("#8cc152"));
        }
        paint.setStrokeWidth(6.0f);
        paint.setStyle(Paint.Style.FILL);
        return paint;
    }

    public Paint getErrorPaint() {
        // Same colour, width and style in both themes.
        Paint paint = new Paint(1);
        paint.setColor(Color.parseColor("#ff7352"));
        paint.setStrokeWidth(6.0f);
        paint.setStyle(Paint.Style.FILL);
        return paint;
    }

    public boolean isKeyboardEnabled() {
        return true;
    }

    public boolean isKeyboardHidden() {
        return false;
    }

    public Drawable getNumberPwdNormal() {
        return this.useWhiteTheme ? loadDrawable(R.drawable.locker_number_pwd_selecter_normal_white) : loadDrawable(R.drawable.locker_number_pwd_selecter_normal);
    }

    public Drawable getNumberPwdError() {
        return loadDrawable(R.drawable.locker_number_pwd_selecter_error);
    }

    public Drawable getNumberPwdChecked() {
        return this.useWhiteTheme ? loadDrawable(R.drawable.locker_number_pwd_selecter_checked_white) : loadDrawable(R.drawable.locker_number_pwd_selecter_checked);
    }

    // Keys 0-9 are digits, 10 is back and 11 is delete
    public Drawable getNumberDrawable(int key) {
        // Keys outside 0 to 11 keep -1, and loadDrawable(-1) then throws NotFoundException.
        int resId = -1;
        if (this.useWhiteTheme) {
            switch (key) {
                case 0:
                    resId = R.drawable.locker_number_0_white;
                    break;
                case 1:
                    resId = R.drawable.locker_number_1_white;
                    break;
                case 2:
                    resId = R.drawable.locker_number_2_white;
                    break;
                case 3:
                    resId = R.drawable.locker_number_3_white;
                    break;
                case 4:
                    resId = R.drawable.locker_number_4_white;
                    break;
                case 5:
                    resId = R.drawable.locker_number_5_white;
                    break;
                case 6:
                    resId = R.drawable.locker_number_6_white;
                    break;
                case 7:
                    resId = R.drawable.locker_number_7_white;
                    break;
                case 8:
                    resId = R.drawable.locker_number_8_white;
                    break;
                case 9:
                    resId = R.drawable.locker_number_9_white;
                    break;
                case 10:
                    // The white theme's back key uses the panel number back drawable, not a
                    // white-suffixed one.
                    resId = R.drawable.locker_panel_number_back;
                    break;
                case 11:
                    resId = R.drawable.locker_number_delete_white;
                    break;
                default:
                    break;
            }
        } else {
            switch (key) {
                case 0:
                    resId = R.drawable.locker_number_0;
                    break;
                case 1:
                    resId = R.drawable.locker_number_1;
                    break;
                case 2:
                    resId = R.drawable.locker_number_2;
                    break;
                case 3:
                    resId = R.drawable.locker_number_3;
                    break;
                case 4:
                    resId = R.drawable.locker_number_4;
                    break;
                case 5:
                    resId = R.drawable.locker_number_5;
                    break;
                case 6:
                    resId = R.drawable.locker_number_6;
                    break;
                case 7:
                    resId = R.drawable.locker_number_7;
                    break;
                case 8:
                    resId = R.drawable.locker_number_8;
                    break;
                case 9:
                    resId = R.drawable.locker_number_9;
                    break;
                case 10:
                    resId = R.drawable.locker_panel_btn_back;
                    break;
                case 11:
                    resId = R.drawable.locker_number_delete;
                    break;
                default:
                    break;
            }
        }
        return loadDrawable(resId);
    }

    /**
     * The index is ignored, so every key gets the same background. The pressed variant below does
     * the same.
     */
    public Drawable getPwdNumberBg(int index) {
        return loadDrawable(R.drawable.locker_pwd_number_bg);
    }

    public Drawable getPwdNumberBgPress(int index) {
        return loadDrawable(R.drawable.locker_pwd_number_bg_press);
    }
}
