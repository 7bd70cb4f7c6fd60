/*
 * Answers a page's biometric request by calling window.onBiometricResult with the escaped callback
 * id, false and 'Not supported' on the given WebView.
 */
package com.torritra.app;

import android.webkit.WebView;

class AuthRunnableStub implements Runnable {
    private final WebView webView;
    private final String callbackId;

    AuthRunnableStub(WebView webView, String callbackId) {
        this.webView = webView;
        this.callbackId = callbackId;
    }

    @Override
    public void run() {
        // Escape the id so it cannot break out of the single-quoted JS string literal
        String safeId = callbackId == null ? "null"
                : "'" + callbackId.replace("\\", "\\\\").replace("'", "\\'")
                        .replace("\n", "\\n").replace("\r", "\\r") + "'";
        // A null id becomes the bare JS literal null, not a quoted string; e.g. id a'b becomes
        // 'a\'b'.
        String js = "window.onBiometricResult(" + safeId + ", false, 'Not supported');";
        // The null callback discards the script's return value.
        webView.evaluateJavascript(js, null);
    }
}
