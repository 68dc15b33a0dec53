/*
 * Holds twenty view resource ids as mutable static ints, each named only by an ordinal and
 * declared out of ordinal order. None of them is final, so any code can reassign them, and every
 * reader sees whatever value was set last.
 */
package app.messaging.di;

public abstract class ViewRes {
    public static int viewIdEighth = 2131361973;
    public static int viewIdEleventh = 2131362025;
    public static int viewIdEighteenth = 2131362505;
    public static int viewIdFifteenth = 2131362498;
    public static int viewIdFifth = 2131361916;
    public static int viewIdFirst = 2131361845;
    public static int viewIdFourteenth = 2131362247;
    public static int viewIdFourth = 2131361915;
    public static int viewIdNinth = 2131361985;
    public static int viewIdNineteenth = 2131362629;
    public static int viewIdSecond = 2131361913;
    public static int viewIdSeventeenth = 2131362504;
    public static int viewIdSeventh = 2131361926;
    public static int viewIdSixteenth = 2131362499;
    public static int viewIdSixth = 2131361917;
    public static int viewIdTenth = 2131361992;
    public static int viewIdThird = 2131361914;
    public static int viewIdThirteenth = 2131362242;
    public static int viewIdTwelfth = 2131362237;
    public static int viewIdTwentieth = 2131363124;
}
