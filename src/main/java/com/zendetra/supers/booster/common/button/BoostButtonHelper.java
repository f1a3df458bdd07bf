package com.zendetra.supers.booster.common.button;

import android.view.View;

/**
 * Drives a screen's bottom action button: slides it in and out over the root's bottom edge and
 * switches it between usable and dimmed.
 */
public class BoostButtonHelper {

    private static final long DURATION = 300;

    private final View button;
    private final View root;

    public BoostButtonHelper(View button, View root) {
        this.button = button;
        this.root = root;
    }

    public void show(boolean animate) {
        button.animate().cancel();
        button.setVisibility(View.VISIBLE);
        if (animate) {
            if (button.getTranslationY() == 0) {
                button.setTranslationY(root.getHeight() - button.getTop());
            }
            button.animate().translationY(0).setDuration(DURATION).start();
        } else {
            button.setTranslationY(0);
        }
    }

    /**
     * The button leaves below the root and is then made invisible.
     */
    public void hide(boolean animate) {
        button.animate().cancel();
        if (animate && button.getVisibility() == View.VISIBLE) {
            button.animate().translationY(root.getHeight() - button.getTop()).setDuration(DURATION)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            button.setVisibility(View.INVISIBLE);
                        }
                    }).start();
        } else {
            button.setVisibility(View.INVISIBLE);
        }
    }

    public void enableButton(boolean animate) {
        setActive(true, animate);
    }

    public void disableButton(boolean animate) {
        setActive(false, animate);
    }

    public void setActive(boolean active) {
        setActive(active, false);
    }

    private void setActive(boolean active, boolean animate) {
        button.setEnabled(active);
        float alpha = active ? 1f : 0.5f;
        if (animate) {
            button.animate().alpha(alpha).setDuration(DURATION).start();
        } else {
            button.setAlpha(alpha);
        }
    }
}
