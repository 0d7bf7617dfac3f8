/*
 * Supplies a screen that only inflates a constraint layout binding and returns its root, with no
 * data or listeners, and marks itself as both DeepScreen and NativeScreen.
 */
package app.tools

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding2.ConstraintBinding
import com.bravatec.android.lib.navigation.interfaces.DeepScreen
import com.bravatec.android.lib.navigation.interfaces.NativeScreen

class ToolsFragment : Fragment(), DeepScreen, NativeScreen {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ConstraintBinding.inflate(inflater, container, false).root
    }

}
