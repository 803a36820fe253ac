package unnamed;

/** The group list a toggle changes, and who hears of it. */
public class ExpandController {
    public final GroupList groupList;
    public final ExpandListener listener;

    public ExpandController(GroupList groupList, ExpandListener listener) {
        this.groupList = groupList;
        this.listener = listener;
    }
}
