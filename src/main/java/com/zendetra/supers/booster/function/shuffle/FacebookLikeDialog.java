/*
 * Shows a two-button dialog whose description comes from an HTML string resource, and passes the
 * yes or no tap to an optional LikeChoiceListener before dismissing. It also reads a stored
 * boolean under FACEBOOK_LIKE_OP from the app's SettingsCache; nothing in this class writes that
 * key.
 */
package com.zendetra.supers.booster.function.shuffle;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.common.ui.dialog.BaseDialog;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.guard.SettingsCache;

public class FacebookLikeDialog extends BaseDialog implements View.OnClickListener{
    
    private static final String FACEBOOK_LIKE_OP = "key_shuffle_like_us_dialog_op";    

	/**
	 * Fetched once per dialog from the shared AppComponents instance.
	 */
	private final SettingsCache  preferences = AppComponents.getInstance().getSettingsCache();
	
	private LikeChoiceListener listener;
	private TextView noButton;
	private TextView yesButton;
	
	public FacebookLikeDialog(Activity context) {
		super(context, true);
		setContentView(R.layout.activity_fackbook_like);
		noButton = (TextView) findViewById(R.id.facebook_like_no_btn);
		yesButton = (TextView) findViewById(R.id.facebook_like_yes_btn);
		TextView descTextView = (TextView) findViewById(R.id.facebook_like_desc);
		String descText = context.getResources().getString(R.string.facebook_like_dialog_desc);
		// Html.fromHtml renders the resource's markup instead of showing the tags as text.
		descTextView.setText(Html.fromHtml(descText));
		noButton.setOnClickListener(this);
		yesButton.setOnClickListener(this);
	}

    @Override
    public void onClick(View v) {
    	// Both branches dismiss even when no listener is set; a null listener only means the
    	// choice is not reported.
    	if (v.equals(yesButton)) {
    		if (listener != null) {
    			listener.onYesClicked();
    		}
    		dismiss();
		}
    	if (v.equals(noButton)) {
    		if (listener != null) {
    			listener.onNoClicked();
    		}
    		dismiss();
		}
    } 
    
    /**
     * The last listener set wins, and null turns reporting off.
     */
    public void setLikeChoiceListener(LikeChoiceListener listener) {
    	this.listener = listener;
    }
    
    /**
     * Returns false when the key has never been stored.
     */
    public boolean isLikeUsChecked() {
    	return preferences.getBoolean(FACEBOOK_LIKE_OP, false);
    }
    
    public interface LikeChoiceListener {
    	
    	public void onYesClicked();
    	
    	public void onNoClicked();
    }

}
