/*
 * Derives three long constants: a from rounding 1000.0F, b equal to a, and c as 45 times b.
 */
package com.microsoft.clarity.a;

import numbers.Rounding;

public abstract class L {
    public static final long a = Rounding.roundToLong(1000.0F);
    public static final long b = a;
    public static final long c = 45 * b;
}
