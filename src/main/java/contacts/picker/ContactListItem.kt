/*
 * Defines the two row kinds of the contact list: a header letter compared by its letter alone, and
 * an abstract contact.
 */
package contacts.picker

interface ContactListItem {
    class HeaderLetter(val letter: String) : ContactListItem {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is HeaderLetter) return false

            if (letter != other.letter) return false

            return true
        }

        override fun hashCode(): Int = letter.hashCode()

        override fun toString(): String = "HeaderLetter(letter=$letter)"
    }

    /**
     * Both flags are mutable so that holders can change selection in place.
     */
    abstract class ContactItem(var isSelected: Boolean = false, var drawSeparator: Boolean = true) : ContactListItem {
        abstract fun fullName(): String
    }
}
