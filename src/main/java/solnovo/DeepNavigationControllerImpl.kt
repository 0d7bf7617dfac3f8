/*
 * Keeps one stack of screens per tab in mainTabsWithContent and mirrors each change in the
 * FragmentManager by adding, showing, hiding or detaching fragments. Adds go through
 * addDeepScreen, which holds lock for the call and, based on isNavigationV2Enabled, takes either a
 * per-tab path or a current-tab path. Both paths sort the new screen by its marker type
 * (ScreenText, FirstLevelScreen, SecondLevelScreen, ActionMarker) into a plain push, a replacement
 * of a slice of the stack, or a pop back to a screen already there. Pop methods walk a tab's list
 * from the top, handing each screen to removeDeepFragmentInTab until they reach one of the wanted
 * type, which is then shown and told it was returned to.
 */
package solnovo

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.navigation.ActionMarker
import app.navigation.FirstLevelScreen
import app.navigation.FragmentHost
import app.navigation.ScreenText
import app.navigation.SecondLevelScreen
import app.navigation.WebScreenEntry
import com.bravatec.android.lib.navigation.interfaces.DeepScreen
import com.bravatec.android.lib.navigation.navigation.deepnavigationcontroller.DeepNavigationController
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * The constructor values are the state every method reads and edits. lock is a plain flag:
 * addDeepScreen, popToIdentifiableScreenInTab and getLastIdentifiableScreenInTab do nothing while
 * it is set. isNavigationV2Enabled is read on each add, and its value is computed on the first
 * read.
 */
class DeepNavigationControllerImpl(
    override var currentIndex: Int,
    override var fragmentManager: FragmentManager?,
    override var fragmentContainer: Int,
    override var mainTabsWithContent: MutableList<MutableList<DeepScreen>>,
    override var lock: Boolean,
    private val isNavigationV2Enabled: Lazy<Boolean>,
) : PlannerDeepNavigationController {

    /**
     * Both subjects are created on first access. A PublishSubject only reaches observers
     * subscribed at the moment of emission, so events sent before subscribing are not replayed.
     */
    override val screenAdded: PublishSubject<Int> by lazy { PublishSubject.create() }
    override val previousScreenShown: PublishSubject<Int> by lazy { PublishSubject.create() }

    /**
     * A call made while lock is set is dropped, not queued. tabIndex and doSilently are used only
     * on the V2 path, while the older path always targets currentIndex.
     */
    override fun addDeepScreen(screen: DeepScreen, tabIndex: Int, tag: String?, doSilently: Boolean) {
        if (!lock) {
            lock = true
            if (isNavigationV2Enabled.value) {
                addScreenToTab(screen, tabIndex, tag, doSilently)
            } else {
                addScreenToCurrentTab(screen, tag)
            }
            lock = false
        }
    }

    /**
     * The walk starts at the top of the current tab. Example: for [A(ActionMarker), B, C], C and
     * then B go to removeDeepFragmentInTab, then A is notified and shown, and currentIndex is
     * emitted. If the tab has no ActionMarker, every index is handed to removeDeepFragmentInTab
     * and nothing is shown or emitted. Unlike the identifiable pop, this does not check lock.
     */
    override fun popToReturnableScreen() {
        getFragmentListOfTabIndex(currentIndex)
            ?.let { fragments ->
                for (index in fragments.indices.reversed()) {
                    val screen = fragments[index]
                    if (screen is ActionMarker) {
                        (screen as? DeepNavigationController.Callback)?.onReturnFromScreen(false)
                        fragmentManager?.beginTransaction()?.show(screen as Fragment)?.commit()
                        previousScreenShown.onNext(currentIndex)
                        break
                    } else {
                        removeDeepFragmentInTab(currentIndex)
                    }
                }
            }
    }

    /**
     * Returns null when lock is set or when no ScreenText is found. Otherwise it returns the
     * ScreenText left on top after the screens above it are removed. The !! throws if there is no
     * list for tabIndex.
     */
    override fun popToIdentifiableScreenInTab(tabIndex: Int): DeepScreen? =
        if (lock) {
            null
        } else {
            lock = true
            var lastIdentifiableScreen: DeepScreen? =
                null
            getFragmentListOfTabIndex(tabIndex)!!
                .let { fragments ->
                    for (index in fragments.indices.reversed()) {
                        val screen = fragments[index]
                        if (screen is ScreenText) {
                            (screen as? DeepNavigationController.Callback)?.onReturnFromScreen(false)
                            fragmentManager?.beginTransaction()?.show(screen as Fragment)?.commit()
                            previousScreenShown.onNext(tabIndex)
                            lastIdentifiableScreen = screen
                            break
                        } else {
                            removeDeepFragmentInTab(tabIndex)
                        }
                    }
                }
            lock = false
            lastIdentifiableScreen
        }

    /**
     * False when the tab has no list or holds no ScreenText.
     */
    override fun hasIdentifiableScreenInTab(tabIndex: Int): Boolean =
        getFragmentListOfTabIndex(tabIndex)?.any { it is ScreenText } ?: false

    /**
     * False when the tab has no list or holds no ActionMarker.
     */
    override fun hasReturnableScreenInTab(tabIndex: Int): Boolean =
        getFragmentListOfTabIndex(tabIndex)?.any { it is ActionMarker } ?: false

    /**
     * Screens are flattened in tab order, bottom to top within each tab, and only WebScreenEntry
     * instances are kept.
     */
    override fun getAllNavigableScreens(): List<WebScreenEntry> = mainTabsWithContent.flatten().filterIsInstance<WebScreenEntry>()

    /**
     * Looks only at tab 0 and returns its topmost FragmentHost, or null when there is none.
     */
    override fun getLastHomeTabScreen(): FragmentHost? {
        return getFragmentListOfTabIndex(0)
            ?.filterIsInstance<FragmentHost>()
            ?.lastOrNull()
    }

    /**
     * Reads without removing anything. It returns null while lock is held, so it yields nothing
     * during an add or an identifiable pop.
     */
    override fun getLastIdentifiableScreenInTab(tabIndex: Int): ScreenText? {
        return if (lock) {
            null
        } else {
            lock = true
            val fragments = getFragmentListOfTabIndex(tabIndex)!!
            var newScreen: ScreenText? = null

            // We find current screen with identifier
            fragments.findLast { it is ScreenText }?.let {
                newScreen = it as ScreenText
            }
            lock = false
            newScreen
        }
    }

    /**
     * Returns the topmost ActionMarker in the current tab, or null. The stack is left as it is.
     */
    override fun getLastReturnableScreen(): ActionMarker? {
        return getFragmentListOfTabIndex(currentIndex)
            ?.filterIsInstance<ActionMarker>()
            ?.lastOrNull()
    }

    /**
     * Example on V2: a planning tools tab with two screens fails the size > 2 check, so the answer
     * rests on whether screens[0] is a WebScreenEntry that can go back with back enabled. The same
     * tab with three screens returns true. A currentIndex outside mainTabsWithContent throws.
     */
    override fun canNavigateBack(isNavigationV2: Boolean, isPlanningToolsTab: Boolean): Boolean {
        val screens = mainTabsWithContent[currentIndex]
        if (isNavigationV2) {
            if (screens.size == 0) return false
            if (!isPlanningToolsTab && screens.size > 1) return true
            if (isPlanningToolsTab && screens.size > 2) return true
            val screen = screens[0]
            return screen is WebScreenEntry && screen.canGoBack() && screen.isBackEnabled()
        }
        // The non-V2 rule ignores isPlanningToolsTab: any tab with more than one screen can go
        // back.
        if (screens.size == 0) return false
        if (screens.size > 1) return true
        val screen = screens[0]
        return screen is WebScreenEntry && screen.canGoBack() && screen.isBackEnabled()
    }

    /**
     * Screens match only when action URL, subtitle and title are all non-null on this screen and
     * equal to the new screen's values. A null in any of them makes the screens differ.
     */
    private fun ScreenText.isSameScreenAs(newScreen: ScreenText): Boolean {
        var isSame = false
        val currentActionUrl = getActionUrl()
        val currentSubtitle = getSubtitle()
        val currentTitle2 = getTitle()

        val newActionUrl = newScreen.getActionUrl()
        val newSubtitle = newScreen.getSubtitle()
        val newTitle2 = newScreen.getTitle()

        val areActionUrlDifferent = currentActionUrl != null && currentActionUrl == newActionUrl
        val areSubtitlesDifferent = currentSubtitle != null && currentSubtitle == newSubtitle
        val areTitle2Different = currentTitle2 != null && currentTitle2 == newTitle2

        if (areActionUrlDifferent && areSubtitlesDifferent && areTitle2Different) {
            isSame = true
        }

        return isSame
    }

    /**
     * The screen on top of the tab at tabIndex is hidden and told an add is coming. Then the new
     * screen is appended to the list given, which callers normally pass as that same tab.
     * screenAdded reports tabIndex, so a caller that omits it reports currentIndex.
     */
    private fun pushScreenToTab(
        mainTabsWithContent: MutableList<DeepScreen>,
        screen: DeepScreen,
        tag: String?,
        tabIndex: Int = currentIndex
    ) {
        // Nothing is hidden if the tab at tabIndex is empty.
        this.mainTabsWithContent[tabIndex].lastOrNull()?.let {
            (it as? DeepNavigationController.Callback)?.onIsGoingToAddDeepScreen()
            // The hide is committed in its own transaction, ahead of the transaction that adds the
            // new screen.
            if (it is androidx.fragment.app.Fragment) {
                fragmentManager
                    ?.beginTransaction()
                    ?.hide(it)
                    ?.commit()
            }
        }

        // The add and the show share one transaction. The screen must be a Fragment, or the cast
        // throws ClassCastException.
        mainTabsWithContent.add(screen)
        fragmentManager
            ?.beginTransaction()
            ?.add(fragmentContainer, screen as Fragment, tag)
            ?.show(screen)
            ?.commit()
        // The emission follows commit(), which only schedules the transaction, so observers may
        // get the index before the fragment is attached.
        screenAdded.onNext(tabIndex)
    }

    /**
     * Only a pair of ScreenText screens is compared. Any other pair counts as different, so
     * callers go on to add the screen.
     */
    fun isSameScreenAsCurrent(newScreen: DeepScreen): Boolean {
        var isSame = false
        val currentScreen = currentScreen
        if (currentScreen is ScreenText && newScreen is ScreenText) {
            isSame = currentScreen.isSameScreenAs(newScreen)
        }
        return isSame
    }

    /**
     * indexOfFirst gives -1 for a missing type. A list with a FirstLevelScreen at 2 and no
     * SecondLevelScreen gives -1 < 2, which is true. A list with neither gives -1 < -1, which is
     * false.
     */
    private fun isSecondLevelBeforeFirstLevel(fragments: MutableList<DeepScreen>) =
        fragments.indexOfFirst { it is SecondLevelScreen } < fragments.indexOfFirst { it is FirstLevelScreen }

    private fun hasSecondLevelScreenInRootTab() =
        getFragmentListOfTabIndex(0)?.any { it is SecondLevelScreen } ?: false

    /**
     * The match is by identity, so a copy of a tab list gives -1 rather than a tab index.
     */
    private fun tabIndexOf(fragments: MutableList<DeepScreen>): Int =
        mainTabsWithContent.indexOfFirst { it === fragments }

    /**
     * Example: [R, S2, X, F1, Y] loses the slice [S2, X] and becomes [R, F1, Y, new], so the new
     * screen goes on top rather than into the freed slot. The only caller gets here only when the
     * list has a SecondLevelScreen before a FirstLevelScreen, so the slice bounds are valid and
     * ordered. The old top is not hidden here, and screenAdded is not emitted.
     */
    private fun replaceFromSecondLevel(
        mainTabsWithContent: MutableList<DeepScreen>,
        screen: DeepScreen,
        tag: String?
    ) {
        val secondLevelIndex =
            mainTabsWithContent.indexOfFirst { it is SecondLevelScreen }
        val firstLevelIndex =
            mainTabsWithContent.indexOfFirst { it is FirstLevelScreen }
        // The slice is copied because a subList view is invalidated once its backing list is
        // changed structurally.
        val screensToRemove = mainTabsWithContent.subList(secondLevelIndex, firstLevelIndex).toList()

        // removeAll drops every element equal to one in the slice, including equal copies outside
        // it.
        mainTabsWithContent.removeAll(screensToRemove)
        mainTabsWithContent.add(screen)

        // Each detach runs at once through commitNow, before the add transaction that follows is
        // even scheduled.
        detachFragments(screensToRemove)
        fragmentManager
            ?.beginTransaction()
            ?.add(fragmentContainer, screen as Fragment, tag)
            ?.show(screen)
            ?.commit()
    }

    /**
     * It pushes when the list has no SecondLevelScreen. It replaces only when tab 0 holds a
     * FirstLevelScreen and, in the passed list, a SecondLevelScreen comes before a
     * FirstLevelScreen. Otherwise it pops back to the existing SecondLevelScreen.
     */
    private fun addSecondLevelScreen(
        mainTabsWithContent: MutableList<DeepScreen>,
        screen: DeepScreen,
        tag: String?
    ) {
        val isFirstLevelScreenInRootTab = hasFirstLevelScreenInRootTab()
        val isFirstLevelBeforeSecondLevelInRootTab = isSecondLevelBeforeFirstLevel(mainTabsWithContent)

        if (mainTabsWithContent.none { it is SecondLevelScreen }) {
            pushScreenToTab(mainTabsWithContent, screen, tag, tabIndexOf(mainTabsWithContent))
        } else if (isFirstLevelScreenInRootTab && isFirstLevelBeforeSecondLevelInRootTab) {
            replaceFromSecondLevel(mainTabsWithContent, screen, tag)
        } else {
            // In this branch the new screen is not added at all. The existing SecondLevelScreen is
            // shown again instead.
            popToSecondLevel(tabIndexOf(mainTabsWithContent))
        }
    }

    /**
     * Same walk as the other pops, but it emits nothing on previousScreenShown.
     */
    private fun popToSecondLevel(tabIndex: Int) {
        getFragmentListOfTabIndex(tabIndex)!!
            .let { fragments ->
                for (index in fragments.indices.reversed()) {
                    val screen = fragments[index]
                    if (screen is SecondLevelScreen) {
                        (screen as? DeepNavigationController.Callback)?.onReturnFromScreen(false)
                        fragmentManager?.beginTransaction()?.show(screen as Fragment)?.commit()
                        break
                    } else {
                        removeDeepFragmentInTab(tabIndex)
                    }
                }
            }
    }

    private fun hasFirstLevelScreenInRootTab(): Boolean =
        getFragmentListOfTabIndex(0)?.any { it is FirstLevelScreen } ?: false

    /**
     * Same -1 rule as above: a SecondLevelScreen at 1 with no FirstLevelScreen gives -1 < 1, which
     * is true.
     */
    private fun isFirstLevelBeforeSecondLevel(fragments: MutableList<DeepScreen>) =
        fragments.indexOfFirst { it is FirstLevelScreen } < fragments.indexOfFirst { it is SecondLevelScreen }

    /**
     * Example: [R, F1, X, S2] loses [F1, X] and becomes [R, S2, new]. routeAddToFirstLevel gets
     * here only when the list has a FirstLevelScreen before a SecondLevelScreen, so the bounds are
     * valid.
     */
    private fun replaceFromFirstLevel(
        mainTabsWithContent: MutableList<DeepScreen>,
        screen: DeepScreen,
        tag: String?
    ) {
        val firstLevelIndex =
            mainTabsWithContent.indexOfFirst { it is FirstLevelScreen }
        val secondLevelIndex =
            mainTabsWithContent.indexOfFirst { it is SecondLevelScreen }
        val screensToRemove = mainTabsWithContent.subList(firstLevelIndex, secondLevelIndex).toList()

        mainTabsWithContent.removeAll(screensToRemove)
        mainTabsWithContent.add(screen)

        detachFragments(screensToRemove)
        fragmentManager
            ?.beginTransaction()
            ?.add(fragmentContainer, screen as Fragment, tag)
            ?.show(screen)
            ?.commit()
    }

    /**
     * Unlike popToSecondLevel, this emits tabIndex on previousScreenShown once the
     * FirstLevelScreen is shown.
     */
    private fun popToFirstLevel(tabIndex: Int) {
        getFragmentListOfTabIndex(tabIndex)!!
            .let { fragments ->
                for (index in fragments.indices.reversed()) {
                    val screen = fragments[index]
                    if (screen is FirstLevelScreen) {
                        (screen as? DeepNavigationController.Callback)?.onReturnFromScreen(false)
                        fragmentManager?.beginTransaction()?.show(screen as Fragment)?.commit()
                        previousScreenShown.onNext(tabIndex)
                        break
                    } else {
                        removeDeepFragmentInTab(tabIndex)
                    }
                }
            }
    }

    /**
     * Example: [A, M(ActionMarker), B] becomes [A, new] with M and B detached. With no
     * ActionMarker the slice is empty and the screen is just appended.
     */
    private fun replaceFromReturnableScreen(
        mainTabsWithContent: MutableList<DeepScreen>,
        screen: DeepScreen,
        tag: String?
    ) {
        val returnableIndex =
            mainTabsWithContent.indexOfFirst { it is ActionMarker }.takeIf { it >= 0 } ?: mainTabsWithContent.size
        // Removes everything from the first ActionMarker (if any) to the end of the list, so the new screen
        // takes its place at the top.
        val screensToRemove = mainTabsWithContent.subList(returnableIndex, mainTabsWithContent.size).toList()

        mainTabsWithContent.removeAll(screensToRemove)
        mainTabsWithContent.add(screen)

        detachFragments(screensToRemove)
        fragmentManager
            ?.beginTransaction()
            ?.add(fragmentContainer, screen as Fragment, tag)
            ?.show(screen)
            ?.commit()
    }

    /**
     * When the current tab is empty, nothing is added. Both tab 0 checks are taken before any
     * change, and the when picks the first match, so a screen that is also a ScreenText always
     * takes the ScreenText branch.
     */
    private fun addScreenToCurrentTab(screen: DeepScreen, secondTag: String?) {
        val isFirstLevelScreenInRootTab = hasFirstLevelScreenInRootTab()
        val isSecondLevelScreenInRootTab = hasSecondLevelScreenInRootTab()

        val currentDeepIndex = mainTabsWithContent[currentIndex]
        if (currentDeepIndex.isNotEmpty()) {
            when {
                screen is ScreenText -> {
                    // A ScreenText equal to the current screen in action URL, subtitle and title
                    // is skipped, and nothing is emitted.
                    if (!isSameScreenAsCurrent(screen)) {
                        pushScreenToTab(currentDeepIndex, screen, secondTag)
                    }
                }

                screen is FirstLevelScreen -> {
                    if (!isFirstLevelScreenInRootTab) {
                        pushScreenToTab(currentDeepIndex, screen, secondTag)
                    } else {
                        routeAddToFirstLevel(currentDeepIndex, screen, secondTag)
                    }
                }

                screen is SecondLevelScreen -> {
                    if (!isSecondLevelScreenInRootTab) {
                        pushScreenToTab(currentDeepIndex, screen, secondTag)
                    } else {
                        addSecondLevelScreen(currentDeepIndex, screen, secondTag)
                    }
                }

                screen is ActionMarker -> {
                    // ActionMarker screens always go to tab 0. currentDeepIndex still refers to
                    // the tab held before the switch, so both branches edit tab 0's list instead.
                    setCurrentTab(0)
                    val secondDeepindex = mainTabsWithContent[currentIndex]
                    val isInRootPage = isTabInRootPage()

                    if (isInRootPage) {
                        replaceFromReturnableScreen(
                            secondDeepindex,
                            screen,
                            secondTag
                        )
                    } else {
                        pushScreenToTab(
                            secondDeepindex,
                            screen,
                            secondTag
                        )
                    }
                }

                else -> {
                    pushScreenToTab(currentDeepIndex, screen, secondTag)
                }
            }
        }
    }

    /**
     * Unless doSilently is set, the tab is switched first. With doSilently the current tab stays
     * as it is while the screen goes into tabIndex's list. The tab 0 checks are taken after the
     * switch but before any change to the stacks.
     */
    private fun addScreenToTab(screen: DeepScreen, tabIndex: Int, secondTag: String?, doSilently: Boolean) {
        if (!doSilently) setCurrentTab(tabIndex)

        val isFirstLevelScreenInRootTab = hasFirstLevelScreenInRootTab()
        val isSecondLevelScreenInRootTab = hasSecondLevelScreenInRootTab()

        val currentDeepIndex = mainTabsWithContent[tabIndex]
        // Unlike the current-tab path, an empty tab still gets the screen through the else branch
        // below.
        if (currentDeepIndex.isNotEmpty()) {
            when {
                screen is ScreenText -> {
                    if (!isSameScreenAsCurrent(screen)) {
                        pushScreenToTab(currentDeepIndex, screen, secondTag, tabIndex)
                    }
                }
                screen is FirstLevelScreen -> {
                    if (!isFirstLevelScreenInRootTab) {
                        pushScreenToTab(currentDeepIndex, screen, secondTag, tabIndex)
                    } else {
                        routeAddToFirstLevel(currentDeepIndex, screen, secondTag)
                    }
                }
                screen is SecondLevelScreen -> {
                    if (!isSecondLevelScreenInRootTab) {
                        pushScreenToTab(currentDeepIndex, screen, secondTag, tabIndex)
                    } else {
                        addSecondLevelScreen(currentDeepIndex, screen, secondTag)
                    }
                }
                screen is ActionMarker -> {
                    // This reads the same index as currentDeepIndex, so both branches work on
                    // tabIndex's list.
                    val secondDeepIndex = mainTabsWithContent[tabIndex]
                    val isInRootPage = isTabInRootPage()

                    // On a root page the returnable slice of this tab is replaced. Otherwise the
                    // screen is pushed and screenAdded reports tabIndex.
                    if (isInRootPage) {
                        replaceFromReturnableScreen(
                            currentDeepIndex,
                            screen,
                            secondTag
                        )
                    } else {
                        pushScreenToTab(
                            secondDeepIndex,
                            screen,
                            secondTag,
                            tabIndex
                        )
                    }
                }
                else -> {
                    pushScreenToTab(currentDeepIndex, screen, secondTag, tabIndex)
                }
            }
        } else {
            // An empty tab gets the screen pushed directly. For an ActionMarker, tabIndex is left
            // out, so the hidden screen and screenAdded use currentIndex.
            if (screen is ActionMarker) {
                val index = mainTabsWithContent[tabIndex]
                pushScreenToTab(index, screen, secondTag)
            } else {
                pushScreenToTab(currentDeepIndex, screen, secondTag, tabIndex)
            }
        }
    }

    private fun routeAddToFirstLevel(
        currentDeepIndex: MutableList<DeepScreen>,
        screen: DeepScreen,
        secondTag: String?
    ) {
        // The order check uses the list passed in, while the presence check uses tab 0. Both must
        // hold before replacing. Otherwise this pops back to the existing FirstLevelScreen, or
        // pushes the screen when the list has none.
        val isFirstLevelBeforeSecondLevelInRootTab = isFirstLevelBeforeSecondLevel(currentDeepIndex)
        val isSecondLevelScreenInRootTab = hasSecondLevelScreenInRootTab()

        // The screen is pushed only when the list has no FirstLevelScreen. In the pop branch
        // below, the new screen is not added and the existing FirstLevelScreen is shown again.
        if (currentDeepIndex.none { it is FirstLevelScreen }) {
            pushScreenToTab(currentDeepIndex, screen, secondTag, tabIndexOf(currentDeepIndex))
        } else if (isSecondLevelScreenInRootTab && isFirstLevelBeforeSecondLevelInRootTab) {
            replaceFromFirstLevel(currentDeepIndex, screen, secondTag)
        } else {
            popToFirstLevel(tabIndexOf(currentDeepIndex))
        }
    }

    /**
     * Entries that are not Fragments are skipped. Each Fragment is detached in its own commitNow,
     * in list order, so they are all detached before the caller adds the new screen.
     */
    private fun detachFragments(screensToRemove: List<DeepScreen>) {
        screensToRemove.iterator().forEach { screen ->
            (screen as? Fragment)?.apply {
                fragmentManager?.beginTransaction()?.detach(this)?.commitNow()
            }
        }
    }
}
