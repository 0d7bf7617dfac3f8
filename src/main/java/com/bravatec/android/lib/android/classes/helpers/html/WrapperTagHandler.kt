/*
 * Return true when the element is handled here, so the stored SAX handler skips it.
 */
package com.bravatec.android.lib.android.classes.helpers.html

import android.text.Editable

import org.xml.sax.Attributes

interface WrapperTagHandler {
    fun handleTag(opening: Boolean, tag: String, output: Editable?, attributes: Attributes?): Boolean
}
