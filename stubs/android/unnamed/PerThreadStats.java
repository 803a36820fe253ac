/*
 * Replaces a library internal that cannot be had: statistics kept per thread.
 */
package unnamed;

public class PerThreadStats {

    public static class Values {
        public long count;
    }
}
