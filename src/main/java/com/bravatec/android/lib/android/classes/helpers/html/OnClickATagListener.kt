package com.bravatec.android.lib.android.classes.helpers.html

import android.view.View

/**
 * Receives clicks on anchor tags of text rendered from HTML, with the link target and the whole
 * text, so the caller can decide whether to consume them.
 */
interface OnClickATagListener {

    /**
     * Callback to handle click on tag A inside the HTML text.
     * @param widget the widget where the text is drawn. Usually it is a @see[TextView]
     * @param spannedText contains the whole text which comes from the HTML
     * @param href the URL from the tag A
     * @return true to consume the event (not to propagate) or false otherwise
     */
    fun onClick(widget: View, spannedText: String, href: String): Boolean
}
