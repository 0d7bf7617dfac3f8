/*
 * Binds a countdown card in a RecyclerView to a set of LiveData streams, one per piece of
 * on-screen state. The init block subscribes an observer per stream, each tied to the lifecycle
 * owner behind the item view's context, and each writing into one part of the composite binding.
 * Login state and the background url both feed ActionsObserver, which rebuilds the action buttons
 * and resets the shared actionsExpanded flag. FunctionObserver adapts the plain Function1 handlers
 * to the Observer interface.
 */
package countdown.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.res.ColorIds
import app.res.MipmapIds
import app.res.PluralIds
import app.res.StringIds
import app.ui.binding3.CompositeImageBinding
import app.ui.binding3.ImageGridBinding
import app.ui.binding3.SummaryInfoBinding
import com.bravatec.android.lib.android.extensions.color
import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.design_system.extension.loadUrl
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.design_system.extension.setTintColor
import com.bravatec.android.lib.android.extensions.visibleOrGone
import kotlin.jvm.internal.FunctionAdapter

/**
 * The item view's context must be a LifecycleOwner; every observe call casts it, so any other
 * context throws ClassCastException during construction. Observers live as long as that owner, not
 * as long as this holder.
 */
class CountdownViewHolder(
    isUserLogged: LiveData<Boolean>,
    isNotMarried: LiveData<Boolean>,
    daysLiveData: LiveData<String>,
    hoursLiveData: LiveData<String>,
    minutesLiveData: LiveData<String>,
    secondsLiveData: LiveData<String>,
    backgroundImageUrl: LiveData<String?>,
    viewBinding: CompositeImageBinding,
    onCameraAction: (() -> Unit)?,
    onShareAction: (() -> Unit)?,
) : RecyclerView.ViewHolder(viewBinding.root) {

    /**
     * Shared between the expand button's click listener and ActionsObserver: true while image1 and
     * image3 are shown. Every rebuild of visible actions resets it to false.
     */
    private var actionsExpanded: Boolean = false

    init {
        prepareButtons(
            viewBinding.header,
            isUserLogged,
            itemView.context as LifecycleOwner,
            backgroundImageUrl,
            onCameraAction,
            onShareAction
        )

        isNotMarried.observe(itemView.context as LifecycleOwner, FunctionObserver(MarriedObserver(viewBinding)))

        daysLiveData.observe(itemView.context as LifecycleOwner, FunctionObserver(DaysObserver(viewBinding, this)))

        hoursLiveData.observe(itemView.context as LifecycleOwner, FunctionObserver(HoursObserver(viewBinding, this)))

        minutesLiveData.observe(itemView.context as LifecycleOwner, FunctionObserver(MinutesObserver(viewBinding, this)))

        secondsLiveData.observe(itemView.context as LifecycleOwner, FunctionObserver(SecondsObserver(viewBinding, this)))

        backgroundImageUrl.observe(
            itemView.context as LifecycleOwner,
            FunctionObserver(
                BackgroundImageObserver(
                    viewBinding,
                    this,
                    isUserLogged,
                    backgroundImageUrl,
                    onCameraAction,
                    onShareAction
                )
            )
        )
    }

    private fun stylePrimaryIcon(view: ImageView) {
        view.setTintColor(view.context.color(ColorIds.actionIcon))
        view.setBackgroundColor(view.context.color(ColorIds.actionBackground))
        view.contentDescription = view.resources.getString(StringIds.expandActionsDescription)
    }

    private fun styleSecondaryIcon(view: ImageView) {
        view.setTintColor(view.context.color(ColorIds.actionBackground))
        view.setBackgroundColor(view.context.color(ColorIds.actionIcon))
        view.contentDescription = view.resources.getString(StringIds.collapseActionsDescription)
    }

    /**
     * Non-numeric text falls back to quantity 0 for plural selection, so the value is still shown
     * verbatim. For example, "05" shows "05" with the plural chosen for 5.
     */
    private fun setCountdownValue(binding: SummaryInfoBinding, tvValue: TextView, tvCopy: TextView, stringValue: String, pluralRes: Int) {
        tvValue.text = stringValue
        val intValue = stringValue.toIntOrNull() ?: 0
        tvCopy.text = binding.root.resources.getQuantityString(pluralRes, intValue, intValue)
    }

    /**
     * Runs ActionsObserver on every login-state change; BackgroundImageObserver runs a fresh one
     * too, so the buttons follow whichever stream changed last.
     */
    private fun prepareButtons(
        actionsView: ImageGridBinding,
        isUserLogged: LiveData<Boolean>,
        lifecycleOwner: LifecycleOwner,
        backgroundImageUrl: LiveData<String?>,
        onCameraClick: (() -> Unit)?,
        onShareClick: (() -> Unit)?
    ) = isUserLogged.observe(lifecycleOwner, FunctionObserver(ActionsObserver(actionsView, backgroundImageUrl, onCameraClick, this, onShareClick)))

    private class MarriedObserver(private val binding: CompositeImageBinding) : Function1<Boolean, Unit> {
        // The third label is shown only when the value is false.
        override fun invoke(isNotMarried: Boolean) = updateMarriedVisibility(isNotMarried)

        private fun updateMarriedVisibility(isNotMarried: Boolean) =
            binding.footer.thirdLabel.visibleOrGone(!isNotMarried)
    }

    private class DaysObserver(
        private val binding: CompositeImageBinding,
        private val holder: CountdownViewHolder
    ) : Function1<String, Unit> {
        /**
         * Days, hours, minutes and seconds each drive their own value and label pair, all through
         * setCountdownValue.
         */
        override fun invoke(value: String) =
            holder.setCountdownValue(binding.footer, binding.footer.firstValue, binding.footer.firstLabel, value, PluralIds.days)
    }

    private class HoursObserver(
        private val binding: CompositeImageBinding,
        private val holder: CountdownViewHolder
    ) : Function1<String, Unit> {
        override fun invoke(value: String) =
            holder.setCountdownValue(binding.footer, binding.footer.secondValue, binding.footer.secondLabel, value, PluralIds.hours)
    }

    private class MinutesObserver(
        private val binding: CompositeImageBinding,
        private val holder: CountdownViewHolder
    ) : Function1<String, Unit> {
        override fun invoke(value: String) =
            holder.setCountdownValue(binding.footer, binding.footer.fourthValue, binding.footer.fourthLabel, value, PluralIds.minutes)
    }

    private class SecondsObserver(
        private val binding: CompositeImageBinding,
        private val holder: CountdownViewHolder
    ) : Function1<String, Unit> {
        override fun invoke(value: String) =
            holder.setCountdownValue(binding.footer, binding.footer.fifthValue, binding.footer.fifthLabel, value, PluralIds.seconds)
    }

    private class BackgroundImageObserver(
        private val binding: CompositeImageBinding,
        private val holder: CountdownViewHolder,
        private val isUserLogged: LiveData<Boolean>,
        private val backgroundImageUrl: LiveData<String?>,
        private val onCameraClick: (() -> Unit)?,
        private val onShareClick: (() -> Unit)?
    ) : Function1<String?, Unit> {
        override fun invoke(url: String?) = with(binding.image) {
            // Only a non-empty url is loaded; null or "" goes straight to the placeholder.
            url?.takeIf { it.isNotEmpty() }?.run {
                // Glide leaves the view alone on failure, so the handler's placeholder stays.
                loadUrl(
                    url = this, false, onSuccess = {}, onError = ImageErrorHandler(this@with)
                )
            } ?: setImageResource(MipmapIds.backgroundPlaceholder)
            // The camera button and expand button depend on whether a url is present, so the
            // actions are rebuilt with the current login value. Before any login value arrives,
            // nothing is rebuilt.
            isUserLogged.value?.let { ActionsObserver(binding.header, backgroundImageUrl, onCameraClick, holder, onShareClick).invoke(it) } ?: Unit
        }

        /**
         * A failed load falls back to the same placeholder as a missing url.
         */
        private class ImageErrorHandler(private val image: ImageView) : Function0<Unit> {
            /**
             * Passed as the load's error callback; it swaps in the placeholder on the image it was
             * built with.
             */
            override fun invoke() = showImageError()

            private fun showImageError() = image.setImageResource(MipmapIds.backgroundPlaceholder)
        }
    }

    private class ActionsObserver(
        private val binding: ImageGridBinding,
        private val backgroundImageUrl: LiveData<String?>,
        private val onCameraClick: (() -> Unit)?,
        private val holder: CountdownViewHolder,
        private val onShareClick: (() -> Unit)?
    ) : Function1<Boolean, Unit> {
        override fun invoke(visible: Boolean) = updateActionsVisibility(visible)

        private fun updateActionsVisibility(visible: Boolean) = with(binding.root) {
            // Hidden actions return early, leaving the children and actionsExpanded as they were.
            visibleOrGone(visible)

            if (visible.not()) return@with

            binding.image2.run {
                setTintColor(context.color(ColorIds.actionIcon))
                // image2 and image4 are mutually exclusive: image2 appears only without a
                // background url, image4 only with one.
                visibleOrGone(backgroundImageUrl.value.isNullOrEmpty())
                setSafeOnClickListener(CameraImageClickListener(onCameraClick))
            }

            binding.image4.run {
                visibleOrGone(backgroundImageUrl.value.isNullOrEmpty().not())
                // Starts in the collapsed look, matching the reset of actionsExpanded below.
                holder.stylePrimaryIcon(this)
                // Toggles the new photo and share actions next to this button
                setOnClickListener {
                    // The flag is read before it flips. Collapsed (false): primary then secondary
                    // styling is applied, image1 and image3 appear, and the flag becomes true. The
                    // next click restores primary styling, hides both, and sets it back to false.
                    holder.stylePrimaryIcon(this)
                    if (holder.actionsExpanded.not())
                        holder.styleSecondaryIcon(this)

                    binding.image1.visibleOrGone(holder.actionsExpanded.not())
                    binding.image3.visibleOrGone(holder.actionsExpanded.not())
                    holder.actionsExpanded = !holder.actionsExpanded
                }
            }

            // Resetting here with image1 and image3 hidden keeps the flag and the visible state in
            // step after every rebuild.
            holder.actionsExpanded = false
            binding.image1.run {
                gone()
                setSafeOnClickListener(CameraClickListener(onCameraClick))
            }

            binding.image3.run {
                gone()
                setSafeOnClickListener(ShareClickListener(onShareClick))
            }
        }

        /**
         * A null callback makes the click do nothing.
         */
        private class CameraImageClickListener(private val onClick: (() -> Unit)?) : Function1<View, Unit> {
            override fun invoke(view: View) = onClick?.invoke() ?: Unit
        }

        private class CameraClickListener(private val onClick: (() -> Unit)?) : Function1<View, Unit> {
            override fun invoke(view: View) = onClick?.invoke() ?: Unit
        }

        private class ShareClickListener(private val onClick: (() -> Unit)?) : Function1<View, Unit> {
            override fun invoke(view: View) = onClick?.invoke() ?: Unit
        }
    }

    // Wraps a function as a LiveData observer; two wrappers are equal when they wrap the same function
    private class FunctionObserver<T>(
        private val function: Function1<T, Unit>
    ) : Observer<T>, FunctionAdapter {
        /**
         * Forwards every emitted value, including null for nullable T, to the wrapped handler.
         */
        override fun onChanged(value: T) {
            function.invoke(value)
        }

        override fun getFunctionDelegate(): Function<*> = function

        /**
         * Equality is by wrapped function instance only. The handlers here do not override equals,
         * and each observe call builds new ones, so no two registrations compare equal.
         */
        override fun equals(other: Any?): Boolean =
            other is Observer<*> &&
                    other is FunctionAdapter &&
                    getFunctionDelegate() == other.getFunctionDelegate()

        /**
         * Kept consistent with equals by hashing the same delegate.
         */
        override fun hashCode() = getFunctionDelegate().hashCode()
    }
}
