/*
 * Stand-in for the Google Play Licensing Library (LVL): the stand-in caches no licence answers,
 * so there is nothing to obfuscate.
 */
package com.google.android.vending.licensing;

public class AESObfuscator implements Obfuscator {
    public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
    }
}
