/*
 * Holds the small named function objects that a home-screen card adapter gives to its view
 * holders. Most handler classes take a card model and call the holder's bindCard with that card
 * and one or two nested actions. Each action captures the adapter and the card, so a later tap
 * opens a URL through adapter.launchUrl. Some actions first send click tracking through
 * analyticsUtils. State sinks pass each CardState to one holder's setState, and the two reset
 * actions store an Empty event in a loader's state before calling get.
 */
package app.cards

import androidx.lifecycle.n0_2
import androidx.recyclerview.widget.RecyclerView
import binding.StateBinding
import checklist.card.view.CheckListCardViewHolder
import checklist.bindCard
import livedata.Event
import feed.CardModel
import app.feed.card.CardViewHolder
import feedcard.bindCard
import cards.guestlist.GuestListCardViewHolder
import guestlist.bindCard
import guests.GuestListCard
import app.bravarex.card.GuestAppCardViewHolder
import bravarex.bindCard
import app.homescreen.CardState
import cards.image.ImageCardViewHolder
import link.LinkCard
import myvendor.VendorTeamViewModel
import rating.RatingCard
import app.ui.rating.RatingViewHolder
import ratingcard.bindCard
import homescreen.realwedding.RealWeddingEntity
import realweddingcard.RealWeddingViewHolder
import realweddingcard.bindCard
import registry.RegistryItem
import review.ReviewEntity
import reviewcard.ReviewViewHolder
import reviewcard.bindCard
import stats.card.viewmodel.StatsCardLoader
import app.vendor.ui.VendorSectionViewHolder
import vendorsection.bindCard
import vendor.team.VendorTeamEntity

/**
 * Forwards each new CardState to one image card holder; the GuestApp, CheckList, GuestList,
 * Rating, VendorSection and FeedCard sinks below do the same for their own holder types.
 */
class StateSink(private val holder: ImageCardViewHolder) : (CardState) -> Unit {
    override fun invoke(newState: CardState) {
        holder.setState(newState)
    }
}

/**
 * Binds a review card with two callbacks: one for a tap on an indexed entry and one for the
 * header. Both callbacks capture the same card instance.
 */
class CardClickHandler(
    private val holder: ReviewViewHolder,
    private val adapter: HomeCardsAdapter,
) : (ReviewEntity) -> Unit {
    override fun invoke(card: ReviewEntity) {
        holder.bindCard(
            card,
            CardIndexAction(adapter, card),
            CardHeaderAction(adapter, card),
        )
    }

    class CardIndexAction(
        private val adapter: HomeCardsAdapter,
        private val card: ReviewEntity,
    ) : (Int) -> Unit {
        /**
         * The index is combined with card.link using plus. When link is a String, the number is
         * appended as text, so a link ending in "page=" with index 2 gives "page=2".
         */
        override fun invoke(index: Int) {
            adapter.launchUrl(card.link + index)
        }
    }

    class CardHeaderAction(
        private val adapter: HomeCardsAdapter,
        private val card: ReviewEntity,
    ) : () -> Unit {
        /**
         * Opens moreVendorsURL using the one-argument launchUrl overload, so no tracking event
         * goes with this launch.
         */
        override fun invoke() {
            adapter.launchUrl(card.moreVendorsURL)
        }
    }
}

/** Creates an empty list of holder bindings. */
object EmptyCardListFactory :
    () -> ArrayList<StateBinding<RecyclerView.e0_2, n0_2<Event<CardState>>, () -> Unit>> {
    /**
     * Each call builds a new ArrayList, so two callers never end up sharing or changing the same
     * list of bindings.
     */
    override fun invoke(): ArrayList<StateBinding<RecyclerView.e0_2, n0_2<Event<CardState>>, () -> Unit>> =
        ArrayList()
}

class CardUrlHandler(
    private val adapter: HomeCardsAdapter,
    private val holder: GuestAppCardViewHolder,
) : (String) -> Unit {
    /**
     * holder.trackingEvent is read when the URL is opened, not when this handler is built. The
     * holder's current value at the moment of the tap is the one sent.
     */
    override fun invoke(url: String) {
        adapter.launchUrl(url, holder.trackingEvent)
    }
}

class CardStateSink(private val holder: GuestAppCardViewHolder) : (CardState) -> Unit {
    override fun invoke(newState: CardState) {
        holder.setState(newState)
    }
}

class CardToggleHandler(
    private val holder: RatingViewHolder,
    private val adapter: HomeCardsAdapter,
) : (RatingCard) -> Unit {
    override fun invoke(card: RatingCard) {
        holder.bindCard(
            card,
            CardToggleOnAction(card, adapter),
            CardToggleOffAction(card, adapter),
        )
    }

    class CardToggleOnAction(
        private val card: RatingCard,
        private val adapter: HomeCardsAdapter,
    ) : () -> Unit {
        /**
         * Tracking is sent only when primaryTracking, click and url are all non-null. The primary
         * action event is posted in every case, even when there is nothing to track.
         */
        override fun invoke() {
            card.primaryTracking?.click?.url?.let { adapter.analyticsUtils.trackInWebView(it) }
            adapter.sharedViewModel.primaryActionEvent.postValue(Event(true))
        }
    }

    class CardToggleOffAction(
        private val card: RatingCard,
        private val adapter: HomeCardsAdapter,
    ) : () -> Unit {
        /**
         * Works like the primary action, but reads secondaryTracking and posts to
         * secondaryActionEvent.
         */
        override fun invoke() {
            card.secondaryTracking?.click?.url?.let { adapter.analyticsUtils.trackInWebView(it) }
            adapter.sharedViewModel.secondaryActionEvent.postValue(Event(true))
        }
    }
}

class CardInfoHandler(
    private val holder: CardViewHolder,
    private val adapter: HomeCardsAdapter,
) : (CardModel) -> Unit {
    /**
     * Only one action is bound here. It opens the card's url together with the holder's tracking
     * event.
     */
    override fun invoke(card: CardModel) {
        holder.bindCard(card, CardInfoAction(adapter, card, holder))
    }

    class CardInfoAction(
        private val adapter: HomeCardsAdapter,
        private val card: CardModel,
        private val holder: CardViewHolder,
    ) : () -> Unit {
        /**
         * card.url and holder.trackingEvent are read at tap time, so the action follows the
         * holder's current tracking value.
         */
        override fun invoke() {
            adapter.launchUrl(card.url, holder.trackingEvent)
        }
    }
}

class CheckListStateSink(private val holder: CheckListCardViewHolder) : (CardState) -> Unit {
    override fun invoke(newState: CardState) {
        holder.setState(newState)
    }
}

class CardResetAction(private val loader: VendorTeamViewModel) : () -> Unit {
    /**
     * Empty is assigned before get() runs. Any state that get() writes later therefore comes after
     * the reset and is not overwritten by it.
     */
    override fun invoke() {
        loader.state.value = Event(CardState.Empty)
        loader.get()
    }
}

class GuestListStateSink(private val holder: GuestListCardViewHolder) : (CardState) -> Unit {
    override fun invoke(newState: CardState) {
        holder.setState(newState)
    }
}

class ResetStateAction(private val loader: StatsCardLoader) : () -> Unit {
    /**
     * Uses the same reset-then-reload order as CardResetAction, applied to the stats loader's
     * state.
     */
    override fun invoke() {
        loader.state.value = Event(CardState.Empty)
        loader.get()
    }
}

class RatingStateSink(private val holder: RatingViewHolder) : (CardState) -> Unit {
    override fun invoke(newState: CardState) {
        holder.setState(newState)
    }
}

class CardTrackHandler(
    private val holder: GuestListCardViewHolder,
    private val adapter: HomeCardsAdapter,
) : (GuestListCard) -> Unit {
    override fun invoke(card: GuestListCard) {
        holder.bindCard(card, CardTrackAction(card, adapter))
    }

    class CardTrackAction(
        private val card: GuestListCard,
        private val adapter: HomeCardsAdapter,
    ) : () -> Unit {
        /**
         * A missing tracking link only skips the analytics call; the card's url is still launched
         * afterwards. Tracking always runs before the launch.
         */
        override fun invoke() {
            card.tracking?.click?.url?.let { adapter.analyticsUtils.trackInWebView(it) }
            adapter.launchUrl(card.url)
        }
    }
}

class CardLinkHandler(
    private val holder: GuestAppCardViewHolder,
    private val adapter: HomeCardsAdapter,
) : (LinkCard) -> Unit {
    override fun invoke(card: LinkCard) {
        holder.bindCard(card, CardLinkTrackAction(card, adapter))
    }

    class CardLinkTrackAction(
        private val card: LinkCard,
        private val adapter: HomeCardsAdapter,
    ) : () -> Unit {
        /**
         * Follows the same track-then-launch order as the guest list action. Here the URL comes
         * from the link card, and launchUrl is called without a tracking event.
         */
        override fun invoke() {
            card.tracking?.click?.url?.let { adapter.analyticsUtils.trackInWebView(it) }
            adapter.launchUrl(card.url)
        }
    }
}

class CardDetailHandler(
    private val holder: CheckListCardViewHolder,
    private val adapter: HomeCardsAdapter,
) : (RegistryItem) -> Unit {
    override fun invoke(card: RegistryItem) {
        holder.bindCard(card, CardDetailAction(adapter, card, holder))
    }

    class CardDetailAction(
        private val adapter: HomeCardsAdapter,
        private val card: RegistryItem,
        private val holder: CheckListCardViewHolder,
    ) : () -> Unit {
        /**
         * Unlike the link and guest list actions, this one sends no click tracking. It passes the
         * checklist holder's trackingEvent to launchUrl instead.
         */
        override fun invoke() {
            adapter.launchUrl(card.url, holder.trackingEvent)
        }
    }
}

class CardActionHandler(
    private val holder: RealWeddingViewHolder,
    private val adapter: HomeCardsAdapter,
) : (RealWeddingEntity) -> Unit {
    override fun invoke(card: RealWeddingEntity) {
        holder.bindCard(card, CardActionOpenAction(adapter, card))
    }

    class CardActionOpenAction(
        private val adapter: HomeCardsAdapter,
        private val card: RealWeddingEntity,
    ) : () -> Unit {
        override fun invoke() {
            // Opens buttonUrl through the one-argument launchUrl. No tracking is sent for real
            // wedding cards.
            adapter.launchUrl(card.buttonUrl)
        }
    }
}

class CardOpenHandler(
    private val holder: VendorSectionViewHolder,
    private val adapter: HomeCardsAdapter,
) : (VendorTeamEntity) -> Unit {
    override fun invoke(card: VendorTeamEntity) {
        holder.bindCard(card, CardOpenAction(adapter, card))
    }

    class CardOpenAction(
        private val adapter: HomeCardsAdapter,
        private val card: VendorTeamEntity,
    ) : () -> Unit {
        override fun invoke() {
            // Passes null as the tracking argument explicitly and opens ctlButtonUrl.
            adapter.launchUrl(card.ctlButtonUrl, null)
        }
    }
}

class VendorSectionStateSink(private val holder: VendorSectionViewHolder) : (CardState) -> Unit {
    override fun invoke(newState: CardState) {
        holder.setState(newState)
    }
}

/**
 * The feed card holder gets its CardState through this sink, in the same way the other holders get
 * theirs through their own sinks.
 */
class FeedCardStateSink(private val holder: CardViewHolder) : (CardState) -> Unit {
    override fun invoke(newState: CardState) {
        holder.setState(newState)
    }
}
