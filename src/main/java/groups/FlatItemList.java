package groups;

import java.util.List;

/**
 * The groups of an expandable list with their expanded flags, seen as one flat list where each
 * group row is followed by its children while it is expanded.
 */
public class FlatItemList {

    public List<? extends TitledGroup> groups;
    public boolean[] expanded;

    public FlatItemList(List<? extends TitledGroup> groups) {
        this.groups = groups;
        expanded = new boolean[groups.size()];
    }

    private int visibleCount(int groupPos) {
        return expanded[groupPos] ? groups.get(groupPos).getItemCount() + 1 : 1;
    }

    public int getVisibleItemCount() {
        int count = 0;
        for (int i = 0; i < groups.size(); i++) {
            count += visibleCount(i);
        }
        return count;
    }

    /**
     * The group or child shown at the given flat position.
     */
    public FlatItem getFlatItem(int flatPos) {
        int adapted = flatPos;
        for (int i = 0; i < groups.size(); i++) {
            int count = visibleCount(i);
            if (adapted == 0) {
                return new FlatItem(i, -1, FlatItem.GROUP);
            } else if (adapted < count) {
                return new FlatItem(i, adapted - 1, FlatItem.CHILD);
            }
            adapted -= count;
        }
        throw new RuntimeException("Unknown state");
    }

    public TitledGroup getGroup(FlatItem item) {
        return groups.get(item.groupPos);
    }

    /**
     * The flat position of the group row of the given item's group.
     */
    public int getFlatPosition(FlatItem item) {
        int position = 0;
        for (int i = 0; i < item.groupPos; i++) {
            position += visibleCount(i);
        }
        return position;
    }

    public int getGroupFlatPosition(TitledGroup group) {
        return getFlatPosition(new FlatItem(groups.indexOf(group), -1, FlatItem.GROUP));
    }
}
