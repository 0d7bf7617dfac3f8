/*
 * A clickable URL span that passes its URL string to a callback given by the caller, instead of
 * running URLSpan's default click handling.
 */
package com.bravatec.android.lib.android.spans

import android.annotation.SuppressLint
import android.os.Parcel
import android.text.style.URLSpan
import android.view.View

@SuppressLint("ParcelCreator")
@Suppress("CanBeParameter")
class ExternalActionURLSpan : URLSpan {

    private val onClick: (String) -> (Unit)

    constructor(onUrlClick: (String) -> (Unit), url: String) : super(url) {
        this.onClick = onUrlClick
    }

    constructor(onUrlClick: (String) -> (Unit), parcel: Parcel) : super(parcel) {
        this.onClick = onUrlClick
    }

    override fun onClick(widget: View) {
        // The URL comes from the constructor string or from the Parcel read by super, and goes to
        // the callback.
        this.onClick(this.getURL())
    }

}
