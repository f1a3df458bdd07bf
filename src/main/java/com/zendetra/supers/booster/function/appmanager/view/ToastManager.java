/*
 * Shows toasts by code from any thread. showToast sends the code's id as a message to a Handler
 * bound to the main looper. The handler looks up the string through ToastCode and shows it with
 * the application context.
 */
package com.zendetra.supers.booster.function.appmanager.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.util.log.FileLogger;

import java.lang.ref.WeakReference;

public class ToastManager {
	private static ToastManager instance;
	/**
	 * Set by the private constructor, which getInstance runs while instance is null. showToast
	 * calls getInstance first so the handler exists before use.
	 */
	private static ToastHandler handler;

	private ToastManager() {
		handler = new ToastHandler(this);
	}

	public static ToastManager getInstance() {
		if (instance == null) {
			return new ToastManager();
		}
		return instance;
	}

	public static void showToast(Context context, ToastCode code) {
		getInstance();
		handler.sendEmptyMessage(code.getId());
		
	}

	private static class ToastHandler extends Handler {

		WeakReference<ToastManager> ownerRef = null;

		public ToastHandler(ToastManager owner) {
			super(Looper.getMainLooper());
			ownerRef = new WeakReference<ToastManager>(owner);
		}

		@Override
		public void handleMessage(Message msg) {
			if (ownerRef != null) {
				String text = null;
				// A what of 0 carries the text itself in obj; it shows a long toast and also
				// writes the text to a log file. Any other what is treated as a ToastCode id and
				// shown as a short toast.
				switch (msg.what) {
				case 0:
					text = (String) msg.obj;
					Toast.makeText(BCleanerApplication.getAppContext(), text,
							Toast.LENGTH_LONG).show();
					FileLogger.writeFileLogger(text, "cpu_toast_log.txt");
					return;
				default:
					int resId = ToastCode.findResId(msg.what);
					text = BCleanerApplication.getAppContext().getString(resId);
					Toast.makeText(BCleanerApplication.getAppContext(), text,
							Toast.LENGTH_SHORT).show();
					break;
				}
			}

		}
	};
}
