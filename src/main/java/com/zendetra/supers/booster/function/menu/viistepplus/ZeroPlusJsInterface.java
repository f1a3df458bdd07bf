/*
 * Bridge object that the page calls through its @JavascriptInterface methods; it also acts as a
 * receiver for package add, remove and change broadcasts. Its constructor registers it as a
 * receiver, so release must be called to unregister it. Install checks are posted to the handler
 * as PackageCheckTask, which fills installedMap and calls back into the page. download later reads
 * installedMap to choose between opening the app and going to the store, and package broadcasts
 * rerun the check so the page learns of changes.
 */
package com.zendetra.supers.booster.function.menu.viistepplus;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.util.BCleanerUtil;
import com.zendetra.supers.booster.util.log.Loger;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

public class ZeroPlusJsInterface extends BroadcastReceiver {
	Context context;
	private Handler handler;
	private int type;
	/**
	 * Reused by every check: each run overwrites pkgname and status before the object is
	 * serialised.
	 */
	JSONObject pkgStatus = new JSONObject();
	/**
	 * Maps package name to the last check result; a package never checked has no entry and is
	 * treated as not installed.
	 */
	HashMap<String, Boolean> installedMap = new HashMap<String, Boolean>();
	WebView webView;
	
	static final String TAG = "ZERO_PLUS";
	
	public ZeroPlusJsInterface(Context c, Handler h, int t, WebView wv) {
		this.context = c;
		this.handler = h;
		this.type = t;
		this.webView = wv;
		installedMap.clear();
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);            
		intentFilter.addAction(Intent.ACTION_PACKAGE_CHANGED);
		// Package broadcasts carry a package: data URI, so the filter must name that scheme or
		// none of them would match.
		intentFilter.addDataScheme("package");
		context.registerReceiver(this, intentFilter);
	}
	
	@JavascriptInterface
	public void log (String message) {
		
	}
	
	@JavascriptInterface
	public String client() {
		// Returns null if building the info threw.
		return buildClientInfo(context);
	}
	
	@JavascriptInterface
	public String getDisplay () {
		// Returns pixel sizes as JSON, e.g. {"width":1080,"height":1920}.
		int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
		int heightPixels = context.getResources().getDisplayMetrics().heightPixels;
		
		JSONObject display = new JSONObject();
		try {
			display.put("width", widthPixels);
			display.put("height", heightPixels);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return display.toString();
	}
	
	@JavascriptInterface
	public void check(String packageName) {
		Loger.i(TAG, "check package="+packageName);
		checkPackage(packageName);
	}
	
	public void checkPackage(String packageName) {
		// Posting moves the work off the bridge thread onto the handler's thread, where WebView
		// calls such as loadUrl must run.
		handler.post(new PackageCheckTask(this, packageName));
	}
	
	@JavascriptInterface
	public void download(long appid, String url, String pkgname) {
		// Boolean.TRUE.equals treats a missing entry (null) as false, so an unchecked package goes
		// to the store.
		if (Boolean.TRUE.equals(installedMap.get(pkgname))) {
			openApp(pkgname);
		} else {
			gotoGooglePlay(url);
		}
	}
	
	@JavascriptInterface
	public void gotoGooglePlay(String url) {
		Context context = BCleanerApplication.getAppContext();
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		
		// The intent first targets the Play Store app only; if no activity handles it, the URL
		// opens in any viewer, and if that also fails a toast is shown. NEW_TASK is needed because
		// the start comes from the application context, not from an activity.
		intent.setPackage("com.android.vending");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Intent mIntent = new Intent(Intent.ACTION_VIEW, uri);
			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				BCleanerApplication.getAppContext().startActivity(mIntent);
			} catch (ActivityNotFoundException e1) {
				String message = context
						.getResources().getString(
								R.string.gp_not_connect);
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	@JavascriptInterface
	public void openApp(String packageName) {
		Intent mIntent = new Intent();
		PackageManager pManager = context.getPackageManager();
		mIntent = pManager.getLaunchIntentForPackage(packageName);
		// If the launch intent is null, for example because the package is missing or has no
		// launcher entry, nothing happens.
		if (mIntent != null) {
			mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(mIntent);
		}
	}
	
	@JavascriptInterface
	public void goBack() {
		handler.post(new GoBackTask(this));
	}
	
	@JavascriptInterface
	public void showToast(String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// CHANGED broadcasts also arrive, but they trigger no check.
		if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())
				|| Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
			// For the URI package:a.b the scheme-specific part is a.b.
			String packageName = intent.getData().getSchemeSpecificPart();
			checkPackage(packageName);
        }
	}
	
	public void release() {
		context.unregisterReceiver(this);
	}
	
	/**
	 * Collects device, locale and app data into JSON and Base64-encodes its UTF-8 bytes; the
	 * DEFAULT flag inserts line breaks into the output. Returns null if any step throws.
	 */
	public static String buildClientInfo(Context context){
		String encodedInfo = null;
		try {
			JSONObject clientInfo = new JSONObject();
			clientInfo.put("resolution",
					context.getResources().getDisplayMetrics().widthPixels
					+ "*"
					+ context.getResources().getDisplayMetrics().heightPixels);
			clientInfo.put("apiLevel", Build.VERSION.SDK_INT);
			String phoneModel = Build.MODEL;
			// A model name longer than 80 characters is replaced by the fixed text unknow.
			if (phoneModel.length() > 80){
				phoneModel = "unknow";
			}
			clientInfo.put("phoneModel", phoneModel);
			clientInfo.put("lang", Locale.getDefault().getLanguage());
			clientInfo.put("local", Locale.getDefault().getCountry());
			clientInfo.put("expectLang", Locale.getDefault().getLanguage());
			clientInfo.put("expectLocal", Locale.getDefault().getCountry());
			clientInfo.put("systemVersion", URLEncoder.encode(Build.VERSION.RELEASE, "UTF-8"));
			clientInfo.put("marketAvailable", (BCleanerUtil.isGooglePlayInstalled(context) ? 1 : 0));
			clientInfo.put("channel", BCleanerUtil.getUid(context));
			clientInfo.put("cversion", BCleanerUtil.getVersionName(context));
			clientInfo.put("cversionNumber", BCleanerUtil.getVersionCode(context));
			// put with a null value removes the key, so these six keys are absent from the JSON.
			clientInfo.put("smsVersion", null);
			clientInfo.put("smsVersionNumber", null);
			clientInfo.put("dailerVersion", null);
			clientInfo.put("dailerVersionNumber", null);
			clientInfo.put("lockerVersion", null);
			clientInfo.put("lockerVersionNumber", null);
			// Falls back to the current time when no first-start time is stored.
			clientInfo.put("createTime", String.valueOf(AppComponents.getInstance().getSettingsCache().getLong("key_first_start_app_time", System.currentTimeMillis())));

			String strClientInfo = clientInfo.toString();
			byte[] bClientInfo = strClientInfo.getBytes("UTF-8");
			encodedInfo = new String(Base64.encode(bClientInfo, Base64.DEFAULT));
		} catch (Exception e) {

		}
		return encodedInfo;
	}
}
