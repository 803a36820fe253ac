package unnamed;

import java.util.List;

/** A group of the expandable list: its title and its child items. */
public class ExpandableGroup {
    public final String title;
    public final List items;

    public ExpandableGroup(String title, List items) {
        this.title = title;
        this.items = items;
    }

    public int getItemCount() {
        return items.size();
    }
}
