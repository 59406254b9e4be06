/*
 * Adds seed to the string's hash, scales it by mult with wrapping arithmetic, and throws on a null
 * string.
 */
package a;

public abstract class StringHashUtils {
    public static int hash(String que, int seed, int mult) {
        int h = seed + que.hashCode();
        return h * mult;
    }
}
