/*
 * Empty holder for style resource ids; the private constructor blocks instantiation.
 */
package com.valtator.web;

public final class R$style {

	private R$style() {}
}
