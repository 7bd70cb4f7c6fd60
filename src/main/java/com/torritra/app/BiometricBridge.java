/*
 * Exposes two methods to a WebView page's JavaScript: availability always reports false, and
 * authenticate queues an AuthRunnableStub that returns a failure result to the page.
 */
package com.torritra.app;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class BiometricBridge {
    private final Activity mActivity;
    private final WebView mWebView;

    public BiometricBridge(Activity activity, WebView webView) {
        this.mActivity = activity;
        this.mWebView = webView;
    }

    @JavascriptInterface
    public boolean isBiometricAvailable() {
        return false;
    }

    @JavascriptInterface
    public void authenticate(final String callbackId) {
        // Posting moves evaluateJavascript onto the view's UI thread, since bridge calls arrive on
        // another thread.
        mWebView.post(new AuthRunnableStub(mWebView, callbackId));
    }
}
