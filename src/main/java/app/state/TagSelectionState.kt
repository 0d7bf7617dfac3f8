package app.state

import observable.Observable
import observable.SimpleObservable
import util.CollectionUtils

class TagSelectionState {
    val tagsFlow: Observable<Set<String>> = SimpleObservable()
    /**
     * Assigning tags does not publish to tagsFlow; the two are updated independently.
     */
    var tags: Set<String> = CollectionUtils.emptySet()
}
