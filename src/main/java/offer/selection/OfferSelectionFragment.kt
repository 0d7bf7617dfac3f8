/*
 * Shows a dialog that lists a special offer's entries, lets the user check them, and hands the
 * choice to view models. The confirm button sends the checked offers to OffersViewModel. Its
 * results come back through observers registered in onCreate, which dismiss the dialog and notify
 * the home-screen and pages view models. The confirm button stays disabled until at least one
 * offer is checked.
 */
package offer.selection

import app.offers.OfferAdapter as OffersAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding3.ConstraintScreenBinding
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import livedata.Event
import homescreen2.HomeScreenViewModel
import net.wellavik.launcher.presentation.homescreen.model.offer.SpecialOffer
import offers.dialog.OffersViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import pages.PagesViewModel
import app.res2.StyleIds

class OfferSelectionFragment : DialogFragment() {

    private val selectionViewModel: OffersViewModel by viewModel()
    private val sharedViewModel: PagesViewModel by activityViewModel()

    private var binding: ConstraintScreenBinding? = null
    /**
     * Only newInstance sets this; when it is null, setupViews returns before attaching the list or
     * any click listeners.
     */
    private var specialOffer: SpecialOffer? = null
    /**
     * Assigned only by newInstance, and both observers call it, so it must be set before either
     * event fires.
     */
    lateinit var hscVM: HomeScreenViewModel

    companion object {
        fun newInstance(specialOffer: SpecialOffer, viewModel: HomeScreenViewModel) =
            OfferSelectionFragment().apply {
                this.specialOffer = specialOffer
                this.hscVM = viewModel
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, StyleIds.dialogTheme)
        // Observers use the fragment's own lifecycle, not the view's, so they are registered once
        // per fragment instance.
        observeViewModels()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val b = ConstraintScreenBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onDestroyView() {
        // With binding cleared, updateConfirmButton does nothing until a new view is created.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { setupViews(it) }
    }

    private fun setupViews(b: ConstraintScreenBinding) {
        // This runs before the null check, so the button is disabled even when there is no offer.
        updateConfirmButton()

        val localSpecialOffer = specialOffer ?: return
        // The list is copied, but its items are the same objects whose checked flags the confirm
        // and enable checks read through specialOffer.
        val adapter = OffersAdapter(localSpecialOffer.offers.toMutableList())
        adapter.onOfferClick = { updateConfirmButton() }

        val layoutManager = LinearLayoutManager(activity)
        b.recyclerView.apply {
            setHasFixedSize(true)
            this.layoutManager = layoutManager
            this.adapter = adapter
        }

        b.button.setSafeOnClickListener {
            // For example, offers A (checked) and B (unchecked) publish [A]; with no offer, an
            // empty list is published.
            selectionViewModel.offers.value = specialOffer?.offers?.filter { it.checked } ?: arrayListOf()
            selectionViewModel.acceptSpecialOffers()
        }
        b.close.setSafeOnClickListener {
            selectionViewModel.trackNoDialogClick()
        }

        b.selectAll.setSafeOnClickListener {
            adapter.selectAll()
            adapter.notifyDataSetChanged()
        }
    }

    private fun updateConfirmButton() {
        // No offer gives false, and one checked offer is enough to enable the button.
        binding?.button?.componentEnabled = specialOffer?.offers?.any { it.checked } ?: false
    }

    private fun observeViewModels() {
        selectionViewModel.noDialogEvent.observe(this) {
            it.handle {
                hscVM.markOfferSeen()
                dismiss()
            }
        }
        selectionViewModel.selectedOfferIdsResult.observe(this) { event ->
            event.handle {
                // Ids are converted to Int before being published to the activity-scoped model for
                // the pages screen; an id that isn't a whole decimal number is skipped.
                sharedViewModel.pageNumbers.value = Event(it.mapNotNull { it.toIntOrNull() })
                dismiss()
                hscVM.showLoading()
            }
        }
    }
}
