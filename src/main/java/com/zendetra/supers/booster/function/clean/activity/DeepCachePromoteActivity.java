/*
 * Shows a dialog-style prompt with the total size from CleanManager's deep scan of one app's
 * files, offering to open its deep clean screen. Opening the prompt stores the current time in the
 * settings cache and reports a statistic. OK and cancel both save the "don't show again" choice
 * and close through a fade-out. Tapping the tips text toggles the checkbox.
 */
package com.zendetra.supers.booster.function.clean.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.function.clean.CleanManager;
import com.zendetra.supers.booster.function.clean.deep.whatsapp.WhatsAppCleaner;
import com.zendetra.supers.booster.function.filecategory.deepclean.whatsapp.WhatsAppDeepCleanActivity;
import com.zendetra.supers.booster.guard.AppPreferences;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.util.AppUtils;
import com.zendetra.supers.booster.util.device.Machine;
import com.zendetra.supers.booster.util.file.FileSizeFormatter;

/**
 * 深度清理推广弹框
 */
public class DeepCachePromoteActivity extends Activity implements View.OnClickListener {
	
	private View coverView;
	private ImageView appIcon;
	private TextView sizeText;
	private CheckBox dontShowCheckBox;
	private TextView dismissTipsText;
	private TextView cancelButton;
	private TextView okButton;
	
	private AppPreferences prefs;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Status and navigation bars are made translucent only on KitKat and later.
		if(Machine.HAS_SDK_KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		setContentView(R.layout.activity_deep_cache_promote);
		prefs = AppComponents.getInstance().getAppPreferences();
		
		coverView = findViewById(R.id.deep_cache_promote_cover_bg);
		appIcon = (ImageView) findViewById(R.id.deep_cache_promote_icon);
		sizeText = (TextView) findViewById(R.id.deep_cache_promote_size);
		dontShowCheckBox = (CheckBox) findViewById(R.id.deep_cache_promote_checkbox);
		dismissTipsText = (TextView) findViewById(R.id.deep_cache_promote_dismiss_tips);
		cancelButton = (TextView) findViewById(R.id.deep_cache_promote_btn_cancel);
		okButton = (TextView) findViewById(R.id.deep_cache_promote_btn_ok);
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		// The checkbox starts unchecked each time the prompt is created.
		dontShowCheckBox.setChecked(false);
		dismissTipsText.setOnClickListener(this);
		
		bindContent();
		// The show time is stored in milliseconds when the prompt is created, before the user acts
		// on it.
		AppComponents.getInstance().getSettingsCache().putLong("key_deep_cache_last_promote_show_time", System.currentTimeMillis());
		StatisticsReporter.report("wa_guide_win");
	}
	
	private void bindContent() {
		appIcon.setImageDrawable(AppUtils.getIconByPkgname(this, "com.whatsapp"));
		WhatsAppCleaner.FileGroups groups = CleanManager.getInstance(this).getWhatsAppScan();
		String preText = getString(R.string.uninstall_dialog_message_2);
		// The formatted total size is appended to the localised prefix.
		String sizeTextContent = preText + FileSizeFormatter.formatFileSize(groups.getTotalSize()).toFullString();
		SpannableString content = new SpannableString(sizeTextContent);
		ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.common_green_normal));
		// The span runs from the end of the prefix to the end of the text, so only the size is
		// green. For example, with a 12-character prefix and a 19-character total, characters 12
		// to 18 are coloured.
		content.setSpan(span, preText.length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sizeText.setText(content);
	}

	@Override
	public void onClick(View v) {
		if(v.equals(okButton)) {
			// The stored flag is the inverse of the checkbox: checked stores false, unchecked
			// stores true.
			prefs.setDeepCachePromote(dontShowCheckBox.isChecked() ? false : true);
			startActivity(WhatsAppDeepCleanActivity.createIntent(this));
			StatisticsReporter.report("wa_guide_enter");
			// Closes through onBackPressed so the fade-out matches the back key.
			onBackPressed();
		}else if(v.equals(cancelButton)) {
			prefs.setDeepCachePromote(dontShowCheckBox.isChecked() ? false : true);
			onBackPressed();
		}else if(v.equals(dismissTipsText)) {
			// Tapping the tips text flips the checkbox, so the label works as a larger tap target.
			dontShowCheckBox.setChecked(dontShowCheckBox.isChecked() ? false : true);
		}
	}
	
	@Override
	public void onBackPressed() {
		// The back key does not finish at once; the finish happens when the fade animation ends.
		fadeOutAndFinish();
	}
	
	private void fadeOutAndFinish() {
		// Without a cover view, no animation starts and the activity stays open.
		if (coverView != null) {
			Animation anim = new AlphaAnimation(1.0f, 0.0f);
			anim.setDuration(150);
			// Fill-after keeps the cover transparent from the end of the animation until the
			// activity closes.
			anim.setFillAfter(true);
			anim.setAnimationListener(new FinishOnAnimationEnd(this));
			coverView.startAnimation(anim);
		}
	}
	
}
