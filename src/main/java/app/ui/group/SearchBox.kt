package app.ui.group

/**
 * The categories list's search box.
 */
object SearchBox {
    /** Its size: as laid out, enlarged while the user searches, shrunk once the list scrolls. */
    enum class Mode { NORMAL, LARGE, SMALL }
}
