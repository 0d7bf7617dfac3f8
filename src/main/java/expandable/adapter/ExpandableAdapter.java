package expandable.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import groups.FlatItem;
import groups.FlatItemList;
import groups.TitledGroup;
import holders.ChildViewHolder;
import holders.GroupViewHolder;
import listeners.ExpandCollapseListener;
import listeners.GroupStateListener;
import listeners.PreToggleListener;

/**
 * Adapter class to manage expandable lists in a {@link RecyclerView}.
 *
 * @param <GVH> a {@link GroupViewHolder}
 * @param <CVH> a {@link ChildViewHolder}
 */
public abstract class ExpandableAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter
        implements ExpandCollapseListener, PreToggleListener {

    /**
     * Shared with expandHelper, so expand-state changes show up in getItemCount and in the
     * position lookups here.
     */
    public FlatItemList flatItems;
    public ExpandStateHelper expandHelper;
    public PreToggleListener preToggleListener;
    public GroupStateListener groupListener;

    /**
     * Constructor for initialization.
     *
     * @param groups the list of {@link TitledGroup} used in the adapter
     */
    public ExpandableAdapter(List<? extends TitledGroup> groups) {
        flatItems = new FlatItemList(groups);
        // The adapter is the helper's listener and turns state changes into RecyclerView
        // notifications.
        expandHelper = new ExpandStateHelper(flatItems, this);
    }

    @Override
    public boolean toggleItem(int flatPos) {
        // Notified with the same flat position before the state changes. The return value is the
        // state before the toggle.
        if (preToggleListener != null) {
            preToggleListener.toggleItem(flatPos);
        }
        return expandHelper.toggleAt(flatPos);
    }

    @Override
    public void onChildrenInserted(int started, int count) {
        // started - 1 is the group row. It is redrawn even when count is 0 so its expanded
        // indicator updates.
        notifyItemChanged(started - 1);
        if (count > 0) {
            notifyItemRangeInserted(started, count);
            if (groupListener != null) {
                // After expanding, started is the first child, and its groupPos identifies the
                // group.
                FlatItem flat = flatItems.getFlatItem(started);
                groupListener.onGroupExpanded((TitledGroup) getGroups().get(flat.groupPos));
            }
        }
    }

    @Override
    public void onChildrenRemoved(int started, int count) {
        notifyItemChanged(started - 1);
        if (count > 0) {
            notifyItemRangeRemoved(started, count);
            if (groupListener != null) {
                // After collapsing, started no longer points at a child, so the group row at
                // started - 1 is used.
                FlatItem groupPos = flatItems.getFlatItem(started - 1);
                groupListener.onGroupCollapsed((TitledGroup) getGroups().get(groupPos.groupPos));
            }
        }
    }

    @Override
    public int getItemCount() {
        return flatItems.getVisibleItemCount();
    }

    @Override
    public int getItemViewType(int flatPos) {
        // Type 1 is a child row and type 2 a group row, matching the switches below.
        return flatItems.getFlatItem(flatPos).type;
    }

    /**
     * CALLBACK METHOD.
     * Implement this method to return a new {@link GVH}
     *
     * @param parent   {@link ViewGroup} from onCreateViewHolder(ViewGroup, int)
     * @param viewType {@link #getItemViewType(int)}
     * @return a new {@link GVH}
     */
    public abstract GVH createGroupViewHolder(ViewGroup parent, int viewType);

    /**
     * CALLBACK METHOD.
     * Implement this method to return a new {@link CVH}
     *
     * @param parent   {@link ViewGroup} from onCreateViewHolder(ViewGroup, int)
     * @param viewType {@link #getItemViewType(int)}
     * @return a new {@link CVH}
     */
    public abstract CVH createChildViewHolder(ViewGroup parent, int viewType);

    /**
     * CALLBACK METHOD.
     * Implement this method to bind your group data to the GVH
     *
     * @param holder     The {@link GVH} to bind data to
     * @param flatPos    The flat position to bind
     * @param group      The Group this GroupItem represents
     */
    public abstract void bindGroup(GVH holder, int flatPos, TitledGroup group);

    /**
     * CALLBACK METHOD.
     * Implement this method to bind your child data to the CVH
     *
     * @param holder       {@link CVH} to bind the data to
     * @param flatPos      flatPosition to bind
     * @param group        {@link TitledGroup} this child belongs to
     * @param childIndex   index of the childItem
     */
    public abstract void bindChild(CVH holder, int flatPos, TitledGroup group, int childIndex);

    /**
     * Get current Groups added to adapter
     *
     * @return the list of {@link TitledGroup}
     */
    public List<? extends TitledGroup> getGroups() {
        return flatItems.groups;
    }

    /**
     * Expand or collapse the {@link TitledGroup} given position.
     *
     * @param flatPos the flat position be toggled
     * @return whether it was expanded before the toggle
     */
    public boolean toggleGroupAt(int flatPos) {
        // Unlike toggleItem, this does not notify preToggleListener.
        return expandHelper.toggleAt(flatPos);
    }

    /**
     * Expand or collapse the particular {@link TitledGroup}.
     *
     * @param group the group be toggled
     * @return whether it was expanded before the toggle
     */
    public boolean toggleGroup(TitledGroup group) {
        return expandHelper.toggle(group);
    }

    /**
     * Get whether the {@link TitledGroup} at position is expanded
     *
     * @param flatPos the flat position to be checked
     * @return if now is expanded
     */
    public boolean isGroupExpandedAt(int flatPos) {
        return expandHelper.isExpandedAt(flatPos);
    }

    /**
     * Get whether the {@link TitledGroup} is expanded
     *
     * @param group Group to be checked
     * @return if now is expanded
     */
    public boolean isGroupExpanded(TitledGroup group) {
        return expandHelper.isExpanded(group);
    }

    public void setPreToggleListener(PreToggleListener listener) {
        this.preToggleListener = listener;
    }

    public void setGroupListener(GroupStateListener listener) {
        this.groupListener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int flatPos) {
        FlatItem flat = flatItems.getFlatItem(flatPos);
        TitledGroup group = flatItems.getGroup(flat);
        switch (flat.type) {
            // child item
            case 1:
                bindChild((CVH) holder, flatPos, group, flat.childPos);
                break;
            // group item
            case 2:
                GroupViewHolder gholder = (GroupViewHolder) holder;
                bindGroup((GVH) holder, flatPos, group);
                // Group holders are reused, so both branches are needed to reset the indicator
                // from the current state.
                if (isGroupExpanded(group)) {
                    gholder.expand();
                } else {
                    gholder.collapse();
                }
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            // child item
            case 1:
                return createChildViewHolder(parent, viewType);

            // group item
            case 2:
                GroupViewHolder holder = createGroupViewHolder(parent, viewType);
                // Registers this adapter so the holder's toggle requests reach toggleItem.
                holder.setToggleListener(this);
                return holder;

            default:
                // Only the types 1 and 2 produced by getItemViewType are expected here.
                throw new IllegalArgumentException("viewType is not valid");
        }
    }
}
