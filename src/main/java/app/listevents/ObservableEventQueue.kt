/*
 * Wraps an observable array list so that each change becomes a ListEvent and is appended to a
 * queue. After each change the same queue object is posted to a LiveData, so observers receive the
 * whole backlog and drain it themselves. Moves are recorded as updates of their source range.
 */
package app.listevents

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import java.util.Queue
import java.util.concurrent.LinkedBlockingQueue

/**
 * Transforms [ObservableArrayList] into list of events that you can consume one by one
 */
open class ObservableEventQueue<T>(collection: Collection<T>? = null) : ObservableArrayList<T>() {

    private val queue = LinkedBlockingQueue<ListEvent>()

    private val queueLiveData = MutableLiveData<Queue<ListEvent>>()

    init {

        if (collection != null) {
            // These items are added before the callback is registered, so the initial contents
            // produce no event.
            addAll(collection)
        }

        addOnListChangedCallback(object : ObservableList.OnListChangedCallback<ObservableList<T>>() {

            override fun onChanged(sender: ObservableList<T>) = enqueue(ListEvent.Reset)

            override fun onItemRangeInserted(sender: ObservableList<T>, positionStart: Int, itemCount: Int) {
                enqueue(ListEvent.Inserted(positionStart, itemCount))
            }

            override fun onItemRangeRemoved(sender: ObservableList<T>, positionStart: Int, itemCount: Int) {
                enqueue(ListEvent.Removed(positionStart, itemCount))
            }

            override fun onItemRangeMoved(sender: ObservableList<T>, fromPosition: Int, toPosition: Int, itemCount: Int) {
                // Only the source range is reported, and the destination position is dropped.
                enqueue(ListEvent.Updated(fromPosition, itemCount))
            }

            override fun onItemRangeChanged(sender: ObservableList<T>, positionStart: Int, itemCount: Int) {
                enqueue(ListEvent.Updated(positionStart, itemCount))
            }

        })
    }

    fun enqueue(action: ListEvent) {
        queue.offer(action)
        // Setting value must happen on the main thread. The queue is posted as is rather than
        // copied, so events stay in it until an observer removes them.
        queueLiveData.value = queue
    }

    override val size: Int
        get() = super.size

    fun observe(lifecycleOwner: LifecycleOwner, observer: Observer<Queue<ListEvent>>) {
        queueLiveData.observe(lifecycleOwner, observer)
    }

    override fun removeAt(index: Int): T {
        return super.removeAt(index)
    }

    fun removeObservers(lifecycleOwner: LifecycleOwner) {
        queueLiveData.removeObservers(lifecycleOwner)
    }

}
