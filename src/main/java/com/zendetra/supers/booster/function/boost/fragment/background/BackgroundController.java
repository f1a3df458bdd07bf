/*
 * Chooses how a BackgroundColorView is painted from the current theme package. ThemeInfo events
 * feed setTargetPackage, which resolves a style object, and applyBackground and applyAnimatedColor
 * then consult that style. A style must be resolved before either apply method is called, because
 * both read it directly.
 */
package com.zendetra.supers.booster.function.boost.fragment.background;

import android.text.TextUtils;

import com.zendetra.supers.booster.common.ui.BackgroundColorView;
import com.zendetra.supers.booster.theme.data.ThemeInfo;

public class BackgroundController {
    private String packageName;
    private Callback listener;
    private BaseBackgroundStyle style;

    public interface Callback {
        void onStyleChanged();
    }

    public void setTargetPackage(String pkg) {
        // Re-resolves only on a new package: calling twice with the same classic package leaves
        // the style and the listener untouched the second time.
        if (TextUtils.isEmpty(this.packageName) || !this.packageName.equals(pkg)) {
            this.packageName = pkg;
            resolveStyle();
        }
    }

    public void onEventMainThread(ThemeInfo info) {
        setTargetPackage(info.getPackageName());
    }

    private void resolveStyle() {
        if (this.packageName.equals("com.zendetra.supers.booster.internal.classic")) {
            this.style = new AlphaBackgroundStyle();
        } else if (this.packageName.equals("com.zendetra.supers.booster.internal.simple")) {
            this.style = new ResourceBackgroundStyle();
        }
        if (this.listener != null) {
            this.listener.onStyleChanged();
        }
    }

    public void applyBackground(BackgroundColorView backgroundColorView, float alpha) {
        if (this.style.isUsingAlpha()) {
            backgroundColorView.setAlphaCompat(alpha);
        } else {
            backgroundColorView.setBackgroundResource(this.style.getBackgroundResource());
        }
    }

    public void applyAnimatedColor(BackgroundColorView backgroundColorView, int color) {
        if (this.style.isUsingAlpha()) {
            backgroundColorView.setBackgroundColorAnim(color);
        }
    }
}
