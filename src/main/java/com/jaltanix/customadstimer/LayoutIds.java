/*
 * Two public static int fields set from fixed literals; they are not final, so they can be
 * reassigned.
 */
package com.jaltanix.customadstimer;

public abstract class LayoutIds {

    public static int layoutBanner = 2131558489;
    public static int layoutNative = 2131558491;
}
