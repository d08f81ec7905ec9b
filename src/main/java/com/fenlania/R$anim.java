/*
 * Holds the slide_up integer ID; the private constructor blocks instantiation.
 */
package com.fenlania;

public final class R$anim {

    public static final int slide_up = 2130772025;

    private R$anim() {
    }
}
