/*
 * Runs CryptoHelper on Robolectric's app context with the in-memory keystore provider installed,
 * checking that saved values are not readable as plain text, a fresh helper reads them back, blank
 * or null values keep the old one, clearData removes it, and without the provider nothing is
 * stored.
 */
package com.torritra.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.Security;

import keystore.AndroidKeyStoreStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CryptoHelperTest {
    private Context context;

    @Before
    public void setUp() {
        AndroidKeyStoreStub.install(); // the device has its keystore before the app runs
        context = RuntimeEnvironment.getApplication();
    }

    private SharedPreferences rawPrefs() {
        // Opens the helper's preferences file directly, so a test can see what was actually
        // written.
        return context.getSharedPreferences("9jasub_secure_prefs", Context.MODE_PRIVATE);
    }

    @Test
    public void savedTextIsStoredEncryptedAndReadAfterRestart() {
        new CryptoHelper(context).saveEncryptedData("token", "secret-value");

        // A second helper still decrypts because the key stays in the stub's static map for the
        // whole JVM.
        assertEquals("secret-value", new CryptoHelper(context).getDecryptedData("token"));
        assertFalse(rawPrefs().getAll().isEmpty());
        assertFalse(rawPrefs().getAll().toString().contains("secret-value"));
    }

    @Test
    public void blankDataKeepsValueAndClearRemovesIt() {
        CryptoHelper helper = new CryptoHelper(context);
        helper.saveEncryptedData("token", "kept");
        // Whitespace-only text and null are both skipped, so the earlier value survives.
        helper.saveEncryptedData("token", " \t");
        helper.saveEncryptedData("token", null);
        assertEquals("kept", helper.getDecryptedData("token"));

        helper.clearData("token");
        assertNull(helper.getDecryptedData("token"));
    }

    @Test
    public void withoutKeystoreEveryCallQuietlyDoesNothing() {
        // With the provider gone, keystore lookups fail; the finally block puts it back so later
        // tests still find it.
        Security.removeProvider("AndroidKeyStore");
        try {
            CryptoHelper helper = new CryptoHelper(context);
            helper.saveEncryptedData("token", "lost");
            assertNull(helper.getDecryptedData("token"));
            assertTrue(rawPrefs().getAll().isEmpty());
        } finally {
            AndroidKeyStoreStub.install();
        }
    }
}
