/*
 * Null-safe equality: same reference, or a non-null a that equals b.
 */
package util;

public final class ResourceUtils {
    private ResourceUtils() {
    }

    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
}
