/*
 * Holds one shared IntSpan made by Spans.until from -670500 and -670000.
 */
package com.microsoft.clarity.a;

import ranges.IntSpan;
import ranges.Spans;

public abstract class J {
    public static final IntSpan a = Spans.until(-670500, -670000);
}
