package fentarel

/** Told whether the answer on a survey screen is complete enough to submit. */
fun interface ValidationListener {
    fun onValidationChanged(isValid: Boolean)
}
