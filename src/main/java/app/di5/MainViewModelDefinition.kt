/*
 * Builds a MainViewModel for Koin from the resolving scope and a MainViewHolder passed as the
 * first definition parameter. Most collaborators come from scope.get(), with the type inferred
 * from each constructor parameter. The screen-bound helpers are built new on every call from the
 * holder's views and callbacks: the more-menu manager, chat pusher controller, login dialog
 * launcher, download helper and contacts manager. The urlConfig given at construction is shared by
 * the login launcher, the contacts manager and the view model itself.
 */
package app.di5

import android.app.Activity
import android.content.Context
import app.endpoints.UrlConfig
import app.flags4.FeatureFlags
import app.login.dialog.LoginDialogLauncherImpl
import app.main.MainViewHolder
import app.main.MainViewModel
import app.moremenu.MoreMenuManagerImpl
import net.wellavik.launcher.utils.ContactsManager
import net.wellavik.launcher.utils.DownloadHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.chat.view.ChatPusherController
import app.user.state.UserStateManager

/**
 * Implements Function2 so an instance can be handed to Koin where a definition lambda is expected,
 * with urlConfig fixed once when the object is created.
 */
class MainViewModelDefinition(private val urlConfig: UrlConfig) : Function2<Scope, ParametersHolder, MainViewModel> {
	/**
	 * Each resolution builds fresh helper objects, so two view models produced by this definition
	 * never share a more-menu manager, chat controller or login launcher.
	 */
	override fun invoke(scope: Scope, parameters: ParametersHolder): MainViewModel {
		// Destructuring reads the first definition parameter as a MainViewHolder, so resolution
		// fails here before any lookup if the caller passes no parameters or a first value of
		// another type.
		val (holder: MainViewHolder) = parameters
		// holder.mainView is hard-cast to Context for the more menu, which throws if it is not a
		// Context, but soft-cast to Activity for DownloadHelper, which yields null instead.
		// UserStateManager is fetched with a null qualifier and a ScopeIdProvider, so its
		// parameters, and the holder's mainView, are read only when that definition asks for them.
		// FeatureFlags is looked up twice, once for each flag.
		return MainViewModel(
			setAppVersionUC = scope.get(),
			consentManager = scope.get(),
			moreMenuManager = MoreMenuManagerImpl(
				context = holder.mainView as Context,
				menuItems = holder.menuItems,
				slidingUpPanelLayout = holder.slidingUpPanelLayout,
				systemUtils = scope.get(),
				urlsProvider = scope.get(),
				getMoreMenuUC = scope.get(),
				updateHomeTab = holder.updateHomeTab,
				onMoreMenuMessagesClicked = holder.onMoreMenuMessagesClicked,
				onMoreMenuProfileClicked = holder.onMoreMenuProfileClicked,
				onProfileLoginClicked = holder.onProfileLoginClicked,
				onGiveFeedbackClicked = holder.onGiveFeedbackClicked,
				networkManager = scope.get(),
				hasNativeHomeScreenV2 = scope.get<FeatureFlags>().isHomeScreenEnabled(),
			),
			userStateManager = scope.get<UserStateManager>(null, ScopeIdProvider(holder)),
			chatManager = ChatPusherController(
				mainView = holder.mainView,
				bubblePusher = holder.bubblePusher,
				roundedImageView = holder.roundedImageViewPusher,
				badge = holder.badgePusher,
				chatStatusHandler = scope.get(),
				nativeChatManager = scope.get(),
				preferencesProvider = scope.get(),
				plannerDeepNavigationController = scope.get(),
				isPusherFlagEnabled = scope.get<FeatureFlags>().isPusherFlagEnabled
			),
			loginDialogManager = LoginDialogLauncherImpl(
				activity = holder.mainView.bottomBar,
				endpointsConfig = urlConfig,
				networkManager = scope.get(),
				userProvider = scope.get(),
				flagSystemManager = scope.get(),
				urlsProvider = scope.get(),
				commonWebUtils = scope.get(),
				webUtils = scope.get(),
				preferencesProvider = scope.get(),
				keyboardUtils = scope.get(),
				onTrackNative = holder.onTrackNative,
				onShowPostSignupLayer = holder.onShowPostSignupLayer
			),
			analyticsUtils = scope.get(),
			branchManager = scope.get(),
			downloadHelper = DownloadHelper(holder.mainView as? Activity),
			contactsManager = ContactsManager(scope.get(), urlConfig = urlConfig),
			innerNavigationDispatcher = scope.get(),
			plannerDeepNavigationController = scope.get(),
			deepLinkTracker = scope.get(),
			urlManager = scope.get(),
			uploadManager = scope.get(),
			realtimeClient =  scope.get(),
			reviewsViewModel = scope.get(),
			pusherClient = scope.get(),
			sharedEvents = scope.get(),
			addNewSessionUC = scope.get(),
			surveyManager = scope.get(),
			getMainTabs = scope.get(),
			endpointsConfig = urlConfig,
			userProvider = scope.get(),
			chatStatusManager = scope.get(),
			nativeChatManager = scope.get(),
			flagSystemManager = scope.get(),
			activityTransitionManager = scope.get(),
			onboardingCookies = scope.get(),
			firebaseTokenManager = scope.get(),
			cookiesManager = scope.get(),
			webUtils = scope.get(),
			ureqUtils = scope.get(),
			preferencesProvider = scope.get(),
			happyMomentsManager = scope.get(),
			facebookManager = holder.facebookManager,
			googleManager = holder.googleManager,
			getSelectedTabPosition = holder.getSelectedTabPosition,
			isShowingChatDialog = holder.isShowingChatDialog,
			getSlidingUpPanelState = holder.getSlidingUpPanelState,
			getIdCustomUser = holder.getIdCustomUser,
			isActivityFinishing = holder.isActivityFinishing,
			getCurrentUrlOfHomeTab = holder.getCurrentUrlOfHomeTab,
			getTabAt = holder.getTabAt,
			appVersion = holder.appVersion,
			activityProvider = holder.activityProvider,
			stringProvider = holder.stringProvider,
			dispatchInnerNavigationMain = holder.dispatchInnerNavigationMain,
			geoLocationManager = scope.get(),
			chatRepository2 = scope.get(),
			contentRepository = scope.get(),
			requestHeadersManager = scope.get(),
			guestBarController = scope.get()
		)
	}
}
