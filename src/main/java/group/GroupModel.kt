package group

/**
 * What a group header shows: its title and how many rows it holds.
 */
class GroupModel(title: String = "", val count: Int = 0) {

    var title: String = title
        private set

    fun updateTitle(title: String) {
        this.title = title
    }
}
