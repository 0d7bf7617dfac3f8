/*
 * Drives an expandable list of filter groups with sticky headers, built on
 * MultiTypeExpandableAdapter. Each group's GroupType and each visible child's WidgetType map to a
 * numeric view type, and each view type maps to a data-binding holder. Header taps on groups are
 * routed back into the group holder at that group's current flat position. Child rows are bound
 * from the group's visible items, or from all of its items when none is visible. The city group
 * keeps adapter-wide state (one TextWatcher, the text before the last edit and the first search
 * field) to filter city rows by title, while the calendar child writes date picks back into the
 * group's items.
 */
package vendors.adapter

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.ScaleXSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.binding.AbstractCardItemBinding
import app.binding.CalendarBaseBinding
import app.binding.CheckableItemBinding
import app.binding.ScreenBinding
import app.binding.SearchFormBinding
import app.filters.FiltersViewModel
import app.filters2.ExpandableFilterGroup as FilterExpandedGroup
import app.filters2.FilterItem
import app.gesture.BindingVariables
import app.gesture.ColorRes
import app.gesture.Dimens
import app.gesture.LayoutRes
import app.gesture.StyleRes
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.jay.widget.StickyHeaders
import com.bravatec.android.lib.android.extensions.color
import com.bravatec.android.lib.android.extensions.hideKeyboard
import com.bravatec.android.lib.android.extensions.showKeyboard
import com.bravatec.android.lib.android.extensions.visibleOrGone
import androidx.databinding.ViewDataBinding as DataBindingBase
import androidx.databinding.DataBindingUtil as DataBindingUtils
import expandable.adapter.MultiTypeExpandableAdapter
import listeners.GroupStateListener
import groups.TitledGroup
import holders.ChildViewHolder
import holders.GroupViewHolder as ExpandableGroupViewHolder
import filters.FilterCitiesEntity
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import kotlin.math.abs
import androidx.core.widget.TextViewCompat as ViewUtils

/**
 * A null items list starts the adapter with an empty list. The adapter must be attached to a
 * RecyclerView before any holder handles a touch or click, because the holders use the lateinit
 * recyclerView.
 */
internal class VendorListAdapter(
        items: MutableList<FilterExpandedGroup>?,
        val viewModel: FiltersViewModel,
        val lifecycleOwner: LifecycleOwner
) : MultiTypeExpandableAdapter<VendorListAdapter.GroupViewHolder,
        VendorListAdapter.BaseViewHolder>(items ?: arrayListOf()), StickyHeaders {

    /**
     * Set from the first group parent's context. createChildViewHolder reads it for the check box,
     * calendar, location search and URL rows, so a group holder must be created before any of
     * those children.
     */
    private lateinit var layoutInflater: LayoutInflater
    private lateinit var recyclerView: RecyclerView
    /**
     * Text of the city search field just before its latest edit, written by beforeTextChanged.
     * Until the first edit it stays uninitialized, and bind uses that to decide whether to prefill
     * the field from a checked city.
     */
    private lateinit var lastCitiesText: String
    /**
     * A single watcher for the whole adapter, created on the first city bind and reused by every
     * later bind. It filters the items of the group passed to that first bind.
     */
    private lateinit var cityInputChanged: TextWatcher
    /**
     * Search field of the first bound city holder. It is kept so a drag on the list can clear its
     * focus and a tap can show the keyboard for it.
     */
    private var cityEditText: EditText? = null

    companion object {
        /**
         * Child view type for WidgetType.NONE rows. createChildViewHolder has no case for it, so
         * such rows get the default empty item layout.
         */
        const val ITEM_TYPE_BASE = 8
    }

    init {
        registerExpansionListener()
        // Called in init, before the RecyclerView registers any observer, because setHasStableIds
        // throws once observers exist. The ids come from getItemId.
        setHasStableIds(true)
    }

    fun registerExpansionListener() {
        // Copies expand and collapse events into each group's expanded value. bind and
        // onHeaderClick read that value to pick the arrow angle and the click path.
        this.setGroupListener(object : GroupStateListener {
            override fun onGroupExpanded(group: TitledGroup<*>) {
                (group as FilterExpandedGroup).expanded.postValue(true)
            }

            override fun onGroupCollapsed(group: TitledGroup<*>) {
                (group as FilterExpandedGroup).expanded.postValue(false)
            }
        })
    }

    /**
     * Builds holders for the numbers getGroupViewType returns: 4 header, 5 default, location and
     * calendar cards, 6 city search, 7 browser. Anything else, including 3 for GroupType.NONE,
     * gets an empty layout with no bindings.
     */
    override fun createGroupViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        if (!::layoutInflater.isInitialized) {
            layoutInflater = LayoutInflater.from(parent.context)
        }

        return when (viewType) {
            // Header
            4 -> {
                val binding: DataBindingBase = DataBindingUtils.inflate(layoutInflater, LayoutRes.filterHeaderGroup, parent, false)
                TitleViewHolder(binding)
            }

            // Default, location and calendar groups
            5 -> {
                val binding: DataBindingBase = DataBindingUtils.inflate(layoutInflater, LayoutRes.filterExpandableGroup, parent, false)
                val cardBinding = binding as AbstractCardItemBinding
                ExpandableViewHolder(binding, cardBinding)
            }

            // Cities
            6 -> {
                val binding: DataBindingBase = DataBindingUtils.inflate(layoutInflater, LayoutRes.filterCitiesGroup, parent, false)
                val cardBinding = AbstractCardItemBinding.inflate(layoutInflater)
                CityInputViewHolder(binding, cardBinding)
            }

            // Browser
            7 -> {
                val binding: DataBindingBase = DataBindingUtils.inflate(layoutInflater, LayoutRes.filterBrowserGroup, parent, false)
                FilterButtonViewHolder(binding)
            }

            else -> {
                val emptyView = layoutInflater.inflate(LayoutRes.filterEmptyGroup, parent, false)
                EmptyStateViewHolder(emptyView)
            }
        }
    }

    /**
     * Counterpart for child rows: 9 check box, 10 calendar, 11 location search, 12 city row, 13 no
     * results. Type 8 and any other value get the default layout. Types 9 to 12 reuse
     * layoutInflater, which createGroupViewHolder must already have set.
     */
    override fun createChildViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        when (viewType) {
            // Check box
            9 -> {
                val binding: DataBindingBase = DataBindingUtils.inflate(layoutInflater, LayoutRes.filterCheckBoxItem, parent, false)
                val viewBinding = binding as CheckableItemBinding
                return CheckBoxViewHolder(binding, viewBinding)
            }

            // Calendar
            10 -> {
                val binding: DataBindingBase = DataBindingUtils.inflate(layoutInflater, LayoutRes.filterCalendarItem, parent, false)
                val viewBinding = binding as CalendarBaseBinding
                return DateViewHolder(binding, viewBinding)
            }

            // Location search box
            11 -> {
                val binding: DataBindingBase = DataBindingUtils.inflate(layoutInflater, LayoutRes.filterLocationSearchItem, parent, false)
                return ButtonViewHolder(binding)
            }

            // URL
            12 -> {
                val binding: DataBindingBase = DataBindingUtils.inflate(layoutInflater, LayoutRes.filterCityItem, parent, false)
                val viewBinding = binding as ScreenBinding
                return CitiesViewHolder(binding, viewBinding)
            }

            // No results
            13 -> {
                // The no-results and default rows build a fresh inflater from the parent, so they
                // do not depend on layoutInflater.
                val emptyView = LayoutInflater.from(parent.context).inflate(LayoutRes.filterNoResultsItem, parent, false)
                return EmptyViewHolder(emptyView)
            }

            else -> {
                val emptyView = LayoutInflater.from(parent.context).inflate(LayoutRes.filterDefaultItem, parent, false)
                return EmptyViewHolder(emptyView)
            }
        }
    }

    /**
     * Keeps only items whose isVisible is true, in group order. getChildViewType indexes into this
     * list.
     */
    fun getVisibleItems(group: FilterExpandedGroup): List<FilterItem> {
        return group.items.filter { it.isVisible }
    }

    override fun bindGroup(holder: GroupViewHolder, flatPosition: Int, group: TitledGroup<*>) {
        holder.bind(group as FilterExpandedGroup)
    }

    override fun bindChild(holder: BaseViewHolder, flatPosition: Int, group: TitledGroup<*>, childIndex: Int) {
        if (group is FilterExpandedGroup) {
            // Rows come from the visible items, or from all items when none is visible, and the
            // bottom flag marks the last index of whichever list is used. Example: a group of five
            // items with two visible gives a list of two, so child 1 is the bottom cell.
            var childItems: List<FilterItem> = group.items
            val visibleItems = getVisibleItems(group)
            if (visibleItems.isNotEmpty()) {
                childItems = visibleItems
            }
            val isCellAtBottomOfSection = childItems.size - 1 == childIndex

            // An index outside the chosen list, or a group that is not a FilterExpandedGroup,
            // leaves the holder unbound.
            if (childItems.isNotEmpty() && childIndex < childItems.size) {
                val filterItem: FilterItem = childItems[childIndex]

                // The calendar row receives the whole group because it selects dates across all of
                // its items. EmptyViewHolder matches no branch and keeps its inflated layout.
                when (holder) {
                    is CheckBoxViewHolder -> holder.bind(filterItem, isCellAtBottomOfSection)
                    is DateViewHolder -> holder.bind(group, isCellAtBottomOfSection)
                    is ButtonViewHolder -> holder.bind(filterItem, isCellAtBottomOfSection)
                    is CitiesViewHolder -> holder.bind(filterItem, isCellAtBottomOfSection)
                }
            }
        }
    }

    override fun getItemId(position: Int): Long {
        // Stable ids, enabled in init, are the packed position reported for the flat item at this
        // position.
        return flatItems.getFlatItem(position).packedPosition
    }

    override fun getGroupViewType(position: Int, group: TitledGroup<*>): Int {
        val filterGroup = group as FilterExpandedGroup

        // The when covers every GroupType with no else branch, so a new type will not compile
        // until it gets a number. That number must also be listed in isGroupViewType and handled
        // by createGroupViewHolder.
        return when (filterGroup.type) {
            FilterExpandedGroup.GroupType.NONE -> 3

            FilterExpandedGroup.GroupType.HEADER -> 4

            FilterExpandedGroup.GroupType.DEFAULT,
            FilterExpandedGroup.GroupType.LOCATION,
            FilterExpandedGroup.GroupType.CALENDAR -> 5

            FilterExpandedGroup.GroupType.CITIES -> 6

            FilterExpandedGroup.GroupType.BROWSER -> 7
        }
    }

    // Group positions (type 2) are the sticky headers
    override fun isStickyHeader(position: Int): Boolean {
        return 2 == flatItems.getFlatItem(position).type
    }

    override fun isChildViewType(viewType: Int): Boolean {
        // Must include every value getChildViewType returns, 8 through 13. This set and the one in
        // isGroupViewType share no number.
        return viewType == ITEM_TYPE_BASE ||
                viewType == 9 ||
                viewType == 10 ||
                viewType == 11 ||
                viewType == 12 ||
                viewType == 13
    }

    override fun isGroupViewType(viewType: Int): Boolean {
        return viewType == 3 ||
                viewType == 4 ||
                viewType == 5 ||
                viewType == 6 ||
                viewType == 7
    }

    override fun getChildViewType(position: Int, group: TitledGroup<*>, childIndex: Int): Int {
        val filterGroup = group as FilterExpandedGroup
        val visibleItems = getVisibleItems(filterGroup)
        // childIndex must be below the number of visible items, or the list lookup throws.
        val childItems = visibleItems[childIndex]

        return when (childItems.widgetType) {
            FilterItem.WidgetType.NONE -> ITEM_TYPE_BASE
            FilterItem.WidgetType.CHECK_BOX -> 9
            FilterItem.WidgetType.CALENDAR -> 10
            FilterItem.WidgetType.LOCATION_SEARCH_BOX -> 11
            FilterItem.WidgetType.URL -> 12
            FilterItem.WidgetType.NO_RESULTS -> 13
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Kept for the holders, which scroll the list and look up holders by adapter position.
        this.recyclerView = recyclerView
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // As soon as the user starts dragging the list, focus leaves the remembered city
                // search field.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    cityEditText?.clearFocus()
                }
            }
        })
    }

    /**
     * Base for every group holder. Its bind installs a header click that goes through
     * onHeaderClick rather than straight to the holder's own onClick.
     */
    open inner class GroupViewHolder(val headerView: View) : ExpandableGroupViewHolder(headerView) {
        open fun bind(group: FilterExpandedGroup) {
            headerView.setOnClickListener {
                onHeaderClick(group, headerView)
            }
        }

        private fun onHeaderClick(group: FilterExpandedGroup, headerView: View) {
            // The flat position is looked up at click time, because expanding or filtering other
            // groups shifts it after bind.
            val flatPosition = flatItems.getGroupFlatPosition(group)
            // For an expanded group the list first scrolls to the header, then clicks 50 ms later,
            // giving RecyclerView time to lay out a holder at that position. A collapsed group is
            // clicked at once.
            if (group.expanded.value == true) {
                recyclerView.scrollToPosition(flatPosition)
                Handler(Looper.getMainLooper()).postDelayed({ clickAfterScroll(headerView, flatPosition) }, 50)
            } else {
                performClickAt(headerView, flatPosition)
            }
        }

        private fun clickAfterScroll(headerView: View, flatPosition: Int) {
            performClickAt(headerView, flatPosition)
        }

        private fun performClickAt(headerView: View, flatPosition: Int) {
            // The click goes to whatever holder sits at the flat position now. If none is laid out
            // there, or it is not a group holder, the click is dropped.
            val holder = recyclerView.findViewHolderForAdapterPosition(flatPosition)
            if (holder is ExpandableGroupViewHolder) {
                holder.onClick(headerView)
            }
        }
    }

    open inner class ExpandableViewHolder(
        val binding: DataBindingBase,
        val viewBinding: AbstractCardItemBinding
    ) : GroupViewHolder(binding.root) {

        /**
         * Both arrow methods start a new rotation between 0 and 180 degrees. With firstDrawing the
         * duration is 0, so a rebind snaps the arrow to its state; expand and collapse events
         * animate over 300 ms.
         */
        fun collapseArrow(firstDrawing: Boolean) {
            val rotateAnimator = ObjectAnimator.ofFloat(viewBinding.imageView, View.ROTATION, 180f, 0f)
            rotateAnimator.duration = if (firstDrawing) 0 else 300
            rotateAnimator.start()
        }

        fun expandArrow(firstDrawing: Boolean) {
            val rotateAnimator = ObjectAnimator.ofFloat(viewBinding.imageView, View.ROTATION, 0f, 180f)
            rotateAnimator.duration = if (firstDrawing) 0 else 300
            rotateAnimator.start()
        }

        override fun onItemCollapsed() {
            super.onItemCollapsed()
            // Hides the keyboard before the arrow turns, on expand as well as on collapse.
            itemView.context.hideKeyboard()
            collapseArrow(false)
        }

        override fun onItemExpanded() {
            super.onItemExpanded()
            itemView.context.hideKeyboard()
            expandArrow(false)
        }

        override fun bind(group: FilterExpandedGroup) {
            super.bind(group)
            binding.setVariable(BindingVariables.item, group)
            binding.executePendingBindings()
            binding.setLifecycleOwner(lifecycleOwner)

            // The arrow angle follows the group's current expanded value without animation. A null
            // value counts as collapsed.
            if (group.expanded.value == true) {
                expandArrow(true)
            } else {
                collapseArrow(true)
            }

            // cardView is nullable in the binding; when it is absent, visibility is left alone.
            viewBinding.cardView?.visibleOrGone(group.isCardVisible)
        }
    }

    inner class FilterButtonViewHolder(val binding: DataBindingBase) :
            GroupViewHolder(binding.root) {

        /**
         * Binds the view model and the group like the other holders, then gives the row its own
         * click listener after super.bind.
         */
        override fun bind(group: FilterExpandedGroup) {
            super.bind(group)
            binding.setVariable(BindingVariables.viewModel, viewModel)
            binding.setVariable(BindingVariables.item, group)
            binding.executePendingBindings()
            binding.setLifecycleOwner(lifecycleOwner)

            // A tap on this row calls activateCityFilter on the view model.
            itemView.setOnClickListener { viewModel.activateCityFilter() }
        }
    }

    inner class CityInputViewHolder(
        val cityBinding: DataBindingBase,
        val cityViewBinding: AbstractCardItemBinding
    ) : ExpandableViewHolder(cityBinding, cityViewBinding) {

        @SuppressLint("ClickableViewAccessibility")
        override fun bind(group: FilterExpandedGroup) {
            super.bind(group)

            // Relies on the filterCitiesGroup layout producing a SearchFormBinding, since group
            // type 6 always inflates that layout for this holder.
            val binding = cityBinding as SearchFormBinding
            cityBinding.setVariable(BindingVariables.viewModel, viewModel)

            // Only the first bound search field is remembered. Later city holders still clear
            // focus on, and show the keyboard for, that first field.
            if (cityEditText == null) {
                cityEditText = binding.searchInput
            }

            if (!this@VendorListAdapter::cityInputChanged.isInitialized) {
                cityInputChanged = object : TextWatcher {
                    override fun afterTextChanged(editable: Editable?) {
                        // Runs only when the text differs from what beforeTextChanged saw. Items
                        // marked VISIBLE_WHEN_EMPTY or ALWAYS_VISIBLE keep their visibility. Every
                        // other item becomes VISIBLE if its title contains the text (ignoring
                        // case) and INVISIBLE otherwise, and a null title counts as no match.
                        // Example: typing ber shows Berlin and hides Paris; clearing the field
                        // shows every titled item, because every string contains the empty string.
                        if (editable != null && editable.toString() != lastCitiesText) {
                            // Calculate filtered list
                            group.items
                                .filter {
                                    it.visibility != FilterItem.Visibility.VISIBLE_WHEN_EMPTY &&
                                            it.visibility != FilterItem.Visibility.ALWAYS_VISIBLE
                                }
                                .forEach { item ->
                                    val visibility = if (item.title?.contains(editable.toString(), true) == true) {
                                        FilterItem.Visibility.VISIBLE
                                    } else {
                                        FilterItem.Visibility.INVISIBLE
                                    }

                                    item.visibility = visibility
                                }

                            // The full refresh is posted to the list rather than run inside the
                            // text callback. The visibility changes alter getVisibleItems, and
                            // with it the child counts and view types.
                            recyclerView.post { notifyAdapterChanged() }
                        }
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                        // Saves the text before each edit so afterTextChanged can skip edits that
                        // leave it unchanged. This is also the first write to lastCitiesText.
                        lastCitiesText = s.toString()
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    private fun notifyAdapterChanged() {
                        notifyDataSetChanged()
                    }
                }
            }

            // Removing before adding keeps the shared watcher registered only once on this field,
            // even when the holder is bound again.
            binding.searchInput.removeTextChangedListener(cityInputChanged)
            binding.searchInput.addTextChangedListener(cityInputChanged)
            // The prefill runs only while no edit has happened yet. Each setText fires the watcher
            // immediately, which initializes lastCitiesText and re-filters visibility before the
            // loop checks the next item. A later checked item is therefore used only if its title
            // still matches the text already set.
            if (!this@VendorListAdapter::lastCitiesText.isInitialized) {
                for (item in group.items) {
                    if (item.checked == true && item.visibility == FilterItem.Visibility.VISIBLE) {
                        binding.searchInput.setText(item.title)
                    }
                }
            }

            // Each bind sets a new listener with its own stored down coordinates.
            binding.searchInput.setOnTouchListener(object : View.OnTouchListener {

                // Largest movement on each axis, in the event's pixel coordinates, for a down and
                // up pair to count as a tap.
                private val touchSlop = 200
                private var downX = 0f
                private var downY = 0f

                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            downX = event.x
                            downY = event.y
                        }

                        MotionEvent.ACTION_UP -> {
                            val upX = event.x
                            val upY = event.y

                            // A tap on an expanded group scrolls to its header, opens the keyboard
                            // for the remembered field, and returns true so the field does not
                            // handle this up event itself. A tap on a collapsed group clicks the
                            // card root, which runs the header click path from
                            // GroupViewHolder.bind, and falls through to return false.
                            if (isTap(downX, upX, downY, upY)) {
                                if (isGroupExpanded(group)) {
                                    val flatPosition = flatItems.getGroupFlatPosition(group)
                                    recyclerView.scrollToPosition(flatPosition)
                                    cityEditText?.let { it.context.showKeyboard(it) }
                                    return true
                                } else {
                                    cityBinding.root.performClick()
                                }
                            }
                        }
                    }

                    // Down events, and up events that are not taps, return false, leaving their
                    // handling to the field.
                    return false
                }

                private fun isTap(downX: Float, upX: Float, downY: Float, upY: Float): Boolean =
                    abs(downX - upX) <= touchSlop && abs(downY - upY) <= touchSlop
            })
        }
    }

    /**
     * The header holder binds the view model only, not the group.
     */
    inner class TitleViewHolder(val binding: DataBindingBase) :
            GroupViewHolder(binding.root) {

        override fun bind(group: FilterExpandedGroup) {
            super.bind(group)
            binding.setVariable(BindingVariables.viewModel, viewModel)
            binding.executePendingBindings()
            binding.setLifecycleOwner(lifecycleOwner)
        }
    }

    /**
     * Holder for GroupType.NONE and any unknown group type. It keeps the header click from
     * GroupViewHolder.bind but sets no binding variables.
     */
    inner class EmptyStateViewHolder(emptyView: View) : GroupViewHolder(emptyView)

    /**
     * Child holder with no bind method; the when in bindChild has no branch for it.
     */
    inner class EmptyViewHolder(itemView: View) : BaseViewHolder(itemView)

    inner class CitiesViewHolder(val binding: DataBindingBase, val viewBinding: ScreenBinding) :
            BaseViewHolder(binding.root) {

        fun bind(childItems: FilterItem, isAtBottomOfSection: Boolean) {
            // True for rows in a LOCATION group. It feeds both the isLocation binding variable and
            // the divider margin.
            val isDefaultLocation = childItems.group.type == FilterExpandedGroup.GroupType.LOCATION

            binding.setVariable(BindingVariables.item, childItems)
            binding.setVariable(BindingVariables.viewModel, viewModel)
            binding.setVariable(BindingVariables.lastItem, isAtBottomOfSection)
            binding.setVariable(BindingVariables.isLocation, isDefaultLocation)
            binding.executePendingBindings()
            binding.setLifecycleOwner(lifecycleOwner)


            // A null title becomes the text null through toString.
            var text = childItems.title.toString()

            if (childItems.cityFilter != null) {
                // A city row's FilterCitiesEntity, when present, gives its result type, appended
                // after one space.
                text += " ${childItems.cityFilter.resultType}"
            }
            val spannableText = SpannableString(text)
            applySpans(spannableText, childItems.title)

            viewBinding.labelView.text = spannableText

            val params: ViewGroup.MarginLayoutParams = viewBinding.dividerView.layoutParams as ViewGroup.MarginLayoutParams
            // Every row outside a LOCATION group, and the last row of a LOCATION group, gets the
            // dividerTopMargin dimension. Inner LOCATION rows get 0.
            val marginTop = if (!isDefaultLocation || isAtBottomOfSection) {
                viewBinding.dividerView.context.resources.getDimension(Dimens.dividerTopMargin).toInt()
            } else 0
            params.topMargin = marginTop

            viewBinding.dividerView.layoutParams = params
        }

        /**
         * The title range gets the primary color at normal size, and the rest of the text gets the
         * secondary color at 0.8 size; only the single character after the title is stretched
         * fourfold. Example: title Ab with result type X gives Ab X (length 4): primary covers 0
         * to 2, secondary 2 to 4, and the space at 2 to 3 is widened. A null title starts every
         * span at 0, so the whole text is secondary, smaller and stretched.
         */
        fun applySpans(spannableText: SpannableString, title: String?) {
            val primaryColor = itemView.context.color(ColorRes.primaryText)
            spannableText.setSpan(ForegroundColorSpan(primaryColor), 0, title?.length ?: 0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableText.setSpan(RelativeSizeSpan(1f), 0, title?.length ?: 0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            val secondaryColor = itemView.context.color(ColorRes.secondaryText)
            spannableText.setSpan(ForegroundColorSpan(secondaryColor), title?.length ?: 0, spannableText.toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableText.setSpan(RelativeSizeSpan(.8f), title?.length ?: 0, spannableText.toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableText.setSpan(ScaleXSpan(4f), title?.length ?: 0, getSpanEnd(spannableText, title), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        /**
         * Ends the stretch one character past the title, which is the separating space when a
         * result type was appended. When the text is no longer than the title, as with no city
         * entity, the end is the text length, which gives an empty span at the end of the title.
         */
        fun getSpanEnd(spannableText: SpannableString, title: String?): Int {
            return if (title == null || spannableText.length < title.length + 1) {
                spannableText.toString().length
            } else {
                (title.length + 1)
            }
        }
    }

    /**
     * Sets only binding variables for the location search row; it installs no listeners.
     */
    inner class ButtonViewHolder(val binding: DataBindingBase) :
            BaseViewHolder(binding.root) {

        fun bind(childItems: FilterItem, isAtBottomOfSection: Boolean) {
            binding.setVariable(BindingVariables.item, childItems)
            binding.setVariable(BindingVariables.viewModel, viewModel)
            binding.setVariable(BindingVariables.lastItem, isAtBottomOfSection)
            binding.executePendingBindings()
            binding.setLifecycleOwner(lifecycleOwner)
        }
    }

    inner class DateViewHolder(val binding: DataBindingBase, val viewBinding: CalendarBaseBinding) :
            BaseViewHolder(binding.root) {

        /**
         * Formats item values as yyyyMMdd, the key that onDateSelected uses to find and create
         * date items.
         */
        val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.getDefault())

        fun bind(group: FilterExpandedGroup, isAtBottomOfSection: Boolean) {
            binding.setVariable(BindingVariables.viewModel, viewModel)
            binding.setVariable(BindingVariables.lastItem, isAtBottomOfSection)
            binding.executePendingBindings()
            binding.setLifecycleOwner(lifecycleOwner)

            // Days before today cannot be picked. The minimum is committed again on every bind.
            viewBinding.calendarView.state().edit()
                .setMinimumDate(CalendarDay.today())
                .commit()

            // Each checked item that has a Date is marked selected; checked items without one are
            // skipped. Calendar.MONTH counts from 0 while CalendarDay months here count from 1,
            // hence the +1 (January: 0 becomes 1).
            val selectedItems = group.items.filter { it.checked == true }
            for (item in selectedItems) {
                val cal = Calendar.getInstance()
                val date = item.date
                if (date != null) {
                    cal.time = date
                    viewBinding.calendarView.setDateSelected(
                        CalendarDay.from(
                            cal[Calendar.YEAR],
                            cal[Calendar.MONTH] + 1, cal[Calendar.DAY_OF_MONTH]
                        ), true
                    )
                }
            }

            // Replaces any earlier listener, so picks go to the group from the current bind.
            viewBinding.calendarView.setOnDateChangedListener { _, calendarDate, isSelected ->
                onDateSelected(group, calendarDate, isSelected)
            }
        }

        private fun onDateSelected(
            group: FilterExpandedGroup,
            calendarDate: CalendarDay,
            isSelected: Boolean
        ) {
            // Turns the picked day back into a Date at local midnight, subtracting 1 from the
            // month to undo the +1 applied in bind.
            val date = GregorianCalendar(
                calendarDate.year,
                calendarDate.month - 1, calendarDate.day
            ).time

            // Finds items whose value is the picked day in yyyyMMdd. Exactly one match is toggled
            // through updateSelection; zero or several matches lead to a new item.
            val selectedDate = group.items.filter { it.value == dateFormat.format(date) }
                .let { if (it.size == 1) it[0] else null }

            if (selectedDate != null) {
                selectedDate.updateSelection(isSelected)
            } else {
                // The label uses the default-locale date format, the value uses yyyyMMdd, and the
                // Date is kept in date. The new item is INVISIBLE.
                val item = FilterItem(
                    group, DateFormat.getDateInstance().format(date),
                    dateFormat.format(date), FilterItem.ItemType.DATE,
                    FilterItem.WidgetType.NONE, date, isSelected, FilterItem.Visibility.INVISIBLE
                )
                // The new item is appended to the group's items, and the group is told through
                // onItemsChanged.
                group.items.add(item)
                group.onItemsChanged()
            }
        }
    }

    inner class CheckBoxViewHolder(val binding: DataBindingBase, val viewBinding: CheckableItemBinding) :
            BaseViewHolder(binding.root) {

        fun bind(childItems: FilterItem, isAtBottomOfSection: Boolean) {
            binding.setVariable(BindingVariables.item, childItems)
            binding.setVariable(BindingVariables.viewModel, viewModel)
            binding.setVariable(BindingVariables.lastItem, isAtBottomOfSection)
            binding.executePendingBindings()
            binding.setLifecycleOwner(binding.getLifecycleOwner())

            // The text appearance is chosen from the checked flag first, because setTextAppearance
            // can set size and color from the style. The fixed 17 sp size and checkBoxText color
            // come after it, so they apply in both states.
            with(viewBinding) {
                if (childItems.checked == true) {
                    ViewUtils.setTextAppearance(titleText, StyleRes.selectedTitle)
                } else {
                    ViewUtils.setTextAppearance(titleText, StyleRes.unselectedTitle)
                }
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
                titleText.setTextColor(binding.root.context.color(ColorRes.checkBoxText))
            }
        }
    }

    /**
     * Base for all child holders, passing the row's root view to ChildViewHolder.
     */
    open class BaseViewHolder(val containerView: View) : ChildViewHolder(containerView)
}
