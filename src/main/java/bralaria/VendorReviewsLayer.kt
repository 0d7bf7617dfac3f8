package bralaria

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import soldetro.ui.VendorReviewsBody
import soldetro.ui.VendorReviewsFooter
import soldetro.ui.VendorsContentBlock

/**
 * The vendor reviews layer: header, title and subtitle, the hired vendors when there are any, then the
 * buttons. With no vendors the write-a-review button sits under the subtitle, otherwise in the footer.
 */
@Composable
fun VendorReviews(
    inputArguments: VendorReviews,
    isListEmpty: Boolean,
    onCtaClick: (url: String, trackingJs: String?) -> Unit,
    onSecondaryCtaClick: (url: String) -> Unit,
    onClose: () -> Unit
) = Column(
    modifier = Modifier
        .fillMaxSize()
        .verticalScroll(rememberScrollState())
        .padding(vertical = 20.dp)
) {
    val mainButton = inputArguments.buttons?.main
    VendorReviewsBody(inputArguments.title.orEmpty(), inputArguments.subtitle.orEmpty(), isListEmpty, mainButton, onSecondaryCtaClick)
    if (!isListEmpty) {
        VendorsContentBlock(inputArguments.vendorsTitle.orEmpty(), inputArguments.vendors.orEmpty(), onCtaClick)
    }
    VendorReviewsFooter(isListEmpty, onSecondaryCtaClick, mainButton, onClose, inputArguments.buttons?.close?.title.orEmpty())
}
