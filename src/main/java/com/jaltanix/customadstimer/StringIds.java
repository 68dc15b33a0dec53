/*
 * One public static int set from a fixed literal and left non-final.
 */
package com.jaltanix.customadstimer;

public abstract class StringIds {

    public static int appLabel = 2132017458;
}
