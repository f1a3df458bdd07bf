/*
 * Thin activity that hands its lifecycle to a GameBoostController. The controller is built and
 * initialised in onCreate, told about onResume and onDestroy, and gets the first chance to handle
 * key presses. newIntent builds the launch intent that the guide's runnables use.
 */
package com.zendetra.supers.booster.function.gameboost.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.zendetra.supers.booster.activity.BaseActivity;

/**
 * Game Boost Box Activity
 */
public class GameBoostActivity extends BaseActivity {
	private GameBoostController presenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.presenter = new GameBoostController();
		this.presenter.init(this, 1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		presenter.onResume();
	}

	@Override
	protected void onDestroy() {
		// The controller is torn down before the base class destroys the activity.
		presenter.onDestroy();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When the controller reports the key as handled, the default handling, such as back
		// finishing the activity, is skipped.
		if (presenter.handleBackKey(keyCode, event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Creates the intent for this activity, carrying the shortcut flag.
	 */
	public static Intent newIntent(Context context, boolean fromLauncher) {
		Intent intent = new Intent(context, GameBoostActivity.class);
		// Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK;
		// without it, startActivity throws.
		if (!(context instanceof Activity)) {
			// Started from a non-Activity context
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		// The boolean travels under this extra key for the activity to read; both guide runnables
		// pass true.
		intent.putExtra("intent_extra_is_created_shortcut",
				fromLauncher);
		return intent;
	}
}
