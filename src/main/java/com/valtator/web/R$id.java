/*
 * Holds five view id constants read statically; the private constructor prevents creating
 * instances of this holder.
 */
package com.valtator.web;

public final class R$id {
	public static final int close = 2131362165;
	public static final int controller = 2131362226;
	public static final int expand_container = 2131362462;
	public static final int nimbus_web_view = 2131363258;
	public static final int placeholder = 2131363402;

	private R$id() {
	}
}
