/*
 * Shows a dialog for an APK file described by an AppInfo: its label, icon, version name and path,
 * plus one action button whose meaning depends on how the file's version code compares with the
 * installed package. The constructor builds and fills the views at once. A click on the action
 * button either deletes the file or passes it to the installer, and every click dismisses the
 * dialog. The delete case reports back through the OnDeleteListener given to setListener, so that
 * listener has to be set before a delete can run.
 */
package com.zendetra.supers.booster.function.appmanager.view;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.function.appmanager.AppManagerUtils;
import com.zendetra.supers.booster.function.appmanager.model.AppInfo;
import com.zendetra.supers.booster.util.file.FileUtil;

public class AppInstallDialog extends Dialog implements View.OnClickListener {
	private AppInfo appInfo;
	private TextView cancelButton;
	private TextView titleText;
	private TextView successWords;
	private TextView installButton;
	private TextView successCount;
	private ImageView icon;
	private View finishContent;
	private OnDeleteListener listener;

	public AppInstallDialog(Context context, AppInfo info) {
		super(context, R.style.base_dialog_theme);
		this.appInfo = info;
		initViews();
	}

	private void initViews() {
		setContentView(R.layout.dialog_install_layout);
		finishContent = findViewById(R.id.finish_content);
		icon = (ImageView) findViewById(R.id.icon);
		titleText = (TextView) findViewById(R.id.title);
		successCount = (TextView) findViewById(R.id.success_count);
		successWords = (TextView) findViewById(R.id.success_words);
		cancelButton = (TextView) findViewById(R.id.cancel);
		installButton = (TextView) findViewById(R.id.install);

		// The title is the app's label; icon, path and install read the APK file at getPath().
		titleText.setText(appInfo.getLabel());
		Drawable apkIcon = AppManagerUtils.loadApkIcon(getContext(), appInfo.getPath());
		icon.setImageDrawable(apkIcon);
		successCount.setText(appInfo.getVersionName());
		successCount.setSelected(true);
		successWords.setText(getContext().getString(R.string.app_manager_path)+":"+AppManagerUtils.stripExternalPath(appInfo.getPath()));
		PackageInfo packageInfo = AppManagerUtils.getPackageInfo(getContext(), appInfo.getPackageName());
		// Compare the file's version code with the installed one. For example, file 12 against
		// installed 10 gives Update, and file 8 against installed 10 gives Delete. Equal codes, or
		// no installed package (null), fall through to Install. The string resource id is stored
		// as the tag, so onClick can choose the action without reading the button text.
		if (packageInfo!=null && appInfo.getVersionCode() > packageInfo.versionCode){
			installButton.setTag(R.string.common_update);
			installButton.setText(getContext().getString(R.string.common_update));
		}else if(packageInfo!=null && appInfo.getVersionCode() < packageInfo.versionCode){
			installButton.setTag(R.string.common_delete);
			installButton.setText(getContext().getString(R.string.common_delete));
		}else {
			installButton.setText(getContext().getString(R.string.common_install));
			installButton.setTag(R.string.common_install);
		}
	
		cancelButton.setOnClickListener(this);
		installButton.setOnClickListener(this);

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			break;
		case R.id.install:
			// The tag set in initViews is an Integer resource id. Only the Delete state removes
			// the file, and the listener hears about it only when deleteFile reports success.
			// Update and Install both go to the installer.
			if ((Integer)v.getTag() == R.string.common_delete){
				if (FileUtil.deleteFile(appInfo.getPath())){
					listener.onDeleted(appInfo);
				}
			} else {
				AppManagerUtils.installApk(getContext(), appInfo.getPath());
			}
			break;
		}
		// Dismiss runs for every click, including cancel and a delete that failed.
		dismiss();
	}
	
	public void setListener(OnDeleteListener listener){
		this.listener = listener;
	}
	
	/**
	 * Callback for the Delete action, given the AppInfo whose file was removed.
	 */
	public interface OnDeleteListener{
		public void onDeleted(AppInfo item);
	}
}
