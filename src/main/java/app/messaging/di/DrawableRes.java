/*
 * Holds one drawable resource id as a mutable static int.
 */
package app.messaging.di;

public abstract class DrawableRes {
    public static int placeholderDrawable = 2131231230;
}
