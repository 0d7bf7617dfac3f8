package app.cards

/**
 * A card the content card holder shows: a caption, an image, a body and a subtitle, and the texts
 * of its two buttons (footer for the primary one, title for the secondary one).
 */
interface CardModel {
    fun caption(): String?
    fun image(): String?
    fun body(): String?
    fun subtitle(): String?
    fun footer(): String?
    fun title(): String?
}
