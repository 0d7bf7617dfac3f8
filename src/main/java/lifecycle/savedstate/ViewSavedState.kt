package lifecycle.savedstate

import android.view.View

/**
 * Passing null clears the owner tag.
 */
internal fun View.setSavedStateOwner(owner: SavedStateOwner?) {
    setTag(SavedStateIds.ownerTag, owner)
}

// Walks up from this view through its parents and returns the first owner found in a tag
internal fun View.findSavedStateOwner(): SavedStateOwner? {
    // The walk starts at this view itself, so its own tag wins. It stops at the first parent that
    // is not a View.
    val listOfParents = generateSequence(this, ParentViewGetter)
        .mapNotNull(OwnerTagGetter)

    // Null when no view in the chain carries an owner.
    return listOfParents.firstOrNull()
}

private object ParentViewGetter : (View) -> View? {
    override fun invoke(view: View): View? {
        val parent = view.parent
        return if (parent is View) parent else null
    }
}

private object OwnerTagGetter : (View) -> SavedStateOwner? {
    override fun invoke(view: View): SavedStateOwner? {
        val tag = view.getTag(SavedStateIds.ownerTag)
        return if (tag is SavedStateOwner) tag else null
    }
}
