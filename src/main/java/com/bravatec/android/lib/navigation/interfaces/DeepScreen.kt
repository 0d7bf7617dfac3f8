/*
 * Empty marker interface; types carry it only by implementing it.
 */
package com.bravatec.android.lib.navigation.interfaces

interface DeepScreen
