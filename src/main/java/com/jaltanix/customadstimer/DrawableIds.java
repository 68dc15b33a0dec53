/*
 * Five public static int fields set from fixed literals; they are not final, so any code may
 * reassign them.
 */
package com.jaltanix.customadstimer;

public abstract class DrawableIds {

    public static int iconPrimary = 2131231061;
    public static int iconSecondary = 2131231062;
    public static int iconTertiary = 2131231063;
    public static int iconQuaternary = 2131231064;
    public static int iconQuinary = 2131231067;
}
