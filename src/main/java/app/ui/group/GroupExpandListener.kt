/*
 * Mirrors expand and collapse events onto the group's expanded flag. Each handler casts the group,
 * so a group that is not an ExpandableGroup throws ClassCastException.
 */
package app.ui.group

import expandable.ExpandableGroup
import grouping.Group
import io.GroupStateListener

class GroupExpandListener() : GroupStateListener {
    override fun onGroupExpanded(group: Group<*>) {
        (group as ExpandableGroup).setExpanded(true)
    }

    override fun onGroupCollapsed(group: Group<*>) {
        (group as ExpandableGroup).setExpanded(false)
    }
}
