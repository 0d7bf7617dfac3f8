/*
 * Feeds a two-level menu to an AnimatedExpandableListView: each ItemMenu in items is a group row,
 * and the entries of its submenu are that group's child rows. Group and child rows share the
 * list_item layout and a ViewHolder stored as the view's tag, so recycled rows skip inflation and
 * view lookup. Both kinds of row look up the item's icon by name among the mipmap resources, set
 * the label font and text, and show or hide the badge. Group rows that have children also show an
 * up or down arrow.
 */
package net.wellavik.launcher.views.adapters;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import net.wellavik.launcher.helpers.AnimatedExpandableListView;
import net.wellavik.launcher.models.ItemMenu;
import net.wellavik.launcher.utils.AppConfig;
import net.wellavik.launcher.utils.AppState;

import net.wellavik.launcher.R;

public final class MenuAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

    /**
     * View holder for list items
     */
    public static class ViewHolder {
        @Bind(R.id.imageView) ImageView mImageView;
        @Bind(R.id.textView) TextView mTextView;
        @Bind(R.id.badgeCount) TextView mBadgeCount;
        @Bind(R.id.groupIndicator) public ImageView mGroupIndicator;

        /**
         * Constructor
         */
        ViewHolder(View view) {
            // Fills the four fields from the row through MenuAdapter$ViewHolder$$ViewBinder.
            ButterKnife.bind(this, view);
        }
    }

    public List<ItemMenu> allItems;
    public List<ItemMenu> items;

    public MenuAdapter(List<ItemMenu> allItems) {
        this.allItems = allItems;
        // Both fields start as the same list object, so changes made through either reference are
        // seen through the other until items is reassigned.
        this.items = allItems;
    }

    /**
     * Get child item
     */
    public final ItemMenu getChildItem(int groupPosition, int childPosition) {
        // Throws when the group has no submenu; callers rely on getRealChildrenCount reporting none
        // in that case.
        return items.get(groupPosition).getSubmenu().get(childPosition);
    }

    /**
     * Get child item
     */
    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        return (getChildItem(groupPosition, childPosition));
    }

    /**
     * Get child id
     */
    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        // Ids equal positions, so a child's id is unique only within its group.
        return childPosition;
    }

    /**
     * Get children count
     */
    @Override
    public final int getRealChildrenCount(int groupPosition) {
        // A null submenu counts as no children. A group with three submenu entries reports 3.
        return (items.get(groupPosition).getSubmenu() != null) ? items.get(groupPosition).getSubmenu().size() : AppConfig.Dimens.ZERO.intValue();
    }

    /**
     * Get child view
     */
    @Override
    public final View getRealChildView(int groupPosition, final int childPosition, boolean isLastChild, View view, ViewGroup parent) {

        /**
         * View
         */
        ViewHolder holder = null;
        ItemMenu currentItem = getChildItem(groupPosition, childPosition);

        /**
         * Checking
         */
        if (view == null) {
            view = LayoutInflater.from(AppState.context).inflate(R.layout.list_item, parent, false);
            holder = new ViewHolder(view);
            // Left padding is indent × indent × (margin + gap), set only when a row is inflated
            // here. Example: indent 2, margin 4 and gap 4 would give 32 px.
            view.setPadding(AppConfig.Dimens.indent.intValue() * AppConfig.Dimens.indent.intValue() * (AppConfig.Dimens.margin.intValue() + AppConfig.Dimens.gap.intValue()),
                    AppConfig.Dimens.ZERO.intValue(), AppConfig.Dimens.ZERO.intValue(), AppConfig.Dimens.ZERO.intValue());
            view.setTag(holder);
        } else {
            // A recycled view is expected to carry a ViewHolder tag; if its tag is null, the row
            // is returned unbound.
            holder = (ViewHolder) view.getTag();
        }

        /**
         * Checking
         */
        if (holder != null && AppState.applicationContext != null) {

            /**
             * Checking
             */
            int resource_id = AppState.applicationContext.getResources().getIdentifier((currentItem.getIcon() != null ? currentItem.getIcon() : ""),
                    "mipmap", AppState.applicationContext.getPackageName());

            /**
             * Checking
             */
            holder.mImageView.setVisibility((resource_id == AppConfig.Dimens.ZERO.intValue()) ? View.GONE : View.VISIBLE);
            // getIdentifier yields 0 when no mipmap matches the name, so a result equal to
            // Dimens.ZERO hides the image. The id is still applied to the hidden view.
            holder.mImageView.setImageResource(resource_id);

            /**
             * Checking
             */
            if (AppState.context != null){
                // The font is read from assets on every bind, recycled rows included.
                Typeface currentFont = Typeface.createFromAsset(AppState.context.getAssets(), "fonts/montserrat-regular.ttf");
                holder.mTextView.setTypeface(currentFont);
            }

            /**
             * Checking
             */
            holder.mTextView.setText(currentItem.getAnchor());
            holder.mBadgeCount.setText(currentItem.getBadge());
            // A badge equal to the text form of none, or a null badge, is hidden but keeps its space.
            holder.mBadgeCount.setVisibility((currentItem.getBadge() == null || currentItem.getBadge().equals(String.valueOf(AppConfig.Dimens.ZERO.intValue())) ? View.INVISIBLE : View.VISIBLE));
            // Child rows never show the expand arrow.
            holder.mGroupIndicator.setVisibility(View.GONE);
        }

        return (view);
    }

    /**
     * Are all children selectable?
     */
    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Get group item
     */
    public final ItemMenu getGroupItem(int position) {
        return items.get(position);
    }

    /**
     * Get group count
     */
    @Override
    public final int getGroupCount() {
        // Counts groups in items, not in allItems.
        return items.size();
    }

    /**
     * Get group id
     */
    @Override
    public final long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Get group item
     */
    @Override
    public final Object getGroup(int groupPosition) {
        return (getGroupItem(groupPosition));
    }

    /**
     * Get group view
     */
    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {

        /**
         * View
         */
        ViewHolder holder = null;
        // Unlike child rows, group rows are also left unbound when the item itself is null.
        ItemMenu currentItem = getGroupItem(groupPosition);

        /**
         * Checking
         */
        if (view == null) {
            view = LayoutInflater.from(AppState.context).inflate(R.layout.list_item, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        /**
         * Checking
         */
        if (holder != null && currentItem != null
                && AppState.applicationContext != null) {

            /**
             * Checking
             */
            int resource_id = AppState.applicationContext.getResources().getIdentifier((currentItem.getIcon() != null ? currentItem.getIcon() : ""), "mipmap", AppState.applicationContext.getPackageName());

            /**
             * Checking
             */
            holder.mImageView.setVisibility((resource_id == AppConfig.Dimens.ZERO.intValue()) ? View.GONE : View.VISIBLE);
            holder.mImageView.setImageResource(resource_id);

            /**
             * Checking
             */
            if (AppState.context != null){
                Typeface currentFont = Typeface.createFromAsset(AppState.context.getAssets(), "fonts/montserrat-regular.ttf");
                holder.mTextView.setTypeface(currentFont);
            }

            /**
             * Checking
             */
            holder.mTextView.setText(currentItem.getAnchor());
            holder.mBadgeCount.setText(currentItem.getBadge());

            /**
             * Checking
             */
            if (currentItem.getSubmenu() == null || currentItem.getSubmenu().size() == AppConfig.Dimens.ZERO.intValue()) {
                // A group without children hides the arrow and shows its badge unless the badge is
                // null or equals the text form of Dimens.ZERO.
                holder.mGroupIndicator.setVisibility(View.GONE);
                holder.mBadgeCount.setVisibility((currentItem.getBadge() == null || currentItem.getBadge().equals(String.valueOf(AppConfig.Dimens.ZERO.intValue())) ? View.INVISIBLE : View.VISIBLE));
            } else {
                // An expandable group shows an up arrow while expanded and a down arrow while
                // collapsed. Its badge stays invisible but still takes its space.
                holder.mGroupIndicator.setImageResource((isExpanded ? R.mipmap.up : R.mipmap.down));
                holder.mGroupIndicator.setVisibility(View.VISIBLE);
                holder.mBadgeCount.setVisibility(View.INVISIBLE);
            }
        }

        return (view);
    }

    /**
     * Has stable ids
     */
    @Override
    public final boolean hasStableIds() {
        // Since ids come from positions, an id stays tied to the same item only while items is not
        // reordered.
        return true;
    }
}
