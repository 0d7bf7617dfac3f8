/*
 * Splices a hook into the SAX parse that Html.fromHtml runs, so that chosen tags can be handled
 * with their attributes. The first handleTag call, made for a tag Html does not interpret, stores
 * the output Editable and the reader's current ContentHandler and then installs this object as the
 * handler. From then on, every SAX event goes to the stored handler. The exceptions are start and
 * end element events that the WrapperTagHandler reports as handled. Events that arrive before that
 * first call never pass through here.
 */
package com.bravatec.android.lib.android.classes.helpers.html

import android.text.Editable
import android.text.Html

import org.xml.sax.Attributes
import org.xml.sax.ContentHandler
import org.xml.sax.Locator
import org.xml.sax.XMLReader

class WrapperContentHandler(
    private val tagHandler: WrapperTagHandler
) : ContentHandler, Html.TagHandler {

    private var contentHandler: ContentHandler? = null
    private var spannableStringBuilder: Editable? = null

    override fun characters(ch: CharArray, start: Int, length: Int) {
        contentHandler?.characters(ch, start, length)
    }

    override fun endDocument() {
        contentHandler?.endDocument()
    }

    override fun endElement(uri: String, localName: String, qName: String) {
        // Closing tags have no attributes, so null is passed. A true result also hides the end tag
        // from the stored handler, so the built-in styling for it is not closed.
        if (!tagHandler.handleTag(false, localName, output = spannableStringBuilder, attributes = null)) {
            contentHandler?.endElement(uri, localName, qName)
        }
    }

    override fun endPrefixMapping(prefix: String) {
        contentHandler?.endPrefixMapping(prefix)
    }

    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
        // The null check makes the swap happen only once. Later handleTag calls from the stored
        // handler are ignored, which keeps this object from wrapping itself.
        if (contentHandler == null) {
            spannableStringBuilder = output
            contentHandler = xmlReader.contentHandler
            xmlReader.contentHandler = this
        }
    }

    override fun ignorableWhitespace(ch: CharArray, start: Int, length: Int) {
        contentHandler?.ignorableWhitespace(ch, start, length)
    }

    override fun processingInstruction(target: String, data: String) {
        contentHandler?.processingInstruction(target, data)
    }

    override fun setDocumentLocator(locator: Locator) {
        contentHandler?.setDocumentLocator(locator)
    }

    override fun skippedEntity(name: String) {
        contentHandler?.skippedEntity(name)
    }

    override fun startDocument() {
        contentHandler?.startDocument()
    }

    override fun startElement(uri: String, localName: String, qName: String, attributes: Attributes) {
        if (!tagHandler.handleTag(true, localName, output = spannableStringBuilder, attributes = attributes)) {
            contentHandler?.startElement(uri, localName, qName, attributes)
        }
    }

    override fun startPrefixMapping(prefix: String, uri: String) {
        contentHandler?.startPrefixMapping(prefix, uri)
    }
}
