package list.model

/**
 * Interface to be implemented by the elements of the Item List
 */
interface ListItem {
    /**
     * The id identifies an element within the list.
     */
    val id: Int
    val title: String
}
