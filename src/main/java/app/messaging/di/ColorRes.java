/*
 * Holds four colour resource ids as mutable static ints.
 */
package app.messaging.di;

public abstract class ColorRes {
    public static int colorIdFirst = 2131558456;
    public static int colorIdFourth = 2131558551;
    public static int colorIdSecond = 2131558459;
    public static int colorIdThird = 2131558506;
}
