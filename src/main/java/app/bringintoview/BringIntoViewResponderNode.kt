package app.bringintoview

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import app.bringintoview.a_2
import app.bringintoview.b_2
import app.bringintoview.c_2
import app.bringintoview.h_2
import app.bringintoview.i_2
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import x2.g_2
import x2.j_2

/**
 * Node that passes bring-into-view requests of its children on to [responder] and to its parent.
 */
internal class BringIntoViewResponderNode(
    var responder: h_2,
) : a_2(), c_2 {
    val bringIntoViewLocal: g_2 = j_2.b(b_2.a() to this)

    override fun S(): g_2 = bringIntoViewLocal

    override suspend fun bringChildIntoView(
        childCoordinates: LayoutCoordinates,
        boundsProvider: () -> Rect?,
    ) {
        // Bounds of the child in this node's coordinates, or null while either node is detached.
        fun localRect(): Rect? {
            val thisNode = M1() ?: return null
            if (!childCoordinates.isAttached) return null
            val rect = boundsProvider() ?: return null
            return i_2.a(thisNode, childCoordinates, rect)
        }

        // Recomputed on every call, so the parent sees this child's current bounds rather than
        // those at request time.
        val parentRect = { localRect()?.let { responder.s0(it) } }

        // coroutineScope returns only after both launches finish, so the responder and the parent
        // request run concurrently, and a failure in one cancels the other.
        coroutineScope {
            launch {
                responder.q0(::localRect)
            }
            // With this node detached, the parent is not asked.
            launch {
                // Transform our bounds into our parent's bounds and contribute them up.
                O1().bringChildIntoView(M1() ?: return@launch, parentRect)
            }
        }
    }
}
