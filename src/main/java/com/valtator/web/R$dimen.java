/*
 * Holds one dimension resource id; the private constructor blocks instantiation.
 */
package com.valtator.web;

public final class R$dimen {
	public static final int nimbus_standard = 2131166178;

	private R$dimen() {
	}
}
