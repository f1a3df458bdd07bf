/*
 * Builds a status bar Notification whose content is a custom RemoteViews layout. Each setter fills
 * either the Notification fields or the one lazily created RemoteViews and returns the builder for
 * chaining; build then adds auto-cancel, sets the time and attaches the views. Text colours follow
 * getTextColor, which reads the system status bar title style to tell dark text from light.
 */
package com.zendetra.supers.booster.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RemoteViews;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.application.BCleanerApplication;

public class NotificationBuilder {

    private Notification notification;
    private RemoteViews remoteViews;

    public NotificationBuilder() {
        notification = new Notification();
    }

    public NotificationBuilder setIcon(int icon) {
        notification.icon = icon;
        return this;
    }

    public NotificationBuilder setTickerText(String tickerText) {
        notification.tickerText = tickerText;
        return this;
    }

    public NotificationBuilder setIconResource(int icon) {
        getRemoteViews().setImageViewResource(R.id.icon, icon);
        return this;
    }

    public NotificationBuilder setIconBitmap(Bitmap bitmap) {
        getRemoteViews().setImageViewBitmap(R.id.icon, bitmap);
        return this;
    }

    public NotificationBuilder setText(String text) {
        // The colour is looked up again on every call, from the current system style.
        getRemoteViews().setTextColor(R.id.text, getTextColor());
        getRemoteViews().setTextViewText(R.id.text, text);
        return this;
    }

    public NotificationBuilder setTwoLines(CharSequence singleLine, CharSequence doubleLine, String texttwo) {
        getRemoteViews().setViewVisibility(R.id.text_two, View.VISIBLE);
        // Black system text selects the two-line form of the main text, anything else the
        // single-line form; text_two is shown either way and gets its own colour resource per
        // branch.
        if (getTextColor() == 0xff000000) {//##########状态栏文字颜色为黑色#########
//##########使用双行模式#########
            getRemoteViews().setTextViewText(R.id.text, doubleLine);
            getRemoteViews().setTextColor(R.id.text_two, BCleanerApplication.getAppContext().getResources().getColor(R.color.notification_common_text_two_white));
        } else {//##########状态栏文字颜色为白色#########
//##########使用单行模式#########
            getRemoteViews().setTextViewText(R.id.text, singleLine);
            getRemoteViews().setTextColor(R.id.text_two, BCleanerApplication.getAppContext().getResources().getColor(R.color.notification_common_text_two_black));
        }
        getRemoteViews().setTextViewText(R.id.text_two, texttwo);
        return this;
    }

    public NotificationBuilder setButtonIcon(int id) {
        // -1 means no button: the button container and its divider are hidden instead of an image
        // being set.
        if (id == -1) {
            getRemoteViews().setViewVisibility(R.id.button_container, View.GONE);
            getRemoteViews().setViewVisibility(R.id.divider, View.GONE);
        } else {
            getRemoteViews().setImageViewResource(R.id.button, id);
        }
        return this;
    }

    public NotificationBuilder setButtonDesc(int resId) {
        getRemoteViews().setTextViewText(R.id.button_desc, BCleanerApplication.getAppHelperInstance().getString(resId));
        return this;
    }

    /**
     * Hides the normal content and shows the bitmap in its own image view in its place.
     */
    public NotificationBuilder setSingleImage(Bitmap image) {
        getRemoteViews().setViewVisibility(R.id.main_content_normal, View.GONE);
        getRemoteViews().setImageViewBitmap(R.id.main_content_single_img, image);
        getRemoteViews().setViewVisibility(R.id.main_content_single_img, View.VISIBLE);
        return this;
    }

    public NotificationBuilder setContentIntent(PendingIntent contentIntent) {
        notification.contentIntent = contentIntent;
        return this;
    }

    public NotificationBuilder setDeleteIntent(PendingIntent intent) {
        notification.deleteIntent = intent;
        return this;
    }

    public Notification build() {

        // Auto-cancel is OR-ed in so flags set earlier on the notification are kept.
        notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL;
        notification.when = Long.MAX_VALUE;
        // The same RemoteViews instance is attached, so setters called after build still change
        // the returned notification's views.
        notification.contentView = getRemoteViews();

        return notification;

    }

    /**
     * Created on first use with the app's package name and shared by all setters, so their changes
     * accumulate.
     */
    private RemoteViews getRemoteViews() {

        if (remoteViews == null) {
            remoteViews = new RemoteViews(BCleanerApplication.getAppContext().getPackageName(), R.layout.notification_common_layout);
        }

        return remoteViews;

    }

    private int getTextColor() {
        int color;
        // 8388607 is 0x7FFFFF, the middle of the 24-bit RGB range; alpha is masked off and the
        // colour value compared with it. For example 0xFF202020 masks to 2105376, below the line,
        // so it counts as black, while 0xFFEEEEEE masks to 15658734 and counts as white.
        double blackLine = 8388607;//判定黑白字体
        int[] attrs = new int[]{android.R.attr.textColor};
        TypedArray array = BCleanerApplication.getAppContext().obtainStyledAttributes(android.R.style.TextAppearance_StatusBar_EventContent_Title, attrs);
        color = 0xffffff & array.getColor(0, 0);
        array.recycle();

        if (color < blackLine) {
//##########黑色字体#########
            color = 0xff000000;
        } else {
//##########白色字体#########
            color = 0xffffffff;
        }
        // Returns only opaque black 0xff000000 or opaque white 0xffffffff, the value setTwoLines
        // compares against.
        return color;
    }

}
