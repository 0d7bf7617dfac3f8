package expandable.adapter;

import groups.FlatItem;
import groups.FlatItemList;
import groups.TitledGroup;
import listeners.ExpandCollapseListener;

/**
 * Keeps per-group expanded flags in items.expanded, indexed by group position, and reports the
 * affected child range to the listener.
 */
public class ExpandStateHelper {

    public FlatItemList items;
    public ExpandCollapseListener listener;

    /**
     * Constructor for creating a new stateHelper
     *
     * @param items    {@link FlatItemList} holding the groups and their expanded states
     * @param listener {@link ExpandCollapseListener} notified on collapse or expand
     */
    public ExpandStateHelper(FlatItemList items, ExpandCollapseListener listener) {
        this.items = items;
        this.listener = listener;
    }

    //region collapse and expand
    public final void collapseGroup(FlatItem group) {
        // The flag is set before notifying, so the listener already sees the new state. The count
        // is the group's full item count whatever the previous state, so call this only on an
        // expanded group.
        items.expanded[group.groupPos] = false;
        if (listener != null) {
            listener.onChildrenRemoved(items.getFlatPosition(group) + 1, items.groups.get(group.groupPos).getItemCount());
        }
    }

    public final void expandGroup(FlatItem group) {
        // The first child sits right after the group row. A group at flat position 3 with 4 items
        // reports an insert at 4 with count 4.
        items.expanded[group.groupPos] = true;
        if (listener != null) {
            listener.onChildrenInserted(items.getFlatPosition(group) + 1, items.groups.get(group.groupPos).getItemCount());
        }
    }
    //endregion

    /**
     * Given a flat position, find out whether a {@link TitledGroup} is expanded.
     *
     * @param flatPos The flat position to check
     * @return boolean value indicating whether the given position's {@link TitledGroup} is
     * expanded
     */
    public boolean isExpandedAt(int flatPos) {
        FlatItem group = items.getFlatItem(flatPos);
        return items.expanded[group.groupPos];
    }

    /**
     * Given a group, find out whether the group is expanded
     *
     * @param group The group to check
     * @return boolean value indicating whether the given group is expanded
     */
    public boolean isExpanded(TitledGroup group) {
        // indexOf returns -1 for a group not in the list, and the array access then throws.
        int groupIndex = items.groups.indexOf(group);
        return items.expanded[groupIndex];
    }

    /**
     * Given a {@link TitledGroup} at a flat position, toggle between expanded and collapsed.
     *
     * If the group is expanded, collapse it.
     * If the group is collapsed, expand it.
     *
     * @param flatPos The flat position of the {@link TitledGroup} to toggle
     * @return The expanded state of the {@link TitledGroup} before the toggle
     */
    public boolean toggleAt(int flatPos) {
        FlatItem group = items.getFlatItem(flatPos);
        boolean expandedTmp = items.expanded[group.groupPos];

        // Set isExpanded(group) to the opposite state
        if (expandedTmp) {
            collapseGroup(group);
        } else {
            expandGroup(group);
        }

        return expandedTmp;
    }

    /**
     * Given a {@link TitledGroup}, toggle between expanded and collapsed.
     *
     * If the group is expanded, collapse it.
     * If the group is collapsed, expand it.
     *
     * @param group The {@link TitledGroup} to toggle
     * @return The expanded state of the {@link TitledGroup} before the toggle
     */
    public boolean toggle(TitledGroup group) {
        // Goes through the flat position to get the FlatItem that collapseGroup and expandGroup
        // expect.
        int groupIndex = items.getGroupFlatPosition(group);
        FlatItem flat = items.getFlatItem(groupIndex);
        boolean expandedTmp = items.expanded[flat.groupPos];

        // Set isExpanded(group) to the opposite state
        if (expandedTmp) {
            collapseGroup(flat);
        } else {
            expandGroup(flat);
        }

        return expandedTmp;
    }
}
