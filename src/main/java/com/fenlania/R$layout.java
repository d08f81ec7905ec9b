/*
 * Holds the progress_dialog integer ID; the private constructor blocks instantiation.
 */
package com.fenlania;

public final class R$layout {

    public static final int progress_dialog = 2131558876;

    private R$layout() {
    }
}
