/*
 * Stores and reads strings in an encrypted SharedPreferences file, with keys encrypted by
 * AES256-SIV and values by AES256-GCM under a keystore master key. The constructor sets up the
 * store once; if that fails, prefs stays null, so saving and clearing do nothing and reads return
 * null. Writes and removals commit synchronously.
 */
package com.torritra.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

public class CryptoHelper {
    private static final String TAG = "CryptoHelper";
    private static final String PREF_NAME = "9jasub_secure_prefs";
    
    private SharedPreferences prefs;

    public CryptoHelper(Context context) {
        try {
            // getOrCreate reuses an existing key under this alias, so values written by earlier
            // instances stay readable.
            String masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC);
            
            prefs = EncryptedSharedPreferences.create(
                    PREF_NAME,
                    masterKeyAlias,
                    context,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            );
        } catch (Exception e) {
            Log.e(TAG, "Failed to initialize EncryptedSharedPreferences", e);
        }
    }

    public void saveEncryptedData(String key, String data) {
        // Null, empty or whitespace-only data is skipped, so it never overwrites an existing
        // value; e.g. "  " leaves the old entry in place.
        if (prefs != null && data != null && !data.trim().isEmpty()) {
            Log.i("9JASUB-AUTH", "CryptoHelper.saveEncryptedData called. Data length=" + data.length());
            // commit blocks until the write finishes and returns whether it succeeded; that result
            // is ignored here.
            prefs.edit().putString(key, data).commit();
        }
    }

    public String getDecryptedData(String key) {
        if (prefs == null) return null;
        String val = prefs.getString(key, null);
        // Only the length is logged, never the value itself.
        Log.i("9JASUB-AUTH", "CryptoHelper getDecryptedData length=" + (val != null ? val.length() : "null"));
        return val;
    }

    public void clearData(String key) {
        if (prefs != null) {
            Log.i("9JASUB-AUTH", "CryptoHelper clearData called for key=" + key);
            prefs.edit().remove(key).commit();
        }
    }
}
