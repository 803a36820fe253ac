/*
 * Pattern that matches an int sequence only when it equals a stored array exactly in length and
 * contents.
 */
package unnamed;

public final class IntArrayPattern
        extends IntPattern {

    public final int[] pattern;
    public final int patternLength;

    /**
     * A patternLength below 3 throws. The array is stored without copying and must hold at least
     * patternLength entries.
     */
    public IntArrayPattern(final String name, final int version, final int[] pattern,
                    final int patternLength) {
        super(name, version);
        if (patternLength >= 3) {
            this.pattern = pattern;
            this.patternLength = patternLength;
            return;
        }
        throw new IllegalArgumentException("Qlen must >= 3");
    }

    @Override
    public boolean matchesPattern(final int[] data, final int length) {
        // Lengths must match first; only then are the first length entries compared. For pattern
        // {1,2,3} with length 3, data {1,2,3} matches and {1,2,4} does not.
        if (length == patternLength) {
            for (int i = 0; i < length; i++) {
                if (data[i] != pattern[i]) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Always false in this subclass, as is isEndOfPattern.
     */
    @Override
    public boolean equals(int q1, int q2) {
        return false;
    }

    @Override
    public boolean isEndOfPattern(int q1) {
        return false;
    }
}
