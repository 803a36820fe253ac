/*
 * Replaces a symbol-table library internal that cannot be had: an interned name with its hash and
 * the int quads it was read from.
 */
package unnamed;

public class CacheEntry {
    public final String name;
    public final int hash;
    public final int[] quads;
    public final int qlen;

    public CacheEntry(String name, int hash, int[] quads, int qlen) {
        this.name = name;
        this.hash = hash;
        this.quads = quads;
        this.qlen = qlen;
    }

    /** A name of one quad (q2 is 0) or two. */
    public boolean equals(int q1, int q2) {
        return qlen <= 2 && quads[0] == q1 && (qlen == 2 ? quads[1] == q2 : q2 == 0);
    }

    public boolean matches(int[] q, int len) {
        if (len != qlen) {
            return false;
        }
        for (int i = 0; i < len; i++) {
            if (q[i] != quads[i]) {
                return false;
            }
        }
        return true;
    }
}
