package com.torritra.app;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * The launcher activity: a WebView with JavaScript on and the BiometricBridge for its pages.
 */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Pages call the bridge by this window name, and the tests look it up with the same
        // string.
        webView.addJavascriptInterface(new BiometricBridge(this, webView), "BiometricBridge");
        setContentView(webView);
    }
}
