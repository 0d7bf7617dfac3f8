package expandable.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import groups.FlatItem;
import groups.TitledGroup;
import holders.ChildViewHolder;
import holders.GroupViewHolder;

/**
 * {@link ExpandableAdapter} for {@link RecyclerView}s with multiple layout types.
 *
 * @param <GVH> a {@link GroupViewHolder}
 * @param <CVH> a {@link ChildViewHolder}
 */
public abstract class MultiTypeExpandableAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends ExpandableAdapter<GVH, CVH> {

    /**
     * Constructor for initialization.
     *
     * @param groups the list of {@link TitledGroup} used in the adapter
     */
    public MultiTypeExpandableAdapter(List<? extends TitledGroup> groups) {
        super(groups);
    }

    /**
     * Replaces the fixed types 1 and 2 with subclass-chosen ones. The FlatItem type still decides
     * whether the child or the group callback is asked.
     */
    @Override
    public int getItemViewType(int flatPos) {
        FlatItem flat = flatItems.getFlatItem(flatPos);
        TitledGroup group = flatItems.getGroup(flat);
        switch (flat.type) {
            // child item
            case 1:
                return getChildViewType(flatPos, group, flat.childPos);

            // group item
            case 2:
                return getGroupViewType(flatPos, group);

            default:
                // Any other FlatItem type is passed through unchanged.
                return flat.type;
        }
    }

    /**
     * CALLBACK METHOD.
     * Implement this method and use the returned integer as the viewType in
     * {@link #createChildViewHolder(ViewGroup, int)} for {@link TitledGroup} at
     * given flat position, with particular child index.
     *
     * @param flatPos    flat Position of the item.
     * @param group      the {@link TitledGroup} of the listItem.
     * @param childPos  index of the childItem.
     * @return the type of {@link TitledGroup} at givenflatPos with particular child index
     */
    public abstract int getChildViewType(int flatPos, TitledGroup group, int childPos);

    /**
     * CALLBACK METHOD.
     * return the viewType in {@link #createGroupViewHolder(ViewGroup, int)} for {@link TitledGroup} at given
     * flat position.
     *
     * @param flatPos    flat Position of the item.
     * @param group      the {@link TitledGroup} at flatPos.
     * @return the viewType for the {@link TitledGroup} at given flat position
     */
    public abstract int getGroupViewType(int flatPos, TitledGroup group);

    /**
     * Method called by {@link #onCreateViewHolder(ViewGroup, int)} to determine the type of ViewHolders
     * to return for the given viewType.
     *
     * @param viewType the viewType for the {@link TitledGroup} to be showed
     * @return using method {@link #createChildViewHolder(ViewGroup, int)} ?
     */
    public abstract boolean isChildViewType(int viewType);

    /**
     * Method called by {@link #onCreateViewHolder(ViewGroup, int)} to determine the type of ViewHolders
     * to return for the given viewType.
     *
     * @param viewType the viewType for the {@link TitledGroup} to be showed
     * @return using method {@link #createGroupViewHolder(ViewGroup, int)} ?
     */
    public abstract boolean isGroupViewType(int viewType);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int flatPos) {
        FlatItem flat = flatItems.getFlatItem(flatPos);
        TitledGroup group = flatItems.getGroup(flat);
        // The group check runs first, so a view type accepted by both isGroupViewType and
        // isChildViewType is treated as a group. A type accepted by neither is left unbound here,
        // while onCreateViewHolder rejects it.
        if (isGroupViewType(getItemViewType(flatPos))) {
            GroupViewHolder gholder = (GroupViewHolder) holder;
            bindGroup((GVH) gholder, flatPos, group);
            // Both branches are needed because holders are recycled and must be reset to the
            // group's current state.
            if (isGroupExpanded(group)) {
                gholder.expand();
            } else {
                gholder.collapse();
            }
        } else if (isChildViewType(getItemViewType(flatPos))) {
            bindChild((CVH) holder, flatPos, group, flat.childPos);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same check order as onBindViewHolder, so creation and binding agree on which
        // holder kind a type gets.
        if (isGroupViewType(viewType)) {
            GVH gvh = createGroupViewHolder(parent, viewType);
            // Group holders get the adapter as toggle listener so their toggles reach toggleItem.
            gvh.setToggleListener(this);
            return gvh;

        } else if (isChildViewType(viewType)) {
            return createChildViewHolder(parent, viewType);

        } else {
            throw new IllegalArgumentException("viewType is not valid");
        }
    }
}
