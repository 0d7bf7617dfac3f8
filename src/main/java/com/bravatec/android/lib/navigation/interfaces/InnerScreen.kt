/*
 * Groups two empty marker interfaces, Parent and Child, for implementing.
 */
package com.bravatec.android.lib.navigation.interfaces

interface InnerScreen {
    interface Parent
    interface Child
}
