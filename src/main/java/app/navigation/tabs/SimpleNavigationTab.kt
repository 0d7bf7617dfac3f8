/*
 * A NavigationTab built from position, title, icon and tracking only.
 */
package app.navigation.tabs

class SimpleNavigationTab(position: Int, title: Int, icon: Int, analyticFinish: (() -> String)?) :
    NavigationTab(position, title, icon, analyticFinish)
