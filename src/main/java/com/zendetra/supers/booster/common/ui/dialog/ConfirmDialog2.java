package com.zendetra.supers.booster.common.ui.dialog;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.function.clean.bean.CleanItem;
import com.zendetra.supers.booster.function.clean.bean.CleanResidueBean;

import java.util.List;

/**
 * Asks before files left by an uninstalled app are selected for cleaning: a message, the
 * residue (one, or several in a batch), and for a walk through several ones the step reached.
 * The buttons report back with the residue shown.
 */
public class ConfirmDialog2 extends ConfirmDialog implements ConfirmDialog.ButtonListener {

    public interface ConfirmCallback {
        void onConfirm(CleanItem item);

        void onCancel(CleanItem item);
    }

    /**
     * For a switch that selects one sensitive item.
     */
    public interface ItemSwitchCallback {
        void onSwitchChanged(boolean isOn);
    }

    /**
     * Result of a walk through sensitive items.
     */
    public interface CleanDoneResultListener {
        void onConfirm();

        void onCancel();

        void onIgnore();
    }

    // Set in inflateContent, which runs inside the super constructor, so they have no
    // initialisers (an initialiser would run afterwards and clear them).
    private TextView messageView;
    private TextView itemView;
    private TextView stepView;
    private CleanItem item;
    private ConfirmCallback callback;

    public ConfirmDialog2(Activity activity, boolean cancelable) {
        super(activity, cancelable);
        setButtonListener(this);
    }

    @Override
    void inflateContent(RelativeLayout contentLayout) {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding / 2, padding, padding / 2);
        messageView = addText(content, R.color.common_item_name);
        itemView = addText(content, R.color.common_item_info);
        stepView = addText(content, R.color.common_item_info);
        stepView.setVisibility(View.GONE);
        contentLayout.addView(content, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
    }

    private TextView addText(LinearLayout parent, int colorRes) {
        TextView text = new TextView(activity);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setTextColor(activity.getResources().getColor(colorRes));
        parent.addView(text);
        return text;
    }

    public void setMessageRes(int messageRes) {
        messageView.setText(getString(messageRes));
    }

    /**
     * Shows one residue: its app and the folders it left.
     */
    public void setItem(CleanResidueBean residue) {
        item = residue;
        StringBuilder text = new StringBuilder(residue.getTitle() == null ? "" : residue.getTitle());
        for (String path : residue.getPaths()) {
            text.append('\n').append(path);
        }
        itemView.setText(text);
    }

    /**
     * Shows a batch of residues by app; the buttons then report no single one.
     */
    public void setItems(List<CleanResidueBean> residues) {
        item = null;
        StringBuilder text = new StringBuilder();
        for (CleanResidueBean residue : residues) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(residue.getTitle());
        }
        itemView.setText(text);
    }

    /**
     * step counts from 1, e.g. "2/3" for the second of three.
     */
    public void setStep(int step, int total) {
        stepView.setText(step + "/" + total);
        stepView.setVisibility(View.VISIBLE);
    }

    public void setCallback(ConfirmCallback callback) {
        this.callback = callback;
    }

    public void showDialog() {
        show();
    }

    @Override
    public void onConfirm() {
        if (callback != null) {
            callback.onConfirm(item);
        }
    }

    @Override
    public void onCancel() {
        if (callback != null) {
            callback.onCancel(item);
        }
    }
}
