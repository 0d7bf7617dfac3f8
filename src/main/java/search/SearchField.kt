package search

object SearchField {
    /** Told each new text of a search field. */
    interface TextChangeListener {
        fun onTextChanged(text: String?)
    }
}
