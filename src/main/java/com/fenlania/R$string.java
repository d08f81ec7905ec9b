/*
 * Groups integer ID constants for strings, one per name, and callers refer to them by these exact
 * field names, so renaming a field breaks each use. Every value is a compile-time constant, so
 * Java copies it into each class that reads it.
 */
package com.fenlania;

public final class R$string {

    public static final int abandon_alert_title = 2131951668;
    public static final int abandon_message = 2131951669;
    public static final int abdandon = 2131951698;
    public static final int cancel = 2131951860;
    public static final int close = 2131951886;
    public static final int continue_text = 2131951950;
    public static final int default_mesaage_offer_entry = 2131951995;
    public static final int loading_tapresearch_event = 2131952406;
    public static final int message_no_offer = 2131952506;
    public static final int ok_caps = 2131952625;
    public static final int orientation_landscape = 2131952646;
    public static final int orientation_portrait = 2131952647;
    public static final int reload = 2131952851;
    public static final int unknown = 2131953005;

    private R$string() {
    }
}
