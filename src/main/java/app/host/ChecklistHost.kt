package app.host

/**
 * The screen hosting the checklist list; its flag picks the list's row variant.
 */
interface ChecklistHost {
    fun hasFlag(): Boolean
}
