/*
 * Declares one mutable string property, a prefix for item accessibility descriptions.
 */
package com.bravatec.android.lib.design_system.views.gpfilterbar.accessibility

interface GPFilterBarAccessibility {

    var itemAccessibilityPrefix: String
}
