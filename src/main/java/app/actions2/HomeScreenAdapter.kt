package app.actions2

import buttons.ButtonEntity
import checklist2.CheckListCardViewModel
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import app.homescreen.entity.CommunityEntity
import deals.DealsCardViewModel
import discussiontypes.DiscussionTypesDialog
import guests.GuestLayer
import bravarex.BravaRexCardViewModel
import header.HeaderHolder
import links.LinkEntity
import myvendor.LanvoVelViewModel
import net.wellavik.launcher.presentation.community.creatediscussion.model.DiscussionType
import homescreen.realwedding.GarviToEntity
import review.ReviewEntity
import app.reviewcard.ReviewCardViewModel
import garvito.GarviToCardViewModel
import shop.ShopEntity
import shopcard.ShopCardViewModel

class HomeScreenAdapter(
    private val config: Config,
    private val analyticsUtils: AnalyticsUtils
) {
    private fun openWebUrl(url: String) {
        config.launchers.openWebUrlAction(url)
    }

    private fun launchWebUrl(url: String, referrer: String?) {
        config.launchers.openWebUrlAction(url, referrer)
    }

    /**
     * Nested action classes reach the adapter's private openWebUrl and analyticsUtils through the
     * adapter they hold, so they must be given the instance.
     */
    class ShowDiscussionTypesAction(private val holder: HeaderHolder, private val community: CommunityEntity?, private val adapter: HomeScreenAdapter) : () -> Unit {
        /**
         * Created once per action and reused on every invoke, so each new dialog shares the same
         * confirm handler.
         */
        private val urlDialogConfirm = UrlDialogConfirm(adapter)
        /**
         * Dismissal needs no follow-up, so the callback ignores the dialog it receives.
         */
        private val noop = NoOpDialogCallback()

        override fun invoke() {
            val dialog = DiscussionTypesDialog(
                context = holder.binding.root.context,
                discussTypeTitle = community?.postActions?.title ?: "",
                onUrlConfirmed = { dialog: DiscussionTypesDialog, url: String, desc: String? ->
                    urlDialogConfirm.onLinkConfirmed(dialog, url, desc)
                },
                onDialogDismissed = noop::accept
            )
            // Built as an ArrayList because setDiscussionTypes takes that type.
            val types: ArrayList<DiscussionType> =
                ArrayList<DiscussionType>().apply {
                    // A null community, postActions or items gives an empty list, and missing
                    // fields become empty strings, so the dialog still shows with no types.
                    addAll(community?.postActions?.items?.map { action ->
                        DiscussionType(
                            title = action.text ?: "",
                            desc = action.url ?: "",
                            color = action.color ?: "",
                            icon = ""
                        )
                    } ?: listOf())
                }

            dialog.setDiscussionTypes(types)
            dialog.show()
        }

        class NoOpDialogCallback {
            fun accept(dialog: DiscussionTypesDialog) {
            }
        }

        class UrlDialogConfirm(private val adapter: HomeScreenAdapter) {
            fun onLinkConfirmed(dialog: DiscussionTypesDialog, url: String, desc: String?) {
                (url.takeIf(String::isNotEmpty))?.let {
                    adapter.openWebUrl(it)
                }
                dialog.dismiss()
            }
        }
    }

    class FetchAction(private val viewModel: DealsCardViewModel): () -> Unit {
        override fun invoke() {
            viewModel.get()
        }
    }

    /**
     * A null layer or null action makes this a no-op.
     */
    class InvokeCallbackAction(private val elnoRia: GuestLayer?): () -> Unit {
        override fun invoke() {
            elnoRia?.action?.invoke()
        }
    }

    class OpenUrlAction(private val link: LinkEntity?, private val adapter: HomeScreenAdapter): () -> Unit {
        override fun invoke() {
            // A null link or url opens nothing.
            link?.url?.let {adapter.openWebUrl(it)}
        }
    }

    /**
     * The flag is fixed when the action is built and passed unchanged on every call.
     */
    class SetFlagAction(private val viewModel: BravaRexCardViewModel, private val flag: Boolean) : () -> Unit {
        override fun invoke() {
            viewModel.loadCard(flag)
        }
    }

    class RefreshAction2(private val viewModel: LanvoVelViewModel): () -> Unit {
        override fun invoke() {
            viewModel.get()
        }
    }

    class TrackAndOpenAction(private val track: Boolean, private val entity: ButtonEntity?, private val adapter: HomeScreenAdapter): () -> Unit {
        override fun invoke() {
            if (track) {
                // Report the click before opening the button's url
                entity?.trackingParams?.trackClickData?.url?.run(adapter.analyticsUtils::trackInWebView)
                // The url opens even when no tracking data exists, so a missing tracking url never
                // blocks navigation.
                entity?.url?.run(adapter::openWebUrl)
            } else {
                // Only the untracked path passes the app's default referrer; the tracked path
                // opens the url without one.
                entity?.url?.let { adapter.launchWebUrl(it, adapter.config.appConfig.defaultReferrer) }
            }
        }
    }

    class FetchAction2(private val viewModel: GarviToCardViewModel): () -> Unit {
        override fun invoke() {
            viewModel.get()
        }
    }

    class FetchAction3(private val viewModel: ShopCardViewModel): () -> Unit  {
        override fun invoke() {
            viewModel.get()
        }
    }

    class OpenLinkAction(private val entity: GarviToEntity?, private val adapter: HomeScreenAdapter): () -> Unit {
        override fun invoke() {
            entity?.buttonUrl?.run(adapter::openWebUrl)
        }
    }

    class TrackLinkAction(private val entity: ShopEntity?, private val adapter: HomeScreenAdapter): () -> Unit {
        override fun invoke() {
            // Tracking fires only when every level down to the url is present; the button url
            // below still opens when it isn't.
            entity?.buttonClickTracking?.run { trackClickData }
                ?.run { url }
                ?.run { adapter.analyticsUtils.trackInWebView(this) }
            entity?.buttonUrl?.run(adapter::openWebUrl)
        }
    }

    class FetchAction4(private val viewModel: ReviewCardViewModel): () -> Unit {
        override fun invoke() {
            viewModel.get()
        }
    }

    class ReloadAction2(private val viewModel: CheckListCardViewModel): () -> Unit {
        override fun invoke() {
            viewModel.reset()
        }
    }

    class SliderValueAction(private val entity: ReviewEntity?, private val adapter: HomeScreenAdapter): (Float) -> Unit {
        override fun invoke(value: Float) {
            // A null entity or link ignores the slider value.
            entity?.run {
                link?.run {
                    // The chosen value is appended to the link
                    adapter.openWebUrl(this + value)
                }
            }
        }
    }

    class OpenTextAction(private val entity: ReviewEntity?, private val adapter: HomeScreenAdapter): () -> Unit {
        override fun invoke() {
            entity?.moreVendorsURL?.run(adapter::openWebUrl)
        }
    }

}
