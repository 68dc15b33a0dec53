package com.microsoft.clarity;

import android.content.Context;

/**
 * Stand-in for Microsoft Clarity (session-recording analytics, not served here): nothing is
 * recorded or sent; initialize keeps the configuration it was given.
 */
public final class Clarity {
    private static ClarityConfig config;

    private Clarity() {
    }

    public static void initialize(Context context, ClarityConfig clarityConfig) {
        config = clarityConfig;
    }
}
