package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The groups of an expandable list and which are expanded, with the mapping between a flat list
 * position and a group or child position. A collapsed group is one row; an expanded one is its
 * row and then its children.
 */
public class GroupList {
    public final List<ExpandableGroup> groups;
    public final boolean[] expandedGroupIndexes;

    public GroupList(List<? extends ExpandableGroup> groups) {
        this.groups = new ArrayList<>(groups);
        this.expandedGroupIndexes = new boolean[groups.size()];
    }

    public int numberOfVisibleItemsInGroup(int group) {
        return expandedGroupIndexes[group] ? groups.get(group).getItemCount() + 1 : 1;
    }

    /** The group (type 2) or child (type 1) at a flat position. */
    public ExpandableListPosition getUnflattenedPosition(int flatPos) {
        int left = flatPos;
        for (int group = 0; group < groups.size(); group++) {
            int visible = numberOfVisibleItemsInGroup(group);
            if (left < visible) {
                ExpandableListPosition pos = ExpandableListPosition.getRecycledOrCreate();
                pos.groupPos = group;
                pos.flatListPos = flatPos;
                pos.type = left == 0 ? 2 : 1;
                pos.childPos = left == 0 ? -1 : left - 1;
                return pos;
            }
            left -= visible;
        }
        throw new IllegalArgumentException("Unknown flat position " + flatPos);
    }

    /** The flat position of a group's own row. */
    public int getFlattenedGroupIndex(ExpandableListPosition pos) {
        int flat = 0;
        for (int group = 0; group < pos.groupPos; group++) {
            flat += numberOfVisibleItemsInGroup(group);
        }
        return flat;
    }
}
