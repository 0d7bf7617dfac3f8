/*
 * Extension functions move a CollapsibleSheet's top and bottom offsets as scrolling happens.
 * Offsets can be reset to zero or set to a collapsed height; they follow scrolling only while the
 * sheet is expanded or not collapsible; a scroll stop expands it.
 */
package app.webview

import com.bravatec.android.lib.design_system.extension.toPx

private const val DEFAULT_SCROLL_OFFSET = 0.0f

fun CollapsibleSheet.initCollapsed() {
    with(56f * getHeightFactor()) {
        setTopOffset(this)
        setBottomOffset(this)
    }
}

fun CollapsibleSheet.resetOffsets() {
    setTopOffset(DEFAULT_SCROLL_OFFSET)
    setBottomOffset(DEFAULT_SCROLL_OFFSET)
}

fun CollapsibleSheet.applyOffset(offset: Float) {
    setTopOffset(offset)
    if (isCollapsible()) {
        if (isExpanded()) {
            setBottomOffset(offset)
        }
    } else {
        setBottomOffset(offset)
    }
}

fun CollapsibleSheet.onScrollChanged(newScrollY: Int) {
    if (isExpanded() || !isCollapsible()) {
        // Shifts the sheet offset by the scroll distance since the touch started, e.g. offset 10,
        // touch start 100 and scroll 130 give 40.
        setTopOffset(getSheetOffset() + (newScrollY - getTouchStartY()))
        setPreviousOffset(newScrollY.toFloat())
        // Keep the offset between 0 and 56dp
        val maxOffset = 56.toPx().toFloat()
        if (getSheetOffset() > maxOffset) {
            setTopOffset(maxOffset)
        }
        if (getSheetOffset() < 0f) {
            setTopOffset(0f)
        }
        setBottomOffset(getSheetOffset())
    }
}

fun CollapsibleSheet.onScrollStopped() {
    // Expands unless the sheet is collapsible and already expanded.
    if (isCollapsible()) {
        if (!isExpanded()) {
            expand()
        }
    } else {
        expand()
    }
}
