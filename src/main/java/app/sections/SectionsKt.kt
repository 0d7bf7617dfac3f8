package app.sections

import contacts.picker.ContactListItem
import contacts.picker.ContactListItem.ContactItem
import contacts.picker.ContactListItem.HeaderLetter
import java.util.Locale

// Groups contacts under one header per first letter. Each group is sorted by name, and only its last item has no separator.
fun List<ContactItem>.groupByFirstLetter(): List<ContactListItem> {
    return groupBy {
        // Root-locale uppercasing merges "anna" and "Anna" under one header; an empty name makes
        // first() throw.
        it.fullName().uppercase(Locale.ROOT).first()
    }.map { (letter, items) ->
        val header = HeaderLetter(letter.toString())
        val sortedItems = items.sortedBy { it.fullName() }.apply {
            forEach { it.drawSeparator = true }
            // groupBy yields no empty group, so last() never throws.
            last().drawSeparator = false
        }
        header to sortedItems
    }.sortedBy { it.first.letter }.flatMap {
        listOf(it.first) + it.second
    }
}
