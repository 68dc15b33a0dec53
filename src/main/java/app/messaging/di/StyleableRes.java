/*
 * Holds an attribute id array and two int defaults as mutable statics.
 */
package app.messaging.di;

public abstract class StyleableRes {
    public static int defaultSpacing;
    public static int defaultVersion = 1;
    public static int[] styleableAttrs = {2130969439, 2130969445};
}
