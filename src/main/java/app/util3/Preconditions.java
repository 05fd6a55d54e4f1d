/*
 * Static helpers: a zero check that throws NullPointerException naming the value, an int hash from
 * a string plus two ints, and three-part string concatenation.
 */
package app.util3;

public final class Preconditions {
    public static void checkNotNull(int value, String name) {
        if (value == 0) {
            throw new NullPointerException(name + " must not be null");
        }
    }

    public static int hash(String str, int colorCode, int alpha) {
        return (str.hashCode() + colorCode) * alpha;
    }

    public static String concat(String str, String separator, String appendix) {
        return str + separator + appendix;
    }
}
