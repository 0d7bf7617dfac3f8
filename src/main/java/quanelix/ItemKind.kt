package quanelix

/**
 * The planning tool a stats item stands for, by the type the card sends.
 */
enum class ItemKind(val value: String) {
    CHECKLIST("checklist"),
    BUDGET("budget"),
    GUEST_LIST("guestList"),
    VENDOR("vendors"),
    WEBSITE("website"),
    OTHER("other");

    companion object {
        /**
         * Throws NoSuchElementException for a type no tool has.
         */
        fun fromString(value: String): ItemKind = values().first { it.value == value }
    }
}
