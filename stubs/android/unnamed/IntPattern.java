/*
 * Replaces a symbol-table library internal that cannot be had: a named, versioned pattern of ints.
 */
package unnamed;

public abstract class IntPattern {
    public final String name;
    public final int version;

    public IntPattern(String name, int version) {
        this.name = name;
        this.version = version;
    }

    public abstract boolean matchesPattern(int[] data, int length);

    public abstract boolean equals(int q1, int q2);

    public abstract boolean isEndOfPattern(int q1);
}
