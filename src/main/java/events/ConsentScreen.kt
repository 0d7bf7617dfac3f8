package events

/**
 * The consent screens a web page can ask the app to open (its name, case-insensitive).
 */
enum class ConsentScreen {
    BANNER,
    PREFERENCE_CENTER
}
