/*
 * Holder for the banner-section layout, built through the companion's create from a parent
 * ViewGroup.
 */
package app.ui.holders

import app.ui.binding2.BannerSectionBinding

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

class FallbackViewHolderFactory(viewBinding: BannerSectionBinding) :
    RecyclerView.ViewHolder(viewBinding.root) {
    companion object {
        /**
         * Passing false uses the parent's layout params but leaves attaching the view to
         * RecyclerView.
         */
        fun create(parent: ViewGroup): RecyclerView.ViewHolder =
            FallbackViewHolderFactory(
                BannerSectionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
    }
}
