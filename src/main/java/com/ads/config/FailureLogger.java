/*
 * Failure listener for the remote config fetch that only prints the exception's stack trace and
 * leaves its owner untouched.
 */
package com.ads.config;

import android.support.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

class FailureLogger implements OnFailureListener {
	final ConfigManager owner;

	FailureLogger(ConfigManager owner) {
		this.owner = owner;
	}

	@Override
	public void onFailure(@NonNull Exception e) {
		e.printStackTrace();
	}
}
