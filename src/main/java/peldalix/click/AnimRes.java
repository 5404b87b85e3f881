/*
 * Holds the two animation resource ids that TaskRunnable passes to overridePendingTransition.
 */
package peldalix.click;

public abstract class AnimRes {
    public static int fadein = 2130771996;
    public static int fadeout = 2130771997;
}
