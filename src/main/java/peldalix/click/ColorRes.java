/*
 * Groups named color ints as public static fields of an abstract class, so callers read them as
 * ColorRes.name without creating an instance. The fields are not final, so any code in the program
 * can reassign them at run time, and every reader then sees the new value.
 */
package peldalix.click;

public abstract class ColorRes {
    public static int backgroundCari = 2131034141;
    public static int backgroundStar = 2131034142;
    public static int cardBackground = 2131034155;
    public static int colorAccent = 2131034160;
    public static int colorControlHighlight = 2131034161;
    public static int colorControlNormal = 2131034162;
    public static int colorNavigationBackground = 2131034163;
    public static int colorPrimary = 2131034164;
    public static int colorPrimaryDark = 2131034165;
    public static int colorTabBackground = 2131034166;
    public static int ic_launcher_background = 2131034215;
    public static int imageTint = 2131034216;
    public static int mytitle = 2131034703;
    public static int mytoko = 2131034704;
    public static int promoBackground = 2131034715;
    public static int tabTextColor = 2131034728;
    public static int tabTextSelectedColor = 2131034729;
    public static int textHarga = 2131034730;
    public static int textPrimary = 2131034731;
    public static int textSecondary = 2131034732;
    public static int textStar = 2131034733;
    public static int windowBackgroundDark = 2131034761;
    public static int windowBackgroundLight = 2131034762;
}
