/*
 * Confirm dialog with two message lines: inflateContent adds its layout to the content area and
 * keeps both text views, and the setters forward text, size and color to them.
 */
package com.zendetra.supers.booster.common.ui.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendetra.supers.booster.R;

public class ConfirmDialogStyle1 extends ConfirmDialog {

    /**
     * The button listener under the name the clean list uses.
     */
    public interface ConfirmCallback extends ButtonListener {
    }

    /**
     * Protected so a subclass can inflate its own layout and store its views here, keeping these
     * setters working.
     */
    protected ViewGroup contentView;
    protected TextView message1View;
    protected TextView message2View;

    public ConfirmDialogStyle1(Activity context) {
        super(context);
    }

    public ConfirmDialogStyle1(Activity context, boolean cancelable) {
        super(context, cancelable);
    }

    @Override
    void inflateContent(RelativeLayout contentLayout) {
        // With attachToRoot true, inflate returns contentLayout itself, so the lookups search the
        // whole content area.
        contentView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.dialog_confirm_style1_layout, contentLayout, true);
        message1View = (TextView) contentView.findViewById(R.id.confirm_dialog_style1_message1);
        message2View = (TextView) contentView.findViewById(R.id.confirm_dialog_style1_message2);
    }

    /**
     * Same as setButtonListener; ConfirmCallback adds no methods.
     */
    public void setCallback(ConfirmCallback callback) {
        setButtonListener(callback);
    }

    public void setMessage1(String message1) {
        message1View.setText(message1);
    }

    public void setMessage1Res(int message1Res) {
        message1View.setText(getString(message1Res));
    }

    public void setMessage1Color(int color) {
        message1View.setTextColor(color);
    }

    public void setMessage2Res(int message2Res) {
        message2View.setText(getString(message2Res));
    }

    /**
     * unit is one of the TypedValue COMPLEX_UNIT constants.
     */
    public void setMessage2TextSize(int unit, float size){
        message2View.setTextSize(unit, size);
    }

    public void setMessage2Color(int color) {
        message2View.setTextColor(color);
    }

}
