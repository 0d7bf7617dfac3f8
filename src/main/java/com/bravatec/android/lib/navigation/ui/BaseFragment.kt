/*
 * Open Fragment base that marks subclasses as Screen and DeepNavigationController callbacks,
 * adding no members.
 */
package com.bravatec.android.lib.navigation.ui

import androidx.fragment.app.Fragment
import com.bravatec.android.lib.navigation.interfaces.Screen
import com.bravatec.android.lib.navigation.navigation.deepnavigationcontroller.DeepNavigationController

open class BaseFragment : Fragment(), Screen, DeepNavigationController.Callback
