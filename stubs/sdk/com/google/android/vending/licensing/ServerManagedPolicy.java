/*
 * Stand-in for the Google Play Licensing Library (LVL): the policy that would follow the licence
 * server's answers.
 */
package com.google.android.vending.licensing;

import android.content.Context;

public class ServerManagedPolicy implements Policy {
    public ServerManagedPolicy(Context context, Obfuscator obfuscator) {
    }
}
