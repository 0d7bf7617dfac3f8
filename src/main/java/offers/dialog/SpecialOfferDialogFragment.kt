/*
 * Presents a special offer dialog. The offer travels in the fragment arguments, onCreate copies it
 * into OffersViewModel, and that view model's events then decide how the dialog ends.
 * noDialogEvent marks the offer seen. selectedOfferIdsResult forwards the chosen ids to the
 * activity-scoped PagesViewModel and replaces this dialog with CompletedDialogFragment.
 * viewDialogEvent sets the shared enabled flag and opens the stored link. Both view models go to
 * the base class keyed by binding variable ids.
 */
package offers.dialog

import android.os.Bundle
import androidx.lifecycle.ViewModel
import app.gesture.BindingVariables
import app.gesture.DimenRes
import app.res2.StyleIds
import app.homescreen.BaseBindingDialogFragment
import pages.PagesViewModel
import livedata.Event
import homescreen2.HomeScreenViewModel
import net.wellavik.launcher.presentation.homescreen.model.offer.SpecialOffer
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent

class SpecialOfferDialogFragment : BaseBindingDialogFragment<OffersViewModel>(), KoinComponent {

    /**
     * This is set only by newInstance and is not saved in the arguments (a view model has no place
     * in a Bundle), so a fragment recreated by the system has none: its close and view all then
     * only dismiss it.
     */
    var hscVM: HomeScreenViewModel? = null
    /**
     * Scoped to the host activity, so the page numbers and flag written here outlive this dialog.
     */
    private val sharedViewModel: PagesViewModel by activityViewModel()
    val viewModel: OffersViewModel by viewModel()

    /**
     * Assigned only in onCreate when the arguments hold an offer; reading this lateinit before
     * then throws.
     */
    lateinit var viewAllLink: String
    /**
     * One instance key serves both newInstance and onCreate, so the writer and reader of the
     * argument match.
     */
    val offerArgKey: String = "special_offer"
    override fun getLayoutId(): Int = DimenRes.specialOfferDialog
    override fun getViewModelsByViewId(): Map<Int, ViewModel> {
        return mapOf(
            BindingVariables.viewModel to viewModel,
            BindingVariables.sharedViewModel to sharedViewModel
        )
    }

    companion object {
        fun newInstance(homeScreenActions: HomeScreenViewModel, specialOffer: SpecialOffer): SpecialOfferDialogFragment {
            val dialog = SpecialOfferDialogFragment()
            dialog.arguments = Bundle().apply {
                putParcelable(dialog.offerArgKey, specialOffer)
            }
            dialog.hscVM = homeScreenActions
            return dialog
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.attributes?.let {
            it.windowAnimations = StyleIds.dialogAnimation
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only the first two offers reach the view model. Three offers set only firstOffer, since
        // secondOffer needs exactly two. Zero offers set neither, but the message, link and
        // impressions are still set.
        arguments?.getParcelable<SpecialOffer>(offerArgKey)?.also {
            if (it.offers.isNotEmpty()) {
                viewModel.firstOffer.value = it.offers[0]
            }
            if (it.offers.size == 2) {
                viewModel.secondOffer.value = it.offers[1]
            }

            viewModel.message.value = it.viewAllTitle
            viewAllLink = it.viewAllUrl
            viewModel.logOfferImpressions(it.offers)
        }
        observeViewModels()
    }

    fun observeViewModels() {
        // Observers use the fragment itself as owner, so they stay active until the fragment is
        // destroyed rather than its view.
        viewModel.noDialogEvent.observe(this) {
            it.handle {
                hscVM?.markOfferSeen()
                dismiss()
            }
        }

        viewModel.selectedOfferIdsResult.observe(this) {
            it.handle {
                // Selected offer ids arrive as strings and are passed on as numbers
                val result = arrayListOf<Int>().apply {
                    // Any id that isn't a whole decimal number is skipped.
                    it.forEach { value: String ->
                        value.toIntOrNull()?.let { id -> this.add(id) }
                    }
                }
                // Ids are published before dismissing; for example "3", "x", "7" becomes [3, 7].
                sharedViewModel.pageNumbers.value = Event(result)
                dismiss()
                val mOfferDialog = CompletedDialogFragment.newInstance()
                // Shown through the activity's fragment manager, since this fragment is being
                // dismissed; activity!! throws if the fragment is already detached.
                mOfferDialog.show(activity!!.supportFragmentManager.beginTransaction(), "special_offer_completed")
            }
        }

        viewModel.viewDialogEvent.observe(this){
            it.handle {
                sharedViewModel.enabledFlag.value = Event(true)
                hscVM?.openUrl(viewAllLink)
                dismiss()
            }
        }
    }
}
