/*
 * Confirm dialog with two notice lines and an optional checkbox row, with red confirm text.
 * Callers read the box through isNoticeChecked or its two aliases, which report the box only while
 * the row is visible.
 */
package com.zendetra.supers.booster.common.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendetra.supers.booster.R;

public class ConfirmDialogStyle5 extends ConfirmDialog {

    private TextView notice1View;
    private TextView notice2View;
    private RelativeLayout noticeLayout;
    private CheckBox noticeCheckBox;
    private TextView noticeTextView;
    private View contentView;

    public ConfirmDialogStyle5(Activity context, boolean cancelable) {
        super(context, cancelable);
    }

    @Override
    void inflateContent(RelativeLayout contentLayout) {
        contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_confirm_style5_layout, contentLayout, true);
        notice1View = (TextView) contentView.findViewById(R.id.dialog_confirm_style5_layout_notice1);
        notice2View = (TextView) contentView.findViewById(R.id.dialog_confirm_style5_layout_notice2);
        // These two lookups go through the dialog's window, which already holds the inflated
        // content.
        noticeLayout = (RelativeLayout) findViewById(R.id.dialog_confirm_style5_layout_notice3_layout);
        noticeCheckBox = (CheckBox) findViewById(R.id.dialog_confirm_style5_layout_notice3_layout_checkbox);
        noticeTextView = (TextView) contentView.findViewById(R.id.dialog_confirm_style5_layout_notice3_layout_notice);
        // The red confirm text is set during base setup, after the confirm view is found.
        setConfirmColor(activity.getResources().getColor(R.color.common_dialog_text_red));
    }

    public void setNotice1(CharSequence msg) {
        notice1View.setText(msg);
    }

    public void setNotice2Res(int msgRes) {
        // Takes a string resource id, resolved by the TextView.
        notice2View.setText(msgRes);
    }

    public void setNoticeLayoutVisibility(int visibility) {
        noticeLayout.setVisibility(visibility);
    }

    public boolean isNoticeChecked(){
        // A hidden row counts as checked: after setNoticeLayoutVisibility(View.GONE) this returns
        // true whatever the box holds, and INVISIBLE gives the same.
        if (noticeLayout.getVisibility() == View.VISIBLE) {
            return noticeCheckBox.isChecked();
        }
        return true;
    }

    /**
     * Alias of isNoticeChecked.
     */
    public boolean isChecked() {
        return isNoticeChecked();
    }

    public boolean isCheckboxChecked() {
        return isNoticeChecked();
    }

    public void setNoticeTextRes(int msgRes) {
        noticeTextView.setText(msgRes);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Only delegates, so the base class's result reporting is unchanged.
        super.onDismiss(dialog);
    }
}
