/*
 * Gives each thread its own PerThreadStats.Values, created on that thread's first get.
 */
package unnamed;

public class PerThreadStatsLocal extends ThreadLocal {
    public PerThreadStatsLocal(PerThreadStats owner) {
    }

    @Override
    public Object initialValue() {
        return new PerThreadStats.Values();
    }
}
