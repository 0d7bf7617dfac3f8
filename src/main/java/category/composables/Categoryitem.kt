/*
 * Draws one clickable list row: a small image loaded from a Drawable beside a single-line title.
 * The row reports its position through onItemClicked(index), so the caller maps taps back to its
 * own data. The row keeps no selection state.
 */
package category.composables

import android.graphics.drawable.Drawable

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.rememberAsyncImagePainter

import resources.R

/**
 * index is not used for drawing; it is only handed back on click, so it must match the caller's
 * position for this item.
 */
@Composable
 fun Categoryitem(
    title : String,
    drawable: Drawable?,
    index: Int,
    onItemClicked : (Int) -> Unit
) {
    // clickable sits on the Row itself, so the whole row, image included, is the tap target.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onItemClicked(index) },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // rememberAsyncImagePainter lets Coil load the Drawable as its model. The fixed 28dp size
        // plus 10dp top and bottom padding gives the row a height of about 48dp.
        Image(
            painter = rememberAsyncImagePainter(model = drawable),
            modifier = Modifier
                .padding(
                    start = dimensionResource(R.dimen.padding_default),
                    top = 10.dp,
                    bottom = 10.dp
                )
                .size(28.dp),
            contentDescription = stringResource(id = R.string.content_description),
        )
        // weight(1f) makes the title fill the width the image leaves. With maxLines 1 and
        // Ellipsis, a long title is cut with an ellipsis instead of wrapping. The font size reuses
        // the dimension's number as sp.
        Text(
            modifier = Modifier
                .padding(
                    horizontal = dimensionResource(R.dimen.padding_default)
                )
                .weight(1f),
            text = title,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyle(
                fontFamily = FontFamily(Font(R.font.korolev_medium)),
                fontSize = dimensionResource(R.dimen.item_text_size).value.sp,
                color = colorResource(id = R.color.item_text_color),
                textAlign = TextAlign.Start

            )

        )

    }
}
