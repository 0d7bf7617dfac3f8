package listeners;

import groups.TitledGroup;

/**
 * Told which group was expanded or collapsed.
 */
public interface GroupStateListener {
    void onGroupExpanded(TitledGroup group);

    void onGroupCollapsed(TitledGroup group);
}
