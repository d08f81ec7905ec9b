package com.syverex.SmoreApp.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Personal data kept on the device encrypted (AES-GCM) in the cache dir, one file per key; the
 * app's key lives in its private preferences.
 */
public class SecurityHelper {
    private static final String TAG = "SecurityHelper";
    private static final String PREFS = "security";
    private static final String PREF_KEY = "key";
    private static final int IV_LENGTH = 12;

    private static File file(Context context, String key) {
        return new File(context.getCacheDir(), "secure_" + key);
    }

    public static boolean containsKey(Context context, String key) {
        return file(context, key).exists();
    }

    private static SecretKey secretKey(Context context) throws GeneralSecurityException {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String stored = prefs.getString(PREF_KEY, null);
        if (stored != null) {
            return new SecretKeySpec(Base64.decode(stored, Base64.NO_WRAP), "AES");
        }
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(256);
        SecretKey key = generator.generateKey();
        prefs.edit().putString(PREF_KEY, Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP)).commit();
        return key;
    }

    /** Encrypts the data and keeps it under the key; returns whether it was saved. */
    public static boolean encryptAndSaveInCache(Context context, String data, String key) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey(context), new GCMParameterSpec(128, iv));
            byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            try (FileOutputStream out = new FileOutputStream(file(context, key))) {
                out.write(iv);
                out.write(encrypted);
            }
            return true;
        } catch (GeneralSecurityException | IOException e) {
            DILog.e(TAG, "encryptAndSaveInCache: " + e);
            return false;
        }
    }

    /** What encryptAndSaveInCache saved under the key, or null when nothing readable is there. */
    public static String decryptFromCache(Context context, String key) {
        try (FileInputStream in = new FileInputStream(file(context, key))) {
            byte[] stored = new byte[(int) file(context, key).length()];
            int read = 0;
            while (read < stored.length) read += in.read(stored, read, stored.length - read);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey(context), new GCMParameterSpec(128, stored, 0, IV_LENGTH));
            return new String(cipher.doFinal(stored, IV_LENGTH, stored.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IOException e) {
            DILog.e(TAG, "decryptFromCache: " + e);
            return null;
        }
    }
}
