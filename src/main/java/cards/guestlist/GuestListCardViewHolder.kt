/*
 * Holds the views of one guest list card in a RecyclerView and exposes setters that the binder
 * calls to push card data into them. Each visibility setter records its flag in a private field
 * and then shows or hides the matching view through visibleOrGone. The click action is stored, not
 * attached: the listener set once in init reads onClickAction at tap time, so rebinding only swaps
 * the stored lambda.
 */
package cards.guestlist

import androidx.recyclerview.widget.RecyclerView
import android.view.View
import app.binding.GuestListLayoutBinding
import app.homescreen.CardState
import com.bravatec.android.lib.design_system.extension.loadUrl
import com.bravatec.android.lib.android.extensions.visibleOrGone

class GuestListCardViewHolder(
    val viewBinding: GuestListLayoutBinding,
    private val isRetina: Boolean
) : RecyclerView.ViewHolder(viewBinding.root) {
    private var onClickAction: (() -> Unit)? = null

    init {
        // Registered once per holder, and a null onClickAction makes taps do nothing.
        viewBinding.addGuestButton.setOnClickListener(this::onItemClick)
    }

    private fun onItemClick(view: View) {
        onClickAction?.invoke()
    }

    /**
     * Assigning a non-null URL starts a load into imgAvatar, while assigning null only stores the
     * value without touching the view.
     */
    var imageUrl: String? = null
        set(value) {
            field = value
            value?.run { viewBinding.imgAvatar.loadUrl(this) }
        }
    private var state: CardState = CardState.Idle
    private var imageVisible = true
    private var menuVisible = false
    private var guestsVisible = false
    private var attendingVisible = false
    private var pendingVisible = false
    private var seatedVisible = false

    /**
     * Keeps the state and forwards it to guestListFlipper.
     */
    fun setState(value: CardState) {
        this.state = value
        viewBinding.guestListFlipper.state = value
    }

    /**
     * The menu flag controls guestsLayout, and bindCard sets it true only when the card has items.
     */
    fun setMenuVisible(menuVisible: Boolean) {
        this.menuVisible = menuVisible
        viewBinding.guestsLayout.visibleOrGone(this.menuVisible)
    }

    /**
     * Routes the error card's action, which is separate from the add guest button's click action.
     */
    fun setAction(action: (() -> Unit)?) {
        viewBinding.errorCard.action = action
    }

    /**
     * The pending row is the itemAdmin view, seated uses itemOther, guests uses layGuest1 and
     * attending uses layGuest2.
     */
    fun setPendingTitle(t: String?) {
        viewBinding.itemAdmin.title = t
    }

    fun setPendingCounter(c: String?) {
        viewBinding.itemAdmin.counter = c
    }

    fun setAttendingCounter(c: String?) {
        viewBinding.layGuest2.counter = c
    }

    fun setPendingVisible(pendingVisible: Boolean) {
        this.pendingVisible = pendingVisible
        viewBinding.itemAdmin.visibleOrGone(pendingVisible)
    }

    fun setAttendingVisible(attendingVisible: Boolean) {
        this.attendingVisible = attendingVisible
        viewBinding.layGuest2.visibleOrGone(attendingVisible)
    }

    fun setSeatedVisible(seatedVisible: Boolean) {
        this.seatedVisible = seatedVisible
        viewBinding.itemOther.visibleOrGone(seatedVisible)
    }

    fun setGuestsVisible(guestsVisible: Boolean) {
        this.guestsVisible = guestsVisible
        viewBinding.layGuest1.visibleOrGone(guestsVisible)
    }

    fun setSeatedTitle(t: String?) {
        viewBinding.itemOther.title = t
    }

    fun setSeatedCounter(t: String?) {
        viewBinding.itemOther.counter = t
    }

    fun isRetina() = isRetina

    fun setImageVisible(imageVisible: Boolean) {
        this.imageVisible = imageVisible
        viewBinding.imgAvatar.visibleOrGone(this.imageVisible)
    }

    fun setOnClickAction(action: (() -> Unit)?) {
        this.onClickAction = action
    }

    fun setCardTitle(title: String?) {
        viewBinding.addGuestButton.text = title
    }

    fun setSummary(summary: String?) {
        viewBinding.textUsername.text = summary
    }

    fun setSubtitle(subtitle: String?) {
        viewBinding.textName.text = subtitle
    }

    fun setGuestsTitle(t: String?) {
        viewBinding.layGuest1.title = t
    }

    fun setAttendingTitle(t: String?) {
        viewBinding.layGuest2.title = t
    }

    fun setGuestsCounter(t: String?) {
        viewBinding.layGuest1.counter = t
    }
}
