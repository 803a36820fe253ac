package unnamed;

/** Expands or collapses the group at an adapter position. */
public interface ParentAdapter {
    boolean toggleGroup(int flatPos);
}
