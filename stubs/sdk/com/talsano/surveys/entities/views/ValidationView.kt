// Stand-in for the talsano surveys SDK's form views' contracts (no registry serves the SDK): a view
// checked on submit, showing its error when its value fails its rule; a view whose value counts
// for the submit button's state; a view that gives an answer.
package com.talsano.surveys.entities.views

interface ValidationView<T> {
    fun updateErrorVisibility(): Boolean

    fun setValidation(errorText: String?, validator: (T) -> Boolean)

    fun validate(): Boolean

    // The short name the app calls.
    fun b(): Boolean = updateErrorVisibility()
}

interface InitialValidationView {
    // Whether the value is complete, without showing an error.
    fun a(): Boolean
}

interface AnswerableView {
    fun getAnswer(): String?
}
