/*
 * Shows a system-alert dialog that names an app, looked up by package name, with its icon and OK
 * and cancel buttons, and passes the user's choice to a result listener. Construction does all the
 * setup and then shows the dialog at once, reporting a show event. The shared IconLoader is bound
 * to the context during setup, and GameAccelTipDismissListener unbinds it when the dialog closes.
 * The window height is the minimum height plus the measured height of the HTML content text.
 */
package com.zendetra.supers.booster.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;
import com.zendetra.supers.booster.util.AppUtils;
import com.zendetra.supers.booster.util.graphic.DrawUtil;
import com.zendetra.supers.booster.util.imageloader.IconLoader;

public class GameAccelTipDialog extends Dialog implements View.OnClickListener {
    private TextView titleText = null;
    private TextView cancelButton = null;
    private TextView confirmButton = null;
    private ImageView icon = null;
    /**
     * Holds only the minimum height resource; the measured text height is added when the window is
     * sized.
     */
    private int dialogHeight = 0;
    private String packageName = null;
    private GameAccelTipResultListener resultListener = null;
    /**
     * Package-private so GameAccelTipDismissListener can unbind the icon loader with the same
     * context.
     */
    Context context = null;

    public GameAccelTipDialog(Context context, String packName, GameAccelTipResultListener listener) {
        super(context, R.style.base_dialog_theme);
        init(context, packName, listener);
    }

    /**
     * The order matters. The views must be found before setContentText measures titleText, and the
     * loader must be initialized and bound before displayImage. The dismiss listener is registered
     * before showDialog, so the binding is released whenever the dialog closes.
     */
    private void init(Context context, String packName, GameAccelTipResultListener listener) {
        this.context = context;
        this.resultListener = listener;
        this.packageName = packName;
        setContentView(R.layout.game_accel_tip_dialog_layout);
        titleText = (TextView)findViewById(R.id.game_accel_tip_dialog_text);
        cancelButton = (TextView)findViewById(R.id.game_accel_tip_dialog_cancle_btn);
        confirmButton = (TextView)findViewById(R.id.game_accel_tip_dialog_confirm_btn);
        icon = (ImageView)findViewById(R.id.game_accel_tip_dialog_icon);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        setCanceledOnTouchOutside(false);
        // TYPE_SYSTEM_ALERT lets the dialog appear over other apps, a window type for which
        // Android requires the overlay permission.
        getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        confirmButton.setText(this.context.getString(R.string.common_ok));
        String appName = AppUtils.getAppName(this.context, this.packageName);
        setContentText(Html.fromHtml(this.context.getString(R.string.game_accel_tip_dialog_content_text_new, appName)));
        IconLoader.ensureInitSingleton(this.context);
        IconLoader.getInstance().bindServicer(this.context);
        setOnDismissListener(new GameAccelTipDismissListener(this));
        IconLoader.getInstance().displayImage(this.packageName, icon);
        showDialog();
    }

    /**
     * Each call shows the dialog and reports one game_gui_show event.
     */
    public void showDialog() {
        show();
        StatisticsBean bean = StatisticsBean.create();
        bean.operationId = "game_gui_show";
        StatisticsReporter.report(bean);
    }

    /**
     * Sizes the window to the minimum height plus the measured text height, measuring at the
     * screen width less twice the sum of two margins. With margins of 20 and 16 px on a 1080 px
     * screen, the text is measured 1008 px wide.
     */
    public void setContentText(CharSequence text) {
        titleText.setText(text);
        int margin = context.getResources().getDimensionPixelOffset(R.dimen.install_listen_dialog_content_text_margin_left) +
                        context.getResources().getDimensionPixelOffset(R.dimen.install_listen_dialog_margin_left);
        int contentWidthSpec = View.MeasureSpec.makeMeasureSpec(DrawUtil.sWidthPixels - margin * 2, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        titleText.measure(contentWidthSpec, heightSpec);
        dialogHeight = context.getResources().getDimensionPixelSize(R.dimen.game_accel_tip_dialog_at_least_height);
        setDialogHeight(dialogHeight + titleText.getMeasuredHeight());
    }

    public void setDialogHeight(int height) {
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
    }

    /**
     * resultListener is used without a null check, so it must be supplied; any click, including
     * one on another view, dismisses the dialog.
     */
    @Override
    public void onClick(View v) {
        if (v.equals(confirmButton)) {
            resultListener.onResult(true);
        } else if (v.equals(cancelButton)) {
            resultListener.onResult(false);
        }
        dismiss();
    }

    public static interface GameAccelTipResultListener {
        public void onResult(boolean isOk);
    }
}
