// Stand-in for com.cpiz:BubbleView (not served by the registries this build uses): the bubble is
// drawn as a plain text view, without the arrow and rounded outline the library paints.
package com.cpiz.android.bubbleview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class BubbleTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs)
