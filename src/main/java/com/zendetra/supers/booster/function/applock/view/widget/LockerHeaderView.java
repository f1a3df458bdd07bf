package com.zendetra.supers.booster.function.applock.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.function.applock.theme.LockerTheme;
import com.zendetra.supers.booster.function.applock.theme.LockerThemeManager;

/**
 * Top row of the lock screen: the small app icon and name (used next to an ad) and a menu button
 * whose single entry leads to password recovery.
 */
public class LockerHeaderView extends RelativeLayout implements View.OnClickListener {

    public interface LockerHeaderListener {
        void onMenuClicked();

        void onForgotPasswordClicked();

        void onHeaderShowSelected();

        void onHeaderHideSelected();
    }

    private ImageView appIcon;
    private TextView appTitle;
    private ImageView menuButton;
    private TextView forgotItem;
    private LockerHeaderListener listener;

    public LockerHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        appIcon = (ImageView) findViewById(R.id.locker_header_icon);
        appTitle = (TextView) findViewById(R.id.locker_header_title);
        menuButton = (ImageView) findViewById(R.id.locker_header_menu);
        forgotItem = (TextView) findViewById(R.id.locker_header_forgot);
        LockerTheme theme = LockerThemeManager.getInstance().getTheme();
        menuButton.setImageDrawable(theme.getHeaderButton());
        forgotItem.setBackgroundDrawable(theme.getHeaderMenuItemSelector());
        menuButton.setOnClickListener(this);
        forgotItem.setOnClickListener(this);
    }

    public ImageView getAppIcon() {
        return appIcon;
    }

    public TextView getAppTitle() {
        return appTitle;
    }

    public void setOnLockerHeaderItemClickListener(LockerHeaderListener listener) {
        this.listener = listener;
    }

    /**
     * The header looks the same in both modes; a mode switch only closes an open menu.
     */
    public void setNumberMode(boolean numberMode) {
        forgotItem.setVisibility(GONE);
    }

    /**
     * isOnSelector opens the menu; anim fades the header in.
     */
    public void updateState(boolean isOnSelector, boolean numberMode, boolean anim) {
        setNumberMode(numberMode);
        forgotItem.setVisibility(isOnSelector ? VISIBLE : GONE);
        if (anim) {
            AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
            fadeIn.setDuration(300L);
            startAnimation(fadeIn);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == menuButton) {
            forgotItem.setVisibility(forgotItem.getVisibility() == VISIBLE ? GONE : VISIBLE);
            if (listener != null) {
                listener.onMenuClicked();
            }
        } else if (v == forgotItem) {
            forgotItem.setVisibility(GONE);
            if (listener != null) {
                listener.onForgotPasswordClicked();
            }
        }
    }
}
