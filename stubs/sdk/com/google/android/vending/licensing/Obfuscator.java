/*
 * Stand-in for the Google Play Licensing Library (LVL): the obfuscator a policy keeps its cached
 * answers with.
 */
package com.google.android.vending.licensing;

public interface Obfuscator {
}
