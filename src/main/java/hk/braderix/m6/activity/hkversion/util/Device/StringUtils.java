package hk.braderix.m6.activity.hkversion.util.Device;

/**
 * Text checks used across the app.
 */
public class StringUtils {

    /** True for null and for "". */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /** A usable value: not null and not only blanks. */
    public static boolean isValid(String str) {
        return str != null && str.trim().length() > 0;
    }
}
