package com.valnevio.ads.adapters.ext.admob;

public final class R {

    private R() {
    }
}
