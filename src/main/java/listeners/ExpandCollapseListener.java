package listeners;

/**
 * Told the range of child rows that an expand inserted or a collapse removed.
 */
public interface ExpandCollapseListener {
    void onChildrenInserted(int started, int count);

    void onChildrenRemoved(int started, int count);
}
