/*
 * Confirm dialog with three message lines, each hidden when its text is empty, and a taller window
 * height taken from a larger dimension resource.
 */
package com.zendetra.supers.booster.common.ui.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendetra.supers.booster.R;

public class ConfirmDialogStyle2 extends ConfirmDialog {

    /**
     * Protected so a subclass can point these at views of its own layout.
     */
    protected View contentView;
    protected TextView message1View;
    protected TextView message2View;
    protected TextView message3View;

    public ConfirmDialogStyle2(Activity context, boolean cancelable) {
        super(context, cancelable);
        // Runs after the base constructor, so it replaces the standard height set there; it
        // matters only for showAtHeight.
        adjustHeight();
    }

    private void adjustHeight(){
        setContentHeight((int) activity.getResources().getDimension(
                R.dimen.dialog_common_large_height));
    }

    @Override
    void inflateContent(RelativeLayout contentLayout) {
        contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_confirm_style2_layout, contentLayout, true);
        message1View = (TextView) contentView.findViewById(R.id.confirm_dialog_style2_message1);
        message2View = (TextView) contentView.findViewById(R.id.confirm_dialog_style2_message2);
        message3View = (TextView) contentView.findViewById(R.id.confirm_dialog_style2_message3);
    }

    public void setMessage1(String msg) {
        message1View.setText(msg);
        setMessageVisibility(message1View, msg);
    }

    public void setMessage1Text(CharSequence msg) {
        message1View.setText(msg);
        // The view keeps the CharSequence with any styling; the String copy is used only for the
        // emptiness check.
        setMessageVisibility(message1View, msg.toString());
    }

    public void setMessage2(String msg) {
        message2View.setText(msg);
        setMessageVisibility(message2View, msg);
    }

    public void setMessage3(String msg) {
        message3View.setText(msg);
        setMessageVisibility(message3View, msg);
    }

    private void setMessageVisibility(TextView message, String msg) {
        message.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
    }
}
