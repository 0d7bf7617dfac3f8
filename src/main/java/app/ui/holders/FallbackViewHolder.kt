/*
 * Plain RecyclerView holder wrapping a given view, with no binding logic.
 */
package app.ui.holders

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class FallbackViewHolder(view: View) : RecyclerView.ViewHolder(view)
