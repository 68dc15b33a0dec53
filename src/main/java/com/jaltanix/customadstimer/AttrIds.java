package com.jaltanix.customadstimer;

public abstract class AttrIds {

    /**
     * Literal id, not read from R, so it must be kept equal to the generated resource value.
     */
    public static int themeAttr = 2130771987;
}
