package com.valnevio.ads.helpers

/**
 * Each network constant carries a title string, and spelling and casing vary between entries, as
 * VUNGLE's title "LiftoffVungle" shows.
 */
enum class AdSdk(val title: String) {
    APPLOVIN("applovin"),
    VALNEVIO_CUSTOM_NETWORK("valnevio custom network"),
    URL_AD("url_ad"),
    IRONSOURCE("ironsource"),
    ADMOB("admob"),
    GAM("gam"),
    PUBMATIC("Pubmatic"),
    INMOBI("Inmobi"),
    MINTEGRAL("mintegral"),
    TABOOLA("Taboola"),
    VUNGLE("LiftoffVungle"),
    OGURY("ogury"),
    VERVE("verve"),
    OUTBRAIN("outbrain"),
    HYPRMX("hyprmx"),
    UNITY("unity"),
    AD_COLONY("ad_colony"),
    DT_EXCHANGE("dt_exchange"),
    META("meta"),
    APP_REC("app_rec");

    /**
     * Enum constants are single instances, so this mutable flag is state shared across the
     * process: every network starts as available, and only code in this module can change it.
     */
    internal var isAvailable: Boolean = true
}
