package unnamed;

/** Told which rows a group's toggle hides (collapse) or shows (expand). */
public interface ExpandListener {
    void notifyChildRemoved(int startIndex, int itemCount);

    void notifyChildInserted(int startIndex, int itemCount);
}
