/*
 * Single-button dialog with a header image, a rounded background and a confirm button. After
 * construction, the caller adds a content layout and its message view through addContent, then
 * sets the message, icon and button text. showIfAvailable shows the dialog only while the activity
 * is not finishing, and shows a toast instead if show throws. A confirm click records true, calls
 * the listener and then dismisses; onDismiss reports the result and resets it.
 */
package com.zendetra.supers.booster.common.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.common.ui.RoundRelativeLayout;
import com.zendetra.supers.booster.util.graphic.DrawUtil;

public class HeaderImageDialog extends BaseDialog implements
		DialogInterface.OnDismissListener, View.OnClickListener {

	public interface HeaderDismissListener {
		void onDismissed(boolean isConfirmed);
	}

	public interface HeaderButtonListener {
		void onConfirm();

		void onBack();
	}

	private RoundRelativeLayout dialogBackground;
	private TextView confirmView;
	private ImageView iconView;
	private RelativeLayout contentLayout;
	private HeaderDismissListener dismissListener;
	private HeaderButtonListener buttonListener;
	private ViewGroup contentView;
	private RoundRelativeLayout confirmBackground;
	private TextView messageView;

	private int width;

	private boolean resultConfirmed = false;

	public HeaderImageDialog(Activity context, boolean cancelable) {
		super(context, cancelable);
		setup(context);
	}

	private void setup(Activity context) {
		setContentView(R.layout.confirm_dialog_with_header_img_layout);

		width = (int) context.getResources()
				.getDimension(R.dimen.dialog_width);

		iconView = (ImageView) findViewById(R.id.confirm_common_dialog_title);
		confirmView = (TextView) findViewById(R.id.confirm_common_dialog_confirm);

		contentLayout = (RelativeLayout) findViewById(R.id.confirm_common_dialog_contentview);

		confirmBackground = (RoundRelativeLayout) findViewById(R.id.confirm_common_dialog_btn);
		dialogBackground = (RoundRelativeLayout) findViewById(R.id.update_dialog);

		// The dialog and button backgrounds get the same rounding value.
		dialogBackground.setRoundRadius(DrawUtil.dip2px(4.0F));
		confirmBackground.setRoundRadius(DrawUtil.dip2px(4.0F));

		this.setOnDismissListener(this);
		this.confirmView.setOnClickListener(this);
	}

	RelativeLayout getContentLayout() {
		return contentLayout;
	}

	/**
	 * Must run before setMessage, which writes to the view found here; textLayoutId is the id of a
	 * TextView inside the added layout.
	 */
	public void addContent(int contentLayoutId, int textLayoutId) {
		// With attachToRoot true, inflate returns the content area itself, so the lookup below
		// searches all content added so far.
		contentView = (ViewGroup) LayoutInflater.from(activity).inflate(
				contentLayoutId, getContentLayout(), true);

		messageView = (TextView) contentView.findViewById(textLayoutId);
	}

	/**
	 * msg is a string resource id.
	 */
	public void setMessage(int msg) {
		messageView.setText(getString(msg));
	}

	public void setIconRes(int iconRes) {
		iconView.setImageResource(iconRes);
	}

	public void setConfirmRes(int confirmRes) {
		confirmView.setText(getString(confirmRes));
	}

	public void setDismissListener(HeaderDismissListener listener) {
		this.dismissListener = listener;
	}

	public void showIfAvailable() {
		setSize(ViewGroup.LayoutParams.WRAP_CONTENT, width);
		try {
			// A finishing or null activity skips show silently.
			if (null != activity && !activity.isFinishing()) {
				show();
			}
		} catch (Exception e) {
			// The toast uses the application context, not the activity.
			Toast.makeText(BCleanerApplication.getAppContext(),
					getString(R.string.shuffle_no_ads_title),
					Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (dismissListener != null) {
			dismissListener.onDismissed(resultConfirmed);
		}
		this.resultConfirmed = false;
	}

	@Override
	public void onClick(View view) {
		if (view.equals(confirmView)) {
			// Set before dismiss so onDismiss reports true; unlike ConfirmDialog, the listener
			// runs before the dismissal.
			resultConfirmed = true;
			if (buttonListener != null) {
				buttonListener.onConfirm();
			}
			dismiss();
		}
	}

	@Override
	public void onBackPressed() {
		// The Dialog's back handling runs first, then onBack.
		super.onBackPressed();
		if (buttonListener != null) {
			buttonListener.onBack();
		}
	}
}
