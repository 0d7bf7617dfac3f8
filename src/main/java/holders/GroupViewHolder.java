package holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import listeners.PreToggleListener;

/**
 * Holder of a group row of an expandable list: a click on the row asks the adapter to toggle the
 * group, and the holder is told whether it was expanded or collapsed by it.
 */
public abstract class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private PreToggleListener toggleListener;

    public GroupViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (toggleListener != null) {
            boolean wasExpanded = toggleListener.toggleItem(getAdapterPosition());
            if (wasExpanded) {
                onItemCollapsed();
            } else {
                onItemExpanded();
            }
        }
    }

    public void setToggleListener(PreToggleListener listener) {
        toggleListener = listener;
    }

    /**
     * Called on bind with the group's current state.
     */
    public void expand() {
    }

    public void collapse() {
    }

    /**
     * Called when a click has just expanded or collapsed the group.
     */
    public void onItemExpanded() {
    }

    public void onItemCollapsed() {
    }
}
