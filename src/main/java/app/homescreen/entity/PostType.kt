package app.homescreen.entity

/**
 * The kind of a community post, by the numeric code the card sends; debates are told apart on the
 * feed, every other code reads as an article.
 */
enum class PostType(val value: Int) {
    ARTICLE(0),
    DEBATE(1);

    companion object {
        fun fromValue(value: Int): PostType = values().firstOrNull { it.value == value } ?: ARTICLE
    }
}
