/*
 * Null-aware equality and varargs hashing helpers.
 */
package app.surveys;

import java.util.Arrays;

public class ObjectUtils {
    public static boolean equal(Object obj1, Object obj2) {
        // Two nulls are equal through ==. A null first argument with a non-null second yields
        // false without calling equals.
        return obj1 == obj2 || (obj1 != null && obj1.equals(obj2));
    }

    public static int hash(Object... elements) {
        return Arrays.hashCode(elements);
    }
}
