package com.zendetra.supers.booster.common.ui.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendetra.supers.booster.R;

public class ConfirmDialogStyle4 extends ConfirmDialogStyle2 {

    public ConfirmDialogStyle4(Activity context, boolean cancelable) {
        super(context, cancelable);
    }

    @Override
    void inflateContent(RelativeLayout contentLayout) {
        contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_confirm_style4_layout, contentLayout, true);
        message1View = (TextView) contentView.findViewById(R.id.confirm_dialog_style4_message1);
        message2View = (TextView) contentView.findViewById(R.id.confirm_dialog_style4_message2);
        message3View = (TextView) contentView.findViewById(R.id.confirm_dialog_style4_message3);
        // The title view already exists here, as the base setup finds it before inflating content.
        setTitleColor(activity.getResources().getColor(R.color.common_dialog_title_color_v1_13));
    }

    /**
     * The detail of a junk item: what it is, its size, and how many files and folders it holds.
     */
    public void setDescText(CharSequence desc) {
        // Goes through the CharSequence setter, so styled text keeps its spans.
        setMessage1Text(desc);
    }

    public void setSizeText(String size) {
        setMessage2(size);
    }

    public void setCountText(String count) {
        // An empty or null count hides the third line.
        setMessage3(count);
    }
}
