/*
 * Holds app_name as a static int that is not final, so any code can reassign it.
 */
package peldalix.click;

public abstract class AppStrings {
    public static int app_name = 2131755036;
}
