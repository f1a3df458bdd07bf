/*
 * Shows a remote page in a WebView behind the privacy guard base activity. onCreate sets the
 * layout, wires the title bar, the web view, its client and the script bridge, and then loads the
 * page. Leaving by the title's back arrow or by the system back key tears down the web view and
 * bridge and finishes the activity. onDestroy runs the same teardown; it null-checks and nulls
 * each field, so a second run does nothing.
 */
package com.zendetra.supers.booster.function.menu.viistepplus;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.common.ui.CommonTitle;
import com.zendetra.supers.booster.privacy.PrivacyConfirmGuardActivity;

public class MenuViistepPlusActivity extends PrivacyConfirmGuardActivity implements CommonTitle.TitleBackListener {
	private WebView webView;
	private WebSettings webSettings;
    private ZeroPlusJsInterface jsInterface;
    private CommonTitle titleBar;
    /**
     * Created as a field, so its looper belongs to the thread that builds the activity; the bridge
     * posts work here because bridge calls arrive on a WebView background thread.
     */
    private final Handler handler = new ActivityHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_zero_plus);
        checkPrivacyAgreed();
    }

	private void checkPrivacyAgreed() {
		titleBar = findViewById(R.id.title_setting_zero_plus);
		titleBar.setTitleName(R.string.menu_zero_plus);
		titleBar.setOnBackListener(this);
		webView = findViewById(R.id.webview_setting_zero_plus);
		jsInterface = new ZeroPlusJsInterface(this, handler, 0, webView);
		webView.setOnLongClickListener( new LongClickListener(this));
		webView.setWebViewClient(new ZeroPlusWebViewClient(webView));
		webView.setWebChromeClient(new WebChromeClient());
		webSettings = webView.getSettings();
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		//wenview初始化代码
		webSettings.setAllowFileAccess(true);//开启文件访问
		webSettings.setSavePassword(false);
		webSettings.setSaveFormData(false);
		webSettings.setJavaScriptEnabled(true);//开启js支持
		webSettings.setDefaultTextEncodingName("utf-8");//设置文本编码
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setDomStorageEnabled(true);// 支持localStorage
		webSettings.setAppCacheEnabled(true);
		webSettings.setDatabaseEnabled(true);
		String dir = Environment.getExternalStorageDirectory().getPath()+"/webviewdemo/catch"; //设置数据库路径
		webSettings.setDatabasePath(dir); //设置数据库路径
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT); //设置cache模式（其他模式：LOAD_CACHE_ELSE_NETWORK，LOAD_CACHE_ONLY，LOAD_NO_CACHE）
		// The page sees the bridge as window.android; it is added before loadUrl so that the first
		// page load already has it.
		webView.addJavascriptInterface(jsInterface, "android");
		webView.loadUrl("https://portal.example/plus/index.html");
	}

	@Override
	public void onBack() {
		releaseWebView();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		releaseWebView();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void releaseWebView() {
		destroyWebView();
		finish();
	}

	private void destroyWebView() {
		if (null != webView) {
			// Detached from its parent first so the layout stops holding a view that is about to
			// be destroyed.
			ViewGroup webgroup = ((ViewGroup) webView.getParent());
			if (null != webgroup) {
				webgroup.removeView(webView);
			}
			webView.destroy();
			webView = null;
		}
		if (null != jsInterface) {
			// Unregisters the bridge's package receiver, which the bridge constructor registered.
			jsInterface.release();
			jsInterface = null;
		}
	}

	@Override
    protected void onDestroy() {
		destroyWebView();
		super.onDestroy();
    }
}
