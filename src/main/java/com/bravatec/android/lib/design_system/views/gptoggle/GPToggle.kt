/*
 * Implements a single-choice segmented control. Items come from the constructor, from
 * addToggleItem, or from GPToggleItem children declared in XML, and are laid into the binding's
 * row with a divider between neighbours. On each attach, initView puts the XML children ahead of
 * the stored items, clamps selectedIndex and calls prepare, which rebuilds the row and wires every
 * click handler. A click moves the selection, clears any error and reports the item and its index
 * through onItemSelected. The selection is kept as an index, so toggleItems and the row must stay
 * in the same order.
 */
package com.bravatec.android.lib.design_system.views.gptoggle

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.bravatec.android.lib.design_system.R
import com.bravatec.android.lib.design_system.databinding.GpToggleBinding
import com.bravatec.android.lib.design_system.extension.setSafeOnClickListener
import com.bravatec.android.lib.design_system.extension.toPx
import com.bravatec.android.lib.design_system.extension.visibleOrGone

class GPToggle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    toggleItems: List<GPToggleItem>? = null,
    selectedIndex: Int = noSelectedIndex
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated straight into this layout at construction, so children declared in XML are added
     * later and sit beside the binding's views until initView moves them.
     */
    private val viewBinding = GpToggleBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Divider width and colour are resolved lazily, when the first divider is built.
     */
    private val strokeWidth by lazy { 1.toPx() }
    private val borderColor by lazy { ContextCompat.getColor(context, R.color.color_grey_300) }
    /**
     * Setting null or an empty string hides the error container; any other text shows it.
     */
    var error: String? = null
        set(value) {
            field = value
            viewBinding.error.text = value
            viewBinding.errorContainer.visibleOrGone(!value.isNullOrEmpty())
        }
    /**
     * Index into toggleItems, or noSelectedIndex when nothing is chosen; initView resets
     * out-of-range values, so 3 with three items becomes -1.
     */
    var selectedIndex: Int = selectedIndex
    var onItemSelected: ((item: GPToggleItem, position: Int) -> Unit)? = null
    private val toggleItems: MutableList<GPToggleItem> by lazy { mutableListOf() }

    init {
        orientation = VERTICAL
        if (attrs != null) {
            val array = context.obtainStyledAttributes(
                attrs,
                R.styleable.GPToggle,
                defStyleAttr,
                0
            )
            // When attributes are present, the toggleItems constructor argument is ignored and
            // only the selected index is read.
            this.selectedIndex = array.getInt(R.styleable.GPToggle_selectedIndex, noSelectedIndex)
            array.recycle()
        } else {
            toggleItems?.forEach { addToggleItem(it) }
        }
    }

    private fun createDivider(): View {
        return View(context).apply {
            setBackgroundColor(borderColor)
            layoutParams = LayoutParams(strokeWidth, LayoutParams.MATCH_PARENT)
        }
    }

    private fun initView() {
        // Snapshot the items added in code before clearing, so they can be appended after the XML
        // children.
        val internalToggleItems = toggleItems.toList()

        toggleItems.clear()

        // Items declared as children in XML go first and are re-added by prepare()
        children
            .filterIsInstance<GPToggleItem>()
            .toList()
            .forEach {
                toggleItems.add(it)
                // A view can have only one parent, so it must leave this layout before it can join
                // the binding's row.
                removeView(it)
            }

        toggleItems.addAll(internalToggleItems)

        val totalItems = toggleItems.size
        if (selectedIndex < 0 || selectedIndex >= totalItems) {
            selectedIndex = noSelectedIndex
        }
        prepare(toggleItems)
    }

    private fun prepare(toggleItems: List<GPToggleItem>) {
        viewBinding.toggleItems.removeAllViews()
        toggleItems.forEachIndexed { index, item ->
            item.layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                // Items share the width equally when the toggle matches its parent
                weight = if (layoutParams?.width == LayoutParams.MATCH_PARENT) 1.0f else 0.0f
            }
            viewBinding.toggleItems.addView(item)
            // Dividers go only between items, so n items give n-1 dividers; three items give item,
            // divider, item, divider, item.
            if (item != this.toggleItems.last()) {
                viewBinding.toggleItems.addView(createDivider())
            }
            if (index == selectedIndex) {
                item.isSelected = true
            }
            // The handler captures this item's index and deselects the previous item through the
            // shared list before it selects this one.
            item.setSafeOnClickListener {
                if (selectedIndex != noSelectedIndex) {
                    this.toggleItems[selectedIndex].isSelected = false
                }
                item.isSelected = true
                selectedIndex = index
                error = null
                onItemSelected?.invoke(item, selectedIndex)
            }
        }
    }

    /**
     * Each call rebuilds the whole row, re-creating every divider and click handler.
     */
    fun addToggleItem(toggleItem: GPToggleItem) {
        toggleItems.apply {
            add(toggleItem)
            prepare(this)
        }
    }

    /**
     * Requires a selection: when selectedIndex is noSelectedIndex, the list lookup throws.
     */
    fun getSelectedItem(): GPToggleItem = toggleItems[selectedIndex]

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs on every attach; later attaches find no XML children left and rebuild only from
        // toggleItems.
        initView()
    }

    /**
     * Empties the items as well as the selection, so items must be added again through
     * addToggleItem before anything shows; onItemSelected is kept.
     */
    fun resetState() {
        selectedIndex = noSelectedIndex
        toggleItems.forEach { it.isSelected = false }
        toggleItems.clear()
        viewBinding.toggleItems.removeAllViews()
        error = null
    }

    companion object {
        const val noSelectedIndex = -1
    }
}
