/*
 * Models view content states; the one case here is the ContentState singleton.
 */
package error

abstract class ViewStateContents {
    object ContentState : ViewStateContents()
}
