/*
 * Empty marker interface, implemented below by BaseFragment with no members.
 */
package com.bravatec.android.lib.navigation.interfaces

interface Screen
