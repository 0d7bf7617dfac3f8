/*
 * Holds a selected tag set alongside an observable of tag sets.
 */
package app.state

import common.Observable
import common.MutableObservable

class TagSelectionState {
    val tagsFlow: Observable<Set<String>> = MutableObservable()
    var tags: Set<String> = emptySet()
}
