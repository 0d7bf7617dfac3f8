package inbox.home

import androidx.fragment.app.Fragment
import app.events.SharedEvents
import solnovo.PlannerSolnoVoController
import inbox.InboxHomeViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Dependencies are resolved lazily by Koin on first access, so they must not be read before the
 * fragment is attached.
 */
class InboxHomeFragment : Fragment()  {

    private val solnoVoController: PlannerSolnoVoController by inject()

    private val sharedEvents: SharedEvents by inject()

    private val viewModel: InboxHomeViewModel by viewModel()

}
