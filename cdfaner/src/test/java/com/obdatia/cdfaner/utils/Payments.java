package com.obdatia.cdfaner.utils;

/** Test help: lets a test in another package say that payments succeed (PayUtils.setPaid). */
public final class Payments {
    private Payments() {
    }

    public static void succeed(boolean paid) {
        PayUtils.setPaid(paid);
    }
}
