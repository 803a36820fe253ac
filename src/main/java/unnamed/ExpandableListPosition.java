/*
 * Mutable record of a group, a child and a flat list position plus a type, with a shared static
 * pool for reuse.
 */
package unnamed;

import java.util.ArrayList;

public class ExpandableListPosition {

    /**
     * getRecycledOrCreate locks on this list itself before touching it.
     */
    public static ArrayList<ExpandableListPosition> pool
            = new ArrayList<ExpandableListPosition>(5);

    public int groupPos;
    public int childPos;
    public int flatListPos;
    public int type;

    /**
     * Takes the first pooled instance, if any, and zeroes its fields; the reset runs outside the
     * lock because the instance has already left the shared list. A new instance is returned
     * directly, since its fields already start at 0.
     */
    public static ExpandableListPosition getRecycledOrCreate() {
        ExpandableListPosition elp;
        synchronized (pool) {
            if (pool.size() > 0) {
                elp = pool.remove(0);
            } else {
                return new ExpandableListPosition();
            }
        }
        elp.groupPos = 0;
        elp.childPos = 0;
        elp.flatListPos = 0;
        elp.type = 0;
        return elp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || ExpandableListPosition.class != o.getClass()) return false;
        ExpandableListPosition that = (ExpandableListPosition) o;
        if (groupPos != that.groupPos) return false;
        if (childPos != that.childPos) return false;
        if (flatListPos != that.flatListPos) return false;
        return type == that.type;
    }

    @Override
    public int hashCode() {
        // Combines all four fields in the order equals compares them, e.g. 1, 2, 3, 4 gives
        // ((1*31+2)*31+3)*31+4 = 31810.
        return ((groupPos * 31 + childPos) * 31 + flatListPos) * 31 + type;
    }

    @Override
    public String toString() {
        return "ExpandableListPosition{" +
                "groupPos=" + groupPos +
                ", childPos=" + childPos +
                ", flatListPos=" + flatListPos +
                ", type=" + type +
                '}';
    }

}
