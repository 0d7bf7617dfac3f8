/*
 * Bundles the main screen, its views, the Facebook and Google OAuth managers and a set of
 * callbacks into one immutable holder with no logic of its own.
 */
package app.main

import androidx.appcompat.app.AppCompatActivity as ActivityHolder
import android.widget.TextView
import com.cpiz.android.bubbleview.BubbleTextView
import com.google.android.material.tabs.TabLayout
import com.makeramen.roundedimageview.RoundedImageView
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import com.bravatec.android.lib.oauth.managers.facebook.FacebookManager
import com.bravatec.android.lib.oauth.managers.google.GoogleManager
import java.net.URL
import net.wellavik.launcher.helpers.AnimatedExpandableListView
import net.wellavik.launcher.models.MoreMenu
import net.wellavik.launcher.presentation.screens.main.MainScreen

/**
 * Function-typed fields such as getSelectedTabPosition are read when invoked, so they return
 * current values, while appVersion is fixed at construction. onTrackNative and
 * onShowPostSignupLayer are nullable and need a null-safe call. dispatchInnerNavigationMain takes
 * an Int plus a nullable and a non-null URL, in the same URL shape as MainView.shouldOverrideUrl.
 */
class MainViewHolder(
    val mainView: MainScreen,
    val menuItems: AnimatedExpandableListView,
    val slidingUpPanelLayout: SlidingUpPanelLayout,
    val updateHomeTab: (MoreMenu.User?) -> Unit,
    val onMoreMenuMessagesClicked: (String?) -> Unit,
    val onMoreMenuProfileClicked: (String?) -> Unit,
    val onProfileLoginClicked: () -> Unit,
    val onGiveFeedbackClicked: () -> Unit,
    val bubblePusher: BubbleTextView,
    val roundedImageViewPusher: RoundedImageView,
    val badgePusher: TextView,
    val onTrackNative: ((String) -> Unit)?,
    val onShowPostSignupLayer: ((String) -> Unit)?,
    val facebookManager: FacebookManager,
    val googleManager: GoogleManager,
    val getSelectedTabPosition: () -> Int,
    val isShowingChatDialog: () -> Boolean,
    val getSlidingUpPanelState: () -> SlidingUpPanelLayout.PanelState,
    val getIdCustomUser: () -> String?,
    val isActivityFinishing: () -> Boolean,
    val getCurrentUrlOfHomeTab: () -> String,
    val getTabAt: (index: Int) -> TabLayout.Tab?,
    val appVersion: String,
    val activityProvider: () -> ActivityHolder,
    val stringProvider: (stringId: Int) -> String,
    val dispatchInnerNavigationMain: (Int, URL?, URL) -> Boolean
)
