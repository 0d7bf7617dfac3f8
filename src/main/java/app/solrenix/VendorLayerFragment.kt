/*
 * Bottom sheet offering three choices for a vendor layer: search for more, report an already
 * contracted vendor, or ask later. newInstance stores the layer and the three callbacks directly
 * on the instance. onCreateView inflates the binding, onViewCreated fills titles and click
 * handlers from the layer, and onDestroyView drops the binding. Each handler runs its callback
 * before dismissing the sheet, and the first two do nothing when their data is missing.
 */
package app.solrenix

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import app.ui.binding3.SolreNixBinding
import net.wellavik.launcher.presentation.homescreen.model.vendorLayer.VendorInfo
import net.wellavik.launcher.presentation.homescreen.model.vendorLayer.VendorLayer

class VendorLayerFragment : BottomSheetDialogFragment() {

    /**
     * Holds the view binding only between onCreateView and onDestroyView; it is null outside that
     * span.
     */
    private var binding: SolreNixBinding? = null
    private var vendorLayer: VendorLayer? = null
    private var onClickSearch: ((url: String) -> Unit)? = null
    private var onClickFound: ((vendorInfo: VendorInfo) -> Unit)? = null
    private var onClickAfter: (() -> Unit)? = null

    companion object Factory {
        fun newInstance(
            vendorLayer: VendorLayer,
            onClickSearch: ((url: String) -> Unit)?,
            onClickFound: ((vendorInfo: VendorInfo) -> Unit)?,
            onClickAfter: (() -> Unit)?
        ) = VendorLayerFragment().apply {
            this.vendorLayer = vendorLayer
            this.onClickSearch = onClickSearch
            this.onClickFound = onClickFound
            this.onClickAfter = onClickAfter
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container, because the fragment adds the returned root
        // itself.
        return SolreNixBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs only while the binding exists; any title missing from the layer leaves its view
        // with null text.
        binding?.run { bindViews(this) }
    }

    fun bindViews(binding: SolreNixBinding) {
        binding.title.text = vendorLayer?.title
        binding.searchMoreTitle.text = vendorLayer?.options?.search?.title
        binding.alreadyContractedTitle.text = vendorLayer?.options?.found?.title
        binding.askLater.text = vendorLayer?.link?.title
        binding.searchMoreCard.setSafeOnClickListener {
            // A null or empty url leaves the sheet open without calling back.
            vendorLayer?.options?.search?.url?.takeIf { it.isNotEmpty() }?.apply {
                onClickSearch?.invoke(this)
                dismiss()
            }
        }

        binding.alreadyContractedCard.setSafeOnClickListener {
            // Without a vendor the tap is ignored and the sheet stays open.
            vendorLayer?.options?.found?.vendor?.apply {
                onClickFound?.invoke(this)
                dismiss()
            }
        }

        // Asking later needs no data from the layer, so this tap calls back when a callback is set
        // and always dismisses.
        binding.askLater.setSafeOnClickListener {
            onClickAfter?.invoke()
            dismiss()
        }
    }
}
