/*
 * Base for two-button confirm dialogs. The constructor inflates the shared layout and finds the
 * title and button views. It then calls the subclass's inflateContent to fill the content area, so
 * that override runs before any subclass constructor body or field initializer. A button click
 * records whether it was confirm, dismisses, then calls the ButtonListener. onDismiss hands the
 * recorded result to the DismissListener and resets it to false, so any other dismissal reports
 * false.
 */
package com.zendetra.supers.booster.common.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendetra.supers.booster.R;

public abstract class ConfirmDialog extends BaseDialog implements
		DialogInterface.OnDismissListener, View.OnClickListener {

	/**
	 * isConfirmed is true only when the confirm button caused the dismissal.
	 */
	public interface DismissListener {
		void onDismissed(boolean isConfirmed);
	}

	public interface ButtonListener {
		void onConfirm();
		void onCancel();
		// Optional: most callers only care about the two buttons.
		default void onBack() {
		}
	}

	private TextView titleView, confirmView, cancelView;
	private RelativeLayout contentLayout;
	private DismissListener dismissListener;
	private ButtonListener buttonListener;

	/**
	 * Window height used by showAtHeight; starts from a dimension resource and can be replaced by
	 * subclasses or callers.
	 */
	private int contentHeight;

	private boolean resultConfirmed = false;
	
	public ConfirmDialog(Activity context) {
		super(context);
		setup(context);
	}
	
	public ConfirmDialog(Activity context, boolean cancelable) {
		super(context, cancelable);
		setup(context);
	}
	
	private void setup(Activity context) {
		setContentView(R.layout.dialog_common_confirm_layout);

		// getDimension gives pixels as a float; the cast drops the fraction.
		contentHeight = (int) context.getResources().getDimension(
				R.dimen.dialog_common_height);

		titleView = (TextView) findViewById(R.id.confirm_common_dialog_title);
		confirmView = (TextView) findViewById(R.id.confirm_common_dialog_confirm);
		cancelView = (TextView) findViewById(R.id.confirm_common_dialog_cancel);

		contentLayout = (RelativeLayout) findViewById(R.id.confirm_common_dialog_contentview);
		// The title and button views are already found here, so an override can style them, as the
		// style subclasses do.
		inflateContent(contentLayout);

		this.setOnDismissListener(this);
		this.confirmView.setOnClickListener(this);
		this.cancelView.setOnClickListener(this);

		// Only the cancel label gets a default here.
		setCancelRes(R.string.common_cancel);
	}

	/**
	 * Package-private, so only subclasses in this package can implement it.
	 */
	abstract void inflateContent(RelativeLayout contentLayout);

	public void setTitleText(String title) {
		titleView.setText(title);
	}

	public void setTitleColor(int color) {
		titleView.setTextColor(color);
	}

	public void setTitleRes(int titleRes) {
		titleView.setText(getString(titleRes));
	}

	/**
	 * The window has no title of its own, so the title goes to the title view.
	 */
	@Override
	public void setTitle(int titleId) {
		setTitleRes(titleId);
	}

	public void setConfirmText(String confirm) {
		confirmView.setText(confirm);
	}

	public String getConfirmText() {
		return confirmView.getText().toString();
	}

	public void setConfirmRes(int confirmRes) {
		confirmView.setText(getString(confirmRes));
	}

	public void setConfirmColor(int color) {
		confirmView.setTextColor(color);
	}

	public void setCancelText(String cancel) {
		cancelView.setText(cancel);
	}

	public String getCancelText() {
		return cancelView.getText().toString();
	}

	public void setCancelRes(int cancelRes) {
		cancelView.setText(getString(cancelRes));
	}

	public void setCancelColor(int color) {
		cancelView.setTextColor(color);
	}

	public void setContentHeight(int newHeight){
		contentHeight = newHeight;
	}

	public void setDismissListener(DismissListener listener) {
		this.dismissListener = listener;
	}

	public void setButtonListener(ButtonListener listener){
		this.buttonListener = listener;
	}

	public void showAtHeight(){
		// The width wraps the content and the height is contentHeight; the size is applied before
		// show.
		setSize(ViewGroup.LayoutParams.WRAP_CONTENT, contentHeight);
		show();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (dismissListener != null) {
			dismissListener.onDismissed(resultConfirmed);
		}
		// Reset so the next showing starts unconfirmed.
		this.resultConfirmed = false;
	}

	@Override
	public void onClick(View view) {
		if (view.equals(confirmView)) {
			// Set before dismiss() so that onDismiss reports true. Dismissed before the listener
			// runs, so a listener may show this dialog again.
			resultConfirmed = true;
			dismiss();
			if (buttonListener != null) {
				buttonListener.onConfirm();
			}
		} else if (view.equals(cancelView)) {
			resultConfirmed = false;
			dismiss();
			if (buttonListener != null) {
				buttonListener.onCancel();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// The Dialog's own back handling runs first, then the listener's onBack.
		super.onBackPressed();
		if (buttonListener != null){
			buttonListener.onBack();
		}
	}
}
