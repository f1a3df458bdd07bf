/*
 * Shared base for the boost toasts. It holds the controller, context, toast type and ad data, and
 * it wires the click and key listeners that advance or end the toast. A background click first
 * tries to show a pending ad and otherwise counts toward a two-click dismiss, a detail click opens
 * the boost screen, and Back destroys the controller. Subclasses supply the count text, the switch
 * to the ad and the attaching of a ready-made ad view.
 */
package com.zendetra.supers.booster.function.toast.ui;

import android.content.Context;
import android.view.View;

import com.zendetra.supers.booster.ad.nativead.NativeAdData;
import com.zendetra.supers.booster.function.toast.BoostAdToastController;
import com.zendetra.supers.booster.util.log.Loger;
import com.zendetra.supers.booster.view.ContentHolder;

public abstract class BaseToast extends ContentHolder {
    BoostAdToastController controller;
    Context context;
    int toastType;
    private NativeAdData adData;
    private int clickCount;
    private boolean switchedToAd;
    /**
     * Static, so the 20-second window in isValidShowTime spans every toast instance, not just this
     * one.
     */
    private static long lastShowTime;
    private View.OnKeyListener keyListener = new BackKeyListener(this);

    public BaseToast(BoostAdToastController controller) {
        this.controller = controller;
    }

    public abstract void switchToAd();

    public abstract void updateCountText(int count);

    public abstract void attachAdContent(View view);

    public final void showAndRecordTime(int count) {
        // The text is updated before the time is recorded, so isValidShowTime compares against the
        // previous show. Swapping these steps would make the gap near zero and always pick the
        // fallback text.
        updateCountText(count);
        lastShowTime = System.currentTimeMillis();
    }

    public void bindBackgroundClick(View backgroundView) {
        backgroundView.setOnClickListener(new BackgroundClickListener(this));
    }

    void onBackgroundClick() {
        Loger.d(TAG, "switchToAdFinish: " + isSwitchedToAd());
        Loger.d(TAG, "dealTwiceClick..");
        // The first click only counts. The second destroys the controller and resets the count to
        // zero.
        if (clickCount == 0) {
            clickCount++;
            Loger.d(TAG, "mBackgroundClickCount++");
        } else if (clickCount >= 1) {
            controller.destroy();
            Loger.d(TAG, "mController.dismiss()");
            clickCount = 0;
        }
    }

    public void bindDetailClick(View detailView) {
        detailView.setOnClickListener(new DetailClickListener(this));
    }

    public void bindKeyListener(View backgroundView) {
        // Android delivers key events to an OnKeyListener only on the focused view, so the view is
        // made focusable and takes focus first.
        backgroundView.setFocusable(true);
        backgroundView.setFocusableInTouchMode(true);
        backgroundView.requestFocus();
        backgroundView.setOnKeyListener(keyListener);
    }

    // maps the toast type to the code handed over when opening the boost screen
    int mapTypeCode(int type) {
        // Any type other than 3, 4 or 5 maps to -1.
        if (type == 3) {
            return 9;
        } else if (type == 4) {
            return 7;
        } else if (type == 5) {
            return 8;
        } else {
            return -1;
        }
    }

    protected boolean isValidShowTime(long amount) {
        boolean valid = false;
        long diff = System.currentTimeMillis() - lastShowTime;
        // Needs both a positive amount and more than 20 seconds since the last show. Example: a
        // show 15 seconds after the previous one with amount 200 gives false. Before any show
        // lastShowTime is 0, so only the amount matters.
        if (diff > 20000L && amount > 0) {
            valid = true;
        }
        return valid;
    }

    public void setSwitchedToAd(boolean switchedToAd) {
        this.switchedToAd = switchedToAd;
    }

    public boolean isSwitchedToAd() {
        return this.switchedToAd;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public int getToastType() {
        return toastType;
    }

    public void setToastType(int toastType) {
        this.toastType = toastType;
    }

    public NativeAdData getAdData() {
        return adData;
    }

    public void setAdData(NativeAdData adData) {
        this.adData = adData;
    }

    private static final String TAG = "BoostAdToastController";
}
