/*
 * Defines what a scroll-driven sheet exposes: its collapse and expansion state, offset and touch
 * values, and setters for its top, bottom and visible offsets.
 */
package app.webview

interface CollapsibleSheet {
    fun isCollapsible(): Boolean
    fun isExpanded(): Boolean
    fun shouldOverrideUrl(currentUrl: String): Boolean
    fun getHeightFactor(): Float
    fun getSheetOffset(): Float
    fun getTouchStartY(): Float
    fun getScrollRange(): Int
    fun setScrollY(newScrollY: Int)
    fun setTopOffset(position: Float)
    fun setBottomOffset(position: Float)
    fun setVisibleHeight(position: Float)
    fun setPreviousOffset(offset: Float)
    fun expand()
}
