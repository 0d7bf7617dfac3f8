package relatedexpensemodel

sealed class RelatedExpenseErrors : Throwable() {
    /**
     * The expense list could not be loaded.
     */
    object LoadError : RelatedExpenseErrors()
}
