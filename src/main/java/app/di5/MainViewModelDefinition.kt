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
import session.UserStateManager

/**
 * Koin definition that wires MainViewModel from one MainViewHolder parameter plus scope lookups.
 */
class MainViewModelDefinition(private val urlConfig: UrlConfig) : Function2<Scope, ParametersHolder, MainViewModel> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): MainViewModel {
		// The first parameter must be a MainViewHolder; resolution fails if none was passed.
		val (holder: MainViewHolder) = parameters
		// Parts that depend on the holder's views and callbacks are built here directly, not
		// resolved from the scope.
		return MainViewModel(
			appVersionSaver = scope.get(),
			consentManager = scope.get(),
			moreMenuManager = MoreMenuManagerImpl(
				context = holder.mainView as Context,
				menuItems = holder.menuItems,
				slidingPanelLayout = holder.slidingUpPanel,
				contextTracker = scope.get(),
				emptyViewU = scope.get(),
				menuUseCase = scope.get(),
				onUpdateHomeTab = holder.updateHomeTab,
				onMoreMenuMessagesClicked = holder.onMoreMenuMessagesClicked,
				onMoreMenuProfileClicked = holder.onMoreMenuProfileClicked,
				onProfileLoginClicked = holder.onProfileLoginClicked,
				onGiveFeedbackClicked = holder.onGiveFeedbackClicked,
				networkManager = scope.get(),
				isMoreMenuFlagEnabled = scope.get<FeatureFlags>().isMoreMenuFlagEnabled,
			),
			userStateManager = scope.get<UserStateManager>(null, ScopeIdProvider(holder)),
			pusherImageController = ChatPusherController(
				mainView = holder.mainView,
				bubblePusher = holder.bubblePusher,
				roundedImageView = holder.roundedImageViewPusher,
				badge = holder.badgePusher,
				chatStatusHandler = scope.get(),
				nativeChatManager = scope.get(),
				preferencesProvider = scope.get(),
				plannerSolnoVoController = scope.get(),
				isPusherFlagEnabled = scope.get<FeatureFlags>().isPusherFlagEnabled
			),
			loginDialogLauncher = LoginDialogLauncherImpl(
				activityHolder = holder.mainView.bottomBar,
				networkManager = scope.get(),
				userProvider = scope.get(),
				emptyViewProvider = scope.get(),
				flags = scope.get(),
				userAgentUtils = scope.get(),
				webNavigationUtils = scope.get(),
				preferencesProvider = scope.get(),
				keyboardHelper = scope.get(),
				urlConfig = urlConfig,
				onTrackNative = holder.onTrackNative,
				onShowPostSignupLayer = holder.onShowPostSignupLayer
			),
			analyticsUtils = scope.get(),
			geoLocationManager = scope.get(),
			urlChecker = scope.get(),
			downloadHelper = DownloadHelper(holder.mainView as? Activity),
			contactsManager = ContactsManager(scope.get(), urlConfig = urlConfig),
			deepLinkHandler = scope.get(),
			plannerSolnoVoController = scope.get(),
			deepLinkTracker = scope.get(),
			appConfigReader = scope.get(),
			locationUrlResolver = scope.get(),
			fileChooserHandler = scope.get(),
			jsonStream =  scope.get(),
			reviewContract = scope.get(),
			pusherClient = scope.get(),
			sharedEvents = scope.get(),
			command = scope.get(),
			surveyManager = scope.get(),
			homeTabs = scope.get(),
			urlConfig = urlConfig,
			userProvider = scope.get(),
			chatStatusHandler = scope.get(),
			nativeChatManager = scope.get(),
			flags = scope.get(),
			sessionTimer = scope.get(),
			cookieStorePlanner = scope.get(),
			firebaseTokenManager = scope.get(),
			serviceUtils = scope.get(),
			cookieStore = scope.get(),
			webNavigationUtils = scope.get(),
			authUrlChecker = scope.get(),
			preferencesProvider = scope.get(),
			ratingPrompt = scope.get(),
			facebookManager = holder.facebookManager,
			googleManager = holder.googleManager,
			selectedTabPosition = holder.selectedTabPosition,
			chatDialogShowing = holder.chatDialogShowing,
			slidingUpPanelState = holder.slidingUpPanelState,
			idCustomUser = holder.idCustomUser,
			activityFinishing = holder.activityFinishing,
			currentUrlOfHomeTab = holder.currentUrlOfHomeTab,
			tabAt = holder.tabAt,
			appVersion = holder.appVersion,
			mainView = holder.activityHolderProvider,
			stringProvider = holder.stringProvider,
			dispatchInnerNavigationMain = holder.dispatchInnerNavigationMain
		)
	}
}
