/*
 * Draws a one-row header with a title on the left and a close icon on the right. Tapping the icon
 * calls onCloseClicked. The header holds no state, so the caller decides what closing means.
 */
package category.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import resources.R

@Composable
fun CategoryHeader(
    title : String,
    onCloseClicked : () -> Unit
){
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the title all the width the icon leaves, which keeps the icon pinned at
        // the row's end. The font size reuses the dimension's number as sp, so a 20dp resource
        // gives 20sp text.
        Text(
            modifier = Modifier
                .weight(1f)
                .padding(
                    start = dimensionResource(R.dimen.padding_default),
                    end = dimensionResource(R.dimen.padding_close),
                    top = dimensionResource(R.dimen.padding_default),
                    bottom = dimensionResource(R.dimen.padding_default)
                ),
            text = title,
            style = TextStyle(

                fontFamily = FontFamily(Font(R.font.header_font)),
                fontSize = dimensionResource(R.dimen.header_text_size).value.sp,
                color = colorResource(id = R.color.header_text_color),
                textAlign = TextAlign.Start
            )

        )

        // Padding is applied before clickable, so it lies outside the tap target and only the
        // icon's own bounds respond to taps.
        Box(
            modifier = Modifier
                .padding(dimensionResource(R.dimen.padding_close))
                .clickable {
                    // This only forwards the tap; hiding or removing the header is left to the
                    // caller.
                    onCloseClicked()
                }
        ) {
            // Tint and content description come from resources, so colour and accessibility text
            // are changed there rather than here.
            Icon(
                painter = painterResource(id = R.drawable.ic_close_filter),
                contentDescription = stringResource(id = R.string.content_description),
                tint = colorResource(id = R.color.close_icon_tint),
            )
        }

    }
}
