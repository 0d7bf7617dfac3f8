/*
 * Reads the media subfolder name from string resources.
 */
package media

import android.content.Context
import resources.R

/**
 * @return the subFolder
 */
fun getMediaSubFolder(context: Context): String {
    return context.getString(R.string.media_sub_folder)
}
