package com.jaltanix.customadstimer;

public abstract class AttrIds {

    /**
     * Literal id, not read from R, so it must be kept equal to the generated resource value.
     * AdManager loads it as an animation; 2130771987 (0x7f010013) lies in aapt's attr range, so it
     * now reads the animation's generated id.
     */
    public static int themeAttr = R.anim.ad_cta_bounce;
}
