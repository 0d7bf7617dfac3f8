package net.wellavik.launcher.views.custom

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.text.Layout
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.bravatec.android.lib.android.extensions.textColor
import java.util.regex.Pattern
import resources.R

/**
 * A text view that automatically keeps as many lines of text as will
 * fit in the paragraph and ends the last line with a clickable "expand" link.
 */
class ExpandableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle) {
    private var needsRecalculation = false
    private var isEllipsized = false
    /**
     * Set while this class writes its own truncated text, so onTextChanged does not replace
     * originalText with it.
     */
    private var isUpdatingText = false
    private var originalText: CharSequence? = null
    private var maxLines = 0
    private var lineAddition = 0f
    private var lineMultiplier = 1.0f
    private var endPunctuationPattern: Pattern? = null

    /**
     * Interface definition for a callback to be invoked when the text is
     * clicked.
     */
    var onTextClick: (() -> Unit)? = null

    /**
     * Interface definition for a callback to be invoked when click the
     * [ExpandableTextView] "expand" link.
     */
    var onExpandClick: (() -> Unit)? = null

    private val expandText = context.getString(R.string.expand_text)

    var vendorSnippetExpanded: () -> Boolean = { false }

    init {
        // Calls super directly because the override below ignores ellipsize. The truncation here
        // replaces it.
        super.setEllipsize(null)
        val array = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.maxLines))
        // With no maxLines attribute the value is Int.MAX_VALUE, which switches to fitting as many
        // lines as the height allows.
        setMaxLines(array.getInt(0, Int.MAX_VALUE))
        array.recycle()
        setEndPunctuationPattern(END_PUNCTUATION_PATTERN)
    }

    private val ellipsizingLastFullyVisibleLine: Boolean
        /**
         * Gets whether the last visible line of the TextView will be ellipsized
         * if the text exceeds the number of lines allowed.
         *
         * @return Indicates whether the last fully visible line of the TextView will
         *         be ellipsized.
         */
        get() = maxLines == Int.MAX_VALUE
    private val fullyVisibleLinesCount: Int
        /**
         * Gets the number of lines which are entirely visible on the View.
         *
         * @return The number of lines
         */
        get() {
            // if evaluation of the last line is ever needed, we can create the layout once and reuse it when here and
            // in the measure/layout/size change.
            val tempLayout = createLayout("")
            // Line height is the bottom of line 0 of an empty layout. Integer division drops a
            // partial line, e.g. height 200, padding 10 and 10, line bottom 45 gives 180 / 45 = 4.
            val heightAvailable = (height - paddingTop
                    - paddingBottom)
            val totalLinesHeight = tempLayout.getLineBottom(0)
            return heightAvailable / totalLinesHeight
        }

    /**
     * Gets the number of lines on the View, based on the current evaluation parameters.
     */
    private val linesCount: Int
        get() {
            var count: Int
            if (ellipsizingLastFullyVisibleLine) {
                count = fullyVisibleLinesCount
                if (count == -1) {
                    count = 1
                }
            } else {
                count = maxLines
            }

            return count
        }

    /**
     * Sets the regular expression pattern used to trim end punctuation in the
     * truncated text. This method provides a way to
     * change what ending punctuation is removed in the truncated text.
     *
     * @param pattern The regex pattern used to trim end punctuation. By
     * default, the patten removes ending punctuation such as
     * ".", "," and " ".
     */
    private fun setEndPunctuationPattern(pattern: Pattern?) {
        endPunctuationPattern = pattern
    }

    /**
     * Returns a Layout with the specified string. This method creates a new
     * layout and is relatively expensive to run.
     *
     * @param workingText The text to measure.
     * @return Layout containing the specified text.
     */
    fun createLayout(workingText: CharSequence?): Layout {
        // Width excludes horizontal padding, and spacing matches setLineSpacing, so measured line
        // counts follow what is drawn.
        return StaticLayout(
            workingText, paint, width - paddingLeft - paddingRight,
            Layout.Alignment.ALIGN_NORMAL, lineMultiplier, lineAddition, false
        )
    }

    /**
     * The maximum number of lines of text to display in the TextView.
     *
     * @return The maximum number of lines.
     */
    override fun getMaxLines(): Int {
        return maxLines
    }

    override fun onDraw(canvas: Canvas) {
        // Recalculation waits for draw, when width and height are known. Size, padding and text
        // changes only set the flag.
        if (needsRecalculation) {
            updateText()
        }
        super.onDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // In height mode the line count depends on the view height.
        if (ellipsizingLastFullyVisibleLine) {
            needsRecalculation = true
        }
    }

    @SuppressLint("SuspiciousIndentation")
    override fun onTextChanged(
        text: CharSequence, start: Int, before: Int,
        after: Int
    ) {
        super.onTextChanged(text, start, before, after)
        if (!isUpdatingText) {
            originalText = text
            needsRecalculation = true
        }
    }

    @SuppressLint("SuspiciousIndentation")
    fun updateText() {
        // When expanded, the full text is shown and link clicks are turned off.
        if (vendorSnippetExpanded()) {
            setText(originalText)
            movementMethod = null
        } else {
            var isEllipsized = false
            var workingText = originalText
            val layout = createLayout(workingText)
            val linesCount = linesCount

            if (layout.lineCount > linesCount) {
                // Cuts at the end of the last allowed line, then drops trailing words until "… "
                // plus expandText fits. With no space left the loop stops even if it still
                // overflows.
                workingText = originalText?.subSequence(0, layout.getLineEnd(linesCount - 1))
                while (createLayout("$workingText… $expandText").lineCount > linesCount) {
                    val lastSpace = workingText.toString().lastIndexOf(' ')
                    if (lastSpace == -1) {
                        break
                    }
                    workingText = workingText?.subSequence(0, lastSpace)
                }
                // Keeps the spans. The pattern also matches an empty run at the end, so find()
                // always succeeds and the suffix replaces any trailing punctuation, e.g. "Hello,
                // world. " becomes "Hello, world… " plus expandText.
                if (workingText is Spannable) {
                    val builder = SpannableStringBuilder(workingText)
                    val endPunctuationRegexMatcher = endPunctuationPattern?.matcher(workingText)
                    if (null != endPunctuationRegexMatcher && endPunctuationRegexMatcher.find()) {
                        builder.replace(endPunctuationRegexMatcher.start(), workingText.length, "… $expandText")
                    }
                    workingText = builder
                } else {
                    // Plain text becomes a String here and loses nothing but trailing punctuation.
                    workingText = workingText?.let { endPunctuationPattern?.matcher(it)?.replaceFirst("") }
                    workingText = "$workingText… $expandText"
                }
                isEllipsized = true

            }

            workingText?.let {
                // Spans are applied whenever expandText occurs after index 0, even if nothing was
                // cut. At index 0 or when absent, the text is set plain.
                val end = it.indexOf(expandText).takeIf { index -> index > 0 }

                if (end != null) {
                    try {
                        isUpdatingText = true

                        // ClickableSpans only receive clicks with a LinkMovementMethod.
                        movementMethod = LinkMovementMethod.getInstance()

                        val regionEnd = it.length

                        val builder = SpannableStringBuilder(it).apply {

                            // Everything before expandText, including "… ", calls onTextClick.
                            // From expandText to the end calls onExpandClick.
                            setSpan(
                                object : ClickableSpan() {
                                    override fun onClick(textView: View) {
                                        onTextClick?.invoke()
                                    }

                                    override fun updateDrawState(ds: TextPaint) {
                                        ds.isUnderlineText = false
                                    }
                                },
                                0,
                                end,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                            )

                            setSpan(
                                object : ClickableSpan() {
                                    override fun onClick(textView: View) {
                                        onExpandClick?.invoke()
                                    }

                                    override fun updateDrawState(ds: TextPaint) {
                                        ds.isUnderlineText = true
                                    }
                                },
                                end,
                                regionEnd,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                            )

                            setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_default)), 0, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                            setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_link)), end, regionEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        }

                        // Setting the text fires onTextChanged, and isUpdatingText keeps
                        // originalText untouched. The finally block resets the flag even if
                        // building spans throws.
                        text = builder

                    } finally {
                        isUpdatingText = false
                    }
                } else {
                    // Here onTextChanged stores the shown text as originalText and sets
                    // needsRecalculation again.
                    isUpdatingText = false
                    textColor(R.color.text_default)
                    text = it
                }
            }

            // Cleared after the text is set, so the onTextChanged call above does not schedule
            // another pass.
            needsRecalculation = false
            if (isEllipsized != this.isEllipsized) {
                this.isEllipsized = isEllipsized
            }
        }
    }

    /**
     * Set line spacing
     *
     * @param add The value in pixels that should be added to each line other
     * than the last line. This will be applied to each line
     * that ends in a line break, even if it is the last line of
     * the paragraph.
     * @param mult The value by which each line's natural height should be
     * multiplied after the added size. This will be applied
     * to each line that ends in a line break.
     * @see android.widget.TextView.setLineSpacing
     */
    override fun setLineSpacing(add: Float, mult: Float) {
        // Stored so createLayout measures with the same spacing the TextView draws with.
        lineAddition = add
        lineMultiplier = mult
        super.setLineSpacing(add, mult)
    }

    override fun setEllipsize(where: TextUtils.TruncateAt) {
        // Ellipsize settings are not respected
    }

    /**
     * Sets the maximum number of lines to display in the text view. With
     * [Int.MAX_VALUE] the number of fully visible lines is used instead.
     *
     * @param maxLines The maximum number of lines to display in the text view.
     *
     * @attr ref android.R.styleable#TextView_maxLines
     */
    override fun setMaxLines(maxLines: Int) {
        // super also receives the value, so the TextView itself limits lines as well.
        super.setMaxLines(maxLines)
        this.maxLines = maxLines
        needsRecalculation = true
    }

    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        super.setPadding(left, top, right, bottom)
        if (ellipsizingLastFullyVisibleLine) {
            needsRecalculation = true
        }
    }

    companion object {
        /**
         * Matches any run, possibly empty, of . , … ; : or whitespace at the end of the text.
         */
        private val END_PUNCTUATION_PATTERN: Pattern = Pattern.compile("[.,…;:\\s]*$", Pattern.DOTALL)
    }
}
