/*
 * Provides two Compose buttons. One is a text-only link drawn with ClickableText that calls back
 * with no argument. The other embeds an inflated view-binding layout and passes the button's URL
 * to the caller when it is clicked.
 */
package soldetro.ui

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidViewBinding

import databinding.ItemSingleButtonBinding

import resources.R

import bralaria.VendorReviewsButton

@Composable
internal fun NotNowButton(text: String, onClick: () -> Unit) {
    // The fixed 48dp height with the text centred vertically keeps the tap area that tall around a
    // single 24sp line. ClickableText passes a character offset, which is dropped here, so a tap
    // anywhere on the text calls onClick.
    ClickableText(
        text = AnnotatedString(text),
        modifier = Modifier
            .height(48.dp)
            .wrapContentHeight(Alignment.CenterVertically),
        style = TextStyle(
            color = colorResource(R.color.primary),
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.text_button)),
            lineHeight = 24.sp,
            textAlign = TextAlign.Center
        ),
        onClick = { onClick() },
    )
}

/**
 * The factory inflates the layout, and update sets the text and listener from the current button.
 * A null title or url becomes an empty string, so the click passes "" rather than null.
 */
@Composable
internal fun WriteAReviewButton(button: VendorReviewsButton, onClick: (url: String) -> Unit) = AndroidViewBinding(
    modifier = Modifier
        .padding(horizontal = 20.dp),
    factory = ItemSingleButtonBinding::inflate,
    update = {
        singleBtn.text = button.title.orEmpty()
        singleBtn.setOnClickListener { onClick(button.url.orEmpty()) }
    }
)
