/*
 * Keeps navigation inside the same web view and allows only https. A null URL or any other scheme
 * is swallowed by returning true. An https URL starts a PageLoadTask thread and then loads in
 * place. A load error clears the view's content.
 */
package com.zendetra.supers.booster.function.menu.viistepplus;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class ZeroPlusWebViewClient extends WebViewClient {
	WebView webView;
	Handler handler;
	
	public ZeroPlusWebViewClient(WebView wv) {
		handler = new StopLoadingHandler(this);
		webView = wv;
	}
	
	@Override  
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null || !"https".equalsIgnoreCase(Uri.parse(url).getScheme())) {
            return true;
        }
        startLoadingTask(view, url);
		// Returning true after loading the URL here means WebView does not also load it itself.
		view.loadUrl(url);
		return true;
    }
	
	private void startLoadingTask(WebView view, String url) {
		new Thread(new PageLoadTask(this)).start();
	}
	
	@Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
    }
	
	@Override
	public void onPageFinished (WebView view, String url) {
	}
	
	@Override  
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		webView.clearView();
    }
}
