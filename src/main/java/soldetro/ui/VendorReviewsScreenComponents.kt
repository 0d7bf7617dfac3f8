/*
 * Compose pieces for a vendor-reviews screen: a header body with image, title, subtitle and an
 * optional write-a-review button, a footer with a not-now button, and a horizontally scrolling row
 * of hired-vendor cards. VendorsContentBlock places one VendorItem per vendor in a LazyRow and
 * passes the same click callback to each card. Each card loads its image with Coil and shows a
 * rounded placeholder from createRoundedDrawable until the image arrives. Whether the
 * write-a-review button appears in the body or the footer depends on the flags the caller gives
 * each one.
 */
package soldetro.ui

import android.content.res.Resources
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.toFontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import com.bravatec.android.lib.design_system.extension.toPx
import designsystem.R
import net.wellavik.launcher.presentation.bralaria.model.VendorReviewsHiredVendor
import bralaria.VendorReviewsButton

@Composable
fun VendorItem(vendor: VendorReviewsHiredVendor, onClick: (String, String?) -> Unit) {
    // The same radius goes to both the placeholder and Coil's RoundedCornersTransformation, which
    // take pixels, so the placeholder and the loaded image get matching corners.
    val padding16 = 16.toPx().toFloat()
    val vendorItemWidth = 160.dp
    val vendorImageHeight = 132.dp

    // The width is fixed so every card in the row lines up, and it is reused below for the image
    // and its placeholder.
    Column(
        modifier = Modifier
            .width(vendorItemWidth)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) { onClick(vendor.url ?: "", vendor.tracking?.javascript) }
    ) {
        // The placeholder takes the raw dp numbers through .value and converts them itself. For
        // example, at density 2.0 the 160 by 132 slot becomes a 320 by 264 pixel drawable.
        Image(
            painter = rememberAsyncImagePainter(
                ImageRequest.Builder(LocalContext.current)
                    .data(vendor.image)
                    .placeholder(
                        createRoundedDrawable(
                            colorResource(id = R.color.image_placeholder).toArgb(),
                            padding16,
                            vendorImageHeight.value,
                            vendorItemWidth.value
                        )
                    )
                    .transformations(RoundedCornersTransformation(padding16))
                    .build()
            ),
            contentDescription = null,
            modifier = Modifier
                .width(vendorItemWidth)
                .height(vendorImageHeight)
        )
        Spacer(Modifier.height(4.dp))
        // A null category shows as empty text, and setting the height equal to the line height
        // reserves a single line for it.
        Text(
            text = vendor.categoryName ?: "",
            modifier = Modifier.height(21.dp),
            style = TextStyle(
                color = colorResource(id = R.color.text_secondary),
                fontSize = 14.sp,
                fontFamily = Font(R.font.body).toFontFamily(),
                textAlign = TextAlign.Start,
                lineHeight = 21.sp
            )
        )
        // Long names are cut to one line with an ellipsis, so the cards keep the same height.
        Text(
            text = vendor.name ?: "",
            modifier = Modifier.height(24.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyle(
                color = colorResource(id = R.color.text_primary),
                fontSize = 16.sp,
                fontFamily = Font(R.font.heading).toFontFamily(),
                textAlign = TextAlign.Start,
                lineHeight = 24.sp
            )
        )
    }
}

/**
 * The children are emitted without a container of their own, so the caller's layout (for example a
 * Column) decides how they stack.
 */
@Composable
fun VendorReviewsBody(
    title: String,
    subtitle: String,
    showFooter: Boolean,
    footerButton: VendorReviewsButton?,
    onSubmitButtonClick: (String) -> Unit
) {
    Image(
        painter = painterResource(id = R.drawable.reviews_header),
        contentDescription = null,
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .width(120.dp)
            .height(120.dp)
    )
    Spacer(Modifier.height(10.dp))
    Text(
        text = title,
        modifier = Modifier
            .height(34.dp)
            .padding(horizontal = 20.dp),
        style = TextStyle(
            color = colorResource(id = R.color.layer_text),
            fontSize = 26.sp,
            fontFamily = Font(R.font.title).toFontFamily(),
            textAlign = TextAlign.Start,
            lineHeight = 34.sp
        )
    )
    Spacer(Modifier.height(10.dp))
    Text(
        text = subtitle,
        modifier = Modifier.padding(horizontal = 20.dp),
        style = TextStyle(
            color = colorResource(id = R.color.layer_text),
            fontSize = 16.sp,
            fontFamily = Font(R.font.body).toFontFamily(),
            textAlign = TextAlign.Start,
            lineHeight = 24.sp
        )
    )
    Spacer(modifier = Modifier.height(40.dp))
    // The button is drawn only when a button model exists and showFooter is true. Otherwise the
    // 40dp spacer is the last thing drawn.
    if (footerButton != null && showFooter) {
        WriteAReviewButton(footerButton, onSubmitButtonClick)
    }
}

@Composable
fun VendorReviewsFooter(
    showNotNowButton: Boolean,
    onSubmitButtonClick: (String) -> Unit,
    footerButton: VendorReviewsButton?,
    onNotNowButtonClick: () -> Unit,
    notNowButtonText: String
) {
    // The write-a-review button and its 20dp gap are added only when a button is given and
    // showNotNowButton is false. The spacer is inside the branch, so no gap appears when the
    // button is skipped.
    if (footerButton != null && !showNotNowButton) {
        Spacer(modifier = Modifier.height(20.dp))
        WriteAReviewButton(footerButton, onSubmitButtonClick)
    }
    // This line is outside the condition, so the not-now button is drawn on every call.
    NotNowButton(notNowButtonText, onNotNowButtonClick)
}

@Composable
fun VendorsContentBlock(
    title: String,
    vendors: List<VendorReviewsHiredVendor>,
    onVendorClick: (String, String?) -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(
            text = title,
            modifier = Modifier
                .height(27.dp)
                .padding(horizontal = 20.dp),
            style = TextStyle(
                color = colorResource(id = R.color.text_primary),
                fontSize = 18.sp,
                fontFamily = Font(R.font.heading).toFontFamily(),
                textAlign = TextAlign.Start,
                lineHeight = 27.sp
            )
        )
        Spacer(Modifier.height(8.dp))
        // The content padding insets the first and last cards by 20dp at the ends of the scroll,
        // while cards can still scroll to the screen edge. Neighbouring cards are 12dp apart.
        LazyRow(
            contentPadding = PaddingValues(horizontal = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // The items have no keys, so they are tracked by position. An empty list shows only
            // the title and the spacer.
            items(vendors) { vendor ->
                VendorItem(vendor, onVendorClick)
            }
        }
    }
}

/** Solid rounded rectangle used as the placeholder of a vendor image. */
fun createRoundedDrawable(
    color: Int,
    radiusPx: Float,
    heightDp: Float,
    widthDp: Float
): ShapeDrawable = ShapeDrawable(
    RoundRectShape(
        floatArrayOf(radiusPx, radiusPx, radiusPx, radiusPx, radiusPx, radiusPx, radiusPx, radiusPx),
        null,
        null
    )
).apply {
    // Every corner in the radii array gets the same radius, and the solid fill takes the colour
    // given.
    paint.color = color
    // intrinsicWidth and intrinsicHeight take pixels, so the dp values are scaled by the screen
    // density to match the image slot.
    val density = Resources.getSystem().displayMetrics.density
    intrinsicWidth = (widthDp * density).toInt()
    // toInt truncates, so 132dp at density 2.625 gives 346.5 and then 346 pixels. This density
    // comes from the system resources, not from the composable's context.
    intrinsicHeight = (heightDp * density).toInt()
}
