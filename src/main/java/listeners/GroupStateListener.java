package listeners;

import groups.Group2;

/**
 * Told which group was expanded or collapsed.
 */
public interface GroupStateListener {
    void onGroupExpanded(Group2 group);

    void onGroupCollapsed(Group2 group);
}
