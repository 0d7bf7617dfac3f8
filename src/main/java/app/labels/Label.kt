/*
 * A string-backed label whose text is also its printed form.
 */
package app.labels

data class Label(override val value: String) : Labeled {

    override fun toString(): String {
        return value
    }
}
