/*
 * Stores strings and JSON-encoded maps in the Vault preference pool, one entry for each
 * SMVaultClass value, keyed by its name. Writes encrypt the text with DES and Base64-encode the
 * bytes, and reads reverse those steps. Any failure is logged and swallowed: reads then return
 * null, and writes leave the stored entry unchanged.
 */
package com.obvefen.core.core.base;

import android.util.Base64;

import com.google.gson.Gson;
import com.obvefen.core.util.Log;
import com.obvefen.core.util.SMPreferences;

import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * A ObveFen Vault, backed by SMPreferences.
 */
public class Vault {
    private static final String TAG = "ObveFen.Vault";
    private static final String kVaultJson = "kVaultJson";
    private final Gson _gson = new Gson();
    private static Vault vault;

    public enum SMVaultClass {
        SMVaultClassUnknown,            // 0
        SMVaultClassOAuthDefaults,      // 1
        SMVaultClassOAuthToken,         // 2
        SMVaultClassOAuthLoginSessionCookie
    }

    /**
     * Creates the shared instance on the first call and returns that same instance afterwards.
     */
    public static Vault instance() {
        if (vault == null) {
            vault = new Vault();
        }
        return vault;
    }

    private String classToString(SMVaultClass smvc) {
        return smvc.toString();
    }

    /**
     * A missing or undecryptable entry makes readString return null, and Gson turns a null string
     * into a null map.
     */
    public Map readMap(SMVaultClass smvc) {
        String result = readString(smvc);
        return (Map) _gson.fromJson(result, HashMap.class);
    }

    public String readString(SMVaultClass smvc) {
        try {
            // Returns null without using the cipher when no entry exists for this class.
            String enString = SMPreferences.use(SMPreferences.Pools.Vault).getString(smvc.toString(), null);

            if (enString != null) {
                byte[] encryptedPwd = Base64.decode(enString, android.util.Base64.DEFAULT);

                DESKeySpec keySpec = new DESKeySpec(classToString(smvc).getBytes("UTF8"));
                SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
                SecretKey key = keyFactory.generateSecret(keySpec);
                Cipher decrypt = Cipher.getInstance("DES");
                decrypt.init(Cipher.DECRYPT_MODE, key);
                byte[] decrypted = decrypt.doFinal(encryptedPwd);
                return new String(decrypted);
            }
        } catch (Exception e) {
            Log.e(TAG, "issue", e);
        }
        return null;
    }

    public void remove(SMVaultClass smvc) {
        SMPreferences.use(SMPreferences.Pools.Vault).remove(smvc.toString());
    }

    /**
     * Gson writes the map as JSON, and saveString then stores it under the same class key that
     * readMap reads.
     */
    public void saveMap(SMVaultClass smvc, Map data) {
        String result = _gson.toJson(data, Map.class);
        if (result != null) {
            saveString(smvc, result);
        }
    }

    public void saveString(SMVaultClass smvc, String data) {
        // A null value is ignored rather than clearing the entry; remove does that.
        if (data != null) {
            try {
                DESKeySpec keySpec = new DESKeySpec(classToString(smvc).getBytes("UTF8"));
                SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
                SecretKey key = keyFactory.generateSecret(keySpec);

                Cipher cipher = Cipher.getInstance("DES");
                cipher.init(Cipher.ENCRYPT_MODE, key);
                // String.getBytes() here and new String(decrypted) in readString both use the
                // platform default charset, so the text round-trips only while that charset stays
                // the same.
                byte[] bytes = cipher.doFinal(data.getBytes());

                // Base64 encode the encrypted data
                String b64en = new String(Base64.encode(bytes, android.util.Base64.DEFAULT));
                SMPreferences.use(SMPreferences.Pools.Vault).setString(smvc.toString(), b64en);
            } catch (Exception e) {
                Log.e(TAG, "issue", e);
            }
        }
    }

}
