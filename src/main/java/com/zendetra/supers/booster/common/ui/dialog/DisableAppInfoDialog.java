/*
 * Shows a confirmation dialog about disabling an app, with an icon, a title, content text, an
 * optional tip, and cancel and disable buttons whose choice goes to an optional result listener.
 * The constructor inflates the layout and wires both buttons. Callers set texts and icon through
 * the setters and then call showDialog, which measures the texts once to size the window. Either
 * button reports its choice and dismisses the dialog.
 */
package com.zendetra.supers.booster.common.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.util.graphic.DrawUtil;
import com.zendetra.supers.booster.util.imageloader.IconLoader;
import com.zendetra.supers.booster.util.log.Loger;

public class DisableAppInfoDialog extends BaseDialog implements View.OnClickListener {
    private RelativeLayout container = null;
    private ImageView icon = null;
    private TextView titleText = null;
    private TextView contentText = null;
    private TextView tipText = null;
    private TextView cancelButton = null;
    private TextView confirmButton = null;
    private DisableAppInfoResultListener resultListener = null;
    /**
     * Zero means the height is not yet computed. showDialog fills it on the first call and reuses
     * it afterwards, so text set after the first show does not change the height.
     */
    private int dialogHeight = 0;

    public DisableAppInfoDialog(Activity activity, boolean isEdit) {
        super(activity, isEdit);
        initViews(activity);
    }

    private void initViews(Activity context) {
        setContentView(R.layout.dialog_disable_app_info_layout);
        container = (RelativeLayout)findViewById(R.id.disable_app_info_dialog_container);
        icon = (ImageView)findViewById(R.id.disable_app_info_dialog_icon);
        titleText = (TextView)findViewById(R.id.disable_app_info_dialog_title);
        contentText = (TextView)findViewById(R.id.disable_app_info_dialog_content_text);
        tipText = (TextView)findViewById(R.id.disable_app_info_dialog_tip_text);
        cancelButton = (TextView)findViewById(R.id.disable_app_info_dialog_cancel);
        confirmButton = (TextView)findViewById(R.id.disable_app_info_dialog_confirm);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        cancelButton.setText(R.string.common_cancel);
        confirmButton.setText(R.string.disable_app_info_dialog_disable_btn_text);

    }

    /**
     * Measures the content and tip text with unbounded height at the screen width minus the
     * padding on both sides, then adds both to a minimum height. For example, a 1080 px screen
     * with 32 px padding gives an exact width of 1016 px, and a 300 px minimum plus 120 and 60 px
     * of text yields 480 px.
     */
    public void showDialog() {

        if (dialogHeight == 0) {
            int margin = activity.getResources().getDimensionPixelOffset(R.dimen.dialog_common_padding);
            int contentWidthSpec = View.MeasureSpec.makeMeasureSpec(DrawUtil.sWidthPixels - margin * 2, View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            contentText.measure(contentWidthSpec, heightSpec);
            tipText.measure(contentWidthSpec, heightSpec);
            dialogHeight = activity.getResources().getDimensionPixelOffset(
                    R.dimen.preinstall_disable_app_info_dialog_atleast_height);
            dialogHeight += contentText.getMeasuredHeight() + tipText.getMeasuredHeight();
            Loger.d("jsmith DisableAppInfoDialog", "mDialogHeight : " + dialogHeight);
        }
        // Width fills the parent; only the height is computed.
        setSize( ViewGroup.LayoutParams.MATCH_PARENT, dialogHeight);
        
        show();
    }

    /**
     * Hands the URL to the shared IconLoader, which fills the icon view.
     */
    public void setIconUrl(String url) {
        IconLoader.getInstance().displayImage(url, icon);
    }
    
    public void setIconResource(int resId) {
        icon.setImageResource(resId);
    }

    public void setTitleText(CharSequence text) {
        titleText.setText(text);
    }

    public void setContentText(CharSequence text) {
        contentText.setText(text);
    }

    public void setContentTextColor(int color) {
        contentText.setTextColor(color);
    }

    public void setTipVisibility(int visibility) {
        tipText.setVisibility(visibility);
    }

    /**
     * Takes a string resource id, unlike the CharSequence setters.
     */
    public void setConfirmText(int textId) {
        confirmButton.setText(getString(textId));
    }

    public void setConfirmTextColor(int color) {
        confirmButton.setTextColor(color);
    }

    public void setResultListener(DisableAppInfoResultListener listener) {
        resultListener = listener;
    }

    /**
     * Clicks on views other than the two buttons are ignored. Either button reports to the
     * listener only when one is set, and then dismisses the dialog.
     */
    @Override
    public void onClick(View v) {
        if (v.equals(confirmButton)) {
            if (resultListener != null) {
                resultListener.onResult(true);
            }
            dismiss();
        }
        else if (v.equals(cancelButton)) {
            if (resultListener != null) {
                resultListener.onResult(false);
            }
            dismiss();
        }
    }

    public static interface DisableAppInfoResultListener {
        public void onResult(boolean isOk);
    }
}
