/*
 * Base for app detail dialogs. It has a header with icon, app name and detail icon, a container
 * the subclass fills, and three buttons labeled cancel, back up and uninstall by default. Clicks
 * on the buttons and the header row go to the matching DetailButtonListener method. The dialog
 * itself neither dismisses on these clicks nor reports dismissal, so the listener decides what
 * happens next.
 */
package com.zendetra.supers.booster.common.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.common.ui.RoundRelativeLayout;

public abstract class DetailDialog extends BaseDialog implements
		DialogInterface.OnDismissListener, View.OnClickListener {

	public interface DetailButtonListener {
		void onLeft();

		void onMiddle();

		void onRight();

		void onTop();
	}

	private TextView leftView, middleView, rightView,appNameView;
	private ImageView iconView,detailIconView;
	private RelativeLayout container;
	/**
	 * Public so callers can reach the rounded background view directly.
	 */
	public RoundRelativeLayout background;
	private DetailButtonListener buttonListener;
	private RelativeLayout topLayout;

	private int contentHeight;

	public DetailDialog(Activity context, Boolean cancelable) {
		super(context,cancelable);
		setup();
	}

	private void setup() {
		setContentView(R.layout.dialog_common_detail_layout);

		contentHeight = (int) activity.getResources().getDimension(
				R.dimen.dialog_common_height);

		background = (RoundRelativeLayout) findViewById(R.id.dialog_common_detail_bg);
		appNameView = (TextView) findViewById(R.id.dialog_common_detail_top_appname);
		leftView = (TextView) findViewById(R.id.dialog_common_detail_left);
		middleView = (TextView) findViewById(R.id.dialog_common_detail_middle);
		rightView = (TextView) findViewById(R.id.dialog_common_detail_right);
		iconView = (ImageView) findViewById(R.id.dialog_common_detail_top_icon);
		detailIconView = (ImageView) findViewById(R.id.dialog_common_detail_top_appdetail);

		container = (RelativeLayout) findViewById(R.id.dialog_common_detail_container);
		topLayout = (RelativeLayout)findViewById(R.id.dialog_common_detail_top_layout);
		// Runs inside the base constructor, after every view above is found and before the
		// subclass constructor body.
		inflateContent(container);

		this.setOnDismissListener(this);
		this.leftView.setOnClickListener(this);
		this.middleView.setOnClickListener(this);
		this.rightView.setOnClickListener(this);
		// The whole header row is clickable and maps to onTop.
		this.topLayout.setOnClickListener(this);

		leftView.setText(R.string.common_cancel);
		middleView.setText(R.string.common_back_up);
		rightView.setText(R.string.common_uninstall);
	}

	abstract void inflateContent(RelativeLayout contentLayout);

	public void setDetailIconRes(int resId){
		// resId is a drawable resource loaded from the activity's resources.
		detailIconView.setImageDrawable(activity.getResources().getDrawable(resId));
	}

	public void setButtonListener(DetailButtonListener buttonListener) {
		this.buttonListener = buttonListener;
	}

	public void setIcon(Drawable icon) {
		iconView.setImageDrawable(icon);
	}

	public void setAppName(String appName) {
		appNameView.setText(appName);
	}

	/**
	 * Registered as the dismiss listener but takes no action.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {

	}

	@Override
	public void onClick(View view) {
		// The listener is called without a check, so one must be set through setButtonListener
		// before any click.
		if (view.equals(leftView)) {
			buttonListener.onLeft();
		} else if (view.equals(middleView)) {
			buttonListener.onMiddle();
		} else if (view.equals(rightView)) {
			buttonListener.onRight();
		} else if (view.equals(topLayout)){
			buttonListener.onTop();
		}
	}
}
