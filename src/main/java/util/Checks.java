/*
 * Static null checks that throw NullPointerException and differ only in the message they build,
 * plus a null-tolerant equality test.
 */
package util;

public final class Checks {
    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static void checkNotNullExpression(String expression, Object value) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static void checkNotNullParameter(String name, Object value) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    /**
     * Two nulls are equal, and a null first argument never reaches equals, so areEqual(null, x) is
     * true only when x is null.
     */
    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
