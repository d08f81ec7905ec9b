/*
 * Holds one drawable integer ID; the private constructor blocks instantiation.
 */
package com.fenlania;

public final class R$drawable {

    public static final int ic_reload_black_24dp = 2131231477;

    private R$drawable() {
    }
}
