/*
 * A bottom sheet that renders a WhatsNewLayer passed to create(), which also stores the close
 * callback and turns off cancelling. Once the view exists, bindViews shows or hides each part
 * (subtitle, carousel title, carousel, bottom button) depending on whether its data is present and
 * non-empty. Tapping a carousel item or the bottom button clears dismissedWithoutAction, dismisses
 * the sheet and posts the URL as an Event on the shared events object. onDismiss then hands that
 * flag to the close callback, so true means the sheet was closed without following a link.
 */
package app.whatsnew

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import livedata.Event
import events.SharedEvents
import app.res2.DimenIds
import app.res2.StyleIds
import app.ui.binding2.WhatsNewBinding
import app.whatsnew.adapter.CarouselAdapter
import app.whatsnew.model.CarouselItemModel
import whatsnew.WhatsNewLayer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.bravatec.android.lib.android.extensions.addSpaceBetweenItems
import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.visible
import kotlin.math.roundToInt
import org.koin.android.ext.android.inject

/**
 * This is the dialog that shows the "What's new" view.
 */
internal class WhatsNewDialog : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment holds no reference to a
     * destroyed view hierarchy.
     */
    private var binding: WhatsNewBinding? = null

    private var layer: WhatsNewLayer? = null

    private var onCloseListener: ((confirmed: Boolean) -> Unit)? = null

    private val viewModel: SharedEvents by inject()

    /**
     * Starts true and is set to false just before a link-triggered dismiss, which lets onDismiss
     * tell the two ways of closing apart.
     */
    private var dismissedWithoutAction: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be applied here, before the dialog is built, for the bottom sheet theme
        // to take effect.
        setStyle(STYLE_NORMAL, StyleIds.bottomSheetStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = WhatsNewBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The callback runs before super, with whatever value the flag has at that moment.
        onCloseListener?.invoke(dismissedWithoutAction)
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
        // The sheet content's parent carries the BottomSheetBehavior, and forcing STATE_EXPANDED
        // shows the full content instead of a partial height.
        BottomSheetBehavior.from<View>(requireView().parent as View).apply {
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.bindViews()
    }

    private fun WhatsNewBinding.bindCloseButton() {
        closeLayer.setSafeOnClickListener { this@WhatsNewDialog.dismiss() }
    }

    private fun WhatsNewBinding.bindLayerSubtitle() {
        // A null layer, a missing subtitle or an empty string hides the view; for example, "" ends
        // in gone().
        layer?.subtitle?.takeIf(String::isNotEmpty)?.let { subtitle ->
            layerSubtitle.visible()
            layerSubtitle.text = subtitle
        } ?: layerSubtitle.gone()
    }

    private fun WhatsNewBinding.bindCarouselTitle() {
        layer
            ?.carousel
            ?.takeIf { !it.title.isNullOrEmpty() && !it.items.isNullOrEmpty() }
            ?.let {
                carouselTitle.visible()
                carouselTitle.text = it.title
            } ?: carouselTitle.gone()
    }

    private fun WhatsNewBinding.bindCarousel() {
        layer
            ?.carousel
            ?.items
            ?.takeIf(List<WhatsNewLayer.CarouselItem>::isNotEmpty)
            ?.let { carouselItems ->
                carousel.apply {
                    visible()
                    setHasFixedSize(true)
                    // Items scroll horizontally in their original list order.
                    layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                    adapter = CarouselAdapter(
                        carouselItems.map {
                            CarouselItemModel(
                                url = it.link?.url,
                                title = it.title,
                                image = it.image,
                                isHorizontalItem = it.layout == WhatsNewLayer.CarouselItem.Layout.VIDEO
                            )
                        },
                    ) { url ->
                        dismissedWithoutAction = false
                        // The flag is cleared before dismiss(), so the close callback receives
                        // false; the URL is posted after the sheet starts closing.
                        dismiss()
                        viewModel.openUrlEvent().value = Event(url)
                    }
                    // The spacing dimension is rounded to whole pixels, e.g. 12.6 becomes 13.
                    addSpaceBetweenItems(carousel.resources.getDimension(DimenIds.carouselItemSpacing).roundToInt())
                }
            } ?: carousel.gone()
    }

    private fun WhatsNewBinding.bindBottomAction() {
        layer
            ?.button
            ?.title
            ?.takeIf(String::isNotEmpty)
            ?.let {
                bottomAction.apply {
                    visible()
                    text = it
                    // The URL is read at tap time, and if it is missing or empty the tap does
                    // nothing and the sheet stays open.
                    setSafeOnClickListener {
                        layer
                            ?.button
                            ?.url
                            ?.takeIf(String::isNotEmpty)
                            ?.let {
                                dismissedWithoutAction = false
                                dismiss()
                                viewModel.openUrlEvent().value = Event(it)
                            }
                    }
                }
            } ?: bottomAction.gone()
    }

    private fun WhatsNewBinding.bindViews() {
        bindCloseButton()
        // With no layer the title text is set to null.
        layerTitle.text = layer?.layerTitle
        bindLayerSubtitle()
        bindCarouselTitle()
        bindCarousel()
        bindBottomAction()
    }

    companion object {
        fun create(
            whatsNewLayer: WhatsNewLayer?,
            onClose: ((confirmed: Boolean) -> Unit)?,
        ): WhatsNewDialog {
            return WhatsNewDialog().apply {
                // Back presses and outside taps do not close the sheet, so only the close button
                // or a link action dismisses it.
                isCancelable = false
                this.layer = whatsNewLayer
                this.onCloseListener = onClose
            }
        }
    }
}
