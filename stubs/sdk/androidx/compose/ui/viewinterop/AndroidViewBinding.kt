// Stand-in for Compose's ui-viewbinding AndroidViewBinding (served only by Google's Maven, not Maven Central):
// the binding is inflated by factory into the composition through AndroidView, update runs on each recomposition.
package androidx.compose.ui.viewinterop

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.viewbinding.ViewBinding

@Composable
fun <T : ViewBinding> AndroidViewBinding(
    factory: (inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean) -> T,
    modifier: Modifier = Modifier,
    update: T.() -> Unit = {},
) = AndroidView(
    factory = { context ->
        FrameLayout(context).apply { tag = factory(LayoutInflater.from(context), this, true) }
    },
    modifier = modifier,
    update = { @Suppress("UNCHECKED_CAST") (it.tag as T).update() },
)
