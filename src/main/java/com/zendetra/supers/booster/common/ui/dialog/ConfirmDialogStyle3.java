/*
 * Variant of the two-line confirm dialog with its own layout and red title and confirm text, plus
 * alias setters that forward to the inherited message methods.
 */
package com.zendetra.supers.booster.common.ui.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendetra.supers.booster.R;

public class ConfirmDialogStyle3 extends ConfirmDialogStyle1 {

    public ConfirmDialogStyle3(Activity context) {
        super(context);
    }

    public ConfirmDialogStyle3(Activity context, boolean cancelable) {
        super(context, cancelable);
    }

    @Override
    void inflateContent(RelativeLayout contentLayout) {
        // Replaces the parent's inflation; the same fields are filled, so every inherited setter
        // works on this layout.
        contentView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.dialog_confirm_style3_layout, contentLayout, true);
        message1View = (TextView) contentView.findViewById(R.id.confirm_dialog_style3_message1);
        message2View = (TextView) contentView.findViewById(R.id.confirm_dialog_style3_message2);
        // Coloring works here because the base setup finds the title and confirm views before
        // calling inflateContent.
        int red = activity.getResources().getColor(R.color.common_dialog_text_red);
        setTitleColor(red);
        setConfirmColor(red);
    }

    /**
     * The message, under the names the delete screens use.
     */
    public void setMessageRes(int messageRes) {
        setMessage1Res(messageRes);
    }

    /**
     * Same as setMessageRes.
     */
    public void setDescriptionRes(int messageRes) {
        setMessage1Res(messageRes);
    }

    public void setMessage(String message) {
        setMessage1(message);
    }

    /**
     * The second, smaller line under the message.
     */
    public void setSubMessageRes(int messageRes) {
        setMessage2Res(messageRes);
    }
}
