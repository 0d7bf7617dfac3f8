package groups;

import android.widget.ExpandableListView;

/**
 * One row of the flattened list: a group row (type 2) or one of its children (type 1), by the
 * group's index and the child's index within it (-1 for a group row).
 */
public class FlatItem {

    public static final int CHILD = 1;
    public static final int GROUP = 2;

    public final int groupPos;
    public final int childPos;
    public final int type;

    public FlatItem(int groupPos, int childPos, int type) {
        this.groupPos = groupPos;
        this.childPos = childPos;
        this.type = type;
    }

    /**
     * The group and child packed into one long, as ExpandableListView packs them.
     */
    public long getPackedPosition() {
        return type == CHILD
                ? ExpandableListView.getPackedPositionForChild(groupPos, childPos)
                : ExpandableListView.getPackedPositionForGroup(groupPos);
    }
}
