/*
 * Returns multiplier times (obj plus seed), because an Integer's hash is its value, so overflow
 * wraps.
 */
package a;

public abstract class IntHashUtils {
    public static int hash(int obj, int seed, int multiplier) {
        return multiplier * (Integer.valueOf(obj).hashCode() + seed);
    }
}
