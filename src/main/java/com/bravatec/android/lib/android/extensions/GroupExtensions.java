/*
 * Declares a final class with no declared fields or methods.
 */
package com.bravatec.android.lib.android.extensions;

public final class GroupExtensions {
}
