/*
 * Keeps one back stack of DeepScreen fragments per tab and mirrors every stack change into
 * FragmentManager transactions that add, hide, show or remove fragments in a single container. In
 * mainTabsWithContent the outer index is the tab, and each inner list is that tab's stack, with
 * the root at index 0 and the visible screen last. Callers set the manager and container first
 * (initFragmentManager), then create tabs with addMainTab, then navigate. Most public operations
 * take the lock flag and silently do nothing while it is set; the inner helpers skip the check so
 * locked operations can call them. Screens that implement Callback are notified around each
 * change, and the two subjects emit a tab index after a screen is pushed or uncovered.
 */
package com.bravatec.android.lib.navigation.navigation.deepnavigationcontroller

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.bravatec.android.lib.navigation.interfaces.DeepScreen
import com.bravatec.android.lib.navigation.interfaces.WebScreen
import io.reactivex.rxjava3.subjects.PublishSubject

interface DeepNavigationController {
    /**
     * Optional hooks with empty default bodies, so a screen overrides only the ones it needs;
     * every DeepScreen is also cast to Fragment throughout, so each screen must be a Fragment.
     */
    interface Callback {
        fun onRootFragmentCalled() {}

        fun onChangeTab() {}

        fun onIsGoingToAddDeepScreen() {}

        fun onIsGoingToBeRemovedFromStack() {}

        /**
         * resetState is true only when a whole tab is cleared by removeAllDeepFragmentsByIndex;
         * fromOtherScreen is true when at least one screen above the receiver was removed.
         */
        fun onReturnFromScreen(
            resetState: Boolean,
            fromOtherScreen: Boolean = false
        ) {
        }

        fun onTabIsGoingToHide() {}
    }

    companion object {
        /**
         * Serves both as the home tab index and, in removeAllCurrentDeepFragments, as the root
         * position inside a stack, so changing it shifts both meanings.
         */
        const val FIRST_TAB_INDEX = 0
    }

    /**
     * Indexes mainTabsWithContent directly, so it must point at an existing tab or the getters
     * below throw.
     */
    var currentIndex: Int
    /**
     * Re-entry flag: guarded methods set it, run, and clear it, and any guarded call made while it
     * is set does nothing.
     */
    var lock: Boolean
    var mainTabsWithContent: MutableList<MutableList<DeepScreen>>

    /**
     * Both subjects emit a tab index, not a screen.
     */
    val previousScreenShown: PublishSubject<Int>
    val screenAdded: PublishSubject<Int>

    var fragmentContainer: Int
    var fragmentManager: FragmentManager?

    val allScreensDeepNavigation: List<DeepScreen>
        get() {
            val allScreens = mutableListOf<DeepScreen>()
            mainTabsWithContent.forEach {
                allScreens.addAll(it)
            }
            return allScreens
        }
    val allWebScreens: List<WebScreen>
        get() {
            val allWebScreens = mutableListOf<WebScreen>()
            mainTabsWithContent.forEach {
                it.forEach { deepScreen ->
                    if (deepScreen is WebScreen) {
                        allWebScreens.add(deepScreen)
                    }
                }
            }
            return allWebScreens
        }
    val arrayWithInitialTabsFragments: List<DeepScreen>
        get() {
            // Empty tabs are skipped, so result positions can differ from tab indices: tabs
            // [[A,B],[],[C]] give [A,C], with C at position 1 although it belongs to tab 2.
            val tabsWithContent = mutableListOf<DeepScreen>()
            mainTabsWithContent.forEach {
                val secondaryFragmentsArray = it
                val firstFragment = secondaryFragmentsArray.firstOrNull()
                if (firstFragment != null) {
                    tabsWithContent.add(firstFragment)
                }
            }
            return tabsWithContent
        }
    val currentFragmentOfHomeTab: DeepScreen?
        get() {
            // Always reads tab 0 and throws if no tab exists yet.
            val arrayOfFragmentsOfHomeTab = mainTabsWithContent[0]
            return arrayOfFragmentsOfHomeTab.lastOrNull()
        }
    val currentRootScreen: DeepScreen?
        get() {
            val currentTabFragments = mainTabsWithContent[currentIndex]
            return if (currentTabFragments.isNotEmpty()) {
                currentTabFragments[0]
            } else {
                null
            }
        }
    val currentScreen: DeepScreen
        get() = mainTabsWithContent[currentIndex].last()
    val currentTabIndex: Int
        get() = currentIndex

    fun addDeepScreen(
        screen: DeepScreen,
        tabIndex: Int = currentIndex,
        tag: String?,
        doSilently: Boolean = false
    ) {
        if (!lock) {
            lock = true
            val arrayOfFragmentsOfSelectedIndex = mainTabsWithContent[tabIndex]
            if (arrayOfFragmentsOfSelectedIndex.isNotEmpty()) {
                // Reads the top of tabIndex, so adding to a background tab leaves the visible
                // screen alone. An empty target tab makes the whole call a no-op.
                val currentScreen = arrayOfFragmentsOfSelectedIndex.last()
                (currentScreen as? Callback)?.onIsGoingToAddDeepScreen()
                fragmentManager?.beginTransaction()
                    ?.hide((currentScreen as Fragment))
                    ?.commitNowAllowingStateLoss()
                // The stack is pushed before the add transaction, so it already lists the new
                // screen while the fragment is being attached.
                arrayOfFragmentsOfSelectedIndex.add(screen)
                fragmentManager?.beginTransaction()
                    ?.add(
                        fragmentContainer,
                        screen as Fragment,
                        tag
                    )
                    ?.apply { if (tabIndex == currentIndex) show(screen) else hide(screen) }
                    ?.commitNowAllowingStateLoss()
                screenAdded.onNext(tabIndex)
            }
            lock = false
        }
    }

    /**
     * Inserts at position tab, shifting later tabs up by one; a null screen inserts nothing. The
     * root is added hidden, and showHomeTab, changeTab or showCurrentFragment must reveal it.
     */
    fun addMainTab(tab: Int, screen: DeepScreen?) {
        if (!lock) {
            lock = true
            if (screen != null) {
                mainTabsWithContent.add(tab, mutableListOf(screen))
                fragmentManager?.beginTransaction()
                    ?.add(fragmentContainer, screen as Fragment)
                    ?.hide(screen)
                    ?.commitNowAllowingStateLoss()
            }
            lock = false
        }
    }

    /**
     * Order matters: the old top gets onTabIsGoingToHide and is hidden, the index switches, then
     * the new top gets onChangeTab before it is shown. newPosition is not range-checked.
     */
    fun changeTab(newPosition: Int, executeChangeTabCallback: Boolean = true) {
        if (!lock) {
            lock = true
            val currentFragment = currentScreen
            (currentFragment as? DeepNavigationController.Callback)?.onTabIsGoingToHide()
            fragmentManager?.beginTransaction()?.hide((currentFragment as Fragment))?.commitNowAllowingStateLoss()
            // The index must change before currentScreen is read again, so the second read returns
            // the top of the new tab.
            setCurrentTab(newPosition)
            val newCurrentFragment = currentScreen
            if (newCurrentFragment is DeepNavigationController.Callback) {
                if (executeChangeTabCallback) {
                    newCurrentFragment.onChangeTab()
                }
            }
            (newCurrentFragment as Fragment).show()
            lock = false
        }
    }

    fun getCurrentScreenOfTab(index: Int): DeepScreen? {
        val fragmentList = mainTabsWithContent[index]
        return if (fragmentList.isNotEmpty()) {
            fragmentList.last()
        } else {
            null
        }
    }

    fun getFragmentListOfTabIndex(index: Int): List<DeepScreen>? {
        return mainTabsWithContent[index]
    }

    fun getRootScreenOfTab(index: Int): DeepScreen? {
        val fragmentList = mainTabsWithContent[index]
        return if (fragmentList.isNotEmpty()) fragmentList.first() else null
    }

    /**
     * Takes no lock, so goToPreviousFragment can call it while holding one; when the page has no
     * history it pops the native stack instead.
     */
    fun goBackWhenIsWebViewFragment(currentFragment: WebScreen) {
        if (currentFragment.canGoBack()) {
            currentFragment.goBack()
        } else {
            removeFragmentFromStackAndShowPrevious()
        }
    }

    fun goToPreviousFragment() {
        // The literal true selects the Boolean overload below, not the Int overload that pops a
        // given tab.
        goToPreviousFragment(true)
    }

    /**
     * For stack [A,B,C], removeAllCurrentDeepFragments drops B and C and returns 2, so A gets
     * onReturnFromScreen with fromOtherScreen=true before it is shown and onRootFragmentCalled
     * after.
     */
    fun goToRootFragment() {
        if (!lock) {
            lock = true
            val howManyElementsRemoved = removeAllCurrentDeepFragments()
            val currentFragment = currentScreen
            val hasCallback = currentFragment is Callback
            if (hasCallback) {
                (currentFragment as Callback).onReturnFromScreen(
                    resetState = false,
                    fromOtherScreen = howManyElementsRemoved > 0
                )
            }
            (currentFragment as Fragment).show()
            if (hasCallback) {
                (currentFragment as Callback).onRootFragmentCalled()
            }
            previousScreenShown.onNext(currentIndex)
            lock = false
        }
    }

    fun initFragmentManager(fragmentManager: FragmentManager?, containerLayout: Int) {
        this.fragmentManager = fragmentManager
        fragmentContainer = containerLayout
    }

    /**
     * True only for a tab holding exactly one screen that is not a WebScreen with back history; an
     * empty tab gives false.
     */
    fun isTabInRootPage(tabIndex: Int = currentIndex): Boolean {
        val arrayOfFragmentsOfSelectedIndex = getFragmentListOfTabIndex(tabIndex)
        var returnValue = false
        if (arrayOfFragmentsOfSelectedIndex != null && arrayOfFragmentsOfSelectedIndex.size == 1) {
            returnValue = arrayOfFragmentsOfSelectedIndex.first() !is WebScreen ||
                    !(arrayOfFragmentsOfSelectedIndex.first() as WebScreen).canGoBack()
        }
        return returnValue
    }

    /**
     * Works on the current tab without the lock, so goToRootFragment can call it while locked.
     * Screens above the root are first copied to a separate list, so removing them does not shift
     * the indices still being read. It returns the count and does not show the root or emit
     * anything.
     */
    fun removeAllCurrentDeepFragments(): Int {
        val deepFragmentsToRemove = mutableListOf<DeepScreen>()
        val tabWithCurrentFragments = mainTabsWithContent[currentIndex]
        val tabWithCurrentFragmentsSize = tabWithCurrentFragments.size
        if (tabWithCurrentFragmentsSize > FIRST_TAB_INDEX + 1) {
            for (i in FIRST_TAB_INDEX + 1 until tabWithCurrentFragmentsSize) {
                deepFragmentsToRemove.add(tabWithCurrentFragments[i])
            }
        }
        val howManyElementsToRemove = deepFragmentsToRemove.size
        deepFragmentsToRemove.forEach {
            (it as? Callback)?.onIsGoingToBeRemovedFromStack()
            tabWithCurrentFragments.remove(it)
            fragmentManager
                ?.beginTransaction()
                ?.remove(it as Fragment)
                ?.commitNowAllowingStateLoss()
        }
        deepFragmentsToRemove.clear()
        return howManyElementsToRemove
    }

    fun removeAllDeepFragments(removeRootScreen: Boolean = false) {
        if (!lock) {
            lock = true
            // Each tab is cleared in turn, so every tab's root gets onReturnFromScreen and
            // previousScreenShown emits once per tab.
            mainTabsWithContent.forEachIndexed { index, _ -> removeAllDeepFragmentsByIndex(index, removeRootScreen) }
            lock = false
        }
    }

    fun removeAllDeepFragments(tabIndex: Int, removeRootScreen: Boolean = false) {
        if (!lock) {
            lock = true
            removeAllDeepFragmentsByIndex(tabIndex, removeRootScreen)
            lock = false
        }
    }

    fun removeAllDeepFragmentsByIndex(
        tabIndex: Int,
        removeRootScreen: Boolean = false
    ) {
        val deepFragmentsToRemove = mutableListOf<DeepScreen>()
        val tabWithCurrentFragments = mainTabsWithContent[tabIndex]
        // First index to remove: the root screen sits at index 0
        val size = if (removeRootScreen) 0 else 1
        // With removeRootScreen=true and stack [A,B], both go, getRootScreenOfTab then returns
        // null and no callback runs; the emptied tab makes currentScreen throw if it is the
        // current tab.
        if (tabWithCurrentFragments.size > size) {
            for (i in size until tabWithCurrentFragments.size) {
                deepFragmentsToRemove.add(tabWithCurrentFragments[i])
            }
        }
        deepFragmentsToRemove.forEach {
            (it as? Callback)?.onIsGoingToBeRemovedFromStack()
            // The entry leaves the stack before the transaction runs, so a transaction that throws
            // still leaves the stack without it.
            tabWithCurrentFragments.remove(it)
            try {
                fragmentManager?.beginTransaction()?.remove(it as Fragment)?.commitNowAllowingStateLoss()
            } catch (exception: Throwable) {
            }
        }
        val howManyElementsRemoved = deepFragmentsToRemove.size
        deepFragmentsToRemove.clear()
        val rootFragment = getRootScreenOfTab(tabIndex)
        if (rootFragment is Callback) {
            val hasRemovedElements = howManyElementsRemoved > 0
            (rootFragment as Callback).onReturnFromScreen(
                resetState = true,
                fromOtherScreen = hasRemovedElements
            )
        }
        // Emits currentIndex even when tabIndex is another tab.
        previousScreenShown.onNext(currentIndex)
    }

    fun removeAllDeepFragmentsForCurrentTab() {
        if (!lock) {
            lock = true
            removeAllCurrentDeepFragments()
            lock = false
        }
    }

    /**
     * Pops only the top, and only when the tab holds more than one screen, so the root is never
     * removed here. It returns true when a pop happened and shows nothing; callers reveal the new
     * top. commit() schedules the removal instead of running it immediately.
     */
    fun removeDeepFragmentInTab(
        tabIndex: Int,
        commitNowAllowingStateLoss: Boolean = true
    ): Boolean {
        val tabElements = mainTabsWithContent[tabIndex]
        val isTabInRoot = tabElements.size <= 1
        if (!isTabInRoot) {
            getCurrentScreenOfTab(tabIndex)?.let { currentFragment ->
                currentFragment.let {
                    (it as? Callback)?.onIsGoingToBeRemovedFromStack()
                    tabElements.remove(it)
                    fragmentManager?.beginTransaction()?.remove(it as Fragment)?.apply {
                        if (commitNowAllowingStateLoss) commitNowAllowingStateLoss() else commit()
                    }
                }
                return true
            }
        }

        return false
    }

    /**
     * Runs only if a pop happened; the uncovered screen then gets onReturnFromScreen(false, true)
     * and is shown with the same commit mode as the removal.
     */
    fun removeFragmentFromStackAndShowPrevious(commitNowAllowingStateLoss: Boolean = true) {
        if (removeDeepFragmentInTab(currentIndex, commitNowAllowingStateLoss)) {
            val fragmentToShow = currentScreen
            (fragmentToShow as? Callback)?.onReturnFromScreen(false, true)
            (fragmentToShow as Fragment).show(commitNowAllowingStateLoss)
            previousScreenShown.onNext(currentIndex)
        }
    }

    fun reset(containerLayout: Int) {
        if (!lock) {
            lock = true
            println("resetSolnoVoController")
            // Removes every fragment the manager holds, not only those in the stacks, using
            // commit(), so removals run later while the stacks below are cleared at once.
            fragmentManager?.fragments?.forEach { fragmentInstance ->
                println("resetSolnoVoController: --------------------> Deleting fragment")
                fragmentManager?.beginTransaction()?.remove(fragmentInstance)?.commit()
            }
            this.currentIndex = 0
            this.fragmentContainer = containerLayout
            // After this, addMainTab must run again before any getter that reads a tab.
            this.mainTabsWithContent = mutableListOf()
            lock = false
        }
    }

    /**
     * Changes only the index, with no lock and no hide or show.
     */
    fun setCurrentTab(position: Int) {
        currentIndex = position
    }

    /**
     * A member extension, usable only within implementations of this interface; it does nothing
     * when fragmentManager is null.
     */
    fun Fragment.show(commitNowAllowingStateLoss: Boolean = true) {
        fragmentManager?.beginTransaction()?.show(this)?.apply {
            if (commitNowAllowingStateLoss) commitNowAllowingStateLoss() else commit()
        }
    }

    /**
     * Shows the top of the current tab without hiding anything else.
     */
    fun showCurrentFragment() {
        val currentFragment = currentScreen
        (currentFragment as Fragment).show()
    }

    fun showHomeTab() {
        currentIndex = FIRST_TAB_INDEX
        // Shows the root of tab 0, not its top, and hides nothing; an empty home tab makes the
        // cast to Fragment throw.
        val currentFragment = currentRootScreen
        (currentFragment as Fragment).show()
    }

    fun goToPreviousFragment(commitNowAllowingStateLoss: Boolean = true) {
        if (!lock) {
            lock = true
            val currentFragment = currentScreen
            // A web screen with history navigates back inside the page; otherwise the stack is
            // popped, and at the root with no history nothing changes.
            if (currentFragment is WebScreen && currentFragment.canGoBack()) {
                goBackWhenIsWebViewFragment(currentFragment)
            } else {
                removeFragmentFromStackAndShowPrevious(commitNowAllowingStateLoss)
            }

            lock = false
        }
    }

    fun goToPreviousFragment(tab: Int) {
        if (!lock) {
            lock = true
            if (removeDeepFragmentInTab(tab)) {
                // The new top of tab is shown whether or not tab is the current tab, and the
                // emitted index is currentIndex.
                getCurrentScreenOfTab(tab)?.let { fragmentToShow ->
                    (fragmentToShow as? DeepNavigationController.Callback)?.onReturnFromScreen(
                        false,
                        true
                    )
                    (fragmentToShow as Fragment).show()
                    previousScreenShown.onNext(currentIndex)
                }
            }
            lock = false
        }
    }
}
