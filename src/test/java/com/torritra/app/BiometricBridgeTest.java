/*
 * Checks, through Robolectric, the bridge object MainActivity gives its WebView: biometrics report
 * unavailable, and authenticate answers by evaluating a window.onBiometricResult call with the id,
 * false and 'Not supported'.
 */
package com.torritra.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The bridge as the page in MainActivity's WebView reaches it. */
@RunWith(RobolectricTestRunner.class)
public class BiometricBridgeTest {
    private WebView webView;
    private BiometricBridge bridge;

    @Before
    public void setUp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity sets the WebView as its content view, so it is the first child of
        // android.R.id.content.
        webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        bridge = (BiometricBridge) shadowOf(webView).getJavascriptInterface("BiometricBridge");
    }

    private String resultFor(String callbackId) {
        bridge.authenticate(callbackId);
        // Runs pending main-looper tasks, so any work the bridge posted there has run before the
        // evaluated script is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    @Test
    public void biometricIsNotAvailable() {
        assertFalse(bridge.isBiometricAvailable());
    }

    @Test
    public void authenticateReportsFailureWithEscapedId() {
        // The quote, backslash and newline in the id each come out backslash-escaped inside single
        // quotes.
        assertEquals("window.onBiometricResult('a\\'b\\\\c\\nd', false, 'Not supported');",
                resultFor("a'b\\c\nd"));
    }

    @Test
    public void nullIdIsPassedAsBareNull() {
        assertEquals("window.onBiometricResult(null, false, 'Not supported');", resultFor(null));
    }
}
