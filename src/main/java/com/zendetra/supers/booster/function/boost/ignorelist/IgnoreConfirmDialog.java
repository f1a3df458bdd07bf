/*
 * Shows a confirmation dialog for one running app. The constructor inflates the layout, wires the
 * OK, cancel and info views to this click handler, fills them from the RunningAppModel and sizes
 * the window. The OK label reads add or remove depending on whether the package is already in the
 * shared IgnoreListStore. A click on any of the three views goes to the IgnoreDialogListener if
 * one is set, and the dialog then dismisses itself, so setListener must be called before the user
 * clicks.
 */
package com.zendetra.supers.booster.function.boost.ignorelist;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.common.ui.RoundRelativeLayout;
import com.zendetra.supers.booster.common.ui.dialog.BaseDialog;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.appmodel.RunningAppModel;
import com.zendetra.supers.booster.util.file.FileSizeFormatter;
import com.zendetra.supers.booster.util.graphic.DrawUtil;
import com.zendetra.supers.booster.util.imageloader.IconLoader;

public class IgnoreConfirmDialog extends BaseDialog implements
		View.OnClickListener {

	private RunningAppModel item;

	public RoundRelativeLayout background;

	private ImageView icon;
	private TextView title;
	private TextView countView;
	private TextView unit;
	private TextView okButton;
	private TextView cancelButton;
	private ImageView infoButton;
	private TextView tip;
	private IgnoreDialogListener listener;

	public IgnoreConfirmDialog(Activity context, RunningAppModel item) {
		super(context, true);
		setContentView(R.layout.dialog_ignorelist);
		background = (RoundRelativeLayout) findViewById(R.id.dialog_bg);
		background.setRoundRadius(DrawUtil.dip2px(4.0F));
		icon = (ImageView) findViewById(R.id.icon);
		title = (TextView) findViewById(R.id.title);
		countView = (TextView) findViewById(R.id.count);
		unit = (TextView) findViewById(R.id.unit);
		okButton = (TextView) findViewById(R.id.ok);
		cancelButton = (TextView) findViewById(R.id.cancel);
		infoButton = (ImageView) findViewById(R.id.info);
		tip = (TextView) findViewById(R.id.tip);

		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		infoButton.setOnClickListener(this);

		// item must be assigned before populate runs, because populate reads its package name,
		// label and memory.
		this.item = item;
		populate();
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// The height is 200 dp in pixels, so a density of 2.0 gives 400 px; the width wraps the
		// content.
		int h = (int) (metrics.density * 200.0F);
		setSize(ViewGroup.LayoutParams.WRAP_CONTENT, h);
	}

	private void populate() {
		IconLoader.getInstance().displayImage(item.packageName, icon);
		title.setText(item.label);
		// convertRamSize splits the memory value into a number and a unit, which are shown in
		// separate views.
		FileSizeFormatter.FileSize size = FileSizeFormatter.convertRamSize(item.memory);
		countView.setText(String.valueOf(size.mSize));
		unit.setText(size.mUnit.toString());
		IgnoreListStore ignoreListStore = AppComponents.getInstance()
				.getIgnoreListStore();
		if(ignoreListStore.isIgnored(item.packageName)) {
			okButton.setText(R.string.dialog_remove_from_ignorelist);
		}else {
			okButton.setText(R.string.dialog_add_to_ignorelist);
		}
		cancelButton.setText(R.string.common_cancel);
		tip.setText("RAM");
	}

	public void setListener(IgnoreDialogListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			// Views are matched with equals. OK always reports true, whichever label populate
			// chose, and cancel always reports false.
			if (v.equals(okButton)) {
				listener.onActionChosen(true);
			} else if (v.equals(cancelButton)) {
				listener.onActionChosen(false);
			} else if (v.equals(infoButton)) {
				listener.onInfoClicked();
			}
		}
		// The dialog dismisses on every click, even when no listener is set.
		dismiss();
	}

	public void setOkVisibility(int visibility) {
		okButton.setVisibility(visibility);
	}

	public interface IgnoreDialogListener {
		void onInfoClicked();

		void onActionChosen(boolean add);
	}

}
