/*
 * Header view for a bottom sheet that shows a title between optional start and end text actions,
 * all held in an inflated view binding. Each property setter writes straight into the bound views.
 * Changes to action text or boldness post a TitleWidthUpdater, which caps the title width so that
 * both actions still fit. Layout attributes are read once in init and routed through the same
 * setters, so values set in XML and in code behave alike.
 */
package net.wellavik.planner.ui.views.bottomsheetheader

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import net.wellavik.libraries.android.extensions.setClickAction
import net.wellavik.libraries.android.extensions.setVisible
import net.wellavik.planner.ui.R
import net.wellavik.planner.ui.databinding.BottomSheetHeaderViewBinding

class BottomSheetHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), AccessibilityTitleSupport {

    var title: String?
        get() = viewBinding.tvBottomSheetTitle.text?.toString()
        set(value) {
            viewBinding.tvBottomSheetTitle.text = value
            // Only a non-null title is passed to addAccessibilityTitle, so setting null clears the
            // text without calling it.
            value?.let { viewBinding.addAccessibilityTitle(it) }
        }

    var startActionText: String?
        get() = viewBinding.lnkBottomSheetStart.text?.toString()
        set(value) {
            viewBinding.lnkBottomSheetStart.text = value
            // Null or empty text hides the action, and because the action width changes, the title
            // cap is recomputed.
            viewBinding.lnkBottomSheetStart.setVisible(!value.isNullOrEmpty())
            postTitleWidthUpdate()
        }

    var startActionBold: Boolean = true
        set(value) {
            field = value
            // Typeface.create keeps the current family and swaps only the style; bold text widens
            // the action, so the title cap is recomputed.
            viewBinding.lnkBottomSheetStart.setTypeface(Typeface.create(viewBinding.lnkBottomSheetStart.typeface, if (value) Typeface.BOLD else Typeface.NORMAL))
            postTitleWidthUpdate()
        }

    var startActionEnabled: Boolean
        get() = viewBinding.lnkBottomSheetStart.isEnabled
        set(value) {
            viewBinding.lnkBottomSheetStart.isEnabled = value
        }

    var onStartActionClick: (() -> Unit)? = null
        set(value) {
            field = value
            // A new listener is built on each assignment, and a null value gives a listener whose
            // clicks do nothing.
            viewBinding.lnkBottomSheetStart.setClickAction(StartActionClickListener(value))
        }

    var endActionText: String?
        get() = viewBinding.lnkBottomSheetEnd.text?.toString()
        set(value) {
            viewBinding.lnkBottomSheetEnd.text = value
            viewBinding.lnkBottomSheetEnd.setVisible(!value.isNullOrEmpty())
            postTitleWidthUpdate()
        }

    var endActionBold: Boolean = true
        set(value) {
            field = value
            viewBinding.lnkBottomSheetEnd.setTypeface(Typeface.create(viewBinding.lnkBottomSheetEnd.typeface, if (value) Typeface.BOLD else Typeface.NORMAL))
            postTitleWidthUpdate()
        }

    var endActionEnabled: Boolean
        get() = viewBinding.lnkBottomSheetEnd.isEnabled
        set(value) {
            viewBinding.lnkBottomSheetEnd.isEnabled = value
        }

    var onEndActionClick: (() -> Unit)? = null
        set(value) {
            field = value
            viewBinding.lnkBottomSheetEnd.setClickAction(EndActionClickListener(value))
        }

    /**
     * Lazy inflation attaches the layout to this view the first time any setter runs, including
     * the setters called from init.
     */
    private val viewBinding: BottomSheetHeaderViewBinding by lazy {
        BottomSheetHeaderViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    init {
        // Without attrs nothing is applied, so the bold fields read true while the views keep the
        // typeface from the layout.
        attrs?.let {
            val a = context.obtainStyledAttributes(it, R.styleable.BottomSheetHeaderView, defStyleAttr, 0)
            title = a.getString(R.styleable.BottomSheetHeaderView_android_title)
            startActionText = a.getString(R.styleable.BottomSheetHeaderView_startActionText)
            // Bold and enabled default to true when the attribute is absent, matching the field
            // defaults.
            startActionBold = a.getBoolean(R.styleable.BottomSheetHeaderView_startActionBold, true)
            startActionEnabled = a.getBoolean(R.styleable.BottomSheetHeaderView_startActionEnabled, true)
            endActionText = a.getString(R.styleable.BottomSheetHeaderView_endActionText)
            endActionBold = a.getBoolean(R.styleable.BottomSheetHeaderView_endActionBold, true)
            endActionEnabled = a.getBoolean(R.styleable.BottomSheetHeaderView_endActionEnabled, true)
            a.recycle()
        }
    }

    private fun postTitleWidthUpdate() {
        // Posting defers the width read until queued layout work has run, since action widths read
        // too early may be stale. Each setter call posts its own updater, so several may run one
        // after another.
        viewBinding.root.post(TitleWidthUpdater(viewBinding, this))
    }
}
